package app.ui.base;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * The positions used are the list's indices. getCount reads the list live, so changing the list
 * changes what the pager shows.
 */
public class FragmentListPagerAdapter extends e.k.a.k_2 {
	
	public List<? extends Fragment> fragments;
	
	public FragmentListPagerAdapter(e.k.a.h_2 fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
