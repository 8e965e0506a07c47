/*
 * Shows one general-labor job-search entry, picked by an info id from the launching intent, along
 * with a list of newest job-search entries, a title-bar menu panel and a banner that opens a
 * publish page. onCreate reads the id, registers with EventBus, resolves the display strings and
 * builds the views, then loadAllData sends three independent requests (menu modules, detail,
 * newest list) whose callbacks fill the bound views; pull-to-refresh sends them again. The loaded
 * detail is kept in a field that the contact button, the share action and the manage flow read
 * later. The manage button runs a login query, an optional phone-check dialog and two count
 * requests before choosing between a web page and a dialog. The menu badge follows EventBus count
 * events until onDestroy unregisters.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.RecruitRepository;
import api2.ServerApiClient;

import res.DrawableIds;
import app.res4.ResIdsGroupC;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborDetailNewestJobSearchAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitGeneralLaborJobSearchDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGLPhoneCheckDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitGeneralLaborNoneInfoPublishedDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import config.AppConfig;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitGeneralLaborJobSearchDetailActivity extends BaseBindingActivity<ActivityRecruitGeneralLaborJobSearchDetailBinding> {
    /**
     * Extra key built from the class's simple name plus ".infoId"; open writes it and onCreate
     * reads it back.
     */
    private static final String EXTRA_INFO_ID = RecruitGeneralLaborJobSearchDetailActivity.class.getSimpleName() + ".infoId";
    public static final int DEFAULT_FLAG = 0;

    private ServerApiClient moduleRepository;
    private RecruitRepository jobRepository;
    private Context context;
    private MenuPanelView menuPanel;
    private String titleText;
    private String manageText;
    private String phoneText;
    private String quickPublishText;
    private String quickPublishDesc;
    private String publishNowText;
    private String newestJobText;
    private RecruitGeneralLaborDetailNewestJobSearchAdapter newestJobAdapter;
    /**
     * Empty string when the intent has no extras or no id; loadNewestJobs skips its request in
     * that case, but loadDetail still sends it.
     */
    private String infoId;
    /**
     * Null until a detail request succeeds, and a later failed request leaves the previous value
     * in place even though the views are cleared.
     */
    private RecruitGeneralLaborJobSearchDetailResp detailResp;

    @Override
    protected ActivityRecruitGeneralLaborJobSearchDetailBinding createBinding(Context context) {
        return ActivityRecruitGeneralLaborJobSearchDetailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initData() {
        super.initData();
        // onCreate calls this after initView, which must run first: loadNewestJobs uses
        // newestJobAdapter and the module callback fills menuPanel, both created there.
        loadAllData();
    }

    private void onContactClick(View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().locationText)) return;
        if (detailResp == null) return;
        // Does nothing until the detail has loaded; the call passes the entry id, the fixed
        // strings "job" and "qz", and the poster's phone and username.
        PrivacyPhoneDialogFragment.callPrivacyPhone(this, detailResp.getId(), "job", "qz", detailResp.getPhone(), detailResp.getUsername());
    }

    private void onJobItemClick(int index, int contextMenuFlag, RecruitGeneralLaborJobSearchResp resp) {
        // Opens a new instance of this same activity for the tapped entry; the index and menu flag
        // are not used.
        open(RecruitGeneralLaborJobSearchDetailActivity.this, resp.getId());
    }

    private void onPostSeekClick(View v) {
        if (getBinding() == null || CommonUtil.isFastClick(getBinding().contentLayout)) return;

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Without an app config the prefix is the base URL followed by "/u", so the page becomes
        // base URL + "/u/fabu_post_seek.html"; otherwise the configured user index is used.
        String urlPrefix = appConfig == null ? AppConfig.getInstance().getBaseUrl() + "/u" : appConfig.getUserIndex();
        openDetailPage(urlPrefix + "/fabu_post_seek.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        moduleRepository = new ServerApiClient(context);
        jobRepository = new RecruitRepository(context);

        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        // Bundle.getString with a default also yields "" when the stored value is null, so infoId
        // is never null.
        infoId = extras == null ? "" : extras.getString(EXTRA_INFO_ID, "");
        // Registered before any view work so showMsgCount can receive counts; onDestroy must
        // unregister it to match.
        EventBus.getDefault().register(this);
        // Must come before initView, which copies these strings into the views.
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadMenuModules() {
        moduleRepository.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moduleResps) {
                // Callbacks can arrive after the views are released, so each one returns early
                // when getBinding() is null.
                if (getBinding() == null) return;
                // The more button is enabled only once modules load; a failure disables it, so the
                // panel has no entries to show.
                getBinding().titleBar.setMoreEnabled(true);

                List<FuncResp> funcs = new ArrayList<>();
                // Copies each module field by field into a FuncResp, which is the type the menu
                // panel accepts.
                for (MoreModuleResp module : moduleResps) {
                    FuncResp func = new FuncResp();
                    func.setName(module.getName());
                    func.setCode(module.getCode());
                    func.setIconUrl(module.getIconUrl());
                    func.setUrl(module.getUrl());
                    func.setTitle(module.getTitle());
                    func.setDescription(module.getDescription());
                    func.setLogo(module.getLogo());
                    func.setShowH5(module.isShowH5());
                    funcs.add(func);
                }
                menuPanel.setFuncs(funcs);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() == null) return;
                getBinding().titleBar.setMoreEnabled(false);
            }
        });
    }

    private void loadDetail() {
        jobRepository.getGeneralLaborJobSearchDetail(infoId, new ResultCallback<RecruitGeneralLaborJobSearchDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitGeneralLaborJobSearchDetailResp detailResp) {
                // Stored before the binding check so the contact, share and manage actions can use
                // it even if the views are gone.
                RecruitGeneralLaborJobSearchDetailActivity.this.detailResp = detailResp;
                if (getBinding() == null) return;
                getBinding().infoView.setData(detailResp);
                getBinding().otherInfoView.setData(detailResp);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() == null) return;
                // Passing null clears both info views on failure.
                getBinding().infoView.setData(null);
                getBinding().otherInfoView.setData(null);
            }
        });
    }

    private void loadNewestJobs() {
        // With no id the list is neither cleared nor requested, and the tab section keeps its
        // current visibility.
        if (TextUtils.isEmpty(infoId)) return;

        // Clears old items before the request so stale entries aren't shown while reloading; the
        // list request takes no id, so it does not depend on which entry is shown.
        newestJobAdapter.reset();
        newestJobAdapter.clearItems();
        jobRepository.getGeneralLaborJobSearchList(new ResultCallback<List<RecruitGeneralLaborJobSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitGeneralLaborJobSearchResp> data) {
                if (getBinding() == null) return;
                newestJobAdapter.refresh(data);
                // The tab section is shown only for a non-null, non-empty list; e.g. an empty list
                // hides it just as a failure does.
                getBinding().tabLayout.setVisibility(data != null && !data.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(ApiError apiError) {
                if (getBinding() == null) return;
                getBinding().tabLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        // These four views show the publish-banner and list-header strings resolved in
        // refreshText.
        getBinding().workTypeText.setText(quickPublishText);
        getBinding().companyText.setText(quickPublishDesc);
        getBinding().dateText.setText(publishNowText);
        getBinding().salaryText.setText(newestJobText);

        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        getBinding().titleBar.setTitle(titleText);
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onClickBack() {
                RecruitGeneralLaborJobSearchDetailActivity.super.onBackPressed();
            }

            @Override
            public void onClickMore(boolean isSl1) {
                if (null != menuPanel) {
                    // The panel is created further down, after this listener is set, hence the
                    // null check.
                    menuPanel.toggle();
                }
            }

            @Override
            public void onClickRight() {
            }
        });
        // Added over the whole window with addContentView as a full-size overlay, hidden until
        // toggled.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuPanelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, menuPanelLayoutParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        // Starts from the stored message count; showMsgCount updates it later.
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp resp) {
                directMenuModule(resp.getCode(), resp.getUrl());
            }

            @Override
            public void onCloseClick() {
                // onCloseClick opens sharing for the current entry; before the detail loads,
                // title, description and URL are all empty strings.
                String url = detailResp == null ? "" : detailResp.getUrl();
                ShareInfoModel shareMenuInfo = new ShareInfoModel(detailResp == null ? "" : detailResp.getTitle(),
                        detailResp == null ? "" : detailResp.getDescription(), url, "");
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(url);
                openShare(shareMenuInfo, shareFuncConfig);
            }

            @Override
            public void onReportClick() {
            }
        });

        getBinding().titleText.setText(manageText);
        getBinding().titleText.setOnClickListener(v -> {
            if (getBinding() == null || CommonUtil.isFastClick(getBinding().titleText)) return;

            // A manage tap first checks whether the user exists; onLoginResult picks the next
            // step.
            UserManager.getInstance().queryUserExists(this::onLoginResult);
        });

        getBinding().locationText.setText(phoneText);
        getBinding().locationText.setOnClickListener(this::onContactClick);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs right after the requests are sent, so the spinner stops
                // before the data arrives; setNoMoreData(false) resets the footer state.
                loadAllData();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }

            // Loading more is a no-op; the newest list is loaded in a single request.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                if (getBinding() == null) return;
                // Passes the footer's drag offset to the scroll view's sticky offset so the sticky
                // part follows the pulled footer.
                getBinding().scrollView.setStickyOffset(offset);
            }
        });

        getBinding().infoView.setPossessActivity(this);
        getBinding().listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // One-pixel-wide paint from a color resource, with no divider after the last item.
        final HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdFirst, 1f))
                .showLastDivider(false)
                .build();
        getBinding().listView.addItemDecoration(divider);
        newestJobAdapter = new RecruitGeneralLaborDetailNewestJobSearchAdapter(context);
        getBinding().listView.setAdapter(newestJobAdapter);
        // Item taps open that entry's detail through onJobItemClick.
        newestJobAdapter.setOnClickItemListener(this::onJobItemClick);
        // Loads the publish banner with all corners rounded into firstImage.
        ImageLoader.loadRoundedImage(context, DrawableIds.quick_publish_banner, 10f, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE,
                getBinding().firstImage);
        // Tapping the banner area opens the post-seek publish page.
        getBinding().contentLayout.setOnClickListener(this::onPostSeekClick);
    }

    public static void open(Activity context, String infoId) {
        // Returns silently for a null or destroyed activity, so no intent is started.
        if(context == null || context.isDestroyed()) return;

        Intent intent = new Intent(context, RecruitGeneralLaborJobSearchDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_INFO_ID, infoId);
        intent.putExtras(extras);

        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
    }

    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Each string comes from the site config when one is stored, else from the string
        // resources; all seven use the same rule.
        titleText = siteConfig == null ? getString(ResourceIds.detail_title) : siteConfig.getTextJobSearchDetail();
        manageText = siteConfig == null ? getString(ResourceIds.manage_publish) : siteConfig.getTextManagePublish();
        phoneText = siteConfig == null ? getString(ResourceIds.phone_chat) : siteConfig.getTextPhoneCommunicate();
        quickPublishText = siteConfig == null ? getString(ResourceIds.quick_publish_recruitment_or_search_info) : siteConfig.getTextQuickPublishRecruitmentOrJobSearchInfo();
        quickPublishDesc = siteConfig == null ? getString(ResourceIds.quick_publish_recruitment_or_search_info_desc) : siteConfig.getTextQuickPublishInfoDesc();
        publishNowText = siteConfig == null ? getString(ResourceIds.publish_at_once) : siteConfig.getTextPublishAtOnce();
        newestJobText = siteConfig == null ? getString(ResourceIds.newest_jobs) : siteConfig.getTextNewestJobSearch();
    }

    private void openManagePage(boolean manage) {
        // True opens the worker management web page with the same URL prefix rule as
        // onPostSeekClick; false shows the nothing-published dialog.
        if(manage)
        {
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String urlPrefix = appConfig == null ? AppConfig.getInstance().getBaseUrl() + "/u" : appConfig.getUserIndex();
            openDetailPage(urlPrefix + "/manage_worker.html");
        }
        else {
            RecruitGeneralLaborNoneInfoPublishedDialogFragment dialog =
                    RecruitGeneralLaborNoneInfoPublishedDialogFragment.newInstance();
            // commitAllowingStateLoss lets the dialog be added after state is saved without
            // throwing, at the risk of the dialog being lost.
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    // Opens the manage page only when the user has published company or post info
    private void checkPublishState() {
        // Both counts are requested in sequence and a failed count is treated as if left out; e.g.
        // company fails and posts = 2 gives true.
        jobRepository.getCompanyTotalCount(new ResultCallback<Integer, ApiError>() {
            @Override
            public void onSuccess(Integer companyCount) {
                jobRepository.getPostTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onSuccess(Integer postCount) {
                        // Company 0 and post 3 sum to 3 and open the manage page; 0 and 0 show the
                        // dialog.
                        openManagePage(companyCount + postCount > 0);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // The post count failed, so the company count alone decides.
                        openManagePage(companyCount > 0);
                    }
                });
            }

            @Override
            public void onFail(ApiError apiError) {
                jobRepository.getPostTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onSuccess(Integer postCount) {
                        openManagePage(postCount > 0);
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        // Both counts failed, so the user is treated as having published nothing
                        // and the dialog appears.
                        openManagePage(false);
                    }
                });
            }
        });
    }

    private void loadAllData() {
        // The three requests run independently; their callbacks may arrive in any order, and none
        // depends on another.
        loadMenuModules();
        loadDetail();
        loadNewestJobs();
    }

    private void onPhoneChecked(RecruitGLPhoneCheckDialogFragment dialog) {
        // Dismisses the phone-check dialog before the count requests start.
        dialog.dismissAllowingStateLoss();
        checkPublishState();
    }

    private void onLoginResult(Boolean islogin) {
        // A user who does not exist is sent to sign-in; nothing else runs.
        if (!islogin) {
            openSignIn();
        } else if (detailResp != null && detailResp.isCheckPhone()) {
            checkPublishState();
        } else {
            RecruitGLPhoneCheckDialogFragment dialog = RecruitGLPhoneCheckDialogFragment.newInstance();
            // The listener captures this dialog so onPhoneChecked can dismiss it before the count
            // check.
            dialog.setListener(() -> this.onPhoneChecked(dialog));
            getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }
}
