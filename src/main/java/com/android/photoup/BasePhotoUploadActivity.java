/*
 * Abstract activity base that lets the user build a grid of photos from the camera, the in-app
 * picker or a viewer, with long-click removal after a confirmation dialog. The selection lives in
 * one PhotoController. It is sent out in the "photos" extra, read back in onActivityResult, and
 * replaces the field. After each change the subclass hook photoControllerChanged is called. A
 * subclass must call initPhotoController before the grid asks for its count, because both built-in
 * adapters read the controller in getCount. It must also call initBaseView, which pulls the
 * adapter from createAdapter.
 */
package com.android.photoup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseActivity;
import com.android.base.ImageLoader;
import com.android.util.Util;
import com.android.view.dialog.ActionSheetDialog;
import com.android.view.dialog.CommonDialog;

import java.io.File;

public abstract class BasePhotoUploadActivity extends BaseActivity {
    /** 最大图片数 **/
    public final static int MAX_IMAGE_NUM = 10;
    /** 查看大图 **/
    public final static int IMAGE_DETAIL_CODE = 0x65;
    /** 图片库 **/
    public final static int IMAGE_REQUEST_CODE = 0x66;
    /** 照相 **/
    public final static int CAMERA_PHOTO = 0x67;

    /**
     * Cell height for the grid, computed once in onCreate and handed out through getGridItemWidth.
     */
    private int mGridItemWidth;
    private PhotoController mPhotoController;
    private GridView mGridView;
    /**
     * The adapter returned by createAdapter; adapterViewNotify refreshes this one.
     */
    private BaseAdapter mAdapter;
    /**
     * Output file of the camera shot in progress; it stays set between takePhoto and the
     * CAMERA_PHOTO result.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ten density-independent pixels of spacing, taken off the screen width before splitting
        // it into three columns. For example, width 1080 and density 3 give space 30, so each cell
        // is (1080 - 30) / 3 = 350 px.
        float space = Util.getDisplayMetrics(this).density * 10;
        mGridItemWidth = (int) ((Util.getDisplayMetrics(this).widthPixels - space) / 3f);
    }

    /**
     * The adapter is created here, so whatever createAdapter needs must already be set up.
     */
    public void initBaseView() {
        setContentView(R.layout.activity_base_photo_up);

        mGridView = (GridView) findViewById(R.id.gv);
        // The long-click listener is the fixed field, but the click listener comes from an
        // overridable getter, so subclasses can change tap behaviour.
        mGridView.setOnItemLongClickListener(longClickListener);
        mGridView.setOnItemClickListener(getOnItemClickListener());

        mAdapter = createAdapter();
        mGridView.setAdapter(mAdapter);
    }

    public void initPhotoController() {
        this.initPhotoController(MAX_IMAGE_NUM);
    }

    public void initPhotoController(int imageMaxNum) {
        this.mPhotoController = new PhotoController(imageMaxNum);
    }

    public int getGridItemWidth() {

        return mGridItemWidth;
    }

    /**
     * 拍照
     */
    public void takePhoto(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stored before launching so onActivityResult can add the file on success or delete it on
        // cancel.
        mPhotoFile = Helper.getCameraPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        startActivityForResult(intent, requestCode);
    }

    public File getTakePhotoFile() {
        return this.mPhotoFile;
    }

