/*
 * Holds an activity and a view for a control through plain setters and getters; both stay null
 * until set, and nothing here links or checks them.
 */
package com.garvelor.webview;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * A control bound to one view of one activity.
 */
public class BaseControlInit {
    private AppCompatActivity presenter;
    private View view;

    public void setPresenter(AppCompatActivity presenter) {
        this.presenter = presenter;
    }

    public AppCompatActivity getPresenter() {
        return presenter;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
