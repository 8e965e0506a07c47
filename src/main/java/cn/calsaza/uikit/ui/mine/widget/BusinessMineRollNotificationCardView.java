/*
 * Shows a notification card whose rows cycle inside a ViewFlipper, one child view per
 * notification. bindCardData styles the card's background, margins, title and dividers. It then
 * fills the flipper from the response's manual list, or from a MineApiClient request.
 * showNotifications rebuilds the children and keeps a list in the same order, so the index of the
 * visible child maps back to its notification for clicks. A generation counter drops API responses
 * that belong to an earlier bind. setMineClientFactory has to run before bindCardData, or the
 * remote branch returns without loading anything.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.MineApiClient;

import callback.ResultCallback;

import app.helper.HomeLinkRouter;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineRollNotificationCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import notice.RollNotificationItemView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import error.ApiError;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

/**
 * 功能描述：
 * 自定义模块/会员中心/【滚动通知卡片】
 */
public class BusinessMineRollNotificationCardView extends BaseBindingView<ViewBusinessMineRollNotificationCardBinding> {

    /**
     * Source of remotely loaded notifications. While it is null, bindCardData stops before
     * requesting, and the flipper keeps whatever rows it already had.
     */
    private MineApiClient mineClientFactory;
    /**
     * Given to ViewFlipper.setFlipInterval in initView, so each row stays on screen 3000 ms before
     * the next one slides in.
     */
    private final int flipIntervalMs = 3000; //循环滚动一次的时间:ms
    /**
     * Host fragment, used for link routing and, in preview mode, to reach its activity for the
     * hint.
     */
    private BaseFragment possessFragment;
    /**
     * Kept in the same order as the flipper's children: getCurrentNotification relies on child
     * index i matching element i.
     */
    private final List<BusinessMineMsgNotificationCardResp.RollNotification> rollNotifications = new ArrayList<>();
    /**
     * Counts bindCardData calls, so that only the response to the latest bind is shown.
     */
    private int bindGeneration;

    public BusinessMineRollNotificationCardView(@NonNull Context context) {
        super(context);
    }

