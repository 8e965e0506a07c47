/*
 * Binds sticky button entries into rows that show only an icon, which Glide loads at 22 dp square.
 * The colouring comes from scroll info pushed in through updateScrollInfo: when its show type is 0
 * and a custom colour is given, each loaded icon is tinted with that colour. updateScrollInfo
 * rebinds every row, so the change also reaches icons already on screen. Entries arrive through
 * refresh or appendItems, and taps are debounced and passed with their position to the listener.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineStickyBtnInfoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

public class BusinessMineStickyBtnInfoAdapter extends RecyclerView.Adapter<BusinessMineStickyBtnInfoAdapter.StickyBtnViewHolder> {

    static class StickyBtnViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineStickyBtnInfoBinding binding;

        public StickyBtnViewHolder(@NonNull RecyclerItemMineStickyBtnInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<BusinessMineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();

    private final Context context;

    /**
     * Stays 0 until updateScrollInfo runs; together with a non-empty customColor, a value of 0
     * turns tinting on.
     */
    private int showType;

    /**
     * Null until updateScrollInfo runs, which TextUtils.isEmpty treats as empty, so no tinting
     * happens before the first update.
     */
    private String customColor;

    private int iconPadding;

    public BusinessMineStickyBtnInfoAdapter(Context context) {
        this.context = context;
        // 11 dp in pixels, used as start padding on all rows and as end padding on all rows except
        // the last.
        this.iconPadding = DensityUtil.dpToPx(context, 11F);
    }

    //处理点击事件
    private void onItemClick(@NonNull StickyBtnViewHolder holder, int position,
                             BusinessMineMemberCenterCardResp.BtnInfo item, View view) {
        // 防重复点击
        if (CommonUtil.isFastClick(holder.binding.getRoot()))
            return;
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 0, item);
        }
    }

    /**
     * Null or empty input is ignored; the first fill does a full notify and later appends notify
     * only the inserted range.
     */
    public void appendItems(List<BusinessMineMemberCenterCardResp.BtnInfo> dataInfos) {
        if (dataInfos == null || dataInfos.isEmpty()) {
            return;
        }
        // 刷新列表
        if (items.isEmpty()) {
            items.addAll(dataInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(dataInfos);
            notifyItemRangeInserted(items.size() - dataInfos.size(), dataInfos.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StickyBtnViewHolder holder, int position) {
        BusinessMineMemberCenterCardResp.BtnInfo item = items.get(position);
        // A null entry returns early, so a recycled holder keeps its previous icon and padding.
        if (item == null) return;

        // If ImageLoader reports the context as not alive, the load is skipped and the icon view
        // keeps its earlier drawable.
        if (ImageLoader.isContextAlive(context, holder.binding.ivIcon)) {
            Glide.with(context).load(item.getIcon())
                    .fitCenter()
                    .override(DensityUtil.dpToPx(context, 22), DensityUtil.dpToPx(context, 22))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model
                                , Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model
                                , Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Both fields are read when the load finishes, not when the bind
                            // starts. The colour must be parseable by Color.parseColor, and
                            // returning false still lets Glide show the tinted drawable.
                            if (showType == 0 && !TextUtils.isEmpty(customColor)) {
                                // 单色替换图标颜色
                                DrawableUtil.tint(resource, Color.parseColor(customColor));
                            }
                            return false;
                        }
                    })
                    .into(holder.binding.ivIcon);
        }
        // With 3 items, positions 0 and 1 get iconPadding on both sides and position 2 gets it
        // only at the start.
        holder.binding.layoutContent.setPaddingRelative(iconPadding, holder.binding.layoutContent.getPaddingTop()
                , position != getItemCount() - 1 ? iconPadding : 0, holder.binding.layoutContent.getPaddingBottom());
        holder.binding.getRoot().setOnClickListener(view -> onItemClick(holder, position, item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StickyBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickyBtnViewHolder(RecyclerItemMineStickyBtnInfoBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    /**
     * A null argument resets the fields to 0 and "", which turns tinting off.
     */
    public void updateScrollInfo(BusinessMinePageScrollInfoResp scrollInfo) {
        this.showType = scrollInfo == null ? 0 : scrollInfo.getStickyBtnShowType();
        this.customColor = scrollInfo == null ? "" : scrollInfo.getStickyCustomizedColor();
        // A full rebind reloads every icon so the new tint setting takes effect on rows already
        // shown.
        notifyDataSetChanged();
    }

    /**
     * The clear and full notify happen only when items exist; a null or empty new list leaves the
     * adapter empty.
     */
    public void refresh(List<BusinessMineMemberCenterCardResp.BtnInfo> dataInfos) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(dataInfos);
    }

    private IndexedDataListener<BusinessMineMemberCenterCardResp.BtnInfo> onClickItemListener;

    public void setOnClickItemListener(IndexedDataListener<BusinessMineMemberCenterCardResp.BtnInfo> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

}
