/*
 * Shows one image per URL, loaded through ImageLoader, and reports taps with the row position and
 * that row's URL. getData exposes the backing list itself. A caller that changes it directly has
 * to notify the adapter, as RecyclerView requires, before the rows reflect the change.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import cn.calsaza.function.util.CommonUtil;
import net.daldedex.portal.R;

/**
 * The enterprise album: one image per URL; a tap hands the position and URL to the listener.
 */
public class RecruitEnterpriseAlbumAdapter extends RecyclerView.Adapter<RecruitEnterpriseAlbumAdapter.AlbumHolder> {
    private final Context context;
    /**
     * Refilled by refresh with the strings last passed in.
     */
    private final List<String> urls = new ArrayList<>();
    private IndexedDataListener<String> listener;

    public RecruitEnterpriseAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    /**
     * The backing list itself.
     */
    public List<String> getData() {
        return urls;
    }

    /**
     * A null list empties the album.
     */
    public void refresh(List<String> list) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_image, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        String url = urls.get(position);
        // Called on every bind, so a recycled row is given this row's URL rather than showing the
        // image it held before.
        ImageLoader.loadImage(context, holder.image, url);
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            // The URL passed is the one bound to this row. The position is read at tap time and
            // comes first, with 0 second.
            listener.onItem(holder.getAdapterPosition(), 0, url);
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        AlbumHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.recruitItemImage);
        }
    }
}
