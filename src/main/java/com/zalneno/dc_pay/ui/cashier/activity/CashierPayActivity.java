/*
 * Shows an order summary with a choice of payment channels, then runs the chosen payment through
 * the Alipay or WeChat SDK. A tap on the pay button records the channel in selectedType and asks
 * the server for channel payment data. mHandler routes that data on the main thread to toPayByZFB
 * or toPayByWX. An Alipay result comes back through mHandler; on success the server is notified
 * using the trade number held in BaseContext, a broadcast is sent, and the page closes. The static
 * instance field exposes the live activity between onCreate and onDestroy.
 */
package com.zalneno.dc_pay.ui.cashier.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalneno.dc_pay.ui.cashier.adapter.PaywayAdapter;
import com.zalneno.dc_pay.ui.cashier.model.PaywayModel;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PayProxy;
import com.zalneno.dfh_sdk.plugin.webview.model.NewPayModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.smw.map.http.MD5Util;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//支付方式页面
public class CashierPayActivity extends BaseActivity implements View.OnClickListener {


    TitleView titleView;
    private PaywayAdapter adapter;
    private static final String TAG = "CashierPayActivity";
    LinearLayout payStyle;
    TextView tv_to_pay;
    TextView tv_order_count;
    TextView tv_order_content;
    TextView tv_order_time;
    TextView tv_total_price;
    private String ind_no;

    /**
     * Only getPayCharge writes these, from the server's JSON reply.
     */
    String tradeno;
    String paytoken;
    /**
     * Set in onClick before the charge request starts, and read later by the REQUEST_PAY case, so
     * it must not change while a request is pending.
     */
    int selectedType;

    public static final String IND_NO = "__ind_no";
    public static final String WX_APP_ID = "__WX_APP_ID";

    /**
     * Message "what" codes handled by mHandler. Values 1, 2 and 4 to 7 are distinct, so each maps
     * to exactly one case in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int REQUEST_PAY = 4;
    private static final int PAY_FINISHED = 5;
    private static final int ALERT = 6;
    private static final int GET_PAY_CODE_FAIL = 7; //获取paycode失败

    /**
     * Compared against PaywayModel.getPayType() in onClick and in the REQUEST_PAY case.
     */
    public static final int PAYWAY_ZHIFUBAO = 1;
    public static final int PAYWAY_WEIXIN = 2;

    /**
     * Points to the live activity from onCreate until onDestroy clears it. Outside that window it
     * is null.
     */
    public static CashierPayActivity instance;
    NewPayModel payModel;

