/*
 * Feeds a ViewPager through PagerAdapter, each page a grid showing a pageSize slice of the groups,
 * backed by its own ServiceGroupAdapter from the adapter package. Page views and adapters are
 * built lazily in instantiateItem and cached by page index in pageViews and pageAdapters, so a
 * destroyed page is detached but reused when it returns. The dragging flag is pushed into each
 * built page adapter through setEditMode, and each refresh is posted to updateHandler, which calls
 * notifyDataSetChanged for the page given in arg1.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务分组适配
 */
public class ServiceGroupPagerAdapter extends PagerAdapter {
	
	/** 标题 */
	String title;
	/** 上下文 */
	Context context;
	private int rows;
	/** 每页item数 */
	int pageSize;
	/** 图片加载选项 */
	DisplayImageOptions imageOptions;
	/** 语音服务 */
	VoiceInformationAgent voiceAgent;
	/** 分页总数 */
	int pageCount;
	/** View列表 */
	View[] pageViews;
	/** 适配器数组 */
	com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGroupAdapter[] pageAdapters;
	/** 分组页 是否处于拖动排序状态 */
	boolean dragging = false;
	
	/**
	 * Call before pages are instantiated: urls is handed to each page adapter only when its page
	 * is first built.
	 */
	public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

	int[] pageTags;
	boolean[] pageFlags;
	/** 所在父容器fragment */
	BaseFragment fragment;
	/** 服务分组列表 */
	List<GroupResponse> groups;
	/** 网格每项监听 */
	OnItemClickListener itemClickListener;
    /** 传给分组适配器的url列表 */
    ArrayList<String> urls;
	/** 编辑长按监听 */
	OnItemLongClickListener itemLongClickListener;
	
	/** 更新需要进行拖动的view的适配器*/
	private final Handler updateHandler = new Handler() {
		// what 1 refreshes the cached adapter for page arg1; what 0 is accepted and ignored.
		// Posting through the Handler, bound to the constructing thread's looper, runs the refresh
		// on a later loop pass instead of inside instantiateItem or setDragging.
		@Override
		public void handleMessage(Message msg) {
			int position = msg.what;
			switch (position) {
				case 1:
					if(pageAdapters != null && pageAdapters.length > 0){
						if(pageAdapters[msg.arg1] != null){
							pageAdapters[msg.arg1].notifyDataSetChanged();
						}
					}
					break;
				case 0:
					break;
			}
		};
	};

	public List<GroupResponse> getGroups() {
		return groups;
	}

	public ServiceGroupPagerAdapter(BaseFragment fragment, List<GroupResponse> groups, 
			int rows, String title, int pageSize, int pageCount,
			OnItemClickListener itemClickListener,OnItemLongClickListener itemLongClickListener) {
		
		this.groups = groups;
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
		this.fragment = fragment;
		this.title = title;
		context = fragment.getActivity();
		this.pageSize = pageSize;
		this.rows = rows;
		voiceAgent = new VoiceInformationAgent();
		this.pageCount = pageCount;
		
		// Both caches are sized by the caller's pageCount, which is not derived from groups; pages
		// past the end of groups get an empty slice.
		pageViews = new View[pageCount];
		pageAdapters = new com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGroupAdapter[pageCount];
		pageTags = new int[pageSize];
		pageFlags = new boolean[pageSize];
		
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view ==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		// The view is only detached; it stays in pageViews so instantiateItem can re-add the same
		// view with its adapter.
		if(pageViews != null && pageViews.length > 0){
			if(pageViews[position] != null){
				container.removeView(pageViews[position]);
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if(null == pageViews[position]) {
			pageViews[position] = View.inflate(context, ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);

			ExtendGridview gridview = (ExtendGridview) pageViews[position].findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			gridview.setGridMode(0);
			List<GroupResponse> list = new ArrayList<GroupResponse>();
			// Page slice: with pageSize 8 and 19 groups, page 2 takes indices 16 to 18, since the
			// upper bound is min(24, 19).
			for (int j = pageSize*position; j < Math.min((position+1)*pageSize,groups.size()); j++) {
				list.add(groups.get(j));
			}
			com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGroupAdapter serviceGroupAdapter = new com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGroupAdapter(fragment.getActivity(), list, urls);
			gridview.setOnItemClickListener(itemClickListener);
			gridview.setOnItemLongClickListener(itemLongClickListener);
			serviceGroupAdapter.setEditMode(dragging);
			gridview.setAdapter(serviceGroupAdapter);
			if(null == pageAdapters[position]) {
				pageAdapters[position] = serviceGroupAdapter;
			}
			// The tag is the full groups list, not this page's slice.
			gridview.setTag(groups);
		} else if(pageAdapters != null && pageAdapters.length > 0){
			if(pageAdapters[position] != null) {
				pageAdapters[position].setEditMode(dragging);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = position;
				updateHandler.sendMessage(msg);
			}
		}

		container.addView(pageViews[position]);
		return pageViews[position];
	}
	
	/**
	 * 是否处于拖动排序状态
	 * @param dragging
	 */
	public void setDragging(boolean dragging) {
		this.dragging = dragging;
		if(pageAdapters != null && pageAdapters.length > 0){
			// Pages not yet built are skipped; they pick up dragging when instantiateItem first
			// creates them.
			for(int j=0; j<pageCount;j++){
				if(pageAdapters[j] != null){
					pageAdapters[j].setEditMode(dragging);
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = j;
					updateHandler.sendMessage(msg);
				}
			}
		}
	}
	
}
