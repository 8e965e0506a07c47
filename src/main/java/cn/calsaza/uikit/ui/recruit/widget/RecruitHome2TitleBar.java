/*
 * Title bar that forwards taps to one TitleBarClickListener. The view bound to b reports onBack, d
 * reports onCityClick and passes itself, and both e and f report onRecruit. e and f carry the same
 * text, and showRecruitLabel and showTitleLabel swap which one is visible. setTitleAndRecruitAlpha
 * fades g, e and d together. Every method that reads the binding, except initView, returns quietly
 * or with null when it is missing. The city handler and both recruit handlers drop repeat taps via
 * CommonUtil.isFastClick.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2TitleBarBinding;

import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitHome2TitleBar extends BaseBindingView<ViewRecruitHome2TitleBarBinding> {
    /**
     * Optional. Each handler checks it for null, so taps before setOnClickTitleBarListener are
     * ignored.
     */
    private TitleBarClickListener recruitUpdateListener;

    public RecruitHome2TitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The back tap has no fast-click check, so every tap reaches onBack.
     */
    private void handleBackClick(View view) {
        if (recruitUpdateListener != null) {
            recruitUpdateListener.onBack();
        }
    }

    private void handleCityClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().d)) {
            return;
        }
        if (recruitUpdateListener != null) {
            // The listener receives the city view itself, not just its text.
            recruitUpdateListener.onCityClick(getBinding().d);
        }
    }

    private void handleRecruitClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().e)) {
            return;
        }
        if (recruitUpdateListener != null) {
            recruitUpdateListener.onRecruit();
        }
    }

    /**
     * Same outcome as handleRecruitClick; only the view passed to the fast-click check differs.
     */
    private void handleRecruitTextClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().f)) {
            return;
        }
        if (recruitUpdateListener != null) {
            recruitUpdateListener.onRecruit();
        }
    }

    public void showRecruitLabel() {
        if (getBinding() == null) {
            return;
        }
        getBinding().f.setVisibility(View.GONE);
        getBinding().e.setVisibility(View.VISIBLE);
    }

    /**
     * Null when there is no binding, so callers must check.
     */
    public TextView getCityTV() {
        if (getBinding() == null) {
            return null;
        }
        return getBinding().d;
    }

    public void showTitleLabel() {
        if (getBinding() == null) {
            return;
        }
        getBinding().e.setVisibility(View.GONE);
        getBinding().f.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        // Reads the binding without a null check, so it must exist once super.initView returns.
        getBinding().b.setOnClickListener(this::handleBackClick);
        getBinding().d.setOnClickListener(this::handleCityClick);
        getBinding().e.setOnClickListener(this::handleRecruitClick);
        getBinding().f.setOnClickListener(this::handleRecruitTextClick);
        // The first text comes from the stored site config; refreshText can be called again later
        // with newer config.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    protected ViewRecruitHome2TitleBarBinding createBinding() {
        return ViewRecruitHome2TitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void hideBackButton() {
        if (getBinding() == null) {
            return;
        }
        getBinding().b.setVisibility(View.GONE);
        // b is disabled and made unclickable as well as hidden, so it cannot take taps.
        getBinding().b.setEnabled(false);
        getBinding().b.setClickable(false);
        // The cast needs g's layout params to be margin params. g's start margin is then set to 13
        // dp with b gone.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().g.getLayoutParams();
        layoutParams.setMarginStart(DensityUtil.dp2px(context, 13));
        getBinding().g.setLayoutParams(layoutParams);
    }

    public void refreshText(TextSiteConfigResp config) {
        if (getBinding() == null) {
            return;
        }
        // A null config falls back to the bundled string resource; e and f always get identical
        // text.
        getBinding().e.setText(config == null ? context.getString(ResourceIds.iWantRecruit) : config.getTextIWantRecruit());
        getBinding().f.setText(config == null ? context.getString(ResourceIds.iWantRecruit) : config.getTextIWantRecruit());
    }

    public void setCity(String city) {
        if (getBinding() == null) {
            return;
        }
        getBinding().d.setText(city);
    }

    public void setOnClickTitleBarListener(TitleBarClickListener onClickTitleBarListener) {
        recruitUpdateListener = onClickTitleBarListener;
    }

    public void setTitle(String title) {
        if (getBinding() == null) {
            return;
        }
        getBinding().g.setText(title);
    }

    public void setTitleAndRecruitAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        // f is not faded here. An alpha at or below zero hides g, e and d, and any positive alpha
        // shows all three again, so e reappears even after showTitleLabel hid it. For example, 0.5
        // shows them half transparent.
        getBinding().g.setAlpha(alpha);
        getBinding().e.setAlpha(alpha);
        getBinding().d.setAlpha(alpha);
        if (alpha <= 0) {
            getBinding().g.setVisibility(GONE);
            getBinding().e.setVisibility(GONE);
            getBinding().d.setVisibility(GONE);
        } else {
            getBinding().g.setVisibility(VISIBLE);
            getBinding().e.setVisibility(VISIBLE);
            getBinding().d.setVisibility(VISIBLE);
        }
    }

    /**
     * Callback set for the bar; onRecruit covers both recruit views.
     */
    public interface TitleBarClickListener {
        void onBack();

        void onRecruit();

        void onCityClick(TextView cityTextView);
    }
}
