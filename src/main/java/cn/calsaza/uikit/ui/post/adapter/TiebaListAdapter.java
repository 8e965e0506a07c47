/*
 * Feeds a RecyclerView of forum posts mixed with ad entries, a loading row, an end-of-list row and
 * an empty-state row, and picks the row kind from what each list entry is. Data comes in through
 * setData, refresh or appendData, which fill the inherited items list and clear hasMore.
 * getItemCount and getItemViewType then read that list, and show a single status row when it is
 * empty. Taps on a post and on the empty-state button pass a fast-click check and then reach one
 * IndexedDataListener with an action code. Like changes go through updateUpStatus, whose Bundle
 * payload makes the payload-aware onBindViewHolder redraw only the like icon and count.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.post.databinding.RecyclerItemTiebaHomeInfoBinding;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaCategoryListNoDataBinding;

import java.util.List;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import res.AnimatorRes;
import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res2.StringRes;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * Implements RecycleStore by handing each helper call to RecycleHelper, with this adapter passed
 * as the store.
 */
public class TiebaListAdapter extends NoMoreRecyclerAdapter implements RecycleStore {
    private final Context context;
    /**
     * Display strings are resolved by setTexts and cached here, so bindings reuse them instead of
     * looking each one up per row.
     */
    private String stickyText, upText, noDataText, cancelText, expandText, collapseText, emptyText, postHintText;
    /**
     * Receives every tap. Action codes sent are 1 to open the post (title, content or whole row),
     * 2 for the empty-state post button, 3 for replies, 4 to like and 5 to unlike. While it is
     * null, taps are dropped after the fast-click check.
     */
    private IndexedDataListener<PostResp> clickListener;

