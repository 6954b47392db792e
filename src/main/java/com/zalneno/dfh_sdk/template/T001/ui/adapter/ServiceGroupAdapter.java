/*
 * Renders service groups as cells in a four-column layout, with an icon, a name, a hidden
 * description and, in edit mode, a check icon. Each getView call inflates a fresh layout resolved
 * by name through ResUtil and reassigns the view fields, so those fields hold only the views of
 * the cell built last. Column width is the window width divided by four, computed once in the
 * constructor. setEditMode only flips a flag, so cells reflect the change only when getView runs
 * again.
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
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter {
	private Context context;	
	// 图片宽高=列宽-50dp
    private float paddingDp = 50;    
	//图片的显示配置
    private DisplayImageOptions displayOptions;    
	/**
	 * When true, cells show a check icon and an edit-mode background.
	 */
	boolean editMode = false;//编辑模式
	public List<GroupResponse> groups;
	/**
	 * Held by reference and matched against each group's contentId; null means no cell is shown as
	 * checked.
	 */
	ArrayList<String> selectedIds;
	private TextView nameView;
	private TextView descView;
	private ImageView imageView;
	private ImageView checkView;
	private int columnWidth;
	public int selectedPosition = -1;
	
	public ServiceGroupAdapter(Context context, List<GroupResponse> groups, ArrayList<String> selectedIds) {
		super();
		this.context = context;
		this.groups = groups;
		this.selectedIds = selectedIds;

    	displayOptions = new DisplayImageOptions.Builder()  
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))  
                .showImageForEmptyUri( ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail( ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))  
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    	//一行 4个
    	columnWidth = CommonUtil.getWindowWidth(context)/4; //屏幕宽度/列数；
	}

	@Override
	public int getCount() {
		return groups==null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	public GroupResponse getGroup(int position) {
		// Returns null for a null or empty list; otherwise List.get throws for a position out of
		// range.
		if(groups==null || groups.size()==0) return null;
		else return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**加载图片*/
	public void loadImage(ImageView imageView, String contentImage) {
		// contentImage is a relative path; it is prefixed with the city image base URL and a
		// looked-up string before loading.
		String url = CityConfig.getCityImagelUrl()+StringLookup.decode("")+contentImage;
        ImageLoader.getInstance().displayImage(url,  imageView, displayOptions); 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The convertView argument is replaced on every call, so no cell state carries over
		// between positions.
		convertView = LayoutInflater.from(context).inflate(
				ResUtil.getResofR(context).getLayout(StringLookup.decode("")), null);// 得到布局View
		//控件绑定
		nameView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
		descView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
		imageView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
		checkView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.decode("")));
		
		//按列宽设置图片大小
		LayoutParams params = imageView.getLayoutParams();
        // Width and height use the same formula, which keeps the icon square; FIT_XY then
        // stretches the image to fill it.
        params.height = columnWidth - UIUtil.dip2px(context, paddingDp);
        params.width = columnWidth - UIUtil.dip2px(context, paddingDp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);

		// 得到组里的服务(GroupResponse)
		final GroupResponse group = getGroup(position);
	
		// 加载图片
		if (group.contentImage != null) {
			loadImage(imageView, group.contentImage);
		}
		// 名称和描述信息
		nameView.setText(group.contentName);
		descView.setText(group.serviceSuperDes);
		
		/* 隐藏说明 */
		descView.setVisibility(View.GONE);

		//多选框
		if (editMode) {
			checkView.setVisibility(View.VISIBLE);
			//按是否选中显示对应图标
			if(selectedIds!=null && selectedIds.contains(group.contentId)){
				checkView.setImageResource(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")));	
			}else{
				checkView.setImageResource(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")));	
			}
			convertView.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringLookup.decode("")));			
		} else {
			checkView.setVisibility(View.GONE);
			//编辑模式退出，背景清理
			convertView.setBackgroundColor(0x00000000);	
		}
		
		return convertView;
	}

	public void setEditMode(boolean b) {
		editMode = b;
	}
}
