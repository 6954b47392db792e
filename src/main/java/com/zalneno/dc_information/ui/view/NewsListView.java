/*
 * Builds a pull-to-refresh list in the constructor and asks for page 1 at once. Each load requests
 * one page of PAGE_SIZE items for the channel's tabCode from InformationProxy. Its callback
 * replaces the shared news list the adapter reads (page 1) or appends to it (later pages). pageNo
 * keeps the last page that loaded, so pulling up asks for the one after it. setCache comes after
 * construction and shows cached items only while news is still empty; a later page-1 success
 * overwrites both the list and the cache.
 */
package com.zalneno.dc_information.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表（栏目类型 4 “发现”）：栏目的资讯分页显示，下拉重取第一页，上拉取下一页；点一条在应用内网页里打开。
 * 设了缓存时先显示缓存的第一页，取到新的第一页后写回缓存。
 */
public class NewsListView implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Also the threshold for paging: a page of 10 or more items turns pull-up on.
	 */
	static final int PAGE_SIZE = 10;

	private final Activity activity;
	private final ChannelInformation information;
	private final PullToRefreshListView listView;
	private final NewsAdapter adapter = new NewsAdapter();
	private final List<NewsListResponse> news = new ArrayList<NewsListResponse>();
	private final Gson gson = new Gson();
	/**
	 * Changes only on success, so after a failed pull-up the next one asks for the same page
	 * again.
	 */
	private int pageNo = 1;
	private SharedPreferences cache;
	private String cacheKey;

	public NewsListView(Activity activity, BaseFragment fragment, ChannelInformation information) {
		this.activity = activity;
		this.information = information;
		listView = new PullToRefreshListView(activity);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Only pull-down at first; pull-up is switched on once a full page has arrived.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// If page 1 has already arrived when setCache runs, news is not empty and the cached copy
		// is not shown.
		load(1);
	}

	/**
	 * 第一页的缓存
	 */
	public void setCache(SharedPreferences cache, String key) {
		this.cache = cache;
		this.cacheKey = key;
		String json = cache.getString(key, "");
		// The "" default means no cache, so nothing is parsed.
		if (news.isEmpty() && json.length() > 0) {
			// The TypeToken keeps the element type, so Gson builds NewsListResponse objects rather
			// than maps.
			List<NewsListResponse> cached = gson.fromJson(json, new TypeToken<List<NewsListResponse>>() {
			}.getType());
			if (cached != null) {
				news.addAll(cached);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public View getView() {
		return listView;
	}

	private void load(final int page) {
		NewsListRequest request = new NewsListRequest();
		request.setSiteId(CityConfig.getSiteNo50());
		// Without channel information the channel id is sent empty.
		request.setChannelId(information != null ? String.valueOf(information.tabCode) : "");
		request.setPageNo(String.valueOf(page));
		request.setPageSize(String.valueOf(PAGE_SIZE));
		InformationProxy.getInstance(activity).getNewsList(request, new InformationProxy.NewsListCallback() {
			@Override
			public void onSuccess(List<NewsListResponse> lists) {
				if (page == 1) {
					// Clearing here drops the cached entries shown by setCache before the fresh
					// page is added.
					news.clear();
					if (cache != null) {
						// A null list is stored as the text "null"; setCache later parses that to
						// null, which its null check skips.
						cache.edit().putString(cacheKey, gson.toJson(lists)).commit();
					}
				}
				if (lists != null) {
					news.addAll(lists);
				}
				// For example, page 2 with 7 items sets pageNo to 2 and turns pull-up off.
				pageNo = page;
				// 不满一页即已到最后
				listView.setMode(lists != null && lists.size() >= PAGE_SIZE ? PullToRefreshBase.Mode.BOTH
						: PullToRefreshBase.Mode.PULL_FROM_START);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

			@Override
			public void onFailed(int code) {
				// A failure only ends the refresh animation; the list, pageNo and mode stay as
				// they were.
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(pageNo + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent, since the list view's positions can include header
		// rows that getItemAtPosition accounts for.
		NewsListResponse item = (NewsListResponse) parent.getItemAtPosition(position);
		// Items without a url open nothing.
		if (item == null || item.getUrl() == null) {
			return;
		}
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewConstants.WV_URL_KEY, item.getUrl());
		intent.putExtra(WebViewConstants.WV_TITLE_KEY, item.getTitle());
		activity.startActivity(intent);
	}

	private class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return news.size();
		}

		@Override
		public Object getItem(int position) {
			return news.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field below is set again for each position.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.t009_active_adapter_item1, null);
			}
			NewsListResponse item = news.get(position);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.tv_summer)).setText(item.getDescribe());
			((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getPubDate());
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
			// Visibility is set in both branches because a reused row may still be hidden from an
			// earlier item without a cover.
			if (item.getCover() != null && item.getCover().length() > 0) {
				image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(item.getCover(), image);
			} else {
				image.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
