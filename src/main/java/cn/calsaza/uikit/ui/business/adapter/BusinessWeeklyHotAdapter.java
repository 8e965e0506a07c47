/*
 * Binds ArticleInfo records into weekly-hot cards, or into a single no-data row while the list is
 * empty. Data arrives through refresh or appendItems, with the same notification handling for the
 * empty case. Each card shows a top-rounded cover, a title, and an optional follower count built
 * from a format string. A horizontal list of avatars comes from the item's collector photos.
 * applyConfig can swap both the no-data text and the count format, and a click reports the item's
 * description with its position.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.model.ArticleInfo;

import res.LayoutIds;
import res.StringIds;
import res.TextIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.ImageLoader;

public class BusinessWeeklyHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ArticleInfo> items = new ArrayList<>();
    private IndexedDataListener<String> onItemClickListener;
    /**
     * Both strings start from resources and can be replaced by applyConfig. countFormat is passed
     * to String.format with the collect count as its only argument.
     */
    private String countFormat, noDataText;

    public BusinessWeeklyHotAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(TextIds.noData);
        countFormat = context.getString(TextIds.countOfPersonFollow);
    }

    /**
     * Rebinds all rows so the count texts and any placeholder use the new strings.
     */
    public void applyConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        countFormat = config.getTextCountOfPersonFollow();
        notifyDataSetChanged();
    }

    /**
     * The clear is announced before appending. A null or empty new list leaves only the
     * placeholder row.
     */
    public void refresh(List<ArticleInfo> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * When rows are already held, only the tail is announced: 6 held plus 2 new reports an insert
     * at start 6 with count 2.
     */
    public void appendItems(List<ArticleInfo> items) {
        if (items == null || items.isEmpty()) return;
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 when empty so the placeholder row has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回-1，显示占位视图
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }
        // A null entry leaves the holder bound to whatever it showed before.
        ArticleInfo item = items.get(position);
        if (item == null) return;
        // Every card after the first gets a negative 2.5dp start margin so neighbours overlap
        // slightly. The cover is loaded at 139 by 140 with only its top corners rounded.
        WeeklyHotViewHolder weeklyHotViewHolder = (WeeklyHotViewHolder) holder;
        //设置起始边距
        if (position > 0)
            weeklyHotViewHolder.setMarginStart(DensityUtil.dp2px(context, -2.5f));
        //加载图片
        ImageLoader.loadRoundedImage(context, item.getLogo(), 139, 140, 5f, RoundedCornersTransformation.CornerType.TOP, 22, StringIds.defaultCoverImage, weeklyHotViewHolder.coverImage);
        weeklyHotViewHolder.titleView.setText(item.getCover());
        // The count is shown only when the string is non-empty and not exactly "0". For example,
        // "12" is formatted and shown, while null, "" or "0" hide the view.
        if (!TextUtils.isEmpty(item.getCollectCount()) && !item.getCollectCount().equals("0")) {
            weeklyHotViewHolder.countView.setText(String.format(countFormat, item.getCollectCount()));
            weeklyHotViewHolder.countView.setVisibility(View.VISIBLE);
        } else {
            weeklyHotViewHolder.countView.setVisibility(View.GONE);
        }

        // Each card feeds its own nested adapter, which is replaced with this item's photo list on
        // every bind.
        weeklyHotViewHolder.avatarAdapter.refresh(item.getCollectUserPhotos());
        weeklyHotViewHolder.rootView.setOnClickListener(v -> {
            onItemClicked(weeklyHotViewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(rootView);
        }
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemBusinessWeeklyHot, parent, false);
        return new WeeklyHotViewHolder(context, rootView);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The avatar list gets its horizontal layout manager and adapter once, when the holder is
     * created, and both are reused across binds.
     */
    static class WeeklyHotViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView countView;
        private final BusinessAvatarAdapter avatarAdapter;

        WeeklyHotViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(ViewIds.imageCover);
            titleView = itemView.findViewById(ViewIds.textTitle);
            countView = itemView.findViewById(ViewIds.textCount);
            RecyclerView avatarListView = itemView.findViewById(ViewIds.recyclerAvatar);
            //设置横向
            avatarListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            avatarAdapter = new BusinessAvatarAdapter(context);
            avatarListView.setAdapter(avatarAdapter);
        }

        /**
         * Uses setMarginStart, so the shift follows layout direction, and needs MarginLayoutParams
         * on the root view.
         */
        void setMarginStart(int marginStart) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            layoutParams.setMarginStart(marginStart);
            rootView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Clicks for which CommonUtil.isFastClick returns true are dropped. The listener receives the
     * position, a fixed 0, and the item's description.
     */
    private void onItemClicked(WeeklyHotViewHolder holder, final int position, ArticleInfo item, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) return;
        if (onItemClickListener != null) {
            onItemClickListener.onItem(position, 0, item.getDescription());
        }
    }
}
