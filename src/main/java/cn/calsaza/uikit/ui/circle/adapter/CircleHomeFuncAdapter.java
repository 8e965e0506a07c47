/*
 * Shows a fixed row of five home shortcuts, each a local icon paired with a label. The icon array
 * and the label list built in setSiteConfig are parallel and indexed by adapter position.
 * getItemCount follows the icon array, so both must keep the same length and order. Labels come
 * from the site config when one is present and from bundled strings otherwise, and a tap reports
 * only the position.
 */
package cn.calsaza.uikit.ui.circle.adapter;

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

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleHomeFuncAdapter extends RecyclerView.Adapter<CircleHomeFuncAdapter.FuncHolder> {

    private final Context context;
    /**
     * The order here fixes each shortcut's position, and so the index the click listener receives.
     */
    private final int[] iconResIds;
    /**
     * setSiteConfig replaces this list as a whole; it is built with Arrays.asList, so its size
     * stays fixed at five.
     */
    private List<String> labels;
    private IndexedDataListener<String> itemClickListener;

    public CircleHomeFuncAdapter(Context context) {
        this.context = context;
        // 本地图标
        iconResIds = new int[]{
                DrawableRes2.drawableConcern,
                DrawableRes2.drawableShortVideo,
                DrawableRes2.drawableNearby,
                DrawableRes2.drawableTopic,
                DrawableRes2.drawableRankingList
        };
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Reports type 0 with null data, so the listener tells shortcuts apart by position alone.
     */
    private void onItemClick(FuncHolder holder, int position, View v) {
        // 频繁点击时，不重复响应
        if (CommonUtil.isFastClick(holder.root)) return;
        if (itemClickListener != null) itemClickListener.onItem(position, 0, null);
    }

    @Override
    public void onBindViewHolder(@NonNull FuncHolder holder, int position) {
        // 本地图标
        int iconResId = iconResIds[position];
        // labels must hold an entry for every icon index, or this lookup goes out of range.
        String label = labels.get(position);

        // Loads the local drawable into the icon view, with rounding applied to all corners.
        ImageLoader.loadRoundedResource(
                context, iconResId, 0f,
                RoundedCornersTransformation.CornerType.ALL, 21,
                -1, holder.iconView
        );
        holder.labelView.setText(label);
        holder.root.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    @NonNull
    @Override
    public FuncHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layoutHomeFunc, parent, false);
        return new FuncHolder(view);
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        // Each label takes the config text when a config is given, else the matching bundled
        // string; the order must match iconResIds.
        labels = Arrays.asList(
                config == null ? context.getString(StringRes.stringConcern) : config.getTextConcern(),
                config == null ? context.getString(StringRes.stringShortVideo) : config.getTextShortVideo(),
                config == null ? context.getString(StringRes.stringNearby) : config.getTextNearby(),
                config == null ? context.getString(StringRes.stringTopic) : config.getTextTopic(),
                config == null ? context.getString(StringRes.stringRankingList) : config.getTextRankingList()
        );
        // A full rebind switches the visible labels to the new text.
        notifyDataSetChanged();
    }

    public void setItemClickListener(IndexedDataListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the icon array's five entries, not the label list.
        return iconResIds.length;
    }

    static class FuncHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView iconView;
        private final TextView labelView;

        FuncHolder(@NonNull View view) {
            super(view);
            // The whole item view is the click target.
            root = view;
            iconView = view.findViewById(ResIdsLarge.idFuncIcon);
            labelView = view.findViewById(ResIdsLarge.idFuncLabel);
        }
    }
}
