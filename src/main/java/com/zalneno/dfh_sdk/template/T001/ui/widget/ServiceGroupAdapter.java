/*
 * Renders service groups as icon-and-title cells for a T001DragServiceGrid, holding the groups
 * list by reference so addGroup, removeGroup, moveItem and removeSelected edit it in place and
 * then redraw. Each cell is inflated fresh, its square icon sized from a quarter of the window
 * width and loaded asynchronously through Universal Image Loader. The dragging, reorderPending and
 * showLastItem flags and the grid's edit mode decide whether a cell is disabled, selected or shown
 * with its edit decoration.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务分组
 */
public class ServiceGroupAdapter extends BaseAdapter {

	
	private static final String tag = StringLookup.lookup("");

	/** 是否处于拖动排序状态 */
	private boolean dragging = false;

	
	/** 是否处于排序等待状态 */
	private boolean reorderPending = false;
	/** 提示item是否显示 */
	boolean showLastItem = true;
	/** Hover item position */
	private int hoverPosition;
    /** 图标尺寸相对网格宽度的缩减量(dp) */
    private float iconPaddingDp = 50;
    /** 选中的索引 */
    public int selectedIndex = -1;

	
	/** ImageView 频道图标 */
	private ImageView iconView;
	/** TextView 频道内容 */
	private TextView titleView;
	/** 服务列表 */
	public List<GroupResponse> groups;
	private Context context;
	/** 网格宽度 */
	private int columnWidth = 0;
	/** 图片加载选项 */
	private DisplayImageOptions imageOptions;
		
	
	
	private T001DragServiceGrid grid;

	public ServiceGroupAdapter(Context context,T001DragServiceGrid grid, List<GroupResponse> groups) {
		this.context = context;
		this.grid = grid;
		this.groups = groups;
		// Loading, empty-URI and failure cases all show the city default icon; images are cached
		// in memory and on disk and decoded as RGB_565, two bytes per pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) 
				.showImageForEmptyUri(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) 
				.showImageOnFail(
						ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon())) 
				.cacheInMemory(true) 
				.cacheOnDisk(true) 
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.build();
		// Assumes four columns: a 1080-pixel-wide window gives a columnWidth of 270.
		columnWidth = CommonUtil.getWindowWidth(context) / 4;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

    public GroupResponse getGroup(int position) {
    	if(groups == null || groups.size() == 0)
    		return null;
    	
    	return groups.get(position);
    }

    @Override
    public Object getItem(int position) {
    	return getGroup(position);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void loadImage(ImageView imageView, String path) {
		// The URL is the city image base, a looked-up string and path joined as given, so path
		// must be relative to that base.
		String url = CityConfig.getCityImagelUrl() + StringLookup.lookup("") + path;
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都重新inflate，不复用convertView
		convertView =LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
        titleView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        iconView = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        
        LayoutParams layoutParams = iconView.getLayoutParams();
        // Icons are square: columnWidth minus iconPaddingDp converted by UIUtil.dip2px; if that
        // conversion gives 150 px, a 270-px column yields a 120 by 120 icon.
        layoutParams.height = columnWidth - UIUtil.dip2px(context, iconPaddingDp);
        layoutParams.width = columnWidth - UIUtil.dip2px(context, iconPaddingDp);
        iconView.setScaleType(ScaleType.FIT_XY);
        iconView.setLayoutParams(layoutParams);
        
        GroupResponse localChannel = this.getGroup(position);
		
        // With no contentImage the loader is not called, so the icon keeps whatever the layout
        // supplies.
        if(localChannel.contentImage != null){
            loadImage(iconView, localChannel.contentImage);
        }

		titleView.setText(localChannel.contentName);
		if ((position == 0) || (position == 1)){
			titleView.setEnabled(false);
		}
		// The moved cell is highlighted on the first redraw after moveItem only when not dragging,
		// and reorderPending then clears.
		if (reorderPending && position == hoverPosition && !dragging) {
			titleView.setSelected(true);
			titleView.setEnabled(true);
            reorderPending = false;
        }
		if ((!showLastItem) && (position == -1 + groups.size())) {
			titleView.setSelected(true);
			titleView.setEnabled(true);
		}

		// In edit mode every cell, position 0 included, gets the edit decoration and background;
		// outside it the background is transparent.
		if(grid.isEditMode()) {
			convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup(""))).setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(ResUtil.getResofR(context).getDrawable(StringLookup.lookup("")));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}

	/**
	 * 添加
	 * @param localChannel
	 */
	public void addGroup(GroupResponse localChannel) {
		groups.add(localChannel);
		notifyDataSetChanged();
	}
	
	/**
     * 移动
     * @param from
     * @param to
     */
    public void moveItem(int from, int to) {
    	hoverPosition = to;
        GroupResponse moveChannel = getGroup(from);
        
        // from < to inserts after the target then removes the still-valid source; otherwise it
        // inserts at the target and removes the source shifted to from+1. Both leave the moved
        // group at index to.
        if(from < to) {
		    groups.add(to + 1, moveChannel);
		    groups.remove(from);
        } else {
			groups.add(to, moveChannel);
			groups.remove(from+1);
        }
    	reorderPending = true;
    	notifyDataSetChanged();
    }

	/**
	 * 移除
	 * @param position
	 */
	public void removeGroup(int position) {
		groups.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 按当前列表重新显示
	 */
	public void refreshItems() {
		notifyDataSetChanged();
	}

	/**
	 * 是否处于增删编辑中（同拖动排序状态）
	 */
	public void setEditing(boolean editing) {
		// Shares the dragging flag with setDragging, so editing suppresses the post-move highlight
		// the same way.
		this.dragging = editing;
	}

	public List<GroupResponse> getGroups() {
		return groups;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	public void removeSelected() {
		// Needs setSelectedIndex with a valid index first; at the initial -1, List.remove throws
		// IndexOutOfBoundsException. Resetting to -1 afterwards means each removal needs a fresh
		// selection.
		groups.remove(selectedIndex);
		selectedIndex = -1;
		notifyDataSetChanged();
	}

    public void setShowLastItem(boolean showLastItem) {
        this.showLastItem = showLastItem;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

}
