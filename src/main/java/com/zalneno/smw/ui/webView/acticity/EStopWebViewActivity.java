/*
 * Shows the e-parking web page and turns the right-one title button into a white "我的车辆" text
 * button. Each tap starts another instance of this same screen on the EStop URL from ServerConfig,
 * stacking it on top of the current one.
 */
package com.zalneno.smw.ui.webView.acticity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.widget.MenuPopupWindow;

/**
 * 城市e停车
 *
 */
public final class EStopWebViewActivity extends WebViewActivity {

    MenuPopupWindow mMenuPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopTitleRightOne().setText("我的车辆");
        getTopTitleRightOne().setTextColor(Color.WHITE);
        getTopTitleRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new instance always gets the fixed title, whatever this screen was opened
                // with.
                Intent intent = new Intent(EStopWebViewActivity.this, EStopWebViewActivity.class);
                intent.putExtra("url", ServerConfig.getEStopUrl());
                intent.putExtra("title", "城市e停车");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
