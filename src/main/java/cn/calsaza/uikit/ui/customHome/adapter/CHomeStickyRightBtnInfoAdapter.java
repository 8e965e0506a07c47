/*
 * Shows a list of small icon buttons whose icons are loaded with Glide into a fixed 22 dp box and
 * optionally tinted. Rows come from addItems or refresh, style comes from updateStyle, and both
 * trigger rebinds that read the shared items and iconColor fields. A tap hands the listener either
 * the button's plain link or the whole button info, chosen by whether link info is present.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchBarResp;
import cn.calsaza.nativeui.server.resp.CustomHomeSearchRightBtnInfo;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeStickyRightBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

public class CHomeStickyRightBtnInfoAdapter extends RecyclerView.Adapter<CHomeStickyRightBtnInfoAdapter.StickyRightBtnViewHolder> {

    private final Context context;

    /**
     * Entries keep their list position even when null or hidden, so indexes passed to the listener
     * match this list.
     */
    private final List<CustomHomeSearchRightBtnInfo> items = new ArrayList<>();

    private String textColor, iconColor;
    private int btnTextStyle;
    /**
     * Receives a type code plus a payload; onItemClick decides which payload goes with which code.
     */
    private IndexedDataListener<Object> clickListener;

    public CHomeStickyRightBtnInfoAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(StickyRightBtnViewHolder holder, CustomHomeSearchRightBtnInfo info, int dataIndex, View v) {
        // The fast-click check uses the button layout, the same view the click listener is
        // attached to.
        if (CommonUtil.isFastClick(holder.binding.layoutBtn)) {
            return;
        }

        if (clickListener != null) {
            // Without link info the listener gets type 2 and the raw link; with it, type 1 and the
            // full info object.
            if (info.getLinkInfo() == null) {
                clickListener.onItem(dataIndex, 2, info.getLink());
            } else {
                clickListener.onItem(dataIndex, 1, info);
            }
        }
    }

    public void addItems(List<CustomHomeSearchRightBtnInfo> btnInfos) {
        if (btnInfos == null || btnInfos.isEmpty()) {
            return;
        }

        // Example: 2 existing buttons plus 3 new gives size 5, so the insert is announced from 5 -
        // 3 = 2 with count 3.
        if (items.isEmpty()) {
            items.addAll(btnInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(btnInfos);
            notifyItemRangeInserted(items.size() - btnInfos.size(), btnInfos.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StickyRightBtnViewHolder holder, int position) {
        CustomHomeSearchRightBtnInfo info = items.get(position);
        // Null or hidden entries still count in getItemCount; their icon and click listener are
        // cleared instead of bound.
        if (info == null || !info.isShow()) {
            if (ImageLoader.canLoad(context, holder.binding.ivIcon)) {
                // Clearing the Glide request stops an earlier load for this recycled view from
                // filling the icon later.
                Glide.with(context).clear(holder.binding.ivIcon);
            }
            holder.binding.ivIcon.setImageDrawable(null);
            holder.binding.layoutBtn.setOnClickListener(null);
            return;
        }

        // Glide is only used when ImageLoader.canLoad allows it; the click listener is set either
        // way.
        if (ImageLoader.canLoad(context, holder.binding.ivIcon)) {
            // Both sides of the request are 22 dp converted to pixels and the image is fitted
            // inside, with a placeholder thumbnail shown while loading.
            Glide.with(context).load(info.getIcon())
                    .override(DensityUtil.dip2px(context, 22f), DensityUtil.dip2px(context, 22f))
                    .fitCenter()
                    .thumbnail(ImageLoader.roundedThumbnail(context, RoundedCornersTransformation.CornerType.ALL, 0, DrawableRes2.placeholder))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, so the request's
                            // own error behavior applies.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Tinting happens only once a real resource arrives and only with a
                            // non-empty iconColor; returning false lets Glide still put the
                            // drawable into the view.
                            if (!TextUtils.isEmpty(iconColor)) {
                                DrawableUtil.setTint(holder.binding.ivIcon, iconColor);
                            }
                            return false;
                        }
                    })
                    .into(holder.binding.ivIcon);
        }

        holder.binding.layoutBtn.setOnClickListener(v -> onItemClick(holder, info, position, v));
    }

    @NonNull
    @Override
    public StickyRightBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickyRightBtnViewHolder(RecyclerItemCustomHomeStickyRightBtnBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateStyle(CustomHomeSearchBarResp resp) {
        CustomHomeSearchBarResp.RightBtnsInfo rightBtnsInfo = resp == null ? null : resp.getRightBtnsInfo();
        // A null response or missing button info resets the style to 0 and empty colors, which
        // turns tinting off.
        this.btnTextStyle = rightBtnsInfo == null ? 0 : rightBtnsInfo.getBtnTextStyle();
        this.iconColor = rightBtnsInfo == null ? "" : rightBtnsInfo.getIconColor();
        this.textColor = rightBtnsInfo == null ? "" : rightBtnsInfo.getTextColor();

        // Rebinds every row so loaded icons pick up the new iconColor.
        notifyDataSetChanged();
    }

    public void refresh(List<CustomHomeSearchRightBtnInfo> btnInfos) {
        // Notifying the clear first means addItems takes its full-redraw path; null or empty input
        // leaves the list empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(btnInfos);
    }

    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.clickListener = listener;
    }

    static class StickyRightBtnViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeStickyRightBtnBinding binding;

        public StickyRightBtnViewHolder(@NonNull RecyclerItemCustomHomeStickyRightBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
