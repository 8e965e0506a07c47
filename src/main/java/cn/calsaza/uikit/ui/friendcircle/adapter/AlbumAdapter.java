package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.SelectAlbum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.daldedex.portal.R;

/**
 * The photo and video grid of the album picker. Position 0 is the camera tile; the albums follow.
 * The album type starts as given (1 photos and videos, 2 photos, 3 videos) and becomes the type of
 * the first album chosen: 2 for photos (up to the maximum) or 1 for a single video. Choices are
 * numbered in the order they are made.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /** Videos longer than this (ms) cannot be chosen. */
    private static final long MAX_VIDEO_DURATION = 60000;

    private final Context context;
    private final int initialAlbumType;
    private final int maxCount;
    private final List<SelectAlbum> items = new ArrayList<>();
    private int albumType;
    private int selectMode;
    private int limitFlag;
    private AlbumActionListener actionListener;
    private OnTypeChangeListener typeChangeListener;

    public AlbumAdapter(Context context, int albumType, int maxCount) {
        this.context = context;
        this.initialAlbumType = albumType;
        this.albumType = albumType;
        this.maxCount = maxCount;
        items.add(new SelectAlbum());
    }

    /** 0 photos or one video, 1 videos only, 2 photos only. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /** 1 allows a single choice: choosing another album replaces it. */
    public void setLimitFlag(int limitFlag) {
        this.limitFlag = limitFlag;
    }

    public void setOnAlbumActionListener(AlbumActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnTypeChangeListener(OnTypeChangeListener typeChangeListener) {
        this.typeChangeListener = typeChangeListener;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** The camera tile followed by the albums, with their choice state. */
    public List<SelectAlbum> getSelectedAlbums() {
        return items;
    }

    /** Shows the given albums after the camera tile; their choice state is kept as it is. */
    public void refresh(List<SelectAlbum> albums) {
        SelectAlbum camera = items.get(0);
        items.clear();
        items.add(camera);
        if (albums != null) {
            items.addAll(albums);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (SelectAlbum item : items) {
            item.setAlbumSelected(false);
            item.setSelectOrder(0);
        }
        albumType = initialAlbumType;
        notifyDataSetChanged();
    }

    /**
     * Takes the album type the preview page ended with. The type decides every tile's shade, so
     * the whole grid is redrawn; position (the count chosen there) is not needed for that.
     */
    public void updateItem(int position, int albumType) {
        this.albumType = albumType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        if (position == 0) {
            holder.camera.setVisibility(View.VISIBLE);
            holder.thumb.setImageDrawable(null);
            holder.shadow.setVisibility(View.GONE);
            holder.duration.setVisibility(View.GONE);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (typeChangeListener != null) {
                    typeChangeListener.onTypeChanged(albumType);
                }
            });
            return;
        }
        SelectAlbum item = items.get(position);
        Album album = item.getAlbum();
        holder.camera.setVisibility(View.GONE);
        holder.check.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(context, holder.thumb, album == null ? null : album.getPath());
        boolean video = album != null && album.getType() == 1;
        if (video) {
            long seconds = album.getVideoDuration() / 1000;
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.shadow.setVisibility(isBlocked(item) ? View.VISIBLE : View.GONE);
        holder.check.setText(item.isAlbumSelected() ? String.valueOf(item.getSelectOrder()) : "");
        holder.check.setOnClickListener(v -> onCheckClick(item));
        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null && !isBlocked(item)) {
                actionListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    /**
     * A tile is shaded when the picker marks it so, when a video sits among chosen photos, or when
     * a video is chosen and this is another album.
     */
    private boolean isBlocked(SelectAlbum item) {
        if (item.isShowShadow()) {
            return true;
        }
        if (item.isAlbumSelected() || limitFlag == 1 || selectedCount() == 0) {
            return false;
        }
        boolean video = item.getAlbum() != null && item.getAlbum().getType() == 1;
        return albumType == 1 || (albumType == 2 && video && selectMode == 0);
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).isAlbumSelected()) {
                count++;
            }
        }
        return count;
    }

    private void onCheckClick(SelectAlbum item) {
        Album album = item.getAlbum();
        if (album == null || actionListener == null) {
            return;
        }
        if (item.isAlbumSelected()) {
            unselect(item);
            if (selectedCount() == 0) {
                albumType = initialAlbumType;
            }
            notifyDataSetChanged();
            actionListener.onAlbumUnchecked(album);
            return;
        }
        if (isBlocked(item)) {
            return;
        }
        boolean video = album.getType() == 1;
        if (video && album.getVideoDuration() > MAX_VIDEO_DURATION) {
            actionListener.onVideoTooLong(album);
            return;
        }
        SelectAlbum replaced = null;
        if (limitFlag == 1) {
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).isAlbumSelected()) {
                    replaced = items.get(i);
                    unselect(replaced);
                }
            }
        } else if (!video && selectedCount() >= maxCount) {
            return;
        }
        item.setAlbumSelected(true);
        item.setSelectOrder(selectedCount());
        albumType = video ? 1 : 2;
        notifyDataSetChanged();
        if (replaced != null) {
            // A single choice swaps albums: the one given up and the new one are reported as a
            // change of the previewed album rather than as a new check.
            actionListener.onAlbumPreviewEnded(replaced.getAlbum());
            actionListener.onAlbumPreviewStarted(album);
        } else {
            actionListener.onAlbumChecked(album);
        }
    }

    /** Clears the choice and closes the gap in the numbering. */
    private void unselect(SelectAlbum item) {
        int order = item.getSelectOrder();
        item.setAlbumSelected(false);
        item.setSelectOrder(0);
        for (int i = 1; i < items.size(); i++) {
            SelectAlbum other = items.get(i);
            if (other.isAlbumSelected() && other.getSelectOrder() > order) {
                other.setSelectOrder(other.getSelectOrder() - 1);
            }
        }
    }

    /** What happens on the grid. */
    public interface AlbumActionListener {
        void onAlbumChecked(Album album);

        void onAlbumUnchecked(Album album);

        void onItemClick(int position, SelectAlbum album);

        void onVideoTooLong(Album album);

        void onAlbumPreviewStarted(Album album);

        void onAlbumPreviewEnded(Album album);
    }

    /** Told when the camera tile is tapped, with the current album type. */
    public interface OnTypeChangeListener {
        void onTypeChanged(int albumType);
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView camera;
        final View shadow;
        final TextView duration;
        final TextView check;

        AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_album_thumb);
            camera = itemView.findViewById(R.id.iv_album_camera);
            shadow = itemView.findViewById(R.id.view_album_shadow);
            duration = itemView.findViewById(R.id.tv_album_duration);
            check = itemView.findViewById(R.id.tv_album_check);
        }
    }
}
