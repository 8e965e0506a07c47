package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import util.DensityUtil;

/**
 * A home block of ad images: rows of ads of equal width, each opening its link when tapped.
 */
public class CellAdsLayout extends LinearLayout {

    protected OnClickCellAdListener cellAdListener;

    public CellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnClickCellAdListener(OnClickCellAdListener listener) {
        this.cellAdListener = listener;
    }

    /** One ad cell. */
    protected static final class Cell {
        final String imageUrl;
        final String link;
        final boolean showTag;
        final int tagPosition;

        Cell(String imageUrl, String link, boolean showTag, int tagPosition) {
            this.imageUrl = imageUrl;
            this.link = link;
            this.showTag = showTag;
            this.tagPosition = tagPosition;
        }
    }

    /**
     * Fills target with rows of columns ads each, heightDp tall; an empty list hides it.
     */
    protected void fillCells(LinearLayout target, List<Cell> cells, int columns, float heightDp) {
        target.removeAllViews();
        target.setOrientation(VERTICAL);
        if (cells == null || cells.isEmpty()) {
            target.setVisibility(GONE);
            return;
        }
        target.setVisibility(VISIBLE);
        int gap = DensityUtil.dp2px(getContext(), 6);
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(getContext(), heightDp));
                rowParams.topMargin = i == 0 ? 0 : gap;
                target.addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = i % columns == 0 ? 0 : gap;
            row.addView(createAdView(cells.get(i)), params);
        }
        // The last row keeps the column width when it is not full.
        int missing = (columns - cells.size() % columns) % columns;
        for (int i = 0; i < missing && row != null; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = gap;
            row.addView(new LinearLayout(getContext()), params);
        }
    }

    /** An ad image that opens the cell's link. */
    protected AdvTagLayout createAdView(Cell cell) {
        AdvTagLayout adView = new AdvTagLayout(getContext());
        adView.loadImage(cell.imageUrl, 5, cell.showTag, cell.tagPosition);
        adView.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(adView) && cellAdListener != null) {
                cellAdListener.onCellAdClick(cell.link);
            }
        });
        return adView;
    }

    /**
     * Told the link of a tapped ad.
     */
    public interface OnClickCellAdListener {
        void onCellAdClick(String link);
    }
}
