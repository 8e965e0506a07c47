/*
 * Binds a list of image URLs to one image cell each, loading every image through ImageLoader.
 * refresh copies the given list into the adapter's own list and redraws all cells, and the holder
 * caches its ImageView so binding only starts the load.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Row of the photos of users who collected a merchant.
 */
public class BusinessAvatarAdapter extends RecyclerView.Adapter<BusinessAvatarAdapter.AvatarHolder> {
    private final Context context;
    /**
     * The adapter's own copy; changes to the list passed to refresh do not reach it until refresh
     * is called again.
     */
    private final List<String> photos = new ArrayList<>();

    public BusinessAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list shows no photo.
     */
    public void refresh(List<String> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        // Full redraw, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_business_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        ImageLoader.loadImage(context, holder.avatar, photos.get(position));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_business_avatar);
        }
    }
}
