/*
 * Turns GroupResponse items into half-width cells with a title and an icon. Each cell is clickable
 * through a TemplateOnClickListener built from the fragment and cityId passed to the constructor.
 * The constructor takes its context from the fragment's activity and derives the cell width.
 * getView inflates once per cell and keeps its views in a GroupViewHolder tag. On every bind it
 * resets the click listener, loads the icon with a fade-in and sets the name.
 */
package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter{

	List<GroupResponse> groups;
	Context context;
	BaseFragment fragment;
	private DisplayImageOptions imageOptions = null;
	int itemWidth;
	String cityId;
	/**
	 * If the fragment has no activity, construction stops early: context stays null and cityId,
	 * itemWidth and imageOptions stay unset. Such an adapter must not be asked for views.
	 */
	public ServiceGroupAdapter(BaseFragment fragment,int width,String cityId){
		this.fragment = fragment;
		this.context = fragment.getActivity();
		if(context==null){
			return;
		}
		this.cityId = cityId;
		// Half of the width left after a 2dp gap. If 2dp is 4 pixels, a width of 1080 gives (1080
		// - 4) / 2 = 538.
		itemWidth = (width-UIUtil.dip2px(context, 2.0F))/2;
		// Clears the view before loading, so a recycled cell does not keep its old icon, and fades
		// images in over 300 ms. There is no loading placeholder.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringLookup.lookup("")))
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))).resetViewBeforeLoading(true)  
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	public void setGroups(List<GroupResponse> groups) {
		this.groups = groups;
	}
	@Override
	public int getCount() {
		return groups!=null?groups.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
			holder = new GroupViewHolder();
			holder.title = (TextView)convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			holder.icon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			// A view inflated without a parent usually has no params, so new ones are made at
			// itemWidth by WRAP_CONTENT (-2). The cast assumes any existing params are AbsListView
			// params.
			LayoutParams params = (LayoutParams) convertView.getLayoutParams();
			if(params ==null){
				params = new LayoutParams(itemWidth, -2);
			}
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		GroupResponse group = groups.get(position);
		// The listener is replaced on every bind because recycled cells show other groups.
		convertView.setOnClickListener(TemplateOnClickListener.create(fragment, group,cityId));
		String iconUrl = CityConfig.getCityImagelUrl()+StringLookup.lookup("")+group.contentImage;
		ImageLoader.getInstance().displayImage(iconUrl, holder.icon, imageOptions, null);
		String name = group.contentName;
		holder.title.setText(name);
		return convertView;
	}
	private static final class GroupViewHolder{
		TextView title;
		ImageView icon;
	}

}
