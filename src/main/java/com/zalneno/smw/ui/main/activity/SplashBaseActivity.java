/*
 * Runs the app's launch screen: it inflates a splash layout, settles runtime permissions, then
 * drives startup as a chain of messages through one main-thread Handler. That chain waits the
 * splash duration, checks for an update, shows a cached splash ad, may send the user through the
 * guide, waits for a page-ready flag, makes sure a city is chosen and finally starts the main
 * activity by class name. The pageReady flag is shared between that handler and a background
 * polling thread, and the ad countdown timer feeds back into the same handler. Preferences written
 * here (city code and name, ad image and link) are read by later steps and by later launches.
 */
package com.zalneno.smw.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.model.RecommADListResponse;
import com.zalneno.dfh_sdk.common.ui.main.activity.GuideActivity;
import com.zalneno.dfh_sdk.common.ui.main.activity.manager.ChannelManager;
import com.zalneno.dfh_sdk.common.ui.main.fragment.CityListFragment;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateUtil;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.exception.CrashHandler;
import com.zalneno.dfh_sdk.sdkutils.statistic.ANew;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticReporter;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.MIUIUtils;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zjg.citysoft2.R;

import java.util.List;

/**
 * Listens for taps on the ad image and the countdown text; onClick tells them apart by view id.
 */
public class SplashBaseActivity extends BaseActivity implements View.OnClickListener {
	private static final String logTag = StringLookup.get("");
	private static final String resultFlagKey = StringLookup.get("");
	/**
	 * Screen size in pixels, read once in onCreate and used only to pick the ad size bucket in
	 * fetchChannelAd.
	 */
	private int screenWidth;
	private int screenHeight;
	private ImageView mSplashImage;
	private ImageView mAdImageView;
	private RelativeLayout mAdLayout;
	private TextView mCountDownText;
	private RelativeLayout mSkipLayout;
	private MyCountDownTimer mTimer;

	private Animation mFadeAnimation = null;
	private DisplayImageOptions mImgOptions;
	/**
	 * Milliseconds used as the fade length, the delay from loadView to the update check, and the
	 * delay before the guide check when a cached ad exists; a value set through setStopTime only
	 * affects delays not yet scheduled.
	 */
	private int mSplashDuration = 2000;
	private boolean mSkipGuide=false;
	private String mAdTitle;
	private Gson gson = new Gson();
	
	/**
	 * These two ids are public, unlike the other message ids, so they can be named from outside
	 * this class.
	 */
	public static final int GET_CHANNELINFO = 31;
	public static final int STARTMAIN = 28;

