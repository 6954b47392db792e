/*
 * Fills list rows for nearby bike stations from NearbyStationResp items: a numbered name, the
 * distance reported in the item, the site number, and the available and empty counts. Tapping a
 * row's go-here icon returns that single station to the calling screen and closes it. Because the
 * click handler casts the context, the adapter must be built with an Activity as its context.
 */
package com.zalneno.smw.map.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.map.model.NearbyStationResp;
import com.zjg.citysoft2.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BikeStationListAdapter extends AsyncListAdapter<NearbyStationResp> {
    Context mContext;

    public BikeStationListAdapter(Context context, int resId) {
        super(context, resId);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends ViewInjHolder<NearbyStationResp> {
        TextView tv_bike_station;

        TextView tv_distance;

        TextView tv_address;

        TextView tv_available_count;
        TextView tv_empty_count;

                ImageView iv_go_here;

        public ViewHolder(View convertView) {
            tv_bike_station = (TextView) convertView.findViewById(R.id.tv_bike_station);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_available_count = (TextView) convertView.findViewById(R.id.tv_available_count);
            tv_empty_count = (TextView) convertView.findViewById(R.id.tv_empty_count);
            iv_go_here = (ImageView) convertView.findViewById(R.id.iv_go_here);
        }

        @Override
        public void setContent(final NearbyStationResp nearbyStation, int position) {
            // Position is zero-based, so the first row is numbered 1 in the R.string.no format,
            // followed by the site name.
            tv_bike_station.setText(String.format(mContext.getString(R.string.no), (position + 1), nearbyStation.getSiteName()));
            double distance = 0.0;
            // The distance arrives as text in meters. If it is null or not a number, the parse
            // throws and the row shows 0.0米. Values of 1000 and up are shown as kilometers rounded
            // half-up to two places, so "2345.6" becomes 2.35公里.
            try {
                distance = Double.parseDouble(nearbyStation.getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String distance_text = "";
            if (distance >= 1000)//公里
                distance_text = new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里";
            else//米
                distance_text = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米";
            tv_distance.setText(distance_text);
            // The address view shows the site number, not a street address.
            tv_address.setText(nearbyStation.getSiteNo());
            // An available count of "5.0" shows as "5", and the empty count is cut to an int. If
            // reading the available count throws, the empty count is skipped too and both stay
            // blank.
            tv_available_count.setText("");
            tv_empty_count.setText("");
            try {
                tv_available_count.setText(nearbyStation.getDevLeft().replace(".0", ""));
                tv_empty_count.setText((int) nearbyStation.getEmptyDev() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind and replaces the previous one, so a tap always
            // refers to the station this row currently shows.
            iv_go_here.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen station is wrapped in a one-element ArrayList because
                    // putParcelableArrayListExtra takes a list. It is returned under the key
                    // STATION_INFO with RESULT_OK, and finish then closes the hosting Activity so
                    // the result is delivered.
                    ArrayList<NearbyStationResp> stations = new ArrayList<NearbyStationResp>();
                    stations.add(nearbyStation);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().
                            putParcelableArrayListExtra("STATION_INFO", stations));
                    ((Activity) mContext).finish();
                }
            });

        }
    }
}
