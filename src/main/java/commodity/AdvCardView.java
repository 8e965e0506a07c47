/*
 * Builds one advertisement card. createView inflates the card layout and loads the ad image into
 * its tag layout, using a corner radius converted from dp to px in the constructor. Taps pass
 * through a fast-click check and then go to an optional listener that receives the ad's link info.
 */
package commodity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;

public class AdvCardView extends BaseMarker {
    private final Context mContext;
    private final MineAdvCardResp.AdvResp adv;
    private float radius;
    private OnAdClickListener onAdClickListener;

    public AdvCardView(Context mContext, MineAdvCardResp.AdvResp adv, float radius) {
        this.mContext = mContext;
        this.adv = adv;
        this.radius = DensityUtil.dpToPxFloat(mContext, radius);
    }

    private void onAdClick(AdvTagLayout adv, View view) {
        // Rapid repeat taps on the same layout are dropped here.
        if (CommonUtil.isFastClick(adv)) {
            return;
        }
        if (onAdClickListener != null) {
            // With a null ad the listener is still called, with a null link.
            onAdClickListener.onLinkClick(this.adv == null ? null : this.adv.getLinkInfo());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View v = View.inflate(mContext, LayoutRes2.advCard, null);
        AdvTagLayout adv = v.findViewById(IdRes.advTagLayout);
        // A null ad loads an empty image path instead of failing.
        adv.loadImage(this.adv == null ? "" : this.adv.getImage(), radius, false, 3);
        adv.setOnClickListener(view -> onAdClick(adv, view));
        return v;
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.onAdClickListener = listener;
    }

    public interface OnAdClickListener {
        void onLinkClick(CustomHomeLinkInfoResp link);
    }
}
