/*
 * Shows each bike borrowing record as a list row with the borrow station and time. A returned
 * record then shows the return station, the return time, and an on-time or overdue icon. A record
 * with no return date instead shows a red not-returned notice and the time by which the bike
 * should be returned. setContent picks between these two layouts from the return date alone.
 */
package com.zalneno.smw.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.map.model.BorrowRecordResp;
import com.zalneno.smw.util.UtilOfTime;
import com.zjg.citysoft2.R;

public class BorrowRecordAdapter extends AsyncListAdapter<BorrowRecordResp.ListBean> {
    Context mContext;

    public BorrowRecordAdapter(Context context, int resId) {
        super(context, resId);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    class ViewHolder extends ViewInjHolder<BorrowRecordResp.ListBean> {
        TextView tv_borrow_station;
        TextView tv_borrow_time;
        TextView tv_return_station;

        TextView tv_return_time;

        TextView tv_return_time_tips;

                ImageView iv_return_status;

        public ViewHolder(View convertView) {
            tv_borrow_station = (TextView) convertView.findViewById(R.id.tv_borrow_station);
            tv_borrow_time = (TextView) convertView.findViewById(R.id.tv_borrow_time);
            tv_return_station = (TextView) convertView.findViewById(R.id.tv_return_station);
            tv_return_time = (TextView) convertView.findViewById(R.id.tv_return_time);
            tv_return_time_tips = (TextView) convertView.findViewById(R.id.tv_return_time_tips);
            iv_return_status = (ImageView) convertView.findViewById(R.id.iv_return_status);
        }

        @Override
        public void setContent(BorrowRecordResp.ListBean record, int position) {


            tv_borrow_station.setText(record.getBorrowBranch());
            tv_borrow_time.setText(record.getBorrowDate());

            // An empty or null return date marks an open loan. Each branch sets the visibility of
            // all three return views (tips, icon and time), so a row's layout is decided by its
            // current record alone.
            if (TextUtils.isEmpty(record.getReturnDate())) {//未还
                tv_return_station.setText(mContext.getString(R.string.no_return_record));
                tv_return_station.setTextColor(mContext.getResources().getColor(R.color.red_text));
                tv_return_time_tips.setVisibility(View.VISIBLE);
                // The deadline text is UtilOfTime.getReturnTime applied to the borrow date string,
                // placed into the return_on_time_tips format.
                tv_return_time_tips.setText(String.format(mContext.getString(R.string.return_on_time_tips), UtilOfTime.getReturnTime(record.getBorrowDate())));
                iv_return_status.setVisibility(View.GONE);
                tv_return_time.setVisibility(View.GONE);
            } else {//归还
                tv_return_time.setVisibility(View.VISIBLE);
                iv_return_status.setVisibility(View.VISIBLE);
                tv_return_time_tips.setVisibility(View.GONE);
                tv_return_station.setText(record.getReturnBranch());
                tv_return_time.setText(record.getReturnDate());
                // isOutTime is a string flag: "1" selects the overdue image, "0" the normal one,
                // and any other value leaves the icon's background as it was. A null flag throws
                // here.
                if (record.getIsOutTime().equals("1"))//超时
                    iv_return_status.setBackgroundResource(R.drawable.return_status_timeout);
                else if (record.getIsOutTime().equals("0")) {//未超时
                    iv_return_status.setBackgroundResource(R.drawable.return_status_normal);
                }
            }

        }
    }
}
