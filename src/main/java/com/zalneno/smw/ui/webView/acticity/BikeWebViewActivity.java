/*
 * Shows the public-bike web page with two extra title buttons: right-one opens the scanner through
 * JumpUtil, and right-two toggles a drop-down menu. The menu popup is built on first open and
 * reused. Its item clicks come back through deliverEvent, which closes it and then either reloads
 * the inherited web view with a bike URL or shows the borrowing notice dialog. onPause closes the
 * popup as well.
 */
package com.zalneno.smw.ui.webView.acticity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.map.bicycle.BorrowNoticeDialog;
import com.zalneno.smw.ui.widget.MenuPopupWindow;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zjg.citysoft2.R;

/**
 * 自行车功能界面
 *
 */
public final class BikeWebViewActivity extends WebViewActivity implements MenuPopupWindow.OnMenuPopupWindowListener {


    /**
     * Null until the first showPopupWindow call; isPopupShown and dismissPopup both handle null.
     */
    MenuPopupWindow mMenuPopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Right Second Button
        getTopTitleRightTow().setBackgroundResource(R.drawable.btn_ic_menu);

        getTopTitleRightOne().setBackgroundResource(R.drawable.btn_ic_scanner);

        // 右上角2的监听
        getTopTitleRightTow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopupShown()) {
                    dismissPopup();
                } else {
                    showPopupWindow();
                }

            }
        });


        getTopTitleRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫一扫
                JumpUtil.userWantScan(BikeWebViewActivity.this);


            }
        });

        getTopTitleRightOne().setVisibility(View.VISIBLE);
        getTopTitleRightTow().setVisibility(View.VISIBLE);
    }


    private void showPopupWindow() {
        if (mMenuPopup == null) {

            // The popup is 8/20 of the screen width, multiplied before dividing so integer math
            // keeps the value: a 1080 px screen gives 8640 / 20 = 432 px.
            int px = DensityUtils.getScreenWidth(this) * 8 / 20;
            mMenuPopup = new MenuPopupWindow(px,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LayoutInflater.from(this).inflate(R.layout.popupwindow_menu, null),
                    this);
            mMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            mMenuPopup.setOutsideTouchable(false);
        }
        // Anchored under the right-one button with an x offset of a full screen width, which
        // pushes the popup toward the right edge.
        mMenuPopup.showAsDropDown(getTopTitleRightOne(), DensityUtils.getScreenWidth(this), 0);
    }


    private boolean isPopupShown() {
        return mMenuPopup != null && mMenuPopup.isShowing();
    }


    private void dismissPopup() {
        if (mMenuPopup != null) {
            mMenuPopup.dismiss();
        }
    }


    @Override
    public void deliverEvent(int id) {
        Intent intent = new Intent();
        // Closed before acting, so the menu is gone whether the item reloads the page or opens a
        // dialog.
        dismissPopup();

        switch (id) {
            case R.id.tv_borrow_list:
                llMainContainer.loadUrl(ServerConfig.getBikeUrl());
                break;
            case R.id.tv_borrow_record:
                llMainContainer.loadUrl(ServerConfig.getBikeRecordsUrl());
                break;
            case R.id.tv_borrow_helpTips:
                BorrowNoticeDialog dialog = new BorrowNoticeDialog(this);
                dialog.show();
                break;

            // Any other id does nothing beyond closing the menu.
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        // Closing here keeps the popup from staying up while another screen, such as the scanner,
        // comes to the front.
        dismissPopup();
        super.onPause();
    }
}