	/**
	 * Built without a Looper argument, so it is bound to the thread creating the activity, the
	 * main thread; each case below is one step of the startup chain.
	 */
	public Handler splashBaseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Any of these three ids marks the page ready, which lets the polling thread below
			// stop waiting.
			case pageReadyMsg1:
			case pageReadyMsg2:
			case pageReadyMsg3:
				pageReady = true;
				break;
			case pageNotReadyMsg:
				pageReady = false;
				break;
			// Arrives mSplashDuration after MESSAGE_DOWNLOAD_PAGES; with the default 2000 the
			// update check runs two seconds after loadView.
			case MSG_CHECK_UPDATE:
				checkUpdateThenNext();
				break;
			// 引导页判断
			case MESSAGE_CHECK_GUIDE:
				String[] localguide = SettingConfig.localguide;
				// 引导页
				if (SpUtils.getBooleanToSp(SplashBaseActivity.this,
						StringLookup.get(""), false) || mSkipGuide|| ResUtil.getResofR(SplashBaseActivity.this).getDrawable(
						localguide[0]) <= 0) {
					splashBaseHandler.obtainMessage(MESSAGE_ISDOWNLOAD_COMPLETE_POLL).sendToTarget();
				} else {
					startGuideActivity();
				}
				break;
			case MESSAGE_REFRESH_CHANNEL:
				splashBaseHandler.obtainMessage(GET_CHANNELINFO).sendToTarget();
				break;
			// 程序主页面跳转
			case STARTMAIN:
				// A finishing activity ignores STARTMAIN; otherwise channel data is refreshed and,
				// with no break, control falls into GET_CHANNELINFO so both ids end in
				// gotoNextPage(null, false).
				if (isFinishing()) {
					break;
				}
				ChannelManager.getInstance().refreshData(getApplicationContext(),this);
			case GET_CHANNELINFO:
				gotoNextPage(null, false);
				break;
			case SplashBaseActivity.MESSAGE_DOWNLOAD_PAGES:
				sendEmptyMessageDelayed(MSG_CHECK_UPDATE, mSplashDuration);
				break;
			// 轮询
			case MESSAGE_ISDOWNLOAD_COMPLETE_POLL:
			case MESSAGE_DOWNLOAD_FINISH:
				// Each arrival starts its own thread: it sleeps in 200 ms steps until pageReady
				// turns true, then posts MESSAGE_CITY_LIST back to the main thread. If the sleep
				// is interrupted or anything throws, the catch posts the same message, so the
				// chain moves on either way; two arrivals post it twice.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Looper.prepare();
							synchronized (this) {
								while (!pageReady) {
									Thread.sleep(200);
								}
								splashBaseHandler.obtainMessage(MESSAGE_CITY_LIST).sendToTarget();
							}
						} catch (Exception e) {
							splashBaseHandler.obtainMessage(MESSAGE_CITY_LIST).sendToTarget();
							e.printStackTrace();
						}

					}
				}).start();
				break;
			case SplashBaseActivity.MESSAGE_CITY_LIST:
				// With a stored city name the chain goes straight to STARTMAIN; otherwise the
				// located city from the application context decides whether the user must pick
				// one.
				String mCityName = SpUtils.getStringToSp(SplashBaseActivity.this,
						StringLookup.get(""));
				if (mCityName.isEmpty()) {
					String m_cityName = ((BaseContext) getApplicationContext()).locationCity;
					if (!StringUtil.isEmpty(m_cityName)) {
						SpUtils.putValueToSp(SplashBaseActivity.this,
								StringLookup.get(""), m_cityName);
						CityListModel cityListModelLo = CityListDbAdapter.getInstance(
								SplashBaseActivity.this).searchSingleCity(m_cityName.substring(0, m_cityName.length()-1));
						// An unknown city, or one whose open state equals the looked-up value,
						// sends the user to the city list; a match stores its code and name and
						// moves on to STARTMAIN.
						if (cityListModelLo == null
								|| (cityListModelLo != null && StringLookup.get("")
										.equals(cityListModelLo.getOpenState()))) {
							showCityListFragment();
						} else {
							SpUtils.putValueToSp(SplashBaseActivity.this,
									StringLookup.get(""),
									cityListModelLo.getCityCode());
							SpUtils.putValueToSp(SplashBaseActivity.this,
									StringLookup.get(""),
									cityListModelLo.getCityName());

							splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();

							// 预加载栏目和问政类型资源
							CityListCache.getCityList(
									cityListModelLo.getCityCode(), null);
							CityListCache.getQuestionList(
									cityListModelLo.getCityCode(), null);
						}
					} else {
						showCityListFragment();
					}
				} else {
					splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();
				}
				break;
			case MESSAGE_SKIP_ADVIEW:
				// Reached once the ad image has loaded: the ad layout is hidden, the skip area and
				// countdown are shown, and a 4000 ms timer ticking every 100 ms takes over.
				mAdLayout.setVisibility(View.GONE);
				mSkipLayout.setVisibility(View.VISIBLE);
				mCountDownText.setVisibility(View.VISIBLE);
				mTimer = new MyCountDownTimer(4000, 100);
				mTimer.start();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Written only by handler cases on the main thread and read by the polling thread, which loops
	 * until it is true.
	 */
	private boolean pageReady=false;
	
	/** 将 pageReady 置为 true 的消息 */
	private static final int pageReadyMsg1 = 254653565;
	private static final int pageReadyMsg2 = 254653445;
	private static final int pageReadyMsg3 = 32153565;
	/** 将 pageReady 置为 false 的消息 */
	private static final int pageNotReadyMsg = 23443565;
	private static final int MSG_CHECK_UPDATE = 21;
	private static final int MESSAGE_ISDOWNLOAD_COMPLETE_POLL = 23;
	private static final int MESSAGE_CHECK_GUIDE = 24;
	private static final int MESSAGE_CITY_LIST = 25;
	private static final int MESSAGE_DOWNLOAD_FINISH = 29;
	private static final int MESSAGE_DOWNLOAD_PAGES = 30;
	private static final int MESSAGE_SKIP_ADVIEW = 33;
	private static final int MESSAGE_REFRESH_CHANNEL = -2222222;

	protected UserProxy mUserProxy;
	
	/**
	 * A non-empty is_inner string skips every permission step. Otherwise, if the first permission
	 * is missing, loadView runs only when rationale is shown for all five; else all five are
	 * requested with code 1, answered in onRequestPermissionsResult.
	 */
	private void checkPermissions() {
		String mIsInner = getApplicationContext().getString(R.string.is_inner);
		if(!"".equals(mIsInner)){
			loadView();
			return;
		}
		if (ContextCompat.checkSelfPermission(this, "") != PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(this,"")
			&&ActivityCompat.shouldShowRequestPermissionRationale(this,"")
			&&ActivityCompat.shouldShowRequestPermissionRationale(this,"")
			&&ActivityCompat.shouldShowRequestPermissionRationale(this,"")
			&&ActivityCompat.shouldShowRequestPermissionRationale(this,"")) {
				loadView();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{"",
						"","",
						"",""}, 1);
			}
		} else {
			loadView();
		}
	}
	
	/**
	 * 处理权限回调，并进行相应的处理
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// For code 1, loadView runs only if every result is granted; one denial, or an empty
		// result array as Android returns when the request is cancelled, finishes the activity.
		switch (requestCode) {
		case 1:
			if (grantResults.length > 0) {
				boolean isPermit=true;
				for (int i = 0; i < grantResults.length; i++) {
					if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
						isPermit=false;
					}
				}
				if (isPermit) {
					loadView();
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		LogUtil.logStart(logTag);
		super.onCreate(arg0);
		// The crash handler is set up before any view work, so failures during layout setup reach
		// it.
		CrashHandler.getInstance().init(getApplicationContext());
		
		WindowManager mWm = (WindowManager) this.getSystemService(StringLookup.get(""));
		screenWidth = mWm.getDefaultDisplay().getWidth();
		screenHeight = mWm.getDefaultDisplay().getHeight();
		final View m_view = localinflater.inflate(ResUtil.getResofR(this).getLayout(StringLookup.get("")), null);
		mAdLayout = (RelativeLayout) m_view.findViewById(ResUtil.getResofR(this).getId(StringLookup.get("")));
		mSplashImage = (ImageView) m_view.findViewById(ResUtil.getResofR(this).getId(StringLookup.get("")));
		mSplashImage.setImageResource(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash));
		mAdImageView = (ImageView) m_view.findViewById(ResUtil.getResofR(this).getId(StringLookup.get("")));
		mAdImageView.setOnClickListener(this);
		mCountDownText = (TextView) m_view.findViewById(ResUtil.getResofR(this).getId(StringLookup.get("")));
		mCountDownText.setOnClickListener(this);
		mSkipLayout = (RelativeLayout) m_view.findViewById(ResUtil.getResofR(this).getId(StringLookup.get("")));
		// llMainContainer and llTitlebar come from the base activity: the splash view fills its
		// container and the shared title bar is hidden.
		llMainContainer.addView(m_view);
		llTitlebar.setVisibility(View.GONE);
		//判断权限
		 checkPermissions();
		//尝试设置个推tag
		if(ThirdConfig.getGetuiFlag())
			setPushTag();
	}
	
	/**
	 * Runs once permissions allow; it prepares the fade and image options, seeds city data, then
	 * starts the message chain with MESSAGE_DOWNLOAD_PAGES and sets up access ticket and
	 * statistics.
	 */
	public void loadView(){
		// 初始化Animation对象
		mFadeAnimation = AnimationUtils.loadAnimation(this, ResUtil.getResofR(this).getAnim(StringLookup.get("")));
		mFadeAnimation.setDuration(mSplashDuration);
		// The local splash drawable stands in while the ad image loads, when its URI is empty and
		// when loading fails.
		mImgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash))
				.showImageOnFail(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash))
				.showImageOnLoading(ResUtil.getResofR(this).getDrawable(SettingConfig.localsplash)).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		mUserProxy = UserProxy.getInstance(getApplicationContext());
		// When a non-default city is configured and no city code is stored yet, the configured
		// city's code and name are written so later steps find one.
		if(CityConfig.CITYLIST.DEFAULT != CityConfig.getCurrentCity() && StringUtil.isEmpty(SpUtils.getStringToSp(this,StringLookup.get("")))){
			mUserProxy.initCityParam();
			SpUtils.putValueToSp(this, StringLookup.get(""),CityConfig.getCityCode());
			SpUtils.putValueToSp(this, StringLookup.get(""),CityConfig.getCityName());
		}
		mUserProxy.getBlackList();
		splashBaseHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_PAGES);
		refreshAccessTicket();
    	initStatistics();
		
    	LogUtil.logEnd(logTag);		
	}
	
	private void checkUpdateThenNext() {
		LogUtil.log(logTag, StringLookup.get(""));
		
		// The update check runs only with a network and no already-known new version; otherwise
		// pageReadyMsg2 marks the page ready at once so the poller is not held up.
		if (((BaseContext) getApplicationContext()).getNetworkAvailable()&&(!BaseContext.haveNewVersion)) {
			new UpdateUtil().checkVersion(this, false, splashBaseHandler);
		}else{
			splashBaseHandler.obtainMessage(pageReadyMsg2).sendToTarget();
		}
		
	      LogUtil.logD(logTag, StringLookup.get(""));
	      //如果未勾选引导页，则判断是否加载引导页资源
	      if(!mSkipGuide){
				prepareSplashAd();
			}else{
				splashBaseHandler.obtainMessage(MESSAGE_CHECK_GUIDE).sendToTarget();
			}
	}
	
	private void refreshAccessTicket(){
        // Nothing is requested without a stored city code, and every callback ignores its result.
        String mLaCityCode = SpUtils.getStringToSp(this, StringLookup.get(""));
        if(!mLaCityCode.isEmpty()){
        	AccessTicketProxy.getInstance(getApplicationContext()).reGetaccessTicket(mLaCityCode,
    				new AccessTicketProxy.reGetaccessTicketCallback() {

    					@Override
    					public void onFailed(String errorMsg) {
    					}

    					@Override
    					public void onFailed(int errorCode) {
    					}

    					@Override
    					public void onSuccess(String resultInfo) {
    					}
    				});
        }
	}
	
	private void initStatistics(){
    	// Configures the statistics reporter (server URL, app key, external storage path ending in
    	// the package name, version and city id), then records pending and launch events and
    	// flushes them.
    	LogUtil.log(StringLookup.get(""), StringLookup.get("")+StatisticReporter.getInstance());
        ANew param = new ANew();
        param.setDomain(StringLookup.get(""));
        param.setAppName(StringLookup.get(""));
        param.setChannel(StringLookup.get(""));
        param.setServerUrl(CityConfig.getAnalyUrl());
        param.setAppKey(CommonUtil.getAppKey(this));
        param.setStoragePath(Environment.getExternalStorageDirectory().getAbsolutePath()+StringLookup.get("")+getPackageName());
        param.setAppVersion(CommonUtil.getVersion(this));
        param.setCityId(CityConfig.getAnalyCityId());
        StatisticReporter.init(getApplicationContext(), param);
        StatisticReporter.getInstance().setRunning(true);
        StatisticReporter.getInstance().setPaused(true);
        SharedPreferences preference = getSharedPreferences(StringLookup.get(""), Context.MODE_PRIVATE); 
        //统计 程序本身的事件 
        if(!StringUtil.isEmpty(SpUtils.getStringToSp(getApplicationContext(), StringLookup.get("")))){
        	StatisticReporter.getInstance().trackAction(getApplicationContext(), 
        			SpUtils.getStringToSp(getApplicationContext(), StringLookup.get("")),
	                 SpUtils.getStringToSp(getApplicationContext(), StringLookup.get("")),
	                 CityConfig.getCityCode());
        	SpUtils.remove(getApplicationContext(), StringLookup.get(""));
        	SpUtils.remove(getApplicationContext(), StringLookup.get(""));
        }
        //判断是否第一次启动 如果是上报 pageopen 方法 不是的话 上报错误事件
        if (preference.getBoolean(StringLookup.get(""),true)) {     
           StatisticReporter.getInstance().trackPage(this, StringLookup.get(""), StringLookup.get(""));
           SharedPreferences.Editor editor = preference.edit();
           editor.putBoolean(StringLookup.get(""), false);
           editor.commit();
        } else {
           StatisticReporter.getInstance().trackError(this, StringLookup.get(""), CityConfig.getCityCode());
        }
        StatisticReporter.getInstance().flush();
	}
	
	private void prepareSplashAd(){
		// The path is read before fetchChannelAd runs, so whatever that request stores is not seen
		// by this check.
		String path = SpUtils.getStringToSp(getApplicationContext(), StringLookup.get(""));
		fetchChannelAd();
		// With a cached ad path the ad layout stays invisible and the guide check waits
		// mSplashDuration so a loaded ad can show; without one the guide check is sent
		// immediately.
		if(!path.isEmpty()){
	        if(!SpUtils.getStringToSp(this, StringLookup.get("")).isEmpty()){
		        	loadSplashImage(path);
	        }
			mAdLayout.setVisibility(View.INVISIBLE);
			splashBaseHandler.sendMessageDelayed(splashBaseHandler.obtainMessage(MESSAGE_CHECK_GUIDE),mSplashDuration);
		} else {
			loadSplashImage(SpUtils.getStringToSp(this, StringLookup.get("")));
			splashBaseHandler.sendMessage(splashBaseHandler.obtainMessage(MESSAGE_CHECK_GUIDE));
		}
	}
	
	private void fetchChannelAd() {
		String m_uesrid = SpUtils.getStringToSp(this, StringLookup.get(""));
		String mSize = StringLookup.get("");
		int w = screenWidth;
		// Buckets by width, splitting the smallest by height at 690: a 600x680 screen takes the
		// first value, 720 wide falls in the 768 bucket and 1440 wide in the last, so every width
		// gets a size.
		if(w <= 640) {
			if(screenHeight <= 690){
				mSize = StringLookup.get("");
			} else {
				mSize = StringLookup.get("");
			}
		} else if (w <= 768) {
			mSize = StringLookup.get("");
		} else if (w <= 1080) {
			mSize = StringLookup.get("");
		} else if (w > 1080) {
			mSize = StringLookup.get("");
		}
		ServiceProxy.getInstance(getApplicationContext()).getChannelAdList(m_uesrid,StringLookup.get(""),mSize,
				new ServiceProxy.ServiceCallback() {
					
					@Override
					public void onFailed(int errorCode) {
						// A failed request or an empty body clears the same three stored ad keys.
						SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
						SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
						SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
					}
					
					@Override
					public void onSuccess(String s) {
						if(!TextUtils.isEmpty(s)){
							saveAdInfo(s, true);
						} else {
							SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
							SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
							SpUtils.remove(SplashBaseActivity.this, StringLookup.get(""));
						}
					}
				});
	}
	
	private void saveAdInfo(String info,boolean flag){
		// Only the first ad item is kept: its image URL, link and name go to preferences and its
		// title to mAdTitle for startTargetActivity; an empty list removes two keys, and a null
		// response or body leaves preferences untouched.
		RecommADListResponse response = gson.fromJson(info, RecommADListResponse.class);
		if (null != response) {
			List<RecommADListResponse.AdItem> adList = response.body;
			if (null != adList) {
				if (adList.size() > 0) {
					RecommADListResponse.AdItem rci = adList.get(0);
					String imageurl = rci.imgUrl;
					String url = rci.adUrl;
					mAdTitle = rci.adTitle;
					String pageName = rci.adName;
					SpUtils.putValueToSp(this, StringLookup.get(""), imageurl);
					SpUtils.putValueToSp(this, StringLookup.get(""), url);
					SpUtils.putValueToSp(this, StringLookup.get(""), pageName);
				} else {
					SpUtils.remove(this, StringLookup.get(""));
					SpUtils.remove(this, StringLookup.get(""));
				}
			}
		}
	}
	
	private void loadSplashImage(String img){
		// The full URL is the city image base, a looked-up separator and img; the shared
		// ImageLoader caches it in memory and on disk as set in loadView.
		ImageLoader.getInstance().displayImage(CityConfig.getCityImagelUrl() + StringLookup.get("")
				+ img, mAdImageView, mImgOptions,new SimpleImageLoadingListener(){
					
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								// A loaded image starts the countdown through MESSAGE_SKIP_ADVIEW
								// and stores a flag; a failed load posts nothing, so no countdown
								// starts.
								splashBaseHandler.sendMessage(splashBaseHandler.obtainMessage(MESSAGE_SKIP_ADVIEW));
								mAdImageView.setOnClickListener(SplashBaseActivity.this);
								SpUtils.putValueToSp(SplashBaseActivity.this, StringLookup.get(""), true);
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
						},new ImageLoadingProgressListener() {
							
							@Override
							public void onProgressUpdate(String imageUri, View view,
									int current, int total) {
							} 
						});
	}
	
	private void startGuideActivity(){
		Intent intent = new Intent(this, GuideActivity.class);
		// Request code 10001 is how onActivityResult recognises the guide's answer.
		startActivityForResult(intent, 10001);
	}
	
	private void showCityListFragment(){
		// The city list replaces the splash container and is given this handler;
		// commitAllowingStateLoss avoids the exception a normal commit throws after state is
		// saved, and any other exception is swallowed.
		try {
			CityListFragment mCityListFragment = new CityListFragment();
			mCityListFragment.setHandler(splashBaseHandler);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(ResUtil.getResofR(this).getId(StringLookup.get("")), mCityListFragment);
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}
	
	private void gotoNextPage(String blackList, boolean hasData) {
		// When a city code is stored but its name is not, the name is filled in from the city
		// database before leaving.
		String mCityCode = SpUtils.getStringToSp(SplashBaseActivity.this,
				StringLookup.get(""));
		if (!mCityCode.isEmpty()
				&& TextUtils.isEmpty(SpUtils.getStringToSp(this,
						StringLookup.get("")))) {
			CityListModel cityListModel = CityListDbAdapter.getInstance(this)
					.searchSingleCityByCode(mCityCode);
			if (cityListModel != null) {
				SpUtils.putValueToSp(SplashBaseActivity.this,
						StringLookup.get(""), cityListModel.getCityName());
			}
		}

		if (hasData) {
			startTargetActivity(SpUtils.getStringToSp(this, StringLookup.get("")));
		} else {
			// The main screen is started by class name; a missing class is only logged and the
			// splash stays open.
			try {
				Class<?> target = Class.forName(StringLookup.get(""));
				Intent intent = new Intent(this, target);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				LogUtil.logE(logTag, e.toString(), e);
			}
		}
	}
	
	private void startTargetActivity(String target){
		try {
			// The same looked-up class is started either way; the target link and mAdTitle are
			// attached only when the link is non-empty.
			@SuppressWarnings("rawtypes")
			Class cla = Class.forName(StringLookup.get(""));
			if (!TextUtils.isEmpty(target)) {
				Intent intent = new Intent(this,cla);
				intent.putExtra(StringLookup.get(""), target);
				intent.putExtra(StringLookup.get(""), mAdTitle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,cla);
				startActivity(intent);
			}
			finish();
		} catch (ClassNotFoundException e) {
			LogUtil.logE(logTag, e.toString(), e);
		}
	}
	
	@Override
	public void onClick(View v) {
		Context context=getApplicationContext();
		UserModel model = AccountsDbAdapter.getInstance(context).getActiveAccount();
		// With no active account the statistics event carries an empty user id.
		String mUserId = model == null ? "":model.getmUserid();
		String mCityCode = SpUtils.getStringToSp(context, StringLookup.get(""));
		int id = v.getId();
		// Removing the pending guide check stops the delayed path from continuing the chain after
		// the tap has already left this screen.
		if(splashBaseHandler.hasMessages(MESSAGE_CHECK_GUIDE)){
			splashBaseHandler.removeMessages(MESSAGE_CHECK_GUIDE);
		}
		// A tap on the ad cancels the countdown, reports the tap with city code, version and
		// stored article id, and opens the ad target; any other tap goes to the main page.
		if (id == ResUtil.getResofR(context).getId(StringLookup.get(""))) {
			if (mTimer != null){
				mTimer.cancel();
			}
			String articalId = SpUtils.getStringToSp(this, StringLookup.get(""));
			StatisticReporter.getInstance().trackEventFull(context,
					StringLookup.get(""),
					mCityCode,
					CommonUtil.getVersion(context),
					StringLookup.get(""),
		    		articalId,
	                "",
	                mUserId);
			gotoNextPage(SpUtils.getStringToSp(this, StringLookup.get("")), true);
		} else {
			gotoNextPage(null, false);
		}

		// each tap has gone to a next page above: start no second one
		if (!isFinishing() && id == ResUtil.getResofR(context).getId(StringLookup.get(""))) {
			try {
				Class<?> target = Class.forName(StringLookup.get(""));
				Intent intent = new Intent(this, target);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				LogUtil.logE(logTag, e.toString(), e);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
	       LogUtil.logD(logTag, StringLookup.get("")+requestCode+StringLookup.get("")+ resultCode);
	       // Only RESULT_OK is handled. For 10001 a true extra finishes the splash and anything
	       // else starts the poller; for 10002 an intent whose flag is false finishes, while a
	       // null intent or a true flag goes to STARTMAIN.
	       if(resultCode == RESULT_OK){
	    	if(requestCode ==10001){
	    		if(arg2 != null&&arg2.getBooleanExtra(StringLookup.get(""), false)){
	        		finish();
	        	}else{
	        		splashBaseHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FINISH);
	        	}
	    	}else if (requestCode ==10002) {
	    		if(arg2 != null&&!arg2.getBooleanExtra(resultFlagKey, false)){
	        		finish();
	        	}else{
	        		splashBaseHandler.obtainMessage(STARTMAIN).sendToTarget();
	        	}
			} 
	       }
		super.onActivityResult(requestCode, resultCode,arg2);
	}

	/**
	 * Changes mSplashDuration for delays and animations set up after this call.
	 */
	public void setStopTime(int stopTime) {
		this.mSplashDuration = stopTime;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}
	
	/**
	 * 开屏广告倒计时
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String tick=(millisUntilFinished / 1000)+"";
			LogUtil.logD(StringLookup.get(""), StringLookup.get("")+millisUntilFinished);
			LogUtil.logD(StringLookup.get(""), StringLookup.get("")+tick);
			if(tick.equals(StringLookup.get(""))||tick.equals(StringLookup.get(""))||tick.equals(StringLookup.get(""))){
				mCountDownText.setText(tick+StringLookup.get(""));
			}else if(tick.equals(StringLookup.get(""))){
				splashBaseHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FINISH);
			}
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the current fragment first, such as the city list, and is consumed when it
		// returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&&currentFragment != null 
				&&currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// CountDownTimer.start begins again from the full 4000 ms, so returning to the screen
		// restarts the countdown.
		if(mTimer!=null){
			mTimer.start();
		}
	}
	
	private void setPushTag(){
		Tag tag = new Tag();
		tag.setName(CityConfig.getCityCode());
		Tag[] tgas = {tag};
		// On MIUI the city code is subscribed as a Xiaomi push topic; elsewhere it is set as a
		// Getui tag with the current millisecond time as the call's serial string.
		if(MIUIUtils.isMIUI(this)){
			MiPushClient.subscribe(getApplicationContext(), CityConfig.getCityCode(), null);
		}else{
			PushManager.getInstance().setTag(getApplicationContext(), tgas, System.currentTimeMillis()+"");
		}
	}
}
