/*
 * Shows items two to a row, so the row count is half the item count rounded up. For example, 5
 * items give 2 + 1 = 3 rows, and a null or empty list gives 0. Subclasses must bind both items of
 * each row themselves.
 */
package app.study.adapter;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.ui.base.ViewHolderListAdapter;

import java.util.List;

/**
 * <p><b>Paired Topical Card-like adapter</b></p>
 */
public abstract class PairedTopicalAdapter extends ViewHolderListAdapter<NewTopicalVo> {
    public PairedTopicalAdapter(Context context, List<NewTopicalVo> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        return items.size() / 2 + (items.size() % 2);
    }
}
