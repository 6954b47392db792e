/*
 * Adapter that shows a list of image URLs as fixed-height grid cells, each loaded through
 * ImageLoader.displayImage. The upload-state label is hidden, and items have no data or ids.
 */
package com.android.photoup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.R;
import com.android.base.ImageLoader;

import java.util.ArrayList;

public class ImageNetAdapter extends BaseAdapter {

    private int gridItemWidth;
    /**
     * The initializer is always replaced by the constructor argument.
     */
    private ArrayList<String> listUrls = new ArrayList<String>();
    private LayoutInflater mLayoutInflater;

    public ImageNetAdapter(int gridItemWidth, ArrayList<String> listUrls, LayoutInflater mLayoutInflater) {
        this.gridItemWidth = gridItemWidth;
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.listUrls = listUrls;
        this.mLayoutInflater = mLayoutInflater;
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call and convertView is ignored.
        View view = mLayoutInflater.inflate(R.layout.image_grid_item, null);
        // Full column width, with the height taken from gridItemWidth.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemWidth));
        ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
        TextView progress = (TextView) view.findViewById(R.id.upload_state);
        progress.setVisibility(View.GONE);

        ImageLoader.getInstance(view.getContext()).displayImage(listUrls.get(position), imageView);
        return view;
    }
}
