/*
 * Fallback card for styles that have no view of their own. When no root is given it builds a white
 * vertical layout with a title TextView at child 0 and an items LinearLayout at child 1; a reused
 * root is read at those same two positions. fillData clears the items and shows the group name as
 * the title. It then lays the group's services out in rows of columns cells, each a TextView. A
 * cell's click goes to TemplateOnClickListener only when the view has a fragment.
 */
package com.zalneno.dfh_sdk.template.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有专门视图的样式用的卡片：分组名称，下面按 columns 列排出组内的服务（名称，可带说明），点击交给 TemplateOnClickListener。
 * 分组没有下级服务时，它本身作为一项。
 */
public class DefaultServiceView extends AbsServiceView {

	protected TextView titleText;
	protected LinearLayout itemsLayout;
	/** 每行几项 */
	protected int columns = 1;
	/** 是否在名称下显示服务说明 */
	protected boolean showDesc = false;

	public DefaultServiceView(Context context, String from) {
		super(context, from);
		// Runs after the super constructor, so root, context and fragment are already set when
		// initViews reads them.
		initViews();
	}

	public DefaultServiceView(View root, String from) {
		super(root, from);
		initViews();
	}

	@Override
	protected void initViews() {
		if (root == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			int padding = UIUtil.dip2px(context, 8);
			layout.setPadding(padding, padding, padding, padding);
			TextView title = new TextView(context);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			title.setTextColor(Color.DKGRAY);
			layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout items = new LinearLayout(context);
			items.setOrientation(LinearLayout.VERTICAL);
			layout.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			root = layout;
		}
		// A reused root must have this shape, with the title at index 0 and the items layout at
		// index 1, or these casts throw.
		titleText = (TextView) ((ViewGroup) root).getChildAt(0);
		itemsLayout = (LinearLayout) ((ViewGroup) root).getChildAt(1);
	}

	@Override
	public void fillData(Object data, int width) {
		// Removes the rows from earlier data first, because the same view can be filled again.
		itemsLayout.removeAllViews();
		// Data that is not a GroupResponse leaves an empty card with its title hidden.
		if (!(data instanceof GroupResponse)) {
			titleText.setVisibility(View.GONE);
			return;
		}
		GroupResponse group = (GroupResponse) data;
		if (group.contentName == null || group.contentName.isEmpty()) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(group.contentName);
		}

		List<GroupResponse> items = new ArrayList<GroupResponse>();
		// A group with no children becomes its own single item. With contentShowNum 3 and 5
		// children, only the first 3 are shown; contentShowNum 0 shows all of them.
		if (group.contents == null || group.contents.isEmpty()) {
			items.add(group);
		} else if (group.contentShowNum > 0 && group.contents.size() > group.contentShowNum) {
			items.addAll(group.contents.subList(0, group.contentShowNum));
		} else {
			items.addAll(group.contents);
		}

		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++) {
			// Opens a new row every columns items; with 5 items and 3 columns, items 0 and 3 start
			// rows.
			if (i % columns == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Width 0 with weight 1 splits each row evenly among its cells.
			row.addView(createItemView(items.get(i)), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// 最后一行补空位，保持列宽
		if (row != null) {
			// Pads the last row with blank weighted cells, columns minus the remainder of them.
			// For 5 items in 3 columns the remainder is 2, so 1 spacer is added; a full last row
			// (remainder 0) gets none.
			for (int i = items.size() % columns; i != 0 && i < columns; i++) {
				row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
			}
		}
	}

	protected View createItemView(GroupResponse item) {
		TextView view = new TextView(context);
		int padding = UIUtil.dip2px(context, 8);
		view.setPadding(padding, padding, padding, padding);
		// With a single column the text sits left and vertically centred; with more columns it is
		// centred in its cell.
		view.setGravity(columns == 1 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		String text = item.contentName == null ? "" : item.contentName;
		if (showDesc && item.contentDesc != null && !item.contentDesc.isEmpty()) {
			text = text + "\n" + item.contentDesc;
		}
		view.setText(text);
		// Without a fragment the item gets no click handling.
		if (fragment != null) {
			view.setOnClickListener(TemplateOnClickListener.create(fragment, item, from));
		}
		return view;
	}
}
