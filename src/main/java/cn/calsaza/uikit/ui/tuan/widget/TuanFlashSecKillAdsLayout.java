/*
 * Renders a flash-sale block: a title built from a format string and a people count, an
 * hours/minutes/seconds countdown, a horizontal commodity list that replaces a placeholder image
 * once data arrives, a banner, and up to three ad slots. startCountDown stores the remaining
 * seconds and posts countDownRunnable, which reschedules itself every second on a handler bound to
 * the main looper. Each tick packs hour, minute and second into a Message Bundle that
 * CountDownHandler unpacks into showCountdown. Clicks on ads and commodities go to the fragment
 * given by setPossessFragment, and "more" clicks go to the listener from setOnClickMoreListener;
 * with neither set, clicks do nothing.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.FlashSecKillCommodityAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.listener.OnClickMoreListener;

import app.res.Dimens;
import res.Ids;
import res.Layouts;
import res.Strings;

import util.DensityUtil;
import app.util.PaintFactory;

import java.util.List;
import java.util.Locale;

/**
 * 秒杀
 */
public class TuanFlashSecKillAdsLayout extends FrameLayout {

    public TuanFlashSecKillAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Callback run on the main thread by countDownRunnable when a tick finds fewer than one second
     * left.
     */
    public interface CountDownListener {
        void onFinish();
    }

    private BaseFragment fragment;
    private Context context;
    private String hourFormat;
    private int peopleCount;
    private TextView titleText;
    private ImageView placeholderImage;
    private RecyclerView commodityList;
    private FlashSecKillCommodityAdapter commodityAdapter;
    private RelativeLayout moreLayout;
    private TextView footerText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private ShadowLayout firstShadow;
    private AdvTagLayout firstAd;
    private ShadowLayout secondShadow;
    private AdvTagLayout secondAd;
    private ShadowLayout thirdShadow;
    private AdvTagLayout thirdAd;
    private ViewGroup adContainer;
    private AdvTagLayout bannerAd;
    private OnClickMoreListener moreListener;
    private CountDownHandler handler;
    private CountDownListener countDownListener;
    /**
     * Set on the first tick with time left and cleared only when the countdown reaches zero; while
     * set, startCountDown only refreshes the title and does not restart the timer.
     */
    private boolean counting = false;
    /**
     * Seconds still to show; the runnable reads it, sends it for display, then decrements it.
     */
    private long remainingSeconds;
    /**
     * While true, ticks keep decrementing remainingSeconds but send no display message, so the
     * shown time jumps forward when the flag is cleared.
     */
    private boolean paused;


