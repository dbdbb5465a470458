package core.base.display.basic.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab row that reports taps with its adapter position.
 */
public class TabViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerItemClick.OnItemClickListener listener;

    public TabViewHolder(View itemView, RecyclerItemClick.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (TabViewHolder.this.listener != null && position != RecyclerView.NO_POSITION) {
                    TabViewHolder.this.listener.onItemClick(v, position);
                }
            }
        });
    }
}
