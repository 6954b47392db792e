/*
 * Edits the user's nickname in one of two modes read from the fragment arguments. A value of 0
 * sets a first nickname and any other value changes an existing one; the mode picks the title, the
 * page name, how the screen closes and the back-key behaviour. Save renews the access ticket
 * first, and only then validates the text, sends the change and writes it to the local account
 * record. Success goes through mHandler, which reloads the shared user model and then either
 * finishes the activity or refreshes MainActivity and pops this fragment.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.ChangeUserInfoRequest;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.activity.MainActivity;

/**
 * 更新昵称
 */
public class UpdateNicknameFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll;
    private static final String TAG = "UpdateNicknameFragment";

    public LinearLayout llMainContainer;
    public static final String EXTRA_KEY_NICKNAME = "nick_name";
    private Button btnSave;
    private ClearEditText etNickName;
    private String mNickName;
    /**
     * Mode flag: 0 means setting a nickname, anything else means changing one. onCreateView
     * overwrites it from the arguments.
     */
    private int source = 1;
    private com.zalneno.dfh_sdk.manager.proxy.UserProxy mUserProxy;
    private UserModel userModel;
    private AccountsDbAdapter accountsDbAdapter;
    private Dialog mdialog;
    /**
     * Time of the last back press that showed the exit prompt. Because it starts at 0, the first
     * press always prompts.
     */
    private long mExitTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        userModel = accountsDbAdapter.getActiveAccount();
        mUserProxy = com.zalneno.dfh_sdk.manager.proxy.UserProxy.getInstance(mContext);
        // Arguments must be present. If the key is missing, getInt yields 0, which selects set
        // mode.
        source = getArguments().getInt("SET_OR_CHANGE_NICKNAME");
        ll = (LinearLayout)inflater.inflate((ResUtil.getResofR(mContext)).getLayout("modify_nickname_layout"), container, false);
        return ll;
    }

    @Override
    protected void findView() {
        initTitleViews();
        etNickName = (ClearEditText) ll.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
        // The prefill is skipped when there is no active account or when the stored nickname is
        // the literal text "null".
        if (null != userModel&&!userModel.getmNickname().equalsIgnoreCase("null")) {
            etNickName.setText(userModel.getmNickname());
        }
        btnSave = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnSave"));

        // In set mode the save button starts with the disabled background, and onResume recomputes
        // it from the field's text.
        if(source == 0){
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
        }
    }

    @Override
    protected void setListener() {

        btnSave.setOnClickListener(this);
        etNickName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Only the background follows the text; the button stays clickable, and empty
                // input is rejected later in changeOrSetNickName.
                if (etNickName.getText().length() > 0) {
                    btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
                } else {
                    btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etNickName.setClearIconVisible(s.length() > 0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view id is matched.
        UIUtil.hideSoftInput(getActivity(), etNickName);
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
            popBack();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnSave")) {
            // Saving renews the ticket first, and the input is validated only after renewal
            // succeeds.
            refreshToken();
        }
    }
    private void refreshToken( ){
        String accesstoken = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        // With an empty stored ticket the method returns without sending any request or showing
        // any message.
        if (!accesstoken.isEmpty()) {
            final AccessTicketProxy proxy = AccessTicketProxy.getInstance(getActivity());
            proxy.reGetaccessTicket(accesstoken, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String newAccesskey) {
                    Log.i("Person", "onSucess");
                    // When the callback arrives after the fragment has lost its activity, the
                    // result is dropped. Otherwise the work moves to the UI thread, because
                    // changeOrSetNickName reads views and shows dialogs.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            changeOrSetNickName();
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode) {
                    showSaveFailed();
                }

                @Override
                public void onFailed(String errorCode) {
                    // For this error code the stored login type chooses the path. Type 1 logs in
                    // again with the saved phone and password and then saves. Any other type
                    // deactivates the active account, pops this fragment, removes the stored
                    // ticket and opens LoginActivity.
                    if (errorCode.equalsIgnoreCase("900902")) {
                        //过期了
                        int type = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
                        if (type == 1) {
                            String phone = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO01);
                            String pwd = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO02);
                            com.zalneno.dfh_sdk.manager.proxy.UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(phone, pwd, "", new com.zalneno.dfh_sdk.manager.proxy.UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String accessTicket) {
                                    changeOrSetNickName();
                                }

                                @Override
                                public void onFailed(String message) {
                                    showSaveFailed();
                                }
                            });
                        } else {
                            UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            if (userModel != null) {
                                String userId = userModel.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(userId, false);
                            }
                            getActivity().getSupportFragmentManager().popBackStack();
                            SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        showSaveFailed();
                    }
                }
            });
        }
    }

    /**
     * Posts the failure toast to the UI thread, and does nothing once the fragment has no
     * activity.
     */
    private void showSaveFailed() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.toast(mContext, "修改昵称失败");
            }
        });
    }

    private void changeOrSetNickName() {

        // Emoji are filtered out of the trimmed text, and that result is both validated and sent.
        final String nickname =CommonUtil.filterEmoji(etNickName .getText().toString().trim());
        int  length = getCharNumber(nickname);
        // Emptiness is checked before the weighted length, so a blank entry gets the empty prompt.
        // The allowed weighted length is 2 to 30: "张三" counts 4 and passes, "a" counts 1 and
        // fails, and 16 Chinese characters count 32 and fail.
        if (TextUtils.isEmpty(nickname)) {
            DialogUtil.toast(mContext, "请填写昵称");
            return;
        }else if(length<2||length>30){
            DialogUtil.toast(mContext, "昵称格式为2-30位字符");
            return;
        }

        // The progress dialog is kept in mdialog so that both the failure callback and mHandler
        // can dismiss it.
        mdialog = DialogUtil.showProgress(getActivity(),"提交中");
        ChangeUserInfoRequest request = new ChangeUserInfoRequest();
        request.setNickname(nickname);
        mUserProxy.changeUserInfo(request, new com.zalneno.dfh_sdk.manager.proxy.UserProxy.UserOperationCallback() {

            @Override
            public void onSuccess() {
                // The in-memory account gets the new name before it is written back to the
                // database.
                if(null != userModel) {
                    userModel.setmNickname(nickname);
                }
                accountsDbAdapter.insertOrUpdateProfile(getActivity().getApplicationContext(), userModel);
                // Finishing is handed to mHandler, which does not look at the message code.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(int errorCode) {
                if(mdialog!=null){
                    mdialog.dismiss();
                }
                DialogUtil.toast(mContext, "修改昵称失败");
            }
        });
    }

    /**
     * Every message is treated as a completed save, whatever its code. The handler dismisses the
     * dialog, reloads the shared user model, then leaves the screen in the way the mode requires.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if(mdialog!=null){
                mdialog.dismiss();
            }
            UserModelHolder.getInstance().refreshUserModel(getActivity());
            // Set mode ends the whole activity. Change mode asks MainActivity to refresh its data
            // and pops this fragment.
            if(source == 0) {
                getActivity().finish();
            }else{
                ((MainActivity) getActivity()).refreshSelfFragmentData(true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    };


    //计算字符串长度，汉字按两个字符计
    public static int getCharNumber(String text) {
        // Counts one UTF-16 char at a time. A char from U+4E00 to U+9FA5 adds 2 and any other char
        // adds 1, so "ab张" gives 4. The text must not be null.
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.toString(text.charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }




    @Override
    protected String statisticalPageCode() {
        // No page code is supplied for statistics; only the page name varies with the mode.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        if (source == 0){
            return  "APP_设置昵称页";
        }else {
            return  "APP_更新个人信息";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher reacts only to changes, so the clear icon and the button background are
        // recomputed here from whatever the field holds, such as a prefilled nickname.
        CharSequence s = etNickName.getText();
        etNickName.setClearIconVisible(s.length() > 0);
        if (etNickName.getText().length() > 0) {
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
        } else {
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTitleViews() {
        titleView = new TitleView(getView());
        if(source == 0){
            titleView.setTitleText("设置昵称");
        }else {
            titleView.setTitleText("修改昵称");
        }

        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent keyEvent) {
        // Only set mode needs a double press of back. If presses come at t and t+1500 ms, the
        // second one logs out, broadcasts exit_application and finishes the activity; at t+2500 ms
        // it prompts again instead. In change mode, and for other keys, the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && source == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                DialogUtil.toast(mContext,"再按一次退出应用");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                ((MainActivity) getActivity()).logoutAccount();
                Intent exit = new Intent("exit_application");
                mContext.sendBroadcast(exit);
                getActivity().finish();
                return true;
            }
        }
        return false;
    }
}
