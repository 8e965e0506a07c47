/*
 * Shows a vertical list of map stores under a toggle row. While the toggle is unchecked the row
 * shows a store-count message, and while it is checked it shows a collapse message. refreshStores
 * feeds the adapter, hides the loading view the first time and updates the count. Tapping the
 * toggle flips its checked state, and starting to drag the list checks it; each of these notifies
 * the OnClickMapStoreListener. Store item clicks open a detail page through the activity set with
 * setPossessActivity, and initView needs the texts that initConfigBeforeView loads.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallMapStoreAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.ViewIds;
import res.StringIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 商城地图门店列表视图
 */
public class MallMapStoresView extends BaseView {

    private View contentView;

    private ViewGroup toggleContainer;

    private CheckedTextView toggleView;

    private RecyclerView storeRecyclerView;

    private OnClickMapStoreListener onClickMapStoreListener;

    private MallMapStoreAdapter storeAdapter;

    private LoadingView loadingView;

    /**
     * Format string that takes the store count as its only argument and is shown while the toggle
     * is unchecked; collapseText is shown while it is checked.
     */
    private String countTextFormat;

    private String collapseText;

    /** 门店数量 */
    private int storeCount = 0;

    public BaseActivity possessActivity;

    public MallMapStoresView(@NonNull Context context) {
        super(context);
    }

    public MallMapStoresView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapStoresView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Switches from loading to list only once. After the loading view is GONE, later calls return
     * early and leave the list's visibility alone.
     */
    private void showStoreList() {
        if (this.loadingView == null) {
            return;
        }
        if (View.GONE == this.loadingView.getVisibility()) {
            return;
        }
        this.loadingView.setVisibility(GONE);
        if (this.storeRecyclerView != null) {
            this.storeRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * The listener is told first, then the checked state flips and the text is worked out from the
     * new state. For example, unchecked with 5 stores becomes checked and shows collapseText, and
     * the next tap shows the count format with 5 again.
     */
    private void onToggleClick(View view) {
        if (this.onClickMapStoreListener != null) {
            this.onClickMapStoreListener.onToggleClick();
        }
        this.toggleView.setChecked(!this.toggleView.isChecked());
        this.toggleView.setText(this.toggleView.isChecked() ? this.collapseText : String.format(this.countTextFormat, storeCount));
    }

    private void onStoreItemClick(int position, int itemViewType, String url) {
        if (this.possessActivity != null) {
            this.possessActivity.openDetailPage(url);
        }
    }

    /**
     * Negative counts are clamped to 0. While toggleView is unset the count is not stored either.
     */
    private void updateStoreCount(int num) {
        if (this.toggleView != null) {
            this.storeCount = Math.max(num, 0);
            this.toggleView.setText(this.toggleView.isChecked() ? this.collapseText : String.format(this.countTextFormat, this.storeCount));
        }
    }

    /**
     * 刷新门店列表
     *
     * @param stores 门店列表
     */
    public void refreshStores(List<MallMapStoreResp> stores) {
        if (this.storeAdapter != null) {
            this.storeAdapter.refresh(stores);
        }
        showStoreList();
        // A null or empty list counts as 0 stores, and the adapter gets the list as given,
        // including null.
        int count = 0;
        if (stores != null && !stores.isEmpty()) {
            count = stores.size();
        }
        updateStoreCount(count);
    }

    @Override
    public void initConfigBeforeView() {
        // Falls back to the string resources when no site config is stored.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(this.context);
        this.countTextFormat = siteConfig == null ? this.context.getString(StringIds.textShowCountOfStores) : siteConfig.getTextShowCountOfStores();
        this.collapseText = siteConfig == null ? this.context.getString(StringIds.textCollapseAndViewMap) : siteConfig.getTextCollapseANdViewMap();
    }

    @Override
    public void initView() {

        this.contentView = View.inflate(this.context, LayoutIds.viewMallMapStores, this);

        this.loadingView = (LoadingView) getView(this.contentView, ViewIds.loadingView);

        this.toggleContainer = (ViewGroup) getView(this.contentView, ViewIds.layoutToggleStores);
        this.toggleContainer.setOnClickListener(view -> {
            onToggleClick(view);
        });
        this.toggleView = (CheckedTextView) getView(this.contentView, ViewIds.tvToggleStores);
        // storeCount is still 0 here, because updateStoreCount stores nothing before toggleView is
        // set.
        this.toggleView.setText(this.toggleView.isChecked() ? this.collapseText : String.format(this.countTextFormat, this.storeCount));

        this.storeRecyclerView = (RecyclerView) getView(this.contentView, ViewIds.rvStores);
        this.storeRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.storeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag counts, not settling or idle states, and nothing
                // happens while no listener is set.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && onClickMapStoreListener != null) {
                    toggleView.setChecked(true);
                    onClickMapStoreListener.onScrollStarted();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The divider paint gets 15 between items and 10 at the edges.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(this.context)
                .paint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, 15))
                .edgePaint(PaintFactory.createResColorPaint(this.context, ColorRes2.dividerColor, 10))
                .showLastDivider(true)
                .build();
        this.storeRecyclerView.addItemDecoration(decoration);

        this.storeAdapter = new MallMapStoreAdapter(this.context);
        this.storeRecyclerView.setAdapter(this.storeAdapter);
        this.storeAdapter.setOnClickItemListener((position, itemViewType, url) -> {
            onStoreItemClick(position, itemViewType, url);
        });
    }

    /**
     * Clears only the checked state; the text changes on the next toggle tap or count update.
     */
    public void uncheckToggle() {
        if (this.toggleView != null) {
            this.toggleView.setChecked(false);
        }
    }

    public void setOnClickMapStoreListener(OnClickMapStoreListener onClickMapStoreListener) {
        this.onClickMapStoreListener = onClickMapStoreListener;
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public interface OnClickMapStoreListener {

        void onToggleClick();

        void onScrollStarted();

    }
}
