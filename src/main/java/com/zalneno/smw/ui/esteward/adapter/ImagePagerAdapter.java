/*
 * Shows an array of image paths full screen, with one zoomable PhotoView per page loaded by Glide.
 * Each page's view is also its key object, so isViewFromObject compares by identity and
 * destroyItem removes that view directly.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.widget.photoview.PhotoView;
import com.zjg.citysoft2.R;

public class ImagePagerAdapter extends PagerAdapter {
    private String[] imagePaths;
    private Context ctx;
    public ImagePagerAdapter(Context ctx,String[] imagePaths){
        this.imagePaths=imagePaths;
        this.ctx=ctx;
    }
    public int getCount() {
        return imagePaths.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        String imgUrl = imagePaths[position];
        // A path that contains neither scheme anywhere is treated as relative and prefixed with
        // the city image server base.
        if(!imgUrl.contains("http://")&&!imgUrl.contains("https://")){// 相对路径补全图片服务器地址
            imgUrl=CityConfig.getCityImagelUrl()+imagePaths[position];
        }
        PhotoView iv = new PhotoView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Sets the pager background to black each time a page is created, so FIT_CENTER images
        // that leave spare space sit on black.
        container.setBackgroundColor(Color.BLACK);
        Glide.with(ctx)
            .load(imgUrl)
            .placeholder(R.drawable.ic_question_place_holder)
            .into(iv);
        container.addView(iv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return iv;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
