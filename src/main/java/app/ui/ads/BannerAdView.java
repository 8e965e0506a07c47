/*
 * Builds the view for one banner ad and passes taps on it to a listener as the banner's link.
 * createView inflates the layout and fills its AdvTagLayout from the banner; a null banner gives
 * an empty image URL, no ad tag and tag position 3.
 */
package app.ui.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.res.widget.LayoutIds;
import res.ViewIds;

/**
 * <p>Description: 广告图片</p>
 */

public class BannerAdView extends BaseMarker {

    private final Context context;

    private final Banner banner;

    private OnBannerClickListener clickListener;

    public BannerAdView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    /**
     * A tap is passed on only when CommonUtil.isFastClick returns false for the tag layout and a
     * listener is set; the link is an empty string when banner is null.
     */
    private void onAdClick(AdvTagLayout advTagLayout, View v) {
        if (CommonUtil.isFastClick(advTagLayout)) return;

        if (clickListener != null) {
            clickListener.onClick(banner == null ? "" : banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View view = View.inflate(context, LayoutIds.bannerLayout, null);
        AdvTagLayout tagLayout = view.findViewById(ViewIds.adTagLayout);
        tagLayout.setData(banner == null ? "" : banner.getBannerUrl(), 10f, banner!= null && banner.isShowAdvTag(), banner == null ? 3 : banner.getAdvTagPosition());

        tagLayout.setOnClickListener(v -> onAdClick(tagLayout, v));

        return view;
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBannerClickListener {
        void onClick(String link);
    }
}