    private void onContentClick(PostViewHolder holder, int position, PostResp item) {
        // The fast-click check is keyed on the content view, so a quick second tap there never
        // reaches the listener.
        if (CommonUtil.isFastClick(holder.binding.contentText)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 1, item);
        }
    }

    private void onReplyClick(PostViewHolder holder, int position, PostResp item, View v) {
        if (CommonUtil.isFastClick(holder.binding.replyCountText)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 3, item);
        }
    }

    private void onUpClick(int position, PostResp item, View v) {
        if (CommonUtil.isFastClick(v)) {
            return;
        }
        if (null != clickListener) {
            // The action follows the item's current state: an item already liked sends 5, any
            // other sends 4.
            int action = item.isUp() ? 5 : 4;
            clickListener.onItem(position, action, item);
        }
    }

    private void onItemClick(PostViewHolder holder, int position, PostResp item, View v) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 1, item);
        }
    }

    private void onNoDataClick(NoDataViewHolder holder, int position, View v) {
        if (CommonUtil.isFastClick(holder.binding.postButton)) {
            return;
        }
        if (null != clickListener) {
            // The empty state has no post to report, so the listener gets null data with action 2.
            clickListener.onItem(position, 2, null);
        }
    }

    private void onTitleClick(PostViewHolder holder, int position, PostResp item, View v) {
        if (CommonUtil.isFastClick(holder.binding.titleText)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 1, item);
        }
    }

    public TiebaListAdapter(Context context) {
        this.context = context;
        // Texts are loaded at construction so rows bound before any later setTexts call still have
        // labels.
        setTexts(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Each field takes the config getter when a config is given, else the matching string
     * resource. Rows already on screen keep their old text, because this method does not notify
     * the adapter.
     */
    public void setTexts(TextSiteConfigResp textSiteConfig) {
        this.stickyText = (null == textSiteConfig) ? context.getString(StringRes.sticky) : textSiteConfig.getTextSticky();
        this.upText = (null == textSiteConfig) ? context.getString(StringRes.up) : textSiteConfig.getTextUp();
        this.noDataText = (null == textSiteConfig) ? context.getString(StringRes.tiebaCategoryListNoData) : textSiteConfig.getTextTiebaCategoryListNoData();
        this.cancelText = (null == textSiteConfig) ? context.getString(StringRes.userHasCancel) : textSiteConfig.getTextUserHasCancel();
        this.expandText = (null == textSiteConfig) ? context.getString(StringRes.fullText) : textSiteConfig.getTextFullText();
        this.collapseText = (null == textSiteConfig) ? context.getString(StringRes.collapseUp) : textSiteConfig.getTextCollapseUp();
        this.emptyText = (null == textSiteConfig) ? context.getString(StringRes.tiebaCategoryListNoData) : textSiteConfig.getTextTiebaCategoryListNoData();
        this.postHintText = (null == textSiteConfig) ? context.getString(StringRes.iWillPost) : textSiteConfig.getTextIWillPost();
    }

    /**
     * 更新某个item的点赞状态
     * @param position item位置
     * @param isUp 是否已赞
     */
    public void updateUpStatus(int position, boolean isUp) {
        // Positions out of range are ignored, and this also covers an empty list.
        if (position < 0 || position >= items.size()) {
            return;
        }
        PostResp item = (PostResp) items.get(position);
        item.setUp(isUp);
        // Moves the stored count one step toward the new state, so 7 becomes 8 on like and 6 on
        // unlike.
        int count = item.getUpCountValue();
        if (isUp) {
            count++;
        } else {
            count--;
        }
        item.setUpCount(count);
        // 局部刷新点赞状态
        Bundle payload = new Bundle();
        // The payload onBindViewHolder looks only at this key and then re-reads isUp and the count
        // from the item; the boolean value itself is not used.
        payload.putBoolean("upStatus", isUp);
        notifyItemChanged(position, payload);
    }

    /**
     * 加载帖子数据(加载更多)
     * @param dataList 帖子数据
     */
    public void appendData(List<PostResp> dataList) {
        // 没有更多数据
        hasMore = false;
        // A null or empty page still notifies, so that with an empty list the single status row
        // switches from loading (-2) to empty (-1), since hasMore was just cleared.
        if (null == dataList || dataList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Starting from empty, a full refresh is needed to replace the status row. Otherwise only
        // the new range is announced: 10 existing plus 5 new inserts at 10 with count 5.
        if (items.isEmpty()) {
            items.addAll(dataList);
            notifyDataSetChanged();
        } else {
            items.addAll(dataList);
            notifyItemRangeInserted(items.size() - dataList.size(), dataList.size());
        }
    }

    /**
     * 设置数据
     * @param refresh 是否刷新
     * @param dataList 数据
     */
    public void setData(boolean refresh, List<PostResp> dataList) {
        // true replaces the list through refresh; false appends through appendData.
        if (refresh) {
            refresh(dataList);
        } else {
            appendData(dataList);
        }
    }

    public void attachAdapter(View view) {
        this.attachAdapterHelper(view, items, this);
    }

    public void detachAdapter(View view) {
        this.detachAdapterHelper(view, items, this);
    }

    /**
     * Holds one post row's binding. The card background and the two-line title limit do not depend
     * on the item, so they are set once here.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemTiebaHomeInfoBinding binding;

        PostViewHolder(Context context, @NonNull RecyclerItemTiebaHomeInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.cardLayout.setBackground(DrawableUtil.createRoundRect(context, Color.WHITE, 0, 0, 15));
            binding.titleText.setLineLimit(2, true);
        }

        /**
         * 处理标题
         * @param context 上下文
         * @param item 数据
         * @param stickyText 顶置字符
         */
        private void bindTitle(Context context, PostResp item, String stickyText) {
            if (null == context || null == item) {
                return;
            }
            // With no title the view is hidden, so it takes no space in the card.
            if (TextUtils.isEmpty(item.getTitle())) {
                binding.titleText.setVisibility(View.GONE);
                return;
            }
            binding.titleText.setVisibility(View.VISIBLE);
            // The holder is reused for other items, so spans left in the title from an earlier
            // bind are cleared before new ones are added.
            binding.titleText.reset();
            // 置顶处理
            if (item.isTop()) {
                // Pinned posts get the sticky label as a gradient tag before the title, followed
                // by a space.
                String[] colors = {
                    "#FFFFEBD6",
                    "#FFFAC8AC"
                };
                GradientDrawable gd = DrawableUtil.createGradient(context, new int[]{Color.parseColor(colors[0]), Color.parseColor(colors[1])}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 8, 8, 8, 8);
                binding.titleText.appendTag(stickyText, 11, Typeface.DEFAULT, Color.parseColor("#FF653715"), gd, DensityUtil.dp2px(context, 8), DensityUtil.dp2px(context, 6), DensityUtil.dp2px(context, 16));
                binding.titleText.appendText(" ");
            }
            binding.titleText.appendText(item.getTitle());
        }
    }

    /**
     * 刷新
     * @param dataList 数据
     */
    public void refresh(List<PostResp> dataList) {
        // Clears hasMore and the list, and notifies only if something was removed. appendData then
        // adds the new page and notifies again; a null or empty page leaves the empty-state row.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        this.appendData(dataList);
    }

    /**
     * 设置子条目点击监听
     * @param listener 监听
     */
    public void setOnClickItemListener(IndexedDataListener<PostResp> listener) {
        clickListener = listener;
    }

    /**
     * 启用加载更多
     */
    public void enableLoadMore() {
        // Hands the list and this adapter to RecycleHelper.addPlaceholder, with this adapter as
        // the store.
        this.bindLoadMore(items, this);
    }

    /**
     * @param holder {@link RecyclerView.ViewHolder}
     * @param position 索引
     * @param payloads The payloads associated with this partial update.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // In this adapter only updateUpStatus sends a payload, and it targets a post's
            // position, so the holder is cast as a post row.
            PostViewHolder vh = (PostViewHolder) holder;
            PostResp item = (PostResp) items.get(position);
            if (null == item) {
                return;
            }
            // Only the first payload Bundle is read. Each of its keys is checked, and an
            // "upStatus" key rebinds the like views from the item's current values.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if ("upStatus".equals(key)) {
                    bindUpStatus(vh, item.isUp(), item.getUpCountValue());
                }
            }
        }
    }

    /**
     * 绑定点赞状态
     * @param holder 视图
     * @param isUp 是否已点赞
     * @param count 点赞数
     */
    public void bindUpStatus(PostViewHolder holder, boolean isUp, int count) {
        // 点赞成功显示动画
        if (null == holder || null == holder.binding) {
            return;
        }
        // When liked, the icon changes at once and the like animation plays. The count text is set
        // only when the animation ends: a count of 3 shows "3", and 0 or less shows the like
        // label.
        if (isUp) {
            holder.binding.upIcon.setImageResource(DrawableRes2.upChecked);
            Animator animator = AnimatorInflater.loadAnimator(context, AnimatorRes.upAnimation);
            animator.setTarget(holder.binding.upIcon);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (count > 0) {
                        holder.binding.upCountText.setText(String.valueOf(count));
                    } else {
                        holder.binding.upCountText.setText(upText);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        } else {
            // 还原未点赞样式
            holder.binding.upIcon.setImageResource(DrawableRes2.upUnchecked);
            // When not liked there is no animation, so the icon and the count text update at once.
            if (count > 0) {
                holder.binding.upCountText.setText(String.valueOf(count));
            } else {
                holder.binding.upCountText.setText(upText);
            }
        }
    }

    /**
     * @return 总数
     */
    @Override
    public int getItemCount() {
        // An empty list still reports one row, the empty or loading status row, so the list is
        // never without a row.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * 帖子条目以索引作为视图类型
     * @param position 索引
     * @return 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // View types are -1 for empty, -2 for empty while more is expected, -4 for a NoMore
        // marker, -3 for any other non-post entry such as an ad, and the position itself for a
        // post.
        if (items.isEmpty()) {
            // Return No data type -1 when data is empty
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            // NO MORE data
            return -4;
        }
        if (items.get(position) instanceof PostResp) {
            // Each post position is its own view type, so RecyclerView reuses a post holder only
            // for the same position. onCreateViewHolder treats every type not in -1 to -4 as a
            // post.
            return position;
        } else {
            return -3;
        }
    }

    /**
     * 创建视图 {@link PostViewHolder}
     * @param parent 父视图 {@link ViewGroup}
     * @param viewType 视图类型
     * @return {@link RecyclerView.ViewHolder}
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative types map one to one to the status, ad and end-of-list holders. Any other value
        // builds a post row.
        if (viewType == -1) {
            return new NoDataViewHolder(context, ViewTiebaCategoryListNoDataBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            // Loading more
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingItem, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -3) {
            // Express ad
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -4) {
            // No more
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            return new PostViewHolder(context, RecyclerItemTiebaHomeInfoBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    /**
     * 绑定数据
     * @param holder {@link RecyclerView.ViewHolder}
     * @param position 索引
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed again to decide how this holder is bound.
        int viewType = getItemViewType(position);
        // No data, loading, no more
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            // The base adapter binds the status rows. Only the empty-state row also gets its
            // message, button label and tap handler here.
            bindViewByType(context, holder, position, viewType, noDataText);
            if (-1 == viewType) {
                NoDataViewHolder vh = (NoDataViewHolder) holder;
                vh.binding.messageText.setText(emptyText);
                vh.binding.postButton.setText(postHintText);
                vh.binding.postButton.setOnClickListener(v -> onNoDataClick(vh, position, v));
            }
            return;
        }
        // Express ads
        if (-3 == viewType) {
            // Ad rows only record their position in the shared viewPositions store.
            super.recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }
        PostViewHolder vh = (PostViewHolder) holder;
        PostResp item = (PostResp) items.get(position);
        if (null == item) {
            return;
        }

        // 加载头像
        ImageLoader.loadSized(context, item.getAvatarUrl(), 34, 34, 22, DrawableRes2.avatarPlaceholder, vh.binding.avatarImage);

        // 显示已注销
        if (null == item.getUsername() || TextUtils.isEmpty(item.getUsername())) {
            // A null or empty username shows the cancelled-account text in place of a name.
            vh.binding.usernameText.setText(cancelText);
        } else {
            vh.binding.usernameText.setText(item.getUsername());
        }

        // 发布时间
        vh.binding.publishDateText.setText(item.getPublishDate1());

        // 类型
        vh.binding.typeText.setText(item.getType());
        // The title is rebuilt from scratch on every bind; see bindTitle.
        vh.bindTitle(context, item, stickyText);
        vh.binding.titleText.setOnClickListener(v -> onTitleClick(vh, position, item, v));

        // 内容
        vh.binding.contentText.setToExpandHint(expandText);
        vh.binding.contentText.setToShrinkHint(collapseText);
        // 没有文本内容时隐藏
        if (TextUtils.isEmpty(CommonUtil.formatContent(item.getContent()))) {
            vh.binding.contentText.setVisibility(View.GONE);
        } else {
            vh.binding.contentText.setVisibility(View.VISIBLE);
            vh.binding.contentText.setTextWithState(CommonUtil.formatContent(item.getContent()), 0);
        }
        List<String> musterImages = item.getImageList();
        // Video
        if (item.isVideo()) {
            vh.binding.contentText.setMaxLinesOnShrink(2);
            vh.binding.mediaView.setVisibility(View.VISIBLE);
            vh.binding.mediaView.setVideo(item.getVideoUrl());
        } else if (null != musterImages && !musterImages.isEmpty()) {
            vh.binding.contentText.setMaxLinesOnShrink(2);
            vh.binding.mediaView.setVisibility(View.VISIBLE);
            vh.binding.mediaView.setImages(musterImages);
        } else {
            vh.binding.contentText.setMaxLinesOnShrink(4);
            vh.binding.mediaView.setVisibility(View.GONE);
        }
        // The lambdas capture the position and item from this bind, so a tap reports the index the
        // row had when it was last bound.
        vh.binding.contentText.setOnClickNormalTextListener(() -> onContentClick(vh, position, item));

        // 浏览量
        vh.binding.clickCountText.setText(item.getClick());

        // 评论数
        vh.binding.replyCountText.setText(item.getReplyCount());
        vh.binding.replyCountText.setOnClickListener(v -> onReplyClick(vh, position, item, v));

        // 点赞数
        bindUpStatus(vh, item.isUp(), item.getUpCountValue());
        // The listener later chooses like or unlike from the item's state at tap time, which
        // updateUpStatus keeps current.
        vh.binding.upLayout.setOnClickListener(v -> onUpClick(position, item, v));
        vh.binding.getRoot().setOnClickListener(v -> onItemClick(vh, position, item, v));
    }

    /**
     * Empty-state row. The gradient on the post button is built once, when the holder is created.
     */
    static class NoDataViewHolder extends NoDataHolder {
        private final ViewTiebaCategoryListNoDataBinding binding;

        public NoDataViewHolder(Context context, @NonNull ViewTiebaCategoryListNoDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            GradientDrawable gd = DrawableUtil.createGradient(context,
                new int[]{
                    Color.parseColor("#FF4D6FFF"), Color.parseColor("#FF5C99FF")
                },
                GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, 20, 20, 20, 20);
            binding.postButton.setBackground(gd);
        }
    }

    /**
     * This method and the three below all delegate to RecycleHelper, each passing this adapter as
     * the store.
     */
    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    public void attachAdapterHelper(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, list, adapter);
    }

    public void detachAdapterHelper(View view, List list, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, view, list, adapter);
    }

    /**
     * Clears the RecycleHelper pool kept for this adapter.
     */
    public void releaseHelper() {
        RecycleHelper.clearPool(this);
    }

    public void bindLoadMore(List list, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, list, adapter);
    }
}
