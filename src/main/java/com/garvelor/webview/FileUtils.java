/*
 * Static helpers for file work: turning a Uri into a filesystem path, reading a file into bytes or
 * a Base64 string, writing bytes to a path, formatting a byte count, and building paths under one
 * base folder on external storage. Every folder constant derives from DIR_BASE. createDir makes
 * those folders and getImgPath names a new photo file inside IMG_DIR. Both first check
 * getSDCardState, so nothing is created or named while external storage is not mounted. The
 * methods keep no state between calls.
 */
package com.garvelor.webview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Root for every folder constant below; it is evaluated once, when the class loads, from the
     * external storage directory the system reports at that time.
     */
    public static final String DIR_BASE = Environment.getExternalStorageDirectory() + "/JJSOA";

    public static final String IMG_DIR = DIR_BASE + "/IMG";
    public static final String THUMBNAIL_DIR = DIR_BASE + "/Thumbnail_IMG";
    public static final String APP_DIR = DIR_BASE + "/APP";
    public static final String FILE_DIR = DIR_BASE + "/Files";
    public static final String CRASH_DIR = DIR_BASE + "/Crash";

    /**
     * 根据uri获取文件储存路径
     * @param context
     * @param fileUri
     * @return
     */
    public static String getFilePath(Context context,Uri fileUri){
        // Content Uris are resolved by asking the provider for its _data column, and file Uris
        // already carry the path. Any other scheme, a provider without that column, an empty
        // cursor or a failed query all end in null.
        if ("content".equalsIgnoreCase(fileUri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(fileUri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                return null;
            } finally {
                // The cursor is closed on every route out, including the early returns above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
            return fileUri.getPath();
        }
        return null;
    }

    public static byte[] getBytesFromFile(File f) {
        if (f == null) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(f);
            // Copies through a 1000-byte chunk buffer until read returns -1, so any file size
            // works. An empty file yields an empty array, while a null file or an IOException
            // yields null.
            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1)
                out.write(b, 0, n);
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static File getFileFromByte(String filePath, byte[] bs) {
        File file = new File(filePath);
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            // Any existing file at filePath is overwritten. The File is returned whether or not
            // the write succeeded; errors are only printed.
            bos.write(bs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The buffered stream is closed first so its pending bytes are flushed into the
                // file stream before that one is closed.
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 将文件转换成Base64编码
     *
     * @param fileName
     *            文件绝对路径
     */
    public static String file2Base64(String fileName) throws IOException {
        File file = new File(fileName);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length(), so the whole file is held in memory. A missing
        // file throws IOException from the constructor above.
        byte[] buffer = new byte[(int) file.length()];
        try {
            inputFile.read(buffer);
        } finally {
            inputFile.close();
        }

        // NO_WRAP keeps the whole encoding on one line with no line breaks.
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * 格式化文件大小
     *
     * @return
     */
    public static String formatFileSize(long size) {
        // Picks the largest unit the size reaches, in steps of 1024: 1536 gives 1.50K and
        // 3221225472 gives 3.00G. The pattern always prints two decimals and no leading zero, so 0
        // gives .00B.
        final DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (size < 1024l) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576l) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824l) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static String getImgPath() {
        if (!getSDCardState()) {
            return null;
        }
        // Names the file by the current time to the second, so two calls within the same second
        // return the same path. The folder itself is not created here; createDir does that.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = df.format(new Date());
        File file = new File(FileUtils.IMG_DIR + "/" + date
                + ".jpg");
        return file.getAbsolutePath();
    }

    public static boolean getSDCardState() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; read-only or removed storage gives false.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }
        return true;
    }

    /**
     * Creates each of the five folders that does not exist yet. The result reflects only the mount
     * check: once storage is mounted it returns true, whatever mkdirs reported.
     */
    public static boolean createDir() {
        if (!getSDCardState()) {
            return false;
        }
        File file = new File(FileUtils.IMG_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtils.THUMBNAIL_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtils.APP_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtils.FILE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(FileUtils.CRASH_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return true;
    }
}
