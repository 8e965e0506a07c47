/*
 * Lays out short-video dynamics as cards whose column width is half the window width less 26dp.
 * Each card has a cover whose height follows the image's aspect ratio, the author's avatar and
 * name, optional HTML content, and a like checkbox with its count. Item storage and the hasMore
 * flag come from NoMoreRecyclerAdapter. An empty list shows a loading row or a no-data row
 * depending on hasMore, and NoMore entries render as an end marker. When Glide delivers a cover,
 * the card height is adjusted and a posted "cover" payload rebinds only the cover. toggleUp
 * changes the like state in the model and sends "upStatus" and "upCount" payloads, which the
 * payload overload of onBindViewHolder applies without a full rebind.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class CircleShortVideoAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    /**
     * Receives code 101 with the whole item for like taps, and code 102 with the item id for card
     * taps.
     */
    private IndexedDataListener<Object> clickListener;
    private String noDataText;//无数据文字

    // 封面宽度（每列宽度）
    private final int itemWidth;

    /**
     * Bounds for the cover height in pixels. Portrait covers are capped at the maximum, while
     * landscape and square ones are raised to at least the minimum.
     */
    private final int minCoverHeight;
    private final int maxCoverHeight;

    /**
     * Created on the thread that builds the adapter. It posts cover notifications out of Glide's
     * callback.
     */
    private final Handler handler = new Handler();



    public CircleShortVideoAdapter(final Context context) {
        this.context = context;
        // Column width in pixels is the window width less 26dp, halved. For example, a 1078px
        // window where 26dp is 78px gives 500px.
        itemWidth = (BaseActivity.windowWidth - DensityUtil.dp2px(context, 26.0F)) / 2;

        minCoverHeight = DensityUtil.dp2px(context, 130.0F);
        maxCoverHeight = DensityUtil.dp2px(context, 250.0F);

        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(textSiteConfigResp);
    }


    /**
     * Holds the views of one video card, looked up once by id at inflation.
     */
    static class ShortVideoViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverView;//封面
        private final TextView contentView;//标题
        private final ImageView avatarView;//头像
        private final TextView nameView;//名称
        private final CheckBox upCheckBox;//点赞


        ShortVideoViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            coverView = itemView.findViewById(ResIdsLarge.commodity_cover);
            contentView = itemView.findViewById(ResIdsLarge.tv_video_title);
            avatarView = itemView.findViewById(ResIdsLarge.iv_avatar);
            nameView = itemView.findViewById(ResIdsLarge.tv_title);
            upCheckBox = itemView.findViewById(ResIdsLarge.cb_up);

        }


    }


    /**
     * 适配不同的条目布局
     */
    @Override
    public int getItemViewType(int position) {

        // With no items, the single row is a loading footer (-2) while hasMore is set, and the
        // no-data message (-1) otherwise.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // NoMore entries in the list are end markers and get type -4.
        if (items.get(position) instanceof NoMore) {
            return -4;
        }

        // Video rows return their own index, and every such value falls to the default branch of
        // onCreateViewHolder.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);
        // The three placeholder types are bound by the base adapter's bindViewByType, which is
        // given the no-data text.
        if ( -1 == viewType || -2 == viewType || -4 == viewType) {

            bindViewByType(context,holder,position,viewType,noDataText);
            return;

        }

        // Any entry that is not a NoMore is treated as a CircleDynamicInfoResp here.
        final CircleDynamicInfoResp item = (CircleDynamicInfoResp) items.get(position);
        if(item == null){
            return;
        }

        final ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) holder;

        // Starts an asynchronous load. The card's final height and its rounded cover are set when
        // the load completes.
        loadCover(position, shortVideoViewHolder.coverView, item.getVideoCover());

        // Empty content hides the text view; otherwise the content is rendered as HTML and the
        // view is shown again, in case it was hidden on a recycled holder.
        if (TextUtils.isEmpty(item.getContent())) {
            shortVideoViewHolder.contentView.setVisibility(View.GONE);
        } else {
            shortVideoViewHolder.contentView.setText(Html.fromHtml(item.getContent()));
            shortVideoViewHolder.contentView.setVisibility(View.VISIBLE);
        }

        shortVideoViewHolder.nameView.setText(item.getUsername());

        ImageLoader.loadAvatar(context, item.getAvatar(), 20.0F, 20.0F, 22, DrawableRes2.default_avatar, shortVideoViewHolder.avatarView);

        // The count and checked state are read from the model, so a full rebind after toggleUp
        // shows the updated values.
        shortVideoViewHolder.upCheckBox.setText(String.valueOf(item.getUpCount()));
        shortVideoViewHolder.upCheckBox.setChecked(item.isUp());
        // The CheckBox flips its own checked state when tapped. This listener only reports the tap
        // with code 101, and the model changes only when toggleUp is called.
        shortVideoViewHolder.upCheckBox.setOnClickListener(view -> onCommentClick(shortVideoViewHolder, item, view));
        shortVideoViewHolder.rootView.setOnClickListener(view -> onItemClick(shortVideoViewHolder, item, view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        // Each case matches a value returned by getItemViewType. The -4 row is inflated through
        // view binding.
        switch (viewType) {

            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutRes2.item_no_data_holder, parent, false);
                return new NoDataHolder(noDataView);

            case -2:
                View footView = LayoutInflater.from(context).inflate(LayoutRes2.item_no_more_foot, parent, false);
                return new LoadingHolder(footView);

            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));

            default:
                View view = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_video_short_list, parent, false);
                return new ShortVideoViewHolder(view);

        }

    }


    /**
     * 加载封面
     */
    private void loadCover(final int position, final ImageView imageView, final String videoCover) {
        // Caches the decoded resource on disk and shows the default image until the cover arrives.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(DrawableRes2.default_image);

        Glide.with(context)
                .load(videoCover)
                .apply(options)
                .into(new DrawableImageViewTarget(imageView) {

                    // Forwards the position and URL that were captured when this load started.
                    private void updateCover(final int position, final String coverUrl) {
                        notifyCoverChanged(position, coverUrl);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // The height is set before the drawable is displayed. The post that
                        // follows defers notifyItemChanged to a later message, so it does not run
                        // inside a bind or layout pass, for example when Glide delivers a
                        // memory-cached cover synchronously.
                        adjustCoverHeight(imageView, drawable);
                        // 通过 Handler 延后通知条目刷新封面
                        handler.post(() -> updateCover(position, videoCover));
                        // The superclass call places the drawable into the ImageView.
                        super.onResourceReady(drawable, transition);
                    }

                });
    }

    /**
     * 改变条目对应的封面
     */
    private void notifyCoverChanged(final int position, final String coverUrl) {
        // The list may have changed since the load began. Positions past the end, or positions
        // that now hold a NoMore marker, are skipped.
        if (position >= items.size() || !(items.get(position) instanceof CircleDynamicInfoResp)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("cover", coverUrl);
        // A Bundle payload makes RecyclerView call the payload overload of onBindViewHolder, which
        // reloads only the cover.
        notifyItemChanged(position, bundle);
    }

    /**
     * 根据条目宽度和图片比例调整封面高度
     */
    private void adjustCoverHeight(ImageView imageView, @NonNull Drawable drawable) {

        // These are the drawable's own pixel sizes, used only for its aspect ratio.
        final int drawableHeight = drawable.getIntrinsicHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();

        // 设置高度
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Both branches scale the image to the column width. For example, with itemWidth 500, a
        // 400x800 image gives 800*1.25 = 1000, which is then capped at maxCoverHeight. A 1000x400
        // image gives 400*0.5 = 200, which is then raised to at least minCoverHeight.
        if (drawableHeight > drawableWidth) {
            layoutParams.height = Math.min(Math.round((float) drawableHeight * ((float) itemWidth / drawableWidth)), maxCoverHeight);
        } else {
            layoutParams.height = Math.max(Math.round((float) drawableHeight * ((float) itemWidth / drawableWidth)), minCoverHeight);
        }

    }


    /**
     * 根据所需布局方式刷新列表
     *
     * @param refresh  是否刷新数据
     */
    public void setItems(final boolean refresh, @Nullable final List<CircleDynamicInfoResp> newItems) {
        // A refresh replaces the list; otherwise the new items are appended.
        if (refresh) {
            refresh(newItems);
            return;
        }
        appendItems(newItems);
    }


    /**
     * 刷新所有数据
     */
    public void refresh(@Nullable List<CircleDynamicInfoResp> newItems) {
        // hasMore is cleared first, so an empty refresh ends on the no-data row rather than the
        // loading row.
        hasMore = false;
        // Clearing with a full notification lets the placeholder row take over before the new data
        // is appended.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp){
        // A null config falls back to the string resource, and the notification rebinds any
        // visible no-data row.
        noDataText = null == textSiteConfigResp ? context.getString(StringRes.com_no_data) : textSiteConfigResp.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * 追加数据到末尾
     */
    public void appendItems(@Nullable List<CircleDynamicInfoResp> newItems) {
        // Every append leaves hasMore false.
        hasMore = false;
        // Even with nothing to add, a full notification runs, so the placeholder row rebinds from
        // loading to no-data after hasMore changes.
        if (null == newItems || newItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // The single placeholder row is replaced by a full reset rather than an insert notice.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
            return;
        }

        items.addAll(newItems);
        // The new block starts at the old size. For example, 8 existing and 4 new give size 12,
        // and positions 8 to 11 are inserted.
        final int startIndex = items.size() - newItems.size();
        notifyItemRangeInserted(startIndex, newItems.size());
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the row gets a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // The cast assumes a video row; the payloads sent by this adapter target only such rows.
        final ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) holder;

        // The keys of every payload are applied. They match the keys put by
        // notifyCoverChanged and toggleUp.
        for (final Object payload : payloads) {
        // RecyclerView can hand over several pending payloads for one row, so each Bundle is
        // applied in turn.
        final Bundle bundle = (Bundle) payload;



        for (final String key : bundle.keySet()) {
            switch (key) {
                case "cover": {//改变条目对应的封面
                    // Reloads the cover from the model with rounded top corners. A null item
                    // returns from the whole method, which skips any remaining keys and payloads.
                    final CircleDynamicInfoResp item = (CircleDynamicInfoResp) items.get(position);
                    if(item == null){
                        return;
                    }
                    ImageLoader.loadCornerImage(context, item.getVideoCover(), 6.0F, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.default_image, shortVideoViewHolder.coverView);
                }
                break;


                // toggleUp always sends this key together with "upCount", and each key updates one
                // aspect of the checkbox.
                case "upStatus": {
                    final boolean upStatus = bundle.getBoolean("upStatus");
                    shortVideoViewHolder.upCheckBox.setChecked(upStatus);

                }
                break;


                case "upCount": {

                    final int upCount = bundle.getInt("upCount");
                    shortVideoViewHolder.upCheckBox.setText(String.valueOf(upCount));

                }
                break;

                default:
                    break;
            }
        }
        }

    }

    /**
     * 切换点赞状态
     */
    public void toggleUp(int position) {
        // Changes the like state in the model and moves the count by one. For example, an unliked
        // item with 5 likes becomes liked with 6, and toggling again returns it to 5.
        final CircleDynamicInfoResp circleDynamicInfoResp = (CircleDynamicInfoResp) items.get(position);


        final boolean upStatus = !circleDynamicInfoResp.isUp();
        circleDynamicInfoResp.setUp(upStatus);

        int upCount = circleDynamicInfoResp.getUpCount();
        if (upStatus) {
            upCount += 1;
        } else {
            upCount -= 1;
        }
        circleDynamicInfoResp.setUpCount(upCount);

        final Bundle bundle = new Bundle();
        bundle.putBoolean("upStatus", upStatus);
        bundle.putInt("upCount", upCount);

        // The payload lets the row update only its checkbox instead of rebinding the whole card.
        notifyItemChanged(position, bundle);

    }

    public void setClickListener(@NonNull IndexedDataListener<Object> clickListener) {
        this.clickListener = clickListener;
    }


    private void onCommentClick(ShortVideoViewHolder shortVideoViewHolder, CircleDynamicInfoResp circleDynamicInfoResp, View view) {
        if (null != clickListener) {
            // The position is read at tap time with getAdapterPosition, so it reflects changes
            // made since binding. This tap has no fast-click check.
            clickListener.onItem(shortVideoViewHolder.getAdapterPosition(), 101, circleDynamicInfoResp);
        }
    }

    private void onItemClick(ShortVideoViewHolder shortVideoViewHolder, CircleDynamicInfoResp circleDynamicInfoResp, View view) {

        // Taps that CommonUtil.isFastClick flags for this card's root view are dropped.
        if(CommonUtil.isFastClick(shortVideoViewHolder.rootView)){
            return;
        }

        if (null != clickListener) {
            // Card taps report code 102 with the dynamic's id rather than the whole item.
            clickListener.onItem(shortVideoViewHolder.getAdapterPosition(), 102, circleDynamicInfoResp.getId());
        }
    }

}
