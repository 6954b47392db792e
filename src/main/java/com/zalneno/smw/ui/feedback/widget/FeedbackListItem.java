/*
 * Builds and fills one chat-style feedback row. newView inflates a send or receive layout, caches
 * its child views in fields and sets the avatar. bindView then stores a FeedbackItem, decides
 * whether the timestamp bar shows and writes the message text. Because the cached views are fields
 * set only by newView, each instance serves the last view it inflated, and newView must run before
 * bindView or postToUiThread. Subclasses extend it through onFinishInflateView and setupView.
 */
package com.zalneno.smw.ui.feedback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.ServerDateFormat;
import com.zalneno.dfh_sdk.widget.RoundCornerImageView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.feedback.model.FeedbackItem;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zjg.citysoft2.R;

/**
 * A visual representation of a list item.
 */
public class FeedbackListItem {
	/**
	 * items type.
	 */
	public static enum ItemType {
		SEND_TEXT, RECEIVE_TEXT, SEND_AUDIO, RECEIVE_AUDIO, SEND_VIDEO, RECEIVE_VIDEO, RECEIVE_BROADCAST
	}

	/**
	 * Minimum gap between two items' create times for the timestamp bar to show: 2 × 60 × 1000 =
	 * 120000 ms, which is two minutes.
	 */
	private static final long TIME_LINE_SPACE = 2 * 60 * 1000;
	private static final String TAG = "BroadCastItem";

	/**
	 * the time to show
	 */
	private RelativeLayout mTimeLine;

	/**
	 * the time to show
	 */
	private TextView mTimeLineInfo;

	/**
	 * the bubble layout. ,you can add some textview and imgaeviews.
	 */
	private RelativeLayout mBubbleLayout;

	/**
	 * the message text
	 */
	private TextView mContentTextView;
	
	/**
	 * check flag
	 */
	private ImageView mErrView;
	
	/**
	 * the binded model
	 */
	protected FeedbackItem mBindedModel;
	
	private String mYesterdayString;

	private Context mContext;

	private ImageView friend_avatar;

	private DisplayImageOptions options;

