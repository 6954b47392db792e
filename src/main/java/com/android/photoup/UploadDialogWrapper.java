/*
 * Wraps a dialog that has a hint text view and a stop button, passing show, cancel, text and click
 * listener calls on to those views.
 */
package com.android.photoup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UploadDialogWrapper {
    Dialog mUploadDialog;
    TextView mUploadingHint;
    Button mUploadingStop;

    public UploadDialogWrapper(Activity activity) {
    }

    public void showDialog() {
        mUploadDialog.show();
    }

    public void cancelDialog() {
        // Cancels only when showing, so calling it on a hidden dialog does nothing.
        if (mUploadDialog.isShowing()) {
            mUploadDialog.cancel();
        }
    }

    public void setText(String text) {
        mUploadingHint.setText(text);
    }

    public void setStopBtnListener(View.OnClickListener listener) {
        mUploadingStop.setOnClickListener(listener);
    }
}
