/*
 * Builds a tabbed channel page from a ChannelPage. fillData reads the group's params JSON into tab
 * labels and channel items, then gives the tabs, a NewsPagerAdapter and click listeners to the
 * ChannelTabView that initViews created in the constructor. The hasChannels flag set in fillData
 * is later sent to VoiceListActivity when the more-services container is clicked. refreshContent
 * asks that adapter to reload the current pager page and reports back to the caller's manager by
 * position. ChannelViewStyle is a value type whose equality covers its voice flag, style id,
 * layout type, title and channels.
 */
package com.zalneno.dfh_sdk.template.T009.channel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.common.ui.question.activity.VoiceListActivity;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.template.T009.news.NewsPagerAdapter;
import com.zalneno.dfh_sdk.template.T009.model.ChannelPage;
import com.zalneno.dfh_sdk.template.T009.model.T009ChannelItem;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelServiceView extends AbsServiceView implements OnClickListener {

	/**
	 * Created by initViews in either constructor. fillData, onClick and refreshContent all use it
	 * without a null check.
	 */
	ChannelTabView viewManager;
	private GroupResponse serviceGroup = null;
	/**
	 * Starts true and is cleared only by fillData when no tab labels were parsed. Nothing in this
	 * class sets it back to true.
	 */
	boolean hasChannels = true;//有无频道
	@Override
	public void fillData(Object obj,int offset) {
		// obj must be a ChannelPage, or the cast throws ClassCastException.
		ChannelPage page = (ChannelPage)obj;
		List<List<NewsListResponse>> data = page.newsLists;
		serviceGroup = page.groupResponse;
		
		// Stays empty when params is empty or parsing fails, and an empty array later selects the
		// no-tabs path.
		String [] str = new String[]{};
		List<T009ChannelItem> channels = new ArrayList<T009ChannelItem>();
		// A JSONException from building the object or reading the key is swallowed. It is thrown
		// before anything is added, so str and channels both stay empty.
		try {
			// With params, the same JSON value split the same way gives both the tab labels and
			// one channel item per piece, so tabs and pages line up one to one. For example, a
			// value in three pieces gives three tabs and three items.
			if (!StringUtil.isEmpty(this.serviceGroup.params)) {
				JSONObject array = new JSONObject(this.serviceGroup.params);
				str = ObjectUtil.parseString(array.get(StringLookup.lookup(""))).split(StringLookup.lookup(""));
				for (String channelId:ObjectUtil.parseString(array.get(StringLookup.lookup(""))).split(StringLookup.lookup(""))) {
					T009ChannelItem channel = new T009ChannelItem();
					channel.channelId = channelId;
					channels.add(channel);
				}
			}else{
				T009ChannelItem channel = new T009ChannelItem();
				// Without params there is a single channel, whose id is the group's height field
				// with one substring removed. str stays empty in this case.
				channel.channelId = ObjectUtil.parseString(this.serviceGroup.height).replace(StringLookup.lookup(""), "");
				channels.add(channel);
			}
		} catch (JSONException e) {
		}
		String [] copyStr = new String[str.length];
		for(int i = 0; i < str.length; i++){
			copyStr[i] = str[i];
		}

		viewManager.setGroupResponse(serviceGroup);
		// No labels means the tab bar is hidden and hasChannels is cleared. Otherwise there is one
		// tab per label, using two fixed color ints.
		if(str.length == 0){ //只有一个频道
			viewManager.hideCageRateBar();
			hasChannels = false;
		}else{
			viewManager.setTabs(copyStr, copyStr.length, -14763849, -10066330);
		}
		
		// refreshContent later reads this adapter back from viewPager and casts it to
		// NewsPagerAdapter.
		viewManager.setAdapter(new NewsPagerAdapter(channels, viewManager, this.serviceGroup));// 显示
		viewManager.setMoreIcon(ResUtil.getResofR(context).getDrawable(StringLookup.lookup("")), StringLookup.lookup(""));
		viewManager.getQuestionView().setVisibility(View.GONE);
		// Both views share onClick, which tells them apart by identity.
		viewManager.getMoreServiceContainer().setOnClickListener(this);
		viewManager.getOrderButton().setOnClickListener(this);
	}

	public ChannelServiceView(Context context, String templateId) {
		super(context, templateId);
		initViews();
	}
	public ChannelServiceView(View root, String templateId) {
		super(root, templateId);
		initViews();
	}
	
	

	@Override
	protected void initViews() {
		if(root!=null){
			viewManager = new ChannelTabView(root);
		}else{
			viewManager = new ChannelTabView(context);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the more-services container starts VoiceListActivity, with hasChannels as a boolean
		// extra.
		if(v == viewManager.getMoreServiceContainer()){
			Intent intent = new Intent(context, VoiceListActivity.class);
			intent.putExtra(StringLookup.lookup(""), hasChannels);//false表示只有一个频道
			context.startActivity(intent);
		}else{
			viewManager.getOrderButton();
		}
	}

	


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK for request code 10086.
		if (resultCode == Activity.RESULT_OK && requestCode ==10086) {
			if(hasChannels){
				
			}else{
				
			}
		}
	}

	@Override
	public View getView() {
		// Returns null only if viewManager was never created.
		return viewManager!=null? viewManager.getRootView():null;
	}

	@Override
	public void refreshContent(final AbsViewManager manager, final int position,ServiceViewStyle style) {
		super.refreshContent(manager, position, style);
		// Before fillData the pager may have no adapter, which the check below handles.
		NewsPagerAdapter adapter = (NewsPagerAdapter)viewManager.viewPager.getAdapter();
		// With no adapter or no pages, the manager is told at once that this position is done.
		// Otherwise it is told when the current page's reload calls back, whatever suc is.
		if (adapter == null || adapter.getCount() == 0) {
			manager.onRefreshDone(position);
			return;
		}
		adapter.refresh(viewManager.viewPager.getCurrentItem(),new NewsPagerAdapter.LoadListener() {
			
			@Override
			public void onResult(boolean suc) {
				manager.onRefreshDone(position);
			}
		});
	}
	
	/**
	 * Style values compared by field, so two styles built from the same data count as equal.
	 */
	public static class ChannelViewStyle extends ServiceViewStyle{
		public boolean voiceEnabled;
		public List<T009ChannelItem> channels;
		public String title;
		public String subtitle;
		public int styleId;
		public int layoutType;
		@Override
		public int getServiceViewStyle() {
			return styleId;
		}
		/**
		 * Mixes exactly the fields equals compares, so equal styles get equal hashes. It uses
		 * multiplier 31 and 1231/1237 for the boolean, and subtitle is left out of both methods.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (voiceEnabled ? 1231 : 1237);
			result = prime * result + ((channels == null) ? 0 : channels.hashCode());
			result = prime * result + ((title == null) ? 0 : title.hashCode());
			result = prime * result + styleId;
			result = prime * result + layoutType;
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Requires the exact same class, so a subclass instance never equals a
			// ChannelViewStyle.
			if (getClass() != obj.getClass())
				return false;
			ChannelViewStyle other = (ChannelViewStyle) obj;
			if (voiceEnabled != other.voiceEnabled)
				return false;
			if(styleId != other.styleId)
				return false;
			if(layoutType != other.layoutType)
				return false;
			
			// The reference fields are compared through CommonUtil.equals only after the cheaper
			// primitive checks pass.
			if(!CommonUtil.equals(title, other.title))
				return false;
			if(!CommonUtil.equals(channels, other.channels))
				return false;
			return true;
		}
		
	}
	
}
