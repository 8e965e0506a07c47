/*
 * Binds order-management entries into rows whose layout follows the card's style type: 1 shows an
 * icon and adds the count to the title, 2 shows a number label in place of the icon, and 3 shows
 * an icon with a plain title, leaving the count to be read through getNumShowAt. Icon size, style
 * and text colour come from the card response passed to the constructor, falling back to 32 and
 * style 1 when it is null. updateNumShow changes one entry's count and posts a Bundle payload
 * under badgeKey, and the payload overload of onBindViewHolder handles it by rewriting only the
 * title or number text. Login state is read once, in the constructor.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineOrderManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineOrderInfoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.UserManager;

public class BusinessMineOrderInfoAdapter extends RecyclerView.Adapter<BusinessMineOrderInfoAdapter.OrderInfoViewHolder> {

    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineOrderInfoBinding binding;

        /**
         * iconSize is in dp and is converted to pixels here, setting the icon's layout params once
         * per created holder rather than on every bind.
         */
        public OrderInfoViewHolder(Context context, @NonNull RecyclerItemBusinessMineOrderInfoBinding binding, int iconSize) {
            super(binding.getRoot());
            this.binding = binding;
            // 设置图标大小
            binding.ivIcon.getLayoutParams().width = DensityUtil.dpToPx(context, iconSize);
            binding.ivIcon.getLayoutParams().height = DensityUtil.dpToPx(context, iconSize);
        }
    }

    private final List<BusinessMineOrderManageCardResp.OrderDataInfo> items = new ArrayList<>();

    private final Context context;

    /**
     * May be null; it is read on each bind for the text colour.
     */
    private final BusinessMineOrderManageCardResp cardResp;

    /**
     * Payload key shared by updateNumShow, which writes it, and the payload bind, which looks for
     * it.
     */
    private final String badgeKey = "refreshBadge";

    /**
     * 是否隐藏未登录时的角标
     */
    private boolean hideCount = true;

    /**
     * Only 1, 2 and 3 configure a row; any other value leaves the row as inflated and only sets
     * its click listener.
     */
    private final int styleType;

    private final int iconSize;

    public BusinessMineOrderInfoAdapter(Context context, BusinessMineOrderManageCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
        // The card's icon size is cast to int; with no card, 32 dp is used.
        this.iconSize = cardResp == null ? 32 : (int) cardResp.getIconSize();
        this.styleType = cardResp == null ? 1 : cardResp.getStyletypeValue();
        // 是否隐藏未登录时角标
        this.hideCount = TextUtils.isEmpty(UserManager.getCurrentUserId(context));
    }

    //处理点击事件
    private void onItemClick(@NonNull OrderInfoViewHolder holder, int position,
                             BusinessMineOrderManageCardResp.OrderDataInfo dataInfos, View view) {
        // 防重复点击
        if (CommonUtil.isFastClick(holder.binding.getRoot()))
            return;
        // The listener is optional; the middle argument is always 0.
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 0, dataInfos);
        }
    }

    /**
     * Returns null instead of throwing for any index outside 0 to size - 1.
     */
    public BusinessMineOrderManageCardResp.OrderDataInfo getItem(int position) {
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns the count only in style 3, where no row shows it; for example, in style 1 this
     * returns null even for an entry whose count is "5".
     */
    public String getNumShowAt(int position) {
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return null;
        }
        BusinessMineOrderManageCardResp.OrderDataInfo dataInfo = getItem(position);
        boolean needShowNumInText = this.styleType == 3;
        if (dataInfo == null || !needShowNumInText)
            return null;
        return dataInfo.getNumShow();
    }

    /**
     * Null or empty input is ignored; the first fill does a full notify and later appends notify
     * only the inserted range that starts at the old size.
     */
    public void appendItems(List<BusinessMineOrderManageCardResp.OrderDataInfo> dataInfos) {
        if (dataInfos == null || dataInfos.isEmpty()) {
            return;
        }
        // 刷新列表
        if (items.isEmpty()) {
            items.addAll(dataInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(dataInfos);
            notifyItemRangeInserted(items.size() - dataInfos.size(), dataInfos.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        BusinessMineOrderManageCardResp.OrderDataInfo dataInfo = items.get(position);
        if (dataInfo == null) return;

        // An empty colour means no card, and the colour is then left as the layout default instead
        // of being set.
        final String textColor = cardResp == null ? "" : cardResp.getTextColor();

        String numShow = dataInfo.getNumShow();
        switch (styleType) {
            // The title becomes "text(count)" unless the user is logged out or the count is empty
            // or "0": "Pending" with "5" gives "Pending(5)", and with "0" gives "Pending".
            case 1:
                holder.binding.ivIcon.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setVisibility(View.GONE);
                ImageLoader.loadSized(context, dataInfo.getIcon(), iconSize, iconSize, 0,
                        RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon);
                //  未登录时仅显示标题，无论角标数值是否存在
                holder.binding.tvText.setText(dataInfo.getText()
                        + (hideCount || TextUtils.isEmpty(numShow) || "0".equals(numShow)
                        ? "" : ("(" + numShow + ")")));
                if (!TextUtils.isEmpty(textColor)) {
                    // The colour must be a string that Color.parseColor accepts.
                    holder.binding.tvText.setTextColor(Color.parseColor(textColor));
                }
                break;
            // Unlike style 1, a count of "0" is shown as it is, and logged-out or empty counts
            // also show "0".
            case 2:
                holder.binding.ivIcon.setVisibility(View.GONE);
                holder.binding.tvNum.setVisibility(View.VISIBLE);
                // 未登录时角标无论如何都显示默认值0
                holder.binding.tvNum.setText(hideCount || TextUtils.isEmpty(numShow)
                        ? "0" : numShow);
                holder.binding.tvText.setText(dataInfo.getText());
                if (!TextUtils.isEmpty(textColor)) {
                    holder.binding.tvText.setTextColor(Color.parseColor(textColor));
                }
                break;
            // The count is not shown in this style; callers can fetch it with getNumShowAt.
            case 3:
                holder.binding.ivIcon.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setVisibility(View.GONE);
                ImageLoader.loadSized(context, dataInfo.getIcon(), iconSize, iconSize, 0,
                        RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon);
                holder.binding.tvText.setText(dataInfo.getText());
                if (!TextUtils.isEmpty(textColor)) {
                    holder.binding.tvText.setTextColor(Color.parseColor(textColor));
                }
                break;
        }
        // The lambda captures the position and entry as they were at bind time.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, dataInfo, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empty payloads mean a full bind. Otherwise each non-null payload is cast to Bundle, and a
     * badgeKey entry rewrites only the count text for style 1 or 2, without reloading the icon;
     * style 3 has no visible count to update.
     */
    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object p : payloads) {
                if (p == null) continue;
                Set<String> keySet = ((Bundle) p).keySet();
                for (String k : keySet) {
                    if (badgeKey.equals(k)) {
                        // 仅刷新角标
                        BusinessMineOrderManageCardResp.OrderDataInfo dataInfo = items.get(position);
                        // This return ends the whole method, skipping any remaining payloads.
                        if (dataInfo == null) return;

                        String numShow = dataInfo.getNumShow();
                        switch (styleType) {
                            case 1:
                                // 未登录时仅显示标题，无论角标数值是否存在
                                holder.binding.tvText.setText(dataInfo.getText()
                                        + (hideCount || TextUtils.isEmpty(numShow) || "0".equals(numShow)
                                        ? "" : ("(" + numShow + ")")));
                                break;
                            case 2:
                                // 未登录时角标无论如何默认值，显示为0
                                holder.binding.tvNum.setText(hideCount || TextUtils.isEmpty(numShow)
                                        ? "0" : numShow);
                                break;
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderInfoViewHolder(context, RecyclerItemBusinessMineOrderInfoBinding.inflate(
                LayoutInflater.from(context), parent, false), iconSize);
    }

    /**
     * An empty id is ignored. Only the first entry whose id matches is changed in place, and an id
     * with no match notifies nothing. The payload bind reads the count from the entry, not from
     * the Bundle value.
     */
    public void updateNumShow(String orderId, String numShow) {
        if (TextUtils.isEmpty(orderId)) return;
        for(int i = 0; i < items.size(); i++) {
            BusinessMineOrderManageCardResp.OrderDataInfo dataInfo = items.get(i);
            if (dataInfo == null) continue;
            if(orderId.equals(dataInfo.getId())) {
                dataInfo.setNumShow(numShow);
                Bundle bundle = new Bundle();
                bundle.putString(badgeKey, numShow);
                // Passing a payload sends the rebind to the payload overload instead of the full
                // bind.
                notifyItemChanged(i, bundle);
                break;
            }
        }
    }

    /**
     * The clear and full notify happen only when items exist, and appendItems then adds the new
     * list if it is non-empty.
     */
    public void refresh(List<BusinessMineOrderManageCardResp.OrderDataInfo> dataInfos) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(dataInfos);
    }

    private IndexedDataListener<BusinessMineOrderManageCardResp.OrderDataInfo> onClickItemListener;

    public void setOnClickItemListener(IndexedDataListener<BusinessMineOrderManageCardResp.OrderDataInfo> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

}
