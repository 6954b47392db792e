/*
 * Lets a user write and publish a report with a title, body, address, coordinates and up to six
 * photos, or save it as a draft when logged in. A draft passed in the launching intent prefills
 * the form, and a finished draft is returned to the caller through the activity result. Photos
 * picked or taken are scaled, rotated, encoded and uploaded one at a time; the relative URLs the
 * server returns become tags on thumbnail views inside llPics. Publishing and saving read those
 * tags back, joined by commas, together with mLocation, which the one-shot location listener or
 * the draft's coordinates fill in. Whether the user is logged in, checked once in onCreate,
 * decides between the anonymous and the logged-in endpoints.
 */
package com.zalneno.smw.ui.esteward.fragement;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionDraftModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.DraftQuestionRequest;
import com.zalneno.dfh_sdk.manager.proxy.newProxy.QuestionProxy;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.model.EventModel;
import com.zalneno.smw.ui.esteward.http.AnonymousAgent;
import com.zalneno.smw.ui.esteward.http.HttpCallBack;
import com.zalneno.smw.util.BitmapUtil;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.GlideImageLoader;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.dfh_sdk.base.app.location.LocationService;
import com.zalneno.smw.util.UIThreadUtil;
import com.zalneno.smw.util.UserUtil;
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

/**
 * Is both the click handler for the form's buttons and a list query callback, whose result is
 * ignored.
 */
public class PublishFragment extends BaseFragment implements View.OnClickListener, DatabaseCallback.ListQueryerCallBack {

	/**
	 * Request codes for the picker activities; onActivityResult does not check them, so any picker
	 * result with items is handled the same way.
	 */
	public static final int RQ_CODE_PICK_PHOTO = 0x101, RQ_CODE_TAKE_PHOTO = 0x102;
	View root;
	private EditText etCaseTitle;
	private EditText etCaseContent;
	private LinearLayout llPics;
	private ImageView ivAddImage;
	private ImageView ivLoc;
	private TextView btnMap;
	private TextView btnAuto;
	private EditText etAddress;
	private Button btnPublish;
	UpdateUserAvatar mUpdateUserAvatar;
	/**
	 * Current picker selection; it is sent back to the picker and preview screens so they open
	 * with what is already chosen.
	 */
	ArrayList<ImageItem> mImageItem = new ArrayList<>();
	/**
	 * Server-relative URLs collected in upload order during one batch; cleared before each new
	 * batch.
	 */
	List<String> mServerImageUrls = new ArrayList<>();
	LocationService locationService;
	/**
	 * Null means no usable fix, and publishing then sends empty latitude and longitude strings.
	 */
	BDLocation mLocation;
	private Dialog mDialog;
	/**
	 * Filled only by checkInput, so checkInput must pass before publishQuestionOfVoice or
	 * addDraftQuestion reads them.
	 */
	private String mTitle, mContent, mAddress;
	/**
	 * Fixed at creation; logging in while this screen is open does not switch it to the logged-in
	 * endpoints.
	 */
	private boolean isAnonymousUser = false;
	/**
	 * Non-null only when editing a saved draft, which changes prefill, location, back and success
	 * behaviour.
	 */
	QuestionDraftModel questionDraftModel;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the draft before any view exists; initData later copies it into the views.
		questionDraftModel = JumpUtil.getIntentData(getActivity().getIntent(), QuestionDraftModel.class);

