/*
 * Search page. It inflates a layout found by name at runtime and builds the shared title bar over
 * its view with the search panel and back button visible. Tapping back pops the page off the
 * stack.
 */
package com.zalneno.smw.ui.search.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * 搜索页：标题栏显示搜索框，返回键出栈。
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout id is looked up by resource name through ResUtil, so renaming search_fragment
		// breaks inflation at runtime rather than at compile time.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("search_fragment"), container, false);
		return root;
	}

	@Override
	protected void findView() {
		// Built on getView(), so this must run only after onCreateView has returned root;
		// titleView is the field inherited from the base fragment.
		titleView = new TitleView(getView());
		titleView.getSearchPanel().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		// Compared by identity, so the button must be the same instance that received this
		// listener in findView.
		if (v == titleView.getBtnBack()) {
			popBack();
		}
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves key handling, including back, to the caller's default behaviour.
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		// The only statistics value this page reports; its page code stays null.
		return "搜索";
	}
}
