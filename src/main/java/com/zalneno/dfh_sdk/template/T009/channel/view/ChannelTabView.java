/*
 * Builds a tab panel: a horizontal strip of tab items above a ViewPager, with an optional title
 * header, top and bottom spacer views, an empty-state panel and a "more" entry. Both constructors
 * end in initViews, which looks up every child view, so all other methods rely on those fields.
 * setTabs fills the strip and installs a page listener that recolors tabs, scrolls the strip and
 * sets the empty panel from the NewsPagerAdapter's load state. That listener casts the pager
 * adapter to NewsPagerAdapter, so setAdapter must be given one. setTabs clamps selectedIndex,
 * which setAdapter then uses as the first page.
 */
package com.zalneno.dfh_sdk.template.T009.channel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.template.T009.news.NewsPagerAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于构建Tab多页面框架
 */
public class ChannelTabView implements View.OnClickListener{
	Context context;
	ViewPager viewPager;
	/**
	 * Index of the highlighted tab. It starts at 0, is clamped in setTabs, is replaced on each
	 * page selection, and is read by setAdapter to pick the first page.
	 */
	int selectedIndex;
	DisplayImageOptions imageOptions;
	View rootView;
	View container;
	HorizontalScrollView tabScroll;
	LinearLayout tabContainer;
	LinearLayout itemContent;
	TextView titleView;
	ImageView iconView;
	ImageButton orderButton;
	View questionView;
	ImageView publishIcon;
	ImageView noMoreDataImg;
	TextView noMoreDataText;
	View noMoreDataPanel;
	View cageRateBar;
	private View bottomMargin,topMargin;
	private QueryServiceGroupResponse.GroupResponse groupResponse;

	LinearLayout moreServiceContainer = null;
	TextView moreServiceTitle = null;

	/**
	 * Exposed to NewsPagerAdapter through getMaxVisibleItems; no code here changes it from 3.
	 */
	int maxVisibleItems = 3;

