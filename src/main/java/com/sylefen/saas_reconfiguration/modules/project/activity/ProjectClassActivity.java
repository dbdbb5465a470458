/*
 * Shows one class as a tabbed screen: the class id comes from the launching intent, the class
 * summary is fetched and parsed, and the parsed result decides whether a group tab exists.
 * setupViews builds three parallel lists of tab layouts, icons and labels. setupFragments builds a
 * fourth list of fragments in the same order, so a tab's position in navLayouts is also its
 * fragment index. Clicks map a layout back to that index, and selectTab shows the matching
 * fragment and hides the rest. A new intent for a different class clears the fragments and repeats
 * the load.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;

import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.course.resource.CourseTaskStatus;
import app.main.core.module.course.ui.ClassCircleFragment;
import app.main.core.module.course.ui.ClassGroupFragment;
import app.main.core.module.course.ui.ClassInfoFragment;
import app.main.core.module.course.ui.ClassNoticeFragment;
import app.main.core.module.course.ui.ClassOverviewFragment;
import app.redpoint.RedPointManager;
import app.core.ui.style.color.text.TextStyler;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ProjectClassActivity extends SaasBaseActivity {

	@BindView(id = R.id.mLayoutContent)
	public View contentLayout;
	@BindView(id = R.id.mGuideView)
	public View guideView;
	@BindView(id = R.id.mViewNoticeRedPoint)
	public View noticeRedPoint;

	/**
	 * navLayouts, navIcons, navTexts and fragments are rebuilt on each load and must keep the same
	 * length and order. For a group class the order is overview, group, circle, notice, info
	 * (indices 0 to 4); otherwise the group entry is left out and later tabs move down by one.
	 */
	public List<View>                 navLayouts;
	public List<ColorImageView>       navIcons;
	public List<ColorTextView>        navTexts;
	public List<BaseFragment>         fragments;
	public long classId;
	public ClassDefineVo mClassDefineVo;
	/**
	 * Index of the shown fragment; -1 means none, so the next selectTab call for any index, 0
	 * included, runs the transaction instead of a reload.
	 */
	public int  currentIndex   = -1;
	public boolean mIsGroupClass = false;
	
	/**
	 * The id travels as the classId extra, which initListeners and onNewIntent read.
	 */
	public static void start(Context context, long classId) {
		Intent i = new Intent(context, ProjectClassActivity.class);
		i.putExtra("classId", classId);
		context.startActivity(i);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// A missing extra gives 0, and that value is still sent to the summary request.
		classId = getIntent().getLongExtra("classId", 0L);
		loadClass();
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.project_class_activity);
	}

	public final void selectTab(int index) {
		// While this config flag is true, index 1 never switches and only a toast is shown,
		// whichever tab sits at that index.
		if (index == 1 && ConfigManager.getBoolean("V4M152", false)) {
			showToast(getString(R.string.project_class_activity_014));
		} else if (index == currentIndex) {
			// Tapping the tab already shown asks its fragment to reload instead of running a
			// transaction.
			if (fragments.get(index) != null) {
				fragments.get(index).reload();
			}
		} else {
			// Opening the notice tab hides its red dot.
			if (fragments.get(index) instanceof ClassNoticeFragment) {
				noticeRedPoint.setVisibility(View.INVISIBLE);
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < fragments.size(); i++) {
				navIcons.get(i).setSelected(i == index);
				navTexts.get(i).setSelected(i == index);
				if (i == index) {
					// A fragment is added to the container only on its first selection; later
					// selections show it again and keep its state.
					if (fragments.get(i).isAdded()) {
						transaction.show(fragments.get(i));
					} else {
						transaction.add(R.id.mLayoutFragment, fragments.get(i)).show(fragments.get(i));
					}

					fragments.get(i).setUserVisible(true);
					currentIndex = index;
				} else {
					// A fragment that was never added has nothing to hide, so its visible flag is
					// left as is.
					if (fragments.get(i).isAdded()) {
						transaction.hide(fragments.get(i));
						fragments.get(i).setUserVisible(false);
					}
				}
			}
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved, though the change is lost if that state is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	public final void loadClass() {
		showLoading();

		ApiRequests.fetchClassSummary(this.classId, new PagedJsonCallback() {
			@Override
			public void onError(int requestId, String message) {
				dismissLoading();
				showToast(message);
				// A failed load closes the screen, since the tabs cannot be built without the
				// summary.
				finish();
			}

			@Override
			public void onListResult(String content, int totalCount, String message) {
				mClassDefineVo = JsonUtils.fromJson(content, ClassDefineVo.class);
				if (mClassDefineVo != null) {
					// Only classLevel 1 counts as a group class. If parsing returns null, the flag
					// keeps its current value and setupViews still runs.
					mIsGroupClass = mClassDefineVo.getClassLevel() == 1;
					CourseTaskStatus.setCompleted(mClassDefineVo.getClassId(), mIsGroupClass);
				}
				dismissLoading();
				setupViews();
			}
		});
	}

	public final void setupViews() {
		// The group tab view is hidden for other classes, matching its absence from the lists
		// below.
		findViewById(R.id.mLayoutGroup).setVisibility(mIsGroupClass ? View.VISIBLE : View.GONE);
		contentLayout.setVisibility(View.VISIBLE);

		navLayouts = new ArrayList<View>();
		navLayouts.add(findViewById(R.id.mLayoutAction));
		if (mIsGroupClass) {
			navLayouts.add(findViewById(R.id.mLayoutGroup));
		}
		navLayouts.add(findViewById(R.id.mLayoutCircle));
		navLayouts.add(findViewById(R.id.mLayoutNotice));
		navLayouts.add(findViewById(R.id.mLayoutInfo));

		for (int i = 0; i < navLayouts.size(); i++) {
			// The activity handles these clicks, and onClick turns the clicked view back into a
			// tab index.
			navLayouts.get(i).setOnClickListener(this);
		}

		navIcons = new ArrayList<ColorImageView>();
		navIcons.add((ColorImageView) findViewById(R.id.mIvAction));
		if (mIsGroupClass)
			navIcons.add((ColorImageView) findViewById(R.id.mIvGroup));
		navIcons.add((ColorImageView) findViewById(R.id.mIvCircle));
		navIcons.add((ColorImageView) findViewById(R.id.mIvNotice));
		navIcons.add((ColorImageView) findViewById(R.id.mIvInfo));

		for (int i = 0; i < navIcons.size(); i++) {
			TextStyler.applyColor(navIcons.get(i), ThemeUtils.getThemeColor(), true);
		}

		navTexts = new ArrayList<ColorTextView>();
		navTexts.add((ColorTextView) findViewById(R.id.mTvAction));
		if (mIsGroupClass)
			navTexts.add((ColorTextView) findViewById(R.id.mTvGroup));
		navTexts.add((ColorTextView) findViewById(R.id.mTvCircle));
		navTexts.add((ColorTextView) findViewById(R.id.mTvNotice));
		navTexts.add((ColorTextView) findViewById(R.id.mTvInfo));

		setupFragments();

		if (mIsGroupClass) {
			// For a group class the guide appears only while the session flag is unset; the flag
			// is set first, so this code does not show the guide again.
			if (UserSession.getBoolean("V4U066", false) == false) {
				UserSession.putBoolean("V4U066", true);
				guideView.setVisibility(View.VISIBLE);
			}
		}

	}

	public final void setupFragments() {
		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);
		// Every fragment gets the same class id and parsed summary, and the info fragment gets a
		// copy with canShowJoinButton set to false.
		bundle.putSerializable("mClassDefineVo", mClassDefineVo);

		fragments = new ArrayList<BaseFragment>();

		ClassOverviewFragment mActionFragment = new ClassOverviewFragment();
		mActionFragment.setArguments(bundle);
		fragments.add(mActionFragment);

		if (mIsGroupClass) {
			ClassGroupFragment groupFragment = new ClassGroupFragment();
			groupFragment.setArguments(bundle);
			fragments.add(groupFragment);
		}

		ClassCircleFragment mCircleFragment = new ClassCircleFragment();
		mCircleFragment.setArguments(bundle);
		fragments.add(mCircleFragment);

		ClassNoticeFragment noticeFragment = new ClassNoticeFragment();
		noticeFragment.setArguments(bundle);
		fragments.add(noticeFragment);

		Bundle bundle1 = new Bundle();
		bundle1.putAll(bundle);
		bundle1.putBoolean("canShowJoinButton", false);

		ClassInfoFragment infoFragment = new ClassInfoFragment();
		infoFragment.setArguments(bundle1);
		fragments.add(infoFragment);

		checkNoticeRedPoint();

		// This runs again after onNewIntent reloads the class, which replaces the fragment list.
		// currentIndex is reset to -1 there first, so this call shows the new first fragment.
		selectTab(0);
	}

	public final void checkNoticeRedPoint() {
		// The loop stops at the first red point of this type whose object id equals the current
		// class, and that match turns the notice dot on.
		List<RedPointVo> redPoints = RedPointManager.listByType(262144L);
		if (!ViewUtils.isEmpty(redPoints)) {
			for (RedPointVo p : redPoints) {
				if (classId == p.getObjId()) {
					noticeRedPoint.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			long classId = intent.getLongExtra("classId", 0L);

			// A different class removes the old fragments and reloads the class summary, which
			// rebuilds the views and tab count.
			if (classId != this.classId) {
				this.classId = classId;
				if (fragments != null) {
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					for (BaseFragment f : fragments) {
						if (f.isAdded()) {
							transaction.remove(f);
						}
					}
					transaction.commitAllowingStateLoss();
				}
				// The group flag and the dot are cleared as well, so a class with no group level
				// or no red point does not inherit them from the previous class.
				currentIndex = -1;
				mIsGroupClass = false;
				noticeRedPoint.setVisibility(View.INVISIBLE);
				loadClass();
			}
		}

	}
	
	public void selectInfoTab(){
		// The index depends on mIsGroupClass because the group tab, when present, moves every
		// later tab one place to the right.
		int index = mIsGroupClass ? 3 : 2;
		selectTab(index);
	}
	
	@Override
	public void onClick(View v) {
	    super.onClick(v);

		// indexOf gives -1 for views that are not tab layouts, and those clicks are ignored here.
		int index = navLayouts.indexOf(v);
		if (index >= 0) {
			selectTab(index);
		}
	}

}
