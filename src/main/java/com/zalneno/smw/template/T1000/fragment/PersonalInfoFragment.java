/*
 * Shows the active account's avatar, nickname and mobile number, and logs the account out. The
 * avatar URL combines ServerConfig.getAvatarUrl, the user id, ".jpg" and the suffix from
 * MyHomePageFragment.getTag. Logout marks the account inactive, removes the stored access ticket
 * and refreshes UserModelHolder. It then calls the optional listener before and after leaving the
 * page.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zjg.citysoft2.R;

/**
 * 个人信息：头像、昵称、手机号，以及退出登录（账户置为非活动、清掉登录凭证，通知个人中心后返回）。
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private CircleImageView ivHead;
    private TextView tvNickname;
    private TextView tvMobile;
    private Button btnLogout;
    private OnPersonalStateChangedListener listener;

    /**
     * Optional; when it is not set, logout still clears local state and pops back but notifies no
     * one.
     */
    public void setOnPersonalStateChangedListener(OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_info_fragment, container, false);
        return rootView;
    }

    @Override
    protected void findView() {
        titleView = new TitleView(rootView);
        titleView.setTitleText(getString(R.string.main_personal_info));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        ivHead = (CircleImageView) rootView.findViewById(R.id.personal_head);
        tvNickname = (TextView) rootView.findViewById(R.id.personal_nickname);
        tvMobile = (TextView) rootView.findViewById(R.id.personal_mobile);
        btnLogout = (Button) rootView.findViewById(R.id.personal_logout);

        // With no active account the texts and avatar keep whatever the layout gives them.
        UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        if (user != null) {
            tvNickname.setText(user.getmNickname());
            tvMobile.setText(user.getmMobileNum());
            String url = ServerConfig.getAvatarUrl() + user.getmUserid() + ".jpg" + MyHomePageFragment.getTag(mContext);
            ImageLoader.getInstance().displayImage(url, ivHead);
        }
    }

    @Override
    protected void setListener() {
        // titleView is created in findView, so wiring it here assumes findView has already run.
        titleView.getBtnBack().setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleView.getBtnBack()) {
            popBack();
        } else if (v == btnLogout) {
            logout();
        }
    }

    /**
     * The order matters: the account is deactivated and the ticket removed before the holder is
     * refreshed, so the refresh sees a logged-out state.
     */
    private void logout() {
        AccountsDbAdapter adapter = AccountsDbAdapter.getInstance(mContext);
        UserModel user = adapter.getActiveAccount();
        if (user != null) {
            // Only flags the stored account as inactive; the record itself is not deleted here.
            adapter.setUserActiveStatus(user.getmUserid(), false);
        }
        SpUtils.remove(mContext, CachConstants.CURRENT_ACCESS_TICKET);
        // Reloads the shared user model after the changes above, so other screens reading the
        // holder see them.
        UserModelHolder.getInstance().refreshUserModel(mContext);
        if (listener != null) {
            // logout is called while this page is still shown, and onLogout only after popBack has
            // been requested, so a listener can act on both moments.
            listener.logout();
        }
        popBack();
        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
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
