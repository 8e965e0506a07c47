/*
 * Renders up to three home-screen cards (business, resold, tieba), each with a title, a formatted
 * count, a "go and see" label and an image, and sizes them to share one row. initConfigBeforeView
 * loads the label text and the business switch, and initView binds the inflated child views. The
 * three set*Info methods record which cards have a model and attach click listeners.
 * setCountInfoParamsAndShow then picks a layout from those enabled flags and fills in the counts
 * through updateCounts. A tap on a card is passed to the host activity's directMenuModule with the
 * model's code and URL.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.HomeCInfoCountResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

/**
 * Shared state sits in fields: the enabled flags, the column widths and the format strings.
 * setCountInfoParamsAndShow and updateCounts read them, so the set*Info calls and refreshText must
 * run before a card layout is shown.
 */
public class HomeCCountInfoView extends BaseView {
    private BaseActivity possessActivity;//当前所在页面activity
    /**
     * Card roots: each one carries the click listener and gets its width from the chosen layout.
     */
    private FrameLayout businessContainer, resoldContainer, tiebaContainer;

    private TextView businessTitle;
    private TextView businessCount;
    private TextView businessAction;
    private ImageView businessImage;
    /**
     * The visibility of this view shows or hides the business card; the resold and tieba groups
     * below follow the same pattern.
     */
    private ShadowLayout businessShadow;

    private TextView resoldTitle;
    private TextView resoldCount;
    private TextView resoldAction;
    private ImageView resoldImage;
    private ShadowLayout resoldShadow;

    private TextView tiebaTitle;
    private TextView tiebaCount;
    private TextView tiebaAction;
    private ImageView tiebaImage;
    private ShadowLayout tiebaShadow;
    /**
     * Extra image, loaded only in the business+tieba layout, where the regular tieba image is
     * hidden.
     */
    private ImageView tiebaSideImage;

    /**
     * Set by the set*Info methods and read by setCountInfoParamsAndShow to choose a layout.
     */
    private boolean businessEnabled;
    private boolean resoldEnabled;
    private boolean tiebaEnabled;
    /**
     * Switch from the app config; when true, setBusinessInfo leaves businessEnabled false even
     * when a model is given.
     */
    private boolean businessTurnedOff;

    /**
     * Card widths in pixels, derived from the screen width; they keep 0, or their last values,
     * while the screen width is not positive.
     */
    private float widthThreeColumns = 0;
    private float widthTwoColumns = 0;
    private float widthOneColumn = 0;

    /**
     * Label and count-format text filled by refreshText, from the site config or from string
     * resources when there is no config.
     */
    private String businessText;
    private String resoldText;
    private String tiebaText;
    private String goAndSeeText;
    private String businessCountFormat;
    private String countFormat;

    public HomeCCountInfoView(@NonNull Context context) {
        super(context);
    }

