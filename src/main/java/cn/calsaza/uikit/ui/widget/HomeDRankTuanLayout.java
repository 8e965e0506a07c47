/*
 * NestedScrollView holding a vertical ranked list with a placeholder image. updateList either
 * replaces the adapter's data and hides the placeholder, or appends another page. Taps forward the
 * item url to the StringListener set through setOnClickTakeOutBusinessListener. Paging state is
 * stored for the caller, and resetPaging returns it to page 1 with loadMore off.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RankTuanItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.HomeDRankTuanAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.StringListener;

import app.util.PaintFactory;

public class HomeDRankTuanLayout extends NestedScrollView {
    private final Context context;
    private RecyclerView rankList;
    private ImageView emptyView;
    private HomeDRankTuanAdapter rankAdapter;

    /**
     * Starts at page 1 with loadMore off, the same values that resetPaging restores.
     */
    private int currentPage=1;
    private boolean loadMore=false;

    private StringListener itemStringListener;

    public HomeDRankTuanLayout(Context context) {
        this(context, null);
    }

    public HomeDRankTuanLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * initView runs here, so the list and adapter exist as soon as the view is constructed.
     */
    public HomeDRankTuanLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, LayoutRes2.layout_home_d_rank_tuan, this);
        emptyView = view.findViewById(IdRes.iv_placeholder);
        rankList = view.findViewById(IdRes.rv_rank_tuan);

        // One vertical, non-reversed linear layout is used for both refreshed and appended data.
        rankList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        //横线分割item
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10f))
                .sidePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10f))
                .showLastDivider(true)
                .build();

        rankList.addItemDecoration(horizontalDividerItemDecoration);

        rankAdapter = new HomeDRankTuanAdapter(context);
        rankList.setAdapter(rankAdapter);

        rankAdapter.setOnClickItemListener((position, itemPositon, url) -> {
            onItemClick(position, itemPositon, url);
        });
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * Only a refresh hides the placeholder, and an append leaves it as it is. The adapter is used
     * without a null check and relies on the constructor having built it.
     */
    public void updateList(boolean refresh, List<RankTuanItemResp> items) {
        if(refresh) {
            rankAdapter.refresh(items);
            hideEmptyView();
        }else {
            rankAdapter.appendData(items);
        }
    }

    /**
     * Stops once the placeholder is gone, so later refreshes leave visibility alone.
     */
    private void hideEmptyView() {
        if (emptyView == null) return;
        if (View.GONE == emptyView.getVisibility()) return;

        emptyView.setVisibility(View.GONE);

        if (rankList != null)
            rankList.setVisibility(View.VISIBLE);
    }

    /**
     * A null config is ignored, so the adapter keeps its previous text.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if (textSiteConfig == null) return;

        rankAdapter.applyTextConfig(textSiteConfig);
    }

    public void resetPaging() {
        currentPage = 1;
        loadMore = false;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int  page){
        currentPage=page;
    }
    public void setLoadMore(boolean isLoad){
        loadMore=isLoad;
    }

    /**
     * Taps arriving while no listener is set are dropped, and only the url is passed on.
     */
    private void onItemClick(int position, int itemPositon, String url) {
        if(itemStringListener!=null)
            itemStringListener.onResult(url);
    }

    public void setOnClickTakeOutBusinessListener(StringListener listener) {
        itemStringListener = listener;
    }
}
