/*
 * Shows case check items in one of two modes chosen by setType: the value "inspect" labels rows as
 * checked or waiting for a check, any other value as verified or waiting for verification. Read
 * items use normal text and unread ones bold. In batch mode, set by setShowCheckBox, only finished
 * items show a checkbox and a tap toggles it, writing the state back to the item and reporting
 * each change to the ViewStateMonitor; outside batch mode a tap opens the matching detail activity
 * for a result from the fragment. Long presses always go to the monitor.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalneno.smw.listener.ViewStateMonitor;
import com.zalneno.smw.model.CaseInspectItem;
import com.zalneno.smw.ui.esteward.fragement.QuestionInspectDetailActivity;
import com.zalneno.smw.ui.esteward.fragement.QuestionVerifyDetailActivity;
import com.zalneno.smw.util.JumpUtil;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题核查/问题核实 Adapter
 */

public class QuestionInspectAdapter extends BaseAdapter {

    /**
     * Read on every bind and inside the click listeners; the setter does not notify, so callers
     * redraw the list themselves.
     */
    private boolean showCheckBox;
    /**
     * Must be set before the first getView, because equals is called on it there and on every tap.
     */
    private String mType;
    private Context context;
    private Fragment fragment;
    private ViewStateMonitor viewStateMonitor;
    private List<CaseInspectItem> list = new ArrayList<>();

    /**
     * The context is taken from the fragment at construction, so the fragment must already be
     * attached.
     */
    public QuestionInspectAdapter(Fragment fragment, ViewStateMonitor viewStateMonitor){
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.viewStateMonitor = viewStateMonitor;
    }

    public void addList(List<CaseInspectItem> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList(){
        list.clear();
    }

    public void setShowCheckBox(boolean showCheckBox){
        this.showCheckBox = showCheckBox;
    }

    public void setType(String type){
        this.mType = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_inspect, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CaseInspectItem bean = list.get(position);
        holder.tvInspectTitle.setText(bean.getDescreption());

        // getIsRead and getIsCheckOrInspect are compared by calling equals on their results, so
        // items must carry non-null values; only "1" counts as read or done.
        if (bean.getIsRead().equals("1")) { // "1"表示已读
            holder.tvInspectTitle.setTextAppearance(context, R.style.normalText);
            holder.tvInspectStatus.setTextAppearance(context, R.style.normalText);
        } else {
            holder.tvInspectTitle.setTextAppearance(context, R.style.BoldText);
            holder.tvInspectStatus.setTextAppearance(context, R.style.BoldText);
        }

        if (mType.equals("inspect")) {
            if (bean.getIsCheckOrInspect().equals("1")) { // 该问题已核查
                holder.tvInspectStatus.setText("已核查");
                // The colour is set after setTextAppearance because an appearance can carry its
                // own text colour and would otherwise replace this one.
                holder.tvInspectStatus.setTextColor(context.getResources().getColor(R.color.txtColorSecondary));
            } else {
                holder.tvInspectStatus.setText("待核查");
                holder.tvInspectStatus.setTextColor(context.getResources().getColor(R.color.primaryColor));
            }
        } else {
            if (bean.getIsCheckOrInspect().equals("1")) { // 该问题已核实
                holder.tvInspectStatus.setText("已核实");
                holder.tvInspectStatus.setTextColor(context.getResources().getColor(R.color.txtColorSecondary));
            } else {
                holder.tvInspectStatus.setText("待核实");
                holder.tvInspectStatus.setTextColor(context.getResources().getColor(R.color.primaryColor));
            }
        }

        // 只显示已经核实或已经核查的 （图标批量操作）
        if (showCheckBox && bean.getIsCheckOrInspect().equals("1")) {
            // Pending items never get a visible checkbox, and the click handler checks that
            // visibility, so they cannot be selected.
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The checked state lives in the bean and is restored here, since a recycled row may carry
        // another item's checkbox state.
        holder.checkBox.setChecked(bean.isChecked());

        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showCheckBox) {

                    if (finalHolder.checkBox.getVisibility() == View.VISIBLE) {
                        if (finalHolder.checkBox.isChecked()) {
                            finalHolder.checkBox.setChecked(false);
                            bean.setChecked(false);
                            // The monitor receives the position with each change; this adapter
                            // keeps no count itself.
                            viewStateMonitor.countMinusOne(position);
                        } else {
                            finalHolder.checkBox.setChecked(true);
                            bean.setChecked(true);
                            viewStateMonitor.countPlusOne(position);
                        }
                    }
                } else {
                    if (mType.equals("inspect")) {
                        // Both detail screens are started from the fragment with request code 260,
                        // passing the tapped item.
                        JumpUtil.toSpecActivityForResult(fragment, QuestionInspectDetailActivity.class, bean, 260);
                    } else {
                        JumpUtil.toSpecActivityForResult(fragment, QuestionVerifyDetailActivity.class, bean, 260);
                    }
                }
            }
        });

        // 屏幕长按事件监听回调给 viewStateMonitor
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                viewStateMonitor.onLongClick(view);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return convertView;
    }


    static class ViewHolder {
        CheckBox checkBox;
        TextView tvInspectTitle;
        TextView tvInspectStatus;

        ViewHolder(View view){
            checkBox = (CheckBox) view.findViewById(R.id.cb);
            tvInspectTitle = (TextView) view.findViewById(R.id.tvInspectTitle);
            tvInspectStatus = (TextView) view.findViewById(R.id.tvInspectStatus);
        }
    }
}
