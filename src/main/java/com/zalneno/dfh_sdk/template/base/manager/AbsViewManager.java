/*
 * makeAllRequestByLayout turns each GroupResponse into view data through its style's data manager,
 * rebuilds the container with one view per card, and then asks each manager to fetch that card's
 * data. Each fetch reports back through onRefreshDone, and the fragment gets sendRequestDone once
 * none is pending. createViewByCache only rebuilds the views. A card's position is its index in
 * viewData, views and pending alike.
 */
package com.zalneno.dfh_sdk.template.base.manager;

import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.T005.model.WeatherData;
import com.zalneno.dfh_sdk.template.T009.model.ChannelPage;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.factory.ServiceViewFactory;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把服务列表（每项一张卡片，按样式号选视图）变成页面里的视图，取各卡片的数据，全部完成后通知页面。
 * 样式 1-10 由 ServiceViewFactory 建；应用自己的样式（如 1000 个人中心）由子类的 createdTemplate 给出，
 * 经工厂的 viewMap 取用。每种样式的数据由 AbsDateManager 转换和刷新（子类用 createdDateManager 注册）。
 */
public abstract class AbsViewManager {

	/** 样式号 -> 该样式的数据类（读缓存时用） */
	private static final Map<Integer, Class<? extends ServiceViewStyle>> viewTypeClasses = new HashMap<Integer, Class<? extends ServiceViewStyle>>();

	/** 没有注册数据管理的样式：数据就是服务列表中的一项 */
	private static final AbsDateManager DEFAULT_DATE_MANAGER = new AbsDateManager() {
	};

	/** 样式 5（天气）：数据类为 WeatherData，所属分组是这一项 */
	private static final AbsDateManager WEATHER_DATE_MANAGER = new AbsDateManager() {
		@Override
		public ServiceViewStyle parseData(GroupResponse group) {
			WeatherData data = new WeatherData();
			data.i = group;
			return data;
		}
	};

	/** 样式 9（频道资讯）：数据类为 ChannelPage，各频道的资讯由视图自己加载 */
	private static final AbsDateManager CHANNEL_DATE_MANAGER = new AbsDateManager() {
		@Override
		public ServiceViewStyle parseData(GroupResponse group) {
			ChannelPage page = new ChannelPage();
			page.groupResponse = group;
			return page;
		}
	};

	protected BaseFragment fragment;
	protected ViewGroup container;
	protected String from;

	/**
	 * Per-instance registrations from createdDateManager, checked before the built-in managers.
	 */
	private final Map<Integer, AbsDateManager> dateManagers = new HashMap<Integer, AbsDateManager>();
	/** 当前显示的各卡片数据和视图，下标即卡片位置 */
	private final List<ServiceViewStyle> viewData = new ArrayList<ServiceViewStyle>();
	private final List<ServiceView> views = new ArrayList<ServiceView>();
	/** 各卡片是否还在取数据 */
	private boolean[] pending = new boolean[0];
	private boolean requestDone = true;

	public AbsViewManager(BaseFragment fragment, ViewGroup container, String from) {
		this.fragment = fragment;
		this.container = container;
		this.from = from;
		// createdDateManager and createdDateType run inside this constructor, before the
		// subclass's own field initializers, so they must not rely on subclass fields.
		Map<Integer, AbsDateManager> managers = createdDateManager();
		if (managers != null) {
			dateManagers.putAll(managers);
		}
		Map<Integer, Class<? extends ServiceViewStyle>> types = createdDateType();
		if (types != null) {
			// The table is static, shared by every manager and read by the static
			// getViewTypeClasses, so access to it is locked.
			synchronized (viewTypeClasses) {
				viewTypeClasses.putAll(types);
			}
		}
	}

	/**
	 * 应用自己的样式视图：typeId 有对应视图时放入返回的表（view 非空时重用该视图）
	 */
	protected abstract Map<Integer, AbsServiceView> createdTemplate(View view, int typeId, String city);

	/**
	 * 应用自己的样式数据管理
	 */
	protected abstract Map<Integer, AbsDateManager> createdDateManager();

	/**
	 * 应用自己的样式数据类（读缓存用），可为 null
	 */
	protected abstract Map<Integer, Class<? extends ServiceViewStyle>> createdDateType();

	/**
	 * 样式号对应的数据类：注册过的用注册的，天气为 WeatherData，频道资讯为 ChannelPage，其余为服务列表项
	 */
	public static Class<?> getViewTypeClasses(int style) {
		synchronized (viewTypeClasses) {
			Class<?> registered = viewTypeClasses.get(style);
			if (registered != null) {
				return registered;
			}
		}
		// The lock is released before this switch. A registered class wins; otherwise 5 and 9 have
		// built-in classes and any other number gets GroupResponse.
		switch (style) {
			case 5:
				return WeatherData.class;
			case 9:
				return ChannelPage.class;
			default:
				return GroupResponse.class;
		}
	}