	/**
	 * Static, so one bitmap is shared by every instance and every context for the life of the
	 * process.
	 */
	private static Bitmap placeholderBitmap;
	/**
	 * Draws a resource icon into a 26dp square through a color matrix that scales R, G and B by
	 * 0.2 and keeps alpha, so a white channel value of 255 becomes 51. The bitmap is built on the
	 * first call only; later calls return the cached one whatever context they pass.
	 */
	public static Bitmap getPlaceholderBitmap(Context context){
		if(placeholderBitmap==null){
			int itemWidth = UIUtil.dip2px(context, 26);
			placeholderBitmap = Bitmap.createBitmap(itemWidth, itemWidth, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			ColorMatrix matrix = new ColorMatrix();
			matrix.setScale(0.2f, 0.2f, 0.2f, 1f);
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
			
			Rect dst = new Rect(0, 0, itemWidth, itemWidth);
			int defaultIcon = ResUtil.getResofR(context).getDrawable(StringLookup.decode(""));
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), defaultIcon);
			Canvas canvas = new Canvas(placeholderBitmap);
			// Clears every pixel to transparent so only the darkened icon shows.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(bitmap, null, dst, paint);
			// The decoded source is needed only for this draw, so it is recycled; the cached
			// bitmap holds its own copy of the drawn pixels.
			bitmap.recycle();
		}
		return placeholderBitmap;
	}

	/**
	 * Inflates t009_active_view with no parent; the caller attaches getRootView() itself.
	 */
	public ChannelTabView(Context context) {
		this.context=context;
		rootView=View.inflate(context,R.layout.t009_active_view, null);
		initViews();
	}

	/**
	 * Wraps an existing layout, which must contain every id that initViews looks up.
	 */
	public ChannelTabView(View rootView) {
		this.rootView=rootView;
		context = rootView.getContext();
		initViews();
	}
	public Context getContext(){
		return context;
	}

	/**
	 * Image loads fall back to the city default icon for empty or failed URLs, are cached in
	 * memory and on disk, and decode to RGB_565.
	 */
	private void initViews() {
		// 显示图片的配置
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())).showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ResUtil.getResofR(context); 
		container = rootView.findViewById(R.id.fl_container);
		tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsv_view);
		tabContainer = (LinearLayout) rootView.findViewById(R.id.hsv_content);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);

		itemContent = (LinearLayout) rootView.findViewById(R.id.item_content_layout);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);

		moreServiceContainer = (LinearLayout) rootView.findViewById(R.id.iv_more_service);
		moreServiceTitle = (TextView) rootView.findViewById(R.id.iv_more_service_title);

		cageRateBar = rootView.findViewById(R.id.ll_cagerate_bar);
		iconView=  (ImageView) rootView.findViewById(R.id.tv_icon);

		orderButton=(ImageButton) rootView.findViewById(R.id.btn_order);
		questionView = rootView.findViewById(R.id.rl_question);
		publishIcon = (ImageView) rootView.findViewById(R.id.iv_publish);
		// The publish icon shows the shared darkened placeholder built by getPlaceholderBitmap.
		publishIcon.setImageBitmap(ChannelTabView.getPlaceholderBitmap(context));
		TextView middleText = (TextView) rootView.findViewById(R.id.tv_middle);
		middleText.setText(StringLookup.decode(""));

		noMoreDataImg = (ImageView) rootView.findViewById(R.id.no_more_data_img);
		noMoreDataText = (TextView) rootView.findViewById(R.id.no_more_data_tv);
		noMoreDataPanel = rootView.findViewById(R.id.no_more_data_panel);
		// The empty-state image is drawn at a fixed 70% opacity.
		noMoreDataImg.setAlpha(0.7f);
		
		topMargin = rootView.findViewById(R.id.top_margin);
		bottomMargin = rootView.findViewById(R.id.bottom_margin);
		
	}

	/**
	 * Requires groupResponse to be set; it is called only from setGroupResponse. Each section
	 * compares a flag field with a decoded constant: a match shows the section and anything else
	 * hides it with GONE.
	 */
	private void bindData(){
		if(StringLookup.decode("").equals(groupResponse.isShowTitle)){
			itemContent.setVisibility(View.VISIBLE);
			loadIcon(groupResponse.contentImage);
			
			// The title text is set only after the color key has been read from the params JSON.
			// If that read throws JSONException, the title text stays unchanged, but the icon has
			// already been loaded.
			try {
				JSONObject params=new JSONObject(groupResponse.params);
				String color = ObjectUtil.parseString(params.get(StringLookup.decode("")));
				titleView.setText(groupResponse.contentName);
				// An empty color string falls back to the city color.
				if(!StringUtil.isEmpty(color)){
					titleView.setTextColor(Color.parseColor(color));
				}else{
					titleView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
				}
				
				
			} catch (JSONException e) {
			}
		}else{
			itemContent.setVisibility(View.GONE);
		}
		
		if(StringLookup.decode("").equals(groupResponse.isShowTopMargin)){
			topMargin.setVisibility(View.VISIBLE);
			// The spacer gets full width, and its height is groupResponse.topMargin passed through
			// UIUtil.px2dip.
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UIUtil.px2dip(context, groupResponse.topMargin));
			topMargin.setLayoutParams(layoutParams);
		}else{
			topMargin.setVisibility(View.GONE);
		}
		
		if(StringLookup.decode("").equals(groupResponse.isShowBottomMargin)){
			bottomMargin.setVisibility(View.VISIBLE);
			// Same sizing as the top spacer, using groupResponse.bottomMargin.
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UIUtil.px2dip(context, groupResponse.bottomMargin));
			bottomMargin.setLayoutParams(layoutParams);
		}else{
			bottomMargin.setVisibility(View.GONE);
		}
		
		
	}
	
	/**获取显示列表的可显示的最大数量
	 *
	 * @return
	 */
	public int getMaxVisibleItems(){
		return maxVisibleItems;
	}

	/**
	 * "更多"入口：图标与文字
	 */
	public void setMoreIcon(int iconRes, String title) {
		moreServiceTitle.setText(title);
		moreServiceTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
	}

	public LinearLayout getMoreServiceContainer() {
		return moreServiceContainer;
	}

	public ImageButton getOrderButton() {
		return orderButton;
	}
	public View getQuestionView(){
		return questionView;
	}

	public void hideCageRateBar() {
		cageRateBar.setVisibility(View.GONE);
	}
	/**
	 * A null or empty path hides the icon. Any other path is joined to the city image base URL
	 * with a decoded string between them and loaded with the options from initViews.
	 */
	private void loadIcon(String imgUrl){
		if(imgUrl == null || imgUrl.isEmpty()){
			iconView.setVisibility(View.GONE);
		}else{
			String urlafter = CityConfig.getCityImagelUrl()+StringLookup.decode("")+imgUrl;
			ImageLoader.getInstance().displayImage(urlafter, iconView, imageOptions);
		}
		
	}
	/***
	 * 显示Tab
	 *
	 * @param tabs
	 *            以字符串组设置Tab项
	 */
	public void setTabs(String[] tabs,int topMarginHeight, int bottomMarginHeight,int textSizeWeight) {
		AccountsDbAdapter.getInstance(context).getActiveAccount();
		// Clamps the selection to the new tab count. For example, selectedIndex 4 with 3 tabs
		// becomes 2. With an empty array it becomes -1, so no tab is highlighted in the loop
		// below.
		if (selectedIndex>tabs.length-1){
			selectedIndex = tabs.length-1;
		}
		// Each call replaces the previous listener, so only the latest tab set drives page
		// changes.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Highlights the new tab first. It then resets the old tab, which is still found
				// through selectedIndex because that field is updated only afterwards.
				View tabitem = tabContainer.getChildAt(position);
				TextView textView;
				View line = tabitem.findViewById(R.id.tab_line);
				if(line!=null){
					line.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
					line.setVisibility(View.VISIBLE);
				}
				textView = (TextView) tabContainer.getChildAt(position).findViewById(R.id.tabname);
				if(textView!=null){
					textView.setTextColor(Color.parseColor(CityConfig.getCityColor()));
				}
				View tabitemOld = tabContainer.getChildAt(selectedIndex);
				
				// Reselecting the current page skips the reset, so the tab stays highlighted.
				if(tabitemOld!=null&&selectedIndex!=position){
					View lineOld = tabitemOld.findViewById(R.id.tab_line);
					if(lineOld!=null){
						lineOld.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
						lineOld.setVisibility(View.INVISIBLE);
					}
					TextView textViewOld = ((TextView) tabitemOld.findViewById(R.id.tabname));
					if(textViewOld!=null){
                        textViewOld.setTextColor(Color.parseColor(StringLookup.decode("")));
					}
				}


				selectedIndex = position;
				// Scrolls the strip using the new tab's text width as the width of every tab, plus
				// 15sp. For example, position 3 with 60px text and 15sp equal to 30px scrolls to
				// (3-1)*60+30 = 150px.
				tabScroll.smoothScrollTo((position-1)
						* (int) textView.getPaint()
				.measureText(ObjectUtil.parseString(textView.getText()))
						+ UIUtil.sp2px(context, 15), 0);
				// An unloaded page keeps the empty panel hidden until a result arrives. A loaded
				// page shows the panel only when it received zero items.
				NewsPagerAdapter adapter = ((NewsPagerAdapter) viewPager.getAdapter());
				if(!adapter.isLoaded(selectedIndex)){
					setNoMoreDataVisible(false);
				}else{
					int count = adapter.getNewsCount(selectedIndex);
					setNoMoreDataVisible(count==0);
				}
				// Logs an analytics event with the channel title passed through
				// CommonUtil.replaceBlank.
				DcStatisticalUtil.OnEvent(context, StringLookup.decode(""), CommonUtil.replaceBlank(adapter.getChannelItem(position).channelTitle), StringLookup.decode(""));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Rebuilds the strip from scratch, so repeated calls do not stack tabs.
		tabContainer.removeAllViews();
		for (int i = 0; i < tabs.length; i++) {
			String tabName = tabs[i];
			// 标签项
			RelativeLayout tabitem;
			TextView tabNameText;
			
			tabitem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.t009_tab_main_item, null);
			tabNameText =(TextView) tabitem.findViewById(R.id.tabname);
			tabNameText.setText(tabName);
			
			View line = tabitem.findViewById(R.id.tab_line);
			line.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
			// Only the selected tab gets the city color and a visible line. Other tabs keep the
			// decoded text color and the line visibility set in the item layout.
			if (i == this.selectedIndex) {
				tabNameText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
				line.setVisibility(View.VISIBLE);
			} else {
				
				tabNameText.setTextColor(Color.parseColor(StringLookup.decode("")));
				
			}
			// The view id is the tab index, which onClick hands to setCurrentItem, so ids run from
			// 0 to n-1.
			tabitem.setId(i);
			tabitem.setOnClickListener(this);

			// Each tab is as wide as its measured text plus 15sp, the same padding used in the
			// scroll estimate above.
			tabContainer.addView(tabitem, (int) tabNameText.getPaint().measureText(tabName)+UIUtil.sp2px(context, 15),LinearLayout.LayoutParams.MATCH_PARENT);
			
		}

	}

	public void setNoMoreData(int imgId, String text) {
		noMoreDataImg.setImageResource(imgId);
		noMoreDataText.setText(text);
	}

	/**
	 * Starts the pager on selectedIndex, so call this after setTabs has clamped that index.
	 */
	public void setAdapter(PagerAdapter adapter){
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(selectedIndex);
	}
	
	/**显示或隐藏暂无数据
	 *
	 * @param visible
	 */
	public void setNoMoreDataVisible(boolean visible){
		if(noMoreDataPanel!=null){
			// INVISIBLE rather than GONE keeps the panel's space in the layout.
			noMoreDataPanel.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}
	public ViewPager getViewPager(){
		return viewPager;
	}
	/**获取Demo布局View,可直接添加在窗口上
	 *
	 * @return
	 */
	public View getRootView(){
		return rootView;
	}
	
	/**
	 * Applies the configuration at once; a null argument makes bindData fail on its first field
	 * access.
	 */
	public void setGroupResponse(QueryServiceGroupResponse.GroupResponse groupResponse) {
		this.groupResponse = groupResponse;
		bindData();
	}

	@Override
	public void onClick(View v) {
		// Only tab items, which are RelativeLayouts carrying their index as id, switch the page.
		if(v instanceof RelativeLayout){
			viewPager.setCurrentItem(v.getId());
		}
	}

}
