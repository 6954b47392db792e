/*
 * Binds one weather record to a row layout. fillData sizes the root to the screen width and one
 * seventh of it in height, then writes the temperature, detail and quality texts. It then shows or
 * hides the content frame, the traffic-limit text and the top and bottom spacers according to
 * flags on the record's i settings. Both constructors call initViews, so the view references
 * fillData uses are already looked up. fillLimit and showLimit run only while the content frame is
 * shown and touch only the limit TextView.
 */
package com.zalneno.dfh_sdk.template.T005.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.template.T005.model.WeatherData;
import com.zalneno.dfh_sdk.template.T005.ui.span.TwoColorSpan;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;

public class WeatherView extends AbsServiceView {

    private View topMargin = null;
    private View bottomMargin = null;
    /**
     * fillLimit only ever sets this to false, once an entry in d.k reports a limit.
     */
    private boolean noLimit = true; // 默认没有限行
    TextView temperature;
    TextView quality;
    TextView detail;
    TextView limit;

    FrameLayout content;

    public WeatherView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public WeatherView(View root, String from) {
        super(root, from);
        initViews();
    }


    @Override
    protected void initViews() {
        // When no root view exists yet, the layout is inflated so the lookups below have a tree to
        // search.
        if (null == root) {
            root = View.inflate(context, R.layout.t005_layout, null);
        }
        temperature = (TextView) root.findViewById(R.id.tv_tempreture);
        quality = (TextView) root.findViewById(R.id.tv_quality);
        detail = (TextView) root.findViewById(R.id.tv_detail);
        limit = (TextView) root.findViewById(R.id.tv_xianxing);
        topMargin = root.findViewById(R.id.top_margin);
        bottomMargin = root.findViewById(R.id.bottom_margin);
        content = (FrameLayout) root.findViewById(R.id.fl_content);
    }

    @Override
    public void fillData(Object data, int screenWidth) {
        // Height is a seventh of the width by integer division, e.g. a 1080-pixel screen gives a
        // 1080 by 154 row. It is applied before the null check, so even a null record gets sized.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth,screenWidth/7);
        root.setLayoutParams(lp);

        if (null == data) return;
        WeatherData d = (WeatherData) data;
        String weather = null;
        // d.e is split on a looked-up separator, and the first part is shown only when the split
        // yields at least two parts. Otherwise, including when d.e is null or empty, d.b plus a
        // looked-up suffix is shown.
        if (!StringUtil.isEmpty(d.e) && d.e.split(StringLookup.lookup("")).length > 1) {
            weather = d.e.split(StringLookup.lookup(""))[0];
        } else {
            weather = d.b + StringLookup.lookup("");
        }
        temperature.setText(weather);
        detail.setText(d.a);
        // A looked-up prefix is followed by d.g and d.h as they are, and string concatenation
        // prints a null in either as "null".
        quality.setText(StringLookup.lookup("") + d.g + d.h);

        // d.i is read without a null check. When showType matches the looked-up value, the whole
        // content frame, limit text included, is hidden and fillLimit is skipped.
        if (StringLookup.lookup("").equals(d.i.showType)) {//不显示
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            //fl_content显示的情况
            fillLimit(d);//设置限行
        }

        // The spacer height from d.i is passed through UIUtil.px2dip before being used as the
        // layout height. The bottom spacer below follows the same pattern.
        if (StringLookup.lookup("").equals(d.i.isShowTopMargin)) {
            topMargin.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context, d.i.topMargin));
            topMargin.setLayoutParams(mlp);
        } else {
            topMargin.setVisibility(View.GONE);
        }
        if (StringLookup.lookup("").equals(d.i.isShowBottomMargin)) {
            bottomMargin.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context, d.i.bottomMargin));
            bottomMargin.setLayoutParams(mlp);
        } else {
            bottomMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Scans d.k in order, passes the first entry with isLimited true to showLimit, and stops
     * there. A null list, or one with no limited entry, leaves noLimit true, so a looked-up
     * fallback text is written instead.
     */
    private void fillLimit(WeatherData d) {
        //decide if it is limited.
        if (null != d.k) {
            for (WeatherData tmp : d.k) {
                if (tmp.isLimited()) {
                    if (TextUtils.isDigitsOnly(tmp.getLimitNumber()) || tmp.getLimitNumber().contains(StringLookup.lookup(""))) {
                        showLimit(tmp.getLimitText());
                    } else {
                        showLimit(tmp.getLimitText());
                    }
                    noLimit = false;
                    break;
                }
            }
        }
        if (noLimit) {
            limit.setText(StringLookup.lookup(""));
        }
    }

    /**
     * Colors characters 0 to 2 and 4 to 6 with two TwoColorSpans, each built from two looked-up
     * color resources; index 3 keeps the default style. For "AB1 CD2", "AB1" and "CD2" get spans
     * and the space does not. Text shorter than seven characters returns early and leaves the view
     * as it was. Any exception while resolving colors or building spans is caught and likewise
     * leaves the view unchanged.
     */
    private void showLimit(String str) {
        try {
            if (root == null) {
                return;
            }
            if (str.length() < 7) {
                return;
            }
            SpannableStringBuilder ss = new SpannableStringBuilder(str);
            ss.setSpan(new TwoColorSpan(context, ResUtil.getResofR(context).getColor(StringLookup.lookup("")), ResUtil.getResofR(context).getColor(StringLookup.lookup(""))), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TwoColorSpan(context, ResUtil.getResofR(context).getColor(StringLookup.lookup("")), ResUtil.getResofR(context).getColor(StringLookup.lookup(""))), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            limit.setText(ss);
            // An 8dp right padding, converted to pixels, is applied each time a limit is shown.
            limit.setPadding(0, 0, UIUtil.dip2px(context, 8.0F), 0);
            limit.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
