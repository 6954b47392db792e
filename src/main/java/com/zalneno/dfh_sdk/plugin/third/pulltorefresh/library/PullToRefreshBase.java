/*
 * onInterceptTouchEvent watches each gesture and claims it once a mostly vertical move beyond the
 * touch slop starts at an edge that the Mode allows and the subclass reports as ready. From then
 * on onTouchEvent feeds each move to pullEvent. pullEvent scrolls the whole container and switches
 * mState between PULL_TO_REFRESH and RELEASE_TO_REFRESH by distance. On lift, setState either
 * parks the container at REFRESHING and calls the listener, or resets it. mState, mCurrentMode and
 * the recorded motion coordinates are shared by these methods, and subclasses supply only the
 * wrapped view and the two edge checks.
 */
package com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;

/**
 * 下拉刷新/上拉加载的容器：竖直排列 头部提示、可刷新的视图、底部提示，头尾用负的内边距藏在可见区域外。
 * 在可刷新视图到顶（或到底）时继续拖动，整个容器随手指滚动露出头部（或底部）；拉过提示的高度后松手即进入刷新状态
 * 并回调监听，直到 onRefreshComplete() 收回。Mode 决定允许从哪一端拉。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 手指移动距离与容器滚动距离之比 */
	static final float FRICTION = 2.0f;
	/** 头部/底部提示的高度(dp) */
	static final int LOADING_LAYOUT_DP = 60;

	public enum Mode {
		/** 不能拉动刷新 */
		DISABLED,
		/** 只能从顶部下拉 */
		PULL_FROM_START,
		/** 只能从底部上拉 */
		PULL_FROM_END,
		/** 两端都可以 */
		BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * Only one of the two listener kinds is held at a time, because each setter clears the other.
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		/** 从顶部下拉后松手 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 从底部上拉后松手 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private TextView mHeaderLayout;
	private TextView mFooterLayout;
	private int mLoadingLayoutSize;
	/**
	 * Until init sets this at its end, addView passes children to the LinearLayout itself.
	 * Afterwards, children such as those inflated from a layout file go into the refreshable view.
	 */
	private boolean mLayoutReady = false;

	private Mode mMode = Mode.PULL_FROM_START;
	/** 当前正在拉动（或刷新）的一端 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;

	private int mTouchSlop;
	/**
	 * mInitialMotionY is the Y of ACTION_DOWN, from which pullEvent measures the whole pull. The
	 * mLast fields hold the latest point.
	 */
	private float mInitialMotionY, mLastMotionX, mLastMotionY;
	private boolean mIsBeingDragged = false;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Example: density 2.0 gives 120 px and density 3.0 gives 180 px. This size is both the
		// hidden padding and the release threshold.
		mLoadingLayoutSize = Math.round(LOADING_LAYOUT_DP * context.getResources().getDisplayMetrics().density);

		// This runs inside the superclass constructor, before a subclass's own field initialisers,
		// so implementations must not depend on their instance fields.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		mHeaderLayout = createLoadingLayout(context);
		mFooterLayout = createLoadingLayout(context);
		super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingLayoutSize));
		// Height 0 with weight 1 lets the wrapper take all the space left after the two
		// fixed-height loading views.
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingLayoutSize));
		// 头部与底部放在可见区域之外
		setPadding(0, -mLoadingLayoutSize, 0, -mLoadingLayoutSize);
		mLayoutReady = true;
		// Sets the header text for the initial RESET state.
		updateLoadingText();
	}

	private TextView createLoadingLayout(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFF666666);
		// INVISIBLE rather than GONE keeps the view's height in the layout, so the negative
		// padding still hides exactly one tip. setHeaderScroll shows the view being exposed.
		view.setVisibility(View.INVISIBLE);
		return view;
	}

	/**
	 * 创建被包裹的可刷新视图
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新视图是否已经到顶，可以开始下拉
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * 可刷新视图是否已经到底，可以开始上拉
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * 布局文件里写在本控件下的子视图放进可刷新视图
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!mLayoutReady) {
			super.addView(child, index, params);
			return;
		}
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			// While idle, a mode change scrolls back to 0. During a refresh, the exposed tip stays
			// until onRefreshComplete.
			if (!isRefreshing()) {
				setHeaderScroll(0);
			}
		}
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	public final boolean isPullToRefreshEnabled() {
		return mMode != Mode.DISABLED;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * 刷新结束，收起头部/底部
	 */
	public final void onRefreshComplete() {
		// Acts only in REFRESHING. A call at any other time does nothing, so a drag in progress is
		// not cut short.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// When disabled, nothing is intercepted and every event goes to the children.
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Up or cancel ends any drag without claiming the event here.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag has begun, every later move is claimed.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = mInitialMotionY = event.getY();
				mLastMotionX = event.getX();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// 刷新中不再响应新的拉动，事件交给可刷新视图
				if (isRefreshing()) {
					return false;
				}
				final float y = event.getY(), x = event.getX();
				final float diff = y - mLastMotionY;
				final float oppositeDiff = x - mLastMotionX;
				// The move must exceed the slop vertically and be more vertical than horizontal.
				// mLastMotionY is only updated when a drag starts, so diff is the distance since
				// ACTION_DOWN. Example with slop 8: dy +12, dx 5 starts a pull from the start if
				// the top is ready. dy +12, dx 15 is left to the child.
				if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
					if (diff >= 1f && mMode.permitsPullFromStart() && isReadyForPullStart()) {
						// mInitialMotionY is left at the down point, so the travel within the slop
						// already counts toward the pull.
						mLastMotionY = y;
						mLastMotionX = x;
						mIsBeingDragged = true;
						mCurrentMode = Mode.PULL_FROM_START;
					} else if (diff <= -1f && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
						mLastMotionY = y;
						mLastMotionX = x;
						mIsBeingDragged = true;
						mCurrentMode = Mode.PULL_FROM_END;
					}
				}
				break;
		}
		// Returning true makes the framework cancel the child's gesture and route the rest to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// DOWN is claimed only at an edge, so this view can go on to receive the moves
				// that follow. Moves act only after interception has set mIsBeingDragged.
				if (!isRefreshing() && (isReadyForPullStart() || isReadyForPullEnd())) {
					mLastMotionY = mInitialMotionY = event.getY();
					mLastMotionX = event.getX();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					mLastMotionX = event.getX();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// A release past the threshold starts a refresh. Otherwise, unless already
					// refreshing, the container springs back.
					if (mState == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING);
						callRefreshListener();
					} else if (!isRefreshing()) {
						setState(State.RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * 按手指移动的距离滚动容器，并按距离切换 下拉/松开 提示
	 */
	private void pullEvent() {
		int newScrollValue;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			// Example: down at 800 and finger at 600 gives max(200, 0) / 2 = 100, showing the
			// footer. Moving back past the start clamps to 0, so an end pull never shows the
			// header.
			newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		} else {
			// Example: down at 300 and finger at 500 gives min(-200, 0) / 2 = -100, showing the
			// header.
			newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		}
		setHeaderScroll(newScrollValue);
		// A value of 0 leaves mState unchanged, and a refresh in progress is not demoted back to a
		// pull state.
		if (newScrollValue != 0 && !isRefreshing()) {
			// With a tip size of 120 px and FRICTION 2, the finger must travel 240 px from the
			// down point to reach RELEASE_TO_REFRESH.
			if (Math.abs(newScrollValue) >= mLoadingLayoutSize) {
				setState(State.RELEASE_TO_REFRESH);
			} else {
				setState(State.PULL_TO_REFRESH);
			}
		}
	}

	private void setHeaderScroll(int value) {
		// Clamped to twice the tip size, e.g. size 120 turns -300 into -240.
		final int max = mLoadingLayoutSize * 2;
		value = Math.min(max, Math.max(-max, value));
		mHeaderLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
		mFooterLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
		// Scrolling the container moves all three children together. A negative value reveals the
		// header and a positive value reveals the footer.
		scrollTo(0, value);
	}

	private void setState(State state) {
		mState = state;
		switch (state) {
			case RESET:
				// Clearing the flag here means a RESET from onRefreshComplete also ends any
				// tracked drag.
				mIsBeingDragged = false;
				setHeaderScroll(0);
				break;
			case REFRESHING:
				// 刷新期间停在刚好露出提示的位置
				setHeaderScroll(mCurrentMode == Mode.PULL_FROM_END ? mLoadingLayoutSize : -mLoadingLayoutSize);
				break;
			default:
				break;
		}
		// Every state change updates the tip text.
		updateLoadingText();
	}

	private void updateLoadingText() {
		int textId;
		switch (mState) {
			case RELEASE_TO_REFRESH:
				textId = R.string.pull_to_refresh_release_label;
				break;
			case REFRESHING:
				textId = R.string.pull_to_refresh_refreshing_label;
				break;
			default:
				// RESET and PULL_TO_REFRESH both show the pull label for the current end.
				textId = mCurrentMode == Mode.PULL_FROM_END ? R.string.pull_to_refresh_from_bottom_pull_label
						: R.string.pull_to_refresh_pull_label;
				break;
		}
		// Only the tip for the current end is written. The other keeps whatever text it last had.
		TextView active = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		active.setText(textId);
	}

	private void callRefreshListener() {
		// If both were somehow set, OnRefreshListener would win; with OnRefreshListener2 the end
		// being pulled picks the method.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
