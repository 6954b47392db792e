/*
 * Shows the points detail screen: the current balance and a list of point log entries filtered by
 * one of three tabs. findView requests the balance and the unfiltered log. Each tab click restyles
 * the tabs and requests the log for its type code. Replies are stored in pointTotal and list and
 * then posted to mHandler, which rebuilds the balance label or the adapter. currentType records
 * the most recent request, so replies for an older tab are dropped.
 */
package com.zalneno.smw.ui.integral.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.PointProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.integral.adapter.IntegralDetailAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailFragement extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {
    public static final int REFRESH_LIST_DATA = 1001;
    private static final int GET_POINT_COMPLETE = 1004;
    /**
     * GET_DATA_COMPLETE rebuilds the adapter from list; GET_POINT_COMPLETE shows pointTotal as a
     * bare number.
     */
    private static final int GET_DATA_COMPLETE = 1003;
    public TextView all;
    public TextView unavailable;
    public TextView overdue;
    public ImageView all_img;
    public ImageView unavailable_img;
    public ImageView overdue_img;
    View root;
    private TextView nowIntegral;
    private PullToRefreshListView mPullRefreshListView;
    private IntegralDetailAdapter adapter;
    private int pointTotal;
    /**
     * Current log rows, each a JSON object parsed by Gson into a map. Each accepted reply replaces
     * the whole list, and mHandler reads it when building the adapter.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Type codes sent to getPointDetail: the all, unavailable and overdue tabs send 0, 1 and 2 in
     * that order.
     */
    private static final String ALL_DETIAL = "0";
    private static final String INCOME_DETIAL = "1";
    private static final String EXPEND_DETIAL = "2";

    private Gson gson = new Gson();
    /**
     * volatile because it is written where getPointDetail is called and read inside the request
     * callbacks, which may run on another thread.
     */
    private volatile String currentType;

    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_POINT_COMPLETE:
                    nowIntegral.setText(pointTotal + "");
                    break;
                case GET_DATA_COMPLETE:
                    // A new adapter per load, so switching tabs replaces the rows instead of
                    // adding to them.
                    adapter = new IntegralDetailAdapter(getActivity(), list, mHandler);
                    mPullRefreshListView.setAdapter(adapter);
                    mPullRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("integral_detail_fragment"), container, false);
        return root;
    }

    @Override
    protected void findView() {
        // initTitleViews uses getView(), so this step depends on onCreateView having already
        // returned root.
        initTitleViews();
        nowIntegral = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("nowIntegral"));
        all = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("all"));
        unavailable = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("unavailable"));
        overdue = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("overdue"));
        all_img = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("all_img"));
        unavailable_img = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("unavailable_img"));
        overdue_img = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("overdue_img"));

        mPullRefreshListView = (PullToRefreshListView) root.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
        getPointBySiteid();//查询积分值
        getPointDetail(ALL_DETIAL);//查询所有的积分明细&更新数据
    }

    @Override
    protected void setListener() {
        all.setOnClickListener(this);
        unavailable.setOnClickListener(this);
        overdue.setOnClickListener(this);

    }

    /**
     * Each tab highlights itself, grays the other two, then reloads. Quick taps start overlapping
     * requests, and the list shows only the reply for the latest tab.
     */
    @Override
    public void onClick(View view) {
        if (view == titleView.getBtnBack()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (view == all) {
            all_img.setVisibility(View.VISIBLE);
            all.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("login_bg_normal")));
            unavailable_img.setVisibility(View.GONE);
            unavailable.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            overdue_img.setVisibility(View.GONE);
            overdue.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            getPointDetail(ALL_DETIAL);//查询所有的积分明细&更新数据
        } else if (view == unavailable) {
            all_img.setVisibility(View.GONE);
            all.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            unavailable_img.setVisibility(View.VISIBLE);
            unavailable.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("login_bg_normal")));
            overdue_img.setVisibility(View.GONE);
            overdue.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            getPointDetail(INCOME_DETIAL);
        } else if (view == overdue) {
            all_img.setVisibility(View.GONE);
            all.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            unavailable_img.setVisibility(View.GONE);
            unavailable.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("text_gray")));
            overdue_img.setVisibility(View.VISIBLE);
            overdue.setTextColor(getResources().getColor(ResUtil.getResofR(mContext).getColor("login_bg_normal")));
            getPointDetail(EXPEND_DETIAL);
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

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onQueryComplete(List list) {

    }


    private void initTitleViews() {
        titleView = new TitleView(getView());
        titleView.setTitleText("积分明细");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);

    }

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
                    // Returning here means a bad reply posts nothing, and the balance label is
                    // left unchanged.
                    return;
                }
                mHandler.obtainMessage(GET_POINT_COMPLETE).sendToTarget();
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    public void getPointDetail(final String type) {
        // Set before the request starts, so each reply can compare against the latest tab.
        // Example: tapping unavailable then overdue sets currentType to 1 and then 2. If the reply
        // for 1 arrives afterward, 1 does not equal 2 and that reply is ignored.
        currentType = type;
        try {
            PointProxy.getInstance(mContext).getPointDetail(1, 5, type, new PointProxy.PointsCallback() {
                @Override
                public void onSuccess(String result) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // pointsLogInfos comes back from Gson as a list of maps; if the key is
                    // missing, list becomes null.
                    map = gson.fromJson(result, map.getClass());
                    if (!type.equals(currentType)) {
                        return;
                    }
                    list = (List<Map<String, Object>>) map.get("pointsLogInfos");
                    mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
                }

                @Override
                public void onFailed(String code, String msg) {
                    // A failure for the current tab shows an empty list rather than leaving the
                    // previous tab's rows. Failures for older tabs are ignored, like stale
                    // replies.
                    if (type.equals(currentType)) {
                        list = new ArrayList<>();
                        mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
