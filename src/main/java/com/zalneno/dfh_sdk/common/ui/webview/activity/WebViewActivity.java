/*
 * Hosts a bridged web page under a title bar whose back, close, share and collect buttons are set
 * up from the launching intent, and answers page requests for an access ticket or a cropped photo.
 * onCreate reads the intent extras, shifts the title bar below the status bar, then loadUrl starts
 * location, wires progress and geolocation prompts, loads the page and initialises the bridge.
 * Collect queries and toggles run through remote callbacks that post message codes to
 * messageHandler, which updates the like button and shows toasts. getAccessTicket and the photo
 * flow answer through the CallBackFunction stored by setFunction, so it must be set first; photos
 * go from capture (1007) or a chosen image (1008) to a 320x320 crop (1009) and come back as Base64
 * JPEG text.
 */
package com.zalneno.dfh_sdk.common.ui.webview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.ThirdConfig;
import com.zalneno.dfh_sdk.manager.agent.ServiceAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.response.ServiceDataResponse;
import com.zalneno.dfh_sdk.plugin.webview.BridgeManager;
import com.zalneno.dfh_sdk.plugin.webview.BridgeWebView;
import com.zalneno.dfh_sdk.plugin.webview.CallBackFunction;
import com.zalneno.dfh_sdk.plugin.webview.DefaultHandler;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.PermissionUtils;
import com.zalneno.dfh_sdk.utils.PhotoUtils;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.zalneno.dfh_sdk.widget.RollTextView;
import com.zalneno.smw.ui.widget.NumButton;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Also listens to its own title-bar buttons; onClick tells them apart by view id.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The bridged web view that shows the page; loaded in loadUrl and torn down in onDestroy.
	 */
	protected BridgeWebView llMainContainer;
	private RollTextView titleText;
	private NumButton closeButton;
	private NumButton backButton;
	private RelativeLayout topTitle;
	private NumButton likeButton;//关注按钮
	private NumButton shareButton;//分享按钮
	private ProgressBar progressBar;
	private String url;
	private String extraTag;
	/**
	 * Defaults to hidden, so the share button only appears when the intent explicitly passes
	 * false.
	 */
	private boolean shareHidden = true;//是否隐藏分享按钮
	private boolean likeHidden = true;//是否隐藏关注按钮
	/**
	 * Current collect state: set from the status query, then flipped by successful add (1003) or
	 * remove (1005) in messageHandler.
	 */
	private boolean collected = false;
	/**
	 * Empty until the intent supplies an id; addCollection, removeCollection and
	 * queryCollectionStatus all stop early on an empty id.
	 */
	private String collectionId = "";
	private CustomShareBoard shareBoard;
	private String shareUrl;
	private String shareTitle;
	private String shareText;
	/**
	 * First holds the image URL string from the intent, then the downloaded Bitmap once loading
	 * completes; the share board receives whichever is present at click time.
	 */
	private Object shareImage ;
	/**
	 * Capture target built from photoFile in takePhoto and read again when the 1007 result
	 * arrives.
	 */
	private Uri photoUri;
	/**
	 * Crop output URI; set before each crop request and read back under request 1009.
	 */
	private Uri cropUri;
	private File photoFile;//原始图片地址
	private File cropFile;
	LocationClient locationClient;
	/**
	 * Single receiver for ticket and photo results; every result path calls it without a null
	 * check, so setFunction must run beforehand.
	 */
	private CallBackFunction callBack;
	/**
	 * Starts true, but onCreate overwrites it with the extra's default of false whenever an intent
	 * is present.
	 */
	private boolean extraFlag = true;
	/**
	 * True while an add or remove request is in flight; onClick ignores like taps until a callback
	 * clears it.
	 */
	private boolean collectPending;
	@Override
	protected String statisticalPageName() {
		// Returns null, so this page reports no statistics name.
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and every view id below are resolved at runtime by name through ResUtil rather
		// than through generated constants.
		setContentView(ResUtil.getResofR(WebViewActivity.this).getLayout(StringLookup.lookup("")));
		llMainContainer = (BridgeWebView) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		topTitle = (RelativeLayout) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		// Color.parseColor throws IllegalArgumentException if the configured city colour string
		// cannot be parsed.
		topTitle.setBackgroundColor(Color.parseColor(CityConfig.getCityColor()));
		backButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		backButton.setOnClickListener(this);
		closeButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		closeButton.setOnClickListener(this);
		titleText = (RollTextView) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		shareButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		// Alpha 0 makes the background fully transparent until a drawable replaces it at the
		// share-flag check.
		shareButton.setBackgroundColor(Color.argb(0,79,79,79));
		shareButton.setOnClickListener(this);
		likeButton = (NumButton) findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		likeButton.setBackgroundColor(Color.argb(0,79,79,79));
		likeButton.setBackgroundResource(R.drawable.dfh_webview_no_collection_selector);
		likeButton.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(ResUtil.getResofR(this).getId(StringLookup.lookup("")));
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(StringLookup.lookup(""));
			if (!StringUtil.isEmpty(intent.getStringExtra(StringLookup.lookup("")))) {
				titleText.setText(intent.getStringExtra(StringLookup.lookup("")));
			}
			// A missing extra keeps the default of true, which hides the button.
			shareHidden = intent.getBooleanExtra(StringLookup.lookup(""),true);
			if (shareHidden) {
				shareButton.setVisibility(View.GONE);
			} else {
				shareButton.setVisibility(View.VISIBLE);
				// When sharing is turned off globally the button stays visible but keeps its
				// transparent background and all share fields remain null.
				if(ThirdConfig.getShareFlag()) { //判断是否开启分享功能
					shareButton.setBackgroundResource(R.drawable.dfh_webview_share_selector);
					shareUrl = intent.getStringExtra(StringLookup.lookup(""));
					shareTitle = intent.getStringExtra(StringLookup.lookup(""));
					shareText = intent.getStringExtra(StringLookup.lookup(""));
					 shareImage = intent.getStringExtra(StringLookup.lookup(""));
					// The download is asynchronous, so a share tapped before it finishes, or after
					// a failed load, passes the URL string rather than a Bitmap.
					if(shareImage!=null) {//分享图片为网络图片时，需下载
                        ImageLoader.getInstance().loadImage((String) shareImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                shareImage = loadedImage;
                            }
                        });
                    }
				}
			}
			likeHidden = intent.getBooleanExtra(StringLookup.lookup(""), true);

			// The collect button follows the same hidden-by-default rule; only a visible button
			// triggers the status query.
			if (likeHidden) {
				likeButton.setVisibility(View.GONE);
			} else {
				likeButton.setVisibility(View.VISIBLE);
				collectionId = intent.getStringExtra(StringLookup.lookup(""));
					queryCollectionStatus();
			}

			extraTag = intent.getStringExtra(StringLookup.lookup(""));
			extraFlag = intent.getBooleanExtra(StringLookup.lookup(""),false);
		}
		// Runs after every view is found, because it reads and rewrites each view's layout params.
		adjustTitleBarLayout();
		// File names include the current milliseconds, so each activity instance writes a fresh
		// photo and crop file on external storage.
		photoFile=new File(Environment.getExternalStorageDirectory(), StringLookup.lookup("")+System.currentTimeMillis()+StringLookup.lookup(""));
		cropFile=new File(Environment.getExternalStorageDirectory(),StringLookup.lookup("")+System.currentTimeMillis()+StringLookup.lookup(""));
		// Loading starts last, after the url extra has been read.
		loadUrl();
	}

	/**
	 * Pushes the title-bar content below the status bar. On all-screen devices the bar itself
	 * grows by half the status-bar height, and each control's top margin grows by the full height;
	 * with a 72px status bar the bar gains 36px and each button moves down 72px. The casts require
	 * the back, close and title views to sit in a RelativeLayout and the bar and right-hand
	 * buttons in LinearLayouts.
	 */
	private void adjustTitleBarLayout(){
		if (UIUtil.isAllScreenDevice(WebViewActivity.this)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topTitle.getLayoutParams();
			params.height += UIUtil.getStatusBarHeight(this) / 2;
			topTitle.setLayoutParams(params);
		}

		RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		backParams.setMargins(backParams.leftMargin,backParams.topMargin+UIUtil.getStatusBarHeight(WebViewActivity.this),backParams.rightMargin,backParams.bottomMargin);
		backButton.setLayoutParams(backParams);

		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		closeParams.setMargins(closeParams.leftMargin,closeParams.topMargin+UIUtil.getStatusBarHeight(WebViewActivity.this),closeParams.rightMargin,closeParams.bottomMargin);
		closeButton.setLayoutParams(closeParams);

		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.setMargins(titleParams.leftMargin,titleParams.topMargin+UIUtil.getStatusBarHeight(WebViewActivity.this),titleParams.rightMargin,titleParams.bottomMargin);
		titleText.setLayoutParams(titleParams);

		LinearLayout.LayoutParams shareButtonParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		shareButtonParams.setMargins(shareButtonParams.leftMargin,shareButtonParams.topMargin+UIUtil.getStatusBarHeight(WebViewActivity.this),shareButtonParams.rightMargin,shareButtonParams.bottomMargin);
		shareButton.setLayoutParams(shareButtonParams);

		LinearLayout.LayoutParams likeButtonParams = (LinearLayout.LayoutParams) likeButton.getLayoutParams();
		likeButtonParams.setMargins(likeButtonParams.leftMargin,likeButtonParams.topMargin+UIUtil.getStatusBarHeight(WebViewActivity.this),likeButtonParams.rightMargin,likeButtonParams.bottomMargin);
		likeButton.setLayoutParams(likeButtonParams);
	}

	/**
	 * 跳转指定URL
	 */
	public void loadUrl() {
		// A new location client is created and started on each call, and onDestroy stops it;
		// enableAssistantLocation links it to this web view.
		locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
		locationClient.start();
		locationClient.enableAssistantLocation(llMainContainer);
		llMainContainer.setDefaultHandler(new DefaultHandler());
		llMainContainer.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(View.VISIBLE);
				showLoadingDialog();
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					dismissLoadingDialog();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// The page's location request is answered through the dialog, which receives the
				// callback; the superclass handler also runs.
				DialogUtil.askLocation(WebViewActivity.this, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		// setAcceptThirdPartyCookies exists only from API 21, so older versions keep the default
		// cookie policy.
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(llMainContainer, true);
		}

		llMainContainer.setInitialScale(1);
		llMainContainer.loadUrl(url);
		// The bridge is initialised right after the load is started, using this activity as its
		// host.
		BridgeManager.init(llMainContainer,WebViewActivity.this);

	}

	@Override
	public void onClick(View view) {
		// Back walks the web history first and leaves with RESULT_OK only when there is no page to
		// return to.
		if (view.getId() == R.id.top_title_left) {
			if (llMainContainer != null) {
				if (llMainContainer.canGoBack()) {
					llMainContainer.goBack();
				} else  {
					setResult(RESULT_OK);
					finish();
				}
			}
		}else if(view.getId() == R.id.top_title_left2){
			setResult(RESULT_OK);
			finish();
		}else if (view.getId() == R.id.top_title_sharenum) {
			// A new share board is built on every tap and filled with the values current at that
			// moment.
			shareBoard = new CustomShareBoard(WebViewActivity.this,true);
			shareBoard.setAllowOutContent(true);
			//设置分享内容
			shareBoard.setSharedContent(shareTitle, shareUrl, shareText, shareImage);
			shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}  else if (view.getId() == R.id.top_title_likenum) {
			// While a collect request is pending, further taps are dropped.
			if (collectPending) {
				return;
			}
			// Without an active account the login screen opens instead, and nothing is toggled;
			// collect state is not re-queried after that login.
			if (AccountsDbAdapter.getInstance(WebViewActivity.this).getActiveAccount() == null) {
				Intent intent = null;
				try {
					intent = new Intent(WebViewActivity.this, Class.forName(StringLookup.lookup("")));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				return;
			}
			// The loading dialog shown here is dismissed by messageHandler or by the empty-id
			// early return in addCollection and removeCollection.
			showLoadingDialog();
			if (collected) {
				removeCollection();
			} else {
				addCollection();
			}
		}
	}

	/**
	 * Asks the user proxy to collect collectionId; success posts 1003 and failure 1004, after
	 * collectPending has been cleared.
	 */
	private void addCollection() {
		if (collectionId == null || collectionId.isEmpty()) {
			dismissLoadingDialog();
			return;
		}
		collectPending = true;
		UserProxy.getInstance(WebViewActivity.this).collectionService(collectionId, new UserProxy.VertifyLoginCallback() {

			@Override
			public void onSuccess(String obj) {
				collectPending = false;
				messageHandler.sendEmptyMessage(1003);
			}

			@Override
			public void onFailed(String code) {
				collectPending = false;
				messageHandler.sendEmptyMessage(1004);
			}

		});
	}

	/**
	 * Mirror of addCollection for cancelling; success posts 1005, and failure posts 1006, which
	 * only closes the dialog without a toast.
	 */
	private void removeCollection() {
		if (collectionId == null || collectionId.isEmpty()) {
			dismissLoadingDialog();
			return;
		}
		collectPending = true;
		UserProxy.getInstance(WebViewActivity.this).cancelCollection(collectionId, new UserProxy.VertifyLoginCallback() {
			@Override
			public void onSuccess(String obj) {
				collectPending = false;
				messageHandler.sendEmptyMessage(1005);
			}

			@Override
			public void onFailed(String code) {
				collectPending = false;
				messageHandler.sendEmptyMessage(1006);
			}
		});
	}

	/**
	 * Fetches the collect status, sending the collection id and, when an account is active, its
	 * user id.
	 */
	private void queryCollectionStatus() {
		if(StringUtil.isEmpty(collectionId)) return;
		final Gson gson = new Gson();
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put(StringLookup.lookup(""),collectionId);
		UserModel user = AccountsDbAdapter.getInstance(WebViewActivity.this).getActiveAccount();
		if (user != null){
			String userId = user.getmUserid();
			params.put(StringLookup.lookup(""),userId);
		}
		new ServiceAgent().getServiceData(new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int resultCode, JSONObject data) {
				// Only a 200 result whose nested status field matches the expected value is used;
				// any other reply leaves the button unchanged.
				if (resultCode == 200 && data != null && data.optJSONObject(StringLookup.lookup("")).optString(StringLookup.lookup("")).equalsIgnoreCase(StringLookup.lookup(""))){
					String dataStr = data.optString(StringLookup.lookup(""));
					ServiceDataResponse serviceDataResponse = gson.fromJson(dataStr, ServiceDataResponse.class);
					// Without an active account collected keeps its previous value, so a
					// logged-out user sees the not-collected icon.
					if (AccountsDbAdapter.getInstance(getApplicationContext()).getActiveAccount() != null) {
						collected = serviceDataResponse.isCollected;
					}
					// Posting 1002 moves the icon update onto the handler's thread.
					messageHandler.obtainMessage(1002).sendToTarget();
				}
			}
		}, params);
	}	private Handler messageHandler = new Handler() {
		// The handler is created while the activity is constructed, so it runs on the main thread,
		// and proxy callbacks change the UI only through it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Redraws the icon from collected without touching the loading dialog.
				case 1002:
					if (collected) {
						likeButton.setBackgroundResource(R.drawable.dfh_webview_is_collected_selector);
					} else {
						likeButton.setBackgroundResource(R.drawable.dfh_webview_no_collection_selector);
					}
					break;
				case 1003:
					collected = true;
					dismissLoadingDialog();
					DialogUtil.toast(WebViewActivity.this, StringLookup.lookup(""));
					likeButton.setBackgroundResource(R.drawable.dfh_webview_is_collected_selector);
					break;
				// Add failed: collected is left unchanged and only a toast is shown.
				case 1004:
					dismissLoadingDialog();
					DialogUtil.toast(WebViewActivity.this, StringLookup.lookup(""));
					break;
				case 1005:
					collected = false;
					dismissLoadingDialog();
					DialogUtil.toast(WebViewActivity.this, StringLookup.lookup(""));
					likeButton.setBackgroundResource(R.drawable.dfh_webview_no_collection_selector);
					break;
				case 1006:
					dismissLoadingDialog();
					break;
				default:
					break;
			}

		}

	};


    /**
     * 获取新的令牌
     */
    public void getAccessTicket(){
        //case1：判断该设备上是否有登录的账户,如果没有则进入登录界面
        if(AccountsDbAdapter.getInstance(WebViewActivity.this).getActiveAccount()!=null)
        {
            //case2:判断本地保存的令牌是否存在,如果不存在则进入登录界面
            String refreshTicket=SpUtils.getStringToSp(this,StringLookup.lookup(""));
            // Flow: an active account and a stored refresh ticket lead to a ticket refresh; a
            // missing account or ticket opens login, whose result comes back under 1001.
            if(!refreshTicket.isEmpty()) {
                AccessTicketProxy.getInstance(this).reGetaccessTicket(refreshTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
                    @Override
                    public void onSuccess(String accessTicket) {
                        // A refreshed ticket goes straight to the page's callback.
                        callBack.onCallBack(accessTicket);
                    }

                    @Override
                    public void onFailed(String code) {
                        // Only one failure code is handled. If the stored int flag is 1, saved
                        // credentials are used to log in again; otherwise the active account is
                        // deactivated, a stored value is removed and login is opened. Other codes
                        // produce no callback.
                        if (code.equalsIgnoreCase(StringLookup.lookup(""))) {
                            if (SpUtils.getIntToSp(getBaseContext(), StringLookup.lookup("")) == 1) {
                                String loginName = SpUtils.getStringToSp(getBaseContext(), StringLookup.lookup(""));
                                String loginPassword = SpUtils.getStringToSp(getBaseContext(), StringLookup.lookup(""));//进行正常登录
                                UserProxy.getInstance(getBaseContext()).vertifyUserLoginInfo(loginName, loginPassword, "", new UserProxy.VertifyLoginCallback() {
                                    @Override
                                    public void onSuccess(String accessTicket) {
                                        callBack.onCallBack(accessTicket);
                                    }

                                    // A failed re-login sends nothing to callBack.
                                    @Override
                                    public void onFailed(String code) {
                                    }
                                });
                            } else {
                                UserModel user = AccountsDbAdapter.getInstance(getBaseContext()).getActiveAccount();
                                if (user != null) {
                                    String userId = user.getmUserid();
                                    AccountsDbAdapter.getInstance(getBaseContext()).setUserActiveStatus(userId, false);
                                }
                                SpUtils.remove(getBaseContext(), StringLookup.lookup(""));
                                startLoginForResult();
                            }
                        }
                    }
                    // Failures reported with an int code are ignored.
                    @Override
                    public void onFailed(int retCode) {
                    }
                });
            }else{
                startLoginForResult();
            }
        }else{
            startLoginForResult();
        }
    }

	/**
	 * 打开照相机
	 */
	public void toCamera(){
		//拍照界面
		PermissionUtils.requestPermissions(getBaseContext(),1,new String[]{StringLookup.lookup(""),StringLookup.lookup("")},new PermissionUtils.OnPermissionListener(){
			// Capture starts only once both requested permissions are granted; denial only shows a
			// toast and leaves callBack uncalled.
			@Override
			public void onPermissionGranted() {
				takePhoto();
			}

			@Override
			public void onPermissionDenied() {
				DialogUtil.toast(getBaseContext(),StringLookup.lookup(""));
			}
		});

	}

	/**
	 * The camera writes to photoFile; the result returns under request 1007.
	 */
	private void takePhoto(){
		photoUri = Uri.fromFile(photoFile);
		PhotoUtils.takePicture(this, photoUri, 1007);
	}

	/**
	 * The login activity class is resolved by name; if it cannot be found, the exception is
	 * printed and nothing starts.
	 */
	private void startLoginForResult(){
		//登录界面
		try {
			startActivityForResult(new Intent(this,Class.forName(StringLookup.lookup(""))), 1001);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			// After login returns, whatever its result code, the ticket is read from preferences;
			// an empty value sends no callback.
			case 1001:
				String accessticket=SpUtils.getStringToSp(this,StringLookup.lookup(""));
				if(!StringUtil.isEmpty(accessticket)) {
					callBack.onCallBack(accessticket);
				}
				break;
			//选择照片
			case 1008:
				// A cancelled pick answers the page with null.
				if (resultCode != RESULT_OK) {
					callBack.onCallBack(null);
					break;
				}
				if (CommonUtil.hasSdcard()) {
					cropUri = Uri.fromFile(cropFile);
					// The picked content URI is turned into a file path, then cropped to a 1:1
					// aspect at 320x320 into cropFile; the result comes back under 1009.
					PhotoUtils.cropImageUri(this, Uri.parse(PhotoUtils.getPath(getBaseContext(), data.getData())), cropUri, 1, 1, 320, 320, 1009);
				} else {
					DialogUtil.toast(getBaseContext(), StringLookup.lookup(""));
				}
				break;
			//相机拍照
			case 1007:
				// A cancelled capture answers null; otherwise the captured photo takes the same
				// crop path as a picked one.
				if (resultCode != RESULT_OK) {
					callBack.onCallBack(null);
					break;
				}
				cropUri = Uri.fromFile(cropFile);
				PhotoUtils.cropImageUri(this, photoUri, cropUri , 1, 1, 320, 320, 1009);
				break;
			case 1009:
				// The result code is not checked here; success depends on whether a bitmap can be
				// read back from cropUri.
				Bitmap bitmap=PhotoUtils.getBitmapFromUri(cropUri,getBaseContext());
				if(bitmap!=null) {
					//转换成base64
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// JPEG at quality 75, then Base64.DEFAULT, which wraps the output with line
					// breaks.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					String data64 = encodeBase64(baos.toByteArray());
					// The page receives the Base64 text; an unreadable crop sends null instead.
					callBack.onCallBack(data64);
				}else{
					callBack.onCallBack(null);
				}
				break;
		}
	}

	/**
	 * base 64 encode
	 *
	 * @param bytes
	 *            待编码的byte[]
	 * @return 编码后的base 64 code
	 */
	protected String encodeBase64(byte[] bytes) {
		// Null input returns null rather than an empty string.
		if (bytes == null)
			return null;
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Hardware back follows the same rule as the back button and always consumes the key while
		// the web view exists.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (llMainContainer != null) {
				if (llMainContainer.canGoBack()) {
					llMainContainer.goBack();// 返回前一个页面
					return true;
				} else {
					setResult(RESULT_OK);
					finish();
					return true;
				}
			}
		}
		// Other keys return false without going through the superclass handler.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Teardown order: reload, detach child views, destroy the web view, then stop location
		// updates.
		super.onDestroy();
		llMainContainer.reload();
		llMainContainer.removeAllViews();
		llMainContainer.destroy();
		locationClient.disableAssistantLocation();
		locationClient.stop();
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Getters that give other code access to the title text and bar.
	 */
	public TextView getTitleText() {
		return titleText;
	}

	public RelativeLayout getTopTitle() {
		return topTitle;
	}

	/**
	 * The first right-hand button is the share button.
	 */
	public NumButton getTopTitleRightOne() {
		return shareButton;
	}

	/**
	 * The second right-hand button is the like button.
	 */
	public NumButton getTopTitleRightTow() {
		return likeButton;
	}

    /**
     * Holds one callback only; each call replaces the one before, so the latest caller receives
     * ticket and photo results.
     */
    public void setFunction(CallBackFunction callBack) {
        this.callBack = callBack;
    }
}
