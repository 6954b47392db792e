/*
 * Lists cases with their progress entries: each row shows the case text and, below it, the first
 * three entries, with a button that expands to all entries and collapses back. Expanded rows are
 * recorded by position in expandedPositions, so the state survives view recycling and is applied
 * again on every bind; clearList resets it together with the list. showContentList rebuilds the
 * entry views from scratch each time it runs.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.model.CaseFlowInfoBean;
import com.zalneno.smw.util.CollectionUtil;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 统计页 Adapter
 */

public class QuestionStatisticsAdapter extends BaseAdapter {

    /**
     * Number of entries shown while collapsed; the toggle button appears only when a case has more
     * entries than this.
     */
    private static final int DEFAULT_SHOW_COUNTS = 3;
    private List<CaseFlowInfoBean> list = new ArrayList<>(); // 案件列表
    /**
     * Keys are adapter positions, which stay valid as long as addList only appends.
     */
    private Set<Integer> expandedPositions = new HashSet<>(); // 已展开的位置
    private Context context;

    public QuestionStatisticsAdapter(Context context) {
        this.context = context;
    }

    public void addList(List<CaseFlowInfoBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        expandedPositions.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The expand state is kept per position, and the button label is set from it on each bind.
     */
    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_statistics, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CaseFlowInfoBean bean = list.get(position);
        // A null entry returns the view without binding, so a recycled row keeps whatever it
        // showed before.
        if (bean == null) {
            return view;
        }
        holder.tvCaseTitle.setText(TextUtils.isEmpty(bean.getCasecontent()) ? "" : bean.getCasecontent());
        final List<CaseFlowInfoBean.CaseinfoBean> caseinfoBeanList = bean.getCaseinfo();  // 案件进度信息
        final int finalPosition = position;
        // The label comes from expandedPositions on each bind, and the click handler decides by
        // reading this label, so both places must use the same two strings.
        holder.tvShowHideBtn.setText(expandedPositions.contains(position) ? "收起" : "展开");

        if (CollectionUtil.isEmpty(caseinfoBeanList)) {  // 为空
            holder.llCaseInfo.setVisibility(View.GONE);
        } else {
            holder.llCaseInfo.setVisibility(View.VISIBLE);

            if (!expandedPositions.contains(position)) { // 展开
                showContentList(holder.llCaseInfo, caseinfoBeanList, false);  // 默认显示3条
            } else {
                showContentList(holder.llCaseInfo, caseinfoBeanList, true);  // 全部显示
            }
        }

        // Example: four entries show the button; three entries are all shown and the button is
        // hidden, since expanding would add nothing.
        if (CollectionUtil.isEmpty(caseinfoBeanList) || caseinfoBeanList.size() <= DEFAULT_SHOW_COUNTS) {
            holder.tvShowHideBtn.setVisibility(View.GONE);
        } else {  // 大于显示条数
            holder.tvShowHideBtn.setVisibility(View.VISIBLE);
        }

        final ViewHolder finalHolder = holder;
        holder.tvShowHideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.tvShowHideBtn.getText().toString().trim().equals("展开")) {
                    // Updating expandedPositions before redrawing keeps the state right when this
                    // row is later recycled and bound again.
                    expandedPositions.add(finalPosition);
                    showContentList(finalHolder.llCaseInfo, caseinfoBeanList, true);  // 全部显示
                    finalHolder.tvShowHideBtn.setText("收起");
                } else { // 收起
                    expandedPositions.remove(finalPosition);
                    showContentList(finalHolder.llCaseInfo, caseinfoBeanList, false); // 默认显示3条
                    finalHolder.tvShowHideBtn.setText("展开");
                }

            }
        });

        return view;
    }

    /**
     * 动态添加显示进度信息
     *
     * @param mlayout
     */
    private void showContentList(LinearLayout mlayout, List<CaseFlowInfoBean.CaseinfoBean> list, boolean isAllShown) {
        mlayout.removeAllViews();
        // Example: with five entries, collapsed gives length 3 and expanded gives 5; with two
        // entries both give 2.
        int length = DEFAULT_SHOW_COUNTS;
        if (isAllShown) { // 全部显示
            length = list.size();
        } else {
            if (list.size() >= DEFAULT_SHOW_COUNTS) {
                length = DEFAULT_SHOW_COUNTS;
            } else {
                length = list.size();
            }
        }

        for (int j = 0; j < length; j++) {
            // Inflated without a parent, so the root's layout size attributes are not applied and
            // addView gives the entry the container's default params.
            ConstraintLayout viewLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_statistics_caseinfo, null, false);
            ImageView ivStatus = (ImageView) viewLayout.findViewById(R.id.ivStatus);
            TextView tvContent = (TextView) viewLayout.findViewById(R.id.tvContent);

            // Date and description are joined with no separator between them.
            tvContent.setText(list.get(j).getDealdate() + list.get(j).getCurrentdescription());
            // The blue dot marks the last entry of the whole list, not the last one shown:
            // collapsed with five entries all three dots are gray, expanded only the fifth is
            // blue.
            if (j == list.size() - 1) {
                ivStatus.setImageResource(R.drawable.ic_blue_dot_bg);
            } else {
                ivStatus.setImageResource(R.drawable.ic_gray_dot_bg);
            }
            mlayout.addView(viewLayout);
        }
    }

    static class ViewHolder {
        private TextView tvCaseTitle;  // 案件标题
        private LinearLayout llCaseInfo;  // 显示案件详情
        private TextView tvShowHideBtn;  // 展开，隐藏按钮

        ViewHolder(View view) {
            tvCaseTitle = (TextView) view.findViewById(R.id.tvCaseTitle);
            llCaseInfo = (LinearLayout) view.findViewById(R.id.llCaseInfo);
            tvShowHideBtn = (TextView) view.findViewById(R.id.tvShowHideBtn);
        }
    }
}
