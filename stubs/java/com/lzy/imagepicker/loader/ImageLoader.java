// Stand-in for the lzy ImagePicker library: what the app supplies (its GlideImageLoader) to draw a
// local image file into the picker's grid cells and preview pages.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
