/*
 * Shows an editable set of chosen services above one paged grid per service category, and lets the
 * user add, remove, open and then save those services. Constructor arguments are mirrored into a
 * Bundle and restored in onCreateView, which inflates the layout that findView later fills.
 * findView splits the root group's contents into the chosen list and the category list, then
 * builds the drag grid and one ServiceHeaderView page per non-empty category. selectedIds is the
 * shared state: the same list is handed to every pager adapter, so the pages and the grid agree on
 * what is chosen. Edit mode lives on the drag grid and is pushed to each pager through
 * setDragging; leaving uploads the chosen ids.
 */
package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticReporter;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGridAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.view.ServiceHeaderView;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragGrid;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceGrid;
import com.zalneno.dfh_sdk.template.T001.ui.widget.ServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.widget.ServiceBlockHolder;
import com.zalneno.dfh_sdk.template.T001.ui.widget.ServiceGroupPagerAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义服务界面
 */
public class T001CustomServiceFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, T001DragGrid.OnEditStateChangedListener {

	/**
	 * Receives the drag block's root first, then each category page in groupList order.
	 */
	LinearLayout container;
	public TextView rightButton;
	public ImageView leftButton;

	GridView gridView = null;
	/**
	 * Backs the chosen-services grid; its groups are what uploadServiceConfig sends and what
	 * removal and addition change.
	 */
	ServiceGroupAdapter adapter;
	/**
	 * Holds one page per category with contents; every edit-mode change loops over these to update
	 * their pager adapters.
	 */
	List<ServiceHeaderView> pages = new ArrayList<ServiceHeaderView>();
	View rootView;
	/**
	 * Built in findView, so onClick, onItemClick, toggleEditMode and onkeyDown all require
	 * findView to have run first.
	 */
	ServiceBlockHolder dragManager;
	/**
	 * onItemClick returns at once while this is true; the removal runnable sets it back to false.
	 */
	boolean editing = false;

	/**
	 * Services shown in the editable grid at start; resetSelection and addServiceIfAbsent read
	 * this list.
	 */
	ArrayList<QueryServiceGroupResponse.GroupResponse> defaultList = new ArrayList<QueryServiceGroupResponse.GroupResponse>();

	/**
	 * Category entries; each with a non-empty contents list becomes one pager page.
	 */
	ArrayList<QueryServiceGroupResponse.GroupResponse> groupList = new ArrayList<QueryServiceGroupResponse.GroupResponse>();

	/**
	 * contentIds of the services currently chosen; this same list instance is passed to each pager
	 * adapter through setUrls.
	 */
	ArrayList<String> selectedIds = new ArrayList<String>();

	String pageCode;
	String title;
	String category;
	int column;
	/**
	 * Root response whose contents findView splits; set by the argument constructor or restored
	 * from JSON.
	 */
	QueryServiceGroupResponse.GroupResponse group;

	/**
	 * When true, findView opens the grid in edit mode as soon as it is built.
	 */
	boolean startInEditMode = false;
 	ImageView guideImage;

	/**
	 * Turns group into JSON for the argument Bundle and back when the fragment is recreated.
	 */
	Gson gson = new Gson();

	/**
	 * The system recreates fragments through a public no-argument constructor; fields are then
	 * filled from the arguments in onCreateView.
	 */
	public T001CustomServiceFragment() {
	}

	/**
	 * Stores the values directly and also copies them into the arguments, with group as JSON, so a
	 * recreated instance can restore the same state.
	 */
	public T001CustomServiceFragment(QueryServiceGroupResponse.GroupResponse groupResponse,
			String title, int column,
			String category, String pageCode, boolean startInEditMode) {
		this.group = groupResponse;
		this.title = title;
		this.pageCode = pageCode;
		this.column = column;
		this.category = category;
		this.startInEditMode = startInEditMode;
		Bundle args = new Bundle();
		args.putString("group", gson.toJson(groupResponse));
		args.putString("title", title);
		args.putInt("column", column);
		args.putString("category", category);
		args.putString("pageCode", pageCode);
		args.putBoolean("startInEditMode", startInEditMode);
		setArguments(args);
	}

