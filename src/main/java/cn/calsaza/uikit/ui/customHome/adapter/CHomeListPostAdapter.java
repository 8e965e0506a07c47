/*
 * Feeds a RecyclerView list of posts that can also hold a "view more" button row, ad slots, a
 * no-more footer and, when empty, a loading or no-data row. Layout values from the data config and
 * the more-button settings are copied into final fields at construction. Every post bind then
 * applies either card or flat spacing before PostViewHolder fills in the post content. Labels such
 * as sticky, comment and thumb-up come from a site text config, or from string resources when
 * there is none. Callers feed data through setPosts, refresh or appendPosts. Exposure tracking
 * methods hand the view, the item list and this adapter to RecycleHelper, with this adapter acting
 * as the RecycleStore.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListPostConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListPostBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import java.util.List;

public class CHomeListPostAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    private final Context context;

    private final CustomHomeListPostConfigResp postConfig;

    /**
     * When true, rows are laid out by applyCardStyle; otherwise by applyFlatStyle. It is false
     * when no data config is given.
     */
    private final boolean cardStyle;

    /**
     * These sizes are in dp and converted with DensityUtil when applied. All of them are 0 when
     * the data config is null.
     */
    private final float horizontalMargin;
    private final float dividerWidth;
    private final float marginTop;
    private final float borderRadius;
    private final String listBgColor;
    private final String dividerColor;

    /**
     * May be null. Every use falls back to empty or zero values in that case, and the more-click
     * listener then receives null.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;

    private IndexedDataListener<Object> listener;

    public CHomeListPostAdapter(Context context,
                                CustomHomeListResp config,
                                CustomHomeListDataConfigResp dataConfig,
                                CustomHomeListPostConfigResp postConfig) {
        this.context = context;
        this.postConfig = postConfig;
        cardStyle = dataConfig != null && dataConfig.isCardStyle();
        horizontalMargin = dataConfig == null ? 0f : dataConfig.getHorizontalMargin();
        dividerWidth = dataConfig == null ? 0f : dataConfig.getDividerWidth();
        marginTop = dataConfig == null ? 0f : dataConfig.getMarginTop();
        borderRadius = dataConfig == null ? 0f : dataConfig.getBorderRadius();
        listBgColor = dataConfig == null ? null : dataConfig.getListBgColor();
        dividerColor = dataConfig == null ? null : dataConfig.getDividerColor();
        moreInfo = config == null ? null : config.getMoreInfo();
        // Must run after context is assigned, because the null-config path reads string resources
        // through it.
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void applyItemStyle(boolean cardStyle,
                                Context context,
                                int position,
                                ViewGroup container,
                                View divider) {
        if (cardStyle) {
            applyCardStyle(context, position, container, divider);
        } else {
            applyFlatStyle(context, position, container, divider);
        }
    }

    /**
     * Cards are spaced by a transparent divider whose height is dividerWidth, instead of by
     * margins. The rounded background is set only when listBgColor is non-empty. Only the first
     * row gets the marginTop offset. Padding is 13dp on the start, top and end, and 16dp on the
     * bottom.
     */
    private void applyCardStyle(Context context, int position, ViewGroup container, View divider) {
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams dividerLp = divider.getLayoutParams();
            dividerLp.height = DensityUtil.dpToPx(context, dividerWidth);
            divider.setLayoutParams(dividerLp);
        }

        if (container != null) {

            if (!TextUtils.isEmpty(listBgColor)) {
                container.setBackground(DrawableUtil.createShapeFromHex(context, listBgColor, 0f, "", borderRadius));
            }

            // Requires the container's parent to supply MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            containerLp.topMargin = position == 0 ? DensityUtil.dpToPx(context, marginTop) : 0;
            containerLp.bottomMargin = 0;
            container.setLayoutParams(containerLp);
            container.setPaddingRelative(DensityUtil.dpToPx(context, 13f), DensityUtil.dpToPx(context, 13f),
                    DensityUtil.dpToPx(context, 13f), DensityUtil.dpToPx(context, 16f));
        }
    }

    private void applyFlatStyle(Context context, int position, ViewGroup container, View divider) {
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup.MarginLayoutParams containerLp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Spacing is split as half of dividerWidth above and half below each row. Example:
            // with dividerWidth 10 and marginTop 12, row 0 gets a 17dp top margin and 5dp bottom,
            // and row 1 gets 5dp and 5dp, so neighbours sit 10dp apart.
            containerLp.topMargin = DensityUtil.dpToPx(context, (position == 0 ? marginTop : 0) + (dividerWidth / 2));
            containerLp.bottomMargin = DensityUtil.dpToPx(context, dividerWidth / 2);
            container.setLayoutParams(containerLp);
            container.setPaddingRelative(0, 0, 0, 0);
        }

        if (divider != null) {
            if (!TextUtils.isEmpty(dividerColor)) {
                // Color.parseColor throws IllegalArgumentException if the configured string is not
                // a valid colour.
                divider.setBackgroundColor(Color.parseColor(dividerColor));
            }
            ViewGroup.LayoutParams dividerLp = divider.getLayoutParams();
            // In flat mode the divider is always a 0.5dp line, whatever dividerWidth is.
            dividerLp.height = DensityUtil.dpToPx(context, 0.5f);
            divider.setLayoutParams(dividerLp);
        }
    }

    private void onMoreClick(int position) {
        if (listener != null) {
            // Action code 103 marks the more button. The position is the one captured when the row
            // was bound.
            listener.onItem(position, 103, moreInfo);
        }
    }

    /**
     * Repeat taps are filtered by the fast-click check. The listener then gets action code 102,
     * the position captured at bind time and the post.
     */
    private void onPostClick(PostViewHolder holder, int position, PostResp post, View view) {
        if (CommonUtil.isFastClick(holder.binding.layoutItem)) {
            return;
        }
        if (listener != null) {
            listener.onItem(position, 102, post);
        }
    }

    /**
     * With clear set, the existing rows are dropped first. Otherwise the posts are added after the
     * current ones.
     */
    public void setPosts(boolean clear, List<PostResp> posts) {
        if (clear) {
            refresh(posts);
        } else {
            appendPosts(posts);
        }
    }

    public void trackExposure(View view) {
        trackExposure(view, items, this);
    }

    private String textNoData;
    private String textSticky;
    private String textComment;
    private String textThumbUp;
    private String textJing;

    /**
     * A null config uses the built-in string resources, and a non-null one uses its values as they
     * are. notifyDataSetChanged rebinds visible rows so the new labels show at once.
     */
    public void setTextConfig(TextSiteConfigResp config) {
        textNoData = config == null ? context.getString(StringRes.no_data_yet) : config.getTextNoDataYet();
        textSticky = config == null ? context.getString(StringRes.sticky) : config.getTextSticky();
        textComment = config == null ? context.getString(StringRes.comment) : config.getTextComment();
        textThumbUp = config == null ? context.getString(StringRes.thumb_up) : config.getTextThumbUp();
        textJing = config == null ? context.getString(StringRes.jing) : config.getTextJing();

        notifyDataSetChanged();
    }

    public void untrackExposure(View view) {
        untrackExposure(view, items, this);
    }

    public void setOnItemClickListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters. The empty-list state comes first, then NoMore as -4, ListViewMore as -6,
        // PostResp as its own position, and any other entry as -3, an ad slot. Example: [post,
        // post, ad, ListViewMore] give 0, 1, -3, -6.
        if (items.isEmpty()) return hasMore ? -2 : -1;
        if (items.get(position) instanceof NoMore) return -4;
        if (items.get(position) instanceof ListViewMore) {
            return -6;
        }
        if (items.get(position) instanceof PostResp) return position;
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == -1 || viewType == -2 || viewType == -4) {
            bindViewByType(context, holder, position, viewType, textNoData);
        } else if (-6 == viewType) {
            ListViewMoreHolder h = (ListViewMoreHolder) holder;
            // The more button reuses the list's borderRadius for its corners. Its height is
            // converted from dp, and a missing moreInfo yields a hidden arrow, zero height and
            // empty strings.
            h.bind(context,
                    moreInfo == null ? false : moreInfo.isShowArrow(),
                    moreInfo == null ? 0 : DensityUtil.dpToPx(context, moreInfo.getBtnHeight()),
                    moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                    moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                    borderRadius,
                    moreInfo == null ? "" : moreInfo.getText(),
                    moreInfo == null ? "" : moreInfo.getTextColor());
            h.setMoreListener(() -> onMoreClick(position));
        } else if (-3 == viewType) {
            // Ad rows are not bound here. Only their position is recorded in the inherited
            // viewPositions.
            recordExpressAdPosition(holder, position, viewPositions);
        } else {
            PostResp post = (PostResp) items.get(position);
            if (post == null) {
                return;
            }
            PostViewHolder h = (PostViewHolder) holder;

            // Spacing is applied before content on every bind, so a row's margins and padding
            // follow its current position.
            applyItemStyle(cardStyle, context, position, h.binding.layoutContent, h.binding.divider);

            h.bind(context, this, post, postConfig, horizontalMargin);
            h.binding.layoutItem.setOnClickListener(v -> onPostClick(h, position, post, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated from the constructor's context, not from the parent. Any non-negative
        // type falls through to a post holder.
        switch (viewType) {
            case -6:
                return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.view_no_data_post, parent, false);
                return new NoDataHolder(noDataView);
            default:
                return new PostViewHolder(RecyclerItemCustomHomeListPostBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListPostBinding binding;

        public PostViewHolder(@NonNull RecyclerItemCustomHomeListPostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Context context,
                         @NonNull CHomeListPostAdapter adapter,
                         @NonNull PostResp post,
                         CustomHomeListPostConfigResp config,
                         float margin) {
            // With a null config nothing in the row is set.
            if (binding == null || config == null) return;

            ImageLoader.loadImage(context, post.getAvatarUrl(), 30f, 30f, 22, DrawableRes2.default_avatar, binding.ivAvatar);

            binding.tvUsername.setText(post.getUsername());

            // The title is rebuilt from empty on each bind, so tags from an earlier bind do not
            // pile up. The sticky tag comes before the essence tag, each followed by a space, and
            // the title text comes last.
            binding.tvTitle.clearContent();

            if (post.isTop()) {
                binding.tvTitle.appendTag(adapter.textSticky,
                        10,
                        Typeface.DEFAULT,
                        Color.parseColor("#FF653715"),
                        DrawableUtil.createGradientShape(context,
                                new int[]{Color.parseColor("#FFFFEBD6"),
                                        Color.parseColor("#FFFAC8AC")},
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                0f,
                                0,
                                8f, 8f, 8f, 8f),
                        DensityUtil.dpToPx(context, 8f),
                        DensityUtil.dpToPx(context, 6f),
                        DensityUtil.dpToPx(context, 16f));
                binding.tvTitle.appendText(" ");
            }
            if (post.isEssence()) {
                binding.tvTitle.appendTag(adapter.textJing,
                        11,
                        Typeface.DEFAULT,
                        Color.parseColor("#FFFFFFFF"),
                        DrawableUtil.createShapeFromHex(context, "#FFFF455B", 0f, "", 3f),
                        DensityUtil.dpToPx(context, 3f),
                        DensityUtil.dpToPx(context, 3f),
                        DensityUtil.dpToPx(context, 16f));
                binding.tvTitle.appendText(" ");
            }

            binding.tvTitle.appendText(post.getTitle());

            if (!TextUtils.isEmpty(config.getTextColor())) {
                binding.tvTitle.setTextColor(Color.parseColor(config.getTextColor()));
            }
            // Size is always applied in sp, while the text colour is only changed when the config
            // gives one.
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());

            binding.tvType.setText(post.getCustomHomeType());

            binding.tvPublishDate.setText(post.getPublishDate1());

            binding.tvIpAddress.setText(post.getIpAddress());

            // Video posts show a single badge built from the video URL. Other posts show their
            // image list at the configured ratio, sized using the horizontal margin.
            if (post.isVideo()) {
                binding.mediaView.setBadgeImage(post.getVideoUrl());
            } else {
                binding.mediaView.setImages(post.getImageList(), config.getImageRatio(), margin);
            }

            // A click count of zero or less hides the count view entirely.
            if (post.getClickCount() <= 0) {
                binding.tvClickCount.setVisibility(View.GONE);
            } else {
                binding.tvClickCount.setVisibility(View.VISIBLE);
                binding.tvClickCount.setText(post.getClick());
            }

            // When the reply or up value is zero or less, the label text is shown in place of a
            // number. For example, a post with 0 replies shows textComment.
            binding.tvReplyCount.setText(post.getReplyCountValue() <= 0 ? adapter.textComment : post.getReplyCount());

            binding.tvUpCount.setText(post.getUpCountValue() <= 0 ? adapter.textThumbUp : post.getUpCount());
        }
    }

    public void refresh(List<PostResp> posts) {
        // Notifying only when rows existed avoids a redundant refresh. appendPosts then refreshes
        // again, even for an empty list.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendPosts(posts);
    }

    public void untrackAllExposure() {
        // Hands this store to RecycleHelper.clearPool, which covers everything tracked for this
        // adapter rather than one view.
        RecycleHelper.clearPool(this);
    }

    public void untrackItemsExposure() {
        untrackExposure(items, this);
    }

    public void appendPosts(List<PostResp> posts) {
        // hasMore is always cleared, so an empty result shows the no-data row (type -1) instead of
        // loading. The notify on empty input is what switches the single state row over.
        hasMore = false;
        if (posts == null || posts.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from the single state row to real rows changes the row count from 1 to n, so a
        // full refresh is used. Otherwise only the new range is inserted. Example: 5 rows plus 3
        // new ones give an insert at index 5 with count 3.
        if (items.isEmpty()) {
            items.addAll(posts);
            notifyDataSetChanged();
        } else {
            items.addAll(posts);
            notifyItemRangeInserted(items.size() - posts.size(), posts.size());
        }
    }

    public void trackExposure(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, items, adapter);
    }

    public void untrackExposure(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, view, items, adapter);
    }

    @Override
    public void appendView(View view, List items, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, items, adapter);
    }

    /**
     * Item-level untracking goes through RecycleHelper.addPlaceholder with this adapter as the
     * store.
     */
    public void untrackExposure(List items, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, items, adapter);
    }
}
