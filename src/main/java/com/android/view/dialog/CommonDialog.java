/*
 * Builds a message dialog from an inflated layout: builder creates the dialog with both buttons
 * hidden, msg and the button setters fill it in, and show displays it. Every setter uses views
 * that builder finds, so builder comes first.
 */
package com.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.R;

/**
 * Message dialog with up to two buttons. Build with new CommonDialog(ctx).builder(), chain msg and
 * the buttons, then show. A button appears once it is set; tapping it runs its listener (if any)
 * and closes the dialog.
 */
public class CommonDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_dialog, null);
        txt_msg = (TextView) view.findViewById(R.id.common_dialog_msg);
        btn_neg = (TextView) view.findViewById(R.id.common_dialog_neg);
        btn_pos = (TextView) view.findViewById(R.id.common_dialog_pos);
        // Hidden until positiveButton or negativeButton sets them, so a dialog with no buttons
        // shows only its message.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.style_dialog_full);
        dialog.setContentView(view);
        return this;
    }

    public CommonDialog msg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public CommonDialog positiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public CommonDialog negativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Calling it again on the same button replaces its text and listener.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still closes the dialog; a given one runs first.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
