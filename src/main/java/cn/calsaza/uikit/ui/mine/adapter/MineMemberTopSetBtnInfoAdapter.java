/*
 * Renders a row of icon buttons from BtnInfo entries, with two layout choices fixed at
 * construction. useTextLayout picks between a larger and a smaller caption view. useIconTint picks
 * between a Glide load tinted white with themed caption colours and a rounded ImageLoader load
 * with fixed caption colours. Rows come in through refresh or addBtnInfos, and a tap sends the
 * button's link to the registered IndexedDataListener after a fast-double-click check.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberTopSetBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class MineMemberTopSetBtnInfoAdapter extends RecyclerView.Adapter<MineMemberTopSetBtnInfoAdapter.MineMemberTopSetBtnViewHolder> {

    /**
     * Buttons in display order. Only addBtnInfos appends to it and only refresh clears it.
     */
    private final List<MineMemberCenterCardResp.BtnInfo> btnInfos = new ArrayList<>();
    private final Context context;
    private IndexedDataListener<String> onItemClickListener;
    /**
     * Assigned only in the constructor, so every row of one adapter uses the same caption view and
     * icon style.
     */
    private boolean useTextLayout;
    private boolean useIconTint;

    public MineMemberTopSetBtnInfoAdapter(Context context, boolean useTextLayout, boolean useIconTint) {
        this.context = context;
        this.useTextLayout = useTextLayout;
        this.useIconTint = useIconTint;
    }

    /**
     * The double-click guard is keyed on the row's root view. The listener gets the bind-time
     * position, 0 and the button's link.
     */
    private void onItemClick(MineMemberTopSetBtnViewHolder holder, int position, MineMemberCenterCardResp.BtnInfo btnInfo, View view) {

        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, btnInfo.getLink());
        }
    }


    /**
     * Null or empty input is ignored. When buttons already exist, only the added range is
     * announced; for example, 3 buttons plus 2 new gives notifyItemRangeInserted(3, 2).
     */
    public void addBtnInfos(List<MineMemberCenterCardResp.BtnInfo> btnInfos) {
        if (btnInfos != null && !btnInfos.isEmpty()) {
            if (this.btnInfos.isEmpty()) {
                this.btnInfos.addAll(btnInfos);
                notifyDataSetChanged();
            } else {
                this.btnInfos.addAll(btnInfos);
                notifyItemRangeInserted(this.btnInfos.size() - btnInfos.size(), btnInfos.size());
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MineMemberTopSetBtnViewHolder holder, int position) {
        MineMemberCenterCardResp.BtnInfo btnInfo = btnInfos.get(position);

        // A null entry is skipped, leaving that recycled view as it was.
        if (btnInfo == null) { return;}


        // Exactly one caption view is shown per row. The large one uses 12sp with 9dp top padding
        // and is hidden when the text is empty. The small one uses 10sp with 8dp top padding and
        // stays visible even when empty.
        if (useTextLayout) {
            holder.binding.tvTextLarge.setVisibility(View.VISIBLE);
            holder.binding.tvText.setVisibility(View.GONE);

            String text = btnInfo.getText();
            holder.binding.tvTextLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.binding.tvTextLarge.setText(text);
            holder.binding.tvTextLarge.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            holder.binding.layoutContent.setPaddingRelative(0, DensityUtil.dp2px(context, 9.0F), 0, 0);
        } else {
            holder.binding.tvText.setVisibility(View.VISIBLE);
            holder.binding.tvTextLarge.setVisibility(View.GONE);
            String text = btnInfo.getText();
            holder.binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.binding.tvText.setText(text);
            holder.binding.layoutContent.setPaddingRelative(0, DensityUtil.dp2px(context, 8.0F), 0, 0);
        }

        // Both caption views get the colour, so it stays right whichever one is visible.
        if (useIconTint) {
            holder.binding.tvText.setTextColor(DrawableUtil.getColor(context, ColorRes2.topSetBtnText));
            holder.binding.tvTextLarge.setTextColor(DrawableUtil.getColor(context, ColorRes2.topSetBtnText));
            // The icon is loaded at a 22dp by 22dp override with fitCenter.
            Glide.with(context).load(btnInfo.getIcon()).override(DensityUtil.dp2px(context, 22.0F), DensityUtil.dp2px(context, 22.0F))
                    .fitCenter().addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure in its usual way.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // tint the loaded icon white
                            DrawableUtil.tint(resource, Color.WHITE);

                            // Returning false lets Glide still place the tinted drawable into
                            // ivIcon.
                            return false;
                        }
                    }).into(holder.binding.ivIcon);
        } else {
            holder.binding.tvText.setTextColor(Color.parseColor("#45474d"));
            holder.binding.tvTextLarge.setTextColor(Color.parseColor("#45474d"));
            // The icon is drawn as a rounded image, using 22 by 22, corner type ALL, 20 and white
            // as arguments.
            ImageLoader.loadRoundedImage(context, btnInfo.getIcon(), 22,
                    22, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon);
        }

        holder.binding.getRoot().setOnClickListener(view -> onItemClick(holder, position, btnInfo, view));
    }

    @NonNull
    @Override
    public MineMemberTopSetBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MineMemberTopSetBtnViewHolder(RecyclerItemMineMemberTopSetBtnBinding.inflate(LayoutInflater.from(context), parent, false));
    }


    @Override
    public int getItemCount() {
        return btnInfos.size();
    }


    /**
     * Clearing first makes addBtnInfos take its full-refresh branch. A null or empty argument
     * leaves the adapter with no buttons.
     */
    public void refresh(List<MineMemberCenterCardResp.BtnInfo> options) {
        if (!this.btnInfos.isEmpty()) {
            this.btnInfos.clear();
            notifyDataSetChanged();
        }

        addBtnInfos(options);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onItemClickListener = listener;
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    static class MineMemberTopSetBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberTopSetBtnBinding binding;
        public MineMemberTopSetBtnViewHolder(RecyclerItemMineMemberTopSetBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
