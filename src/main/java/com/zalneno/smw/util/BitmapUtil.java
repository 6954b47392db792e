/*
 * Photo helpers that work on file paths and Bitmaps. resizeImage, rotateBitmap and encodeBitmap
 * each take a bitmap or path and return a new result, and none keeps state. Whenever resizeImage
 * or rotateBitmap produces a new bitmap, it recycles the one it replaced, so callers must use only
 * the returned bitmap.
 */
package com.zalneno.smw.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Description: 上传前处理照片：缩小、按拍摄方向转正、编码成 Base64
 */
public class BitmapUtil {

    /**
     * @Description: 把图片文件缩小到 maxWidth x maxHeight 以内（保持比例，不放大）
     * @return 文件不存在或不能解码时为 null
     */
    public static Bitmap resizeImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the out sizes at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 先按整数倍采样，省内存
        int sampleSize = 1;
        // Doubles the sample size only while both sides stay at or above the limits. For example,
        // 4000x3000 with a 1000x1000 limit stops at 2 (4000/4=1000 passes, 3000/4=750 fails),
        // giving about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // 再精确缩放到限定范围以内
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            // Continuing the example, the scale is min(1000/2000, 1000/1500) = 0.5, giving
            // 1000x750. Math.max keeps very thin images from rounding to zero pixels.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return its input, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * @Description: 读取照片的拍摄方向
     * @return 需要顺时针旋转的角度：0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        // Unreadable files and EXIF values other than the three rotations, such as flips, give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * @Description: 把图片顺时针旋转 degree 度；degree 为 0 或图片为 null 时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the input unchanged. Otherwise the input is recycled, so the
        // caller's reference to it is no longer usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * @Description: 图片压成 JPEG 后编码为 Base64 字符串
     * @return 图片为 null 时为 null
     */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // Base64.DEFAULT inserts line breaks into long output; the receiver must accept them.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
