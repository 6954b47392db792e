package com.zalneno.smw.ui.esteward.fragement;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.adapter.ImagePagerAdapter;
import com.zalneno.smw.util.JumpUtil;
import com.zjg.citysoft2.R;

/**
 * Full-screen gallery of a question's images: one zoomable page per image of the ImageModel it is
 * started with, opened at the model's position. Without a model the screen closes.
 */
public class ImageGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageModel imageModel = JumpUtil.getIntentData(getIntent(), ImageModel.class);
        if (imageModel == null || imageModel.getImageList() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_image_gallery);
        ViewPager vpGallery = (ViewPager) findViewById(R.id.vpGallery);
        vpGallery.setAdapter(new ImagePagerAdapter(this, imageModel.getImageList()));
        vpGallery.setCurrentItem(imageModel.getPosition());
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
