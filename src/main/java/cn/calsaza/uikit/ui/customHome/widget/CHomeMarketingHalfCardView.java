/*
 * Renders one marketing half-card on a custom home page: a header with a title text or image,
 * rotating subtitles or a countdown, a background sized to the content, and a ViewFlipper of goods
 * cards. Each bind method stores background settings with applyBackground, sets the header and
 * content layout with configureLayout, then asks HomeDataClient for goods; the callback goes to
 * showItems or showFallback. Both of those report emptiness to DataChangeListener and resize the
 * background after the next layout pass. The QiangGou path loads time slots first, and
 * applyTimeSlot picks either a countdown or a pre-start title. A main-looper handler then runs
 * tickRunnable once a second until time runs out, and window detach and attach stop and restart
 * that loop.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import cn.calsaza.uikit.databinding.ViewCustomHomeMarketingHalfCardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import error.ApiError;

import api2.HomeDataClient;

import app.res2.StringRes;
import app.transform.FitTopTransformation;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

import commodity.MarketingHalf1Presenter;
import commodity.MarketingHalfView;
import commodity.TextLabelView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

/**
 * The binding is inflated into this view itself. Most fields below copy settings from the last
 * bind call, because async callbacks and layout listeners read them later.
 */
public class CHomeMarketingHalfCardView extends BaseBindingView<ViewCustomHomeMarketingHalfCardBinding> { // 营销半卡容器，负责倒计时、轮播等逻辑
    /** 每行数量：1 单列，2 双列 */
    private int singleLineCount;
    /** 价格样式 */
    private int priceStyle;
    /** 活动类型：1 秒杀 2 抢购 3 拼团 4 砍价 */
    private int styleType;
    /** 背景样式 */
    private int bgStyleValue;
    /**
     * Set by refreshText from the site text config, or from a string resource when that config is
     * null.
     */
    private String emptyText;
    /**
     * Stored only by bindQiangGou, because tickRunnable and onAttachedToWindow must refetch time
     * slots without a caller to pass it in.
     */
    private HomeDataClient dataRepository;
    /**
     * Handed back through DataChangeListener so the host can tell which card turned empty or
     * non-empty.
     */
    private int parentIndex;
    /**
     * Corner radius in dp; it is converted with dp2px each time it is drawn and is written by
     * applyBackground.
     */
    private float bgBorderRadius;
    /**
     * Hex colour strings for Color.parseColor; an empty colour or mask colour falls back to white
     * where it is used.
     */
    private String bgColor;
    private String bgMaskColor;
    private String bgImage;
    private BaseActivity activity;
    /**
     * Fired with isEmpty true from showFallback and false from showItems, together with
     * parentIndex.
     */
    public interface DataChangeListener {
        void onDataChanged(boolean isEmpty, int index);
    }

    private DataChangeListener dataChangeListener;
    /**
     * Together with a non-empty bgImage, this chooses a Glide-loaded image over a solid colour
     * background.
     */
    private boolean bgIsImage;
    /**
     * Bundle keys shared by tickRunnable, which writes them, and CountdownHandler, which reads
     * them; the class name prefix keeps them apart from other keys.
     */
    private static final String KEY_HOUR = CHomeMarketingHalfCardView.class.getSimpleName() + ".keyHour";
    private static final String KEY_MINUTE = CHomeMarketingHalfCardView.class.getSimpleName() + ".keyMinute";
    private static final String KEY_SECOND = CHomeMarketingHalfCardView.class.getSimpleName() + ".keySecond";
    /**
     * Milliseconds between subtitle flips; initView applies it to subTitleFlipper only.
     */
    private final int flipInterval = 2000;

    /**
     * Created in initView on the main looper; it is null before that, which is why tickRunnable
     * checks it first.
     */
    private CountdownHandler handler;
    /**
     * Stops startCountdown from launching a second tick loop. It is cleared when the count drops
     * below zero and on window detach.
     */
    private boolean countingDown = false;
    /**
     * Read by the host through isShowingFallback to learn whether the empty state is on screen.
     */
    private boolean showingFallback = false;
    /**
     * True only when populateFlipper started the goods flipper; pauseFlipper and resumeFlipper do
     * nothing otherwise.
     */
    private boolean flipping = false;
    /**
     * Seconds left in the current slot; tickRunnable decrements it after each display.
     */
    private long remainingSeconds;

