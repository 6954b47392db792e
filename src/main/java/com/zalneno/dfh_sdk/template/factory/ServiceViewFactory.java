/*
 * Maps an integer style code to the ServiceView class that renders it, either wrapping an existing
 * View or building a new one from a Context. Codes 1 to 10 each select one fixed class. Any other
 * code is first looked up in the optional viewMap of prebuilt views and falls back to
 * DefaultServiceView. Callers pass a reuse view to rebind an already inflated layout, as
 * CachedGroupView does with a null Context.
 */
package com.zalneno.dfh_sdk.template.factory;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.sdkutils.config.SystemConfig;
import com.zalneno.dfh_sdk.template.T001.ui.view.ServiceGroupView;
import com.zalneno.dfh_sdk.template.T002.ui.view.StyledServiceView;
import com.zalneno.dfh_sdk.template.T003.ui.view.T003ServiceView;
import com.zalneno.dfh_sdk.template.T004.ui.view.T004ServiceView;
import com.zalneno.dfh_sdk.template.T005.ui.view.WeatherView;
import com.zalneno.dfh_sdk.template.T006.ui.view.GroupView;
import com.zalneno.dfh_sdk.template.T008.ui.view.T008ServiceView;
import com.zalneno.dfh_sdk.template.T009.channel.view.ChannelServiceView;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.common.DefaultServiceView;
import com.zalneno.dfh_sdk.template.grouplist.GroupListView;

import java.util.Map;

/**
 * 构建全局统一的组件view
 */
public class ServiceViewFactory {

    /**
     * 生成style对应的view，同一view可能被调用多次
     */
    public static ServiceView create(Context context, View reuse, int style, String viewtype,
        Map<Integer, AbsServiceView> viewMap) {
        ServiceView view = null;
        // Every case branches the same way: a non-null reuse is passed to the View-based
        // constructor, otherwise the Context-based constructor builds a new layout, so the caller
        // must supply at least one of the two.
        switch (style) {
        case 1: {
            if (reuse != null) {
                view = new ServiceGroupView(reuse, viewtype);
            } else {
                view = new ServiceGroupView(context, viewtype);
            }
            return view;
        }
        case 2: {
            if (reuse != null) {
                // Only code 2 also passes the style code to its constructor, so StyledServiceView
                // receives the code it was chosen for.
                view = new StyledServiceView(reuse, viewtype, style);
            } else {
                view = new StyledServiceView(context, viewtype, style);
            }
            return view;
        }
        case 3: {
            if (reuse != null) {
                view = new T003ServiceView(reuse, viewtype);
            } else {
                view = new T003ServiceView(context, viewtype);
            }
            return view;
        }
        case 4: {
            if (reuse != null) {
                view = new T004ServiceView(reuse, viewtype);
            } else {
                view = new T004ServiceView(context, viewtype);
            }
            return view;
        }
        case 5: {
            if (reuse != null) {
                view = new WeatherView(reuse, viewtype);
            } else {
                view = new WeatherView(context, viewtype);
            }
            return view;
        }
        case 6: {
            if (reuse != null) {
                view = new GroupView(reuse, viewtype);
            } else {
                view = new GroupView(context, viewtype);
            }
            return view;
        }
        case 7: {
            if (reuse != null) {
                view = new GroupListView(reuse, viewtype);
            } else {
                view = new GroupListView(context, viewtype);
            }
            return view;
        }
        case 8: {
            if (reuse != null) {
                view = new T008ServiceView(reuse, viewtype);
            } else {
                view = new T008ServiceView(context, viewtype);
            }
            return view;
        }
        case 9: {
            if (reuse != null) {
                view = new ChannelServiceView(reuse, viewtype);
            } else {
                view = new ChannelServiceView(context, viewtype);
            }
            return view;
        }
        case 10: {
            if (reuse != null) {
                // Code 10 uses a ServiceGroupView from another package than the one used for code
                // 1, hence the fully qualified name.
                view = new com.zalneno.dfh_sdk.template.T010.ui.group.ServiceGroupView(reuse,
                    viewtype);
            } else {
                view = new com.zalneno.dfh_sdk.template.T010.ui.group.ServiceGroupView(context,
                    viewtype);
            }
            return view;
        }
        default:
            if (viewMap != null) {
                // Returns the map entry whose key equals the style, but only when that key is
                // below the value of SystemConfig.getCityCode(); e.g. style 12 with city code 20
                // returns viewMap.get(12), while with city code 10 it falls through to
                // DefaultServiceView. Such an entry is the prebuilt instance from the map, not a
                // new object.
                for (Integer styleCode : viewMap.keySet()) {
                    if (style == styleCode.intValue()
                        && styleCode.intValue() < SystemConfig.getCityCode().intValue()) {
                        return viewMap.get(styleCode);
                    }
                }
            }
            // Reached for any unmatched code, or when viewMap is null, so the factory returns a
            // non-null view for every code.
            if (reuse != null) {
                view = new DefaultServiceView(reuse, viewtype);
            } else {
                view = new DefaultServiceView(context, viewtype);
            }
            return view;
        }

    }
}
