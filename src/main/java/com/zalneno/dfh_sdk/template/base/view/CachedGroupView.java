/*
 * Rebuilds a container's children from a list of styles and reuses views that already carry a
 * ServiceViewStyle tag instead of inflating new ones. resetContentView calls prepare to gather
 * every tagged view in the current tree into cachedViews, empties the container, then asks
 * retriveViewAndFillData for one view per style. Each request takes a cached view with an equal
 * tag, then one with the same style code (refilled through ServiceViewFactory), and builds a fresh
 * view only if neither exists. Every view is filled with the screen width taken once in the
 * constructor.
 */
package com.zalneno.dfh_sdk.template.base.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.factory.ServiceViewFactory;
import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含可重用的适配器组件的ViewGroup(Linearlayout)
 */
public class CachedGroupView {

    private ViewGroup container;
    /**
     * Filled by prepare; a slot is set to null once its view is handed out, so each cached view is
     * reused at most once per rebuild.
     */
    private View[] cachedViews;   //此次重绘不需要重建的view
    private DisplayMetrics displayMetrics = new DisplayMetrics(); //显示器屏幕大小
    private String viewType; //界面类型

    /**
     * The system service named by the decoded constant is cast to WindowManager, and the default
     * display's metrics are read once here; later fills reuse widthPixels without querying again.
     */
    public CachedGroupView(ViewGroup linear, String viewType) {
        ((WindowManager) (linear.getContext().getSystemService(StringLookup.decode(""))))
                .getDefaultDisplay().getMetrics(displayMetrics);
        this.container = linear;
        this.viewType = viewType;
    }

    public ViewGroup getView() {
        return container;
    }

    /**
     * 整理此ViewGroup树中具有可被重用的子view组件
     */
    public void prepare() {
    	//为了保证在界面重绘的时候只对部分可重复利用的地方进行重绘，下面是收集可利用的view
        List<View> collectResult = new ArrayList<View>();
        // Must run before the container is emptied, because the walk reads the container's current
        // children.
        collectTaggedViews(container, collectResult);
        cachedViews = collectResult.toArray(new View[collectResult.size()]);
    }

    /**
     * 递归搜集应该保留的view组件(那些根据ServiceViewStyle可重用组件)
     */
    private void collectTaggedViews(View top, List<View> collectResult) {
        Object tag = top.getTag();
        // The walk stops at the first tagged view on each branch, so a tagged view nested inside
        // another tagged view is never collected on its own and travels with its ancestor.
        if (tag != null && tag instanceof ServiceViewStyle) {
            collectResult.add(top);
        } else {
            View[] childencrrent = CommonUtil.getChildren(top);
            if (childencrrent != null) {
                for (View child : childencrrent) {
                    collectTaggedViews(child, collectResult);
                }
            }
        }
    }

    /**
     * 获取展示此ServiceViewStyle的View view，并填充数据
     */
    public View retriveViewAndFillData(ServiceViewStyle style) {
        // A view returned with its tag intact matched exactly and keeps its old content; a view
        // with its tag cleared matched only by style code and must be refilled below.
        View reuse = takeCachedView(style);
        View view = null;
        if (reuse == null) {
            view = createView(style);
        } else {
            view = reuse;
            ServiceViewStyle oldStyle = (ServiceViewStyle) view.getTag();
            // A null tag here means takeCachedView's second pass picked the view, so the factory
            // wraps the existing view (no Context needed) and fills it with the new style before
            // retagging it.
            if (oldStyle == null) {
                ServiceView temServiceView = ServiceViewFactory.create(null, view, style.getServiceViewStyle(), viewType, null);
                temServiceView.fillData(style, displayMetrics.widthPixels);
                view.setTag(style);
            }
            //reset view before add.
            ViewParent vp = view.getParent();
            // A nested tagged view is still attached inside its old subtree even after the
            // container's removeAllViews, and addView rejects a view that already has a parent, so
            // it is detached first.
            if (vp != null) {
                ((ViewGroup) vp).removeView(view);
            }
        }
        return view;
    }

    /**
     * 将老的ViewGroup里面的view进行重用 carditems
     */
    public void resetContentView(List<ServiceViewStyle> carditems) {
        prepare();
        container.removeAllViews();
        // With a null list the container is left empty and the cache from prepare is simply
        // dropped.
        if (carditems == null) {
            return;
        }

        // Views are added in list order, so the on-screen order always follows carditems whether
        // each view was reused or created.
        for (int i = 0; i < carditems.size(); i++) {
            View inner = retriveViewAndFillData(carditems.get(i));
            container.addView(inner);
        }
    }

    /**
     * 创建View，并填充数据
     */
    private View createView(ServiceViewStyle style) {
        ServiceView  service = ServiceViewFactory.create(container.getContext(), null,
            style.getServiceViewStyle(), viewType, null);	
        service.fillData(style, displayMetrics.widthPixels);
        View childView = service.getView();
        // Only a non-null view gets tagged, so it can be collected by prepare on the next rebuild.
        if (childView != null) {
            childView.setTag(style);
        }
        return childView;
    }

    /**
     * 根据style获取可重用的view
     */
    private View takeCachedView(ServiceViewStyle style) {
        // Null until prepare has run at least once; every style then falls through to createView.
        if (cachedViews == null) {
            return null;
        }
        //first try precisely.
        for (int i = 0; i < cachedViews.length; i++) {

            View item = cachedViews[i];
            if (item == null) {
                continue;
            }
            // Every collected view holds a ServiceViewStyle tag, and a slot whose tag gets cleared
            // is nulled at the same moment, so getTag is non-null for any slot still present.
            if (item.getTag().equals(style)) {
                cachedViews[i] = null;
                return item;
            }

        }

        //second, like style.
        for (int j = 0; j < cachedViews.length; j++) {
            View item = cachedViews[j];
            if (item == null) {
                continue;
            }
            ServiceViewStyle oldStyle = (ServiceViewStyle) item.getTag();
            // Example: cached tags A (code 3) and B (code 5), request C (code 3) not equal to A:
            // the first pass finds nothing and this pass hands out A with its tag cleared.
            if (oldStyle.getServiceViewStyle() == style.getServiceViewStyle()) {
                cachedViews[j] = null;
                item.setTag(null);
                return item;
            }
        }
        return null;
    }
}
