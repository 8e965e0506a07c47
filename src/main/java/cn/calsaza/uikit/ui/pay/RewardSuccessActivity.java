/*
 * Shows the result screen after a successful reward payment and closes it on its own after a short
 * countdown. launch stores the module code, order number and share info in MemoryCache. onCreate
 * reads them back with getAndRemove, loads localized text, builds the views, then starts two
 * requests: one fills the title bar's "more" menu panel, the other fills a four-row order summary.
 * When the order request finishes, whether it succeeds or fails, countdownTask starts. It sends
 * one message per second to CountdownHandler, which redraws the countdown label, and at zero it
 * triggers the back action. EventBus message-count events update the menu badge and the title bar
 * tag.
 */
package cn.calsaza.uikit.ui.pay;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.PayApi;

import app.helper.MemoryCache;

import callback.ResultCallback;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.CheckPayOrderInfoResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.databinding.ActivityRewardSuccessBinding;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.pay.adapter.RewardInfoItemAdapter;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import currency.CurrencyInfo;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.res2.ColorRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

public class RewardSuccessActivity extends BaseBindingActivity<ActivityRewardSuccessBinding> {

    /**
     * Cache keys are the simple class name plus a suffix, giving for example
     * "RewardSuccessActivity.moduleCode", so launch and onCreate agree on them.
     */
    private final static String moduleCodeKey = RewardSuccessActivity.class.getSimpleName() + ".moduleCode";
    private final static String orderNumKey = RewardSuccessActivity.class.getSimpleName() + ".orderNum";
    private final static String shareInfoKey = RewardSuccessActivity.class.getSimpleName() + ".shareInfo";

    private Context context;

    private String moduleCode;
    private String orderNum;
    /**
     * This can be null when the caller passed none; onCloseClick then shares with an empty URL.
     */
    private ShareInfoModel shareInfo;

    private MenuPanelView menuPanel;

    /**
     * The adapter is created in initView, which must run before loadOrderDetail refreshes it.
     */
    private RewardInfoItemAdapter adapter;

    private PayApi payOrderClient;

    /**
     * 货币符号
     */
    private String currencySymbol;

    /**
     * 倒计时格式
     */
    private String countdownFormat;

    /**
     * 打赏结果
     */
    private String titleText;

    /**
     * 打赏成功
     */
    private String successText;

    /**
     * 打赏成功提示
     */
    private String hintText;

    /**
     * 打赏金额
     */
    private String amountLabel;

    /**
     * 打赏标题
     */
    private String rewardTitleLabel;

    /**
     * 打赏时间
     */
    private String timeLabel;

    /**
     * 打赏单号
     */
    private String orderNumLabel;

    /**
     * 倒计时秒数，此页面要延时关闭
     */
    private int remainingSeconds = 5;

    /**
     * This handler runs on the main looper. onDestroy sets it to null, and countdownTask checks
     * for that null before it posts anything.
     */
    private CountdownHandler countdownHandler;

