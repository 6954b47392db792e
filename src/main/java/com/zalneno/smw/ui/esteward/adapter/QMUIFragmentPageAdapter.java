/*
 * Feeds a fixed list of fragments to a QMUI pager. The fragments are hosted by a parent fragment's
 * child manager or by an activity's support manager, depending on which constructor was used.
 * populate and destroy queue attach, add and detach operations on one shared transaction that is
 * opened lazily. finishUpdate commits that transaction at once, so each pager update applies as
 * one batch. setPrimaryItem gives a visible menu and a user-visible hint only to the current page.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

import java.util.List;

public class QMUIFragmentPageAdapter extends QMUIPagerAdapter{
    /**
     * Transaction shared by populate and destroy until finishUpdate; null when nothing is pending.
     */
    private FragmentTransaction mCurrentTransaction;
    private Fragment mCurrentPrimaryItem = null;
    private List<Fragment> mChildren;
    private Fragment mFatherF;
    private FragmentActivity mFatherA;
    public QMUIFragmentPageAdapter(Fragment fatherF,List<Fragment> children) {
        mFatherF = fatherF;
        mChildren = children;
    }

    public QMUIFragmentPageAdapter(FragmentActivity fatherA, List<Fragment> children) {
        mFatherA = fatherA;
        mChildren = children;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Fragment) object).getView();
    }

    @Override
    public int getCount() {
        return mChildren.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "" + position;
    }
    @Override
    protected Object hydrate(ViewGroup container, int position) {
        return mChildren.get(position);
    }
    @Override
    protected void populate(ViewGroup container, Object item, int position) {
        // The tag comes from the container id and the position, so container id 100 at position 2
        // gives "EStewardControl:100:2". This lets populate find a fragment that destroy detached
        // earlier.
        String name = makeFragmentName(container.getId(), position);
        if (mCurrentTransaction == null) {
            if(mFatherF != null)
            mCurrentTransaction = mFatherF.getChildFragmentManager().beginTransaction();
            else if (mFatherA != null)
                mCurrentTransaction = mFatherA.getSupportFragmentManager().beginTransaction();
        }
        Fragment fragment = null;
        if(mFatherF != null)
            fragment = mFatherF.getChildFragmentManager().findFragmentByTag(name);
        else
            fragment = mFatherA.getSupportFragmentManager().findFragmentByTag(name);

        // A fragment already in the manager under this tag was only detached, so it is reattached;
        // otherwise the list item is added under the tag.
        if (fragment != null) {
            mCurrentTransaction.attach(fragment);
        } else {
            fragment = (Fragment) item;
            mCurrentTransaction.add(container.getId(), fragment, name);
        }
        // Pages that are not the current one start with their menu and user-visible hint turned
        // off until setPrimaryItem picks them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }
    @Override
    protected void destroy(ViewGroup container, int position, Object object) {
        if (mCurrentTransaction == null) {
            if(mFatherF != null)
                mCurrentTransaction = mFatherF.getChildFragmentManager().beginTransaction();
            else if (mFatherA != null)
                mCurrentTransaction = mFatherA.getSupportFragmentManager().beginTransaction();
        }

        // Detach keeps the fragment in the manager and removes only its view, so populate can
        // later reattach it by tag.
        mCurrentTransaction.detach((Fragment) object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every tag and is the add target, so a pager without an id is
        // rejected before any work.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurrentTransaction != null) {
            // Commits at once while ignoring saved-state checks, then clears the field so the next
            // update opens a fresh transaction.
            mCurrentTransaction.commitNowAllowingStateLoss();
            mCurrentTransaction = null;
        }
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    private String makeFragmentName(int viewId, long id) {
        return "EStewardControl" + ":" + viewId + ":" + id;
    }
}
