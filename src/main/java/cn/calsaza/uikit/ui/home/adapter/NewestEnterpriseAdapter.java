/*
 * Binds recruiting enterprises into rows showing a rounded logo, the name with a certification
 * icon when certified, a highlighted open-position count, and the scale, nature and industry. Data
 * enters through refresh or appendItems. The count format comes from the site config or from a
 * resource via applyTextConfig. Taps reach an optional IndexedDataListener after the fast-click
 * check in onItemClicked.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res4.ResourceIds;

import app.listener.IndexedDataListener;

import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewestEnterpriseAdapter extends RecyclerView.Adapter<NewestEnterpriseAdapter.NewestEnterpriseViewHolder> {


    private final Context context;
    private final List<RecruitEnterpriseResp> items = new ArrayList<>();

    private IndexedDataListener<RecruitEnterpriseResp> clickListener;

    /**
     * Format pattern for the position count, applied with the enterprise's available count as its
     * argument.
     */
    private String positionNumText;


    public NewestEnterpriseAdapter(Context context) {
        // The constructor applies the saved site config so the count format is set before the
        // first bind.
        this.context = context;
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A tap is dropped when CommonUtil.isFastClick returns true; otherwise the optional listener
     * receives the bind-time index, 0 and the model.
     */
    private void onItemClicked(NewestEnterpriseViewHolder holder, int index, RecruitEnterpriseResp dataModel, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(index, 0, dataModel);
        }
    }


    /**
     * Null or empty input is ignored. The first batch into an empty list does a full refresh;
     * later batches announce only the new range, starting at the old size.
     */
    public void appendItems(List<RecruitEnterpriseResp> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull NewestEnterpriseViewHolder holder, int position) {
        RecruitEnterpriseResp dataModel = items.get(position);
        // A null entry returns early, leaving the recycled holder unchanged.
        if (dataModel == null) return;
        ImageLoader.loadRoundedImage(context, dataModel.getEnterpriseLogo(), 0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.DRAWABLE_LOGO_THUMBNAIL, holder.logo);
        holder.name.setText(dataModel.getName());
        // Certified names get the icon at the end with 12 pixels of padding. The else branch
        // clears the icon, which a recycled row might still show.
        if (dataModel.isCertificate()){
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableRes2.DRAWABLE_CERTIFICATED_DRAWABLE),null);
            holder.name.setCompoundDrawablePadding(12);
        } else {
            holder.name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        // A null format pattern gives an empty count text.
        String position_num = String.format((positionNumText == null) ? "" : positionNumText, dataModel.getAvailablePositionCount());
        SpannableString spannableString = new SpannableString(position_num);
        // Strings longer than 9 characters get a colour span and a 1.1x size span from index 4 up
        // to the fifth-to-last position, exclusive. For a 12-character string this covers indices
        // 4 to 6. The length check keeps the end at 5 or more, so it always lies past the start.
        if (spannableString.length() > 9) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00c192"));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
            spannableString.setSpan(colorSpan, 4, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(relativeSizeSpan, 4, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.positionCount.setText(spannableString);
        holder.scale.setText(dataModel.getScale());
        holder.nature.setText(dataModel.getNature());
        holder.industry.setText(dataModel.getIndustryName());
        // The lambda captures the bind-time position and model, and each bind replaces the
        // previous listener.
        holder.rootView.setOnClickListener((view -> {
            onItemClicked(holder, position, dataModel, view);
        }));
    }

    @NonNull
    @Override
    public NewestEnterpriseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.LAYOUT_ITEM_DELICATE_NEWEST_ENTERPRISE, parent, false);
        return new NewestEnterpriseViewHolder(view);
    }

    /**
     * A null config falls back to a string resource, and notifyDataSetChanged re-binds the rows
     * with the new format.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        positionNumText = siteConfig == null ? context.getString(ResourceIds.allPositionCount) : siteConfig.getTextReruitPositionNum();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears with a notification only when rows exist, then appendItems fills the now empty list
     * with a full refresh. A null or empty argument leaves the list empty.
     */
    public void refresh(List<RecruitEnterpriseResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }


    public void setOnClickItemListener(IndexedDataListener<RecruitEnterpriseResp> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the row's views once so that binding does no lookups.
     */
    static class NewestEnterpriseViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView logo;
        private final TextView name;
        private final TextView positionCount;
        private final TextView scale;
        private final TextView nature;
        private final TextView industry;


        NewestEnterpriseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            logo = itemView.findViewById(IdRes.ID_IV_LOGO);
            name = itemView.findViewById(IdRes.ID_TV_NAME);
            positionCount = itemView.findViewById(IdRes.ID_TV_POSITION_COUNT);
            scale = itemView.findViewById(IdRes.ID_TV_SCALE);
            nature = itemView.findViewById(IdRes.ID_TV_NATURE);
            industry = itemView.findViewById(IdRes.ID_TV_INDUSTRY);
        }
    }
}
