/*
 * Shows the all-channel news list on a page with a title bar and a back button. onCreateView keeps
 * the inflated root, and findView then uses it to build the title bar and a NewsListView. That
 * list caches its first page under PLAIN_LIST_KEY in the private preferences file SHARE_KEY, and
 * its view is appended to the content layout. setListener then wires the back button, which
 * finishes the host activity.
 */
package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalneno.dc_information.ui.view.NewsListView;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.widget.TitleView;

/**
 * 资讯页：全部频道的资讯列表，第一页缓存在 SHARE_KEY 文件的 PLAIN_LIST_KEY 下。
 * CAROUSEL_LIST_KEY、RECOMMEND_LIST_KEY 是同一文件里轮播和推荐资讯的缓存名（切换城市时一并清除）。
 */
public class VoiceInformationFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These are public so other code reaches the same preferences file and keys. Renaming any of
	 * them leaves data already saved under the old name unread, because getSharedPreferences opens
	 * a different file for a different name.
	 */
	public static final String SHARE_KEY = "voice_information";
	public static final String CAROUSEL_LIST_KEY = "carousel_list";
	public static final String RECOMMEND_LIST_KEY = "recommend_list";
	public static final String PLAIN_LIST_KEY = "plain_list";

	private View rootView;
	private NewsListView newsListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself. The root is kept so findView can look up children.
		rootView = inflater.inflate(R.layout.voice_information_fragment, container, false);
		return rootView;
	}

	@Override
	protected void findView() {
		titleView = new TitleView(rootView);
		titleView.setTitleText(getString(R.string.main_more_news));
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		newsListView = new NewsListView(getActivity(), this, null);
		// The cache lives in a MODE_PRIVATE preferences file, so only this app reads it. The list
		// reads and writes it under PLAIN_LIST_KEY.
		newsListView.setCache(mContext.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE), PLAIN_LIST_KEY);
		((LinearLayout) rootView.findViewById(R.id.voice_list_content)).addView(newsListView.getView());
	}

	@Override
	protected void setListener() {
		// This needs findView to have run first, because titleView is created there; before that,
		// getBtnBack() would be called on null.
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The check compares the clicked view by identity with the back button, so clicks from any
		// other view registered with this listener are ignored.
		if (v == titleView.getBtnBack()) {
			getActivity().finish();
		}
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// This never consumes a key, so a host that forwards keys here goes on with its own
		// handling.
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}
}
