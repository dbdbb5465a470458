package lib.adapter.recycler.quick.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Rows of several types over one list: an optional header row (headerLayout, first), the data
 * rows (layout by item type from layouts) or, while showEmpty is set and there is no data, one
 * row holding emptyLayout.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    public static final int TYPE_HEADER = -1001;
    public static final int TYPE_EMPTY = -1002;

    public final List data;
    public LinearLayout headerLayout;
    public FrameLayout emptyLayout;
    public boolean showEmpty;
    public SparseIntArray layouts;

    public ItemAdapter(List data) {
        this.data = data;
    }

    public abstract void onBindItem(ItemHolder holder, Object item);

    public int getHeaderCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getEmptyViewCount() {
        return showEmpty && emptyLayout != null && data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return getHeaderCount() + 1;
        }
        return getHeaderCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (getEmptyViewCount() == 1) {
            return TYPE_EMPTY;
        }
        Object item = data.get(position - headers);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ItemHolder(detach(headerLayout));
        }
        if (viewType == TYPE_EMPTY) {
            return new ItemHolder(detach(emptyLayout));
        }
        int layout = layouts == null ? 0 : layouts.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemHolder(view);
    }

    public static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_EMPTY) {
            return;
        }
        onBindItem(holder, data.get(position - getHeaderCount()));
    }
}
