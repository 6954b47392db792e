/*
 * Dialog fragment that shows one message with an OK button, which runs an optional click listener
 * and then dismisses the dialog. The message is kept in the arguments bundle under "content", and
 * onCreate reads it back from there. In onStart the dialog width is set to 80% of the screen width
 * in portrait, or of the screen height in landscape.
 */
package com.zalneno.smw.map.bicycle;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zjg.citysoft2.R;

public class PromptFragment extends DialogFragment {
    TextView tv_content;
    private String content;
    private View.OnClickListener mListener;

    /**
     * Without a listener the OK button only dismisses the dialog. A dialog the system recreates keeps its content
     * but not its listener.
     */
    public PromptFragment() {
    }

    /**
     * The message goes both into the field and into the arguments, the copy that onCreate
     * restores.
     */
    public PromptFragment(String content) {
        this.content = content;
        this.mListener = null;
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    public PromptFragment(String content, View.OnClickListener listener) {
        this(content);
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) content = getArguments().getString("content");
        setStyle(R.style.borrowDialog,R.style.borrowDialog);
        // Cancelable, so the back key can close the dialog without running the listener.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dialog_prompt, container);
        tv_content = (TextView)v.findViewById(R.id.tv_content);
        tv_content.setText(content);
        Button btn_ok = (Button)v.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal; callers here pass listeners that finish
                // their activity.
                if(mListener != null)
                    mListener.onClick(v);
                // Allowing state loss lets the dialog close even after the host activity has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog的宽度
        setDialogWidth(getDialog(),0.8);

    }


    private void setDialogWidth(Dialog dialog, double percent){
        Display  d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog. getWindow().getAttributes();

        // 设置宽度
        int orientation = getResources().getConfiguration().orientation;

        //如果是竖屏，则以屏幕的宽度为基准，若是横屏则以屏幕高度为基准设置宽度
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            // On a 1080 px wide portrait screen this gives 864 px; a landscape screen 1080 px high
            // also gives 864 px, so the width stays the same when rotated.
            p.width = (int)(d.getWidth() * percent); // 宽度为屏幕宽度乘以percent
        }else{
            p.width = (int)(d.getHeight() * percent);
        }
        dialog. getWindow().setAttributes(p);
    }
}
