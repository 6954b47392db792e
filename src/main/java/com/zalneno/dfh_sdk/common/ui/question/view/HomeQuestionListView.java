/*
 * Builds a pull-to-refresh list of question threads fetched page by page through QuestionProxy.
 * The constructor requests page 1 at once. Each successful response either replaces the list (page
 * 1) or appends to it, records the page in pageNo and enables pull-up only when a full page came
 * back. Pull-down reloads page 1, pull-up asks for pageNo + 1, and the inner adapter shows each
 * thread as one text row.
 */
package com.zalneno.dfh_sdk.common.ui.question.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问列表（栏目类型 3 “快速提问”）：大家的提问分页显示（标题、内容、时间），下拉重取第一页，上拉取下一页。
 */
public class HomeQuestionListView implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Sent to the server as the page size. It is also the full-page threshold that decides whether
	 * pull-up stays enabled.
	 */
	static final int PAGE_SIZE = 10;

	private final Activity activity;
	private final PullToRefreshListView listView;
	private final List<QuestionThreadModel> questions = new ArrayList<QuestionThreadModel>();
	private final QuestionAdapter adapter = new QuestionAdapter();
	/**
	 * The last page that loaded successfully. A failure leaves it unchanged, so with pageNo 2 a
	 * failed request for page 3 is asked for again as page 3 on the next pull-up.
	 */
	private int pageNo = 1;

	public HomeQuestionListView(Activity activity, ChannelInformation information) {
		this.activity = activity;
		listView = new PullToRefreshListView(activity);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Pull-up starts disabled, and onSuccess turns it on only after a full page arrives.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// The request starts while the view is still being built, so the list is empty until the
		// callback adds rows and calls notifyDataSetChanged.
		load(1);
	}

	public View getView() {
		return listView;
	}

	private void load(final int page) {
		QuestionProxy.getInstance(activity).getQuestionList(String.valueOf(page), String.valueOf(PAGE_SIZE), null,
				null, null, null, null, null, null, new QuestionProxy.QuestionListCallback() {
					@Override
					public void onSuccess(int returnCode, List<QuestionThreadModel> list, List<QuestionThreadModel> threads) {
						// Page 1 replaces everything, so after a pull-down no rows from earlier
						// pages remain.
						if (page == 1) {
							questions.clear();
						}
						if (threads != null) {
							questions.addAll(threads);
						}
						// pageNo is recorded only on success. The mode check then compares the
						// count with PAGE_SIZE: 10 threads switch to BOTH, while 7, none or null
						// keep PULL_FROM_START, so no further page is requested.
						pageNo = page;
						// 不满一页即已到最后
						listView.setMode(threads != null && threads.size() >= PAGE_SIZE ? PullToRefreshBase.Mode.BOTH
								: PullToRefreshBase.Mode.PULL_FROM_START);
						adapter.notifyDataSetChanged();
						// Stops the refresh indicator that the pull started. The failure path
						// makes the same call and leaves the list as it was.
						listView.onRefreshComplete();
					}

					// This callback variant is left empty, so data delivered through it is not
					// shown.
					@Override
					public void onSuccess(int total, int page, List<QuestionThreadModel> list) {
					}

					@Override
					public void onFailed(int returnCode) {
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

	private class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast of a reused view holds because this adapter only ever creates TextViews.
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(activity);
				int padding = UIUtil.dip2px(activity, 10);
				view.setPadding(padding, padding, padding, padding);
				view.setTextColor(Color.DKGRAY);
			}
			QuestionThreadModel question = questions.get(position);
			// Title, content and creation time go on three lines of one TextView. String
			// concatenation turns a null field into the text "null".
			view.setText(question.getTitle() + "\n" + question.getContent() + "\n" + question.getCreateTime());
			return view;
		}
	}
}
