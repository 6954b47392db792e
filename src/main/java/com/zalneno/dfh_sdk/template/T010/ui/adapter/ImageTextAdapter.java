/*
 * Turns a list of ImageTextItem into rows, each a square icon with a title of up to two lines. The
 * constructor fixes the image-loader options (loading, empty and failure drawables, memory and
 * disk caching, RGB_565) and the image size. getView inflates and sizes a row once and keeps its
 * views in an ItemViewHolder tag. On every bind it sets the title and passes the icon path to
 * loadImage, which prefixes the city image base URL.
 */
package com.zalneno.dfh_sdk.template.T010.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T010.model.ImageTextItem;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageTextAdapter extends BaseAdapter {

	List<ImageTextItem> items;
	Context context;
	/**
	 * Built once per adapter and shared by every row's image request.
	 */
	private DisplayImageOptions imageOptions; 
	/**
	 * Cell size in pixels. The icon side is this minus 40dp as converted by UIUtil.dip2px, so if
	 * that gives 80, a size of 300 yields a 220 pixel icon.
	 */
	private int  imageSize;
	public ImageTextAdapter(Context context,List<ImageTextItem> items,int imageSize){
		this.context = context;
		this.items = items;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))) 
		.cacheInMemory(true) 
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build();
		
		this.imageSize = imageSize;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must do so for the list to redraw.
	 */
	public void setItems(List<ImageTextItem> items) {
		this.items = items;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made even for a recycled view, but in that case it is replaced by the
		// tagged one.
		ItemViewHolder holder = new ItemViewHolder();
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
			holder.icon = (ImageView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
			params.setMargins(0, 0, 0, 20);
			// The icon's own layout params are edited in place, so the inflated layout must give
			// the icon params. Equal height and width keep it square, and FIT_XY stretches the
			// image to fill it.
			ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
			layoutParams.height = imageSize - UIUtil.dip2px(context, 40.0F);
			layoutParams.width  = imageSize - UIUtil.dip2px(context, 40.0F);

			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.icon.setLayoutParams(layoutParams);
			holder.title = (TextView) convertView
					.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
			ViewGroup.LayoutParams tlayoutParams = holder.title.getLayoutParams();

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Relies on getCount, so the list is non-null and position is in range whenever this runs.
		ImageTextItem item = items.get(position);
		String title = item.title;
		// Title settings are applied again on every bind because rows are recycled.
		holder.title.setSingleLine(false);
		holder.title.setMaxLines(2);
		holder.title.setText(title);
		holder.title.setTextColor(context.getResources().getColor(ResUtil.getResofR(context).getColor(StringLookup.lookup(""))));
		String iamge = item.icon;
		// A null icon path skips loading, so a recycled row keeps the image it last showed.
		if(iamge!=null){
			loadImage(holder.icon, iamge);
		}
		return convertView;
	}
	class ItemViewHolder {
		ImageView icon;
		TextView title;
	}
	
	
	/**
	 * The URL is the city image base, a fixed separator and the item path. It is logged, then
	 * handed to ImageLoader, which loads it asynchronously with the shared options.
	 */
	private void loadImage(ImageView imageView, String path){
		String url = CityConfig.getCityImagelUrl()+StringLookup.lookup("")+path;
		Log.d(StringLookup.lookup(""), StringLookup.lookup("")+url);
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
	}
}
