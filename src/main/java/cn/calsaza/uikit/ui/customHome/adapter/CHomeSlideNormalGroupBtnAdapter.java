/*
 * Shows a horizontally scrolling row of icon-and-label navigation buttons, each given a fixed
 * width by the caller. Style values are copied once from the card response in the constructor,
 * while the item list is filled by addItems or replaced by refresh. Binding reads those shared
 * style fields and the current placeholder label, and taps go to the listener set through
 * setOnClickItemListener together with the row's position.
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
import cn.calsaza.nativeui.server.resp.CustomHomeNormalBtnNavCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSlideGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CHomeSlideNormalGroupBtnAdapter extends RecyclerView.Adapter<CHomeSlideNormalGroupBtnAdapter.SlideNormalGroupViewHolder> {

    private final Context context;
    private final int itemWidth;
    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showBtnRadius;
    /**
     * Backing list in display order; getItemCount reports its size, and null entries are skipped
     * when binding.
     */
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items = new ArrayList<>();
    /**
     * Prefix for labels of items with empty text; set in the constructor and replaced by
     * updateDefaultText.
     */
    private String defaultText;
    private IndexedDataListener<CustomHomeNormalBtnNavCardResp.NormalNavBtn> clickListener;

    public CHomeSlideNormalGroupBtnAdapter(Context context, int itemWidth, CustomHomeNormalBtnNavCardResp resp) {
        this.context = context;
        this.itemWidth = itemWidth;
        // With a null response every style falls back: sizes and radius 0, textColor null and
        // showBtnRadius false, so binding skips the color and text-size steps.
        this.btnSize = resp == null ? 0 : resp.getBtnSize();
        this.btnRadius = resp == null ? 0 : resp.getBtnRadius();
        this.textColor = resp == null ? null : resp.getTextColor();
        this.textSize = resp == null ? 0 : resp.getTextSize();
        this.showBtnRadius = resp != null && resp.isShowBtnRadius();
        // Runs last so defaultText is ready before any row is bound; a null site config falls back
        // to the button_text string resource.
        updateDefaultText(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(SlideNormalGroupViewHolder holder, int dataIndex, CustomHomeNormalBtnNavCardResp.NormalNavBtn item, View v) {
        // When CommonUtil.isFastClick reports true for the row's root view, the tap is dropped and
        // never reaches the listener.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            // The second argument is always 0 here; the data index is the adapter position
            // captured when the row was bound.
            clickListener.onItem(dataIndex, 0, item);
        }
    }

    public CustomHomeNormalBtnNavCardResp.NormalNavBtn getItem(int index) {
        // Negative or out-of-range indexes return null instead of throwing.
        if (items.isEmpty() || index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    public String getTagText(int index) {
        if (items.isEmpty() || index < 0 || index >= items.size()) {
            return null;
        }

        CustomHomeNormalBtnNavCardResp.NormalNavBtn tabInfo = items.get(index);
        // Null entries and entries whose tag is switched off both give null, so callers only get
        // text for tags meant to be shown.
        boolean showTag = tabInfo != null && tabInfo.isShowTag();
        if (tabInfo == null || !showTag) {
            return null;
        }

        return tabInfo.getTagText();
    }

    public void addItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> navItems) {
        if (navItems == null || navItems.isEmpty()) {
            return;
        }

        // An empty list gets a full redraw; otherwise only the appended block is announced.
        // Example: 4 existing items plus 3 new gives size 7, so the insert starts at 7 - 3 = 4
        // with count 3.
        if (items.isEmpty()) {
            items.addAll(navItems);
            notifyDataSetChanged();
        } else {
            items.addAll(navItems);
            notifyItemRangeInserted(items.size() - navItems.size(), navItems.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SlideNormalGroupViewHolder holder, int position) {
        CustomHomeNormalBtnNavCardResp.NormalNavBtn item = items.get(position);
        if (item == null) {
            return;
        }

        ViewGroup.LayoutParams llp = holder.binding.layoutItem.getLayoutParams();
        llp.width = itemWidth;
        holder.binding.layoutItem.setLayoutParams(llp);

        //图标尺寸
        ViewGroup.LayoutParams lp = holder.binding.ivIcon.getLayoutParams();
        // btnSize is in dp and converted to pixels for both sides, so the icon is square.
        lp.height = DensityUtil.dip2px(context, btnSize);
        lp.width = DensityUtil.dip2px(context, btnSize);
        holder.binding.ivIcon.setLayoutParams(lp);

        // The configured radius only applies when showBtnRadius is true; otherwise the corners are
        // 0.
        ImageLoader.loadRoundedImage(context, item.getIcon(), showBtnRadius ? btnRadius : 0,
                RoundedCornersTransformation.CornerType.ALL, 20,
                DrawableRes2.placeholder, holder.binding.ivIcon);

        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            holder.binding.tvName.setTextColor(Color.parseColor(textColor));
        }

        if (textSize > 0) {
            // Only positive sizes are applied, in sp; at 0 the layout's own text size stays.
            holder.binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        String text = item.getText();
        if (TextUtils.isEmpty(text)) {
            // Empty labels get the 1-based position appended, so with defaultText "Btn" the row at
            // position 2 reads "Btn3".
            text = defaultText + (position + 1);
        }
        holder.binding.tvName.setText(text);

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SlideNormalGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideNormalGroupViewHolder(RecyclerItemCustomHomeSlideGroupNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public void updateDefaultText(TextSiteConfigResp resp) {
        // Rebinds every row so placeholder labels pick up the new prefix.
        defaultText = resp == null ? context.getString(StringRes.button_text) : resp.getTextButton();
        notifyDataSetChanged();
    }

    public void refresh(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> navItems) {
        // Notifying the clear first means addItems sees an empty list and takes its full-redraw
        // path; null or empty input leaves the adapter empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        addItems(navItems);
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeNormalBtnNavCardResp.NormalNavBtn> listener) {
        this.clickListener = listener;
    }

    static class SlideNormalGroupViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSlideGroupNavBinding binding;

        public SlideNormalGroupViewHolder(@NonNull RecyclerItemCustomHomeSlideGroupNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
