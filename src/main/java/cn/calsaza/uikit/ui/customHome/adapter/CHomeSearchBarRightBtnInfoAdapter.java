/*
 * Renders the buttons on the right side of the search bar, laying out each icon and its optional
 * label according to a style chosen by applyRightBtnsInfo. Style and colour state is mutable and
 * shared by every row, so applyRightBtnsInfo rebinds the whole list after changing it. The icon is
 * loaded with Glide at a fixed 22dp box, and an optional tint is applied once the image is ready.
 * Taps send either the button object or its link string to one listener, using the second listener
 * argument to tell the two apart.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSearchBarRightBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

/**
 * 自定义首页->搜索栏->右侧按钮
 */
public class CHomeSearchBarRightBtnInfoAdapter extends RecyclerView.Adapter<CHomeSearchBarRightBtnInfoAdapter.CHomeSearchBarRightBtnViewHolder> {

    private final Context context;
    /**
     * Buttons in display order; null entries are skipped during binding.
     */
    private final List<CustomHomeSearchRightBtnInfo> items = new ArrayList<>();

    private int btnTextStyle; // 0:纯图标样式, 1:图标+图标下标签样式, 2:图标+图标右标签样式
    /**
     * Label colour string applied to both label views; empty means the layout's own colour is
     * kept.
     */
    private String textColor;
    /**
     * Tint colour applied to the icon after it loads; empty means no tint.
     */
    private String iconColor;

    /**
     * Typed as Object because a click delivers either the button or its link string.
     */
    private IndexedDataListener<Object> clickListener;

    public CHomeSearchBarRightBtnInfoAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<CustomHomeSearchRightBtnInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void applyRightBtnsInfo(CustomHomeSearchBarResp resp) {
        CustomHomeSearchBarResp.RightBtnsInfo info = resp == null ? null : resp.getRightBtnsInfo();

        // A null response or null RightBtnsInfo resets to style 0 with empty colours, meaning icon
        // only with no recolouring.
        btnTextStyle = info == null ? 0 : info.getBtnTextStyle();
        iconColor = info == null ? "" : info.getIconColor();
        textColor = info == null ? "" : info.getTextColor();

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<CustomHomeSearchRightBtnInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    @Override
    public void onBindViewHolder(@NonNull CHomeSearchBarRightBtnViewHolder holder, int position) {
        final CustomHomeSearchRightBtnInfo item = items.get(position);
        if (item == null) {
            return;
        }

        final String text = item.getText();

        // Both centring rules are removed first because the view is recycled and may still carry
        // the rule from a previous style. Each style then adds back only the rule it needs.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.binding.ivIcon.getLayoutParams();
        lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.removeRule(RelativeLayout.CENTER_VERTICAL);
        // A style value other than 0, 1 or 2 matches no case. The label visibilities then stay as
        // the recycled view had them, and the icon keeps no centring rule.
        switch (btnTextStyle) {
            case 0:
                holder.binding.tvBottomText.setVisibility(View.GONE);
                holder.binding.tvRightText.setVisibility(View.GONE);

                // Icon only: vertical centring and no top margin.
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp.topMargin = 0;
                holder.binding.ivIcon.setLayoutParams(lp);
                break;
            case 1:
                holder.binding.tvBottomText.setVisibility(View.VISIBLE);
                holder.binding.tvRightText.setVisibility(View.GONE);
                // Label under the icon at 10sp. The icon is centred horizontally and pushed down
                // 4dp to leave room above it.
                holder.binding.tvBottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                holder.binding.tvBottomText.setText(text);

                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp.topMargin = DensityUtil.dp2px(context, 4);
                holder.binding.ivIcon.setLayoutParams(lp);
                break;

            case 2:
                holder.binding.tvRightText.setVisibility(View.VISIBLE);
                holder.binding.tvBottomText.setVisibility(View.GONE);
                // Label to the right at 13sp. It is hidden again when the text is empty, so an
                // empty label does not take up space.
                holder.binding.tvRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                holder.binding.tvRightText.setText(text);
                holder.binding.tvRightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp.topMargin = 0;
                holder.binding.ivIcon.setLayoutParams(lp);
                break;
        }

        // The same colour goes to both labels, because either may be visible depending on the
        // style; Color.parseColor throws IllegalArgumentException on an unparseable string.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvBottomText.setTextColor(Color.parseColor(textColor));
            holder.binding.tvRightText.setTextColor(Color.parseColor(textColor));
        }

        // Loading happens only when ImageLoader.canLoadImage allows it for this context and view.
        if (ImageLoader.canLoadImage(context, holder.binding.ivIcon)) {
            // The image is fitted inside a 22dp by 22dp box, with a placeholder thumbnail shown
            // while it loads.
            Glide.with(context).load(item.getIcon()).override(DensityUtil.dp2px(context, 22), DensityUtil.dp2px(context, 22)).centerInside().thumbnail(ImageLoader.placeholderThumbnail(context, RoundedCornersTransformation.CornerType.ALL, 0f, DrawableRes2.imagePlaceholder)).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The tint is applied when the resource is ready. Returning false in both
                    // callbacks leaves Glide to deliver the result or the failure to the view as
                    // usual.
                    if (!TextUtils.isEmpty(iconColor)) {
                        DrawableUtil.tintImage(holder.binding.ivIcon, iconColor);
                    }
                    return false;
                }
            }).into(holder.binding.ivIcon);
        }

        // The lambda keeps the item and position captured at this bind.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, item, position, v));
    }

    private void onItemClick(CHomeSearchBarRightBtnViewHolder holder, CustomHomeSearchRightBtnInfo item, int position, View view) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // Without linkInfo, the listener gets type 2 and the plain link string. With linkInfo,
            // it gets type 1 and the whole button object, so callers must cast by type.
            if (item.getLinkInfo() == null) {
                clickListener.onItem(position, 2, item.getLink());
            } else {
                clickListener.onItem(position, 1, item);
            }
        }
    }

    @NonNull
    @Override
    public CHomeSearchBarRightBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CHomeSearchBarRightBtnViewHolder(RecyclerItemCustomHomeSearchBarRightBtnBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CHomeSearchBarRightBtnViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSearchBarRightBtnBinding binding;

        public CHomeSearchBarRightBtnViewHolder(@NonNull RecyclerItemCustomHomeSearchBarRightBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {

    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }
}
