/*
 * Shows service groups as cells with an icon and a truncated name, reusing cells through a
 * ViewHolder stored in the view tag. The deprecated constructor sets only the context, groups,
 * column width and image options. fragment and clickType are package-visible fields that this
 * class does not assign, and a click listener is attached only when fragment is non-null. Images
 * load through the shared image loader from the city image base URL joined with each group's
 * relative path.
 */
package com.zalneno.dfh_sdk.template.T001.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class ServiceListAdapter extends BaseAdapter {
	
	/**
	 * The icon side is columnWidth minus 40dp; for example, a 200px column with 40dp converting to
	 * 80px gives a 120px icon.
	 */
	private float paddingDp = 40;
	Context context;
	List<GroupResponse> groups;
	private DisplayImageOptions displayOptions;   
	private int columnWidth;
	String clickType;
	BaseFragment fragment;

	@Deprecated
	public ServiceListAdapter(Context context,List<GroupResponse> groups,int columnWidth) {
		this.context = context;
		this.groups = groups;
    	displayOptions = new DisplayImageOptions.Builder()  
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")))  
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")))   
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")))  
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    	this.columnWidth = columnWidth;
	}

	/**
	 * Replaces the list reference without notifying observers, so the view shows the new data only
	 * after the caller triggers a refresh.
	 */
	public void setGroups(List<GroupResponse> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Sizing and view lookup happen only on first inflation; recycled cells reuse the holder's
		// views and their existing size.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringLookup.decode("")), null);
			
			holder.icon = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
			
			LayoutParams params = holder.icon.getLayoutParams();
	        params.height = columnWidth - UIUtil.dip2px(context, paddingDp);
	        params.width = columnWidth - UIUtil.dip2px(context, paddingDp);
	        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
	        holder.icon.setLayoutParams(params);
			
			holder.nameView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GroupResponse group = groups.get(position);
		
		//设置点击事件
		if(fragment != null)convertView.setOnClickListener(TemplateOnClickListener.create(fragment, group, clickType));	
		
		//设置名称，过长时截断
		String name = group.contentName;
		// Names over six characters keep their first five plus a looked-up suffix; a six-character
		// name is kept whole.
		if(name!=null && name.length()>6)name = name.substring(0, 5)+StringLookup.decode("");
		holder.nameView.setText(name);
		
		//设置图片
		if(group.contentImage != null) {
			loadImage(holder.icon , group.contentImage);
		}
		
		return convertView;
	}
	
	/**加载图片*/
	public void loadImage(ImageView imageView, String contentImage) {
		// The image path is relative and gets the city image base URL and a looked-up string
		// prepended before loading.
		String url = CityConfig.getCityImagelUrl()+StringLookup.decode("")+contentImage;
        ImageLoader.getInstance().displayImage(url,  imageView, displayOptions); 
	}
	
	
	
	class ViewHolder{
		TextView nameView;
		ImageView icon;
	}
}
