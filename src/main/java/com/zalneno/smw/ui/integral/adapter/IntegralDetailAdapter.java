/*
 * Shows a points history in which each row is a map: points_name is the label, points_createtime
 * the date and points_count a signed whole number. getView inflates a fresh row each time and
 * stores its text views in instance fields, which the next call overwrites.
 */
package com.zalneno.smw.ui.integral.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;
import java.util.Map;

public class IntegralDetailAdapter extends BaseAdapter{
	private List<Map<String, Object>> mlist;
	private Context mContext;
	private Handler refreshHandler;
	
	private TextView detail_name;
	private TextView detail_date;
	private TextView integral_count;
	private ViewHolder holder;
	   
	public IntegralDetailAdapter(Context mContext,List<Map<String, Object>> mlist,Handler refreshHandler){
		super();
		this.mContext=mContext;
		this.mlist=mlist;
		this.refreshHandler=refreshHandler;
	}
	@Override
	public int getCount() {
		if(mlist==null){
			return 0;
		}
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Values are cast directly: points_createtime must be a String and both point fields must
		// be Double, or the cast throws ClassCastException.
		Map<String, Object> app=mlist.get(position);
		convertView = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("integral_list_item"), null);
			detail_name= (TextView)convertView.findViewById(ResUtil.getResofR(mContext).getId("detail_name"));
			detail_date= (TextView)convertView.findViewById(ResUtil.getResofR(mContext).getId("detail_date"));
			integral_count= (TextView)convertView.findViewById(ResUtil.getResofR(mContext).getId("integral_count"));
		if(app!=null){
			if(app.get("points_name")!=null){
				detail_name.setText(app.get("points_name").toString());
			}
			if(app.get("points_createtime")!=null){
				String cTime = (String) app.get("points_createtime");
				detail_date.setText(cTime);
			}
			
			
			double points_count = 0;
			double points_exchange = 0;
			if(app.get("points_count")!=null){
				points_count = (Double) app.get("points_count");
			}
			if(app.get("points_exchange")!=null){
				points_exchange = (Double)app.get("points_exchange");
			}
			// A zero or missing points_exchange marks a gain; any other value marks a spend. The
			// count is truncated by the int cast, so 12.7 with no exchange shows "+12", and 12.7
			// with an exchange of 5 shows "-12".
			if(points_exchange == 0){
				integral_count.setText("+"+(int)points_count);
			}else{
				integral_count.setText("-"+(int)points_count);
			}
		
		}
		return convertView;
	}
	
	 public class ViewHolder{
		 TextView tv_name;
		 ImageView iv_image;
	 }
}
