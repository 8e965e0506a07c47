/*
 * A FrameLayout widget that inflates a travel header with a rotating news area and a three-column
 * ad grid. updateNews puts news items two to a page, builds one TravelNewsItemLayout per page and
 * restarts the ViewFlipper. updateAds shows or hides the ad grid and passes the list to
 * TravelCellAdsAdapter. Clicks on ads and on news both go to the owner fragment's openLoadPage,
 * and they are dropped until setPossessFragment supplies that fragment. applyConfig replaces the
 * title and empty texts, and startFlipping and stopFlipping let the host pause and resume the
 * rotation.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.resid.DialogIds;
import res.LayoutIds;
import res.ViewIds;

import app.util.PaintFactory;

import travelnews.TravelNewsItemLayout;

public class TravelTopNewsLayout extends FrameLayout {

    /**
     * Time each news page stays on screen, in milliseconds, so 3000 means three seconds per page.
     */
    private final int flipInterval = 3000;
    private ViewFlipper newsFlipper;
    private TextView noDataText, travelTitle, topNewsTitle;
    private ImageView emptyImage;
    private Context context;
    private RecyclerView adsRecycler;
    private TravelCellAdsAdapter adsAdapter;
    /**
     * Receives every ad and news click, and stays null until setPossessFragment is called.
     */
    private BaseFragment ownerFragment;

    public TravelTopNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelTopNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    //当有新的数据更新时，隐藏empty
    private void showFlipper() {

        // The empty image stays visible until the first updateNews call reaches showFlipper, and
        // later calls return at the visibility check.
        if (emptyImage == null) return;

        //如果已经隐藏不需要再次隐藏
        if (View.GONE == emptyImage.getVisibility()) return;

        emptyImage.setVisibility(GONE);
        if (newsFlipper != null) newsFlipper.setVisibility(VISIBLE);
    }

    @SuppressWarnings("all")
    private void initView() {

        View contentView = inflate(context, LayoutIds.view_travel_top_news, this);

        travelTitle = contentView.findViewById(ViewIds.tv_travel_title);
        topNewsTitle = contentView.findViewById(ViewIds.tv_top_news_title);

        //头条新闻滚动
        newsFlipper = contentView.findViewById(ViewIds.vf_top_news);
        // Auto-start is off, so rotation begins only after updateNews has built the pages and
        // calls startFlipping itself.
        newsFlipper.setAutoStart(false);
        newsFlipper.setFlipInterval(flipInterval);
        noDataText = contentView.findViewById(ViewIds.tv_no_data);
        emptyImage = contentView.findViewById(ViewIds.iv_empty);

        //旅游广告列表
        adsRecycler = contentView.findViewById(ViewIds.rv_ads);
        // The ads are laid out in a fixed three-column grid.
        adsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // The divider is drawn with a paint from PaintFactory, and showLastDivider also draws it
        // after the last cell.
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .size(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 7.5f))
                .showLastDivider(true).build();
        adsRecycler.addItemDecoration(decoration);
        adsAdapter = new TravelCellAdsAdapter(context);
        adsRecycler.setAdapter(adsAdapter);
        // The adapter reports an id, a position and a URL, and onAdClick uses only the URL.
        adsAdapter.setOnAdClickListener(this::onAdClick);
    }

    //广告正在点击
    private void onAdClick(int id, int position, String url) {
        // Does nothing while no owner fragment is set.
        if (ownerFragment != null) ownerFragment.openLoadPage(url);
    }

    private void onNewsClick(String url) {
        if (ownerFragment != null) ownerFragment.openLoadPage(url);
    }

    public void updateAds(List<ImageAdResp> ads) {

        //隐藏
        if (ads == null || ads.isEmpty()) {
            adsRecycler.setVisibility(GONE);
            return;
        }

        //更新
        if (adsRecycler.getVisibility() != VISIBLE)
            adsRecycler.setVisibility(VISIBLE);

        adsAdapter.refresh(ads);
    }

    //应用配置
    public void applyConfig(TextSiteConfigResp configResp) {

        // A null config leaves the current texts in place.
        if (configResp == null) return;

        noDataText.setText(configResp.getTextNoData());
        travelTitle.setText(configResp.getTextTravel());
        topNewsTitle.setText(configResp.getTextTopNews());
    }

    public void updateNews(Activity activity, List<TravelStrategyInfoResp> news) {

        // The activity is needed to build the item layouts, so nothing changes when it is null or
        // already destroyed.
        if (activity == null || activity.isDestroyed()) return;

        // Hides the placeholder image on the first call, even when the list turns out to be empty.
        showFlipper();

        // Empty news shows the no-data text and stops the flipper and removes all its pages, so
        // old headlines do not keep rotating.
        if (news == null || news.isEmpty()) {
            noDataText.setVisibility(VISIBLE);
            newsFlipper.setVisibility(GONE);
            newsFlipper.stopFlipping();
            newsFlipper.removeAllViews();
            newsFlipper.removeAllViewsInLayout();
            return;
        }
        noDataText.setVisibility(GONE);
        newsFlipper.setVisibility(VISIBLE);

        // Old pages are stopped and removed before rebuilding, so repeated updates do not pile up
        // pages.
        newsFlipper.stopFlipping();
        newsFlipper.removeAllViews();
        newsFlipper.removeAllViewsInLayout();

        // Steps by two, so five items give the pages (0,1), (2,3) and (4, null), three pages in
        // all, and an odd last item gets a null right side.
        for (int i = 0; i < news.size(); i += 2) {

            TravelStrategyInfoResp left = news.get(i);
            TravelStrategyInfoResp right = i + 1 < news.size() ? news.get(i + 1) : null;

            TravelNewsItemLayout itemLayout = new TravelNewsItemLayout(activity, left, right);
            itemLayout.setOnNewsClickListener(this::onNewsClick);
            newsFlipper.addView(itemLayout.getView());
        }

        // Starts rotating only after all pages have been added.
        newsFlipper.startFlipping();
    }

    public void startFlipping() {
        if (newsFlipper != null) newsFlipper.startFlipping();
    }

    public void stopFlipping() {
        if (newsFlipper != null) newsFlipper.stopFlipping();
    }

    public void setPossessFragment(BaseFragment fragment) {
        ownerFragment = fragment;
    }

}
