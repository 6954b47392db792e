/*
 * Base class for the service card views. A subclass builds its root in initViews, or takes a
 * reused root through the second constructor. Each constructor picks up the fragment last given to
 * setCreatingFragment, so that call must come before the view is constructed. getActivity prefers
 * that fragment's activity and falls back to the context. refreshContent reports completion at
 * once unless a subclass overrides it.
 */
package com.zalneno.dfh_sdk.template.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.ref.WeakReference;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;

/**
 * 服务卡片视图的基类。root 为空时由子类的 initViews() 创建；重用时传入旧的 root。
 * fragment 是正在建页面的碎片：AbsViewManager 在创建视图前用 setCreatingFragment 设好，
 * 所以子类构造函数里（initViews）就可以使用 fragment 及其 titleView。
 */
public abstract class AbsServiceView implements ServiceView {

	/**
	 * Static and weak, so one value serves every view built until the next set. If it was never
	 * set or has been collected, views get a null fragment.
	 */
	private static WeakReference<BaseFragment> creatingFragment = new WeakReference<BaseFragment>(null);

	protected View root;
	protected Context context;
	protected String from;
	protected BaseFragment fragment;

	public AbsServiceView(Context context, String from) {
		this.context = context;
		this.from = from;
		this.fragment = creatingFragment.get();
	}

	public AbsServiceView(View root, String from) {
		this.root = root;
		// The context is taken from the reused root, so this constructor needs a non-null root; a
		// null root throws here.
		this.context = root.getContext();
		this.from = from;
		this.fragment = creatingFragment.get();
	}

	/**
	 * 之后创建的视图所属的碎片
	 */
	public static void setCreatingFragment(BaseFragment fragment) {
		creatingFragment = new WeakReference<BaseFragment>(fragment);
	}

	/**
	 * 查找（必要时创建）控件
	 */
	protected abstract void initViews();

	@Override
	public View getView() {
		return root;
	}

	public Activity getActivity() {
		if (fragment != null && fragment.getActivity() != null) {
			return fragment.getActivity();
		}
		// With no live fragment activity, only an Activity context can answer; any other context
		// gives null.
		return context instanceof Activity ? (Activity) context : null;
	}

	/**
	 * 页面回到前台
	 */
	public void onResume() {
	}

	/**
	 * 视图被移出页面
	 */
	public void onDestroy() {
	}

	/**
	 * 刷新此卡片的数据；完成时向 manager 报告 onRefreshDone(position)。
	 * 没有自己数据要取的视图即刻完成。
	 */
	public void refreshContent(AbsViewManager manager, int position, ServiceViewStyle style) {
		manager.onRefreshDone(position);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
