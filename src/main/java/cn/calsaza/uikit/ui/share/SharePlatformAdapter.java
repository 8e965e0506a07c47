/*
 * A RecyclerView adapter that serves both rows of the share dialog. It binds each item either as
 * an icon with a title, or as a star checkbox whose title switches between a collect label and a
 * collected label. Taps go to one IndexedDataListener, with viewType 10 for a plain item and 11
 * for the checkbox. Star changes are pushed as a Bundle payload under starStatusKey, so only the
 * checkbox and title rebind. Labels come from the site config when present and from resources
 * otherwise.
 */
package cn.calsaza.uikit.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.LanguagePrefs;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.PlatformViewHolder> {

    private final Context context;
    private final List<ShareItem> items=new ArrayList<>();
    private IndexedDataListener<ShareItem> itemClickListener;
    //文案
    private String collectText;
    private String hasCollectText;
    /**
     * Bundle key for partial star rebinding. updateStarStatus writes it and the payload bind reads
     * it.
     */
    private final String starStatusKey="key_refreshStarStatus";

    /**
     * Flips the checkbox, then reports code 11. Unlike plain taps, there is no fast-click guard
     * here.
     */
    private void onCheckClick(@NonNull PlatformViewHolder platformViewHolder, int position, ShareItem item, View v) {
        platformViewHolder.checkBox.setChecked(!platformViewHolder.checkBox.isChecked());
        if (itemClickListener!=null){
            itemClickListener.onItem(position,11,item);
        }
    }

    /**
     * isFastClick on the row view drops rapid repeat taps before code 10 is reported.
     */
    private void onItemClick(@NonNull PlatformViewHolder platformViewHolder, int position, ShareItem item, View v) {
        if (CommonUtil.isFastClick(platformViewHolder.root)){
            return;
        }
        if (itemClickListener!=null){
            itemClickListener.onItem(position,10,item);
        }
    }

    /**
     * Keeps only the application context, and loads the star labels once at construction.
     */
    SharePlatformAdapter(Context context) {
        this.context = context.getApplicationContext();
        applyTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * The first fill triggers a full refresh. Later batches are appended and announced as a range:
     * 3 existing plus 2 new gives notifyItemRangeInserted(3, 2).
     */
    public void addItems(List<ShareItem> shareItems){
        if (shareItems==null||shareItems.isEmpty()){
            return;
        }
        if(items.isEmpty()){
            items.addAll(shareItems);
            this.notifyDataSetChanged();
        }else {
            items.addAll(shareItems);
            this.notifyItemRangeInserted(items.size()-shareItems.size(),shareItems.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder platformViewHolder, int position) {
        // The click lambdas capture this bind-time position, so they report the index the row had
        // when it was bound.
        ShareItem item = items.get(position);
        if (item==null){
            return;
        }
        String title = item.getTitle();
        platformViewHolder.titleView.setText(title);
        if (item.isStarItem()){
            platformViewHolder.bindCheckState(item.isStar(), collectText, hasCollectText);
            // Holders are recycled between the two item kinds, so each branch resets the other
            // kind's visibility and click listener.
            platformViewHolder.root.setOnClickListener(null);
            platformViewHolder.checkBox.setOnClickListener(v->{
                onCheckClick(platformViewHolder,position,item,v);
            });
        }else {
            platformViewHolder.checkBox.setVisibility(View.GONE);
            platformViewHolder.icon.setVisibility(View.VISIBLE);
            platformViewHolder.icon.setImageResource(item.getIconRes());
            platformViewHolder.root.setOnClickListener(v->{
                onItemClick(platformViewHolder,position,item,v);
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder platformViewHolder, int position, @NonNull List<Object> payloads) {
        // With no payload, this does a full bind. Otherwise each non-null payload is cast to
        // Bundle, and only its star key rebinds the checkbox and title.
        if(payloads.isEmpty()){
            onBindViewHolder(platformViewHolder,position);
        }else{
            for (Object payload:payloads) {
                if (payload==null){
                    continue;
                }
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    if (starStatusKey.equals(key)){
                        platformViewHolder.bindCheckState(bundle.getBoolean(key),collectText,hasCollectText);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemVIew=LayoutInflater.from(context).inflate(LayoutRes2.item_share_platform,viewGroup,false);
        return new PlatformViewHolder(itemVIew);
    }

    /**
     * Updates every item whose icon resource is -1, then sends a payload notify so the row is not
     * fully rebound.
     */
    public void updateStarStatus(boolean isStar){
        if (items.isEmpty()){
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ShareItem shareItem = items.get(i);
            if (shareItem!=null && shareItem.getIconRes()==-1){
                shareItem.setStar(isStar);
                Bundle bundle=new Bundle();
                bundle.putBoolean(starStatusKey,isStar);
                notifyItemChanged(i,bundle);
            }
        }
    }

    /**
     * 使用文案
     * */
    public void applyTexts(TextSiteConfigResp siteConfig){
        collectText = siteConfig == null
                ? context.getString(StringRes.collect)
                : siteConfig.getTextCollect();

        hasCollectText = siteConfig == null
                ? context.getString(StringRes.has_collect)
                : siteConfig.getTextHasCollect();
        this.notifyDataSetChanged();
    }

    /**
     * 事件监听
     * */
    public void setItemClickListener(IndexedDataListener<ShareItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clearing and notifying first leaves items empty, so addItems always takes its full-refresh
     * path.
     */
    public void refresh(List<ShareItem> shareItems){
        if (!items.isEmpty()){
            items.clear();
            this.notifyDataSetChanged();
        }
        this.addItems(shareItems);
    }

    static class PlatformViewHolder extends RecyclerView.ViewHolder{

        private final View root;
        private final ImageView icon;
        private final TextView titleView;
        private final CheckBox checkBox;

        PlatformViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView;
            icon = itemView.findViewById(IdRes.iv_icon);
            titleView = itemView.findViewById(IdRes.tv_name);
            checkBox = itemView.findViewById(IdRes.cb_star);
        }

        /**
         * A checked box shows the second label (hasCollectText, from the callers) and an unchecked
         * box shows the first. The icon is hidden while the checkbox is shown.
         */
        void bindCheckState(boolean isCheck, String star,String unStar){
            icon.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isCheck);
            titleView.setText(isCheck?unStar:star);
        }
    }
}
