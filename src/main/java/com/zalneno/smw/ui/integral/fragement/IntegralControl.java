/*
 * Runs the points mall screen: it shows the user's available points, a sign-in button and a
 * pull-to-load coupon list, and opens the points detail, sign-in and exchange screens. findView
 * starts the balance and sign-state requests and arms the list. Their callbacks store pointTotal
 * and isSign in fields and post message codes to mHandler, which updates the label and button; the
 * coupon and sign-in callbacks instead switch to the UI thread through UIThreadUtil. The balance
 * is also cached through SpUtils under CachConstants.CURRENT_USER_POINTS, and onResume reads it
 * back into the label. pointCount, set only by a sign-in, decides whether leaving the screen tells
 * the listener to refresh.
 */
package com.zalneno.smw.ui.integral.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.model.ShoppingCommodityModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.ShoppingProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.ui.integral.adapter.CouponListAdapter;
import com.zalneno.smw.ui.integral.model.CouponModel;
import com.zalneno.smw.ui.webView.acticity.EPayWebViewActivity;
import com.zalneno.smw.util.UIThreadUtil;
import com.google.gson.Gson;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralControl extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {
    /**
     * Message codes for mHandler; REFRESH_LIST_DATA is public, and the same mHandler is passed to
     * CouponListAdapter.
     */
    public static final int REFRESH_LIST_DATA = 1001;
    private static final int GET_POINT_COMPLETE = 1004;
    private static final int SIGN_SUCCESS = 1005;
    private static final int GET_POINT_STATUS = 1006;
    View root;
    public TextView tvToSign;
    private TextView nowIntegral;
    private PullToRefreshListView mPullRefreshListView;
    private CouponListAdapter adapter;
    private Gson gson = new Gson();

    private int currentPosintion;
    /**
     * Points earned by the last sign-in on this screen, taken from the reply's points_count; it
     * stays 0 until signIn succeeds.
     */
    private int pointCount;
    /**
     * Latest known balance, filled from the cache in onResume and from the server by
     * getPointBySiteid and signIn.
     */
    private int pointTotal;
    /**
     * Sign-in state from getPointStatus; it is read only when GET_POINT_STATUS is handled.
     */
    private boolean isSign;

    private OnPersonalStateChangedListener listener;

    /**
     * Pulling from the end reloads the whole coupon list. The pull-down callback does nothing, and
     * the mode set later allows only the end pull.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("下拉");
            getCouponList();
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("上提");
        }
    };

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * created the fragment. Callbacks write their fields first and then post here, so each case
     * reads the values set just before its message was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_DATA:
                    // The list starts DISABLED in findView; handling this code is what lets the
                    // user pull to load coupons.
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case GET_POINT_COMPLETE:
                    nowIntegral.setText("可用积分：" + pointTotal);
                    break;
                case SIGN_SUCCESS:
                    DialogUtil.toast(mContext, "签到成功");
                    break;
                // The text chosen here is also what onClick compares against to decide between
                // signing in and opening the sign-in screen.
                case GET_POINT_STATUS:
                    if (isSign) {
                        tvToSign.setText("已签到");
                        tvToSign.setBackgroundResource(R.drawable.btn_gray_fillet_with_corner);
                    } else {
                        tvToSign.setText("签到领积分");
                        tvToSign.setBackgroundResource(R.drawable.btn_blue_fillet_with_corner);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("integral_fragment"), container, false);
        return root;
    }

    @Override
    protected void findView() {
        nowIntegral = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("nowIntegral"));
        tvToSign = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvToSign"));
        mPullRefreshListView = (PullToRefreshListView) root.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        // Stays disabled until the queued REFRESH_LIST_DATA message is handled, so no pull can
        // start during the rest of findView.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        getPointBySiteid();//获取积分
        getPointStatus(); //获取签到状态
        // Opens the pull from the end, which loads the coupons.
        mHandler.sendEmptyMessage(REFRESH_LIST_DATA);

        // initTitleViews builds the TitleView from getView(). titleView must exist before any
        // click reaches onClick, which compares against its buttons.
        initTitleViews();
    }

    @Override
    protected void setListener() {
        nowIntegral.setOnClickListener(this);
        tvToSign.setOnClickListener(this);

    }

    /**
     * 设置签到后监听
     */
    public void setOnPersonalStateChangedListener(OnPersonalStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches by comparing the clicked view with stored views. The back button pops this
     * fragment. The points label opens IntegralDetailFragement in fragment_container with a
     * back-stack entry, so Back returns here.
     */
    @Override
    public void onClick(View view) {
        if (view == titleView.getBtnBack()) {
            // pointCount is above 0 only after a sign-in on this screen earned points, so the
            // listener is told to refresh only in that case.
            if (pointCount > 0) {
                if (listener != null) {
                    listener.onRefreshContent();
                }
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (view == titleView.getRightButton()) {
            MyExchangeFragement fragement = new MyExchangeFragement();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("MyExchangeFragement");
            transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragement);
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state; the change can then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else if (view == nowIntegral) {
            IntegralDetailFragement fragement = new IntegralDetailFragement();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack("IntegralDetailFragement");
            transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragement);
            transaction.commitAllowingStateLoss();
        } else if (view == tvToSign) {
            // The label text carries the sign-in state. Only the unsigned text set by
            // GET_POINT_STATUS starts signIn; any other text takes the sign-in screen path.
            if (tvToSign.getText().toString().trim().equals("签到领积分")) {
                signIn();
            } else {
                try {
                    // Checks the bottom back-stack entry. If it is named SignInFragement, the top
                    // entry is popped instead of pushing another sign-in screen. With an empty
                    // back stack this lookup throws, and the catch ends the click without
                    // navigating.
                    FragmentManager.BackStackEntry backEntry = getActivity().getSupportFragmentManager().getBackStackEntryAt(0);
                    if (backEntry != null && !TextUtils.isEmpty(backEntry.getName()) && backEntry.getName().equals("SignInFragement")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        SignInFragement fragement = new SignInFragement();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.addToBackStack("SignInFragement");
                        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragement);
                        transaction.commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int currPos,
                            long arg3) {
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    /**
     * Reacts only to Back, using the same refresh rule as the back button. Returning false leaves
     * the key unconsumed.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pointCount > 0) {
                if (listener != null) {
                    listener.onRefreshContent();
                }
            }
        }
        return false;
    }

    @Override
    public void onQueryComplete(List list) {
        System.out.println(list);
    }
    @Override
    public void onResume() {
        // Reads the balance cached by getPointBySiteid or signIn, so the label shows the last
        // known value each time the screen resumes.
        pointTotal = SpUtils.getIntToSp(getActivity(), CachConstants.CURRENT_USER_POINTS);
        nowIntegral.setText("可用积分：" + pointTotal);
        super.onResume();
    }

    /**
     * The right button gets its own listener that opens the exchange page in EPayWebViewActivity.
     * It is hidden with GONE, so it takes no clicks until it is made visible.
     */
    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("积分商城");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);

        titleView.getRightButton().setText("    我的兑换");
        titleView.getRightButton().setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("white")));
        titleView.getRightButton().setVisibility(View.GONE);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EPayWebViewActivity.class);
                intent.putExtra("url", ServerConfig.getMyExchangeUrl());
                intent.putExtra("title", "我的兑换");
                intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY, false);
                mContext.startActivity(intent);
            }
        });
        titleView.getRightButton().setTextSize(16);
    }

    /**
     * Loads coupons from ShoppingProxy with fixed request arguments. Each success replaces the
     * list contents rather than appending to them.
     */
    public void getCouponList() {
        ShoppingProxy.getInstance(mContext).getCommodityList(new ShoppingProxy.ShoppingCommodityCallback() {
            @Override
            public void onSuccess(final List<ShoppingCommodityModel> list) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        List<CouponModel> couponlist = new ArrayList<>();
                        // Copies each commodity field by field, with the image URL going into
                        // serviceImage. An empty reply gives an empty adapter.
                        for (ShoppingCommodityModel model : list) {
                            CouponModel couponmodel = new CouponModel();

                            couponmodel.setCpMinimumText(model.getCpMinimumText());
                            couponmodel.setCpMinimum(model.getCpMinimum());
                            couponmodel.setPriceUnit(model.getPriceUnit());
                            couponmodel.setPrice(model.getPrice());
                            couponmodel.setAttribute(model.getAttribute());
                            couponmodel.setBrandName(model.getBrandName());
                            couponmodel.setCommodityDes(model.getCommodityDes());
                            couponmodel.setCommodityId(model.getCommodityId());
                            couponmodel.setCommodityName(model.getCommodityName());
                            couponmodel.setCpDiscount(model.getCpDiscount());
                            couponmodel.setCpExpiryDateStart(model.getCpExpiryDateStart());
                            couponmodel.setCpExpiryDateEnd(model.getCpExpiryDateEnd());
                            couponmodel.setFavourablePrice(model.getFavourablePrice());
                            couponmodel.setCpRule(model.getCpRule());
                            couponmodel.setCpName(model.getCpName());
                            couponmodel.setCpServiceName(model.getCpServiceName());
                            couponmodel.setServiceImage(model.getImagesUrl());
                            couponlist.add(couponmodel);
                        }

                        // A new adapter is set on every load. onRefreshComplete ends the pull
                        // indicator, and the mode is set to PULL_FROM_END again so the next pull
                        // reloads.
                        adapter = new CouponListAdapter(getActivity(), couponlist, mHandler);
                        mPullRefreshListView.setAdapter(adapter);
                        mPullRefreshListView.onRefreshComplete();
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        // A failure only stops the pull indicator; the coupons already shown stay
                        // on screen.
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
            }
        }, "1", "01", "0", "5");
    }

    /**
     * Reads the reply's points field and caches it. GET_POINT_COMPLETE is posted even if parsing
     * fails, and the label then shows the previous pointTotal. On failure nothing changes, so the
     * value loaded in onResume remains.
     */
    public void getPointBySiteid() {
        PointProxy.getInstance(mContext).getPointBySiteid(new PointProxy.PointsCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    pointTotal = jsonObject.getInt("points");
                    SpUtils.putValueToSp(getActivity(), CachConstants.CURRENT_USER_POINTS,pointTotal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mHandler.obtainMessage(GET_POINT_COMPLETE).sendToTarget();
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    public void signIn() {
        // Example: a reply with points_count 10 and points 120 sets pointCount to 10, caches 120,
        // shows 可用积分：120 and toasts 签到成功; points_count 0 toasts 已签到 instead. Either way the button
        // turns gray with 已签到, so the next tap does not call signIn. A JSON error skips every
        // update after the failing read.
        PointProxy.getInstance(mContext).productPoint("PT00000000001001", new PointProxy.PointsCallback() {
            @Override
            public void onSuccess(final String result) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);

                            pointCount = jsonObject.getInt("points_count");
                            pointTotal = jsonObject.getInt("points");

                            SpUtils.putValueToSp(getActivity(), CachConstants.CURRENT_USER_POINTS,pointTotal);
                            nowIntegral.setText("可用积分：" + pointTotal);
                            if(pointCount > 0){
                                DialogUtil.toast(mContext, "签到成功");
                            }else{
                                DialogUtil.toast(mContext, "已签到");
                            }
                            tvToSign.setText("已签到");
                            tvToSign.setBackgroundResource(R.drawable.btn_gray_fillet_with_corner);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        DialogUtil.toast(mContext, "签到失败");
                    }
                });
            }
        });
    }

    /**
     * Parses the reply into a plain map, where Gson reads JSON numbers as Double (hence the double
     * cast) and JSON booleans as Boolean. isSign is stored before GET_POINT_STATUS is posted, so
     * the handler sees it.
     */
    public void getPointStatus() {
        PointProxy.getInstance(mContext).getPointStatus("PT00000000001001", new PointProxy.PointsCallback() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = new HashMap<>();
                map = gson.fromJson(result, map.getClass());
                isSign = (boolean) map.get("isSign");
                double continuity_days = (double) map.get("continuity_count");

                mHandler.obtainMessage(GET_POINT_STATUS).sendToTarget();
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }
}
