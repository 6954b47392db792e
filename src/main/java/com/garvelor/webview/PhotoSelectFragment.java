/*
 * Bottom-sheet-style dialog offering take photo, pick from album, or cancel. The choice is
 * reported to the listener as index 0, 1 or -1 before the dialog dismisses. The index values
 * differ from FROM_ALBUM_CODE and FROM_TAKE_PHOTOS_CODE, so callers mapping indexes to request
 * codes must translate them.
 */
package com.garvelor.webview;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zjg.citysoft2.R;

public class PhotoSelectFragment extends BaseDialogFragment {

    public final static int FROM_ALBUM_CODE = 0x1;
    public final static int FROM_TAKE_PHOTOS_CODE = 0x2;


    public PhotoSelectFragment() {
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    /**
     * Optional; every callback site checks it for null, so the dialog works without a listener and
     * only dismisses.
     */
    OnPhotoListItemClickListener lisitener = null;

    public void setOnPhotoListItemClickListener(OnPhotoListItemClickListener l) {
        lisitener = l;
    }

    @Override
    public View createContentView() {
        View dialog_window = inflater.inflate(R.layout.window_photo_select, null);
        dialog_window.findViewById(R.id.select_from_take_photos).setOnClickListener(this);
        dialog_window.findViewById(R.id.select_from_phone).setOnClickListener(this);
        dialog_window.findViewById(R.id.select_cancel).setOnClickListener(this);
        return dialog_window;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_from_take_photos) {
            // Taking a photo needs mounted external storage. Otherwise a toast is shown, the
            // listener is not called, and the dialog stays open.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (null != lisitener) {
                    lisitener.onItem(0);
                }
                dismiss();
            } else {
                Toast.makeText(context, "缺少SD卡，无法存储相片", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.select_from_phone) {
            if (null != lisitener) {
                lisitener.onItem(1);
            }
            dismiss();
        } else if (v.getId() == R.id.bgviewid || v.getId() == R.id.select_cancel) {
            if (null != lisitener) {
                lisitener.onItem(-1);
            }
            dismiss();
        }
    }

    public interface OnPhotoListItemClickListener {
        void onItem(int index);
    }
}
