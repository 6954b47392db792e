/*
 * Shows a camera screen whose logic lives in a CameraPresenter built with the app's cache
 * directory; the activity only forwards lifecycle, saved state, activity results and the back key
 * to it.
 */
package com.garvelor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

public class CameraActivity extends AppCompatActivity {
    private CameraPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraPresenter(this, getCacheDir().getAbsolutePath());
        // restoreState is called on every creation, with a null bundle on a fresh start.
        presenter.restoreState(savedInstanceState);
        // a recreated screen waits for the camera it opened before
        if (savedInstanceState == null) {
            presenter.initView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.resultCamera(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.closeWin();
            // Returning true consumes the back key, so the default back handling does not run and
            // closing is left to closeWin.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
