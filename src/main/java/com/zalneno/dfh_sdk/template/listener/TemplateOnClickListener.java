/*
 * Handles a click on a service or a group in a template. The click goes first to the app's
 * listener class named in SettingConfig, which is created anew by reflection on every click and
 * can stop further handling. Next, an item with children is pushed as a detail fragment, but only
 * when the listener holds a fragment. Otherwise, access levels 2, 3 and 4 open the login page when
 * no account is active. In every other case the service URL opens in WebViewActivity, titled with
 * the item's name.
 */
package com.zalneno.dfh_sdk.template.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.T001.ui.fragment.T001ServiceDetailFragment;
import com.zalneno.dfh_sdk.template.listener.base.TemplateListenerBase;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.smw.util.JumpUtil;

import java.util.List;

/**
 * 模板里点击一项服务的统一处理：
 * 1. 先交给应用的模板监听类（SettingConfig.templateListenerClass），它回应 stopHander 时到此为止；
 * 2. 点的是分组（有下级服务）时，打开分组详情列出组内服务；
 * 3. 按访问权限：需要登录（2、3、4）而没有登录用户时打开登录页，否则在应用内的网页里打开服务地址。
 */
public class TemplateOnClickListener implements View.OnClickListener {

	private final Context context;
	private final BaseFragment fragment;
	private final GroupResponse group;
	private final String clickType;
	/** 打开分组详情时每格的宽度 */
	private int itemWidth;

	private TemplateOnClickListener(Context context, BaseFragment fragment, GroupResponse group, String clickType) {
		this.context = context;
		this.fragment = fragment;
		this.group = group;
		this.clickType = clickType;
	}

	public static View.OnClickListener create(BaseFragment fragment, GroupResponse group, String clickType) {
		return new TemplateOnClickListener(null, fragment, group, clickType);
	}

	/**
	 * @param highlighted 是否突出显示（不影响处理）
	 * @param headerGroup 所在的分组
	 * @param itemWidth 每格的宽度，打开分组详情时沿用
	 */
	public static View.OnClickListener create(BaseFragment fragment, GroupResponse group, String clickType,
			boolean highlighted, GroupResponse headerGroup, int itemWidth) {
		TemplateOnClickListener listener = new TemplateOnClickListener(null, fragment, group, clickType);
		listener.itemWidth = itemWidth;
		return listener;
	}

	public static View.OnClickListener create(BaseActivity activity, GroupResponse group, String clickType) {
		// A listener made from an activity has no fragment, so even a group with children skips
		// the detail step and goes down the URL path.
		return new TemplateOnClickListener(activity, null, group, clickType);
	}

	private Context getContext() {
		if (fragment != null) {
			// This can be null after the fragment is detached; the click is then ignored.
			return fragment.getActivity();
		}
		return context;
	}

	@Override
	public void onClick(View v) {
		handleClickedListener(group);
	}

	public void handleClickedListener(GroupResponse group) {
		Context ctx = getContext();
		if (ctx == null || group == null) {
			return;
		}
		TemplateListenerBase templateListener = createTemplateListener();
		if (templateListener != null) {
			// The request carries only the context and the item's URL.
			TemplateOnClickResponse response = templateListener.templateOnClickListener(new TemplateOnClickRequest(ctx, group));
			if (response != null && response.isStopHander()) {
				return;
			}
		}

		List<GroupResponse> contents = group.contents;
		// Any item with children is treated as a group here and shown as a list of those children.
		if (contents != null && !contents.isEmpty() && fragment != null) {
			fragment.pushFragment(new T001ServiceDetailFragment(contents, group.contentName, itemWidth, group.contentId, clickType));
			return;
		}

		UserModel user = AccountsDbAdapter.getInstance(ctx).getActiveAccount();
		// Levels 2, 3 and 4 only require some active account. Any other level, 1 included, opens
		// the URL directly.
		switch (group.accessAuthority) {
			case 2:
			case 3:
			case 4:
				if (user == null) {
					JumpUtil.toLoginActivity(ctx);
					return;
				}
				break;
			default:
				break;
		}
		Intent intent = new Intent(ctx, WebViewActivity.class);
		intent.putExtra(WebViewConstants.WV_URL_KEY, group.contentUrl);
		intent.putExtra(WebViewConstants.WV_TITLE_KEY, group.contentName);
		ctx.startActivity(intent);
	}

	/**
	 * 按类名创建应用的模板监听类；没有配置或创建不了时为 null
	 */
	private static TemplateListenerBase createTemplateListener() {
		String className = SettingConfig.templateListenerClass;
		if (className == null || className.isEmpty()) {
			return null;
		}
		try {
			// Needs a public no-argument constructor. Any failure here, such as an unknown name, a
			// wrong type or a constructor that throws, is logged and treated as having no
			// listener.
			return (TemplateListenerBase) Class.forName(className).newInstance();
		} catch (Exception e) {
			LogUtil.logE("TemplateOnClickListener", "template listener " + className + ": " + e);
			return null;
		}
	}
}
