/*
 * A ListView with a pull-to-refresh header above the rows and a load-more footer below them, both
 * inflated from layouts the subclass supplies. initView wraps each layout in a container and
 * installs an internal scroll listener, then the subclass's initContent runs. Touch handling
 * drives the header: a down or move at the top records the start point, moves resize the header to
 * 0.4 of the drag and report progress through onPull, and release animates it open (then
 * lockHeader) or closed. Scrolling near the end, or tapping the footer, calls startLoading.
 * startLoading and lockHeader only set flags, and nested scrolling is handed to a
 * NestedScrollingChildHelper.
 */
package app.list.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshHeaderListView extends ListView implements NestedScrollingChild {

	/**
	 * headerContainer holds the inflated header layout and is the view whose height is resized;
	 * footerContainer holds the footer layout and starts hidden.
	 */
	public LinearLayout headerContainer;
	public LinearLayout footerContainer;

	// Header height
	public int headerHeight;

	// When refreshing
	public boolean headerLocked;

	// Start loading more items when remaining items is less than this number
	private static final int PRE_LOADING_COUNT = 8;

	// height ratio
	private static final float RATIO = 0.4f;
	// record pull start location
	public float startY = -1;

	public int touchSlop;

	public AbsListView.OnScrollListener scrollListener;

	public List<AbsListView.OnScrollListener> scrollListeners;

	// If allow to pull to refresh
	public boolean pullEnabled;

	// If allow to load more
	public boolean loadMoreEnabled;

	// is pulling to refresh
	public boolean pulling;

	// is loading more
	public boolean loadingMore;

	// is ready to refresh
	public boolean readyToRefresh;

	public List<View> headerViews = new ArrayList<>();
	public List<View> footerViews = new ArrayList<>();

	public int scrollState;

	public NestedScrollingChildHelper nestedHelper;

	public RefreshHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Runs from the constructor, so subclass overrides such as getHeaderLayout and initContent
	 * execute before the subclass's own field initializers. headerViews and footerViews are
	 * already set at that point, so the add calls below can record into them.
	 */
	public final void initView() {
		nestedHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);

		LinearLayout headerWrapper = new LinearLayout(getContext());
		headerWrapper.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerWrapper.setGravity(Gravity.BOTTOM);
		headerContainer = new LinearLayout(getContext());
		headerContainer.setGravity(Gravity.BOTTOM);
		LayoutInflater.from(getContext()).inflate(getHeaderLayout(), headerContainer);
		// The container starts at height 0, so the header is invisible until a pull or an
		// animation sets a height; the bottom gravity keeps the header layout's lower edge in view
		// as it grows.
		headerWrapper.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerWrapper, null, false);

		LinearLayout footerWrapper = new LinearLayout(getContext());
		footerWrapper.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerContainer = new LinearLayout(getContext());
		footerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutInflater.from(getContext()).inflate(getFooterLayout(), footerContainer);
		footerWrapper.addView(footerContainer);
		addFooterView(footerWrapper, null, false);
		footerContainer.setVisibility(GONE);

		// Installed through super because this class's own setOnScrollListener only stores a
		// listener; this internal listener must stay installed to fan out events and trigger
		// loading.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}

				if (scrollListeners != null) {
					for (int i = 0; i < scrollListeners.size(); i++) {
						scrollListeners.get(i).onScrollStateChanged(view, scrollState);
					}
				}

				RefreshHeaderListView.this.scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}

				if (scrollListeners != null) {
					for (int i = 0; i < scrollListeners.size(); i++) {
						scrollListeners.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}

				if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					// Loads when fewer than PRE_LOADING_COUNT rows lie past the visible ones, e.g.
					// first 10 + visible 5 + 8 = 23 > total 22 triggers, while a total of 30 does
					// not. It only fires during touch scrolls or flings, and loadingMore blocks
					// repeats.
					if (loadMoreEnabled && !loadingMore && firstVisibleItem + visibleItemCount + PRE_LOADING_COUNT > totalItemCount) {
						startLoading();
					}
				}
			}
		});

		footerContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadMoreEnabled && !loadingMore) {
					startLoading();
				}
			}
		});

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		initContent();
	}

	/**
	 * Up, cancel and outside all end a pull the same way. Each branch still passes the event to
	 * ListView so normal scrolling and clicks keep working.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return onActionDown(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return onActionMove(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			return onActionUp(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			return onActionUp(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			return onActionUp(ev);
		}
		return super.onTouchEvent(ev);
	}

	public final boolean onActionDown(MotionEvent ev) {
		if (!headerLocked) {
			// Only sets the start point when the list is at its top and none is recorded, so a
			// pull that starts mid-list is picked up later by onActionMove.
			if (startY == -1 && getFirstVisiblePosition() == 0) {
				startY = ev.getRawY();
			}

			if (headerHeight == 0) {
				headerHeight = headerContainer.getChildAt(0).getHeight();
			}
		}
		return super.onTouchEvent(ev);
	}

	public final boolean onActionMove(MotionEvent ev) {
		// Pulling only applies at the top of the list, when enabled and while the header is not
		// locked; upward drags (negative delta) leave the header untouched.
		if (getFirstVisiblePosition() == 0 && pullEnabled && !headerLocked) {
			if (startY == -1) {
				startY = ev.getRawY();
			}

			if (headerHeight == 0) {
				headerHeight = headerContainer.getChildAt(0).getHeight();
			}

			if (headerHeight > 0) {
				float deltaY = ev.getRawY() - startY;

				if (deltaY >= 0) {
					// The drag must exceed touchSlop before a pull starts, so small jitters scroll
					// normally; once pulling is set, any smaller non-negative delta still drives
					// the header.
					if (!pulling && !(deltaY >= touchSlop)) {
						return super.onTouchEvent(ev);
					}

					pulling = true;

					// The header follows the finger at 0.4 of the drag: a 250 px drag gives 100
					// px, and with headerHeight 80 onPull gets 1.25 and readyToRefresh becomes
					// true.
					deltaY *= RATIO;

					// Pins the list to its first row so the growing header wrapper stays in view
					// instead of scrolling away.
					setSelection(0);
					setHeaderViewHeight((int) deltaY);

					if (deltaY > headerHeight) {
						if (!readyToRefresh) {
							readyToRefresh = true;
						}
					} else {
						if (readyToRefresh) {
							readyToRefresh = false;
						}
					}

					onPull(deltaY / headerHeight);
				}
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * When ready, the header animates from its current height back to its natural height and then
	 * locks; otherwise it collapses to 0. While locked, a release leaves the header height alone.
	 */
	public final boolean onActionUp(MotionEvent ev) {
		pulling = false;
		startY = -1;

		if (!headerLocked) {
			if (readyToRefresh) {
				readyToRefresh = false;
				animateHeader(300L, headerContainer.getHeight(), headerHeight, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						lockHeader();
					}
				});
			} else {
				animateHeader(300L, headerContainer.getHeight(), 0, null);
			}
		}

		return super.onTouchEvent(ev);
	}

	public abstract int getHeaderLayout();

	public abstract int getFooterLayout();

	public abstract void initContent();

	public abstract void onPull(float ratio);

	public void startLoading() {
		loadingMore = true;
	}

	public void lockHeader() {
		headerLocked = true;
	}

	/**
	 * Each frame writes the animated Integer into the header's layout height, decelerating over
	 * the given duration; the listener, if given, receives start and end callbacks.
	 */
	public void animateHeader(long duration, int startHeight, int endHeight, AnimatorListenerAdapter listener) {
		// slide header
		ValueAnimator slideAnim = ValueAnimator.ofInt(startHeight, endHeight);
		slideAnim.setDuration(duration);
		slideAnim.setInterpolator(new DecelerateInterpolator());
		slideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderViewHeight((Integer) animation.getAnimatedValue());
			}
		});

		if (listener != null) {
			slideAnim.addListener(listener);
		}

		slideAnim.start();
	}

	/**
	 * Replaces only the single stored listener; the internal listener installed in initView keeps
	 * forwarding to it and to those added with addOnScrollListener.
	 */
	@Override
	@Deprecated
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.scrollListener = l;
	}

	/**
	 * Listeners are kept in order of addition and called in that order after the single listener;
	 * duplicates are called twice.
	 */
	public void addOnScrollListener(AbsListView.OnScrollListener listener) {
		if (scrollListeners == null) {
			scrollListeners = new ArrayList<>();
		}
		scrollListeners.add(listener);
	}

	/**
	 * Edits the container's existing params, which are set in initView, and reapplies them so a
	 * relayout is requested.
	 */
	public void setHeaderViewHeight(int newHeight) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		params.height = newHeight;
		headerContainer.setLayoutParams(params);
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		this.nestedHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return this.nestedHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return this.nestedHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		this.nestedHelper.stopNestedScroll();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return this.nestedHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	/**
	 * The one-argument versions route through the three-argument ones with a non-selectable
	 * default, so every added view, including the internal wrappers, is recorded in footerViews or
	 * headerViews.
	 */
	@Override
	public void addFooterView(View v) {
		addFooterView(v, null, false);
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
		footerViews.add(v);
	}

	@Override
	public void addHeaderView(View v) {
		addHeaderView(v, null, false);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		super.addHeaderView(v, data, isSelectable);
		headerViews.add(v);
	}

}
