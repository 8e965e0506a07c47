/*
 * Binds the normal buttons of an emphasis card into a RecyclerView, each item showing a rounded
 * icon and a label. The icon size is read from the card once, at construction. It is applied to
 * the icon's layout params when each holder is created, and to the image load on every bind. The
 * label color comes from the card when present. Taps are debounced and passed to an optional
 * listener with their position, and callers fill the list through addItems or refresh.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineEmphasisNormalBtnBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 功能型自定义大按钮
 * 普通型
 */
public class BusinessMineEmphasisNormalBtnAdapter extends RecyclerView.Adapter<BusinessMineEmphasisNormalBtnAdapter.NormalBtnHolder> {

    private final Context context;
    private final BusinessMineEmphasisBtnGroupCardResp cardResp;
    private IndexedDataListener<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> clickListener;
    private final List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> items = new ArrayList<>();
    /**
     * Icon edge in dp. The card's value is truncated to an int, e.g. 34.9 becomes 34, and 34 is
     * used when there is no card.
     */
    private final int btnSize;

    public BusinessMineEmphasisNormalBtnAdapter(Context context, BusinessMineEmphasisBtnGroupCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
        btnSize = cardResp == null ? 34 : (int) cardResp.getBtnSize();
    }

    static class NormalBtnHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineEmphasisNormalBtnBinding binding;

        public NormalBtnHolder(Context context, RecyclerItemBusinessMineEmphasisNormalBtnBinding binding, int btnSize) {
            super(binding.getRoot());
            this.binding = binding;
            // Sized once per holder because btnSize is fixed for the adapter's lifetime. Both
            // sides use the same dp value, converted to pixels.
            binding.ivIcon.getLayoutParams().height = DensityUtil.dp2px(context, btnSize);
            binding.ivIcon.getLayoutParams().width = DensityUtil.dp2px(context, btnSize);
        }
    }

    @NonNull
    @Override
    public NormalBtnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NormalBtnHolder(
                context,
                RecyclerItemBusinessMineEmphasisNormalBtnBinding.inflate(
                        LayoutInflater.from(context), parent, false
                ),
                btnSize
        );
    }

    @Override
    public void onBindViewHolder(@NonNull NormalBtnHolder holder, int position) {
        final BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo data = items.get(position);
        if (null == data) {
            return;
        }

        // 图标icon
        ImageLoader.loadRoundImage(
                context, data.getIcon(), btnSize, btnSize,
                0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon
        );
        // 标签
        holder.binding.tvText.setText(data.getText());
        // Without a card the color is empty, so the text color from the layout is kept.
        String textColor = cardResp == null ? "" : cardResp.getTextColor();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(Color.parseColor(textColor));
        }

        // 事件绑定
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    private void onItemClick(NormalBtnHolder holder, int position, BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo data, View v) {
        // Ignores the tap when CommonUtil.isFastClick is true for the root view. Otherwise the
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
     * Null or empty input is ignored. A first batch redraws everything; later batches notify an
     * insert starting at the old size, e.g. 2 existing plus 4 new gives notifyItemRangeInserted(2,
     * 4).
     */
    public void addItems(List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> tempItems) {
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

    public void refresh(List<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> tempItems) {
        // Notifies a clear only when items existed, then delegates to addItems. A null or empty
        // list therefore leaves the adapter empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(tempItems);
    }

    public void setOnClickItemListener(IndexedDataListener<BusinessMineEmphasisBtnGroupCardResp.NormalBtnInfo> clickListener) {
        this.clickListener = clickListener;
    }
}
