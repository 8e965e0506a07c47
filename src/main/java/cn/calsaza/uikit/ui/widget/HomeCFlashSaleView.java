/*
 * Drives the home-screen flash-sale card, which holds a countdown, up to two products and up to
 * two image ads. `initConfigBeforeView` creates `TimerHandler`, and `initView` finds the child
 * views. `startCountdown` then posts `tickRunnable`, which reposts itself each second. Each tick
 * splits `remainingSeconds` into hours, minutes and seconds and sends them in a `Message`, whose
 * handler calls `updateCountdownText`. Window detach and attach pause and resume the ticks and
 * subtract the time spent detached. Clicks and the end of the countdown reach the owner through
 * `FlashSaleListener`. `refreshAds` also resizes the ads, the "more" area and the product covers
 * when the `general` layout is requested.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FlashSaleCommodityResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.List;

import res.IdRes2;
import app.res2.LayoutRes2;
import res.StringRes2;

import util.DensityUtil;

/**
 * 功能描述：首页C端闪购
 */
public class HomeCFlashSaleView extends BaseView {

    /**
     * Bundle keys for the tick message. They are prefixed with the simple class name, for example
     * "HomeCFlashSaleView.keyHour".
     */
    private static final String KEY_HOUR = HomeCFlashSaleView.class.getSimpleName() + ".keyHour";
    private static final String KEY_MINUTE = HomeCFlashSaleView.class.getSimpleName() + ".keyMinute";
    private static final String KEY_SECOND = HomeCFlashSaleView.class.getSimpleName() + ".keySecond";

    private TextView hourText, minuteText, secondText;      // 小时分钟秒
    private HomeCFlashCommodityView firstCommodity;     // 第一个商品
    private HomeCFlashCommodityView secondCommodity;     // 第二个商品
    private ViewGroup commodityContainer;   // 商品容器
    private TextView noDataText;        // 暂无商品
    private AdvTagLayout firstAdLayout, secondAdLayout;     // 广告
    private RelativeLayout moreLayout;      // 更多布局
    private RelativeLayout titleLayout;     // 标题布局
    private ShadowLayout firstAdContainer, secondAdContainer;        // 广告容器

    /**
     * Set in `startCountdown` and on each tick, cleared when the countdown ends. It blocks a
     * second start and tells the attach/detach hooks whether to act.
     */
    private boolean running = false;                      //定时器启动状态

    private TimerHandler timerHandler;                     //定时操作handler
    /**
     * Decremented once per tick after it is displayed, so it reaches -1 one tick after 00:00:00 is
     * shown.
     */
    private long remainingSeconds;                        //剩余秒数
    private boolean paused;                              //是否已暂停
    /**
     * `SystemClock.elapsedRealtime` reading taken at detach while running; 0 means no pending
     * resume.
     */
    private long detachedAt;                             //脱离窗口时刻

    private FlashSaleListener listener;     // 点击监听器

    public HomeCFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public HomeCFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * `timerHandler` is created here on the current thread's looper and must exist before
     * `startCountdown` posts to it.
     */
    @Override
    public void initConfigBeforeView() {
        //初始化定时器handler
        timerHandler = new TimerHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        // Inflated into this view; the two product views are `HomeCFlashCommodityView` instances
        // from the layout.
        View rootView = View.inflate(context, LayoutRes2.view_home_c_flash_sale, this);
        // 小时
        hourText = rootView.findViewById(IdRes2.tv_hour);
        minuteText = rootView.findViewById(IdRes2.tv_minute);
        secondText = rootView.findViewById(IdRes2.tv_second);

        // 第一个商品
        firstCommodity = rootView.findViewById(IdRes2.commodity_first);
        // Both products report their url to `listener.onLinkClick`, the same path the ads use.
        firstCommodity.setOnClickCommodityListener(this::onFirstCommodityClick);

        // 第二个商品
        secondCommodity = rootView.findViewById(IdRes2.commodity_second);
        secondCommodity.setOnClickCommodityListener(this::onSecondCommodityClick);

        // 无商品时显示的文字
        noDataText = rootView.findViewById(IdRes2.tv_no_data);

        // 广告
        firstAdLayout = rootView.findViewById(IdRes2.adv_first);
        secondAdLayout = rootView.findViewById(IdRes2.adv_second);

        // 商品容器布局
        commodityContainer = rootView.findViewById(IdRes2.layout_commodity);

        // 更多
        moreLayout = rootView.findViewById(IdRes2.layout_more);
        // "More" has no fast-click guard and does nothing while no listener is set.
        moreLayout.setOnClickListener(this::onMoreClick);

        // 标题
        titleLayout = rootView.findViewById(IdRes2.layout_title);

        firstAdContainer = rootView.findViewById(IdRes2.shadow_first);
        secondAdContainer = rootView.findViewById(IdRes2.shadow_second);
    }

