/*
 * Builds a brand-selection home section from an inflated layout: a three-column brand grid, a
 * four-column grid of ads, a single banner ad and a placeholder image. The owner pushes data in
 * through showBrandAds, showGridAds, setAdvImage and bindText, and registers a fragment and a
 * more-listener. Taps on brand items, grid items and the banner each resolve to a link that is
 * handed to the fragment's openLoadPage. Both more controls raise the same OnClickMoreListener,
 * and every callback is dropped while its fragment or listener is unset. The placeholder gives way
 * to the brand list the first time brand data arrives.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import res.LayoutIds;
import app.res.ThemeRes;
import res.ViewIds;
import util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessBrandSelectionAdsAdapter;
import cn.calsaza.uikit.ui.business.adapter.BusinessGridAdsAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

/**
 * @scene 品牌精选
 */
public class BusinessBrandSelectionLayout extends FrameLayout {

    private TextView brandSelectionTitle;

    private TextView moreBrandButton;

    private ImageView moreIcon;

    private RecyclerView brandRecycler;

    private BusinessBrandSelectionAdsAdapter brandAdapter;

    private RecyclerView gridRecycler;

    private BusinessGridAdsAdapter gridAdapter;

    private AdvTagLayout advLayout;

    private ImageView placeholderView;

    private final Context context;

    private GridLayoutManager gridLayoutManager;

    private LinearLayoutManager linearLayoutManager;

    private BusinessHomeFragment homeFragment;

    private OnClickMoreListener moreClickListener;

    public BusinessBrandSelectionLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessBrandSelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessBrandSelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both managers must exist before initView runs, since initView installs gridLayoutManager
        // on the brand list and showBrandAds later swaps between the two.
        gridLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager = new LinearLayoutManager(context);
        initView();
    }

    /**
     * 隐藏占位图
     */
    private void showBrandList() {
        if (null == placeholderView) {
            return;
        }

        // Only the first call does any work: once the placeholder is GONE this returns early, so
        // the brand list is made visible just on that one transition.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (null != brandRecycler) {
            brandRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflating with this view as the root attaches the layout under this FrameLayout, so each
        // findViewById below searches its children.
        View parent = View.inflate(context, LayoutIds.businessBrandSelection, this);

        brandSelectionTitle = parent.findViewById(ViewIds.brandSelectionTitle);
        moreBrandButton = parent.findViewById(ViewIds.moreBrand);
        moreBrandButton.setOnClickListener(this::onMoreBrandClick);

        moreIcon = parent.findViewById(ViewIds.moreIcon);
        moreIcon.setOnClickListener(this::onMoreClick);

        brandRecycler = parent.findViewById(ViewIds.brandList);
        brandRecycler.setLayoutManager(gridLayoutManager);
        // The same decoration instance is added to both the brand list and the grid-ads list, so
        // both get identical divider paints and a divider after the last item.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ThemeRes.dividerColor, 5.5f))
                .edgePaint(PaintFactory.create(context, ThemeRes.dividerColor, 12.0f))
                .showLastDivider(true)
                .build();
        brandRecycler.addItemDecoration(decoration);

        brandAdapter = new BusinessBrandSelectionAdsAdapter(context);
        brandRecycler.setAdapter(brandAdapter);
        brandAdapter.setOnClickItemListener(this::onBrandItemClick);

        gridRecycler = parent.findViewById(ViewIds.gridAdsList);
        gridRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        gridRecycler.addItemDecoration(decoration);

        gridAdapter = new BusinessGridAdsAdapter(context);
        gridRecycler.setAdapter(gridAdapter);
        gridAdapter.setOnClickItemListener(this::onGridItemClick);

        advLayout = parent.findViewById(ViewIds.advLayout);
        // The banner spans the window width minus 24dp and keeps a fixed ratio. For example, a
        // remaining width of 1056 px gives a height of (int)(1056 * 0.2279) = 240 px.
        int width = BaseActivity.windowWidth - DensityUtil.dp2px(context, 24.0f);
        ViewGroup.LayoutParams params = advLayout.getLayoutParams();
        params.width = width;
        params.height = (int) (width * 0.2279f);
        advLayout.setLayoutParams(params);

        placeholderView = parent.findViewById(ViewIds.placeholder);
    }

    private void onMoreBrandClick(View view) {
        // Returns without notifying when CommonUtil.isFastClick returns true for this button. The
        // more icon below checks its own view the same way and raises the same listener.
        if (CommonUtil.isFastClick(moreBrandButton)) {
            return;
        }
        if (null != moreClickListener) {
            moreClickListener.onClickMore();
        }
    }

    private void onMoreClick(View view) {

        if (CommonUtil.isFastClick(moreIcon)) {
            return;
        }

        if (null != moreClickListener) {
            moreClickListener.onClickMore();
        }

    }

    /**
     * Both list adapters report a position, an id and a link, but only the link is used, so brand
     * taps and grid taps behave alike.
     */
    private void onBrandItemClick(int position, int id, String link) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(link);
        }
    }

    private void onGridItemClick(int position, int id, String link) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(link);
        }
    }

    private void onAdClick(ImageAdResp imageAdResp, View adv) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(imageAdResp.getLink());
        }
    }

    /**
     * 数据显示
     *
     * @param adsList 广告列表
     */
    public void showBrandAds(List<ImageAdResp> adsList) {

        // A null or empty list switches the brand list to the single-column linear manager, and a
        // non-empty list restores the three-column grid. The adapter is refreshed in either case,
        // and the placeholder is hidden even when the data is empty.
        if (null == adsList || adsList.isEmpty()) {
            brandRecycler.setLayoutManager(linearLayoutManager);
        } else {
            brandRecycler.setLayoutManager(gridLayoutManager);
        }

        brandAdapter.refresh(adsList);
        showBrandList();
    }

    public void showGridAds(List<ImageAdResp> adsList) {
        // With no ads, the grid is hidden and its adapter is not refreshed. It becomes visible
        // again on the next non-empty list.
        if (null == adsList || adsList.isEmpty()) {
            gridRecycler.setVisibility(View.GONE);
            return;
        }

        gridRecycler.setVisibility(View.VISIBLE);
        gridAdapter.refresh(adsList);
    }

    /**
     * 设置广告位挂件
     *
     * @param imageAdResp 广告
     */
    public void setAdvImage(ImageAdResp imageAdResp) {
        // A null ad hides the banner. Otherwise each call rebinds the image and the ad tag and
        // replaces the click listener, so a tap always opens the link of the most recently set ad.
        if (null == imageAdResp) {
            advLayout.setVisibility(View.GONE);
            return;
        }

        advLayout.setVisibility(View.VISIBLE);
        advLayout.bindAd(imageAdResp.getImgUrl(), imageAdResp.isShowAdvTag(), imageAdResp.getAdvMarkPosition());
        advLayout.setOnClickListener(v -> onAdClick(imageAdResp, v));
    }

    public void bindText(TextSiteConfigResp text) {
        // A null config leaves the current texts unchanged. Otherwise the title, the more-button
        // text and the brand adapter's own config are all updated.
        if (null == text) {
            return;
        }
        brandSelectionTitle.setText(text.getTextBrandSelection());
        moreBrandButton.setText(text.getTextMoreBrand());

        brandAdapter.applyConfig(text);
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        moreClickListener = listener;
    }

    public void setPossessFragment(BusinessHomeFragment fragment) {
        homeFragment = fragment;
    }
}
