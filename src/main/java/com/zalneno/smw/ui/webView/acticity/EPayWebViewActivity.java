/*
 * Shows the e-pay web page and turns the right-one title button into a white "我的" text button.
 * Each tap starts another instance of this same screen on the EPay URL from ServerConfig, so the
 * new page stacks on top of the current one.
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
 * 城市e缴费
 *
 */
public final class EPayWebViewActivity extends WebViewActivity {

    MenuPopupWindow mMenuPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTopTitleRightOne().setText("我的");
        getTopTitleRightOne().setTextColor(Color.WHITE);
        getTopTitleRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new instance always gets the fixed title, not the title this screen was
                // started with.
                Intent intent = new Intent(EPayWebViewActivity.this, EPayWebViewActivity.class);
                intent.putExtra("url", ServerConfig.getEPayUrl());
                intent.putExtra("title", "城市e缴费");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
