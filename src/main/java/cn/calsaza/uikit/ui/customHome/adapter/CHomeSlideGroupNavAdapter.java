/*
 * Shows a row of navigation buttons, one per FuncResp, each with an icon and a name and all at the
 * fixed item width given to the constructor. Icon size, corner radius, text color and text size
 * come from an optional CustomHomeNavCardResp, which falls back to zero or null values when
 * absent, and applyTextConfig supplies the fallback name. Items arrive through refresh or
 * appendItems. getLabInfo maps a position to the card's lab entry whose nav id equals that item's
 * id.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSlideGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.StringIds2;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

public class CHomeSlideGroupNavAdapter extends RecyclerView.Adapter<CHomeSlideGroupNavAdapter.NavViewHolder> {

    private final Context context;
    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showRadius;
    private String defaultText;

    private final int itemWidth;

    private IndexedDataListener<FuncResp> clickListener;
    private final List<FuncResp> items = new ArrayList<>();
    /**
     * A copy of the card's lab info list, filled only when the card has a non-empty list;
     * getLabInfo searches it.
     */
    private final List<CustomHomeNavCardResp.LabInfo> labInfos = new ArrayList<>();

    public CHomeSlideGroupNavAdapter(Context context, int itemWidth, CustomHomeNavCardResp cardResp) {
        this.context = context;
        this.itemWidth = itemWidth;
        // A null card gives a zero button size and radius, no text color, zero text size and no
        // rounded corners, so binds leave the text color and size at the layout's values.
        this.btnSize = cardResp == null ? 0f : cardResp.getBtnSize();
        this.btnRadius = cardResp == null ? 0f : cardResp.getBtnRadius();
        this.textColor = cardResp == null ? null : cardResp.getTextColor();
        this.textSize = cardResp == null ? 0f : cardResp.getTextSize();
        this.showRadius = cardResp != null && cardResp.isShowBtnRadius();

        if (cardResp != null && cardResp.getShowLabInfoList() != null && !cardResp.getShowLabInfoList().isEmpty()) {
            labInfos.clear();
            labInfos.addAll(cardResp.getShowLabInfoList());
        }

        applyTextConfig(SiteConfigUtil.getSiteConfig(context));
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // Uses a string resource when config is null, then rebinds every item so placeholder names
        // update.
        this.defaultText = config == null ? context.getString(StringIds2.default_button_text) : config.getTextButton();
        notifyDataSetChanged();
    }

    /**
     * Existing items are cleared with a full refresh first, so a null or empty list leaves the
     * adapter empty.
     */
    public void refresh(List<FuncResp> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(list);
    }

    /**
     * Appending to an empty adapter sends a full refresh; otherwise the inserted range starts at
     * the old size, so 5 existing items plus 2 new ones insert positions 5 and 6.
     */
    public void appendItems(List<FuncResp> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<FuncResp> listener) {
        this.clickListener = listener;
    }

    /**
     * Returns null for an out-of-range index, an empty lab list or a null item. Otherwise it scans
     * labInfos in order, skipping null entries, and returns the first whose nav id equals the
     * item's id, or null if none matches.
     */
    public CustomHomeNavCardResp.LabInfo getLabInfo(int index) {
        if (index < 0 || index >= items.size() || labInfos.isEmpty()) {
            return null;
        }

        FuncResp funcResp = items.get(index);
        if (funcResp == null) {
            return null;
        }

        String id = (funcResp.getId());
        for (CustomHomeNavCardResp.LabInfo labInfo : labInfos) {
            if (labInfo == null) {
                continue;
            }

            if (id.equals(labInfo.getNavId())) {
                return labInfo;
            }
        }

        return null;
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeSlideGroupNavBinding binding = RecyclerItemCustomHomeSlideGroupNavBinding.inflate(LayoutInflater.from(context), parent, false);
        return new NavViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {
        FuncResp item = items.get(position);
        if (item == null) {
            return;
        }

        // 设置宽度
        ViewGroup.LayoutParams layoutParams = holder.binding.layoutItem.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.binding.layoutItem.setLayoutParams(layoutParams);

        // 设置大小
        layoutParams = holder.binding.ivIcon.getLayoutParams();
        // The icon is square, btnSize dp on each side.
        layoutParams.height = DensityUtil.dpToPx(context, btnSize);
        layoutParams.width = DensityUtil.dpToPx(context, btnSize);
        holder.binding.ivIcon.setLayoutParams(layoutParams);

        // 加载图片
        ImageLoader.load(context,
                item.getIconUrl(),
                showRadius ? this.btnRadius : 0f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                DrawableRes2.ic_nav_placeholder,
                holder.binding.ivIcon
        );

        // The color is parsed only when one is configured, and the size, in sp, is applied only
        // when above zero.
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvName.setTextColor(Color.parseColor(textColor));
        }

        if (this.textSize > 0f) {
            holder.binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        }

        // 设置文字
        String btnText = TextUtils.isEmpty(item.getName()) ? defaultText + (position + 1) : item.getName();
        // btnText falls back to defaultText followed by the 1-based position, so position 2 shows
        // defaultText + "3".
        holder.binding.tvName.setText(btnText);

        // The listener receives the position captured at bind time.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Repeated clicks on the same root inside the fast-click window are dropped. The listener
     * receives the position, 0 as its second argument, and the item.
     */
    private void onItemClick(NavViewHolder holder, int position, FuncResp item, View view) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, item);
        }
    }

    /**
     * Holds the item's view binding, which onBindViewHolder reaches directly to set the width,
     * icon and name.
     */
    static class NavViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSlideGroupNavBinding binding;

        public NavViewHolder(@NonNull RecyclerItemCustomHomeSlideGroupNavBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
