/*
 * Lets the user pick local photos, first by album bucket and then from a grid of that bucket's
 * images, recording the choices in a PhotoController read from the intent. onCreate starts
 * MediaStoreBucketsAsyncTask, and its onBucketsLoaded callback fills the bucket list. Tapping a
 * bucket swaps the views and restarts a cursor loader filtered on that bucket, whose cursor feeds
 * the grid adapter that shares the same controller. PhotoAddRemoveEvent posts refresh the title
 * count through EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.android.photoup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.R;
import com.android.base.BaseActivity;
import com.android.base.ImageLoader;
import com.android.util.Util;
import com.zalneno.smw.ui.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotoPickerActivity extends BaseActivity implements
        MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener {

    public static final String EXTRA_PHOTO = "photos";
    /**
     * Sent as the result code instead of RESULT_OK, so callers must compare onActivityResult's
     * resultCode with this value.
     */
    public static final int IMAGE_RESULT_CODE = 11;

    // loaders
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;

    // keys for loader args
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";

    private ListView mBucketsListView;
    private GridView mGridView;
    private RelativeLayout mBucketContainer;
    private RelativeLayout mPhotoContainer;

    private BucketAdapter mBucketAdapter;
    private UsersPhotosCursorAdapter mPhotoAdapter;

    private PhotoController mPhotoController;

    private ArrayList<MediaStoreBucket> mBuckets = new ArrayList<MediaStoreBucket>();
    private TopBarView mActionbarView;

    /**
     * The caller's controller goes in as a Serializable extra, and the selection comes back in the
     * result extra under the same key.
     */
    public static void runActivityForResult(Activity activity, PhotoController controller, int requestcode) {
        Intent i = new Intent(activity, PhotoPickerActivity.class);
        i.putExtra(PhotoPickerActivity.EXTRA_PHOTO, controller);
        activity.startActivityForResult(i, requestcode);
    }

    /**
     * Started without a result, so the selection made here is not delivered to the caller; the new
     * controller allows BasePhotoUploadActivity.MAX_IMAGE_NUM images.
     */
    public static void runActivity(Context context) {
        context.startActivity(new Intent(context,PhotoPickerActivity.class)
                .putExtra(EXTRA_PHOTO, new PhotoController(BasePhotoUploadActivity.MAX_IMAGE_NUM)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_picker);

        mPhotoController = (PhotoController)getIntent().getSerializableExtra(EXTRA_PHOTO);
        initActionBar();
        mBucketsListView = (ListView) findViewById(R.id.lv);
        mGridView = (GridView) findViewById(R.id.gv);
        mBucketContainer = (RelativeLayout) findViewById(R.id.rl_image_dir);
        mPhotoContainer = (RelativeLayout) findViewById(R.id.rl_image);

        mBucketAdapter = new BucketAdapter();
        // The grid starts with no cursor; onLoadFinished supplies one once a bucket is chosen.
        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, mPhotoController);
        mBucketsListView.setAdapter(mBucketAdapter);
        mBucketsListView.setOnItemClickListener(bucketItemClickListener);
        mGridView.setAdapter(mPhotoAdapter);

        // This activity is the listener, so results arrive through onBucketsLoaded.
        MediaStoreBucketsAsyncTask.execute(mContext, this);

        EventBus.getDefault().register(this);
    }

    private void initActionBar() {
        mActionbarView = (TopBarView) findViewById(R.id.actionbar);
        // The title shows the selected and maximum counts, e.g. 2 of 9 gives (2/9); onEvent
        // rebuilds the same text.
        mActionbarView.setActionbarLeftText("选择图片" + "(" + mPhotoController.getCurrentSize()
                + "/" + mPhotoController.getMaxNum() + ")");
        mActionbarView.setActionbarRightText("确定");
        mActionbarView.tv_actionbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming needs at least one selected photo; with none, only a toast is shown.
                if (mPhotoController.getCurrentSize() > 0) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_PHOTO, mPhotoController);
                    setResult(IMAGE_RESULT_CODE, data);
                    finish();
                } else {
                    Util.showToast("请选择图片", getApplication());
                }
            }
        });
        mActionbarView.iv_actionbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBucketsLoaded(final List<MediaStoreBucket> buckets) {
        // A null or empty result leaves the current list untouched rather than clearing it.
        if (buckets != null && !buckets.isEmpty()) {
            mBuckets.clear();
            mBuckets.addAll(buckets);
            mBucketAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Buckets are looked up by position in mBuckets, which BucketAdapter also reads, so
            // the list row and the list index match.
            loadBucketId(mBuckets.get(position).getId());
        }
    };

    private void loadBucketId(String bucketId) {
        swipeView(View.GONE, View.VISIBLE);
        Bundle bundle = new Bundle();
        // A null id leaves the bundle empty, so onCreateLoader applies no selection and loads
        // every image.
        if (bucketId != null) {
            bundle.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }
        try {
            // restartLoader discards any earlier loader with this id, so each bucket tap runs a
            // fresh query instead of reusing the previous bucket's cursor.
            getSupportLoaderManager()
                    .restartLoader(LOADER_USER_PHOTOS_EXTERNAL, bundle, call);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    LoaderManager.LoaderCallbacks<Cursor> call = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader = null;
            if (id == LOADER_USER_PHOTOS_EXTERNAL) {
                String selection = null;
                String[] selectionArgs = null;
                // With a bucket id, the query becomes BUCKET_ID = ? and the id is bound as the
                // selection argument.
                if (args != null && args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                    selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    selectionArgs = new String[]{
                            args.getString(LOADER_PHOTOS_BUCKETS_PARAM)
                    };
                }

                // Sorted newest first by DATE_ADDED. The false flag stops the loader from
                // requerying when the media store changes, so the grid stays fixed until the next
                // restart.
                loader = new PhotupCursorLoader(
                        mContext, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION,
                        selection, selectionArgs,
                        ImageColumns.DATE_ADDED + " desc", false);
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (loader.getId() == LOADER_USER_PHOTOS_EXTERNAL) {
                // swapCursor hands the new cursor to the grid; the id check ignores any other
                // loader.
                mPhotoAdapter.swapCursor(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

            if (loader.getId() == LOADER_USER_PHOTOS_EXTERNAL) {
                // Dropping the cursor on reset keeps the grid from reading a cursor the loader is
                // about to close.
                mPhotoAdapter.swapCursor(null);
            }
        }
    };

    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBuckets.size();
        }

        @Override
        public MediaStoreBucket getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; the click listener reads buckets by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused when one is offered, and a new one is inflated only
                // when convertView is null.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.imagedir_listview_item, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.image_dir_first);
            TextView tv = (TextView) convertView.findViewById(R.id.name_and_count);
            // The label is the name followed by the getCapacity value, e.g. Camera with 12 shows
            // Camera(12); the cover file is drawn into the thumbnail.
            tv.setText(getItem(position).getName() + "(" + getItem(position).getCapacity() +")");
            ImageLoader.getInstance(convertView.getContext()).displayImageFileFitView(new File(getItem(position).getCover()),iv);
            return convertView;
        }
    }

    /**
     * Callers pass one VISIBLE and one GONE to switch between the bucket list and the photo grid.
     */
    private void swipeView(int imageVisible, int photoVisible) {
        mBucketContainer.setVisibility(imageVisible);
        mPhotoContainer.setVisibility(photoVisible);
    }

    @Override
    public void onBackPressed() {
        // From the grid, back returns to the bucket list and releases the cursor; only from the
        // bucket list does it end the activity with the selection as the result.
        if(mPhotoContainer.getVisibility() == View.VISIBLE) {
            swipeView(View.VISIBLE, View.GONE);
            mPhotoAdapter.swapCursor(null);
            mPhotoAdapter.notifyDataSetInvalidated();
        } else {
            Intent data = new Intent();
            data.putExtra(PhotoPickerActivity.EXTRA_PHOTO, mPhotoController);
            setResult(IMAGE_RESULT_CODE, data);
            finish();
        }
    }

    /**
     * Rebuilds the title count after each add or remove event, reading the counts from the
     * controller rather than from the event.
     */
    @Subscribe
    public void onEvent(PhotoAddRemoveEvent event) {
        mActionbarView.setActionbarLeftText("选择图片" + "(" + mPhotoController.getCurrentSize()
                + "/" + mPhotoController.getMaxNum() + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
