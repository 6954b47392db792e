/*
 * Renders one service group on a template page: an optional header with icon, title and a more
 * button, a grid of service entries, and optional top and bottom spacers. initViews binds the
 * views once, either inflating the layout or finding them in a supplied root. fillData then
 * applies a GroupResponse: it sets header visibility, truncates the contents to contentShowNum,
 * sets title alignment and colour from the response, sizes the spacers, and attaches a fresh
 * ServiceGroupAdapter. The more button opens either a T010MoreServieFragment or a
 * T001ServiceDetailFragment with the full content list, depending on from.
 */
package com.zalneno.dfh_sdk.template.T010.ui.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.ServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.T010.ui.fragment.T010MoreServieFragment;
import com.zalneno.dfh_sdk.template.T001.ui.fragment.T001ServiceDetailFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务分组模板.
 */
public class ServiceGroupView extends AbsServiceView {

    /**
     * The grid gets fixed line styling in initViews and a new adapter on each fillData.
     */
    ExtendGridview gridView;
    ImageView iconView;
    TextView titleText;
    ImageView moreImage;
    LinearLayout titleLayout;
    DisplayImageOptions imageOptions;
    private View topMarginView;
    private View bottomMarginView;

    public ServiceGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceGroupView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // The context constructor leaves root null, so the layout is inflated here. The root
        // constructor reuses the given view tree.
        if (root == null) {
            this.root = View.inflate(context, ResUtil.getResofR(context).getLayout(StringLookup.lookup("")), null);
        }
        gridView = (ExtendGridview) root.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));

        // Draws opaque light grey grid lines of width 1.0. A cache colour hint of 0 is
        // transparent.
        gridView.setGridColor(0xffcccccc);
        gridView.setGridLineWidth(1.0F);
        gridView.setGridMode(3);
        gridView.setCacheColorHint(0);

        titleLayout = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        iconView = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        titleText = (TextView) root.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        moreImage = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringLookup.lookup("")));
        topMarginView = root.findViewById(R.id.top_margin);
        bottomMarginView = root.findViewById(R.id.bottom_margin);
        // Shared by every icon load. It sets placeholders for an empty URI and for a failed load,
        // caches in memory and on disk, applies EXIF orientation, and uses RGB_565, which takes 2
        // bytes per pixel instead of 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringLookup.lookup("")))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(StringLookup.lookup(""))).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void fillData(Object obj ,  int moudleIndex) {
        // obj must be a GroupResponse; any other type throws ClassCastException.
        final QueryServiceGroupResponse.GroupResponse groupResponse = (QueryServiceGroupResponse.GroupResponse) obj;
        // This is only a first pass: the isShowTitle check below sets the header visibility again.
        if (groupResponse.contentName == null || groupResponse.contentName.isEmpty()) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            if (groupResponse.contentImage == null || groupResponse.contentImage.isEmpty()) {
                iconView.setVisibility(View.GONE);
            } else {
                loadImage(iconView, groupResponse.contentImage);
            }
            titleText.setText(groupResponse.contentName);
            moreImage.setVisibility(View.GONE);
        }
        // Integer division: moudleIndex 9 gives rowIndex 2, which is passed to the detail
        // fragment.
        final int rowIndex = moudleIndex / 4;
        List contents = groupResponse.contents;
        // The grid is truncated only when contentShowNum is positive and smaller than the list.
        // With 10 items and contentShowNum 8, the grid shows 8 and the more button appears. With
        // 0, or with 10 or more, it shows all items and hides the button. subList is a view backed
        // by the original list.
        if (contents == null || groupResponse.contentShowNum <= 0 || groupResponse.contentShowNum >= contents.size()) {
            moreImage.setVisibility(View.INVISIBLE);
        }else{
            contents = contents.subList(0, groupResponse.contentShowNum);

            moreImage.setVisibility(View.VISIBLE);
            moreImage.setOnClickListener(
                    new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            // The detail fragment gets groupResponse.contents, the full list
                            // rather than the truncated one.
                            if(StringLookup.lookup("").equals(from)){
                                fragment.pushFragment(new T010MoreServieFragment(StringLookup.lookup("")));
                            }else{
                                fragment.pushFragment(new T001ServiceDetailFragment(groupResponse.contents , groupResponse.contentName ,rowIndex  , groupResponse.contentId , from));
                            }
                        }
                    }
            );

        }
        // isShowTitle overrides the header visibility chosen above. titlePosition sets left,
        // centre or right alignment; any other value keeps the current gravity.
        if(StringLookup.lookup("").equals(groupResponse.isShowTitle)){
            titleLayout.setVisibility(View.VISIBLE);
            if(StringLookup.lookup("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.LEFT);
            }else if(StringLookup.lookup("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.CENTER);
            }else if(StringLookup.lookup("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.RIGHT);
            }

            // The text colour comes from a key in the params JSON, and the city colour is used
            // when it is blank or params is empty. org.json's get throws JSONException for a
            // missing key, so in that case the catch leaves the colour unchanged.
            try {
                if(!StringUtil.isEmpty(groupResponse.params)){

                    JSONObject object = new JSONObject(groupResponse.params);
                    String textColor = ObjectUtil.parseString(object.get(StringLookup.lookup("")));

                    if(StringUtil.isEmpty(textColor)){
                        titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                    }else{
                        titleText.setTextColor(Color.parseColor(textColor));
                    }

                }else{
                    titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                }
            } catch (JSONException e) {

            }

        }else{
            titleLayout.setVisibility(View.GONE);
        }

        if(StringLookup.lookup("").equals(groupResponse.isShowTopMargin)){
            topMarginView.setVisibility(View.VISIBLE);
            // The configured margin is converted with UIUtil.px2dip, and the result is used as the
            // spacer height in the layout parameters.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context,groupResponse.topMargin));
            topMarginView.setLayoutParams(params);
        }else{
            topMarginView.setVisibility(View.GONE);
        }
        if(StringLookup.lookup("").equals(groupResponse.isShowBottomMargin)){
            bottomMarginView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context,groupResponse.bottomMargin));
            bottomMarginView.setLayoutParams(params);
        }else{
            bottomMarginView.setVisibility(View.GONE);
        }
        // A new adapter is built on every fill, carrying the module index and from for its items.
        ServiceGroupAdapter adapter = new ServiceGroupAdapter(fragment,  moudleIndex, from);
        adapter.setGroups(contents);
        gridView.setAdapter(adapter);
    }


    /**
     * 加载图片<br>
     *
     * @param view
     * @param icon
     * @return void
     */
    private void loadImage(ImageView view, String icon) {
        // The URL is the city image base, plus a looked-up segment, plus the icon path.
        String urlString = CityConfig.getCityImagelUrl() + StringLookup.lookup("") + icon;
        ImageLoader.getInstance().displayImage(urlString, view, imageOptions);
    }
}