    /**
     * Set only by bindQiangGou. When non-null, onDetachedFromWindow marks the countdown as stopped
     * so that attaching again refetches slots.
     */
    private CustomHomeQiangGouResp qiangGouResp;
    private final Runnable tickRunnable = new Runnable() {
        /**
         * 秒级心跳任务：更新倒计时显示，倒计时结束后清理进度标记并重新拉取场次。
         */
        @Override
        public void run() {
            // Ticks can be posted before initView, and then there is nothing to schedule on.
            if (handler == null) return;
            // Zero still shows 00:00:00 once. Starting from 3, the display shows 3, 2, 1 and 0,
            // and the fifth tick at -1 triggers a refetch.
            if (remainingSeconds >= 0) {
                countingDown = true;
                // Example: 3725 s gives 3725/3600 = 1 h, (3725/60)%60 = 62%60 = 2 min, and 3725%60
                // = 5 s. Hours are not wrapped, so 90000 s shows 25 h.
                int hours = (int) (remainingSeconds / 3600);
                int minutes = (int) ((remainingSeconds / 60) % 60);
                int seconds = (int) (remainingSeconds % 60);
                // The time is sent as a Message so that CountdownHandler.handleMessage sets the
                // text on the handler's looper.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_HOUR, hours);
                bundle.putInt(KEY_MINUTE, minutes);
                bundle.putInt(KEY_SECOND, seconds);
                message.setData(bundle);
                // While paused, only the display update is skipped; the count still decrements and
                // reschedules, so time keeps passing.
                if (!paused) {
                    handler.sendMessage(message);
                }
                remainingSeconds--;
                // The runnable reposts itself every 1000 ms on the same handler;
                // removeCallbacksAndMessages on detach is what ends this chain.
                handler.postDelayed(this, 1000);
            } else {
                // Clearing the flag lets a later startCountdown be accepted, and loading slots
                // again may start the next slot's countdown.
                countingDown = false;
                handler.removeCallbacks(this);
                fetchTimeSlots(dataRepository, qiangGouResp);
            }
        }
    };
    /** 当前是否已暂停 */
    private boolean paused;
    /** 脱离窗口时是否停止了倒计时 */
    private boolean countdownStopped;

    // 单列/双列商品项
    private List<MarketingHalf1Presenter> singleItems = new ArrayList<>();
    /**
     * Presenters are kept so that refreshText can push new text config into cards that were
     * already built.
     */
    private List<MarketingHalfView> pairItems = new ArrayList<>();
    /**
     * 有商品时按列数配置展示商品并调整背景布局，无商品时展示空态。
     */
    private void showItems(CustomHomeMarketingResp resp, List<Object> items) {
        // A null or empty list shows the empty state, using the response's radius or 0 when the
        // response is also null.
        if (items == null || items.isEmpty()) {
            showFallback(resp == null ? 0 : resp.getBgBorderRadius());
            return;
        }
        showingFallback = false;
        // The listener is notified before the binding check, so the host still learns the card is
        // non-empty when no binding exists.
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(false, parentIndex);
        }
        if (getBinding() == null) return;
        getBinding().tvEmpty.setVisibility(View.GONE);
        getBinding().goodsFlipper.setVisibility(View.VISIBLE);
        // Single-column cards hide the mask even when applyBackground made it visible for bgStyle
        // 1 or 2.
        if (singleLineCount == 1) {
            getBinding().maskView.setVisibility(View.GONE);
        }

