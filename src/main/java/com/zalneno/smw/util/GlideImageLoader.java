package com.zalneno.smw.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.zjg.citysoft2.R;

import java.io.File;

/**
 * The ImagePicker's image loader: draws a picked local image file with Glide at the size the
 * picker asks for, scaled as the ImageView's scale type says.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.drawable.ic_question_place_holder)
                .override(width, height)
                .into(imageView);
    }
}
