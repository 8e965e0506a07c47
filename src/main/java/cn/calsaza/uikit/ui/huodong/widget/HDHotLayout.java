/*
 * Vertical list of activities that starts behind a loading image and shows the list on the first
 * refreshing load. refreshData either replaces or appends adapter items, applyConfig passes site
 * texts to the adapter, and item taps send a url to the owning fragment. The page number and
 * load-more flag are only stored here for the caller to read and update. reset returns them to
 * page 1 and not loading.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDHotAdapter;

import java.util.List;

import res.Ids;
import res.Layouts;

public class HDHotLayout extends NestedScrollView {

    private Context context;

    private RecyclerView recyclerView;

    private HDHotAdapter adapter;

    private ImageView loadingView;

    private BaseFragment fragment;

    public HDHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Swaps the loading image for the list only once. After the loading image is GONE, every later
     * call returns at the second check.
     */
    private void showList() {
        if (loadingView == null) {
            return;
        }

        if (View.GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Paging state kept for the caller. Pages count from 1, and nothing in this class changes
     * these fields except the setters and reset.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    /**
     * Only the url is used; position and type are ignored, and nothing happens until a fragment is
     * set.
     */
    private void onItemClick(int position, int type, String url) {
        if (fragment != null) {
            fragment.openLoadPage(url);
        }
    }

    private void initView() {
        View view = View.inflate(context, Layouts.layout_hd_hot, this);
        loadingView = view.findViewById(Ids.iv_loading);
        recyclerView = view.findViewById(Ids.rv_hot);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new HDHotAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener((position, type, obj) -> {
            onItemClick(position, type, obj);
        });
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * When isRefresh is true, the items are replaced and the list is shown. When false, items are
     * appended (for example page 2 after page 1) and visibility is left as it is.
     */
    public void refreshData(boolean isRefresh, List<HuoDongResp> data) {
        if (isRefresh) {
            adapter.refresh(data);
            showList();
        } else {
            adapter.appendItems(data);
        }
    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        adapter.updateTexts(siteConfig);
    }

    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
