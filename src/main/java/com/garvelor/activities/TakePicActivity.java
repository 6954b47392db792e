package com.garvelor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvelor.webview.PhotoSelectFragment;

/**
 * A picture for the page (request 404): the user picks camera, album or cancel, and the answer is
 * CameraPresenter's (unionId, path, fileName; or unionId alone).
 */
public class TakePicActivity extends Activity {
    private CameraPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraPresenter(this, getCacheDir().getAbsolutePath());
        presenter.restoreState(savedInstanceState);
        PhotoSelectFragment restored = savedInstanceState == null ? null
                : (PhotoSelectFragment) getFragmentManager().findFragmentByTag("photo_select");
        if (savedInstanceState == null || restored != null) {
            PhotoSelectFragment select = restored != null ? restored : new PhotoSelectFragment();
            // the choice (or cancel) ends this screen, so the sheet is not dismissed by other means
            select.setCancelable(false);
            select.setOnPhotoListItemClickListener(new PhotoSelectFragment.OnPhotoListItemClickListener() {
                @Override
                public void onItem(int index) {
                    if (index == 0) {
                        presenter.initView();
                    } else if (index == 1) {
                        presenter.openAlbum();
                    } else {
                        presenter.closeWin();
                    }
                }
            });
            if (restored == null) {
                select.show(getFragmentManager(), "photo_select");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.resultCamera(requestCode, resultCode, data);
    }
}
