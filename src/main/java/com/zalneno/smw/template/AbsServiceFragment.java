/*
 * Runs a tab page that shows a list of service blocks, built first from a local cache and then
 * from a server reply. findView runs after the view exists. It wires the title bar and
 * pull-to-refresh, rebuilds blocks from two index-aligned cached JSON lists, and calls
 * requestServiceLayout when the network is up. Server callbacks and update posts go through
 * mHandler, which applies results to the views, hands layouts to ServiceViewManager, and ends the
 * refresh and loading dialog. onDestroyView writes the current blocks back to the same caches for
 * the next start, while pages of information type 3 or 4 show a question or news list in
 * web_content instead.
 */
package com.zalneno.smw.template;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalneno.dc_information.ui.view.NewsListView;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.question.view.HomeQuestionListView;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CacheHelper;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.ui.esteward.fragement.MessageFragment;
import com.zalneno.smw.ui.main.fragment.Tab01Fragment;
import com.zalneno.smw.ui.main.fragment.Tab02Fragment;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zjg.citysoft2.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbsServiceFragment extends AbsFragment {
    /**
     * Message codes for mHandler; REQUEST_DONE (3) and UPDATE_INFORMATION (0) share one switch
     * with the two layout codes (1 and 2), so every value must stay distinct.
     */
    private static final int REQUEST_DONE = 3;
    private static final int UPDATE_INFORMATION = 0;
    /**
     * Gson type for a List<String>, used by findView to read both cache values back as lists.
     */
    public static final Type TYPE_LIST_STRING = new TypeToken<List<String>>(){}.getType();

    private static final int GET_MAIN_LAYOUT_SUCESS = 0x01;
    private static final int GET_MAIN_LAYOUT_FAIL = 0x02;
    /**
     * Set in onCreateView to 50dp in pixels; the scroll distance over which the tab 1 title bar
     * fades.
     */
    private int scrollHeight;

    /**
     * refresh_content receives the service blocks built by ServiceViewManager; web_content
     * receives the question or news list on type 3 and 4 pages.
     */
    protected LinearLayout refresh_content;
    protected LinearLayout web_content;
    /**
     * Each is created at most once, by loadQuestionService or loadDiscover, so repeated loads
     * reuse the same view.
     */
    private HomeQuestionListView homeQuestionListView;
    private NewsListView homeNewListView;

    //是否保持请求运行
    protected boolean keepRunning = true;
    //当前页面的运行状态
    private int activityState = ACTIVITY_STARTING;
    /**
     * Static fields are initialized when the class loads, before any instance field, so
     * activityState above starts at 0 even though it is declared first.
     */
    private static int ACTIVITY_STARTING = 0;
    private static int ACTIVITY_RUNNING = 1;
    private static int ACTIVITY_EXITING = 2;
    /**
     * When true at a non-first onResume, it is copied into keepRunning and then cleared.
     */
    protected boolean activityResultKeepRunning;
    protected int activityResultRequestCode;

    Dialog sDialog;
    protected String launchUrl;
    private UserModel activeUser;
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    protected final Gson gson = new Gson();

    /**
     * group_data_cache holds a JSON list of serialized block models and group_layouts_cache a JSON
     * list of their style numbers; entry i of one belongs to entry i of the other. Both are
     * created in findView.
     */
    private CacheHelper group_data_cache;    //源数据
    private CacheHelper group_layouts_cache; //控件排序

    /**
     * Set to true once findView has built the page.
     */
    boolean loaded;
    static final boolean CAHCE_VIEW = false;

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment, so
     * posting here moves callback results onto that thread before any view is touched; a "webView"
     * cache key makes it ignore every message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getCacheKey().equals("webView")) {
                return;
            }
            switch(msg.what) {
                case UPDATE_INFORMATION:
                    // Stores the new page info and, when the title bar already exists, shows its
                    // title; otherwise the info is only kept for later use by initTitleViews.
                    information = (ChannelInformation) msg.obj;
                    if(titleView!=null){
                        titleView.setTitleText(information.tabTitle);
                    }else{
                        information = information;
                    }
                    break;
                case GET_MAIN_LAYOUT_SUCESS:
                    Log.d("TAG1","测试111");
                  // Type 3 and 4 pages ignore the list and show their own view; other pages pass a
                  // non-null list to makeAllRequestByLayout, and that branch does not end the
                  // refresh or dismiss the dialog, which the REQUEST_DONE case does.
                  if (information != null && 3 == information.type) {
                      loadQuestionService();
                      mRefreshScrollView.setVisibility(View.GONE);
                      web_content.setVisibility(View.VISIBLE);
                  }else if (information != null && 4 == information.type) {
                      loadDiscover();
                      mRefreshScrollView.setVisibility(View.GONE);
                      web_content.setVisibility(View.VISIBLE);
                  }else{
                      List<QueryServiceGroupResponse.GroupResponse> serviceList = (List<QueryServiceGroupResponse.GroupResponse>) msg.obj;
                      // A null list means no block requests will be made, so the refresh spinner
                      // and loading dialog are ended here.
                      if(serviceList == null){
                          mRefreshScrollView.onRefreshComplete();
                          web_content.setVisibility(View.INVISIBLE);
                          dismissLoadingDialog();
                      }else {
                          web_content.setVisibility(View.INVISIBLE);
                          serviewManager.makeAllRequestByLayout(serviceList);
                      }
                  }
                    break;
                // Fail and done both stop the spinner and dismiss the dialog, leaving the blocks
                // already on screen unchanged.
                case GET_MAIN_LAYOUT_FAIL:
                    Log.d("TAG1","测试222");
                    mRefreshScrollView.onRefreshComplete();
                    dismissLoadingDialog();
                    break;
                case REQUEST_DONE:
                    Log.d("TAG1","测试333");
                    mRefreshScrollView.onRefreshComplete();
                    dismissLoadingDialog();
                    break;
            }
        };
    };

    View root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("fragmentLifecycle", "onCreateView");
        scrollHeight=UIUtil.dip2px(this.mContext,50.0f);
        // The layout is looked up by name through ResUtil rather than a generated R field.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_abs_mainpager_main"),
                container, false);
        return root;
    }

    /**
     * Uses getView(), so it must run after onCreateView. serviewManager is created before
     * initTitleViews because initTitleViews ends with refreshNoticeUnreadCount, which does nothing
     * while serviewManager is null.
     */
    @Override
    public final void findView() {
        if (getCacheKey().equals("webView")) {
            return;
        }

        View view = getView();
        ResUtil R = ResUtil.getResofR(mContext);
        mRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.getId("pull_refresh_question_list"));
        refresh_content = (LinearLayout) view.findViewById(R.getId("ll_content"));
        web_content = (LinearLayout) view.findViewById(R.getId("web_content"));
        serviewManager = new ServiceViewManager(this, refresh_content, getFrom());
        no_more_data_panel = view.findViewById(R.getId("no_more_data_panel"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog stays up until a handler case or loadQuestionService or loadDiscover
        // dismisses it.
        showLoadingDialog();
        initTitleViews();
        if (mRefreshScrollView != null) {
            mRefreshScrollView.setOnRefreshListener(new  PullToRefreshBase.OnRefreshListener<ScrollView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // A refresh starts only when the network is up and the previous block requests
                    // are done; otherwise the spinner is stopped at once so it does not hang.
                    if(isNetwrokAvaiable() && serviewManager.isRequestDone()) {
                        requestServiceLayout();
                    }else{
                        mRefreshScrollView.onRefreshComplete();
                    }
                }
            });
        }
        // Only tab code 1 fades the title bar: it starts with setTopAlpha(0), fully opaque, and
        // follows the scroll from then on.
        if(information!=null&&information.tabCode==1)
        {
            setTopAlpha(0);
        mRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y, int oldx, int oldy, int clampedX, int clampedY, int scrollX, int scrollY, boolean isTouchEvent) {
                // At or above the top the bar stays opaque, past scrollHeight the argument is 255,
                // and between it is about half of oldy. With scrollHeight 100 and oldy 60,
                // (100*60)/(200) = 30, giving alpha 225/255, about 0.88; the middle range tops out
                // at 50 before jumping to 255.
                if(oldy<=0)
                {
                    setTopAlpha(0);
                }else if(oldy>scrollHeight)
                {
                    setTopAlpha(255);
                }else {
                    setTopAlpha((scrollHeight*oldy)/(scrollHeight*2));
                }

            }
        });

        }
        // Both keys come from getGroupLayoutKey and getGroupDataKey, so every page that returns
        // its own keys keeps its own pair of caches.
        group_layouts_cache = new CacheHelper(mContext, getGroupLayoutKey());
        group_data_cache = new CacheHelper(mContext, getGroupDataKey());

        loaded = true;
        // These pages skip both the block cache and the layout request.
        if(information!=null&& 3==information.type){
            loadQuestionService(); //快速提问
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        }else if(information!=null&& 4==information.type){
            loadDiscover(); //发现
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        }else{
            boolean hasNetwork = isNetwrokAvaiable();

            //读缓存
            String layoutCaches = group_layouts_cache.getValue();
            // An empty layout cache leaves nothing to restore; setState gets 2 when the request
            // below will follow and 3 when offline.
            if(layoutCaches.length() == 0){
                if(hasNetwork){
                    setState(2);
                }else{
                    setState(3);
                }
            }else{
                //先显示缓存
                String dataCaches = group_data_cache.getValue();
                List<String> serviceLayouts = gson.fromJson(layoutCaches, TYPE_LIST_STRING);
                List<String> serviceDatas = gson.fromJson(dataCaches, TYPE_LIST_STRING);

                Log.d(getClass().getSimpleName(), "Layout Caches: " + layoutCaches);
                Log.d(getClass().getSimpleName(), "Data Caches: " + dataCaches);

                List<ServiceViewStyle> styles = new ArrayList<ServiceViewStyle>(serviceDatas != null ? serviceDatas.size() : 0);

                // The two lists are read pairwise, so they must have equal length; each style
                // number picks the model class its JSON entry is parsed into.
                if (serviceLayouts != null && serviceDatas != null && serviceLayouts.size() == serviceDatas.size()) {
                    for (int i = 0; i < serviceLayouts.size(); i++) {
                        Class<?> layoutClass = ServiceViewManager.getViewTypeClasses(Integer.parseInt(serviceLayouts.get(i)));

                        // An unknown style number gives a null class and that entry is skipped.
                        if (layoutClass != null) {
                            ServiceViewStyle style = null;
                            // A malformed entry is dropped instead of aborting the restore, so the
                            // other blocks still appear.
                            try {
                                style = (ServiceViewStyle) gson.fromJson(serviceDatas.get(i), layoutClass);
                            } catch (JsonSyntaxException error) {
                            }

                            if (style != null) {
                                styles.add(style);
                            }
                        }
                    }
                } else {
                    // On a mismatch styles stays empty, so createViewByCache gets an empty list
                    // and the setState(1) below replaces the 2 or 3 set here.
                    Log.e(getClass().getSimpleName(), "Bad cache data!");
                    if(hasNetwork){
                        setState(2);
                    }else{
                        setState(3);
                    }
                }

                // Cached blocks are shown before the network reply arrives, so the page has
                // content while requestServiceLayout runs.
                serviewManager.createViewByCache(styles);
                setState(1);
            }

            //有网请求数据
            if(hasNetwork){
                // Runs after either cache branch, so a page restored from cache still requests
                // fresh layout whenever the network is up.
                requestServiceLayout();
            }
        }
    }

    /**
     * 设置滚动页面时标题栏的透明度变化
     * @param y
     */
    public void setTopAlpha(int y)
    {
        // The argument maps to alpha as (255-y)/255: 0 is opaque, 255 transparent, and 30 gives
        // about 0.88. From 240 up the bar is hidden; every lower value leaves it visible.
        if(titleView!=null){
            titleView.getTitlebar().setAlpha((255-y)/255.0f);
            if(y>=240){
                titleView.setTitlebarVisible(View.INVISIBLE);
            }else if(y<=5)
            {
                titleView.setTitlebarVisible(View.VISIBLE);
            }else{
                titleView.setTitlebarVisible(View.VISIBLE);
            }
        }


    }

    /**
     * Must run after mRefreshScrollView is found, since it sets that view's pull mode; with null
     * information only the right and left button setup for the two tab classes and the unread
     * refresh run.
     */
    private void initTitleViews(){
        titleView = new TitleView(getView());
        if (information != null) {
            boolean hasNavigation = information.showNavigation;
            titleView.setVisibility(hasNavigation ? View.VISIBLE : View.GONE);
            // Pages without navigation also lose pull-to-refresh, because DISABLED mode ignores
            // pulls.
            if(hasNavigation){
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                mRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            titleView.setTitleText(information.tabTitle);

            if (information.showLeftButton) {
                titleView.getLeftButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back_selector"));
                titleView.getLeftButton().setVisibility(View.VISIBLE);
                titleView.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popBack();
                    }
                });
            }else{
                titleView.getLeftButton().setVisibility(View.GONE);
            }
        }

        // Tab02Fragment gets a settings button; Tab01Fragment gets a scanner button and turns the
        // left button into the message entry, replacing any back button set above; every other
        // page hides the right button.
        if(titleView != null && this instanceof Tab02Fragment){
            titleView.getRightButton().setVisibility(View.VISIBLE);
            titleView.getRightButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_setting_selector"));
            titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSettingFragment();
                }
            });
        }else if(titleView != null && this instanceof Tab01Fragment){  //扫一扫消息
                titleView.getRightButton().setVisibility(View.VISIBLE);
                titleView.getRightButton().setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_scanner_selector"));
                LinearLayout.LayoutParams rightVisibilityParams = (LinearLayout.LayoutParams)titleView.getRightButton().getLayoutParams();
                // The scanner button is widened to 50dp.
                rightVisibilityParams.width = UIUtil.dip2px(getContext(), 50);
                titleView.getRightButton().setLayoutParams(rightVisibilityParams);
                titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.userWantScan(mContext);
                    }
                });
                titleView.setRightButtonEnabled(true);

            titleView.getLeftButton().setVisibility(View.VISIBLE);
            AccountsDbAdapter ada=	AccountsDbAdapter.getInstance(getContext());
            int unsize=ada.getThreadUnreadCount();
            // The red dot needs both a logged-in user and at least one unread thread.
            if (UserUtil.isLogin() && unsize > 0) {
                titleView.getLeftButton().setShowRedBall(true);
            }else{
                titleView.getLeftButton().setShowRedBall(false);
            }
            titleView.getLeftButton().setRedBallMargin(10, 0);
            titleView.getLeftButton().setBackgroundResource(R.drawable.btn_message_selector);
            titleView.getLeftButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login instead of messages; for a logged-in user
                    // the dot is cleared as the message page opens.
                    if (UserUtil.isLogin()) {
                        titleView.getLeftButton().setShowRedBall(false);
                        toMessageFragment();
                    } else {
                        toLoginActivity();
                    }
                }
            });
        }else{
            titleView.getRightButton().setVisibility(View.GONE);
        }

        // Does nothing until serviewManager exists, which findView creates before calling this
        // method.
        refreshNoticeUnreadCount();
    }

    @Override
    public void update(ChannelInformation info) {
        if(getActivity() != null){
            mHandler.obtainMessage(UPDATE_INFORMATION, info).sendToTarget();
        }else{
            information = info;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResUtil.getResofR(mContext).getId("btn_topright2")){
        }
        else if(view.getId() == ResUtil.getResofR(mContext).getId("btn_topright3")){
            // The evaluation page opens only when evaluationUrl is non-empty, and a missing active
            // account sends the user to login first.
            if(information!=null && information.evaluationUrl != null && !information.evaluationUrl.isEmpty()) {
                if(AccountsDbAdapter.getInstance(mContext).getActiveAccount() == null){
                    toLoginActivity();
                }else{
                    toPluginActivity(information.evaluationUrl);
                }
            }
        }else if(view.getId() == ResUtil.getResofR(mContext).getId("btn_topright4")
                || view.getId() == ResUtil.getResofR(mContext).getId("start_search_panel")){  //搜索
            toSearchFragment();
        }
    }

    @Override
    public void toSearchFragment() {
        SearchFragment fragment = new SearchFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("SearchFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }
    private void toSettingFragment() {
        // SettingFragment is handed this fragment instance.
        SettingFragment fragment = new SettingFragment(AbsServiceFragment.this);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("SettingFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }
    private void toMessageFragment() {
        // The message page receives the subclass's simple name, for example "Tab01Fragment".
        MessageFragment fragment = MessageFragment.newInstance(getClass().getSimpleName());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("MessageFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
        ft.commitAllowingStateLoss();
    }

    private void toPluginActivity(String strUrl) {
        // Without a context no activity is started.
        if(mContext==null){
            return;
        }
        Intent intent = new Intent(mContext,
                WebViewActivity.class);
        intent.putExtra("url", strUrl);
        mContext.startActivity(intent);
    }

    private void toLoginActivity(){
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * One default drawable serves the loading, empty and failed states, and RGB_565 stores two
     * bytes per pixel with no alpha. The given path is prefixed with the city image base and
     * "get", so "x.png" becomes base + "getx.png".
     */
    public void showTopIcon(ImageView iv, String url, String iconDefault){
        if(mContext!=null){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable(iconDefault))
                    .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable(iconDefault))
                    .showImageOnFail(ResUtil.getResofR(mContext).getDrawable(iconDefault))
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            url = CityConfig.getCityImagelUrl() + "get" + url;
            ImageLoader.getInstance().displayImage(url, iv, options);
        }
    }


    /**
     * Unlike findView, type 3 pages also hide the title bar here, and other pages always set state
     * 2 and request without reading the cache.
     */
    private void refreshAllRequest(){
        if (information != null && 3 == information.type) {
            loadQuestionService();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
            titleView.setTitlebarVisible(View.GONE);
        }else if (information != null && 4 == information.type){
            loadDiscover();
            mRefreshScrollView.setVisibility(View.GONE);
            web_content.setVisibility(View.VISIBLE);
        }else{
            setState(2);
            requestServiceLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getCacheKey().equals("webView")) {
            return;
        }
        //控件排序缓存
        List<ServiceViewStyle> serviceViews = serviewManager.getViewData();
        List<String> serviceViewsCacheNames = new ArrayList<String>(serviceViews.size());
        List<String> serviceViewsCacheDatas = new ArrayList<String>(serviceViews.size());

        for(ServiceViewStyle model : serviceViews){
            serviceViewsCacheNames.add(Integer.toString(model.getServiceViewStyle()));
            serviceViewsCacheDatas.add(gson.toJson(model));
        }

        group_layouts_cache.setValue(gson.toJson(serviceViewsCacheNames));
        group_layouts_cache.save();
        group_data_cache.setValue(gson.toJson(serviceViewsCacheDatas));
        group_data_cache.save();

        if(activityState == ACTIVITY_EXITING){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only marks the page running; the rest is for returning to an already
        // shown page.
        if(activityState == ACTIVITY_STARTING){
            activityState = ACTIVITY_RUNNING;
            return;
        }
        // 先让DecorView获取焦点
        getActivity().getWindow().getDecorView().requestFocus();
        // Net effect: a pending activityResultKeepRunning of true turns keepRunning on and is
        // cleared once; otherwise keepRunning is left as it was.
        if(!keepRunning || activityResultKeepRunning){
            if(activityResultKeepRunning ){
                keepRunning = activityResultKeepRunning;
                activityResultKeepRunning = false;
            }
        }
    }

    @Override
    public void refreshNoticeUnreadCount() {
        if (serviewManager != null) {
            serviewManager.refreshNoticeUnreadCount();
        }
    }

    @Override
    public void refreshUnreadCount() {
        super.refreshUnreadCount();
        if(titleView != null){
            AccountsDbAdapter ada=	AccountsDbAdapter.getInstance(getContext());
            int unsize=ada.getThreadUnreadCount();
            if( unsize> 0) {
                titleView.getLeftButton().setShowRedBall(true);
            }else{
                titleView.getLeftButton().setShowRedBall(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendRequestDone() {
        // Posted so the spinner and dialog are ended on the handler's thread.
        mHandler.sendEmptyMessage(REQUEST_DONE);
    }

    /**
     * Never returns null: a null parse result or a missing body gives the immutable empty list.
     */
    private List<QueryServiceGroupResponse.GroupResponse> parseServiceData(String jsonResponse){
        QueryServiceGroupResponse model = gson.fromJson(jsonResponse, QueryServiceGroupResponse.class);
        if(model != null &&model.body != null){
            return model.body;
        }
        return Collections.emptyList();
    }

    /**
     * Success maps to code 1 and failure to code 2; the list travels as msg.obj and the handler
     * casts it back.
     */
    protected final void sendServiceLayout(List<QueryServiceGroupResponse.GroupResponse> serviceList, boolean isSucess){
        int what = isSucess ? GET_MAIN_LAYOUT_SUCESS : GET_MAIN_LAYOUT_FAIL;
        mHandler.obtainMessage(what, serviceList).sendToTarget();
    }

    /**
     * The subclass's channel id, sent with every layout request.
     */
    public abstract String getChannelId();

    @Override
    public void onDestroy() {
        if(threadPool!= null){
            // shutdown accepts no new tasks while letting already submitted ones finish.
            threadPool.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    protected void setListener() {
    }

    //快速提问
    private void loadQuestionService(){
        // Later calls only dismiss the dialog, so repeated refreshes do not stack views in
        // web_content.
        if(homeQuestionListView == null){
            HomeQuestionListView quesView = new HomeQuestionListView(getActivity(),information);
            homeQuestionListView= quesView;
            View view = quesView.getView();
            web_content.addView(view);
        }
        dismissLoadingDialog();
    }
    //发现
    private void loadDiscover(){
        if(homeNewListView == null){
            NewsListView news = new NewsListView(getActivity(),this,information);
            homeNewListView = news;
            View view = news.getView();
            web_content.addView(view);
        }
        dismissLoadingDialog();
    }


    /**
     * 清除当前页的缓存控件
     */
    public void clearCacheView(){
        // Guarded because serviewManager exists only after findView.
        if(serviewManager != null){
            serviewManager.clearCacheView();
        }
    }

    @Override
    public void requestServiceLayout() {
        // The request carries the subclass's channel id, the device id, and the selected city code
        // and access ticket from shared preferences.
        String channelId =getChannelId();

        String clientId = CommonUtil.getDeviceID(getActivity());
        String selectedCityCode=SpUtils.getStringToSp(getActivity(), CachConstants.SELECTED_CITY_CODE);
        String accessTicket = SpUtils.getStringToSp(getActivity(),CachConstants.CURRENT_ACCESS_TICKET);
        ServiceProxy proxy = ServiceProxy.getInstance(getActivity());
        proxy.getServiceList(accessTicket,channelId,selectedCityCode,clientId, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // A null reply is treated as success with an empty list, so the handler still
                // takes the success path.
                if(jsonData != null){
                    handleServiceList(jsonData, true);
                }else{
                    List<QueryServiceGroupResponse.GroupResponse> serviceList = Collections.emptyList();
                    sendServiceLayout(serviceList, true);
                }
            }

            @Override
            public void onFailed(int errorType) {
                // Failure sends a null list with the fail code, which ends the refresh without
                // touching the blocks.
                sendServiceLayout(null, false);
            }
        });


    }
    /**
     * Every parsed reply, even an empty one, is reported as success; the raw reply text is stored
     * in group_layouts_cache only when the list is non-empty and writeCache is true.
     */
    private void handleServiceList(String data, final boolean writeCache) {
        List<QueryServiceGroupResponse.GroupResponse> serviceList = parseServiceData(data);
        if (serviceList.size() > 0) {
            if (writeCache) {
                group_layouts_cache.setValue(data);
            }
            sendServiceLayout(serviceList, true);
        } else {
            sendServiceLayout(Collections.<QueryServiceGroupResponse.GroupResponse>emptyList(), true);
        }
    }
}
