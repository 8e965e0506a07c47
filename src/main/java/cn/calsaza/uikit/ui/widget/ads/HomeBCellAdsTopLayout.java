/*
 * Stacks a banner carousel and two fillCells containers in the vertical CellAdsLayout. Banner
 * lists feed the carousel directly and reach the containers through toCells. Taps from the
 * carousel and from the cells all end in the inherited cellAdListener, so one listener serves the
 * whole block.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import util.DensityUtil;

/**
 * Top ad block of home style B: a banner carousel, a row of small ads and one wide ad; each part
 * hides while it has nothing to show.
 */
public class HomeBCellAdsTopLayout extends CellAdsLayout {

    private final AutoBannerLayout bannerLayout;
    private final LinearLayout cellLayout;
    private final LinearLayout singleLayout;

    public HomeBCellAdsTopLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeBCellAdsTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int gap = DensityUtil.dp2px(context, 8);
        // No bottom padding here; only the sides and the top are padded.
        setPadding(gap, gap, gap, 0);
        bannerLayout = new AutoBannerLayout(context);
        bannerLayout.setVisibility(GONE);
        // cellAdListener is read at tap time, so a listener set after construction still receives
        // banner taps.
        bannerLayout.setOnClickBannerListener(link -> {
            if (cellAdListener != null) {
                cellAdListener.onCellAdClick(link);
            }
        });
        addView(bannerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 120)));
        cellLayout = new LinearLayout(context);
        LayoutParams cellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cellParams.topMargin = gap;
        addView(cellLayout, cellParams);
        singleLayout = new LinearLayout(context);
        LayoutParams singleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        singleParams.topMargin = gap;
        addView(singleLayout, singleParams);
        cellLayout.setVisibility(GONE);
        singleLayout.setVisibility(GONE);
    }

    public void setBannerAds(List<Banner> banners) {
        boolean empty = banners == null || banners.isEmpty();
        bannerLayout.setVisibility(empty ? GONE : VISIBLE);
        // Autoplay is requested only when there are banners; a null or empty list hides the
        // carousel and passes false.
        bannerLayout.setBanners(banners, !empty);
    }

    public void setCellAds(List<Banner> banners) {
        // Three columns 70 tall; for example, 5 banners give a row of 3 and a row of 2 plus one
        // empty filler.
        fillCells(cellLayout, toCells(banners), 3, 70);
    }

    public void setSingleAd(Banner banner) {
        // A null banner ends up as an empty list, which hides singleLayout.
        fillCells(singleLayout, toCells(banner == null ? null : Collections.singletonList(banner)), 1, 80);
    }

    /**
     * Uses the banner's image URL and tag fields; a null list gives an empty list.
     */
    private static List<Cell> toCells(List<Banner> banners) {
        List<Cell> cells = new ArrayList<>();
        if (banners != null) {
            for (Banner banner : banners) {
                cells.add(new Cell(banner.getBannerUrl(), banner.getLink(), banner.isShowAdvTag(),
                        banner.getAdvTagPosition()));
            }
        }
        return cells;
    }
}
