/*
 * Shows the public parking web page with a list icon on the right-one title button; a tap loads
 * the parking URL from ServerConfig into the inherited web view of this same screen instead of
 * opening a new one.
 */
package com.zalneno.smw.ui.webView.acticity;

import android.os.Bundle;
import android.view.View;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.smw.config.ServerConfig;
import com.zjg.citysoft2.R;

/**
 * 公共停车场
 *
 */
public final class ParkingWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopTitleRightOne().setBackgroundResource(R.drawable.btn_ic_list);

        getTopTitleRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载停车场页面
                llMainContainer.loadUrl(ServerConfig.getParkingUrl());

            }
        });

        // Made visible here because TemplateListener passes no visibility flag for this screen.
        getTopTitleRightOne().setVisibility(View.VISIBLE);
    }
}
