/*
 * Shows a row of user avatars, each loaded as a circular image from the entry's avatar URL through
 * ImageLoader. refresh swaps in a new list and redraws every row; rows have no click handling.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.DatingUserAvatar;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.util.ImageLoader;

public class DatingAvatarAdapter extends RecyclerView.Adapter<DatingAvatarAdapter.AvatarViewHolder> {
    private final Context context;
    private final List<DatingUserAvatar> avatars = new ArrayList<>();

    public DatingAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.h3, parent, false);
        return new AvatarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        DatingUserAvatar item = avatars.get(position);
        // Null entries still count in getItemCount and take a slot, but no image is requested for
        // them.
        if (item == null) {
            return;
        }
        // The numeric arguments are the same literals for every row, so each avatar is requested
        // with identical settings whatever its position.
        ImageLoader.loadCircleImage(
                context,
                item.getUserAvatarUrl(),
                36.0F,
                36.0F,
                22,
                DrawableRes2.v2,
                holder.avatarView
        );
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void refresh(List<DatingUserAvatar> data) {
        // data must be non-null because addAll throws on null. An empty list shows no avatars.
        avatars.clear();
        avatars.addAll(data);
        notifyDataSetChanged();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;

        AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(IdRes.n1);
        }
    }
}
