/*
 * Shows a row of small user avatars, each loaded at 33 by 33 with a default avatar drawable, and
 * pulled together by a negative end margin. refresh replaces the list wholesale. A tap on an
 * avatar image, after a fast-click check on that image, reports the position and the user's link
 * to itemClickListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.DatingUserAvatar;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

public class HomeCDatingAvatarAdapter extends RecyclerView.Adapter<HomeCDatingAvatarAdapter.AvatarViewHolder> {
    private final Context context;
    private final List<DatingUserAvatar> avatars = new ArrayList<>();
    /**
     * Public and raw-typed, so it can be assigned directly as well as through
     * setOnItemClickListener. When it is null, taps are ignored.
     */
    public IndexedDataListener itemClickListener;

    public HomeCDatingAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.item_home_c_dating_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // negative end margin makes neighbouring avatars overlap
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every avatar except the last pulls the next one 40 dp closer, and the last keeps 0 so
        // nothing extends past the end. Margins are set before the null check, so a null entry
        // still keeps the spacing.
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, position == getItemCount() - 1 ? 0.0F : -40.0F));
        holder.itemView.setLayoutParams(layoutParams);

        DatingUserAvatar model = avatars.get(position);
        if (model == null) {
            return;
        }

        ImageLoader.loadImageWithSize(context, model.getUserAvatarUrl(), 33.0F, 33.0F, 22, DrawableRes2.default_avatar,
                holder.avatarView);

        // The listener sits on the image, not the whole row, so taps on the row outside the avatar
        // are not reported.
        holder.avatarView.setOnClickListener(view -> onItemClick(holder, position, model, view));
    }

    private void onItemClick(AvatarViewHolder holder, int position, DatingUserAvatar model, View view) {
        if (CommonUtil.isFastClick(holder.avatarView)) {
            return;
        }

        if (itemClickListener != null) {
            // The middle argument is always 0; only the position and the link vary.
            itemClickListener.onItem(position, 0, model.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void refresh(List<DatingUserAvatar> data) {
        avatars.clear();
        avatars.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IndexedDataListener<String> listener) {
        this.itemClickListener = listener;
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private final ImageView avatarView;

        AvatarViewHolder(View item) {
            super(item);
            this.itemView = item;
            avatarView = item.findViewById(IdRes.iv_avatar);
        }
    }
}
