/*
 * Shows the mall flash-sale block: a countdown to the next sale, the current session title and a
 * sideways product list. bindRepository stores the MallApi and calls loadSessions, which sends two
 * requests to the server, one for the sale time and one for the session. The time starts a
 * countdown task that repeats once a second. The session decides whether the block is visible and
 * which products to request. Each tick posts its hour, minute and second to countdownHandler as a
 * Message, and CountdownHandler writes them into the labels; when the count passes zero,
 * loadSessions runs again.
 */
package cn.calsaza.uikit.ui.mall.widget;

import error.ApiError;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import app.util.ImageLoader;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.FlashSaleTimeResp;
import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallFlashSaleAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import api2.MallApi;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

import callback.ResultCallback;

//商城中使用，倒计时气泡模块
public class MallFlashSaleView extends BaseView {
    /**
     * Reads the Bundle built by countdownTask and passes its hour, minute and second to
     * updateCountdown. A missing key reads as 0.
     */
    private static class CountdownHandler extends MessageHandler<MallFlashSaleView>{
        CountdownHandler(Looper loop, MallFlashSaleView owner){
            super(loop, owner);
        }

        @Override
        protected void handleMessage(MallFlashSaleView owner, Message msg) {
            if(owner == null){
                return;
            }
            Bundle bundle = msg.getData();
            int hour = bundle.getInt(MallFlashSaleView.keyHour, 0);
            int minute = bundle.getInt(MallFlashSaleView.keyMinute, 0);
            int second = bundle.getInt(MallFlashSaleView.keySecond, 0);
            owner.updateCountdown(hour, minute, second);
        }
    }

    /**
     * Bundle keys that countdownTask writes and CountdownHandler reads; both sides must use these
     * same constants.
     */
    private static final String keyHour = "MallFlashSaleView.keyHour";
    private static final String keyMinute = "MallFlashSaleView.keyMinute";
    private static final String keySecond = "MallFlashSaleView.keySecond";

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView changCiText;
    private TextView titleText;

    private BaseFragment possessFragment;

    private LoadingView loadingView;

    /**
     * Seconds still to show. countdownTask lowers it after each tick and lets it reach -1, which
     * ends the countdown.
     */
    private long remainingSeconds;
    /**
     * Set by the first tick and cleared when the count ends. startCountdown refuses to start while
     * it is true, and onAttachedToWindow checks it to find a countdown that detaching cut off.
     */
    private boolean countingDown = false;
    /**
     * While true, ticks still count down but send no label updates. The first tick after it clears
     * shows the current value, so the display catches up.
     */
    private boolean pagePaused;
    private CountdownHandler countdownHandler;

    private RecyclerView productList;
    private MallApi dataSource;

    private MallFlashSaleAdapter productAdapter;

    public OnClickMoreListener moreClickListener;

    public MallFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public MallFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only once. The loading view is hidden and the list shown the first time a product
     * request finishes; later calls return early.
     */
    private void showList(){
        if(loadingView == null){
            return;
        }
        if(View.GONE == loadingView.getVisibility())
            return;
        loadingView.setVisibility(View.GONE);
        if(productList != null)
            productList.setVisibility(View.VISIBLE);
    }

    /**
     * The whole block is the click target. container is passed to isFastClick so that rapid repeat
     * taps are dropped.
     */
    private void onMoreClick(View container, View v){
        if(CommonUtil.isFastClick(container))
            return;
        if(moreClickListener != null){
            moreClickListener.onClickMore();
        }
    }

    /**
     * Only url is used; it is opened through the owning fragment. The tap is ignored if no
     * fragment has been set.
     */
    private void onProductClick(int position, int subPosition, String url){
        if(possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Pads single digits, so hour 1, minute 2 and second 5 show as 01, 02 and 05. Values of 100 or
     * more show every digit.
     */
    private void updateCountdown(int hour, int minute, int second){
        hourText.setText(hour < 10 ? "0" + hour: String.valueOf(hour));
        minuteText.setText(minute < 10 ? "0" + minute: String.valueOf(minute));
        secondText.setText(second < 10 ? "0" + second: String.valueOf(second));
    }

    /**
     * On failure the adapter is refreshed with null. In both cases the loading view is then
     * replaced by the list.
     */
    private void loadProducts(String changci){
        dataSource.getFlashSaleProducts(changci, new ResultCallback<List<MallFlashSaleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                productAdapter.refresh(null);
                showList();
            }

            @Override
            public void onSuccess(List<MallFlashSaleResp> result) {
                productAdapter.refresh(result);
                showList();
            }
        });
    }

