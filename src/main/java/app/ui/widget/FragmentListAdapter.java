package app.ui.widget;

import androidx.fragment.app.Fragment;

import e.k.a.h_2;
import e.k.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are exactly the fragments list, in list order.
 */
public class FragmentListAdapter extends k_2 {
    public List<Fragment> fragments = new ArrayList();

    public FragmentListAdapter(h_2 fragmentManager) {
        super(fragmentManager);
    }

    /**
     * An index outside the list throws; callers must keep position below getCount.
     */
    @Override
    public Fragment a(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
