/*
 * Fills a RecyclerView with the button area of a job management card, each item showing a rounded
 * icon and a label. The card supplies the icon size, label color and label alpha. The size is
 * fixed at construction and applied both to each new holder's icon layout and to every image load.
 * Taps are debounced and forwarded with the item's position to an optional listener. Items arrive
 * through addItems or refresh, which choose between a full notification and a ranged one.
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
import util.DrawableUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineRecruitManageBtnAreaBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 招聘管理卡片按钮区
 */

public class BusinessMineJobManageBtnAreaAdapter extends RecyclerView.Adapter<BusinessMineJobManageBtnAreaAdapter.JobManageBtnHolder> {

    private final Context context;
    private final BusinessMineJobManageCardResp cardResp;
    private IndexedDataListener<BusinessMineJobManageCardResp.JobBtnInfo> clickListener;
    private final List<BusinessMineJobManageCardResp.JobBtnInfo> items = new ArrayList<>();
    private final int btnSize;

    public BusinessMineJobManageBtnAreaAdapter(Context context, BusinessMineJobManageCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
        // Icon edge in dp: 32 when there is no card, otherwise the card's value truncated to an
        // int.
        btnSize = cardResp == null ? 32 : (int) cardResp.getBtnSize();
    }

    static class JobManageBtnHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemBusinessMineRecruitManageBtnAreaBinding binding;

        public JobManageBtnHolder(Context context, RecyclerItemBusinessMineRecruitManageBtnAreaBinding binding, int btnSize) {
            super(binding.getRoot());
            this.binding = binding;
            // Set on the inflated layout params before the holder is attached, so every holder's
            // icon has the adapter-wide size.
            binding.ivIcon.getLayoutParams().height = DensityUtil.dp2px(context, btnSize);
            binding.ivIcon.getLayoutParams().width = DensityUtil.dp2px(context, btnSize);
        }
    }

    @NonNull
    @Override
    public JobManageBtnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JobManageBtnHolder(
                context,
                RecyclerItemBusinessMineRecruitManageBtnAreaBinding.inflate(
                        LayoutInflater.from(context), parent, false
                ),
                btnSize
        );
    }

    @Override
    public void onBindViewHolder(@NonNull JobManageBtnHolder holder, int position) {
        final BusinessMineJobManageCardResp.JobBtnInfo data = items.get(position);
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
        // With no card the color is empty and the layout's text color stays, so the 1f alpha
        // default then goes unused. With a card, DrawableUtil.parseColorWithAlpha merges the alpha
        // and the color string.
        String textColor = cardResp == null ? "" : cardResp.getBtnTextColor();
        float textAlpha = cardResp == null ? 1f : cardResp.getBtnTextAlpha();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(DrawableUtil.parseColorWithAlpha(textAlpha, textColor));
        }

        // 事件绑定
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data, v));
    }

    private void onItemClick(JobManageBtnHolder holder, int position, BusinessMineJobManageCardResp.JobBtnInfo data, View v) {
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
     * Only non-empty lists are added. An empty adapter gets notifyDataSetChanged and a filled one
     * gets a range insert, e.g. 4 existing plus 3 new gives notifyItemRangeInserted(4, 3).
     */
    public void addItems(List<BusinessMineJobManageCardResp.JobBtnInfo> tempItems) {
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

    public void refresh(List<BusinessMineJobManageCardResp.JobBtnInfo> tempItems) {
        // Existing items are cleared with a full notify first; a null or empty list then leaves
        // the adapter empty.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(tempItems);
    }

    public void setOnClickItemListener(IndexedDataListener<BusinessMineJobManageCardResp.JobBtnInfo> clickListener) {
        this.clickListener = clickListener;
    }
}
