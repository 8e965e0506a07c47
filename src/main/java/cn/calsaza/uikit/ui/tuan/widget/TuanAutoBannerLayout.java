/*
 * Adds two things to AutoBannerLayout. setBanners toggles visibility after handing the list to the
 * parent class, and setPossessFragment installs a click listener that opens a tapped banner's link
 * through that fragment.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;

import java.util.List;

/**
 * Banner carousel of the group-buy home. It hides itself while it holds no banner, and a tapped
 * banner opens its link through the owning fragment.
 */
public class TuanAutoBannerLayout extends AutoBannerLayout {
    private BaseFragment fragment;

    public TuanAutoBannerLayout(@NonNull Context context) {
        super(context);
    }

    public TuanAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TuanAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBanners(List<Banner> list) {
        super.setBanners(list);
        // Null or empty lists give GONE; this runs after super, so the banners are passed on
        // either way.
        setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
        // The listener is installed only here, so banner taps are not routed to openLink until
        // this is called.
        setOnClickBannerListener(this::openLink);
    }

    private void openLink(String link) {
        // The fragment is read at tap time; with none set, a tap does nothing.
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }
}
