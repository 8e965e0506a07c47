/*
 * Shows recommended businesses as RecyclerView rows with a logo, full-view and video labels, top
 * and enterprise badges, name, address and distance, plus a phone icon when the business has a
 * phone number. loadTexts sets the two label texts from the site config or from string resources.
 * onBindViewHolder fills each row from a BusinessInfo. BusinessClickListener separates the two
 * taps: the phone icon reports the phone number, and the row reports the business URL. refresh
 * replaces the whole list.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;
import res.StringRes2;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class HomeARecommendBusinessAdapter extends RecyclerView.Adapter<HomeARecommendBusinessAdapter.BusinessViewHolder> {
    private String fullViewText;
    private final List<BusinessInfo> items = new ArrayList();
    /**
     * Receives both kinds of tap. When it is null, both are ignored.
     */
    private BusinessClickListener onClickItemListener;
    private String videoText;
    private final Context context;

    /**
     * onPhoneClick gets the phone text exactly as stored on the item. onUrlClick gets the item's
     * URL.
     */
    public interface BusinessClickListener {
        void onPhoneClick(String phone);

        void onUrlClick(String url);
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressText;
        private final TextView distanceText;
        private final ImageView enterpriseIcon;
        private final TextView fullViewText;
        private final ImageView logoImage;
        private final ImageView phoneIcon;
        private final TextView nameText;
        private final View rootView;
        private final ImageView topIcon;
        private final TextView videoText;

        BusinessViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.logoImage = itemView.findViewById(IdRes2.iv_business_logo);
            this.fullViewText = itemView.findViewById(IdRes2.tv_full_view);
            this.videoText = itemView.findViewById(IdRes2.tv_video);
            this.topIcon = itemView.findViewById(IdRes2.iv_top);
            this.enterpriseIcon = itemView.findViewById(IdRes2.iv_enterprise);
            this.nameText = itemView.findViewById(IdRes2.tv_business_name);
            this.addressText = itemView.findViewById(IdRes2.tv_business_address);
            this.phoneIcon = itemView.findViewById(IdRes2.iv_business_phone);
            this.distanceText = itemView.findViewById(IdRes2.tv_business_distance);
        }
    }

    /**
     * Texts are loaded before any item can be bound. There is no style number: every row uses one
     * layout.
     */
    public HomeARecommendBusinessAdapter(Context context) {
        this.context = context;
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    @NonNull
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_home_recommend_business, parent, false);
        return new BusinessViewHolder(view);
    }

    /**
     * Distance is set even when it is empty; this adapter does not hide it.
     */
    @Override
    public void onBindViewHolder(@NonNull final BusinessViewHolder holder, int position) {
        final BusinessInfo info = this.items.get(position);
        if (info == null) {
            return;
        }
        ImageLoader.loadRounded(this.context, info.getShowLogoUrl(), 96, 72, 0.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.logoImage);
        holder.fullViewText.setText(this.fullViewText);
        // Every flag sets visibility on each bind, so recycled rows never keep
        // a previous business's badges.
        holder.fullViewText.setVisibility(info.isShowFullView() ? View.VISIBLE : View.GONE);
        holder.videoText.setText(this.videoText);
        holder.videoText.setVisibility(info.isShowVideo() ? View.VISIBLE : View.GONE);
        holder.topIcon.setVisibility(info.isTop() ? View.VISIBLE : View.GONE);
        holder.enterpriseIcon.setVisibility(info.isEnterprise() ? View.VISIBLE : View.GONE);
        holder.nameText.setText(info.getBusinessName());
        holder.addressText.setText(info.getAddress());
        holder.distanceText.setText(info.getDistance());
        // The phone listener is attached only when there is a number. When there is none the icon
        // is GONE, so it cannot receive taps.
        if (TextUtils.isEmpty(info.getPhone())) {
            holder.phoneIcon.setVisibility(View.GONE);
        } else {
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.phoneIcon.setOnClickListener(v -> onPhoneClick(info, v));
        }
        holder.rootView.setOnClickListener(v -> onItemClick(holder, info, v));
    }

    /**
     * This path does not check CommonUtil.isFastClick, unlike a row tap.
     */
    private void onPhoneClick(BusinessInfo info, View v) {
        BusinessClickListener businessClickListener = this.onClickItemListener;
        if (businessClickListener != null) {
            businessClickListener.onPhoneClick(info.getPhone());
        }
    }

    /**
     * A row tap is dropped when CommonUtil.isFastClick flags it or no listener is set. Otherwise
     * the item's URL goes to onUrlClick.
     */
    private void onItemClick(BusinessViewHolder holder, BusinessInfo info, View v) {
        BusinessClickListener businessClickListener;
        if (CommonUtil.isFastClick(holder.rootView) || (businessClickListener = this.onClickItemListener) == null) {
            return;
        }
        businessClickListener.onUrlClick(info.getUrl());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Each text falls back to its resource only when the whole config is null. The change notice
     * redraws rows that are already bound with the new labels.
     */
    public void loadTexts(TextSiteConfigResp config) {
        this.fullViewText = config == null ? this.context.getString(StringRes2.full_view) : config.getTextFullView();
        this.videoText = config == null ? this.context.getString(StringRes2.video) : config.getTextVideo();
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(BusinessClickListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * The list must not be null, because addAll throws on null. An empty list clears every row.
     */
    public void refresh(List<BusinessInfo> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
