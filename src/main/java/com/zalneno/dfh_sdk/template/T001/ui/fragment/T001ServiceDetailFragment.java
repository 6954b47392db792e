/*
 * Shows a titled grid of service entries and opens the entry the user taps. The list either comes
 * from the caller through the constructor or, when the fragment is recreated without it, is
 * fetched by group id through ServiceProxy. Fetched data is parsed from JSON in loadGroups and
 * handed to the handler as a message. findView builds the adapter from the current groups and
 * column value, and setListener routes taps to onGroupClick. onGroupClick compares the entry's
 * access level with the active account, then opens a web page, the login screen or a confirm
 * dialog.
 */
package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceListAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.util.List;

public class T001ServiceDetailFragment extends BaseFragment implements View.OnClickListener{

    GridView gridView = null;
    /**
     * Holds the entries shown in the grid. It stays null on a recreated fragment until loadGroups
     * replaces it, and both the adapter and the item click listener read it.
     */
    List<QueryServiceGroupResponse.GroupResponse> groups;
    ServiceListAdapter serviceAdapter;
    Gson gson = new Gson();
    String title;
    String from;
    /**
     * Holds the value passed in as itemWidth. ServiceGroupView fills that argument with a
     * per-column pixel width rather than a count, and the value goes to ServiceListAdapter as its
     * third argument.
     */
    int columnCount;
    String groupId;
    View rootView;
    private CustomShareBoard shareBoard;

    /**
     * The framework recreates a fragment through a public no-argument constructor. In that case
     * every field is rebuilt from the arguments bundle in onCreateView.
     */
    public T001ServiceDetailFragment() {
    }

