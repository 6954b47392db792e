/*
 * Lets the user write a comment of up to 220 characters on a question thread, attach up to three
 * images, and submit both. The thread arrives in the launching intent, and the screen closes at
 * once without it. Images come back from the picker through onActivityResult and are resized,
 * rotated, encoded and uploaded one after another. Each returned server path is collected in
 * mServerImageUrls and shown as a tagged thumbnail in llPics. On publish, those tags are joined
 * into a comma-separated string and sent with the trimmed text, and success returns RESULT_OK to
 * the caller.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.util.BitmapUtil;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.GlideImageLoader;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PublishCommentActivity extends BaseActivity implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack {
    /**
     * onActivityResult dispatches on the picker's result codes and never checks the request code,
     * so these two constants only label the launches.
     */
    private static final int RQ_CODE_PICK_PHOTO = 0x101;
    private static final int RQ_CODE_TAKE_PHOTO = 0x102;

    private QuestionThreadModel mQuestionThreadModel;

    private LinearLayout llPics;
    private Button btnPublish;
    private ImageView ivAddImage;
    UpdateUserAvatar mUpdateUserAvatar;
    /**
     * Latest selection returned by the picker or preview, null until the first result; it is
     * passed back to both so they open with it preselected.
     */
    ArrayList<ImageItem> mImageItem = null;
    /**
     * Server paths of the current selection in upload order; it is cleared before each new batch,
     * so the gallery shows only that batch.
     */
    List<String> mServerImageUrls = new ArrayList<String>();
    private EditText etComment;              // 评论或回复内容
    private TextView etCount;               // 输入字数计数器
    private String mContent;
    /**
     * Character limit enforced by the text watcher and shown in the counter hint.
     */
    private final int MAX_COUNT = 220;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // answerQuestion needs the event id from this model, so the screen cannot work without it.
        mQuestionThreadModel = JumpUtil.getIntentData(getIntent(), QuestionThreadModel.class);

        // Returning right after finish() skips setContentView and the init calls for a screen that
        // is already closing.
        if (mQuestionThreadModel == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_publish_comment);
        // The picker is a shared singleton, so it is configured before any launch; initWatcher
        // must run after initView because it uses etComment.
        initImagePicker();
        initView();
        initData();
        initWatcher();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "Items chosen" and "back" results are handled alike, and since the request code is
        // ignored, results from the preview screen (1003) arrive here too.
        if ((resultCode == ImagePicker.RESULT_CODE_ITEMS || resultCode == ImagePicker.RESULT_CODE_BACK) && data != null) {
            // 添加图片返回
            mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            // The confirmed selection is preferred; if it is empty, the full image list sent back
            // under "extra_image_items" is used instead.
            if (CollectionUtil.isEmpty(mImageItem)) {
                mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }

            if (mImageItem == null) {
                return;
            }

            // The whole selection is uploaded again from the start, so the paths from the previous
            // batch are dropped first.
            mServerImageUrls.clear();

            // An empty selection, with every image removed, resets the gallery to the add button
            // alone and uploads nothing.
            if (0 == mImageItem.size()) {
                llPics.removeAllViews();
                llPics.addView(ivAddImage);
                return;
            }

            batchUploadImages(mImageItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // checkInput also stores the trimmed text in mContent, which answerQuestion reads,
                // so it must run first.
                if (checkInput()) {
                    answerQuestion();
                }
                break;
            case R.id.ivAddImage:
                doPickPhotoAction();
                break;
        }
    }

    /**
     * The select limit of 3 matches the three slots that addToGallery keeps in llPics; in-grid
     * camera and cropping are turned off.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setSelectLimit(3);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
    }

    private void initView() {
        llPics = (LinearLayout) findViewById(R.id.llPics);
        ivAddImage = (ImageView) findViewById(R.id.ivAddImage);
        btnPublish = (Button) findViewById(R.id.btn_publish);

        etComment = (EditText) findViewById(R.id.et_comment);
        etCount = (TextView) findViewById(R.id.et_count);

        llPics = (LinearLayout) findViewById(R.id.llPics);
        ivAddImage = (ImageView) findViewById(R.id.ivAddImage);
        btnPublish = (Button) findViewById(R.id.btn_publish);

        btnPublish.setOnClickListener(this);
        ivAddImage.setOnClickListener(this);

        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("评论");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The format takes two numbers, characters typed and characters left; it starts at 0 and
        // MAX_COUNT.
        String hintCount = getString(R.string.txt_count_hint_format);
        String allCount = String.format(hintCount, 0, MAX_COUNT);
        etCount.setHint(allCount);
    }

    private void initWatcher() {
        etComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged already receives the changed text, so temp holds the same content
                // that afterTextChanged then sees.
                temp = s;//将输入前的字符串记录下来
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 200 characters typed, the hint shows 200 and 20; at 221 it briefly shows
                // 221 and -1 before the trim below.
                int countLeft = MAX_COUNT - s.length();
                String hintCount = getString(R.string.txt_count_hint_format);
                String allCount = String.format(hintCount, s.length(), countLeft);
                etCount.setHint(allCount);
                selectionStart = etComment.getSelectionStart();//截取光标所在位置
                selectionEnd = etComment.getSelectionEnd();
                if (temp.length() > MAX_COUNT) {//temp就是记录下来的字符串
                    // For example, after typing a 221st character with the cursor at 221,
                    // positions 220 to 221 are deleted; setText then re-fires this watcher with
                    // 220 characters, which refreshes the counter.
                    s.delete(selectionStart - 1, selectionEnd);//删除光标前超出的字符
                    int tempSelection = selectionEnd;
                    etComment.setText(s);
                    // The cursor is clamped to the new length so setSelection gets no position
                    // past the end.
                    etComment.setSelection(Math.min(tempSelection, etComment.length()));//设置光标的位置
                }
            }
        });
    }

    /**
     * Opens a bottom popup with capture, select and close buttons; every branch dismisses it right
     * after issuing its request, before any permission result arrives.
     */
    private void doPickPhotoAction() {
        mUpdateUserAvatar = new UpdateUserAvatar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path requires mounted external storage, and requestEach emits one
                // result per permission, so a toast appears for each permission that is denied.
                if (v == mUpdateUserAvatar.capture_pic_bt) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        RxPermissions rxPermissions = RxPermissions.getInstance(PublishCommentActivity.this);

                        rxPermissions
                                .requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Permission>() {
                                    @Override
                                    public void call(Permission permission) {
                                        if (!permission.granted) {
                                            Utils.showToast(PublishCommentActivity.this, "未取得相机权限，相机功能无法正常使用！");
                                        }
                                        // The grid is launched when the storage-read result
                                        // arrives granted; the camera grant is not checked before
                                        // launching.
                                        if (permission.name.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                                            if (permission.granted) {
                                                doTakePhoto();
                                            }
                                        }
                                    }
                                });

                    } else {
                        Utils.showToast(PublishCommentActivity.this, "没有SD卡");
                    }
                    mUpdateUserAvatar.dismiss();
                } else if (v == mUpdateUserAvatar.select_pic_bt) {
                    // The gallery path needs only storage read; if it is denied, nothing happens
                    // and no message is shown.
                    RxPermissions.getInstance(PublishCommentActivity.this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        doPickPhotoFromGallery();
                                    }
                                }
                            });

                    mUpdateUserAvatar.dismiss();
                } else if (v == mUpdateUserAvatar.close_update_avatar) {
                    mUpdateUserAvatar.dismiss();
                }
            }

        });

        mUpdateUserAvatar.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    protected void doTakePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Opens the same grid activity as the gallery path, with the "TAKE" flag added; an
        // existing selection is passed so the picker starts from it.
        intent.putExtra("TAKE", true);

        if (!CollectionUtil.isEmpty(mImageItem)) {
            intent.putExtra("extra_image_items", mImageItem);
            intent.putExtra("isOrigin", true);
        }
        startActivityForResult(intent, RQ_CODE_TAKE_PHOTO);
    }

    protected void doPickPhotoFromGallery() {
        Intent intentFromGallery = new Intent(this, ImageGridActivity.class);
        if (!CollectionUtil.isEmpty(mImageItem)) {
            intentFromGallery.putExtra("extra_image_items", mImageItem);
            intentFromGallery.putExtra("isOrigin", true);
        }
        startActivityForResult(intentFromGallery, RQ_CODE_PICK_PHOTO);
    }

    private void batchUploadImages(ArrayList<ImageItem> images) {
        // Starts the sequential chain at the first image, with no retries yet and no cached
        // encoding.
        uploadImageAsync(images, 0, 0, null);
    }

    /**
     * Drives the upload chain. Retry re-enters with the same index and the encoded string, next
     * records a path and moves on, and success records the last path and rebuilds the gallery. The
     * first three callbacks post their work to the UI thread.
     */
    PublishFragment.MultipleImageUploadListener mUploadListener = new PublishFragment.MultipleImageUploadListener() {
        @Override
        public void onRetry(final List<ImageItem> imageItems, final int index, final int reTry, final String cachedBitmap) {
            UIThreadUtil.runOnUiThread(PublishCommentActivity.this, new UIThreadUtil.CallBack() {

                @Override
                public void runOnUiThread() {
                    // The cached encoding is used only when the item's path is empty; otherwise
                    // uploadImageAsync encodes the file again.
                    uploadImageAsync(imageItems, index, reTry, cachedBitmap);
                }
            });
        }

        @Override
        public void onNext(final List<ImageItem> imageItems, final String imageUrl, final int next) {
            UIThreadUtil.runOnUiThread(PublishCommentActivity.this, new UIThreadUtil.CallBack() {
                @Override
                public void runOnUiThread() {
                    mServerImageUrls.add(imageUrl);
                    uploadImageAsync(imageItems, next, 0, null);
                }
            });

        }

        @Override
        public void onUploadSuccess(final String imageUrl) {
            UIThreadUtil.runOnUiThread(PublishCommentActivity.this, new UIThreadUtil.CallBack() {
                @Override
                public void runOnUiThread() {
                    mServerImageUrls.add(imageUrl);
                    // The gallery is redrawn only after the last image, from every collected path,
                    // so all thumbnails appear together.
                    addToGallery(mServerImageUrls.toArray(new String[]{}));
                }
            });
        }

        @Override
        public void onUploadFailed() {
            // 重置图片列表
            llPics.removeAllViews();
            // With only the untagged add button left, answerQuestion finds no image paths and
            // publishes the text alone.
            llPics.addView(ivAddImage);

            Utils.showToast(PublishCommentActivity.this, "图片上传失败");
        }
    };

    /**
     * index is the zero-based position in imageItems, and tryCount is the number of retries
     * already made for that image.
     */
    private void uploadImageAsync(final List<ImageItem> imageItems, final int index, final int tryCount, String cachedBitmap) {
        // An index past the end cannot be uploaded, so the batch is reported as failed.
        if (index >= imageItems.size()) {
            System.err.println("数组越界");
            Utils.showToast(PublishCommentActivity.this, "图片上传失败");
            return;
        }

        // An empty cached string is treated as no cache at all.
        if (TextUtils.isEmpty(cachedBitmap)) {
            cachedBitmap = null;
        }

        String currentFilePath = imageItems.get(index).path;

        if (!TextUtils.isEmpty(currentFilePath)) {
            // The file is decoded to fit 480 by 800, rotated by the degree BitmapUtil reads from
            // the file, and encoded to a string for upload.
            Bitmap currentBitmap = BitmapUtil.resizeImage(currentFilePath, 480, 800);

            int degree = BitmapUtil.readPictureDegree(currentFilePath);

            currentBitmap = BitmapUtil.rotateBitmap(currentBitmap, degree);

            cachedBitmap = BitmapUtil.encodeBitmap(currentBitmap);
        }
        System.out.println("currentFilePath:" + currentFilePath);

        // If neither the file nor the cache produced data, the whole batch fails rather than
        // skipping this image.
        if (TextUtils.isEmpty(cachedBitmap)) {
            System.err.println("图片不存在");
            mUploadListener.onUploadFailed();
            return;
        }

        final String finalCachedBitmap = cachedBitmap;
        QuestionProxy.getInstance(this).uploadImageOfVoice(cachedBitmap, null, new QuestionProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String url) {
                System.out.println("url: " + url);

                // With three images, indexes 0 and 1 call onNext with 1 and 2, and index 2 is the
                // last, so it calls onUploadSuccess.
                if (index < imageItems.size() - 1) {
                    mUploadListener.onNext(imageItems, url, index + 1);
                } else {
                    mUploadListener.onUploadSuccess(url);
                }
            }

            @Override
            public void onFailed(String msg) {
                // tryCount starts at 0 and rises by one per retry, so a failure at 3 ends the
                // batch: four attempts per image in all.
                if (tryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(imageItems, index, tryCount + 1, finalCachedBitmap);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Same retry rule as the single-argument failure.
                if (tryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(imageItems, index, tryCount + 1, finalCachedBitmap);
                }
            }
        });
    }

    private void addToGallery(String[] urls) {
        // Rebuilds llPics from the server paths; each thumbnail's tag holds its relative path,
        // which answerQuestion later collects.
        llPics.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (String url : urls) {
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.layout_image, llPics, false);
            rl.setTag(url);

            ImageView ivContent = (ImageView) rl.findViewById(R.id.ivContent);
            ivContent.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 Intent intentPreview = new Intent(PublishCommentActivity.this, ImagePreviewDelActivity.class);
                                                 // The position is read from llPics when the
                                                 // thumbnail is clicked, so it matches the current
                                                 // order.
                                                 intentPreview.putExtra("selected_image_position", llPics.indexOfChild(rl));

                                                 if (mImageItem != null) {
                                                     intentPreview.putExtra("extra_image_items", mImageItem);
                                                 }

                                                 intentPreview.putExtra("isOrigin", false);
                                                 intentPreview.putExtra("extra_from_items", true);
                                                 // The preview's result comes back through
                                                 // onActivityResult, which uploads the remaining
                                                 // selection again.
                                                 startActivityForResult(intentPreview, 1003);
                                             }
                                         }
            );
            String cityAvatarUrl = CityConfig.getCityImagelUrl();
            // The displayed address is the city image base plus the relative path; the tag keeps
            // only the relative path.
            String imageUrl = cityAvatarUrl + url;
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.service_default_icon)
                    .into(ivContent);

            llPics.addView(rl);
        }

        // The add button returns only while fewer than three thumbnails are shown, matching the
        // picker's limit of 3.
        if (llPics.getChildCount() < 3) {
            llPics.addView(ivAddImage);
        }
    }

    private boolean checkInput() {
        // The text is trimmed, so input made only of whitespace is rejected as empty.
        String content = etComment.getText().toString().trim();
        mContent = content;
        if (content == null || "".equals(content)) {
            Utils.showToastAtPostion(this, "评论内容不能为空");
            return false;
        }
        return true;
    }


    /**
     * 解答问题
     */
    public void answerQuestion() {
        StringBuilder builder = new StringBuilder("");

        // Tags "a.jpg" and "b.jpg" give "a.jpg,b.jpg," with a trailing comma; the untagged add
        // button is skipped, so with no images the string is empty.
        for (int i = 0; i < llPics.getChildCount(); i++) {
            View child = llPics.getChildAt(i);
            if (child.getTag() == null || TextUtils.isEmpty((String) child.getTag())) {
                continue;
            }
            builder.append((String) child.getTag()).append(",");
        }

        String imageUrl = builder.toString();

        String content = mContent;
        // Both failure callbacks show a toast: the screen stays open, and publish can be pressed
        // again.
        QuestionProxy.getInstance(this).AnswerQuestion(mQuestionThreadModel.getEventId(), content, imageUrl, new QuestionProxy.SendAnswerCallback() {
            @Override
            public void onSuccess(String answerId) {
                // setResult is called before finish so that the launching screen receives
                // RESULT_OK.
                UIThreadUtil.runOnUiThread(PublishCommentActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        setResult(RESULT_OK);
                        finish();
                        Utils.showToast(PublishCommentActivity.this, "发表成功！");
                    }
                });
            }

            @Override
            public void onFailed(String errorCode) {
                showPublishFailed();
            }

            @Override
            public void onFailed(int errorCode) {
                showPublishFailed();
            }
        });
    }

    /**
     * The failure toast is posted to the UI thread because the callbacks may arrive on another
     * thread.
     */
    private void showPublishFailed() {
        UIThreadUtil.runOnUiThread(PublishCommentActivity.this, new UIThreadUtil.CallBack() {
            @Override
            public void runOnUiThread() {
                Utils.showToast(PublishCommentActivity.this, "发表失败");
            }
        });
    }


    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public void onQueryComplete(List models) {

    }
}
