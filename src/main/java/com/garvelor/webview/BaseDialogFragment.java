package com.garvelor.webview;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zjg.citysoft2.R;

/**
 * A dialog (style_dialog_full) whose content a subclass builds in createContentView. The layout type places
 * the window: 1 centred at its own size, 2 over the whole screen with the content at the bottom, anything else
 * over the whole screen. With cancelable-on-touch-outside, a tap on the view bgviewid (the dimmed background
 * around the content) reaches onClick like the content's own buttons.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected LayoutInflater inflater;
    protected Context context;
    private int layoutParamsType = 0;
    private boolean cancelableOnTouchOutside = false;

    public void setLayoutParamsType(int layoutParamsType) {
        this.layoutParamsType = layoutParamsType;
    }

    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.style_dialog_full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.context = getActivity();
        View view = createContentView();
        View background = view.findViewById(R.id.bgviewid);
        if (cancelableOnTouchOutside && background != null) {
            background.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (layoutParamsType == 1) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        } else if (layoutParamsType == 2) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }
}
