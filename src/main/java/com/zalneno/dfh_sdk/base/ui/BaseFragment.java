/*
 * Base page fragment. Once the host activity exists it runs findView and then setListener. On
 * resume it registers itself as the host BaseActivity's current fragment, so keys can be passed to
 * it. It opens and closes pages on the host's fragment back stack.
 */
package com.zalneno.dfh_sdk.base.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.garvelor.webview.LoadingDialog;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * 所有页面碎片的基类：视图建好后依次调用 findView()、setListener()；
 * pushFragment 把新页面放进宿主 BaseActivity 的 fragment_container 并入返回栈，popBack 出栈。
 */
public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	public TitleView titleView;
	protected String jumpParams;
	private LoadingDialog loadingDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for the dialog and network helpers, so those work only after attach.
		mContext = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		// Runs after findView because the listeners are set on the views that findView looks up.
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 宿主页面的按键转给当前显示的碎片
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).currentFragment = this;
		}
	}

	/**
	 * 查找控件，视图建好后调用
	 */
	protected abstract void findView();

	/**
	 * 设置监听，findView() 之后调用
	 */
	protected abstract void setListener();

	/**
	 * 宿主页面转来的按键，返回 true 表示已处理
	 */
	public abstract boolean onkeyDown(int keyCode, KeyEvent event);

	/**
	 * 统计页面编码
	 */
	protected abstract String statisticalPageCode();

	/**
	 * 统计页面名称
	 */
	protected abstract String statisticalPageName();

	/**
	 * 打开新页面，放入返回栈
	 */
	public void pushFragment(BaseFragment fragment) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// The back-stack entry is named after the page's simple class name, so one popBack undoes
		// this replace and restores the previous page.
		transaction.addToBackStack(fragment.getClass().getSimpleName());
		transaction.replace(R.id.fragment_container, fragment);
		// Allows a commit after the host has saved its state instead of throwing; such a
		// transaction can be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 返回上一页
	 */
	public void popBack() {
		popBack(1);
	}

	/**
	 * 连续返回 count 页
	 */
	public void popBack(int count) {
		FragmentManager manager = getFragmentManager();
		// Each pop is queued rather than run at once. A count of zero or less pops nothing.
		for (int i = 0; i < count; i++) {
			manager.popBackStack();
		}
	}

	public void setJumpParams(String jumpParams) {
		this.jumpParams = jumpParams;
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mContext);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public boolean isNetwrokAvaiable() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null info means there is no active network, and that also counts as unavailable.
		return info != null && info.isConnected();
	}
}
