/*
 * Renders a service group as an optional title bar, a grid of its entries and two optional
 * spacers. Both constructors call initViews, which finds the child views and builds the icon
 * display options that fillData and loadIcon rely on. fillData trims the entry list to the group's
 * display limit and sets the title bar and spacer visibility from string flags on the group. It
 * then hands the list to a new GroupAdapter with a quarter of the screen width per item.
 */
package com.zalneno.dfh_sdk.template.T006.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T006.ui.adapter.GroupAdapter;
import com.zalneno.dfh_sdk.template.T006.ui.widget.T006ExtendGridview;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupView extends AbsServiceView {

    T006ExtendGridview gridView;


    LinearLayout titleBar;
    ImageView icon;
    TextView title;
    ImageView moreIcon;

    DisplayImageOptions imageOptions;

    private View topMargin;
    private View bottomMargin;

    public GroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public GroupView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        if(null==root){
            root = View.inflate(context, R.layout.t006_layout,null);
        }
        // The grid draws light gray 1-pixel lines in grid mode 3, with a transparent cache color
        // hint.
        gridView  = (T006ExtendGridview)root.findViewById(R.id.gv_content);
        gridView.setGridColor(Color.LTGRAY);
        gridView.setGridLineWidth(1f);
        gridView.setGridMode(3);
        gridView.setCacheColorHint(0);
        titleBar = (LinearLayout)root.findViewById(R.id.top_title_bar);
        icon = (ImageView)root.findViewById(R.id.tv_icon);
        title = (TextView)root.findViewById(R.id.tv_title);
        moreIcon = (ImageView)root.findViewById(R.id.iv_more);
        topMargin = root.findViewById(R.id.top_margin);
        bottomMargin = root.findViewById(R.id.bottom_margin);
        // Unlike the adapter's options, these neither reset the view before loading nor fade in.
        // Empty or failing URLs still show the city default icon.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void fillData(Object data, int screenWidth) {
        // data must be a non-null GroupResponse, since its fields are read directly below.
        GroupResponse serviceGroup = (GroupResponse) data;
        // Integer division, e.g. a 1080-pixel screen gives 270 pixels per item, which becomes the
        // adapter's width.
        int itemwith = screenWidth / 4;
        List<GroupResponse> groups = serviceGroup.contents;

        // The list is cut only when contentShowNum is positive and below the list size. With 10
        // entries and contentShowNum 8, the first 8 are kept and the more icon shows; a limit of 0
        // or 10 keeps all 10 and makes the icon invisible. subList returns a view backed by the
        // original list.
        if ((null != groups)
                && 0 < serviceGroup.contentShowNum && groups.size() > serviceGroup.contentShowNum) {
            groups = groups.subList(0, serviceGroup.contentShowNum);
            moreIcon.setVisibility(View.VISIBLE);
            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            moreIcon.setVisibility(View.INVISIBLE);
        }

        // When the flag matches, the bar is shown and the more icon is set GONE, overriding the
        // visibility chosen above.
        if (StringLookup.lookup("").equals(serviceGroup.isShowTitle)) {
            titleBar.setVisibility(View.VISIBLE);
            if(null!=serviceGroup.contentImage && !serviceGroup.contentImage.isEmpty()){
                loadIcon(icon,serviceGroup.contentImage);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(serviceGroup.contentName);
            // CityConfig.getCityColor must return a string Color.parseColor accepts, such as
            // "#RRGGBB". Otherwise parsing throws IllegalArgumentException.
            title.setTextColor(Color.parseColor(CityConfig.getCityColor()));
            moreIcon.setVisibility(View.GONE);
        } else {//不显示顶部栏
            titleBar.setVisibility(View.GONE);
        }

        if (StringLookup.lookup("").equals(serviceGroup.isShowTopMargin)) {
            topMargin.setVisibility(View.VISIBLE);
            // Spacer height goes through UIUtil.px2dip as in the weather row. The bottom spacer
            // below follows the same rule.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context, serviceGroup.topMargin));
            topMargin.setLayoutParams(lp);
        } else {
            topMargin.setVisibility(View.GONE);
        }
        if (StringLookup.lookup("").equals(serviceGroup.isShowBottomMargin)) {
            bottomMargin.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context, serviceGroup.bottomMargin));
            bottomMargin.setLayoutParams(lp);
        } else {
            bottomMargin.setVisibility(View.GONE);
        }

        // A fresh adapter is built on each fillData, so rows from an earlier call are replaced
        // rather than updated.
        GroupAdapter adapter = new GroupAdapter(fragment, itemwith,from, serviceGroup);
        adapter.setGroups(groups);
        gridView.setAdapter(adapter);
    }

    /**
     * The icon path here is always prefixed with the city image base URL and a looked-up
     * separator. GroupAdapter, by contrast, skips that prefix for entries whose isGroup matches
     * its looked-up value.
     */
    private void loadIcon(ImageView icon, String iconUrl) {
        String iconUrlf = CityConfig.getCityImagelUrl() +StringLookup.lookup("")+ iconUrl;
        ImageLoader.getInstance().displayImage(iconUrlf, icon, imageOptions);
    }

}
