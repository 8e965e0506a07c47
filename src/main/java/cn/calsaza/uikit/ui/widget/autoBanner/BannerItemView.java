/*
 * Builds one banner page view: inflates the item layout, gives its AdvTagLayout the banner image
 * URL, the height in pixels, whether to show the ad tag and where to put it, and forwards taps as
 * the banner's link string to an optional listener, dropping taps that come too fast.
 */
package cn.calsaza.uikit.ui.widget.autoBanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import res.IdRes;
import app.res2.LayoutRes2;
import util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public class BannerItemView extends BaseMarker {

    private float heightPx;
    private final Banner banner;
    private final Context context;
    private BannerClickListener clickListener;

    public BannerItemView(Context context, Banner banner, float heightDp) {
        this.context = context;
        this.banner = banner;
        // The dp height is turned into pixels once here, so every view built by createView uses
        // the same pixel height.
        this.heightPx = DensityUtil.dpToPxFloat(context, heightDp);
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View view = View.inflate(context, LayoutRes2.view_banner_item, null);
        AdvTagLayout itemLy = view.findViewById(IdRes.adv_tag_layout);
        // A null banner still gives a view: empty URL, no ad tag, tag position 3.
        itemLy.setData(banner == null ? "" : banner.getBannerUrl(),
                heightPx, banner != null && banner.isShowAdvTag(),
                banner == null ? 3 : banner.getAdvTagPosition());
        // The lambda reads clickListener when the tap happens, so setClickListener works whether
        // it is called before or after createView.
        itemLy.setOnClickListener(v -> onBannerClick(itemLy, v));
        return view;
    }

    /**
     * 设置链接点击的监听
     */
    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onBannerClick(AdvTagLayout itemLy, View v) {
        // Repeated taps are filtered per AdvTagLayout instance by CommonUtil.isFastClick.
        if (CommonUtil.isFastClick(itemLy)) {
            return;
        }
        if (clickListener != null) {
            // A null banner reports an empty string, never null.
            clickListener.onLinkClick(banner == null ? "" : banner.getLink());
        }
    }

    public interface BannerClickListener {
        void onLinkClick(String link);
    }
}