	/**
	 * Restores fields from the arguments only when group is null, which is the case after
	 * recreation through the no-argument constructor. The guide image is shown when the stored
	 * flag is true, defaulting to true, so it appears until the user taps it once, which stores
	 * false.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		Bundle args = getArguments();
		if (group == null && args != null) {
			group = gson.fromJson(args.getString("group"), QueryServiceGroupResponse.GroupResponse.class);
			title = args.getString("title");
			column = args.getInt("column");
			category = args.getString("category");
			pageCode = args.getString("pageCode");
			startInEditMode = args.getBoolean("startInEditMode");
		}
		LogUtil.logD(StringLookup.decode(""),
				StringLookup.decode(""));
		rootView = inflater.inflate(R.layout.t001_custom_service_fragment,
				container, false);
		rightButton = (TextView) rootView.findViewById(R.id.btn_topright);
		leftButton = (ImageView) rootView.findViewById(R.id.btn_topleft);
		guideImage = (ImageView) rootView
				.findViewById(R.id.custom_service_bg);
		if (SpUtils.getBooleanToSp(mContext, StringLookup.decode(""), true)) {
			guideImage.setImageResource(R.drawable.t001_add_service_guide);
			guideImage.setVisibility(View.VISIBLE);
			guideImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					guideImage.setVisibility(View.GONE);
					SpUtils.putValueToSp(mContext, StringLookup.decode(""),
							false);
				}
			});
		}
		return rootView;
	}

	/**
	 * Dispatches by view identity. The right button toggles edit mode, while the badge only enters
	 * it; the badge branch repeats the entering steps of toggleEditMode but does not call
	 * notifyDataSetChanged.
	 */
	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			navigateBack();
		} else if (v == rightButton) {
			toggleEditMode();
		} else if (v == dragManager.getBadgeView()) {
			if (!dragManager.getGridView().isEditMode()) {
				rightButton.setText(StringLookup.decode(""));
				dragManager.getBadgeView().setVisibility(View.INVISIBLE);
				dragManager.getGridView().startEditMode();
				// Rebuilds selectedIds from defaultList before the pagers switch to dragging, so
				// their marks start from that list.
				resetSelection();
				for (ServiceHeaderView page : pages) {
					// Pages without a pager or adapter are skipped, so the cast below only runs on
					// a set adapter.
					if (page == null || page.getViewPager() == null
							|| page.getViewPager().getAdapter() == null) {
						continue;
					}

					ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page.getViewPager().getAdapter();
					pagerAdapter.setDragging(true);
				}
			}
		}
	}

	/**
	 * Depends on rootView and both buttons from onCreateView. group and group.contents must be
	 * non-null, and each entry whose isGroup matches the first marker needs a non-null contentUrl
	 * for the indexOf test.
	 */
	@Override
	protected void findView() {
		defaultList.clear();
		groupList.clear();
		for (QueryServiceGroupResponse.GroupResponse groupResponse : group.contents) {
			// An entry goes to defaultList when isGroup matches the first marker and contentUrl
			// lacks the looked-up substring; otherwise it goes to groupList only when isGroup
			// matches the second marker, and all other entries are dropped.
			if (StringLookup.decode("").equals(groupResponse.isGroup)
					&& groupResponse.contentUrl.indexOf(StringLookup.decode("")) < 0) {
				defaultList.add(groupResponse);
			} else {
				if (StringLookup.decode("").equals(groupResponse.isGroup)) {
					groupList.add(groupResponse);
				}
			}
		}
		// Fills selectedIds before any pager adapter exists, so setupPager hands each one the
		// starting selection.
		resetSelection();
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setText(StringLookup.decode(""));
		rightButton.setOnClickListener(this);

		// The container id is resolved by name through ResUtil rather than through R.
		container = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.decode("")));

		dragManager = new ServiceBlockHolder(mContext, StringLookup.decode(""));
		container.addView(dragManager.getRootView());

		adapter = new ServiceGroupAdapter(mContext,
				dragManager.getGridView(), defaultList);
		dragManager.getGridView().setAdapter(adapter);
		dragManager.getGridView().setOnItemClickListener(this);
		dragManager.getGridView().setEditStateChangedListener(this);

		// Decides between grid and footer from the starting selectedIds.
		refreshEditVisibility();

		dragManager.getBadgeView().setOnClickListener(this);

		for (QueryServiceGroupResponse.GroupResponse groupResponse : groupList) {
			// Categories that are null or have null or empty contents get no page, so pages holds
			// only non-empty ones.
			if (groupResponse != null && groupResponse.contents != null && groupResponse.contents.size() > 0) {
				ServiceHeaderView page = new ServiceHeaderView(mContext, StringLookup.decode(""));
				page.getTitleView().setText(groupResponse.contentName);
				int size = 1;
				if (groupResponse.contents != null && groupResponse.contents.size() > 0) {
					// Page count is the item count divided by 8, rounded up: 8 items give 1 page,
					// 9 give 2, and 17 give 3.
					size = groupResponse.contents.size() % 8 == 0 ? groupResponse.contents.size()/ 8 : groupResponse.contents.size()/ 8 + 1;
				}
				setupPager(page, groupResponse, column, size);
				container.addView(page.getRootView());
				pages.add(page);
			}
		}

		// Unlike toggleEditMode, this leaves the badge as it is and does not reset the selection
		// again, since resetSelection already ran above.
		if (startInEditMode) {
			rightButton.setText(StringLookup.decode(""));
			dragManager.getGridView().startEditMode();
			for (ServiceHeaderView page : pages) {
				if (page == null || page.getViewPager() == null
						|| page.getViewPager().getAdapter() == null) {
					continue;
				}

				ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page.getViewPager().getAdapter();
				pagerAdapter.setDragging(true);
			}
		}
	}

	/**
	 * Builds the dot indicator, sizes the pager and attaches an adapter showing 8 items per page;
	 * size is the page count computed in findView.
	 */
	private void setupPager(ServiceHeaderView page, QueryServiceGroupResponse.GroupResponse groupResponse, 
		int column, int size) {

		if (groupResponse == null) {
			return;
		}

		ViewPager pager = page.getViewPager();
		LinearLayout viewGroup = page.getContentLayout();
		final ImageView[] dots = new ImageView[size];
		for (int index = 0; index < size; index++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					UIUtil.dip2px(mContext, 8),
					UIUtil.dip2px(mContext, 8));
			params.setMargins(10, 5, 10, 5);
			imageView.setLayoutParams(params);
			// The first dot starts with a different drawable from the rest, marking page 0 as
			// current.
			if (index == 0) {
				imageView.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.decode("")));
			} else {
				imageView.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.decode("")));
			}
			dots[index] = imageView;
			viewGroup.addView(imageView);
		}

		// The dot row is only shown when there is more than one page.
		if (size > 1) {
			viewGroup.setVisibility(View.VISIBLE);
		} else {
			viewGroup.setVisibility(View.GONE);
		}

		int width = CommonUtil.getWindowWidth(mContext);

		// One row is enough only for a single page with at most 4 items; anything else gets two
		// rows.
		int line = 2;
		if (size == 1 && groupResponse.contents != null && groupResponse.contents.size() <= 4) {
			line = 1;
		}

		// Each row is a quarter of the window width high, plus 10dp. With a width of 1080px, 3
		// items give 270px plus 10dp, and 6 items give 540px plus 10dp.
		pager.getLayoutParams().height = width / 4 * line + UIUtil.dip2px(mContext, 10);
		pager.invalidate();

		// A long press on any item toggles edit mode and reports the press as not consumed.
		ServiceGroupPagerAdapter pagerAdapter = new ServiceGroupPagerAdapter(this,
				groupResponse.contents, CommonUtil.getWindowWidth(mContext), pageCode, 8, size,
				this, new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						toggleEditMode();
						return false;
					}
				});
		// Passes the shared selectedIds list, so later changes to it are visible to this adapter.
		pagerAdapter.setUrls(selectedIds);

		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < size; i++) {
					dots[i].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.decode("")));
				}
				dots[arg0].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringLookup.decode("")));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Branches on the grid's current state. Entering hides the badge, resets the selection and
	 * switches every pager to dragging; leaving does the reverse and shows the badge. Both
	 * branches redraw the grid adapter.
	 */
	private void toggleEditMode() {
		if (!dragManager.getGridView().isEditMode()) {
			rightButton.setText(StringLookup.decode(""));
			dragManager.getBadgeView().setVisibility(View.INVISIBLE);
			dragManager.getGridView().startEditMode();
			resetSelection();
			for (ServiceHeaderView page : pages) {
				if (page == null || page.getViewPager() == null
						|| page.getViewPager().getAdapter() == null) {
					continue;
				}

				ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page
						.getViewPager().getAdapter();
				pagerAdapter.setDragging(true);
			}
			adapter.notifyDataSetChanged();
		} else {
			rightButton.setText(StringLookup.decode(""));
			dragManager.getGridView().stopEditMode();
			dragManager.getBadgeView().setVisibility(View.VISIBLE);
			for (ServiceHeaderView page : pages) {
				if (page == null || page.getViewPager() == null
						|| page.getViewPager().getAdapter() == null) {
					continue;
				}

				ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page
						.getViewPager().getAdapter();
				pagerAdapter.setDragging(false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEditStateChanged(boolean editable) {

	}

	/**
	 * Editing is stopped before the upload so the grid's final contents are what adapter.getGroups
	 * returns; popBack follows without waiting for the upload to finish.
	 */
	private void navigateBack() {
		dragManager.getGridView().stopEditMode();
		uploadServiceConfig();
		popBack();
	}

	/**
	 * Sends the chosen services as contentIds, each followed by a comma: ids A and B give "A,B,".
	 * Nothing is sent when the adapter has no list or no access ticket is stored.
	 */
	private void uploadServiceConfig() {

		final String serviceConfigName = SpUtils.getStringToSp(mContext,
				StringLookup.decode(""));
		List<QueryServiceGroupResponse.GroupResponse> currentGroups = adapter.getGroups();
		if (currentGroups == null) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		for (QueryServiceGroupResponse.GroupResponse group : currentGroups) {
			builder.append(group.contentId).append(',');
		}

		final String serviceIds = builder.toString();
		final String accessTicket = SpUtils.getStringToSp(getActivity(),
				StringLookup.decode(""));

		if (!accessTicket.isEmpty()) {
			// First asks for a new ticket from the stored one; only that fresh ticket is used for
			// the update.
			AccessTicketProxy
					.getInstance(getActivity())
					.reGetaccessTicket(accessTicket,
							new AccessTicketProxy.reGetaccessTicketCallback() {

								@Override
								public void onSuccess(String ticket) {

									VoiceProxy
											.getInstance(mContext)
											.updateSelfServiceInfo(
													ticket,
													serviceConfigName,
													serviceIds,
													updateCallback);

								}

								@Override
								public void onFailed(int errorCode) {
								}

								// Recovery only happens for one specific error code; any other is
								// ignored.
								@Override
								public void onFailed(String errorCode) {

									if (errorCode.equalsIgnoreCase(StringLookup.decode(""))) {
										int loginStyle = SpUtils
												.getIntToSp(
														mContext,
														StringLookup.decode(""));

										// With login style 1, the stored user name and password
										// are checked again and the update is retried with the
										// returned ticket.
										if (loginStyle == 1) {
											final String username = SpUtils
													.getStringToSp(
															mContext,
															StringLookup.decode(""));
											String password = SpUtils
													.getStringToSp(
															mContext,
															StringLookup.decode(""));

											UserProxy.getInstance(
													mContext)
													.vertifyUserLoginInfo(
															username,
															password,
															"",
															new UserProxy.VertifyLoginCallback() {

																@Override
																public void onSuccess(
																		String vertifyTicket) {
																	VoiceProxy
																			.getInstance(
																					mContext)
																			.updateSelfServiceInfo(
																					vertifyTicket,
																					serviceConfigName,
																					serviceIds,
																					updateCallback);
																}

																@Override
																public void onFailed(
																		String errorCode) {
																}
															});
										} else {
											// 重新获取ticket失败 清除已登录用户的状态
											UserModel userModel = AccountsDbAdapter
													.getInstance(mContext)
													.getActiveAccount();

											if (userModel != null) {
												String userId = userModel
														.getmUserid();
												AccountsDbAdapter
														.getInstance(
																mContext)
														.setUserActiveStatus(
																userId, false);
											}

											UserModelHolder
													.getInstance()
													.refreshUserModel(
															mContext);

											SpUtils.remove(mContext,
													StringLookup.decode(""));

											Intent intent = null;
											try {
												intent = new Intent(
														mContext,
														Class.forName(StringLookup.decode("")));
										
											} catch (ClassNotFoundException e) {
												e.printStackTrace();
											}
											mContext.startActivity(intent);
										}

									}
								}
							});
		}
	}

	/**
	 * On success, asks the host's active fragment to reload the service layout, so the host must
	 * be a MainBaseActivity. Failures are ignored.
	 */
	BaseProxy.DefaultRequestCallback updateCallback = new BaseProxy.DefaultRequestCallback() {

		@Override
		public void onSuccess(String code) {
			if (mContext != null) {
				((MainBaseActivity) mContext).activeFragment
						.requestServiceLayout();
			}
		}

		@Override
		public void onFail(String errCode, String msg) {
		}
	};

	/**
	 * The old cache is destroyed first so the capture shows the current drawing, and the bitmap is
	 * copied before caching is turned off, because turning it off releases the cached bitmap.
	 */
	private ImageView snapshotView(View snapshotView) {
		snapshotView.destroyDrawingCache();
		snapshotView.setDrawingCacheEnabled(true);
		Bitmap viewBitmap = Bitmap.createBitmap(snapshotView.getDrawingCache());
		snapshotView.setDrawingCacheEnabled(false);
		ImageView iconImage = new ImageView(mContext);
		iconImage.setImageBitmap(viewBitmap);
		return iconImage;
	}

	/**
	 * The parent's id tells the grids apart. In edit mode a click on the chosen grid removes the
	 * item and a click on a category grid adds it; outside edit mode either grid opens the
	 * service.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		if (editing) {
			return;
		}
		int parentId = parent.getId();
		if (dragManager.getGridView().isEditMode()) {
			if (parentId == ResUtil.getResofR(mContext).getId(StringLookup.decode(""))) {
				final ImageView moveIcon = snapshotView(view);
				if (moveIcon == null) {
					return;
				}

				final TextView tv = (TextView) view
						.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.decode("")));
				final int[] tv_loc = new int[2];
				tv.getLocationInWindow(tv_loc);

				// The removal runs only when the adapter returns an item for this position.
				final QueryServiceGroupResponse.GroupResponse item = ((ServiceGroupAdapter) parent
						.getAdapter()).getGroup(position);
				if (item == null) {
					return;
				}

				// Removal is posted to the UI thread: the item leaves the adapter by position and
				// its id leaves selectedIds, then the grid is redrawn. Any exception inside is
				// caught.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							int x = tv_loc[0];
							int y = tv_loc[1];

							adapter.removeGroup(position);
							removeSelectedId(item.contentId);
							// A T001DragServiceGrid refreshes its items itself; other grids are
							// put in editing state and redrawn.
							if (dragManager.getGridView() instanceof T001DragServiceGrid) {
								adapter.refreshItems();
							} else {
								adapter.setEditing(true);
								adapter.notifyDataSetChanged();
							}
							editing = false;
						} catch (Exception e) {
						}
					}
				});
			} else {
				// Within edit mode, only clicks from the grid with this second id add anything.
				if (parentId == ResUtil.getResofR(mContext).getId(StringLookup.decode(""))) {
					final ImageView moveIcon = snapshotView(view);
					if (moveIcon == null) {
						return;
					}
					final TextView tv = (TextView) view
							.findViewById(ResUtil.getResofR(mContext).getId(StringLookup.decode("")));
					final int[] tv_loc = new int[2];
					tv.getLocationInWindow(tv_loc);

					final QueryServiceGroupResponse.GroupResponse groupData = ((ServiceGridAdapter) parent
							.getAdapter()).getGroup(position);

					adapter.setEditing(false);

					// Adding only succeeds when the id is not already in defaultList; then the id
					// joins selectedIds, the category grid is redrawn to show its mark, and the
					// grid or footer is updated.
					if (addServiceIfAbsent(groupData)) {
						selectedIds.add(groupData.contentId);

						ServiceGridAdapter serviceAdapter = (ServiceGridAdapter) parent.getAdapter();
						if (serviceAdapter != null) {
							serviceAdapter.notifyDataSetChanged();
						}

						refreshEditVisibility();
					}
				}
			}
		} else {
			// The adapter type depends on which grid was clicked; requestCode 0 makes openWebView
			// use a plain startActivity.
			QueryServiceGroupResponse.GroupResponse item = null;
			if (parentId == ResUtil.getResofR(mContext).getId(StringLookup.decode(""))) {
				item = ((ServiceGroupAdapter) parent.getAdapter())
						.getGroup(position);
			} else {
				item = ((ServiceGridAdapter) parent
						.getAdapter()).getGroup(position);
			}
			if (item != null) {
				openService(item, 0);
			}
		}
	}

	/**
	 * accessAuthority 1 opens at once; 2 needs a logged-in user; 3 and 4 also need the user's
	 * level to match one of six looked-up values, otherwise a confirm dialog is shown. Any other
	 * value does nothing.
	 */
	public void openService(QueryServiceGroupResponse.GroupResponse item, int requestCode) {
		Activity activity = getActivity();
		UserModel activeUserModel = AccountsDbAdapter.getInstance(activity).getActiveAccount();
		switch (item.accessAuthority) {
		case 1:
			// 不需要登录可直接进入
			openWebView(item, activeUserModel, requestCode);
			break;
		case 2:
			// 登录用户可进入，否则跳转登录页面
			if (activeUserModel == null) {
				openLoginActivity();
			} else {
				openWebView(item, activeUserModel, requestCode);
			}
			break;
		case 3:
		case 4:
			// 需指定用户等级才可进入
			if (activeUserModel == null) {
				openLoginActivity();
			} else {
				if (!activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))
						&& !activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))
						&& !activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))
						&& !activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))
						&& !activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))
						&&!activeUserModel.getmLevel().equalsIgnoreCase(StringLookup.decode(""))) {
					// Kept in a field so both button listeners can dismiss it; one opens the
					// fallback fragment, the other records a statistic event.
					confirmDialog = DialogUtil.confirm(activity, "", StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									openFallbackFragment();
									if (confirmDialog != null) {
										confirmDialog.dismiss();
									}
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									String userId = activeUserModel != null ? activeUserModel.getmUserid() : "";
									String if_log_city=SpUtils.getStringToSp(activity,StringLookup.decode(""));
									StatisticReporter.getInstance().trackEventFull(activity,
											StringLookup.decode(""), if_log_city, CommonUtil.getVersion(activity), StringLookup.decode(""),
											StringLookup.decode(""), "", userId);
									if (confirmDialog != null) {
										confirmDialog.dismiss();
									}
								}
							});
				} else {
					openWebView(item, activeUserModel, requestCode);
				}
			}
			break;
		}
	}

	Dialog confirmDialog;

	/**
	 * Creates the fragment through reflection and its public no-argument constructor; if anything
	 * fails the stack trace is printed and nothing is pushed.
	 */
	private void openFallbackFragment() {
		try {
			pushFragment((BaseFragment) Class.forName(StringLookup.decode(""))
					.getConstructor().newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openLoginActivity() {
		Activity activity = getActivity();
		Intent intent = null;
		try {
			intent = new Intent(mContext,
					Class.forName(StringLookup.decode("")));
		
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		activity.startActivity(intent);
	}

	/**
	 * Records a statistic event with pageCode, a stored city value, the app version, the content
	 * name and the user id, which is empty when no one is logged in. The icon URL is the city
	 * image base, a looked-up separator and contentImage.
	 */
	private void openWebView(QueryServiceGroupResponse.GroupResponse item, UserModel activeUserModel, int requestCode) {
		Activity activity = getActivity();
		if (item.contentType != null) {
			StringLookup.decode("").equalsIgnoreCase(item.contentType);
		}
		LogUtil.log(StringLookup.decode(""),StringLookup.decode(""));
		String userId = activeUserModel != null ? activeUserModel.getmUserid() : "";
		String if_log_city=SpUtils.getStringToSp(activity,StringLookup.decode(""));
		StatisticReporter.getInstance().trackEventFull(activity, pageCode, if_log_city,
				CommonUtil.getVersion(activity), StringLookup.decode(""),item.contentName, "", userId);

		if (!TextUtils.isEmpty(item.contentUrl)) {
			if (item.contentUrl.contains(StringLookup.decode(""))) {
			} else {
			}
		}
		String url = item.contentUrl;
		String title1 = item.contentName;

		Intent webViewIntent = new Intent(activity,
				WebViewActivity.class);
		webViewIntent.putExtra(StringLookup.decode(""), url);
		webViewIntent.putExtra(StringLookup.decode(""), item.contentName);
		String icon = CityConfig.getCityImagelUrl()
				+ StringLookup.decode("") + item.contentImage;
		webViewIntent.putExtra(StringLookup.decode(""), icon);

		// A non-zero requestCode uses startActivityForResult on the activity, so the result comes
		// back to the activity's onActivityResult.
		if (requestCode == 0) {
			activity.startActivity(webViewIntent);
		} else {
			activity.startActivityForResult(webViewIntent,
					requestCode);
		}

		LogUtil.log(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Shows the grid when at least one service is chosen, otherwise the footer in its place.
	 */
	private void refreshEditVisibility() {
		if (selectedIds.size() > 0) {
			dragManager.getGridView().setVisibility(View.VISIBLE);
			dragManager.getFooterView().setVisibility(View.GONE);
		} else {
			dragManager.getGridView().setVisibility(View.GONE);
			dragManager.getFooterView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears first, so calling this repeatedly never duplicates ids.
	 */
	private void resetSelection() {
		selectedIds.clear();
		for (QueryServiceGroupResponse.GroupResponse group : defaultList) {
			selectedIds.add(group.contentId);
		}
	}

	/**
	 * Ignores null or empty ids. The id leaves selectedIds only if some page's adapter holds a
	 * group with that id, so an id found in no category stays. Every page then gets the list again
	 * and is kept in dragging state.
	 */
	private void removeSelectedId(String id) {
		if (id == null || id.isEmpty()) {
			return;
		}

		for (ServiceHeaderView page : pages) {
			if (page == null || page.getViewPager() == null
					|| page.getViewPager().getAdapter() == null) {
				continue;
			}

			ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page
					.getViewPager().getAdapter();
			List<QueryServiceGroupResponse.GroupResponse> groups = pagerAdapter
					.getGroups();
			for (QueryServiceGroupResponse.GroupResponse group : groups) {
				if (id.equals(group.contentId)) {
					if (selectedIds.contains(id)) {
						selectedIds.remove(id);
					}

				}
			}
			pagerAdapter.setUrls(selectedIds);
			pagerAdapter.setDragging(true);
		}
		refreshEditVisibility();
	}

	/**
	 * Returns true and adds through the adapter only when no entry in defaultList has the same
	 * contentId; entries with null or empty ids are skipped during the check.
	 */
	private boolean addServiceIfAbsent(
			QueryServiceGroupResponse.GroupResponse groupData) {
		boolean exists = false;
		for (QueryServiceGroupResponse.GroupResponse group : defaultList) {
			if (group == null || group.contentId == null
					|| group.contentId.isEmpty()) {
				continue;
			}

			if (group.contentId.equals(groupData.contentId)) {
				exists = true;
			}
		}
		if (!exists) {
			adapter.addGroup(groupData);
			return true;
		}
		return false;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	/**
	 * Back first tries to end edit mode; when stopEditMode returns true the pagers leave dragging
	 * and the key is consumed. Otherwise the fragment saves and closes through navigateBack, and
	 * the key is reported as not consumed.
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (dragManager.getGridView().stopEditMode()) {
				for (ServiceHeaderView page : pages) {
					if (page == null || page.getViewPager() == null
							|| page.getViewPager().getAdapter() == null) {
						continue;
					}

					ServiceGroupPagerAdapter pagerAdapter = (ServiceGroupPagerAdapter) page
							.getViewPager().getAdapter();
					if (pagerAdapter != null) {
						pagerAdapter.setDragging(false);
					}
				}
				return true;
			} else {
				navigateBack();
			}
		}
		return false;
	}

}
