/*
 * Renders one group card: an optional title row with icon, optional top and bottom spacers, and a
 * list of entries drawn by an inner adapter. fillData takes a
 * QueryServiceGroupResponse.GroupResponse, binds the header through bindGroup, then gives the list
 * either all entries or only the first contentShowNum. The adapter reads the stored response, so
 * bindGroup must run before setItems. onResume and refreshContent recount unread threads from the
 * accounts database and ask the adapter to redraw its rows.
 */
package com.zalneno.dfh_sdk.template.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExpandListView;

import java.util.List;

/**
 * Either constructor ends in initViews, which inflates t007_layout only when no root view was
 * passed in.
 */
public class GroupListView extends AbsServiceView implements AdapterView.OnItemClickListener {
	private View topMargin;
	private View bottomMargin;
	private TextView titleLine;
	private int columnWidth;
	private ExpandListView listView;
	private TextView titleText;
	private ImageView moreIcon;
	private ImageView iconView;
	private LinearLayout contentLayout;
	private boolean hasUnread = false;
	/**
	 * Set by bindGroup and read by every adapter row for its showType, so rows must not be drawn
	 * before fillData has run.
	 */
	private QueryServiceGroupResponse.GroupResponse response;
	public GroupListView(Context context, String viewType) {
		super(context, viewType);
		initViews();
	}

	public GroupListView(View root, String viewType) {
		super(root, viewType);
		initViews();
	}

	@Override
	public void fillData(Object object, int screenWidth) {
		// Example: a 1080-pixel screen gives 270.
		columnWidth = screenWidth / 4;
		// Stores whether the accounts database reports any unread thread; a count of 0 or less
		// leaves it false.
		refreshUnreadState();
		QueryServiceGroupResponse.GroupResponse rsg = (QueryServiceGroupResponse.GroupResponse) object;
		bindGroup(rsg);

		List<QueryServiceGroupResponse.GroupResponse> items = rsg.contents;
		// Example: 7 entries with contentShowNum 5 show entries 0 to 4 and leave the more icon as
		// it is; 3 entries, a null list, or contentShowNum 0 show everything and hide the more
		// icon.
		if (items != null && rsg.contentShowNum > 0 && items.size() > rsg.contentShowNum) {
			// subList returns a view backed by rsg.contents, so the adapter sees that list rather
			// than a separate copy.
			setItems(rsg.contents.subList(0, rsg.contentShowNum));
		} else {
			setItems(items);
			moreIcon.setVisibility(View.GONE);
		}
	}

	private void refreshUnreadState() {
		int unCount = AccountsDbAdapter.getInstance(getActivity()).getThreadUnreadCount();
		hasUnread = unCount > 0 ? true : false;
	}

	@Override
	protected void initViews() {
		if (root == null) {
			root = View.inflate(context, R.layout.t007_layout, null);
		}
		titleLine = (TextView) root.findViewById(R.id.title_line);
		listView = (ExpandListView) root.findViewById(R.id.yi_lie_duo_hang_listview);
		moreIcon = (ImageView) root.findViewById(R.id.yi_lie_duo_hang_iv_more);
		titleText = (TextView) root.findViewById(R.id.yi_lie_duo_hang_tv_title);
		iconView = (ImageView) root.findViewById(R.id.yi_lie_duo_hang_tv_icon);
		contentLayout = (LinearLayout) root.findViewById(R.id.yi_lie_duo_hang_layout);
		topMargin = root.findViewById(R.id.top_margin);
		bottomMargin = root.findViewById(R.id.bottom_margin);
		listView.setOnItemClickListener(this);
	}

	private void bindGroup(QueryServiceGroupResponse.GroupResponse rsg) {
		this.response = rsg;
		//设置上边矩
		if (StringLookup.decode("").equals(rsg.isShowTopMargin)) {
			topMargin.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					UIUtil.px2dip(context, rsg.topMargin));
			topMargin.setLayoutParams(linearParams);	
		} else {
			topMargin.setVisibility(View.GONE);
		}
		//设置下边矩
		if (StringLookup.decode("").equals(rsg.isShowBottomMargin)) {
			bottomMargin.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					UIUtil.px2dip(context, rsg.bottomMargin));
			bottomMargin.setLayoutParams(linearParams);
		} else {
			bottomMargin.setVisibility(View.GONE);
		}
		// An empty contentName hides both the title row and the title line, and the icon and more
		// button are then left untouched.
		if (StringUtil.isEmpty(rsg.contentName)) {
			contentLayout.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		} else {
			titleText.setText(rsg.contentName);
			if (rsg.contentImage != null && !rsg.contentImage.isEmpty()) {
				// The icon URL is the city image base URL, a decoded constant and the image name
				// joined in that order; Glide shows the city default icon while loading or on
				// failure and caches the image on disk.
				String url = CityConfig.getCityImagelUrl() + StringLookup.decode("")
						+ rsg.contentImage;
				int defaultIcon = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
				Glide.with(context).load(url).placeholder(defaultIcon).error(defaultIcon)
						.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(iconView);
			} else {
				iconView.setVisibility(View.GONE);
			}
			moreIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	private void setItems(List<QueryServiceGroupResponse.GroupResponse> items) {
		GroupAdapter adapter = new GroupAdapter(items);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		refreshUnreadState();
		// Both null checks are needed because the adapter is set only by fillData, and this can be
		// called before that.
		if(listView!=null&&listView.getAdapter()!=null){
			((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void refreshContent(AbsViewManager manager, int cardPosi, ServiceViewStyle style) {
		super.refreshContent(manager, cardPosi, style);
		refreshUnreadState();
		if(listView!=null&&listView.getAdapter()!=null){
			((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
	}

	private class GroupAdapter extends BaseAdapter {
		private List<QueryServiceGroupResponse.GroupResponse> items;
		private LayoutInflater inflater;
		public GroupAdapter(List<QueryServiceGroupResponse.GroupResponse> items) {
			super();
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list asks for no rows and getItem is never
			// reached with a null list.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, whether or not convertView is given.
			View item = inflater.inflate(R.layout.t007_item, null);
			ImageView leftIcon = (ImageView) item.findViewById(R.id.yi_lie_duo_hang_left_imageview);
			ImageView rightIcon = (ImageView) item.findViewById(R.id.yi_lie_duo_hang_right_imageview);
			// The right arrow shows unless the group's showType equals the decoded constant, so
			// all rows of one group share that choice.
			if (!StringLookup.decode("").equals(response.showType)) {
				rightIcon.setVisibility(View.VISIBLE);
			} else {
				rightIcon.setVisibility(View.GONE);
			}
			TextView textView = (TextView) item.findViewById(R.id.yi_lie_duo_hang_right_center_textview);
			item.findViewById(R.id.read_point);
			RelativeLayout relativeLayout = (RelativeLayout) item.findViewById(R.id.yi_lie_duo_hang_relativeLayout);

			final QueryServiceGroupResponse.GroupResponse rsg = items.get(position);
			String url = CityConfig.getCityImagelUrl() + StringLookup.decode("")
					+ rsg.contentImage;
			int defaultIcon = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
			Glide.with(context).load(url).placeholder(defaultIcon).error(defaultIcon)
					.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(leftIcon);
			textView.setText(rsg.contentName);

			// Each row's click handler is built from the fragment and this row's own entry, so a
			// tap acts on that entry alone.
			relativeLayout.setOnClickListener(TemplateOnClickListener.create(fragment, rsg,StringLookup.decode("")));
			return item;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
