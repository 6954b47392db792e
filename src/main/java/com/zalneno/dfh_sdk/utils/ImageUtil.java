package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.widget.ImageView;

/** Sets an image from the app's drawables by name. */
public class ImageUtil {

	public static void setDefaulIco(Context context, ImageView imageView, String drawableName) {
		imageView.setImageResource(ResUtil.getResofR(context).getDrawable(drawableName));
	}
}
