/*
 * Runs the change-password screen: the user types the old and new passwords, and the confirm
 * button stays disabled until both fields hold text. On click, the inputs are checked locally,
 * then an access ticket is fetched. Inside that ticket callback, both passwords are hashed and
 * sent with a strength score through UserProxy. The success and failure callbacks post a toast
 * back onto the UI thread, and success also closes the host activity. findView loads the views and
 * builds the title bar, and setListener registers this fragment as the click listener and as the
 * text watcher of both fields.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SHA1;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.template.T1000.widget.ShowHidePasswordEditText;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    View root;
    int hide_drawable;
    int show_drawable;
    ShowHidePasswordEditText et_old_password;
    ShowHidePasswordEditText et_new_password;
    Button btn_login;
    int enable_drawable;
    int disable_drawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is looked up by name through ResUtil, and the inflated root is kept so
        // findView can find its children later.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("reset_password_fragment"), container, false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public String getUmsAgentPageName() {
        return null;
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
    protected void findView() {
        ResUtil res = ResUtil.getResofR(mContext);
        hide_drawable = res.getDrawable("hide_password");
        show_drawable = res.getDrawable("show_password");
        enable_drawable = res.getDrawable("btn_login");
        disable_drawable = res.getDrawable("btn_login_disable");
        et_old_password = (ShowHidePasswordEditText) root.findViewById(res.getId("et_old_password"));
        et_new_password = (ShowHidePasswordEditText) root.findViewById(res.getId("et_new_password"));
        btn_login = (Button) root.findViewById(res.getId("btn_login"));
        // Both fields start empty, so the button starts disabled; only onTextChanged turns it on.
        btn_login.setEnabled(false);
        // The service number comes from the city row whose code is stored in shared preferences;
        // the placeholder stays when there is no row or the row has no number.
        CityListModel cModel = CityListDbAdapter.getInstance(getActivity()).searchSingleCityByCode(SpUtils.getStringToSp(mContext, CityConfig.getCityCode()));
        String tel = "000-00000000";
        if (null != cModel) {
            if (null != cModel.getServiceTel())
                tel = cModel.getServiceTel();
        }
        // service phone hint: grey label followed by a tinted number
        String org = "客服电话：" + tel;
        SpannableStringBuilder ssb = new SpannableStringBuilder(org);
        ForegroundColorSpan orgSpan = new ForegroundColorSpan(0xFF999999);
        // The label prefix is five characters, so 0..5 tints the label and 5..length tints the
        // number; with the placeholder number the text is 5 + 12 = 17 characters.
        ssb.setSpan(orgSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xFF1EB6B7);
        ssb.setSpan(blueSpan, 5, org.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // titleView has to exist before any click arrives, because onClick compares the clicked
        // view against its back button.
        initTitleViews();
    }

    @Override
    protected void setListener() {
        btn_login.setOnClickListener(this);
        // Both fields share one watcher, so typing in either one re-checks both.
        et_new_password.addTextChangedListener(this);
        et_old_password.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleView.getBtnBack()) {
            hideSoftKeyboard();
            getActivity().finish();
        } else if (btn_login == v) {
            hideSoftKeyboard();
            final String old_password = et_old_password.getText().toString();
            final String new_password = et_new_password.getText().toString();
            if (TextUtils.isEmpty(old_password)) {
                DialogUtil.toast(mContext, "请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(new_password)) {
                DialogUtil.toast(mContext, "请输入新密码");
                return;
            }
            // Both bounds are inclusive: 5 characters are rejected, 6 and 20 pass, and 21 is
            // rejected.
            if (new_password.length() < 6 || new_password.length() > 20) {
                DialogUtil.toast(mContext, "新密码应为6-20位字符");
                return;
            }
            // Only the plain space character is checked here; other characters pass.
            if (new_password.contains(" ")) {
                DialogUtil.toast(mContext, "新密码只能包含大小写字母、数字和符号（除空格）");
                return;
            }
            AccessTicketProxy.getAccessTicket(mContext, new AccessTicketProxy.OnAccessTicketAvaible() {
                @Override
                public void onTakenTicket(String accessTicket) {
                    // getBytes uses the platform default charset, so the digest of non-ASCII input
                    // depends on that charset.
                    String oldPassword = SHA1.getDigestOfString(old_password.getBytes());
                    String newPassword = SHA1.getDigestOfString(new_password.getBytes());
                    // The strength score is computed from the plaintext new password and sent as a
                    // decimal string beside the two digests.
                    String pwdStrength = Integer.toString(CommonUtil.getPwdStrength(new_password));
                    UserProxy.getInstance(mContext).resetLoginPassword(oldPassword, newPassword, pwdStrength, accessTicket, new UserProxy.UserModifyPswCallback() {
                        @Override
                        public void onSuccess() {
                            final Activity activity = getActivity();
                            // The callback can arrive after the fragment has been detached, and
                            // getActivity is then null, so the toast and finish are skipped.
                            if (activity == null)
                                return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.toast(mContext, "修改密码成功");
                                    activity.finish();

                                }
                            });
                        }

                        @Override
                        public void onFailed(final String errCode) {
                            String failReason = "修改密码失败！";
                            // Only this error code switches the toast to the wrong-old-password
                            // message; any other code, including null, keeps the generic failure
                            // text.
                            if ("001010".equals(errCode))
                                failReason = "用户旧密码错误！ ";
                            final String e = failReason;
                            final Activity activity = getActivity();
                            if (activity == null)
                                return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.toast(mContext, e);
                                }
                            });
                        }
                    });
                }
            });

        }
    }

    void hideSoftKeyboard() {
        UIUtil.hideSoftInput(mContext, et_old_password);
        UIUtil.hideSoftInput(mContext, et_new_password);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isInputOk = true;
        // Only emptiness is checked here; the length and space rules are applied only in onClick,
        // so an enabled button can still be rejected.
        if (et_new_password.getText().length() <= 0) {
            isInputOk = false;
        }
        if (et_old_password.getText().length() <= 0) {
            isInputOk = false;
        }
        if (isInputOk) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftKeyboard();
        }
        // Returning false reports the key as unhandled, so back handling continues after the
        // keyboard is hidden.
        return false;
    }

    private void initTitleViews() {
        // The title bar is built from getView(), which is only non-null after onCreateView has
        // returned root.
        titleView = new TitleView(getView());
        titleView.setTitleText("修改密码");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
}
