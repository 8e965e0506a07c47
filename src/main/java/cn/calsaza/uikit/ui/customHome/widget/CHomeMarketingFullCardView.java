/*
 * Renders one configurable home-page marketing card for four kinds of block (Flash, QiangGou,
 * PinTuan, Bargain), with the block kind held in layoutType. Each public bind method styles the
 * header and content from its response, asks the HomeDataClient for goods, and hands the result to
 * bindProducts. bindProducts shows the goods either in a horizontal list or in a looping ViewPager
 * whose first and last slots copy the last and first real pages. The QiangGou path first loads
 * sessions, picks one, and runs a per-second countdown that reloads sessions when it ends. One
 * main-looper handler carries the countdown, the page auto-scroll and the touch-resume timer;
 * stopAutoScroll drops it, and startAutoScroll recreates it and resumes a countdown that was cut
 * off.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBargainResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeFlashResp;
import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomePinTuanResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeQiangGouResp;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeGroupNavTabBinding;
import cn.calsaza.uikit.databinding.ViewCustomHomeMarketingCommodityFullCardBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingFullSingleAdapter;
import cn.calsaza.uikit.ui.home.adapter.FuncPagerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import api2.HomeDataClient;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import commodity.MarketingFullMultiPresenter;
import commodity.TextLabelView;

import strings.TabLayoutUtil;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

import app.transform.FitTopTransformation;

import callback.ResultCallback;

public class CHomeMarketingFullCardView
        extends BaseBindingView<ViewCustomHomeMarketingCommodityFullCardBinding> {
    /**
     * Both values are in milliseconds. flipInterval is the subtitle flipper period set in
     * initView. scrollDelay is the wait before the first auto-scroll, the wait between
     * auto-scrolled pages, and the wait after the last touch before auto-scroll resumes.
     */
    private final int flipInterval = 2000, scrollDelay = 3000;
    /**
     * Colour of the selected tab indicator, passed to IndicatorHolder by setupTabs and its
     * listener.
     */
    private final String highlightColor = "#FFFA2828";
    /**
     * Bundle keys for the hour, minute and second of one countdown tick; countdownRunnable writes
     * them and CountdownHandler reads them back. The class-name prefix keeps them distinct from
     * other keys.
     */
    private static String KEY_HOUR = CHomeMarketingFullCardView.class.getSimpleName() + ".hour",
            KEY_MINUTE = CHomeMarketingFullCardView.class.getSimpleName() + ".minute",
            KEY_SECOND = CHomeMarketingFullCardView.class.getSimpleName() + ".second";

    /**
     * Last response passed to bindHeader; refreshText uses it to re-apply the title text when the
     * site text config changes.
     */
    private CustomHomeMarketingResp marketingResp;
    private CHomeMarketingFullSingleAdapter singleAdapter;

    private int layoutType;//1闪购/2抢购/3拼团/4砍价
    /**
     * Goods per pager page, taken from the response's single-line count; 1 selects the horizontal
     * RecyclerView in bindProducts, and any other value selects the ViewPager.
     */
    private int perPage;
    private int priceStyle;
    private BaseActivity activity;

    /**
     * Set only by bindQiangGou, together with dataSource; countdownRunnable and bindSession reuse
     * both to reload sessions and goods long after the bind call returns.
     */
    private CustomHomeQiangGouResp qiangGouResp;
    /**
     * Main-looper handler shared by the countdown, auto-scroll and touch-resume runnables. It is
     * null after stopAutoScroll until startAutoScroll makes a new one, and every runnable checks
     * for null before doing work.
     */
    private CountdownHandler handler;
    /**
     * paused hides countdown ticks without stopping time. counting is true while countdownRunnable
     * keeps re-posting itself. touching blocks auto-scroll until resumeRunnable clears it.
     * autoScrolling makes repeat calls to startAutoScroll and stopAutoScroll return early.
     */
    private boolean paused, counting = false, hasMultiplePages = false,
            touching = false, autoScrolling = false;
    /**
     * True when a countdown was stopped or could not start for lack of a handler; startAutoScroll
     * runs it again.
     */
    private boolean countdownPending = false;
    /**
     * Kept so that setupTabs can remove the previous listener before adding a new one on a rebind.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * remainingSeconds is the countdown value, decremented once per tick. lastTouchTime is the
     * wall-clock time in ms of the latest pager touch event.
     */
    private long remainingSeconds, lastTouchTime;
    /**
     * currentPage is the pager position, where 1 is the first real page because position 0 holds a
     * copy of the last page. pageCount counts real pages only.
     */
    private int currentPage = 1, pageCount;
    private FuncPagerAdapter pagerAdapter;
    /**
     * Fallback title from the site text config, or the default string, used when the response has
     * no title text of its own.
     */
    private String titleText;
    private HomeDataClient dataSource;

    public CHomeMarketingFullCardView(@NonNull Context context) {
        super(context);
    }

    public CHomeMarketingFullCardView(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeMarketingFullCardView(@NonNull Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewCustomHomeMarketingCommodityFullCardBinding createBinding() {
        // Inflates the layout and attaches it to this view directly (attachToRoot is true).
        return ViewCustomHomeMarketingCommodityFullCardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    /**
     * 绑定砍价商品数据
     */
    public void bindBargain(CustomHomeBargainResp resp,
                            @NonNull HomeDataClient client) {
        if (null == resp) {
            return;
        }
        // The header is bound first and applyLayoutStyle second, with type 4. The order matters
        // because applyLayoutStyle overrides the flipper and countdown visibility that bindHeader
        // set. Goods and subtitles load independently, so either callback may arrive first.
        bindHeader(resp);
        CustomHomeBargainDataConfigResp config = resp.getDataConfig();
        applyLayoutStyle(resp.getSingleLineCountValue(),
                config.getPriceStyle(), 4, resp);
        // On failure null is passed on, and bindProducts treats null like an empty list and hides
        // the card.
        client.loadBargainGoods(resp, config, new ResultCallback<List<Object>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                bindProducts(resp, null);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                bindProducts(resp, objects);
            }
        });
        // Subtitle type 1 loads its lines from the client, and type 2 uses the configured list.
        // Any other type adds no subtitle views. A failed load passes null, which hides the
        // flipper.
        if (resp.getSubTitleType() == 1) {
            client.loadBargainSuccessInfo(new ResultCallback<List<String>, ApiError>() {

                @Override
                public void onSuccess(List<String> objects) {
                    setSubTitles(objects, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    setSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            setSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * 绑定闪购商品数据
     *
     * @param resp         CustomHomeFlashResp
     * @param homeDataHelp HomeDataClient
     */
    public void bindFlash(CustomHomeFlashResp resp,
                          @NonNull HomeDataClient homeDataHelp) {
        if (null == resp) {
            return;
        }
        // Same sequence as bindBargain, with layout type 1 and the Flash loaders of the client.
        bindHeader(resp);
        CustomHomeFlashDataConfigResp config = resp.getDataConfig();
        applyLayoutStyle(resp.getSingleLineCountValue(),
                config.getPriceStyle(), 1, resp);
        homeDataHelp.loadFlashGoods(resp, config, new ResultCallback<List<Object>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                bindProducts(resp, null);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                bindProducts(resp, objects);
            }
        });
        if (resp.getSubTitleType() == 1) {
            homeDataHelp.loadFlashSuccessInfo(new ResultCallback<List<String>, ApiError>() {

                @Override
                public void onSuccess(List<String> objects) {
                    setSubTitles(objects, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    setSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            setSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * 绑定拼团商品数据
     */
    public void bindPinTuan(CustomHomePinTuanResp resp,
                            @NonNull HomeDataClient client) {
        if (null == resp) {
            return;
        }
        // Same sequence as bindBargain, with layout type 3 and the PinTuan loaders of the client.
        bindHeader(resp);
        CustomHomePinTuanDataConfigResp config = resp.getDataConfig();
        applyLayoutStyle(resp.getSingleLineCountValue(),
                config.getPriceStyle(), 3, resp);
        client.loadPinTuanGoods(resp, config, new ResultCallback<List<Object>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                bindProducts(resp, null);
            }

            @Override
            public void onSuccess(List<Object> objects) {
                bindProducts(resp, objects);
            }
        });
        if (resp.getSubTitleType() == 1) {
            client.loadPinTuanSuccessInfo(new ResultCallback<List<String>, ApiError>() {

                @Override
                public void onSuccess(List<String> objects) {
                    setSubTitles(objects, resp.getSubTitleColor());
                }

                @Override
                public void onFail(ApiError error) {
                    setSubTitles(null, resp.getSubTitleColor());
                }
            });
        } else if (resp.getSubTitleType() == 2) {
            setSubTitles(resp.getSubTitleList(), resp.getSubTitleColor());
        }
    }

    /**
     * 绑定抢购商品数据
     */
    public void bindQiangGou(CustomHomeQiangGouResp qgResp,
                             @NonNull HomeDataClient client) {
        if (null == qgResp) {
            return;
        }
        // Stored for countdownRunnable and bindSession. Goods are not requested here: loadSessions
        // picks a session id first, and subtitles are not bound because type 2 shows a countdown
        // in their place.
        dataSource = client;
        qiangGouResp = qgResp;
        CustomHomeQiangGouDataConfigResp config = qgResp.getDataConfig();
        bindHeader(qgResp);
        applyLayoutStyle(qgResp.getSingleLineCountValue(),
                config.getPriceStyle(), 2, qgResp);
        loadSessions(client, qgResp);
    }

    /**
     * 更新标题
     */
    private void bindHeader(CustomHomeMarketingResp resp) {
        // bindHeader applies margins, mask, title, subtitle area and the "more" link from the
        // response, and remembers the response for refreshText.
        if (null == getBinding()) {
            return;
        }
        if (null == resp) {
            getBinding().layoutRoot.setVisibility(View.GONE);
            return;
        }
        marketingResp = resp;
        // The cast needs layoutRoot's parent to give it margin-capable params; all three margins
        // come from the response in dp.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) getBinding().layoutRoot.getLayoutParams();
        params.leftMargin = DensityUtil.dpToPx(context, resp.getHorizontalMargin());
        params.rightMargin = DensityUtil.dpToPx(context, resp.getHorizontalMargin());
        params.topMargin = DensityUtil.dpToPx(context, resp.getMarginTop());
        getBinding().layoutRoot.setLayoutParams(params);
        float radius = resp.getBgBorderRadius();
        // Styles 1 and 2 show the mask, pushed down by the corner radius, and use white when no
        // mask colour is set. Other styles hide the mask here, though the layout pass in
        // bindProducts shows it again once goods are displayed.
        switch (resp.getBgStyleValue()) {
            case 1:
            case 2:
                getBinding().maskView.setVisibility(View.VISIBLE);
                params = (ViewGroup.MarginLayoutParams) getBinding().maskView.getLayoutParams();
                params.topMargin = DensityUtil.dpToPx(context, radius);
                getBinding().maskView.setLayoutParams(params);
                String maskColor = TextUtils.isEmpty(resp.getBgMaskColor()) ? "#ffffff" : resp.getBgMaskColor();
                getBinding().maskView.setMask(0, Color.parseColor(maskColor), 0.4f, 0, 0, 0,
                        DensityUtil.dpToPx(context, radius),
                        DensityUtil.dpToPx(context, radius));
                break;
            default:
                getBinding().maskView.setVisibility(View.GONE);
                break;
        }
        //处理标题
        if (resp.isTitleImage()) {//图片
            getBinding().tvTitle.setVisibility(View.GONE);
            getBinding().ivTitle.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(context,
                    resp.getTitleImage(),
                    0f,
                    RoundedCornersTransformation.CornerType.ALL, 20, -1,
                    getBinding().ivTitle);
        } else {//文字
            getBinding().tvTitle.setVisibility(View.VISIBLE);
            getBinding().ivTitle.setVisibility(View.GONE);
            // Falls back to titleText, which initConfigBeforeView and refreshText fill from the
            // site config.
            getBinding().tvTitle.setText(TextUtils.isEmpty(resp.getTitleText()) ? titleText : resp.getTitleText());
            String color = resp.getTitleColor();
            if (!TextUtils.isEmpty(color)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(color));
            }
        }
        //是否有副标题
        int subTitleType = resp.getSubTitleType();
        // The countdown and session title are hidden in both branches. For layout type 2,
        // applyLayoutStyle runs after this, shows the countdown and hides the flipper.
        if (1 == subTitleType || 2 == subTitleType) {
            getBinding().flipperSubTitle.setVisibility(View.VISIBLE);
            getBinding().layoutCountDown.setVisibility(View.GONE);
            getBinding().tvSessionTitle.setVisibility(View.GONE);
        } else {
            getBinding().flipperSubTitle.setVisibility(View.GONE);
            getBinding().layoutCountDown.setVisibility(View.GONE);
            getBinding().tvSessionTitle.setVisibility(View.GONE);
        }
        //是否有更多文字
        if (resp.isShowMore()) {
            getBinding().layoutMore.setVisibility(View.VISIBLE);
            getBinding().tvMore.setText(resp.getMoreText());
            String color = resp.getMoreTextColor();
            if (!TextUtils.isEmpty(color)) {
                getBinding().tvMore.setTextColor(Color.parseColor(color));
            }
            // The arrow is tinted with the configured colour and given a rounded background of the
            // same colour at 15% alpha.
            String arrowColor = resp.getMoreArrowColor();
            DrawableUtil.setTint(getBinding().ivMoreArrow, arrowColor);
            getBinding().ivMoreArrow.setBackground(
                    DrawableUtil.createShape(context,
                            DrawableUtil.withAlpha(0.15f, arrowColor),
                            0f,
                            0,
                            9.5f)
            );
            getBinding().ivMoreArrow.setVisibility(resp.isShowMoreArrow() ? View.VISIBLE : View.GONE);


            // The lambda captures this response, so each rebind replaces the listener with one for
            // the latest link.
            getBinding().layoutMore.setOnClickListener(v -> onMoreClick(resp, v));
        } else {
            getBinding().layoutMore.setVisibility(View.GONE);
        }
    }

    /**
     * 应用单双行及价格样式
     */
    private void applyLayoutStyle(int rowType, int priceStyle, int type,
                                  @NonNull CustomHomeMarketingResp resp) {
        // Stored before the binding check, so bindProducts and the page presenters still get the
        // per-page count, price style and type.
        this.perPage = rowType;
        this.priceStyle = priceStyle;
        layoutType = type;
        if (null == getBinding()) {
            return;
        }
        // A two-per-row layout forces background type 3 whatever the response says. For example,
        // rowType 2 with background style 1 gives a white panel rounded on all four corners, and
        // the margins of layoutContent are left unchanged.
        int backgroundType = rowType == 2 ? 3 : resp.getBgStyleValue();
        float radius = resp.getBgBorderRadius();
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
        switch (backgroundType) {
            case 1:
                params.bottomMargin = DensityUtil.dpToPx(context, 5);
                params.leftMargin = 0;
                params.rightMargin = 0;
                getBinding().layoutContent.setLayoutParams(params);
                break;
            case 2://圆角带背景
                params.leftMargin = DensityUtil.dpToPx(context, 5);
                params.rightMargin = DensityUtil.dpToPx(context, 5);
                params.bottomMargin = DensityUtil.dpToPx(context, 5);
                params.topMargin = DensityUtil.dpToPx(context, 5);
                getBinding().layoutContent.setLayoutParams(params);
                // The white panel sits 5dp inside the card and uses the card radius minus 4 for
                // its corners.
                getBinding().layoutContent.setBackground(DrawableUtil.createShape(context,
                        Color.WHITE, 0f, 0, radius - 4f));
                break;
            case 3://四边圆角
                getBinding().layoutContent.setBackground(DrawableUtil.createCornerShape(context,
                        Color.WHITE, 0f, 0, radius,
                        radius,
                        radius,
                        radius));
                break;
            default:
                break;
        }
        // Only bindQiangGou passes type 2, so the cast below holds. Each countdown colour is
        // applied only when it is set; otherwise the layout's own styling stays.
        if (2 == type) {//抢购
            getBinding().flipperSubTitle.setVisibility(View.GONE);
            getBinding().layoutCountDown.setVisibility(View.VISIBLE);
            CustomHomeQiangGouResp qgResp = (CustomHomeQiangGouResp) resp;
            String countDownTextColor = qgResp.getCountDownTextColor();
            String countDownBgColor = qgResp.getCountDownBgColor();
            String countDownDividerColor = qgResp.getCountDownDividerColor();
            if (!TextUtils.isEmpty(countDownTextColor)) {
                getBinding().tvHour.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvMinute.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvSecond.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvSessionTitle.setTextColor(Color.parseColor(countDownTextColor));
            }
            if (!TextUtils.isEmpty(countDownBgColor)) {
                getBinding().tvHour.setBackground(DrawableUtil.createColorDrawable(context,
                        countDownBgColor, 0, "", 3.5f));
                getBinding().tvMinute.setBackground(DrawableUtil.createColorDrawable(context,
                        countDownBgColor, 0, "", 3.5f));
                getBinding().tvSecond.setBackground(DrawableUtil.createColorDrawable(context,
                        countDownBgColor, 0, "", 3.5f));
                getBinding().tvSessionTitle.setBackground(DrawableUtil.createColorDrawable(context,
                        countDownBgColor, 0, "", 3.5f));
            }
            if (!TextUtils.isEmpty(countDownDividerColor)) {
                getBinding().tvColon1.setTextColor(Color.parseColor(countDownDividerColor));
                getBinding().tvColon2.setTextColor(Color.parseColor(countDownDividerColor));
            }
        } else {
            // For every other type the flipper is shown here; setSubTitles hides it later when it
            // receives no lines.
            getBinding().flipperSubTitle.setVisibility(View.VISIBLE);
            getBinding().layoutCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * 更多点击，打开配置的链接
     */
    private void onMoreClick(CustomHomeMarketingResp resp, View v) {
        // Rapid repeat taps are ignored through the fast-click check on layoutMore.
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().layoutMore)) {
            return;
        }
        // Without an activity from setPossessActivity the click does nothing. In the DIY home
        // preview a hint is shown instead of following the link.
        if (null != activity) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }

            HomeLinkRouter.openHomeLink(activity,
                    resp.getMoreLinkInfo(),
                    resp.getMoreLink());
        }
    }

    /**
     * 子项点击跳转详情页
     */
    private void onItemClick(int pos, int inPos, String momId) {
        // Follows the same activity and preview rules as onMoreClick; only momId is used to open
        // the detail page.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(momId);
        }
    }

    /**
     * Removes item decorations by position before bindProducts adds its divider, so a rebind of
     * the list does not add a second divider on top of the first.
     */
    private void clearItemDecorations() {
        if (getBinding() == null) {
            return;
        }
        final int count = getBinding().rvGoods.getItemDecorationCount();
        if (count <= 0) {
            return;
        }
        for (int index = 0; index < count; index++) {
            getBinding().rvGoods.removeItemDecorationAt(index);
        }
    }

    /**
     * 渲染商品
     */
    public void bindProducts(CustomHomeMarketingResp resp,
                             List<Object> goods) {
        // Cleared before anything else, so refreshText never updates presenters left over from a
        // previous bind, even when the binding is missing.
        pageHolders.clear();
        if (null == getBinding()) {
            return;
        }
        // Null (a failed load) or empty goods hide the card. The height set is 99dp plus the
        // current title height; for example, at density 2 with a 60px title that is 198 + 60 =
        // 258px.
        if (null == goods || goods.isEmpty()) {
            getBinding().layoutRoot.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = getBinding().layoutRoot.getLayoutParams();
            params.height = DensityUtil.dpToPx(context, 99f)
                    + getBinding().layoutTitle.getHeight();
            getBinding().layoutRoot.setLayoutParams(params);
            return;
        }
        getBinding().layoutRoot.setVisibility(View.VISIBLE);
        // With perPage 1 the goods show in a horizontal list with 8dp dividers, including one
        // after the last item. Any other value builds pager pages instead.
        if (perPage == 1) {
            getBinding().layoutPager.setVisibility(View.GONE);
            getBinding().rvGoods.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams singeParams =
                    (ViewGroup.MarginLayoutParams) getBinding().rvGoods.getLayoutParams();
            singeParams.setMargins(0, 0, 0,
                    DensityUtil.dpToPx(context, 8f));
            getBinding().rvGoods.setLayoutParams(singeParams);
            clearItemDecorations();
            getBinding().rvGoods.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL, false));
            getBinding().rvGoods.addItemDecoration(
                    new VerticalDividerItemDecoration.Builder(context)
                            .paint(PaintFactory.createResColorPaint(context,
                                    ColorRes2.dividerColor, 8f))
                            .edgePaint(PaintFactory.createResColorPaint(context,
                                    ColorRes2.dividerColor, 8f))
                            .showLastDivider(true)
                            .build()
            );
            // A new adapter is made on each bind, holding this bind's price style, layout type and
            // response.
            singleAdapter = new CHomeMarketingFullSingleAdapter(context,
                    priceStyle,
                    layoutType,
                    resp);
            singleAdapter.setClickListener((pos, inPos, momId)
                    -> onItemClick(pos, inPos, momId));
            getBinding().rvGoods.setAdapter(singleAdapter);
            singleAdapter.updateData(true, goods);
        } else {
            getBinding().rvGoods.setVisibility(View.GONE);
            getBinding().layoutPager.setVisibility(View.VISIBLE);
            setupPagerTabs(resp, goods);
        }
        // Sizing needs measured heights, so it waits for the next layout pass. The listener
        // removes itself first, so it runs once per bind.
        getBinding().layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getBinding().layoutContent.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) getBinding().layoutContent.getLayoutParams();
                // Example: content 300px, top and bottom margins 10px each, and a 60px title give
                // a root height of 380px. The background image then gets (int)(380 × 0.44) =
                // 167px.
                int height = getBinding().layoutContent.getHeight()
                        + params.topMargin
                        + params.bottomMargin
                        + getBinding().layoutTitle.getHeight();

                ViewGroup.LayoutParams parentParams = getBinding().layoutRoot.getLayoutParams();
                parentParams.height = height;
                getBinding().layoutRoot.setLayoutParams(parentParams);
                // ivBg and maskView become visible here, whatever bindHeader chose for the mask.
                getBinding().ivBg.setVisibility(View.VISIBLE);
                getBinding().maskView.setVisibility(View.VISIBLE);
                parentParams = getBinding().ivBg.getLayoutParams();
                parentParams.height = (int) (height * 0.44f);
                getBinding().ivBg.setLayoutParams(parentParams);
                float radius = resp.getBgBorderRadius();

                //刷新背景
                if (resp.isBgImage() && !TextUtils.isEmpty(resp.getBgImage())) {
                    getBinding().ivBg.setVisibility(View.VISIBLE);
                    if (ImageLoader.canLoad(context, getBinding().ivBg)) {
                        RequestOptions options = new RequestOptions()
                                .transform(
                                        new FitTopTransformation(),
                                        new RoundedCornersTransformation(DensityUtil.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)
                                );
                        Glide.with(context)
                                .load(resp.getBgImage())
                                .apply(options)
                                .into(getBinding().ivBg);
                    }
                } else {
                    String bgColor = TextUtils.isEmpty(resp.getBgColor()) ? "#ffffff" : resp.getBgColor();
                    getBinding().ivBg.setBackground(
                            DrawableUtil.createColorDrawable(context, bgColor,
                                    0, "", radius)
                    );
                }
            }
        });
    }

    /**
     * Every presenter backing a pager view, including the two wrap-around copies, so that
     * refreshText can push new text config to all of them.
     */
    private final List<MarketingFullMultiPresenter> pageHolders = new ArrayList<>();

    /**
     * 构建分页
     */
    private void setupPagerTabs(CustomHomeMarketingResp resp,
                                @NonNull List<Object> goods) {
        // The tabs are rebuilt from the new adapter, which initView linked to the tab layout
        // through setupWithViewPager.
        if (null != getBinding()) {
            getBinding().tabLayout.removeAllTabs();
        }
        buildPages(resp, goods);
        // One page of goods or fewer means no tabs; for example, 3 goods with perPage 3 make a
        // single page and the tab layout is hidden.
        if (goods.size() <= perPage) {
            if (null != getBinding()) {
                getBinding().tabLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (null != getBinding()) {
            getBinding().tabLayout.setVisibility(View.VISIBLE);
            setupTabs(getBinding().tabLayout, pagerAdapter);
            TabLayoutUtil.setTabMode(context, getBinding().tabLayout, 4);
        }
    }

    /**
     * 构建商品页面
     */
    private void buildPages(CustomHomeMarketingResp resp,
                            @NonNull List<Object> goods) {
        pageHolders.clear();
        List<View> viewList = new ArrayList<>();
        List<View> realViews = new ArrayList<>();
        final int total = goods.size();
        // The page count rounds up: 7 goods with perPage 3 give ceil(7 / 3) = 3 pages.
        final int itemCount =
                (int) Math.ceil((float) total / (float) perPage);
        List<Object> firstGoods = new ArrayList<>(),
                lastGoods = new ArrayList<>();
        MarketingFullMultiPresenter presenter;
        for (int index = 0; index < itemCount; index++) {
            // True only when fewer than perPage goods remain, that is, on a last, partial page.
            // Trace with 7 goods and perPage 3: index 0 gives 7 / 3 = 2 and index 1 gives 4 / 3 =
            // 1, so both take full slices [0,3) and [3,6). Index 2 gives 1 / 3 = 0 and takes [6, 6
            // + 1 % 3) = [6,7).
            if ((total - perPage * index) / perPage == 0) {
                presenter = new MarketingFullMultiPresenter(context,
                        index,
                        priceStyle,
                        layoutType,
                        goods.subList(perPage * index,
                                perPage * index + (total -
                                        perPage * index) % perPage),
                        resp);
                presenter.setActivity(activity);
                realViews.add(presenter.createView());
                // firstGoods and lastGoods keep the slices of the first and last real page for the
                // wrap-around presenters. With a single page lastGoods stays empty, but then no
                // copies are added.
                if (index == 0) {
                    firstGoods = goods.subList(perPage * index,
                            perPage * index + (total -
                                    perPage * index) % perPage);
                } else if (index == itemCount - 1) {
                    lastGoods = goods.subList(perPage * index,
                            perPage * index + (total -
                                    perPage * index) % perPage);
                }
            } else {
                presenter = new MarketingFullMultiPresenter(context,
                        index,
                        priceStyle,
                        layoutType,
                        goods.subList(perPage * index,
                                perPage * (index + 1)),
                        resp);
                presenter.setActivity(activity);
                realViews.add(presenter.createView());
                if (index == 0) {
                    firstGoods = goods.subList(perPage * index,
                            perPage * (index + 1));
                } else if (index == itemCount - 1) {
                    lastGoods = goods.subList(perPage * index,
                            perPage * (index + 1));
                }
            }
            pageHolders.add(presenter);
        }
        // hasMultiplePages decides both whether the copies are added and whether auto-scroll
        // starts.
        pageCount = realViews.size();
        hasMultiplePages = pageCount > 1;
        MarketingFullMultiPresenter firstPresenter =
                new MarketingFullMultiPresenter(context,
                0,
                priceStyle,
                layoutType,
                firstGoods, resp);
        MarketingFullMultiPresenter lastPresenter =
                new MarketingFullMultiPresenter(context,
                itemCount - 1,
                priceStyle,
                layoutType,
                lastGoods, resp);
        //多页时首尾各补一页（末页副本在前、首页副本在后），用于循环滚动
        if (hasMultiplePages) {
            viewList.add(lastPresenter.createView());
            pageHolders.add(lastPresenter);
        }
        // For 3 real pages the adapter holds 5 views: a copy of page 3, pages 1 to 3, and a copy
        // of page 1.
        viewList.addAll(realViews);
        if (hasMultiplePages) {
            viewList.add(firstPresenter.createView());
            pageHolders.add(firstPresenter);
        }
        pagerAdapter = new FuncPagerAdapter();
        if (null != getBinding()) {
            getBinding().pager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setViews(viewList);
        if (null != getBinding()) {
            // currentPage keeps its value from earlier binds and page changes; starting at 1, the
            // pager opens on the first real page when the copies are present.
            getBinding().pager.setCurrentItem(currentPage);
        }
        // startAutoScroll returns at once if auto-scroll is already running, so an existing scroll
        // chain carries on over the new pages.
        if (hasMultiplePages) {
            startAutoScroll();
        }
    }

    /**
     * 加载抢购场次
     */
    private void loadSessions(@NonNull HomeDataClient client,
                              CustomHomeQiangGouResp config) {
        // A failed or empty session list still loads goods, with session id "-1". A null list
        // loads nothing.
        client.loadQiangGouSessions(new ResultCallback<List<FlashSaleChangCiResp>, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                loadProducts(client, config, "-1");
            }

            @Override
            public void onSuccess(List<FlashSaleChangCiResp> objects) {
                if (null == objects) {
                    return;
                }
                if (objects.isEmpty()) {
                    loadProducts(client, config, "-1");
                    return;
                }
                // Entry 0 is checked first. If its now time has reached its end time, entry 1 is
                // used if present, otherwise goods load with session id "-1". A null first entry
                // gives 0 >= 0 and also goes to entry 1.
                FlashSaleChangCiResp remote = objects.get(0);
                long current = null == remote ? 0 : remote.getNowTime(),
                        endTime = null == remote ? 0 : remote.getEndTime();
                if (current >= endTime) {
                    if (objects.size() < 2) {
                        loadProducts(client, config, "-1");
                        return;
                    }
                    bindSession(objects.get(1));
                    return;
                }
                bindSession(remote);
            }
        });
    }

    /**
     * 加载商品
     */
    private void loadProducts(HomeDataClient client,
                              CustomHomeQiangGouResp qiangGou,
                              String ccid) {
        // Both outcomes go to bindProducts. The session id is "-1" when no session applies;
        // otherwise it is the chosen session's id, or null for a null session.
        client.loadQiangGouGoods(qiangGou, qiangGou.getDataConfig(), ccid,
                new ResultCallback<List<Object>, ApiError>() {

                    @Override
                    public void onFail(ApiError error) {
                        bindProducts(qiangGou, null);
                    }

                    @Override
                    public void onSuccess(List<Object> objects) {
                        bindProducts(qiangGou, objects);
                    }
                });
    }

    /**
     * 绑定场次信息
     */
    private void bindSession(FlashSaleChangCiResp remote) {
        // Times are in seconds, since the delays below are multiplied by 1000. A null session
        // gives 0 for all three values, which takes the else branch: startCountdown(0) has no
        // effect, and goods load with a null session id.
        long current = null == remote ? 0 : remote.getNowTime(),
                startTime = null == remote ? 0 : remote.getStartTime(),
                endTime = null == remote ? 0 : remote.getEndTime();
        // Before the start time, the session title is shown and resumeCountdown is scheduled for
        // the start moment, where it reloads sessions. For example, now 100 and start 160 post it
        // 60000ms later. With no handler, nothing is scheduled.
        if (current < startTime) {
            if (null != getBinding()) {
                getBinding().layoutCountDown.setVisibility(View.GONE);
                getBinding().tvSessionTitle.setVisibility(View.VISIBLE);
                getBinding().tvSessionTitle.setText(remote.getTitle());
            }
            if (null != handler) {
                handler.postDelayed(this::resumeCountdown,
                        (startTime - current) * 1000);
            }
        } else {
            if (null != getBinding()) {
                getBinding().tvSessionTitle.setVisibility(View.GONE);
                getBinding().layoutCountDown.setVisibility(View.VISIBLE);
            }
            // Example: now 100 and end 3700 start a countdown of 3600 seconds, first shown as
            // 01:00:00.
            startCountdown(endTime - current);
        }
        // Goods load for the chosen session, whichever branch ran above.
        loadProducts(dataSource, qiangGouResp,
                null == remote ? null : remote.getChangci());
    }

    /**
     * 以 -1 启动倒计时，使其立即结束并重新加载场次
     */
    private void resumeCountdown() {
        startCountdown(-1);
    }

    /**
     * 设置副标题
     */
    public void setSubTitles(List<String> subTitles, String color) {
        if (null == getBinding()) {
            return;
        }
        // A null or empty list hides the flipper after clearing its old views.
        if (null == subTitles || subTitles.isEmpty()) {
            getBinding().flipperSubTitle.setVisibility(View.GONE);
            resetFlipper(getBinding().flipperSubTitle);
            return;
        }
        getBinding().flipperSubTitle.setVisibility(View.VISIBLE);
        resetFlipper(getBinding().flipperSubTitle);
        // A single line is added a second time to the list passed in, so the flipper has two views
        // to alternate. Each line becomes a TextLabelView in the given colour.
        if (subTitles.size() == 1) {
            subTitles.add(subTitles.get(0));
        }
        for (String sub : subTitles) {
            View flipperView = new TextLabelView(
                    context, sub, color
            ).createView();
            getBinding().flipperSubTitle.addView(flipperView);
        }
        getBinding().flipperSubTitle.startFlipping();
    }

    private void resetFlipper(ViewFlipper flipper) {
        if (null == flipper) {
            return;
        }
        // Stops flipping before removing views, so the flipper does not advance while it is being
        // emptied.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
    }

    /**
     * 更新倒计时
     */
    public void setCountdownText(int hour, int minute, int second) {
        if (null == getBinding()) {
            return;
        }
        // Each field is zero-padded to two digits, for example 7 → "07". Values of 10 or more,
        // including hours above 99, print unchanged.
        getBinding().tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(
                hour
        ));
        getBinding().tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(
                minute
        ));
        getBinding().tvSecond.setText(second < 10 ? "0" + second : String.valueOf(
                second
        ));
    }

    /**
     * Ignored while a countdown is running, or for 0. A negative value makes the first tick stop
     * and reload sessions at once. Without a handler the countdown waits for startAutoScroll.
     */
    public void startCountdown(long secondsUntilEnd) {
        if (!counting && secondsUntilEnd != 0) {
            // remainingSeconds is set even when there is no handler, so a pending countdown later
            // starts from this value.
            remainingSeconds = secondsUntilEnd;
            if (null == handler) {
                countdownPending = true;
                return;
            }
            handler.post(countdownRunnable);
        }
    }

    /**
     * Runs once a second on the handler while remainingSeconds is 0 or more, then once more to
     * stop. Trace for 3725: 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2 minutes, 3725 % 60 = 5
     * seconds, shown as 01:02:05.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == handler) {
                return;
            }
            if (remainingSeconds >= 0) {
                counting = true;
                int hour = (int) (remainingSeconds / 3600),
                        minute = (int) (remainingSeconds / 60 % 60),
                        second = (int) (remainingSeconds % 60);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_HOUR, hour);
                bundle.putInt(KEY_MINUTE, minute);
                bundle.putInt(KEY_SECOND, second);
                message.setData(bundle);
                // While paused no text update is sent, but the count still drops, so the time
                // shown after the pause ends is current.
                if (!paused) {
                    handler.sendMessage(message);
                }
                // Reaching 0 still shows 00:00:00; the tick after that sees -1, stops, and reloads
                // sessions.
                remainingSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                // counting is cleared before the reload, so the session picked next can start its
                // own countdown.
                counting = false;
                handler.removeCallbacks(this);
                loadSessions(dataSource, qiangGouResp);
            }
        }
    };

    /**
     * Also the way a stopped card resumes: it makes a new handler if stopAutoScroll dropped it,
     * and reposts a countdown that was cut off or could not start, continuing from
     * remainingSeconds.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        // Clears any touch left over from before the stop, so the first scroll is not blocked.
        touching = false;
        if (null == handler) {
            handler = new CountdownHandler(Looper.getMainLooper(),
                    this);
        }
        handler.postDelayed(autoScrollRunnable, scrollDelay);
        if (countdownPending) {
            countdownPending = false;
            handler.post(countdownRunnable);
        }
    }

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain stops while the pager is touched, and resumeRunnable restarts it. With
            // only one page it also stops, and autoScrolling is cleared so that a later
            // startAutoScroll can run.
            if (null == handler || touching || !hasMultiplePages) {
                if (!hasMultiplePages) {
                    autoScrolling = false;
                }
                return;
            }
            // Positions cycle over 1 to pageCount + 1. With 3 pages, 1→2→3→4 move with animation;
            // then 4 % 4 + 1 = 1 jumps back to the first real page without animation and runs
            // again at once, so the next visible move is 1→2. The page listener in initView
            // usually resets position 4 to 1 first.
            currentPage = (currentPage % (pageCount + 1)) + 1;
            if (currentPage == 1) {
                if (null != getBinding()) {
                    getBinding().pager.setCurrentItem(currentPage, false);
                }
                handler.post(this);
            } else {
                if (null != getBinding()) {
                    getBinding().pager.setCurrentItem(currentPage, true);
                }
                handler.postDelayed(this, scrollDelay);
            }
        }
    };

    /**
     * Restarts only the subtitle flipper; it pairs with pauseFlipping and does not touch the
     * countdown or auto-scroll.
     */
    public void resumeFlipping() {
        if (null != getBinding()) {
            getBinding().flipperSubTitle.startFlipping();
        }
    }

    public void stopAutoScroll() {
        // Returns at once unless auto-scroll is marked running; in that case the handler, and any
        // countdown on it, are left as they are.
        if (!autoScrolling) {
            return;
        }
        autoScrolling = false;
        // A running countdown is marked pending, so startAutoScroll resumes it from
        // remainingSeconds.
        if (counting) {
            counting = false;
            countdownPending = true;
        }
        if (null != handler) {
            // Removing all callbacks cancels the scroll, countdown and touch-resume runnables and
            // any scheduled resumeCountdown. Dropping the handler makes those runnables return
            // early if they run again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void pauseFlipping() {
        if (null != getBinding()) {
            getBinding().flipperSubTitle.stopFlipping();
        }
    }

    /**
     * While true, countdownRunnable keeps counting but sends no text updates.
     */
    public void setPagePause(boolean pause) {
        this.paused = pause;
    }

    @Override
    public void initView() {
        super.initView();
        // The handler exists from the start, so a countdown can begin before startAutoScroll is
        // ever called.
        handler = new CountdownHandler(Looper.getMainLooper(), this);
        // Flipping starts only from setSubTitles or resumeFlipping, never by itself on attach.
        getBinding().flipperSubTitle.setAutoStart(false);
        getBinding().flipperSubTitle.setFlipInterval(flipInterval);
        // Keeps up to three pages on each side of the current one alive, so short loops of pages
        // are not recreated while scrolling.
        getBinding().pager.setOffscreenPageLimit(3);
        getBinding().pager.setScrollDuration(600);
        getBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑到首尾补页时无动画跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE ||
                        state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // With 3 real pages, settling on position 4 (the copy of page 1) jumps to 1,
                    // and settling on position 0 (the copy of page 3) jumps to 3. Because each
                    // copy looks like its real page, the swap is invisible. Checking when a drag
                    // starts also covers a drag that begins on a copy.
                    if (currentPage == pageCount + 1) {
                        if (null != getBinding()) {
                            getBinding().pager.setCurrentItem(1, false);
                        }
                    } else if (currentPage == 0) {
                        if (null != getBinding()) {
                            getBinding().pager.setCurrentItem(pageCount, false);
                        }
                    }
                }
            }
        });
        // The touch listener returns false, so the pager still handles every event.
        getBinding().pager.setOnTouchListener((v, event) -> onTouch(v, event));
        // The tabs follow the pager's adapter, one tab per view, including the two copies.
        getBinding().tabLayout.setupWithViewPager(getBinding().pager);
    }

    private void setupTabs(TabLayout tabLayout,
                           PagerAdapter adapter) {
        // count includes the two copy pages; for example, 3 real pages give 5 tabs. Tabs 0 and 4
        // get no custom view, tabs 1 to 3 get indicators, and tab 1 starts selected and
        // highlighted.
        final int count = adapter.getCount();
        IndicatorHolder holder;
        for (int idx = 0; idx < count; idx++) {
            ViewCustomHomeGroupNavTabBinding binding =
                    ViewCustomHomeGroupNavTabBinding.inflate(
                            LayoutInflater.from(context),
                            null,
                            false);
            holder = new IndicatorHolder(context, binding.getRoot());
            holder.updateIndicator(highlightColor, false);
            TabLayout.Tab tab = tabLayout.getTabAt(idx);
            // A missing tab ends the method, which also skips replacing the listener.
            if (null == tab) {
                return;
            }
            if (idx == 0 || idx == count - 1) {
                tab.setCustomView(null);
            } else {
                tab.setCustomView(binding.getRoot());
            }
            if (idx == 1) {
                tab.select();
                holder.updateIndicator(highlightColor, true);
            }
        }
        if (null != tabSelectedListener) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        // The previous listener is removed first, so a rebind does not leave several listeners
        // updating the indicators.
        tabLayout.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Selecting a copy tab highlights the real tab it mirrors: the last tab lights tab
                // 1, and tab 0 lights tab count − 2. Each call wraps the tab view in a new
                // IndicatorHolder.
                if (tabLayout.getSelectedTabPosition() == count - 1) {
                    TabLayout.Tab inner = tabLayout.getTabAt(1);
                    view = inner != null ? inner.getCustomView() : null;
                } else if (tabLayout.getSelectedTabPosition() == 0) {
                    TabLayout.Tab inner = tabLayout.getTabAt(count - 2);
                    view = inner != null ? inner.getCustomView() : null;
                }
                if (null != view) {
                    IndicatorHolder holder = new IndicatorHolder(
                            context, view
                    );
                    holder.updateIndicator(highlightColor, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (null != view) {
                    IndicatorHolder holder = new IndicatorHolder(
                            context, view
                    );
                    holder.updateIndicator(highlightColor, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the stored site text config and applies it through refreshText, which also sets
        // the titleText fallback.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    private boolean onTouch(View view, MotionEvent event) {
        // Every event marks the pager as touched and restarts a scrollDelay timer, so auto-scroll
        // resumes 3 seconds after the last touch event, not when the finger lifts.
        touching = true;
        if (null != handler) {
            handler.removeCallbacks(resumeRunnable);
        }
        lastTouchTime = System.currentTimeMillis();
        if (null == handler) {
            return false;
        }
        handler.postDelayed(resumeRunnable, scrollDelay);
        return false;
    }

    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == handler) {
                return;
            }
            // diff is how late this run is past the 3-second wait. For example, a last touch at
            // 10000ms and a run at 13050ms give 50, which resumes scrolling at once. A run more
            // than a second late, or one that comes before the wait is over, leaves scrolling
            // stopped.
            long diff = System.currentTimeMillis() - lastTouchTime
                    - scrollDelay;
            if (diff < 1000 && diff >= 0) {
                touching = false;
                handler.post(autoScrollRunnable);
            }
        }
    };

    /**
     * Wraps the indicator ImageView inside one tab view. It holds no state beyond that view, so a
     * fresh holder can be made for the same tab at any time.
     */
    static class IndicatorHolder {

        private final Context context;
        private final ImageView indicator;

        IndicatorHolder(@NonNull Context context, @NonNull View root) {
            this.context = context;
            this.indicator = root.findViewById(IdRes.tabIndicator);
        }

        /**
         * Selected shows the given colour as an 8×4dp shape; unselected shows a fixed colour at
         * 4×4dp. Both use corner radius 2.
         */
        public void updateIndicator(String color, boolean selected) {
            if (selected) {
                GradientDrawable drawable = DrawableUtil.createShape(
                        context, Color.parseColor(color), 0f, 0,
                        2
                );
                drawable.setSize(DensityUtil.dpToPx(context,
                        8f),
                        DensityUtil.dpToPx(context, 4f));
                indicator.setImageDrawable(drawable);
            } else {
                GradientDrawable drawable = DrawableUtil.createShape(
                        context, Color.parseColor("#FFE9E9E9"), 0f, 0,
                        2
                );
                drawable.setSize(DensityUtil.dpToPx(context,
                        4f),
                        DensityUtil.dpToPx(context, 4f));
                indicator.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Runs on the main looper and receives the view from MessageHandler; a null view is ignored.
     * It reads the three fields, each defaulting to 0, and shows them through setCountdownText.
     */
    private static class CountdownHandler
            extends MessageHandler<CHomeMarketingFullCardView> {

        CountdownHandler(Looper looper, CHomeMarketingFullCardView in) {
            super(looper, in);
        }

        @Override
        protected void handleMessage(CHomeMarketingFullCardView in,
                                     Message message) {
            if (null == in) {
                return;
            }
            Bundle bundle = message.getData();
            int hour = bundle.getInt(KEY_HOUR, 0),
                    minute = bundle.getInt(KEY_MINUTE, 0),
                    second = bundle.getInt(KEY_SECOND, 0);
            in.setCountdownText(hour, minute, second);
        }
    }

    public void refreshText(TextSiteConfigResp config) {
        // The marketingTitle string is used only when config is null; a config with an empty title
        // text passes that empty value on.
        titleText = null == config ? context.getString(StringRes.marketingTitle) :
                config.getTextTitle();
        // The title is re-applied only for text titles, and only when the response itself has no
        // title text.
        if (null != getBinding() && null != marketingResp &&
                !marketingResp.isTitleImage()) {
            getBinding().tvTitle.setText(TextUtils.isEmpty(marketingResp.getTitleText()) ?
                    titleText : marketingResp.getTitleText());
        }
        // The list adapter and every pager presenter, including the copies, receive the same
        // config.
        if (null != singleAdapter) {
            singleAdapter.setTextConfig(config);
        }
        if (pageHolders == null || pageHolders.isEmpty()) {
            return;
        }
        for (MarketingFullMultiPresenter presenter : pageHolders) {
            if (presenter == null) {
                continue;
            }
            presenter.updateTextConfig(config);
        }
    }

    /**
     * Needed for item and "more" clicks, which otherwise do nothing; buildPages also hands it to
     * each real-page presenter it creates after this call.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
