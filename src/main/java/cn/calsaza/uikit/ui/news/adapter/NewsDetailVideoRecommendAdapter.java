/*
 * Turns a list of video news entries, together with no-more markers and ad entries, into
 * RecyclerView rows. Data enters through setData, refresh or appendData into the inherited items
 * list. getItemViewType maps each position to a type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Types -1 (no data), -2 (loading), -3 (ad) and -4 (no
 * more) are reserved, and any other value gets the video item layout. Texts from the site config
 * are resolved in applyTextConfig and read at bind time, and the exposure methods hand this
 * adapter to RecycleHelper as its RecycleStore.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.text.Html;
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
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.listener.IndexedDataListener;

/**
 * 视频类新闻推荐列表适配器。
 */
public class NewsDetailVideoRecommendAdapter extends NoMoreRecyclerAdapter implements RecycleStore {
    /**
     * 自定义 ViewHolder，持有视频列表项布局中的控件。
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Points to the same view as the inherited itemView; onItemClick reads it from the holder
         * to debounce clicks.
         */
        private final View itemView;
        private final ImageView coverImage;
        private final TextView durationText;
        private final TextView titleText;
        private final TextView labelText;
        private final TextView uploaderText;
        private final TextView recommendText;
        private final TextView uploaderName;
        private final TextView viewCountText;
        private final TextView commentCountText;

