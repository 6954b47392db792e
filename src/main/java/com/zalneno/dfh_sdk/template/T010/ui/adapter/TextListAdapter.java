/*
 * Turns a list of ServiceCategory into single text rows. The row at selectedPosition gets a white
 * background and its own text color, and other rows get a different text and background color. The
 * constructor records the screen width from the Activity's display metrics. setItems and
 * setSelectedPosition only change the state getView reads, so callers refresh the list afterwards.
 */
package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.template.T010.model.ServiceCategory;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
	private Context context = null;
	private List<ServiceCategory> items;
	private Dialog dialog = null;
	private int screenWidth;
	/**
	 * Starts at 0, so the first row is highlighted until changed. There is no range check, so a
	 * value outside the list highlights no row.
	 */
	private int selectedPosition = 0;
	private String title; 
	
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * A non-null context must be an Activity, because it is cast to read the display metrics. With
	 * null, screenWidth stays 0.
	 */
	public TextListAdapter(Context context,String title) {
		this.context = context;
		this.title = title;
		DisplayMetrics dm = new DisplayMetrics();
		if(context!=null){
			((Activity) (context)).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// 屏幕宽度
			screenWidth = dm.widthPixels;
		}

	}

	public void setItems(List<ServiceCategory> items) {
		this.items = items;
	}

	/**
	 * @param selectedPosition
	 *            the selectedPosition to set
	 */
	public void setSelectedPosition(int selectedPosition) {
		// Does not redraw, so the list must be notified before the highlight moves.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public ServiceCategory getItemAt(int index) {
		// Returns null when no list is set, but with no list getCount is 0 and no rows are
		// requested.
		return items != null ? items.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceCategory tag = getItemAt(position);
		TextViewHolder holder;
		if (null == convertView) {
			holder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), parent, false);
			holder.label = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));

			convertView.setTag(holder);
		}else{
			holder = (TextViewHolder) convertView.getTag();
		}
		
		// Both branches set text, text color and background, so a recycled row never keeps the
		// other state's look.
		if (selectedPosition == position) {
			holder.label.setBackgroundColor(Color.WHITE);
			holder.label.setText(tag.name);
			holder.label.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor(StringLookup.lookup(""))));
		} else {
			holder.label.setText(tag.name);
			holder.label.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor(StringLookup.lookup("")))); 
			holder.label.setBackgroundColor(context.getResources().getColor(ResUtil.getResofR(context).getColor(StringLookup.lookup(""))));
		}
		

		return convertView;
	}

	private static final class TextViewHolder {
		TextView label = null;
	}
}
