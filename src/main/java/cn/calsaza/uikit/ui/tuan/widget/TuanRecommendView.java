/*
 * Stores paging state for its owner and never advances it itself: only setCurrentPage, setLoadMore
 * and reset change currentPage or loadMore. Items go into the inner ItemAdapter, shown as a
 * two-column grid. A single cover item sits in its own view above the grid, and two footer labels
 * show loading or the end of the list. Texts come from a site config or the string resources. Item
 * and cover taps open their URL through the fragment from setPossessFragment, and the more label
 * goes to an OnClickMoreListener.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * "Guess you like" list of the group-buy home: a cover item over a two-column grid, paged by the
 * owning fragment. It keeps the page to request next and whether more pages exist.
 */
public class TuanRecommendView extends LinearLayout {
    private BaseFragment fragment;
    private OnClickMoreListener moreListener;
    private final TextView titleText;
    private final TextView moreText;
    private final View coverLayout;
    private final ImageView coverImage;
    private final TextView coverTitle;
    private final TextView coverPrice;
    private final TextView loadingText;
    private final TextView noMoreText;
    private final ItemAdapter adapter = new ItemAdapter();
    private int currentPage = 1;
    /**
     * Read back through hasMore; it is false after construction and after reset.
     */
    private boolean loadMore = false;

    public TuanRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public TuanRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = inflate(context, R.layout.view_tuan_recommend, this);
        titleText = view.findViewById(R.id.tv_tuan_recommend_title);
        moreText = view.findViewById(R.id.tv_tuan_recommend_more);
        moreText.setOnClickListener(this::onMoreClick);
        coverLayout = view.findViewById(R.id.layout_tuan_recommend_cover);
        coverImage = view.findViewById(R.id.iv_tuan_recommend_cover);
        coverTitle = view.findViewById(R.id.tv_tuan_recommend_cover_title);
        coverPrice = view.findViewById(R.id.tv_tuan_recommend_cover_price);
        loadingText = view.findViewById(R.id.tv_tuan_recommend_loading);
        noMoreText = view.findViewById(R.id.tv_tuan_recommend_no_more);
        RecyclerView list = view.findViewById(R.id.rv_tuan_recommend);
        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        list.setNestedScrollingEnabled(false);
        // Two items per row: five items fill three rows, the last holding one.
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.setAdapter(adapter);
        // The view starts with the resource strings and a hidden cover until the owner supplies
        // data.
        setSiteConfig(null);
        setCoverItem(null);
    }

    /**
     * A null config falls back to the string resources.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        titleText.setText(config == null ? getContext().getString(R.string.mall_text_guess_you_like) : config.getTextGoodChoiceForYou());
        moreText.setText(config == null ? getContext().getString(R.string.text_view_more) : config.getTextViewMore());
        // The no-more label's text also follows the config.
        noMoreText.setText(config == null ? getContext().getString(R.string.mall_text_no_more) : config.getTextNoMore());
    }

    /**
     * Back to page 1 with no items, no cover and no more pages.
     */
    public void reset() {
        currentPage = 1;
        loadMore = false;
        setCoverItem(null);
        adapter.refresh(true, null);
        noMoreText.setVisibility(GONE);
        loadingText.setVisibility(GONE);
    }

    public void showLoading() {
        loadingText.setVisibility(VISIBLE);
        // The two footer labels are never left visible together: showLoading, showNoMoreData,
        // showItems and reset each hide at least one of them.
        noMoreText.setVisibility(GONE);
    }

    public void showNoMoreData() {
        loadingText.setVisibility(GONE);
        // The end label appears only while the grid holds at least one item, so an empty first
        // page leaves both footer labels hidden.
        noMoreText.setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Stored as given, with no range check.
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean hasMore() {
        return loadMore;
    }

    /**
     * A null item hides the cover.
     */
    public void setCoverItem(TuanCommodityItemResp item) {
        if (item == null) {
            // The cover is only hidden; its views keep their previous content.
            coverLayout.setVisibility(GONE);
            return;
        }
        coverLayout.setVisibility(VISIBLE);
        ImageLoader.loadImage(getContext(), coverImage, item.getCover());
        coverTitle.setText(item.getTitle());
        coverPrice.setText(item.getPrice());
        // Captures this item, so a tap opens the URL of the cover set last.
        coverLayout.setOnClickListener(v -> openUrl(item.getUrl()));
    }

    /**
     * A refresh replaces the items; otherwise they are appended.
     */
    public void showItems(boolean refresh, List<TuanCommodityItemResp> items) {
        // Any arrival of items ends the loading label, even a null or empty page.
        loadingText.setVisibility(GONE);
        adapter.refresh(refresh, items);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        this.moreListener = listener;
    }

    private void onMoreClick(View view) {
        // A tap that CommonUtil.isFastClick flags for the more label is dropped.
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    private void openUrl(String url) {
        // Taps do nothing until setPossessFragment supplies a fragment; it is read at tap time.
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    /**
     * Non-static so that rows can use getContext() and openUrl of the enclosing view.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final List<TuanCommodityItemResp> items = new ArrayList<>();

        /**
         * replace clears the list first, and a null list adds nothing. So refresh(true, null)
         * empties the grid, as reset uses it, while refresh(false, null) only rebinds.
         */
        void refresh(boolean replace, List<TuanCommodityItemResp> list) {
            if (replace) {
                items.clear();
            }
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_tuan_recommend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            TuanCommodityItemResp item = items.get(position);
            if (item == null) {
                return;
            }
            ImageLoader.loadImage(getContext(), holder.cover, item.getCover());
            holder.title.setText(item.getTitle());
            holder.price.setText(item.getPrice());
            // Each bind resets the listener, so a recycled row opens its current item's URL.
            holder.itemView.setOnClickListener(v -> openUrl(item.getUrl()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView price;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_tuan_recommend_item_cover);
            title = itemView.findViewById(R.id.tv_tuan_recommend_item_title);
            price = itemView.findViewById(R.id.tv_tuan_recommend_item_price);
        }
    }
}
