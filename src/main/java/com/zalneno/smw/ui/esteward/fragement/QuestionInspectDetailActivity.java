/*
 * Shows one case inspection item passed in through the launching intent, loads its full record
 * from the server, and lets the user report whether the case was handled, with up to six photos.
 * onCreate reads the item, binds the views, configures the shared image picker and then requests
 * the detail, whose response fills the read-only part and picks between the finished result view
 * and the report form. Photos chosen or taken come back through onActivityResult and are uploaded
 * one at a time in a chain of listener callbacks that collect server paths in mServerImageUrls.
 * The paths are then shown as thumbnails whose tags hold full URLs, and the report button gathers
 * those tags with the radio choice and submits them.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.model.BaseResp;
import com.zalneno.smw.model.CaseInspectDetailModel;
import com.zalneno.smw.model.CaseInspectDetailResp;
import com.zalneno.smw.model.CaseInspectItem;
import com.zalneno.smw.model.ImageModel;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.ui.esteward.http.InspectAgent;
import com.zalneno.smw.ui.widget.ImagePickerDialog;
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class QuestionInspectDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by a successful detail response; fillData and inspectUpload read its id, texts,
     * image lists and flags from here.
     */
    CaseInspectDetailModel caseInspectDetailModel;
    /**
     * Comes from the launching intent; its id keys the detail request and its check flag sets the
     * first layout before the server data arrives.
     */
    CaseInspectItem caseInspectItem;
    private ScrollView scrollContent;
    private TextView tvCaseNo;
    private TextView tvCaseTitle;
    private TextView tvContent;
    private LinearLayout llPics;
    private TextView tvAddress;
    private LinearLayout llUnHandle;
    private RadioGroup rgResult;
    private RadioButton rbHandled;
    private RadioButton rbUnHandle;
    private LinearLayout llAddInspectPics;
    private ImageView ivAddImage;
    private Button btnUpload;
    private LinearLayout llHandled;
    private LinearLayout llShowInspectPics;
    private TextView tvInspectResult;
    private TextView tvPicsTitle;
    private TextView tvShowInspectPicsTitle;


    /**
     * Request codes for the picker screens; onActivityResult switches on the result code, not on
     * these, so both routes share one branch.
     */
    public static final int RQ_CODE_PICK_PHOTO = 0x101;
    public static final int RQ_CODE_TAKE_PHOTO = 0X102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_question_inspect_detail);

        // Without an item the activity closes before any view is bound, so later methods can rely
        // on caseInspectItem being set.
        caseInspectItem = JumpUtil.getIntentData(getIntent(), CaseInspectItem.class);
        if (caseInspectItem == null) {
            finish();
            return;
        }

        initView();
        initImagePicker();
        getInspectDetail();
    }

    private void initView() {
        scrollContent = (ScrollView) findViewById(R.id.scrollContent);
        tvCaseNo = (TextView) findViewById(R.id.tvCaseNo);
        tvCaseTitle = (TextView) findViewById(R.id.tvCaseTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llPics = (LinearLayout) findViewById(R.id.llPics);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llUnHandle = (LinearLayout) findViewById(R.id.llUnHandle);
        rgResult = (RadioGroup) findViewById(R.id.rgResult);
        rbHandled = (RadioButton) findViewById(R.id.rbHandled);
        rbUnHandle = (RadioButton) findViewById(R.id.rbUnHandle);
        llAddInspectPics = (LinearLayout) findViewById(R.id.llAddInspectPics);
        ivAddImage = (ImageView) findViewById(R.id.ivAddImage);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        llHandled = (LinearLayout) findViewById(R.id.llHandled);
        llShowInspectPics = (LinearLayout) findViewById(R.id.llShowInspectPics);
        tvInspectResult = (TextView) findViewById(R.id.tvInspectResult);
        tvPicsTitle = (TextView) findViewById(R.id.tvPicsTitle);
        tvShowInspectPicsTitle = (TextView) findViewById(R.id.tvShowInspectPicsTitle);

        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("核查详情");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivAddImage.setOnClickListener(this);
        btnUpload.setOnClickListener(this);

        // Kept hidden until fillData runs, so nothing half-filled shows while loading; if the
        // request fails or returns no data it stays hidden.
        scrollContent.setVisibility(View.INVISIBLE);

        // A flag of "1" shows the finished result section, anything else shows the report form;
        // fillData makes the same choice again with the server's flag, which then wins.
        if (caseInspectItem.getIsCheckOrInspect().equals("1")) {
            llUnHandle.setVisibility(View.GONE);
            llHandled.setVisibility(View.VISIBLE);
        } else {
            llUnHandle.setVisibility(View.VISIBLE);
            llHandled.setVisibility(View.GONE);
        }
    }


    private void getInspectDetail() {
        showLoadingDialog();
        // The id is joined with an empty string only to pass it as a String.
        InspectAgent.obtain().getQuestionInspectDetail(caseInspectItem.getId() + "", new HttpCallBack<CaseInspectDetailResp>() {

            @Override
            public void onSuccess(CaseInspectDetailResp response) {
                dismissLoadingDialog();
                // A null response or null data only closes the loading dialog: no message is shown
                // and the content stays invisible.
                if (response == null) {
                    return;
                }
                if (response.getData() == null) {
                    return;
                }

                caseInspectDetailModel = response.getData();

                fillData();

            }

            @Override
            public void onFailed(String code, String desc) {
                DialogUtil.toast(QuestionInspectDetailActivity.this, "请求失败，请稍后再试");
                dismissLoadingDialog();
            }

        });
    }

    private void fillData() {
        scrollContent.setVisibility(View.VISIBLE);
        // An empty case id is shown as an empty string instead of the raw value.
        tvCaseNo.setText(TextUtils.isEmpty(caseInspectDetailModel.getCaseId()) ? "" : caseInspectDetailModel.getCaseId());
        tvCaseTitle.setText(caseInspectDetailModel.getTitle());
        tvContent.setText(caseInspectDetailModel.getInfo());
        tvAddress.setText(TextUtils.isEmpty(caseInspectDetailModel.getPosition()) ? "未知地址" : caseInspectDetailModel.getPosition());


        // The original case photos go into llPics; when there are none, addPics hides both the
        // container and its title.
        addPics(caseInspectDetailModel.getImageUrl(), llPics, tvPicsTitle);

        if (caseInspectDetailModel.getIsCheckOrInspect().equals("1")) {
            llHandled.setVisibility(View.VISIBLE);
            llUnHandle.setVisibility(View.GONE);

            addPics(caseInspectDetailModel.getStatusImages(), llShowInspectPics, tvShowInspectPicsTitle);
            // A flag of "1" shows the handled label, any other value the not-handled label.
            tvInspectResult.setText(caseInspectDetailModel.getIsRealordeal().equals("1") ? "已处理" : "未处理");
        } else {
            llHandled.setVisibility(View.GONE);
            llUnHandle.setVisibility(View.VISIBLE);
        }
    }

    // 添加图片
    private void addPics(String imageUrl, LinearLayout pics, TextView title) {
        // Lays the comma-separated URLs out in rows of three tiles. Tile width is the screen width
        // minus 25dp padding on each side and two 14dp gaps, split three ways: on a 1080px screen
        // at density 3 that is (1080 - 150 - 84) / 3 = 282px wide and (int)(282 * 0.8) = 225px
        // high.
        int _25DP = QMUIDisplayHelper.dp2px(this, 25);
        int _14DP = QMUIDisplayHelper.dp2px(this, 14);
        int _10DP = QMUIDisplayHelper.dp2px(this, 10);

        int wPixels = (QMUIDisplayHelper.getScreenWidth(this) - _25DP * 2 - _14DP * 2) / 3;
        pics.removeAllViews();
        // An empty string or a lone comma counts as no images; the title is hidden here and is not
        // made visible again in the other branch.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(",")) {

            // split drops trailing empty pieces; empty pieces in the middle are skipped below but
            // still use up an index, so each tile's tag still matches its slot in imagesList.
            final String[] imagesList = imageUrl.split(",");

            int size = imagesList.length;
            pics.setVisibility(View.VISIBLE);

            // One model holding the whole list is shared by every tile; a click only sets its
            // position before opening the gallery screen.
            ImageModel imageModel = new ImageModel();
            imageModel.setImageList(imagesList);

            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout linearLayout2 = new LinearLayout(this);

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // With more than three images a second row is used, so the second row carries the
            // bottom margin; with three or fewer the first row does.
            if (size > 3) {
                ll.topMargin = _10DP;
                ll2.topMargin = _10DP;
                ll2.bottomMargin = _10DP;

            } else {
                ll.topMargin = _10DP;
                ll.bottomMargin = _10DP;
            }
            linearLayout1.setLayoutParams(ll);
            linearLayout2.setLayoutParams(ll2);

            for (int i = 0; i < imagesList.length; i++) {
                String item = imagesList[i];

                if (!TextUtils.isEmpty(item)) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.width = wPixels;
                    params.height = (int) (wPixels * 0.8);

                    if (i != 2 || i != 5) {// 图片之间的间距
                        params.rightMargin = _14DP;
                    }

                    View view = inflater.inflate(R.layout.item_pic, null);
                    view.setLayoutParams(params);

                    //添加图片
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
                    Glide.with(this).load(item).placeholder(R.drawable.ic_question_place_holder).into(iv);

                    //给图片添加tag
                    iv.setTag(i);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the tile's index in imagesList, so the gallery opens at
                            // the tapped picture.
                            imageModel.setPosition((int) v.getTag());
                            JumpUtil.toSpecActivity(QuestionInspectDetailActivity.this, ImageGalleryActivity.class, imageModel);
                        }
                    });

                    // Exactly four images are split two and two; otherwise indices 0 to 2 fill the
                    // first row and the rest go to the second. For five images, 0, 1 and 2 go to
                    // row one and 3 and 4 to row two.
                    if (size == 4) {
                        if (i < 2) {
                            linearLayout1.addView(view);
                        } else {
                            linearLayout2.addView(view);
                        }
                    } else {
                        if (i <= 2) {
                            linearLayout1.addView(view);
                        } else {
                            linearLayout2.addView(view);
                        }
                    }
                }
            }
            pics.addView(linearLayout1);

            // The second row is attached only when there are more than three images, matching the
            // margins chosen above.
            if (size > 3) {
                pics.addView(linearLayout2);
            }
        } else {
            title.setVisibility(View.GONE);
            pics.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // ImagePicker is a single shared instance, so these settings apply to every picker screen
        // opened afterwards; the limit of six matches the six-thumbnail cap in addToGallery.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(6);//选取数量
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
    }

    /**
     * Held in a field so the listener callbacks can dismiss the dialog they belong to.
     */
    ImagePickerDialog mImagePickerDlg;

    /**
     * 拍照或者从图片选择获取
     *
     */
    private void doPickPhotoAction() {
        mImagePickerDlg = new ImagePickerDialog(new ImagePickerDialog.PickerActionListener() {
            @Override
            public void takePhoto() {
                // Taking a photo is offered only when external storage is mounted; otherwise a
                // toast is shown and the dialog still closes.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // requestEach emits one result per permission: each denied one shows the
                    // toast, and the camera screen opens only on the storage permission's emission
                    // when it is granted.
                    RxPermissions.getInstance(QuestionInspectDetailActivity.this)
                            .requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (!permission.granted) {
                                        Utils.showToast(QuestionInspectDetailActivity.this, "未取得相机权限，相机功能无法正常使用！");
                                    }

                                    if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && permission.granted) {
                                        doTakePhoto();
                                    }
                                }
                            });
                } else {
                    Utils.showToast(QuestionInspectDetailActivity.this, "没有SD卡");
                }
                // The dialog closes right away, without waiting for the permission results, which
                // arrive later.
                mImagePickerDlg.dismiss();
            }

            @Override
            public void pickPhoto() {
                // request emits one combined boolean, and the gallery opens only when it is true;
                // a denial does nothing.
                RxPermissions.getInstance(QuestionInspectDetailActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    doPickPhotoFromGallery();
                                }
                            }
                        });
                mImagePickerDlg.dismiss();
            }
        });
        mImagePickerDlg.show(getSupportFragmentManager(), "ImagePickerDialog");
    }

    /**
     * 从图库中选择图片
     */
    protected void doPickPhotoFromGallery() {
        Intent intent = new Intent(QuestionInspectDetailActivity.this, ImageGridActivity.class);
        // The current selection is handed to the grid under the picker's item key so it starts
        // from what was already chosen.
        if (!CollectionUtil.isEmpty(mImageItem)) {
            intent.putExtra("extra_image_items", mImageItem);
            intent.putExtra("isOrigin", true);
        }
        startActivityForResult(intent, RQ_CODE_PICK_PHOTO);
    }

    /**
     * 拍照
     */
    protected void doTakePhoto() {
        Intent intent = new Intent(QuestionInspectDetailActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        if (!CollectionUtil.isEmpty(mImageItem)) {
            intent.putExtra("extra_image_items", mImageItem);
            intent.putExtra("isOrigin", true);
        }
        startActivityForResult(intent, RQ_CODE_TAKE_PHOTO);
    }

    /**
     * The latest selection from the picker, replaced on each result; it is also passed to the
     * preview screen opened from a thumbnail.
     */
    ArrayList<ImageItem> mImageItem = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any screen returning one of the picker's result codes is handled here, including the
        // preview opened with request code 1003.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
            case ImagePicker.RESULT_CODE_BACK:

                if (data != null) {
                    // The result list is preferred; when it is empty the image-items extra is used
                    // instead, and if both are missing nothing changes.
                    mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (CollectionUtil.isEmpty(mImageItem))
                        mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (mImageItem == null)
                        return;

                    // The whole selection is uploaded again from index 0, so earlier server paths
                    // are discarded first.
                    mServerImageUrls.clear();

                    // An empty selection leaves only the add button in the strip.
                    if (mImageItem.size() == 0) {//没有任何图片
                        llAddInspectPics.removeAllViews();
                        llAddInspectPics.addView(ivAddImage);
                        return;
                    }
                    batchUploadImages(mImageItem);

                }
                break;

            default:
                break;
        }
    }

    // 开始上传图片
    private void batchUploadImages(ArrayList<ImageItem> mImageItem) {
        // The chain starts at the first image with no retries and no cached encoding.
        uploadImageAsync(mImageItem, 0, 0, null);
    }

    // 存放上传成功的图片url
    List<String> mServerImageUrls = new ArrayList<String>();
    /**
     * Drives the sequential upload: onNext stores a path and uploads the next index, onRetry
     * uploads the same index with one more retry and the cached encoding, onUploadSuccess stores
     * the last path and renders them all, and onUploadFailed resets the strip. Paths are added in
     * upload order, so thumbnails keep the selection's order.
     */
    PublishFragment.MultipleImageUploadListener mUploadListener = new PublishFragment.MultipleImageUploadListener() {
        @Override
        public void onRetry(final List<ImageItem> datas, final int index, final int retryCount, final String reUseBitmap) {
            UIThreadUtil.runOnUiThread(QuestionInspectDetailActivity.this, new UIThreadUtil.CallBack() {
                @Override
                public void runOnUiThread() {
                    // The cached string only matters when the item has no path, since
                    // uploadImageAsync re-encodes from the path whenever one is present.
                    uploadImageAsync(datas, index, retryCount + 1, reUseBitmap);
                }
            });
        }

        @Override
        public void onNext(final List<ImageItem> datas, final String serverImageUrl, final int nextIndex) {
            UIThreadUtil.runOnUiThread(QuestionInspectDetailActivity.this, new UIThreadUtil.CallBack() {
                @Override
                public void runOnUiThread() {
                    mServerImageUrls.add(serverImageUrl);
                    uploadImageAsync(datas, nextIndex, 0, null);
                }
            });

        }

        @Override
        public void onUploadSuccess(final String newUrl) {
            UIThreadUtil.runOnUiThread(QuestionInspectDetailActivity.this, new UIThreadUtil.CallBack() {
                @Override
                public void runOnUiThread() {
                    // The last path completes the list, and the strip is rebuilt from all
                    // collected paths in one pass.
                    mServerImageUrls.add(newUrl);
                    addToGallery(mServerImageUrls.toArray(new String[]{}));
                }
            });

        }

        @Override
        public void onUploadFailed() {
            llAddInspectPics.removeAllViews();
            llAddInspectPics.addView(ivAddImage);
            Utils.showToast(QuestionInspectDetailActivity.this, "图片上传失败");
        }
    };

    private void uploadImageAsync(final List<ImageItem> datas, final int index, final int retryCount, final String reUseBitmap) {
        // An index past the end stops the chain with a failure toast and touches no view.
        if (index >= datas.size()) {
            System.err.println("数组越界");
            Utils.showToast(QuestionInspectDetailActivity.this, "图片上传失败");
            return;
        }
        // On a retry this starts from the encoding cached by the previous attempt; on a first
        // attempt it is null.
        String bit64 = TextUtils.isEmpty(reUseBitmap) ? null : reUseBitmap;

        String path = datas.get(index).path;
        // The picture is scaled with the bounds 480 and 800 before rotation, and whenever a path
        // exists this re-encoding replaces any cached string.
        if (!TextUtils.isEmpty(path)) {
            // 压缩并按拍摄角度旋转后转为base64
            bit64 = BitmapUtil.encodeBitmap(BitmapUtil.rotateBitmap(BitmapUtil.resizeImage(path, 480, 800),
                    BitmapUtil.readPictureDegree(path)));
        }

        // A missing or unreadable picture ends the whole batch through onUploadFailed, without
        // trying the remaining items.
        if (TextUtils.isEmpty(bit64)) {
            System.err.println("图片不存在");
            mUploadListener.onUploadFailed();
            return;
        }

        final String finalBit64 = bit64;
        QuestionProxy.getInstance(this).uploadImageOfVoice(bit64, null, new QuestionProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String result) {
                // Every image but the last advances the chain; the last one ends it. For three
                // images: index 0 calls onNext with 1, index 1 calls onNext with 2, and index 2
                // calls onUploadSuccess.
                if (index < datas.size() - 1) {
                    mUploadListener.onNext(datas, result, index + 1);
                } else {
                    mUploadListener.onUploadSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String desc) {
                // retryCount starts at 0 and grows by one per retry, so an image is tried with
                // counts 0, 1, 2 and 3, four attempts in all, before the batch fails; paths
                // already collected stay in the list while the strip is reset.
                if (retryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(datas, index, retryCount, finalBit64);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (retryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(datas, index, retryCount, finalBit64);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A second tap in quick succession is ignored, so neither the dialog nor the report is
        // started twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ivAddImage:
                doPickPhotoAction();
                break;
            case R.id.btnUpload:
                // The button stays disabled until the report fails or the server rejects it; on
                // success the activity finishes instead.
                btnUpload.setEnabled(false);
                inspectUpload();
                break;
        }

    }

    // add图片
    private void addToGallery(String[] imageArray) {
        // The strip is cleared and rebuilt from the full path list every time, so stale thumbnails
        // and the old add button are removed.
        llAddInspectPics.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (String url : imageArray) {
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.layout_image, llAddInspectPics, false);

            // The server returns a relative path; the full URL is stored as the tile's tag, and
            // inspectUpload reports these tags.
            url = CityConfig.getCityImagelUrl() + url;
            rl.setTag(url);
            ImageView ivContent = (ImageView) rl.findViewById(R.id.ivContent);
            ivContent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(QuestionInspectDetailActivity.this, ImagePreviewDelActivity.class);
                    // The tile's index in the strip is the preview position; the add button is
                    // appended after all tiles, so indices follow upload order.
                    intent.putExtra("selected_image_position", llAddInspectPics.indexOfChild(rl));
                    if (mImageItem != null) {
                        intent.putExtra("extra_image_items", mImageItem);
                    }

                    intent.putExtra("isOrigin", false);
                    intent.putExtra("extra_from_items", true);

                    // Its result comes back through onActivityResult, which reacts to the picker
                    // result codes, not to 1003.
                    startActivityForResult(intent, 1003);
                }
            });
            Glide.with(this).load(url).placeholder(R.drawable.service_default_icon).into(ivContent);

            llAddInspectPics.addView(rl);
        }

        // The add button comes back only while fewer than six thumbnails are shown, matching the
        // picker's limit.
        if (llAddInspectPics.getChildCount() < 6) {
            llAddInspectPics.addView(ivAddImage);
        }
    }


    /**
     * 核查上报
     */
    private void inspectUpload() {
        showLoadingDialog();
        // Only the handled radio button gives true; the other one, or no choice at all, reports 0.
        boolean result = rgResult.getCheckedRadioButtonId() == R.id.rbHandled;
        List<String> list = new ArrayList<>();

        // Collects the URL tags set in addToGallery; children without a string tag are skipped.
        for (int i = 0; i < llAddInspectPics.getChildCount(); i++) {
            View child = llAddInspectPics.getChildAt(i);
            if (child.getTag() != null && !TextUtils.isEmpty((String) child.getTag())) {
                list.add((String) child.getTag());
            }
        }

        // Sends the detail record's id, 1 or 0 for the choice, two empty strings and the collected
        // URLs.
        InspectAgent.obtain().uploadCase(caseInspectDetailModel.getId(), result ? 1 : 0, "", "", list, new HttpCallBack<BaseResp>() {

            @Override
            public void onSuccess(BaseResp response) {
                dismissLoadingDialog();

                // Only a result of 1 counts as success; RESULT_OK tells the calling screen the
                // report went through before this one closes.
                if (response != null && response.getResult() == 1) {
                    DialogUtil.toast(QuestionInspectDetailActivity.this, "上报成功");

                    setResult(RESULT_OK);
                    finish();
                } else {
                    btnUpload.setEnabled(true);
                    // A server message is shown when present, otherwise a generic failure text.
                    DialogUtil.toast(QuestionInspectDetailActivity.this, response == null || TextUtils.isEmpty(response.getMsg()) ? "上报失败" : response.getMsg());
                }

            }

            @Override
            public void onFailed(String code, String desc) {
                // The button is enabled again so the user can retry after a network or server
                // error.
                btnUpload.setEnabled(true);
                dismissLoadingDialog();
                DialogUtil.toast(QuestionInspectDetailActivity.this, TextUtils.isEmpty(desc) ? "上报失败" : desc);
            }
        });
    }

    /**
     * No page code or page name is supplied for the base class's statistics hooks.
     */
    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
