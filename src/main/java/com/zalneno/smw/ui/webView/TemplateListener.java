/*
 * Intercepts clicks from SDK template pages and, based on substrings in the clicked URL, opens one
 * of the app's own web screens instead of the default handling. The response starts with stop set
 * to false, and each matching branch flips it to true and starts an Activity from the request's
 * context. URLs with an "@@@@" marker are cut at the marker and opened in a plain WebActivity, and
 * one variant is gated on the active account's role. Bike, toilet and parking pages first ask for
 * location permission, so their screen opens later from the permission callback.
 */
package com.zalneno.smw.ui.webView;

import android.Manifest;
import android.content.Intent;

import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.template.listener.base.TemplateListenerBase;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.template.model.TemplateTitleLayoutInfo;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.PermissionUtils;
import com.zalneno.smw.ui.webView.acticity.BikeWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.EPayWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.EStopWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.IntegralWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.ParkingWebViewActivity;
import com.zalneno.smw.ui.webView.acticity.ToiletWebViewActivity;
import com.garvelor.activities.WebActivity;

public class   TemplateListener extends TemplateListenerBase {

    @Override
    public TemplateTitleLayoutInfo setTemplateTitleLayout() {
        return null;
    }

    @Override
    public TemplateOnClickResponse templateOnClickListener(final TemplateOnClickRequest request) {
        TemplateOnClickResponse response = new TemplateOnClickResponse();
        // 设置是否阻止原有的事件
        response.setStopHander(false);
        // The seven-@ test must come before the four-@ test, because any URL holding seven @ also
        // holds four; swapping them would send every such URL through the role check.
        if (request.getUrl().contains("@@@@@@@")) {
            response.setStopHander(true);
            Intent intent = new Intent(request.getContext(), WebActivity.class);
            intent.putExtra("url", request.getUrl().split("@@@@")[0]);
            intent.putExtra("title", "");
            request.getContext().startActivity(intent);
            return response;
        } else if (request.getUrl().contains("@@@@")) {
            // Stop is set before the role check, so a refused user gets only the toast while the
            // template's own handling is still blocked.
            response.setStopHander(true);

            Intent intent = new Intent(request.getContext(), WebActivity.class);
            // 仅角色为 04 的账户可以访问
            if (AccountsDbAdapter.getInstance(request.getContext()).getActiveAccount() != null && (AccountsDbAdapter.getInstance(request.getContext()).getActiveAccount().getRole()).equals("04")) {
                intent.putExtra("url", request.getUrl().split("@@@@")[0]);
                intent.putExtra("title", "");
                request.getContext().startActivity(intent);
            }else {
                DialogUtil.toast(request.getContext(), "您没有权限使用该功能！");
            }
            return response;
        }
        // From here on the checks are separate ifs, not else-ifs. A URL containing several keys
        // starts one screen per match; a URL with "@@@@" has already returned above.
        if (request.getUrl().contains("public-bike")){
            response.setStopHander(true);

            // 1、申请定位权限
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // The request is asynchronous: this method returns with stop already true, and the
            // screen opens only if onPermissionGranted fires later. Denial shows a toast and
            // nothing opens. The bike, toilet and parking branches all pass request code 1.
            PermissionUtils.requestPermissions(request.getContext(), 1, permission, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // 2.1、跳转到下一页面
                    Intent intent = new Intent(request.getContext(), BikeWebViewActivity.class);
                    // The full URL is forwarded unchanged, unlike the marker branches, which cut
                    // it.
                    intent.putExtra("url", request.getUrl());
                    intent.putExtra("title", "公共自行车");
                    request.getContext().startActivity(intent);
                }

                @Override
                public void onPermissionDenied() {
                    // 2.2、提示定位权限未被允许，部分功能不可使用
                    DialogUtil.toast(request.getContext(), "未取得定位权限，定位功能无法正常使用！");
                }
            });
        }
        if (request.getUrl().contains("public-toilets")){
            response.setStopHander(true);

            // 1、申请定位权限
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionUtils.requestPermissions(request.getContext(), 1, permission, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // 2.1、跳转到下一页面
                    Intent intent = new Intent(request.getContext(), ToiletWebViewActivity.class);
                    intent.putExtra("url", request.getUrl());
                    intent.putExtra("title", "公共厕所");
                    request.getContext().startActivity(intent);
                }

                @Override
                public void onPermissionDenied() {
                    // 2.2、提示定位权限未被允许，部分功能不可使用
                    DialogUtil.toast(request.getContext(), "未取得定位权限，定位功能无法正常使用！");
                }
            });
        }
        // This is a plain substring test with no boundaries, so any path or query containing
        // "parking" lands here.
        if (request.getUrl().contains("parking")){
            response.setStopHander(true);

            // 1、申请定位权限
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionUtils.requestPermissions(request.getContext(), 1, permission, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // 2.1、跳转到下一页面
                    Intent intent = new Intent(request.getContext(), ParkingWebViewActivity.class);
                    intent.putExtra("url", request.getUrl());
                    intent.putExtra("title", "公共停车场");
                    request.getContext().startActivity(intent);
                }

                @Override
                public void onPermissionDenied() {
                    // 2.2、提示定位权限未被允许，部分功能不可使用
                    DialogUtil.toast(request.getContext(), "未取得定位权限，定位功能无法正常使用！");
                }
            });
        }
        if (request.getUrl().contains("egjh5")) {
            response.setStopHander(true);
            Intent intent = new Intent(request.getContext(), EStopWebViewActivity.class);
            intent.putExtra("url", request.getUrl());
            intent.putExtra("title", "城市e停车");
            // These three screens set the right-one hide flag to false and label that button in
            // their own onCreate; the location screens pass no flag and make the button visible
            // themselves.
            intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
            request.getContext().startActivity(intent);
        }
        if (request.getUrl().contains("egjpay")) {
            response.setStopHander(true);
            Intent intent = new Intent(request.getContext(), EPayWebViewActivity.class);
            intent.putExtra("url", request.getUrl());
            intent.putExtra("title", "城市e缴费");
            intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
            request.getContext().startActivity(intent);
        }
        if (request.getUrl().contains("shopping")) {
            response.setStopHander(true);
            Intent intent = new Intent(request.getContext(), IntegralWebViewActivity.class);
            intent.putExtra("url", request.getUrl());
            intent.putExtra("title", "积分商城");
            intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
            request.getContext().startActivity(intent);
        }
        // Stop is true if any branch matched; otherwise it stays false and the original event is
        // not blocked.
        return response;
    }
}
