/*
 * Shows the mall bargain block: a sideways pager of bargain cards, a flipping strip of notice
 * texts, a title and a view-all link. setBargainList rebuilds the cards and drops the loading view
 * the first time data arrives. setNoticeList rebuilds and starts the notice strip, and refreshText
 * swaps the labels for a site text config. Card taps and view-all taps go to one listener,
 * registered through setOnClickMallBargainListener; until it is set, taps are dropped.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.listener.OnClickMoreListener;
import util.DensityUtil;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallBargainBingeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import mallviews.BargainItemView;
import mallviews.BargainNameView;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

//商城中使用，砍价模块
public class MallBargainBingeView extends BaseView {
    private LoadingView loadingView;
    private TextView emptyText;
    private TextView bargainTitle;
    private TextView viewAllButton;
    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private ViewFlipper noticeFlipper;
    private final int flipInterval = 3000;
    /**
     * Cards built by the latest renderBanners call. Each render clears this list first, and
     * refreshText pushes text config only to the cards held here.
     */
    private List<BargainItemView> bargainItems = new ArrayList<>();
    private OnBargainClickListener onBargainClickListener;

    /**
     * Callback for this block. onClickMore is routed to onBargainMoreClick by default, so a
     * view-all tap ends in the same method as any other more-request.
     */
    public interface OnBargainClickListener extends OnClickMoreListener{
        void onBargainClick(String id);

        void onBargainMoreClick();

        @Override
        default void onClickMore() {
            onBargainMoreClick();
        }
    }

    public MallBargainBingeView(@NonNull Context context) {
        super(context);
    }

    public MallBargainBingeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallBargainBingeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_mall_bargain_binge, this);
        noticeFlipper = (ViewFlipper) getView(view, ViewIds.view_flipper);
        // Auto start is off, so flipping begins only through setNoticeList or startNoticeFlipping.
        noticeFlipper.setAutoStart(false);
        noticeFlipper.setFlipInterval(flipInterval);
        ImageView leftImage = (ImageView) getView(view, ViewIds.left_image);
        ImageLoader.loadRoundedImage(context, DrawableIds.bargain_icon, 13.0f, RoundedCornersTransformation.CornerType.ALL, 23, -1, leftImage);
        bargainTitle = (TextView) getView(view, ViewIds.title);
        viewAllButton = (TextView) getView(view, ViewIds.view_all);
        viewAllButton.setOnClickListener(this::onViewAllClick);
        loadingView = (LoadingView) getView(view, ViewIds.loading_view);
        emptyText = (TextView) getView(view, ViewIds.empty_text);
        bannerPager = (ViewPager) getView(view, ViewIds.view_pager);
        bannerPager.setPageMargin(DensityUtil.dpToPx(context, 10.0f));
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // cards does not recreate their views.
        bannerPager.setOffscreenPageLimit(3);
    }

    /**
     * Acts only once. After the loading view is GONE, later calls return at once, and the pager's
     * visibility is then left to renderBanners.
     */
    private void showBanner(){
        if(loadingView == null){
            return;
        }
        if(View.GONE == loadingView.getVisibility())
            return;
        loadingView.setVisibility(View.GONE);
        if(bannerPager != null)
            bannerPager.setVisibility(View.VISIBLE);
    }

    /**
     * Taps that CommonUtil.isFastClick reports as too quick are dropped before the listener sees
     * them.
     */
    private void onViewAllClick(View v){
        if(CommonUtil.isFastClick(viewAllButton))
            return;
        if(onBargainClickListener != null){
            onBargainClickListener.onClickMore();
        }
    }


    private void onBargainItemClick(MallBargainBingeResp bargain, String id){
        if(onBargainClickListener != null){
            onBargainClickListener.onBargainClick(bargain.getId());
        }
    }

    /**
     * Rebuilds the pager from scratch. A null or empty list hides the pager and shows the empty
     * text. Otherwise each non-null entry becomes one BargainItemView page under a new adapter.
     */
    private void renderBanners(List<MallBargainBingeResp> bannerList){
        bargainItems.clear();
        if(bannerList == null || bannerList.isEmpty()){
            bannerPager.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        //处理数据显示
        emptyText.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);

        // With one entry, the view-all link is hidden and the pager gets 10dp end padding, so the
        // card fills the row. With two or more it gets 83dp, which leaves room for part of the
        // next card.
        viewAllButton.setVisibility(bannerList.size() > 1 ? View.VISIBLE : View.GONE);
        bannerPager.setPaddingRelative(bannerPager.getPaddingStart(), bannerPager.getPaddingTop(), DensityUtil.dpToPx(context, bannerList.size() <= 1 ? 10: 83), bannerPager.getPaddingBottom());

        List<View> views = new ArrayList<>();
        for(MallBargainBingeResp bargain : bannerList){
            // Null entries are skipped, so the pager can end up with fewer pages than the list has
            // entries.
            if(bargain == null)
                continue;
            // Passes the same single-entry flag that chose the padding above.
            BargainItemView item = new BargainItemView(context, bargain, bannerList.size() <= 1);
            item.setListener(id -> onBargainItemClick(bargain, id));
            bargainItems.add(item);
            views.add(item.createView());
        }

        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.setViews(views);
    }

    /**
     * Pages are built before showBanner runs. On the first call, showBanner hides the loading view
     * and sets the pager visible.
     */
    public void setBargainList(List<MallBargainBingeResp> bannerList) {
        renderBanners(bannerList);

        showBanner();
    }

    /**
     * Returns at once when the activity is null or destroyed, because the notice views are built
     * from that activity. A null or empty list hides the strip, stops it and empties it. Otherwise
     * the old children are cleared, one view is added per notice in list order, and flipping
     * restarts at the 3000 ms interval.
     */
    public void setNoticeList(Activity activity, List<String> notices) {
        if(activity == null || activity.isDestroyed()){
            return;
        }
        if (notices == null || notices.isEmpty()) {
            noticeFlipper.setVisibility(View.GONE);
            noticeFlipper.stopFlipping();
            noticeFlipper.removeAllViews();
            noticeFlipper.removeAllViewsInLayout();
            return;
        }
        noticeFlipper.setVisibility(View.VISIBLE);

        noticeFlipper.stopFlipping();
        noticeFlipper.removeAllViews();
        noticeFlipper.removeAllViewsInLayout();

        for(String notice : notices){
            BargainNameView bargainName = new BargainNameView(activity, notice);
            View view = bargainName.createView();
            noticeFlipper.addView(view);
        }
        noticeFlipper.startFlipping();
    }

    /**
     * Resumes flipping over the current children. It does nothing until initView has set the
     * flipper, and the same holds for stopNoticeFlipping.
     */
    public void startNoticeFlipping(){
        if(noticeFlipper != null)
            noticeFlipper.startFlipping();
    }

    public void stopNoticeFlipping(){
        if(noticeFlipper != null)
            noticeFlipper.stopFlipping();
    }

    /**
     * A null config falls back to string resources for the title, the link and the empty text. The
     * loading view and every held card still receive the config as it is, null included.
     */
    public void refreshText(TextSiteConfigResp textConfig){
        bargainTitle.setText(textConfig == null ? context.getString(StringIds.bargain_binge) : textConfig.getTextBargainKuangHuan());
        viewAllButton.setText(textConfig == null ? context.getString(StringIds.all) : textConfig.getAll());
        loadingView.refreshText(textConfig);
        emptyText.setText(textConfig == null ? context.getString(StringIds.no_data) : textConfig.getTextNoData());
        if(bargainItems != null && !bargainItems.isEmpty()){
            for(BargainItemView item : bargainItems){
                if(item == null)
                    continue;
                item.bindSiteConfig(textConfig);
            }
        }
    }

    public void setOnClickMallBargainListener(OnBargainClickListener onBargainClickListener) {
        this.onBargainClickListener = onBargainClickListener;
    }
}
