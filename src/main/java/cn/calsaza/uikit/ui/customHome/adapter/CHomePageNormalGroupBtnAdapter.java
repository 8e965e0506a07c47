/*
 * Shows the buttons of a normal function card as icon-and-text rows, using size, radius, colour
 * and text-size settings taken once from a CustomHomeNormalBtnNavCardResp. The constructor fixes
 * those settings and loads the site text config for the fallback label prefix. Rows come from
 * addItems or refresh. getItem and getTagText let callers read a row's data or tag text by
 * position without touching the views. Taps are filtered by a fast-click check and then forwarded
 * with the row's button to the registered listener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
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
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomePageGroupNavBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import util.SiteConfigUtil;

/**
 * 自定义首页->普通功能组件
 */
public class CHomePageNormalGroupBtnAdapter extends RecyclerView.Adapter<CHomePageNormalGroupBtnAdapter.CHomePageNormalGroupBtnViewHolder> {

    private final Context context;
    /**
     * Backing list for the rows. It may hold null entries, which onBindViewHolder skips without
     * binding.
     */
    private final List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items = new ArrayList<>();

    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showBtnRadius;

    private IndexedDataListener<CustomHomeNormalBtnNavCardResp.NormalNavBtn> clickListener;
    /**
     * Label prefix used for buttons with empty text; it comes from the site text config or the
     * default string resource.
     */
    private String buttonText;

    public CHomePageNormalGroupBtnAdapter(Context context, CustomHomeNormalBtnNavCardResp card) {
        this.context = context;

        // With a null card every style value is zero, null or false, so each setting falls back to
        // the layout's defaults when rows are bound.
        this.btnSize = card == null ? 0f : card.getBtnSize();
        this.btnRadius = card == null ? 0f : card.getBtnRadius();
        this.textColor = card == null ? null : card.getTextColor();
        this.textSize = card == null ? 0f : card.getTextSize();
        this.showBtnRadius = card != null && card.isShowBtnRadius();

        TextSiteConfigResp siteConfigResp = SiteConfigUtil.getSiteConfig(context);
        applyTextConfig(siteConfigResp);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        // A null config selects the default button string. notifyDataSetChanged rebinds rows
        // already shown so their fallback labels update.
        buttonText = siteConfigResp == null ? context.getString(StringRes.defaultButtonText) : siteConfigResp.getTextButton();
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup: it returns null for an empty list or any position outside 0 to size
     * minus 1, rather than throwing.
     */
    public CustomHomeNormalBtnNavCardResp.NormalNavBtn getItem(int position) {
        if (items.isEmpty()) {
            return null;
        }

        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    /**
     * Yields the tag text only when the item exists and its isShowTag flag is true. An
     * out-of-range position, a null item or a hidden tag all give null.
     */
    public String getTagText(int position) {
        if (items.isEmpty()) {
            return null;
        }

        String text = null;
        if (position >= 0 && position < items.size()) {
            CustomHomeNormalBtnNavCardResp.NormalNavBtn item = items.get(position);
            boolean showTag = item != null && item.isShowTag();
            if (item != null && showTag) {
                text = item.getTagText();
            }
        }

        return text;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Starting from empty uses a full refresh. Appending announces just the new range, e.g. 4
        // existing plus 3 new gives notifyItemRangeInserted(4, 3).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }


    @Override
    public void onBindViewHolder(@NonNull CHomePageNormalGroupBtnViewHolder holder, int position) {
        final CustomHomeNormalBtnNavCardResp.NormalNavBtn model = items.get(position);
        if (model == null) {
            return;
        }

        // Only a positive btnSize resizes the icon, converted from dp to pixels for both sides.
        if (btnSize > 0f) {
            ViewGroup.LayoutParams btnLp = holder.binding.ivIcon.getLayoutParams();
            btnLp.height = DensityUtil.dp2px(context, btnSize);
            btnLp.width = DensityUtil.dp2px(context, btnSize);
            holder.binding.ivIcon.setLayoutParams(btnLp);
        }
        // The radius is btnRadius when showBtnRadius is true and 0 otherwise.
        ImageLoader.loadRoundedImage(context, model.getIcon(), showBtnRadius ? btnRadius : 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.imagePlaceholder, holder.binding.ivIcon);

        if (!TextUtils.isEmpty(textColor)) {
            // The colour string goes straight to Color.parseColor, which throws
            // IllegalArgumentException on an unparseable value.
            holder.binding.tvName.setTextColor(Color.parseColor(textColor));
        }
        if (textSize > 0f) {
            holder.binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Empty button text is replaced by buttonText plus the 1-based row number, e.g. the row at
        // position 2 gets the prefix followed by 3.
        holder.binding.tvName.setText(TextUtils.isEmpty(model.getText()) ? (buttonText + (position + 1)) : model.getText());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, model, v));
    }

    private void onItemClick(CHomePageNormalGroupBtnViewHolder holder, int position, CustomHomeNormalBtnNavCardResp.NormalNavBtn item, View view) {
        // A tap that the fast-click check on the root view flags as a repeat is ignored.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            // The listener receives the bound position, a type value of 0 and the button model.
            clickListener.onItem(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CHomePageNormalGroupBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CHomePageNormalGroupBtnViewHolder(RecyclerItemCustomHomePageGroupNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class CHomePageNormalGroupBtnViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomePageGroupNavBinding binding;

        public CHomePageNormalGroupBtnViewHolder(@NonNull RecyclerItemCustomHomePageGroupNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<CustomHomeNormalBtnNavCardResp.NormalNavBtn> items) {
        // The clear is announced before addItems runs, so the new list is added through the
        // empty-adapter branch with a full refresh.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<CustomHomeNormalBtnNavCardResp.NormalNavBtn> listener) {
        this.clickListener = listener;
    }

}