        /**
         * Looks up every child view once, so that binding a recycled row needs no more
         * findViewById calls.
         */
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(ViewIds.ivCover);
            durationText = itemView.findViewById(ViewIds.tvDuration);
            titleText = itemView.findViewById(ViewIds.tvTitle);
            labelText = itemView.findViewById(ViewIds.tvLabel);
            uploaderText = itemView.findViewById(ViewIds.tvUploader);
            recommendText = itemView.findViewById(ViewIds.tvRecommend);
            uploaderName = itemView.findViewById(ViewIds.tvUploaderName);
            viewCountText = itemView.findViewById(ViewIds.tvViewCount);
            commentCountText = itemView.findViewById(ViewIds.tvCommentCount);
        }

        /**
         * 隐藏标签、上传者和推荐文字控件。
         */
        void hideUploaderViews() {
            // Bound holders are reused for other items, so onBindViewHolder calls this first to
            // clear visibility left over from the previous item.
            labelText.setVisibility(View.GONE);
            uploaderText.setVisibility(View.GONE);
            recommendText.setVisibility(View.GONE);
        }

        /**
         * 显示上传者文字，隐藏标签和推荐文字控件。
         */
        void showUploader(String uploader) {
            labelText.setVisibility(View.GONE);
            uploaderText.setVisibility(View.VISIBLE);
            uploaderText.setText(uploader);
            recommendText.setVisibility(View.GONE);
        }

        /**
         * 显示推荐文字，隐藏标签和上传者控件。
         */
        void showViewCount() {
            // Only the three label views are switched here; the caller sets uploaderName and both
            // count views separately.
            labelText.setVisibility(View.GONE);
            uploaderText.setVisibility(View.GONE);
            recommendText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used to inflate layouts, load images and read fallback strings, and held for the adapter's
     * lifetime.
     */
    private final Context context;
    /**
     * While this is null, clicks that pass the fast-click check do nothing.
     */
    private IndexedDataListener<NewsInfo> onClickItemListener;

    /**
     * All three are set in applyTextConfig; textWatch is appended after the view count, so a view
     * num of "12" shows as "12" followed by that text.
     */
    private String textNoData;
    private String textRecommend;
    private String textWatch;

    public NewsDetailVideoRecommendAdapter(Context context) {
        // Must be assigned before applyTextConfig runs, because with a null config it reads
        // strings through context.
        this.context = context;
        // 这里处理站点配置，自定义填充的文字。
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Notifies only when something was actually cleared, then appends. With null or empty data the
     * list stays empty, so the single placeholder row is shown.
     */
    public void refresh(List<NewsInfo> data) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendData(data);
    }

    /**
     * Null or empty input is ignored with no notification at all.
     */
    public void appendData(List<NewsInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // An empty list was showing the single placeholder row, so a full change is sent instead
        // of a range insert, which would not match the old count of 1.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // The insert starts at the old size: 10 items plus 5 new ones gives
            // notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * With refresh true the list is replaced; with refresh false the data is added to the end.
     */
    public void setData(boolean refresh, List<NewsInfo> data) {
        if (refresh) {
            refresh(data);
        } else {
            appendData(data);
        }
    }

    /**
     * 处理 item 点击事件。
     */
    private void onItemClick(NewsViewHolder holder, int position, NewsInfo newsInfo, View view) {
        // When CommonUtil.isFastClick reports a fast click on this row's view, the click is
        // dropped.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }

        if (onClickItemListener != null) {
            // Passes the position captured when the row was bound, with a fixed 0 as the second
            // argument.
            onClickItemListener.onItem(position, 0, newsInfo);
        }
    }

    public void setOnClickItemListener(IndexedDataListener<NewsInfo> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so that the loading or no-data placeholder can be
        // shown.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * 列表为空时返回加载或无数据类型，否则按数据类型返回：没有更多、新闻类型或广告。
     */
    @Override
    public int getItemViewType(int position) {
        // Trace: empty with hasMore gives -2, empty without it gives -1, a NoMore gives -4, and a
        // NewsInfo gives its getNewsType(). Any other element gives -3, and so does a null
        // element, since it fails both instanceof tests.
        return items.isEmpty() ? (hasMore ? -2 : -1)
                : items.get(position) instanceof NoMore ? -4
                : items.get(position) instanceof NewsInfo ? (((NewsInfo) items.get(position)) != null ? ((NewsInfo) items.get(position)).getNewsType() : position)
                : -3;
    }

    /**
     * 填充每条数据，处理加载状态、无数据提示、广告和视频列表正常数据。
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here so that binding takes the same branch as the one
        // onCreateViewHolder used.
        int viewType = getItemViewType(position);

        if (-2 == viewType
                || -1 == viewType
                || -4 == viewType) {
            // Placeholder and no-more rows are filled by the inherited bindViewByType, using the
            // configured no-data text.
            bindViewByType(context, holder, position, viewType, textNoData);
        } else if (-3 == viewType) {
            // 这里是广告布局。
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
        } else {
            // 这里填充数据。
            NewsInfo item = (NewsInfo) items.get(position);
            if (item == null) {
                return;
            }

            // This cast holds because the default branch of onCreateViewHolder creates a
            // NewsViewHolder for every type that is not reserved.
            NewsViewHolder viewHolder = (NewsViewHolder) holder;

            // The listener is replaced on each bind, so a recycled row reports its current item
            // and position.
            viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, position, item, v));

            // 加载封面图片。
            ImageLoader.loadRoundImage(context, item.getImageUrl(), 6f, RoundedCornersTransformation.CornerType.ALL, 22, -1, viewHolder.coverImage);

            viewHolder.durationText.setText(item.getVideoDuration());
            // Html.fromHtml parses markup in the title, so tags render as styled text instead of
            // showing literally.
            viewHolder.titleText.setText(Html.fromHtml(item.getTitle()));

            // 设置上传者和推荐文字显示。
            viewHolder.hideUploaderViews();
            // The recommend text is set on every bind even while it is hidden, so showViewCount
            // only has to change visibility.
            viewHolder.recommendText.setText(textRecommend);

            // contains("r") matches the letter anywhere in the flag, so both "r" and "ar" take
            // this branch.
            if (!TextUtils.isEmpty(item.getFlag()) && item.getFlag().contains("r")) {
                // 推荐文字。
                viewHolder.showViewCount();
                // Without an uploader, the view count and the comment count are each shown on
                // their own when above 0, so both can appear together.
                if (TextUtils.isEmpty(item.getUploader())) {
                    viewHolder.uploaderName.setVisibility(View.GONE);

                    // 浏览量。
                    if (item.getViewNumValue() <= 0) {
                        viewHolder.viewCountText.setVisibility(View.GONE);
                        // 评论数。
                        if (item.getCommentNumValue() <= 0) {
                            viewHolder.commentCountText.setVisibility(View.GONE);
                        } else {
                            viewHolder.commentCountText.setVisibility(View.VISIBLE);
                            viewHolder.commentCountText.setText(item.getCommentNum());
                        }
                    } else {
                        viewHolder.viewCountText.setVisibility(View.VISIBLE);
                        viewHolder.viewCountText.setText(item.getViewNum() + textWatch);

                        // 评论数。
                        if (item.getCommentNumValue() <= 0) {
                            viewHolder.commentCountText.setVisibility(View.GONE);
                        } else {
                            viewHolder.commentCountText.setVisibility(View.VISIBLE);
                            viewHolder.commentCountText.setText(item.getCommentNum());
                        }

                    }

                } else {
                    // With an uploader, a positive view count hides the comment count: 5 views and
                    // 3 comments shows only "5" plus textWatch.
                    viewHolder.uploaderName.setVisibility(View.VISIBLE);
                    viewHolder.uploaderName.setText(item.getUploader());

                    if (item.getViewNumValue() <= 0) {
                        viewHolder.viewCountText.setVisibility(View.GONE);
                        // 评论数。
                        if (item.getCommentNumValue() <= 0) {
                            viewHolder.commentCountText.setVisibility(View.GONE);
                        } else {
                            viewHolder.commentCountText.setVisibility(View.VISIBLE);
                            viewHolder.commentCountText.setText(item.getCommentNum());
                        }
                    } else {
                        viewHolder.viewCountText.setVisibility(View.VISIBLE);
                        viewHolder.viewCountText.setText(item.getViewNum() + textWatch);
                        viewHolder.commentCountText.setVisibility(View.GONE);
                    }
                }

            } else {
                // Uploader types 2 and 4 take the else branch; every other type shows uploaderName
                // and follows the same one-count rule as the flagged uploader case.
                if (item.getUploaderType() != 2 && item.getUploaderType() != 4) {
                    viewHolder.uploaderName.setVisibility(View.VISIBLE);
                    viewHolder.uploaderName.setText(item.getUploader());

                    if (item.getViewNumValue() <= 0) {
                        viewHolder.viewCountText.setVisibility(View.GONE);
                        // 评论数。
                        if (item.getCommentNumValue() <= 0) {
                            viewHolder.commentCountText.setVisibility(View.GONE);
                        } else {
                            viewHolder.commentCountText.setVisibility(View.VISIBLE);
                            viewHolder.commentCountText.setText(item.getCommentNum());
                        }
                    } else {
                        viewHolder.viewCountText.setVisibility(View.VISIBLE);
                        viewHolder.viewCountText.setText(item.getViewNum() + textWatch);
                        viewHolder.commentCountText.setVisibility(View.GONE);
                    }

                } else {
                    // 上传者信息。
                    viewHolder.showUploader(item.getUploader());
                    // For types 2 and 4 the name is shown through uploaderText instead, and the
                    // two counts below are each shown on their own.
                    viewHolder.uploaderName.setVisibility(View.GONE);

                    // 评论数。
                    if (item.getCommentNumValue() <= 0) {
                        viewHolder.commentCountText.setVisibility(View.GONE);
                    } else {
                        viewHolder.commentCountText.setVisibility(View.VISIBLE);
                        viewHolder.commentCountText.setText(item.getCommentNum());
                    }

                    if (item.getViewNumValue() <= 0) {
                        viewHolder.viewCountText.setVisibility(View.GONE);
                    } else {
                        viewHolder.viewCountText.setVisibility(View.VISIBLE);
                        viewHolder.viewCountText.setText(item.getViewNum() + textWatch);
                    }

                }
            }
        }
    }

    /**
     * 初始化 ViewHolder，填充视频列表项布局或占位布局。
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case -1:
                // 初始化“暂无数据”布局。
                view = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
                return new NoDataHolder(view);
            case -2:
                // 初始化加载状态布局。
                view = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
                return new LoadingHolder(view);
            case -3:
                // 初始化广告布局。
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            // No-more footer row, built from its view binding.
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            // Every type that is not reserved, including each news type value, shares this one
            // video item layout.
            default:
                // 渲染视频类新闻列表项布局。
                view = LayoutInflater.from(context).inflate(LayoutIds.videoRecommendItem, parent, false);
                return new NewsViewHolder(view);
        }
    }

    public void initExposure() {
        // Hands this adapter to RecycleHelper.clearPool as its RecycleStore.
        RecycleHelper.clearPool(this);
    }

    public void exposeList(List exposeList, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, exposeList, adapter);
    }

    @Override
    public void appendView(View view, List exposeList, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, exposeList, adapter);
    }

    public void exposeViewList(View view, List exposeList, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, exposeList, adapter);
    }

    public void hideViewList(View view, List exposeList, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, view, exposeList, adapter);
    }

    public void hideView(View view) {
        // This and the next two methods are shortcuts that pass this adapter's own items and the
        // adapter itself to the list versions.
        hideViewList(view, items, this);
    }

    public void exposeView(View view) {
        exposeViewList(view, items, this);
    }

    public void exposeAll() {
        exposeList(items, this);
    }

    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        // A null config makes all three texts fall back to string resources; otherwise each text
        // is taken from the config as returned.
        textNoData = siteConfig == null ? context.getString(StringIds.noData) : siteConfig.getTextNoData();
        textRecommend = siteConfig == null ? context.getString(StringIds.recommend) : siteConfig.getTextRecommend();
        textWatch = siteConfig == null ? context.getString(StringIds.watch) : siteConfig.getTextWatch();

        // Rows that are already bound re-read the texts only after they are rebound, which is why
        // the whole list is notified here.
        notifyDataSetChanged();
    }
}