    /**
     * If the caller is null or already destroyed, nothing is stored and nothing is started. The
     * three values go through MemoryCache instead of Intent extras, and onCreate consumes them.
     */
    public static void launch(Activity activity, String moduleCode, String orderNum, ShareInfoModel shareInfo) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RewardSuccessActivity.class);

        MemoryCache.getInstance().put(moduleCodeKey, moduleCode);
        MemoryCache.getInstance().put(orderNumKey, orderNum);
        MemoryCache.getInstance().put(shareInfoKey, shareInfo);
        activity.startActivity(intent);
    }

    /**
     * 加载详情
     */
    private void loadOrderDetail() {
        // Every outcome (failure, null body or success) refreshes the adapter and then schedules
        // countdownTask with no delay, so the page always closes itself even when the details
        // cannot be loaded.
        payOrderClient.checkPayOrderInfo(moduleCode, orderNum, new ResultCallback<CheckPayOrderInfoResp, ApiError>() {

            @Override
            public void onFail(ApiError error) {
                // A null list is passed to the adapter so the summary shows no order rows.
                adapter.refresh(null);
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onSuccess(CheckPayOrderInfoResp checkPayOrderInfoResp) {
                if (checkPayOrderInfoResp == null) {
                    adapter.refresh(null);
                    TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
                    return;
                }
                List<ItemInfo> itemInfos = new ArrayList<>();
                // The amount is turned into text by string concatenation after the currency
                // symbol, for example a symbol "$" and an amount 10 give "$10".
                itemInfos.add(new ItemInfo(amountLabel, currencySymbol + checkPayOrderInfoResp.getAmount()));
                itemInfos.add(new ItemInfo(rewardTitleLabel, checkPayOrderInfoResp.getTitle()));
                itemInfos.add(new ItemInfo(timeLabel, checkPayOrderInfoResp.getFormatDate(context)));
                itemInfos.add(new ItemInfo(orderNumLabel, checkPayOrderInfoResp.getOrderNum()));
                adapter.refresh(itemInfos);
                TaskExecutor.getInstance().schedule(countdownTask, 0, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * 加载模块
     */
    private void loadModules() {
        // The "more" button is enabled only when the module list loads. On failure it is disabled,
        // so the panel cannot be opened empty.
        clientFactory.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                if (getBinding() != null) {
                    getBinding().titleBar.setMoreEnabled(true);
                    List<FuncResp> funcResps = new ArrayList<>();
                    // Each module response is copied field by field into a FuncResp, because that
                    // is the type MenuPanelView accepts.
                    for (MoreModuleResp moreModuleResp : moreModuleResps) {
                        FuncResp item = new FuncResp();
                        item.setName(moreModuleResp.getName());
                        item.setCode(moreModuleResp.getCode());
                        item.setIconUrl(moreModuleResp.getIconUrl());
                        item.setUrl(moreModuleResp.getUrl());
                        item.setTitle(moreModuleResp.getTitle());
                        item.setDescription(moreModuleResp.getDescription());
                        item.setLogo(moreModuleResp.getLogo());
                        funcResps.add(item);
                    }
                    if (menuPanel != null) {
                        menuPanel.setFuncs(funcResps);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // loadModules and loadOrderDetail run one after the other without waiting, and their
        // callbacks can finish in either order.
        super.initData();
        this.loadModules();
        this.loadOrderDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        int statusBarHeight = getStatusBarHeight();
        getBinding().titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);
        getBinding().titleBar.setTitle(this.titleText);
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onMoreCheckedChanged(boolean isChecked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // 模块更多
        menuPanel = new MenuPanelView(context);
        // The panel starts hidden. The title bar's more toggle shows or hides it through
        // menuPanel.toggle().
        menuPanel.setVisibility(View.GONE);
        // The panel matches its parent, so the hidden panel overlays the whole window until it is toggled.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, layoutParams);
        menuPanel.setStatusBarHeight(this.getStatusBarHeight());
        // The badge starts from the stored message count; later changes arrive through
        // showMsgCount.
        menuPanel.setBadgeCount(UserManager.getMessageCount(this.context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp item) {
                // Tapping a module in the panel navigates using that module's code and URL.
                directMenuModule(item.getCode(), item.getUrl());
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                // The share URL falls back to an empty string when no share info was passed in.
                String shareUrl = shareInfo == null ? "" : shareInfo.getUrl();
                ShareFuncConfig config = new ShareFuncConfig(shareUrl);
                openShare(shareInfo, config);
            }
        });

        getBinding().tvRewardSuccess.setText(this.successText);
        getBinding().tvRewardSuccessHint.setText(this.hintText);
        getBinding().tvCountdown.setBackground(DrawableUtil.createRoundDrawable(context, "#FFFFFFFF", 0.5f, "#FFE4CAB7", 12.5f));

        getBinding().rvRewardInfo.setBackground(DrawableUtil.createCornerDrawable(context, Color.WHITE, 0.0f, 0, 30.0f, 30.0f, 0.0f, 0.0f));
        getBinding().rvRewardInfo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The same divider color paint is used between rows and at the edges. showLastDivider also
        // draws a line below the final row.
        getBinding().rvRewardInfo.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 24.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 24.0f))
                .showLastDivider(true)
                .build());
        this.adapter = new RewardInfoItemAdapter(context);
        getBinding().rvRewardInfo.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps here run in a fixed order. The context is set before anything uses it,
        // refreshText fills the labels before initView and the order rows read them, and initView
        // builds the adapter before initData's callbacks refresh it.
        this.context = this;
        EventBus.getDefault().register(this);
        payOrderClient = new PayApi(context);
        this.countdownHandler = new CountdownHandler(Looper.getMainLooper(), this);
        // Missing values fall back to an empty module code and order number and a null share info.
        this.moduleCode = MemoryCache.getInstance().getAndRemove(RewardSuccessActivity.moduleCodeKey, "");
        this.orderNum = MemoryCache.getInstance().getAndRemove(RewardSuccessActivity.orderNumKey, "");
        this.shareInfo = (ShareInfoModel) MemoryCache.getInstance().getAndRemove(RewardSuccessActivity.shareInfoKey, null);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // If no currency info is available, a fixed symbol is used as the fallback.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (this.countdownHandler != null) {
            // Dropping pending messages and runnables, then nulling the handler, stops the
            // countdown so it does not trigger the back action after the activity is gone.
            this.countdownHandler.removeCallbacksAndMessages(null);
            this.countdownHandler = null;
        }
    }

    /**
     * 修改多语言文本
     */
    protected void refreshText() {
        // Text comes from the site configuration when one is stored. Otherwise every string falls
        // back to the string resources, so all eight text fields are always assigned.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        if (textSiteConfigResp == null) {
            this.countdownFormat = getString(StringRes.text_reward_success_back_countdown);
            this.titleText = getString(StringRes.text_reward_result);
            this.successText = getString(StringRes.text_reward_success);
            this.hintText = getString(StringRes.text_reward_success_hint);
            this.amountLabel = getString(StringRes.text_deal_amount);
            this.rewardTitleLabel = getString(StringRes.text_reward_title);
            this.timeLabel = getString(StringRes.text_deal_time);
            this.orderNumLabel = getString(StringRes.text_deal_order_number);
            return;
        }
        this.countdownFormat = textSiteConfigResp.getTextRewardSuccessBackCountdown();
        this.titleText = textSiteConfigResp.getTextRewardResult();
        this.successText = textSiteConfigResp.getTextRewardSuccess();
        this.hintText = textSiteConfigResp.getTextRewardSuccessHint();
        this.amountLabel = textSiteConfigResp.getTextDealAmount();
        this.rewardTitleLabel = textSiteConfigResp.getTextRewardTitle();
        this.timeLabel = textSiteConfigResp.getTextDealTime();
        this.orderNumLabel = textSiteConfigResp.getTextDealOrderNumber();
    }


    /**
     * This runs on the main thread. A null event clears the badge and hides the tag, and any count
     * above zero shows the tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        if (getBinding() != null) {
            getBinding().titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * 倒计时任务
     */
    private final int initialValue = 1;

    /**
     * The first run happens on TaskExecutor and later runs happen on the main looper through
     * postDelayed. Starting from 5, it sends 5, 4, 3, 2 and 1 at one-second intervals. The next
     * run, with the count at zero, posts the back action, about five seconds after the first
     * message.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdownHandler == null) {
                return;
            }
            if (remainingSeconds > 0) {
                countdownHandler.sendMessage(Message.obtain(countdownHandler, initialValue, remainingSeconds));
                remainingSeconds--;
                countdownHandler.postDelayed(this, 1000);
            } else {
                // 倒计时结束，返回上一页
                countdownHandler.removeCallbacks(this);
                // The back action is posted to the handler's looper so that it runs on the main
                // thread.
                countdownHandler.post(() -> callSuperBackPressed());
            }
        }

        private void callSuperBackPressed() {
            // This uses the superclass onBackPressed, which is the same path the title bar back
            // button takes, because this class does not override it.
            RewardSuccessActivity.super.onBackPressed();
        }
    };

    @Override
    protected ActivityRewardSuccessBinding createBinding(Context context) {
        // The layout is inflated from the given context without a parent.
        return ActivityRewardSuccessBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * This handler turns each countdown message into the formatted, partly colored label text.
     */
    private static class CountdownHandler extends MessageHandler<RewardSuccessActivity> {

        CountdownHandler(Looper looper, RewardSuccessActivity function) {
            super(looper, function);
        }

        @Override
        protected void handleMessage(RewardSuccessActivity function, Message msg) {
            // Messages that arrive with no activity or no binding are ignored.
            if (function == null || function.getBinding() == null) {
                return;
            }
            // msg.obj holds the boxed remainingSeconds value from countdownTask.
            int count = (int) msg.obj;
            String format = String.format(function.countdownFormat, count);
            SpannableString spannableString = new SpannableString(format);
            // The colored span covers the count's digits plus one more character. For a count of 5
            // that is one digit plus one, so the first two characters are colored.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6501")), 0, String.valueOf(count).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            function.getBinding().tvCountdown.setText(spannableString);
        }
    }
}