		if (UserUtil.isLogin()) {
			isAnonymousUser = false;
		} else {
			isAnonymousUser = true;
		}
		// Configures the picker singleton here so the limit of six matches the thumbnail cap in
		// addToGallery.
		initImagePicker();
	}

	@Nullable @Override public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_publish, container, false);
		return root;
	}

	@Override public void onStart() {
		super.onStart();
		locationService = ((AppContext) AppContext.appContext).mLocationService;
		// Registered on every start and unregistered in onStop, so callbacks only arrive while the
		// fragment is visible.
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		// A draft already carries coordinates, so an automatic fix is requested only for a new
		// report.
		if (questionDraftModel == null)
			requestLocation();
	}

	/**
	 * 实现定位回调监听
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any fix without an address string counts as a failure: coordinates are discarded and
			// the field shows the unknown-location text.
			if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
				locationService.stop();
				mLocation = null;
				etAddress.setText(R.string.unknown_loc);
				return;
			}
			mLocation = location;
			// Stopping after the first result makes each requestLocation call a single fix rather
			// than continuous updates.
			locationService.stop();
			etAddress.setText(location.getAddrStr());
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//添加图片返回
		if ((resultCode == ImagePicker.RESULT_CODE_ITEMS || resultCode == ImagePicker.RESULT_CODE_BACK) && data != null) {
			//完成图片回来，替换adapter中的图片数据(压缩完成后的)
			mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
			// The picker returns the final set under "extra_result_items"; the preview/delete
			// screen returns it under "extra_image_items", so the second key is the fallback.
			if (CollectionUtil.isEmpty(mImageItem)) {
				mImageItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
			}
			if (mImageItem == null) return;
			// Cleared before uploading because the whole selection, old photos included, is
			// uploaded again and the gallery is rebuilt from the new URLs only.
			mServerImageUrls.clear();
			// Deleting every photo in preview returns an empty list; the strip then holds only the
			// add button.
			if (mImageItem.size() == 0) {
				llPics.removeAllViews();
				llPics.addView(ivAddImage);
				return;
			}
			batchUploadImages(mImageItem);
		}
	}

	@Override public void onStop() {
		super.onStop();
		locationService.unregisterListener(mListener); //注销掉监听
		locationService.stop(); //停止定位服务
	}

	/**
	 * initView must run before initData, which writes into the views initView looks up.
	 */
	@Override protected void findView() {
		initView();
		initData();
	}

	@Override protected void setListener() {
		btnMap.setOnClickListener(this);
		btnAuto.setOnClickListener(this);
		btnPublish.setOnClickListener(this);
		ivAddImage.setOnClickListener(this);
		etCaseTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires only when the length equals exactly 50, so the hint shows once on reaching
				// that length, not for every character typed.
				if (s.length() == 50) {
					Utils.showToast(getActivity(), "主题最多50个字哦");
				}
			}
		});
		etCaseContent.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				// Same exact-length check as the title, at 500 characters.
				if (s.length() == 500) {
					Utils.showToast(getActivity(), "内容最多500个字哦");
				}
			}
		});
	}



	@Override
	public boolean onkeyDown(int i, KeyEvent keyEvent) {
		return false;
	}

	@Override
	public void onQueryComplete(List list) {

	}

	@Override protected String statisticalPageCode() {
		return null;
	}

	@Override protected String statisticalPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs, which stops a double tap from
		// publishing twice.
		if (Utils.isFastDoubleClick()) return;

		switch (v.getId()) {
		case R.id.ivAddImage:
			doPickPhotoAction();
			break;
		case R.id.btn_auto: //自动定位
			requestLocation();
			break;
		case R.id.btn_map: //  地图定位
			break;
		case R.id.btn_publish: //点击发布
			if (checkInput()) {
				// Disabled until a publish callback re-enables it, which blocks further
				// submissions while one is in flight.
				btnPublish.setEnabled(false);
				publishQuestionOfVoice();
			}

			break;

		default:
			break;
		}
	}

	private void initImagePicker() {
		ImagePicker imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
		imagePicker.setSelectLimit(6); //最多上传6张图片
		imagePicker.setShowCamera(false);  //不显示拍照按钮
		imagePicker.setCrop(false);        //不裁剪
	}

	private void initView() {
		initTopBar();
		etCaseTitle = (EditText) root.findViewById(R.id.et_caseTitle);
		etCaseContent = (EditText) root.findViewById(R.id.et_caseContent);
		llPics = (LinearLayout) root.findViewById(R.id.llPics);
		ivAddImage = (ImageView) root.findViewById(R.id.ivAddImage);
		ivLoc = (ImageView) root.findViewById(R.id.iv_loc);
		etAddress = (EditText) root.findViewById(R.id.et_address);
		btnMap = (TextView) root.findViewById(R.id.btn_map);
		btnAuto = (TextView) root.findViewById(R.id.btn_auto);
		btnPublish = (Button) root.findViewById(R.id.btn_publish);
	}

	private void initTopBar() {
		titleView = new TitleView(getView());
		titleView.setVisibility(View.VISIBLE);
		titleView.setTitleText("发布");
		// Only logged-in users get the save-draft button, since drafts are saved only through
		// QuestionProxy.
		if (!isAnonymousUser) {
			titleView.setRightButtonEnabled(true);
			titleView.getRightButton().setText("暂存");
			titleView.getRightButton().setBackgroundColor(Color.TRANSPARENT);

			titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isFastDoubleClick()) return;
					if (checkInput()) {
						// Made unclickable until addDraftQuestion's success or failure callback
						// restores it.
						titleView.getRightButton().setClickable(false);
						addDraftQuestion();
					}
				}
			});
		}
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A draft was opened in its own activity, so back finishes it with
				// RESULT_CANCELED; a new report is a child screen and pops the parent fragment's
				// back stack.
				if (questionDraftModel != null) {
					if (Utils.isFastDoubleClick()) return;
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				} else {
					FragmentManager fragmentManager = (getParentFragment().getFragmentManager());
					fragmentManager.popBackStack();
					fragmentManager.beginTransaction().commitAllowingStateLoss();
				}
			}
		});
	}

	private void initData() {
		if (questionDraftModel != null) {
			etAddress.setText(questionDraftModel.getAddress() == null ? "" : questionDraftModel.getAddress());
			etCaseContent.setText(questionDraftModel.getContent() == null ? "" : questionDraftModel.getContent());
			etCaseTitle.setText(questionDraftModel.getTitle() == null ? "" : questionDraftModel.getTitle());
			// Draft image URLs are stored comma joined, with a trailing comma; split drops
			// trailing empty strings, so "a,b," yields ["a","b"].
			if (!TextUtils.isEmpty(questionDraftModel.getImage_url())) {
				String[] images = questionDraftModel.getImage_url().split(",");
				addToGallery(images);
			}
			// If parsing fails, mLocation is cleared so empty coordinates are sent. Y is latitude
			// and X is longitude.
			mLocation = new BDLocation();

			try {
				mLocation.setLatitude(Double.parseDouble(questionDraftModel.getY()));
				mLocation.setLongitude(Double.parseDouble(questionDraftModel.getX()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mLocation = null;
			}

		}

	}

	private void doPickPhotoAction() {
		// The popup offers capture, gallery and close; each branch dismisses it at once, and the
		// permission result later opens the chosen picker.
		mUpdateUserAvatar = new UpdateUserAvatar(mContext, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == mUpdateUserAvatar.capture_pic_bt) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// requestEach emits once per permission; any denial shows the camera
						// warning, while the camera opens only when storage read is granted,
						// whatever the camera result.
						RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
								.subscribe(new Action1<Permission>() {
									@Override
									public void call(Permission permission) {
										if (!permission.granted) {
											Utils.showToast(getActivity(), "未取得相机权限，相机功能无法正常使用！");
										}
										if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && permission.granted)
											doTakePhoto();
									}
								});

					} else {
						Utils.showToast(getActivity(), "没有SD卡");
					}
					mUpdateUserAvatar.dismiss();
				} else if (v == mUpdateUserAvatar.select_pic_bt) {

					RxPermissions.getInstance(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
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
		UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();

		// When the active account's role equals "02", the choose_picture view is hidden.
		if (user != null && user.getRole().equals("02")) {
			mUpdateUserAvatar.choose_picture.setVisibility(View.GONE);
		}
		mUpdateUserAvatar.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 跳转到拍照界面
	 */
	protected void doTakePhoto() {
		Intent intent = new Intent(getContext(), ImageGridActivity.class);
		// The "TAKE" extra asks the picker to open directly in camera mode; the existing selection
		// is passed so the new photo is added to it.
		intent.putExtra("TAKE", true); // 是否是直接打开相机
		if (!CollectionUtil.isEmpty(mImageItem)) {
			intent.putExtra("extra_image_items", mImageItem);
			intent.putExtra("isOrigin", true);
		}
		startActivityForResult(intent, RQ_CODE_TAKE_PHOTO);
	}

	/**
	 * 跳转到相册界面
	 */
	protected void doPickPhotoFromGallery() {
		Intent intent = new Intent(getContext(), ImageGridActivity.class);
		if (!CollectionUtil.isEmpty(mImageItem)) {
			intent.putExtra("extra_image_items", mImageItem);
			intent.putExtra("isOrigin", true);
		}
		startActivityForResult(intent, RQ_CODE_PICK_PHOTO);
	}

	/**
	 * 批量上传图片
	 *
	 * @param itemList
	 */
	private void batchUploadImages(ArrayList<ImageItem> itemList) {
		// Starts the sequential chain at the first item with no retries used and no cached
		// encoding.
		uploadImageAsync(itemList, 0, 0, null);
	}

	private void uploadImageAsync(List<ImageItem> itemList, int index, int retryCount, @Nullable String reUseBitmap) {
		// Reached when the list is empty or an index passes the end; the chain stops with a
		// failure toast.
		if (index >= itemList.size()) {
			System.err.println("数组越界");
			Utils.showToast(getContext(), "图片上传失败");
			return;
		}
		String bitmapString = reUseBitmap;
		// A cached encoding is used only when the item has no path; an item with a path is always
		// read and encoded again, even on retry.
		if (TextUtils.isEmpty(bitmapString)) {
			bitmapString = null;
		}
		String imagePath = (itemList.get(index)).path;
		if (!TextUtils.isEmpty(imagePath)) {
			// Scales the photo to fit 480 by 800 and corrects its EXIF rotation before encoding,
			// which keeps the upload small and upright.
			Bitmap bitBitmap = BitmapUtil.resizeImage(imagePath, 480, 800);//将手机拍摄的原图缩小
			int degress = BitmapUtil.readPictureDegree(imagePath);
			Bitmap tempBitMap = BitmapUtil.rotateBitmap(bitBitmap, degress);
			bitmapString = BitmapUtil.encodeBitmap(tempBitMap);
		}
		if (TextUtils.isEmpty(bitmapString)) {
			System.err.println("图片不存在");
			mUploadListener.onUploadFailed();
			return;
		}
		final String finalBitmapString = bitmapString;
		if (isAnonymousUser) {
			AnonymousAgent.obtain().uploadImageOfVoice(bitmapString, new HttpCallBack<String>() {
				@Override
				public void onSuccess(String imageContentUrl) {
					// Non-last items hand over to the next index; the last one finishes the batch.
					// With three items, indexes 0 and 1 call onNext and index 2 calls
					// onUploadSuccess.
					if (index < itemList.size() - 1) {
						mUploadListener.onNext(itemList, imageContentUrl, index + 1);
					} else {
						mUploadListener.onUploadSuccess(imageContentUrl);
					}
				}

				@Override
				public void onFailed(String errorCode, String errorMsg) {
					// Retries start at 0 and a failure at count 3 gives up, so each image gets at
					// most four attempts before the whole batch fails.
					if (retryCount > 2) {
						mUploadListener.onUploadFailed();
					} else {
						mUploadListener.onRetry(itemList, index, retryCount + 1, finalBitmapString);
					}
				}
			});
		} else {
			// Logged-in upload; its callback has two onFailed overloads, and both use the same
			// retry rule as the anonymous path.
			QuestionProxy.getInstance(getContext()).uploadImageOfVoice(bitmapString, null, new QuestionProxy.VertifyLoginCallback() {
				@Override
				public void onSuccess(String imageContentUrl) {
					if (index < itemList.size() - 1) {
						mUploadListener.onNext(itemList, imageContentUrl, index + 1);
					} else {
						mUploadListener.onUploadSuccess(imageContentUrl);
					}
				}

				@Override
				public void onFailed(String errorMsg) {
					if (retryCount > 2) {
						mUploadListener.onUploadFailed();
					} else {
						mUploadListener.onRetry(itemList, index, retryCount + 1, finalBitmapString);
					}
				}

				@Override public void onFailed(String code, String msg) {
					if (retryCount > 2) {
						mUploadListener.onUploadFailed();
					} else {
						mUploadListener.onRetry(itemList, index, retryCount + 1, finalBitmapString);
					}
				}
			});
		}
	}

	/** 多张图处理监听 */
	interface MultipleImageUploadListener {
		void onRetry(List<ImageItem> itemList, int index, int retryCount, @Nullable String reUseBitmap);

		void onNext(List<ImageItem> itemList, String successImageUrl, int index);

		void onUploadSuccess(String successImageUrl);

		void onUploadFailed();
	}


	/**
	 * Moves every continuation onto the UI thread, because the chain touches views and
	 * mServerImageUrls from network callbacks.
	 */
	MultipleImageUploadListener mUploadListener = new MultipleImageUploadListener() {

		@Override
		public void onRetry(final List<ImageItem> itemList, final int index, final int retryCount, final String reUseBitmap) {
			UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
				@Override
				public void runOnUiThread() {
					uploadImageAsync(itemList, index, retryCount, reUseBitmap);
				}
			});
		}

		@Override
		public void onNext(final List<ImageItem> itemList, final String successImageUrl, final int index) {
			UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
				@Override
				public void runOnUiThread() {
					// Records the URL of the image just uploaded, then starts the next index with
					// a fresh retry count.
					mServerImageUrls.add(successImageUrl);
					uploadImageAsync(itemList, index, 0, null);
				}
			});
		}

		@Override
		public void onUploadSuccess(final String successImageUrl) {
			UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
				@Override
				public void runOnUiThread() {
					mServerImageUrls.add(successImageUrl);
					// The gallery is rebuilt only after the last upload, so thumbnails appear all
					// at once and show server images, not local files.
					addToGallery(mServerImageUrls.toArray(new String[]{}));
				}
			});

		}

		@Override
		public void onUploadFailed() {
			// On failure the strip holds only the add button, so a partial batch never reaches
			// publish; URLs already collected stay in mServerImageUrls until the next batch clears
			// them.
			llPics.removeAllViews();
			llPics.addView(ivAddImage);
			Utils.showToast(getContext(), "图片上传失败");
		}


	};

	/**
	 * 添加图片
	 *
	 * @param images
	 */
	private void addToGallery(String[] images) {
		LayoutInflater inflater = getLayoutInflater();
		llPics.removeAllViews();
		for (String image : images) {
			RelativeLayout layoutImage = (RelativeLayout) inflater.inflate(R.layout.layout_image, llPics, false);
			layoutImage.setTag(image);
			ImageView iv = (ImageView) layoutImage.findViewById(R.id.ivContent);

			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intentPreview = new Intent(getActivity(), ImagePreviewDelActivity.class);
					// The position is read at click time, so it still matches after the strip has
					// been rebuilt.
					intentPreview.putExtra("selected_image_position", llPics.indexOfChild(layoutImage));
//图片的相关信息
					if (mImageItem != null) {
						intentPreview.putExtra("extra_image_items", mImageItem);
					}
					intentPreview.putExtra("isOrigin", false);
					intentPreview.putExtra("extra_from_items", true);

					// The preview result comes back through onActivityResult under
					// "extra_image_items", where a changed selection is uploaded again.
					startActivityForResult(intentPreview, 1003);

				}
			});
			// Tags hold relative paths; the city image base URL is prefixed only for display.
			String imageUrl = CityConfig.getCityImagelUrl() + image;
			Glide.with(getContext())
					.load(imageUrl)
					.placeholder(R.drawable.service_default_icon)
					.into(iv);
			llPics.addView(layoutImage);
		}
		// With six thumbnails the add button is left out, which matches the picker's select limit.
		if (llPics.getChildCount() < 6)
			llPics.addView(ivAddImage);
	}

	/**
	 * 请求定位
	 */
	private synchronized void requestLocation() {
		RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Permission>() {
			@Override
			public void call(Permission permission) {
				if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION) && permission.granted)
					locationService.start();
			}
		});
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput() {
		// Each field is trimmed and stored in a field before the next is checked, so the first
		// empty field stops validation and shows its own toast.
		mTitle = etCaseTitle.getText().toString().trim();
		if (mTitle == null || "".equals(mTitle)) {
			Utils.showToastAtPostion(getActivity(), "请输入主题");
			return false;
		}
		mContent = etCaseContent.getText().toString().trim();
		if (mContent == null || "".equals(mContent)) {
			Utils.showToastAtPostion(getActivity(), "请输入内容");
			return false;
		}
		mAddress = etAddress.getText().toString().trim();
		if (mAddress == null || "".equals(mAddress)) {
			Utils.showToastAtPostion(getActivity(), "事发地址不能为空");
			return false;
		}
		return true;
	}

	/**
	 * 发布
	 */
	public void publishQuestionOfVoice() {
		// The loading dialog is dismissed in every success and failure branch below.
		showLoadingDialog();

		StringBuilder urlBuilder = new StringBuilder("");
		// Only children whose tag is a non-empty string contribute, so the add button is skipped;
		// two images give "a,b," with a trailing comma.
		for (int n = 0; n < llPics.getChildCount(); n++) {
			View view = llPics.getChildAt(n);
			if (view.getTag() == null || TextUtils.isEmpty((String) view.getTag())) continue;
			urlBuilder.append((String) view.getTag());
			urlBuilder.append(",");
		}
		String imageUrlJoin = urlBuilder.toString();
		String latitude, longitude;
		// Coordinates are sent as strings from double concatenation; with no fix both are empty
		// strings.
		if (mLocation == null) {
			latitude = longitude = "";
		} else {
			latitude = mLocation.getLatitude() + "";
			longitude = mLocation.getLongitude() + "";
		}
		String draftId = null;
		// A non-null draft ID tells the logged-in publish call which draft this report comes from;
		// the anonymous call takes no draft ID.
		if (questionDraftModel != null) {
			draftId = questionDraftModel.getDraft_id();
		}
		if (isAnonymousUser) {
			AnonymousAgent.obtain().publishQuestionOfVoice(mTitle, mContent, longitude, latitude, mAddress, imageUrlJoin, new HttpCallBack<EventModel>() {
				@Override
				public void onSuccess(EventModel model) {
					dismissLoadingDialog();
					mDialog = DialogUtil.singleConfirm(mContext, "提示", "发布成功！", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							// After the anonymous publish is confirmed, the parent fragment pops
							// back; draft mode does not apply, since anonymous users cannot save
							// drafts.
							if (getParentFragment() instanceof BaseFragment)
								((BaseFragment) getParentFragment()).popBack();
						}
					});
					btnPublish.setEnabled(true);
				}

				@Override
				public void onFailed(String errorCode, String errorMsg) {
					btnPublish.setEnabled(true);
					Utils.showToast(getContext(), "发布失败！");
					dismissLoadingDialog();
				}
			});
		} else {
			QuestionProxy.getInstance(getContext()).publishQuestionOfVoice(mTitle, mContent, longitude, latitude, mAddress, imageUrlJoin, null, draftId, new QuestionProxy.VertifyLoginCallback() {
				@Override
				public void onSuccess(String cid) {
					// Logged-in proxy callbacks are posted to the UI thread before touching
					// dialogs and the button.
					UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
						@Override
						public void runOnUiThread() {

							dismissLoadingDialog();
							mDialog = DialogUtil.singleConfirm(mContext, "提示", "发布成功，您可以在个人中心，“我发表的”中查看办事进度！", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mDialog.dismiss();
									// A published draft ends its activity with RESULT_OK so the
									// caller can refresh; a new report pops back to the parent
									// instead.
									if (questionDraftModel != null) {
										getActivity().setResult(Activity.RESULT_OK);
										getActivity().finish();
									} else if (getParentFragment() instanceof BaseFragment)
										((BaseFragment) getParentFragment()).popBack();
								}
							});
							btnPublish.setEnabled(true);
						}
					});
				}

				@Override
				public void onFailed(String errorMsg) {
					UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
						@Override
						public void runOnUiThread() {
							btnPublish.setEnabled(true);
							Utils.showToast(getContext(), "发布失败！");
							dismissLoadingDialog();
						}
					});
				}

				@Override
				public void onFailed(String errorCode, String errorMsg) {
					UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
						@Override
						public void runOnUiThread() {

							btnPublish.setEnabled(true);
							Utils.showToast(getContext(), "发布失败！");
							dismissLoadingDialog();
						}
					});
				}
			});
		}

	}

	/**
	 * Builds the same comma-joined URLs and coordinates as publishing, then saves them as a draft,
	 * updating the existing one when a draft ID is present.
	 */
	private void addDraftQuestion() {
		showLoadingDialog();
		StringBuilder urlBuilder = new StringBuilder("");
		for (int n = 0; n < llPics.getChildCount(); n++) {
			View view = llPics.getChildAt(n);
			if (view.getTag() == null || TextUtils.isEmpty((String) view.getTag())) continue;
			urlBuilder.append((String) view.getTag());
			urlBuilder.append(",");
		}
		String imageUrlJoin = urlBuilder.toString();
		String latitude, longitude;
		if (mLocation == null) {
			latitude = longitude = "";
		} else {
			latitude = mLocation.getLatitude() + "";
			longitude = mLocation.getLongitude() + "";
		}
		DraftQuestionRequest draftQuestionRequest = new DraftQuestionRequest();
		draftQuestionRequest.setAddress(mAddress);
		draftQuestionRequest.setContent(mContent);
		draftQuestionRequest.setImageUrl(imageUrlJoin);
		draftQuestionRequest.setTitle(mTitle);
		// X carries longitude and Y latitude, the same mapping initData uses when reading a draft
		// back.
		draftQuestionRequest.setX(longitude);
		draftQuestionRequest.setY(latitude);
		if (questionDraftModel != null) {
			draftQuestionRequest.setDraftId(questionDraftModel.getDraft_id());
		}
		QuestionProxy.getInstance(getContext()).addDraftQuestion(draftQuestionRequest, new QuestionProxy.QuestionProxyCallback() {

			@Override public void onSuccess() {
				UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
					@Override
					public void runOnUiThread() {
						// Restores the save button disabled in the title bar click handler, in
						// both outcomes.
						titleView.getRightButton().setClickable(true);
						dismissLoadingDialog();
						mDialog = DialogUtil.singleConfirm(mContext, "提示", "保存成功，您可以在个人中心，“我发表的”中查看或编辑！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								if (questionDraftModel != null) {
									getActivity().setResult(Activity.RESULT_OK);
									getActivity().finish();
								} else if (getParentFragment() instanceof BaseFragment)
									((BaseFragment) getParentFragment()).popBack();
							}
						});

					}
				});
			}

			@Override public void onFailed(int errCode) {
				UIThreadUtil.runOnUiThread(getActivity(), new UIThreadUtil.CallBack() {
					@Override
					public void runOnUiThread() {
						titleView.getRightButton().setClickable(true);
						Utils.showToast(getContext(), "保存失败！");
						dismissLoadingDialog();
					}
				});
			}
		});

	}

	/**
	 * 重置View
	 */
	private void resetView() {
		etCaseTitle.setText("");
		etCaseContent.setText("");
		etAddress.setText("");
		llPics.removeAllViews();
		llPics.addView(ivAddImage);
		if (mImageItem != null) mImageItem.clear();
		mServerImageUrls.clear();
	}

}
