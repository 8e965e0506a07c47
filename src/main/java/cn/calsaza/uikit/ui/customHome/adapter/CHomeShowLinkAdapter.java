/*
 * Renders a row of link cards from a CustomHomeShowLinkCardResp. The constructor reads the card's
 * style, colors and visibility flags once, and the card list arrives later through refresh or
 * appendItems. The constructor also derives a minimum width per item from the window width,
 * margins and list size, and applyTextConfig supplies the fallback title and description for items
 * without text. onBindViewHolder rebuilds each recycled view's text, visibility, margins and
 * RelativeLayout rules for the chosen image position, then widens the item after layout to at
 * least that minimum. Clicks pass through a fast-click guard to the listener set by
 * setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeShowLinkCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeShowLinkBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import res.StringIds2;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;
import util.DrawableUtil;

public class CHomeShowLinkAdapter extends RecyclerView.Adapter<CHomeShowLinkAdapter.LinkViewHolder> {

    private final Context context;
    private final int styleType;
    private final boolean showBtn;
    private final boolean showDesc;
    private final CustomHomeShowLinkCardResp cardResp;
    private final String textColor;
    private final String descColor;
    private final String btnColor;
    private final String btnBgColor;
    /**
     * Minimum item width in pixels, computed in the constructor only for styleType 1 and 2; any
     * other style leaves it at 0, so each item keeps its measured width.
     */
    private float itemWidth;
    private String defaultTitle;
    private String defaultDesc;
    /**
     * Set as soon as any appended item has an image and never reset afterwards, not even by
     * refresh; onBindViewHolder uses it to keep an empty image slot INVISIBLE instead of GONE.
     */
    private boolean hasImageItem = false;

    private IndexedDataListener<CustomHomeShowLinkCardResp.ShowLinkInfo> clickListener;
    private final List<CustomHomeShowLinkCardResp.ShowLinkInfo> items = new ArrayList<>();

    public CHomeShowLinkAdapter(Context context, @NonNull CustomHomeShowLinkCardResp cardResp) {
        this.context = context;

        this.styleType = cardResp.getStyleType();
        this.showBtn = cardResp.isShowBtn();
        this.showDesc = cardResp.isShowDesc();
        this.cardResp = cardResp;

        this.textColor = cardResp.getTextColor();
        this.descColor = cardResp.getDescColor();
        this.btnColor = cardResp.getBtnColor();
        this.btnBgColor = cardResp.getBtnBgColor();

        // The count comes from the card's own list, not from items appended later, and falls back
        // to 1 when that list is null.
        float count = cardResp.getShowLinkList() == null ? 1.0f : cardResp.getShowLinkList().size();
        float horizontalMargin = DensityUtil.dpToPx(context, cardResp.getHorizontalMargin());
        // The content width is split across count items after subtracting the gaps between them.
        // For example, with windowWidth 1080, a margin converting to 48 px and 5 dp converting to
        // 15 px, three items give (1080 − 96 − 2 × 15) / 3 = 318 px each. Style 2 also subtracts a
        // further 14 dp and uses 6 dp gaps.
        if (this.styleType == 1) {
            float contentWidth = BaseActivity.windowWidth - horizontalMargin * 2f;
            this.itemWidth = (contentWidth - (count - 1) * DensityUtil.dpToPx(context, 5f)) / count;
        } else if (this.styleType == 2) {
            float contentWidth = BaseActivity.windowWidth - horizontalMargin * 2f - DensityUtil.dpToPx(context, 14f);
            this.itemWidth = (contentWidth - (count - 1) * DensityUtil.dpToPx(context, 6f)) / count;
        }

        // Called here so that defaultTitle and defaultDesc are set before the first bind.
        applyTextConfig(SiteConfigUtil.getSiteConfig(context));
    }

    @Override
    @NonNull
    public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeShowLinkBinding binding = RecyclerItemCustomHomeShowLinkBinding.inflate(LayoutInflater.from(context), parent, false);
        return new LinkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkViewHolder holder, int position) {
        CustomHomeShowLinkCardResp.ShowLinkInfo info = items.get(position);
        if (info == null) {
            return;
        }
        // Items that have a link but no text clear the recycled holder's content and are not bound.
        if (TextUtils.isEmpty(info.getText()) && !TextUtils.isEmpty(info.getLink())) {
            holder.binding.tvTitle.setText("");
            holder.binding.tvDesc.setText("");
            holder.binding.tvBtn.setText("");
            holder.binding.ivImage.setVisibility(View.GONE);
            holder.binding.getRoot().setOnClickListener(null);
            return;
        }

        // Only style 1 with a card background color gets a top-to-bottom gradient from that color
        // to white. Every other case gets a plain white rounded rectangle, which also replaces any
        // gradient left on a recycled holder.
        if (styleType == 1 && !TextUtils.isEmpty(cardResp.getBgColor())) {
            holder.binding.layoutItem.setBackground(DrawableUtil.gradientBg(
                    context,
                    new int[]{Color.parseColor(cardResp.getBgColor()), Color.WHITE},
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    0f, Color.TRANSPARENT, 8f, 8f, 8f, 8f
            ));
        } else {
            holder.binding.layoutItem.setBackground(DrawableUtil.roundRectBg(context, "#ffffff", 0, "", 8));
        }

        // The fallback is defaultTitle followed by the 1-based position, so position 0 shows
        // defaultTitle + "1". It is reached only when the link is also empty, because items with a
        // link but no text returned above.
        final String title = TextUtils.isEmpty(info.getText()) ? defaultTitle + (position + 1) : info.getText();
        holder.binding.tvTitle.setText(title);
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvTitle.setTextColor(Color.parseColor(textColor));
        }

        // With showDesc on, a blank description falls back to defaultDesc, and the view turns
        // INVISIBLE, keeping its space, only if that is empty too. With showDesc off the view is
        // GONE.
        final String desc = this.showDesc ? (TextUtils.isEmpty(info.getDesc()) ? this.defaultDesc : info.getDesc()) : "";
        holder.binding.tvDesc.setText(desc);
        if (this.showDesc) {
            holder.binding.tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(descColor)) {
                holder.binding.tvDesc.setTextColor(Color.parseColor(descColor));
            }
        } else {
            holder.binding.tvDesc.setVisibility(View.GONE);
        }

        final String btnText = this.showBtn ? info.getBtnText() : "";
        holder.binding.tvBtn.setText(btnText);
        if (this.showBtn) {
            holder.binding.tvBtn.setVisibility(TextUtils.isEmpty(btnText) ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtils.isEmpty(btnColor)) {
                holder.binding.tvBtn.setTextColor(Color.parseColor(btnColor));
            }
            if (!TextUtils.isEmpty(btnBgColor)) {
                holder.binding.tvBtn.setBackground(DrawableUtil.roundRectBg(context, btnBgColor, 0f, "", 8.5f));
            }

            // Both branches write these margins because holders are recycled and each bind must
            // overwrite the previous values. The description's bottom margin is 6 dp with a button
            // and 11 dp without, and the button's top margin is 6 dp only when the description is
            // hidden.
            ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) holder.binding.tvDesc.getLayoutParams();
            descParams.bottomMargin = DensityUtil.dpToPx(context, 6f);
            holder.binding.tvDesc.setLayoutParams(descParams);

            ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) holder.binding.tvBtn.getLayoutParams();
            btnParams.topMargin = showDesc ? 0 : DensityUtil.dpToPx(context, 6f);
            holder.binding.tvBtn.setLayoutParams(btnParams);
        } else {
            holder.binding.tvBtn.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) holder.binding.tvDesc.getLayoutParams();
            descParams.bottomMargin = DensityUtil.dpToPx(context, 11f);
            holder.binding.tvDesc.setLayoutParams(descParams);
        }

        final String image = info.getImage();
        // Only style 1 uses the card's image position; every other style is forced to position 3.
        final int imagePosition = styleType == 1 ? cardResp.getImagePosition() : 3;

        if (TextUtils.isEmpty(image)) {
            // When any item in the adapter has an image and the position is 3, an item without one
            // keeps the image's space as INVISIBLE; otherwise the view is removed with GONE.
            holder.binding.ivImage.setVisibility(this.hasImageItem && imagePosition == 3 ? View.INVISIBLE : View.GONE);
        } else {
            holder.binding.ivImage.setVisibility(View.VISIBLE);
        }

        // The load runs even when image is empty, rounding only the bottom-right corner with the
        // card's border radius.
        ImageLoader.load(context,
                image,
                cardResp.getBorderRadius(),
                RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                20,
                -1,
                holder.binding.ivImage
        );

        // RelativeLayout rules stay on a recycled view's layout params. Every rule that the
        // position branches below add is therefore removed first, so each bind starts from no
        // position rules and carries only those of its own branch.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.binding.layoutContent.getLayoutParams();

        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.removeRule(RelativeLayout.END_OF);


        layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivImage.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.removeRule(RelativeLayout.END_OF);
        layoutParams.removeRule(RelativeLayout.ALIGN_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);

        // Position 1 pins the image to the parent start with a 7 dp start margin and places the
        // text block after it, both centered vertically. Position 2 mirrors this, putting the
        // image after the text with a 7 dp end margin.
        if (imagePosition == 1) {
            // 图在文左侧
            layoutParams = (RelativeLayout.LayoutParams) holder.binding.layoutContent.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.END_OF, holder.binding.ivImage.getId());
            holder.binding.layoutContent.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivImage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMarginStart(DensityUtil.dpToPx(context, 7f));
            layoutParams.setMarginEnd(0);
            holder.binding.ivImage.setLayoutParams(layoutParams);

            holder.setDescMarginEnd(DensityUtil.dpToPx(context, 12f));
            // The title's bottom margin becomes 11 dp only when no description is shown.
            holder.setTitleMargins(DensityUtil.dpToPx(context, 10f), DensityUtil.dpToPx(context, showDesc ? 0f : 11f));
        } else if (imagePosition == 2) {
            // 图在文右侧
            layoutParams = (RelativeLayout.LayoutParams) holder.binding.layoutContent.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.binding.layoutContent.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivImage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.END_OF, holder.binding.layoutContent.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(DensityUtil.dpToPx(context, 7f));
            holder.binding.ivImage.setLayoutParams(layoutParams);

            holder.setDescMarginEnd(DensityUtil.dpToPx(context, 12f));
            holder.setTitleMargins(DensityUtil.dpToPx(context, 10f), DensityUtil.dpToPx(context, showDesc ? 0f : 11f));
        } else if (imagePosition == 3) {
            // 图片与文字区域的末端、底部对齐
            layoutParams = (RelativeLayout.LayoutParams) holder.binding.layoutContent.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.binding.layoutContent.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivImage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_END, holder.binding.layoutContent.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, holder.binding.layoutContent.getId());
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            holder.binding.ivImage.setLayoutParams(layoutParams);

            // Position 3 aligns the image with the text block's end and bottom edges, inside its
            // area, so the text end margins depend on the flags and the image. With a button the
            // title keeps 10 dp; without one it widens to 38 dp when an image exists. For example,
            // showDesc on, showBtn off and an image give a title end of 38 dp, a description end
            // of 42 dp and a button end of 9 dp.
            if (showDesc && showBtn) {
                holder.setTitleMargins(DensityUtil.dpToPx(context, 10f), 0);
            } else if (!showDesc && showBtn) {
                holder.setTitleMargins(DensityUtil.dpToPx(context, 10f), 0);
            } else if (showDesc && !showBtn) {
                holder.setTitleMargins(DensityUtil.dpToPx(context, TextUtils.isEmpty(image) ? 10f : 38f), 0);
            } else {
                holder.setTitleMargins(DensityUtil.dpToPx(context, TextUtils.isEmpty(image) ? 10f : 38f), DensityUtil.dpToPx(context, 11f));
            }

            holder.setDescMarginEnd(DensityUtil.dpToPx(context, !TextUtils.isEmpty(image) && showDesc ? 42f : 12f));
            holder.setBtnMarginEnd(DensityUtil.dpToPx(context, TextUtils.isEmpty(image) || !showBtn ? 9f : 38f));
        }

        // The listener removes itself before acting, so it runs once per bind after layout and
        // sets the item width to max(itemWidth, measured width). For example, a measured 280 px
        // against an itemWidth of 318 gives 318, while a measured 400 px stays 400. The int cast
        // truncates a fractional itemWidth.
        holder.binding.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.binding.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int width = holder.binding.layoutItem.getWidth();
                ViewGroup.LayoutParams layoutParams = holder.binding.layoutItem.getLayoutParams();
                layoutParams.width = (int) Math.max(itemWidth, width);
                holder.binding.layoutItem.setLayoutParams(layoutParams);
            }
        });
        // The listener receives the position captured at bind time.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, info, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses string resources as fallback texts when config is null, then rebinds every item so
     * placeholder titles and descriptions pick up the new values.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        this.defaultTitle = config == null ? context.getString(StringIds2.default_add_title) : config.getTextAddTitle();
        this.defaultDesc = config == null ? context.getString(StringIds2.default_add_description) : config.getTextAddDescription();
        notifyDataSetChanged();
    }

    /**
     * Existing items are cleared and announced before appending, so a null or empty list leaves
     * the adapter empty.
     */
    public void refresh(List<CustomHomeShowLinkCardResp.ShowLinkInfo> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(list);
    }

    /**
     * Null entries are stored in items and skipped at bind time. Appending to an empty adapter
     * sends a full refresh; otherwise the inserted range starts at the old size, so 4 existing
     * items plus 3 new ones insert positions 4 to 6.
     */
    public void appendItems(List<CustomHomeShowLinkCardResp.ShowLinkInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (!hasImageItem) {
            for (CustomHomeShowLinkCardResp.ShowLinkInfo info : list) {
                if (info != null && !TextUtils.isEmpty(info.getImage())) {
                    hasImageItem = true;
                    break;
                }
            }
        }

        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeShowLinkCardResp.ShowLinkInfo> listener) {
        this.clickListener = listener;
    }


    /**
     * Repeated clicks on the same root inside the fast-click window are dropped. The listener
     * receives the position, 0 as its second argument, and the item.
     */
    private void onItemClick(LinkViewHolder holder, int position, CustomHomeShowLinkCardResp.ShowLinkInfo info, View view) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, info);
        }
    }

    /**
     * Holds the item's view binding. Each margin helper below edits one view's layout params and
     * sets them back on that view so the change takes effect.
     */
    static class LinkViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeShowLinkBinding binding;

        public LinkViewHolder(@NonNull RecyclerItemCustomHomeShowLinkBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        void setDescMarginEnd(int margin) {
            if (binding == null) {
                return;
            }

            ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) binding.tvDesc.getLayoutParams();
            descParams.setMarginEnd(margin);
            binding.tvDesc.setLayoutParams(descParams);
        }

        void setBtnMarginEnd(int margin) {
            if (binding == null) {
                return;
            }

            ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) binding.tvBtn.getLayoutParams();
            btnParams.setMarginEnd(margin);
            binding.tvBtn.setLayoutParams(btnParams);
        }

        void setTitleMargins(int end, int bottom) {
            if (binding == null) {
                return;
            }

            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) binding.tvTitle.getLayoutParams();
            titleParams.setMarginEnd(end);
            titleParams.bottomMargin = bottom;
            binding.tvTitle.setLayoutParams(titleParams);
        }
    }
}
