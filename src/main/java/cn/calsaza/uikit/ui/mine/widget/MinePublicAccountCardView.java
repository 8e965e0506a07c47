/*
 * Shows a public-account card that displays either one customized image or an icon, title, hint
 * and follow button, and opens a QR-code dialog fragment when tapped. Two bind methods, one for a
 * business response and one for a plain response, apply the same layout rules. They differ only in
 * the click handler they install, and the two handlers behave alike. The follow-button label comes
 * from refreshText, which initConfigBeforeView calls with the stored site config. The dialog opens
 * only after setPossessActivity has supplied an activity.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMinePublicAccountCardResp;
import cn.calsaza.nativeui.server.resp.MinePublicAccountCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewPublicAccountCardBinding;
import cn.calsaza.uikit.ui.mine.dialog.MinePublicAccountCodeDialogFragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * Description：我的公众号卡片视图
 */
public class MinePublicAccountCardView extends BaseBindingView<ViewPublicAccountCardBinding> {

    public MinePublicAccountCardView(@NonNull Context context) {
        super(context);
    }

    public MinePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MinePublicAccountCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewPublicAccountCardBinding createBinding() {
        return ViewPublicAccountCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Toggles only the root's visibility. Neither bind method sets the root back to VISIBLE, so a
     * card hidden here or by null data stays hidden until setCardHidden(false) is called.
     */
    public void setCardHidden(boolean isHidden) {
        if (getBinding() == null) {
            return;
        }
        getBinding().getRoot().setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public void bindBusinessCard(BusinessMinePublicAccountCardResp info) {
        if (getBinding() == null) {
            return;
        }
        if (info == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        // These margins go on the inner card layout, not the root, converted from dp. The cast
        // assumes MarginLayoutParams.
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        lpRoot.topMargin = DensityUtil.dp2px(context, info.getLayoutMarginTop());
        lpRoot.leftMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());
        lpRoot.rightMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());
        // White rounded background using the response's corner radius; the same radius value is
        // also passed to the customized image loader below.
        getBinding().layoutCard.setBackground(DrawableUtil.createRoundRectDrawable(context, "#ffffff", 0, null, info.getLayoutCornerRadius()));

        // Customized mode replaces the whole content layout with a single image.
        if (info.isCustomized()) {
            getBinding().layoutContent.setVisibility(View.GONE);
            getBinding().ivCustomized.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(context, info.getCustomizedImage(),
                    info.getLayoutCornerRadius(),
                    RoundedCornersTransformation.CornerType.ALL,
                    22, -1, getBinding().ivCustomized);
            float customizedHeight = info.getLayoutCustomizedHeight();
            // Height is overridden only for a positive value; 0 or a negative value keeps the
            // layout's own height.
            if (customizedHeight > 0) {
                getBinding().ivCustomized.getLayoutParams().height = DensityUtil.dp2px(context, customizedHeight);
            }
        } else {
            getBinding().ivCustomized.setVisibility(View.GONE);
            getBinding().layoutContent.setVisibility(View.VISIBLE);
            // The icon is still loaded at 40×40 when it is hidden.
            getBinding().ivIcon.setVisibility(info.isShowIcon() ? View.VISIBLE : View.GONE);
            ImageLoader.loadRoundImageWithSize(context, info.getIcon(),
                    40, 40, 5,
                    RoundedCornersTransformation.CornerType.ALL,
                    20, -1, getBinding().ivIcon);
            getBinding().tvTitle.setText(info.getTitle());
            String titleColor = info.getTitleColor();
            // An empty color keeps the layout's default; a non-empty one must parse with
            // Color.parseColor, or it throws IllegalArgumentException.
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().tvHint.setText(info.getHint());
            String hintColor = info.getHintColor();
            if (!TextUtils.isEmpty(hintColor)) {
                getBinding().tvHint.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = info.getBtnColor();
            // When a button color is given, the follow button gets a small rounded shape built
            // from it, and its text takes the same color. Without one, the layout's default look
            // stays.
            if (!TextUtils.isEmpty(btnColor)) {
                getBinding().tvConcern.setBackground(DrawableUtil.createRoundRectDrawable(
                        context, "", 0.5f, btnColor, 4
                ));
                getBinding().tvConcern.setTextColor(Color.parseColor(btnColor));
            }
        }

        // The tap handler is installed in both the customized and the normal mode.
        getBinding().layoutCard.setOnClickListener(this::showQrCodeDialogAlt);

    }

    private void showQrCodeDialogAlt(View view) {
        if (getBinding() == null) {
            return;
        }
        // A fast-click check keyed on the card suppresses rapid repeat taps.
        if (CommonUtil.isFastClick(getBinding().layoutCard)) {
            return;
        }
        if (activity != null) {
            // The dialog is added with no container and an empty tag. commitAllowingStateLoss lets
            // the commit go through after the activity has saved its state, but the dialog may
            // then be lost when that state is restored.
            MinePublicAccountCodeDialogFragment fragment = MinePublicAccountCodeDialogFragment.newInstance();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initConfigBeforeView() {
        // 回调这个方法修改界面的语言相关的文案
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    /**
     * Repeats the steps of bindBusinessCard for the plain response type; change layout rules in
     * both methods together.
     */
    public void bindCard(MinePublicAccountCardResp info) {
        if (getBinding() == null) {
            return;
        }
        if (info == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        lpRoot.topMargin = DensityUtil.dp2px(context, info.getLayoutMarginTop());
        lpRoot.leftMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());
        lpRoot.rightMargin = DensityUtil.dp2px(context, info.getLayoutHorizontalMargin());
        getBinding().layoutCard.setBackground(DrawableUtil.createRoundRectDrawable(context, "#ffffff", 0, null, info.getLayoutCornerRadius()));

        if (info.isCustomized()) {
            getBinding().layoutContent.setVisibility(View.GONE);
            getBinding().ivCustomized.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(context, info.getCustomizedImage(),
                    info.getLayoutCornerRadius(),
                    RoundedCornersTransformation.CornerType.ALL,
                    22, -1, getBinding().ivCustomized);
            float customizedHeight = info.getLayoutCustomizedHeight();
            if (customizedHeight > 0) {
                getBinding().ivCustomized.getLayoutParams().height = DensityUtil.dp2px(context, customizedHeight);
            }
        } else {
            getBinding().ivCustomized.setVisibility(View.GONE);
            getBinding().layoutContent.setVisibility(View.VISIBLE);
            getBinding().ivIcon.setVisibility(info.isShowIcon() ? View.VISIBLE : View.GONE);
            ImageLoader.loadRoundImageWithSize(context, info.getIcon(),
                    40, 40, 5,
                    RoundedCornersTransformation.CornerType.ALL,
                    20, -1, getBinding().ivIcon);
            getBinding().tvTitle.setText(info.getTitle());
            String titleColor = info.getTitleColor();
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }
            getBinding().tvHint.setText(info.getHint());
            String hintColor = info.getHintColor();
            if (!TextUtils.isEmpty(hintColor)) {
                getBinding().tvHint.setTextColor(Color.parseColor(hintColor));
            }
            String btnColor = info.getBtnColor();
            if (!TextUtils.isEmpty(btnColor)) {
                getBinding().tvConcern.setBackground(DrawableUtil.createRoundRectDrawable(
                        context, "", 0.5f, btnColor, 4
                ));
                getBinding().tvConcern.setTextColor(Color.parseColor(btnColor));
            }
        }

        // Installs showQrCodeDialog, which behaves the same as the handler set by
        // bindBusinessCard.
        getBinding().layoutCard.setOnClickListener(this::showQrCodeDialog);
    }

    private void showQrCodeDialog(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutCard)) {
            return;
        }
        if (activity != null) {
            MinePublicAccountCodeDialogFragment fragment = MinePublicAccountCodeDialogFragment.newInstance();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, "")
                    .commitAllowingStateLoss();
        }
    }


    /**
     * 修改多语言时，回调这个方法修改界面的语言相关的文案
     */
    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the bundled text_concern string; otherwise the config's text
        // is used as given.
        if (getBinding() != null) {
            getBinding().tvConcern.setText(
                    config == null ? context.getString(StringRes.text_concern) : config.getTextConcern());
        }
    }

    /**
     * Owning activity, read by both dialog handlers; while it is null, taps do not open the
     * dialog.
     */
    private BaseActivity activity;

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
