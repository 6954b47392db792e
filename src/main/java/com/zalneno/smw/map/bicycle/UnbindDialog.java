/*
 * A confirmation dialog wired to its own two buttons; either button closes it, and only confirm
 * calls back.
 */
package com.zalneno.smw.map.bicycle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zjg.citysoft2.R;

/**
 * 解绑市民卡的确认框：确定时交给 IUnbind 去解绑，取消只关闭
 */
public class UnbindDialog extends Dialog implements View.OnClickListener {

    public interface IUnbind {
        void doUnbindAction();
    }

    private IUnbind unbind;

    public UnbindDialog(Context context, IUnbind unbind) {
        // borrowDialog sets the dialog's style; the layout must contain btn_cancel and
        // btn_confirm.
        super(context, R.style.borrowDialog);
        this.unbind = unbind;
        setContentView(R.layout.dialog_unbind);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone before the unbind action runs. unbind must not be
        // null when confirm is tapped.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            unbind.doUnbindAction();
        }
    }
}
