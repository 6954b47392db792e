/*
 * Dialog with the borrowing notice. The constructor applies the borrowDialog style, inflates the
 * layout, wires the close icon to dismiss(), and then docks the window at the bottom of the screen
 * at full display width with wrap-content height. A tap outside the dialog also closes it.
 */
package com.zalneno.smw.map.bicycle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zjg.citysoft2.R;

/**
 * Description:租借须知<br/>
 */
public class BorrowNoticeDialog extends Dialog implements View.OnClickListener {

    ImageView iv_close;

    public BorrowNoticeDialog(Context context) {
        // 构造函数 ，第二个参数指定dialog的使用样式
        super(context,R.style.borrowDialog);

        // The layout has to be set before findViewById, or iv_close would be null.
        this.setContentView(R.layout.dialog_borrow_notice);// 该方法在上面构造函数的基础上
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // 设置Window
        initWindow(context);
    }

    // 设置Window属性
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获得窗口管理器
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        Point size = new Point();
        // 获取屏幕宽、高用
        d.getSize(size);
        // The width is taken from the display size, so a display 1080 px wide gives a 1080 px
        // dialog, while the height follows the content.
        p.width = size.x;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // Lets a tap outside the dialog dismiss it, in addition to the close icon.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
