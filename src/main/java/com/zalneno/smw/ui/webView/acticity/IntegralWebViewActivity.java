/*
 * Shows the points-mall web page and turns the right-one title button into a white "我的兑换" text
 * button. Each tap starts another instance of this same screen on the exchange URL from
 * ServerConfig, stacked on top of the current one.
 */
package com.zalneno.smw.ui.webView.acticity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.smw.config.ServerConfig;

/**
 * 积分商城
 *
 */
public final class IntegralWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopTitleRightOne().setText("我的兑换");
        getTopTitleRightOne().setTextColor(Color.WHITE);
        getTopTitleRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralWebViewActivity.this, IntegralWebViewActivity.class);
                intent.putExtra("url", ServerConfig.getMyExchangeUrl());
                // The new instance is titled after the button rather than reusing this screen's
                // title.
                intent.putExtra("title", "我的兑换");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
