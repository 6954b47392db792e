/*
 * Shows the registration fragment under a title bar whose back button closes the screen. The
 * fragment can call isFromUserCenter to learn where the user came from.
 */
package com.zalneno.smw.map.bicycle;

import android.os.Bundle;
import android.view.View;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zjg.citysoft2.R;

/**
 * 实名认证（领借）页面，内容是 RegisterWithCard。
 * 从个人中心进入时（"JumpKey" 为 "fromUserCenter"）认证成功后直接关闭，否则先去 AuthSuccessActivity。
 */
public class RegistBorrowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_borrow);
        // The title bar is looked up from the whole window, so activity_regist_borrow must contain
        // its ids.
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText(getString(R.string.title_regist_borrow));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_regist_container, new RegisterWithCard()).commit();
        }
    }

    public boolean isFromUserCenter() {
        // A missing extra gives null, and so false.
        return "fromUserCenter".equals(getIntent().getStringExtra("JumpKey"));
    }

    @Override
    protected String statisticalPageName() {
        // Returns null for both the page name and the page code.
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
