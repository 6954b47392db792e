package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zjg.citysoft2.R;

/**
 * Hosts MyFavouriteControl ("我关注的") in llContainer; the page finishes this activity on back or
 * when the user is not logged in.
 */
public class MyFavouriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        MyFavouriteControl myFavouriteControl = new MyFavouriteControl();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.llContainer, myFavouriteControl, myFavouriteControl.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
