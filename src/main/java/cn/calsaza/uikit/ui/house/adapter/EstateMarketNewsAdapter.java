/*
 * Shows housing-market news in a RecyclerView: title, type, view count, publish date and a rounded
 * image per row. refresh copies the items in, and onBindViewHolder formats the view count with a
 * pattern taken from the site text config or a string resource. updateLabels swaps that pattern
 * and rebinds the rows. A tap passes the row index and the article link to the IndexedDataListener
 * through onItemClick.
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
import cn.calsaza.uikit.model.EstateMarketNews;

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
 * description:楼市头条
 */
public class EstateMarketNewsAdapter extends RecyclerView.Adapter<EstateMarketNewsAdapter.EstateMarketNewsHolder> {

    /**
     * Adapter-owned copy of the articles; only refresh replaces its contents.
     */
    private final List<EstateMarketNews> items = new ArrayList<>();
    private final Context context;
    private IndexedDataListener<String> clickListener;
    /**
     * String.format pattern for the view count, set by updateLabels.
     */
    private String readNumFormat;

    public EstateMarketNewsAdapter(Context context) {
        this.context = context;
        // Sets the view-count pattern before the first bind; a null config uses the text_read_num
        // resource.
        this.updateLabels(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(final EstateMarketNewsHolder viewHolder, final int indexPosition, final EstateMarketNews item, View clickItem) {
        // Ignores the tap when CommonUtil.isFastClick reports true for the row view.
        if (CommonUtil.isFastClick(viewHolder.root))
            return;

        if (clickListener != null) {
            // Sends the bind-time position, the constant 0 and the article's link.
            clickListener.onItem(indexPosition, 0, item.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EstateMarketNewsAdapter.EstateMarketNewsHolder holder, int position) {
        final EstateMarketNews item = items.get(position);
        // A null item leaves every view of the row as the previous bind left it.
        if (null == item)
            return;

        holder.title.setText(item.getTitle());
        holder.type.setText(item.getType());
        // The count is substituted into the pattern. With a pattern such as "%s reads" and 120
        // views, the row shows "120 reads". A null pattern is replaced by an empty one, so the
        // text becomes blank instead of String.format failing.
        final String readNum = String.format(null == readNumFormat ? "" : readNumFormat, item.getViewNum());
        holder.viewNum.setText(readNum);
        holder.publishDate.setText(item.getPublishDate());
        // Loads the article image through ImageLoader with all corners rounded and the
        // image_placeholder resource while loading.
        ImageLoader.loadRounded(context, item.getNewsShowUrl(), 114, 74, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, ColorRes2.image_placeholder,  holder.image);

        // Each bind installs a fresh listener tied to this article and position.
        holder.root.setOnClickListener((view) -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public EstateMarketNewsAdapter.EstateMarketNewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        final View root = LayoutInflater.from(context).inflate(LayoutRes2.item_estate_market_news, parent, false);
        return new EstateMarketNewsHolder(root);
    }

    public void updateLabels(final TextSiteConfigResp config) {
        // The resource fallback applies only when the whole config is null; otherwise the config's
        // value is used as is.
        this.readNumFormat = null == config ? context.getString(StringRes.text_read_num) : config.getTextReadNum();
        // Rebinds all rows so the view counts use the new pattern.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and copies, keeping order and duplicates; later changes to the caller's list are not
     * seen.
     */
    public void refresh(final List<EstateMarketNews> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }


    /**
     * Caches the row's views once so binding does no lookups.
     */
    static class EstateMarketNewsHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final TextView title;
        private final TextView type;
        private final TextView viewNum;
        private final TextView publishDate; //发布时间
        private final ImageView image;


        EstateMarketNewsHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.title = itemView.findViewById(IdRes.title);
            this.type = itemView.findViewById(IdRes.type);
            this.viewNum = itemView.findViewById(IdRes.view_num);
            this.publishDate = itemView.findViewById(IdRes.publish_date);
            this.image = itemView.findViewById(IdRes.image);
        }
    }

}
