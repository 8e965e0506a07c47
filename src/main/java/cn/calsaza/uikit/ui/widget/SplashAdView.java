/*
 * Shows a splash advertisement with an optional rounded image, an optional tappable detail area
 * and a skip button that counts down once per second. showAd starts a periodic task on the shared
 * TaskExecutor, and each run only posts a tick message to a handler bound to the looper of the
 * thread that built the view. That thread therefore updates the countdown text and sends the
 * dismiss callback. The handler reads and decrements the view's countdown, skipText and skipButton
 * directly. Skip, detail click and the end of the countdown all call stopTimer before reporting to
 * the AdListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SplashAdView extends FrameLayout {

    /**
     * Runs on the executor's thread and only forwards a tick message, leaving every view change to
     * the handler.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if(handler != null){
                handler.sendEmptyMessage(SplashHandler.MESSAGE_TICK);
            }
        }
    };

    /**
     * Created by each constructor, so ticks go to this view only.
     */
    private SplashHandler handler;
    /**
     * Handle returned by schedulePeriodic, which stopTimer cancels; it stays null until showAd
     * schedules a countdown.
     */
    private ScheduledFuture timerFuture;

    private ImageView adImage;
    private TextView skipButton;
    private ViewGroup detailContainer;
    private TextView detailText;

    private Context context;

    private String skipText;
    /**
     * Number still to show on the skip button; showAd sets it and each tick decrements it until it
     * reaches zero.
     */
    private int countdown;

    private AdListener listener;

    public SplashAdView(@NonNull Context context) {
        this(context, null);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Looper.myLooper() is the looper of the constructing thread, so tick messages are handled
        // on that thread.
        handler = new SplashHandler(Looper.myLooper(), this);

        initViews(context);
    }

    private void initViews(Context context){

        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.view_splash_ad, this);
        detailContainer = rootView.findViewById(IdRes.adDetailContainer);
        detailText = rootView.findViewById(IdRes.adDetailText);
        adImage = rootView.findViewById(IdRes.adImage);
        skipButton = rootView.findViewById(IdRes.adSkip);
        skipButton.setOnClickListener(this::onSkipClicked);

    }

    /**
     * The countdown is cancelled before notifying, so no later tick can also report onAdDismiss
     * after a skip.
     */
    private void onSkipClicked(View view){

        stopTimer();

        if(listener != null){
            listener.onSkip();
        }

    }

    private void onDetailClicked(String detail, View view){

        // Returns without action when CommonUtil.isFastClick reports a rapid repeat on the detail
        // container.
        if(CommonUtil.isFastClick(detailContainer)){
            return;
        }

        stopTimer();

        if(listener != null){
            listener.onDetailClick(detail);
        }
    }



    /**
     * Both steps are needed: removing the handler's messages drops ticks already queued, and
     * cancelling the future stops new ones from being posted.
     */
    public void stopTimer(){

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        executor.TaskExecutor.getInstance().cancel(timerFuture);
    }

    /**
     * The image is loaded only for a non-empty URL, and the detail area is shown only for
     * non-empty detail text, with its click listener capturing that text. A positive duration
     * starts the countdown; zero or a negative value dismisses at once through onAdDismiss, with
     * no onAdStart.
     */
    public void showAd(String image, String detail, int duration){

        if(!TextUtils.isEmpty(image)){
            ImageLoader.load(context, image,
                    0.0F, RoundedCornersTransformation.CornerType.ALL,
                    22, -1, adImage);
        }

        if(TextUtils.isEmpty(detail)){
            detailContainer.setVisibility(GONE);
        }else{
            detailContainer.setVisibility(VISIBLE);
            detailContainer.setOnClickListener(v -> onDetailClicked(detail, v));
        }

        if(duration > 0){

            // 开始计时
            countdown = duration;
            // First tick after one second, then one per second. With duration 3 the button reads
            // skipText plus 3, 2 and 1 on the first three ticks, and the fourth tick finds
            // countdown 0 and dismisses, so the ad lasts about four seconds.
            timerFuture = executor.TaskExecutor.getInstance().schedulePeriodic(tickRunnable, 1, 1, TimeUnit.SECONDS);

            if(listener != null){
                listener.onAdStart();
            }

        }else{

            // 立即退出
            stopTimer();

            if(listener != null){
                listener.onAdDismiss();
            }
        }

    }

    public void applyConfig(TextSiteConfigResp config){

        // Falls back to the bundled skip string when no config is given.
        skipText = config == null ?
                context.getString(StringRes.ad_skip) :
                config.getSkip();
        // The spaced form is removed first, so "Skip >" becomes "Skip" rather than "Skip ".
        skipText = skipText.replace(" >", "");
        skipText = skipText.replace(">", "");

        if(null != detailText){
            String detail = config == null ?
                    context.getString(StringRes.ad_detail) :
                    config.getTextClickAndViewDetail();
            detailText.setText(detail);
        }

        if(null != skipButton){
            // Appends the current countdown, which is still 0 if showAd has not run yet.
            skipButton.setText(skipText + countdown);
        }
    }

    public void setAdListener(AdListener listener){
        this.listener = listener;
    }

    /**
     * Adds the height to the existing top margin, so each call pushes the skip button further
     * down.
     */
    public void setStatusBarHeight(int height){

        if(null == skipButton){
            return;
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) skipButton.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + height, lp.rightMargin, lp.bottomMargin);

        skipButton.setLayoutParams(lp);
    }

    private static class SplashHandler extends MessageHandler<SplashAdView>{

        static final int MESSAGE_TICK = 120;

        SplashHandler(Looper looper, SplashAdView holder) {
            super(looper, holder);
        }

        @Override
        protected void handleMessage(SplashAdView holder, Message msg) {

            if(null == holder){
                return;
            }

            switch (msg.what){
                case MESSAGE_TICK:

                    // Each tick shows the button and the current number before decrementing, so
                    // the last number shown is 1.
                    if(holder.countdown > 0 && null != holder.skipButton){

                        holder.skipButton.setVisibility(View.VISIBLE);
                        holder.skipButton.setText(holder.skipText + holder.countdown);
                        holder.countdown--;

                    }else{

                        // Once countdown is zero, the timer is stopped, the listener is told the
                        // ad ended, and the button is hidden.
                        holder.stopTimer();

                        if(holder.listener != null){
                            holder.listener.onAdDismiss();
                        }

                        // 隐藏跳过按钮
                        if(null != holder.skipButton){
                            holder.skipButton.setVisibility(View.GONE);
                        }

                    }

                    break;
            }

        }
    }

    /**
     * onAdStart comes only from showAd with a positive duration; onAdDismiss comes from showAd
     * with a non-positive duration or from the final tick.
     */
    public interface AdListener{

        void onAdDismiss();

        void onSkip();

        void onDetailClick(String detail);

        void onAdStart();

    }

}
