/*
 * Shows an about screen with the app version, the service phone number of the city saved in shared
 * preferences, and a title bar with a back button. findView fills the views inside the layout from
 * onCreateView, and setListener then wires the phone label. Clicks on the phone label and the back
 * button both go to onClick, which either calls the shown number or pops the fragment.
 */
package com.zalneno.smw.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.Util;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;

public class AboutFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Layout inflated in onCreateView; findView looks up children in it, so it depends on
	 * onCreateView having run first.
	 */
	View root;
	ImageView qcImg;
	private TextView tvTel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout(
				"about_fragment"), container, false);
		return root;
	}

	@Override
	protected void findView() {
		tvTel = (TextView) root.findViewById(ResUtil.getResofR(mContext)
				.getId("tv_tel"));
		((TextView) root.findViewById(ResUtil.getResofR(mContext).getId(
				"tv_version"))).setText(Util.getVersion(mContext));
		// The saved city code picks which city row supplies the service number.
		String selectCityCode = SpUtils.getStringToSp(mContext,
				CachConstants.SELECTED_CITY_CODE);
		String tel = CityListDbAdapter.getInstance(getActivity())
				.searchSingleCityByCode(selectCityCode).getServiceTel();
		// A fixed number is shown when the stored one is null, empty or the literal text "null".
		if (tel == null || tel.equals("") || tel.equals("null")) {
			tvTel.setText("010-55501234");
		} else {
			tvTel.setText(tel);
		}

		initTitleViews();
	}

	@Override
	protected void setListener() {
		tvTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == tvTel) {
			// Calls whatever text the label holds, whether that is the city number or the
			// fallback; ACTION_CALL places the call directly instead of opening the dialer.
			Uri uri = Uri.parse("tel:" + tvTel.getText());
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(intent);
		} else if (view == titleView.getBtnBack()) {
			popBack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initTitleViews() {
		// getView returns the view that onCreateView produced, so the title bar is built inside
		// root.
		titleView = new TitleView(getView());
		titleView.setTitleText("关于我们");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 统计页面编码
	 */
	@Override
	protected String statisticalPageCode() {
		return "m0524";
	}

	/**
	 * 统计页面名称
	 */
	@Override
	protected String statisticalPageName() {
		return "关于详情页面";
	}
}
