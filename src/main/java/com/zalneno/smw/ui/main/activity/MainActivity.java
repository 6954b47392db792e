/*
 * Main tab screen. createTabFragment, called by the base activity, picks the page type for each
 * channel. The message extra is shown as a dialog both when the activity is created and on each
 * new intent. Results of pages started by the activity itself are relayed to the current page,
 * while the base class delivers results of pages a fragment started to that fragment. The class
 * also holds the phone-binding values shared by two fragments, and offers city change, profile
 * refresh and logout to fragments that reach it through their activity.
 */
package com.zalneno.smw.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.template.T1000.view.ServiceMyselfView;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.main.fragment.Tab01Fragment;
import com.zalneno.smw.ui.main.fragment.Tab02Fragment;
import com.zalneno.smw.ui.main.fragment.WebViewFragment;

/**
 * 主界面：有 H5 地址的栏目用本地 H5 页 WebViewFragment，其余首页栏目用 Tab01Fragment，个人中心栏目用 Tab02Fragment，
 * 其他栏目用 MyHomePageFragment。H5 页（InJavaScript）以本页打开的选择页的结果转给当前栏目页。
 * 带 "message" 时（视频调度，VideoReceiver 转来）弹出该消息。
 */
public class MainActivity extends MainBaseActivity {

    /** 绑定手机时输入的验证码和手机号（BindPhoneNumCaptchaFragment 写，SettingpasswordFragment 读） */
    public String vcode;
    public String bindphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles only the starting intent; later deliveries to this running instance arrive
        // through onNewIntent instead.
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the intent the
        // activity was first started with.
        setIntent(intent);
        showMessage(intent);
    }

    private void showMessage(Intent intent) {
        // A null intent, or a missing or empty message extra, shows no dialog.
        String message = intent != null ? intent.getStringExtra("message") : null;
        if (!TextUtils.isEmpty(message)) {
            DialogUtil.singleConfirm(this, "", message, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 碎片自己打开的页面（请求码高16位非0）的结果已由 super 交给该碎片
        if ((requestCode >> 16) == 0 && activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected AbsFragment createTabFragment(ChannelInformation channel) {
        // An H5 address wins over tabCode, so a channel with tabCode 1 and a non-empty h5Url still
        // gets a WebViewFragment.
        if (!TextUtils.isEmpty(channel.h5Url)) {
            return new WebViewFragment();
        }
        // Any tabCode other than 1 or 2, including 0 or a negative value, gets MyHomePageFragment.
        switch (channel.tabCode) {
            case 1:
                return new Tab01Fragment();
            case 2:
                return new Tab02Fragment();
            default:
                return new MyHomePageFragment();
        }
    }

    /**
     * 切换了城市：按新城市的栏目重建主界面
     */
    public void changeNewCity() {
        loadChannels();
    }

    /**
     * 用户资料有变化：刷新个人中心面板
     */
    public void refreshSelfFragmentData(boolean refresh) {
        // ServiceMyselfView.instance is null while no panel exists. In that case, or when refresh
        // is false, nothing is refreshed.
        if (refresh && ServiceMyselfView.instance != null) {
            ServiceMyselfView.instance.refreshData();
        }
    }

    /**
     * 退出当前账户：账户置为非活动，清掉登录凭证
     */
    public void logoutAccount() {
        // With no active account, only the stored ticket is removed, and the holder and panel
        // refreshes still run.
        UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (userModel != null) {
            AccountsDbAdapter.getInstance(this).setUserActiveStatus(userModel.getmUserid(), false);
        }
        SpUtils.remove(this, CachConstants.CURRENT_ACCESS_TICKET);
        // Runs after the account and ticket changes and before the panel refresh, so each step
        // reads what the earlier steps wrote.
        UserModelHolder.getInstance().refreshUserModel(this);
        refreshSelfFragmentData(true);
    }
}
