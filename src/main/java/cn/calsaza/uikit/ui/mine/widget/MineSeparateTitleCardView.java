/*
 * Renders a configurable section-title card from one of two server response types. It applies
 * margins, height, title styling, an optional underline or icon decoration, and an optional "more"
 * row. bindCard and bindBusinessCard run the same steps on their own response types. Each one
 * installs a click listener on the more row that goes through a private handler, and that handler
 * opens the item's more link through the fragment given to setPossessFragment. Binding null data
 * hides the whole card, and more clicks do nothing until a fragment has been set.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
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
import cn.calsaza.nativeui.server.resp.BusinessMineSeparateTitleCardResp;
import cn.calsaza.nativeui.server.resp.MineSeparateTitleCardResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewSeparateTitleCardBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

/**
 * Every bind and click path first checks that the binding from createBinding exists and returns
 * early if it does not, so a missing binding leaves the view untouched.
 */
public class MineSeparateTitleCardView extends BaseBindingView<ViewSeparateTitleCardBinding> {


    /**
     * Owning fragment, used only to open more links; while it is null, taps on the more row are
     * ignored.
     */
    private BaseFragment        possessFragment;

    public MineSeparateTitleCardView(@NonNull Context context) {
        super(context);
    }

    public MineSeparateTitleCardView(@NonNull Context context,
                                     @Nullable AttributeSet attrs) {
        super(context,
              attrs);
    }

    public MineSeparateTitleCardView(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context,
              attrs,
              defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * The guards run in order: the binding exists, the tap is not rejected as a fast click, a
     * fragment is set, and the link is non-empty. The fragment is asked to load the page only when
     * all of them pass.
     */
    private void openMoreLink(MineSeparateTitleCardResp item,
                              View v) {
        if (getBinding() == null) {
            return;
        }
        // The fast-click check is keyed on the more row itself, so a repeat tap that the helper
        // reports as too quick is dropped before anything else is checked.
        if (CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        if (possessFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getMoreLink())) {
            possessFragment.openLoadPage(item.getMoreLink());
        }
    }

    /**
     * Same guard sequence as openMoreLink, applied to the business response type.
     */
    private void openBusinessMoreLink(BusinessMineSeparateTitleCardResp item,
                                      View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        if (possessFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getMoreLink())) {
            possessFragment.openLoadPage(item.getMoreLink());
        }
    }

    /**
     * Passing attachToParent as true adds the inflated layout as a child of this view, so
     * getBinding().getRoot() is that child and not this view itself.
     */
    @Override
    protected ViewSeparateTitleCardBinding createBinding() {
        return ViewSeparateTitleCardBinding.inflate(LayoutInflater.from(context),
                                                    this,
                                                    true);
    }

