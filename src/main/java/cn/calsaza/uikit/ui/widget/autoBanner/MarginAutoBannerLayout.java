/*
 * A banner carousel with corner radius 5 whose pager is padded by dp(12) on each side, with dp(6)
 * between pages; a tap passes the link to the activity set by setPossessActivity and then to the
 * base class.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.Banner;

/**
 * Banner carousel with a margin on both sides and between the pages; a tapped banner opens its
 * link in the activity the layout belongs to.
 */
public class MarginAutoBannerLayout extends AutoBannerLayout {

    private BaseActivity activity;

    public MarginAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public MarginAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 5;
        int margin = dp(12);
        pager.setPadding(margin, 0, margin, 0);
        // With clipping off, the pages beside the current one draw into the padding, so their
        // edges show at both sides.
        pager.setClipToPadding(false);
        pager.setPageMargin(dp(6));
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * setBannerList and setData make the same call, each passing true as the second argument of
     * setBanners.
     */
    public void setBannerList(List<Banner> list) {
        setBanners(list, true);
    }

    public void setData(List<Banner> list) {
        setBanners(list, true);
    }

    public void start() {
        startAutoPlay();
    }

    public void stop() {
        stopAutoPlay();
    }

    @Override
    protected void onBannerClick(String link) {
        if (activity != null) {
            activity.openDetailPage(link);
        }
        super.onBannerClick(link);
    }
}
