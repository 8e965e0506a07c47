/*
 * Builds one banner item from a Banner model: it inflates a layout, hands the image URL, corner
 * radius, tag flag and tag position to the AdvTagLayout, and fills the title. A tap on the image
 * goes through a double-click guard and then passes the banner's link to the listener set through
 * setLinkListener. A null banner gives empty text and default tag settings instead of failing.
 */
package app.res4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import res.IdRes;

public class BannerView extends BaseMarker {

    private final Context context;
    private final Banner banner;
    private BannerLinkListener linkListener;

    /**
     * Set to 10 by the constructor and read only when createView passes it to setAdvData, so
     * changing it later does not affect views already built.
     */
    private float cornerRadius;

    public BannerView(
            Context context,
            Banner banner
    ) {
        this.context = context;
        this.banner = banner;
        cornerRadius = 10;
    }

    /**
     * The listener is read at tap time, so one set after createView still gets clicks; with no
     * listener the tap is dropped, and a null banner sends an empty link.
     */
    private void onBannerClick(AdvTagLayout advTagLayout, View v) {
        if (CommonUtil.isFastDoubleClick(advTagLayout)) {
            return;
        }
        if (linkListener != null) {
            linkListener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View bannerView = View.inflate(context, ResIdsGroupG.resIdLowV2, null);
        AdvTagLayout advImg = bannerView.findViewById(IdRes.advTagLayout);
        // For a null banner this passes an empty URL, a hidden tag and position 3.
        advImg.setAdvData(
                banner == null ? "" : banner.getBannerUrl(),
                cornerRadius,
                banner != null && banner.isShowAdvTag(),
                banner == null ? 3 : banner.getAdvTagPosition()
        );
        advImg.setOnClickListener(v -> onBannerClick(advImg, v));
        TextView title = bannerView.findViewById(IdRes.bannerTitle);
        title.setText(banner != null ? banner.getTitle() : "");
        return bannerView;
    }

    public void setLinkListener(BannerLinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public interface BannerLinkListener {
        void onLinkClick(String link);
    }

}
