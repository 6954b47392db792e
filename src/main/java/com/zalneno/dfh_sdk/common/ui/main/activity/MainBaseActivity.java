/*
 * Main screen that builds one bottom tab and one page fragment per channel from ChannelManager. It
 * switches pages by hiding the old one and either showing or adding the new one in
 * fragment_container. loadChannels resets all tab state and can be called again to rebuild the
 * tabs. switchTab first clears any pages pushed on top. Key presses go first to currentFragment,
 * which BaseFragment sets on resume and switchTab sets when it shows a page again.
 */
package com.zalneno.dfh_sdk.common.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.common.ui.main.activity.manager.ChannelManager;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：ChannelManager 的每个栏目一个底部 tab，点 tab 在 fragment_container 里显示该栏目的页面（其他栏目的隐藏）。
 * activeFragment 是当前显示的栏目页面。
 */
public abstract class MainBaseActivity extends BaseActivity {

	/** 当前栏目页面 */
	public AbsFragment activeFragment;

	protected final List<ChannelInformation> channels = new ArrayList<ChannelInformation>();
	protected final List<AbsFragment> tabFragments = new ArrayList<AbsFragment>();
	protected LinearLayout tabBar;
	private final List<TextView> tabViews = new ArrayList<TextView>();
	protected int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the base layout, so this layout is where main_tab_bar and fragment_container
		// are looked up.
		setContentView(R.layout.main_activity);
		tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
		loadChannels();
	}

	/**
	 * 栏目对应的页面
	 */
	protected abstract AbsFragment createTabFragment(ChannelInformation channel);

	/**
	 * 按 ChannelManager 的栏目重建 tab，并显示第一个
	 */
	protected void loadChannels() {
		FragmentManager manager = getSupportFragmentManager();
		// Drops every pushed page first, so only tab pages are left to remove.
		manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = manager.beginTransaction();
		List<Fragment> existing = manager.getFragments();
		if (existing != null) {
			for (Fragment old : existing) {
				// Only fragments in the page container are removed; fragments elsewhere in the
				// activity stay.
				if (old != null && old.isAdded() && old.getId() == R.id.fragment_container) {
					transaction.remove(old);
				}
			}
		}
		transaction.commitAllowingStateLoss();
		// Runs the removal now, so new tab pages are not added while old ones are still attached.
		manager.executePendingTransactions();
		activeFragment = null;
		channels.clear();
		tabFragments.clear();
		tabViews.clear();
		tabBar.removeAllViews();
		// Reset to -1 so that the switchTab(0) call below is not skipped as a repeat of the
		// current tab.
		currentTab = -1;
		channels.addAll(ChannelManager.getInstance().getChannelList(this));
		for (int i = 0; i < channels.size(); i++) {
			ChannelInformation channel = channels.get(i);
			AbsFragment fragment = createTabFragment(channel);
			fragment.update(channel);
			tabFragments.add(fragment);

			TextView tab = new TextView(this);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tab.setText(channel.tabName);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchTab(index);
				}
			});
			// Zero width with weight 1 gives every tab an equal share of the bar.
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabViews.add(tab);
		}
		if (!tabFragments.isEmpty()) {
			switchTab(0);
		}
	}

	/**
	 * 显示第 index 个栏目的页面（先退掉在它上面打开的页面）
	 */
	public void switchTab(int index) {
		if (index < 0 || index >= tabFragments.size()) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Because the pop runs before this check, tapping the current tab returns it to its own
		// first page.
		if (index == currentTab) {
			return;
		}
		currentTab = index;
		FragmentTransaction transaction = manager.beginTransaction();
		if (activeFragment != null) {
			transaction.hide(activeFragment);
		}
		activeFragment = tabFragments.get(index);
		// 栏目页面第一次显示时加入，之后只是显示/隐藏，保留其视图
		if (activeFragment.isAdded()) {
			transaction.show(activeFragment);
			// hide and show trigger no onResume, so the key target is set here by hand; a newly
			// added page sets it itself in BaseFragment.onResume.
			currentFragment = activeFragment;
		} else {
			transaction.add(R.id.fragment_container, activeFragment);
		}
		transaction.commitAllowingStateLoss();
		// Runs the switch at once, so isAdded is already true on the next call.
		manager.executePendingTransactions();
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setTextColor(getResources().getColor(
					i == index ? R.color.main_tab_text_selected : R.color.main_tab_text));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (activeFragment != null && activeFragment.isAdded()) {
			activeFragment.refreshNoticeUnreadCount();
			activeFragment.refreshUnreadCount();
		}
	}

	/**
	 * 按键先交给当前页面（BaseFragment.onkeyDown），它没有处理时按默认处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentFragment != null && currentFragment.isAdded() && currentFragment.onkeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}
}
