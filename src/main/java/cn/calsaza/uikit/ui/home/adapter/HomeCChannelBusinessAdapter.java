/*
 * Shows channel businesses as fixed-width cards, three per screen width, each with a resized
 * rounded logo and a name. When the list is empty it shows a single no-data row instead. Card
 * width is computed once in the constructor from display metrics; it is then applied to each
 * card's image container and used as the requested image width. The placeholder is view type -1
 * with NoDataHolder, so count, type and binding branch on whether the list is empty. Data comes
 * through refresh or through appendBusinesses for paging. After a fast-click check, taps go to an
 * IndexedDataListener with the position and the business URL.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class HomeCChannelBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BusinessResp> businesses = new ArrayList<>();
    /**
     * Stays 0 when the WindowManager is unavailable, and every card and image request then uses
     * width 0.
     */
    private int itemWidth = 0;

    private String emptyText;

    private IndexedDataListener<String> listener;

    public HomeCChannelBusinessAdapter(Context context) {
        this.context = context;
        // A first value only: updateEmptyText below replaces it from site configuration or from
        // the same resource.
        emptyText = context.getString(StringRes.no_data);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            DisplayMetrics metrics = new DisplayMetrics();

            manager.getDefaultDisplay().getMetrics(metrics);
            // For example, on a 1080-pixel-wide screen where dp2px(46) returns 138, itemWidth is
            // (1080 - 138) / 3 = 314 pixels. Integer division drops any remainder.
            int width = metrics.widthPixels;
            // three items per screen width
            itemWidth = (width - DensityUtil.dp2px(context, 46.0F)) / 3;
        }
        updateEmptyText(LanguagePrefs.getSiteConfig(context));
    }

    // -1 marks the single placeholder row shown when there is no data
    @Override
    public int getItemViewType(int position) {
        return businesses.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return businesses.isEmpty() ? 1 : businesses.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (-1 == viewType) {
            View emptyView = inflater.inflate(LayoutRes2.item_no_data, parent, false);
            return new NoDataHolder(emptyView);
        }

        View view = inflater.inflate(LayoutRes2.item_home_c_channel_business, parent, false);
        return new ChannelBusinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder h = (NoDataHolder) holder;
            h.messageView.setText(emptyText);
            return;
        }

        ChannelBusinessViewHolder itemHolder = (ChannelBusinessViewHolder) holder;

        ViewGroup.LayoutParams params = itemHolder.containerLayout.getLayoutParams();
        // Set on every bind because holders are recycled, so each reused container gets the
        // computed card width again.
        params.width = itemWidth;
        itemHolder.containerLayout.setLayoutParams(params);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
        // Inner cards get a -20 dp end margin, which pulls the next card closer. The last card's
        // end margin and the first card's start margin are -2 dp instead. For example, with 5
        // cards, card 0 has start -2 and end -20, and card 4 has start 0 and end -2.
        layoutParams.setMarginEnd(DensityUtil.dp2px(context, position == getItemCount() - 1 ? -2.0F : -20.0F));
        layoutParams.setMarginStart(DensityUtil.dp2px(context, position == 0 ? -2.0F : 0.0F));
        itemHolder.itemView.setLayoutParams(layoutParams);

        // Layout is applied before this null check, so a null entry still takes up a card-sized
        // slot.
        BusinessResp model = businesses.get(position);
        if (model == null) {
            return;
        }

        // The logo URL is resized to the card width by 104 dp before loading, so the request
        // matches the container.
        ImageLoader.loadRoundImage(context,
                ImageLoader.getResizedUrl(model.getShowLogoUrl(), itemWidth, DensityUtil.dp2px(context, 104.0F)),
                4.0F, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.default_business_logo,
                itemHolder.logoView);

        itemHolder.nameView.setText(model.getBusinessName());

        itemHolder.itemView.setOnClickListener(view -> onItemClick(itemHolder, position, model, view));
    }

    private void onItemClick(ChannelBusinessViewHolder holder, int position, BusinessResp model, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (null != listener) {
            listener.onItem(position, 0, model.getUrl());
        }
    }

    public void appendBusinesses(List<BusinessResp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Going from the placeholder to real rows changes both the count and the view type, which
        // a range insert cannot describe, so a full rebind is used.
        if (businesses.isEmpty()) {
            businesses.addAll(data);
            notifyDataSetChanged();
            return;
        }

        businesses.addAll(data);
        // For example, with 6 cards and 3 appended, the size becomes 9 and positions 6 to 8 are
        // reported as inserted.
        notifyItemRangeInserted(businesses.size() - data.size(), data.size());
    }

    static class ChannelBusinessViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final FrameLayout containerLayout;
        private final ImageView logoView;
        private final TextView nameView;

        ChannelBusinessViewHolder(@NonNull View item) {
            super(item);
            this.itemView = item;
            this.containerLayout = item.findViewById(IdRes.layout_image);
            this.logoView = item.findViewById(IdRes.iv_image);
            this.nameView = item.findViewById(IdRes.tv_title);
        }
    }

    public void updateEmptyText(TextSiteConfigResp resp) {
        // A null config falls back to the bundled string. The rebind updates the placeholder
        // message.
        emptyText = null == resp ? context.getString(StringRes.no_data) : resp.getTextNoData();
        notifyDataSetChanged();
    }

    public void refresh(List<BusinessResp> data) {
        // Clearing with its own notify lets the placeholder show when the new data is null or
        // empty, because appendBusinesses returns early in that case.
        if (!businesses.isEmpty()) {
            businesses.clear();
            notifyDataSetChanged();
        }

        appendBusinesses(data);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }
}