    /**
     * 图库选图
     */
    public void getGalleryPicture(int requestCode) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // The controller travels to the picker as a Serializable extra, and the result arrives as
        // a new object that replaces mPhotoController.
        intent.putExtra("photos", mPhotoController);
        startActivityForResult(intent, requestCode);
    }

    public PhotoController getPhotoController() {
        return mPhotoController;
    }

    /**
     * Shows the selected photos plus a trailing camera tile while fewer than MAX_IMAGE_NUM are
     * selected. The threshold is the constant, not the limit passed to initPhotoController.
     */
    protected class ImageWithAddAdapter extends BaseAdapter {
        private int gridItemWidth;

        public ImageWithAddAdapter(int gridItemWidth) {
            this.gridItemWidth = gridItemWidth;
        }

        @Override
        public int getCount() {
            int count = getPhotoController().getCurrentSize();
            // With 3 photos this gives 4 cells, and position 3 is the add tile. With 10 photos
            // there is no add tile.
            return count < MAX_IMAGE_NUM ? count + 1 : count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Matches only the extra trailing cell. Every other position maps directly to an index
            // in the selected list.
            if ((position == getPhotoController().getCurrentSize()) && getPhotoController().getCurrentSize() < MAX_IMAGE_NUM) {
                // A fresh view is inflated for every call; convertView is not reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
                // The width fills the column and the height is gridItemWidth, which gives
                // square-ish cells.
                view.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemWidth));
                ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
                TextView progress = (TextView) view.findViewById(R.id.upload_state);
                progress.setVisibility(View.GONE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.selector_comment_camera);
                // A tap on the tile's image opens the camera/gallery sheet instead of going
                // through the grid's item click.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        getPicture();
                    }
                });
                return view;
            } else {
                String imagePath = getPhotoController().getselectedPhotoList().get(position);
                View view = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
                view.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemWidth));
                ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
                TextView progress = (TextView) view.findViewById(R.id.upload_state);
                progress.setVisibility(View.GONE);
                progress.setText(getPhotoController().getPhotoUpStateTxt(imagePath));

                ImageLoader.getInstance(view.getContext()).displayImageFileFitView(new File(imagePath), imageView);
                return view;
            }
        }

    }

    /**
     * Same cell layout as ImageWithAddAdapter but with no add tile, so every position is a photo.
     */
    protected class ImageLocalAdapter extends BaseAdapter {
        private int gridItemWidth;

        public ImageLocalAdapter(int gridItemWidth) {
            this.gridItemWidth = gridItemWidth;
        }

        @Override
        public int getCount() {
            return getPhotoController().getCurrentSize();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String imagePath = getPhotoController().getselectedPhotoList().get(position);

            View view = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, null);
            view.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridItemWidth));
            ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
            TextView progress = (TextView) view.findViewById(R.id.upload_state);
            progress.setVisibility(View.GONE);
            progress.setText(getPhotoController().getPhotoUpStateTxt(imagePath));

            ImageLoader.getInstance(view.getContext()).displayImageFileFitView(new File(imagePath), imageView);
            return view;
        }

    }

    public void adapterViewNotify() {
        mAdapter.notifyDataSetChanged();
    }

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Opens the viewer at the tapped index. Its result comes back under IMAGE_DETAIL_CODE
            // and replaces the controller.
            PhotoViewerActivity.runActivityForResult((BaseActivity) mContext, mPhotoController, arg2, false,
                    IMAGE_DETAIL_CODE);
        }
    };

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public interface UploadEndDialogListener {
        public void exit();

        public void stay();
    }

    public void openAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
        // The only button calls exit(); the shown code never calls stay().
        new CommonDialog(mContext).builder().msg("图片上传完成").positiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialogListener.exit();
            }
        }).show();
    }

    public void openNotAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
        new CommonDialog(mContext).builder().msg("未全部上传成功").negativeButton("取消", null).positiveButton("退出",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endDialogListener.exit();
                    }
                }).show();
    }

    public void getPicture() {
        // Each sheet item starts the request with the code that onActivityResult checks for that
        // source.
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        takePhoto(CAMERA_PHOTO);
                    }
                }).addSheetItem("图库", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getGalleryPicture(IMAGE_REQUEST_CODE);
                    }
                }).show();
    }

    /**
     * Only swaps the reference; callers follow with photoControllerChanged so the UI catches up.
     */
    public void updataPhotoController(PhotoController newPhotoController) {
        mPhotoController = newPhotoController;

    }

    protected AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
            // Skips the index equal to the current size, which is where ImageWithAddAdapter puts
            // the add tile. Returning true consumes the event, so no item click follows.
            if (position != mPhotoController.getCurrentSize()) {
                removeImage(position);
            }
            return true;
        }
    };

    public void removeImage(final int position) {
        // The removal runs only when "是" is pressed; "取消" leaves the selection unchanged.
        new CommonDialog(mContext).builder().msg("去掉所选图片？").negativeButton("取消", null).positiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoController.removeImage(position);
                photoControllerChanged();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE_DETAIL_CODE) {
            // This branch takes the viewer's returned controller without checking resultCode.
            PhotoController temp = (PhotoController) data.getSerializableExtra("photos");
            updataPhotoController(temp);
            photoControllerChanged();
        } else if (requestCode == IMAGE_REQUEST_CODE) {
            // The picker uses IMAGE_RESULT_CODE for a confirmed selection. Any other code leaves the
            // selection as it was.
            if ((resultCode == PhotoPickerActivity.IMAGE_RESULT_CODE) && (data != null)) {
                PhotoController temp = (PhotoController) data.getSerializableExtra("photos");
                updataPhotoController(temp);
                photoControllerChanged();
            }
        } else if (requestCode == CAMERA_PHOTO) {
            // On RESULT_OK the captured file is added. Otherwise the file prepared for the
            // camera is deleted. The field is then cleared so a later result cannot reuse it.
            if (mPhotoFile != null) {
                if (resultCode == RESULT_OK) {
                    // Must run before mPhotoFile is cleared, because it reads the path from that
                    // field.
                    addPhoto2SelectedList();
                } else {
                    mPhotoFile.delete();
                }
                mPhotoFile = null;
            }
        }
    }

    public void addPhoto2SelectedList() {
        // Needs mPhotoFile to be non-null, which the CAMERA_PHOTO branch checks before calling.
        mPhotoController.addImage(mPhotoFile.getPath());
        photoControllerChanged();
    }

    /**
     * Called once, from initBaseView. It usually returns one of the inner adapters, built with
     * getGridItemWidth.
     */
    public abstract BaseAdapter createAdapter();

    /**
     * Called after every change to the selection: removal, camera add, picker or viewer result.
     */
    public abstract void photoControllerChanged();

}
