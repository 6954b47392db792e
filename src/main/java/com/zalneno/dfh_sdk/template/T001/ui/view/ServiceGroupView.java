/*
 * Renders one service group as a block made of an optional title row (icon, alignment, colour),
 * optional top and bottom spacers, a grid of the group's first-level entries, and a "more" icon.
 * The "more" icon opens T001ServiceDetailFragment with the full list. Either constructor runs
 * initViews, which builds the image options and binds child views of the root. fillData must then
 * be called with a GroupResponse and the available width. It fills in default column and row
 * counts, trims the entries to fit and installs a ServiceGridAdapter. Taps read the entry back
 * from the list stored as the grid's tag and pass it to clickListener.
 */
package com.zalneno.dfh_sdk.template.T001.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringLookup;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.ServiceGridAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.fragment.T001ServiceDetailFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGroupView extends AbsServiceView implements AdapterView.OnItemClickListener, ServiceView {

    private TextView titleText = null;
    private ExtendGridview gridView = null;
    private LinearLayout contentLayout = null;
    private ServiceGridAdapter adapter;
    private QueryServiceGroupResponse.GroupResponse group = null;
    /**
     * The trimmed entry list. It is also stored as the grid's tag and read back by onItemClick.
     */
    private List<QueryServiceGroupResponse.GroupResponse> items = null;
    private View topMargin;
    private View bottomMargin;
    private ImageView groupIcon;
    private ImageView moreIcon;
    private TemplateOnClickListener clickListener;
    private  DisplayImageOptions imageOptions;

    public ServiceGroupView(Context context, String title){
        super(context,title);
        initViews();

    }

    public ServiceGroupView(View view, String title){
        super(view, title);
        initViews();
    }
    @Override
    protected void initViews() {
        // The city's default icon is shown while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of the
        // four of ARGB_8888.
        imageOptions = new
                DisplayImageOptions.Builder().showImageOnLoading(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // t001_layout is inflated only when root is still null. A root that is already set is
        // reused and must contain every id looked up below.
        if (root == null) {
            root = View.inflate(context, R.layout.t001_layout, null);
        }
        titleText = (TextView)root.findViewById(R.id.title_tv);
        gridView = (ExtendGridview)root.findViewById(R.id.service_list_vertical_gridview);
        contentLayout = (LinearLayout)root.findViewById(R.id.item_content_layout);
        moreIcon = (ImageView)root.findViewById(R.id.iv_more_service);
        groupIcon = (ImageView)root.findViewById(R.id.online_group_icon);
        topMargin = root.findViewById(R.id.top_margin);
        bottomMargin = root.findViewById(R.id.bottom_margin);
    }

    /**
     * 填充数据
     * @param data
     */
    @Override
    public void fillData(Object data, final int itemWidth) {
        // data must be a GroupResponse, or the cast throws ClassCastException.
        group = (QueryServiceGroupResponse.GroupResponse)data;
        //标题设置
        if (StringLookup.get("").equals(group.isShowTitle)) {
            contentLayout.setVisibility(View.VISIBLE);
            //网络图标设置
            if(group.contentImage!=null && !group.contentImage.isEmpty()){
                displayIcon(groupIcon, group.contentImage);
            }else{
                groupIcon.setVisibility(View.GONE);
            }
            //标题对齐方式
            if (StringLookup.get("").equals(group.titlePosition)) {
                titleText.setGravity(Gravity.LEFT);
            }else if (StringLookup.get("").equals(group.titlePosition)) {
                titleText.setGravity(Gravity.CENTER);
            }else if (StringLookup.get("").equals(group.titlePosition)) {
                titleText.setGravity(Gravity.RIGHT);
            }
            titleText.setText(group.contentName);
            //字体颜色获取params
            try {
                // params is a JSON object string. If the colour key is absent, get throws
                // JSONException, the empty catch swallows it, and the text keeps its current
                // colour. An empty colour value falls back to the city colour.
                if (!StringUtil.isEmpty(group.params)) {
                    JSONObject params = new JSONObject(group.params);
                    String titleColor = ObjectUtil.parseString(params.get(StringLookup.get("")));
                    if(StringUtil.isEmpty(titleColor)){
                        titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                    }else{
                        titleText.setTextColor(Color.parseColor(titleColor));
                    }
                }else{
                    titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                }
            } catch (JSONException e) {

            }
        }else{
            contentLayout.setVisibility(View.GONE);
        }
        //上下的距离设置
        if  (StringLookup.get("").equals(group.isShowTopMargin)){
            topMargin.setVisibility(View.VISIBLE);
            // The spacer's height is the result of UIUtil.px2dip applied to the group's margin
            // value, used as the LayoutParams height.
            LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context,group.topMargin));
            topMargin.setLayoutParams(tparams);
        } else topMargin.setVisibility(View.GONE);


        if  (StringLookup.get("").equals(group.isShowBottomMargin)){
            bottomMargin.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.px2dip(context,group.bottomMargin));
            bottomMargin.setLayoutParams(bparams);
        } else bottomMargin.setVisibility(View.GONE);

        //列数、行数默认值
        if (group.showColumnNum==0) {
            group.showColumnNum = 3;
        }
        if(group.showRowNum == 0){
            group.showRowNum = 1;
        }
        // Integer division drops any remainder. For example, 1080 across 3 columns gives 360,
        // while 1000 across 3 gives 333 with 1 pixel unused.
        final int columnWidth = itemWidth/group.showColumnNum;
        gridView.setNumColumns(group.showColumnNum);
        //点击更多内容，需要跳转到新的fragment
        if (!StringLookup.get("").equals(group.showMore)){
            if (StringLookup.get("").equals(group.showMore)){
                moreIcon.setVisibility(View.VISIBLE);
                moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.pushFragment(new T001ServiceDetailFragment(group.contents, group.contentName, columnWidth, group.contentId, from));
                    }
                });
            }else moreIcon.setVisibility(View.GONE);
        }else moreIcon.setVisibility(View.GONE);

        //只显示首层数据，也就是没有下级层数据或者其他标识数据
        int cutNum = group.showColumnNum*group.showRowNum;
        // cutNum caps the kept entries. For example, 3 columns by 2 rows keeps the first 6
        // matching entries; the loop still walks the rest but adds none.
        int k = 0;
        items = new ArrayList<QueryServiceGroupResponse.GroupResponse>();
        for (QueryServiceGroupResponse.GroupResponse g : group.contents) {
            if (StringLookup.get("").equals(g.isGroup) && k<cutNum) {
                items.add(g);
                k++;
            }
        }
        //表格样式设置
        if (StringLookup.get("").equals(group.showType)){
            // Grid mode 3 draws 1-pixel light grey lines and skips the border of the first row.
            gridView.setGridMode(3);
            gridView.setGridColor(Color.LTGRAY);
            gridView.setGridLineWidth(1);
            gridView.setSkipFirstRowBorder(true);
        }
        adapter = new ServiceGridAdapter(fragment, items, columnWidth, from, group);
        gridView.setAdapter(adapter);
        // Storing the list as the tag lets onItemClick resolve a position against exactly the list
        // this adapter shows.
        gridView.setTag(items);
    }

    //表格点击事件处理
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent must be this grid, whose tag holds the trimmed list. position indexes that list.
        LogUtil.logE(StringLookup.get(""), StringLookup.get("") + position);
        List<QueryServiceGroupResponse.GroupResponse> groups = (List<QueryServiceGroupResponse.GroupResponse>)parent.getTag();
        QueryServiceGroupResponse.GroupResponse clickGroup = groups.get(position);
        clickListener.handleClickedListener(clickGroup);
    }

    @Override
    public View getView() {
        return root;
    }

    public void displayIcon(ImageView iconView, String path){
        // The URL is the city image base, then a looked-up separator, then path. ImageLoader loads
        // it in the background using imageOptions.
        String url = CityConfig.getCityImagelUrl()+ StringLookup.get("") + path;
        ImageLoader.getInstance().displayImage(url, iconView, imageOptions);
    }

}
