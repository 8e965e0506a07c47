/*
 * Shows MineNumberOption entries as RecyclerView rows pairing a title with a member figure, using
 * fixed colours that lightMode replaces with white. Rows come in through refresh or addOptions,
 * and setMemberInfo supplies the figures. Each of these calls triggers a rebind, and
 * onBindViewHolder maps the option id to a figure. Taps are forwarded with the option's link to
 * the IndexedDataListener set through setOnClickItemListener.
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
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle3Binding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

public class MineMemberNumberInfoStyle3Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle3Adapter.MineMemberNumberInfoStyle3ViewHolder> {

    /**
     * Rows in display order. Only addOptions appends to it and only refresh clears it.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final boolean lightMode;
    private IndexedDataListener<String> onItemClickListener;
    private final Context context;
    /**
     * While this is null, each number cell falls back to "0".
     */
    private MemberBasicInfoResp memberInfo;


    public MineMemberNumberInfoStyle3Adapter(Context context, boolean lightMode) {
        this.context = context;
        this.lightMode = lightMode;
    }

    /**
     * The double-click guard uses the row's root view as its key. The listener gets the position
     * captured at bind time, 0, and the option's link.
     */
    private void onItemClick(MineMemberNumberInfoStyle3ViewHolder holder, int position, MineNumberOption numberInfo, View view) {

        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, numberInfo.getLink());
        }
    }


    /**
     * Null or empty input does nothing. Appending to existing rows notifies only the added span;
     * for example, 4 rows plus 3 new gives notifyItemRangeInserted(4, 3).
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
    public void onBindViewHolder(@NonNull MineMemberNumberInfoStyle3ViewHolder holder, int position) {
        MineNumberOption numberInfo = options.get(position);

        // A null entry returns early and leaves that view as an earlier bind left it.
        if (numberInfo == null) { return;}


        holder.binding.tvTitle.setText(numberInfo.getText());
        // Both the title and the number colour are written on every bind, so a recycled view never
        // keeps another row's colour.
        holder.binding.tvTitle.setTextColor(lightMode ? Color.WHITE : Color.parseColor("#ff5c5f66"));


        // Ids 1 to 9 each read one MemberBasicInfoResp getter. Any other id leaves tvNumber
        // unchanged.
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

        holder.binding.tvNumber.setTextColor(lightMode ? Color.WHITE : Color.parseColor("#ff070f21"));

        holder.binding.getRoot().setOnClickListener(view -> onItemClick(holder, position, numberInfo, view));
    }

    @NonNull
    @Override
    public MineMemberNumberInfoStyle3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MineMemberNumberInfoStyle3ViewHolder(RecyclerItemMineMemberNumberInfoStyle3Binding.inflate(
                LayoutInflater.from(context), parent, false));
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * A full rebind is needed because the figure for every row comes from this object. Null makes
     * them all read "0".
     */
    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }


    /**
     * Emptying the list first routes addOptions through its notifyDataSetChanged branch. A null or
     * empty argument leaves zero rows.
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

    static class MineMemberNumberInfoStyle3ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberNumberInfoStyle3Binding binding;
        public MineMemberNumberInfoStyle3ViewHolder(RecyclerItemMineMemberNumberInfoStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