    /**
     * Zero starts nothing; the failed time request passes zero. A call while countingDown is true
     * is ignored. A negative value is posted anyway, and its first tick goes straight to
     * loadSessions.
     */
    private void startCountdown(long seconds){
        if(countingDown || seconds == 0){
            return;
        }
        remainingSeconds = seconds;
        countdownHandler.post(countdownTask);
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if(countdownHandler == null){
                return;
            }

            // Reached on the tick after 00:00:00 was shown, once the counter has dropped to -1.
            // The chain then stops and a fresh sale time is fetched.
            if(remainingSeconds < 0) {
                countingDown = false;
                countdownHandler.removeCallbacks(this);

                //倒计时结束，重新加载
                loadSessions();
                return;
            }
            countingDown = true;

            // For example, 3725 seconds gives 3725 / 3600 = 1 hour; 3725 / 60 = 62, and 62 % 60 =
            // 2 minutes; and 3725 % 60 = 5 seconds. It shows as 01:02:05.
            int hours = (int) (remainingSeconds / 3600);
            int minutes = (int)(remainingSeconds / 60 % 60);
            int seconds = (int) (remainingSeconds % 60);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt(keyHour, hours);
            data.putInt(keyMinute, minutes);
            data.putInt(keySecond, seconds);
            msg.setData(data);
            if(!pagePaused)
                countdownHandler.sendMessage(msg);

            // Reschedules itself one second later. The chain runs until the counter goes negative
            // or onDetachedFromWindow removes the callback.
            remainingSeconds--;
            countdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The two requests are independent and may finish in either order. The time request only
     * starts the countdown. The session request alone decides whether the block is visible and
     * which products load.
     */
    private void loadSessions(){
        //首先加载时间
        dataSource.getFlashSaleTime(new ResultCallback<FlashSaleTimeResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                startCountdown(0);
            }

            @Override
            public void onSuccess(FlashSaleTimeResp result) {
                // Both times are in seconds; the current time is multiplied by 1000 to build the
                // Date. Their difference is therefore the countdown length in seconds.
                long remainingSeconds = result.getNextFlashTime() - result.getCurrentTime();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(new Date(result.getCurrentTime() * 1000L));

                startCountdown(remainingSeconds);
            }
        });
        //加载标题和场次
        dataSource.getFlashSaleSessions(new ResultCallback<FlashSaleChangCiResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(FlashSaleChangCiResp result) {
                // A null session hides the whole block, the same as a failed request.
                if(result == null){
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                changCiText.setText(result.getTitle());
                //加载首场商品
                loadProducts(result.getChangci());
            }
        });
    }


    @Override
    public void initConfigBeforeView() {
        // The handler is bound to the looper of the thread running this method, so ticks and label
        // updates happen on that thread.
        countdownHandler = new CountdownHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_mall_flash_sale, this);
        // A tap anywhere on the block goes to the more listener.
        view.setOnClickListener(v -> onMoreClick(view, v));

        hourText = view.findViewById(ViewIds.hour);

        minuteText = view.findViewById(ViewIds.minute);

        secondText = view.findViewById(ViewIds.second);

        ImageView leftImage = (ImageView) getView(view, ViewIds.left_image);
        ImageLoader.loadRoundedImage(context, DrawableIds.flash_sale_icon, 13.0f, RoundedCornersTransformation.CornerType.ALL, 22, -1, leftImage);
        changCiText = (TextView) getView(view, ViewIds.chang_ci_title);
        titleText = (TextView) getView(view, ViewIds.title);
        loadingView = (LoadingView) getView(view, ViewIds.loading_view);

        productList = (RecyclerView) getView(view, ViewIds.flash_sale_list);
        productList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration halfDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10))
                .showLastDivider(true)
                .build();
        productList.addItemDecoration(halfDecoration);
        productAdapter = new MallFlashSaleAdapter(context);
        productList.setAdapter(productAdapter);
        // The adapter reports an index, a sub-index and a string, and onProductClick opens that
        // string as a page url.
        productAdapter.setOnClickItemListener((index, subIndex, id)-> onProductClick(index, subIndex, id));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped on detach is resynced from the server.
        if(countingDown && dataSource != null){
            countingDown = false;
            loadSessions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain but leaves countingDown true, which is what onAttachedToWindow
        // checks before it resyncs.
        if(countdownHandler != null){
            countdownHandler.removeCallbacks(countdownTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only silences label updates; the countdown keeps running underneath.
     */
    public void setPagePause(boolean pause){
        pagePaused = pause;
    }

    /**
     * A null config leaves every label unchanged.
     */
    public void refreshText(TextSiteConfigResp textConfig){
        if(textConfig == null)
            return;
        titleText.setText(textConfig.getTextFlashSale());
        loadingView.refreshText(textConfig);
        productAdapter.refreshText(textConfig);
    }

    public void setOnClickMoreListener(OnClickMoreListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    /**
     * Data loads only through this call, a resync on attach, or the end of a countdown. Each call
     * starts a new session request.
     */
    public void bindRepository(MallApi dataSource) {
        this.dataSource = dataSource;
        loadSessions();
    }
}
