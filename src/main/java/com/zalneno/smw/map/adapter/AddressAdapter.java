/*
 * Binds search-result points of interest to list rows. Each row shows the place name, its address,
 * and its straight-line distance from the location held in GlobalParam.mLocation. The adapter
 * creates one ViewHolder per row view. The holder looks up its three TextViews once, then fills
 * them in setContent for each PoiInfo.
 */
package com.zalneno.smw.map.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalneno.smw.map.GlobalParam;
import com.zjg.citysoft2.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AddressAdapter extends AsyncListAdapter<PoiInfo> {
    Context mContext;

    public AddressAdapter(Context context, int resId) {
        super(context, resId);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends ViewInjHolder<PoiInfo> {
        TextView tv_bike_station;//搜索到的地址名称

        TextView tv_distance;//到该地址的距离

        TextView tv_address;//地址

        public ViewHolder(View convertView) {
            tv_bike_station = (TextView) convertView.findViewById(R.id.tv_bike_station);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        }

        @Override
        public void setContent(PoiInfo info, int position) {

            //地址名称
            tv_bike_station.setText(info.name);

            //到该地址的距离
            double distance = DistanceUtil.getDistance(GlobalParam.mLocation, info.location);
            DecimalFormat fnum = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            Double dd = Double.parseDouble(fnum.format(distance));
            String distance_text = "";
            // DistanceUtil returns meters. At 1000 or more the value is shown in kilometers,
            // otherwise in meters, rounded half-up to two decimals and printed as a double, so
            // trailing zeros drop: 1234.567 m gives 1.23公里, 1500 m gives 1.5公里, and 999.999 m
            // rounds up to 1000.0米.
            if (distance >= 1000)//公里
                distance_text = new BigDecimal(distance / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里";
            else//米
                distance_text = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "米";
            tv_distance.setText(distance_text);

            tv_address.setText(info.address);

        }
    }
}
