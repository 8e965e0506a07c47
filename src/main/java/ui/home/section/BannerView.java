/*
 * Builds one banner row for the home page. It inflates a layout, loads the banner image into an
 * AdvTagLayout and passes clicks on as the banner's link to an optional listener. The int type
 * picks which loading call is used. A null banner falls back to an empty URL, no ad tag, tag
 * position 3 and an empty link.
 */
package ui.home.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.IdRes;
import app.res2.LayoutRes2;

/**
 * <b>功能描述：</b>banner 通用
 */
public class BannerView extends BaseMarker {
    private final Context context;
    private final Banner banner;
    private final int type;
    private BannerClickListener clickListener;

    public BannerView(Context context, Banner bean, int type) {
        this.context = context;
        banner = bean;
        this.type = type;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View createView() {
        View bannerView = View.inflate(context, LayoutRes2.layout_home_banner, null);
        AdvTagLayout advTagLayout = bannerView.findViewById(IdRes.iv_banner);

        // Type 0 uses plain loading; any other value, for example 2, goes to the scaled loader as
        // 2.0f.
        if (type == 0) {
            advTagLayout.loadBanner(banner != null ? banner.getBannerUrl() : "",
                banner != null && banner.isShowAdvTag(),
                banner != null ? banner.getAdvTagPosition() : 3);
        } else {
            advTagLayout.loadScaledBanner(banner != null ? banner.getBannerUrl() : "",
                (float) type,
                banner != null && banner.isShowAdvTag(),
                banner != null ? banner.getAdvTagPosition() : 3);
        }

        advTagLayout.setOnClickListener(v -> onBannerClick(advTagLayout, v));
        return bannerView;
    }

    private void onBannerClick(AdvTagLayout layout, View v) {
        // Clicks that CommonUtil.isFastClick flags on this layout are ignored.
        if (CommonUtil.isFastClick(layout)) {
            return;
        }
        // The listener is read at click time, so it may be set after createView.
        if (clickListener != null) {
            clickListener.onLinkClicked(banner == null ? "" : banner.getLink());
        }
    }

    public void setClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    public interface BannerClickListener {
        void onLinkClicked(String link);
    }
}
