/*
 * Binds MineNumberOption entries to RecyclerView rows showing a title and a member figure, in
 * fixed colours or in white when lightMode is set. The row list is replaced with refresh or
 * extended with addOptions. The figures come from the MemberBasicInfoResp given to setMemberInfo
 * and are chosen per row by option id in onBindViewHolder. Clicks pass through a fast-double-click
 * guard and then reach the IndexedDataListener with the option's link.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle4Binding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

public class MineMemberNumberInfoStyle4Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle4Adapter.MineMemberNumberInfoStyle4ViewHolder> {

    /**
     * Backing list for the rows. It is appended in addOptions and cleared only in refresh, so
     * positions index it directly.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final boolean lightMode;
    private IndexedDataListener<String> onItemClickListener;
    private final Context context;
    /**
     * Null until setMemberInfo is called; meanwhile every figure shows "0".
     */
    private MemberBasicInfoResp memberInfo;


    public MineMemberNumberInfoStyle4Adapter(Context context, boolean lightMode) {
        this.context = context;
        this.lightMode = lightMode;
    }

    /**
     * Repeated quick taps on the same root view are dropped. Otherwise the listener receives the
     * position, 0 and the link.
     */
    private void onItemClick(MineMemberNumberInfoStyle4ViewHolder holder, int position, MineNumberOption numberInfo, View view) {

        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, numberInfo.getLink());
        }
    }


    /**
     * Ignores null or empty input. When rows already exist, only the added range is announced; for
     * example, 2 rows plus 5 new gives notifyItemRangeInserted(2, 5).
     */
    public void addOptions(List<MineNumberOption> options) {
        if (options != null && !options.isEmpty()) {
            if (this.options.isEmpty()) {
                this.options.addAll(options);
                notifyDataSetChanged();
            } else {
                this.options.addAll(options);
                notifyItemRangeInserted(this.options.size() - options.size(), options.size());
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MineMemberNumberInfoStyle4ViewHolder holder, int position) {
        MineNumberOption numberInfo = options.get(position);

        // Skipping a null entry leaves its view showing an earlier bind's content.
        if (numberInfo == null) { return;}


        holder.binding.tvTitle.setText(numberInfo.getText());
        holder.binding.tvTitle.setTextColor(lightMode ? Color.WHITE : Color.parseColor("#ff5c5f66"));


        // The option id picks the figure: ids 1 to 9 map to one getter each, and an unknown id
        // leaves tvNumber as it was.
        switch (numberInfo.getId()) {
            case 1 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getPoint());
                break;
            }
            case 2 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getMoney());
                break;
            }
            case 3 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getQuanCount());
                break;
            }
            case 4 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getCollectCount());
                break;
            }
            case 5 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getFootPrintCount());
                break;
            }
            case 6 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getFansCount());
                break;
            }
            case 7 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getPublishCount());
                break;
            }
            case 8 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getFollowCount());
                break;
            }
            case 9 : {
                holder.binding.tvNumber.setText(memberInfo == null ? "0" : memberInfo.getUpCount());
                break;
            }
        }

        // Set on every bind regardless of id, so lightMode or the fixed colour applies to every
        // row.
        holder.binding.tvNumber.setTextColor(lightMode ? Color.WHITE : Color.parseColor("#ff070f21"));

        holder.binding.getRoot().setOnClickListener(view -> onItemClick(holder, position, numberInfo, view));
    }

    @NonNull
    @Override
    public MineMemberNumberInfoStyle4ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MineMemberNumberInfoStyle4ViewHolder(RecyclerItemMineMemberNumberInfoStyle4Binding.inflate(
                LayoutInflater.from(context), parent, false));
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Rebinds everything, since every figure is read from this object; null shows "0" everywhere.
     */
    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }


    /**
     * Clearing first lets addOptions take its empty-adapter branch with a full refresh. A null or
     * empty argument leaves no rows.
     */
    public void refresh(List<MineNumberOption> options) {
        if (!this.options.isEmpty()) {
            this.options.clear();
            notifyDataSetChanged();
        }

        addOptions(options);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onItemClickListener = listener;
    }

    public void applySiteConfig(TextSiteConfigResp siteConfig) {

    }

    static class MineMemberNumberInfoStyle4ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberNumberInfoStyle4Binding binding;
        public MineMemberNumberInfoStyle4ViewHolder(RecyclerItemMineMemberNumberInfoStyle4Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