	/**
	 * Builds the image options once per instance. The same default head drawable covers loading,
	 * an empty URI and failure, results are cached in memory and on disk, and RGB_565 decodes with
	 * two bytes per pixel instead of four.
	 */
	public FeedbackListItem(Context context){
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head")) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head")) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head")) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}
	
	/**
	 * Inflates the item layout.
	 * 
	 * @param context
	 * @param isSend
	 * @return the new view.
	 */
	public View initItemViews(Context context,boolean isSend) {
		 // Chooses the send or receive layout and caches the content text view that setupView
		 // later writes, so both layouts must contain chat_content.
		 View view;
		if(isSend){
			view=View.inflate(context, R.layout.chat_list_item_send_text, null);
			
		}
		else{
			view=View.inflate(context, R.layout.chat_list_item_receive_text, null);
		}
		mContentTextView = (TextView) view.findViewById(R.id.chat_content);
		return view;
	}

	public View newView(final Context mContext,boolean isSend) {
		final View view = initItemViews(mContext,isSend);


		mTimeLine = (RelativeLayout) view.findViewById(R.id.timeline);
		mTimeLineInfo = (TextView) view.findViewById(R.id.time_line_text);
		mBubbleLayout = (RelativeLayout) view.findViewById(R.id.bubble);
		
		mYesterdayString =  "昨天";
		 this.mContext = mContext;
	  friend_avatar=	 (RoundCornerImageView) view.findViewById(R.id.friend_avatar);
	  // A sent row shows the active account's avatar, loaded from the avatar base URL plus the
	  // user id, ".jpg" and the tag from MyHomePageFragment. With no account or an empty header
	  // photo URL, the layout's own image stays. A received row always shows the app icon
	  // resource.
	  if(isSend){
		  	UserModel userModel = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
			if(userModel != null && !userModel.getmHeaderPhotoUrl().isEmpty()){
				String userImageUrl = ServerConfig.getAvatarUrl() + userModel.getmUserid() +".jpg" + MyHomePageFragment.getTag(mContext);
			    showUserHead(friend_avatar, userImageUrl);
			}
	  }
	  else{
		  friend_avatar.setImageResource(ResUtil.getResofR(this.mContext).getDrawable(CityConfig.getAppIcon()));
	  }
		// Runs after the avatar is set, so subclasses receive a fully prepared view.
		onFinishInflateView(view,isSend);
		
		return view;

	}
	
	
	
	
	private void showUserHead(ImageView friend_avatar, String userImageUrl) {
		Log.i("Person", "showUserHead: url = " + userImageUrl);
		// Loads through the shared options, so an empty or failing URL falls back to the default
		// head drawable.
		ImageLoader.getInstance().displayImage(userImageUrl, friend_avatar, options, null);
	}
	/**
	 * Do observer
	 * 
	 * @param context
	 * @param exsitModel
	 *            : the model is existed while scrolling.
	 * @param bindModel
	 *            : user want to bind the model.
	 */
	public void bindView(Context context, FeedbackItem exsitModel, FeedbackItem bindModel) {
		// The model is stored first because setupView reads mBindedModel.
		mBindedModel = bindModel;
		showTimeLineWithCreateTime(exsitModel, bindModel);
		setupView();
	}
	

	/**
	 * set the view's content
	 */
	protected void setupView() {

		
		mContentTextView.setText(mBindedModel.content);

	}

	/**
	 * get message's model
	 * 
	 * @return
	 */
	public FeedbackItem getMessageModel() {
		return mBindedModel;
	}

	/**
	 * Show the timeline based on the create time.
	 * 
	 * @param exsitModel
	 * @param bindModel
	 */
	private void showTimeLineWithCreateTime(FeedbackItem exsitModel, FeedbackItem bindModel) {
		// On a null model or an empty formatted time the method returns without touching the bar,
		// so the bar keeps whatever visibility the view had from its previous binding.
		if(bindModel == null){
			return;
		}
		if (TextUtils.isEmpty(DateUtil.doGoutongTime(bindModel.createtime))) {
			return;
		}
		ServerDateFormat mDataFormat = new ServerDateFormat(ServerDateFormat.TIME_FORMAT_MS);
		final String thisCreateTime = bindModel.createtime;

		      String fmtDate = DateUtil.doGoutongTime(bindModel.createtime);
				// An item whose complain_id equals this fixed marker never shows a timeline. A
				// missing comparison item, or one carrying the marker, always shows it.
				if("111111111111111".equals(bindModel.complain_id)){
			      mTimeLine.setVisibility(View.GONE);
			    return;
		   }
			   
			  
			  if(exsitModel == null || "111111111111111".equals(exsitModel.complain_id)){

				  mTimeLine.setVisibility(View.VISIBLE);
				  mTimeLineInfo.setText(fmtDate);

			  }
			  else{
		
				final String exsitCreateTime = (exsitModel != null ? exsitModel.createtime : null);
				// The gap is in milliseconds and absolute, so the order of the two items does not
				// matter. Example: 10:00:00 against 10:01:30 gives 90000, below 120000, so the bar
				// hides; 10:00:00 against 10:02:00 gives 120000, so it shows.
				long mInterval = Math.abs(DateUtil.getMillisTime(thisCreateTime) - ((exsitCreateTime != null) ? DateUtil.getMillisTime(exsitCreateTime) : 0));
				if (mInterval >= TIME_LINE_SPACE) {
					mTimeLine.setVisibility(View.VISIBLE);
					mTimeLineInfo.setText(fmtDate);
				} else {
					mTimeLine.setVisibility(View.GONE);
				}
			 }

		
	}

	private void showMsgTime(String thisCreateTime) {
		if (TextUtils.isEmpty(thisCreateTime)) {
			return;
		}
	}
	
	/**
	 * Posts the runnable to the UI thread.
	 * 
	 * @param run
	 */
	protected void postToUiThread(Runnable run) {
		// Posts through the bubble layout, so it works only after newView has set mBubbleLayout.
		mBubbleLayout.post(run);
	}

	
	/**
	 * Used by subclass
	 * @param view
	 * @param isSend
	 */
	protected void onFinishInflateView(View view,boolean isSend) {
	
	}
	
}
