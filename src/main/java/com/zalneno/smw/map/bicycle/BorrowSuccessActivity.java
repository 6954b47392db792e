/*
 * Shows the station name, device number and site number of a scanned bike lock passed in by the
 * launching intent, and sends a borrow request for the scanned QR code when the borrow button is
 * tapped. The request needs an ID number: it is read from UserUtil.getIdNo(), or fetched through
 * judgeLocalUser when that is empty, and with no ID a prompt closes the screen instead. A
 * successful borrow opens a dialog whose text counts down once a second through mHandler and then
 * closes the activity. The dialog's dismiss listener and onDestroy both remove pending handler
 * messages so the countdown stops with the dialog or the screen. A failed borrow shows a prompt
 * for result "03" and a toast for any other failure.
 */
package com.zalneno.smw.map.bicycle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.net.OKHttpHelper;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.android.net.entity.ResponseInfo;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.listener.IRequestListener;
import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.http.NRequestHelper;
import com.zalneno.smw.map.http.ProCallback;
import com.zalneno.smw.map.model.BorrowReq;
import com.zalneno.smw.map.model.BorrowResp;
import com.zalneno.smw.map.model.RequestBean;
import com.zalneno.smw.map.model.ResultHeadBody;
import com.zalneno.smw.map.model.SiteBean;
import com.zalneno.smw.util.UserUtil;
import com.zalneno.smw.util.Utils;
import com.zjg.citysoft2.R;

/**
 * 借车成功后提醒界面
 */
