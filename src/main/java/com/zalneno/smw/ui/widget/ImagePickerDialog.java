/*
 * Shows a dialog with three rows, take photo, pick photo and cancel, styled with
 * R.style.BottomDialog and pinned full-width to the bottom of the screen in onStart. A tap on
 * either action row first dismisses the dialog and then calls the matching PickerActionListener
 * method. Cancel only dismisses. The listener passed to the constructor is the dialog's only
 * state.
 */
package com.zalneno.smw.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zjg.citysoft2.R;

public class ImagePickerDialog extends DialogFragment {
	
	
	/**
	 * Callback for the two action rows; each is invoked after dismissal has been requested, once
	 * per tap.
	 */
	public interface PickerActionListener{
		void takePhoto();
		void pickPhoto();
	}
	PickerActionListener mLisenter;
	
	public ImagePickerDialog(PickerActionListener l) {
		mLisenter = l;
	}

	/**
	 * The framework uses this constructor when it recreates the fragment, so a recreated dialog
	 * has a null mLisenter and its action rows only close it.
	 */
	public ImagePickerDialog() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is created, which is why it sits in onCreate rather
		// than onCreateView.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.widget_dialog_image_picker, container);
		TextView tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
		TextView tvPickPhoto = (TextView) view.findViewById(R.id.tvPickPhoto);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dismissAllowingStateLoss does not throw if the host's state has already been
				// saved.
				dismissAllowingStateLoss();
				if (mLisenter != null) mLisenter.takePhoto();
			}
		});
		tvPickPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
				if (mLisenter != null) mLisenter.pickPhoto();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once the dialog has been created, so its background, size
        // and gravity are applied here, on every start.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
}
