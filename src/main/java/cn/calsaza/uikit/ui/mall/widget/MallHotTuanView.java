/*
 * Shows a rounded banner, a title and subtitle, a throttled "more" button and a list whose items
 * open pages in an owning fragment. initConfigBeforeView has to run before initView, because
 * initView installs the grid manager created there. setItems, setTitles and refreshText assume
 * initView has already bound the views and the adapter. Clicks go outward: the more button calls
 * moreListener and an item calls fragment.openLoadPage, and each click is dropped while its target
 * is null.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallHotTuanResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallHotTuanAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.OnClickMoreListener;

import app.res2.ColorRes2;
import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import app.util.ImageLoader;
import app.util.PaintFactory;

/**
 * Banner, title, "more" button and a list of hot-tuan items. The list uses a 3-column grid, or a
 * single column when there is no data. The loading view stays until the first setItems.
 */
public class MallHotTuanView extends BaseView {

    private TextView titleView;
    private TextView subtitleView;
    private TextView moreButton;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private MallHotTuanAdapter adapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    public OnClickMoreListener moreListener;
    private BaseFragment fragment;
    /**
     * Defaults to true, and within this view it is only stored by setHotTuan and returned by
     * isHotTuanMode, so it changes nothing about layout or clicks.
     */
    private boolean hotTuan = true;

    public MallHotTuanView(@NonNull Context context) {
        super(context);
    }

    public MallHotTuanView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallHotTuanView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the loading view and reveals the list only once, because once the loading view is GONE
     * every later call returns at the second check. The null checks make a call before initView do
     * nothing.
     */
    private void showContent() {
        if (loadingView == null) return;
        if (View.GONE == loadingView.getVisibility()) return;
        loadingView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
    }

    private void onMoreClick(View v) {
        // Taps that CommonUtil.isFastClick reports as too quick on moreButton are dropped before
        // reaching moreListener. With no listener set, an accepted tap also does nothing.
        if (CommonUtil.isFastClick(moreButton)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    /**
     * Both positions are ignored and only the item string is passed to the owning fragment's
     * openLoadPage. Clicks made before setPossessFragment are dropped.
     */
    private void onItemClick(int adapterPos, int position, String item) {
        if (fragment != null) {
            fragment.openLoadPage(item);
        }
    }

    public boolean isHotTuanMode() {
        return this.hotTuan;
    }

    public void setItems(List<MallHotTuanResp> data) {
        // Null and empty data both switch to the single-column manager, but the list is still
        // passed to the adapter unchanged, so the adapter decides how an empty or null list
        // renders.
        if (data == null || data.isEmpty()) {
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter.refresh(data);
        // Runs after refresh so the list is revealed with the new rows already bound, and an empty
        // result also ends the loading state.
        showContent();
    }

    public void setTitles(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    @Override
    public void initConfigBeforeView() {
        // Both managers are kept as fields so setItems can switch between them without making
        // new ones each time.
        gridLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager = new LinearLayoutManager(context);
    }

    @Override
    public void initView() {

        View rootView = View.inflate(context, LayoutIds.viewMallHotTuan, this);

        ImageView imageView = (ImageView) getView(rootView, ViewIds.hotTuanImage);
        // The banner comes from a fixed drawable rather than from the response data, so it is
        // loaded once here with all corners rounded.
        ImageLoader.loadRoundedImage(context, DrawableIds.hotTuanBanner, 13f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, imageView);


        titleView = (TextView) getView(rootView, ViewIds.hotTuanTitle);
        subtitleView = (TextView) getView(rootView, ViewIds.hotTuanSubtitle);
        moreButton = (TextView) getView(rootView, ViewIds.hotTuanMore);
        moreButton.setOnClickListener(this::onMoreClick);

        loadingView = (LoadingView) getView(rootView, ViewIds.loadingView);

        recyclerView = (RecyclerView) getView(rootView, ViewIds.hotTuanList);
        // Starts in grid mode using the manager made in initConfigBeforeView.
        recyclerView.setLayoutManager(gridLayoutManager);

        // The dividers use the same paint between items and at the edges, and showLastDivider adds
        // one after the final item too.
        RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ColorRes2.dividerColor, 10))
                .edgePaint(PaintFactory.create(context, ColorRes2.dividerColor, 10))
                .showLastDivider(true)
                .build(); // 构建
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MallHotTuanAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.setOnClickItemListener(this::onItemClick);
    }


    /**
     * A null response leaves all texts as they are. Otherwise the same config feeds the loading
     * view, the adapter's item texts and the more button label.
     */
    public void refreshText(TextSiteConfigResp response) {
        if (response == null) {
            return;
        }
        loadingView.refreshText(response);
        adapter.applyTextConfig(response);
        moreButton.setText(response.getTextMore());
    }

    public void setHotTuan(boolean hotTuan) {
        this.hotTuan = hotTuan;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        this.moreListener = listener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
