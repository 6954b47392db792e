/*
 * Feeds a list of group entries into a grid. Each entry becomes a row from the t006_adapter layout
 * with a name, an optional description and an icon loaded through Universal Image Loader. The
 * constructor takes its Context from the fragment's activity; when that is null it returns before
 * storing from, width and the image options. getCount reports zero for a null list, but getItem
 * and getView index the list directly, so setGroups must come first. Each row's click goes to a
 * TemplateOnClickListener built from the fragment, the entry and the source string.
 */
package com.zalneno.dfh_sdk.template.T006.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.StringLookup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    Context context;
    BaseFragment fragment;
    String from;
    int width;
    List<GroupResponse> groups;
    private GroupResponse group;

    /**
     * Shared by every row. It stays null if the fragment had no activity when the adapter was
     * built.
     */
    private DisplayImageOptions imageOptions = null;

    public GroupAdapter(BaseFragment fragment, int width, String from,GroupResponse group) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.group = group;
        if(null==context) return;
        this.from = from;
        this.width = width;
        // Empty or failing image URLs fall back to the city default icon. Views are reset before
        // loading, and images are cached in memory and on disk, fade in over 300 ms, and decode as
        // RGB_565 at two bytes per pixel.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon()))
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setGroups(List<GroupResponse> groups){
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return null != groups ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated row.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.t006_adapter, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.descView = (TextView) convertView.findViewById(R.id.tvDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupResponse item = groups.get(position);
        // The listener is replaced on every bind, so a recycled row acts on the entry now at this
        // position.
        convertView.setOnClickListener(TemplateOnClickListener.create(fragment, item, from));

        String name = item.contentName;
        holder.nameView.setText(name);
        String desc = item.contentDesc;
        // The description view is set visible again whenever an entry has text. This matters for
        // recycled rows that a previous entry collapsed.
        if( null != desc && !desc.isEmpty()){
            holder.descView.setText(desc);
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        String iconUrl = item.contentImage;
        // This local from shadows the field and holds the entry's isGroup value. Unless it equals
        // the looked-up value, case ignored, the image path is prefixed with the city image base
        // URL and a looked-up separator; otherwise contentImage is used as given.
        String from = item.isGroup;
        String imageurl =iconUrl;
        if(!StringLookup.lookup("").equalsIgnoreCase(from)){
            imageurl = CityConfig.getCityImagelUrl() +StringLookup.lookup("")+ item.contentImage;
        }
        ImageLoader.getInstance().displayImage(imageurl, holder.iconView, imageOptions, null);

        return convertView;
    }

    private static final class ViewHolder {
        TextView nameView;
        ImageView iconView;
        TextView descView;
    }
}
