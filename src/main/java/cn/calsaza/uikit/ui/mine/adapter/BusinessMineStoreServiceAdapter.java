package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineStoreMangeCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineStoreServiceBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 店铺管理卡片一行按钮
 * Buttons of one row of the store card. Each button is at least one column wide and grows with
 * its text until setItemRootWidth fixes its width, so that the rows of a card can line up.
 */
public class BusinessMineStoreServiceAdapter extends RecyclerView.Adapter<BusinessMineStoreServiceAdapter.ServiceBtnHolder> {

    private final Context context;
    private final BusinessMineStoreMangeCardResp card;
    /**
     * Column width in px, the smallest width of a button.
     */
    private final float columnWidth;
    private final List<BusinessMineStoreMangeCardResp.BtnInfo> items = new ArrayList<>();
    private final List<Float> itemRootWidthList = new ArrayList<>();
    private final List<Boolean> fixedWidthList = new ArrayList<>();
    private IndexedDataListener<BusinessMineStoreMangeCardResp.BtnInfo> clickListener;
    private OnLayoutFinishedListener layoutFinishedListener;
    private RecyclerView recyclerView;

    public BusinessMineStoreServiceAdapter(Context context, BusinessMineStoreMangeCardResp card, float columnWidth) {
        this.context = context;
        this.card = card;
        this.columnWidth = columnWidth;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ServiceBtnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemBusinessMineStoreServiceBinding binding = RecyclerItemBusinessMineStoreServiceBinding.inflate(LayoutInflater.from(context), parent, false);
        int btnSize = DensityUtil.dp2px(context, card == null ? 0 : card.getBtnSize());
        if (btnSize > 0) {
            binding.ivIcon.getLayoutParams().width = btnSize;
            binding.ivIcon.getLayoutParams().height = btnSize;
        }
        return new ServiceBtnHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceBtnHolder holder, int position) {
        final BusinessMineStoreMangeCardResp.BtnInfo data = items.get(position);
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams params = holder.binding.getRoot().getLayoutParams();
        params.width = fixedWidthList.get(position) ? Math.round(itemRootWidthList.get(position)) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.binding.getRoot().setLayoutParams(params);
        holder.binding.getRoot().setMinimumWidth((int) columnWidth);
        ImageLoader.loadRoundImage(context, data.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL,
                ImageLoader.SCALE_FIT_CENTER, -1, holder.binding.ivIcon);
        holder.binding.tvText.setText(data.getText());
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data));
    }

    private void onItemClick(ServiceBtnHolder holder, int position, BusinessMineStoreMangeCardResp.BtnInfo data) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The button at the position, or null when the position is outside the row.
     */
    public BusinessMineStoreMangeCardResp.BtnInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The tag text the button at the position shows, or "" when it shows none.
     */
    public String getItemTag(int position) {
        BusinessMineStoreMangeCardResp.BtnInfo item = getItem(position);
        return item == null || !item.isShowTag() || item.getTag() == null ? "" : item.getTag();
    }

    /**
     * Button widths in px, as last read by refreshItemRootWidthList or set by setItemRootWidth.
     */
    public List<Float> getItemRootWidthList() {
        return itemRootWidthList;
    }

    /**
     * Fixes the width of the button at the index, in px.
     */
    public void setItemRootWidth(int index, float width) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        itemRootWidthList.set(index, width);
        fixedWidthList.set(index, true);
        notifyItemChanged(index);
    }

    /**
     * Reads the laid-out width of every button on screen; the others keep their last width.
     */
    public void refreshItemRootWidthList() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.getWidth() > 0) {
                itemRootWidthList.set(i, (float) holder.itemView.getWidth());
            }
        }
    }

    /**
     * Replaces the buttons. Once the row has been laid out, the layout-finished listener is told.
     */
    public void refresh(List<BusinessMineStoreMangeCardResp.BtnInfo> list) {
        items.clear();
        itemRootWidthList.clear();
        fixedWidthList.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            itemRootWidthList.add(columnWidth);
            fixedWidthList.add(false);
        }
        notifyDataSetChanged();
        if (recyclerView != null && !items.isEmpty()) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (layoutFinishedListener != null) {
                        layoutFinishedListener.onLayoutFinished();
                    }
                }
            });
        }
    }

    public void setOnClickItemListener(IndexedDataListener<BusinessMineStoreMangeCardResp.BtnInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLayoutFinishedListener(OnLayoutFinishedListener layoutFinishedListener) {
        this.layoutFinishedListener = layoutFinishedListener;
    }

    /**
     * Told once the buttons given to refresh have been laid out.
     */
    public interface OnLayoutFinishedListener {
        void onLayoutFinished();
    }

    static class ServiceBtnHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineStoreServiceBinding binding;

        ServiceBtnHolder(RecyclerItemBusinessMineStoreServiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
