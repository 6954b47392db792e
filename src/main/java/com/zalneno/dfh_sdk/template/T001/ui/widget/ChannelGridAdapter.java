/*
 * Backs a drag-sortable grid of channel titles over a channels list held by reference, so the
 * caller and this adapter see the same items. moveItem reorders that list, records the target as
 * hoverPosition and asks for a redraw; getView then rebuilds every cell from the flags and the
 * grid's edit mode. Cells 0 and 1 start disabled, and while showLastItem is false the last cell is
 * drawn blank and selected.
 */
package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.template.model.ChannelItem;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

/**
 * 频道gridview
 */
public class ChannelGridAdapter extends BaseAdapter {

	
	private static final String tag = StringLookup.lookup("");

	/** TextView 频道内容 */
	private TextView itemTextView;
	/** 是否可见 */
	boolean showLastItem;
	/** 频道列表 */
	public List<ChannelItem> channels;
	private Context context;

    private T001DragGrid grid;

	private boolean dragging = false;

    /**
     * Set by moveItem and cleared by the first getView of hoverPosition while not dragging, so the
     * blank highlight appears on one redraw only.
     */
    private boolean reorderPending = false;

    /** Hover item position */
    private int hoverPosition;

	public ChannelGridAdapter(Context context, T001DragGrid grid, List<ChannelItem> channels) {
		this.context = context;
		this.grid = grid;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

    public ChannelItem getChannel(int position) {
    	if(channels == null || channels.size() == 0)
    		return null;
    	
    	return channels.get(position);
    }

    @Override
    public Object getItem(int position) {
    	return getChannel(position);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都重新inflate，不复用convertView
		convertView =LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
        itemTextView = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
		ChannelItem localChannel = this.getChannel(position);
		itemTextView.setText(localChannel.channelTitle);
		// Cells 0 and 1 start disabled here; the branches below can still re-enable them.
		if ((position == 0) || (position == 1)){
			itemTextView.setEnabled(false);
		}
		if (reorderPending && position == hoverPosition && !dragging) {
			itemTextView.setText("");
			itemTextView.setSelected(true);
			itemTextView.setEnabled(true);
            reorderPending = false;
        }
		if ((!showLastItem) && (position == -1 + channels.size())) {
			itemTextView.setText("");
			itemTextView.setSelected(true);
			itemTextView.setEnabled(true);
		}
		// selectedIndex is a public field set by callers; until one does, it holds the int default
		// 0.
		if (selectedIndex == position) {
			itemTextView.setText("");
		}
		
		if(grid.isEditMode() && position >0) {
			convertView.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup(""))).setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
    public int selectedIndex;
    public void moveItem(int from, int to) {
    	hoverPosition = to;
        ChannelItem moveChannel = getChannel(from);
        // Inserting after the target before removing keeps from valid: for [A,B,C,D],
        // moveItem(1,3) adds B at 4 giving [A,B,C,D,B], then removes index 1, leaving [A,C,D,B].
        if(from < to) {
		    channels.add(to + 1, moveChannel);
		    channels.remove(from);
        } else {
            channels.add(to, moveChannel);
            channels.remove(from+1);
        }
    	reorderPending = true;
    	notifyDataSetChanged();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
