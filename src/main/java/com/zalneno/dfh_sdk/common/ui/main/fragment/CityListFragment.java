/*
 * City picker that at once shows the cities stored in the local city table. It then asks UserProxy
 * to refresh that table and lists the cities again on success. A tap stores the city's code and
 * name, notifies the handler given through setHandler if there is one, and pops this page.
 */
package com.zalneno.dfh_sdk.common.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市库里的城市（同时向服务器刷新城市列表，刷新成功后重新列出）。
 * 选中的城市编码、名称存进 SP（CachConstants.SELECTED_CITY_CODE / SELECTED_CITY_NAME），
 * 再给 setHandler 传入的 Handler 发 CITY_SELECTED，并退出本页。
 */
public class CityListFragment extends BaseFragment {
	/** 已选好城市（启动页的 STARTMAIN，设置页切换城市也收这个消息） */
	private static final int CITY_SELECTED = 28;

	private Handler mHandler;
	private ListView mListView;
	private List<CityListModel> mCities = new ArrayList<CityListModel>();
	private ArrayAdapter<String> mAdapter;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.citylist_fragment, container, false);
		// Built on this page's own layout; findView sets its text.
		titleView = new TitleView(root);
		return root;
	}

	@Override
	protected void findView() {
		titleView.setTitleText(getString(R.string.citylist_title));
		mListView = (ListView) getView().findViewById(R.id.city_list);
		mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1);
		mListView.setAdapter(mAdapter);
		showCities();
		// The stored list is shown before this request, so the page is not empty while the request
		// runs.
		UserProxy.getInstance(mContext).getCityList(new UserProxy.getCaptchaCallback() {
			@Override
			public void onSuccess() {
				// The reply can arrive after the page has left its activity; in that case the list
				// is not touched.
				if (getActivity() != null) {
					showCities();
				}
			}

			@Override
			public void onFailed(int code) {
			}
		});
	}

	private void showCities() {
		// mCities and the adapter rows are rebuilt together in the same order, so a row position
		// indexes mCities directly.
		mCities = CityListDbAdapter.getInstance(mContext).searchAllCity();
		mAdapter.clear();
		for (CityListModel city : mCities) {
			mAdapter.add(city.getCityName());
		}
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityListModel city = mCities.get(position);
				SpUtils.putValueToSp(mContext, CachConstants.SELECTED_CITY_CODE, city.getCityCode());
				SpUtils.putValueToSp(mContext, CachConstants.SELECTED_CITY_NAME, city.getCityName());
				// Without a handler the choice is still stored and the page still closes.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(CITY_SELECTED);
				}
				popBack();
			}
		});
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Consumes no key, so the host handles back and all other keys itself.
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}
}
