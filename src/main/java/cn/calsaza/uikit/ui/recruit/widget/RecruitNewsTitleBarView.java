/*
 * Renders a title bar that switches between a title row and an all-channel label, and shows a
 * rotating list of hot-search entries. showHotSearches builds one view per entry and hands them to
 * the hot-search widget. startHotSearchScroll and stopHotSearchScroll start and stop its flipping.
 * showSearchBar and hideSearchBar run mirror-image animation pairs: one view slides and fades out
 * while the other slides in. Texts come from refreshText, which only stores them, and initView
 * copies them onto the views once. Back and search taps go to a single TitleBarListener, and the
 * search tap passes the keyword of the entry currently shown.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsTitleBarBinding;

import java.util.ArrayList;
import java.util.List;

import app.res4.HotSearchView;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitNewsTitleBarView extends BaseBindingView<ViewRecruitNewsTitleBarBinding> {

    /**
     * Both texts are filled by refreshText and read only in initView, so changing them later
     * leaves tvTitle and tvAllChannel as they were.
     */
    private String careerNewsTitle;
    private String allChannelText;
    /**
     * May stay null, in which case back and search taps end after their checks without any
     * callback.
     */
    private TitleBarListener clickListener;

    public RecruitNewsTitleBarView(@NonNull Context context) {
        super(context);
    }

    /**
     * Null entries get no view, so views can hold fewer entries than searchList, which is passed
     * on unfiltered. A null or empty list yields an empty views list.
     */
    public void showHotSearches(Activity activity, List<HotSearchResp> searchList) {
        if (getBinding() == null) return;
        List<View> views = new ArrayList<>();
        if (null != searchList && !searchList.isEmpty()) {
            for (HotSearchResp item : searchList) {
                if (null == item) continue;
                HotSearchView view = new HotSearchView(activity, item);
                views.add(view.createView());
            }
        }
        getBinding().hotSearchView.setHotSearches(activity, searchList, views);
    }

    /**
     * Hides titleLayout by sliding it down by its own height over 200 ms while fading it over 150
     * ms. At the same time tvAllChannel slides in from one of its heights above.
     */
    public void showSearchBar() {
        if (getBinding() == null) return;
        Animation slideOutDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        slideOutDownAnim.setDuration(200);
        // Built with false so each child animation keeps its own interpolator.
        AnimationSet hideTitleSet = new AnimationSet(false);
        hideTitleSet.addAnimation(slideOutDownAnim);

        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(150);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs when the 150 ms fade ends, so titleLayout turns GONE before the 200 ms
                // slide has finished.
                getBinding().titleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复时不需要处理
            }
        });
        hideTitleSet.addAnimation(fadeOutAnim);
        getBinding().titleLayout.startAnimation(hideTitleSet);

        getBinding().tvAllChannel.setVisibility(View.VISIBLE);
        // Restores full opacity before the slide-in, whatever alpha the label had.
        getBinding().tvAllChannel.setAlpha(1.0f);
        Animation slideInDownAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideInDownAnim.setDuration(200);
        getBinding().tvAllChannel.startAnimation(slideInDownAnim);
    }

    @Override
    protected ViewRecruitNewsTitleBarBinding createBinding() {
        return ViewRecruitNewsTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        // Reads the texts stored by refreshText, so refreshText must have run before initView for
        // these to be non-null.
        getBinding().tvTitle.setText(careerNewsTitle);
        getBinding().tvAllChannel.setText(allChannelText);
        getBinding().ivBack.setOnClickListener(this::onBackClick);
        getBinding().searchLayout.setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        if (getBinding() == null) return;
        // The callback is skipped when CommonUtil.isFastClick returns true for ivBack.
        if (CommonUtil.isFastClick(getBinding().ivBack)) return;
        if (null != clickListener) {
            clickListener.onBack();
        }
    }

    private void onSearchClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().searchLayout)) return;
        HotSearchResp hotSearch = getBinding().hotSearchView.getCurrentHotSearch();
        // With no hot search showing, the listener receives the empty string rather than null.
        String keyword = hotSearch == null ? "" : hotSearch.getKeyword();
        if (null != clickListener) {
            clickListener.onSearch(keyword);
        }
    }

    /**
     * Mirror of showSearchBar. tvAllChannel slides up by its height and fades, then turns GONE
     * when the 150 ms fade ends. Meanwhile titleLayout slides back up from one height below its
     * place over 200 ms.
     */
    public void hideSearchBar() {
        if (getBinding() == null) return;
        Animation slideOutUpAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        slideOutUpAnim.setDuration(200);
        AnimationSet hideChannelSet = new AnimationSet(false);
        hideChannelSet.addAnimation(slideOutUpAnim);

        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(150);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getBinding().tvAllChannel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复时不需要处理
            }
        });
        hideChannelSet.addAnimation(fadeOutAnim);
        getBinding().tvAllChannel.startAnimation(hideChannelSet);

        // Made VISIBLE before its animation starts so the slide-in is drawn.
        getBinding().titleLayout.setVisibility(View.VISIBLE);
        Animation slideInUpAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideInUpAnim.setDuration(200);
        getBinding().titleLayout.startAnimation(slideInUpAnim);
    }

    public void startHotSearchScroll() {
        if (getBinding() == null) return;
        getBinding().hotSearchView.startFlipping();
    }

    public void stopHotSearchScroll() {
        if (getBinding() == null) return;
        getBinding().hotSearchView.stopFlipping();
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null config falls back to the string resources; otherwise the config getters are used
        // as they are.
        this.careerNewsTitle = (siteConfig == null ? context.getString(ResourceIds.career_news) : siteConfig.getTextCareerNews());
        this.allChannelText = siteConfig == null ? context.getString(ResourceIds.all_channel) : siteConfig.getTextAllChannel();
    }

    public void setOnClickRecruitNewsDetailTitleBarListener(TitleBarListener listener) {
        this.clickListener = listener;
    }

    public RecruitNewsTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TitleBarListener {
        void onSearch(String keyword);

        void onBack();
    }
}
