package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.lang.reflect.Field;

/**
 * Fragment that inflates getLayoutId(), binds its BindView fields, then runs initView, initData and
 * initListeners. It tracks whether the user can see it (resumed, not hidden, visible hint, parent
 * visible): the first time it becomes visible the lazy-load hooks run (onVisible, onLazyLoad,
 * onFirstVisible, onFirstLoad, onCreateData, loadInitialData, onLoadData, loadData), and on every
 * change onUserVisibleChange and onVisibilityChanged; onShow runs each time it is shown and
 * initViews each time it is left. A host showing one tab at a time can also say which one is shown
 * (setTabVisible).
 */
public abstract class AbstractFragment extends Fragment {
	public Context context;
	public View rootView;
	public boolean userVisible = false;
	public boolean firstVisibleDone = false;
	/** Set by the host that shows one tab at a time (setTabVisible / setUserVisible). */
	public boolean hostVisible = true;

	public abstract int getLayoutId();

	public void initView(){}

	public void initData(){}

	public void initListeners(){}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injectViews(view);
		initView();
		initData();
		initListeners();
	}

	/**
	 * Binds the fields of the concrete class annotated with BindView to the views of the layout;
	 * with click=true the fragment, if it is a click listener, gets their clicks.
	 */
	public void injectViews(View root) {
		for (Field field : getClass().getDeclaredFields()) {
			BindView bindView = field.getAnnotation(BindView.class);
			if (bindView == null) {
				continue;
			}
			try {
				View view = root.findViewById(bindView.id());
				if (bindView.click() && this instanceof View.OnClickListener && view != null) {
					view.setOnClickListener((View.OnClickListener) this);
				}
				field.setAccessible(true);
				field.set(this, view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <E extends View> E findView(int id) {
		return rootView == null ? null : (E) rootView.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <E extends View> E findView(View container, int id) {
		return (E) container.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <E extends View> E findViewIn(View container, int id) {
		return (E) container.findViewById(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		checkUserVisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		checkUserVisible();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		checkUserVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		checkUserVisible();
	}

	public boolean isUserVisibleNow() {
		if (!hostVisible || !isResumed() || isHidden() || !getUserVisibleHint() || rootView == null) {
			return false;
		}
		Fragment parent = getParentFragment();
		if (parent instanceof AbstractFragment) {
			return ((AbstractFragment) parent).userVisible;
		}
		return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
	}

	/** Recomputes the visibility and, when it changed, runs the hooks and tells the child fragments. */
	public void checkUserVisible() {
		boolean visible = isUserVisibleNow();
		if (visible == userVisible) {
			return;
		}
		userVisible = visible;
		if (visible && !firstVisibleDone) {
			firstVisibleDone = true;
			onVisible();
			onLazyLoad();
			onFirstVisible();
			onFirstLoad();
			onCreateData();
			loadInitialData();
			onLoadData();
			loadData();
		}
		onUserVisibleChange(visible);
		onVisibilityChanged(visible);
		if (visible) {
			onShow();
		} else {
			initViews();
		}
		if (isAdded()) {
			for (Fragment child : getChildFragmentManager().getFragments()) {
				if (child instanceof AbstractFragment) {
					((AbstractFragment) child).checkUserVisible();
				}
			}
		}
	}

	/** The host tells whether this fragment is its current tab. */
	public void setTabVisible(boolean visible) {
		hostVisible = visible;
		checkUserVisible();
	}

	public void setUserVisible(boolean visible) {
		setTabVisible(visible);
	}

	/**
	 * Loads the data again: initData, and when the fragment has been shown, the load hooks that
	 * ran when it was first shown and onShow. onVisible is left out: screens also register their
	 * event listeners there, which must happen once.
	 */
	public void refresh() {
		if (rootView == null) {
			return;
		}
		initData();
		if (firstVisibleDone) {
			onLazyLoad();
			onFirstVisible();
			onFirstLoad();
			onCreateData();
			loadInitialData();
			onLoadData();
			loadData();
			if (userVisible) {
				onShow();
			}
		}
	}

	public void reload() {
		refresh();
	}

	public void onVisible(){}

	public void onLazyLoad(){}

	public void onFirstVisible(){}

	public void onFirstLoad(){}

	public void onCreateData(){}

	public void loadInitialData(){}

	public void onLoadData(){}

	public void loadData(){}

	public void onShow(){}

	public void initViews(){}

	public void onUserVisibleChange(boolean visible){}

	public void onVisibilityChanged(boolean visible){}
}
