/*
 * Shows housing activities in a RecyclerView. Each row has a top-rounded image, begin date, title,
 * a formatted sign-up count and a sign caption. refresh copies the items in, and onBindViewHolder
 * fills each row. The count pattern and caption come from the site text config, or from string
 * resources when it is null. updateLabels replaces both and rebinds. A tap hands the row index and
 * the activity link to the IndexedDataListener via onItemClick.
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
import cn.calsaza.uikit.model.HouseActivity;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * description: 活动列表
 */
public class HouseActivityAdapter extends RecyclerView.Adapter<HouseActivityAdapter.HouseActivityHolder> {

    /**
     * Adapter-owned copy of the activities; only refresh replaces its contents.
     */
    private final List<HouseActivity> items = new ArrayList<>();
    private final Context context;
    private IndexedDataListener<String> clickListener;
    /**
     * Caption and count pattern shared by all rows, written by updateLabels.
     */
    private String signLabel;
    private String signNumFormat;


    public HouseActivityAdapter(@NonNull Context context) {
        // Stores the application context, not the one passed in. Inflation, image loading and
        // resource fallbacks all use the application context.
        this.context = context.getApplicationContext();
        // The config is looked up with the caller's context, but any resource fallback inside
        // updateLabels uses the stored application context.
        this.updateLabels(LanguagePrefs.getSiteConfig(context));
    }


    private void onItemClick(final HouseActivityHolder viewHolder, final int indexPosition, final HouseActivity item, View clickItem) {
        // Ignores the tap when CommonUtil.isFastClick reports true for the row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Sends the bind-time position, the constant 0 and the activity's link.
            clickListener.onItem(indexPosition, 0, item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HouseActivityAdapter.HouseActivityHolder holder, int position) {
        final HouseActivity item = items.get(position);
        // Unlike captions in some sibling adapters, the sign caption here is set after this check,
        // so a null item leaves the whole row as last bound.
        if (null == item)
            return;
        // Loads the activity image with only the top corners rounded, showing activity_placeholder
        // until it arrives.
        ImageLoader.loadRounded(context, item.getActivityImgUrl(), 226, 126, 8.0F, RoundedCornersTransformation.CornerType.TOP, 22, ColorRes2.activity_placeholder, holder.image);
        holder.beginDate.setText(item.getBeginDate());
        holder.title.setText(item.getTitle());
        // Substitutes the sign-up count into the pattern. For example, a pattern "%s signed" with
        // 35 gives "35 signed". A null pattern becomes empty and yields a blank text.
        final String signNumText = String.format(null == signNumFormat ? "" : signNumFormat, item.getSignNum());
        holder.signNum.setText(signNumText);
        holder.signLabel.setText(signLabel);
        // Each bind replaces the listener with one for this activity and position.
        holder.root.setOnClickListener((view) -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public HouseActivityAdapter.HouseActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; the parent only supplies layout params.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_house_activity, parent, false);
        return new HouseActivityHolder(root);
    }

    public void updateLabels(final TextSiteConfigResp config) {
        // Uses resource strings only when the config is null; otherwise each getter's value is
        // used unchanged.
        this.signNumFormat = null == config ? context.getString(StringRes.text_sign_num) : config.getTextSignNum();
        this.signLabel = null == config ? context.getString(StringRes.text_sign) : config.getTextSign();
        // Rebinds all rows so the new caption and pattern appear.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and then copies, keeping order and duplicates and ignoring later edits to the
     * caller's list.
     */
    public void refresh(final List<HouseActivity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }


    static class HouseActivityHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView image;
        private final TextView beginDate;
        private final TextView title;
        private final TextView signNum;
        private final TextView signLabel;


        /**
         * Finds each child once by id; the image view is looked up by activity_image.
         */
        HouseActivityHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.image = itemView.findViewById(IdRes.activity_image);
            this.beginDate = itemView.findViewById(IdRes.begin_date);
            this.title = itemView.findViewById(IdRes.title);
            this.signNum = itemView.findViewById(IdRes.sign_num);
            this.signLabel = itemView.findViewById(IdRes.sign_label);
        }
    }
}
