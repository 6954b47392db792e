package com.android.base;

import android.app.Dialog;
import android.support.v4.app.Fragment;

/** Base of the com.android fragments: a support Fragment whose loading dialog callbacks can close. */
public class BaseFragment extends Fragment {
    /** The loading dialog a subclass shows while a request runs. */
    protected Dialog mLoadingDialog;

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