public class BorrowSuccessActivity extends BaseActivity  implements View.OnClickListener{
    ImageView btn_borrow;
    TextView tv_bike_station,tv_bike_site_no,tv_bike_dev_no;
    private SiteBean siteBean;
    /**
     * Raw string from the intent, sent unchanged as the request's DEVICEID.
     */
    private String qrcode;
    /**
     * Seconds shown in the success dialog; handleMessage lowers it by one on each tick.
     */
    private int countMs = 60;
    /**
     * Success dialog, built in onSuccess and read by mHandler and onDestroy.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_success);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dropping message 0 stops a running countdown, so handleMessage cannot touch the dialog
        // or call finish after the activity is gone.
        mHandler.removeMessages(0);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    protected void initView(){
        initTopBar();
        btn_borrow = (ImageView)findViewById(R.id.btn_borrow);
        tv_bike_station = (TextView)findViewById(R.id.tv_bike_station);
        tv_bike_site_no = (TextView)findViewById(R.id.tv_bike_site_no);
        tv_bike_dev_no = (TextView)findViewById(R.id.tv_bike_dev_no);
        // Both values come from intent extras keyed by GloableParams constants; without a SiteBean
        // the three labels keep their layout text.
        qrcode = getIntent().getStringExtra(GloableParams.QR_CODE);
        siteBean = (SiteBean)getIntent().getSerializableExtra(GloableParams.QR_CODE_BEAN);
        if(siteBean != null){
            showLockMessage();
        }
        btn_borrow.setOnClickListener(this);
    }



    private void initTopBar(){
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText(getString(R.string.borrow_confirm_title));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_borrow){
            checkUserIDNo(qrcode);
        }
    }

    private void showLockMessage(){
        // Each label fills a string resource's format with one SiteBean value.
        tv_bike_station.setText(getString(R.string.borrow_bike_station,siteBean.getSiteName()));
        tv_bike_dev_no.setText(getString(R.string.borrow_bike_dev_no,siteBean.getDevNo()));
        tv_bike_site_no.setText(getString(R.string.borrow_bike_site_no,siteBean.getSiteNo()));
    }

    private void checkUserIDNo(final String qrCode){
        // An empty stored ID number triggers the asynchronous lookup; the request is sent only
        // from its callback, once an ID is known.
        if(TextUtils.isEmpty(UserUtil.getIdNo())){
            //本地没有证件号码时，通过judgeLocalUser获取
            UserUtil.judgeLocalUser(new IRequestListener() {
                @Override
                public void onFinished(String ID) {
                    // With no ID found, a prompt explains the missing card and its OK button
                    // closes this screen without sending a request.
                    if(TextUtils.isEmpty(ID)){

                        new PromptFragment(getString(R.string.prompt_content_empty_card), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show(getSupportFragmentManager(), "prompt_content_empty_card");
                    }else{
                        sendBorrowBikeReq(qrCode,ID);
                    }

                }
            });
        }else{
            sendBorrowBikeReq(qrCode,UserUtil.getIdNo());
        }
    }



    /**
     * deviceId receives the scanned QR code, and IDNO the user's ID number.
     */
    private void sendBorrowBikeReq(String deviceId,String IDNO){

        BorrowReq borrowReq = new BorrowReq();
        borrowReq.setIDNO(IDNO);
        borrowReq.setDEVICEID(deviceId);
        RequestBean<BorrowReq> requestBean = new RequestBean<>();
        requestBean.setBody(borrowReq);
        // The loading dialog stays up until onSuccess dismisses it.
        showLoadingDialog();
        OKHttpHelper.sendRequest(NRequestHelper.createRequestInfo(GloableParams.BORROW_URL,requestBean), new ProCallback(this){
            @Override
            public void onSuccess(RequestInfo requestInfo, ResponseInfo responseInfo) {
                dismissLoadingDialog();
                // The response is wrapped so its head can be checked before the body is parsed as
                // a BorrowResp.
                ResultHeadBody requestResp = new ResultHeadBody(responseInfo.getResponse());
                if(requestResp.isResponseRight()){
                    BorrowResp borrowResp = JSON.parseObject(requestResp.getBody(),BorrowResp.class);
                    if(borrowResp != null){
                        if(borrowResp.isSuccess()){
                            // The first message uses the starting countMs, so it reads 60 before
                            // any tick.
                            dialog = new AlertDialog.Builder(BorrowSuccessActivity.this).setTitle(R.string.tv_borrow_success).setMessage(getString(R.string.toast_borrow_success,String.valueOf(countMs))).
                                    setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create();
                            // Whether closed by OK or another way, dismissing the dialog removes
                            // the pending tick so the countdown ends with it.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mHandler.removeMessages(0);
                                }
                            });
                            dialog.show();
                            // The first tick comes one second after the dialog appears.
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }else{
                            // Result "03" gets a prompt about the card whose OK closes the screen;
                            // any other failure shows the server's message in a toast and leaves
                            // the screen open.
                            if(borrowResp.getResult().equals("03")){
                                new PromptFragment(getString(R.string.prompt_content_old_card), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), "prompt");
                            }else{
                                Utils.showToast(String.format(getString(R.string.toast_borrow_fail),borrowResp.getMsg()),BorrowSuccessActivity.this);
                            }
                        }
                    }else{
                        // A body that parses to null falls back to the head's message.
                        Utils.showToast(requestResp.RTN_MSG,BorrowSuccessActivity.this);
                    }
                }else{
                    Utils.showToast(requestResp.RTN_MSG,BorrowSuccessActivity.this);
                }
            }

            @Override
            public void onError(RequestInfo requestInfo, HttpException exception) {
                // Network failures show a fixed toast before the base callback's own handling.
                Utils.showToast("借车失败，请检查网络",BorrowSuccessActivity.this);
                super.onError(requestInfo, exception);
            }
        });
    }

    /**
     * Bound to the main thread's looper; each tick lowers countMs and reschedules itself until it
     * reaches 0.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Trace from 60: ticks at 1 s through 60 s lower it to 0 while still rescheduling, and
            // the tick at 61 s finds 0, dismisses the dialog and closes the screen.
            if(countMs > 0){
                countMs --;
                dialog.setMessage(getString(R.string.toast_borrow_success, String.valueOf(countMs)));
                mHandler.sendEmptyMessageDelayed(0,1000);
            }else{
                dialog.dismiss();
                finish();
            }
        }
    };
}
