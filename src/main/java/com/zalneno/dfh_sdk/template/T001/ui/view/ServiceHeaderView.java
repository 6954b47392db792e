/*
 * Holds a header made of a title text, a ViewPager and a content layout, found in a layout that is
 * resolved by name. The constructor stores the context and runs initViews, and the getters hand
 * the views to callers.
 */
package com.zalneno.dfh_sdk.template.T001.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class ServiceHeaderView {

    protected View rootView = null;
    protected TextView titleView = null;
    protected Context context = null;
    protected LinearLayout contentLayout = null;
    protected ViewPager viewPager;
    public ServiceHeaderView(Context context, String title) {
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, so a subclass override executes before the subclass's own field
     * initializers. It inflates only when rootView is unset, then finds each view by a resource
     * name through ResUtil.
     */
    protected void initViews() {
        if (rootView==null) {
            rootView = View.inflate(context, ResUtil.getResofR(context).getLayout(StringLookup.get("")), null);
        }

        titleView = (TextView) rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.get("")));
        viewPager = (ViewPager)rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.get("")));

        contentLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(context).getId(StringLookup.get("")));
        titleView.setText(StringLookup.get(""));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public View getRootView() {
        return rootView;
    }
    public ViewPager getViewPager(){return viewPager;}
}
