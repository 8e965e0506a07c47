/*
 * Presents a vertical list of recommended-business articles inside a NestedScrollView, with a
 * placeholder shown until the first replacing load. It also stores paging state, currentPage and
 * loadMore, that it never changes on its own: callers read and set this state and call resetPaging
 * to start over. updateItems either replaces the list or appends to it. Item taps open the item's
 * link through the fragment, and the more icon notifies an OnClickMoreListener.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import app.model.ArticleInfo;
import res.LayoutIds;
import res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessRecommendAdapter;

import java.util.List;

/**
 * @scene 推荐商家
 */
public class BusinessRecommendLayout extends NestedScrollView {

    private TextView titleText;

    private ImageView moreButton;

    private RecyclerView recyclerView;

    private BusinessRecommendAdapter adapter;

    private ImageView placeholderView;

    private final Context context;

    private BusinessHomeFragment homeFragment;

    private OnClickMoreListener moreListener;

    /**
     * Starts at 1, which is also the value resetPaging restores.
     */
    private int currentPage = 1;

    private boolean loadMore = false;

    public BusinessRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    /**
     * 隐藏占位图
     */
    private void hidePlaceholder() {
        if (null == placeholderView) {
            return;
        }

        // Returns early once the placeholder is GONE, so the list is made visible only on the
        // first replacing load.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        View parent = View.inflate(context, LayoutIds.businessRecommend, this);

        titleText = parent.findViewById(ViewIds.title);

        moreButton = parent.findViewById(ViewIds.moreIcon);
        moreButton.setOnClickListener(this::onMoreClick);

        recyclerView = parent.findViewById(ViewIds.recommendList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new BusinessRecommendAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);

        placeholderView = parent.findViewById(ViewIds.placeholder);

    }

    private void onMoreClick(View view) {

        // Drops the tap when CommonUtil.isFastClick returns true for the more icon.
        if (CommonUtil.isFastClick(moreButton)) {
            return;
        }

        if (null != moreListener) {
            moreListener.onClickMore();
        }

    }

    /**
     * Only the link is used; the position and the id are ignored.
     */
    private void onItemClick(int position, int id, String link) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(link);
        }
    }

    /**
     * Reports only the flag last stored through setLoadMore or resetPaging.
     */
    public boolean isLoadMore() {
        return loadMore;
    }

    public void updateItems(boolean clear, List<ArticleInfo> articleInfoList) {
        // When clear is true, the items are replaced and the placeholder is hidden (on the first
        // time only). When clear is false, the items are appended, so an append made before any
        // replacing load leaves the placeholder showing.
        if (clear) {
            adapter.refresh(articleInfoList);
            hidePlaceholder();
        } else {
            adapter.appendItems(articleInfoList);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void bindText(TextSiteConfigResp text) {

        // A null config leaves the title and the adapter's config unchanged.
        if (null == text) {
            return;
        }
        titleText.setText(text.getTextRecommendBusiness());

        adapter.applyConfig(text);
    }

    public void resetPaging() {
        // Restores the initial paging state: page 1 with loadMore false.
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        moreListener = listener;
    }

    public void setPossessFragment(BusinessHomeFragment fragment) {
        homeFragment = fragment;
    }
}
