/*
 * Subclasses implement requestServiceLayout and override the empty hooks they need. The cache key
 * methods all derive from getFrom, so changing information changes every key.
 */
package com.zalneno.dfh_sdk.template.base.fragment;

import android.view.View;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

/**
 * 主界面一个栏目（tab）页面的基类：页面由 serviewManager 按服务列表建成，放在可下拉刷新的 mRefreshScrollView 里。
 * information 是该页对应的栏目。
 */
public abstract class AbsFragment extends BaseFragment implements View.OnClickListener {

	public PullToRefreshScrollView mRefreshScrollView;
	protected AbsViewManager serviewManager;
	/** 无内容/无网络时显示的提示 */
	protected View no_more_data_panel;
	public ChannelInformation information;

	/**
	 * 视图来源标识，传给各模板视图：按栏目编码为 m01、m02……
	 */
	protected String getFrom() {
		// With tabCode 1 this gives "m01"; with no information it gives just "m0".
		return "m0" + (information != null ? information.tabCode : "");
	}

	/**
	 * 本页缓存的名称
	 */
	protected String getCacheKey() {
		// With from "m01", the keys are "StrengthView_m01", "StrengthView_m01_layouts" and
		// "StrengthView_m01_datas".
		return "StrengthView_" + getFrom();
	}

	/**
	 * 缓存：各卡片的样式号
	 */
	protected String getGroupLayoutKey() {
		return getCacheKey() + "_layouts";
	}

	/**
	 * 缓存：各卡片的数据
	 */
	protected String getGroupDataKey() {
		return getCacheKey() + "_datas";
	}

	/**
	 * 页面状态：1 显示内容，2 加载中，3 无网络
	 */
	protected void setState(int state) {
		// Any other state does nothing. State 2 leaves the scroll view's visibility as it was, and
		// states 1 and 3 both close the loading dialog.
		switch (state) {
			case 1:
				if (no_more_data_panel != null) {
					no_more_data_panel.setVisibility(View.GONE);
				}
				if (mRefreshScrollView != null) {
					mRefreshScrollView.setVisibility(View.VISIBLE);
				}
				dismissLoadingDialog();
				break;
			case 2:
				if (no_more_data_panel != null) {
					no_more_data_panel.setVisibility(View.GONE);
				}
				showLoadingDialog();
				break;
			case 3:
				if (no_more_data_panel != null) {
					no_more_data_panel.setVisibility(View.VISIBLE);
				}
				dismissLoadingDialog();
				break;
		}
	}

	/**
	 * 宿主推来（新的）栏目信息
	 */
	public void update(ChannelInformation info) {
		// This base version only stores the channel; it does not rebuild the page.
		information = info;
	}

	/**
	 * Empty here; subclasses handle clicks on their own views.
	 */
	@Override
	public void onClick(View view) {
	}

	/**
	 * 打开搜索页
	 */
	public void toSearchFragment() {
	}

	/**
	 * 刷新各卡片的未读提示
	 */
	public void refreshNoticeUnreadCount() {
	}

	/**
	 * 刷新标题栏的未读消息提示
	 */
	public void refreshUnreadCount() {
	}

	/**
	 * 各卡片的数据都已取完（可在任意线程调用）
	 */
	public void sendRequestDone() {
	}

	/**
	 * 向服务端请求本页的服务列表并重建页面
	 */
	public abstract void requestServiceLayout();
}
