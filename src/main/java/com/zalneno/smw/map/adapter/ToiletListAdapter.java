/*
 * Lists PoiInfo results as numbered rows with name, address and straight-line distance from
 * GlobalParam.mLocation. The go-here icon sends the tapped PoiInfo back to the hosting screen,
 * which is either a ParkListActivity or a ToiletListActivity. The click handler checks for both
 * classes, so the two screens can share this adapter.
 */
package com.zalneno.smw.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalneno.smw.map.GlobalParam;
import com.zalneno.smw.map.park.ParkListActivity;
import com.zalneno.smw.map.toilet.ToiletListActivity;
import com.zjg.citysoft2.R;

import java.math.BigDecimal;

public class ToiletListAdapter extends AsyncListAdapter<PoiInfo> {
    Context mContext;

    public ToiletListAdapter(Context context, int resId) {
        super(context, resId);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends ViewInjHolder<PoiInfo> {
        TextView tv_bike_station;

        TextView tv_distance;

        TextView tv_address;

        ImageView iv_go_here;

        public ViewHolder(View convertView) {
            tv_bike_station = (TextView) convertView.findViewById(R.id.tv_bike_station);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            iv_go_here = (ImageView) convertView.findViewById(R.id.iv_go_here);
        }

        @Override
        public void setContent(final PoiInfo nearbyStation, int position) {
            // Rows are numbered from 1 by adding one to the zero-based position.
            tv_bike_station.setText(String.format(mContext.getString(R.string.no), (position + 1), nearbyStation.name));
            double distance = 0.0;
            // Distance is in meters between the stored current location and the point. At 1000 or
            // more it shows as kilometers rounded half-up to two places, so 3200 m becomes 3.2公里
            // while 640 m becomes 640.0米.
            distance = DistanceUtil.getDistance(GlobalParam.mLocation, nearbyStation.location);
            String distance_text = "";
            if (distance >= 1000)//公里
                distance_text = new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里";
            else//米
                distance_text = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米";
            tv_distance.setText(distance_text);
            tv_address.setText(nearbyStation.address);

            iv_go_here.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The hosting screen is identified by its class. Either one gets result code
                    // 102 with the PoiInfo under the key "point" and is then finished. Any other
                    // context makes the tap do nothing.
                    if(context instanceof ParkListActivity){
                        ((ParkListActivity) context).setResult(102, new Intent().putExtra("point",nearbyStation));
                        ((ParkListActivity)context).finish();
                    }else if(context instanceof ToiletListActivity){
                        ((ToiletListActivity) context).setResult(102,new Intent().putExtra("point",nearbyStation));
                        ((ToiletListActivity)context).finish();
                    }
                }
            });
        }
    }
}
