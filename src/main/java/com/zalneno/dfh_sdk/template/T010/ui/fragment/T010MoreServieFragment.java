/*
 * Shows a two-pane catalogue of services for one service type: a narrow category list on the left
 * and an icon grid of the selected category's services on the right. On creation it renders any
 * JSON cached in shared preferences for that type, then, if the network is up, requests a fresh
 * list; a successful response is parsed, cached and shown. parseServices fills the shared
 * categories list and selectedIndex, then posts a message code to the Handler: 1001 shows the
 * data, 1002 reveals the layout with whatever the adapters already hold, and 1003 shows the empty
 * state. The Handler reads the adapters created in findView, so findView must have run before any
 * message is handled. Tapping a grid item checks its authType against the active account, then
 * opens the service in a web view, opens login, or offers an upgrade dialog.
 */
package com.zalneno.dfh_sdk.template.T010.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticReporter;
import com.zalneno.dfh_sdk.template.T010.model.ImageTextItem;
import com.zalneno.dfh_sdk.template.T010.model.ServiceCategory;
import com.zalneno.dfh_sdk.template.T010.model.ServiceListResponse;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.ImageTextAdapter;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.TextListAdapter;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class T010MoreServieFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Preference keys that hold the raw JSON response. cacheKeyFirst goes with the first service
     * type tested in onCreateView and parseServices, and cacheKeySecond with the second.
     */
    public static final String cacheKeySecond = StringLookup.lookup("");
    public static final String cacheKeyFirst = StringLookup.lookup("");
    TitleView titleView;
    private LayoutInflater inflater;
    private View rootView;
    private DisplayMetrics metrics;
    private int screenWidth;
    private int screenHeight;
    private ImageTextAdapter contentAdapter;
    private TextListAdapter categoryAdapter;
    private ListView categoryList;
    private GridView contentGrid;
    private List<ServiceCategory> categories;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout contentLayout;
    private String title;
    private Gson gson = new Gson();
    public TextView leftTitle;
    /**
     * Index of the highlighted category. It survives refreshes, and parseServices resets it to 0
     * when a new list is too short for it.
     */
    private int selectedIndex = 0;
    /**
     * Kept in a field so the cancel button's listener can dismiss the upgrade confirmation.
     */
    private Dialog dialog = null;


    public T010MoreServieFragment() {
    }

    /**
     * The type goes into the arguments bundle as well as the field, so onCreateView can restore it
     * from the arguments when the fragment is rebuilt through the no-argument constructor.
     */
    public T010MoreServieFragment(String type) {
        this.serviceType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) serviceType = getArguments().getString("type");
        this.inflater = inflater;
        View root = null;
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringLookup.lookup("")), container, false);
        rootView = root;
        // Metrics are read only once. screenWidth later sets the column widths in findView.
        if (metrics == null) {
            metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        contentLayout = (RelativeLayout) root.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        emptyLayout = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        emptyImage = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        emptyText = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        leftTitle = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));

        // The application context must be a BaseContext, or this cast fails.
        boolean networkAvailable = ((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable();
        String hotService = SpUtils.getStringToSp(mContext, cacheKeyFirst);
        String moreService = SpUtils.getStringToSp(mContext, cacheKeySecond);

        // When online, cached JSON is shown first with save=false so it is not written back, and
        // the request below then replaces it. With no cache, the panes stay invisible until a
        // handler message reveals them.
        if (networkAvailable) {
            if (serviceType.equals(StringLookup.lookup(""))) {
                if (!hotService.isEmpty()) {
                    parseServices(hotService, false);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    leftTitle.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            } else if (serviceType.equals(StringLookup.lookup(""))) {
                if (!moreService.isEmpty()) {
                    parseServices(moreService, false);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    leftTitle.setVisibility(View.INVISIBLE);
                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // When offline, only the empty state is shown: the cache is not read and no request is
            // made.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.lookup("")));
            emptyText.setText(StringLookup.lookup(""));
        }

        if (networkAvailable) {
            requestMoreServices();
        }
        return root;
    }

    private String serviceType;

    @Override
    protected void findView() {
        titleView = new TitleView(rootView);
        // The title text is chosen by the same two looked-up type values used for caching. Any
        // other type leaves the title unset.
        if (serviceType.equals(StringLookup.lookup(""))) {
            titleView.setTitleText(StringLookup.lookup(""));
        } else if (serviceType.equals(StringLookup.lookup(""))) {

            titleView.setTitleText(StringLookup.lookup(""));
        }


        titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.lookup("")));
        titleView.setLeftText("");
        titleView.setLeftOnClicklistener(this);

        titleView.getRightButton().setVisibility(View.INVISIBLE);
        titleView.setRightResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.lookup("")));

        titleView.setDriverVisibility(View.VISIBLE);
        contentGrid = (GridView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        categoryAdapter = new TextListAdapter(mContext, StringLookup.lookup(""));
        categoryList = (ListView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.lookup("")));
        categoryList.setAdapter(categoryAdapter);
        // The left column takes a quarter of the screen width; on a 1080 px screen that is 270 px.
        leftTitle.getLayoutParams().width = screenWidth / 4;
        categoryList.getLayoutParams().width = screenWidth / 4;
        // The size argument is computed in integer steps: 1080 / 3 = 360, then * 2 = 720, then / 3
        // = 240.
        contentAdapter = new ImageTextAdapter(mContext, null, screenWidth / 3 * 2 / 3);
        contentGrid.setAdapter(contentAdapter);
        contentGrid.setOnItemClickListener(this);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category tap moves the highlight and swaps the grid to that category's
                // services, without reloading anything.
                selectedIndex = position;
                categoryAdapter.setSelectedPosition(position);
                // The list is invalidated rather than just notified, so every row is rebuilt and
                // the old highlight is cleared.
                categoryAdapter.notifyDataSetInvalidated();
                ServiceCategory category = categoryAdapter.getItemAt(position);
                contentAdapter.setItems(category.services);
                contentAdapter.notifyDataSetChanged();
                selectedName = category.name;
            }

        });
    }

    private void requestMoreServices() {
        // With title null, handler case 1001 keeps the title set in findView.
        title = null;
        ServiceProxy.getInstance(getActivity()).getMoreServiceList(serviceType, CityConfig.getCityCode(), new ServiceProxy.ServiceCallback() {

            @Override
            public void onSuccess(String response) {
                // A null body is handled like a failure: the layout is revealed without new data.
                if (response != null) {
                    parseServices(response, true);
                } else {
                    handler.obtainMessage(1002).sendToTarget();
                }
            }

            @Override
            public void onFailed(int statusCode) {
                handler.obtainMessage(1002).sendToTarget();
            }
        });

    }

    /**
     * Turns a JSON response into the categories list and posts a message code to the handler. save
     * is true only for network responses, so the cache is refreshed from server data alone. The
     * unfiltered response is stored, and it is filtered again each time it is parsed.
     */
    private void parseServices(String response, boolean save) {
        // Gson returns null for empty input and throws JsonSyntaxException for malformed JSON.
        // Nothing here catches that exception.
        ServiceListResponse serviceResponse = gson.fromJson(response, ServiceListResponse.class);
        if (serviceResponse == null) {
            return;
        }

        List<ServiceCategory> categoryList = serviceResponse.categories;
        // A missing categories field posts 1002, and an empty one posts 1003.
        if (categoryList != null) {
            if (categoryList.size() > 0) {
                if (save) {

                    if (serviceType.equals(StringLookup.lookup(""))) {
                        SpUtils.putValueToSp(mContext, cacheKeyFirst, response);
                    } else if (serviceType.equals(StringLookup.lookup(""))) {
                        SpUtils.putValueToSp(mContext, cacheKeySecond, response);
                    }
                }

                // One list object is reused and cleared on every parse, so the handler always
                // reads the latest result.
                if (categories == null) {
                    categories = new ArrayList<ServiceCategory>();
                }
                categories.clear();
                // For example, categories of types 3, 1, 3 keep two entries. If no category has
                // type 3, the list ends up empty.
                for (ServiceCategory category : categoryList) {
                    // 只保留类型为 3 的分类
                    switch (category.type) {
                        case 3:
                            categories.add(category);
                            break;
                        default:
                            break;
                    }
                }

                // For example, if the second-to-last category was selected and the new list has
                // only two entries, index 2 falls back to 0. This keeps
                // categories.get(selectedIndex) in the handler within range.
                if (selectedIndex >= categories.size()) {
                    selectedIndex = 0;
                }
                // If every category was filtered out, the empty state is shown instead of an empty
                // grid.
                handler.obtainMessage(categories.isEmpty() ? 1003 : 1001).sendToTarget();
            } else {
                handler.obtainMessage(1003).sendToTarget();
            }
        } else {
            handler.obtainMessage(1002).sendToTarget();
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment. View updates
     * therefore run on that thread, not on the thread that delivers the service callback.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    contentLayout.setVisibility(View.VISIBLE);
                    leftTitle.setVisibility(View.VISIBLE);
                    categoryAdapter.setItems(categories);
                    categoryAdapter.setSelectedPosition(selectedIndex);
                    categoryAdapter.notifyDataSetChanged();
                    // Message 1001 is sent only when categories is non-empty and selectedIndex has
                    // been clamped, so this get cannot go out of range.
                    contentAdapter.setItems(categories.get(selectedIndex).services);
                    contentAdapter.notifyDataSetChanged();
                    if (title != null) {
                        titleView.setTitleText(title);
                    }
                    break;

                case 1002:
                    // Only reveals the panes, so cached data that was already bound stays on
                    // screen after a failed refresh.
                    contentLayout.setVisibility(View.VISIBLE);
                    leftTitle.setVisibility(View.VISIBLE);
                    break;

                case 1003:
                    // Shows the empty-state image and text. The adapters are not cleared, so their
                    // earlier items stay bound.
                    categoryAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.lookup("")));
                    emptyText.setText(StringLookup.lookup(""));
                    break;
                default:
                    break;
            }
        }
    };
    private String selectedName = "";


    @Override
    public void onClick(View v) {
        if (v == titleView.getLeftButton()) {
            // The left title button pops this fragment off the back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The active account is null when nobody is logged in. Each authType case below checks for
        // that before reading it.
        UserModel uservo = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        ImageTextItem item = (ImageTextItem) contentAdapter.getItem(position);

        // authType 1 opens the service without a login. Type 2 needs a logged-in account. Types 3
        // and 4 also need the account level to match one of six looked-up values. Any other value
        // does nothing.
        switch (item.authType) {

            case 1:
                openServiceItem(item, uservo);
                break;

            case 2:
                if (uservo == null) {
                    openLoginActivity();
                } else {
                    openServiceItem(item, uservo);
                }
                break;

            case 3:
            case 4:
                if (uservo == null) {
                    openLoginActivity();
                } else {
                    // Levels are compared case-insensitively against each looked-up value in turn.
                    // The first match opens the service.
                    if (uservo.getmLevel().equalsIgnoreCase(StringLookup.lookup("")) || uservo.getmLevel().equalsIgnoreCase(StringLookup.lookup(""))
                            || uservo.getmLevel().equalsIgnoreCase(StringLookup.lookup("")) || uservo.getmLevel().equalsIgnoreCase(StringLookup.lookup("")) || uservo.getmLevel().equalsIgnoreCase(StringLookup.lookup("")) || uservo
                            .getmLevel().equalsIgnoreCase(StringLookup.lookup(""))) {

                        openServiceItem(item, uservo);
                    } else {
                        // For a lower level, a confirm dialog offers an upgrade. Confirm opens the
                        // upgrade fragment, and cancel only dismisses the dialog.
                        dialog = DialogUtil.confirm(getActivity(), "", StringLookup.lookup(""), StringLookup.lookup(""), StringLookup
                                .lookup(""), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                openUpgradeFragment();

                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Loads the upgrade fragment class by name and builds it through its public no-argument
     * constructor before pushing it. If the class is missing, lacks that constructor or is not a
     * BaseFragment, the exception is caught and printed and nothing opens.
     */
    private void openUpgradeFragment() {
        Class<?> clazz;
        BaseFragment subFragment = null;
        try {
            clazz = Class.forName(StringLookup.lookup(""));
            Constructor<?> constructor;
            constructor = clazz.getConstructor();
            subFragment = (BaseFragment) constructor.newInstance();
            pushFragment(subFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The login activity is also resolved by class name at run time.
     */
    private void openLoginActivity() {
        Intent intent = null;
        try {
            intent = new Intent(getContext(), Class.forName(StringLookup.lookup("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        getActivity().startActivity(intent);
    }

    /**
     * Reports a click event, using an empty user id when nobody is logged in, then opens
     * WebViewActivity with the item's url and title as extras.
     */
    private void openServiceItem(ImageTextItem item, UserModel uservo) {
        String userid = "";
        if (uservo != null) {
            userid = uservo.getmUserid();
        }

        // 服务点击埋点统计
        StatisticReporter.getInstance().trackEventFull(getActivity(), StringLookup.lookup(""), CityConfig.getCityCode(), CommonUtil.getVersion(getActivity()), StringLookup
                .lookup(""), item.title, "", userid);

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(StringLookup.lookup(""), item.url);

        intent.putExtra(StringLookup.lookup(""), item.title);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event to the caller.
        return false;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }
}
