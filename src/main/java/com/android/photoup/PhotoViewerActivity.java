/*
 * Shows the photos held in a PhotoController one per page in a ViewPager, starting at a given
 * index. When launched with the removable flag, it can delete the current photo from the
 * controller. The pager adapter reads its count and paths straight from the controller, so a
 * removal followed by notifyDataSetChanged rebuilds the pages. The page change listener keeps the
 * title index current. Back and deleting the last photo both return the controller with RESULT_OK.
 */
package com.android.photoup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseActivity;
import com.android.base.ImageLoader;
import com.android.view.dialog.CommonDialog;

import java.io.File;

/**
 *  本地图片查看器
 */
public class PhotoViewerActivity extends BaseActivity{

    public static final String EXTRA_PHOTO = "photos";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_REMOVABLE = "ImageRemovable";

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private PhotoController mPhotoController;
    private RelativeLayout rl_actionbar;
    private TextView tv_actionbar_left;
    private ImageView iv_actionbar_left;
    private TextView tv_actionbar_right;
    // 展示的图片的位置
    private int position;
    private boolean mImageRemovable = false;

    /**
     * Only runActivityForResult2 writes EXTRA_REMOVABLE. This overload and the fragment one leave
     * it out, so onCreate reads false and hides the delete button.
     */
    public static void runActivityForResult(Activity activity, PhotoController controller, int currentP, boolean removable, int requestcode) {
        Intent i = new Intent(activity, PhotoViewerActivity.class);
        i.putExtra(PhotoViewerActivity.EXTRA_PHOTO, controller);
        i.putExtra(PhotoViewerActivity.EXTRA_POSITION, currentP);
        activity.startActivityForResult(i, requestcode);
    }

    /**
     * Started from the fragment so that the fragment's onActivityResult receives the result.
     */
    public static void runActivityForResult(Fragment fragment, PhotoController controller, int currentP, boolean removable, int requestcode) {
        Intent i = new Intent(fragment.getActivity(), PhotoViewerActivity.class);
        i.putExtra(PhotoViewerActivity.EXTRA_PHOTO, controller);
        i.putExtra(PhotoViewerActivity.EXTRA_POSITION, currentP);
        fragment.startActivityForResult(i, requestcode);
    }

    public static void runActivityForResult2(Activity activity, PhotoController controller,
                int currentP, boolean removable, int requestcode) {
        Intent i = new Intent(activity, PhotoViewerActivity.class);
        i.putExtra(PhotoViewerActivity.EXTRA_PHOTO, controller);
        i.putExtra(PhotoViewerActivity.EXTRA_POSITION, currentP);
        i.putExtra(PhotoViewerActivity.EXTRA_REMOVABLE, removable);
        activity.startActivityForResult(i, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_image_preview_delete);

        mPhotoController = (PhotoController)getIntent().getSerializableExtra(EXTRA_PHOTO);
        // A missing position defaults to 0, the first photo.
        position = getIntent().getIntExtra(EXTRA_POSITION,0);
        mImageRemovable = getIntent().getBooleanExtra(EXTRA_REMOVABLE, false);

        iv_actionbar_left = (ImageView) findViewById(R.id.iv_actionbar_left);
        iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_actionbar_left = (TextView) findViewById(R.id.tv_actionbar_left);
        // The title is one-based, e.g. index 2 of 5 photos shows (3/5).
        tv_actionbar_left.setText("图片展示(" + (position + 1) + "/" + mPhotoController.getCurrentSize() + ")");
        tv_actionbar_right = (TextView) findViewById(R.id.tv_actionbar_right);

        if (mImageRemovable) {
            tv_actionbar_right.setText("删除");
            tv_actionbar_right.setVisibility(View.VISIBLE);
        }else {
            tv_actionbar_right.setVisibility(View.GONE);
        }
        tv_actionbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The current page is set before the listener is attached, so the initial jump does not
        // fire onPageSelected; the title was already set above.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(listener);
    }


    private void remove() {
        CommonDialog commonDialog = new CommonDialog(mContext).builder();
        commonDialog.msg("确认删除图片？").
                negativeButton("取消", null).
                positiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With more than one photo, the item at the current index is removed and
                        // the pager is refreshed in place; the title then uses the same index
                        // against the smaller count.
                        if (mPhotoController.getCurrentSize() > 1) {
                            mPhotoController.removeImage(position);
                            pagerAdapter.notifyDataSetChanged();   //刷新界面
                            tv_actionbar_left.setText("图片展示(" + (position + 1) + "/" + mPhotoController.getCurrentSize() + ")");
                        } else {
                            // 最后一张了直接返回
                            mPhotoController.removeImage(position);
                            // Removing the only photo leaves nothing to show, so the emptied
                            // controller is returned at once.
                            onBackPressed();
                        }
                    }
                }).show();

    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // position follows the visible page, so remove deletes the photo the user is looking
            // at.
            position = pos;
            tv_actionbar_left.setText("图片展示(" + (position + 1) + "/" + mPhotoController.getCurrentSize() + ")");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoController.getCurrentSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The position argument here shadows the field and indexes getselectedPhotoList for
            // this page.
            String filePath = mPhotoController.getselectedPhotoList().get(position);
            View v = LayoutInflater.from(mContext).inflate(R.layout.image_view, container, false);
            ImageView imageView = (ImageView)v.findViewById(R.id.photoView);
            // Tapping a photo toggles the action bar between shown and hidden.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rl_actionbar.getVisibility() == View.VISIBLE){
                        rl_actionbar.setVisibility(View.GONE);
                    }else{
                        rl_actionbar.setVisibility(View.VISIBLE);
                    }
                }
            });
            ImageLoader.getInstance(mContext).displayImageFileFitView(new File(filePath),imageView);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page rebuild on notifyDataSetChanged, which is how a
            // deleted photo drops out and the later ones shift down.
            return POSITION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(PhotoViewerActivity.EXTRA_PHOTO, mPhotoController);
        // RESULT_OK here, unlike the picker, which returns IMAGE_RESULT_CODE.
        setResult(RESULT_OK, data);
        finish();
    }
}
