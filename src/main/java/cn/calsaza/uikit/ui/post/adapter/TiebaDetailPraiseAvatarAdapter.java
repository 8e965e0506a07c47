/*
 * Shows a horizontal row of praising users' avatars that overlap one another. Each avatar except
 * the last gets a negative end margin, so the next one is drawn over it. refresh and addAvatars
 * fill the list, while getItemCount and binding read it by position. Tapping an avatar reports the
 * user's URL through the listener with code 0.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import util.DensityUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostPraiseUserResp;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaDetailPraiseAvatarBinding;

import java.util.ArrayList;
import java.util.List;

public class TiebaDetailPraiseAvatarAdapter extends RecyclerView.Adapter<TiebaDetailPraiseAvatarAdapter.PraiseAvatarHolder> {

    private final Context context;
    private final List<PostPraiseUserResp> avatars = new ArrayList<>();

    private IndexedDataListener<String> clickListener;

    public TiebaDetailPraiseAvatarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PraiseAvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemTiebaDetailPraiseAvatarBinding binding = RecyclerItemTiebaDetailPraiseAvatarBinding.inflate(LayoutInflater.from(context), parent, false);
        return new PraiseAvatarHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PraiseAvatarHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.binding.ivAvatar.getLayoutParams();
        // Every avatar but the last gets a -12dp end margin, so neighbours overlap; the last gets
        // 0.
        layoutParams.setMarginEnd(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0.0F : -12.0F));
        holder.binding.ivAvatar.setLayoutParams(layoutParams);
        PostPraiseUserResp user = avatars.get(position);
        // A null entry skips image loading and click binding.
        if (null == user) return;
        // Loads the avatar at 38x38 with a placeholder image.
        ImageLoader.load(context, user.getAvatar(), 38.0F, 38.0F, 22, DrawableRes2.PLACEHOLDER, holder.binding.ivAvatar);
        // Taps report the position captured at bind time.
        holder.binding.ivAvatar.setOnClickListener(v -> onAvatarClicked(holder, position, user, v));
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void refresh(List<PostPraiseUserResp> data) {
        // Clearing and announcing first makes addAvatars take its full-notify branch for the new
        // data.
        if (!this.avatars.isEmpty()) {
            this.avatars.clear();
            notifyDataSetChanged();
        }
        addAvatars(data);
    }

    public void addAvatars(List<PostPraiseUserResp> data) {
        // Null or empty data leaves the list untouched, so after refresh nothing is shown.
        if (null == data || data.isEmpty()) return;
        if (this.avatars.isEmpty()) {
            this.avatars.addAll(data);
            notifyDataSetChanged();
        } else {
            this.avatars.addAll(data);
            // The range starts at the old size; for example, 5 existing plus 3 new gives start 5
            // and count 3.
            notifyItemRangeInserted(this.avatars.size() - data.size(), data.size());
        }
    }

    private void onAvatarClicked(PraiseAvatarHolder holder, int position, PostPraiseUserResp user, View v) {
        // The fast-click check on the avatar view drops rapid repeated taps.
        if (CommonUtil.isFastClick(holder.binding.ivAvatar)) return;
        if (null != clickListener) {
            clickListener.onItem(position, 0, user.getUrl());
        }
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class PraiseAvatarHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemTiebaDetailPraiseAvatarBinding binding;

        PraiseAvatarHolder(@NonNull RecyclerItemTiebaDetailPraiseAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
