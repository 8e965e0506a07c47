/*
 * Shows a stacked row of liking users' avatars. The first row also carries a badge with the like
 * count and a label. Each avatar except the last gets a negative start margin, so the avatars
 * overlap. setUpCount stores the count and rebinds every row, while refresh and addAvatars fill
 * the avatar list. Tapping an avatar reports the user's URL through the listener with code 0.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostPraiseUserResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailUpAvatarBinding;

import java.util.ArrayList;
import java.util.List;

public class TiebaDetailUpAvatarAdapter extends RecyclerView.Adapter<TiebaDetailUpAvatarAdapter.UpAvatarHolder> {

    private final Context context;
    private final List<PostPraiseUserResp> avatars = new ArrayList<>();
    /**
     * The label comes from the site config when one exists, otherwise from a string resource.
     */
    private final String upLabel;

    /**
     * Count shown in the badge on position 0. It is set only through setUpCount.
     */
    private int upCount;

    private IndexedDataListener<String> clickListener;

    public TiebaDetailUpAvatarAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp siteConfig = SiteConfigUtil.getSiteConfig(context);
        this.upLabel = null == siteConfig ? context.getString(StringRes.THUMB_UP) : siteConfig.getTextThumbUp();
    }

    @NonNull
    @Override
    public UpAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemTiebaDetailUpAvatarBinding binding = RecyclerItemTiebaDetailUpAvatarBinding.inflate(LayoutInflater.from(context), parent, false);
        return new UpAvatarHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UpAvatarHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.layoutAvatar.getLayoutParams();
        // Every avatar but the last gets a -9dp start margin for the overlap; the last gets 0.
        layoutParams.setMarginStart(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -9.0F));
        holder.binding.layoutAvatar.setLayoutParams(layoutParams);
        if (0 == position) {
            // The badge uses a rounded, semi-transparent dark background with 11dp corners and no
            // stroke.
            holder.binding.tvUpCount.setBackground(DrawableUtil.roundedBackground(context, DrawableUtil.withAlpha(.77f, "#FF333333"), 0.0F, Color.TRANSPARENT, 11.0F));
            // The count and label are joined with no separator; for example, 12 is followed
            // directly by upLabel.
            holder.binding.tvUpCount.setText(upCount + upLabel);
            holder.binding.tvUpCount.setVisibility(View.VISIBLE);
        } else {
            // Other positions hide the badge, because a recycled holder may have shown it at
            // position 0.
            holder.binding.tvUpCount.setVisibility(View.GONE);
        }
        PostPraiseUserResp user = avatars.get(position);
        // A null entry skips image loading and click binding.
        if (null == user) return;
        // Loads the avatar at 22x22 with a placeholder image.
        ImageLoader.load(context, user.getAvatar(), 22.0F, 22.0F, 22, DrawableRes2.PLACEHOLDER, holder.binding.ivAvatar);
        holder.binding.ivAvatar.setOnClickListener(v -> onAvatarClicked(holder, position, user, v));
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setUpCount(int totalCount) {
        this.upCount = totalCount;
        // A full notify is used because the count change must reach the badge row.
        notifyDataSetChanged();
    }

    public void refresh(List<PostPraiseUserResp> data) {
        if (!this.avatars.isEmpty()) {
            this.avatars.clear();
            // Clearing and announcing first makes addAvatars take its full-notify branch.
            notifyDataSetChanged();
        }
        addAvatars(data);
    }

    public void addAvatars(List<PostPraiseUserResp> data) {
        // Null or empty data leaves the list untouched.
        if (null == data || data.isEmpty()) return;
        if (this.avatars.isEmpty()) {
            this.avatars.addAll(data);
            notifyDataSetChanged();
        } else {
            this.avatars.addAll(data);
            // The range starts at the old size; for example, 4 existing plus 2 new gives start 4
            // and count 2.
            notifyItemRangeInserted(this.avatars.size() - data.size(), data.size());
        }
    }

    private void onAvatarClicked(UpAvatarHolder holder, int position, PostPraiseUserResp user, View v) {
        // The fast-click check on the avatar view drops rapid repeated taps.
        if (CommonUtil.isFastClick(holder.binding.ivAvatar)) return;
        if (null != clickListener) {
            clickListener.onItem(position, 0, user.getUrl());
        }
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class UpAvatarHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaDetailUpAvatarBinding binding;

        UpAvatarHolder(@NonNull RecyclerItemTiebaDetailUpAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
