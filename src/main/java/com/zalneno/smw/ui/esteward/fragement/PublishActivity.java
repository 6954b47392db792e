/*
 * Hosts PublishFragment in llContainer, tagged with its class name. The fragment is added only
 * when savedInstanceState is null, because on recreation the fragment manager restores the
 * existing one, and another replace would swap it for a fresh instance.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zjg.citysoft2.R;

public class PublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PublishFragment publishFragment = new PublishFragment();
        transaction.replace(R.id.llContainer, publishFragment, publishFragment.getClass().getName());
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
