/*
 * Keeps its own ordered list of chosen albums and writes each album's select order to match its
 * place in that list. addAlbum appends and numbers the album after the others. removeAlbum sets
 * the removed album to 0 and renumbers the rest from 1. The framed tile is a separate index set by
 * setSelectedPosition, and a tap reports the tapped album to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

import cn.calsaza.uikit.model.SelectAlbum;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The strip of chosen albums under the preview, in the order chosen, with the one shown above
 * framed. Adding and removing here keeps the albums' numbers; the choice flag itself is flipped by
 * AlbumPreviewAdapter.refreshItem.
 */
public class AlbumPreviewSelectAdapter extends RecyclerView.Adapter<AlbumPreviewSelectAdapter.SelectViewHolder> {

    private final Context context;
    private final List<SelectAlbum> albums = new ArrayList<>();
    /**
     * -1 frames nothing; an index past the end also frames nothing, because no bound position
     * matches it.
     */
    private int selectedPosition = -1;
    private IndexedDataListener<SelectAlbum> listener;

    public AlbumPreviewSelectAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(IndexedDataListener<SelectAlbum> listener) {
        this.listener = listener;
    }

    /**
     * Takes the list as given without renumbering, so each album keeps whatever order it already
     * carries.
     */
    public void refresh(List<SelectAlbum> list) {
        albums.clear();
        if (list != null) {
            albums.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Chooses the album, numbering it after the others. */
    public void addAlbum(SelectAlbum album) {
        albums.add(album);
        // Set after the add, so the order equals the new size: adding to a strip of 2 gives order
        // 3.
        album.setSelectOrder(albums.size());
        notifyItemInserted(albums.size() - 1);
    }

    /** Takes the album out of the strip and renumbers the rest. */
    public void removeAlbum(SelectAlbum album) {
        // The order is cleared before the removal, whether or not the album was found in the
        // strip.
        album.setSelectOrder(0);
        albums.remove(album);
        for (int i = 0; i < albums.size(); i++) {
            // Renumbers by list position: orders 1, 2, 3 with the second removed become 1, 2.
            albums.get(i).setSelectOrder(i + 1);
        }
        notifyDataSetChanged();
    }

    /** -1 frames none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_album_preview_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        SelectAlbum album = albums.get(position);
        ImageLoader.loadImage(context, holder.thumb, album.getAlbum() == null ? null : album.getAlbum().getPath());
        // A white background marks the framed tile, and every other tile is reset to transparent
        // so a recycled view loses an old frame.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItem(holder.getAdapterPosition(), 0, album);
            }
        });
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_select_thumb);
        }
    }
}
