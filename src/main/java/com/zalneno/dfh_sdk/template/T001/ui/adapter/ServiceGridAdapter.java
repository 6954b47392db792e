/*
 * Binds service entries to grid cells for a fragment, with each cell showing an icon and a name
 * sized by the header group's column count. The constructor builds one shared set of image options
 * that shows the city default icon while loading, for an empty URI and on failure, and caches
 * images in memory and on disk as RGB_565 bitmaps. getView reuses convertView through a ViewHolder
 * tag, so icon size and text size are set only when a cell is first inflated. Text, image and
 * click listener are rebound on every call. Clicks go to TemplateOnClickListener, which receives
 * the click type, highlight flag, header group and item width.
 */
package com.zalneno.dfh_sdk.template.T001.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
	
	Context context;
	List<GroupResponse> groups;
	private int itemWidth;
	private DisplayImageOptions displayOptions;  
	BaseFragment fragment;
	String clickType;
	/**
	 * Passed to every fragment click listener; nothing in this class sets it to anything but
	 * false.
	 */
	private boolean highlighted = false;
	/**
	 * Becomes true when a name is split into two lines and is checked before the text is set, to
	 * request two lines.
	 */
	private boolean multiLine = false;
	private GroupResponse headerGroup;

	/**
	 * The fragment must be attached, because its getActivity() becomes the context for inflation
	 * and resources; headerGroup must be non-null because getView reads its showColumnNum.
	 */
	public ServiceGridAdapter(BaseFragment fragment,List<GroupResponse> groups, int itemWidth, String clickType, GroupResponse headerGroup) {
		this.fragment = fragment;
		this.clickType = clickType;
		this.context = fragment.getActivity();
		this.groups = groups;
		this.headerGroup = headerGroup;
    	displayOptions = new DisplayImageOptions.Builder()  
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))  
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))   
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))  
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return groups==null?0:groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups==null?null:groups.get(position);
	}

	/**
	 * Same lookup as getItem but typed, so callers avoid a cast.
	 */
	public GroupResponse getGroup(int position) {
		return groups==null?null:groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The entry is read before the view is recycled or inflated; the cell below is bound only
		// from this object.
		GroupResponse response = groups.get(position);
		
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.t001_item,null);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.gridview_item_service_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.gridview_item_service_name);
			LayoutParams params = holder.icon.getLayoutParams();
			
			// 按显示列数调整图片大小和文字大小
			if (headerGroup.showColumnNum <= 3) {
				// With three or fewer columns the icon is a square of itemWidth minus 65dp. For
				// example, if itemWidth is 240px and 65dp converts to 130px, each side is 110px
				// and the name uses 13dp text.
				params.height = itemWidth - UIUtil.dip2px(context, 65);
				params.width = params.height;
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				
			} else {
				// Four or more columns subtract only 35dp and use 12dp text, so narrower cells
				// keep a proportionally larger icon.
				params.height = itemWidth - UIUtil.dip2px(context, 35);
				params.width = params.height ;
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			}
			
	        // FIT_XY stretches any image to the exact square, ignoring its aspect ratio.
	        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.icon.setLayoutParams(params);
			
			// Storing the holder lets recycled cells skip findViewById and resizing; this is valid
			// because headerGroup and itemWidth do not change for the adapter.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String serviceName = response.contentName;
		// A name containing the looked-up string is shown as its first two split parts on separate
		// lines. Otherwise, a name longer than six characters keeps its first five characters plus
		// a suffix, so a seven-character name shows five, and a six-character name is shown whole.
		if(response.contentName!=null && response.contentName.contains(StringLookup.decode(""))){
			serviceName = response.contentName.split(StringLookup.decode(""))[0].replace(StringLookup.decode(""), "")+"\n"+response.contentName.split(StringLookup.decode(""))[1];
			multiLine = true;
		}else if(response.contentName!=null && response.contentName.length()>6){
			serviceName = response.contentName.substring(0, 5)+StringLookup.decode("");
		}
		
		if(multiLine)holder.nameView.setLines(2);
		
		holder.nameView.setText(serviceName);
		
		//设置图片
		if(response.contentImage != null) {
			// The image URL is the city image base URL, a looked-up string and the entry's
			// relative contentImage path.
			String url = CityConfig.getCityImagelUrl()+StringLookup.decode("")+response.contentImage;
			url = CityConfig.getCityImagelUrl() + StringLookup.decode("") + response.contentImage;
			loadImage(holder.icon , url);
		}
		
		//Fragment用此监听
		if(fragment != null){
			convertView.setOnClickListener(TemplateOnClickListener.create(fragment, response, clickType,highlighted,headerGroup,itemWidth));	
		}else if(context != null){
			//否则用Activity监听
			convertView.setOnClickListener(TemplateOnClickListener.create((BaseActivity) context, response, clickType));	
		}
		
		return convertView;
	}
	
	/**
	 * Expects a complete URL; the shared options supply the default icon while loading, for an
	 * empty URI and on failure.
	 */
	public void loadImage(ImageView imageView, String contentImage) {
        ImageLoader.getInstance().displayImage(contentImage,  imageView, displayOptions); 
	}

	class ViewHolder{
		TextView nameView;
		ImageView icon;
	}
}
