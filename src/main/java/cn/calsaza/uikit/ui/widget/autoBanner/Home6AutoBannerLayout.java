/*
 * A banner carousel with corner radius 8 that, on a tap, passes the banner's link to the fragment
 * given by setPossessFragment and then lets the base class handle the click as well.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.home.Home6Fragment;

/**
 * The rounded banner carousel of home style 6; a tapped banner opens its link from the home
 * fragment.
 */
public class Home6AutoBannerLayout extends AutoBannerLayout {

    private Home6Fragment fragment;

    public Home6AutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public Home6AutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 8;
    }

    public void setPossessFragment(Home6Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBannerClick(String link) {
        // Until setPossessFragment is called the fragment is null, so a tap reaches only the base
        // class handling.
        if (fragment != null) {
            fragment.openLoadPage(link);
        }
        super.onBannerClick(link);
    }
}
