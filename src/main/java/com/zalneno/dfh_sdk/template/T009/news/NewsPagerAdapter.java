/*
 * Supplies a ViewPager with one lazily inflated list page per channel and fills each page with
 * news rows. Data comes first from a SharedPreferences JSON cache, then from InformationProxy.
 * loadNews gathers results, dispatchResult records per-page load state and posts messages, and
 * messageHandler builds or reuses row views on the thread that created the adapter. The arrays
 * pages, newsCounts and loaded are indexed by channel position and sized once in the constructor,
 * so the channel list must keep its size. ChannelTabView reads isLoaded and getNewsCount, and this
 * class toggles that view's empty panel through message 3.
 */
package com.zalneno.dfh_sdk.template.T009.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.NewsListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.InformationProxy;
import com.zalneno.dfh_sdk.template.T009.channel.view.ChannelTabView;
import com.zalneno.dfh_sdk.template.T009.model.T009ChannelItem;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class NewsPagerAdapter extends PagerAdapter{
	/**
	 * Bound to the creating thread's Looper, so network callbacks reach the views on that thread.
	 * Message 1 carries a result list with the page index in arg1; message 3 toggles the empty
	 * panel.
	 */
	private final Handler messageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Ignores results for a page index outside the channel list.
				if(msg.arg1>=getCount()){
					return;
				}
				ResUtil.getResofR(context); 
				//查询结果
				final List<NewsListResponse> datas = (List<NewsListResponse>) msg.obj;
				//内容
				LinearLayout view = (LinearLayout) pages[msg.arg1];
				// Drops data for a page that has not been inflated yet, leaving its count at 0.
				if(view==null){
					return;
				}
				newsCounts[msg.arg1] = datas.size();
				//布局id
				int itemId = R.layout.t009_active_adapter_item1;

				for (int i = 0; i < datas.size(); i++) {
					final NewsListResponse response = datas.get(i);
					View layout;
					// Reuses existing rows by index, so a network result that follows a cache hit
					// overwrites the same rows instead of appending new ones.
					if(view.getChildCount()>i){
						layout = view.getChildAt(i);
					}else{
						layout = View.inflate(context, itemId, null);
					}
					final TextView titleView = (TextView) layout.findViewById(R.id.tv_title);
					final TextView summerView = (TextView) layout.findViewById(R.id.tv_summer);
					final TextView dateView = (TextView) layout.findViewById(R.id.tv_date);
					final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_image);
					// Only the row at index 2 hides its border view.
					if(i==2){
						View border = layout.findViewById(R.id.id_border);
						border.setVisibility(View.GONE);
					}
					final int padding = UIUtil.dip2px(context, 10);
					// Removes every occurrence of a decoded substring from the title before
					// display.
					titleView.setText(response.getTitle().replace(StringLookup.decode(""), ""));
					summerView.setText(response.getDescribe());
					dateView.setText(response.getPubDate());
					if(!StringUtil.isEmpty(response.getCover())){
						// The cover field may hold several URLs split by a decoded delimiter; only
						// the first is shown.
						String[] cover= response.getCover().split(StringLookup.decode(""));
						// A failed image load hides the image and gives the title 10dp of right
						// padding; a successful load restores the image and removes that padding.
						ImageLoader.getInstance().displayImage(cover[0], imageView, imageOptions, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								imageView.setVisibility(View.GONE);
								titleView.setPadding(0, 0, padding, 0);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								imageView.setVisibility(View.VISIBLE);
								titleView.setPadding(0, 0, 0,0);
							}
							
						});
					}else{
						imageView.setVisibility(View.GONE);		
						titleView.setPadding(0, 0, padding, 0);
					}
					// Only freshly inflated rows have no parent and need adding; reused rows are
					// already children.
					if(layout.getParent()==null){
						view.addView(layout);
					}
					// The click handler is set again on every delivery, so a reused row opens its
					// latest item.
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openArticle(response);
						}
					});
				}
				break;
			case 3:
				// A null payload hides the panel and any non-null payload shows it.
				tabView.setNoMoreDataVisible(msg.obj==null?false:true);
				break;
			default:
				break;
			}

		}

	};
	/**
	 * Opens only items with a non-null URL: it logs an analytics event with the title, then starts
	 * WebViewActivity with the URL and a fixed decoded extra.
	 */
	private void openArticle(NewsListResponse response){
		UserModel accountEntry = AccountsDbAdapter.getInstance(context).getActiveAccount();
		if(accountEntry!=null){
			accountEntry.getmUserid();
		}
		String articleAdress = response.getUrl();
		if(articleAdress!=null){
			DcStatisticalUtil.OnEvent(context, StringLookup.decode(""), response.getTitle(), StringLookup.decode(""));
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra(StringLookup.decode(""), articleAdress);
			intent.putExtra(StringLookup.decode(""), StringLookup.decode(""));
			context.startActivity(intent);
		}	
		
	}
	/**
	 * Page views are cached by position and kept after destroyItem, so returning to a page does
	 * not reload it.
	 */
	View[] pages;
	List<T009ChannelItem> channels;
	private QueryServiceGroupResponse.GroupResponse groupResponse;
	/**
	 * 用于记录每一个页面加载的内容数，0为没有内容
	 */
	int[] newsCounts;
	/**
	 * 用于记录每一个页面是否已经加载
	 */
	boolean[] loaded;
	ChannelTabView tabView;
	Context context;
	DisplayImageOptions imageOptions;
	VoiceInformationAgent voiceAgent;
	/**
	 * All per-page arrays take the channel count here, and the context comes from the tab view.
	 */
	public NewsPagerAdapter(List<T009ChannelItem> channels, ChannelTabView tabView,QueryServiceGroupResponse.GroupResponse groupResponse) {
		this.channels = channels;
		this.tabView = tabView;
		this.context = tabView.getContext();
		this.groupResponse = groupResponse;
		voiceAgent = new VoiceInformationAgent();
		pages = new View[channels.size()];
		newsCounts = new int[channels.size()];
		loaded = new boolean[channels.size()];
		int defaultIcon = ResUtil.getResofR(context).getDrawable(StringLookup.decode(""));
		// Uses one decoded default icon for the loading, empty-URI and failed states, and fades
		// images in over 300ms.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultIcon)
		.showImageForEmptyUri(defaultIcon)
		.showImageOnFail(defaultIcon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
	}
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page view is its own key object, as returned by instantiateItem.
		return view==obj;
	}

	public T009ChannelItem getChannelItem(int position){
		return channels.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the container but keeps it in pages for reuse.
		View view = pages[position];
		if(view!=null){
			container.removeView(view);
		}
	}
	
	/***
	 * 获取指定页面加载到的内容数
	 * @param position
	 * @return
	 */
	public int getNewsCount(int position){
		return newsCounts[position];
	}
	
	/***
	 * 返回指定页面是否已经加载
	 * @param position
	 * @return
	 */
	public boolean isLoaded(int position){
		return loaded[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Only the first instantiation of a position inflates a page and starts its load; later
		// calls re-add the cached view.
		if(pages[position]==null){
			//内容布局
			View view = View.inflate(context,R.layout.t009_active_adapter_view, null);
			pages[position]=view;
			loadNews(position);
		}
		container.addView(pages[position]);
		return pages[position];
	}

	/**
	 * 加载
	 * @param listener
	 */
	public void load(int position,LoadListener listener){
		// With no channels, success is reported at once and the listener is not stored.
		if(getCount()==0){
			if(listener!=null){
				listener.onResult(true);
			}
			return;
		}
		// The stored listener replaces any earlier one and is called on every later dispatch,
		// including loads started by instantiateItem.
		this.listener=listener;
		loadNews(position);
	}
	/**
	 * 重新加载指定页面
	 */
	public void refresh(int position,LoadListener listener){
		// Identical to load. Rows on the page are overwritten in place by the new result.
		load(position, listener);
	}
	LoadListener listener;
	public static interface LoadListener{
		/**
		 * 执行结果
		 * @param success
		 */
		public void onResult(boolean success);
	}
	/**
	 * 加载内容
	 */
	private void loadNews(final int position){
		if(channels.isEmpty()){
			dispatchResult(1, false, null,position);
			return;
		}
		//缓存
		String key = buildCacheKey(channels.get(position).channelName, CityConfig.getCityCode());
		String cache = SpUtils.getStringToSp(context,key);
		// A cache hit posts the cached list at once. The network request below still runs, and its
		// result overwrites the cached rows.
		if(cache.length()>0){
			Gson gson = new Gson();
			List<NewsListResponse> datas = gson.fromJson(cache, new TypeToken<List<NewsListResponse>>(){}.getType());
			dispatchResult(1, true, datas,position);
		}
		int count = tabView.getMaxVisibleItems() ;
		String showRowNum = Integer.toString(count);
		NewsListRequest listQuest = new NewsListRequest();
		final UserModel account = AccountsDbAdapter.getInstance(context).getActiveAccount();
		// Site id selection: an account whose site id has 6 or more characters, or no account at
		// all, uses a decoded constant. Otherwise, a site id stored in preferences is used,
		// falling back to the account's own site id when the stored one is empty. For example, a
		// 5-character account site id reaches the last branch.
		if(account!=null&&account.getmSiteId().length()>=6){
			listQuest.setSiteId(StringLookup.decode(""));
		}else if(account==null){
			listQuest.setSiteId(StringLookup.decode(""));
		}else{
			String siteId = SpUtils.getStringToSp(context, StringLookup.decode(""));
			if(StringUtil.isEmpty(siteId)){
				listQuest.setSiteId(account.getmSiteId());
			}else{
				listQuest.setSiteId(siteId);
			}
		}
		listQuest.setChannelId(channels.get(position).channelId);
		listQuest.setPageNo(StringLookup.decode(""));
		// The page size comes from groupResponse.showRowNum, converted to a string.
		listQuest.setPageSize(groupResponse.showRowNum+"");
		InformationProxy.getInstance(context).getNewsList(listQuest, new InformationProxy.NewsListCallback() {
			
			@Override
			public void onSuccess(List<NewsListResponse> lists) {
				// A null or empty list is dispatched as a failure.
				if(lists!=null&& lists.size()>0){
					dispatchResult(1, true, lists,position);
				}else{
					dispatchResult(1, false, null,position);
				}
			}

			@Override
			public void onFailed(int code) {
				dispatchResult(1, false, null,position);
			}
		});
	}
	
	/***
	 * 通知结果(不释放，一直保持加载状态)
	 * @param objData
	 * @param result
	 */
	private void dispatchResult(int what,boolean result,Object objData,int position){
		// On success, data is posted and the empty panel is hidden if this page is current. On
		// failure, the panel is shown only when the page is current and has never loaded. For
		// example, a cache hit followed by a failed network call keeps the cached rows and no
		// panel.
		int currentIndex = tabView.getViewPager().getCurrentItem();
		if(result){
			messageHandler.obtainMessage(what,position,0,objData).sendToTarget();
			if(currentIndex==position){
				//发送显示加载数据图片
				messageHandler.obtainMessage(3, null).sendToTarget();
			}
		}else{
			if(!loaded[position]&&currentIndex==position)
				//发送无加载数据图片
				messageHandler.obtainMessage(3, 1).sendToTarget();
		}
		// Set after the checks above so that they see the previous state.
		loaded[position] = true;
		if(listener!=null){
			listener.onResult(result);
		}
	}
	/**
	 * Joins a decoded prefix, the channel name, a decoded separator and the city code.
	 */
	private String buildCacheKey(String channelName,String cityCode){
		return StringLookup.decode("")+channelName+StringLookup.decode("")+cityCode;
	}
}
