/*
 * Lays out a header row and an ad grid inside the vertical CellAdsLayout it extends. The header
 * numbers are pushed in from outside: setCurrentHour and updateCountdown only format the values
 * they are given, so the caller keeps the clock and must call updateCountdown each time the
 * remaining time changes. The more link and the ads both report taps through the inherited
 * cellAdListener, so one listener handles every tap in the block.
 */
package cn.calsaza.uikit.ui.widget.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Flash sale block of home style B: title, the current sale session, the countdown to the next
 * one, a "more" link to the shop and a row of flash sale ads.
 */
public class AdsFlashSalesLayout extends CellAdsLayout {

    private final TextView titleText;
    private final TextView sessionText;
    private final TextView countdownText;
    private final TextView moreText;
    private final LinearLayout adsLayout;
    private String moreUrl;
    private int currentHour;

    public AdsFlashSalesLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdsFlashSalesLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int gap = DensityUtil.dp2px(context, 10);
        setPadding(gap, gap, gap, gap);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        titleText.setText(R.string.widgets_flash_sale);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(Color.parseColor("#FF333333"));
        header.addView(titleText);
        sessionText = new TextView(context);
        sessionText.setPadding(gap, 0, gap / 2, 0);
        sessionText.setTextColor(Color.parseColor("#FFFF5719"));
        header.addView(sessionText);
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.parseColor("#FFFF5719"));
        // Weight 1 lets the countdown fill the remaining width, which pushes the more link to the
        // right end.
        header.addView(countdownText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreText = new TextView(context);
        moreText.setText(R.string.widgets_more);
        moreText.setTextColor(Color.parseColor("#FF999999"));
        moreText.setVisibility(GONE);
        moreText.setOnClickListener(v -> {
            // Does nothing unless a listener is set, moreUrl is non-empty and
            // CommonUtil.isFastClick returns false for the view.
            if (!CommonUtil.isFastClick(moreText) && cellAdListener != null && !TextUtils.isEmpty(moreUrl)) {
                cellAdListener.onCellAdClick(moreUrl);
            }
        });
        header.addView(moreText);
        addView(header);
        adsLayout = new LinearLayout(context);
        LayoutParams adsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adsParams.topMargin = gap;
        addView(adsLayout, adsParams);
        adsLayout.setVisibility(GONE);
        // The session text reads "00:00" until the first setCurrentHour call.
        setCurrentHour(0);
    }

    /**
     * Texts from the site config; bundled texts for null.
     */
    public void applyTexts(TextSiteConfigResp config) {
        titleText.setText(config == null ? getContext().getString(R.string.widgets_flash_sale) : config.getTextFlashSale());
        moreText.setText(config == null ? getContext().getString(R.string.widgets_more) : config.getTextMore());
    }

    /** Shows the session that started at hour (0 to 23). */
    public void setCurrentHour(int hour) {
        this.currentHour = hour;
        // For example, hour 9 gives "09:00"; there is no range check, so the caller keeps hour
        // within 0 to 23.
        sessionText.setText(String.format(Locale.getDefault(), "%02d:00", currentHour));
    }

    /** Shows the time left until the next session. */
    public void updateCountdown(int hour, int minute, int second) {
        // For example, (1, 5, 9) gives "01:05:09"; the values are printed without any range check.
        countdownText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
    }

    /** The page "more" opens; none hides the link. */
    public void setMoreUrl(String url) {
        this.moreUrl = url;
        // The click handler checks moreUrl again, so the link also does nothing if it is tapped
        // while the URL is empty.
        moreText.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    }

    public void setFlashSaleAds(List<ImageAdResp> ads) {
        // Reuses the middle block's converter, with three columns 90 tall. For example, 4 ads give
        // one full row and one row of a single ad plus two empty fillers; a null or empty list
        // hides adsLayout.
        fillCells(adsLayout, HomeBCellAdsMiddleLayout.toCells(ads), 3, 90);
    }
}
