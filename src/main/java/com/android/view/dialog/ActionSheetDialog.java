/*
 * Builds a bottom sheet from an inflated layout: builder creates the dialog and finds the item
 * container, and each addSheetItem appends a coloured text row whose tap calls its listener and
 * then closes the dialog. builder must run before any other method, since they all use the dialog
 * or the container it sets.
 */
package com.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.R;

/**
 * Sheet of choices at the bottom of the screen, with a cancel button under them. A tapped item
 * closes the sheet and reports its index (0 for the first item added).
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        lLayout_content = (LinearLayout) view.findViewById(R.id.action_sheet_content);
        // The cancel row only closes the sheet; no item listener hears of it.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.style_dialog_full);
        dialog.setContentView(view);
        // Pins the window to the bottom and stretches it across the screen width, its height
        // following the items.
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // The index is the child count before this row is added: the first item gets 0, the third
        // gets 2.
        final int which = lLayout_content.getChildCount();
        // Inflated against the container for its layout params but not attached; addView attaches
        // it below.
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.view_action_sheet_item, lLayout_content, false);
        textView.setText(strItem);
        // The enum value's hex string, such as "#037BFF" for Blue, is parsed into the text colour.
        textView.setTextColor(Color.parseColor(color.getName()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the sheet closes.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        lLayout_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
