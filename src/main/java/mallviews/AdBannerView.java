/*
 * Builds one banner item view from a Banner model and reports taps on it to a listener set by the
 * owner, passing the banner's link. createView reads the model once, when the view is built. The
 * click handler reads the listener field at tap time, so setClickListener may be called before or
 * after createView.
 */
package mallviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.LayoutIds;
import res.ViewIds;

public class AdBannerView extends BaseMarker {
    private final Context context;
    private final Banner banner;

    public AdBannerView(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    /**
     * Rapid repeat taps are dropped by the fast-click check on this layout, and a null banner
     * reports an empty link.
     */
    private void onBannerClick(AdvTagLayout adBanner, View v) {
        if (CommonUtil.isFastClick(adBanner)) return;
        if (listener != null) {
            listener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View view = View.inflate(context, LayoutIds.adBannerItem, null);
        final AdvTagLayout adBanner = view.findViewById(ViewIds.adBanner);
        String url = banner == null ? "" : banner.getBannerUrl();
        boolean isShowAdvTag = banner != null && banner.isShowAdvTag();
        // A null banner falls back to an empty image URL, no ad tag and tag position 3.
        int position = banner == null ? 3 : banner.getAdvTagPosition();
        adBanner.setBanner(url, 10, isShowAdvTag, position);
        adBanner.setOnClickListener(v -> onBannerClick(adBanner, v));
        return view;
    }

    private BannerClickListener listener;

    public interface BannerClickListener {
        void onLinkClick(String link);
    }

    public void setClickListener(BannerClickListener onCateListener) {
        this.listener = onCateListener;
    }
}