    public T001ServiceDetailFragment(List<QueryServiceGroupResponse.GroupResponse> groups, String title, int itemWidth, String groupId , String from){
        this.groups = groups;
        this.title = title;
        this.from = from;
        this.columnCount = itemWidth;
        this.groupId = groupId;
        // a recreated page has no groups and loads them again by groupId
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("itemWidth", itemWidth);
        args.putString("groupId", groupId);
        args.putString("from", from);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are reread only when no list is held, which is the case after recreation. A
        // fragment built with the full constructor already has the same values in its fields.
        if (groups == null && getArguments() != null) {
            title = getArguments().getString("title");
            columnCount = getArguments().getInt("itemWidth");
            groupId = getArguments().getString("groupId");
            from = getArguments().getString("from");
        }

        // The layout is resolved by name through ResUtil. It is inflated with attachToRoot false
        // because the container attaches the returned view itself.
        rootView = inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringLookup.get("")),container,false);

        // Without groups the page starts empty and asks for the list by groupId. The answer
        // arrives in the callback and reaches the UI only through the handler.
        if(groups == null){
            ServiceProxy.getInstance(getActivity()).getServiceListByGroupID(groupId, new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String arg0) {
                    // A null success body is handled like a failure and posts message 1004.
                    if (arg0 != null) {
                        loadGroups(arg0, true);
                    } else {
                        handler.obtainMessage(1004).sendToTarget();
                    }
                }

                @Override
                public void onFailed(int arg0) {
                    handler.obtainMessage(1004).sendToTarget();
                }
            });
        }


        return rootView;
    }
    /**
     * On message 1003 it creates the adapter if there is none yet, or gives the existing one the
     * new groups, then asks it to redraw. A Handler built with no arguments uses the looper of the
     * thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 1003) {
                if (serviceAdapter == null) {
                    serviceAdapter = new ServiceListAdapter(mContext, groups, columnCount);
                } else {
                    serviceAdapter.setGroups(groups);
                }
                serviceAdapter.notifyDataSetChanged();
            }
        };
    };

    /**
     * Parses the response JSON. A null response or a null body returns without posting anything.
     * An empty body posts 1004, and a non-empty one replaces groups and posts 1003.
     */
    private void loadGroups(String json, boolean cache){
        QueryServiceGroupResponse groupResponse = gson.fromJson(json, QueryServiceGroupResponse.class);
        if (groupResponse == null) {
            return;
        }
        List<QueryServiceGroupResponse.GroupResponse> groupList = groupResponse.body;
        if (groupList != null) {
            if (groupList.size() > 0) {
                this.groups = groupList;
                // groups is assigned before the message is sent, so handleMessage reads the new
                // list.
                handler.obtainMessage(1003).sendToTarget();
            }else {
                handler.obtainMessage(1004).sendToTarget();
            }
        }
    }
    @Override
    protected void findView() {
        ResUtil resofr = ResUtil.getResofR(mContext);
        gridView = (GridView)rootView.findViewById(resofr.getId(StringLookup.get("")));
        serviceAdapter = new ServiceListAdapter(mContext, groups, columnCount);
        gridView.setAdapter(serviceAdapter);
        titleView = new TitleView(rootView);
        titleView.setTitleText(title);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes groups directly, so the adapter must list the entries in the
                // same order as groups.
                if(groups != null){
                    QueryServiceGroupResponse.GroupResponse rootGroup = groups.get(position);
                    onGroupClick(rootGroup);
                }

            }
        });
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    /**
     * Entries whose isGroup equals the looked-up marker do nothing on tap. For the rest,
     * accessAuthority picks the rule: 1 opens the page even with no user, 2 needs a logged-in
     * user, and 3 or 4 need a user whose level matches one of six looked-up names, ignoring case.
     * Any other level does nothing.
     */
    void onGroupClick(QueryServiceGroupResponse.GroupResponse group){
        final Context context = this.mContext;

        if (!group.isGroup.equals(StringLookup.get(""))){
            final UserModel user = AccountsDbAdapter.getInstance(context).getActiveAccount();
            String contentUrl = group.contentUrl;
            // Only the title field changes here; the title bar text set in findView stays as it
            // was.
            title = group.contentName;
            int level = group.accessAuthority;
            switch (level){
                case 1:
                    openWebView(group, user);break;
                case 2:
                    if (user == null){
                        openLoginActivity();
                        return ;
                    }
                    else openWebView(group, user);
                    break;
                case 3:
                case 4:
                    if (user == null){
                        openLoginActivity();
                    }else if (user.getmLevel().equalsIgnoreCase(StringLookup.get("")) ||
                            user.getmLevel().equalsIgnoreCase(StringLookup.get("")) ||
                            user.getmLevel().equalsIgnoreCase(StringLookup.get("")) ||
                            user.getmLevel().equalsIgnoreCase(StringLookup.get("")) ||
                            user.getmLevel().equalsIgnoreCase(StringLookup.get("")) ||
                            user.getmLevel().equalsIgnoreCase(StringLookup.get(""))
                            ) {
                        openWebView(group, user);
                    }else {
                        // Shown to a logged-in user whose level matched none of the names. The
                        // confirm listener pushes the next fragment and then dismisses the dialog;
                        // the other listener only dismisses it.
                        confirmDialog = DialogUtil.confirm(context, "", StringLookup.get(""),
                                StringLookup.get(""), StringLookup.get(""), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushNextFragment();
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }

                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                });
                    }
                    break;
            }

        }
    }

    /**
     * Set by onGroupClick so that both dialog listeners can dismiss the dialog they belong to.
     */
    Dialog confirmDialog;
    /**
     * Builds the fragment reflectively from a looked-up class name using its public no-argument
     * constructor. Any failure, including a class that is not a BaseFragment, is printed and
     * nothing is pushed.
     */
    private void pushNextFragment() {
        try {
            this.pushFragment((BaseFragment)Class.forName(StringLookup.get("")).getConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the login screen by a looked-up class name and starts it from the hosting activity.
     */
    private void openLoginActivity(){
        Intent intent = null;
        Activity activity = getActivity();
        try {
            intent = new Intent(mContext, Class.forName(StringLookup.get("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }
    /**
     * Starts WebViewActivity with the entry's URL and name as extras under looked-up keys. It is
     * launched from mContext.
     */
    private void openWebView(QueryServiceGroupResponse.GroupResponse group, UserModel user){
        Context context;
        context = this.mContext;
        if (group.contentType!=null) {
            StringLookup.get("").equalsIgnoreCase(group.contentType);
        }
        Log.i(StringLookup.get(""),StringLookup.get(""));
        if(!TextUtils.isEmpty(group.contentUrl)){
            group.contentUrl.contains(StringLookup.get(""));
        }
        String title = group.contentName;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringLookup.get(""), group.contentUrl);
        intent.putExtra(StringLookup.get(""), group.contentName);
        context.startActivity(intent);
    }

    /**
     * Only the title bar's back button is handled; it pops this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == titleView.getBtnBack()){
            popBack();
        }
    }

    /**
     * Dismisses the share board, if one exists, before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        if (shareBoard != null) {
            shareBoard.dismiss();
        }
        super.onDestroy();
    }
}
