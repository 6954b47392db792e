/*
 * Wallet top-up screen that turns a typed amount into a WeChat payment. The deposit button posts
 * message 0 to the handler, which validates the amount, shows a progress dialog, gathers the
 * device id and an IPv4 address, and sends them through PayProxy. A successful reply comes back as
 * message 1 carrying JSON, which the handler turns into a PayReq for the WeChat SDK; failures
 * dismiss the dialog and show a toast. A text watcher keeps the amount in decimal form with at
 * most two fractional digits.
 */
package com.zalneno.dc_pay.ui.recharge.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dc_pay.R;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PayProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @br Description: 钱包充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	// 用户输入的充值金额
	private EditText tv_amount;

	// 充值按钮
	private TextView tv_deposite;

	/**
	 * Progress dialog shown while a request runs; it is dismissed when message 1 arrives or the
	 * request fails.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout_deposite);
		// Created before initView, so a deposit click, which posts to this handler, never finds it
		// null. Built with the no-argument constructor during onCreate, it runs its messages on
		// the main looper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String amount;
				switch (msg.what) {
					case 0:
						amount = tv_amount.getText().toString();
						if (amount.isEmpty()) {
							Toast.makeText(RechargeActivity.this, "充值金额不能为空！", Toast.LENGTH_SHORT).show();
						} else {
							// Zero and negative amounts are rejected with toasts before any
							// request is made.
							float money = Float.parseFloat(amount);
							if (money < 0) {
								Toast.makeText(RechargeActivity.this, "充值金额不能为负！", Toast.LENGTH_SHORT).show();
							} else if (money == 0) {
								Toast.makeText(RechargeActivity.this, "金额输入有误！", Toast.LENGTH_SHORT).show();
							} else {
								dialog = DialogUtil.showProgress(RechargeActivity.this, "提交中");
								dialog.show();
								// 充值金额
								String money2withdraw = tv_amount.getText().toString();
								// 获取uuid
								String uuid = getMyUUID();
								// 获取ip地址
								String ip = getPhoneIp();
								// 提交充值请求
								sendDeposit(money2withdraw, uuid, ip);

							}

						}
						break;
					// Message 1 carries the server's order JSON as a string.
					case 1:
						// 用返回的订单信息发起微信支付
						String data = (String) msg.obj;
						if (dialog != null) {
							dialog.dismiss();
						}
						JSONObject jsonObject;
						try {
							// If any of these keys is missing, a JSONException is thrown. It is
							// printed and reported with a toast, no payment starts, and the dialog
							// has already been dismissed.
							jsonObject = new JSONObject(data);
							String appid = jsonObject.getString("appid");
							String partnerid = jsonObject.getString("partnerid");
							String prepayid = jsonObject.getString("prepayid");
							String noncestr = jsonObject.getString("noncestr");
							String timestamp = jsonObject.getString("timestamp");
							String sign = jsonObject.getString("sign");
							String packageValue = jsonObject.getString("package");
							// The API object is created for each reply, using the app id the
							// server returned.
							IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, appid);
							final PayReq request = new PayReq();
							request.appId = appid;
							request.partnerId = partnerid;
							request.prepayId = prepayid;
							request.packageValue = packageValue;
							request.nonceStr = noncestr;
							request.timeStamp = timestamp;
							request.sign = sign;
							api.sendReq(request);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						break;
				}

			}

		};

		initView();
	}


	// Handler声明
	private Handler handler;

	/**
	 * 获取设备的唯一识别码
	 *
	 * @return
	 */
	private String getMyUUID() {

		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	/**
	 * 利用网络请求进行提交操作
	 */
	private void sendDeposit(String amount, String uuid, String ip) {
		// With no network, the request is skipped after a toast.
		if (!isNetwrokAvaiable()) {
			DialogUtil.toast(RechargeActivity.this, "网络未连接，请稍后再试");
			return;
		}
		// onSuccess passes the result to the handler as message 1, so JSON parsing and the SDK
		// call run there.
		PayProxy.getInstance(RechargeActivity.this).sendDeposite(amount, uuid, ip, new PayProxy.WithDrawCallback() {

			@Override
			public void onSuccess(String result) {
				LogUtil.logE("BaseAgent", "onSucces: " + result);
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailed(String result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();

			}
		});
	}

	public boolean isNetwrokAvaiable() {
		// Requires the application object to be a BaseContext, or the cast throws.
		BaseContext context = (BaseContext) getApplicationContext();

		return context.getNetworkAvailable();
	}


	/**
	 * 相关组件的显示与控制
	 */
	private void initView() {
		// 适配
		int dismensionOfIcon = 0;
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		// Icon size in pixels by screen width: up to 400 gives 30, up to 800 gives 40, wider gives
		// 80. A screen 720 pixels wide gets 40.
		if (width <= 400) {
			dismensionOfIcon = 30;
		} else if (width <= 800 && width > 400) {
			dismensionOfIcon = 40;
		} else if (width > 800) {
			dismensionOfIcon = 80;
		}
		TextView tv_title = (TextView) findViewById(R.id.id_title_center);
		tv_title.setText("钱包充值");
		findViewById(R.id.id_title_back).setOnClickListener(this);
		tv_amount = (EditText) findViewById(R.id.id_editText);

		tv_deposite = (TextView) findViewById(R.id.id_tv_deposite);
		tv_deposite.setOnClickListener(this);
		tv_deposite.setTextColor(getResources().getColor(R.color.white));
		// The button starts in the inactive colour. afterTextChanged switches it, and the clear
		// icon, whenever the field becomes empty or non-empty. A click on an empty field still
		// fires, and the handler rejects it.
		tv_deposite.setBackgroundColor(getResources().getColor(R.color.login_bg_pressed_noclick));

		final ImageView tv_clear = (ImageView) findViewById(R.id.id_tv_right);
		RadioButton rb = (RadioButton) findViewById(R.id.id_rb);
		Drawable drawableLeft = getResources().getDrawable(R.drawable.pay_mine_selector);
		drawableLeft.setBounds(0, 0, dismensionOfIcon, dismensionOfIcon);
		rb.setCompoundDrawables(null, drawableLeft, null, null); // 使用代码设置图片
		rb.setChecked(true);
		tv_clear.setVisibility(View.GONE);
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_amount.setText("");
			}
		});
		tv_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cuts anything past two decimals: for "3.456" the dot is at index 1 and 5-1-1 is
				// 3, so the text becomes "3.45". setText runs the watcher again, which then finds
				// nothing to cut.
				if(s.toString().contains(".")){
					if(s.length()-1-s.toString().indexOf(".")>2){
						s = s.toString().subSequence(0,
								s.toString().indexOf(".")+3);
						tv_amount.setText(s);
						tv_amount.setSelection(s.length());
					}
				}

				// A lone "." becomes "0." with the cursor after the dot.
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					tv_amount.setText(s);
					tv_amount.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" collapses to "0", while "0.5"
				// is kept.
				if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
					if(!s.toString().substring(1, 2).equals(".")){
						tv_amount.setText(s.subSequence(0, 1));
						tv_amount.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (tv_amount.getText().toString().equals("")) {
					tv_clear.setVisibility(View.GONE);
					tv_deposite.setTextColor(getResources().getColor(R.color.white));
					tv_deposite.setBackgroundColor(getResources().getColor(R.color.login_bg_pressed_noclick));
				} else {
					tv_clear.setVisibility(View.VISIBLE);
					tv_deposite.setTextColor(getResources().getColor(R.color.white));
					tv_deposite.setBackgroundColor(getResources().getColor(R.color.login_bg_normal));
				}
			}
		});
	}

	/**
	 * The deposit click goes through message 0, so validation runs in the handler.
	 */
	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.id_title_back) {
			finish();
		}else if (arg0.getId() == R.id.id_tv_deposite){
			Message msg = Message.obtain();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface order, or an empty string when
	 * there is none or the lookup fails.
	 */
	private String getPhoneIp(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {

		}
		return "";
	}

	/**
	 * Same search as getPhoneIp, but it returns null when nothing is found and prints the stack
	 * trace on failure.
	 */
	public static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Both statistics hooks return null for this page.
	 */
	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}
}
