/*
 * Keeps its own list of folders, which refresh replaces whole, and binds each folder to a row of
 * cover, name and count. Taps go to a single IndexedDataListener set by the host. Between
 * refreshes the adapter never changes the list itself.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.uikit.model.AlbumCategory;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The album folders of the picker: cover (the first album), name and count. A tap reports the
 * folder with its position.
 */
public class AlbumCategoryAdapter extends RecyclerView.Adapter<AlbumCategoryAdapter.CategoryViewHolder> {

    private final Context context;
    private final List<AlbumCategory> items = new ArrayList<>();
    /**
     * Null until setOnCategorySelectedListener is called; taps made before then are ignored by the
     * click handler in onBindViewHolder.
     */
    private IndexedDataListener<AlbumCategory> listener;

    public AlbumCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnCategorySelectedListener(IndexedDataListener<AlbumCategory> listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row with the given folders, and null leaves the list empty; the whole list is
     * redrawn because no positions are tracked.
     */
    public void refresh(List<AlbumCategory> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_album_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        AlbumCategory category = items.get(position);
        // A folder whose album list is null, is empty or starts with a null entry gets no cover
        // path, and ImageLoader is handed null instead.
        boolean hasCover = category.getAlbumList() != null && !category.getAlbumList().isEmpty()
                && category.getAlbumList().get(0) != null;
        ImageLoader.loadImage(context, holder.cover, hasCover ? category.getAlbumList().get(0).getPath() : null);
        holder.name.setText(category.getCategory());
        holder.count.setText(String.valueOf(category.getCount()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than when the row is bound, so
                // it reflects later inserts or moves; the middle argument is always 0 here.
                listener.onItem(holder.getAdapterPosition(), 0, category);
            }
        });
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_category_cover);
            name = itemView.findViewById(R.id.tv_category_name);
            count = itemView.findViewById(R.id.tv_category_count);
        }
    }
}
