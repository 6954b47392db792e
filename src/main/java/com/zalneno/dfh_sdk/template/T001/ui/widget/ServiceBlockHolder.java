/*
 * Inflates one service block layout and keeps handles to its title, drag grid, footer and badge
 * views, which callers fill through the getters; the title text is set once from a looked-up
 * string.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.utils.ResUtil;

/**
 * 区域资源管理类
 */
public class ServiceBlockHolder {
		
	/** 模块根view */
	protected View rootView;
	/** 标题 */
	protected TextView titleView;
	/** 网格 */
	protected T001DragServiceGrid gridView;
	/** 底部布局 */
	protected View footerView;
	/** 徽标 */
	protected TextView badgeView;
	
	protected Context context;

	public ServiceBlockHolder(Context context, String serviceBlockData) {
		this.context = context;
		initViews();
	}

	protected void initViews(){
		// Inflates only when no root is set yet; the child lookups below run against whichever
		// root is present.
		if(rootView == null) {
			rootView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
		}
		titleView = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
		// The cast requires the layout's grid to be a T001DragServiceGrid; any other view type
		// there throws ClassCastException.
		gridView = (T001DragServiceGrid) rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
		
		titleView.setText(StringLookup.lookup(""));
		
		footerView = rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup(""))); //底部
		badgeView = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup(""))); //徽章
	}

	public View getRootView() {
		return rootView;
	}

	public T001DragServiceGrid getGridView() {
		return gridView;
	}
	
	public View getFooterView() {
		return footerView;
	}

	public TextView getBadgeView() {
		return badgeView;
	}

}
