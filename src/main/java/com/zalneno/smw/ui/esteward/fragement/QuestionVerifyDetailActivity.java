/*
 * Shows the details of one inspected case and lets the user submit a verification result with a
 * description, an extra address and up to six photos. onCreate reads a CaseInspectItem from the
 * intent, binds the views, fills them from that item at once, and asks InspectAgent for the full
 * detail; once that arrives, fillData refills the views and reveals the scroll area. Photos run
 * picker, then onActivityResult, then a one-at-a-time upload chain with retries, then
 * addToGallery, which tags each thumbnail with its full URL. inspectUpload reads those tags back
 * from llAddVerifyPics, so the thumbnails in that layout are what gets submitted.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Handles the add-photo and upload taps through onClick. The photo selection in mImageItem, the
 * returned server paths in mServerImageUrls and the children of llAddVerifyPics are shared by the
 * picker, upload and submit code.
 */
public class QuestionVerifyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the gallery and camera launches. onActivityResult does not compare request
     * codes; it only checks the picker's result code, so any picker result is handled the same
     * way.
     */
    public static final int RQ_CODE_PICK_PHOTO = 257;
    public static final int RQ_CODE_TAKE_PHOTO = 258;
    private TextView tvCaseNo;
    private TextView tvCaseTitle;
    private TextView tvContent;
    private LinearLayout llPics;
    private TextView tvAddress;
    private LinearLayout llUnHandle;
    private EditText etAppendAddress;
    private EditText etDesc;
    private RadioGroup rgConfirmResult;
    private RadioButton rbTrue;
    private RadioButton rbUnTrue;
    private LinearLayout llAddVerifyPics;
    private ImageView ivAddImage;
    private LinearLayout llHandled;
    private TextView tvAppendAddressTitle;
    private TextView tvAppendAddress;
    private TextView tvDesc;
    private LinearLayout llShowInspectPics;
    private TextView tvVerifyResult;
    private TextView tvPicsTitle;
    private TextView tvShowInspectPicsTitle;
    private ScrollView scrollContent;
    private Button btnUpload;
    private int mPageNo=0;
    private final int PAGE_SIZE=20;
    /**
     * Set only when the detail request succeeds. inspectUpload reads its id, so submitting depends
     * on this request having returned data.
     */
    CaseInspectDetailModel caseInspectDetailModel;
    /**
     * Case passed in by the launching screen. It supplies the id for the detail request and the
     * values shown before that request answers.
     */
    CaseInspectItem caseInspectItem;

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_question_verify_detail);
        // Without a case there is no id to request, so the screen closes at once.
        caseInspectItem= JumpUtil.getIntentData(getIntent(),CaseInspectItem.class);
        if(caseInspectItem==null){
            finish();
            return;
        }
        initView();
        initImagePicker();
        getInspectDetail();
        // This runs right after the detail request starts. It shows list-level data while
        // scrollContent stays invisible until fillData runs.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器返回的结果码
        if ((resultCode == ImagePicker.RESULT_CODE_ITEMS || resultCode == ImagePicker.RESULT_CODE_BACK) && data != null) {
            // The picker returns its selection under one key, and the preview-delete screen
            // returns the remaining list under the other, so both are tried.
            mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (CollectionUtil.isEmpty(mImageItem)) {
                mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
            if (null == mImageItem) return;
            // Earlier server paths are dropped because the whole new list is uploaded again and
            // the gallery is rebuilt from scratch.
            mServerImageUrls.clear();
            // If the user deleted every photo in the preview, only the add button is left and
            // nothing is uploaded.
            if (mImageItem.size()==0) {
                llAddVerifyPics.removeAllViews();
                llAddVerifyPics.addView(ivAddImage);
                return;
            }
            batchUploadImages(mImageItem);
        }
    }

    /**
     * 事件点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Ignores a second tap that comes too soon, so one press cannot open the picker twice or
        // submit twice.
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ivAddImage:
                doPickPhotoAction();
                break;
            case R.id.btnUpload:
                if(checkInput()){
                    // The button is disabled before the request so the case cannot be submitted
                    // twice. inspectUpload enables it again on either failure path and finishes
                    // the screen on success.
                    btnUpload.setEnabled(false);
                    inspectUpload();
                }
                break;
        }
    }

    private void initView() {
        scrollContent=findViewById(R.id.scrollContent);
        tvCaseNo =findViewById(R.id.tvCaseNo);
        tvCaseTitle =findViewById(R.id.tvCaseTitle);
        tvContent =findViewById(R.id.tvContent);
        llPics =findViewById(R.id.llPics);
        tvAddress =findViewById(R.id.tvAddress);
        llUnHandle =findViewById(R.id.llUnHandle);
        etAppendAddress =findViewById(R.id.etAppendAddress);
        etDesc =findViewById(R.id.etDesc);
        rgConfirmResult =findViewById(R.id.rgConfirmResult);
        rbTrue =findViewById(R.id.rbTrue);
        rbUnTrue =findViewById(R.id.rbUnTrue);
        llAddVerifyPics =findViewById(R.id.llAddVerifyPics);
        ivAddImage =findViewById(R.id.ivAddImage);
        btnUpload =findViewById(R.id.btnUpload);
        llHandled =findViewById(R.id.llHandled);
        tvAppendAddressTitle =findViewById(R.id.tvAppendAddressTitle);
        tvAppendAddress =findViewById(R.id.tvAppendAddress);
        tvDesc =findViewById(R.id.tvDesc);
        llShowInspectPics =findViewById(R.id.llShowInspectPics);
        tvVerifyResult =findViewById(R.id.tvVerifyResult);
        tvPicsTitle =findViewById(R.id.tvPicsTitle);
        tvShowInspectPicsTitle =findViewById(R.id.tvShowInspectPicsTitle);

        // Title bar is built from the decor view; its back button just closes the screen without
        // any result.
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("核实详情");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivAddImage.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        // Hidden until fillData runs, so a failed or empty detail response leaves the content area
        // invisible.
        scrollContent.setVisibility(View.INVISIBLE);
    }
    /**
     * Fetches the full detail by case id under a loading dialog. On success with data it stores
     * the model and calls fillData; a null response or null data only dismisses the dialog and
     * leaves the content hidden. Failure shows a toast.
     */
    private void getInspectDetail(){
        showLoadingDialog();
        InspectAgent.obtain().getQuestionInspectDetail(caseInspectItem.getId() +"",new HttpCallBack<CaseInspectDetailResp>() {
            @Override
            public void onSuccess(CaseInspectDetailResp resp) {
                dismissLoadingDialog();
                if(resp==null) return;
                if(resp.getData()==null) return;
                caseInspectDetailModel=resp.getData();
                fillData();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingDialog();
                DialogUtil.toast(QuestionVerifyDetailActivity.this,"请求失败，请稍后再试");
            }
        });
    }
    private void initData(){
        // A missing case number shows as blank text, and a missing position shows a fixed "unknown
        // address" label.
        tvCaseNo.setText(TextUtils.isEmpty(caseInspectItem.getCaseId())?"":caseInspectItem.getCaseId());
        tvCaseTitle.setText(caseInspectItem.getTitle());
        tvContent.setText(caseInspectItem.getInfo());
        tvAddress.setText(TextUtils.isEmpty(caseInspectItem.getPosition())?"未知地址":caseInspectItem.getPosition());
        // A value of "1" means the case was already checked. The read-only result panel is shown
        // instead of the input form, so no new submission is offered.
        if(caseInspectItem.getIsCheckOrInspect().equals("1")){
            llHandled.setVisibility(View.VISIBLE);
            llUnHandle.setVisibility(View.GONE);
        }else{
            llHandled.setVisibility(View.GONE);
            llUnHandle.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Repeats the initData bindings with the server's values, then adds the parts only the detail
     * has: supplementary address, description, photos and, for handled cases, the verdict and the
     * inspection photos.
     */
    private void fillData(){
        scrollContent.setVisibility(View.VISIBLE);
        tvCaseNo.setText(TextUtils.isEmpty(caseInspectDetailModel.getCaseId())?"":caseInspectDetailModel.getCaseId());
        tvCaseTitle.setText(caseInspectDetailModel.getTitle());
        tvContent.setText(caseInspectDetailModel.getInfo());
        tvAddress.setText(TextUtils.isEmpty(caseInspectDetailModel.getPosition())?"未知地址":caseInspectDetailModel.getPosition());
        // The supplementary address row and its title are hidden together when there is no value.
        if(TextUtils.isEmpty(caseInspectDetailModel.getReplenishPosition())){
            tvAppendAddressTitle.setVisibility(View.GONE);
            tvAppendAddress.setVisibility(View.GONE);
        }else{
            tvAppendAddressTitle.setVisibility(View.VISIBLE);
            tvAppendAddress.setVisibility(View.VISIBLE);
            tvAppendAddress.setText(caseInspectDetailModel.getReplenishPosition());
        }
        tvDesc.setText(caseInspectDetailModel.getRealordealInfo());
        // Problem photos arrive as one comma-separated string; addPics hides the section and its
        // title when it is empty.
        addPics(caseInspectDetailModel.getStatusImages(),llPics,tvPicsTitle);
        if(caseInspectDetailModel.getIsCheckOrInspect().equals("1")){
            llHandled.setVisibility(View.VISIBLE);
            llUnHandle.setVisibility(View.GONE);
            // An isRealordeal of "1" shows the "problem true" text; any other value shows "problem
            // not true".
            tvVerifyResult.setText(caseInspectDetailModel.getIsRealordeal().equals("1")?"问题属实":"问题不属实");
            addPics(caseInspectDetailModel.getImageUrl(),llShowInspectPics,tvShowInspectPicsTitle);
        }else{
            llHandled.setVisibility(View.GONE);
            llUnHandle.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Lays out a comma-separated list of image URLs as one or two rows of fixed-size thumbnails in
     * rootLayout. Tapping a thumbnail opens ImageGalleryActivity at that position. titleView is
     * hidden along with the layout when there are no images.
     */
    private void addPics(final String image, LinearLayout rootLayout, TextView titleView){
        int margion=QMUIDisplayHelper.dp2px(this,25);
        int picSpace= QMUIDisplayHelper.dp2px(this,14);
        int vSpace= QMUIDisplayHelper.dp2px(this,10);
        // Three thumbnails fit across the screen minus two 25dp margins and two 14dp gaps. For
        // example, a 1080px screen at density 3 gives (1080 - 150 - 84) / 3 = 282px wide and
        // int(282 * 0.8) = 225px high.
        int imageLength=(QMUIDisplayHelper.getScreenWidth(this)-margion*2-picSpace*2)/3;
        // Cleared first so that calling this again, as fillData does after initData, does not add
        // duplicate rows.
        rootLayout.removeAllViews();
        // A lone comma counts as empty because splitting it gives no entries.
        if(TextUtils.isEmpty(image)||image.equals(",")){
            titleView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            return;
        }
        // String.split drops trailing empty entries, so "a,b," gives two items, while ",a" keeps a
        // leading empty entry that the loop skips.
        final String[] imageList = image.split(",");
        int itemCount;
        itemCount = imageList.length;
        rootLayout.setVisibility(View.VISIBLE);
        // The gallery gets the whole split array, including any empty entries. Each thumbnail's
        // tag is its index in that same array, so the tapped position matches the gallery even
        // when empty entries are skipped.
        final ImageModel imageModel = new ImageModel();
        imageModel.setImageList(imageList);

        LinearLayout containerLayout=new LinearLayout(this);
        LinearLayout containerLayout2=new LinearLayout(this);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With more than three images, both rows get a top margin and the second row also gets the
        // bottom gap. Otherwise the single row carries both margins.
        if(imageList.length>3){
            llparams.topMargin=vSpace;
            llparams2.topMargin=vSpace;
            llparams2.bottomMargin= vSpace;
        }else{
            llparams.topMargin=vSpace;
            llparams.bottomMargin= vSpace;
        }
        containerLayout.setLayoutParams(llparams);
        containerLayout2.setLayoutParams(llparams2);
        for (int index = 0; index < itemCount ; index++) {
            final String imgItem = imageList[index];
            // Empty entries add no view, but the index still advances, so the row split and margin
            // rules below follow positions in the array, not the count of shown images.
            if(TextUtils.isEmpty(imgItem))continue;
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width=imageLength;
            layoutParams.height=(int) (imageLength*0.8);
            // The last image of a row gets no right margin: index 1 and 3 of four, else index 2 and 5.
            if(imageList.length==4?(index!=1&&index!=3):(index!=2&&index!=5)) layoutParams.rightMargin=picSpace;
            View convertView = layoutInflater.inflate(R.layout.item_pic, null);
            convertView.setLayoutParams(layoutParams);
            final ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);

            Glide.with(this).load(imgItem).placeholder(R.drawable.ic_question_place_holder).into(iv_pic);
            iv_pic.setTag(index);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) return;
                    imageModel.setPosition((Integer) v.getTag());
                    JumpUtil.toSpecActivity(QuestionVerifyDetailActivity.this,ImageGalleryActivity.class,imageModel);
                }
            });
            // Four images go two per row; any other count puts indexes 0 to 2 in the first row and
            // everything after, even beyond six, in the second.
            if(imageList.length==4){
                if(index<2){
                    containerLayout.addView(convertView);
                }else{
                    containerLayout2.addView(convertView);
                }
            }else{
                if(index<=2) containerLayout.addView(convertView);
                else containerLayout2.addView(convertView);
            }
        }
        rootLayout.addView(containerLayout);
        // The second row is attached only for more than three images, which matches where the loop
        // places the later indexes.
        if(imageList.length>3) rootLayout.addView(containerLayout2);
    }
    /**************
     * 图片选择配置
     **********************/
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every screen that opens
        // it. The limit of six matches the add-button rule in addToGallery.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(6);    //选中数量限制
        imagePicker.setShowCamera(false);  //是否显示拍照按钮
        imagePicker.setCrop(false);        //是否允许裁剪
    }

    /**
     * 进入图片选择器
     */
    private void doPickPhotoAction() {
        // Builds the camera-or-gallery chooser. Each action starts a permission request and closes
        // the dialog at once; the picker opens later, when the permission result arrives.
        mImagePickerDlg = new ImagePickerDialog(new ImagePickerDialog.PickerActionListener() {
            @Override
            public void takePhoto() {
                // 激活相机
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // requestEach reports each permission separately. Every denied one shows the
                    // camera toast, and the camera opens only when the storage permission is
                    // granted, whatever the camera result was.
                    RxPermissions.getInstance(QuestionVerifyDetailActivity.this)
                            .requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (!permission.granted) {
                                        Utils.showToast(QuestionVerifyDetailActivity.this, "未取得相机权限，相机功能无法正常使用！");
                                    }
                                    if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && permission.granted) {
                                        doTakePhoto();
                                    }
                                }
                            });
                } else {
                    Utils.showToast(QuestionVerifyDetailActivity.this, "没有SD卡");
                }
                mImagePickerDlg.dismiss();
            }

            @Override
            public void pickPhoto() {
                // The gallery opens only when storage read permission is granted; a denial is
                // silent.
                RxPermissions.getInstance(QuestionVerifyDetailActivity.this)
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
        mImagePickerDlg.show(this.getSupportFragmentManager(), "ImagePickerDialog");
    }
    ImagePickerDialog mImagePickerDlg;
    /**
     * 打开系统相机
     */
    protected void doTakePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Tells the picker screen to open the camera directly. Passing the current selection lets
        // the new photo be added to it, since the result replaces mImageItem in onActivityResult.
        intent.putExtra("TAKE", true);    // 是否是直接打开相机
        if (!CollectionUtil.isEmpty(mImageItem)) {
            intent.putExtra("extra_image_items", mImageItem);
            intent.putExtra("isOrigin", true);
        }
        startActivityForResult(intent, RQ_CODE_TAKE_PHOTO);
    }

    /**
     * 打开图库
     */
    protected void doPickPhotoFromGallery() {
        // Same as doTakePhoto but opens the image grid instead of the camera.
        Intent intent = new Intent(this, ImageGridActivity.class);
        if (!CollectionUtil.isEmpty(mImageItem)) {
            intent.putExtra("extra_image_items", mImageItem);
            intent.putExtra("isOrigin", true);
        }
        startActivityForResult(intent, RQ_CODE_PICK_PHOTO);
    }

    /**
     * Current selection of local images. It is null until the first result arrives and is replaced
     * by every picker or preview result.
     */
    ArrayList<ImageItem> mImageItem = null;
    /**
     * Server paths collected in upload order. onNext adds each finished image's path and
     * onUploadSuccess adds the last one before the gallery is built from the list.
     */
    List<String> mServerImageUrls = new ArrayList<>();
    /**
     * Drives the one-image-at-a-time upload chain. Retry, next and success hop to the UI thread
     * before touching the list or views; failure resets the photo row to just the add button.
     */
    PublishFragment.MultipleImageUploadListener mUploadListener = new PublishFragment.MultipleImageUploadListener() {


        @Override
        public void onRetry(final List<ImageItem> imageItems, final int index, final int tryCount, final String bitmapString) {

                UIThreadUtil.runOnUiThread(QuestionVerifyDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        uploadImageAsync(imageItems, index, tryCount + 1, bitmapString);
                    }
                });

        }

        @Override
        public void onNext(final List<ImageItem> imageItems, final String imageUrl, final int index) {

                UIThreadUtil.runOnUiThread(QuestionVerifyDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        mServerImageUrls.add(imageUrl);
                        uploadImageAsync(imageItems, index, 0, null);
                    }
                });

        }

        @Override
        public void onUploadSuccess(final String imageUrl) {

                UIThreadUtil.runOnUiThread(QuestionVerifyDetailActivity.this, new UIThreadUtil.CallBack() {
                    @Override
                    public void runOnUiThread() {
                        mServerImageUrls.add(imageUrl);
                        addToGallery(mServerImageUrls.toArray(new String[]{}));
                    }
                });

        }

        @Override
        public void onUploadFailed() {
            llAddVerifyPics.removeAllViews();
            llAddVerifyPics.addView(ivAddImage);
            Utils.showToast(QuestionVerifyDetailActivity.this, "图片上传失败");
        }

    };

    /**
     * 批量上传图片，逐张上传，全部成功返回后才显示图片。
     */
    private void batchUploadImages(ArrayList<ImageItem> imageItems) {
        // Starts at the first image with no retries used and no pre-encoded data.
        uploadImageAsync(imageItems, 0, 0, null);
    }

    private void uploadImageAsync(final List<ImageItem> imageItems, final int index, final int tryCount, String bitmap) {
        // An index past the end, including an empty list, ends the batch as a failure.
        if (index >= imageItems.size()) {
            System.err.println("数组越界");
            mUploadListener.onUploadFailed();
            return;
        }
        if (TextUtils.isEmpty(bitmap)) {
            bitmap = null;
        }
        ImageItem item = imageItems.get(index);
        final String path = item.path;
        // When the item has a local path, the image is scaled to fit 480x800, rotated by its
        // stored orientation and encoded. This result replaces any data passed in from a retry.
        if (!TextUtils.isEmpty(path)) {
            Bitmap compressBitmap = BitmapUtil.resizeImage(path, 480, 800);
            int degree = BitmapUtil.readPictureDegree(path);
            compressBitmap = BitmapUtil.rotateBitmap(compressBitmap, degree);
            bitmap = BitmapUtil.encodeBitmap(compressBitmap);
        }
        // Neither a path nor passed-in data means nothing to send, so the batch fails.
        if (TextUtils.isEmpty(bitmap)) {
            System.err.println("图片不存在");
            mUploadListener.onUploadFailed();
            return;
        }
        final String finalBitmap = bitmap;
        // The upload callback decides the next step: move to the next index, finish the batch, or
        // retry this one.
        QuestionProxy.getInstance(this).uploadImageOfVoice(bitmap, null,new QuestionProxy.VertifyLoginCallback(){
            @Override
            public void onSuccess(String result) {

                // For three images, successes at index 0 and 1 call onNext with 1 and 2; success
                // at index 2 calls onUploadSuccess.
                if (index < imageItems.size() - 1) {
                    mUploadListener.onNext(imageItems, result, index + 1);
                } else {
                    mUploadListener.onUploadSuccess(result);
                }
            }

            @Override
            public void onFailed(String message) {
                // Each image gets up to four tries: counts 0, 1 and 2 lead to a retry, and a
                // failure at count 3 ends the batch.
                if (tryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(imageItems, index, tryCount, finalBitmap);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (tryCount > 2) {
                    mUploadListener.onUploadFailed();
                } else {
                    mUploadListener.onRetry(imageItems, index, tryCount, finalBitmap);
                }
            }
        });
    }
    /**
     * Rebuilds the photo row from server paths, one thumbnail per path. A tap opens the
     * preview-delete screen at that thumbnail's position.
     */
    private void addToGallery(String[] imageUrl) {
        llAddVerifyPics.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (String url : imageUrl) {
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_image,llAddVerifyPics,false);
            // The city's image base URL is prefixed to each returned path; the full URL is both
            // loaded and stored as the tag that inspectUpload submits.
            String urlStr = CityConfig.getCityImagelUrl() + url;
            relativeLayout.setTag(urlStr);
            ImageView ivContent = (ImageView) relativeLayout.findViewById(R.id.ivContent);
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionVerifyDetailActivity.this, ImagePreviewDelActivity.class);
                    // The preview opens at the tapped thumbnail. Its result comes back through
                    // onActivityResult.
                    intent.putExtra("selected_image_position", llAddVerifyPics.indexOfChild(relativeLayout));

                    if (mImageItem != null)
                        intent.putExtra("extra_image_items", mImageItem);
                    intent.putExtra("isOrigin", false);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, 1003);
                }
            });
            // 显示资源
            Glide.with(this).load(urlStr).placeholder(R.drawable.service_default_icon).into(ivContent);
            llAddVerifyPics.addView(relativeLayout);
        }
        // The add button is appended only while fewer than six thumbnails are shown, matching the
        // picker's selection limit.
        if (llAddVerifyPics.getChildCount() < 6) {
            llAddVerifyPics.addView(ivAddImage);
        }
    }
    /**
     * Only the description is required; the extra address may be blank and the true/untrue choice
     * is not checked.
     */
    private boolean checkInput(){
        if(TextUtils.isEmpty(etDesc.getText().toString().trim())){
            DialogUtil.toast(this,"请输入描述内容！");
            return false;
        }
        return true;
    }
    private void inspectUpload(){
        showLoadingDialog();
        // Anything other than rbTrue being checked, including no choice at all, is sent as 0.
        boolean confirmResult =rgConfirmResult.getCheckedRadioButtonId()==R.id.rbTrue;
        List<String> images = new ArrayList<>();
        // Children with a null or empty tag are skipped. addToGallery tags each thumbnail with its
        // full URL, so only uploaded photos are sent.
        for (int i = 0; i < llAddVerifyPics.getChildCount(); i++) {
            View childView = llAddVerifyPics.getChildAt(i);
            Object o = childView.getTag();
            if(o==null) continue;
            if(TextUtils.isEmpty((String)o)) continue;
            images.add((String)o);
        }
        InspectAgent.obtain().uploadCase(caseInspectDetailModel.getId(),
                confirmResult?1:0,
                etAppendAddress.getText().toString().trim(),
                etDesc.getText().toString().trim(),
                images,
                new HttpCallBack<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp resp) {
                        dismissLoadingDialog();
                        // A response counts as success only when its result equals 1. Otherwise
                        // the server message is shown, or a generic failure text if it has none.
                        if(resp==null|| resp.getResult()!=1){
                            btnUpload.setEnabled(true);
                            DialogUtil.toast(QuestionVerifyDetailActivity.this, resp==null||TextUtils.isEmpty(resp.getMsg())?"上报失败":resp.getMsg());
                            return;
                        }
                        DialogUtil.toast(QuestionVerifyDetailActivity.this, "上报成功");
                        // RESULT_OK tells the calling screen the case was submitted.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Re-enables the button that onClick disabled so the user can submit
                        // again.
                        btnUpload.setEnabled(true);
                        dismissLoadingDialog();
                        DialogUtil.toast(QuestionVerifyDetailActivity.this, TextUtils.isEmpty(msg)?"上报失败":msg);
                    }
                });
    }
}
