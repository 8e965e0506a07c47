/*
 * Shows estate intermediaries in a RecyclerView. refresh copies the given items into the adapter's
 * own list, onCreateViewHolder inflates one row per holder, and onBindViewHolder fills each row
 * from the item at its position. Four caption strings come from the site text config, or from
 * string resources when that config is null. updateLabels rebinds every row so a new config shows
 * at once. A tap goes through onItemClick, which hands the row index and the item's link to the
 * registered IndexedDataListener.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateIntermediary;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

public class EstateIntermediaryAdapter extends RecyclerView.Adapter<EstateIntermediaryAdapter.EstateIntermediaryHolder> {

    /**
     * Adapter-owned copy of the rows; only refresh changes its contents, so the caller's list is
     * never held here.
     */
    private final List<EstateIntermediary> items = new ArrayList<>();
    private final Context context;
    /**
     * Caption texts shared by every row; written by updateLabels and read again on each bind.
     */
    private String enterStoreLabel;
    private String rentLabel;
    private String sellLabel;
    private String teamLabel;
    /**
     * May stay null, in which case taps do nothing once the fast-click check passes.
     */
    private IndexedDataListener<String> clickListener;

    public EstateIntermediaryAdapter(@NonNull Context context) {
        this.context = context;
        // Labels must be filled before the first bind, or rows would show empty captions. A null
        // config from LanguagePrefs selects the string-resource fallbacks.
        this.updateLabels(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(final EstateIntermediaryHolder viewHolder, final int indexPosition, final EstateIntermediary item, View clickItem) {
        // Returns without notifying when CommonUtil.isFastClick reports true for this row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Sends the position captured when the row was bound, the constant 0 as the middle
            // argument, and the item's link.
            clickListener.onItem(indexPosition, 0, item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EstateIntermediaryAdapter.EstateIntermediaryHolder holder, int position) {
        // Captions are set before the null-item check, so a row whose item is null still shows the
        // current labels.
        holder.enterStoreLabel.setText(enterStoreLabel);
        holder.rentLabel.setText(rentLabel);
        holder.sellLabel.setText(sellLabel);
        holder.teamLabel.setText(teamLabel);
        // For a null entry, the remaining views keep whatever a previous bind put in them, and no
        // new click handler is set.
        final EstateIntermediary item = items.get(position);
        if (null == item)
            return;
        // Loads the logo through ImageLoader with all corners rounded, showing the
        // image_placeholder resource until the image is ready.
        ImageLoader.loadRounded(context, item.getLogoUrl(), 90, 90, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, ColorRes2.image_placeholder, holder.logo);
        holder.title.setText(item.getTitle());
        // Both branches set the drawable and padding because holders are reused. A row first bound
        // to a top item and later to a normal one must drop the end icon and its spacing. Top
        // items get ic_top after the title with a 6dp gap, which DensityUtil converts to pixels.
        if (item.isTop()) {
            holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.get(context, ColorRes2.ic_top), null);
            holder.title.setCompoundDrawablePadding(DensityUtil.dp(context, 6.0F));
        } else {
            holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.title.setCompoundDrawablePadding(DensityUtil.dp(context, 0.0F));
        }
        //出租数量
        holder.rentNum.setText(String.valueOf(item.getRentNum()));
        //出售数量
        holder.sellNum.setText(String.valueOf(item.getSellNum()));
        //团队数量
        holder.teamNum.setText(String.valueOf(item.getTeamNum()));
        holder.detailAddress.setText(item.getDetailAddress());

        // Each bind replaces the previous listener, so the callback uses the item and position of
        // this bind.
        holder.root.setOnClickListener((view) -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public EstateIntermediaryAdapter.EstateIntermediaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView attaches the
        // row itself.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_estate_intermediary, parent, false);
        final EstateIntermediaryHolder holder = new EstateIntermediaryHolder(root);

        return holder;
    }

    public void updateLabels(final TextSiteConfigResp config) {
        // Falls back to resources only when the whole config is null. A non-null config passes
        // each getter's value through unchanged.
        this.enterStoreLabel = null == config ? context.getString(StringRes.text_enter_store) : config.getTextEnterStore();
        this.rentLabel = null == config ? context.getString(StringRes.text_rent) : config.getTextRent();
        this.sellLabel = null == config ? context.getString(StringRes.text_sell) : config.getTextSell();
        this.teamLabel = null == config ? context.getString(StringRes.text_team) : config.getTextTeam();
        // Rebinds all rows so the new captions appear on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until refresh is given a non-empty list.
        return items.size();
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter;
     * order and duplicates are kept.
     */
    public void refresh(final List<EstateIntermediary> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the row's child views once at creation, so binding never repeats findViewById.
     */
    static class EstateIntermediaryHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView logo;
        private final TextView title;
        private final TextView enterStoreLabel;
        private final TextView rentNum;//出租数量
        private final TextView sellNum;//在售数量
        private final TextView teamNum;//团队数量
        private final TextView detailAddress;
        private final TextView rentLabel;
        private final TextView sellLabel;
        private final TextView teamLabel;


        /**
         * Looks up each child by id in the inflated row; an id absent from the layout leaves its
         * field null.
         */
        EstateIntermediaryHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.logo = itemView.findViewById(IdRes.logo);
            this.title = itemView.findViewById(IdRes.title);
            this.enterStoreLabel = itemView.findViewById(IdRes.enter_store_label);
            this.rentNum = itemView.findViewById(IdRes.rent_num);
            this.sellNum = itemView.findViewById(IdRes.sell_num);
            this.teamNum = itemView.findViewById(IdRes.team_num);
            this.detailAddress = itemView.findViewById(IdRes.detail_address);
            this.rentLabel = itemView.findViewById(IdRes.rent_label);
            this.sellLabel = itemView.findViewById(IdRes.sell_label);
            this.teamLabel = itemView.findViewById(IdRes.team_label);
        }
    }
}
