/*
 * Shows a list of photo paths in a RecyclerView, where the entry "add" is drawn as an add button
 * instead of a photo. Each cell gets the fixed width and height passed to the constructor. Image
 * taps and delete taps go to two optional listeners. The image listener is captured when a holder
 * is created, while the delete listener is read when a button is tapped.
 */
package app.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ImageLoader;

import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public List<String> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public int itemWidth;
    public int itemHeight;
    public boolean showDelete = true;

    public ImageClickListener imageClickListener = null;

    public DeleteListener deleteListener = null;

    public PhotoAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so any size set in the item XML is dropped. The
        // fixed LinearLayout.LayoutParams set below supply the cell size instead.
        View v = inflater.inflate(R.layout.recycleview_photo_picker_item, null);
        // The image listener is handed over here, so setImageClickListener must run before holders
        // are created. Holders made earlier keep the old value, which may be null.
        PhotoViewHolder holder = new PhotoViewHolder(v, imageClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // "add" marks the placeholder item for adding a new photo
        if ("add".equals(items.get(position))) {
            holder.image.setImageResource(R.drawable.add);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            ImageLoader.load(holder.image, items.get(position));
            holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }

        // The position captured here is the one from binding, so if items change without a rebind,
        // a tap reports the old index. The listener is read at tap time, so setting it later still
        // works.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after the
     * next notify. Every row is rebound.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Affects only photo cells; the "add" cell always hides its delete button.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteButton;

        public PhotoViewHolder(@NonNull final View itemView, final ImageClickListener listener) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.btn_del);
            image = itemView.findViewById(R.id.img);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Unlike the delete tap, the position is read at tap time. It can be
                        // RecyclerView.NO_POSITION (-1) when the holder is no longer bound to an
                        // item.
                        listener.onImageClick(v, getAdapterPosition());
                    }
                }
            });
        }

    }

    public interface ImageClickListener {
        void onImageClick(View view, int position);
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public interface DeleteListener {
        void onDeleteClick(View view, int position);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

}
