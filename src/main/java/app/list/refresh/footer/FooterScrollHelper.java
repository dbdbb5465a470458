/*
 * Shows a floating footer view while the user scrolls back up a list and hides it while scrolling
 * down or while the list's header rows are in view. Tapping the footer jumps to the top and hides
 * it. Each constructor binds one of two list types, and attachListeners must be called once to
 * register the click and scroll handling with that list.
 */
package app.list.refresh.footer;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;

import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.v2.SchoListView;

public class FooterScrollHelper {

	public final View footerView;
	public SchoListView listView;
	public RefreshListView refreshListView;

	public int lastFirstVisible;

	/**
	 * Tracks the shown state so repeated scroll callbacks do not restart the fade animations.
	 */
	public boolean footerShown;

	public FooterScrollHelper(View footerView, SchoListView listView) {
		this.footerView = footerView;
		this.listView = listView;
	}

	public FooterScrollHelper(View footerView, RefreshListView listView) {
		this.footerView = footerView;
		this.refreshListView = listView;
	}

	public void attachListeners() {
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null) {
					listView.setSelection(0);
				}
				if (refreshListView != null) {
					refreshListView.setSelection(0);
				}
				footerView.setVisibility(View.GONE);
			}
		});

		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Do nothing
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int headerViewCount = 0;

				if (listView != null) {
					headerViewCount = listView.getHeaderViewsCount();
				} else if (refreshListView != null) {
					headerViewCount = refreshListView.getHeaderViewsCount();
				}

				// Example: with one header, firstVisibleItem 0 hides the footer; moving from 7 to
				// 5 shows it, from 5 to 7 hides it, and an unchanged value leaves it alone.
				if (firstVisibleItem < headerViewCount) {
					hideFooter();
				} else {
					if (firstVisibleItem != lastFirstVisible) {
						if (firstVisibleItem < lastFirstVisible) {
							showFooter();
						} else {
							hideFooter();
						}
					}
				}

				lastFirstVisible = firstVisibleItem;
			}
		};


		if (listView != null) {
			listView.addScrollListener(scrollListener);
		}
		if (refreshListView != null) {
			refreshListView.addOnScrollListener(scrollListener);
		}
	}

	/**
	 * Makes the view visible before fading it in over 200 ms; clearing any running fade first
	 * stops the two animations from overlapping.
	 */
	public final void showFooter() {
		if (!footerShown) {
			footerShown = true;
			footerView.setVisibility(View.VISIBLE);

			AlphaAnimation anim = new AlphaAnimation(0f, 1f);
			anim.setDuration(200);
			footerView.clearAnimation();
			footerView.startAnimation(anim);
		}
	}

	public final void hideFooter() {
		if (footerShown) {
			footerShown = false;

			AlphaAnimation anim = new AlphaAnimation(1f, 0f);
			anim.setDuration(200);
			footerView.clearAnimation();
			footerView.startAnimation(anim);
			footerView.setVisibility(View.GONE);
		}
	}

}