        populateFlipper(resp, items);
        // The listener is added after the cards are inserted, so the measured height includes
        // them. It removes itself on the first callback, so it runs once per showItems call.
        getBinding().contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * 布局完成后按内容高度调整背景区域尺寸，并设置背景图片或背景色。
             */
            @Override public void onGlobalLayout() {
                getBinding().contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 内容区高度加上下外边距及头部高度
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
                // Example: content 300 px tall, margins 0 and 10, header 120 gives a background
                // height of 430 px, and the image is (int)(430*0.44) = 189 px.
                int marginTop = getBinding().contentLayout.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin + getBinding().headerLayout.getHeight();
                // 设置背景容器的高度
                ViewGroup.LayoutParams layoutParamsI = getBinding().bgLayout.getLayoutParams();
                layoutParamsI.height = marginTop;
                getBinding().bgLayout.setLayoutParams(layoutParamsI);
                // 背景图高度为总高度的 44%
                ViewGroup.LayoutParams layoutParamsR = getBinding().ivBg.getLayoutParams();
                layoutParamsR.height = (int) (marginTop * 0.44f);
                getBinding().ivBg.setLayoutParams(layoutParamsR);


                if (bgIsImage && !TextUtils.isEmpty(bgImage)) {
                    getBinding().ivBg.setVisibility(View.VISIBLE);

                    // The Glide load is skipped when ImageLoader reports that the view is not
                    // ready; the background is still cleared below.
                    if (ImageLoader.checkViewReady(context, getBinding().ivBg)) {
                        // FitTopTransformation runs first, then every corner is rounded with the
                        // radius in px and no margin.
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new FitTopTransformation(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtil.dp2px(context, bgBorderRadius), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context)
                                .load(bgImage)
                                .apply(requestOptions)
                                .into(getBinding().ivBg);
                    }

                    // Clearing the colour background here, and the image in the other branch,
                    // means a later bind with the other kind of background does not leave both
                    // visible.
                    getBinding().ivBg.setBackground(null);
                } else {
                    // An empty colour gives white, and the rounding uses the stored radius in dp.
                    getBinding().ivBg.setBackground(DrawableUtil.createRoundedBackground(context, TextUtils.isEmpty(bgColor) ? "#ffffff" : bgColor, 0f,  "", bgBorderRadius));
                    getBinding().ivBg.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * 根据单列/双列配置填充 ViewFlipper 中的商品卡片并开始轮播。
     */
    private void populateFlipper(CustomHomeMarketingResp resp, @NonNull List<Object> data) {
        // Old presenters and views are cleared first so that repeated binds replace the cards
        // instead of stacking them.
        if (getBinding() == null) return;
        getBinding().goodsFlipper.setVisibility(View.VISIBLE);
        singleItems.clear();
        pairItems.clear();
        clearFlipper(getBinding().goodsFlipper);
        // Only a count of 2 moves two items per page; any other count moves one. The card type is
        // still chosen by the test for 1 below.
        int step = singleLineCount == 2 ? 2 : 1;
        for (int i = 0; i < data.size(); i += step) {
            View item;
            if (singleLineCount == 1) {
                MarketingHalf1Presenter halfSales1View = new MarketingHalf1Presenter(context, priceStyle, styleType, data.get(i), resp);
                halfSales1View.setActivity(activity);
                item = halfSales1View.createView();
                singleItems.add(halfSales1View);
            } else {
                // The last page may hold a single item: 5 items give pages [0,1], [2,3] and [4].
                List<Object> chunk = data.subList(i, Math.min(data.size(), i + 2));
                MarketingHalfView halfSalesView = new MarketingHalfView(context, priceStyle, styleType, chunk, resp);
                halfSalesView.setActivity(activity);
                item = halfSalesView.createView();
                pairItems.add(halfSalesView);
            }
            getBinding().goodsFlipper.addView(item);
        }
        // The flipper runs only when the items exceed one page. In double column, 2 items stay
        // still and 3 flip; in single column, 1 item stays still.
        if (data.size() > singleLineCount) {
            flipping = true;
            getBinding().goodsFlipper.startFlipping();
        } else {
            flipping = false;
        }
    }

    /**
     * Loads QiangGou goods for one slot id; success goes to showItems and failure to showFallback
     * with the stored radius.
     */
    private void fetchItems(HomeDataClient dataRepository, CustomHomeQiangGouResp qiangGouResp, String changCi) {
        dataRepository.loadQiangGouGoods(qiangGouResp, qiangGouResp.getDataConfig(), changCi, new ResultCallback<List<Object>, ApiError>() {
            @Override public void onSuccess(List<Object> result) { showItems(qiangGouResp, result); }
            @Override public void onFail(ApiError error) { showFallback(bgBorderRadius); }
        });
    }

    /**
     * Picks the slot to display from the server list and falls back to loading goods with slot id
     * "-1" when no slot can be used.
     */
    private void fetchTimeSlots(HomeDataClient dataRepository, CustomHomeQiangGouResp qiangGouResp) {
        dataRepository.loadQiangGouSessions(new ResultCallback<List<FlashSaleChangCiResp>, ApiError>() {
            @Override public void onSuccess(List<FlashSaleChangCiResp> times) {
                // A null or empty list returns with no UI change, so the card keeps whatever it
                // showed before.
                if (times == null || times.isEmpty()) return;
                FlashSaleChangCiResp current = times.get(0);
                // A null first slot gives now and end both 0, so it counts as finished.
                long now = current == null ? 0L : current.getNowTime();
                long end = current == null ? 0L : current.getEndTime();
                // Example: now 1000 and end 1500 means the first slot is still running and is
                // applied. With end 900, the second slot is used if one exists.
                if (now < end) {
                    applyTimeSlot(current);
                } else if (times.size() > 1) {
                    applyTimeSlot(times.get(1));
                } else {
                    fetchItems(dataRepository, qiangGouResp, "-1");
                }
            }
            // When loading the slots fails, goods are still loaded, with slot id "-1".
            @Override public void onFail(ApiError error) { fetchItems(dataRepository, qiangGouResp, "-1"); }
        });
    }

    /**
     * 记录背景配置（图片/颜色、圆角、遮罩色），设置遮罩层，并根据标题配置显示文字或图片。
     *
     * @param resp 当前活动的顶部配置（标题、背景等）
     */
    private void applyBackground(CustomHomeMarketingResp resp) {
        if (getBinding() == null) return;
        // A null response shows the empty state with radius 0 and leaves the stored background
        // fields unchanged.
        if (resp == null) {
            showFallback(0);
            return;
        }
        // These values are stored in fields because the layout listeners in showItems and
        // showFallback read them later, after layout.
        bgBorderRadius = resp.getBgBorderRadius();
        bgIsImage = resp.isBgImage();
        bgImage = resp.getBgImage();
        bgColor = resp.getBgColor();
        bgMaskColor = resp.getBgMaskColor();
        int bgStyle = resp.getBgStyleValue();
        // Background styles 1 and 2 get a mask shifted down by the corner radius in px; other
        // styles hide it.
        if (bgStyle == 1 || bgStyle == 2) {
            getBinding().maskView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams imParamsR = (ViewGroup.MarginLayoutParams) getBinding().maskView.getLayoutParams();
            imParamsR.topMargin = DensityUtil.dp2px(context, bgBorderRadius);
            getBinding().maskView.setLayoutParams(imParamsR);
            // Color.parseColor throws IllegalArgumentException for a malformed string, and an
            // empty mask colour becomes white first.
            String maskColor = TextUtils.isEmpty(bgMaskColor) ? "#ffffff" : bgMaskColor;
            getBinding().maskView.applyMask(0, Color.parseColor(maskColor), 0.4f, 0, 0f, 0f, DensityUtil.dp2px(context, bgBorderRadius), DensityUtil.dp2px(context, bgBorderRadius));
        } else {
            getBinding().maskView.setVisibility(View.GONE);
        }

        // The title shows as either an image or text, never both; the other view is hidden.
        if (resp.isTitleImage()) {
            getBinding().tvTitle.setVisibility(View.GONE);
            getBinding().ivTitle.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(context, resp.getTitleImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, getBinding().ivTitle);
        } else {
            getBinding().tvTitle.setVisibility(View.VISIBLE);
            getBinding().ivTitle.setVisibility(View.GONE);
            getBinding().tvTitle.setText(resp.getTitleText());
            String titleColor = resp.getTitleColor();
            // With no title colour configured, the text view keeps the colour it already had.
            if (!TextUtils.isEmpty(titleColor)) {
                getBinding().tvTitle.setTextColor(Color.parseColor(titleColor));
            }
        }
    }

    /**
     * 无商品或加载失败时展示空态，调整顶部背景及视图尺寸。
     */
    private void showFallback(float bgBorderRadius) {
        // The flag and the listener are updated before the binding check, so the host sees the
        // empty state even when no binding exists.
        showingFallback = true;
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(true, parentIndex);
        }
        if (getBinding() == null) return;
        getBinding().goodsFlipper.setVisibility(View.GONE);
        getBinding().tvEmpty.setVisibility(View.VISIBLE);
        getBinding().goodsFlipper.setVisibility(View.GONE);
        getBinding().tvEmpty.setVisibility(View.VISIBLE);
        // bgStyleValue is set by configureLayout, not applyBackground. Before configureLayout has
        // run it is 0, so the mask is hidden.
        if (bgStyleValue==1||bgStyleValue==2){
            getBinding().maskView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams imParamsR = (ViewGroup.MarginLayoutParams) getBinding().maskView.getLayoutParams();
            imParamsR.topMargin = DensityUtil.dp2px(context, this.bgBorderRadius);
            getBinding().maskView.setLayoutParams(imParamsR);
            String maskColor = TextUtils.isEmpty(bgMaskColor) ? "#ffffff" : bgMaskColor;
            getBinding().maskView.applyMask(0, Color.parseColor(maskColor), 0.4f, 0, 0f, 0f, DensityUtil.dp2px(context, this.bgBorderRadius), DensityUtil.dp2px(context, this.bgBorderRadius));
        }else {
            getBinding().maskView.setVisibility(View.GONE);
        }


        // This is the same one-shot sizing pass as in showItems, but here the content height
        // measures the empty text instead of goods cards.
        getBinding().contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                getBinding().contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 内容区高度加上下外边距及头部高度
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
                int marginTop = getBinding().contentLayout.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin + getBinding().headerLayout.getHeight();
                // 设置背景容器的高度
                ViewGroup.LayoutParams layoutParamsI = getBinding().bgLayout.getLayoutParams();
                layoutParamsI.height = marginTop;
                getBinding().bgLayout.setLayoutParams(layoutParamsI);
                // 背景图高度为总高度的 44%
                ViewGroup.LayoutParams layoutParamsR = getBinding().ivBg.getLayoutParams();
                layoutParamsR.height = (int) (marginTop * 0.44f);
                getBinding().ivBg.setLayoutParams(layoutParamsR);

                if (bgIsImage && !TextUtils.isEmpty(bgImage)) {
                    getBinding().ivBg.setVisibility(View.VISIBLE);
                    if (ImageLoader.checkViewReady(context, getBinding().ivBg)) {
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new FitTopTransformation(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtil.dp2px(context, CHomeMarketingHalfCardView.this.bgBorderRadius), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL));
                        Glide.with(context)
                                .load(bgImage)
                                .apply(requestOptions)
                                .into(getBinding().ivBg);
                    }

                    getBinding().ivBg.setBackground(null);
                } else {
                    getBinding().ivBg.setBackground(DrawableUtil.createRoundedBackground(context, TextUtils.isEmpty(bgColor ) ? "#ffffff" : bgColor, 0f,  "", CHomeMarketingHalfCardView.this.bgBorderRadius));
                    getBinding().ivBg.setImageDrawable(null);
                }
            }
        });
    }

    /**
     * 根据抢购时间节点刷新顶部倒计时或预热提示，并重新拉取对应商品列表。
     *
     * @param ti 新的时间节点配置
     */
    private void applyTimeSlot(FlashSaleChangCiResp ti) {
        // A null slot gives 0 for all three times, so it takes the in-progress branch with a zero
        // countdown, which startCountdown ignores.
        long now = ti == null ? 0L : ti.getNowTime();
        long start = ti == null ? 0L : ti.getStartTime();
        long end = ti == null ? 0L : ti.getEndTime();

        // Before the slot starts, the slot title replaces the countdown. Times are treated as
        // seconds: now 100 and start 160 schedule a restart after 60000 ms.
        if (now < start) {
            if (getBinding() != null) {
                getBinding().countdownLayout.setVisibility(View.GONE);
                getBinding().tvChangCiTitle.setVisibility(View.VISIBLE);
                getBinding().tvChangCiTitle.setText(ti.getTitle());
            }
            if (handler != null) handler.postDelayed(this::restartCountdown, (start - now) * 1000);
        } else {
            if (getBinding() != null) {
                getBinding().tvChangCiTitle.setVisibility(View.GONE);
                getBinding().countdownLayout.setVisibility(View.VISIBLE);
            }
            // Example: now 100 and end 3700 start a count from 3600, which shows 01:00:00. This is
            // ignored while another count is running.
            startCountdown(end - now);
        }
        // Goods load in both branches, keyed by the slot's id, or null when there is no slot.
        fetchItems(dataRepository, qiangGouResp, ti == null ? null : ti.getChangci());
    }

    /** 清理 ViewFlipper 中的内容，避免轮播残留。 */
    private void clearFlipper(ViewFlipper vf) {
        if (vf == null) return;
        // Flipping is stopped before the children are removed, so no flip animation runs on views
        // that are being removed.
        vf.stopFlipping();
        vf.removeAllViews();
        vf.removeAllViewsInLayout();
    }

    /**
     * Passing -1 makes the first tick see a negative count, which refetches slots right away;
     * after a pre-start delay, that finds the slot now running.
     */
    private void restartCountdown() { startCountdown(-1); }

    /**
     * 以两位数字显示倒计时的时、分、秒。
     */
    public void setCountdownText(int hour, int minute, int second) {
        if (getBinding() == null) return;
        getBinding().tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
        getBinding().tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
        getBinding().tvSecond.setText(second < 10 ? "0" + second : String.valueOf(second));
    }

    /**
     * 从给定的剩余秒数开始按秒倒计时；已在倒计时中或秒数为 0 时忽略。
     *
     * @param delaySeconds 剩余秒数
     */

    public void startCountdown(long delaySeconds) {
        // A call during a running count is dropped, not merged, so the old remainingSeconds stays.
        if (countingDown) return;
        // Zero is ignored, but a negative value is accepted, and its first tick goes straight to
        // refetching slots.
        if (delaySeconds == 0) return;
        remainingSeconds = delaySeconds;
        countingDown = true;
        // This needs the handler from initView; the first tick runs on the next loop pass, not
        // inline.
        handler.post(tickRunnable);
    }

    /**
     * 展示副标题/滚动文案，并根据是否有内容调整头部布局。
     *
     * @param subTitles      副标题内容
     * @param subTitleColor  副标题颜色，可为 null
     */
    public void setSubTitles(List<String> subTitles, String subTitleColor) {
        if (getBinding() == null) return;
        if (subTitles != null && !subTitles.isEmpty()) {
            getBinding().subTitleFlipper.setVisibility(View.VISIBLE);
            clearFlipper(getBinding().subTitleFlipper);
            // With subtitles, the header grows to 49dp and the title is pinned top-start with 10dp
            // margins, which makes room under it for the subtitle flipper.
            ViewGroup.LayoutParams parentListViewLayoutParams = getBinding().headerLayout.getLayoutParams();
            parentListViewLayoutParams.height = DensityUtil.dp2px(context, 49f);
            getBinding().headerLayout.setGravity(Gravity.START);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().titleLayout.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL); // 移除居中规则
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START); // 靠起始边
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 靠顶部
            layoutParams.setMarginStart(DensityUtil.dp2px(context, 10f));
            layoutParams.topMargin = DensityUtil.dp2px(context, 10f);
            getBinding().titleLayout.setLayoutParams(layoutParams);
            // A single subtitle is duplicated so the flipper has two children to alternate
            // between; this adds to the list that was passed in.
            if (subTitles.size() == 1) subTitles.add(subTitles.get(0));
            for (int i = 0; i < subTitles.size(); i++) {
                View titleView = new TextLabelView(context, subTitles.get(i), subTitleColor).createView();
                getBinding().subTitleFlipper.addView(titleView);
            }
            // Flipping starts at the interval that initView set.
            getBinding().subTitleFlipper.startFlipping();
        } else {
            // Without subtitles, the header returns to 44dp and the title is centred vertically,
            // which undoes the top-start rules above.
            getBinding().subTitleFlipper.setVisibility(View.GONE);
            clearFlipper(getBinding().subTitleFlipper);
            ViewGroup.LayoutParams parentListViewLayoutParams = getBinding().headerLayout.getLayoutParams();
            parentListViewLayoutParams.height = DensityUtil.dp2px(context, 44f);
            getBinding().headerLayout.setGravity(Gravity.START);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().titleLayout.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); // 垂直居中
            layoutParams.setMarginStart(DensityUtil.dp2px(context, 10f));
            layoutParams.topMargin = 0;
            getBinding().titleLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 读取配置设置单/双列、价格样式、背景风格等展示参数，并调整头部倒计时布局。
     *
     * @param singleLineCount 列数配置
     * @param priceStyle      价格样式
     * @param styleType       活动类型
     * @param resp            活动配置
     */
    public void configureLayout(int singleLineCount, int priceStyle, int styleType, @NonNull CustomHomeMarketingResp resp) {
        // This also stores bgStyleValue, which showFallback reads to decide on the mask, so a bind
        // should call it before its goods load completes.
        this.singleLineCount = singleLineCount;
        this.priceStyle = priceStyle;
        this.styleType = styleType;

        // Style 2 shows the countdown header, centred, with the title centred vertically. The cast
        // requires resp to be a CustomHomeQiangGouResp here, or it throws ClassCastException.
        if (2 == styleType) {
            getBinding().subTitleFlipper.setVisibility(View.GONE);
            getBinding().countdownLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams parentListViewLayoutParams = getBinding().headerLayout.getLayoutParams();
            parentListViewLayoutParams.height = DensityUtil.dp2px(context, 44f);
            getBinding().headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().titleLayout.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMarginStart(0);
            layoutParams.topMargin = 0;
            getBinding().titleLayout.setLayoutParams(layoutParams);

            CustomHomeQiangGouResp qiangGou = (CustomHomeQiangGouResp) resp;
            String countDownTextColor = qiangGou.getCountDownTextColor();
            String countDownDividerColor = qiangGou.getCountDownDividerColor();
            String countDownBgColor = qiangGou.getCountDownBgColor();
            // Each countdown colour is applied only when it is set. The text colour also styles
            // the slot title shown before the slot starts.
            if (!TextUtils.isEmpty(countDownTextColor)) {
                getBinding().tvHour.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvMinute.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvSecond.setTextColor(Color.parseColor(countDownTextColor));
                getBinding().tvChangCiTitle.setTextColor(Color.parseColor(countDownTextColor));
            }
            if (!TextUtils.isEmpty(countDownBgColor)) {

                // Each digit box gets its own drawable instance with a 3.5 radius.
                getBinding().tvHour.setBackground(DrawableUtil.createRoundedBackground(context, countDownBgColor, 0f, "", 3.5f));
                getBinding().tvMinute.setBackground(DrawableUtil.createRoundedBackground(context, countDownBgColor, 0f, "", 3.5f));
                getBinding().tvSecond.setBackground(DrawableUtil.createRoundedBackground(context, countDownBgColor, 0f, "", 3.5f));
                getBinding().tvChangCiTitle.setBackground(DrawableUtil.createRoundedBackground(context, countDownBgColor, 0f, "", 3.5f));
            }
            if (!TextUtils.isEmpty(countDownDividerColor)) {
                getBinding().tvFirstDivider.setTextColor(Color.parseColor(countDownDividerColor));
                getBinding().tvSecondDivider.setTextColor(Color.parseColor(countDownDividerColor));
            }
        } else {
            int subTitleType = resp.getSubTitleType();
            // Subtitle types 1 and 2 leave the header geometry to setSubTitles, which the bind
            // methods call next. Any other type hides subtitles, countdown and slot title and uses
            // a 44dp centred header.
            if (subTitleType == 1 || subTitleType == 2) {
                getBinding().subTitleFlipper.setVisibility(View.VISIBLE);
                getBinding().countdownLayout.setVisibility(View.GONE);
                getBinding().tvChangCiTitle.setVisibility(View.GONE);
            } else {
                getBinding().subTitleFlipper.setVisibility(View.GONE);
                getBinding().countdownLayout.setVisibility(View.GONE);
                getBinding().tvChangCiTitle.setVisibility(View.GONE);
                ViewGroup.LayoutParams parentListViewLayoutParams = getBinding().headerLayout.getLayoutParams();
                parentListViewLayoutParams.height = DensityUtil.dp2px(context, 44f);
                getBinding().headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().titleLayout.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
                getBinding().titleLayout.setLayoutParams(layoutParams);

            }
        }



        bgStyleValue = resp.getBgStyleValue();
        // This local radius, taken from the response, shadows the field set by applyBackground.
        float bgBorderRadius = resp.getBgBorderRadius();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
        // Style 1 makes the content 97dp tall at full width. Styles 2 and 3 make it 99dp with 5dp
        // side margins and a white inner card. Any other value leaves the layout params as they
        // were.
        switch (bgStyleValue) {
            case 1:
                layoutParams.height = DensityUtil.dp2px(context, 97f);
                layoutParams.bottomMargin = DensityUtil.dp2px(context, 5f);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                getBinding().contentLayout.setLayoutParams(layoutParams);
                break;
            case 2:
            case 3:
                layoutParams.height = DensityUtil.dp2px(context, 99f);
                layoutParams.leftMargin = DensityUtil.dp2px(context, 5f);
                layoutParams.rightMargin = DensityUtil.dp2px(context, 5f);
                layoutParams.bottomMargin = DensityUtil.dp2px(context, 5f);
                getBinding().contentLayout.setLayoutParams(layoutParams);
                // The inner card's radius is 4 less than the configured one, so 12 gives 8.
                getBinding().contentLayout.setBackground(DrawableUtil.createSolidBackground(context, Color.WHITE, 0f, 0, bgBorderRadius - 4));
                break;
        }
    }

    /**
     * applyBackground runs before configureLayout, and both run before the request, so the stored
     * background fields exist when the goods callback resizes the card.
     */
    public void bindBargain(CustomHomeBargainResp bargain, @NonNull HomeDataClient dataRepository) {
        if (bargain == null) { showFallback(0); return; }
        applyBackground(bargain);
        CustomHomeBargainDataConfigResp dataConfig = bargain.getDataConfig();
        configureLayout(bargain.getSingleLineCountValue(), dataConfig.getPriceStyle(), 4, bargain);
        dataRepository.loadBargainGoods(bargain, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override public void onSuccess(List<Object> result) { showItems(bargain, result); }
            // On failure, the radius comes from the field that applyBackground set above.
            @Override public void onFail(ApiError error) { showFallback(bgBorderRadius); }
        });
        // Subtitle type 1 loads lines from the repository, and a failed load clears the subtitles.
        // Type 2 uses the configured list. Other types set nothing here.
        if (bargain.getSubTitleType() == 1) {
            dataRepository.loadBargainSuccessInfo(new ResultCallback<List<String>, ApiError>() {
                @Override public void onSuccess(List<String> result) { setSubTitles(result, bargain.getSubTitleColor()); }
                @Override public void onFail(ApiError error) { setSubTitles(null, bargain.getSubTitleColor()); }
            });
        } else if (bargain.getSubTitleType() == 2) {
            setSubTitles(bargain.getSubTitleList(), bargain.getSubTitleColor());
        }
    }

    /**
     * Same flow as bindBargain, with style type 1 and the repository's flash loaders.
     */
    public void bindFlash(CustomHomeFlashResp flash, @NonNull HomeDataClient dataRepository) {
        if (flash == null) { showFallback(0); return; }
        applyBackground(flash);
        CustomHomeFlashDataConfigResp dataConfig = flash.getDataConfig();
        configureLayout(flash.getSingleLineCountValue(), dataConfig.getPriceStyle(), 1, flash);
        dataRepository.loadFlashGoods(flash, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override public void onSuccess(List<Object> result) { showItems(flash, result); }
            @Override public void onFail(ApiError error) { showFallback(bgBorderRadius); }
        });
        if (flash.getSubTitleType() == 1) {
            dataRepository.loadFlashSuccessInfo(new ResultCallback<List<String>, ApiError>() {
                @Override public void onSuccess(List<String> result) { setSubTitles(result, flash.getSubTitleColor()); }
                @Override public void onFail(ApiError error) { setSubTitles(null, flash.getSubTitleColor()); }
            });
        } else if (flash.getSubTitleType() == 2) {
            setSubTitles(flash.getSubTitleList(), flash.getSubTitleColor());
        }
    }

    /**
     * Same flow as bindBargain, with style type 3 and the PinTuan loaders.
     */
    public void bindPinTuan(CustomHomePinTuanResp pinTuan, @NonNull HomeDataClient dataRepository) {
        if (pinTuan == null) { showFallback(0); return; }
        applyBackground(pinTuan);
        CustomHomePinTuanDataConfigResp dataConfig = pinTuan.getDataConfig();
        configureLayout(pinTuan.getSingleLineCountValue(), dataConfig.getPriceStyle(), 3, pinTuan);
        dataRepository.loadPinTuanGoods(pinTuan, dataConfig, new ResultCallback<List<Object>, ApiError>() {
            @Override public void onSuccess(List<Object> result) { showItems(pinTuan, result); }
            @Override public void onFail(ApiError error) { showFallback(bgBorderRadius); }
        });
        if (pinTuan.getSubTitleType() == 1) {
            dataRepository.loadPinTuanSuccessInfo(new ResultCallback<List<String>, ApiError>() {
                @Override public void onSuccess(List<String> result) { setSubTitles(result, pinTuan.getSubTitleColor()); }
                @Override public void onFail(ApiError error) { setSubTitles(null, pinTuan.getSubTitleColor()); }
            });
        } else if (pinTuan.getSubTitleType() == 2) {
            setSubTitles(pinTuan.getSubTitleList(), pinTuan.getSubTitleColor());
        }
    }

    /**
     * The repository and response are stored first because tickRunnable and onAttachedToWindow
     * reuse them. Goods load only after fetchTimeSlots picks a slot, and no subtitles are set.
     */
    public void bindQiangGou(CustomHomeQiangGouResp qiangGou, @NonNull HomeDataClient dataRepository) {
        if (qiangGou == null) { showFallback(0); return; }
        this.dataRepository = dataRepository;
        this.qiangGouResp = qiangGou;
        CustomHomeQiangGouDataConfigResp dataConfig = qiangGou.getDataConfig();
        // 顶部背景与样式
        applyBackground(qiangGou);
        configureLayout(qiangGou.getSingleLineCountValue(), dataConfig.getPriceStyle(), 2, qiangGou);
        fetchTimeSlots(dataRepository, qiangGou);
    }

    /** 恢复商品列表轮播。 */
    public void resumeFlipper() { if (getBinding() == null || !flipping) return; getBinding().goodsFlipper.startFlipping(); }

    /** 恢复副标题轮播。 */
    public void resumeSubtitleFlipper() { if (getBinding() == null) return; getBinding().subTitleFlipper.startFlipping(); }

    /** 暂停商品列表轮播。 */
    public void pauseFlipper() { if (getBinding() == null || !flipping) return; getBinding().goodsFlipper.stopFlipping(); }

    /** 暂停副标题轮播。 */
    public void pauseSubtitleFlipper() { if (getBinding() == null) return; getBinding().subTitleFlipper.stopFlipping(); }

    /**
     * Inflating with attach set to true makes the layout a child of this card, which is what
     * getBinding's views refer to.
     */
    @Override protected ViewCustomHomeMarketingHalfCardBinding createBinding() {
        return ViewCustomHomeMarketingHalfCardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    public int getParentIndex() { return parentIndex; }

    /**
     * Reads the saved site text config from LanguagePrefs and applies it through refreshText; a
     * null config falls back to the string resource.
     */
    @Override public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override public void initView() {
        super.initView();
        // Using the main looper means handleMessage sets the countdown text on the UI thread; the
        // handler is given this view to update.
        handler = new CountdownHandler(Looper.getMainLooper(), this);
        // Without auto start, the subtitle flipper runs only after setSubTitles or
        // resumeSubtitleFlipper starts it.
        getBinding().subTitleFlipper.setAutoStart(false);
        getBinding().subTitleFlipper.setFlipInterval(flipInterval);
    }

    /**
     * This refetches only for a countdown card stopped by detach, so the countdown restarts from
     * fresh slot times instead of the stale remainingSeconds.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countdownStopped) {
            countdownStopped = false;
            if (dataRepository != null && qiangGouResp != null) fetchTimeSlots(dataRepository, qiangGouResp);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This drops pending ticks, queued display messages and any delayed restartCountdown in
        // one call. Clearing countingDown lets the next startCountdown run.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        countdownStopped = qiangGouResp != null;
        countingDown = false;
    }

    /** 配置空态文案与子组件多语言文案。 */
    public void refreshText(TextSiteConfigResp textConfig) {
        emptyText = textConfig == null ? context.getString(StringRes.text_no_huodong_commodity) : textConfig.getTextNoHuodongCommodity();
        if (getBinding() != null) getBinding().tvEmpty.setText(emptyText);
        // Cards that were already built get the new text config; the null checks skip empty lists
        // and entries.
        if (singleItems != null && !singleItems.isEmpty()) { for (MarketingHalf1Presenter item : singleItems) { if (item == null) continue; item.updateTextConfig(textConfig);} }
        if (pairItems != null && !pairItems.isEmpty()) { for (MarketingHalfView item : pairItems) { if (item == null) continue; item.bindSiteConfig(textConfig);} }
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) { this.dataChangeListener = dataChangeListener; }
    public void setParentIndex(int parentIndex2) { this.parentIndex = parentIndex2; }
    /**
     * Each presenter gets this activity during populateFlipper, so it must be set before goods
     * arrive for new cards to receive it.
     */
    public void setPossessActivity(BaseActivity possessActivity) { this.activity = possessActivity; }
    public boolean isShowingFallback() { return showingFallback; }

    /**
     * Turns the bundled hour, minute and second into setCountdownText calls for the card passed at
     * construction.
     */
    private static class CountdownHandler extends MessageHandler<CHomeMarketingHalfCardView> {
        CountdownHandler(Looper looper, CHomeMarketingHalfCardView bind) { super(looper, bind); }
        @Override protected void handleMessage(CHomeMarketingHalfCardView bind, Message msg) {
            // Returns without touching any view when the card passed in is null.
            if (bind == null) return;
            Bundle data = msg.getData();
            // Missing keys read as 0, so a message without data shows 00:00:00.
            int hour = data.getInt(KEY_HOUR, 0);
            int minute = data.getInt(KEY_MINUTE, 0);
            int second = data.getInt(KEY_SECOND, 0);
            bind.setCountdownText(hour, minute, second);
        }
    }

    /**
     * Each constructor hands its arguments straight to BaseBindingView.
     */
    public CHomeMarketingHalfCardView(@NonNull Context context) { super(context); }
    public CHomeMarketingHalfCardView(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    public CHomeMarketingHalfCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
