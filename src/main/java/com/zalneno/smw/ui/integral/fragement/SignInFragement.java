/*
 * Check-in page that shows the point balance, a seven-day streak strip and a check-in button, all
 * backed by PointProxy. Each proxy reply stores values in fields (isSign, count, point_rule,
 * pointCount, pointTotal) and posts a message to mHandler, whose cases update the views; the
 * toasts for the status and check-in failures go through UIThreadUtil. findView shows the cached
 * balance, binds the streak views, then requests the check-in status. onResume re-reads the cache
 * and asks the server for the balance. A successful check-in caches the new total and re-requests
 * the status, and leaving with pointCount above zero notifies the registered listener.
 */
package com.zalneno.smw.ui.integral.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.ui.webView.acticity.IntegralWebViewActivity;
import com.zalneno.smw.util.UIThreadUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：签到
 * */
public class SignInFragement extends BaseFragment implements View.OnClickListener,
		DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {
	View root;
	public Button btnSign; // 签到按钮
	public TextView tvToMall; // 积分商城
	public TextView nowIntegral, rule_desc; // 当前积分数
	/**
	 * Seven day markers and labels, but only six connectors: dayd[6] is never bound and is guarded
	 * against everywhere.
	 */
	private ImageView[] dayt = new ImageView[7];
	public TextView[] day = new TextView[7];
	private ImageView[] dayd = new ImageView[7];

	/**
	 * Told to refresh when the user leaves after earning points here.
	 */
	private OnPersonalStateChangedListener listener;

	/**
	 * pointCount holds the points from the last check-in; pointTotal is the balance on screen.
	 */
	private int pointCount, pointTotal;
	private static final int GET_POINT_COMPLETE = 1004;
	private static final int SIGN_SUCCESS = 1005;
	private static final int GET_POINT_STATUS = 1006;
	/**
	 * These three are filled by the getPointStatus callback and read only by the GET_POINT_STATUS
	 * case.
	 */
	private boolean isSign;
	private int count;
	private String point_rule;
	private Gson gson = new Gson();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout(
				"signin_fragment"), container,false);
		return root;
	}

	@Override
	protected void findView() {
		btnSign = (Button) root.findViewById(ResUtil.getResofR(mContext)
				.getId("btnSign"));
		tvToMall = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("tvToMall"));
		nowIntegral = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("nowIntegral"));
		rule_desc = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("rule_desc"));
		// The cached balance appears at once, before any server reply.
		pointTotal = SpUtils.getIntToSp(getContext(),
				CachConstants.CURRENT_USER_POINTS);
		nowIntegral.setText(pointTotal + "");

		initTitleViews();

		// Must come before getPointStatus, because the status reply draws into the arrays this
		// binds.
		getContinuousSign();
		 getPointStatus(); //连续签到数，是否领取积分，积分规则
	}

	@Override
	protected void setListener() {
		nowIntegral.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		tvToMall.setOnClickListener(this);
	}

	public void setOnPersonalStateChangedListener(
			OnPersonalStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == titleView.getBtnBack()) {
			// pointCount is above zero only after a check-in in this instance that awarded points.
			if (pointCount > 0) {
				if (listener != null)
					listener.onRefreshContent();
			}
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v == tvToMall) {
			FragmentManager fragmentMgr = null;
			try {
				fragmentMgr = getActivity().getSupportFragmentManager();
				// If the back stack is empty this call throws, and the catch below prints the
				// error without opening anything.
				FragmentManager.BackStackEntry b1 = fragmentMgr.getBackStackEntryAt(0);
				// When the bottom entry is named "IntegralControl", the page pops back instead of
				// launching the mall web page.
				if (b1 != null && !TextUtils.isEmpty(b1.getName())
						&& b1.getName().equals("IntegralControl")) {
					getActivity().getSupportFragmentManager().popBackStack();
				} else {
					Intent intent = new Intent(mContext,
							IntegralWebViewActivity.class);
					intent.putExtra("url", ServerConfig.getIntegralMallUrl());
					intent.putExtra(
							WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
					intent.putExtra("title", "积分商城");
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == nowIntegral) {

			// Replaces the container and adds to the back stack, so back returns here;
			// commitAllowingStateLoss avoids a throw if state is already saved.
			IntegralDetailFragement integralDetailFragement = new IntegralDetailFragement();
			FragmentTransaction mFragmentTransaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			mFragmentTransaction.addToBackStack("IntegralDetailFragement");
			mFragmentTransaction.replace(ResUtil.getResofR(mContext).getId(
					"fragment_container"), integralDetailFragement);
			mFragmentTransaction.commitAllowingStateLoss();

		} else if (v == btnSign) {
			// The button's label acts as its state: once the Handler sets "已签到", taps do nothing.
			if (btnSign.getText().toString().trim().equals("签到领积分")) {
				signIn();
			}
		}

	}

	/**
	 * 查找连续签到的七天视图
	 */
	public void getContinuousSign() {
		for (int i = 0; i < dayt.length; i++) {
			dayt[i] = (ImageView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("dayt_" + i));
			day[i] = (TextView) root.findViewById(ResUtil.getResofR(mContext)
					.getId("day_" + i));
			// Only six connectors sit between seven days, so index 6 is skipped.
			if (i != 6)
				dayd[i] = (ImageView) root.findViewById(ResUtil
						.getResofR(mContext).getId("dayd_" + i));
		}
	}

	/**
	 * 按连续签到天数刷新七天视图
	 */
	public void getContinuousSign(int s) {
		
		// Counts above 7 wrap: 9 becomes 2, so days 0–1 turn blue and the marker sits on index 1.
		// 14 becomes 0, leaving everything gray with no marker. 7 stays 7 and fills all seven
		// days.
		if (s > 7) {
			s = s % 7;
		}
		for (int i = 0; i < dayt.length; i++) {
			if (s != 0 && i == s - 1) {
				dayt[i].setImageResource(ResUtil.getResofR(mContext)
						.getDrawable("day_top"));
			} else {
				dayt[i].setImageResource(ResUtil.getResofR(mContext)
						.getColor("integral_day"));
			}

			// Days before s are filled, along with the connector after each one; the rest are
			// gray.
			if (i < s) {
				day[i].setBackgroundResource(ResUtil.getResofR(mContext)
						.getDrawable("day_blue"));
				if (i != 6)
					dayd[i].setImageResource(ResUtil.getResofR(mContext)
							.getDrawable("day_line"));
			} else {
				day[i].setBackgroundResource(ResUtil.getResofR(mContext)
						.getDrawable("day_gray"));
				if (i != 6)
					dayd[i].setImageResource(ResUtil.getResofR(mContext)
							.getDrawable("day_line_gray"));
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {

	}

	@Override
	public void onQueryComplete(List nodes) {

	}

	/**
	 * 描述：返回键处理
	 * */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {

		// Uses the same notify rule as the title back button, then returns false.
		if (pointCount > 0) {
			if (listener != null)
				listener.onRefreshContent();
		}
		return false;
	}

	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("签到");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_POINT_COMPLETE:
				// 查询当前积分:查询我的积分， 方法getPointBySiteid
				nowIntegral.setText(pointTotal + "");
				break;
			case SIGN_SUCCESS:
				// 签到结果提示: 签到， 方法productPoint
				btnSign.setText("已签到");
				// A check-in that awards zero points shows the already-signed toast instead of the
				// success toast.
				if (pointCount > 0) {
					DialogUtil.toast(mContext, "签到成功");
				}else{
					DialogUtil.toast(mContext, "已签到");
				}
				nowIntegral.setText(pointTotal + "");
				// 签到后刷新签到状态
				getPointStatus(); 
				break;
			case GET_POINT_STATUS:
				// 判断是否签到
				if (isSign)
					btnSign.setText("已签到");

				// 签到规则
				rule_desc.setText(point_rule);

				getContinuousSign(count);

				break;
			default:
				break;
			}
		};

	};

	/**
	 * 查询积分状态 回参说明 isSign: 是否签到, point_rule: 签到规则,
	 * continuity_count: 连续签到次数
	 * 
	 */
	public void getPointStatus() {
		// The same code string is passed to productPoint in signIn.
		PointProxy.getInstance(mContext).getPointStatus("PT00000000001001",
				new PointProxy.PointsCallback() {

					@Override
					public void onSuccess(String result) {

						HashMap<String , Object> goodDetailInfo = new HashMap<>();
						// Parsing into an untyped map makes Gson return JSON numbers as Double; a
						// continuity_count of 3 arrives as 3.0 and is cast down to 3.
						goodDetailInfo = gson.fromJson(result, goodDetailInfo.getClass());

						// A missing isSign key leaves null, and unboxing it throws here.
						isSign = (boolean) goodDetailInfo.get("isSign");
						count = (int) ((double) goodDetailInfo
								.get("continuity_count"));
						point_rule = (String) goodDetailInfo
								.get("point_rule");

						mHandler.obtainMessage(GET_POINT_STATUS)
								.sendToTarget();

					}

					@Override
					public void onFailed(String code, String msg) {

						// The failure callback may not run on the UI thread, so the toast is
						// posted through UIThreadUtil.
						UIThreadUtil.runOnUiThread(getActivity(),
								new UIThreadUtil.CallBack() {
									@Override
									public void runOnUiThread() {
										DialogUtil.toast(getActivity(),
												"获取积分信息失败");
									}
								});

					}

				});
	}

	/**
	 * 查询我的积分 回参说明 points: 积分数
	 * 
	 */
	public void getPointBySiteid() {
		PointProxy.getInstance(mContext).getPointBySiteid(
				new PointProxy.PointsCallback() {

					@Override
					public void onSuccess(String result) {

						JSONObject resultJson;
						try {
							resultJson = new JSONObject(result);
							// On a parse error pointTotal keeps its old value, but the message is
							// still sent.
							pointTotal = resultJson.getInt("points");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mHandler.obtainMessage(GET_POINT_COMPLETE)
								.sendToTarget();
					}

					// Failures are ignored; the cached balance already shown stays.
					@Override
					public void onFailed(String code, String msg) {

					}

				});
	}

	/**
	 * 签到领积分 回参说明 points_count: 本次获得积分, points: 累计积分
	 */
	public void signIn() {
		PointProxy.getInstance(mContext).productPoint("PT00000000001001",
				new PointProxy.PointsCallback() {

					@Override
					public void onSuccess(String result) {

						JSONObject resultJson;

						try {
							resultJson = new JSONObject(result);
							// pointCount drives both the toast choice and the notify-on-leave
							// check.
							pointCount = resultJson.getInt("points_count");
							pointTotal = resultJson.getInt("points");
							// Caching the total lets onResume and the next findView show it
							// without a request.
							SpUtils.putValueToSp(getActivity(), CachConstants.CURRENT_USER_POINTS, pointTotal);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sent even after a parse error, so the button switches to signed with the
						// old figures.
						mHandler.obtainMessage(SIGN_SUCCESS).sendToTarget();
					}

					@Override
					public void onFailed(String code, String msg) {

						UIThreadUtil.runOnUiThread(getActivity(),
								new UIThreadUtil.CallBack() {
									@Override
									public void runOnUiThread() {
										DialogUtil.toast(getActivity(), "签到失败");
									}
								});

					}

				});
	}

	@Override
	public void onResume() {
		// Shows the cached balance each time the page comes back, then asks the server for the
		// current one, which picks up changes made while it was paused.
		pointTotal = SpUtils.getIntToSp(getActivity(), CachConstants.CURRENT_USER_POINTS);
		nowIntegral.setText(pointTotal + "");
		getPointBySiteid();
		super.onResume();
	}
	
	@Override
	public void onPause() {



		// Adds nothing beyond the base class's pause handling.
		super.onPause();
	}

}
