/*
 * Settings screen fragment that shows the account's real-name and phone status, the notification
 * switch and the current city, and routes taps on each row to another screen, a background update
 * check or cache cleanup. onCreateView inflates the layout by resource name and keeps it in root;
 * findView, fillData and setListener all look up views from that root, and findView also builds
 * the title bar through getView(), so they depend on onCreateView having returned first. onResume
 * calls fillData each time, re-reading the active account from the account database. Work done off
 * the main thread posts its result to uploadHandle, which opens a web page or shows a toast.
 * voiceHandler is handed to the city list and, on message 28, clears city-specific cached data and
 * asks MainActivity to switch city.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Util;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.main.fragment.CityListFragment;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.UpdateUtil;
import com.zalneno.dfh_sdk.common.ui.question.fragment.VoiceInformationFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpClient;
import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpDownloader;
import com.zalneno.dfh_sdk.utils.httpUtils.utils.ThreadsPool;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.template.AbsServiceFragment;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.activity.ResetPwdActivity;
import com.zalneno.smw.ui.about.AboutFragment;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.widget.Switch;
import com.zalneno.smw.util.HttpUtils;
import com.zalneno.smw.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvelor.activities.WebActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Re-read from the account database by toRealName and toUpdatePhoneNum right before each use,
	 * so it is never older than the tap that uses it.
	 */
	private UserModel activeUser;
	/**
	 * Set by fillData: true only for a logged-in account whose level is "01" or missing.
	 * toRealName reads it to decide whether to run its fragment transaction.
	 */
	private boolean allowRealname;
	public LinearLayout llTelephoneBind;
	public LinearLayout llReceivMsg;
	private ImageView settag_bottom;
	private Switch swNotice;
	private ImageView ivVersion;
	private TextView tvUpdate;
	private boolean loginning;
	private TextView current_city;
	public LinearLayout llResetPassword;
	public LinearLayout llchangecity, lladdress, llissue,llsettag,llYS ;
	public LinearLayout address_panel;
	public LinearLayout llclearCache;
	public LinearLayout citypanel;
	public LinearLayout llAbout;
	public LinearLayout llUpdate;
	private MyHomePageFragment homeFragment;
	/**
	 * Constant false, so the check in toRealName depends on allowRealname alone.
	 */
	private static final boolean gotoRealNameDirect = false;
	private UpdateUtil up = new UpdateUtil();

	View root;
	/**
	 * Set only by the second constructor; an instance created through the no-arg constructor holds
	 * null here.
	 */
	private AbsServiceFragment absServiceFragment;


	/**
	 * Android recreates fragments through the public no-arg constructor, so a recreated instance
	 * does not get absServiceFragment back.
	 */
	public  SettingFragment() {
		super();
	}

	public  SettingFragment(AbsServiceFragment absServiceFragment) {
		super();
		this.absServiceFragment = absServiceFragment;

	}
	/**
	 * A no-arg Handler binds to the looper of the thread that builds the fragment. Messages posted
	 * from checkUpload's worker thread are therefore handled there. what 0 carries a URL that is
	 * opened in WebActivity under the "url" extra; any other what carries text that is shown as a
	 * toast.
	 */
	private Handler uploadHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {//在网页中打开更新地址
				Intent intent = new Intent(getActivity(), WebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", msg.obj.toString());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				DialogUtil.toast(getActivity(),msg.obj.toString());
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is resolved by name at runtime through ResUtil instead of a compiled R
		// constant. root is kept because every later view lookup goes through it.
		root = inflater.inflate(ResUtil.getResofR(mContext)
				.getLayout("setting_fragment"), container, false);
	
		return root;
	}

	/**
	 * Runs on every onResume, so returning from LoginActivity or a verification page refreshes the
	 * labels. Example: level "0203" shows the in-review text in grey and hides the arrow. Level
	 * "01" keeps the arrow visible and sets allowRealname. With no account both labels are
	 * emptied, and the arrow stays visible so a tap leads to login.
	 */
	void fillData() {
		TextView tvRealName = (TextView) root.findViewById(ResUtil
				.getResofR(mContext).getId("tvRealName"));
		TextView tvTelephoneBind = (TextView) root.findViewById(ResUtil
				.getResofR(mContext).getId("tvTelephoneBind"));
		// Controls only whether the goto_realname arrow is visible; allowRealname, set alongside
		// it, decides what a tap actually does.
		boolean allowGotoRealName = false;
		UserModel activeAccount = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
		allowRealname = false;
		if (activeAccount != null) {
			String level = activeAccount.getmLevel();
			if (level != null) {
				if (level.equals("02")) { // 即实名认证为成功认证
					tvRealName.setText("实名认证√");
				} else if (level.equals("03")) {
					tvRealName.setText("高级实名认证√");
				} else if (level.equals("0201") || level.equals("0203") || level.equals("0204") || level.equals("0205")) {// 为验证中，展示的是审核中
					tvRealName.setText("认证中");
					tvRealName.setTextColor(Color.parseColor("#AAAAAA"));
				} else if (level.equals("01")) {// 为没有认证
					allowGotoRealName = allowRealname = true;
				}
			}else{
				// An account with a null level is treated the same as level "01", that is, as not
				// yet verified.
				allowGotoRealName = allowRealname = true;
				tvRealName.setText("");
			}

			String mobilesBound = activeAccount.getmMobilesBound();
			// The number is shown masked through Utils.hideTel only when the bound flag equals
			// "01" ignoring case and the number is non-null. In any other case the label keeps
			// whatever text it already had.
			if (mobilesBound != null && mobilesBound.equalsIgnoreCase("01")) {// 已绑定
				String mobileNum = activeAccount.getmMobileNum();
				if (mobileNum != null) {
					tvTelephoneBind.setText(Utils.hideTel(mobileNum));
				}
			}
			loginning = true;
		} else {
			tvRealName.setText("");
			tvTelephoneBind.setText("");
			allowRealname = false;
			// 未登录时保留入口，点击后进入登录
			allowGotoRealName = true;
			loginning = false;
		}
		
		// INVISIBLE hides the arrow but keeps its space in the row, so the layout does not shift
		// between states.
		if (!allowGotoRealName  ) {
			root.findViewById(ResUtil.getResofR(mContext).getId("goto_realname")).setVisibility(View.INVISIBLE);
			
		} else {
			root.findViewById(ResUtil.getResofR(mContext).getId("goto_realname")).setVisibility(View.VISIBLE);
		}
	}

	// 查找界面上的控件
	@Override
	protected void findView() {
		llTelephoneBind = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llTelephoneBind"));
		citypanel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("citypanel"));
		llReceivMsg = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llReceivMsg"));
		llchangecity = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llchangecity"));
		address_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("address_panel"));
		lladdress = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("lladdress"));
		llissue = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llissue"));
		llUpdate = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llUpdate"));
		// The update row is hidden here, although setListener still registers a click listener on
		// it.
		llUpdate.setVisibility(View.GONE);
		llAbout = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llAbout"));
		swNotice = (Switch) root.findViewById(ResUtil.getResofR(mContext).getId("swNotice"));
		// The switch starts from the stored "is_accept_message" flag, which defaults to true. The
		// listener added in setListener writes each change back under the same key.
		boolean notice = SpUtils.getBooleanToSp(getActivity(),"is_accept_message",true);
		swNotice.setChecked(notice);
		ivVersion = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("ivVersion"));
		tvUpdate = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvUpdate"));
		llResetPassword= (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llResetPassword"));
		llsettag= (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llsettag"));
		llYS= (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llYS"));
		llclearCache= (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llclearCache"));
		current_city = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("current_city"));
		settag_bottom= (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("settag_bottom"));
		String name = SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_NAME);
		String text = "当前城市：" + name;
		current_city.setText(text);
		// For any city other than DEFAULT, the address panel, the city panel, the tag row and its
		// divider image are hidden.
		if(CityConfig.getCurrentCity()!= CityConfig.CITYLIST.DEFAULT){
			address_panel
					.setVisibility(View.GONE);
			citypanel
					.setVisibility(View.GONE);
			llsettag.setVisibility(View.GONE);
			settag_bottom.setVisibility(View.GONE);

		}
		// initTitleViews wraps getView(), which is non-null only after onCreateView has returned
		// root.
		initTitleViews();
	}

	// 检查版本
	private boolean haveNewVersion1() {
		// Reads the installed versionCode as a string and falls back to "0" if the package lookup
		// fails. It then passes that value and the remote version id cached in preferences to
		// UpdateUtil.compareVersion, which decides the result.
		String localVersionCode = null;
		try {
			localVersionCode = String.valueOf(getActivity()
					.getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			localVersionCode = "0";
		}
		String remoteVersionCode = SpUtils.getStringToSp(getActivity(),
				CachConstants.REMOTE_VERSION_ID);

		return UpdateUtil.compareVersion(localVersionCode, remoteVersionCode);
	}

	// 点击事件的监听
	@Override
	protected void setListener() {
		llTelephoneBind.setOnClickListener(this);
		llAbout.setOnClickListener(this);
		llUpdate.setOnClickListener(this);
		llReceivMsg.setOnClickListener(this);
		llResetPassword.setOnClickListener(this);
		llchangecity.setOnClickListener(this);
		lladdress.setOnClickListener(this);
		llissue.setOnClickListener(this);
		llsettag.setOnClickListener(this);
		llYS.setOnClickListener(this);
		llclearCache.setOnClickListener(this);
		root.findViewById(ResUtil.getResofR(mContext).getId("llRealName"))
				.setOnClickListener(this);
		root.findViewById(ResUtil.getResofR(mContext).getId("goto_realname"))
				.setOnClickListener(this);

		// Every toggle is saved immediately, so no separate save step is needed.
		swNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SpUtils.putValueToSp(getActivity(),
						"is_accept_message",
						isChecked);
			}

		});
	}

	// 点击事件的处理
	public void onClick(View v) {
		// The back button is wired to this listener in initTitleViews; pressing it pops the
		// activity's fragment back stack.
		if (v == titleView.getBtnBack()) {
			getActivity().getSupportFragmentManager().popBackStack();

		} else if (v == llTelephoneBind) { // 设置绑定电话
			toUpdatePhoneNum();
		} else if (v.getId() == ResUtil.getResofR(mContext).getId(
				"goto_realname")
				|| v.getId() == ResUtil.getResofR(mContext).getId("llRealName")) { // 实名认证
			toRealName();
		} else if (v == llAbout) { // 关于本应用
			toAbout();
		} else if (v == llUpdate) { // 检查更新
			checkUpload();
		} else if (v == llReceivMsg) {
		} else if (v == llchangecity) {// 切换城市
			MainActivity m = (MainActivity) getActivity();

		} else if (v == lladdress) {
			String code = SpUtils.getStringToSp(mContext,CachConstants.SELECTED_CITY_CODE);
		} else if (v == llissue) {
			toIssueFragment();
		} else if (v == llResetPassword) {//重置密码
			// Password reset needs a logged-in account; without one the login screen opens
			// instead.
			if (AccountsDbAdapter.getInstance(mContext).getActiveAccount() != null) {
				try {
					Intent intent = new Intent(mContext, ResetPwdActivity.class);
					startActivity(intent);
				} catch (Exception e) {
				}
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}else if(v==llsettag){
			toSetTagPage();
		}else if(v==llYS){
			// Opens AppConfig.ys in WebActivity with an empty title. The activity is started from
			// mContext rather than from the fragment.
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("url", AppConfig.ys);
			intent.putExtra("title", "");
			mContext.startActivity(intent);
		}else if(v==llclearCache){
			// Recursively deletes the app's cache directory, then deletes the WebView databases by
			// name. After that it posts a what-1 message so the completion toast appears through
			// uploadHandle.
			clearCache();
			this.getContext().deleteDatabase("webview.db");
			this.getContext().deleteDatabase("webviewCache.db");
			Message mess = new Message();
			mess.what = 1;
			mess.obj = "清理完成！";
			uploadHandle.sendMessage(mess);

		}
	}

	/**
	 * Writes one string into the "login" preferences with commit, which writes synchronously. Any
	 * exception, for example from a null activity, is swallowed.
	 */
	private void setSessionLogin(String key, String value) {
		try {
			SharedPreferences sp = getActivity().getSharedPreferences("login",
					Context.MODE_PRIVATE);
			sp.edit().putString(key, value).commit();
		} catch (Exception e) {
		}
	}

	private void clearCache() {
		//清除缓存目录
		File imageDir = this.getActivity().getCacheDir().getAbsoluteFile();
		deleteFile(imageDir);
	}

	/**
	 * Walks the tree depth-first. Children are removed before their directory because File.delete
	 * cannot remove a non-empty directory. The final delete then removes the directory itself,
	 * including the cache root passed in by clearCache.
	 */
	public void deleteFile(File file){
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				File[] files = file.listFiles();
				for(int i = 0;i<files.length;i++){
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * Posts mobileType and the app version to AppConfig.updateApp on a new thread, because Android
	 * forbids network calls on the main thread. IsNew false sends what 0 with Path, which opens
	 * that address in a web page; IsNew true sends the already-latest toast. A JSON parse failure
	 * is only printed and sends no message.
	 */
	private void checkUpload() {
		final String version = Util.getVersion(getContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobileType", "Android");
				params.put("version", version);
				String msg = HttpUtils.submitPostData(AppConfig.updateApp, params, "utf-8");
				try {
					JSONObject obj = new JSONObject(msg);
					boolean isNew = obj.getBoolean("IsNew");
					if (!isNew) {//false 不是新版本，打开更新地址
						Message mess = new Message();
						mess.what = 0;
						mess.obj = obj.getString("Path");
						uploadHandle.sendMessage(mess);
					} else {
						Message mess = new Message();
						mess.what = 1;
						mess.obj = "当前版本为最新版！";
						uploadHandle.sendMessage(mess);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void toSetTagPage(){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack("SetLikeTagFragment");
		ft.commitAllowingStateLoss();
	}
	/**
	 * Gives the city list voiceHandler, whose what-28 branch applies a chosen city. It then
	 * replaces fragment_container, with a back-stack entry so Back returns here.
	 */
	private void toCityListFragment(){
		//切换城市
		CityListFragment cityListFragment = new CityListFragment();
		cityListFragment.setHandler(voiceHandler);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack("CityListFragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), cityListFragment);
		ft.commitAllowingStateLoss();
	}
	private Handler voiceHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Stops image loading and cancels network work first. It then removes cached list and
			// weather keys from the voice-information preferences, along with the points, ad,
			// channel and StrengthView keys. Points are requested again only when a non-empty
			// access ticket is stored.
			if(msg.what== 28){
				// 取消所有正在执行得异步加载线程
				ImageLoader.getInstance().stop();
				clearNetWorkTask();
				SharedPreferences sp = getActivity().getSharedPreferences(
						VoiceInformationFragment.SHARE_KEY,
						Context.MODE_PRIVATE);
				sp.edit().remove(VoiceInformationFragment.CAROUSEL_LIST_KEY)
						.remove(VoiceInformationFragment.RECOMMEND_LIST_KEY)
						.remove(VoiceInformationFragment.PLAIN_LIST_KEY)
						.remove("CURRENT_VEHICLE_LIMIT")
						.remove("_WEATHER_DATA_TIME_").commit();
				SpUtils.remove(getActivity(), CachConstants.CURRENT_USER_POINTS);
					if (!SpUtils.getStringToSp(
							getActivity(), CachConstants.CURRENT_ACCESS_TICKET).isEmpty()) {
						String selectedCityCode = SpUtils.getStringToSp(
								getActivity(), CachConstants.SELECTED_CITY_CODE);
					PointProxy.getInstance(getActivity()).getPointBySiteid(null);
				}
				SpUtils.remove(getActivity(), CachConstants.HOME_AD_PIC_URL);
				SpUtils.remove(getActivity(), CachConstants.LAST_HEAD_DATETIME);
				SpUtils.remove(getActivity(), CachConstants.SP_CHANNEL_NAME);
				SpUtils.remove(getActivity(), "StrengthView_m01");
				SpUtils.remove(getActivity(), "StrengthView_m02");
				SpUtils.remove(getActivity(), "StrengthView_m03");
				SpUtils.remove(getActivity(), "StrengthView_m04");
				// The label update and changeNewCity run only while the fragment is still attached
				// to an activity.
				if (getActivity() != null) {
					String mNewName = SpUtils.getStringToSp(
							getActivity(), CachConstants.SELECTED_CITY_NAME);
					current_city.setText("当前城市：" + mNewName);
					((MainActivity) getActivity()).changeNewCity();
				}
				String code = SpUtils.getStringToSp(getActivity(),
						CachConstants.SELECTED_CITY_CODE);

			}
		};
	};

	private void clearNetWorkTask() {
		// The cancellation runs as a ThreadsPool local task rather than on the handler's thread.
		// It drops queued tasks that have not been scheduled and aborts the requests of both HTTP
		// client singletons.
		ThreadsPool.getInstanse().executeLocalTask(new Runnable() {
			@Override
			public void run() {
				ThreadsPool.getInstanse().cancelAllNotScheduledTasks();
				CTHttpDownloader.getInstance().abortAllRequests();
				CTHttpClient.getInstance().abortAllRequests();
			}
		});
	}

	// 切换到关于界面
	private void toAbout() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.addToBackStack("aboutfragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new AboutFragment());
		// commitAllowingStateLoss avoids the IllegalStateException thrown after
		// onSaveInstanceState. The cost is that the transaction can be lost if the activity state
		// is restored.
		ft.commitAllowingStateLoss();
	}

	// 切换到实名认证界面
	private void toRealName() {
		// The account is read fresh rather than from fillData's snapshot, so a logout since the
		// last resume sends the user to login.
		activeUser = AccountsDbAdapter.getInstance(mContext)
				.getActiveAccount();
		if (activeUser == null) {// 判断是否在登录
			startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		if (gotoRealNameDirect || allowRealname) {

			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.addToBackStack("settingfragment");
			ft.commitAllowingStateLoss();
		}

	}

	private void toUpdatePhoneNum() {
		activeUser = AccountsDbAdapter.getInstance(mContext)
				.getActiveAccount();
		if (activeUser == null) {// 判断是否在登录
			startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		/** 捆绑手机号 登录类型为2并且未捆绑手机号的则进入绑定手机号的页面，否则进入身份验证页面 */
		int loginType = SpUtils
				.getIntToSp(getActivity(), CachConstants.USER_INFO03);
		Log.i("Setting", "loginType: " + loginType);
		Log.i("Setting", "mobileBound: " + activeUser.getmMobilesBound());
		if (2 == loginType
				&& TextUtils.isEmpty(activeUser.getmMobilesBound())) {

			pushFragment(new BindPhoneNumCaptchaFragment());
		} else {
			pushFragment(new IdentifyVertifyFragment());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fillData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void toIssueFragment() {
		IssueFragment issueFragment = new IssueFragment();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.addToBackStack("IssueFragment");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), issueFragment);
		ft.commitAllowingStateLoss();
	}

	private void initTitleViews() {
		// The TitleView is built over the fragment's own root view. Setting this fragment as the
		// back button's listener routes back presses into onClick.
		titleView = new TitleView(getView());// 初始化标题栏
		titleView.setTitleText("设置");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);

	}


	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Reports every key as not handled by this fragment.
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		// Fixed page code and name handed to BaseFragment's statistics hooks.
		return "m0502";
	}

	@Override
	protected String statisticalPageName() {
		return "设置";
	}

}
