/*
 * Shows the number cells of the job-management card. refresh loads the entries, and each bound
 * cell shows its count and label in the colours taken from the card response given at
 * construction. A tap passes the entry's link to the click listener after a fast-click check.
 * updateValue changes one entry in place by id and redraws only that cell. getItem and getItemTag
 * let the card read back what each cell shows.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DrawableUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemBusinessMineRecruitManageNumberAreaBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘管理卡片数字区
 * Each cell shows a count (tv_value, where the card anchors its tags) above its label.
 */
public class BusinessMineJobManageNumberAreaAdapter extends RecyclerView.Adapter<BusinessMineJobManageNumberAreaAdapter.NumberHolder> {

    private final Context context;
    /**
     * Colour source shared by all cells. It may be null, in which case counts and labels keep the
     * colours they already have.
     */
    private final BusinessMineJobManageCardResp cardResp;
    private final List<BusinessMineJobManageCardResp.NumShowInfo> items = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public BusinessMineJobManageNumberAreaAdapter(Context context, BusinessMineJobManageCardResp cardResp) {
        this.context = context;
        this.cardResp = cardResp;
    }

    @NonNull
    @Override
    public NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NumberHolder(RecyclerItemBusinessMineRecruitManageNumberAreaBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        final BusinessMineJobManageCardResp.NumShowInfo data = items.get(position);
        if (data == null) {
            // A null entry is skipped, so the cell keeps the texts, colours and click listener it
            // was last bound with.
            return;
        }
        holder.binding.tvValue.setText(data.getNum());
        String numColor = cardResp == null ? "" : cardResp.getNumColor();
        // With no card or an empty numColor, the count keeps its current colour.
        if (!TextUtils.isEmpty(numColor)) {
            holder.binding.tvValue.setTextColor(Color.parseColor(numColor));
        }
        holder.binding.tvText.setText(data.getText());
        // The label alpha is applied only together with a non-empty colour.
        String textColor = cardResp == null ? "" : cardResp.getNumTextColor();
        // Without a card the alpha falls back to 1. Otherwise the card's own value goes to
        // DrawableUtil with the colour.
        float textAlpha = cardResp == null ? 1f : cardResp.getNumTextAlpha();
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.tvText.setTextColor(DrawableUtil.parseColorWithAlpha(textAlpha, textColor));
        }
        // The tap reports the position captured at bind time, 0 as the second argument, and the
        // entry's link.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, data));
    }

    private void onItemClick(NumberHolder holder, int position, BusinessMineJobManageCardResp.NumShowInfo data) {
        // A tap for which CommonUtil.isFastClick returns true is dropped before reaching the
        // listener.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, data.getLink());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The entry at the position, or null when the position is outside the list.
     */
    public BusinessMineJobManageCardResp.NumShowInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The tag text the entry at the position shows, or "" when it shows none.
     */
    public String getItemTag(int position) {
        BusinessMineJobManageCardResp.NumShowInfo item = getItem(position);
        // A tag shows only when showTag is set and its text is non-null, so a set flag with a null
        // tag still gives "".
        return item == null || !item.isShowTag() || item.getTag() == null ? "" : item.getTag();
    }

    /**
     * Sets the count and the tag flag of the entry with the id; an unknown id changes nothing.
     */
    public void updateValue(String id, String value, boolean showTag) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The search stops at the first matching id, so with duplicate ids only the earliest entry
        // is updated.
        for (int i = 0; i < items.size(); i++) {
            BusinessMineJobManageCardResp.NumShowInfo item = items.get(i);
            if (item != null && id.equals(item.getId())) {
                item.setNum(value);
                item.setShowTag(showTag);
                // The entry object itself is changed, and the list given to refresh holds the same
                // objects, so it sees the new count too.
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Replaces the entries; null or empty leaves no cells.
     */
    public void refresh(List<BusinessMineJobManageCardResp.NumShowInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    static class NumberHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemBusinessMineRecruitManageNumberAreaBinding binding;

        NumberHolder(RecyclerItemBusinessMineRecruitManageNumberAreaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
