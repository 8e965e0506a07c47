/*
 * Lists name/value rows where every name column gets one shared minimum width. addItems measures
 * each new name with a 14dp Paint and keeps the widest result in maxNameWidth, which each bind
 * applies, so the values line up. refresh clears the rows but keeps maxNameWidth, which is only
 * ever raised.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.RecyclerItemRewardSuccessInfoItemBinding;
import cn.calsaza.uikit.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

public class RewardInfoItemAdapter extends RecyclerView.Adapter<RewardInfoItemAdapter.InfoItemViewHolder> {
    private final List<ItemInfo> items = new ArrayList<>();
    private final Context context;
    private float maxNameWidth = 0;
    /**
     * Used only through measureText, so its 14dp text size sets the measured name widths.
     */
    private final Paint paint;

    public RewardInfoItemAdapter(Context context) {
        this.context = context;paint = new Paint();paint.setColor(Color.parseColor("#FF999999"));
        paint.setAntiAlias(true);paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dp2px(context, 14));paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addItems(List<ItemInfo> list) {
        if (list == null || list.isEmpty()) return;
        for (ItemInfo itemInfo :
                list) {
            // Keeps the widest name seen so far; names measuring 40px and 56px leave 56.
            maxNameWidth = Math.max(maxNameWidth, paint.measureText(itemInfo.getName()));
        }
        // The first batch uses a full refresh; later batches are announced as an insert range
        // starting at the old size.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InfoItemViewHolder holder, int position) {
        ItemInfo item = items.get(position);
        if (item == null) return;
        // The float width is cut to an int when it is used as the minimum width.
        holder.binding.tvName.setMinWidth((int) maxNameWidth);holder.binding.tvName.setText(item.getName());
        holder.binding.tvValue.setText(item.getValue());
    }

    @NonNull
    @Override
    public InfoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InfoItemViewHolder(RecyclerItemRewardSuccessInfoItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clearing first makes addItems take its full-refresh path.
     */
    public void refresh(List<ItemInfo> list) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(list);
    }

    static class InfoItemViewHolder extends RecyclerView.ViewHolder{
        private final RecyclerItemRewardSuccessInfoItemBinding binding;

        InfoItemViewHolder(@NonNull RecyclerItemRewardSuccessInfoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
