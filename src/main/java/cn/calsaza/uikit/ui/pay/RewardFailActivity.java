/*
 * Shows the screen for a failed reward: a title bar, an overlay menu panel of extra modules, and a
 * button that announces a retry and leaves. start hands the share data over through MemoryCache,
 * and onCreate takes it out, then loads the texts, builds the views and requests the module list,
 * in that order. Module results enable or disable the title bar's more button and fill the panel.
 * The activity stays registered with EventBus from onCreate to onDestroy, so message-count events
 * can update the panel badge and the title bar tag.
 */
package cn.calsaza.uikit.ui.pay;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnRetryReward;
import cn.calsaza.uikit.databinding.ActivityRewardFailBinding;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.MemoryCache;

import app.res2.StringRes;

import util.DrawableUtil;
import util.SiteConfigUtil;
import app.util.UserManager;

import callback.ResultCallback;

public class RewardFailActivity extends BaseBindingActivity<ActivityRewardFailBinding> {

    /**
     * MemoryCache key shared by start and onCreate, built from the class's simple name plus a
     * suffix.
     */
    private static final String shareInfoKey = RewardFailActivity.class.getSimpleName() + ".shareInfo";

    private MenuPanelView menuPanel;
    private Context context;
    private ShareInfoModel shareInfo;

    /**
     * Passes shareInfo through MemoryCache rather than Intent extras; nothing is cached or started
     * when the activity is null or destroyed.
     */
    public static void start(Activity activity, ShareInfoModel shareInfo) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, RewardFailActivity.class);
            MemoryCache.getInstance().put(shareInfoKey, shareInfo);
            activity.startActivity(intent);
        }
    }

    private void loadModules() {
        // On success, enables the more button and copies seven fields of each module into a
        // FuncResp for the panel; on failure, disables the more button. Both paths skip UI work
        // when getBinding returns null.
        clientFactory.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                ActivityRewardFailBinding binding = getBinding();
                if (binding != null) {
                    binding.titleBar.setMoreEnabled(true);
                    List<FuncResp> funcs = new ArrayList<>();
                    for (MoreModuleResp func : result) {
                        FuncResp item = new FuncResp();
                        item.setName(func.getName());
                        item.setCode(func.getCode());
                        item.setIconUrl(func.getIconUrl());
                        item.setUrl(func.getUrl());
                        item.setTitle(func.getTitle());
                        item.setDescription(func.getDescription());
                        item.setLogo(func.getLogo());
                        funcs.add(item);
                    }
                    // menuPanel is created in initView, which onCreate calls before initData
                    // starts this request.
                    if (menuPanel != null) {
                        menuPanel.setFuncs(funcs);
                    }
                }
            }

            @Override
            public void onFail(ApiError info) {
                ActivityRewardFailBinding binding = getBinding();
                if (binding != null) {
                    binding.titleBar.setMoreEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadModules();
    }

    @Override
    protected void initView() {
        super.initView();
        int statusBarHeight = getStatusBarHeight();

        ActivityRewardFailBinding binding = getBinding();

        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar.
        binding.titleBar.setPaddingRelative(0, statusBarHeight, 0, 0);

        binding.titleBar.setTitle(titleText);

        binding.titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {

            @Override
            public void onCirclePostClick() {

            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onMoreCheckedChanged(boolean hasMenu) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }
        });

        // The panel is laid over the whole content with MATCH_PARENT and starts hidden; the more
        // button toggles it. Its first badge count comes from UserManager until an
        // EventOnRefreshMsgCount arrives.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, lp);

        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                directMenuModule(func.getCode(), func.getUrl());
            }

            @Override
            public void onShareClick() {
                // A null shareInfo gives the share config an empty URL.
                ShareFuncConfig config = new ShareFuncConfig(shareInfo == null ? "" : shareInfo.getUrl());
                openShare(shareInfo, config);
            }

            @Override
            public void onReportClick() {

            }
        });

        binding.tvFailed.setText(failedText);
        binding.tvFailedHint.setText(failedHintText);
        binding.tvRetry.setText(retryText);
        // The retry button background is a left-to-right gradient between two fixed ARGB colours,
        // built by DrawableUtil.
        binding.tvRetry.setBackground(DrawableUtil.createGradientDrawable(context, new int[]{Color.parseColor("#FFFF922B"), Color.parseColor("#FFFF6501")}, GradientDrawable.Orientation.LEFT_RIGHT, 0f, 0, 20f, 20f, 20f, 20f));

        binding.tvRetry.setOnClickListener(v -> {
            ActivityRewardFailBinding bindingd = getBinding();
            if (bindingd != null) {
                // Repeated taps that isFastClick reports are dropped, so one accepted tap posts
                // one retry event.
                if (CommonUtil.isFastClick(bindingd.tvRetry)) {
                    return;
                }
                // The retry event is posted before leaving; inside the lambda, super refers to
                // this activity's superclass, so its onBackPressed runs next.
                EventBus.getDefault().post(new EventOnRetryReward());
                super.onBackPressed();
            }
        });
    }

    @Override
    protected ActivityRewardFailBinding createBinding(Context context) {
        return ActivityRewardFailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before refreshText and initView, which both use it; texts are
        // refreshed before initView because initView copies them into the views.
        context = this;
        // Paired with unregister in onDestroy; this registration is what lets showMsgCount receive
        // events.
        EventBus.getDefault().register(this);
        // getAndRemove consumes the cache entry, so it is read only once, and a later recreation
        // of this activity finds null.
        shareInfo = (ShareInfoModel) MemoryCache.getInstance().getAndRemove(shareInfoKey, null);
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Site config values are used when SiteConfigUtil returns a config; otherwise each text falls
     * back to its string resource.
     */
    protected void refreshText() {
        TextSiteConfigResp textConfig = SiteConfigUtil.getSiteConfig(context);

        titleText = textConfig == null ? getString(StringRes.text_reward_result) : textConfig.getTextRewardResult();

        failedText = textConfig == null ? context.getString(StringRes.text_reward_failed) : textConfig.getTextRewardFailed();

        failedHintText = textConfig == null ? context.getString(StringRes.text_reward_failed_hint) : textConfig.getTextRewardFailedHint();

        retryText = textConfig == null ? context.getString(StringRes.text_return_to_retry_reward) : textConfig.getTextReturnToRetryReward();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
        ActivityRewardFailBinding binding = getBinding();
        if (binding != null) {
            binding.titleBar.setMsgTagVisible(event != null && event.getMsgCount() > 0);
        }
    }

    /**
     * 标题：打赏结果
     **/
    private String titleText;
    /**
     * 打赏失败
     **/
    private String failedText;
    /**
     * 打赏失败提示
     **/
    private String failedHintText;
    /**
     * 返回重新打赏
     **/
    private String retryText;
}