    /**
     * Null data hides the root and returns, leaving earlier styles and the earlier click listener
     * on the more row in place. Otherwise every field is reapplied from data, but some properties,
     * such as the colours, are only set when present, so on a reused view they can carry over from
     * a previous bind.
     */
    public void bindBusinessCard(BusinessMineSeparateTitleCardResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            getBinding().getRoot()
                        .setVisibility(GONE);
            return;
        }
        getBinding().getRoot()
                    .setVisibility(VISIBLE);
        // layoutContent must sit in a parent whose params are MarginLayoutParams. Margins and
        // height are changed in place without setLayoutParams, so they take effect on the next
        // layout pass.
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        // 自定义左右边距
        lpRoot.leftMargin = DensityUtil.dp2px(context,
                                              data.getLayoutHorizontalMargin());
        lpRoot.rightMargin = DensityUtil.dp2px(context,
                                               data.getLayoutHorizontalMargin());
        // 自定义高度
        lpRoot.height = DensityUtil.dp2px(context,
                                          data.getLayoutHeight());
        // 标题内容
        String titleContent = data.getTitleText();
        // This cast requires layoutTitle to be a direct child of a FrameLayout; the gravity value
        // from the response is used as a raw Gravity flag int.
        FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) getBinding().layoutTitle.getLayoutParams();
        // 标题位置
        rootLp.gravity = data.getTitleGravity();
        // 标题字体大小
        getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                         data.getTitleTextSize());
        // 标题内容
        getBinding().tvTitle.setText(titleContent);
        // 标题颜色
        String titleColor = data.getTitleTextColor();
        // An empty colour string keeps whatever text colour is already set, and a malformed string
        // makes Color.parseColor throw IllegalArgumentException.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        // 显示几种配饰
        switch (data.getTitleType()) {
            // Type 0 hides both decorations. Any value other than 0, 1 or 2 matches no case, so
            // both decorations keep the visibility they had before.
            case 0:
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleUnderline.setVisibility(GONE);
                break;
            // The underline is sized to the measured width of the title text, using tvTitle's
            // paint after setTextSize above so the new size is counted. The int cast truncates,
            // for example 87.6 px becomes 87. This branch needs non-null title text for
            // measureText.
            case 1://下划线
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleUnderline.setVisibility(VISIBLE);
                String underLineColor = data.getTitleUnderlineColor();
                if (!TextUtils.isEmpty(underLineColor)) {
                    getBinding().viewTitleUnderline.setBackgroundColor(Color.parseColor(underLineColor));
                }
                // 设置动态宽度
                float titleTextWidth = getBinding().tvTitle.getPaint()
                                                           .measureText(titleContent);
                ViewGroup.LayoutParams layoutParams = getBinding().viewTitleUnderline.getLayoutParams();
                layoutParams.width = (int) (titleTextWidth);
                break;
            // Fixed size and corner arguments are passed to the rounded image loader, and the icon
            // is only requested when a URL is present.
            case 2://icon图标
                getBinding().viewTitleUnderline.setVisibility(GONE);
                getBinding().ivTitleIcon.setVisibility(VISIBLE);
                String icon = data.getTitleIcon();
                if (!TextUtils.isEmpty(icon)) {
                    ImageLoader.loadRoundedImage(context,
                                                 icon,
                                                 18,
                                                 18,
                                                 0.0F,
                                                 RoundedCornersTransformation.CornerType.ALL,
                                                 20,
                                                 Color.WHITE,
                                                 getBinding().ivTitleIcon);
                }
                // This overrides the VISIBLE set at the start of the case: with an empty icon URL
                // the icon view ends up hidden, so type 2 shows an icon only when a URL exists.
                getBinding().ivTitleIcon.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
                break;
        }
        // 更多按钮
        boolean showMore = data.isShowMore();
        // 是否显示更多箭头
        getBinding().ivMoreArrow.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);
        // 是否显示更多
        getBinding().layoutMore.setVisibility(showMore ? VISIBLE : GONE);
        // 更多文字
        getBinding().tvMore.setText(data.getMoreText());
        // A non-empty colour tints both the more text and the arrow drawable. When the colour is
        // empty, the arrow is fetched with a null tint and the text keeps its current colour.
        String moreArrowColor = data.getMoreTextColor();
        if (!TextUtils.isEmpty(moreArrowColor)) {
            getBinding().tvMore.setTextColor(Color.parseColor(moreArrowColor));
            getBinding().ivMoreArrow.setImageDrawable(
                    DrawableUtil.getTintedDrawable(context,
                                                   DrawableRes2.ic_more_arrow,
                                                   moreArrowColor));
        } else {
            // 更多箭头图标
            getBinding().ivMoreArrow.setImageDrawable(
                    DrawableUtil.getTintedDrawable(context,
                                                   DrawableRes2.ic_more_arrow,
                                                   null));
        }
        // 更多点击事件
        getBinding().layoutMore.setOnClickListener(v -> openBusinessMoreLink(data,
                                                                             v));
    }

    /**
     * Identical steps to bindBusinessCard for MineSeparateTitleCardResp; the only difference is
     * that the more-row click goes to openMoreLink.
     */
    public void bindCard(MineSeparateTitleCardResp data) {
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            getBinding().getRoot()
                        .setVisibility(GONE);
            return;
        }
        getBinding().getRoot()
                    .setVisibility(VISIBLE);
        // The layout rules are the same as in bindBusinessCard: margins and height are changed in
        // place and applied at the next layout.
        ViewGroup.MarginLayoutParams lpRoot = (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        // 自定义左右边距
        lpRoot.leftMargin = DensityUtil.dp2px(context,
                                              data.getLayoutHorizontalMargin());
        lpRoot.rightMargin = DensityUtil.dp2px(context,
                                               data.getLayoutHorizontalMargin());
        // 自定义高度
        lpRoot.height = DensityUtil.dp2px(context,
                                          data.getLayoutHeight());
        // 标题内容
        String titleContent = data.getTitleText();
        FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) getBinding().layoutTitle.getLayoutParams();
        // 标题位置
        rootLp.gravity = data.getTitleGravity();
        // 标题字体大小
        getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                         data.getTitleTextSize());
        // 标题内容
        getBinding().tvTitle.setText(titleContent);
        // 标题颜色
        String titleColor = data.getTitleTextColor();
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
        }
        // 显示几种配饰
        switch (data.getTitleType()) {
            case 0:
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleUnderline.setVisibility(GONE);
                break;
            case 1://下划线
                getBinding().ivTitleIcon.setVisibility(GONE);
                getBinding().viewTitleUnderline.setVisibility(VISIBLE);
                String underLineColor = data.getTitleUnderlineColor();
                if (!TextUtils.isEmpty(underLineColor)) {
                    getBinding().viewTitleUnderline.setBackgroundColor(Color.parseColor(underLineColor));
                }
                // 设置动态宽度
                float titleTextWidth = getBinding().tvTitle.getPaint()
                                                           .measureText(titleContent);
                ViewGroup.LayoutParams layoutParams = getBinding().viewTitleUnderline.getLayoutParams();
                // Truncated measured title width, so the underline spans exactly the drawn text at
                // the current size.
                layoutParams.width = (int) (titleTextWidth);
                break;
            case 2://icon图标
                getBinding().viewTitleUnderline.setVisibility(GONE);
                getBinding().ivTitleIcon.setVisibility(VISIBLE);
                String icon = data.getTitleIcon();
                if (!TextUtils.isEmpty(icon)) {
                    ImageLoader.loadRoundedImage(context,
                                                 icon,
                                                 18,
                                                 18,
                                                 0.0F,
                                                 RoundedCornersTransformation.CornerType.ALL,
                                                 20,
                                                 Color.WHITE,
                                                 getBinding().ivTitleIcon);
                }
                // An empty icon URL hides the icon even though it was made visible at the start of
                // this case.
                getBinding().ivTitleIcon.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
                break;
        }
        // 更多按钮
        boolean showMore = data.isShowMore();
        // 是否显示更多箭头
        getBinding().ivMoreArrow.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);
        // 是否显示更多
        getBinding().layoutMore.setVisibility(showMore ? VISIBLE : GONE);
        // 更多文字
        getBinding().tvMore.setText(data.getMoreText());
        String moreArrowColor = data.getMoreTextColor();
        if (!TextUtils.isEmpty(moreArrowColor)) {
            getBinding().tvMore.setTextColor(Color.parseColor(moreArrowColor));
            getBinding().ivMoreArrow.setImageDrawable(
                    DrawableUtil.getTintedDrawable(context,
                                                   DrawableRes2.ic_more_arrow,
                                                   moreArrowColor));
        } else {
            // 更多箭头图标
            getBinding().ivMoreArrow.setImageDrawable(
                    DrawableUtil.getTintedDrawable(context,
                                                   DrawableRes2.ic_more_arrow,
                                                   null));
        }
        // 更多点击事件
        getBinding().layoutMore.setOnClickListener(v -> openMoreLink(data,
                                                                     v));
    }

    /**
     * The fragment is only read when a more tap happens, so setting it after binding still works
     * for every later tap.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

}
