/*
 * Shows the personal "my" page: login state, avatar, nickname, real-name verification label,
 * cached coins and points. refreshData drives everything. It reads the active account and the
 * stored access ticket, and shows the logged-in region only when both exist. It then always
 * requests points from PointProxy; the callback stores them in SpUtils and posts GET_POINT_SUCCESS
 * so mHandler can write them into the integral view. Pushed fragments such as sign-in and personal
 * info get this view as their OnPersonalStateChangedListener, and their callbacks also lead back
 * to refreshData. The static instance holds the most recently initialised view and is cleared in
 * onDestroy.
 */
package com.zalneno.smw.template.T1000.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.utils.DefaulCityUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.map.bicycle.CitycardAuthActivity;
import com.zalneno.smw.map.bicycle.RegistBorrowActivity;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.PersonalInfoFragment;
import com.zalneno.smw.ui.integral.fragement.SignInFragement;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.util.JumpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMyselfView extends AbsServiceView implements View.OnClickListener, OnPersonalStateChangedListener{
	
	private Button btnToLogin;
	private View login_region;

	/**
	 * The points callback writes this value and mHandler reads it. It stays 0 until the first
	 * successful parse.
	 */
	private int point;
	private TextView tvCoins,integral,edSignIn;
	private TextView tv_username;
	private ImageView ivVertifyStatus;
	
	private TextView tvToVertifyRealName;
	private DisplayImageOptions options; // 头像
	

	private int icon_vertify_doing,icon_realname,icon_advance_realname;
	/**
	 * Set in initViews and cleared in onDestroy.
	 */
	public static ServiceMyselfView instance;

	/**
	 * Timestamp of the last refresh allowed by isFastDoubleClick; it throttles onResume.
	 */
	private long lastClickTime; // 上次点击时间  

	
	private static final int GET_POINT_SUCCESS = 1001;
	
	/**
	 * Bound to the creating thread's looper, so the points callback updates the TextView only
	 * through this handler.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==GET_POINT_SUCCESS){
				integral.setText(""+point);
			}
		};
	};
	

	private ResUtil res;
	private int icon_default_head;
	
	private CircleImageView civHeadPhoto;
	
	/**
	 * If root is still null after super, initViews inflates the myself_service_view layout.
	 */
	public ServiceMyselfView(Context context,String appName){
		super(context,appName);
		initViews();
	}

	public ServiceMyselfView(View root,String appName) {
		super(root,appName);
		initViews();
	}

	@Override
	public void fillData(Object data, int appId) {
		refreshData();
		
	}
	
	/**
	 * Resumes within 2000 ms of the last recorded one skip the refresh. For example, with a
	 * refresh at t=10000, a resume at 11500 gives a delta of 1500 and is skipped without updating
	 * the timestamp; a resume at 12100 gives 2100 and refreshes.
	 */
	public void onResume() {
		super.onResume();
		if(!isFastDoubleClick()){
			refreshData();
		}
		
	}
	
	@Override
	public void refreshContent(AbsViewManager vm, int type,ServiceViewStyle serviceViewStyle) {
		refreshData();

		// onRefreshDone is called as soon as refreshData returns, before the asynchronous points
		// request has answered.
		vm.onRefreshDone(type);
	}

	public void refreshData() {
		Activity activity = getActivity();
		UserModel activeAccount = AccountsDbAdapter.getInstance(activity).getActiveAccount();
		String currentAccessTicket = SpUtils.getStringToSp(activity,CachConstants.CURRENT_ACCESS_TICKET);
		// A missing account or an empty ticket counts as logged out. The avatar is reset, and a
		// stored account without a ticket is marked inactive.
		if(activeAccount == null || TextUtils.isEmpty(currentAccessTicket)){
			civHeadPhoto.setImageResource(icon_default_head);
			if(activeAccount != null){
				AccountsDbAdapter.getInstance(activity).setUserActiveStatus(activeAccount.getmUserid(),false);
			}
		}else{
			tv_username.setText(activeAccount.getmNickname());
			StringBuilder url = new StringBuilder();
			// The avatar URL is the configured base, then the user id, then ".jpg", then the
			// suffix from MyHomePageFragment.getTag. onHeadChanged builds the same form.
			url.append(ServerConfig.getAvatarUrl())//头像原图url	
			.append(activeAccount.getmUserid())
			.append(".jpg")
			.append(MyHomePageFragment.getTag(getActivity()));
			ImageLoader.getInstance().displayImage(url.toString(), civHeadPhoto, options, null);
			
			setVertifyStatus(activeAccount.getmLevel());
			// Coins show the value cached by an earlier getPointBySiteid call, because the new
			// request below starts only after this.
			showUserPoints();
		}
		
		setLoginStatus(activeAccount != null && !TextUtils.isEmpty(currentAccessTicket));
		
		// The points request runs whether or not the user is logged in.
		getPointBySiteid();
	}
	
	public void getPointBySiteid() {
		PointProxy.getInstance(context).getPointBySiteid(new PointProxy.PointsCallback() {
			@Override
			public void onSuccess(String pointStr) {
				
				try {
					JSONObject object=new JSONObject(pointStr);
					// If parsing fails, point keeps its previous value and nothing is stored, but
					// the message below is still posted, so integral shows the old value.
					point=object.getInt("points");
					// 存储积分
					SpUtils.putValueToSp(getActivity(), CachConstants.CURRENT_USER_POINTS, point);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.obtainMessage(GET_POINT_SUCCESS).sendToTarget();
			}
			
			@Override
			public void onFailed(String errorCode, String errorMsg) {
				}
		});
	}

	@Override
	protected void initViews() {//初始化我的
		instance = this;
		// res must be set before any resource lookups. The display options are built before any
		// refreshData call uses them.
		res = ResUtil.getResofR(context);
		icon_vertify_doing = res.getDrawable("icon_vertify_doing");
		icon_realname = res.getDrawable("icon_realname");
		icon_advance_realname = res.getDrawable("icon_advance_realname");
		if(root == null)
			root = View.inflate(context,res.getLayout("myself_service_view"),null);
		
		civHeadPhoto = (CircleImageView) root.findViewById(res.getId("civHeadPhoto"));
		btnToLogin = (Button) root.findViewById(res.getId("btnToLogin"));
		login_region = root.findViewById(res.getId("login_region"));
		tv_username = (TextView) root.findViewById(res.getId("tv_username"));
		ivVertifyStatus = (ImageView) root.findViewById(res.getId("ivVertifyStatus"));
		tvCoins = (TextView) root.findViewById(res.getId("tvCoins"));
		integral = (TextView) root.findViewById(res.getId("integral"));
		edSignIn = (TextView) root.findViewById(res.getId("edSignIn"));
		tvToVertifyRealName = (TextView) root.findViewById(res.getId("tvToVertifyRealName"));
		tvToVertifyRealName.setText(Html.fromHtml("<u>"+"去实名认证"+"</u>"));
		
		//初始化头像
		icon_default_head = res.getDrawable("icon_default_head");
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(icon_default_head)		//设置图片在下载期间显示的图片
		.showImageForEmptyUri(icon_default_head)	//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(icon_default_head)			//设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)						//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)							//设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) 					//设置图片可以解码
		.bitmapConfig(Bitmap.Config.RGB_565)		//设置图片的解码类型
		.build();
		
		civHeadPhoto.setOnClickListener(this);
		btnToLogin.setOnClickListener(this);
		tvCoins.setOnClickListener(this);
		tvToVertifyRealName.setOnClickListener(this);
		edSignIn.setOnClickListener(this);
		// Requires fragment to be set already by the superclass constructor.
		fragment.titleView.setTitleTextColor(Color.WHITE);
	}
	
	@Override
	public void onClick(View v) {
		Activity activity = getActivity();
		// A detached view ignores clicks.
		if(activity == null){
			return;
		}
		UserModel activeAccount = AccountsDbAdapter.getInstance(activity).getActiveAccount();
		if(v == civHeadPhoto){
			if(activeAccount != null){
				toPersonFragment();
			}else{
				toLoginPage();
			}
		}else if(v == btnToLogin){
			toLoginPage();
		}else if(v == tvToVertifyRealName){
			// The branch is chosen by the label text that setVertifyStatus writes: "已实名认证" opens
			// card authorisation and anything else opens registration.
			if(tvToVertifyRealName.getText().toString().trim().equals("已实名认证")){
				JumpUtil.toSpecActivity(context, CitycardAuthActivity.class);
			}else{
				JumpUtil.toSpecActivity(context, RegistBorrowActivity.class,"JumpKey","fromUserCenter");
			}
		}else if(v == edSignIn){
			//跳转到连续签到界面
			SignInFragement fragement = new SignInFragement();
			// Registering this view lets the sign-in fragment call onRefreshContent and the other
			// listener methods back here.
			fragement.setOnPersonalStateChangedListener(this);
			fragment.pushFragment(fragement);
		}
	}
	/**
	 * 距上次记录的时间不足2000毫秒时返回true
	 */
	private boolean isFastDoubleClick() {  
		// A delta of zero or below, such as a clock moved backwards, counts as not fast and resets
		// the timestamp.
		long time = System.currentTimeMillis();  
		long timeD = time - lastClickTime;  
		if ( 0 < timeD && timeD < 2000 ) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	private void toLoginPage(){
		Activity activity = fragment.getActivity();
		if(activity!=null){
			Intent it = new Intent(activity,LoginActivity.class);
			activity.startActivity(it);
		}
	}
	private void toPersonFragment(){
		// The personal info fragment is pushed only once a ticket is obtained. Failure code 900902
		// triggers a full refresh, and any other failure code does nothing.
		AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
			@Override
			public void onTakenTicket(String ticket) {
				PersonalInfoFragment pif = new PersonalInfoFragment();
				pif.setOnPersonalStateChangedListener(ServiceMyselfView.this);
				fragment.pushFragment(pif);
			}
			
			public void onLoginCancel() {
				
			}
			
			public void onFailed(int code) {
				if(code == 900902){
					refreshData();
				}
			}
		});
	}
	/***
	 * 设置实名认证状态 
	 * @param userType
	 */
	private void setVertifyStatus(String userType){
		//默认城市不显示实名认证按钮
		if(!DefaulCityUtil.isDefaulCity()){
			// The label is hidden first. Codes "0201", "0203", "0204" and "0205" keep it hidden.
			// "02" and "03" show the plain verified text, and any other code shows the underlined
			// link.
			tvToVertifyRealName.setVisibility(View.GONE);
			if("0201".equals(userType) || userType.equals("0203") || userType.equals("0204") || userType.equals("0205")){
				tvToVertifyRealName.setVisibility(View.GONE);
			}else if("02".equals(userType)){
				tvToVertifyRealName.setVisibility(View.VISIBLE);
				tvToVertifyRealName.setText("已实名认证");
			}else if("03".equals(userType)){
				tvToVertifyRealName.setVisibility(View.VISIBLE);
				tvToVertifyRealName.setText("已实名认证");
			}else{
				tvToVertifyRealName.setText(Html.fromHtml("<u>"+"去实名认证"+"</u>"));
				tvToVertifyRealName.setVisibility(View.VISIBLE);
			}
		}else{
			tvToVertifyRealName.setVisibility(View.GONE);
		}
		
	}
	
	private void setLoginStatus(boolean isLogin){
		if(isLogin){
			login_region.setVisibility(View.VISIBLE);
			btnToLogin.setVisibility(View.GONE);
		}else{
			login_region.setVisibility(View.GONE);
			btnToLogin.setVisibility(View.VISIBLE);
		}
	}
	private void showUserPoints(){
		// 读取缓存的用户积分
		int userCoins =SpUtils.getIntToSp(getActivity(), CachConstants.CURRENT_USER_POINTS,-1);
		// The default of -1 means no cached value, and then tvCoins keeps its current text.
		if(userCoins>=0){
			tvCoins.setText(String.valueOf(userCoins));//设置当前用户账户上的金币数
		}
	}

	@Override
	public void logout() {
		refreshData();
	}

	@Override
	public void onHeadChanged() {
		// Uses the holder's user model rather than the database account, so the new avatar shows
		// without a full refresh.
		UserModel userModel = UserModelHolder.getInstance().getUserModel();
		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getAvatarUrl())//头像原图url	
		.append(userModel.getmUserid())
		.append(".jpg")
		.append(MyHomePageFragment.getTag(getActivity()));
		ImageLoader.getInstance().displayImage(url.toString(), civHeadPhoto, options, null);
	}
	@Override
	public void onDestroy() {
		instance = null;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onRefreshContent() {
		// Both this and logout redo the whole refreshData pass; onLogout does nothing.
		refreshData();
	}
	
	
}