	private AbsDateManager getDateManager(int style) {
		// A subclass that registers style 5 or 9 replaces the built-in manager for that style.
		AbsDateManager manager = dateManagers.get(style);
		if (manager != null) {
			return manager;
		}
		switch (style) {
			case 5:
				return WEATHER_DATE_MANAGER;
			case 9:
				return CHANNEL_DATE_MANAGER;
			default:
				return DEFAULT_DATE_MANAGER;
		}
	}

	/**
	 * 按服务列表重建页面，并取各卡片的数据；全部完成后页面收到 sendRequestDone()
	 */
	public void makeAllRequestByLayout(List<GroupResponse> layouts) {
		List<ServiceViewStyle> styles = new ArrayList<ServiceViewStyle>(layouts.size());
		for (GroupResponse group : layouts) {
			styles.add(getDateManager(group.getServiceViewStyle()).parseData(group));
		}
		buildViews(styles);

		// buildViews adds one view per style, so pending has one slot per layout entry.
		pending = new boolean[views.size()];
		requestDone = views.isEmpty();
		// With no cards the fragment is told at once, since no onRefreshDone call will ever come.
		if (requestDone) {
			notifyRequestDone();
			return;
		}
		// Every slot is set before any fetch starts, because requestData may call onRefreshDone
		// straight away. Setting them inside the next loop would let the first finished card end
		// the round early.
		for (int i = 0; i < pending.length; i++) {
			pending[i] = true;
		}
		for (int i = 0; i < views.size(); i++) {
			ServiceViewStyle style = viewData.get(i);
			getDateManager(style.getServiceViewStyle()).requestData(this, i, style, views.get(i));
		}
	}

	/**
	 * 用缓存的数据先把页面建出来（不取数据）
	 */
	public void createViewByCache(List<ServiceViewStyle> styles) {
		// buildViews leaves pending empty, so any onRefreshDone from these views is ignored.
		buildViews(styles);
	}

	private void buildViews(List<ServiceViewStyle> styles) {
		// The old views get onDestroy and the container is emptied before the new ones are added.
		clearCacheView();
		int width = container.getResources().getDisplayMetrics().widthPixels;
		AbsServiceView.setCreatingFragment(fragment);
		for (ServiceViewStyle style : styles) {
			int id = style.getServiceViewStyle();
			// createdTemplate gets a null view and from as its last argument; the map it returns
			// lets the factory build the app's own styles.
			ServiceView view = ServiceViewFactory.create(container.getContext(), null, id, from,
					createdTemplate(null, id, from));
			view.fillData(style, width);
			View child = view.getView();
			if (child != null) {
				// A view can have only one parent and addView throws otherwise, so a reused child
				// is detached first.
				if (child.getParent() != null) {
					((ViewGroup) child.getParent()).removeView(child);
				}
				child.setTag(style);
				container.addView(child);
			}
			// The view is added even when its child is null, so positions in views and viewData
			// stay aligned.
			views.add(view);
			viewData.add(style);
		}
	}

	/**
	 * 第 position 张卡片的数据已取完
	 */
	public void onRefreshDone(int position) {
		// Out-of-range and repeated calls are ignored. Example with 3 cards: done(1), done(1)
		// again and done(0) leave slot 2 pending; done(2) then sets requestDone and notifies the
		// fragment.
		if (position < 0 || position >= pending.length || !pending[position]) {
			return;
		}
		pending[position] = false;
		for (boolean p : pending) {
			if (p) {
				return;
			}
		}
		requestDone = true;
		notifyRequestDone();
	}

	private void notifyRequestDone() {
		if (fragment instanceof AbsFragment) {
			((AbsFragment) fragment).sendRequestDone();
		}
	}

	/**
	 * 上一轮数据是否都已取完
	 */
	public boolean isRequestDone() {
		return requestDone;
	}

	/**
	 * 当前各卡片的数据（页面销毁时写入缓存）
	 */
	public List<ServiceViewStyle> getViewData() {
		// A copy, so a later clearCacheView does not empty a list that a caller is writing to the
		// cache.
		return new ArrayList<ServiceViewStyle>(viewData);
	}

	/**
	 * 通知各卡片刷新未读提示等状态（回到页面时）
	 */
	public void refreshNoticeUnreadCount() {
		for (ServiceView view : views) {
			if (view instanceof AbsServiceView) {
				((AbsServiceView) view).onResume();
			}
		}
	}

	/**
	 * 清除当前页的视图
	 */
	public void clearCacheView() {
		for (ServiceView view : views) {
			if (view instanceof AbsServiceView) {
				((AbsServiceView) view).onDestroy();
			}
		}
		views.clear();
		viewData.clear();
		// Resetting pending puts any late callback from the old views out of range, so it is
		// ignored.
		pending = new boolean[0];
		container.removeAllViews();
	}
}
