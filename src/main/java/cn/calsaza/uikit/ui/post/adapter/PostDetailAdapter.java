/*
 * Feeds a post list whose rows are mixed: post rows in four layouts (video, several images, one
 * image, text), advertisement rows for items that are not posts, and placeholder rows for no data,
 * loading and no more. getItemViewType maps each item to a numeric type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder sends placeholders to the inherited
 * bindViewByType, ads to recordExpressAdPosition, and posts to one of four bind methods. The item
 * list and the hasMore flag come from NoMoreRecyclerAdapter. A click on a post row opens its link
 * and a click on the share count shares the post, both through OnPostActionListener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res3.ViewIds;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;
import video.VideoThumbnailLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.model.PostInfo;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostDetailAdapter extends NoMoreRecyclerAdapter
        implements RecycleStore {

    /**
     * The four post holders differ only in their media part: a video container with a cover, a
     * single image, a nested image grid, or nothing.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;

        private final TextView nameView;

        private final TextView dateView;

        private final TextView ipView;

        private final TextView typeView;

        private final TextView clickCountView;

        private final MixedContentTextView titleView;

        private final FrameLayout videoContainer;

        private final ImageView videoCover;

        private final TextView shareView;

        private final TextView replyView;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.username);
            dateView = itemView.findViewById(ViewIds.publishDate);
            typeView = itemView.findViewById(ViewIds.postType);
            ipView = itemView.findViewById(ViewIds.ipAddress);
            titleView = itemView.findViewById(ViewIds.postTitle);
            videoCover = itemView.findViewById(ViewIds.videoCover);
            videoContainer = itemView.findViewById(ViewIds.videoContainer);
            clickCountView = itemView.findViewById(ViewIds.clickCount);
            shareView = itemView.findViewById(ViewIds.shareCount);
            replyView = itemView.findViewById(ViewIds.replyCount);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;

        private final TextView nameView;

        private final TextView dateView;

        private final TextView ipView;

        private final TextView typeView;

        private final TextView clickCountView;

        private final MixedContentTextView titleView;

        private final ImageView imageView;

        private final TextView shareView;

        private final TextView replyView;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.username);
            dateView = itemView.findViewById(ViewIds.publishDate);
            typeView = itemView.findViewById(ViewIds.postType);
            ipView = itemView.findViewById(ViewIds.ipAddress);
            titleView = itemView.findViewById(ViewIds.postTitle);
            imageView = itemView.findViewById(ViewIds.postImage);
            clickCountView = itemView.findViewById(ViewIds.clickCount);
            shareView = itemView.findViewById(ViewIds.shareCount);
            replyView = itemView.findViewById(ViewIds.replyCount);
        }
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;

        private final TextView nameView;

        private final TextView dateView;

        private final TextView ipView;

        private final TextView typeView;

        private final TextView clickCountView;

        private final MixedContentTextView titleView;

        private final TextView shareView;

        private final TextView replyView;

        TextViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.username);
            dateView = itemView.findViewById(ViewIds.publishDate);
            typeView = itemView.findViewById(ViewIds.postType);
            ipView = itemView.findViewById(ViewIds.ipAddress);
            titleView = itemView.findViewById(ViewIds.postTitle);
            clickCountView = itemView.findViewById(ViewIds.clickCount);
            shareView = itemView.findViewById(ViewIds.shareCount);
            replyView = itemView.findViewById(ViewIds.replyCount);
        }
    }

    /**
     * Unlike the other holders, this one owns a nested RecyclerView and its PostMultiImageAdapter,
     * which keep their layout manager and decoration across rebinds; only the image data is
     * swapped.
     */
    static class MultiImageViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarView;

        private final TextView nameView;

        private final TextView dateView;

        private final TextView ipView;

        private final TextView typeView;

        private final TextView clickCountView;

        private final MixedContentTextView titleView;

        private PostMultiImageAdapter imageAdapter;

        private final RecyclerView imageList;

        private final TextView shareView;

        private final TextView replyView;

        /**
         * Takes a context because the class is static and needs one to build the nested grid's
         * layout manager, divider and adapter.
         */
        MultiImageViewHolder(View itemView, Context context) {
            super(itemView);
            this.rootView = itemView;
            avatarView = itemView.findViewById(ViewIds.avatar);
            nameView = itemView.findViewById(ViewIds.username);
            dateView = itemView.findViewById(ViewIds.publishDate);
            typeView = itemView.findViewById(ViewIds.postType);
            ipView = itemView.findViewById(ViewIds.ipAddress);
            titleView = itemView.findViewById(ViewIds.postTitle);
            imageList = itemView.findViewById(ViewIds.imageList);
            // Keeps the inner grid out of nested scrolling with the enclosing post list.
            imageList.setNestedScrollingEnabled(false);
            // Three columns, matching PostMultiImageAdapter's cap of three image cells per post.
            imageList.setLayoutManager(new GridLayoutManager(context, GRID_SPAN_COUNT));
            // The divider paint is built from the divider color and 6dp converted to pixels;
            // setShowLastDivider(true) also asks for a divider after the last cell.
            imageList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.create(
                            DrawableUtil.getColor(context, ColorRes2.divider),
                            DensityUtil.dp2px(context, 6.0F)))
                    .setShowLastDivider(true).build());
            imageAdapter = new PostMultiImageAdapter(context);
            imageList.setAdapter(imageAdapter);
            clickCountView = itemView.findViewById(ViewIds.clickCount);
            shareView = itemView.findViewById(ViewIds.shareCount);
            replyView = itemView.findViewById(ViewIds.replyCount);
        }
    }

    /**
     * 帖子详情Adapter动作回调
     */
    public interface OnPostActionListener {

        /**
         * 分享帖子
         *
         * @param postInfo 帖子信息
         */
        void onShare(PostInfo postInfo);

        /**
         * 打开链接
         *
         * @param link 链接地址
         */
        void onLinkOpen(String link);

    }

    /**
     * Column count of the multi-image grid.
     */
    private static final int GRID_SPAN_COUNT = 3;

    /**
     * Handed to bindViewByType together with the placeholder rows.
     */
    private String noMoreText;

    /**
     * Context，用于加载图片等
     */
    private Context context;

    /**
     * 点击次数格式化字符串
     */
    private String clickCountFormat;

    /**
     * 多图时，在第三张图片上显示的图片数量文字的格式化字符串
     */
    private String imageTag;

    /**
     * The single receiver of share and link actions. Each handler checks it for null, so rows
     * still bind and take clicks when none is set.
     */
    private OnPostActionListener listener;

    public void setOnPostActionListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    private void onMultiImageShare(PostInfo postInfo, View view) {
        if (this.listener != null) {
            this.listener.onShare(postInfo);
        }
    }

    /**
     * A row click first goes through CommonUtil.isFastClick on the row and is dropped when that
     * returns true; share clicks have no such check.
     */
    private void onMultiImageClick(MultiImageViewHolder holder, PostInfo postInfo, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onLinkOpen(postInfo.getLink());
        }
    }

    private void onImageShare(PostInfo postInfo, View view) {
        if (this.listener != null) {
            this.listener.onShare(postInfo);
        }
    }

    private void onImageClick(ImageViewHolder holder, PostInfo postInfo, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onLinkOpen(postInfo.getLink());
        }
    }

    private void onTextShare(PostInfo postInfo, View view) {
        if (this.listener != null) {
            this.listener.onShare(postInfo);
        }
    }

    private void onTextClick(TextViewHolder holder, PostInfo postInfo, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onLinkOpen(postInfo.getLink());
        }
    }

    private void onVideoShare(PostInfo postInfo, View view) {
        if (this.listener != null) {
            this.listener.onShare(postInfo);
        }
    }

    private void onVideoClick(VideoViewHolder holder, PostInfo postInfo, View view) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onLinkOpen(postInfo.getLink());
        }
    }

    /**
     * Sets every view of the holder, because a recycled holder may still show an earlier post.
     */
    private void bindMultiImageHolder(MultiImageViewHolder holder, final PostInfo postInfo) {
        // 加载头像图片
        ImageLoader.loadAvatar(context, postInfo.getAvatarUrl(),
                38.0F, 38.0F, 22,
                DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.nameView.setText(postInfo.getUsername());
        holder.dateView.setText(postInfo.getPublishDate1());
        // The top tag drawable is looked up on every bind but passed to the title only when
        // isTop() is true; null leaves the title without an icon.
        Drawable topDrawable = DrawableUtil.getDrawable(
                context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(postInfo.getTitle(),
                postInfo.isTop() ? topDrawable : null);
        holder.typeView.setText(postInfo.getType());
        holder.ipView.setText(postInfo.getIpAddress());
        // Replaces the grid adapter's default tag format with imageTag on each bind; when imageTag
        // is null the grid formats with an empty string and the tag is blank.
        holder.imageAdapter.setMoreCountFormat(imageTag);
        String[] imagesGroup = postInfo.getImgGroup();
        // Visibility is set in both branches so that a recycled holder does not keep a previous
        // post's grid; a null or empty array hides the grid and leaves the old images in its
        // adapter.
        if (imagesGroup == null || imagesGroup.length == 0) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);
            holder.imageAdapter.setImages(imagesGroup);
        }
        // With a null clickCountFormat the format is "", and String.format ignores the extra
        // argument, so the click count shows empty text; with a format such as "%s views" and 12
        // clicks it shows "12 views".
        holder.clickCountView.setText(String.format(clickCountFormat == null ? "" : clickCountFormat,
                postInfo.getClick()));
        holder.replyView.setText(postInfo.getReply());
        holder.shareView.setText(postInfo.getShare());
        // Listeners are set on each bind so that the lambdas capture this post rather than the
        // post the recycled holder showed before.
        holder.shareView.setOnClickListener(view -> onMultiImageShare(postInfo, view));
        holder.rootView.setOnClickListener(view -> onMultiImageClick(holder, postInfo, view));
    }

    /**
     * Binds a single-image post; the header, title and counters follow the same steps as
     * bindMultiImageHolder.
     */
    private void bindImageHolder(ImageViewHolder holder, final PostInfo postInfo) {
        // 加载头像图片
        ImageLoader.loadAvatar(context, postInfo.getAvatarUrl(),
                38.0F, 38.0F, 22,
                DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.nameView.setText(postInfo.getUsername());
        holder.dateView.setText(postInfo.getPublishDate1());
        Drawable topDrawable = DrawableUtil.getDrawable(
                context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(postInfo.getTitle(),
                postInfo.isTop() ? topDrawable : null);
        holder.typeView.setText(postInfo.getType());
        holder.ipView.setText(postInfo.getIpAddress());
        String[] imagesGroup = postInfo.getImgGroup();
        if (imagesGroup == null || imagesGroup.length == 0) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // Only imagesGroup[0] is loaded, so any further URLs in the array are not shown in
            // this layout.
            ImageLoader.loadSizedImage(context, imagesGroup[0],
                    212, 156, 0.0F,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    DrawableRes2.imagePlaceholder, holder.imageView);
        }
        holder.clickCountView.setText(String.format(clickCountFormat == null ? "" : clickCountFormat,
                postInfo.getClick()));
        holder.replyView.setText(postInfo.getReply());
        holder.shareView.setText(postInfo.getShare());
        holder.shareView.setOnClickListener(view -> onImageShare(postInfo, view));
        holder.rootView.setOnClickListener(view -> onImageClick(holder, postInfo, view));
    }

    /**
     * Text posts bind only the shared header, title and counters; this layout has no media view.
     */
    private void bindTextHolder(TextViewHolder holder, final PostInfo postInfo) {
        // 加载头像图片
        ImageLoader.loadAvatar(context, postInfo.getAvatarUrl(),
                38.0F, 38.0F, 22,
                DrawableRes2.avatarPlaceholder, holder.avatarView);
        holder.nameView.setText(postInfo.getUsername());
        holder.dateView.setText(postInfo.getPublishDate1());
        Drawable topDrawable = DrawableUtil.getDrawable(
                context, DrawableRes2.topTag);
        holder.titleView.setTextWithIcon(postInfo.getTitle(),
                postInfo.isTop() ? topDrawable : null);
        holder.typeView.setText(postInfo.getType());
        holder.ipView.setText(postInfo.getIpAddress());
        holder.clickCountView.setText(String.format(clickCountFormat == null ? "" : clickCountFormat,
                postInfo.getClick()));
        holder.replyView.setText(postInfo.getReply());
        holder.shareView.setText(postInfo.getShare());
        holder.shareView.setOnClickListener(view -> onTextShare(postInfo, view));
        holder.rootView.setOnClickListener(view -> onTextClick(holder, postInfo, view));
    }

    /**
     * Binds a video post with the same header and counter steps as the other post rows.
     */
    private void bindVideoHolder(@NonNull VideoViewHolder vh,
                                 @NonNull final PostInfo postInfo) {
        // 加载头像图片
        ImageLoader.loadAvatar(context, postInfo.getAvatarUrl(),
                38.0F, 38.0F, 22,
                DrawableRes2.avatarPlaceholder, vh.avatarView);
        vh.nameView.setText(postInfo.getUsername());
        vh.dateView.setText(postInfo.getPublishDate1());
        Drawable topDrawable = DrawableUtil.getDrawable(
                context, DrawableRes2.topTag);
        vh.titleView.setTextWithIcon(postInfo.getTitle(),
                postInfo.isTop() ? topDrawable : null);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the video
        // container; otherwise VideoThumbnailLoader fills the cover from the video URL.
        if (TextUtils.isEmpty(postInfo.getVideoUrl())) {
            vh.videoContainer.setVisibility(View.GONE);
        } else {
            vh.videoContainer.setVisibility(View.VISIBLE);
            VideoThumbnailLoader.load(context, vh.videoCover, postInfo.getVideoUrl());
        }
        vh.typeView.setText(postInfo.getType());
        vh.ipView.setText(postInfo.getIpAddress());
        vh.clickCountView.setText(String.format(
                clickCountFormat == null ? "" : clickCountFormat, postInfo.getClick()));
        vh.replyView.setText(postInfo.getReply());
        vh.shareView.setText(postInfo.getShare());
        vh.shareView.setOnClickListener(view -> onVideoShare(postInfo, view));
        vh.rootView.setOnClickListener(view -> onVideoClick(vh, postInfo, view));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that a single placeholder shows. For example, no
        // items with hasMore true gives a count of 1 and type -2, which creates a LoadingHolder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // 当列表为空时，返回-1或-2让列表显示无数据或加载更多视图
            if (hasMore) {
                return -2;
            } else {
                return -1;
            }
        }

        // 没有更多数据的提示项
        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        /*
         * 数据有以下情况：
         * 10. 视频
         * 21. 多张图片
         * 22. 单张图片
         * 其他. 文字
         * 非帖子对象当做广告处理
         */
        if (items.get(position) instanceof PostInfo) {
            PostInfo postInfo = (PostInfo) items.get(position);
            // postType() is used directly as the view type, so any value other than 10, 21 and 22
            // selects the text layout in both switches below.
            return postInfo == null ? 30 : postInfo.postType();
        }
        // Every element that is neither NoMore nor PostInfo gets type -3 and is shown as an
        // advertisement; this includes a null element, since instanceof is false for null.
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取列表的类型
        int viewType = getItemViewType(position);
        // 无数据、加载中或没有更多会走这里
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // These three placeholder types carry no post data; the inherited bindViewByType fills
            // them, with noMoreText as the text.
            bindViewByType(context, holder, position, viewType, noMoreText);
            return;
        }

        // 广告视图
        if (-3 == viewType) {
            // Ad rows are not bound here; their position goes into the shared
            // RecycleStore.viewPositions through the inherited recordExpressAdPosition.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }

        // Reached only for types that getItemViewType returns for PostInfo elements, so the cast
        // holds.
        PostInfo postInfo = (PostInfo) items.get(position);
        // 若未获取到该视图类型的数据，则不做显示
        if (postInfo == null) {
            return;
        }

        // These case values must match those in onCreateViewHolder; a type listed in one switch
        // and not the other would hand a holder of the wrong class to the cast.
        switch (viewType) {
            case 21:
                bindMultiImageHolder((MultiImageViewHolder) holder, postInfo);
                break;
            case 22:
                bindImageHolder((ImageViewHolder) holder, postInfo);
                break;
            case 10:
                bindVideoHolder((VideoViewHolder) holder, postInfo);
                break;
            default:
                bindTextHolder((TextViewHolder) holder, postInfo);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // The adapter takes its context from the first parent it inflates into. The bind methods
        // read this field, which works because RecyclerView creates a holder before binding it.
        if (context == null) {
            context = parent.getContext();
        }
        switch (viewType) {
            case -1:
                // 无数据
                View nodataView = LayoutInflater.from(context).inflate(
                        LayoutIds.viewNoData, parent, false);
                return new NoDataHolder(nodataView);
            case -2:
                // 加载更多
                View loadingView = LayoutInflater.from(context).inflate(
                        LayoutIds.viewLoading, parent, false);
                return new LoadingHolder(loadingView);
            // The -4 and -3 layouts are inflated through view binding classes, the others by
            // layout id.
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(
                        LayoutInflater.from(context), parent, false));
            case -3: {
                // 广告
                ViewExpressAdBinding expressAdBinding =
                        ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false);
                return new ExpressAdHolder(expressAdBinding);
            }
            case 21: {
                View itemView = LayoutInflater.from(context).inflate(
                        LayoutIds.itemPostMultiImage, parent, false);
                return new MultiImageViewHolder(itemView, context);
            }
            case 22: {
                View itemView = LayoutInflater.from(context).inflate(
                        LayoutIds.itemPostImage, parent, false);
                return new ImageViewHolder(itemView);
            }
            case 10: {
                View itemView = LayoutInflater.from(context).inflate(
                        LayoutIds.itemPostVideo, parent, false);
                return new VideoViewHolder(itemView);
            }
            // Any type not listed above, including every unlisted postType() value, gets the text
            // layout, matching the default branch of onBindViewHolder.
            default: {
                View itemView = LayoutInflater.from(context).inflate(
                        LayoutIds.itemPostText, parent, false);
                return new TextViewHolder(itemView);
            }
        }
    }

    /**
     * Implements RecycleStore by passing this adapter, the view, the list and the target adapter
     * straight to RecycleHelper.addView.
     */
    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

}
