/*
 * A full-width popup whose three buttons all report to one listener. The listener tells them apart
 * by comparing the clicked view with the public button fields. It must also dismiss the popup
 * itself, since no click here closes it.
 */
package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalneno.dfh_sdk.R;

/**
 * 底部弹出的选图菜单：拍照、从相册选择（在 choose_picture 一栏里）、取消。
 * 三个按钮的点击都交给构造时传入的监听，由它按按钮区分；点菜单外面关闭菜单。
 */
public class UpdateUserAvatar extends PopupWindow {

	public Button capture_pic_bt;
	public Button select_pic_bt;
	public Button close_update_avatar;
	public View choose_picture;

	public UpdateUserAvatar(Context context, View.OnClickListener listener) {
		// Inflated with no parent; width fills the screen and height wraps the content. focusable
		// true lets the popup take key events such as Back.
		super(LayoutInflater.from(context).inflate(R.layout.update_user_avatar, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		capture_pic_bt = (Button) view.findViewById(R.id.capture_pic_bt);
		select_pic_bt = (Button) view.findViewById(R.id.select_pic_bt);
		close_update_avatar = (Button) view.findViewById(R.id.close_update_avatar);
		choose_picture = view.findViewById(R.id.choose_picture);
		capture_pic_bt.setOnClickListener(listener);
		select_pic_bt.setOnClickListener(listener);
		close_update_avatar.setOnClickListener(listener);
		// Sets a fully transparent background drawable; together with setOutsideTouchable, this
		// lets a touch outside the content dismiss the window.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}
