/*
 * A collapsible title bar for a job position detail screen, with back, favorite and action buttons
 * plus an enterprise name row and a position name and salary row whose opacity the host sets. Taps
 * go through a fast-click filter and then out to an OnClickTitleBarListener. The favorite icon
 * changes only when the host calls setFavorite, which also re-arms the favorite click.
 * setCollapsedIcons switches the buttons to their collapsed drawables for good. setPositionName
 * reads negotiateText, so initConfigBeforeView must have run before it.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import res.DrawableIds;
import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

public class RecruitPositionDetailTitleBar extends BaseView {

    private ImageView backButton, favoriteButton, actionButton;
    private TextView enterpriseNameView, positionNameView, salaryView;
    private ViewGroup positionNameLayout;
    /**
     * Set to true only by setCollapsedIcons and never cleared here; it picks the collapsed
     * favorite and action drawables.
     */
    private boolean favorited = false;
    /**
     * Last state passed to setFavorite, kept so setCollapsedIcons can redraw the favorite icon
     * without being told it again.
     */
    private boolean favoredShown = false;
    private boolean favoriteTapped = false;
    private OnClickTitleBarListener clickListener;
    private String negotiateText;

    public RecruitPositionDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onBackClicked(View v) {
        // Repeat taps that CommonUtil reports as too fast are dropped, and with no listener set a
        // tap does nothing.
        if (CommonUtil.isFastClick(backButton)) return;

        if (clickListener != null)
            clickListener.onBack();
    }

    private void onActionClicked(View v) {
        if (CommonUtil.isFastClick(actionButton)) return;

        if (clickListener != null)
            clickListener.onActionClick();
    }

    private void onFavoriteClicked(boolean isFavored, View v) {
        // A fast repeat tap is dropped until setFavorite has applied a new state, so the same
        // change is never sent twice, whether or not a user is logged in.
        if (CommonUtil.isFastClick(favoriteButton) && favoriteTapped) return;
        favoriteTapped = true;

        // Sends the requested new state, not a confirmed one; the icon stays as it is until the
        // host answers with setFavorite.
        if (clickListener != null)
            clickListener.onFavoriteChanged(!isFavored);
    }

    public void setFavorite(boolean isFavored, boolean isShowAnim) {
        if (isShowAnim) {
            // Scales from 1.0 to 1.3 around the button's pivot, and the single reverse repeat
            // returns it to 1.0, about 320 ms in all.
            final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    favoriteButton.getPivotX(), favoriteButton.getPivotY());
            animation.setDuration(160);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);

            favoriteButton.startAnimation(animation);
        }
        favoredShown = isFavored;
        // Clears the tap flag so the next tap is sent even if it comes quickly.
        favoriteTapped = false;
        // Checked icon when favored; otherwise the collapsed outline once setCollapsedIcons has
        // run, else the default outline.
        favoriteButton.setImageResource(isFavored ? DrawableIds.icon_favorite_checked : favorited ? DrawableIds.icon_favorite_collapsed : DrawableIds.icon_favorite);
        // The lambda captures this isFavored, so after setFavorite(false, ...) a tap sends
        // onFavoriteChanged(true). No favorite listener exists until this first runs.
        favoriteButton.setOnClickListener(v -> onFavoriteClicked(isFavored, v));
    }

    public void setCollapsedIcons() {
        favorited = true;
        backButton.setImageResource(DrawableIds.icon_back_collapsed);
        // favorited was just set, so the outline here is always the collapsed one.
        favoriteButton.setImageResource(favoredShown ? DrawableIds.icon_favorite_checked : favorited ? DrawableIds.icon_favorite_collapsed : DrawableIds.icon_favorite);
        actionButton.setImageResource(favorited ? DrawableIds.icon_action_collapsed : DrawableIds.icon_action);
    }

    @Override
    public void initConfigBeforeView() {
        final TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(context);
        // Without a site config the bundled string resource is the negotiable-salary label.
        negotiateText = configResp == null ? context.getString(StringIds.str_salary_negotiable) : configResp.getTextSalaryNegotiate();
    }

    @Override
    public void initView() {
        final View rootView = View.inflate(context, LayoutIds.layout_recruit_position_detail_title_bar, this);

        backButton = (ImageView) getView(rootView, IdRes.iv_back);
        // Only back and action are wired here; favorite gets its listener in setFavorite.
        backButton.setOnClickListener(this::onBackClicked);

        favoriteButton = (ImageView) getView(rootView, IdRes.iv_favorite);

        actionButton = (ImageView) getView(rootView, IdRes.iv_action);
        actionButton.setOnClickListener(this::onActionClicked);

        enterpriseNameView = (TextView) getView(rootView, IdRes.tv_enterprise_name);

        positionNameView = (TextView) getView(rootView, IdRes.tv_position_name);
        salaryView = (TextView) getView(rootView, IdRes.tv_salary);

        positionNameLayout = (ViewGroup) getView(rootView, IdRes.ll_position_name);
    }

    /**
     * 设置企业名称
     *
     * @param enterpriseName 企业名称
     */
    public void setEnterpriseName(String enterpriseName) {
        enterpriseNameView.setText(enterpriseName);
    }

    /**
     * 设置企业名称透明度
     *
     * @param alpha 透明度
     */
    public void setEnterpriseNameAlpha(float alpha) {
        // A negative alpha is ignored, keeping the previous opacity.
        if (alpha < 0) return;
        enterpriseNameView.setAlpha(alpha);
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置职位信息
     *
     * @param detailResp 职位详情
     */
    public void setPositionName(RecruitPositionDetailResp detailResp) {
        // A null response leaves both texts and the layout weight unchanged.
        if (detailResp == null) return;
        final Typeface typeface = Typeface.create(
                ResourcesCompat.getFont(context, FontIds.salary_font), Typeface.NORMAL);
        final BaselineSpan baselineSpan = new BaselineSpan(DensityUtil.dp2px(context, 13), -3);

        final String positionName = detailResp.getPositionName();
        // The typeface and span are used only for a fixed range; a negotiable salary shows plain
        // negotiateText.
        final SpannableString salaryRange = detailResp.isNegotiateSalary() ?
                new SpannableString(negotiateText)
                : detailResp.getSalaryRange(typeface, baselineSpan);

        positionNameView.setText(positionName);
        salaryView.setText(salaryRange);

        // Row width is name text, an 8 dp gap, salary text, and 5 dp more for a fixed range. At
        // density 2, with a 200 px name and a 120 px salary, it is 200 + 16 + 120 + 10 = 346.
        final float rowWidth = positionNameView.getPaint().measureText(positionName) + DensityUtil.dp2px(context, 8) +
                salaryView.getPaint().measureText(salaryRange.toString()) + (!detailResp.isNegotiateSalary() ? DensityUtil.dp2px(context, 5) : 0);
        // Screen width less the three button widths, e.g. 720 − 3 × 96 = 432, so the 346 px row
        // keeps weight 0.
        final float containerAvailableWidth = AppInfoUtils.getScreenWidth(context) -
                actionButton.getWidth() - backButton.getWidth() - favoriteButton.getWidth();

        final LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) positionNameView.getLayoutParams();

        // Let the position name shrink only when the whole row does not fit
        layoutParams.weight = rowWidth > containerAvailableWidth ? 1 : 0;
        positionNameView.setLayoutParams(layoutParams);
    }

    /**
     * 设置职位信息透明度
     *
     * @param alpha 透明度
     */
    public void setPositionNameAlpha(float alpha) {
        // Fades the name and salary row as one, since the alpha goes on their shared container.
        if (alpha < 0) return;
        positionNameLayout.setAlpha(alpha);
    }

    /**
     * The host implements this to receive back, action and favorite taps; onFavoriteChanged gets
     * the opposite of the state last passed to setFavorite.
     */
    public interface OnClickTitleBarListener {
        void onBack();

        void onActionClick();

        void onFavoriteChanged(boolean isFavored);
    }
}
