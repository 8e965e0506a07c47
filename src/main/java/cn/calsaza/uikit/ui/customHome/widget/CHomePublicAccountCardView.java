/*
 * Renders one configurable home-page card in one of two modes: a single customized image, or a
 * default layout with icon, title, hint and a follow button. refreshCard applies margins, corner
 * radius, colours and texts from the server response. refreshText sets the button label from site
 * config and runs from initConfigBeforeView. A tap on the card opens a dialog fragment in the
 * owning activity, or a preview hint in home-preview mode. setPossessActivity must be called
 * first, or taps do nothing.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomePublicAccountCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewPublicAccountCardBinding;
import cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.res2.StringRes;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CHomePublicAccountCardView extends BaseBindingView<ViewPublicAccountCardBinding> {

    /**
     * Host used to show the dialog or the preview hint on tap; while it is null, onCardClick
     * returns after the fast-click check.
     */
    private BaseActivity possessActivity;

    public CHomePublicAccountCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewPublicAccountCardBinding createBinding() {
        // The third argument attaches the inflated layout to this view, so the binding root lives
        // inside this view.
        return ViewPublicAccountCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A missing binding leaves the view untouched; a null response hides the whole root and
     * returns before any layout or listener work.
     */
    public void refreshCard(CustomHomePublicAccountCardResp resp) {
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        // Margins are written into the existing params object of layoutCard, converted from the
        // response values through DensityUtil.dp2px.
        MarginLayoutParams contentParams = (MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        contentParams.topMargin = DensityUtil.dp2px(context, resp.getLayoutMarginTop());
        contentParams.leftMargin = DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin());
        contentParams.rightMargin = DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin());
        // The white background takes its corner radius from the response, and the customized image
        // below uses the same radius.
        getBinding().layoutCard.setBackground(DrawableUtil.createRoundDrawable(context, "#ffffff", 0, null, resp.getLayoutCornerRadius()));

        // Only one of the two content modes is visible at a time; the other is set to GONE in each
        // branch.
        if (resp.isCustomized()) {
            getBinding().layoutDefault.setVisibility(GONE);
            getBinding().ivCustomized.setVisibility(VISIBLE);
            ImageLoader.loadRoundImage(context, resp.getCustomizedImage(), resp.getLayoutCornerRadius(), RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().ivCustomized);
            float layoutCustomizedHeight = resp.getLayoutCustomizedHeight();
            // The height is overridden only for positive values, so zero or a negative value keeps
            // the height the layout already has.
            if (layoutCustomizedHeight > 0) {
                getBinding().ivCustomized.getLayoutParams().height = DensityUtil.dp2px(context, layoutCustomizedHeight);
            }
        } else {
            getBinding().ivCustomized.setVisibility(GONE);
            getBinding().layoutDefault.setVisibility(VISIBLE);
            getBinding().ivIcon.setVisibility(resp.isShowIcon() ? VISIBLE : GONE);
            ImageLoader.loadRoundImageWithSize(context, resp.getIcon(), 40, 40, 5, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().ivIcon);
            getBinding().tvTitle.setText(resp.getTitle());
            String titleColor = resp.getTitleColor();
            // Colours are applied only when non-empty, so an empty value keeps the colour from the
            // layout or a previous refresh; Color.parseColor throws IllegalArgumentException on a
            // malformed string.
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().tvHint.setText(resp.getHint());
            String hintColor = resp.getHintColor();
            if (!TextUtils.isEmpty(hintColor)) {
                getBinding().tvHint.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = resp.getBtnColor();
            if (!TextUtils.isEmpty(btnColor)) {
                // The button background is built from btnColor with the arguments 0.5f and radius
                // 4, and the same colour is used for its text.
                getBinding().tvConcern.setBackground(DrawableUtil.createRoundDrawable(context, "", 0.5f, btnColor, 4));
                getBinding().tvConcern.setTextColor(Color.parseColor(btnColor));
            }
        }
        // The listener is set on each refresh and replaces the earlier one.
        getBinding().layoutCard.setOnClickListener(this::onCardClick);
    }

    @Override
    public void initConfigBeforeView() {
        // Reads the stored site config, so the label is set before any response arrives.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        if (getBinding() == null) {
            return;
        }
        // A null config falls back to the bundled string resource; otherwise the config's text is
        // used as is.
        getBinding().tvConcern.setText(siteConfigResp == null ? context.getString(StringRes.textConcern) : siteConfigResp.getTextConcern());
    }


    /**
     * Taps within the CommonUtil.isFastClick window are dropped. In preview mode only a hint
     * shows; otherwise the dialog is added with an empty tag, and commitAllowingStateLoss lets the
     * commit run after the activity state is saved without throwing.
     */
    private void onCardClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutCard)) {
            return;
        }
        if (possessActivity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                possessActivity.showPreviewHint();
            } else {
                possessActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(MinePublicAccountCodeDialogFragment.newInstance(), "")
                        .commitAllowingStateLoss();
            }
        }
    }


    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public CHomePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
