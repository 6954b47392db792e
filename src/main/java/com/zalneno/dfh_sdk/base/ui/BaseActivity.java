/*
 * Base screen that puts the title-bar layout in place on create and offers one loading dialog per
 * activity, created on first use. BaseFragment.onResume writes currentFragment so that subclasses
 * can pass key presses to the visible page.
 */
package com.zalneno.dfh_sdk.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvelor.webview.LoadingDialog;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * 所有页面的基类：标题栏 llTitlebar 在上，页面内容放进 llMainContainer；
 * 子类也可以用 setContentView 换成自己的布局。
 */
public abstract class BaseActivity extends FragmentActivity {
	protected TitleView titleView;
	/** 当前显示的碎片，由 BaseFragment 在 onResume 时设置 */
	protected BaseFragment currentFragment;
	protected ViewGroup llMainContainer;
	protected View llTitlebar;
	protected LayoutInflater localinflater;
	/** 登录页交给 LoginFragment 的取票回调（登录成功时 onTakenTicket，取消时 onLoginCancel） */
	protected AccessTicketProxy.OnAccessTicketAvaible callback;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localinflater = LayoutInflater.from(this);
		// Subclasses call super.onCreate first, so these lookups run against the base layout even
		// when a subclass then sets its own content view.
		setContentView(R.layout.base_activity);
		llTitlebar = findViewById(R.id.top_title);
		llMainContainer = (ViewGroup) findViewById(R.id.llMainContainer);
		titleView = new TitleView(llTitlebar);
	}

	/**
	 * 统计页面名称
	 */
	protected abstract String statisticalPageName();

	/**
	 * 统计页面编码
	 */
	protected abstract String statisticalPageCode();

	public void showLoadingDialog() {
		// Created on first use and reused afterwards, so repeated calls do not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