    public BusinessMineRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewBusinessMineRollNotificationCardBinding createBinding() {
        // Inflates the layout and attaches it to this view in one step (attachToRoot is true).
        return ViewBusinessMineRollNotificationCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Flipping is stopped before the children are removed, leaving an empty, idle flipper ready to
     * be refilled.
     */
    private void clearFlipper(ViewFlipper mViewFlipper) {
        if (mViewFlipper == null) {
            return;
        }
        mViewFlipper.stopFlipping();
        mViewFlipper.removeAllViews();
        mViewFlipper.removeAllViewsInLayout();
    }

    /**
     * Replaces the rows with one RollNotificationItemView per item, each built from the shared
     * resp plus its own item. Null or empty data only hides the card: the old rows and the old
     * list are left in place.
     */
    public void showNotifications(@NonNull BusinessMineMsgNotificationCardResp resp,
                                  List<BusinessMineMsgNotificationCardResp.RollNotification> dataList) {
        if (getBinding() == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            getBinding().layoutNotificationCard.setVisibility(GONE);
            return;
        }
        getBinding().layoutNotificationCard.setVisibility(VISIBLE);
        // The list is refilled before the views are built, so element i and child i come from the
        // same item of dataList.
        rollNotifications.clear();
        rollNotifications.addAll(dataList);
        getBinding().viewFlipper.setVisibility(VISIBLE);
        clearFlipper(getBinding().viewFlipper);
        for (BusinessMineMsgNotificationCardResp.RollNotification notification : dataList) {
            RollNotificationItemView viewItem = new RollNotificationItemView(context, resp, notification);
            View childView = viewItem.createView();
            getBinding().viewFlipper.addView(childView);
        }
        // The listener sits on the flipper, not on each row, so a click resolves to whichever row
        // is showing at that moment.
        getBinding().viewFlipper.setOnClickListener(this::onCardClick);
        // One row never flips. With two rows or more, the flipper advances every flipIntervalMs
        // and wraps around.
        if (getBinding().viewFlipper.getChildCount() > 1) {
            getBinding().viewFlipper.startFlipping();
        }
    }

    private void onCardClick(View v) {
        // Repeated taps are dropped as judged by CommonUtil.isFastClick on the flipper.
        if (CommonUtil.isFastClick(getBinding().viewFlipper)) {
            return;
        }
        BusinessMineMsgNotificationCardResp.RollNotification notification = getCurrentNotification();
        // When AppInfoUtils.isDiyHomePreview is true and the fragment has an activity, the
        // activity is cast to BaseActivity and the hint is shown instead of opening the link.
        if (possessFragment != null && possessFragment.getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) possessFragment.getActivity()).showPreviewHint();
            return;
        }
        //点击卡片的跳转链接
        HomeLinkRouter.openHomeLinkFromFragment(possessFragment, notification.getLinkInfoResp(), notification.getUrl());
    }

    /**
     * Looks up the visible child's index in the flipper and returns the element at the same index.
     * It returns null when no child is showing or the index is out of range, for example index 3
     * with only 3 items.
     */
    public BusinessMineMsgNotificationCardResp.RollNotification getCurrentNotification() {
        View currentChildView = getBinding().viewFlipper.getCurrentView();
        if (currentChildView != null) {
            int index = getBinding().viewFlipper.indexOfChild(currentChildView);
            if (index >= 0 && rollNotifications.size() > index) {
                return rollNotifications.get(index);
            }
        }
        return null;
    }

    public void bindCardData(BusinessMineMsgNotificationCardResp resp) {
        // The counter is incremented before any early return. A null resp or a missing binding
        // therefore still makes callbacks pending from an earlier bind stale.
        final int generation = ++bindGeneration;
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            getBinding().layoutNotificationCard.setVisibility(GONE);
            return;
        }
        //模块背景色
        if (!TextUtils.isEmpty(resp.getBgColor())) {
            // Both top corners use getBorderTopRadius and both bottom corners use
            // getBorderBottomRadius. With an empty colour, the previous background stays.
            getBinding().layoutNotificationCard.setBackground(DrawableUtil.createRoundRectDrawable(context, resp.getBgColor(),
                    0, "",
                    resp.getBorderTopRadius(), resp.getBorderTopRadius(), resp.getBorderBottomRadius(), resp.getBorderBottomRadius()));
        }
        //左右外边距
        float horizontalMargin = resp.getHorizontalMargin();
        // The cast requires the parent to give the card MarginLayoutParams. Top margin, side
        // margins and height all come from dp values converted by DensityUtil.dp2px.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutNotificationCard.getLayoutParams();
        marginLayoutParams.topMargin = DensityUtil.dp2px(context, resp.getMarginTop());
        marginLayoutParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        marginLayoutParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        marginLayoutParams.height = DensityUtil.dp2px(context, resp.getLayoutHeight());
        getBinding().layoutNotificationCard.setLayoutParams(marginLayoutParams);
        //没有外边距时，使用内边距
        if (horizontalMargin <= 0) {
            // Side padding is applied only when the horizontal margin is 0 or less. With a
            // positive margin, the padding is left as it was.
            int padding = DensityUtil.dp2px(context, resp.getHorizontalPadding());
            getBinding().layoutNotificationCard.setPaddingRelative(padding, 0, padding, 0);
        }
        if (resp.isTitleShowImage()) {
            getBinding().ivTitleImage.setVisibility(VISIBLE);
            getBinding().tvTitle.setVisibility(GONE);
            if (ImageLoader.canLoadImage(context, getBinding().ivTitleImage)) {
                // This first request loads the title image to learn its size. The listener then
                // widens the view, and a second load through ImageLoader draws the image with
                // rounded corners.
                Glide.with(context).load(resp.getTitleImage()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide treat the failure as usual on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The width follows the image's aspect ratio at the view's current height:
                        // a 300x100 image in a 60 px tall view gives 3 * 60 = 180 px. If the
                        // view's height is still 0, the width becomes 0.
                        float aspectRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                        float newImageWidth = aspectRatio * getBinding().ivTitleImage.getHeight();
                        ViewGroup.LayoutParams params = getBinding().ivTitleImage.getLayoutParams();
                        params.width = (int) newImageWidth;
                        getBinding().ivTitleImage.setLayoutParams(params);
                        // Posted, so the rounded-corner load runs after the new width has been
                        // handed to the view.
                        getBinding().ivTitleImage.post(() -> applyTitleImage(resp));
                        // Returning false lets Glide still put the drawable into ivTitleImage.
                        return false;
                    }

                    private void applyTitleImage(BusinessMineMsgNotificationCardResp resp) {
                        getBinding().ivTitleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ImageLoader.loadRoundedCornerImage(context, resp.getTitleImage(), 0,
                                RoundedCornersTransformation.CornerType.ALL, 21, -1, getBinding().ivTitleImage);
                    }
                }).into(getBinding().ivTitleImage);
            }
        } else {
            getBinding().ivTitleImage.setVisibility(GONE);
            getBinding().tvTitle.setVisibility(VISIBLE);
            // A null or empty title falls back to the fixed text "通知".
            String title = TextUtils.isEmpty(resp.getTitleText()) ? "通知" : resp.getTitleText();
            getBinding().tvTitle.setVisibility(VISIBLE);
            getBinding().tvTitle.setText(title);
            if (!TextUtils.isEmpty(resp.getTitleTextColor())) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                getBinding().tvTitle.setTextColor(Color.parseColor(resp.getTitleTextColor()));
            }
        }
        int dividerPosition = resp.getDividerPosition();
        String dividerColor = resp.getDividerColor();
        // 0 hides both dividers, 1 shows only the middle one and 2 only the bottom one. Any other
        // value leaves both as they were. An empty colour sets 0, which is fully transparent.
        switch (dividerPosition) {
            case 0:
                //无分隔线
                getBinding().viewMiddleDivider.setVisibility(GONE);
                getBinding().viewBottomDivider.setVisibility(GONE);
                break;
            case 1:
                getBinding().viewMiddleDivider.setVisibility(VISIBLE);
                getBinding().viewMiddleDivider.setBackgroundColor(!TextUtils.isEmpty(dividerColor) ? Color.parseColor(dividerColor) : 0);
                getBinding().viewBottomDivider.setVisibility(GONE);
                break;
            case 2:
                getBinding().viewMiddleDivider.setVisibility(GONE);
                getBinding().viewBottomDivider.setVisibility(VISIBLE);
                getBinding().viewBottomDivider.setBackgroundColor(!TextUtils.isEmpty(dividerColor) ? Color.parseColor(dividerColor) : 0);
                break;
            default:
        }
        if (resp.isMsgManualAdd()) {
            // A manual list is shown at once, with no request and no generation check.
            showNotifications(resp, resp.getManualAddNotificationList()); // 人工新增通知
        } else {
            if (mineClientFactory == null) {
                return;
            }
            // The request passes getShowCountValue. Each callback rechecks the generation captured
            // above before touching the views.
            mineClientFactory.getRollNotifications(resp.getShowCountValue(), new ResultCallback<List<BusinessMineMsgNotificationCardResp.RollNotification>, ApiError>() {
                @Override
                public void onFail(ApiError err) {
                    // A newer bindCardData has run since this request started, so this outcome is
                    // dropped. Otherwise a failure passes null, which hides the card.
                    if (generation != bindGeneration) {
                        return;
                    }
                    showNotifications(resp, null);
                }

                @Override
                public void onSuccess(List<BusinessMineMsgNotificationCardResp.RollNotification> result) {
                    // The same staleness check applies here. A null or empty result also hides the
                    // card through showNotifications.
                    if (generation != bindGeneration) {
                        return;
                    }
                    showNotifications(resp, result);
                }
            });
        }
    }

    //开始滚动
    public void startRolling() {
        // Restarts only with two rows or more, the same rule showNotifications uses.
        if (getBinding() != null && getBinding().viewFlipper.getChildCount() > 1) {
            getBinding().viewFlipper.startFlipping();
        }
    }

    //停止滚动
    public void stopRolling() {
        // With a single row, flipping was never started, so there is nothing to stop.
        if (getBinding() != null && getBinding().viewFlipper.getChildCount() > 1) {
            getBinding().viewFlipper.stopFlipping();
        }
    }

    @Override
    public void initView() {
        super.initView();
        //循环滚动一次的时间
        getBinding().viewFlipper.setAutoStart(false);
        // Auto start is turned off just above, so flipping begins only from showNotifications or
        // startRolling, not when the view is attached.
        getBinding().viewFlipper.setFlipInterval(flipIntervalMs);
    }

    public void setMineClientFactory(MineApiClient mineClientFactory) {
        // Needed before bindCardData for the non-manual branch to load anything.
        this.mineClientFactory = mineClientFactory;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        // Read on click for routing, and to decide whether the preview hint can be shown.
        this.possessFragment = possessFragment;
    }
}
