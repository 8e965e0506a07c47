/*
 * Renders eight fixed filter tags as labels that can be toggled, seeding them from the site config
 * as soon as the adapter is built. Every selection change (a tap, clearSelection or
 * setParamSelected) goes through setItemSelected. That method flips the flag on the SelectionParam
 * and posts a Bundle payload, so the payload overload of onBindViewHolder restyles just that row
 * without rebinding its text or click handler. Selection state therefore lives only in the objects
 * held in items. A tap also reports the position and tag to the optional listener, and addItems
 * and refresh extend or replace the list with tags supplied by the caller.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.DrawableRes3;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import app.listener.IndexedDataListener;

import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖特殊标签适配器：负责渲染筛选标签。
 */
public class TakeoutSpecialTagsAdapter extends RecyclerView.Adapter<TakeoutSpecialTagsAdapter.TagViewHolder> {
    /**
     * Backing list read by every bind and selection method; adapter positions map one-to-one to
     * indexes here.
     */
    private final List<SelectionParam> items = new ArrayList<>();

    private final Context context;

    /**
     * May stay null; taps then still toggle selection but nobody is notified.
     */
    private IndexedDataListener<SelectionParam> listener;

    /**
     * The list is filled here, so a new adapter already holds the eight default tags before any
     * caller adds or refreshes.
     */
    public TakeoutSpecialTagsAdapter(Context context) {
        this.context = context;
        populateTags(LanguagePrefs.getSiteConfig(this.context));
    }

    /**
     * Toggles first and notifies second, so the listener receives an item already carrying its new
     * selected state; the second argument is always 0 for tags.
     */
    private void onTagClicked(int position,
                              SelectionParam item,
                              View p) {
        setItemSelected(position, !item.isSelected());
        if (listener != null) {
            listener.onItem(position, 0, item);
        }
    }

    /**
     * Returns the live list itself; changes made through it skip the adapter's notify calls.
     */
    public List<SelectionParam> getItems() {
        return items;
    }

    /**
     * Null or empty input is ignored. A first fill signals a full refresh, while later appends
     * announce only the new range: 8 existing plus 3 new gives notifyItemRangeInserted(8, 3).
     */
    public void addItems(List<SelectionParam> source) {
        if(source == null || source.isEmpty()){
            return;
        }
        if(items.isEmpty()){
            items.addAll(source);
            notifyDataSetChanged();
        }else {
            items.addAll(source);
            notifyItemRangeInserted(items.size() - source.size(),source.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // A null entry is skipped, so the recycled holder keeps whatever it showed before.
        SelectionParam depar = items.get(position);
        if (depar == null) {
            return;
        }
        holder.label.setText(depar.getName());
        holder.applyStyle(depar.isSelected());
        // The lambda captures the position and item as they were at this bind.
        holder.label.setOnClickListener(p -> {
            onTagClicked(position,depar,p);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind is needed.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        // Only the first payload is read, and it is cast to Bundle as posted by setItemSelected.
        // The style comes from the item's current flag, not from the boolean stored in the Bundle.
        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            if("refreshSelectStatus".equals(key)){
                holder.applyStyle(items.get(position).isSelected());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(LayoutRes2.itemTakeoutSpecialTag, parent, false);
        return new TagViewHolder(item);
    }

    /**
     * Appends rather than replaces, so calling it again duplicates the set. Each tag gets a fixed
     * key, and its label comes from the config text or, when config is null, from the local string
     * resource.
     */
    public void populateTags(TextSiteConfigResp config) {
        items.add(new SelectionParam("sdlj", config == null ? context.getString(StringRes.firstSingleReduction) : config.getTextFirstSingleReduction()));
        items.add(new SelectionParam("mpsf", config == null ? context.getString(StringRes.freeShippingFee) : config.getTextFreeShippingFee()));
        items.add(new SelectionParam("zkyh", config == null ? context.getString(StringRes.discountOffer) : config.getTextDiscountOffer()));
        items.add(new SelectionParam("zsd", config == null ? context.getString(StringRes.arriveOnTime) : config.getTextArriveOnTime()));
        items.add(new SelectionParam("ppsj", config == null ? context.getString(StringRes.brandBusiness) : config.getTextBrandBusiness()));
        items.add(new SelectionParam("hdfk", config == null ? context.getString(StringRes.payOnDelivery) : config.getTextPayOnDelivery()));
        items.add(new SelectionParam("lyqs", config == null ? context.getString(StringRes.minimumDeliveryOnZero) : config.getTextMinimumDeliveryOnZero()));
        items.add(new SelectionParam("xdfq", config == null ? context.getString(StringRes.orderCoupon) : config.getTextOrderCoupon()));
        notifyDataSetChanged();
    }

    /**
     * Only tags that are currently selected are touched, so unchanged rows get no notification;
     * the click listener is not called.
     */
    public void clearSelection(){
        for(int i = 0;i < items.size();i++){
            SelectionParam item = items.get(i);
            if(item != null && item.isSelected()){
                setItemSelected(i,false);
            }
        }
    }

    public void setOnTagClickListener(IndexedDataListener<SelectionParam> listener) {
        this.listener = listener;
    }

    /**
     * The index must lie within items. Passing the Bundle to notifyItemChanged routes the update
     * to the payload overload of onBindViewHolder.
     */
    public void setItemSelected(int index, boolean state) {
        items.get(index).setSelected(state);
        Bundle payload = new Bundle();
        payload.putBoolean("refreshSelectStatus", state);
        notifyItemChanged(index, payload);
    }

    /**
     * indexOf matches by equals; param must be present in items for the index to be usable.
     */
    public void setParamSelected(SelectionParam param, boolean state) {
        final int index = items.indexOf(param);
        setItemSelected(index, state);
    }

    /**
     * Clears with a full refresh only when there is something to clear, then reuses addItems.
     * Because the list is empty at that point, addItems also does a full refresh, and a null or
     * empty source leaves the list empty.
     */
    public void refresh(List<SelectionParam> source){
        if(!items.isEmpty()){
            items.clear();
            notifyDataSetChanged();
        }
        addItems(source);
    }

    /**
     * Wraps the single label view and switches it between two fixed styles: text colour,
     * background drawable and bold or normal typeface change together.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        TagViewHolder(@NonNull View item) {
            super(item);
            label = item.findViewById(ViewIdRes.tagNameText);
        }

        void applyStyle(boolean highlighted) {
            if (highlighted) {
                label.setTextColor(Color.parseColor("#FFFFA800"));
                label.setBackgroundResource(DrawableRes3.tagSelectedBackground);
                label.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                label.setTextColor(Color.parseColor("#FF666666"));
                label.setBackgroundResource(DrawableRes3.tagNormalBackground);
                label.getPaint().setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
