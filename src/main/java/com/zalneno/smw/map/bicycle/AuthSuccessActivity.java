/*
 * Shows the authentication-finished screen with a back button and a submit button. Submit opens
 * the QR scan activity through JumpUtil and then closes this screen, so going back from the
 * scanner skips it.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.util.JumpUtil;
import com.zjg.citysoft2.R;

public class AuthSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        initView();
    }

    protected void initView() {
        // titleView is inherited from BaseActivity and is built over the window's decor view, so
        // setContentView in onCreate must run before this.
        titleView=new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText(getString(R.string.title_auth_finish));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only btn_submit is registered with this listener, and the id check keeps any other view
        // from triggering the jump.
        if(id == R.id.btn_submit){
            JumpUtil.toQRScanActivity(this);
            finish();
        }
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
