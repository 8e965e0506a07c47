/*
 * Binds a list of BusinessInfo records to recommendation rows. Each row shows a resized rounded
 * logo, optional full-view, video, top and enterprise tags, the name, address and distance, a
 * phone button and up to three special labels. refresh replaces the whole list, and updateTexts
 * sets the two tag captions from site configuration, falling back to string resources; both
 * trigger a full rebind. Taps are not handled here but passed to a single BusinessClickListener. A
 * phone tap passes the phone string, and a row tap passes the business URL after a fast-click
 * check.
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
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class HomeBRecommendBusinessAdapter extends RecyclerView.Adapter<HomeBRecommendBusinessAdapter.BusinessViewHolder> {
    private final Context context;
    /**
     * The adapter's own list of rows. refresh clears and refills it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<BusinessInfo> items = new ArrayList<>();
    /**
     * May stay null. Both click paths check it first, so taps are ignored until setListener is
     * called.
     */
    private BusinessClickListener listener;

    /**
     * These captions are shared by every row and are set only through updateTexts, not read on
     * each bind.
     */
    private String fullViewText;
    private String videoText;

    public HomeBRecommendBusinessAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        // This runs before any items exist, so the notify inside updateTexts has nothing to rebind
        // yet.
        updateTexts(resp);
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.item_home_b_recommend_business, parent, false);
        return new BusinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
        BusinessInfo model = items.get(position);
        if (model == null) {
            return;
        }
        // Requests the logo at 96 by 72 with all corners rounded, and passes the default business
        // logo drawable to the loader.
        ImageLoader.loadResizedRoundImage(context, model.getShowLogoUrl(), 96, 72, 0.0F,
                RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.default_business_logo, holder.logoView);
        holder.fullViewTag.setText(fullViewText);
        holder.fullViewTag.setVisibility(model.isShowFullView() ? View.VISIBLE : View.GONE);
        holder.videoTag.setText(videoText);
        holder.videoTag.setVisibility(model.isShowVideo() ? View.VISIBLE : View.GONE);
        holder.topTag.setVisibility(model.isTop() ? View.VISIBLE : View.GONE);
        holder.enterpriseTag.setVisibility(model.isEnterprise() ? View.VISIBLE : View.GONE);
        holder.nameView.setText(model.getBusinessName());
        holder.addressView.setText(model.getAddress());
        holder.distanceView.setText(model.getDistance());
        // Read here but used only after both click listeners are set, because the branch for empty
        // specials returns early.
        String[] specials = model.getSpecials();

        // With no phone, the button is hidden rather than cleared. A recycled holder may still
        // carry an earlier listener, but a GONE view cannot be tapped.
        if (TextUtils.isEmpty(model.getPhone())) {
            holder.phoneButton.setVisibility(View.GONE);
        } else {
            holder.phoneButton.setVisibility(View.VISIBLE);
            holder.phoneButton.setOnClickListener(view -> callPhone(model, view));
        }

        // Set before the specials checks, so the early return for rows without specials still
        // leaves the row clickable.
        holder.itemView.setOnClickListener(view -> openBusinessDetail(holder, model, view));

        if (specials == null || specials.length == 0) {
            holder.specialView1.setVisibility(View.GONE);
            holder.specialView2.setVisibility(View.GONE);
            holder.specialView3.setVisibility(View.GONE);
            return;
        }

        // Slots fill in array order and entries past the third are not shown. For example, two
        // specials fill slots one and two and hide slot three.
        holder.specialView1.setText(specials[0]);
        holder.specialView1.setVisibility(View.VISIBLE);

        if (specials.length >= 2) {
            holder.specialView2.setText(specials[1]);
            holder.specialView2.setVisibility(View.VISIBLE);
        } else {
            holder.specialView2.setVisibility(View.GONE);
        }

        if (specials.length >= 3) {
            holder.specialView3.setText(specials[2]);
            holder.specialView3.setVisibility(View.VISIBLE);
        } else {
            holder.specialView3.setVisibility(View.GONE);
        }
    }

    private void callPhone(BusinessInfo model, View view) {
        if (listener != null) {
            listener.onPhoneClick(model.getPhone());
        }
    }

    private void openBusinessDetail(BusinessViewHolder holder, BusinessInfo model, View view) {
        // When CommonUtil.isFastClick returns true for this row view, the tap is dropped before
        // the listener is reached.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (listener != null) {
            listener.onUrlClick(model.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateTexts(TextSiteConfigResp resp) {
        // A null config falls back to the bundled strings; otherwise the config text is used as
        // given. A full rebind follows because every bound row shows these captions.
        fullViewText = null == resp ? context.getString(StringRes.full_view) : resp.getTextFullView();
        videoText = null == resp ? context.getString(StringRes.video) : resp.getTextVideo();
        notifyDataSetChanged();
    }

    public void setListener(BusinessClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<BusinessInfo> data) {
        // Replaces the whole list and rebinds everything, with no diffing or range notifications.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView logoView;
        private final TextView fullViewTag;
        private final TextView videoTag;
        private final ImageView topTag;
        private final ImageView enterpriseTag;
        private final TextView nameView;
        private final TextView addressView;
        private final ImageView phoneButton;
        private final TextView distanceView;
        private final TextView specialView1;
        private final TextView specialView2;
        private final TextView specialView3;

        BusinessViewHolder(View item) {
            super(item);
            this.itemView = item;
            this.logoView = item.findViewById(IdRes.iv_logo);
            this.fullViewTag = item.findViewById(IdRes.tv_full_view);
            this.videoTag = item.findViewById(IdRes.tv_video);
            this.topTag = item.findViewById(IdRes.iv_top);
            this.enterpriseTag = item.findViewById(IdRes.iv_enterprise);
            this.nameView = item.findViewById(IdRes.tv_business_name);
            this.addressView = item.findViewById(IdRes.tv_address);
            this.phoneButton = item.findViewById(IdRes.iv_phone);
            this.distanceView = item.findViewById(IdRes.tv_distance);
            this.specialView1 = item.findViewById(IdRes.tv_special_first);
            this.specialView2 = item.findViewById(IdRes.tv_special_second);
            this.specialView3 = item.findViewById(IdRes.tv_special_third);
        }
    }

    public interface BusinessClickListener {
        void onPhoneClick(String phone);
        void onUrlClick(String url);
    }
}
