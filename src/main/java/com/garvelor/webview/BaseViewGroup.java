package com.garvelor.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view made of one inflated child, which fills it.
 */
public class BaseViewGroup extends FrameLayout {

    public BaseViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
