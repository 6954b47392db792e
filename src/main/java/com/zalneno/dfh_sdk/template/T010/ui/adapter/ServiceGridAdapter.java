/*
 * Turns a list of GroupResponse into grid cells, each a square icon with a title shortened to fit.
 * The constructor fixes the image-loader options and the cell width. getView inflates and sizes
 * each cell once and keeps its views in a GridViewHolder tag. On every bind it attaches a
 * TemplateOnClickListener when fragment is set, shortens long names, and loads the group image
 * through loadImage. Nothing in this class assigns fragment or cityId.
 */
package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter{

	List<GroupResponse> groups;
	Context context;
	BaseFragment fragment;
	private DisplayImageOptions imageOptions = null;
	/**
	 * Cell width in pixels. The icon side is this minus padding (40dp) as converted by
	 * UIUtil.dip2px.
	 */
	private int itemWidth;
	private float padding = 40;
	String cityId;
	/**
	 * Does not set fragment or cityId, so cells built through it get no click listener unless
	 * fragment is assigned elsewhere.
	 */
	@Deprecated
	public ServiceGridAdapter(Context context,List<GroupResponse> groups,int gridItemWitdh){
		this.context = context;
		this.groups = groups;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		
		this.itemWidth = gridItemWitdh;
	}
	
	/**
	 * Replaces the list without notifying, so the caller refreshes the grid afterwards.
	 */
	public void setGroups(List<GroupResponse> groups) {
		this.groups = groups;
	}
	@Override
	public int getCount() {
		return groups!=null? groups.size():0;
	}

	@Override
	public Object getItem(int position) {
		return groups!=null?groups.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if(convertView == null){
			holder = new GridViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
			holder.icon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup(""))); 
			// The icon's params are edited in place, so the layout must supply them. Equal sides
			// keep the icon square and FIT_XY fills it.
			ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
			layoutParams.height = itemWidth- UIUtil.dip2px(context, padding);
			layoutParams.width  = itemWidth- UIUtil.dip2px(context, padding);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY); 
			holder.icon.setLayoutParams(layoutParams);
			holder.title =(TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			convertView.setTag(holder);
		}else{
			holder = (GridViewHolder) convertView.getTag();
		}
		GroupResponse group = groups.get(position);
		// The listener is rebuilt on every bind because a recycled cell may now show a different
		// group.
		if(fragment!=null){
			convertView.setOnClickListener(TemplateOnClickListener.create(fragment, group,cityId));
		}
		String title = group.contentName;
		// Names longer than six characters keep their first five plus a suffix, so an
		// eight-character name keeps five. A name of exactly six characters stays whole.
		if(title!=null && title.length() > 6){
			title = title.substring(0,5)+StringLookup.lookup("");
		}
		holder.title.setText(title);
		// A null image leaves whatever image a recycled cell last showed.
		if(group.contentImage!=null){
			loadImage(holder.icon, group.contentImage);
		}
		return convertView;
	}
	/**
	 * Joins the city image base, a fixed separator and the path, then loads the image
	 * asynchronously with the shared options.
	 */
	public void loadImage(ImageView imageView,String imagePath){
		String imageUrl = CityConfig.getCityImagelUrl()+StringLookup.lookup("")+imagePath;
		ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
	}
	class GridViewHolder{
		ImageView icon;
		TextView title;
	}
}