    /**
     * 更多点击
     */
    private void onMoreClick(View v) {
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * 更新倒计时显示
     */
    public void updateCountdownText(int hour, int minute, int second) {
        // Pads single digits with a leading zero, so 1, 2, 5 shows as "01", "02", "05"; values of
        // 10 or more are shown as they are.
        hourText.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
        minuteText.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
        secondText.setText(second < 10 ? "0" + second : String.valueOf(second));
    }

    /**
     * 第一个商品点击
     */
    private void onFirstCommodityClick(String url) {
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    /**
     * 第二个商品点击
     */
    private void onSecondCommodityClick(String url) {
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    /**
     * 第一个广告点击
     */
    private void onFirstAdClick(ImageAdResp data, View v) {
        // Ad taps are debounced per ad view. An ad with null data or an empty link never reaches
        // the listener.
        if(CommonUtil.isFastClick(firstAdLayout)) return;

        final String link = data == null ? "" : data.getLink();
        if (listener != null && !TextUtils.isEmpty(link)) {
            listener.onLinkClick(link);
        }
    }

    /**
     * 第二个广告点击
     */
    private void onSecondAdClick(ImageAdResp data, View v) {
        if(CommonUtil.isFastClick(secondAdLayout)) return;

        final String link = data == null ? "" : data.getLink();
        if (listener != null && !TextUtils.isEmpty(link)) {
            listener.onLinkClick(link);
        }
    }

    /**
     * 刷新广告信息
     */
    public void refreshAds(List<ImageAdResp> imageAdRespList, boolean general) {
        // With no ads, both containers are hidden and no sizing is done.
        if (imageAdRespList == null || imageAdRespList.isEmpty()) {
            firstAdContainer.setVisibility(GONE);
            secondAdContainer.setVisibility(GONE);
            return;
        }

        int adSize = imageAdRespList.size();
        ImageAdResp adResp = imageAdRespList.get(0);
        // A null first entry hides its container, but `loadImage` still runs, with an empty url,
        // no tag and mark position 3.
        firstAdContainer.setVisibility(adResp == null ? GONE : VISIBLE);
        firstAdLayout.loadImage(adResp == null ? "" : adResp.getImgUrl(), 5f, adResp != null && adResp.isShowAdvTag(), adResp == null ? 3 : adResp.getAdvMarkPosition());
        firstAdLayout.setOnClickListener((v) -> onFirstAdClick(adResp, v));
        // With a single ad, the second container, image and listener keep whatever a previous call
        // set.
        if (adSize > 1) {
            ImageAdResp adResp2 = imageAdRespList.get(1);
            secondAdContainer.setVisibility(adResp2 == null ? GONE : VISIBLE);
            secondAdLayout.loadImage(adResp2 == null ? "" : adResp2.getImgUrl(), 5f, adResp2 != null && adResp2.isShowAdvTag(), adResp2 == null ? 3 : adResp2.getAdvMarkPosition());
            secondAdLayout.setOnClickListener((v) -> onSecondAdClick(adResp2, v));
        }

        RelativeLayout.LayoutParams firstAdLayoutParams = (RelativeLayout.LayoutParams) firstAdContainer.getLayoutParams();
        RelativeLayout.LayoutParams secondAdLayoutParams = (RelativeLayout.LayoutParams) secondAdContainer.getLayoutParams();
        ViewGroup.LayoutParams firstLayoutParams = firstAdLayout.getLayoutParams();
        ViewGroup.LayoutParams secondLayoutParams = secondAdLayout.getLayoutParams();

        // In the general layout the first ad is aligned to the parent's end; -1 is
        // `RelativeLayout.TRUE`. All sizing below is skipped until `BaseActivity.windowWidth` is
        // positive.
        if (general) {
            firstAdLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            firstAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            firstAdContainer.setLayoutParams(firstAdLayoutParams);

            if (BaseActivity.windowWidth > 0) {
                // Worked example: if `windowWidth` is 1080 and `dp2px(36f)` returns 108, then
                // width is 972 and `child` is 486. The ad height is (int)(486 × 0.341) = 165. If
                // `dp2px(10f)` returns 30, `wrapHeight` is 165 × 2 + 30 = 360.
                float width = BaseActivity.windowWidth - DensityUtil.dp2px(context, 36f);
                double ratio = 0.341;
                float child = width / 2;
                int height = (int) (child * ratio);
                int wrapHeight = height * 2 + DensityUtil.dp2px(context, 10f);
                if (child > 0) {
                    // 布局
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moreLayout.getLayoutParams();
                    layoutParams.width = (int) child;
                    layoutParams.height = wrapHeight;
                    moreLayout.setLayoutParams(layoutParams);
                    // 第一个广告
                    firstLayoutParams.width = (int) child;
                    firstLayoutParams.height = height;
                    firstAdLayout.setLayoutParams(firstLayoutParams);
                    // 第二个广告
                    secondLayoutParams.width = (int) child;
                    secondLayoutParams.height = height;
                    secondAdLayout.setLayoutParams(secondLayoutParams);

                    RelativeLayout.LayoutParams secondAdContainerParams = (RelativeLayout.LayoutParams) secondAdContainer.getLayoutParams();
                    // The second ad container sits one ad height plus a 9dp gap below the top,
                    // stacking it under the first.
                    secondAdContainerParams.topMargin = height + DensityUtil.dp2px(context, 9f);
                    secondAdContainer.setLayoutParams(secondAdContainerParams);

                    // Covers become square at 35.3% of the half width; with `child` 486 that is
                    // 171 px.
                    firstCommodity.setImageSize((int) (child * 0.353), (int) (child * 0.353));
                    secondCommodity.setImageSize((int) (child * 0.353), (int) (child * 0.353));
                }
            }
        } else {
            // The non-general layout has no `windowWidth` guard. It sets only the widths, to half
            // of the window minus 39dp, and leaves the heights and the "more" area as they were.
            int width = (int) ((BaseActivity.windowWidth - DensityUtil.dp2px(context, 39f)) / 2f);
            firstAdLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            firstAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            firstAdContainer.setLayoutParams(firstAdLayoutParams);

            // Resets the stacking offset the general layout applies, so the second ad sits at the
            // top.
            secondAdLayoutParams.topMargin = 0;
            secondAdContainer.setLayoutParams(secondAdLayoutParams);

            firstLayoutParams.width = width;
            secondLayoutParams.width = width;
            firstAdLayout.setLayoutParams(firstLayoutParams);
            secondAdLayout.setLayoutParams(secondLayoutParams);
        }
    }

    /**
     * 刷新商品信息
     */
    public void refreshCommodities(List<FlashSaleCommodityResp> flashSaleCommodityRespList) {
        // Null or empty hides the whole product area. Entries after the second are ignored, and
        // the first entry must not be null.
        if (flashSaleCommodityRespList == null || flashSaleCommodityRespList.isEmpty()) {
            commodityContainer.setVisibility(GONE);
            return;
        }

        commodityContainer.setVisibility(VISIBLE);

        // 第一个
        firstCommodity.setVisibility(VISIBLE);
        int size = flashSaleCommodityRespList.size();
        FlashSaleCommodityResp commodityResp = flashSaleCommodityRespList.get(0);
        firstCommodity.bind(commodityResp);

        // 第二个
        if (size > 1) {
            // The second product is hidden when only one exists, so a product from a previous
            // refresh does not remain.
            secondCommodity.setVisibility(VISIBLE);
            FlashSaleCommodityResp commodityResp2 = flashSaleCommodityRespList.get(1);
            secondCommodity.bind(commodityResp2);
        } else {
            secondCommodity.setVisibility(GONE);
        }
    }

    /**
     * 刷新文案
     */
    public void refreshText(TextSiteConfigResp configResp) {
        if (noDataText != null) {
            // Falls back to the resource string only when `configResp` is null.
            String noDataTextStr = configResp == null ? context.getString(StringRes2.no_data) : configResp.getTextNoData();
            noDataText.setText(noDataTextStr);
        }
    }

    /**
     * 设置闪购点击监听器
     */
    public void setOnClickFlashSaleListener(FlashSaleListener listener) {
        // Can be replaced at any time; every click and finish callback checks it for null.
        this.listener = listener;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(long leftSeconds) {
        //已在计时或剩余为0时不重复开启
        if (running || leftSeconds == 0) return;
        //初始化剩余秒数
        remainingSeconds = leftSeconds;
        // A negative `leftSeconds` still starts. The first tick then finds it below 0, clears
        // `running` and calls `onCountdownFinished` at once.
        running = true;
        // The first tick runs as soon as the looper gets to it, so the display updates without
        // waiting a second.
        timerHandler.post(tickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a countdown that was running when it was detached. It subtracts whole
        // elapsed seconds: 2500 ms detached removes 2. If that drives the count below 0, the next
        // tick finishes the countdown.
        if (running && detachedAt > 0) {
            remainingSeconds -= (SystemClock.elapsedRealtime() - detachedAt) / 1000;
            detachedAt = 0;
            timerHandler.post(tickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further ticks while off-window and records the detach time for
        // `onAttachedToWindow`.
        if (running) {
            timerHandler.removeCallbacks(tickRunnable);
            detachedAt = SystemClock.elapsedRealtime();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Runs on `timerHandler`'s looper, reposting itself each second while `remainingSeconds` ≥ 0.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the tick when no handler exists.
            if (timerHandler == null) return;
            //如果剩余秒数大于等于0，则继续计时
            if (remainingSeconds >= 0) {
                running = true;
                // Splits the remaining seconds; 3725 gives 1 hour, 2 minutes and 5 seconds (3725 /
                // 60 = 62, 62 % 60 = 2, 3725 % 60 = 5).
                int hour = (int) (remainingSeconds / 3600);
                int minute = (int) ((remainingSeconds / 60) % 60);
                int second = (int) (remainingSeconds % 60);

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_HOUR, hour);
                bundle.putInt(KEY_MINUTE, minute);
                bundle.putInt(KEY_SECOND, second);
                message.setData(bundle);
                // While `paused` is true, time keeps counting down but no message is sent, so the
                // digits freeze and jump on the next unpaused tick.
                if (!paused) timerHandler.sendMessage(message);     // 已暂停的不更新UI
                //剩余秒数减去一秒
                remainingSeconds--;
                //下一秒后再更新剩余时间
                timerHandler.postDelayed(this, 1000L);
            } else {
                // Clearing `running` lets `startCountdown` begin a new countdown, and stops the
                // attach hook from reposting.
                running = false;
                //不再递归
                timerHandler.removeCallbacks(this);
                //回调结束
                if (listener != null) {
                    // Called once per countdown, on the tick after 00:00:00 was shown.
                    listener.onCountdownFinished();
                }
            }
        }
    };

    /**
     * 定时器
     */
    private static class TimerHandler extends MessageHandler<HomeCFlashSaleView> {

        /**
         * Bound to the looper passed in; `initConfigBeforeView` passes `Looper.myLooper()`.
         */
        TimerHandler(Looper looper, HomeCFlashSaleView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(HomeCFlashSaleView view, Message msg) {
            // Returns when no view is supplied.
            if (view == null) return;
            //更新倒计时
            Bundle data = msg.getData();
            // Missing keys default to 0.
            int hour = data.getInt(KEY_HOUR, 0);
            int minute = data.getInt(KEY_MINUTE, 0);
            int second = data.getInt(KEY_SECOND, 0);
            view.updateCountdownText(hour, minute, second);
        }
    }

    /**
     * Implemented by the owner of this card. Product and ad taps both arrive as `onLinkClick`.
     */
    public interface FlashSaleListener {
        void onMoreClick();
        void onLinkClick(String link);
        void onCountdownFinished();
    }

    /**
     * Same as `startCountdown`; ignored while a countdown is already running.
     */
    public void setCountdown(long leftSeconds) {
        startCountdown(leftSeconds);
    }

    public void setAds(List<ImageAdResp> imageAdRespList, boolean general) {
        refreshAds(imageAdRespList, general);
    }

    public void setCommodities(List<FlashSaleCommodityResp> flashSaleCommodityRespList) {
        refreshCommodities(flashSaleCommodityRespList);
    }
}
