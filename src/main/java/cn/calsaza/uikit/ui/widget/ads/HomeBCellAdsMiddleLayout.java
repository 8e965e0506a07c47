/*
 * Converts ImageAdResp lists into CellAdsLayout cells and lays them out with the inherited
 * fillCells, which empties each container and hides it when the list is empty. setSingleAd fills a
 * one-column container and setAdList a two-column one. Taps reach the inherited cellAdListener.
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

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import util.DensityUtil;

/**
 * Middle ad block of home style B: one wide ad over a grid of two-column ads; each part hides
 * while it has nothing to show.
 */
public class HomeBCellAdsMiddleLayout extends CellAdsLayout {

    private final LinearLayout singleLayout;
    private final LinearLayout listLayout;

    public HomeBCellAdsMiddleLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeBCellAdsMiddleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int gap = DensityUtil.dp2px(context, 8);
        setPadding(gap, gap, gap, gap);
        singleLayout = new LinearLayout(context);
        addView(singleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listLayout = new LinearLayout(context);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = gap;
        addView(listLayout, listParams);
        singleLayout.setVisibility(GONE);
        listLayout.setVisibility(GONE);
    }

    public void setSingleAd(ImageAdResp ad) {
        // A null ad becomes a null list, toCells turns that into an empty list, and fillCells
        // hides singleLayout.
        fillCells(singleLayout, toCells(ad == null ? null : Collections.singletonList(ad)), 1, 80);
    }

    public void setAdList(List<ImageAdResp> ads) {
        // For example, 3 ads give one full row and one row of a single ad plus one empty filler.
        fillCells(listLayout, toCells(ads), 2, 70);
    }

    /**
     * Package-private and static so AdsFlashSalesLayout can reuse it. A null list gives an empty
     * list, never null.
     */
    static List<Cell> toCells(List<ImageAdResp> ads) {
        List<Cell> cells = new ArrayList<>();
        if (ads != null) {
            for (ImageAdResp ad : ads) {
                cells.add(new Cell(ad.getImgUrl(), ad.getLink(), ad.isShowAdvTag(), ad.getAdvMarkPosition()));
            }
        }
        return cells;
    }
}
