/*
 * Renders a server-configured section title card with a title, an optional underline or icon, and
 * a "more" link. bindData reads the whole response, sizes the card, styles the title by its type
 * and sets up the more area. It can stop early and hide the card. Taps on the more area go to
 * onMoreClick, which needs an activity set through setPossessActivity before it can show a preview
 * hint or open the link through HomeLinkRouter.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeSeparateTitleCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewSeparateTitleCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class CHomeSeparateTitleCardView extends BaseBindingView<ViewSeparateTitleCardBinding> {

    /**
     * Set only through setPossessActivity. While it is null, taps on the more area do nothing
     * after the fast-click check.
     */
    private BaseActivity activity;

    public CHomeSeparateTitleCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * The response is the one captured by the listener at the latest bind. CommonUtil.isFastClick
     * on moreLayout drops rapid repeat taps before any navigation. In diy-home preview mode the
     * activity shows a hint instead of opening the more link.
     */
    private void onMoreClick(CustomHomeSeparateTitleCardResp resp, View v) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().moreLayout))
            return;

        if (activity != null) {
            //如果是预览则不跳转页面
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
            } else {
                HomeLinkRouter.openHomeLink(activity, resp.getMoreLinkInfo(), resp.getMoreLink());
            }
        }
    }

    @Override
    protected ViewSeparateTitleCardBinding createBinding() {
        return ViewSeparateTitleCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Can stop early: a null response or an empty title hides cardLayout and returns, leaving the
     * title and more views as an earlier bind set them.
     */
    public void bindData(CustomHomeSeparateTitleCardResp resp) {
        if (getBinding() == null)
            return;

        if (resp == null) {
            getBinding().cardLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().cardLayout.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        // Margins and height are written before the title check, so a card hidden for an empty
        // title still carries this response's sizes. Response values are dp, converted to pixels.
        layoutParams.leftMargin = DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context, resp.getLayoutHorizontalMargin());
        layoutParams.height = DensityUtil.dp2px(context, resp.getLayoutHeight());

        String titleText = resp.getTitleText();
        if (TextUtils.isEmpty(titleText)) {
            getBinding().cardLayout.setVisibility(View.GONE);
            return;
        }

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) getBinding().titleLayout.getLayoutParams();
        layoutParams1.gravity = resp.getTitleGravity();

        getBinding().titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, resp.getTitleTextSize());
        getBinding().titleTv.setText(titleText);

        // An empty colour leaves the text view's current colour, which on a reused view may come
        // from an earlier card. A string Color.parseColor cannot read throws.
        String titleTextColor = resp.getTitleTextColor();
        if (!TextUtils.isEmpty(titleTextColor)) {
            getBinding().titleTv.setTextColor(Color.parseColor(titleTextColor));
        }

        // 0 is plain text, 1 adds an underline, 2 adds a leading icon. Any other value changes
        // neither view, so their earlier visibility stays.
        int titleType = resp.getTitleType();
        switch (titleType) {
            case 0:
                getBinding().titleIconIv.setVisibility(View.GONE);
                getBinding().underlineView.setVisibility(View.GONE);
                break;
            case 1: {
                getBinding().titleIconIv.setVisibility(View.GONE);
                getBinding().underlineView.setVisibility(View.VISIBLE);

                String titleUnderlineColor = resp.getTitleUnderlineColor();
                if (!TextUtils.isEmpty(titleUnderlineColor)) {
                    getBinding().underlineView.setBackgroundColor(Color.parseColor(titleUnderlineColor));
                }

                // The paint is read after setTextSize above, so the width reflects this response's
                // size. For example, a measured 87.6 px becomes an 87 px underline after the int
                // cast.
                TextPaint textPaint = getBinding().titleTv.getPaint();
                float width = textPaint.measureText(titleText);

                getBinding().underlineView.getLayoutParams().width = (int) width;
            }
            break;
            case 2: {
                getBinding().underlineView.setVisibility(View.GONE);
                getBinding().titleIconIv.setVisibility(View.VISIBLE);

                String titleIcon = resp.getTitleIcon();
                if (!TextUtils.isEmpty(titleIcon)) {
                    ImageLoader.loadRoundedImageWithSize(context, titleIcon, 18, 18, 0F,
                            RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().titleIconIv);
                }

                // Overrides the VISIBLE set above, so the icon shows only for a non-empty URL.
                getBinding().titleIconIv.setVisibility(TextUtils.isEmpty(titleIcon) ? View.GONE : View.VISIBLE);
            }
            break;
        }

        boolean showMore = resp.isShowMore();

        // The arrow and the whole more area are toggled separately, so the text can show without
        // the arrow.
        getBinding().moreArrowIv.setVisibility(resp.isShowMoreArrow() ? View.VISIBLE : View.GONE);
        getBinding().moreLayout.setVisibility(showMore ? View.VISIBLE : View.GONE);
        getBinding().moreTv.setText(resp.getMoreText());

        String moreTextColor = resp.getMoreTextColor();
        if (!TextUtils.isEmpty(moreTextColor)) {
            getBinding().moreTv.setTextColor(Color.parseColor(moreTextColor));
            DrawableUtil.setImageTint(getBinding().moreArrowIv, moreTextColor);
        } else {
            DrawableUtil.setImageTint(getBinding().moreArrowIv, null);
        }

        // Replaced on every bind, so a tap routes with the latest response.
        getBinding().moreLayout.setOnClickListener(v -> onMoreClick(resp, v));
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public CHomeSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeSeparateTitleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void refreshText(TextSiteConfigResp textResp) {

    }

}
