/*
 * Grid adapter for Album images that keeps a checked flag per adapter position in a
 * SparseBooleanArray. Tapping a cell or its checkbox flips that flag and rebinds the cell.
 * getSelectedPaths and getSelectedUris read the flags back in position order for the multi-select
 * screen's result. refresh replaces the list and writes false for every new index.
 */
package cn.calsaza.uikit.ui.album;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import app.res2.LayoutRes2;
import app.util.ImageLoader;

import cn.calsaza.uikit.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.ImageViewHolder> {

    private final List<Album> albums = new ArrayList<>();
    private final Context context;
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * SparseBooleanArray.get returns false for a missing key, so the first tap on any position
     * sets it to true.
     */
    private void toggleChecked(int position, View view) {
        checkedStates.put(position, !checkedStates.get(position));
        notifyItemChanged(position);
    }

    MultiImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The loop index doubles as the key. This lines up because refresh writes keys 0..n-1, so the
     * i-th stored entry is key i; e.g. with 3 albums and position 1 checked, the result is just
     * album 1's path.
     */
    List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                paths.add(albums.get(i).getPath());
            }
        }
        return paths;
    }

    /**
     * Same walk as getSelectedPaths, turning each checked album's path into a file Uri.
     */
    List<Uri> getSelectedUris() {
        List<Uri> paths = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                Album album = albums.get(i);
                paths.add(Uri.fromFile(new File(album.getPath())));
            }
        }
        return paths;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Album album = albums.get(position);
        if (album == null) {
            return;
        }
        // Loads the album's file path into the cell with rounded corners on all four corners.
        ImageLoader.loadRoundedImage(context, album.getPath(), 0.f, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.imageView);
        // The checkbox is always set from the flag, because a recycled holder would otherwise show
        // the state of the cell it last displayed.
        boolean checked = checkedStates.get(position);
        holder.checkBox.setChecked(checked);
        // The checkbox flips the same flag as the cell tap and rebinds, so the stored flag, not
        // the checkbox's own toggle, decides what is shown.
        holder.checkBox.setOnClickListener(view -> {
            checkedStates.put(position, !checkedStates.get(position));
            notifyItemChanged(position);
        });
        holder.root.setOnClickListener(view -> toggleChecked(position, view));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(LayoutRes2.item_multi_image, parent, false);
        return new ImageViewHolder(root);
    }

    /**
     * Replaces the contents, announces a full change, then writes false for each new index so
     * getSelectedPaths and getSelectedUris see one key per position.
     */
    public void refresh(List<Album> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
        for (int i = 0; i < albums.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView imageView;
        private final CheckBox checkBox;

        ImageViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            imageView = itemView.findViewById(ViewIds.image_view);
            checkBox = itemView.findViewById(ViewIds.check_box_view);
        }
    }
}
