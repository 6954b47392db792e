/*
 * Shows a full-screen overlay from R.layout.dialog_mask_layer that closes when tapped, reporting
 * nothing back to the caller.
 */
package com.zalneno.smw.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zjg.citysoft2.R;

public class MaskLayerDialog extends DialogFragment {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_mask_layer, container);
		// The root catches any tap that no child consumes and closes the overlay, even after state
		// has been saved.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The no-title feature is requested before the superclass call.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onViewCreated(view, savedInstanceState);
	}
}
