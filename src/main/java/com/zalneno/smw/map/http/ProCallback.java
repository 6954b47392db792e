/*
 * Base network callback that hides the loading dialog of the activity or fragment it was built
 * with when a request fails or is cancelled; subclasses supply the remaining ICallback methods.
 */
package com.zalneno.smw.map.http;

import com.android.base.BaseFragment;
import com.android.net.ICallback;
import com.android.net.entity.HttpException;
import com.android.net.entity.RequestInfo;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;

public abstract class ProCallback implements ICallback {
    private BaseActivity activity;
    private BaseFragment context;

    /**
     * With no host set, onError and onCancel do nothing.
     */
    public ProCallback() {
    }

    public ProCallback(BaseActivity activeactivity) {
        activity = activeactivity;
    }

    public ProCallback(BaseFragment context) {
        this.context = context;
    }

    @Override
    public void onError(RequestInfo info, HttpException e) {
        // The activity is checked first. Each constructor sets at most one host, so only one
        // dialog is ever dismissed.
        if (activity != null)
            activity.dismissLoadingDialog();
        else if (context != null)
            context.dismissLoadingDialog();
    }

    @Override
    public void onCancel(RequestInfo info) {
        if (activity != null)
            activity.dismissLoadingDialog();
        else if (context != null)
            context.dismissLoadingDialog();
    }
}
