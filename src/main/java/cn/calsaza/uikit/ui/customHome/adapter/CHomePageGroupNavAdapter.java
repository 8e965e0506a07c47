/*
 * Binds a list of FuncResp navigation entries into icon-and-name rows, styled by a
 * CustomHomeNavCardResp given once at construction. The card's size, radius, colour and text-size
 * values are held in final fields and read by onBindViewHolder for every row. The site text config
 * supplies the label prefix for unnamed entries. Items arrive through addItems or refresh, and
 * taps pass a fast-click check before reaching the listener set with setOnClickItemListener.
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
import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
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
 * 自定义首页->导航
 */
public class CHomePageGroupNavAdapter extends RecyclerView.Adapter<CHomePageGroupNavAdapter.CHomePageGroupNavViewHolder> {

    private final Context context;
    private final List<FuncResp> items = new ArrayList<>();
    /**
     * Label entries copied from the card and matched to items by navigation id in getLabInfo; the
     * list stays empty when the card has none.
     */
    private final List<CustomHomeNavCardResp.LabInfo> labInfoList = new ArrayList<>();

    private final float btnSize;
    private final float btnRadius;
    private final String textColor;
    private final float textSize;
    private final boolean showBtnRadius;

    private IndexedDataListener<FuncResp> clickListener;
    /**
     * Prefix for rows whose item has no name. The constructor sets it through applyTextConfig, and
     * a later applyTextConfig call can replace it.
     */
    private String buttonText;

    public CHomePageGroupNavAdapter(Context context, CustomHomeNavCardResp card) {
        this.context = context;

        // A null card gives zero sizes, a null colour and no radius, which onBindViewHolder treats
        // as keeping the layout's own defaults.
        this.btnSize = card == null ? 0f : card.getBtnSize();
        this.btnRadius = card == null ? 0f : card.getBtnRadius();
        this.textColor = card == null ? null : card.getTextColor();
        this.textSize = card == null ? 0f : card.getTextSize();
        this.showBtnRadius = card != null && card.isShowBtnRadius();

        if (card != null && card.getShowLabInfoList() != null && !card.getShowLabInfoList().isEmpty()) {
            this.labInfoList.clear();
            this.labInfoList.addAll(card.getShowLabInfoList());
        }

        // This runs before any items exist, so the notifyDataSetChanged inside applyTextConfig has
        // no rows to redraw yet.
        TextSiteConfigResp siteConfigResp = SiteConfigUtil.getSiteConfig(context);
        applyTextConfig(siteConfigResp);
    }

    /**
     * Returns the first label whose navId equals the id of the item at position. It returns null
     * when the position is out of range, no labels exist, the item is null or nothing matches.
     * With duplicate navIds, the earlier label in the card's list wins.
     */
    public CustomHomeNavCardResp.LabInfo getLabInfo(int position) {
        if (position >= 0 && position < items.size()) {
            if (labInfoList.isEmpty()) {
                return null;
            }

            final FuncResp model = items.get(position);
            if (model == null) {
                return null;
            }

            final String navId = model.getId();
            for (CustomHomeNavCardResp.LabInfo labInfo : labInfoList) {
                if (labInfo != null && navId.equals(labInfo.getNavId())) {
                    return labInfo;
                }
            }
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(List<FuncResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // An empty adapter gets a full refresh; otherwise only the new tail is announced. For
        // example, 3 existing items plus 2 added gives size 5 and notifyItemRangeInserted(3, 2).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CHomePageGroupNavViewHolder holder, int position) {
        final FuncResp model = items.get(position);
        if (model == null) {
            return;
        }

        // A zero or negative btnSize leaves the icon at its layout size. A positive value is taken
        // as dp and applied to both width and height, so the icon stays square.
        if (btnSize > 0f) {
            ViewGroup.LayoutParams btnLp = holder.binding.ivIcon.getLayoutParams();
            btnLp.height = DensityUtil.dp2px(context, btnSize);
            btnLp.width = DensityUtil.dp2px(context, btnSize);
            holder.binding.ivIcon.setLayoutParams(btnLp);
        }
        // Corners are rounded by btnRadius only when showBtnRadius is set; otherwise a radius of 0
        // is passed.
        ImageLoader.loadRoundedImage(context, model.getIconUrl(), showBtnRadius ? btnRadius : 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.imagePlaceholder, holder.binding.ivIcon);

        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // card colour must be in a form Android accepts.
            holder.binding.tvName.setTextColor(Color.parseColor(textColor));
        }
        if (textSize > 0f) {
            holder.binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // An item without a name shows buttonText followed by its 1-based position, so the row at
        // position 0 ends in 1 and the row at position 4 ends in 5.
        holder.binding.tvName.setText(TextUtils.isEmpty(model.getName()) ? (buttonText + (position + 1)) : model.getName());

        // The lambda keeps the position and model captured at this bind and hands them to
        // onItemClick.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, model, v));
    }

    private void onItemClick(CHomePageGroupNavViewHolder holder, int position, FuncResp item, View view) {
        // When the fast-click check on the row's root view reports a repeated tap, the tap is
        // dropped.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }

        if (clickListener != null) {
            clickListener.onItem(position, 0, item);
        }
    }

    @NonNull
    @Override
    public CHomePageGroupNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CHomePageGroupNavViewHolder(RecyclerItemCustomHomePageGroupNavBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CHomePageGroupNavViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomePageGroupNavBinding binding;

        public CHomePageGroupNavViewHolder(@NonNull RecyclerItemCustomHomePageGroupNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        buttonText = siteConfigResp == null ? context.getString(StringRes.defaultButtonText) : siteConfigResp.getTextButton();
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<FuncResp> items) {
        // Clearing first makes addItems take its empty-adapter branch and redraw everything. A
        // null or empty list simply leaves the adapter empty after the clear.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setOnClickItemListener(IndexedDataListener<FuncResp> listener) {
        this.clickListener = listener;
    }
}
