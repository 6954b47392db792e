/*
 * Collects a new phone number and checks whether it is already bound before moving on to a captcha
 * step. The Next button is enabled only while the field holds text. A tap on Next checks for 11
 * characters, network availability and the mobile-number format, then calls
 * UserProxy.verifyTelphoneNum. That callback never touches views: it posts one of three codes to
 * mHandler, which dismisses the progress dialog and either shows a toast or replaces this fragment
 * with UpdatePhoneCaptchaFragment. The entered number is shared through static AppContext fields:
 * updatePhoneNum is set before the request, and registName is set just before navigating.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.widget.ClearEditText;

public class UpdatePhoneNumFragment extends BaseFragment implements View.OnClickListener{
	private static final String TAG = "UpdatePhoneNumFragment";
	/**
	 * Message codes the verification callback posts to mHandler; each one is handled in
	 * handleMessage.
	 */
	private static final int BINDED_PHONE_NUMBER = 1; 
	private static final int TO_UPDATE_CAPTCHA = 2; 
	private static final int SERVER_ERROR = 3; 
	private LinearLayout ll;
	
	private ClearEditText etPhoneNum;
	private Button btnNext;
	private Dialog mdialog;
	
	private boolean isPhoneNumOk = false;
	
	private LinearLayout llMainContainer;
	
	 /**
	  * On focus gain the hint is moved into the view's tag and cleared; on focus loss it is
	  * restored from the tag. Losing focus therefore requires an earlier focus gain, or getTag()
	  * is null.
	  */
	 View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {  
	       
		 public void onFocusChange(View v, boolean hasFocus) {  
		    EditText et = (EditText) v;  
		     if(!hasFocus) {  
		     et.setHint(et.getTag().toString());  
		  } else {   
		   et.setTag(et.getHint().toString());  
		   et.setHint("");  
		  }  
		 }  
	};  
	
	/**
	 * The handler is bound to the looper of the thread that creates the fragment, so every view
	 * update from the network callback happens there. Each case dismisses the progress dialog
	 * first.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case BINDED_PHONE_NUMBER: 
				//被绑定
				if(mdialog != null){
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "该手机号已经被绑定，请选择其他手机号");
				break;
			case TO_UPDATE_CAPTCHA:
				//跳转更新验证码页面
				if(mdialog != null){
					mdialog.dismiss();
				}
				toUpdatePhoneCaptcha();
				break;
			case SERVER_ERROR:
				if(mdialog != null){
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is resolved by name through ResUtil, and the root is kept in ll because
		// findView looks up its children there.
		ll = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("update_phonenum_fragment"), container,false);
		return ll;
	}
	
	@Override
	protected void findView() {
		btnNext = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnNext"));
		etPhoneNum = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etPhoneNum"));
		
		// initTitleViews reads getView(), which is only set once onCreateView has returned.
		initTitleViews();
	}
	
	@Override
	protected void setListener() {
		etPhoneNum.addTextChangedListener(watcher);
		btnNext.setOnClickListener(this);
	}
	
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Focused or not, a non-empty field enables Next and an empty one disables it. The
			// focused-and-empty case also puts the hint back.
			if(etPhoneNum.isFocused()){
				if(s.length()>0){
					isPhoneNumOk = true;
				}else{
					isPhoneNumOk = false;
					etPhoneNum.setHint("请输入新手机号");
				}
			}else{
				isPhoneNumOk = s.length()>0;
			}
			if(isPhoneNumOk){
				btnNext.setEnabled(true);
			}else{
				btnNext.setEnabled(false);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon follows the same non-empty test as the Next button.
			etPhoneNum.setClearIconVisible(s.length()>0);
		}
	};
	
	@Override
	public void onClick(View view) {
		// The title's back button shares this listener because initTitleViews registers it.
		if (view.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
			UIUtil.hideSoftInput(mContext, etPhoneNum);
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (view.getId() == ResUtil.getResofR(mContext).getId("btnNext")) {
			// This is only a length check: 11 characters pass here, and CheckPhoneNum then
			// validates the format.
			if (etPhoneNum.getText().length() == 11) {
				Context appContext = getActivity().getApplicationContext();
				// The cast requires the application object to be an AppContext.
				boolean b = ((AppContext) appContext).getNetworkAvailable();
				if(!b){
					DialogUtil.toast(mContext, "网络未连接，请稍后再试");
				}else{
					UIUtil.hideSoftInput(mContext, etPhoneNum);
					CheckPhoneNum();
				}
			} else {
				DialogUtil.toast(mContext, "请填写11位手机号码!");
			}
		}
	}
	public void CheckPhoneNum() {
		String phone = etPhoneNum.getText().toString().trim();
		if (!CommonUtil.isMobileNO(phone)) {
			DialogUtil.toast(mContext, "手机号有误，请重新输入");
			return;
		}

		// The dialog is kept in mdialog so that every handler outcome can dismiss it.
		mdialog = DialogUtil.showProgress(getActivity(),"提交中");
		
		AppContext.updatePhoneNum = phone;
		UserProxy.getInstance(mContext).verifyTelphoneNum(phone, new UserProxy.VertifyLoginCallback() {
			@Override
			public void onSuccess(String response) {
				// A response of "-1" on either success or failure means the number is already
				// bound. Any other success value goes to the captcha step, and any other failure
				// code shows the server-error toast.
				if(response.equals("-1")){
					mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
				}else{
					mHandler.obtainMessage(TO_UPDATE_CAPTCHA).sendToTarget();
				}
					
			}
			@Override
			public void onFailed(String code) {
				if(code.equals("-1")){
					mHandler.obtainMessage(BINDED_PHONE_NUMBER).sendToTarget();
				}else{
					mHandler.obtainMessage(SERVER_ERROR).sendToTarget();
				}
			}
		});
	}
	
	/**
	 * The untrimmed field text is stored in registName. The replace is added to the back stack
	 * under TAG so that Back returns here. commitAllowingStateLoss lets the commit proceed even
	 * when the handler fires after the activity state has been saved.
	 */
	private void toUpdatePhoneCaptcha(){
		AppContext.registName = etPhoneNum.getText().toString();
		UpdatePhoneCaptchaFragment updatePhoneNumFragment = new UpdatePhoneCaptchaFragment();
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.addToBackStack(TAG);//把该fragment压入栈中
		fragmentTransaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), updatePhoneNumFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
	@Override
	protected String statisticalPageCode() {
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	protected String statisticalPageName() {
		return "更新手机号";
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Returning false leaves the key event to the caller.
	 */
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private void initTitleViews() {
		titleView = new TitleView(getView());
		titleView.setTitleText("更新手机号");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}
}
