/*
 * Shows the city card number held for the user, or a fixed message when there is none, and shows
 * an unbind button only when a number exists. Tapping the button opens an UnbindDialog, which
 * calls doUnbindAction to start the unbind request through UserProxy. When the server confirms,
 * the shared user model loses its card number and ID card code, its level is set to "01", the
 * profile is saved to the accounts database and the screen closes; a refusal or a failed call only
 * shows a toast.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.response.UnbindResponse;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.util.UserUtil;
import com.zjg.citysoft2.R;

/**
 * 一卡通认证结果
 */

public class CitycardAuthActivity extends BaseActivity implements View.OnClickListener,UnbindDialog.IUnbind{
    private TextView tvResult;
    private TextView tvCardno;
    /**
     * Despite its name this is a TextView, visible only when a card number exists.
     */
    private TextView ivResult;
    private TextView tvApptime;
    private Button btnUnbind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citycard_auth);
        initView();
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
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText(getString(R.string.title_auth_finish));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvResult = (TextView)findViewById(R.id.tv_result);
        tvCardno = (TextView)findViewById(R.id.tv_cardno);
        tvApptime = (TextView)findViewById(R.id.tv_apptime);
        ivResult = (TextView)findViewById(R.id.iv_result);
        btnUnbind = (Button)findViewById(R.id.btn_unbind);

        // Without a card number the unbind button keeps the visibility the layout gives it.
        if(!TextUtils.isEmpty(UserUtil.getCityCardNum())){
            ivResult.setVisibility(View.VISIBLE);
            tvCardno.setText(UserUtil.getCityCardNum());
            btnUnbind.setVisibility(View.VISIBLE);
        }else{
            ivResult.setVisibility(View.GONE);
            tvCardno.setText("未获取到您的卡号");
        }

        btnUnbind.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_unbind){
            showUnbindDialog();
        }
    }

    /**
     * Created on the first tap and reused on later taps.
     */
    UnbindDialog dialog ;

    private void showUnbindDialog(){
        if(dialog == null ){
            dialog = new UnbindDialog(this,this);
        }
        dialog.show();
    }

    private void doUnbind(){

        UserProxy.getInstance(this).unbindAuth(new UserProxy.UnbindAuthCallback() {
            @Override
            public void onSuccess(UnbindResponse unbindResponse) {
                // A reply without the unbind flag is treated like a failed call: a toast and the
                // screen stays open.
                if(unbindResponse.isUnbindFlag()){
                    DialogUtil.toast(CitycardAuthActivity.this,"解绑成功");
                    // The in-memory model is changed before it is written, so the saved profile
                    // holds the cleared values.
                    UserModelHolder.getInstance().getUserModel().setmLevel("01");
                    //清除卡号数据
                    UserModelHolder.getInstance().getUserModel().setCardnum("");
                    UserModelHolder.getInstance().getUserModel().setmIdCardCode("");
                    AccountsDbAdapter.getInstance(CitycardAuthActivity.this).
                            insertOrUpdateProfile(CitycardAuthActivity.this,UserModelHolder.getInstance().getUserModel());
                    finish();
                }else{
                    DialogUtil.toast(CitycardAuthActivity.this,"解绑失败");
                }



            }

            @Override
            public void onFailed(String s, String s1) {
                DialogUtil.toast(CitycardAuthActivity.this,"解绑失败");
            }
        });
    }

    @Override
    public void doUnbindAction() {
        doUnbind();
    }
}
