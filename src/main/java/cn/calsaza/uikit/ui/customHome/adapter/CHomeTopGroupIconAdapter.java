/*
 * Shows a group of icon buttons whose layout depends on the total count: three or fewer items use
 * a horizontal layout and more than three a vertical one, with all rows sharing the same type.
 * Icon size, text color and text size are read from the response on every bind, empty labels fall
 * back to a localized prefix plus position, and taps go to the listener with the item's index.
 * addItems and refresh fill the list, and whenever the count crosses three every row's type
 * changes.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeTopBtnGroupResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTopGroupIconHorizontalBinding;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeTopGroupIconVerticalBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CHomeTopGroupIconAdapter extends RecyclerView.Adapter<CHomeTopGroupIconAdapter.TopGroupIconViewHolder> {

    /**
     * View type codes; getItemViewType returns one of these and onCreateViewHolder inflates the
     * matching binding.
     */
    private static final int TYPE_VERTICAL = 0;
    private static final int TYPE_HORIZONTAL = 1;

    private final Context context;
    /**
     * Held and read on every bind rather than copied into separate style fields.
     */
    private final CustomHomeTopBtnGroupResp resp;
    private final int itemWidth;
    private final List<CustomHomeTopBtnGroupResp.BtnInfo> items = new ArrayList<>();
    private String defaultText;
    private IndexedDataListener<CustomHomeTopBtnGroupResp.BtnInfo> clickListener;

    public CHomeTopGroupIconAdapter(Context context, int itemWidth, @NonNull CustomHomeTopBtnGroupResp resp) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.resp = resp;
        updateDefaultText(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(ViewGroup itemRoot, int dataIndex, CustomHomeTopBtnGroupResp.BtnInfo item, View v) {
        // A fast repeat tap, as judged by CommonUtil.isFastClick on the item layout, is dropped.
        if (CommonUtil.isFastClick(itemRoot)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(dataIndex, 0, item);
        }
    }

    public CustomHomeTopBtnGroupResp.BtnInfo getItem(int index) {
        // The index must lie within 0..size-1; anything else throws from List.get.
        return items.get(index);
    }

    public String getTagText(int index) {
        if (items.isEmpty() || index < 0 || index >= items.size()) {
            return null;
        }

        CustomHomeTopBtnGroupResp.BtnInfo tabInfo = items.get(index);
        // Null entries and entries with the tag turned off both give null.
        boolean showTag = tabInfo != null && tabInfo.isShowTag();
        if (tabInfo == null || !showTag) {
            return null;
        }

        return tabInfo.getTagText();
    }

    /**
     * The first batch redraws everything; later batches only announce the appended range, unless
     * crossing the 3-item threshold changes every row's type, which redraws everything.
     */
    public void addItems(List<CustomHomeTopBtnGroupResp.BtnInfo> navItems) {
        if (navItems == null || navItems.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(navItems);
            notifyDataSetChanged();
        } else {
            // Example: 2 items plus 2 new goes from 2 to 4, so every row turns vertical and all
            // are redrawn; 4 plus 2 stays vertical and inserts from index 4 with count 2.
            boolean wasHorizontal = items.size() <= 3;
            items.addAll(navItems);
            if (wasHorizontal && items.size() > 3) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(items.size() - navItems.size(), navItems.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TopGroupIconViewHolder holder, int position) {
        CustomHomeTopBtnGroupResp.BtnInfo item = items.get(position);
        if (item == null) {
            return;
        }

        // The type follows from the list size, so it matches the holder that onCreateViewHolder
        // built, and only that holder's binding is non-null.
        int viewType = getItemViewType(position);

        // Picking the views from whichever binding is set lets the rest of the bind run the same
        // way for both layouts.
        ViewGroup content = TYPE_HORIZONTAL == viewType ? holder.horizontalBinding.layoutItem : holder.verticalBinding.layoutItem;
        ImageView btnIcon = TYPE_HORIZONTAL == viewType ? holder.horizontalBinding.ivIcon : holder.verticalBinding.ivIcon;
        TextView tvName = TYPE_HORIZONTAL == viewType ? holder.horizontalBinding.tvName : holder.verticalBinding.tvName;

        //图标高度
        if (resp.getIconHeight() > 0) {
            ViewGroup.LayoutParams lp = btnIcon.getLayoutParams();
            lp.width = DensityUtil.dip2px(context, resp.getIconHeight());
            lp.height = DensityUtil.dip2px(context, resp.getIconHeight());
            btnIcon.setLayoutParams(lp);
        }

        if (!TextUtils.isEmpty(resp.getTextColor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            tvName.setTextColor(Color.parseColor(resp.getTextColor()));
        }

        if (resp.getTextSize() > 0) {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, resp.getTextSize());
        }

        // Icons here are never rounded: the radius passed is always 0.
        ImageLoader.loadRoundedImage(context, item.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.placeholder, btnIcon);

        String text = item.getText();
        if (TextUtils.isEmpty(text)) {
            // Example: with defaultText "Btn", an empty label at position 0 shows "Btn1".
            text = defaultText + (position + 1);
        }
        tvName.setText(text);

        // The click goes on the item layout, not the row root, and carries the position from this
        // bind.
        content.setOnClickListener(v -> onItemClick(content, position, item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the total count, so 3 items are all horizontal and 4 are all vertical.
        return items.size() <= 3 ? TYPE_HORIZONTAL : TYPE_VERTICAL;
    }

    @NonNull
    @Override
    public TopGroupIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_HORIZONTAL == viewType) {
            return new TopGroupIconViewHolder(RecyclerItemCustomHomeTopGroupIconHorizontalBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        return new TopGroupIconViewHolder(RecyclerItemCustomHomeTopGroupIconVerticalBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void updateDefaultText(TextSiteConfigResp resp) {
        defaultText = resp == null ? context.getString(StringRes.button_text) : resp.getTextButton();
        // Also called from the constructor; rebinds all rows so placeholder labels use the new
        // prefix, and a null config falls back to the button_text string resource.
        notifyDataSetChanged();
    }

    public void refresh(List<CustomHomeTopBtnGroupResp.BtnInfo> navItems) {
        // Notifying the clear first sends addItems down its empty-list path, which redraws fully
        // and lets every row take the type for the new count.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(navItems);
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeTopBtnGroupResp.BtnInfo> listener) {
        this.clickListener = listener;
    }

    static class TopGroupIconViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only one of these is set, by whichever constructor matched the inflated layout; the
         * other stays null.
         */
        private RecyclerItemCustomHomeTopGroupIconVerticalBinding verticalBinding;
        private RecyclerItemCustomHomeTopGroupIconHorizontalBinding horizontalBinding;

        public TopGroupIconViewHolder(@NonNull RecyclerItemCustomHomeTopGroupIconVerticalBinding binding) {
            super(binding.getRoot());
            this.verticalBinding = binding;
        }

        public TopGroupIconViewHolder(@NonNull RecyclerItemCustomHomeTopGroupIconHorizontalBinding binding) {
            super(binding.getRoot());
            this.horizontalBinding = binding;
        }
    }

}