    public static String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "model" extra carries the order to pay. Without it, placeholder text fills the
        // screen and pay_token is empty.
        payModel = (NewPayModel) getIntent().getSerializableExtra("model");
        if (payModel == null) {
            payModel = new NewPayModel();
            payModel.order_no = "XXXXXXXX";
            payModel.order_title = "XXX";
            payModel.order_amt = "--.--";
            payModel.order_time = "----/--/-- --:--:--";
            payModel.pay_token = "";
        } else {
            ((BaseContext) this.getApplicationContext()).tradeno = payModel.order_no;
            LogUtil.log("Pay", payModel.toString());
        }
        instance = this;
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pay button stays grey and unclickable until fillPayways has built an adapter.
        if (adapter == null) {
            tv_to_pay.setClickable(false);
            tv_to_pay.setBackgroundColor(Color.GRAY);
        }

    }

    /**
     * Inflates the layout by resource name through ResUtil rather than through R. It shows the
     * order fields from payModel, then fills the channel list, so payModel must be set before this
     * runs.
     */
    final void setupViews() {
        View contentView = View.inflate(this, ResUtil.getResofR(this).getLayout("cashier_layout"),
                null);
        setContentView(contentView);

        titleView = new TitleView(contentView);
        titleView.setTitleText("在线支付");
        titleView.setLeftResource(ResUtil.getResofR(this).getDrawable("btn_back"));
        titleView.setLeftText("");
        titleView.setLeftOnClicklistener(this);
        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setDriverVisibility(View.VISIBLE);

        payStyle = (LinearLayout) contentView.findViewById(ResUtil.getResofR(this).getId("pay_style"));

        tv_to_pay = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("tv_to_pay"));
        tv_to_pay.setOnClickListener(this);

        tv_order_count = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("tv_order_count"));
        tv_order_count.setText("订单号：" + payModel.order_no);
        tv_order_content = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("tv_order_content"));
        tv_order_content.setText(payModel.order_title);
        tv_order_time = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("tv_order_time"));
        tv_order_time.setText(payModel.order_time);
        tv_total_price = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("tv_total_price"));
        if (payModel != null) {
            tv_total_price.setText(payModel.order_amt);
        }
        // 设置付款方式
        fillFakeData();
    }

    /**
     * Each model is resolved before the adapter reads it. Rows come from adapter.getView and are
     * added straight into the LinearLayout, so calling this again replaces every earlier row.
     */
    final void fillPayways(List<PaywayModel> paywayModels) {
        for (PaywayModel model : paywayModels) {
            model.resolve();
        }

        payStyle.removeAllViews();
        adapter = new PaywayAdapter(this);
        adapter.setData(paywayModels);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1-pixel bottom margin leaves a thin gap between consecutive rows.
        layoutParams.bottomMargin = 1;
        int countTmp = adapter.getCount();
        for (int i = 0; i < countTmp; i++) {
            View v = adapter.getView(i, null, null);
            v.setLayoutParams(layoutParams);
            payStyle.addView(v);
        }
    }

    /**
     * The channel list is fixed here (Alipay, then WeChat) rather than loaded from the server.
     */
    final void fillFakeData() {
        List<PaywayModel> list = new ArrayList<PaywayModel>();
        list.add(new PaywayModel(ResUtil.getResofR(this).getDrawable("pay_icon_zhifubao"), "支付宝", "alipay", "01"));
        list.add(new PaywayModel(ResUtil.getResofR(this).getDrawable("pay_weixing_icon"), "微信", "wechatpay", "02"));

        fillPayways(list);
    }

    @Override
    public void onClick(View v) {
        // The title's back button closes the page without paying.
        if (v == titleView.getLeftButton()) {
            finish();
            return ;
        }

        if (v == tv_to_pay) {
            // Blocks payment until the adapter reports a usable selection, and asks the user to
            // pick a channel.
            if (!adapter.isCanPay()) {
                DialogUtil.toast(this, "请选择支付方式");
                return;
            }
            // The two channel codes sent to the server are swapped relative to the payway
            // constants. Alipay (1) sends "2" and WeChat (2) sends "1". Any other type sends no
            // request.
            selectedType = adapter.getCurrentItem().getPayType();
            switch (selectedType) {
            case PAYWAY_ZHIFUBAO:
                thirdpayCharge("2");
                break ;
            case PAYWAY_WEIXIN:
                thirdpayCharge("1");
                break ;
            default :
            }
            return ;
        }
    }


    /* 获取测试订单的交易号和支付令牌 */
    private void getPayCharge() {
        // Requests a fixed test charge of 0.01 with a fixed subject, using the local IP address
        // and the access ticket cached in SharedPreferences.
        String subject = "测试订单";

        String amount = "0.01";
        String eid = CommonUtil.getLocalIpAddress();
        String access = SpUtils.getStringToSp(this, CachConstants.CURRENT_ACCESS_TICKET);

        PayProxy.getInstance(this).getPayCharge(amount, subject, eid,access, new PayProxy.PayCallback() {
            @Override
            public void onSuccess(Object obj) {

            }

            public void onSuccess(String info) {
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // optString yields "" for a missing key. The trade number also replaces
                        // the app-wide one read by paymentResponse.
                        tradeno = jsonObject.optString("tradeno");
                        paytoken = jsonObject.optString("paytoken");
                        ((BaseContext)getApplicationContext()).tradeno = tradeno;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int failureCode, String msg) {

            }

            @Override
            public void onFailed(String failureCode, String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("rtncode", failureCode);
                    jsonObject.put("rtnmsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failure with a string code ends the flow through PAY_FINISHED: the completion
                // broadcast is sent and the page closes.
                mHandler.sendEmptyMessage(PAY_FINISHED);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 请求所选渠道的支付信息
     * @param bank_no 标示所选择的渠道
     */
    final void thirdpayCharge(final String bank_no) {
        // Device ID and local IP go to the server as terminal id and terminal IP. The request
        // itself waits until AccessTicketProxy supplies a ticket.
        LogUtil.log(TAG, "paymentRequest::bank_no = " + bank_no);

        final String termid = CommonUtil.getDeviceID(this);
        final String termip = CommonUtil.getLocalIpAddress();

        AccessTicketProxy.getAccessTicket(this, new AccessTicketProxy.OnAccessTicketAvaible() {
            @Override
            public void onTakenTicket(String accessTicket) {

                // Uses the order's pay_token, which is empty for the placeholder order built in
                // onCreate.
                PayProxy.getInstance(CashierPayActivity.this).thirdpayCharge(bank_no, payModel.pay_token, termid, termip, accessTicket, new PayProxy.PayCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Hands the channel payload to the main thread. REQUEST_PAY casts it to
                        // String, so the payload must be a String.
                        Message msg = mHandler.obtainMessage(REQUEST_PAY, obj);
                        msg.sendToTarget();
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int failureCode, String msg) {

                    }

                    @Override
                    public void onFailed(String failureCode, String msg) {
                        // Failures with a string code only show a retry toast; the other failure
                        // callbacks do nothing.
                        mHandler.sendEmptyMessage(GET_PAY_CODE_FAIL);
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });

    }



    /**
     * 通知服务端支付宝支付结果
     */
    final void paymentResponse(final String result_str) {
        // Reads the app-wide trade number set in onCreate or getPayCharge, not the tradeno field.
        // If none is set, the server is not notified.
        final String tradeno = ((BaseContext)getApplicationContext()).tradeno;
        if (TextUtils.isEmpty(tradeno)) {
            return ;
        }


        AccessTicketProxy.getAccessTicket(CashierPayActivity.this, new AccessTicketProxy.OnAccessTicketAvaible() {
            @Override
            public void onTakenTicket(String accessTicket) {
                // The outcome of this notification is not acted on, because every callback below
                // is empty.
                PayProxy.getInstance(CashierPayActivity.this).alipayNotify(tradeno, result_str, accessTicket, new PayProxy.PayCallback() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    public void onSuccess(String info) {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int failureCode, String msg) {

                    }

                    @Override
                    public void onFailed(String failureCode, String msg) {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });

    }


    // Handler-----------------------------

    final Gson gson = new Gson();
    /**
     * Created while the activity is constructed on the main thread, so it processes messages
     * there. This lets the Alipay worker thread and network callbacks update the UI safely.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALERT:
                    DialogUtil.toast(CashierPayActivity.this,(String) msg.obj);
                    break;
                case PAY_FINISHED:
                    Intent intent = new Intent();
                    // The broadcast carries the "loadtype" (default 3) and "amt" extras copied
                    // from the Intent that opened this page.
                    intent.putExtra("loadtype", getIntent().getIntExtra("loadtype", 3));
                    intent.putExtra("amt", getIntent().getStringExtra("amt"));
                    intent.setAction("smw");
                    sendBroadcast(intent);
                    finish();
                    break;
                case REQUEST_PAY:
                    // Dispatches on the channel recorded at click time. A type other than the two
                    // constants launches nothing.
                    switch (selectedType) {
                        case CashierPayActivity.PAYWAY_ZHIFUBAO:
                            toPayByZFB((String) msg.obj);
                            break;
                        case CashierPayActivity.PAYWAY_WEIXIN:
                            toPayByWX((String) msg.obj);
                            break;
                    }
                    break;
                case GET_PAY_CODE_FAIL:
                    DialogUtil.toast(CashierPayActivity.this, "支付异常，请稍后再试");
                    break;
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay on the worker thread.
                    PayResult payResult = new PayResult((String)msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DialogUtil.toast(CashierPayActivity.this, "支付成功");
                        // The whole raw SDK result is Base64 encoded for the server.
                        // Base64.DEFAULT inserts line breaks, so long results are sent as multiple
                        // lines.
                        String result_str = Base64.encodeToString(((String)msg.obj).getBytes(), Base64.DEFAULT);

                        // 支付完成之后的回调
                        paymentResponse(result_str);
                        // Notification is only started, not awaited, before the page closes. A
                        // pending (8000) or failed status leaves the user on this page.
                        mHandler.obtainMessage(PAY_FINISHED, "支付宝支付成功").sendToTarget();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果是结果确认中
                        DialogUtil.toast(CashierPayActivity.this, "支付结果确认中");
                    } else {
                        // 支付失败
                        LogUtil.logD(TAG, "resultStatus="+resultStatus);
                        DialogUtil.toast(CashierPayActivity.this, "支付失败");

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    DialogUtil.toast(CashierPayActivity.this, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 微信支付
     */
    @SuppressWarnings("deprecation")
    private void toPayByWX(String info) {
        // Uses getString, so a missing field throws JSONException and takes the catch branch
        // without calling WeChat.
        LogUtil.log(TAG, "json = " + info);
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(info);
            String appId = json.getString("appid");
            String partnerId = json.getString("partnerid");
            String prepayId = json.getString("prepayid");
            String nonceStr = json.getString("noncestr");
            String timeStamp = json.getString("timestamp");
            String packageValue = json.getString("package");
            String sign = json.getString("sign");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(CashierPayActivity.this, null);


            ((BaseContext)getApplicationContext()).operateType = 3;

            // All seven signed fields come from the server's JSON unchanged. The app does not
            // compute a signature here.
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;

            // 将该app注册到微信
            msgApi.registerApp(appId);
            // operateType is set to 3 just before the request is handed to WeChat and reset to 1
            // on a parse failure.
            msgApi.sendReq(req);

        } catch (JSONException e) {
            e.printStackTrace();
            ((BaseContext)getApplicationContext()).operateType = 1;
            mHandler.sendEmptyMessage(GET_PAY_CODE_FAIL);

        }
    }

    /**
     * 按参数顺序拼接后生成大写的MD5签名，失败时返回空串
     */
    private String genAppSign(List<NameValuePair> params) {
        // Example: params a=1 and b=2 build "a=1&b=2&", and the trailing '&' is cut before
        // hashing. An empty list makes substring(0, -1) throw, which the catch turns into the
        // empty result.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        String appSign = "";
        try {
            appSign = MD5Util.md5Digest(sb.substring(0, sb.length() - 1)).toUpperCase();
            LogUtil.logE("orion", appSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appSign;
    }

    /**
     * 支付宝支付
     */
    final void toPayByZFB(String info) {
        try {
            JSONObject json = new JSONObject(info);
            // The "result" field holds the order string handed to the Alipay SDK.
            final String payInfo = json.optString("result");

            // With no "result" field, or on a JSON error, nothing is launched and the user is told.
            if (TextUtils.isEmpty(payInfo)) {
                mHandler.sendEmptyMessage(GET_PAY_CODE_FAIL);
                return ;
            }

            // PayTask.pay blocks until the user leaves the Alipay screen, so it runs on a new
            // thread. Its result returns through mHandler as SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(CashierPayActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);

                    // The result string may be null or empty. PayResult then leaves every field
                    // null, so the status check reports failure.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e1) {
            mHandler.sendEmptyMessage(GET_PAY_CODE_FAIL);
        }
    }

    /**
     * Parses the Alipay result string, made of ';'-separated pieces such as resultStatus={9000},
     * into its three parts.
     */
    private static final class PayResult {

        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(String rawResult) {

            if (TextUtils.isEmpty(rawResult)) {
                return;
            }

            // Pieces are matched by prefix and processed in order, so a later matching piece
            // overwrites an earlier value.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }

        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        private String gatValue(String content, String key) {
            String prefix = key + "={";
            // Takes the text between the key's "={" and the last '}'. For "memo={ok}" with key
            // "memo", that is "ok".
            return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not hold on to the destroyed activity.
        instance = null;
    }

    @Override
    protected String statisticalPageName() {
        return "网关支付";
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
