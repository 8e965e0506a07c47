/*
 * Builds a car home section from a five-column price grid, a function module, two side-by-side top
 * image ads and a two-column ad grid, all inflated into this frame by the constructor. The owner
 * fills each part through its show method, and each show method hides its part when given a null
 * or empty list. Every click handler sends a link to the fragment passed to setPossessFragment.
 * Taps made before that call, or after passing null, do nothing.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.R_color;
import res.R_id;
import res.R_layout;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.CarPrice;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarCellAdsAdapter;
import cn.calsaza.uikit.ui.car.adapter.CarPriceAdapter;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import util.DensityUtil;
import app.util.PaintFactory;

public class CarNumberCellAdsLayout extends FrameLayout {

    private final Context context;

    private RecyclerView priceList;
    private CarPriceAdapter priceAdapter;
    private FuncModuleLayout funcModule;
    private AdvTagLayout adTag1;
    private AdvTagLayout adTag2;
    private RecyclerView adsList;
    private CarCellAdsAdapter adsAdapter;

    /**
     * Target of every click. It stays null until setPossessFragment is called, and each handler
     * checks it before navigating.
     */
    private CarHomeFragment possessFragment;

    public CarNumberCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarNumberCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNumberCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Assigned before initViews, which reads this field for the inflation, the layout
        // managers, the divider builders and the adapters.
        this.context = context;

        initViews();
    }

    private void initViews() {
        View layout = inflate(context, R_layout.car_number_cell_ads_layout, this);

        priceList = layout.findViewById(R_id.priceList);
        // Five prices per row. The divider paints use the transparent color, so the decoration
        // only spaces the items and draws no visible line.
        priceList.setLayoutManager(new GridLayoutManager(context, 5));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.create(context, R_color.transparent, 12f))
                .verticalMarginPaint(PaintFactory.create(context, R_color.transparent, 10f))
                .showLastDivider(true)
                .build();
        priceList.addItemDecoration(divider);
        priceAdapter = new CarPriceAdapter(context);
        priceList.setAdapter(priceAdapter);
        // Only the url reaches the fragment; onPriceItemClick ignores position and type.
        priceAdapter.setItemClickListener((position, type, url) -> onPriceItemClick(position, type, url));

        funcModule = layout.findViewById(R_id.funcModule);
        funcModule.setOnClickModuleListener(resp -> onFuncClick(resp));

        // Two ads side by side, height kept at a fixed ratio of the width
        adTag1 = layout.findViewById(R_id.adTag1);
        ViewGroup.LayoutParams adTag1Params = adTag1.getLayoutParams();
        // Each ad gets half of the screen width that is left after taking away 33dp. For example,
        // with windowWidth 1080 and dpToPx returning 99, integer division gives (1080 - 99) / 2 =
        // 490, and the height below becomes (int)(490 * 0.2222) = 108. The size is computed once
        // here, so it does not follow later changes to BaseActivity.windowWidth.
        adTag1Params.width = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 33f)) / 2;
        adTag1Params.height = (int) (adTag1Params.width * 0.2222f);
        adTag1.setLayoutParams(adTag1Params);
        adTag2 = layout.findViewById(R_id.adTag2);
        ViewGroup.LayoutParams adTag2Params = adTag2.getLayoutParams();
        // Same calculation as adTag1, so the two ads always match in size.
        adTag2Params.width = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 33f)) / 2;
        adTag2Params.height = (int) (adTag2Params.width * 0.2222f);
        adTag2.setLayoutParams(adTag2Params);

        adsList = layout.findViewById(R_id.adsList);
        adsList.setLayoutManager(new GridLayoutManager(context, 2));
        VerticalDividerItemDecoration adsDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.create(context, R_color.transparent, 9f))
                .verticalMarginPaint(PaintFactory.create(context, R_color.transparent, 12f))
                .showLastDivider(true)
                .build();
        // Row spacing for the ad grid. The column divider is attached to this builder and is also
        // added to the list on its own below.
        HorizontalDividerItemDecoration rowDivider = new HorizontalDividerItemDecoration.Builder(context)
                .attachVerticalDivider(adsDivider)
                .paint(PaintFactory.create(context, R_color.transparent, 9.5f))
                .horizontalMarginPaint(PaintFactory.create(context, R_color.transparent, 12f))
                .showLastDivider(true)
                .build();
        adsList.addItemDecoration(adsDivider);
        adsList.addItemDecoration(rowDivider);
        adsAdapter = new CarCellAdsAdapter(context, false);
        adsList.setAdapter(adsAdapter);
        adsAdapter.setOnClickItemListener((position, type, url) -> onAdsItemClick(position, type, url));
    }

    private void onPriceItemClick(int position, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Function module taps open the url held in the FuncResp that was tapped.
     */
    private void onFuncClick(FuncResp resp) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(resp.getUrl());
        }
    }

    private void onAdsItemClick(int position, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    private void onAdClick1(ImageAdResp resp, View view) {
        // When CommonUtil.isFastClick reports a repeat tap on adTag1, the tap is dropped before
        // any navigation.
        if (CommonUtil.isFastClick(adTag1)) {
            return;
        }
        if (possessFragment != null) {
            // Opens getLink of the ad bound in showTopAds, not its image url.
            possessFragment.openLoadPage(resp.getLink());
        }
    }

    private void onAdClick2(ImageAdResp resp, View view) {
        if (CommonUtil.isFastClick(adTag2)) {
            return;
        }
        if (possessFragment != null) {
            possessFragment.openLoadPage(resp.getLink());
        }
    }

    /**
     * The parameter shadows the priceList field, hence this.priceList for the view. A null or
     * empty list hides the grid and leaves the adapter's earlier data in place.
     */
    public void showPrices(List<CarPrice> priceList) {
        if (priceList == null || priceList.isEmpty()) {
            this.priceList.setVisibility(GONE);
            return;
        }
        this.priceList.setVisibility(VISIBLE);
        priceAdapter.refresh(priceList);
    }

    /**
     * Same shadowing as showPrices: this.adsList is the RecyclerView and the parameter is the
     * data.
     */
    public void showAds(List<ImageAdResp> adsList) {
        if (adsList == null || adsList.isEmpty()) {
            this.adsList.setVisibility(GONE);
            return;
        }
        this.adsList.setVisibility(VISIBLE);
        adsAdapter.refresh(adsList);
    }

    public void showFuncs(List<FuncResp> funcList) {
        if (funcList == null || funcList.isEmpty()) {
            funcModule.setVisibility(GONE);
            return;
        }
        funcModule.setFuncList(funcList);
        funcModule.setVisibility(VISIBLE);
    }

    /**
     * Shows at most the first two ads. With one ad, only adTag1 is visible and adTag2 is gone.
     * With two or more, both are visible and items after index 1 are ignored. A null or empty list
     * hides both.
     */
    public void showTopAds(List<ImageAdResp> adList) {
        if (adList == null || adList.isEmpty()) {
            adTag1.setVisibility(GONE);
            adTag2.setVisibility(GONE);
            return;
        }
        // For a list of 3, this block first hides adTag2, and the next block then shows it again
        // and binds the second ad.
        if (adList.size() >= 1) {
            adTag1.setVisibility(VISIBLE);
            adTag2.setVisibility(GONE);
            ImageAdResp resp1 = adList.get(0);
            adTag1.showImage(ImageView.ScaleType.FIT_XY
                    , resp1.getImgUrl()
                    , resp1.isShowAdvTag()
                    , resp1.getAdvMarkPosition());
            // Each call replaces the listener, so a tap always opens the link of the ad bound most
            // recently.
            adTag1.setOnClickListener(v -> onAdClick1(resp1, v));
        }
        if (adList.size() >= 2) {
            adTag1.setVisibility(VISIBLE);
            adTag2.setVisibility(VISIBLE);
            ImageAdResp resp2 = adList.get(1);
            adTag2.showImage(ImageView.ScaleType.FIT_XY
                    , resp2.getImgUrl()
                    , resp2.isShowAdvTag()
                    , resp2.getAdvMarkPosition());
            adTag2.setOnClickListener(v -> onAdClick2(resp2, v));
        }
    }

    /**
     * May be called at any time, because the handlers read the field when the tap happens.
     */
    public void setPossessFragment(CarHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
