/*
 * Binds a list of home-page tab entries to one of five tab layouts and tracks which tab is
 * selected. The layout is chosen once, from the config's style type in the constructor.
 * onCreateViewHolder and both onBindViewHolder overloads switch on the same final styleType, so
 * every holder belongs to the one class that matches it and the casts line up. A full bind does
 * four things: it fills the site-config fallbacks, sets the tab's title or image, applies the
 * selected or default look, and widens the tab to minWidth. Clicks go through selectPosition,
 * which notifies the old and new rows with a "selectStatus" Bundle payload so that only the look
 * is reapplied. Items are only appended through addItems or replaced wholesale through refresh.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePageTabResp;
import cn.calsaza.nativeui.server.resp.CustomHomeTabInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle1Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle2Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle3Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle4Binding;
import cn.calsaza.uikit.databinding.ViewCustomHomePageTabStyle5Binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

/**
 *
 * Tab导航
 */
public class CHomePageTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Text config whose title and subtitle each holder copies in bindSiteConfig as fallback texts.
     * When it is null, the holders read string resources instead. It is replaced through
     * setSiteConfig, which rebinds every row so the new texts show.
     */
    private TextSiteConfigResp siteConfig;
    /**
     * tab样式类型（1~5）
     */
    private final int styleType;
    /**
     * 默认标题颜色
     */
    private final String defaultTitleColor;
    /**
     * 激活标题颜色
     */
    private final String selectedTitleColor;
    /**
     * 默认描述颜色
     */
    private final String defaultDescColor;
    /**
     * 激活描述颜色
     */
    private final String selectedDescColor;
    /**
     * 默认标题透明度
     */
    private final float defaultTitleAlpha;
    /**
     * 激活标题透明度
     */
    private final float selectedTitleAlpha;
    /**
     * 默认描述透明度
     */
    private final float defaultDescAlpha;
    /**
     * 激活描述透明度
     */
    private final float selectedDescAlpha;

    /**
     * Hex color for the selected-tab indicator, or null when the constructor got no config. Style
     * 2 hands it to setImageTintHex. Styles 3 and 4 draw a built-in gradient when it is empty and
     * a solid drawable in this color otherwise.
     */
    private final String indicatorColor;
    /**
     * 当前选中的tab
     */
    private int selectedIndex;

    /**
     * Index that was selected before the last accepted change in selectPosition. It starts at -1,
     * meaning none; the range check in selectPosition skips that value, so no row is notified for
     * it.
     */
    private int previousIndex;

    private boolean selectable;
    /**
     * tab最小宽度
     */
    private float minWidth;

    /**
     * Receiver of tab clicks and may stay null, in which case clicks only change the selection.
     * The click handlers call it after selectPosition, so by then getSelectedPosition already
     * reflects the click, unless the tab was one that keeps the old selection.
     */
    private IndexedDataListener<CustomHomeTabInfoResp> onClickItemListener;

    /**
     * Backing list in display order; the positions given to holders and click handlers index into
     * it. Entries may be null, and such rows are skipped at bind time.
     */
    private final List<CustomHomeTabInfoResp> items = new ArrayList<>();


    /**
     * Context used to inflate every holder, to read string resources and to start Glide loads; one
     * context serves all rows.
     */
    private final Context context;

    /**
     * A null config selects style 1 with null colors and full opacity (alpha 1), so the holders
     * keep their layout colors. index becomes the initial selection with no bounds check, since
     * items is still empty here. A row shows as selected once its position equals that index. The
     * site config is loaded last; its setter calls notifyDataSetChanged, which has nothing to
     * redraw while the list is empty.
     */
    public CHomePageTabAdapter(@NonNull Context context, @Nullable CustomHomePageTabResp config, int index, boolean selectable, float minWidth) {
        this.context = context;
        // Any style type other than 2 to 5 is treated as style 1 by every switch in this class, so
        // 0 or 7 both inflate and bind the style-1 layout.
        this.styleType = config == null ? 1 : config.getStyleType();
        this.defaultTitleColor = config == null ? null : config.getDefaultTitleColor();
        this.selectedTitleColor = config == null ? null : config.getSelectedTitleColor();
        this.defaultDescColor = config == null ? null : config.getDefaultDescColor();
        this.selectedDescColor = config == null ? null : config.getSelectedDescColor();
        this.defaultTitleAlpha = config == null ? 1 : config.getDefaultTitleAlpha();
        this.selectedTitleAlpha = config == null ? 1 : config.getSelectedTitleAlpha();
        this.defaultDescAlpha = config == null ? 1 : config.getDefaultDescAlpha();
        this.selectedDescAlpha = config == null ? 1 : config.getSelectedDescAlpha();
        this.indicatorColor = config == null ? null : config.getIndicatorColor();
        this.selectedIndex = index;
        // -1 marks that no previous selection exists, for the range check in selectPosition.
        this.previousIndex = -1;
        this.selectable = selectable;
        this.minWidth = minWidth;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the last accepted selection. This can still be the constructor's index even if no
     * row exists at that position yet.
     */
    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * 添加分类
     */
    public void addItems(List<CustomHomeTabInfoResp> items) {
        // Null or empty input changes nothing and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Going from empty to filled uses a full notify. Appending to existing rows announces only
        // the new range, which starts at the old size. Example: 3 rows plus 2 new entries gives
        // size 5, so notifyItemRangeInserted(3, 2) is sent.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * 设置平台配置
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        // Holders copy the title and subtitle from this only during their next full bind. The
        // global notify is what makes already shown rows pick up the new texts.
        this.siteConfig = config;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind for one row. It is also reached from the payload overload when the payload
        // list is empty.
        CustomHomeTabInfoResp tab = items.get(position);
        // A null entry returns before the holder is touched, so its view keeps whatever an earlier
        // bind left in it.
        if (tab == null) {
            return;
        }
        // When the tab name is an image, the image URL is passed on as the content; otherwise the
        // text is. The holders fall back to a numbered default title when that text is empty.
        boolean useImage = tab.isTabNameImage();
        String text = tab.getTabNameText();
        String image = tab.getTabNameImage();
        String desc = tab.getSubtitle();
        // The selected look comes from selectedIndex alone. Rebinding any row therefore always
        // matches the current selection, whatever notification caused the bind.
        boolean selectTarget = selectedIndex == position;
        // Each branch casts to the holder class that onCreateViewHolder built for the same
        // styleType. Within a branch the order matters: bindSiteConfig fills the title and
        // subtitle fallbacks that bindTab reads, and bindTab sets useImage and imageUrl, which
        // applyStyle reads.
        switch (styleType) {
            case 2:
                Style2TabHolder tabHolder2 = (Style2TabHolder) holder;
                tabHolder2.bindSiteConfig(context, this.siteConfig);
                // Styles 2, 3 and 4 take no subtitle and no description colors.
                tabHolder2.bindTab(context, position, useImage, useImage ? image : text);
                tabHolder2.applyStyle(context, selectTarget, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                // The lambda captures this bind's position and tab. Each rebind replaces the
                // previous click listener on the recycled root view.
                tabHolder2.binding.getRoot().setOnClickListener(view -> onStyle2ItemClick(tabHolder2, position, tab, view));
                // A new layout listener is added on every bind. It removes itself on its first
                // callback, so listeners do not pile up on a recycled view. It widens the tab to
                // at least minWidth: with minWidth 120 and a measured width of 80, lp.width
                // becomes 120; with 150 measured it stays 150. The int cast truncates a fractional
                // minWidth, so 120.7 gives 120. The width is first reset to the layout's
                // match_parent, so a recycled tab follows its new title.
                tabHolder2.binding.layoutTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Requests a fresh layout pass so the match_parent width is measured before the
                // listener below reads getWidth.
                tabHolder2.binding.layoutTab.requestLayout();
                tabHolder2.binding.layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first keeps the listener single-shot, even though
                        // setLayoutParams below starts another layout pass.
                        tabHolder2.binding.layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = tabHolder2.binding.layoutTab.getWidth();
                        ViewGroup.LayoutParams lp = tabHolder2.binding.layoutTab.getLayoutParams();
                        // minWidth is the adapter field read when the callback runs, not a copy
                        // taken at bind time.
                        lp.width = (int) Math.max(minWidth, w);
                        tabHolder2.binding.layoutTab.setLayoutParams(lp);
                    }
                });
                break;
            case 3:
                Style3TabHolder tabHolder3 = (Style3TabHolder) holder;
                tabHolder3.bindSiteConfig(context, this.siteConfig);
                // Style 3's bindTab also sets the indicator width from the shown title or the
                // loaded image.
                tabHolder3.bindTab(context, position, useImage, useImage ? image : text);
                tabHolder3.applyStyle(context, selectTarget, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                // Click handling matches style 2: fast-click guard, selection change, then the
                // listener.
                tabHolder3.binding.getRoot().setOnClickListener(view -> onStyle3ItemClick(tabHolder3, position, tab, view));
                // Same reset and minimum-width pass as style 2, applied to the style-3 layoutTab.
                tabHolder3.binding.layoutTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabHolder3.binding.layoutTab.requestLayout();
                tabHolder3.binding.layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder3.binding.layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = tabHolder3.binding.layoutTab.getWidth();
                        ViewGroup.LayoutParams lp = tabHolder3.binding.layoutTab.getLayoutParams();
                        lp.width = (int) Math.max(minWidth, w);
                        tabHolder3.binding.layoutTab.setLayoutParams(lp);
                    }
                });
                break;
            case 4:
                Style4TabHolder tabHolder4 = (Style4TabHolder) holder;
                tabHolder4.bindSiteConfig(context, this.siteConfig);
                // Style 4 binds its title exactly like style 2, without a subtitle.
                tabHolder4.bindTab(context, position, useImage, useImage ? image : text);
                tabHolder4.applyStyle(context, selectTarget, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                tabHolder4.binding.getRoot().setOnClickListener(view -> onStyle4ItemClick(tabHolder4, position, tab, view));
                // Same reset and minimum-width pass as style 2, applied to the style-4 layoutTab.
                tabHolder4.binding.layoutTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabHolder4.binding.layoutTab.requestLayout();
                tabHolder4.binding.layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder4.binding.layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = tabHolder4.binding.layoutTab.getWidth();
                        ViewGroup.LayoutParams lp = tabHolder4.binding.layoutTab.getLayoutParams();
                        lp.width = (int) Math.max(minWidth, w);
                        tabHolder4.binding.layoutTab.setLayoutParams(lp);
                    }
                });
                break;
            case 5:
                Style5TabHolder tabHolder5 = (Style5TabHolder) holder;
                tabHolder5.bindSiteConfig(context, this.siteConfig);
                // Styles 5 and 1 also take the tab's own subtitle, which replaces the site default
                // when it is non-empty.
                tabHolder5.bindTab(context, position, useImage, useImage ? image : text, desc);
                // Style 5 receives the indicator color too, as its last argument, after the
                // description colors and alphas.
                tabHolder5.applyStyle(context, selectTarget, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha, indicatorColor);
                tabHolder5.binding.getRoot().setOnClickListener(view -> onStyle5ItemClick(tabHolder5, position, tab, view));
                // Same reset and minimum-width pass as style 2, applied to the style-5 layoutTab.
                tabHolder5.binding.layoutTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabHolder5.binding.layoutTab.requestLayout();
                tabHolder5.binding.layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder5.binding.layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = tabHolder5.binding.layoutTab.getWidth();
                        ViewGroup.LayoutParams lp = tabHolder5.binding.layoutTab.getLayoutParams();
                        lp.width = (int) Math.max(minWidth, w);
                        tabHolder5.binding.layoutTab.setLayoutParams(lp);
                    }
                });
                break;
            default:
                // Default branch: style type 1 and every value that is not 2 to 5.
                Style1TabHolder tabHolder1 = (Style1TabHolder) holder;
                tabHolder1.bindSiteConfig(context, this.siteConfig);
                tabHolder1.bindTab(context, position, useImage, useImage ? image : text, desc);
                // Style 1 gets both title and description colors and alphas but no indicator
                // color.
                tabHolder1.applyStyle(context, selectTarget, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha);
                tabHolder1.binding.getRoot().setOnClickListener(view -> onStyle1ItemClick(tabHolder1, position, tab, view));
                // Same reset and minimum-width pass as style 2, applied to the style-1 layoutTab.
                tabHolder1.binding.layoutTab.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabHolder1.binding.layoutTab.requestLayout();
                tabHolder1.binding.layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabHolder1.binding.layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = tabHolder1.binding.layoutTab.getWidth();
                        ViewGroup.LayoutParams lp = tabHolder1.binding.layoutTab.getLayoutParams();
                        lp.width = (int) Math.max(minWidth, w);
                        tabHolder1.binding.layoutTab.setLayoutParams(lp);
                    }
                });
                break;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // styleType is final, so every holder this adapter creates is of one class.
        // getItemViewType is not overridden, so viewType does not affect the choice. attachToRoot
        // is false because RecyclerView attaches the item view itself.
        switch (styleType) {
            case 2:
                return new Style2TabHolder(ViewCustomHomePageTabStyle2Binding.inflate(LayoutInflater.from(context), parent, false));
            case 3:
                return new Style3TabHolder(ViewCustomHomePageTabStyle3Binding.inflate(LayoutInflater.from(context), parent, false));
            case 4:
                return new Style4TabHolder(ViewCustomHomePageTabStyle4Binding.inflate(LayoutInflater.from(context), parent, false));
            case 5:
                return new Style5TabHolder(ViewCustomHomePageTabStyle5Binding.inflate(LayoutInflater.from(context), parent, false));
            default:
                return new Style1TabHolder(ViewCustomHomePageTabStyle1Binding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 选中指定tab
     *
     * @param position tab索引
     */
    public void selectPosition(int position) {
        // Negative positions and a reselect of the current tab are ignored, so repeated clicks on
        // the active tab cause no notification. position must be below getItemCount(), because
        // items.get below is not range-checked.
        if (position < 0)
            return;
        if (position == this.selectedIndex)
            return;
        CustomHomeTabInfoResp tabInfo = items.get(position);
        // Null entries pass this check and can become selected. For type-3 tabs the click handlers
        // still call the click listener after this method returns.
        if (tabInfo != null && tabInfo.getTypeValue() == 3) {
            // 类型为3的tab不切换选中状态
            return;
        }
        // Example: with tab 2 selected, a click on tab 5 sets previousIndex to 2 and selectedIndex
        // to 5, and then rows 2 and 5 are notified.
        previousIndex = selectedIndex;
        selectedIndex = position;
        // The previous index is range-checked because it may be -1, or past the end after refresh
        // has put a shorter list in place.
        if (previousIndex >= 0 && previousIndex < items.size()) {
            // A payload makes RecyclerView call the three-argument onBindViewHolder, which only
            // reapplies colors, tints and indicators instead of rebinding texts, images and click
            // handlers. The stored int is the row's own index; the payload bind works out
            // selection from selectedIndex instead.
            Bundle payload = new Bundle();
            payload.putInt("selectStatus", previousIndex);
            notifyItemChanged(previousIndex, payload);
        }
        // The new row is notified without a range check; the earlier items.get has already
        // succeeded for this position.
        Bundle payload = new Bundle();
        payload.putInt("selectStatus", position);
        notifyItemChanged(position, payload);
    }

    /**
     * 刷新tab列表
     */
    public void refresh(List<CustomHomeTabInfoResp> items) {
        // Clearing is announced only when there was something to clear, and addItems then sees an
        // empty list and uses a full notify. selectedIndex is not reset, so the same position
        // stays selected in the new list. Null or an empty list leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnClickItemListener(IndexedDataListener<CustomHomeTabInfoResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    // bind styleType = 1
    private void onStyle1ItemClick(Style1TabHolder tabHolder, int position, CustomHomeTabInfoResp tab, View view) {
        // When CommonUtil.isFastClick returns true for this root view, the click is dropped
        // entirely, with no selection change and no listener call.
        if (CommonUtil.isFastClick(tabHolder.binding.getRoot()))
            return;
        // Selection is updated first, so the listener sees the new getSelectedPosition. The
        // exceptions are type-3 tabs and a reclick on the active tab, where the selection stays
        // where it was.
        selectPosition(position);
        if (this.onClickItemListener != null) {
            // The second argument is always 0 here and in the other four click handlers.
            this.onClickItemListener.onItem(position, 0, tab);
        }
    }

    // bind styleType = 2
    private void onStyle2ItemClick(Style2TabHolder tabHolder, int position, CustomHomeTabInfoResp tab, View view) {
        // Same flow as style 1: fast-click guard, then selectPosition, then the listener with 0 as
        // its second argument.
        if (CommonUtil.isFastClick(tabHolder.binding.getRoot()))
            return;
        selectPosition(position);
        if (this.onClickItemListener != null) {
            this.onClickItemListener.onItem(position, 0, tab);
        }
    }

    // bind styleType = 3
    private void onStyle3ItemClick(Style3TabHolder tabHolder, int position, CustomHomeTabInfoResp tab, View view) {
        // Same flow as style 1, for the style-3 holder.
        if (CommonUtil.isFastClick(tabHolder.binding.getRoot()))
            return;
        selectPosition(position);
        if (this.onClickItemListener != null) {
            this.onClickItemListener.onItem(position, 0, tab);
        }
    }

    // bind styleType = 4
    private void onStyle4ItemClick(Style4TabHolder tabHolder, int position, CustomHomeTabInfoResp tab, View view) {
        // Same flow as style 1, for the style-4 holder.
        if (CommonUtil.isFastClick(tabHolder.binding.getRoot()))
            return;
        selectPosition(position);
        if (this.onClickItemListener != null) {
            this.onClickItemListener.onItem(position, 0, tab);
        }
    }

    // bind styleType = 5
    private void onStyle5ItemClick(Style5TabHolder tabHolder, int position, CustomHomeTabInfoResp tab, View view) {
        // Same flow as style 1, for the style-5 holder.
        if (CommonUtil.isFastClick(tabHolder.binding.getRoot()))
            return;
        selectPosition(position);
        if (this.onClickItemListener != null) {
            this.onClickItemListener.onItem(position, 0, tab);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was asked for, so the two-argument bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload is read, and it is cast to Bundle; this adapter sends only
        // Bundles, each holding the selectStatus key. If several notifications merge before the
        // bind, the first one is enough, because the look comes from selectedIndex and not from
        // the bundle's value.
        Bundle bundle = (Bundle) payloads.get(0);
        // Keys other than selectStatus are skipped, so a bundle without that key leaves the row
        // unchanged.
        for (String key : bundle.keySet()) {
            if (!"selectStatus".equals(key)) {
                continue;
            }
            // Text, image URL and useImage stay as the last full bind of this holder set them;
            // only the selected or default look is reapplied.
            boolean selectState = selectedIndex == position;
            switch (styleType) {
                case 2:
                    ((Style2TabHolder) holder).applyStyle(context, selectState, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                    break;
                case 3:
                    ((Style3TabHolder) holder).applyStyle(context, selectState, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                    break;
                case 4:
                    ((Style4TabHolder) holder).applyStyle(context, selectState, defaultTitleColor, selectedTitleColor, indicatorColor, defaultTitleAlpha, selectedTitleAlpha);
                    break;
                case 5:
                    ((Style5TabHolder) holder).applyStyle(context, selectState, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha, indicatorColor);
                    break;
                default:
                    ((Style1TabHolder) holder).applyStyle(context, selectState, defaultTitleColor, selectedTitleColor, defaultDescColor, selectedDescColor, defaultTitleAlpha, selectedTitleAlpha, defaultDescAlpha, selectedDescAlpha);
                    break;
            }
        }
    }

    /**
     * 业务tab样式1
     */
    public static class Style1TabHolder extends RecyclerView.ViewHolder {
        /**
         * Fallback title from bindSiteConfig. An empty tab text shows this followed by the 1-based
         * position.
         */
        private String title;

        /**
         * Set in bindTab and read by applyStyle to decide between tinting the image and coloring
         * the text.
         */
        private boolean useImage = false;

        /**
         * URL kept by bindTab so applyStyle can reload and tint the image, including on payload
         * binds.
         */
        private String imageUrl = "";

        /**
         * Fallback subtitle shown when the tab's own subtitle is empty.
         */
        private String subtitle;

        /**
         * View binding for the style-1 layout, set once in the constructor.
         */
        private final ViewCustomHomePageTabStyle1Binding binding;

        public Style1TabHolder(@NonNull ViewCustomHomePageTabStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Copies the site config's title and subtitle, or string resources when the config is
         * null, into the holder. It must run before bindTab, which reads both.
         */
        private void bindSiteConfig(@NonNull Context context, @Nullable TextSiteConfigResp siteConfig) {
            if (context == null)
                return;
            title = siteConfig == null ? context.getString(StringRes.defaultTabTitle) : siteConfig.getTextTitle();
            subtitle = siteConfig == null ? context.getString(StringRes.defaultTabSubtitle) : siteConfig.getTextSubtitle();
        }

        /**
         * Shows either the image or the text title, switching their visibility so that only one is
         * visible, and then sets the subtitle in both modes.
         */
        public void bindTab(Context context, int position, boolean useImage, String content, String subtitle) {
            this.useImage = useImage;
            if (binding == null)
                return;
            if (useImage) {
                // The URL is kept for applyStyle, which loads it again to apply a tint.
                imageUrl = content;
                binding.ivTabName.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                // ImageLoader.loadRoundedImage gets the URL and the target view with fixed extra
                // arguments; applyStyle later loads the same URL again through Glide.
                ImageLoader.loadRoundedImage(context, content, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.ivTabName);
            } else {
                binding.ivTabName.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                // An empty text falls back to the title plus the 1-based position: with title
                // "Tab" and position 2, the label reads "Tab3".
                binding.tvTitle.setText(TextUtils.isEmpty(content) ? (title + (position + 1)) : content);
            }
            // The tab's own subtitle wins when it is non-empty; otherwise the site default from
            // bindSiteConfig is shown.
            binding.tvSubtitle.setText(TextUtils.isEmpty(subtitle) ? this.subtitle : subtitle);
        }

        /**
         * Applies the selected or default palette. Each color input is optional: when it is empty,
         * the matching text color or tint is left untouched, so the view keeps its earlier color.
         * Colors are built by DrawableUtil.getAlphaColor from the matching alpha and hex input.
         */
        public void applyStyle(Context context, boolean selected, String defaultColorInput, String selectedColorInput, String defaultDescColorInput, String selectedDescColorInput, float defaultTitleAlpha, float selectedTitleAlpha, float defaultDescAlpha, float selectedDescAlpha) {
            if (binding == null)
                return;
            if (selected) {
                if (useImage) {
                    // ImageLoader.canLoad gates the reload; when it returns false, the image and
                    // its tint stay as they are.
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(selectedColorInput)) {
                                            // The tint is applied only after the image has loaded,
                                            // using the selected title color and its alpha.
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(selectedColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                    }
                }
                // The subtitle color is applied in both image and text mode.
                if (!TextUtils.isEmpty(selectedDescColorInput)) {
                    binding.tvSubtitle.setTextColor(DrawableUtil.getAlphaColor(selectedDescAlpha, selectedDescColorInput));
                }
                // Without a selected title color, the title background is a fixed two-color
                // left-to-right gradient; with one, it is a solid drawable in that color. Both are
                // given the same 8.5 corner values.
                if (TextUtils.isEmpty(selectedColorInput)) {
                    binding.viewTitleBg.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#F75F42"), Color.parseColor("#F22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 8.5f, 0, 8.5f, 0));
                } else {
                    binding.viewTitleBg.setBackground(DrawableUtil.createCornersDrawable(context, selectedColorInput, 0f, "", 8.5f, 0f, 8.5f, 0f));
                }
                // The selected subtitle gets a fixed gradient background whatever colors are
                // configured.
                binding.tvSubtitle.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#44ffffff"), Color.parseColor("#00ffffff")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 8.5f, 0f, 8.5f, 0f));
            } else {
                // The unselected path mirrors the selected one, using the default colors and
                // alphas.
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(defaultColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                    }
                }
                if (!TextUtils.isEmpty(defaultDescColorInput)) {
                    binding.tvSubtitle.setTextColor(DrawableUtil.getAlphaColor(defaultDescAlpha, defaultDescColorInput));
                }
                // Backgrounds set while selected are cleared to transparent, so a deselected or
                // recycled view shows no selection highlight.
                binding.tvSubtitle.setBackgroundColor(0);
                binding.viewTitleBg.setBackgroundColor(0);
            }
        }
    }

    /**
     * 业务tab样式2
     */
    public static class Style2TabHolder extends RecyclerView.ViewHolder {
        /**
         * Fallback title from bindSiteConfig, used with the 1-based position when the tab text is
         * empty.
         */
        private String title;

        private String subtitle;

        /**
         * Set in bindTab and read by applyStyle to decide between image tint and text color.
         */
        private boolean useImage = false;

        /**
         * URL kept by bindTab so applyStyle can reload and tint the image.
         */
        private String imageUrl = "";

        /**
         * View binding for the style-2 layout, set once in the constructor.
         */
        private final ViewCustomHomePageTabStyle2Binding binding;

        public Style2TabHolder(@NonNull ViewCustomHomePageTabStyle2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same fallback source as style 1: the site config, or string resources when it is null.
         * It must run before bindTab.
         */
        private void bindSiteConfig(@NonNull Context context, @Nullable TextSiteConfigResp siteConfig) {
            if (context == null)
                return;
            title = siteConfig == null ? context.getString(StringRes.defaultTabTitle) : siteConfig.getTextTitle();
            subtitle = siteConfig == null ? context.getString(StringRes.defaultTabSubtitle) : siteConfig.getTextSubtitle();
        }

        /**
         * Same as style 1's bindTab, but there is no subtitle to set.
         */
        public void bindTab(Context context, int position, boolean useImage, String content) {
            this.useImage = useImage;
            if (binding == null)
                return;
            if (useImage) {
                imageUrl = content;
                binding.ivTabName.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(context, content, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.ivTabName);
            } else {
                binding.ivTabName.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(TextUtils.isEmpty(content) ? (title + (position + 1)) : content);
            }
        }

        /**
         * Title coloring follows style 1's rules. Selection is shown by an indicator image instead
         * of backgrounds.
         */
        public void applyStyle(Context context, boolean selected, String defaultColorInput, String selectedColorInput, String indicatorColorInput, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (selected) {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(selectedColorInput))
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(selectedColorInput))
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                }
                // The indicator drawable is set before tinting, so setImageTintHex acts on the
                // newly set image.
                binding.ivIndicator.setImageResource(DrawableRes2.tabIndicator);
                DrawableUtil.setImageTintHex(binding.ivIndicator, indicatorColorInput);
            } else {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(defaultColorInput))
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultColorInput))
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                }
                // Clearing the drawable removes the indicator while the ImageView keeps its place
                // in the layout.
                binding.ivIndicator.setImageDrawable(null);
            }
        }
    }

    /**
     * 业务tab样式3
     */
    public static class Style3TabHolder extends RecyclerView.ViewHolder {
        /**
         * Fallback title from bindSiteConfig, used with the 1-based position when the tab text is
         * empty.
         */
        private String title;

        /**
         * Set in bindTab and read by applyStyle to decide between image tint and text color.
         */
        private boolean useImage = false;

        /**
         * URL kept by bindTab so applyStyle can reload and tint the image.
         */
        private String imageUrl = "";

        private String subtitle;

        /**
         * View binding for the style-3 layout, set once in the constructor.
         */
        private final ViewCustomHomePageTabStyle3Binding binding;

        public Style3TabHolder(@NonNull ViewCustomHomePageTabStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same fallback source as the other styles; it must run before bindTab.
         */
        private void bindSiteConfig(@NonNull Context context, @Nullable TextSiteConfigResp siteConfig) {
            if (context == null)
                return;
            title = siteConfig == null ? context.getString(StringRes.defaultTabTitle) : siteConfig.getTextTitle();
            subtitle = siteConfig == null ? context.getString(StringRes.defaultTabSubtitle) : siteConfig.getTextSubtitle();
        }

        public void bindTab(Context context, int position, boolean useImage, String content) {
            this.useImage = useImage;
            if (binding == null)
                return;
            // Unlike the other styles, the image is loaded here directly with Glide, so the loaded
            // drawable's size can set the indicator width.
            if (useImage) {
                imageUrl = content;
                binding.ivTabName.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                // When canLoad returns false, nothing is loaded and the indicator keeps its
                // earlier width.
                if (ImageLoader.canLoad(context, binding.ivTabName)) {
                    Glide.with(context)
                            .load(imageUrl).centerInside()
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The indicator is made as wide as the drawable's intrinsic
                                    // width.
                                    binding.layoutIndicator.getLayoutParams().width = resource.getIntrinsicWidth();
                                    return false;
                                }
                            }).into(binding.ivTabName);
                }
            } else {
                binding.ivTabName.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(TextUtils.isEmpty(content) ? (title + (position + 1)) : content);
                // For text, the indicator width is the painted width of the title actually shown,
                // fallback included, truncated to int: a measured 47.6 px gives 47.
                binding.layoutIndicator.getLayoutParams().width = (int) binding.tvTitle.getPaint().measureText(binding.tvTitle.getText().toString());
            }
        }

        public void applyStyle(Context context, boolean selected, String defaultColorInput, String selectedColorInput, String indicatorColorInput, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (selected) {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(selectedColorInput))
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(selectedColorInput))
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                }
                // With no indicator color, the indicator gets the fixed gradient with the value 2
                // on all four corners; otherwise it gets a solid drawable in that color.
                if (TextUtils.isEmpty(indicatorColorInput)) {
                    binding.viewIndicator.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#F75F42"), Color.parseColor("#F22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 2, 2, 2, 2));
                } else {
                    binding.viewIndicator.setBackground(DrawableUtil.createSolidDrawable(context, indicatorColorInput, 0f, "", 2));
                }
                // Visibility is switched here and in the unselected branch, so the indicator shows
                // only on the selected row.
                binding.viewIndicator.setVisibility(View.VISIBLE);
            } else {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(defaultColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                    }
                }
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does
                // not shift when selection changes.
                binding.viewIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 业务tab样式4
     */
    public static class Style4TabHolder extends RecyclerView.ViewHolder {
        /**
         * Fallback title from bindSiteConfig, used with the 1-based position when the tab text is
         * empty.
         */
        private String title;

        /**
         * Set in bindTab and read by applyStyle to decide between image tint and text color.
         */
        private boolean useImage = false;

        /**
         * URL kept by bindTab so applyStyle can reload and tint the image.
         */
        private String imageUrl = "";

        private String subtitle;

        /**
         * View binding for the style-4 layout, set once in the constructor.
         */
        private final ViewCustomHomePageTabStyle4Binding binding;

        public Style4TabHolder(@NonNull ViewCustomHomePageTabStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same fallback source as the other styles; it must run before bindTab.
         */
        private void bindSiteConfig(@NonNull Context context, @Nullable TextSiteConfigResp siteConfig) {
            if (context == null)
                return;
            title = siteConfig == null ? context.getString(StringRes.defaultTabTitle) : siteConfig.getTextTitle();
            subtitle = siteConfig == null ? context.getString(StringRes.defaultTabSubtitle) : siteConfig.getTextSubtitle();
        }

        /**
         * Same as style 2's bindTab: the image or the text title, with no subtitle.
         */
        public void bindTab(Context context, int position, boolean useImage, String content) {
            this.useImage = useImage;
            if (binding == null)
                return;
            if (useImage) {
                imageUrl = content;
                binding.ivTabName.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(context, content, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.ivTabName);
            } else {
                binding.ivTabName.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(TextUtils.isEmpty(content) ? (title + (position + 1)) : content);
            }
        }

        /**
         * Same title coloring and indicator drawables as style 3, but the indicator view is never
         * hidden; selection shows only through its background.
         */
        public void applyStyle(Context context, boolean selected, String defaultColorInput, String selectedColorInput, String indicatorColorInput, float defaultTitleAlpha, float selectedTitleAlpha) {
            if (selected) {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(selectedColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(selectedColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                    }
                }
                if (TextUtils.isEmpty(indicatorColorInput)) {
                    binding.viewIndicator.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#F75F42"), Color.parseColor("#F22A18")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 2, 2, 2, 2));
                } else {
                    binding.viewIndicator.setBackground(DrawableUtil.createSolidDrawable(context, indicatorColorInput, 0f, "", 2f));
                }
            } else {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(defaultColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                    }
                }
                // The unselected indicator keeps its place, and its background is set to
                // transparent.
                binding.viewIndicator.setBackgroundColor(0);
            }
        }
    }

    /**
     * 业务tab样式5
     */
    public static class Style5TabHolder extends RecyclerView.ViewHolder {
        /**
         * Fallback title from bindSiteConfig, used with the 1-based position when the tab text is
         * empty.
         */
        private String title;

        /**
         * Set in bindTab and read by applyStyle to decide between image tint and text color.
         */
        private boolean useImage = false;

        /**
         * URL kept by bindTab so applyStyle can reload and tint the image.
         */
        private String imageUrl = "";

        /**
         * Fallback subtitle shown when the tab's own subtitle is empty.
         */
        private String subtitle;

        /**
         * View binding for the style-5 layout, set once in the constructor.
         */
        private final ViewCustomHomePageTabStyle5Binding binding;

        public Style5TabHolder(@NonNull ViewCustomHomePageTabStyle5Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same fallback source as the other styles; it must run before bindTab, which reads title
         * and subtitle.
         */
        private void bindSiteConfig(@NonNull Context context, @Nullable TextSiteConfigResp siteConfig) {
            if (context == null)
                return;
            title = siteConfig == null ? context.getString(StringRes.defaultTabTitle) : siteConfig.getTextTitle();
            subtitle = siteConfig == null ? context.getString(StringRes.defaultTabSubtitle) : siteConfig.getTextSubtitle();
        }

        /**
         * Like style 1's bindTab: the image or the text title, plus a subtitle that falls back to
         * the site default.
         */
        public void bindTab(Context context, int position, boolean useImage, String content, String subtitle) {
            this.useImage = useImage;
            if (binding == null)
                return;
            if (useImage) {
                imageUrl = content;
                binding.ivTabName.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(context, content, 0f, RoundedCornersTransformation.CornerType.ALL, 21, -1, binding.ivTabName);
            } else {
                binding.ivTabName.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(TextUtils.isEmpty(content) ? (title + (position + 1)) : content);
            }
            // The tab's own subtitle wins when it is non-empty.
            binding.tvSubtitle.setText(TextUtils.isEmpty(subtitle) ? this.subtitle : subtitle);
        }

        /**
         * Uses style 1's rules for the title and subtitle colors, but sets no title or subtitle
         * backgrounds while selected.
         */
        public void applyStyle(Context context, boolean selected, String defaultColorInput, String selectedColorInput, String defaultDescColorInput, String selectedDescColorInput, float defaultTitleAlpha, float selectedTitleAlpha, float defaultDescAlpha, float selectedDescAlpha, String indicatorColorInput) {
            if (binding == null)
                return;
            if (selected) {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(selectedColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(selectedColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(selectedTitleAlpha, selectedColorInput));
                    }
                }
                // The subtitle color is applied in both image and text mode.
                if (!TextUtils.isEmpty(selectedDescColorInput)) {
                    binding.tvSubtitle.setTextColor(DrawableUtil.getAlphaColor(selectedDescAlpha, selectedDescColorInput));
                }
            } else {
                if (useImage) {
                    if (ImageLoader.canLoad(context, binding.ivTabName)) {
                        Glide.with(context)
                                .load(imageUrl).centerInside()
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (!TextUtils.isEmpty(defaultColorInput)) {
                                            DrawableUtil.setImageTint(binding.ivTabName, DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                                        }
                                        return false;
                                    }
                                }).into(binding.ivTabName);
                    }
                } else {
                    if (!TextUtils.isEmpty(defaultColorInput)) {
                        binding.tvTitle.setTextColor(DrawableUtil.getAlphaColor(defaultTitleAlpha, defaultColorInput));
                    }
                }
                if (!TextUtils.isEmpty(defaultDescColorInput)) {
                    binding.tvSubtitle.setTextColor(DrawableUtil.getAlphaColor(defaultDescAlpha, defaultDescColorInput));
                }
                // The unselected branch still clears the subtitle background to transparent.
                binding.tvSubtitle.setBackgroundColor(0);
            }
        }
    }
}