    public HomeCCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without an activity, taps on the cards do nothing.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }


    /**
     * Needs initView to have run, since it dereferences the container. It reads businessTurnedOff
     * as it stands at call time, so initConfigBeforeView must come first for the switch to apply.
     * A later change to the switch does not recompute the flag.
     */
    public void setBusinessInfo(FuncResp model) {
        businessEnabled = !businessTurnedOff && model != null;
        // The listener is attached even for a null model; a tap then passes empty code and URL
        // strings.
        businessContainer.setOnClickListener(view -> onBusinessClick(model, view));
    }

    /**
     * Only a non-null model enables the resold card; call this before setCountInfoParamsAndShow,
     * which reads the flag.
     */
    public void setResoldInfo(FuncResp model) {
        resoldEnabled = model != null;
        resoldContainer.setOnClickListener(view -> onResoldClick(model, view));
    }

    /**
     * Only a non-null model enables the tieba card; it needs the container from initView.
     */
    public void setTiebaInfo(FuncResp model) {
        tiebaEnabled = model != null;
        tiebaContainer.setOnClickListener(view -> onTiebaClick(model, view));
    }

    /**
     * Sends the model's code and URL to the activity's menu routing, or empty strings when the
     * model is null.
     */
    private void onBusinessClick(FuncResp model, View view) {
        if (null != possessActivity) {
            possessActivity.directMenuModule(model == null ? "" : model.getCode(), model == null ? "" : model.getUrl());
        }
    }

    /**
     * Same routing as onBusinessClick, for the resold model.
     */
    private void onResoldClick(FuncResp model, View view) {
        if (null != possessActivity) {
            possessActivity.directMenuModule(model == null ? "" : model.getCode(), model == null ? "" : model.getUrl());
        }
    }

    /**
     * Same routing as onBusinessClick, for the tieba model.
     */
    private void onTiebaClick(FuncResp model, View view) {
        if (null != possessActivity) {
            possessActivity.directMenuModule(model == null ? "" : model.getCode(), model == null ? "" : model.getUrl());
        }
    }

    @Override
    public void initConfigBeforeView() {
        // The site config may be null; refreshText then falls back to string resources.
        TextSiteConfigResp siteConfigModel = LanguagePrefs.getSiteConfig(context);
        // If the title and action views are not bound yet, the null checks in refreshText skip the
        // setText calls and only the strings are stored.
        refreshText(siteConfigModel);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // A null app config counts as business not turned off.
        businessTurnedOff = appConfig != null && appConfig.isTurnOffBusiness();
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so every id looked up below is a child of this view.
        View view = inflate(context, LayoutRes2.home_c_count_info, this);
        //同城
        businessTitle = view.findViewById(IdRes.business_title);
        businessCount = view.findViewById(IdRes.business_count);
        businessAction = view.findViewById(IdRes.business_go_see);
        //二手
        resoldTitle = view.findViewById(IdRes.resold_title);
        resoldCount = view.findViewById(IdRes.resold_count);
        resoldAction = view.findViewById(IdRes.resold_go_see);
        //贴吧
        tiebaTitle = view.findViewById(IdRes.tieba_title);
        tiebaCount = view.findViewById(IdRes.tieba_count);
        tiebaAction = view.findViewById(IdRes.tieba_go_see);

        businessContainer = view.findViewById(IdRes.business_container);
        resoldContainer = view.findViewById(IdRes.resold_container);
        tiebaContainer = view.findViewById(IdRes.tieba_container);

        businessShadow = view.findViewById(IdRes.business_shadow);
        resoldShadow = view.findViewById(IdRes.resold_shadow);
        tiebaShadow = view.findViewById(IdRes.tieba_shadow);

        businessImage = view.findViewById(IdRes.business_image);
        resoldImage = view.findViewById(IdRes.resold_image);
        tiebaImage = view.findViewById(IdRes.tieba_image);
        tiebaSideImage = view.findViewById(IdRes.tieba_side_image);
    }

    /**
     * Each string comes from the site config when one is given, otherwise from the matching string
     * resource. All three action labels get the same goAndSee text. Every setText is guarded by a
     * null check, so this can run before initView. The count formats take effect only at the next
     * updateCounts.
     */
    public void refreshText(TextSiteConfigResp siteConfigModel) {
        businessCountFormat = siteConfigModel == null ? context.getString(StringRes.count_of_jia) : siteConfigModel.getTextCountOfJia();
        countFormat = siteConfigModel == null ? context.getString(StringRes.count_of_tiao) : siteConfigModel.getTextCountOfTiao();
        businessText = siteConfigModel == null ? context.getString(StringRes.local_business) : siteConfigModel.getTextLocalBusiness();
        if (null != businessTitle)
            businessTitle.setText(businessText);
        resoldText = siteConfigModel == null ? context.getString(StringRes.resold_info) : siteConfigModel.getTextResoldInfo();
        if (null != resoldTitle)
            resoldTitle.setText(resoldText);
        tiebaText = siteConfigModel == null ? context.getString(StringRes.tieba) : siteConfigModel.getTextTieba();
        if (null != tiebaTitle)
            tiebaTitle.setText(tiebaText);

        goAndSeeText = siteConfigModel == null ? context.getString(StringRes.go_and_see) : siteConfigModel.getTextGoAndSee();
        if (null != businessAction)
            businessAction.setText(goAndSeeText);
        if (null != resoldAction)
            resoldAction.setText(goAndSeeText);
        if (null != tiebaAction)
            tiebaAction.setText(goAndSeeText);
    }

    /**
     * Call after the three set*Info methods. The enabled flags choose one of seven card layouts,
     * or hide every card, and each layout ends with updateCounts.
     */
    public void setCountInfoParamsAndShow(HomeCInfoCountResp model) {
        // With no card enabled, all three are hidden and neither widths nor counts are touched.
        if (!resoldEnabled && !tiebaEnabled && !businessEnabled) {
            resoldShadow.setVisibility(GONE);
            tiebaShadow.setVisibility(GONE);
            businessShadow.setVisibility(GONE);
            return;
        } else {
            // Widths leave room for fixed dp gaps. At 1080 px and density 3, three columns get
            // (1080 − 126) / 3 = 318 px, two columns get (1080 − 99) / 2 = 490.5 px (490 after the
            // int cast), and one column gets 1080 − 72 = 1008 px.
            int width = AppInfoUtils.getScreenWidth(context);
            // A non-positive width keeps the previous values, which are 0 before the first
            // positive reading, so the containers would then get width 0.
            if (width > 0) {
                widthThreeColumns = (width - DensityUtil.dp2px(context, 42f)) / 3f;
                widthTwoColumns = (width - DensityUtil.dp2px(context, 33f)) / 2f;
                widthOneColumn = width - DensityUtil.dp2px(context, 24f);
            }
            // All three cards: equal one-third columns, with the small drawables at the image size
            // set in the layout.
            if (resoldEnabled && tiebaEnabled && businessEnabled) {
                resoldShadow.setVisibility(VISIBLE);
                tiebaShadow.setVisibility(VISIBLE);
                businessShadow.setVisibility(VISIBLE);
                // Made visible because the business+tieba layout may have hidden it in an earlier
                // call.
                tiebaImage.setVisibility(VISIBLE);

                ViewGroup.LayoutParams businessParams = businessContainer.getLayoutParams();
                businessParams.width = (int) widthThreeColumns;
                businessContainer.setLayoutParams(businessParams);

                ViewGroup.LayoutParams resoldParams = resoldContainer.getLayoutParams();
                resoldParams.width = (int) widthThreeColumns;
                resoldContainer.setLayoutParams(resoldParams);

                ViewGroup.LayoutParams tiebaparams = tiebaContainer.getLayoutParams();
                tiebaparams.width = (int) widthThreeColumns;
                tiebaContainer.setLayoutParams(tiebaparams);

                // All rounded loads in this method use the same radius and extra arguments;
                // between branches only the drawable, the corner type and the target change.
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_business_small, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, businessImage);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_resold_small, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, resoldImage);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_tieba_small, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, tiebaImage);
                updateCounts(model);
            } else if (businessEnabled && resoldEnabled && !tiebaEnabled) {
                businessShadow.setVisibility(VISIBLE);
                resoldShadow.setVisibility(VISIBLE);
                tiebaShadow.setVisibility(GONE);

                ViewGroup.LayoutParams layoutParams = businessContainer.getLayoutParams();
                layoutParams.width = (int) widthTwoColumns;
                businessContainer.setLayoutParams(layoutParams);
                // Both containers get the business container's params object, and with it the
                // two-column width.
                resoldContainer.setLayoutParams(layoutParams);

                // Wider cards use a fixed 60×75 dp image with the large drawable in place of the
                // small one.
                FrameLayout.LayoutParams businessImageParams = (FrameLayout.LayoutParams) businessImage.getLayoutParams();
                businessImageParams.width = DensityUtil.dp2px(context, 60f);
                businessImageParams.height = DensityUtil.dp2px(context, 75f);
                businessImage.setLayoutParams(businessImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_business_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, businessImage);

                FrameLayout.LayoutParams resoldImageParams = (FrameLayout.LayoutParams) resoldImage.getLayoutParams();
                resoldImageParams.width = DensityUtil.dp2px(context, 60f);
                resoldImageParams.height = DensityUtil.dp2px(context, 75f);
                resoldImage.setLayoutParams(resoldImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_resold_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, resoldImage);
                updateCounts(model);
            } else if (businessEnabled && !resoldEnabled && tiebaEnabled) {//同城+贴吧
                businessShadow.setVisibility(VISIBLE);
                resoldShadow.setVisibility(GONE);
                tiebaShadow.setVisibility(VISIBLE);
                // Hides the regular tieba image; this layout shows tiebaSideImage instead, loaded
                // below with all corners rounded.
                tiebaImage.setVisibility(GONE);

                ViewGroup.LayoutParams layoutParams = businessContainer.getLayoutParams();
                layoutParams.width = (int) widthTwoColumns;
                businessContainer.setLayoutParams(layoutParams);
                // As in the branch above, one params object sets the width of both containers.
                tiebaContainer.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams businessImageParams = (FrameLayout.LayoutParams) businessImage.getLayoutParams();
                businessImageParams.width = DensityUtil.dp2px(context, 60f);
                businessImageParams.height = DensityUtil.dp2px(context, 75f);
                businessImage.setLayoutParams(businessImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_business_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, businessImage);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_tieba_side, 5f, RoundedCornersTransformation.CornerType.ALL, 23, -1, tiebaSideImage);
                updateCounts(model);
            } else if (businessEnabled && !resoldEnabled && !tiebaEnabled) {//单独件同城
                businessShadow.setVisibility(VISIBLE);
                resoldShadow.setVisibility(GONE);
                tiebaShadow.setVisibility(GONE);

                // A lone full-width card gets more spacing: title 28 dp from the top, count 9 dp
                // below it, both 15 dp from the start, and a 30 sp count.
                ViewGroup.LayoutParams layoutParams = businessContainer.getLayoutParams();
                layoutParams.width = (int) widthOneColumn;
                businessContainer.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams businessImageParams = (FrameLayout.LayoutParams) businessImage.getLayoutParams();
                businessImageParams.width = DensityUtil.dp2px(context, 60f);
                businessImageParams.height = DensityUtil.dp2px(context, 75f);
                businessImage.setLayoutParams(businessImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_business_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, businessImage);

                LinearLayout.LayoutParams topCountParams = (LinearLayout.LayoutParams) businessTitle.getLayoutParams();
                topCountParams.topMargin = DensityUtil.dp2px(context, 28f);
                topCountParams.leftMargin = DensityUtil.dp2px(context, 15f);
                businessTitle.setLayoutParams(topCountParams);

                LinearLayout.LayoutParams bottomTipParams = (LinearLayout.LayoutParams) businessCount.getLayoutParams();
                bottomTipParams.topMargin = DensityUtil.dp2px(context, 9f);
                bottomTipParams.leftMargin = DensityUtil.dp2px(context, 15f);
                businessCount.setLayoutParams(bottomTipParams);
                // After this size change, updateCounts no longer finds a 20-unit size, so it
                // scales the business suffix by 0.4 instead of 0.6.
                businessCount.setTextSize(30);

                // Anchors the action label to the bottom-end corner with a 28 dp bottom margin and
                // a 70 dp right margin, editing its params object in place.
                FrameLayout.LayoutParams goSeeParams = (FrameLayout.LayoutParams) businessAction.getLayoutParams();
                goSeeParams.bottomMargin = DensityUtil.dp2px(context, 28f);
                goSeeParams.rightMargin = DensityUtil.dp2px(context, 70f);
                goSeeParams.gravity = Gravity.BOTTOM | Gravity.END;
                updateCounts(model);
            } else if (!businessEnabled && resoldEnabled && !tiebaEnabled) {//单独件二手
                businessShadow.setVisibility(GONE);
                resoldShadow.setVisibility(VISIBLE);
                tiebaShadow.setVisibility(GONE);

                ViewGroup.LayoutParams layoutParams = resoldContainer.getLayoutParams();
                layoutParams.width = (int) widthOneColumn;
                resoldContainer.setLayoutParams(layoutParams);

                // Clears the shadow's start margin in this layout, where the resold card is the
                // only one shown.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) resoldShadow.getLayoutParams();
                marginParams.setMarginStart(0);
                resoldShadow.setLayoutParams(marginParams);

                FrameLayout.LayoutParams resoldImageParams = (FrameLayout.LayoutParams) resoldImage.getLayoutParams();
                resoldImageParams.width = DensityUtil.dp2px(context, 60f);
                resoldImageParams.height = DensityUtil.dp2px(context, 75f);
                resoldImage.setLayoutParams(resoldImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_resold_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, resoldImage);

                LinearLayout.LayoutParams topCountParams = (LinearLayout.LayoutParams) resoldTitle.getLayoutParams();
                topCountParams.topMargin = DensityUtil.dp2px(context, 28f);
                topCountParams.leftMargin = DensityUtil.dp2px(context, 15f);
                resoldTitle.setLayoutParams(topCountParams);

                LinearLayout.LayoutParams bottomTipParams = (LinearLayout.LayoutParams) resoldCount.getLayoutParams();
                bottomTipParams.topMargin = DensityUtil.dp2px(context, 9f);
                bottomTipParams.leftMargin = DensityUtil.dp2px(context, 15f);
                resoldCount.setLayoutParams(bottomTipParams);
                resoldCount.setTextSize(30);

                FrameLayout.LayoutParams goSeeParams = (FrameLayout.LayoutParams) resoldAction.getLayoutParams();
                goSeeParams.bottomMargin = DensityUtil.dp2px(context, 28f);
                goSeeParams.rightMargin = DensityUtil.dp2px(context, 70f);
                goSeeParams.gravity = Gravity.BOTTOM | Gravity.END;
                updateCounts(model);
            } else if (!businessEnabled && !resoldEnabled && tiebaEnabled) {//单独件贴吧
                businessShadow.setVisibility(GONE);
                resoldShadow.setVisibility(GONE);
                tiebaShadow.setVisibility(VISIBLE);

                // Made visible again because the business+tieba layout may have set it GONE in an
                // earlier call.
                tiebaImage.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = tiebaContainer.getLayoutParams();
                layoutParams.width = (int) widthOneColumn;
                tiebaContainer.setLayoutParams(layoutParams);

                // Clears the start margin, as in the resold-only layout.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tiebaShadow.getLayoutParams();
                marginParams.setMarginStart(0);
                tiebaShadow.setLayoutParams(marginParams);

                FrameLayout.LayoutParams tiebaImageParams = (FrameLayout.LayoutParams) tiebaImage.getLayoutParams();
                tiebaImageParams.width = DensityUtil.dp2px(context, 60f);
                tiebaImageParams.height = DensityUtil.dp2px(context, 75f);
                tiebaImage.setLayoutParams(tiebaImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_tieba_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, tiebaImage);

                // Same spacing, 30 sp count and bottom-end action label as the other single-card
                // layouts.
                LinearLayout.LayoutParams topCountParams = (LinearLayout.LayoutParams) tiebaTitle.getLayoutParams();
                topCountParams.topMargin = DensityUtil.dp2px(context, 28f);
                topCountParams.leftMargin = DensityUtil.dp2px(context, 15f);
                tiebaTitle.setLayoutParams(topCountParams);

                LinearLayout.LayoutParams bottomTipParams = (LinearLayout.LayoutParams) tiebaCount.getLayoutParams();
                bottomTipParams.topMargin = DensityUtil.dp2px(context, 9f);
                bottomTipParams.leftMargin = DensityUtil.dp2px(context, 15f);
                tiebaCount.setLayoutParams(bottomTipParams);
                tiebaCount.setTextSize(30);

                FrameLayout.LayoutParams goSeeParams = (FrameLayout.LayoutParams) tiebaAction.getLayoutParams();
                goSeeParams.bottomMargin = DensityUtil.dp2px(context, 28f);
                goSeeParams.rightMargin = DensityUtil.dp2px(context, 70f);
                goSeeParams.gravity = Gravity.BOTTOM | Gravity.END;
                updateCounts(model);
            } else {//二手+贴吧
                businessShadow.setVisibility(GONE);
                resoldShadow.setVisibility(VISIBLE);
                tiebaShadow.setVisibility(VISIBLE);
                tiebaImage.setVisibility(VISIBLE);

                FrameLayout.LayoutParams tiebaImageParams = (FrameLayout.LayoutParams) tiebaImage.getLayoutParams();
                tiebaImageParams.width = DensityUtil.dp2px(context, 60f);
                tiebaImageParams.height = DensityUtil.dp2px(context, 75f);
                tiebaImage.setLayoutParams(tiebaImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_tieba_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, tiebaImage);

                // One params object gives both the resold and tieba containers the two-column
                // width.
                ViewGroup.LayoutParams layoutParams = resoldContainer.getLayoutParams();
                layoutParams.width = (int) widthTwoColumns;
                resoldContainer.setLayoutParams(layoutParams);
                tiebaContainer.setLayoutParams(layoutParams);

                // Clears the resold shadow's start margin, as in the resold-only layout.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) resoldShadow.getLayoutParams();
                marginParams.setMarginStart(0);
                resoldShadow.setLayoutParams(marginParams);

                FrameLayout.LayoutParams resoldImageParams = (FrameLayout.LayoutParams) resoldImage.getLayoutParams();
                resoldImageParams.width = DensityUtil.dp2px(context, 60f);
                resoldImageParams.height = DensityUtil.dp2px(context, 75f);
                resoldImage.setLayoutParams(resoldImageParams);
                ImageLoader.loadRoundedImage(context, DrawableRes2.home_c_resold_large, 5f, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT, 23, -1, resoldImage);
                updateCounts(model);
            }
        }
    }

    /**
     * Formats the three counts and styles each one: the count characters bold, the rest of the
     * text scaled down. A null model shows "0" for every card, and an empty or null format leaves
     * that count's text unchanged. The spans assume the formatted string starts with the count.
     * For example, the format "%s items" with "128" gives "128 items", bold over 0–3 and scaled
     * over 3–9.
     */
    private void updateCounts(HomeCInfoCountResp model) {
        String businessCountText = model == null ? "0" : model.getBusinessCount();
        //二手
        String resoldCountText = model == null ? "0" : model.getResoldInfoCount();
        //贴吧
        String tiebaCountText = model == null ? "0" : model.getTiebaCount();

        if (!TextUtils.isEmpty(businessCountFormat)) {
            float bSize = businessCount.getTextSize();
            float scaledDensity = businessCount.getPaint().density;
            // Exact float test: getTextSize is in pixels, and dividing by density gives the size
            // in dp, so this holds only at exactly 20. After the 30 sp setting at font scale 1 the
            // ratio is 30 and the else path applies, so the suffix renders at 30 × 0.4 = 12, the
            // same as 20 × 0.6 = 12.
            if (bSize / scaledDensity == 20) {
                String businessCountStr = String.format(businessCountFormat, businessCountText);
                SpannableString styledBCountStr = new SpannableString(businessCountStr);
                styledBCountStr.setSpan(new RelativeSizeSpan(0.6f), businessCountText.length(), businessCountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                styledBCountStr.setSpan(new StyleSpan(Typeface.BOLD), 0, businessCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                businessCount.setText(styledBCountStr);
            } else {
                String businessCountStr = String.format(businessCountFormat, businessCountText);
                SpannableString styledBCountStr = new SpannableString(businessCountStr);
                styledBCountStr.setSpan(new RelativeSizeSpan(0.4f), businessCountText.length(), businessCountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                styledBCountStr.setSpan(new StyleSpan(Typeface.BOLD), 0, businessCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                businessCount.setText(styledBCountStr);
            }
        }
        // Resold and tieba share one format and always use the 0.6 factor, whatever their text
        // size.
        if (!TextUtils.isEmpty(countFormat)) {
            String resoldCountStr = String.format(countFormat, resoldCountText);
            SpannableString styledRCountStr = new SpannableString(resoldCountStr);
            styledRCountStr.setSpan(new RelativeSizeSpan(0.6f), resoldCountText.length(), resoldCountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledRCountStr.setSpan(new StyleSpan(Typeface.BOLD), 0, resoldCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            resoldCount.setText(styledRCountStr);

            String tiebaCountStr = String.format(countFormat, tiebaCountText);
            SpannableString styledTCountStr = new SpannableString(tiebaCountStr);
            styledTCountStr.setSpan(new RelativeSizeSpan(0.6f), tiebaCountText.length(), tiebaCountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledTCountStr.setSpan(new StyleSpan(Typeface.BOLD), 0, tiebaCountText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tiebaCount.setText(styledTCountStr);
        }
    }

    /**
     * Delegates to setBusinessInfo, with the same effect on the flag and the listener.
     */
    public void setBusinessFunc(FuncResp model) {
        setBusinessInfo(model);
    }

    /**
     * Delegates to setResoldInfo.
     */
    public void setInfoFunc(FuncResp model) {
        setResoldInfo(model);
    }

    /**
     * Delegates to setTiebaInfo.
     */
    public void setTiebaFunc(FuncResp model) {
        setTiebaInfo(model);
    }
}
