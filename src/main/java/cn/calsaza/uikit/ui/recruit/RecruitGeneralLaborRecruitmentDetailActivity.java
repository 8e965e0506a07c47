/*
 * Shows one general-labor recruitment post, chosen by an id carried in the launching intent, with
 * a list of similar posts and a slide-out menu of modules supplied by the server. onCreate reads
 * the id, registers with EventBus, resolves the display text, wires the views and then calls
 * loadAll. loadAll sends three independent asynchronous requests (menu modules, the detail and
 * similar posts), and pull-to-refresh repeats it. The loaded detail is kept in recruitDetail and
 * read by the phone-contact, share and manage-publish flows. Manage-publish chains a
 * user-existence query, an optional phone-check dialog and two count requests, then opens either a
 * management page or a "nothing published" dialog.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;
import api2.ServerApiClient;

import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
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
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSimilarRecruitmentAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitGeneralLaborRecruitmentDetailBinding;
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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppConfig;

import error.ApiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ResultCallback;

public class RecruitGeneralLaborRecruitmentDetailActivity extends BaseBindingActivity<ActivityRecruitGeneralLaborRecruitmentDetailBinding> {
    public final static int NO_FLAGS = 0;
    /**
     * Intent extra key built from the simple class name plus ".infoId". open() writes it and
     * onCreate reads it, so both sides must use this constant.
     */
    private final static String EXTRA_INFO_ID = RecruitGeneralLaborRecruitmentDetailActivity.class.getSimpleName() + ".infoId";
    /**
     * Set to this at the start of onCreate. Everything later, including the API clients and
     * initView, relies on it being assigned first.
     */
    private Context context;
    /**
     * Never null after onCreate, because a missing bundle or key gives an empty string.
     * loadSimilarRecruitment skips an empty id, but loadDetail still sends it.
     */
    private String infoId;

    // 业务相关封装
    private ServerApiClient funcApi;
    private RecruitRepository recruitApi;

    // 数据相关
    private RecruitGeneralLaborRecruitmentDetailResp recruitDetail;
    /**
     * Created in initView. loadSimilarRecruitment uses it, so initView must run before the first
     * loadAll.
     */
    private RecruitGeneralLaborSimilarRecruitmentAdapter similarAdapter;

    // 文本相关
    private String textTitle;
    /**
     * Filled by refreshText before initView copies them into the views.
     */
    private String textManagePublish;
    private String textPhoneCommunicate;
    private String textQuickPublish;
    private String textQuickPublishDesc;
    private String textPublishAtOnce;
    private String textSimilarRecruitment;

    /**
     * Created in initView and null before that, which is why the title-bar toggle and showMsgCount
     * check for null.
     */
    private MenuPanelView menuPanel;

    /**
     * Ignores taps before the binding exists, taps that come too fast and taps before the detail
     * has loaded. It then passes the post id, two fixed strings, and the phone and username to the
     * privacy-phone dialog.
     */
    private void onPhoneContactClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvPhoneCommunicate)) {
            return;
        }
        if (recruitDetail == null) {
            return;
        }
        PrivacyPhoneDialogFragment.callPrivacyPhone(this, recruitDetail.getId(), "job", "zg", recruitDetail.getPhone(), recruitDetail.getUsername());
    }

    /**
     * Opens a new instance of this same screen for the tapped post; position and clickType are not
     * used.
     */
    private void onSimilarItemClick(int position, int clickType, RecruitGeneralLaborRecruitmentResp item) {
        open(this, item.getId());
    }

    private void onSeekWorkerClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutQuickPublish)) {
            return;
        }
        // With no stored app config the base falls back to the configured base URL plus "/u". For
        // a base B, the page opened is B + "/u/fabu_worker_seek.html".
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String userIndex = config == null ? AppConfig.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
        String url = userIndex + "/fabu_worker_seek.html";
        openDetailPage(url);
    }

    private void loadDetail() {
        recruitApi.getGeneralLaborRecruitmentDetail(infoId, new ResultCallback<RecruitGeneralLaborRecruitmentDetailResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // On failure both detail views are given null. recruitDetail itself is left
                // unchanged.
                if (getBinding() == null) {
                    return;
                }
                getBinding().recruitmentInfoView.setDetail(null);
                getBinding().recruitmentDescView.setDetail(null);
            }

            @Override
            public void onSuccess(RecruitGeneralLaborRecruitmentDetailResp detail) {
                // Stored before the binding check, so the data is kept even when the views are
                // already gone.
                recruitDetail = detail;
                if (getBinding() == null) {
                    return;
                }
                getBinding().recruitmentInfoView.setDetail(detail);
                getBinding().recruitmentDescView.setDetail(detail);
            }
        });
    }

    private void loadMenuModules() {
        funcApi.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                // The title bar's more button is turned on only when the module list loads.
                getBinding().titleBar.setMoreEnabled(false);
            }

            @Override
            public void onSuccess(List<MoreModuleResp> result) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().titleBar.setMoreEnabled(true);
                // Each server module is copied field by field into a FuncResp, the type
                // MenuPanelView accepts, keeping the server's order.
                List<FuncResp> funcResps = new ArrayList<>();
                for (MoreModuleResp server : result) {
                    FuncResp f = new FuncResp();
                    f.setName(server.getName());
                    f.setCode(server.getCode());
                    f.setIconUrl(server.getIconUrl());
                    f.setUrl(server.getUrl());
                    f.setTitle(server.getTitle());
                    f.setDescription(server.getDescription());
                    f.setLogo(server.getLogo());
                    f.setShowH5(server.isShowH5());
                    funcResps.add(f);
                }
                menuPanel.setFuncs(funcResps);
            }
        });
    }

    private void loadSimilarRecruitment() {
        // An empty id leaves the list, and whatever it already shows, untouched.
        if (TextUtils.isEmpty(infoId)) {
            return;
        }
        // Cleared before the request so that old items do not stay visible while a refresh is in
        // flight. On failure the list stays empty and the section is hidden.
        similarAdapter.clear();
        similarAdapter.notifyDataChanged();
        recruitApi.getSimilarRecruitments(infoId, new ResultCallback<List<RecruitGeneralLaborRecruitmentResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().layoutSimilarRecruitment.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<RecruitGeneralLaborRecruitmentResp> data) {
                if (getBinding() == null) {
                    return;
                }
                similarAdapter.refresh(data);
                // The section is shown only for a non-null, non-empty list; a null or empty list
                // hides it.
                getBinding().layoutSimilarRecruitment.setVisibility(null != data && !data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void open(Activity context, String infoId) {
        // Does nothing when the caller is null or already destroyed.
        if (context == null || context.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(context, RecruitGeneralLaborRecruitmentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_INFO_ID, infoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected ActivityRecruitGeneralLaborRecruitmentDetailBinding createBinding(Context context) {
        return ActivityRecruitGeneralLaborRecruitmentDetailBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load. onCreate calls it after initView, so the adapter and menu panel
        // already exist.
        loadAll();
    }

    @Override
    protected void initView() {
        super.initView();
        getBinding().tvQuickPublishTitle.setText(textQuickPublish);
        getBinding().tvQuickPublishDesc.setText(textQuickPublishDesc);
        getBinding().tvPublishAtOnce.setText(textPublishAtOnce);
        getBinding().tvSimilarRecruitment.setText(textSimilarRecruitment);
        ((ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams()).topMargin = getStatusBarHeight();
        getBinding().titleBar.setTitle(textTitle);
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                RecruitGeneralLaborRecruitmentDetailActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChanged(boolean checked) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePostClick() {

            }
        });

        // The panel is laid over the whole content at full size and stays hidden until the more
        // button toggles it. It gets the status bar height and the message count stored so far as
        // its starting badge.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, params);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp item) {
                // A module tap is routed by its code and URL.
                directMenuModule(item.getCode(), item.getUrl());
            }

            @Override
            public void onReportClick() {
            }

            @Override
            public void onCloseClick() {
                // This callback opens the share screen with the post's title, description and URL,
                // using empty strings before the detail has loaded. The same URL configures
                // ShareFuncConfig.
                String actualH5Url = recruitDetail == null ? "" : recruitDetail.getUrl();
                ShareInfoModel shareInfoModel = new ShareInfoModel(recruitDetail == null ? "" : recruitDetail.getTitle(),
                        recruitDetail == null ? "" : recruitDetail.getDescription(),
                        actualH5Url,
                        "");
                ShareFuncConfig config = new ShareFuncConfig(actualH5Url);
                openShare(shareInfoModel, config);
            }
        });

        getBinding().tvManagePublish.setText(textManagePublish);
        // Guards against a missing binding and fast repeat taps, then asks whether the user
        // exists; the answer goes to onSignInResult.
        getBinding().tvManagePublish.setOnClickListener(v -> {
            if (getBinding() == null) {
                return;
            }
            if (CommonUtil.isFastClick(getBinding().tvManagePublish)) {
                return;
            }
            UserManager.getInstance().queryUserExists(this::onSignInResult);
        });
        getBinding().tvPhoneCommunicate.setText(textPhoneCommunicate);
        getBinding().tvPhoneCommunicate.setOnClickListener(this::onPhoneContactClick);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadAll only starts asynchronous requests, so finishRefresh runs right away
                // rather than when the data arrives. The no-more-data flag is reset on every
                // refresh.
                loadAll();
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
            }
        });
        getBinding().refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (getBinding() == null) {
                    return;
                }
                // Passes the footer's drag offset to the sticky layout so that it follows the
                // pull.
                getBinding().stickyLayout.setStickyOffset(offset);
            }
        });
        getBinding().recruitmentInfoView.setPossessActivity(this);
        getBinding().recruitmentDescView.setPossessActivity(this);

        getBinding().rvSimilarRecruitment.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider is drawn from a paint made with the divider color, and none is drawn after
        // the last item.
        HorizontalDividerItemDecoration sep = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 1f))
                .showLastDivider(false)
                .build();
        getBinding().rvSimilarRecruitment.addItemDecoration(sep);
        similarAdapter = new RecruitGeneralLaborSimilarRecruitmentAdapter(context);
        getBinding().rvSimilarRecruitment.setAdapter(similarAdapter);
        similarAdapter.setOnClickItemListener((position, clickType, item) -> {
            onSimilarItemClick(position, clickType, item);
        });

        // glide 加载圆角图片
        ImageLoader.load(context, DrawableIds.placeholderImage, 10.f, RoundedCornersTransformation.CornerType.ALL,
                22, -1, getBinding().ivQuickPublish);

        getBinding().layoutQuickPublish.setOnClickListener(this::onSeekWorkerClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: text must be resolved before initView reads it, and initView must
        // create the adapter and menu panel before initData starts loading.
        super.onCreate(savedInstanceState);
        context = this;

        // api 实例化
        funcApi = new ServerApiClient(context);
        recruitApi = new RecruitRepository(context);

        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        // Missing intents, bundles or keys all end in an empty id rather than null.
        infoId = bundle == null ? "" : bundle.getString(EXTRA_INFO_ID, "");

        // Paired with unregister in onDestroy, so that events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);

        setContentView(LayoutIds.activityRecruitGeneralLaborRecruitmentDetail);
        refreshText();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /* region 加载 */
    private void loadAll() {
        // The three requests do not depend on each other and may finish in any order.
        loadMenuModules();
        loadDetail();
        loadSimilarRecruitment();
    }
    /* endregion */

    /* region 文本相关 */
    private void refreshText() {
        // With a site config every label comes from it; without one every label falls back to its
        // string resource.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        textTitle = siteConfig == null ? getString(ResourceIds.resIdRecruitmentDetail) : siteConfig.getTextRecruitmentDetail();
        textManagePublish = siteConfig == null ? getString(ResourceIds.resIdManagePublish) : siteConfig.getTextManagePublish();
        textPhoneCommunicate = siteConfig == null ? getString(ResourceIds.resIdPhoneCommunicate) : siteConfig.getTextPhoneCommunicate();
        textQuickPublish = siteConfig == null ? getString(ResourceIds.resIdQuickPublish) : siteConfig.getTextQuickPublishRecruitmentOrJobSearchInfo();
        textQuickPublishDesc = siteConfig == null ? getString(ResourceIds.resIdQuickPublishDesc) : siteConfig.getTextQuickPublishInfoDesc();
        textPublishAtOnce = siteConfig == null ? getString(ResourceIds.resIdPublishAtOnce) : siteConfig.getTextPublishAtOnce();
        textSimilarRecruitment = siteConfig == null ? getString(ResourceIds.resIdSimilarRecruitment) : siteConfig.getTextSimilarRecruitment();
    }
    /* endregion */

    /* region 管理发布 */
    private void handleManageEntry(boolean hasPosts) {
        // When there is something published, opens userIndex + "/manage_worker.html", using the
        // same base fallback as the seek-worker page. Otherwise shows the "nothing published"
        // dialog.
        if (hasPosts) {
            // 有发布信息
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            String userIndex = config == null ? AppConfig.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
            String url = userIndex + "/manage_worker.html";
            openDetailPage(url);
        } else {
            // 暂无发布信息
            RecruitGeneralLaborNoneInfoPublishedDialogFragment fragment = RecruitGeneralLaborNoneInfoPublishedDialogFragment.newInstance();
            // commitAllowingStateLoss lets the dialog be added even when the result arrives after
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }

    private void checkPublishedCount() {
        // Asks for the company count first and the post count second, and treats a failed request
        // as zero. For example, company fails and posts 3 gives true; company 0 and posts fail
        // gives false; company 2 and posts 0 gives 2 > 0, true; both failing gives false.
        recruitApi.getCompanyTotalCount(new ResultCallback<Integer, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                recruitApi.getPostTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        handleManageEntry(false);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        handleManageEntry(result > 0);
                    }
                });
            }

            @Override
            public void onSuccess(Integer companyCount) {
                recruitApi.getPostTotalCount(new ResultCallback<Integer, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        handleManageEntry(companyCount > 0);
                    }

                    @Override
                    public void onSuccess(Integer postCount) {
                        // The decision uses the sum, so one count above zero is enough.
                        handleManageEntry((companyCount + postCount) > 0);
                    }
                });
            }
        });
    }

    private void onPhoneChecked(RecruitGLPhoneCheckDialogFragment fragment) {
        // Closes the phone-check dialog before moving on to the published-count check.
        fragment.dismissAllowingStateLoss();
        checkPublishedCount();
    }

    private void onSignInResult(Boolean userExists) {
        // A user who does not exist is sent to sign-in, and the flow stops there.
        if (!userExists) {
            openSignIn();
            return;
        }
        // When the loaded detail reports isCheckPhone, the flow goes straight to the counts.
        // Otherwise, including when no detail has loaded yet, the phone-check dialog is shown, and
        // its listener dismisses it and then runs the counts.
        boolean checkPhone = recruitDetail != null && recruitDetail.isCheckPhone();
        if (checkPhone) {
            checkPublishedCount();
        } else {
            RecruitGLPhoneCheckDialogFragment fragment = RecruitGLPhoneCheckDialogFragment.newInstance();
            fragment.setListener(() -> onPhoneChecked(fragment));
            getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }
    }
    /* endregion */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount event) {
        // Runs on the main thread. A null event sets the badge to 0, and events that arrive before
        // the panel exists are ignored.
        if (menuPanel != null) {
            menuPanel.setBadgeCount(event == null ? 0 : event.getMsgCount());
        }
    }
}
