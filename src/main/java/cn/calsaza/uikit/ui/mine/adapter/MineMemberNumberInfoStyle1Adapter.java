/*
 * Turns a list of MineNumberOption entries into RecyclerView rows that each show a title and a
 * member figure, styled by an optional NumberCardInfo and a lightMode flag. Callers load rows
 * through refresh or addOptions and supply the figures through setMemberInfo. Each of these
 * triggers a rebind, and onBindViewHolder picks each row's figure by the option's id. A tap on a
 * row goes to the registered IndexedDataListener with that option's link.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MineNumberOption;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberNumberInfoStyle1Binding;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DrawableUtil;

public class MineMemberNumberInfoStyle1Adapter extends RecyclerView.Adapter<MineMemberNumberInfoStyle1Adapter.MineMemberNumberInfoStyle1ViewHolder> {

    /**
     * Row source. It grows only by appending in addOptions and is emptied only in refresh, so
     * adapter positions equal indexes here.
     */
    private final List<MineNumberOption> options = new ArrayList<>();
    private final boolean lightMode;
    private IndexedDataListener<String> onItemClickListener;
    private final Context context;
    /**
     * May be null, and every use below checks for it. When it is null, no divider is shown and the
     * text colours stay as the layout sets them.
     */
    private final MineMemberCenterCardResp.NumberCardInfo cardInfo;
    /**
     * Stays null until setMemberInfo is called, and while null every number cell shows "0".
     */
    private MemberBasicInfoResp memberInfo;


    public MineMemberNumberInfoStyle1Adapter(Context context, MineMemberCenterCardResp.NumberCardInfo cardInfo, boolean lightMode) {
        this.context = context;
        this.cardInfo = cardInfo;
        this.lightMode = lightMode;
    }

    /**
     * The fast-double-click guard is keyed on the row's root view. The listener receives the bound
     * position, 0 as its second index, and the option's link.
     */
    private void onItemClick(MineMemberNumberInfoStyle1ViewHolder holder, int position, MineNumberOption numberInfo, View view) {

        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, numberInfo.getLink());
        }
    }


    /**
     * A null or empty list is ignored. Filling an empty adapter redraws everything; otherwise only
     * the new range is announced. For example, 3 existing rows plus 2 new ones gives size 5 and
     * notifyItemRangeInserted(3, 2).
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
    public void onBindViewHolder(@NonNull MineMemberNumberInfoStyle1ViewHolder holder, int position) {
        MineNumberOption numberInfo = options.get(position);

        // A null entry is skipped, so its recycled view keeps whatever an earlier bind set.
        if (numberInfo == null) { return;}


        // The divider goes under every row except the last, so with 4 rows it shows at positions
        // 0, 1 and 2. Its colour is the title colour passed with 0.1F to
        // DrawableUtil.colorWithAlpha.
        if (this.cardInfo != null && this.cardInfo.isShowDivider()  && position != (options.size() - 1)) {
            int color = DrawableUtil.colorWithAlpha(0.1F, this.cardInfo.getTitleTextColor());
            holder.binding.viewDivider.setBackgroundColor(color);
            holder.binding.viewDivider.setVisibility(View.VISIBLE);
        } else {
            holder.binding.viewDivider.setVisibility(View.GONE);
        }

        holder.binding.tvTitle.setText(numberInfo.getText());

        // A missing or empty colour leaves the layout's colour unchanged. Otherwise lightMode
        // forces white over the configured value. Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        String titleTextColor = this.cardInfo == null ? "" : this.cardInfo.getTitleTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            holder.binding.tvTitle.setTextColor(lightMode ? Color.WHITE : Color.parseColor(titleTextColor));
        }

        String numberTextColor = this.cardInfo == null ? "" : this.cardInfo.getNumberTextColor();
        if (!TextUtils.isEmpty(numberTextColor)) {
            holder.binding.tvNumber.setTextColor(lightMode ? Color.WHITE : Color.parseColor(numberTextColor));
        }


        // The id selects which MemberBasicInfoResp figure fills the number cell. An id outside 1
        // to 8 leaves tvNumber as it was.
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
        }

        holder.binding.getRoot().setOnClickListener(view -> onItemClick(holder, position, numberInfo, view));
    }

    @NonNull
    @Override
    public MineMemberNumberInfoStyle1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MineMemberNumberInfoStyle1ViewHolder(RecyclerItemMineMemberNumberInfoStyle1Binding.inflate(
                LayoutInflater.from(context), parent, false));
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Every row is rebound, because any number cell may show a field of the new info. Passing null
     * resets them all to "0".
     */
    public void setMemberInfo(MemberBasicInfoResp memberInfo) {
        this.memberInfo = memberInfo;
        notifyDataSetChanged();
    }


    /**
     * Clearing first makes addOptions take its empty-list branch, so the new rows arrive with a
     * full refresh. A null or empty argument leaves the adapter empty.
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

    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {

    }

    static class MineMemberNumberInfoStyle1ViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMineMemberNumberInfoStyle1Binding binding;
        public MineMemberNumberInfoStyle1ViewHolder(RecyclerItemMineMemberNumberInfoStyle1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
