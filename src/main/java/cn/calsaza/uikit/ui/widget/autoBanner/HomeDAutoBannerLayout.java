/*
 * A banner carousel with corner radius 5 that offers the base class's auto-play start and stop
 * under the names startLoop and stopLoop.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The banner carousel of home style D.
 */
public class HomeDAutoBannerLayout extends AutoBannerLayout {

    public HomeDAutoBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeDAutoBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This is assigned after the super constructor returns, so it overwrites any radius set
        // there.
        cornerRadius = 5;
    }

    public void startLoop() {
        startAutoPlay();
    }

    public void stopLoop() {
        stopAutoPlay();
    }
}
