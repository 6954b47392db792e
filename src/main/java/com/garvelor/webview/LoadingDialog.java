/*
 * A ProgressDialog shown with the full-screen dialog style, whose layout depends on whether
 * message text was supplied. Without text it inflates the plain layout; with text it inflates the
 * layout that has tvContent and fills it in.
 */
package com.garvelor.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zjg.citysoft2.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        this(context, R.style.style_dialog_full);
    }

    public LoadingDialog(Context context, int theme) {
        super(context,theme);
    }

    /**
     * Null unless the String constructor ran. It is read only in onCreate, so changing it after
     * the dialog is first shown has no effect.
     */
    String content;

    public LoadingDialog(Context context, String content) {
        this(context, R.style.style_dialog_full);
        this.content = content;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string is treated the same as null and picks the layout without text.
        if (TextUtils.isEmpty(content)) {
            setContentView(R.layout.loading_dialog2);
        } else {
            setContentView(R.layout.loading_dialog);
            ((TextView) findViewById(R.id.tvContent)).setText(content);
        }
    }
}
