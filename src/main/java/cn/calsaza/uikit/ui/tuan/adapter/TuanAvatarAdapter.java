/*
 * Keeps its own list of TuanUserResp and binds each entry's avatar URL into the row's ImageView
 * through ImageLoader, using a single view type. refresh replaces the whole list.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.TuanUserResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Row of the avatars of users already in a group.
 */
public class TuanAvatarAdapter extends RecyclerView.Adapter<TuanAvatarAdapter.AvatarHolder> {
    private final Context context;
    private final List<TuanUserResp> items = new ArrayList<>();

    public TuanAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show; a null argument just clears it.
     */
    public void refresh(List<TuanUserResp> users) {
        items.clear();
        if (users != null) {
            items.addAll(users);
        }
        // The whole list is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_tuan_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        TuanUserResp user = items.get(position);
        // A null entry still gets a row, loaded with a null URL.
        ImageLoader.loadImage(context, holder.avatar, user == null ? null : user.getAvatar());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_tuan_avatar);
        }
    }
}
