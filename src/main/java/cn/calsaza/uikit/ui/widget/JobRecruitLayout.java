/*
 * Home job-recruitment module with a title, a "go look for a job" button and three ad slots.
 * showAds fills the top, middle and bottom slots from the first three ads in a list. Each click
 * passes a fast-click guard and is then forwarded to the registered OnCellAdClickListener: the
 * ad's link for an ad slot, or the bound FuncResp for the button. When no listener is set, clicks
 * are dropped. applyTextConfig relabels the title and button from a site config, falling back to
 * string resources when the config is null.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class JobRecruitLayout extends HomeModuleLayout {
    private final Context context;
    private TextView titleView;
    private TextView goToLookForJobView;
    private AdvTagLayout topAdLayout;
    /**
     * Receives every forwarded click. It stays null until setOnClickCellAdListener runs.
     */
    private OnCellAdClickListener clickListener;
    private AdvTagLayout middleAdLayout;
    private AdvTagLayout bottomAdLayout;

    public JobRecruitLayout(Context context) {
        this(context, null);
    }

    public JobRecruitLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobRecruitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View innerView = LayoutInflater.from(context).inflate(LayoutRes2.layout_job_recruit, this);
        titleView = innerView.findViewById(IdRes.tv_job_recruit);
        goToLookForJobView = innerView.findViewById(IdRes.tv_go_to_look_for_job);
        topAdLayout = innerView.findViewById(IdRes.adv_top);
        middleAdLayout = innerView.findViewById(IdRes.adv_middle);
        bottomAdLayout = innerView.findViewById(IdRes.adv_bottom);
    }

    /**
     * A null ad forwards an empty link rather than null. The middle and bottom handlers follow the
     * same pattern, each with its own fast-click guard.
     */
    private void onTopAdClick(ImageAdResp adResp, View v) {
        if (CommonUtil.isFastClick(topAdLayout)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onLinkClick(adResp == null ? "" : adResp.getLink());
        }
    }

    private void onMiddleAdClick(ImageAdResp adResp, View v) {
        if (CommonUtil.isFastClick(middleAdLayout)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onLinkClick(adResp == null ? "" : adResp.getLink());
        }
    }

    private void onBottomAdClick(ImageAdResp adResp, View v) {
        if (CommonUtil.isFastClick(bottomAdLayout)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onLinkClick(adResp == null ? "" : adResp.getLink());
        }
    }

    /**
     * Forwards the FuncResp captured in showFunc. The fast-click guard is keyed to the button
     * view.
     */
    private void onFuncClick(FuncResp resp, View v) {
        if (CommonUtil.isFastClick(goToLookForJobView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onFuncClick(resp);
        }
    }

    public String getLayoutType() {
        return "job";
    }

    /**
     * A null or empty list returns early and leaves every slot as it was. Slots are filled by
     * index: a list of two ads binds top and middle and leaves bottom unchanged. A null element is
     * bound with an empty image URL, no ad tag and the fallback mark position.
     */
    public void showAds(List<ImageAdResp> adRespList) {
        if (adRespList == null || adRespList.isEmpty()) {
            return;
        }
        ImageAdResp adResp = adRespList.get(0);
        topAdLayout.bindAd(adResp == null ? "" : adResp.getImgUrl(), adResp != null && adResp.isShowAdvTag(), adResp == null ? 3 : adResp.getAdvMarkPosition());
        // The click lambda captures this ad, so a later showAds call with a new list replaces both
        // the image and the click target.
        topAdLayout.setOnClickListener(v -> onTopAdClick(adResp, v));
        if (adRespList.size() >= 2) {
            ImageAdResp middleAdResp = adRespList.get(1);
            middleAdLayout.bindAd(middleAdResp == null ? "" : middleAdResp.getImgUrl(), middleAdResp != null && middleAdResp.isShowAdvTag(), middleAdResp == null ? 3 : middleAdResp.getAdvMarkPosition());
            middleAdLayout.setOnClickListener(v -> onMiddleAdClick(middleAdResp, v));
        }
        if (adRespList.size() >= 3) {
            ImageAdResp bottomAdResp = adRespList.get(2);
            bottomAdLayout.bindAd(bottomAdResp == null ? "" : bottomAdResp.getImgUrl(), bottomAdResp != null && bottomAdResp.isShowAdvTag(), bottomAdResp == null ? 3 : bottomAdResp.getAdvMarkPosition());
            bottomAdLayout.setOnClickListener(v -> onBottomAdClick(bottomAdResp, v));
        }
    }

    /**
     * A null FuncResp hides the button. Otherwise the button is shown and its click is rebound to
     * the given value.
     */
    public void showFunc(FuncResp funcList) {
        if (funcList == null) {
            goToLookForJobView.setVisibility(GONE);
        } else {
            goToLookForJobView.setVisibility(VISIBLE);
            goToLookForJobView.setOnClickListener(v -> onFuncClick(funcList, v));
        }
    }

    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        if (titleView != null) {
            titleView.setText(siteConfigResp == null ? context.getString(StringRes.text_job_recruit) : siteConfigResp.getTextJobRecruit());
        }
        if (goToLookForJobView != null) {
            goToLookForJobView.setText(siteConfigResp == null ? context.getString(StringRes.text_go_to_look_for_job) : siteConfigResp.getTextGoToLookForJob());
        }
    }

    public void setOnClickCellAdListener(OnCellAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callback used by the host. onLinkClick receives an ad link, which is empty for a null ad,
     * and onFuncClick receives the non-null FuncResp bound through showFunc.
     */
    public interface OnCellAdClickListener {
        void onLinkClick(String url);

        void onFuncClick(@NonNull FuncResp resp);
    }

    /**
     * Same effect as showAds, including the early return on a null or empty list.
     */
    public void setRecruitAds(List<ImageAdResp> adRespList) {
        showAds(adRespList);
    }
}
