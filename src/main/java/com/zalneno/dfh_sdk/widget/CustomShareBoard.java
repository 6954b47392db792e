/*
 * A bottom popup built from the custom_share_board layout, with four buttons: WeChat, QQ, Sina
 * Weibo and cancel. Callers set the content with setSharedContent, and optionally
 * setAllowOutContent, before a button is tapped. A tap always closes the popup. Each platform
 * button then builds a Umeng ShareAction from the stored fields, and shareListener shows a toast
 * for success, failure or cancel.
 */
package com.zalneno.dfh_sdk.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 底部弹出的分享面板：微信、QQ、新浪微博、取消。点一个平台就用友盟分享设定的内容，结果用提示告诉用户。
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	/** 为 true 时分享网页链接（标题、描述、缩略图），否则只分享文字 */
	private boolean allowOutContent;
	private String title;
	private String url;
	private String text;
	private Object image;

	/**
	 * @param outsideClose 点面板外面是否关闭面板
	 */
	public CustomShareBoard(Activity activity, boolean outsideClose) {
		// The fourth argument of this PopupWindow constructor is focusable, so outsideClose sets
		// focusability as well as outside touch.
		super(LayoutInflater.from(activity).inflate(R.layout.custom_share_board, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, outsideClose);
		this.activity = activity;
		View view = getContentView();
		view.findViewById(R.id.share_weixin).setOnClickListener(this);
		view.findViewById(R.id.share_qq).setOnClickListener(this);
		view.findViewById(R.id.share_sina).setOnClickListener(this);
		view.findViewById(R.id.share_cancel).setOnClickListener(this);
		// A fully transparent background drawable is set because PopupWindow handles outside
		// touches only when a background is present.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(outsideClose);
	}

	public void setAllowOutContent(boolean allowOutContent) {
		this.allowOutContent = allowOutContent;
	}

	/**
	 * @param image 网络图片地址（String）或已下载的图片（Bitmap），可为空
	 */
	public void setSharedContent(String title, String url, String text, Object image) {
		this.title = title;
		this.url = url;
		this.text = text;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The popup is dismissed before the id is checked. That is why the cancel button needs no
		// branch of its own.
		dismiss();
		if (id == R.id.share_weixin) {
			share(SHARE_MEDIA.WEIXIN);
		} else if (id == R.id.share_qq) {
			share(SHARE_MEDIA.QQ);
		} else if (id == R.id.share_sina) {
			share(SHARE_MEDIA.SINA);
		}
	}

	private void share(SHARE_MEDIA platform) {
		ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener);
		// A link is shared only when allowOutContent is set and url is non-empty. Otherwise a
		// text-only share is used, even if allowOutContent is true.
		if (allowOutContent && url != null && !url.isEmpty()) {
			UMWeb web = new UMWeb(url);
			web.setTitle(title);
			web.setDescription(text);
			// An image that is neither a Bitmap nor a String, null included, leaves the link
			// without a thumbnail.
			if (image instanceof Bitmap) {
				web.setThumb(new UMImage(activity, (Bitmap) image));
			} else if (image instanceof String) {
				web.setThumb(new UMImage(activity, (String) image));
			}
			action.withMedia(web);
		} else {
			// A null text falls back to the title. For example, title "News" with a null text
			// shares the text "News".
			action.withText(text == null ? title : text);
		}
		action.share();
	}

	/**
	 * The listener reads the activity field at callback time, so the toasts appear on the activity
	 * passed to the constructor. onStart does nothing.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			DialogUtil.toast(activity, activity.getString(R.string.share_success));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			DialogUtil.toast(activity, activity.getString(R.string.share_failed));
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			DialogUtil.toast(activity, activity.getString(R.string.share_canceled));
		}
	};
}