    public TuanFlashSecKillAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanFlashSecKillAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        hourFormat = context.getString(Strings.text_btn_flash_sale_hours);
        // The handler uses the main looper, so both the self-rescheduling runnable and
        // handleMessage run on the UI thread.
        handler = new CountDownHandler(context.getMainLooper(), this);
        initViews();
        // Must follow initViews, because it reads bannerAd's layout params.
        resizeBanner();
    }

    /**
     * Sizes the banner to the window width minus a 30dp margin, with height at 0.275 of that
     * width. For example, a 1080px window at density 3 gives 1080 - 90 = 990 wide and (int) 272.25
     * = 272 high. When windowWidth is zero or below, the XML size is kept.
     */
    private void resizeBanner() {
        int width = BaseActivity.windowWidth;
        if (width > 0) {
            width -= DensityUtil.dp2px(context, 30.0F);
            ViewGroup.LayoutParams bannerLayoutParams = bannerAd.getLayoutParams();
            bannerLayoutParams.width = width;
            bannerLayoutParams.height = (int) ((double) width * 0.275);
            bannerAd.setLayoutParams(bannerLayoutParams);
        }
    }

    /**
     * Swaps the placeholder for the list only once. Later calls return early because the
     * placeholder is already GONE.
     */
    private void showCommodityList() {
        if (null == placeholderImage) {
            return;
        }
        if (View.GONE == placeholderImage.getVisibility()) {
            return;
        }
        placeholderImage.setVisibility(View.GONE);
        if (null != commodityList) {
            commodityList.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        View view = inflate(context, Layouts.layout_flash_sec_kill, this);
        titleText = view.findViewById(Ids.tv_title);
        hourText = view.findViewById(Ids.tv_hour);
        minuteText = view.findViewById(Ids.tv_minute);
        secondText = view.findViewById(Ids.tv_second);
        moreLayout = view.findViewById(Ids.rl_more);
        moreLayout.setOnClickListener(this::onMoreClick);
        footerText = view.findViewById(Ids.tv_footer);
        commodityList = view.findViewById(Ids.rv_commodities);
        commodityList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Builds the inner and edge dividers from separate paints. showLastDivider also draws one
        // after the final item.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Dimens.divider, 15.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, Dimens.divider, 10.0F))
                .showLastDivider(true)
                .build();
        commodityList.addItemDecoration(decoration);
        commodityAdapter = new FlashSecKillCommodityAdapter(context);
        commodityList.setAdapter(commodityAdapter);
        commodityAdapter.setOnItemClickListener(this::onCommodityClick);
        placeholderImage = view.findViewById(Ids.iv_def);
        bannerAd = view.findViewById(Ids.atv_flash_banner);
        firstAd = view.findViewById(Ids.atv_flash_first);
        secondAd = view.findViewById(Ids.atv_flash_second);
        thirdAd = view.findViewById(Ids.atv_flash_third);
        firstShadow = view.findViewById(Ids.sl_flash_first);
        secondShadow = view.findViewById(Ids.sl_flash_second);
        thirdShadow = view.findViewById(Ids.sl_flash_third);
        adContainer = view.findViewById(Ids.ll_ad);
    }

    private void onMoreClick(View view) {
        // Throttles repeated taps on the "more" row before calling the listener.
        if (CommonUtil.isFastClick(moreLayout)) {
            return;
        }
        if (null != this.moreListener) {
            this.moreListener.onClickMore();
        }
    }

    // eventCode 2: 查看更多, 1: 点击商品
    private void onCommodityClick(int type, int eventCode, TuanCommodityItemResp data) {
        // Code 2 calls the same listener as the "more" row but without the fast-click guard. Any
        // other code is ignored, and data is read only for code 1.
        if (eventCode == 2) {
            if (null != this.moreListener) {
                this.moreListener.onClickMore();
            }
        } else if (eventCode == 1) {
            if (null != fragment) {
                fragment.openUrl(data.getUrl());
            }
        }
    }

    /**
     * Each ad handler checks the fast-click guard on its own view, then opens the ad's link
     * through the fragment. Without a fragment it does nothing.
     */
    private void onFirstAdClick(ImageAdResp data, View view) {
        if (CommonUtil.isFastClick(firstAd)) {
            return;
        }
        if (null != fragment) {
            fragment.openUrl(data.getLink());
        }
    }

    private void onSecondAdClick(ImageAdResp data, View view) {
        if (CommonUtil.isFastClick(secondAd)) {
            return;
        }
        if (null != fragment) {
            fragment.openUrl(data.getLink());
        }
    }

    private void onThirdAdClick(ImageAdResp data, View view) {
        if (CommonUtil.isFastClick(thirdAd)) {
            return;
        }
        if (null != fragment) {
            fragment.openUrl(data.getLink());
        }
    }

    private void onBannerClick(ImageAdResp data, View view) {
        if (CommonUtil.isFastClick(bannerAd)) {
            return;
        }
        if (null != fragment) {
            fragment.openUrl(data.getLink());
        }
    }

    /**
     * Pads single digits with a leading zero: 5 shows "05" and 12 shows "12". Hours are not
     * capped, so 125 hours shows "125".
     */
    private void showCountdown(int hour, int minute, int second) {
        hourText.setText(hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));
        minuteText.setText(minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
        secondText.setText(second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }

    /**
     * A null ad hides the banner. Otherwise the image is shown and the click listener is replaced
     * by one that captures this data.
     */
    public void setBannerAd(ImageAdResp data) {
        if (null == data) {
            bannerAd.setVisibility(GONE);
        } else {
            bannerAd.setVisibility(VISIBLE);
            bannerAd.showImage(data.getImgUrl(), data.isShowAdvTag(), data.getAdvMarkPosition());
            bannerAd.setOnClickListener(view -> onBannerClick(data, view));
        }
    }

    /**
     * Swaps in the server's hour format, or the resource string when data is null, and re-renders
     * the title at once with the stored peopleCount. If data is present but its format is null,
     * the title becomes empty. The adapter receives data even when it is null.
     */
    public void setTexts(TextSiteConfigResp data) {
        hourFormat = null == data ? context.getString(Strings.text_btn_flash_sale_hours) : data.getTextFlashSalesHour();
        if (null != titleText) {
            titleText.setText(String.format(Locale.getDefault(), null == hourFormat ? "" : hourFormat, peopleCount));
        }
        if (null != footerText) {
            footerText.setText(null == data ? context.getString(Strings.text_rest_commodity) : data.getTextFromTheEndOfField());
        }
        if (null != commodityAdapter) {
            commodityAdapter.applyConfig(data);
        }
    }

    public void setOnClickMoreListener(OnClickMoreListener l) {
        this.moreListener = l;
    }

    public void setOnCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setPagePause(boolean paused) {
        this.paused = paused;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears pending ticks and messages, then drops the handler. After this the runnable exits at
     * its null check and startCountDown no longer posts. Because counting stays true if stopped
     * mid-count, a later startCountDown also returns early at the counting check.
     */
    public void stopCountDown() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Refreshes the adapter, then reveals the list on the first call.
     */
    public void setCommodities(List<TuanCommodityItemResp> data) {
        commodityAdapter.refresh(data);
        this.showCommodityList();
    }

    /**
     * Updates the title even when it returns early. A zero countdown starts nothing. A negative
     * value passes the checks, and the first run takes the finish branch, calling onFinish
     * immediately.
     */
    public void startCountDown(int peopleCount, long countdownSecond) {
        this.peopleCount = peopleCount;
        titleText.setText(String.format(Locale.getDefault(), null == hourFormat ? "" : hourFormat, peopleCount));
        if (counting) {
            return;
        }
        if (0 == countdownSecond) {
            return;
        }
        remainingSeconds = countdownSecond;
        if (null != handler) {
            // Removing before posting keeps a single runnable queued, so the timer never ticks
            // twice per second.
            handler.removeCallbacks(countDownRunnable);
            handler.post(countDownRunnable);
        }
    }

    private final Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            if (null == handler) {
                return;
            }
            // Example: 3725 seconds gives hour 3725/3600 = 1, minute (3725/60)%60 = 62%60 = 2, and
            // second 3725%60 = 5, shown as 01:02:05.
            if (remainingSeconds >= 1) {
                counting = true;
                int hour = (int) (remainingSeconds / 3600);
                int minute = (int) ((remainingSeconds / 60) % 60);
                int second = (int) (remainingSeconds % 60);
                Message message = new Message();
                Bundle data = new Bundle();
                data.putInt("TuanAdsFlashSecKillHolder.keyHour", hour);
                data.putInt("TuanAdsFlashSecKillHolder.keyMinute", minute);
                data.putInt("TuanAdsFlashSecKillHolder.keySecond", second);
                message.setData(data);
                if (!paused) { //页面暂停时不更新界面
                    handler.sendMessage(message);
                }
                // The decrement comes after the message, so the first display equals
                // countdownSecond and the last is 00:00:01. onFinish follows one second later.
                --remainingSeconds;
                handler.postDelayed(this, 1000);
            } else {
                // Clearing the flag here lets a later startCountDown begin a new countdown.
                counting = false;
                handler.removeCallbacks(this);
                if (null != countDownListener) {
                    countDownListener.onFinish();
                }
            }
        }
    };

    /**
     * Slots are filled by list position, up to three. A null entry hides its slot. Slots past the
     * list size are hidden. A null or empty list
     * hides the whole container.
     */
    public void setAds(List<ImageAdResp> data) {
        if (null != data) {
            if (!data.isEmpty()) {
                adContainer.setVisibility(VISIBLE);
                ImageAdResp firstAdRsp = data.get(0);
                firstShadow.setVisibility(null != firstAdRsp ? VISIBLE : GONE);
                if (null != firstAdRsp) {
                    // All three slots use the same corner radius of 10, and each slot's click
                    // listener captures its own entry.
                    firstAd.showRoundedImage(firstAdRsp.getImgUrl(), 10, firstAdRsp.isShowAdvTag(), firstAdRsp.getAdvMarkPosition());
                    firstAd.setOnClickListener(view -> onFirstAdClick(firstAdRsp, view));
                }
                int adCount = data.size();
                // The second and third slots are hidden first, so a shorter list than the previous
                // call clears stale slots. Entries past index 2 are ignored.
                secondShadow.setVisibility(GONE);
                thirdShadow.setVisibility(GONE);
                if (adCount > 1) {
                    ImageAdResp secondAdRsp = data.get(1);
                    secondShadow.setVisibility(null != secondAdRsp ? VISIBLE : GONE);
                    if (null != secondAdRsp) {
                        secondAd.showRoundedImage(secondAdRsp.getImgUrl(), 10, secondAdRsp.isShowAdvTag(), secondAdRsp.getAdvMarkPosition());
                        secondAd.setOnClickListener(view -> onSecondAdClick(secondAdRsp, view));
                    }
                }
                if (adCount > 2) {
                    ImageAdResp thirdAdRsp = data.get(2);
                    thirdShadow.setVisibility(null != thirdAdRsp ? VISIBLE : GONE);
                    if (null != thirdAdRsp) {
                        thirdAd.showRoundedImage(thirdAdRsp.getImgUrl(), 10, thirdAdRsp.isShowAdvTag(), thirdAdRsp.getAdvMarkPosition());
                        thirdAd.setOnClickListener(view -> onThirdAdClick(thirdAdRsp, view));
                    }
                }
            } else {
                adContainer.setVisibility(GONE);
            }
        } else {
            adContainer.setVisibility(GONE);
        }
    }

    /**
     * Holds the layout through MessageHandler and gets it back as reference, which the code checks
     * for null before use. The keys it reads must match those written in countDownRunnable, and
     * missing keys default to 0.
     */
    private static class CountDownHandler extends MessageHandler<TuanFlashSecKillAdsLayout> {

        CountDownHandler(Looper mainLooper, TuanFlashSecKillAdsLayout adsLayout) {
            super(mainLooper, adsLayout);
        }

        @Override
        protected void handleMessage(TuanFlashSecKillAdsLayout reference, Message msg) {
            if (null == reference) {
                return;
            }
            Bundle data = msg.getData();
            reference.showCountdown(data.getInt("TuanAdsFlashSecKillHolder.keyHour", 0),
                    data.getInt("TuanAdsFlashSecKillHolder.keyMinute", 0),
                    data.getInt("TuanAdsFlashSecKillHolder.keySecond", 0));
        }
    }

}
