/*
 * Shows a notification card whose body is a ViewFlipper that pages through notifications.
 * updateCard must run before bindNotifications: it stores the response and styleType and applies
 * one of four layouts and the title as an image or text. bindNotifications then splits the list
 * into pages of two items for style 2 and one item otherwise. With more than one page it flips
 * every 3000 ms. Taps on the flipper or on a row go through HomeLinkRouter from the possessing
 * fragment, or show a preview hint. refreshText, resumeFlipping and pauseFlipping let callers
 * update the language text and control paging later.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeRollNotificationCardBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.HomeLinkRouter;

import commodity.NotificationCardPresenter;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.res2.StringRes;

public class CHomeRollNotificationCardView extends BaseBindingView<ViewCustomHomeRollNotificationCardBinding> {

    /**
     * Fragment used as the origin for HomeLinkRouter and as the source of the activity for the
     * preview hint.
     */
    private CustomHomeFragment fragment;
    /**
     * Localized default title, used whenever the response's own title text is empty.
     */
    private String titleText;
    /**
     * Last non-null response from updateCard; refreshText reuses it to redraw the title.
     */
    private CustomHomeNotificationCardResp data;
    /**
     * Set by updateCard and read by bindNotifications and getCurrentNotification; 2 means two
     * notifications per page, and any other value means one.
     */
    private int styleType;
    /**
     * Milliseconds between pages, given to the flipper in initView.
     */
    private final int flipInterval = 3000;
    /**
     * The view's own copy of the bound list; page indices are mapped back into it to find the
     * tapped notification.
     */
    private final List<CustomHomeNotificationCardResp.RollNotification> notifications = new ArrayList<>();

    public CHomeRollNotificationCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewCustomHomeRollNotificationCardBinding createBinding() {
        return ViewCustomHomeRollNotificationCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * A null or empty list hides the card and returns without clearing the pages already in the
     * flipper. Otherwise every page is rebuilt from scratch.
     */
    public void bindNotifications(@NonNull CustomHomeNotificationCardResp resp, List<CustomHomeNotificationCardResp.RollNotification> notifications) {
        if (getBinding() == null) {
            return;
        }
        if (notifications == null || notifications.isEmpty()) {
            getBinding().layoutCard.setVisibility(GONE);
            return;
        }
        getBinding().layoutCard.setVisibility(VISIBLE);
        this.notifications.clear();
        this.notifications.addAll(notifications);
        getBinding().flipperNotification.setVisibility(VISIBLE);
        // Stops flipping and removes the old pages, so a rebind does not stack new pages after the
        // previous ones.
        resetFlipper(getBinding().flipperNotification);
        // The step equals the page size. With styleType 2 and five items, pages are [0,1], [2,3]
        // and [4]; that last page gets a placeholder. With any other style, three items give three
        // pages.
        for (int i = 0; i < notifications.size(); i = styleType == 2 ? i + 2 : i + 1) {
            // Wrapped in a new ArrayList because subList is a view backed by the caller's list,
            // and the placeholder add must not touch that list.
            List<CustomHomeNotificationCardResp.RollNotification> list = new ArrayList<>(notifications.subList(i, Math.min(notifications.size(), styleType == 2 ? i + 2 : i + 1)));
            // 如果styleType == 2，并且list中数据小于2，需要添加空的占位数据
            if (styleType == 2 && list.size() < 2) {
                list.add(new CustomHomeNotificationCardResp.RollNotification());
            }
            NotificationCardPresenter notificationCardPresenter = new NotificationCardPresenter(context, resp, list);
            // Passes the flipper's current width, which View.getWidth reports as 0 before the
            // first layout pass.
            notificationCardPresenter.setPosition(getBinding().flipperNotification.getWidth());
            // A row of the two-row layout opens its own notification.
            notificationCardPresenter.setClickListener((position, type, notification) -> onNotificationClick(notification));
            View view = notificationCardPresenter.createView();
            getBinding().flipperNotification.addView(view);
        }
        // A tap on the flipper itself opens the first notification of the visible page.
        getBinding().flipperNotification.setOnClickListener(this::onCardClick);
        // A single page stays still; flipping starts only when there are at least two pages, the
        // same check resumeFlipping uses.
        if (getBinding().flipperNotification.getChildCount() > 1) {
            getBinding().flipperNotification.startFlipping();
        }
    }

    /**
     * Returns the first notification on the current page, or null when its index is negative or
     * past the end of the stored list.
     */
    public CustomHomeNotificationCardResp.RollNotification getCurrentNotification() {
        View currentView = getBinding().flipperNotification.getCurrentView();
        // Page index times page size gives the list index: with styleType 2, the third page (index
        // 2) maps to notification 4. indexOfChild returns -1 when the current view is not a child.
        int index = getBinding().flipperNotification.indexOfChild(currentView) * (styleType == 2 ? 2 : 1);
        if (index < 0 || notifications.size() <= index) {
            return null;
        }
        return notifications.get(index);
    }

    /**
     * Taps in the CommonUtil.isFastClick window are dropped. In preview mode, with the fragment
     * attached, the hint shows; otherwise the current page's link info and URL go to
     * HomeLinkRouter.
     */
    private void onCardClick(View v) {
        if (CommonUtil.isFastClick(getBinding().flipperNotification)) {
            return;
        }
        CustomHomeNotificationCardResp.RollNotification notification = getCurrentNotification();
        // The hint path needs both a fragment and its activity, which is cast to BaseActivity;
        // without them the code falls through to routing.
        if (fragment != null && fragment.getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) fragment.getActivity()).showPreviewHint();
        } else {
            HomeLinkRouter.openHomeLinkFromFragment(fragment, notification.getLinkInfoResp(), notification.getUrl());
        }
    }

    /**
     * Same routing as onCardClick, but for the notification a presenter row reports, so the second
     * row of a two-item page opens its own item.
     */
    private void onNotificationClick(CustomHomeNotificationCardResp.RollNotification notification) {
        if (fragment != null && fragment.getActivity() != null && AppInfoUtils.isDiyHomePreview(context)) {
            ((BaseActivity) fragment.getActivity()).showPreviewHint();
        } else {
            HomeLinkRouter.openHomeLinkFromFragment(fragment, notification.getLinkInfoResp(), notification.getUrl());
        }
    }

    /**
     * A null response hides the card. Otherwise it is stored in data, and its styleType then
     * drives layout here and paging in bindNotifications.
     */
    public void updateCard(CustomHomeNotificationCardResp customNotificationCardResp) {
        if (getBinding() == null) {
            return;
        }
        if (customNotificationCardResp == null) {
            getBinding().layoutCard.setVisibility(GONE);
            return;
        }
        this.data = customNotificationCardResp;
        // Without a background colour, the card keeps its layout or previous background, and the
        // border radius is not applied.
        if (!TextUtils.isEmpty(customNotificationCardResp.getBgColor())) {
            getBinding().layoutCard.setBackground(DrawableUtil.createRoundDrawable(context, customNotificationCardResp.getBgColor(), 0, "", customNotificationCardResp.getBorderRadius()));
        }
        // The three params objects are changed per style and written back after the switch so the
        // changes take effect.
        MarginLayoutParams cardMarginLayoutParams = (MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        MarginLayoutParams iconMarginLayoutParams = (MarginLayoutParams) getBinding().layoutTitle.getLayoutParams();
        ViewGroup.LayoutParams titleLayoutParams = getBinding().tvTitle.getLayoutParams();
        styleType = customNotificationCardResp.getStyleType();
        // Styles 1, 2 and 4 use tvTitle in bold 16sp and differ in title width, icon margins and
        // card height (35dp, 55dp, 55dp). Style 3 styles tvTitleContent at 11sp with a 36dp card.
        // Any other value keeps the previous sizing.
        switch (styleType) {
            case 1: {
                getBinding().tvTitle.setPaddingRelative(0, 0, 0, 0);
                getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                iconMarginLayoutParams.leftMargin = DensityUtil.dp2px(context, 11);
                iconMarginLayoutParams.rightMargin = DensityUtil.dp2px(context, 8.5f);
                cardMarginLayoutParams.height = DensityUtil.dp2px(context, 35);
                break;
            }
            case 2: {
                getBinding().tvTitle.setPaddingRelative(0, 0, 0, 0);
                getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                titleLayoutParams.width = DensityUtil.dp2px(context, 32);
                iconMarginLayoutParams.leftMargin = DensityUtil.dp2px(context, 11);
                iconMarginLayoutParams.rightMargin = DensityUtil.dp2px(context, 11.5f);
                cardMarginLayoutParams.height = DensityUtil.dp2px(context, 55);
                break;
            }
            case 3: {
                getBinding().tvTitleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                getBinding().tvTitleContent.setTypeface(Typeface.DEFAULT);
                iconMarginLayoutParams.leftMargin = DensityUtil.dp2px(context, 10.5f);
                iconMarginLayoutParams.rightMargin = DensityUtil.dp2px(context, 4);
                cardMarginLayoutParams.height = DensityUtil.dp2px(context, 36);
                break;
            }
            case 4: {
                getBinding().tvTitle.setPaddingRelative(0, 0, 0, 0);
                getBinding().tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                getBinding().tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                titleLayoutParams.width = DensityUtil.dp2px(context, 32);
                iconMarginLayoutParams.leftMargin = DensityUtil.dp2px(context, 11);
                iconMarginLayoutParams.rightMargin = DensityUtil.dp2px(context, 16);
                cardMarginLayoutParams.height = DensityUtil.dp2px(context, 55);
                break;
            }
        }
        getBinding().layoutTitle.setLayoutParams(iconMarginLayoutParams);
        // The outer margins come from the response for every style and are applied after the
        // style-specific height.
        cardMarginLayoutParams.topMargin = DensityUtil.dp2px(context, customNotificationCardResp.getMarginTop());
        cardMarginLayoutParams.leftMargin = DensityUtil.dp2px(context, customNotificationCardResp.getHorizontalMargin());
        cardMarginLayoutParams.rightMargin = DensityUtil.dp2px(context, customNotificationCardResp.getHorizontalMargin());
        getBinding().layoutCard.setLayoutParams(cardMarginLayoutParams);
        getBinding().tvTitle.setLayoutParams(titleLayoutParams);
        // In image-title mode both text views are hidden and only the image shows.
        if (customNotificationCardResp.isTitleShowImage()) {
            getBinding().ivTitleImage.setVisibility(VISIBLE);
            getBinding().tvTitle.setVisibility(GONE);
            getBinding().tvTitleContent.setVisibility(GONE);
            // When ImageLoader.canLoad returns false, no image is requested and the image view
            // stays visible but empty.
            if (ImageLoader.canLoad(context, getBinding().ivTitleImage)) {
                Glide.with(context).load(customNotificationCardResp.getTitleImage())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's default
                                // behaviour.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Scale the image width to the view height, keeping the aspect ratio
                                float ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                                // Uses the view's measured height; for example, a 200×100 image in
                                // a 42px-tall view gets a width of 84px.
                                float targetWidth = getBinding().ivTitleImage.getHeight() * ratio;
                                ViewGroup.LayoutParams lp = getBinding().ivTitleImage.getLayoutParams();
                                lp.width = (int) targetWidth;
                                getBinding().ivTitleImage.setLayoutParams(lp);
                                // Queued on the view so the reload through ImageLoader runs after
                                // this callback returns and the new width is set.
                                getBinding().ivTitleImage.post(() -> applyTitleImage(customNotificationCardResp));
                                // Returning false lets Glide still put the loaded drawable into
                                // the target.
                                return false;
                            }

                            private void applyTitleImage(CustomHomeNotificationCardResp customNotificationCardResp) {
                                getBinding().ivTitleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                ImageLoader.loadRoundImage(context, customNotificationCardResp.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 21, -1, getBinding().ivTitleImage);
                            }
                        }).into(getBinding().ivTitleImage);
            }
        } else {
            getBinding().ivTitleImage.setVisibility(GONE);
            getBinding().tvTitle.setVisibility(VISIBLE);
            String title = "";
            // The response's title text wins; an empty one falls back to the localized titleText
            // from refreshText.
            if (TextUtils.isEmpty(customNotificationCardResp.getTitleText())) {
                title = titleText;
            } else {
                title = customNotificationCardResp.getTitleText();
            }
            // Style 3 shows its title through tvTitleContent.setContent; every other style uses
            // tvTitle.
            if (styleType == 3) {
                getBinding().tvTitleContent.setVisibility(VISIBLE);
                getBinding().tvTitle.setVisibility(GONE);
                getBinding().tvTitleContent.setContent(title);
                // The title colour is applied only when non-empty, so an empty value keeps the
                // current colour.
                if (!TextUtils.isEmpty(customNotificationCardResp.getTitleTextColor())) {
                    getBinding().tvTitleContent.setTextColor(Color.parseColor(customNotificationCardResp.getTitleTextColor()));
                }
            } else {
                getBinding().tvTitle.setVisibility(VISIBLE);
                getBinding().tvTitleContent.setVisibility(GONE);
                getBinding().tvTitle.setText(title);
                if (!TextUtils.isEmpty(customNotificationCardResp.getTitleTextColor())) {
                    getBinding().tvTitle.setTextColor(Color.parseColor(customNotificationCardResp.getTitleTextColor()));
                }
            }
        }
    }


    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops auto-flipping before removing every page; a null flipper is ignored.
     */
    private void resetFlipper(ViewFlipper flipper) {
        if (flipper == null) {
            return;
        }
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * Restarts paging only when more than one page exists, matching bindNotifications.
     */
    public void resumeFlipping() {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().flipperNotification.getChildCount() > 1) {
            getBinding().flipperNotification.startFlipping();
        }
    }

    public void pauseFlipping() {
        if (getBinding() == null) {
            return;
        }
        // Stops paging but keeps the pages, so resumeFlipping can continue from the current one.
        getBinding().flipperNotification.stopFlipping();
    }

    @Override
    public void initView() {
        super.initView();
        // Auto-start is off, so paging begins only from bindNotifications or resumeFlipping.
        getBinding().flipperNotification.setAutoStart(false);
        getBinding().flipperNotification.setFlipInterval(flipInterval);
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the localized title from the stored site config before any card data arrives.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Updated even without a binding or data, so the next updateCard picks up the new default
        // title.
        titleText = siteConfigResp == null ? context.getString(StringRes.textNotificationMsgTitle) : siteConfigResp.getTextNotificationMsgTitle();
        // The title is redrawn only when a response exists and its title is text; image titles are
        // left as they are.
        if (data != null && !data.isTitleShowImage()) {
            String title = "";
            if (TextUtils.isEmpty(data.getTitleText())) {
                title = titleText;
            } else {
                title = data.getTitleText();
            }
            if (getBinding() == null) {
                return;
            }
            // Only the text and visibility change here; the colour stays as updateCard set it.
            if (styleType == 3) {
                getBinding().tvTitleContent.setVisibility(VISIBLE);
                getBinding().tvTitle.setVisibility(GONE);
                getBinding().tvTitleContent.setContent(title);
            } else {
                getBinding().tvTitle.setVisibility(VISIBLE);
                getBinding().tvTitleContent.setVisibility(GONE);
                getBinding().tvTitle.setText(title);
            }
        }
    }

    public CHomeRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeRollNotificationCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
