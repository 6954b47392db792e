/*
 * Reports whether the soft keyboard appears to be open by watching where the chat input field
 * lands after each layout pass. The screen height is captured once in the constructor. On every
 * onLayout the field with id chat_edit_input is looked up and cached. Its on-screen y coordinate
 * is then compared with 70% of that height, and the result goes to the Listener set through
 * setListener.
 */
package com.zalneno.dfh_sdk.widget.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class ResizeLayout extends LinearLayout {
    /**
     * Reused buffer for getLocationOnScreen: index 0 receives x and index 1 receives y, so no
     * array is allocated per layout pass.
     */
    private int [] position = new int[2];
    private final int screenHeight;
    /**
     * One third of the screen height, for example 800 on a 2400-pixel-tall screen.
     */
    private final int keyHeight;
    private EditText editText;

    private Listener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = UIUtil.getScreenHeight(context);
        keyHeight = screenHeight / 3;
        Log.w(StringLookup.lookup(""),StringLookup.lookup("")+ screenHeight);
    }

    private static int count = 0;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lookup is cached once it succeeds. If the id is absent from this layout, it repeats
        // on every pass and nothing is reported.
        if (editText == null){
            editText = findViewById(R.id.chat_edit_input);
        }
        if (editText != null) {
            editText.getLocationOnScreen(position);
            Log.w(StringLookup.lookup(""), StringLookup.lookup("")+ position[1]);
            // This fires on every layout, so the listener can get the same value many times in a
            // row. Example with screenHeight 2000: the threshold is 1400, so y=900 reports true
            // and y=1850 reports false.
            if(listener !=null) {
                // 输入框被顶到屏幕上部 70% 以内时视为软键盘弹出
                listener.onSoftKeyboardShown(position[1] < screenHeight*0.7);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSoftKeyboardShown(boolean shown);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
