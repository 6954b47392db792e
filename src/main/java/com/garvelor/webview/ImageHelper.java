package com.garvelor.webview;

import android.graphics.Bitmap;

/**
 * Cuts a background image for a view of a given size: the image is fitted to the view's width, cropBitmap gives
 * the part the view covers and cropEndBitmap the rest of the image below it.
 */
public class ImageHelper {

    /**
     * The image scaled to width w, cut to h rows from y (fewer where the image ends first).
     */
    public Bitmap cropBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        int scaledHeight = bitmap.getHeight() * w / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, scaledHeight, true);
        return Bitmap.createBitmap(scaled, x, y, w - x, Math.min(h, scaledHeight - y));
    }

    /**
     * The rest of the image, unscaled, below the part cropBitmap gives for the same view (at least one row).
     */
    public Bitmap cropEndBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        int used = (y + h) * bitmap.getWidth() / w;
        int top = Math.min(used, bitmap.getHeight() - 1);
        return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), bitmap.getHeight() - top);
    }
}
