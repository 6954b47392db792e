/*
 * Guide screen whose pages are built once from the configured drawable names. The pager adapter
 * hands out those same ImageView objects, and the enter button appears only on the last page.
 */
package com.zalneno.dfh_sdk.common.ui.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：左右翻看 SettingConfig.localguide 所列的图片（没有的图片跳过），
 * 最后一页显示进入按钮，点击后以 RESULT_OK 返回（启动页以请求码 10001 打开本页）。
 */
public class GuideActivity extends Activity {
	private ViewPager mPager;
	private View mEnter;
	private List<ImageView> mPages = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mEnter = findViewById(R.id.guide_enter);
		for (String name : SettingConfig.localguide) {
			int res = ResUtil.getResofR(this).getDrawable(name);
			// A name without a matching drawable gives a non-positive id and adds no page.
			if (res > 0) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(res);
				mPages.add(image);
			}
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page list owns each view; it is added here and removed in destroyItem, so
				// the same view object is reused when the page comes back.
				container.addView(mPages.get(position));
				return mPages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showEnter(position);
			}
		});
		// onPageSelected does not fire for the initial page, so the first page's button state is
		// set here.
		showEnter(0);
		mEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private void showEnter(int position) {
		// With three pages the button shows only at position 2. With no pages, size minus one is
		// -1, so the button shows at once.
		mEnter.setVisibility(position >= mPages.size() - 1 ? View.VISIBLE : View.GONE);
	}
}
