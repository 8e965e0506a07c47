/*
 * Binds the emphasis buttons of a card into a RecyclerView, each item showing a background, a
 * rounded icon, a label and a subtitle. Card-wide styling (label color, subtitle color and alpha)
 * is read from the card response on every bind, while per-item content comes from the list filled
 * by addItems or refresh. The background is either a default shape drawable or an image loaded
 * through Glide with center crop and rounded corners. Taps are debounced and forwarded with their
 * position to an optional listener.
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
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineEmphasisBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能型自定义大按钮
 */
public class BusinessMineEmphasisBtnAdapter extends RecyclerView.Adapter<BusinessMineEmphasisBtnAdapter.EmphasisBtnHolder> {

    private final Context context;
    private final BusinessMineEmphasisBtnGroupCardResp cardResp;
    /**
     * Optional; taps are dropped while it is null.
     */
    private IndexedDataListener<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> clickListener;
    private final List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> items = new ArrayList<>();
    /**
     * Read once from the string resource, then shown for every item whose own subtitle is empty.
     */
    private final String defaultSubTitle;

    public BusinessMineEmphasisBtnAdapter(Context context, BusinessMineEmphasisBtnGroupCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
        defaultSubTitle = context.getString(StringRes.default_sub_title);
    }

    static class EmphasisBtnHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineEmphasisBtnBinding binding;

        public EmphasisBtnHolder(RecyclerItemBusinessMineEmphasisBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public EmphasisBtnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmphasisBtnHolder(
                RecyclerItemBusinessMineEmphasisBtnBinding.inflate(
                        LayoutInflater.from(context), parent, false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull EmphasisBtnHolder holder, int position) {
        final BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo data = items.get(position);
        if (null == data) {
            return;
        }
        // 背景图
        if (TextUtils.isEmpty(data.getBtnBg())) {
            // 系统默认
            Drawable mDrawable = DrawableUtil.createShapeDrawable(
                    context,
                    "#FFF2F6FC",
                    0f,
                    "",
                    8f
            );
            // Cancels any Glide load still bound to this recycled view, so a previous item's image
            // cannot land over the default background. The drawable is then cleared for the same
            // reason.
            if (ImageLoader.canLoad(context, holder.binding.ivBg)) {
                Glide.with(context).clear(holder.binding.ivBg);
            }
            holder.binding.ivBg.setImageDrawable(null);
            holder.binding.ivBg.setBackground(mDrawable);
        } else {
            // 有背景图
            if (ImageLoader.canLoad(context, holder.binding.ivBg)) {
                // Center-crops first, then rounds all corners by 8dp, matching the 8f radius
                // passed for the default shape.
                RequestOptions options = new RequestOptions()
                        .transform(
                                new CenterCrop(),
                                new RoundedCornersTransformation(DensityUtil.dp2px(context, 8f), 0, RoundedCornersTransformation.CornerType.ALL)
                        );
                Glide.with(context).load(data.getBtnBg())
                        .apply(options)
                        .into(holder.binding.ivBg);
            }
            // 清除默认背景
            holder.binding.ivBg.setBackground(null);
        }
        // 图标icon
        ImageLoader.loadRoundImage(
                context, data.getIcon(), 34, 34,
                0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon
        );
        // 标签
        String textColor = cardResp == null ? "#333333" : cardResp.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }
        holder.binding.tvText.setText(data.getText());
        // 标题补充
        float subTitleAlpha = cardResp == null ? 1f : cardResp.getSubTitleAlpha();
        String subTitleColor = cardResp == null ? "#999999" : cardResp.getSubTitleColor();
        holder.binding.tvSubTitle.setTextColor(DrawableUtil.parseColorWithAlpha(subTitleAlpha, subTitleColor));
        String subTitle = data.getSubTitle();
        holder.binding.tvSubTitle.setText(TextUtils.isEmpty(subTitle) ? defaultSubTitle : subTitle);
        // 事件绑定
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    private void onItemClick(EmphasisBtnHolder holder, int position, BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo data, View v) {
        // Returns early when CommonUtil.isFastClick is true for the root view. Otherwise the
        // listener gets the position, a constant 0 and the item.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input is ignored. The first batch triggers a full refresh; later batches
     * notify only the appended range, e.g. 3 existing plus 2 new gives notifyItemRangeInserted(3,
     * 2).
     */
    public void addItems(List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> tempItems) {
        if (null != tempItems && !tempItems.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(tempItems);
                notifyDataSetChanged();
            } else {
                items.addAll(tempItems);
                notifyItemRangeInserted(items.size() - tempItems.size(), tempItems.size());
            }
        }
    }

    public void refresh(List<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> tempItems) {
        // Clears and notifies only when there was content, then appends. Passing null or an empty
        // list leaves the adapter empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(tempItems);
    }

    public void setOnClickItemListener(IndexedDataListener<BusinessMineEmphasisBtnGroupCardResp.EmphasisBtnInfo> clickListener) {
        this.clickListener = clickListener;
    }
}
