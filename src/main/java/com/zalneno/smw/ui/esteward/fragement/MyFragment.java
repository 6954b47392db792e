/*
 * Entry screen for the user's own content, with one row for their publications and one for the
 * questions they follow. onCreateView inflates the layout and keeps it in root, which findView
 * then searches, so findView has to run after onCreateView. setListener points both rows at
 * onClick. Each row first checks the login state and sends a guest to login instead of the
 * requested activity.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.zjg.citysoft2.R;

public class MyFragment extends BaseFragment implements View.OnClickListener{




    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    View root;
    private TextView tvMyPublish;
    private TextView tvMyFavourite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is kept because findView looks up both rows in it rather than through getView().
        root = inflater.inflate(R.layout.fragment_my, container, false);

        // 获取Fragment管理者
        fragmentManager = getChildFragmentManager();
        // 获取事务
        transaction = fragmentManager.beginTransaction();
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMyPublish:
                // A guest is sent to login and the method returns, so MyPublicationActivity is not
                // opened without a login; the tvMyFavourite branch does the same for
                // MyFavouriteActivity.
                if (!UserUtil.isLogin()) {
                    JumpUtil.toLoginActivity(getContext());
                    return;
                }
                JumpUtil.toSpecActivity(getContext(),MyPublicationActivity.class);
                break;
            case R.id.tvMyFavourite:
                if (!UserUtil.isLogin()) {
                    JumpUtil.toLoginActivity(getContext());
                    return;
                }
                JumpUtil.toSpecActivity(getContext(),MyFavouriteActivity.class);
                break;
        }
    }

    @Override
    protected void findView() {
        initTopBar();
        tvMyPublish = root.findViewById(R.id.tvMyPublish);
        tvMyFavourite = root.findViewById(R.id.tvMyFavourite);
    }

    @Override
    protected void setListener() {
        tvMyPublish.setOnClickListener(this);
        tvMyFavourite.setOnClickListener(this);
    }

    /**
     * 初始化TopBar
     */
    private void initTopBar() {
        //初始化标题栏
        titleView = new TitleView(getView());
        titleView.setTitleText("我的");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        //返回上一页
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back stack is popped on the parent fragment's manager, so this fragment must
                // be nested inside another fragment for getParentFragment() to return one.
                FragmentManager fm = getParentFragment().getFragmentManager();
                fm.popBackStack();
                fm.beginTransaction().commitAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key event as not consumed by this fragment.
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
