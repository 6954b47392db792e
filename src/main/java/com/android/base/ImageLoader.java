/*
 * Wraps Universal Image Loader behind one shared instance: getInstance sets up the library and the
 * display options once, and every display call hands a URI string, the view and those options to
 * the library.
 */
package com.android.base;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/** Shows local files and web images in ImageViews through Universal Image Loader. */
public class ImageLoader {
    private static ImageLoader instance;
    private final DisplayImageOptions options;

    private ImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        // Decoded images are kept in memory and scaled with the EXACTLY scale type.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        // Only the first call builds the instance and sets up the library with its default
        // configuration; the context passed on later calls goes unused.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Decodes the file at about the view's size. */
    public void displayImageFileFitView(File file, ImageView imageView) {
        displayImage(Uri.fromFile(file).toString(), imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
