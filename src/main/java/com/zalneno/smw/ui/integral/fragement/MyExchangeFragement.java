/*
 * Shows the user's redeemed coupons under three tabs, with status codes "0", "1" and "2", and
 * loads one page from CouponProxy for whichever tab is selected. findView binds the tab views and
 * the pull-to-refresh list, starts a load for the first tab and then builds the title bar; onClick
 * moves the highlight and reloads. Each callback stores its parsed reply in the shared list field
 * and posts GET_DATA_COMPLETE. The Handler copies those records into CouponModel objects and
 * installs a new adapter. currentStatus ties each reply to its request, so a reply that arrives
 * after the user has switched tabs is ignored.
 */
package com.zalneno.smw.ui.integral.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.CouponProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.integral.adapter.CouponListAdapter;
import com.zalneno.smw.ui.integral.model.CouponModel;
import com.zalneno.smw.ui.integral.model.OldCouponModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的兑换，包括可使用、不可使用和过期三个列表
 * */

public class MyExchangeFragement extends BaseFragment implements
	View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener
{

	/**
	 * mHandler handles this by switching the list to pull-from-end mode; it is public, and
	 * mHandler is handed to each CouponListAdapter.
	 */
	public static final int REFRESH_LIST_DATA = 1001;
	private static final int GET_DATA_COMPLETE = 1003;
	
	View root;
	public TextView available, unavailable, overdue;
	public ImageView available_img, unavailable_img, overdue_img;
	
    private List<OldCouponModel> list = new ArrayList<OldCouponModel>();
    /**
     * Written on the UI thread by getCouponList and read inside proxy callbacks, so it is volatile
     * to make the latest tab visible to those callbacks.
     */
    private volatile String currentStatus;
    private PullToRefreshListView mPullRefreshListView;
    private CouponListAdapter adapter;
    
    private static final String AVAILABLE_STATUS = "0"; // 可使用
    private static final String UNAVAILABLE_STATUS = "1"; // 不可使用
    private static final String OVERDUE_STATUS = "2"; // 过期的
    
    /**
     * Neither value changes anywhere in this class, so every request asks for page "0" with a size
     * of "5", sent as strings.
     */
    private String pageNo = "0";
    private String pageSize = "5";
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout(
				"exchange_fragment"), container,false);
		return root;
	}

	@Override
	protected void findView()
	{
		available = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("available"));
		unavailable = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("unavailable"));
		overdue = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("overdue"));

		available_img = (ImageView) root.findViewById(ResUtil.getResofR(
				mContext).getId("available_img"));
		unavailable_img = (ImageView) root.findViewById(ResUtil.getResofR(
				mContext).getId("unavailable_img"));
		overdue_img = (ImageView) root.findViewById(ResUtil.getResofR(
				mContext).getId("overdue_img"));
		
		mPullRefreshListView = (PullToRefreshListView) root.findViewById(ResUtil.getResofR(
				mContext).getId("pull_refresh_question_list"));
		// The first load always targets the available tab, which matches the initial highlight.
		getCouponList(AVAILABLE_STATUS);
		initTitleViews();
	}

	/**
	 * 按状态异步查询优惠券列表
	 */
    public void getCouponList(final String status) {
		currentStatus = status;
		// The request is keyed by the active account's user id, read fresh on every tab switch.
		UserModel model = AccountsDbAdapter.getInstance(getActivity())
				.getActiveAccount();
    	// Arguments in order: user id, an empty string, the tab's status code, page number and
    	// page size.
    	CouponProxy.getInstance(mContext).getCouponList(model.getmUserid(), "", status, pageNo, pageSize, new CouponProxy.CouponCallback() {
			
			// Has no body; only the Object overload below delivers data.
			public void onSuccess() {
				
			}
		@Override
		public void onSuccess(Object t) {
			// Each success for the latest tab replaces list outright; a reply for an earlier tab
			// is dropped.
			if (!status.equals(currentStatus)) {
				return;
			}
			// The reply's string form must be a JSON array; the TypeToken supplies the element
			// type that Gson cannot see through erasure.
			list = gson.fromJson(t.toString(),
				    new TypeToken<List<OldCouponModel>>(){}.getType());
			// Views are not touched here; the Handler does the list rebuild on its own looper.
			mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
			
			
		}
		@Override
		public void onFailed(int code, String msg) {
			// Integer codes are routed to the String overload, so both failure paths share one
			// body.
			onFailed(String.valueOf(code), msg);
		}
		@Override
		public void onFailed(String code, String msg) {
			if (status.equals(currentStatus)) {
				DialogUtil.toast(mContext, "加载失败，请稍后再试");
				// An empty list makes the Handler clear the view instead of leaving the previous
				// tab's coupons on screen.
				list = new ArrayList<>();
				mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
			}
		}
		});
    }

	@Override
	protected void setListener()
	{
		available.setOnClickListener(this);
		unavailable.setOnClickListener(this);
		overdue.setOnClickListener(this);
	}

	/**
	 * This is a field initializer, so it is set at construction, before any callback can parse
	 * with it.
	 */
	protected final Gson gson = new Gson();
	
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	private Handler mHandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case REFRESH_LIST_DATA:
				
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				
			break;
			case GET_DATA_COMPLETE:
				// Builds a fresh list on each reply. getServiceName feeds both the description and
				// cpServiceName, and getCpName feeds both the commodity name and cpName.
				List<CouponModel> list_ = new ArrayList<CouponModel>();
				for (int i = 0; i < list.size(); i++) {
					CouponModel model = new CouponModel();
					model.setCommodityName(list.get(i).getCpName());
					model.setCommodityDes(list.get(i).getServiceName());
					model.setCpExpiryDateStart(list.get(i).getExpiryDateStart());
					model.setCpExpiryDateEnd(list.get(i).getExpiryDateEnd());
					model.setFavourablePrice(list.get(i).getDiscountText());
					model.setPrice(list.get(i).getCpCount());
					model.setCpRule(list.get(i).getRule());
					// getDiscount() must not be null here, because toString() is called on it
					// directly.
					model.setCpDiscount(list.get(i).getDiscount().toString());
					model.setCpMinimumText(list.get(i).getMinimumText());
					model.setCpId(list.get(i).getCpId());
					model.setCpNum(list.get(i).getCpNum());
					model.setServiceUrl(list.get(i).getServiceUrl());
					model.setCpServiceName(list.get(i).getServiceName());
					model.setServiceImage(list.get(i).getServiceImage());
					model.setCpName(list.get(i).getCpName());
					list_.add(model);
				}
				// A new adapter is created on every load rather than updating the old one;
				// onRefreshComplete then ends any running pull gesture.
				adapter = new CouponListAdapter(getActivity(), list_, mHandler);
				mPullRefreshListView.setAdapter(adapter);
				mPullRefreshListView.onRefreshComplete(); 
				break;
			}

		};
	};
	
	@Override
	public void onClick(View v)
	{

		// The back button shares this listener with the tabs and is told apart from them by
		// identity.
		if(v == titleView.getBtnBack())
		{	
		
			getActivity().getSupportFragmentManager().popBackStack();
		}else if(v == available){
			// Each tab branch highlights its own label and indicator, grays out the other two,
			// then reloads for that tab's status.
			available_img.setVisibility(View.VISIBLE);
			available.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("login_bg_normal")));

			unavailable_img.setVisibility(View.GONE);
			unavailable.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));

			overdue_img.setVisibility(View.GONE);
			overdue.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));
			getCouponList(AVAILABLE_STATUS);
		}else if(v == unavailable){
			available_img.setVisibility(View.GONE);
			available.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));

			unavailable_img.setVisibility(View.VISIBLE);
			unavailable.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("login_bg_normal")));

			overdue_img.setVisibility(View.GONE);
			overdue.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));
			getCouponList( UNAVAILABLE_STATUS);
		}else if(v == overdue){
			available_img.setVisibility(View.GONE);
			available.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));

			unavailable_img.setVisibility(View.GONE);
			unavailable.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("text_gray")));

			overdue_img.setVisibility(View.VISIBLE);
			overdue.setTextColor(getResources().getColor(
					ResUtil.getResofR(mContext).getColor("login_bg_normal")));
			getCouponList( OVERDUE_STATUS);
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id)
	{
		
	}

	/**
	 * 描述：返回键处理
	 * */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event)
	{
		// Returns false for every key and takes no other action.
		return false;
	}

	private void initTitleViews()
	{
		// The title bar is built from getView(), so findView must run once the fragment's view
		// exists.
		titleView = new TitleView(getView());
		titleView.setTitleText("我的兑换");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}
	
	@Override
	public void onQueryComplete(List nodes)
	{

	}

	@Override
	protected String statisticalPageCode()
	{
		// Both statistics hooks return null for this page.
		return null;
	}

	@Override
	protected String statisticalPageName()
	{
		return null;
	}
}
