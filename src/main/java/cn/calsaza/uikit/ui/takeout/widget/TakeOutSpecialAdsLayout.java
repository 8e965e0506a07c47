/*
 * Shows a titled block of six image ads, two large ones above four small ones, and forwards a tap
 * on any of them to a listener as that banner's link. The constructor inflates the layout into
 * this view and collects the six ad views in display order. It then sizes them from the screen
 * width and sets the title from a string resource. setBanners pairs banner i with ad view i and
 * wires each view's click through onAdClicked. onAdClicked drops rapid repeats and hands the link
 * to the SpecialAdsClickListener set by setOnClickSpecialAdsListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.Banner;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import util.DensityUtil;
import util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeOutSpecialAdsLayout extends LinearLayout {
    /**
     * Receives the link of the tapped ad; it is an empty string when that ad was bound to a null
     * banner.
     */
    public interface SpecialAdsClickListener {
        void onAdClick(String link);
    }

    /**
     * Holds the same six views as the fields below, in display order, so banner index i in
     * setBanners maps to ad view i.
     */
    private final List<AdvTagLayout> mAdViews = new ArrayList<>();
    private TextView mTitleView;
    private AdvTagLayout mAdView1;
    private AdvTagLayout mAdView2;
    private AdvTagLayout mAdView3;
    private AdvTagLayout mAdView4;
    private AdvTagLayout mAdView5;
    private AdvTagLayout mAdView6;

    private final Context context;
    /**
     * Optional; while it is null, ad clicks are dropped without effect.
     */
    private SpecialAdsClickListener mClickListener;

    public TakeOutSpecialAdsLayout(Context context) {
        this(context, null, 0);
    }

    public TakeOutSpecialAdsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeOutSpecialAdsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The title text is read first but set only after bindViews, because setTitleText writes
        // to mTitleView, which bindViews assigns.
        final String specialAds = DrawableUtil.getString(context, StringRes.specialAdsTitle);
        // bindViews must run before adjustAdSizes, since sizing reads the ad fields it fills.
        bindViews();
        adjustAdSizes();
        setTitleText(specialAds);
    }

    private void notifyClick(String uri) {
        if (null != mClickListener) {
            mClickListener.onAdClick(uri);
        }
    }

    private void bindViews() {
        // Inflates with this as the parent root, so the layout's views are attached directly to
        // this view and findViewById searches them.
        View view = LayoutInflater.from(context)
                .inflate(LayoutRes2.viewTakeoutSpecialAds, this);
        mTitleView = view.findViewById(ViewIdRes.specialAdsTitle);

        mAdView1 = view.findViewById(ViewIdRes.specialAd1);
        mAdViews.add(mAdView1);

        mAdView2 = view.findViewById(ViewIdRes.specialAd2);
        mAdViews.add(mAdView2);

        mAdView3 = view.findViewById(ViewIdRes.specialAd3);
        mAdViews.add(mAdView3);

        mAdView4 = view.findViewById(ViewIdRes.specialAd4);
        mAdViews.add(mAdView4);

        mAdView5 = view.findViewById(ViewIdRes.specialAd5);
        mAdViews.add(mAdView5);

        mAdView6 = view.findViewById(ViewIdRes.specialAd6);
        mAdViews.add(mAdView6);
    }

    /**
     * Both v and view are the same ad view as wired in setBanners; the fast-click check is run on
     * v.
     */
    private void onAdClicked(AdvTagLayout v, Banner banner, View view) {
        if (CommonUtil.isFastClick(v)) {
            return;
        }
        // A null banner yields an empty link, and the listener is still called with it.
        String link = null == banner ? "" : banner.getLink();
        notifyClick(link);
    }

    private void adjustAdSizes() {
        // Example: on a 1080 px wide screen where the 30 dp and 42 dp margins come to 90 px and
        // 126 px, a big ad is (1080 - 90) / 2 = 495 by (int)(495 * 0.636) = 314 px, and a small ad
        // is (1080 - 126) / 4 = 238 by (int)(238 * 1.31) = 311 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, the sizes from the layout file stay in place.
        if (null != wm) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            // 第一排一排显示 2 个
            final int bigAdWidth = (displayMetrics.widthPixels - DensityUtil.dip2px(context, 30)) / 2;
            final int bigAdHeight = (int) (bigAdWidth * 0.636);

            // 第二排一排显示 4 个
            final int smallAdWidth = (displayMetrics.widthPixels - DensityUtil.dip2px(context, 42)) / 4;
            final int smallAdHeight = (int) (smallAdWidth * 1.31);

            // With a zero screen width the subtractions above would give negative sizes, so the
            // layout sizes are left untouched in that case.
            if (displayMetrics.widthPixels != 0) {
                // Each view's existing params object is edited and set back, so the new size takes
                // effect on the next layout pass.
                ViewGroup.LayoutParams params1 = mAdView1.getLayoutParams();
                params1.width = bigAdWidth;
                params1.height = bigAdHeight;
                mAdView1.setLayoutParams(params1);

                ViewGroup.LayoutParams params2 = mAdView2.getLayoutParams();
                params2.width = bigAdWidth;
                params2.height = bigAdHeight;
                mAdView2.setLayoutParams(params2);

                ViewGroup.LayoutParams params3 = mAdView3.getLayoutParams();
                params3.width = smallAdWidth;
                params3.height = smallAdHeight;
                mAdView3.setLayoutParams(params3);

                ViewGroup.LayoutParams params4 = mAdView4.getLayoutParams();
                params4.width = smallAdWidth;
                params4.height = smallAdHeight;
                mAdView4.setLayoutParams(params4);

                ViewGroup.LayoutParams params5 = mAdView5.getLayoutParams();
                params5.width = smallAdWidth;
                params5.height = smallAdHeight;
                mAdView5.setLayoutParams(params5);

                ViewGroup.LayoutParams params6 = mAdView6.getLayoutParams();
                params6.width = smallAdWidth;
                params6.height = smallAdHeight;
                mAdView6.setLayoutParams(params6);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void setBanners(List<Banner> banners) {
        // Null or empty input hides all six ads and returns.
        if (null == banners || banners.isEmpty()) {
            mAdView1.setVisibility(GONE);
            mAdView2.setVisibility(GONE);
            mAdView3.setVisibility(GONE);
            mAdView4.setVisibility(GONE);
            mAdView5.setVisibility(GONE);
            mAdView6.setVisibility(GONE);
            return;
        }
        // Only the first six banners are used; with fewer banners, the remaining ad views keep
        // whatever image and click listener they had before.
        final int len = Math.min(banners.size(), mAdViews.size());
        for (int i = 0; i < len; i++) {
            Banner banner = banners.get(i);
            AdvTagLayout adView = mAdViews.get(i);
            // findViewById returns null when an id is absent from the inflated layout, so null
            // entries are skipped.
            if (null != adView) {
                // A null banner still loads, with an empty URL, no ad tag and tag position 3.
                String imgUrl = null == banner ? "" : banner.getBannerUrl();
                adView.loadImage(
                        imgUrl,
                        4,
                        banner != null && banner.isShowAdvTag(),
                        banner == null ? 3 : banner.getAdvTagPosition()
                );
                // The lambda captures this banner, so a later setBanners call replaces the
                // listener rather than changing what an old one reports.
                adView.setOnClickListener(v -> onAdClicked(adView, banner, v));
            }
        }
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    public void setOnClickSpecialAdsListener(SpecialAdsClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
