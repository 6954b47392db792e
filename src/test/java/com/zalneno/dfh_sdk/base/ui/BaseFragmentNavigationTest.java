/*
 * Checks BaseFragment's page stack inside a small host activity. HostActivity adds a
 * fragment_container to the base layout and offers the back key to currentFragment before its
 * default handling. PageFragment shows the shared title bar with its own name, and it counts and
 * consumes every back key. The test pushes pages with pushFragment and removes them with popBack
 * and popBack(2). After each step it checks which fragment is in the container, the visible title,
 * where the back keys went and the back stack count, idling the main looper so each push or pop
 * completes.
 */
package com.zalneno.dfh_sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.widget.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentNavigationTest {

	/** A host with a fragment_container that hands the back key to the current fragment, as LoginActivity does. */
	public static class HostActivity extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout container = new FrameLayout(this);
			container.setId(R.id.fragment_container);
			llMainContainer.addView(container);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key goes to the current fragment first, and the default handling runs only
			// if no fragment is current or the fragment does not consume the key.
			if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment.onkeyDown(keyCode, event)) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected String statisticalPageName() {
			// No page name or code is reported for this host, nor for the page below.
			return null;
		}

		@Override
		protected String statisticalPageCode() {
			return null;
		}
	}

	/** A page whose view is the shared title bar; it consumes the back key. */
	public static class PageFragment extends BaseFragment {
		/**
		 * The title to show, set by page() before the fragment is added.
		 */
		String name;
		/**
		 * The number of back keys this page received, each of which it consumed.
		 */
		int backKeys;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is the title_bar layout itself, so its tv_top_title is what shownTitle
			// reads.
			return inflater.inflate(R.layout.title_bar, container, false);
		}

		@Override
		protected void findView() {
			// The title is taken from name here, so name must be set before the view is built.
			titleView = new TitleView(getView());
			titleView.setTitleText(name);
		}

		@Override
		protected void setListener() {
		}

		@Override
		public boolean onkeyDown(int keyCode, KeyEvent event) {
			backKeys++;
			// Returning true consumes every back key, so the host never falls through to its
			// default handling.
			return true;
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

	private static PageFragment page(String name) {
		PageFragment fragment = new PageFragment();
		fragment.name = name;
		return fragment;
	}

	private static String shownTitle(HostActivity activity) {
		// Looks the title up inside fragment_container so that only the page placed there is read.
		return ((TextView) activity.findViewById(R.id.fragment_container).findViewById(R.id.tv_top_title)).getText().toString();
	}

	@Test
	public void pushedPageShowsTakesKeysAndPopBackReturns() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		FragmentManager manager = activity.getSupportFragmentManager();
		PageFragment first = page("first");
		// commitNow adds the first page at once, and by the next assertion it is already the
		// activity's currentFragment.
		manager.beginTransaction().replace(R.id.fragment_container, first).commitNow();
		assertSame(first, activity.currentFragment);

		PageFragment second = page("second");
		first.pushFragment(second);
		// The transaction from pushFragment does not run at once, so the looper is idled before
		// the container is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(second, manager.findFragmentById(R.id.fragment_container));
		assertEquals("second", shownTitle(activity));

		// Only the top page gets the back key; the page below is untouched, and the activity keeps
		// running because the key was consumed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, second.backKeys);
		assertEquals(0, first.backKeys);
		assertFalse(activity.isFinishing());

		// popBack removes the top page and restores the first, which then receives back keys
		// again.
		second.popBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, manager.findFragmentById(R.id.fragment_container));
		assertEquals("first", shownTitle(activity));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, first.backKeys);

		// popBack(2) leaves two pushed pages at once
		first.pushFragment(page("second"));
		shadowOf(Looper.getMainLooper()).idle();
		PageFragment third = page("third");
		((BaseFragment) manager.findFragmentById(R.id.fragment_container)).pushFragment(third);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("third", shownTitle(activity));
		// popBack(2) removes both pushed pages together, leaving the first page current and the
		// back stack empty.
		third.popBack(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, manager.findFragmentById(R.id.fragment_container));
		assertSame(first, activity.currentFragment);
		assertEquals(0, manager.getBackStackEntryCount());
	}
}
