/*
 * Shows a list of estate agents in a RecyclerView. refresh copies items into the adapter's list,
 * and onBindViewHolder fills each row with avatar, job icon, name and three counts. Four captions
 * come from the site text config, with string resources as the fallback when the config is null.
 * updateLabels rebinds all rows so a new config shows at once. A row tap reaches the
 * IndexedDataListener with the row index and the agent's link through onItemClick.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateManager;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

/**
 * description:经纪人列表
 */
public class EstateManagerAdapter extends RecyclerView.Adapter<EstateManagerAdapter.EstateManagerHolder> {

    /**
     * Adapter-owned copy of the rows; only refresh replaces its contents.
     */
    private final List<EstateManager> items = new ArrayList<>();
    private final Context context;
    /**
     * May stay null; taps are then dropped after the fast-click check.
     */
    private IndexedDataListener<String> clickListener;
    /**
     * The four captions are shared by all rows, written by updateLabels and applied on every bind.
     */
    private String rentLabel;//出租
    private String sellLabel;//在售
    private String dealLabel;//成交
    private String delegateLabel;//直接代理



    public EstateManagerAdapter(@NonNull Context context) {
        this.context = context;
        // Fills the captions before any bind can happen; a null config picks the resource strings.
        this.updateLabels(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(final EstateManagerHolder viewHolder, final int indexPosition, final EstateManager item, View clickItem) {
        // Skips the tap when CommonUtil.isFastClick reports true for the row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Sends the bind-time position, the constant 0 and the agent's link.
            clickListener.onItem(indexPosition, 0, item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EstateManagerAdapter.EstateManagerHolder holder, int position) {
        // Captions are applied before the null-item return, so even a row with a null item shows
        // current labels.
        holder.rentLabel.setText(rentLabel);
        holder.sellLabel.setText(sellLabel);
        holder.dealLabel.setText(dealLabel);
        // The delegate caption is bound like the others, but no per-item value is set beside it.
        holder.delegateLabel.setText(delegateLabel);
        final EstateManager item = items.get(position);
        // For a null item, the avatar, icon, name and counts keep values from the holder's
        // previous bind.
        if (null == item)
            return;
        // Loads the avatar through ImageLoader with the avatar_placeholder resource shown until it
        // arrives.
        ImageLoader.loadAvatar(context, item.getAvatarUrl(), 66f, 66f, 22, ColorRes2.avatar_placeholder,  holder.avatar);
        // Every branch sets visibility because holders are reused. jobTitle 1 shows ic_person, and
        // 2 shows ic_company. Any other value, such as 0 or 3, makes the icon GONE, so it also
        // takes no space in the row.
        switch (item.getJobTitle()){
            case 1:
                holder.jobIcon.setVisibility(View.VISIBLE);
                Drawable personDrawable = DrawableUtil.get(context, ColorRes2.ic_person);
                holder.jobIcon.setImageDrawable(personDrawable);
                break;
            case 2:
                holder.jobIcon.setVisibility(View.VISIBLE);
                Drawable companyDrawable = DrawableUtil.get(context, ColorRes2.ic_company);
                holder.jobIcon.setImageDrawable(companyDrawable);
                break;
            default:
                holder.jobIcon.setVisibility(View.GONE);
        }
        holder.name.setText(item.getName());
        holder.rentNum.setText(item.getRentNum());
        holder.sellNum.setText(item.getSellNum());
        holder.dealNum.setText(item.getDealNum());

        // Each bind replaces the listener, so it refers to the agent and position of this bind.
        holder.root.setOnClickListener((view) -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public EstateManagerAdapter.EstateManagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row, and the parent only supplies layout
        // params.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_estate_manager, parent, false);
        return new EstateManagerHolder(root);
    }

    public void updateLabels(final TextSiteConfigResp config) {
        // Each caption uses the config's getter whenever the config exists, even if that getter
        // returns null; resources are used only for a null config.
        this.rentLabel = null == config ? context.getString(StringRes.text_rent) : config.getTextRent();
        this.sellLabel = null == config ? context.getString(StringRes.text_sell) : config.getTextSell();
        this.dealLabel = null == config ? context.getString(StringRes.text_deal) : config.getTextDeal();
        this.delegateLabel = null == config ? context.getString(StringRes.text_delegate_directly) : config.getTextDelegateDirectly();
        // Rebinds every row so the new captions are shown.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until refresh supplies a non-empty list.
        return items.size();
    }

    /**
     * Copies rather than keeps the caller's list, so later edits to it do not affect the rows;
     * order and duplicates are kept.
     */
    public void refresh(final List<EstateManager> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }


    /**
     * Holds the row's views, found once at creation, so binding does no lookups.
     */
    static class EstateManagerHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView avatar;
        private final ImageView jobIcon;
        private final TextView name;
        private final TextView rentNum;//出租数量
        private final TextView sellNum;//在售数量
        private final TextView dealNum;//成交数量
        private final TextView delegateLabel;//直接代理
        private final TextView rentLabel;//出租
        private final TextView sellLabel;//在售
        private final TextView dealLabel;//成交


        /**
         * Each field comes from findViewById on the inflated row; an id missing from the layout
         * leaves that field null.
         */
        EstateManagerHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.avatar = itemView.findViewById(IdRes.avatar);
            this.jobIcon = itemView.findViewById(IdRes.job_icon);
            this.name = itemView.findViewById(IdRes.name);
            this.rentNum = itemView.findViewById(IdRes.rent_num);
            this.sellNum = itemView.findViewById(IdRes.sell_num);
            this.dealNum = itemView.findViewById(IdRes.deal_num);
            this.delegateLabel = itemView.findViewById(IdRes.delegate_label);
            this.rentLabel = itemView.findViewById(IdRes.rent_label);
            this.sellLabel = itemView.findViewById(IdRes.sell_label);
            this.dealLabel = itemView.findViewById(IdRes.deal_label);
        }
    }

}
