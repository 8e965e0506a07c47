/*
 * Shows the detail page of one live job fair: a header, host unit info, a detail section and a
 * list of joined enterprises, along with sharing, navigation, search, registration and image
 * saving. open() stores the fair id in MemoryCache, and onCreate reads it back, loads the display
 * texts, wires the views in initView and then starts two requests. One request fetches module info
 * for the share link and the other fetches the fair detail. The detail response reveals the
 * content and decides whether enterprises come as a paged list, loaded page by page through the
 * adapter's page and loading-more state, or as an HTML block. Registration runs through a login
 * check before one of two dialogs opens, and saving an enlarged image may first pass a privacy
 * prompt and the storage permission flow.
 */
package cn.calsaza.uikit.ui.recruit;

import error.ApiError;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import app.helper.MediaSaver;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.res2.StringRes;
import res.ColorIds;
import res.DrawableIds;
import app.res4.ResourceIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitModuleInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.login.dialog.AreaCodeDialogFragment;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairLiveJoinedEnterpriseAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ActivityRecruitLiveJobFairDetailBinding;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairCustomerServiceHelpDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveRegistrationWithLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairLiveRegistrationWithoutLoginDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.RecruitJobFairRegistrationSuccessDialogFragment;
import cn.calsaza.uikit.ui.recruit.dialog.ViewVenuePlaceholderImageDialogFragment;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailHostUnitInfoView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairDetailTitleBarView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitJobFairJoinedEnterpriseAllPositionExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitLiveJobFairHostUnitExpandView;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

import config.AppConfig;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import strings.KeyboardUtil;

/**
 * Marks the class for PermissionsDispatcher, whose
 * RecruitLiveJobFairDetailActivityPermissionsDispatcher helper routes the storage permission
 * request to the annotated methods further down.
 */
@RuntimePermissions
public class RecruitLiveJobFairDetailActivity extends BaseBindingActivity<ActivityRecruitLiveJobFairDetailBinding> {

    /**
     * MemoryCache key made of the class's simple name plus ".jobFairId"; open() writes it and
     * onCreate reads it.
     */
    private static final String EXTRA_JOB_FAIR_ID = RecruitLiveJobFairDetailActivity.class.getSimpleName() + ".jobFairId";

    /**
     * Lower bound for the total count in loadJoinedEnterprises; a total below it is treated as an
     * empty list.
     */
    public static final int EMPTY_FLAG = 0;

    /**
     * Set to this activity at the start of onCreate, before any helper below reads it.
     */
    private Context context;
    /**
     * Created in onCreate before initView and initData, so every request method can use it.
     */
    private RecruitRepository presenter;

    /**
     * Display texts filled by refreshText, which must run before initView puts them on the views;
     * each comes from the site config when one exists, else from string resources.
     */
    private String jobFairDetailText;
    private String searchHint;
    private String registrationText;
    private String registrationHint;
    private String joinedEnterpriseText;
    private String offlineJoinedText;
    private String loadNothingText;
    private String navigateText;
    private String saveImageHint;
    /**
     * Source handed to MediaSaver; set in onImageSelectedForSave before the privacy and permission
     * steps, which may finish later and then read it.
     */
    private String imagePath;
    private String permissionTitle;
    private String permissionDesc;
    private String permissionNeverAskHint;
    /**
     * Built once in initView; attached while the storage permission is requested and removed by
     * the granted or denied handler.
     */
    private PermissionRequestHintView permissionHintView;

    /**
     * Holds the enterprise rows together with the page number and the has-next-page flag that the
     * loaders read and update.
     */
    private RecruitJobFairLiveJoinedEnterpriseAdapter joinedEnterpriseAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Created in initView; the host unit click toggles it and the detail response fills it.
     */
    private RecruitLiveJobFairHostUnitExpandView hostUnitExpandView;
    /**
     * Created in initView; an enterprise row click of type 1 fills and toggles it.
     */
    private RecruitJobFairJoinedEnterpriseAllPositionExpandView allPositionExpandView;

    /**
     * Title bar height in pixels (44 dp), the scroll distance over which the title bar fades in.
     */
    private float titleBarHeight;
    /**
     * Last vertical offset seen by the scroll listener, used to skip callbacks that repeat the
     * same offset.
     */
    private int scrollY;
    /**
     * Holds the last visible list position that triggered a preload rather than a page number;
     * pull-to-refresh sets it back to 0 so the same position can trigger again.
     */
    private int currentPage = 0;

    private String jobFairId;
    /**
     * Null until the detail request succeeds; sharing, registration and navigation read it.
     */
    private RecruitJobFairDetailResp jobFairDetail;
    /**
     * Null until the module info request succeeds; while it is null the share link falls back to
     * the site URL.
     */
    private RecruitModuleInfoResp moduleInfo;
    /**
     * True from a click on the search field until 300 ms after the keyboard hides; while true,
     * scrolling doesn't hide the keyboard.
     */
    private boolean searchFocused = false;
    /**
     * Chooses in saveImageToAlbum between saving imagePath as base64 data and downloading it;
     * onImageSelectedForSave sets it to false.
     */
    private boolean saveWithPrompt;

    /**
     * Returns without starting anything when the activity is null or destroyed. Since the id sits
     * under one fixed key, a second open call before the new activity's onCreate would overwrite
     * the first id.
     */
    public static void open(Activity activity, String jobFairId) {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, RecruitLiveJobFairDetailActivity.class);
        // The job fair id is handed over through the in-memory cache instead of the intent
        MemoryCache.getInstance().put(EXTRA_JOB_FAIR_ID, jobFairId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Falls back to an empty string when nothing was stored under the key.
        jobFairId = MemoryCache.getInstance().get(EXTRA_JOB_FAIR_ID, "");
        presenter = new RecruitRepository(context);
        // Converted to pixels once; the scroll listener compares scroll offsets against it.
        titleBarHeight = DensityUtil.dp2px(context, 44);
        // refreshText must come before initView, which sets these texts on the views, and initView
        // before initData, because the response callbacks use the adapter and expand views created
        // there.
        refreshText();
        initView();
        initData();
    }

    private void refreshText() {
        // Read once; when it is null every text comes from the app's string resources, otherwise
        // every text comes from the config getters.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        jobFairDetailText = null == siteConfig ? getString(ResourceIds.text_job_fair_detail) : siteConfig.getTextJobFairDetail();
        joinedEnterpriseText = null == siteConfig ? getString(ResourceIds.text_joined_enterprise) : siteConfig.getTextJoinedEnterprise();
        permissionNeverAskHint = null == siteConfig ? getString(StringRes.text_storage_request_permission_never_ask_hint)
                : siteConfig.getTextStorageRequestPermissionNeverAskHint();
        saveImageHint = null == siteConfig ? getString(ResourceIds.text_has_save_image_to_album) : siteConfig.getTextHasSaveImageToAlbum();
        permissionTitle = null == siteConfig ? getString(ResourceIds.text_storage_request_permission_title) : siteConfig.getTextStorageRequestPermissionTitle();
        permissionDesc = null == siteConfig ? getString(ResourceIds.text_storage_request_permission_desc) : siteConfig.getTextStorageRequestPermissionDesc();
        searchHint = null == siteConfig ? getString(ResourceIds.text_search_position) : siteConfig.getTextSearchPosition();
        registrationText = null == siteConfig ? getString(ResourceIds.text_enterprise_registration) : siteConfig.getTextEnterpriseRegistration();
        registrationHint = null == siteConfig ? getString(ResourceIds.text_enterprise_registration_hint) : siteConfig.getTextEnterpriseRegistrationHint();
        offlineJoinedText = null == siteConfig ? getString(ResourceIds.text_for_joined_enterprise_in_the_offline_job_fair) :
                siteConfig.getTextForJoinedEnterpriseInTheOfflineJobFair();
        loadNothingText = null == siteConfig ? getString(ResourceIds.text_load_nothing) : siteConfig.getTextLoadNothing();
        navigateText = null == siteConfig ? context.getString(ResourceIds.text_navigate) : siteConfig.getTextNavigate();
    }

    @Override
    protected void initData() {
        super.initData();

        loadInitialData();
    }

    /**
     * Starts the module info and detail requests one after the other without waiting, so their
     * callbacks can arrive in either order; pull-to-refresh calls this again.
     */
    private void loadInitialData() {
        loadModuleInfo();
        loadJobFairDetail();
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvNavigate.setText(navigateText);
        getBinding().tvLoadNothing.setText(loadNothingText);

        getBinding().tvRegisterHeader.setText(registrationText);
        getBinding().tvRegisterFooter.setText(registrationText);
        getBinding().tvRegisterHint.setText(registrationHint);

        getBinding().tvOfflineJoinedHint.setText(offlineJoinedText);
        permissionHintView = PermissionHelper.createHintView(this, permissionTitle, permissionDesc);

        Window window = getWindow();
        if (null != window) {
            // Keeps the keyboard hidden on entry and resizes the window when it opens, so the
            // layout shrinks instead of being covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setKeyboardListener(getBinding().getRoot(), this::onKeyboardVisibilityChanged);
        // Background height is the status bar height plus 44 dp, matching the title bar plus the
        // top padding set on it next.
        getBinding().viewTitleBarBackground.getLayoutParams().height = getStatusBarHeight() + DensityUtil.dp2px(context, 44);

        getBinding().titleBar.setPaddingRelative(0, getStatusBarHeight(), 0, 0);
        getBinding().titleBar.setOnClickTitleBarListener(new RecruitJobFairDetailTitleBarView.OnClickTitleBarListener() {
            @Override
            public void onActionClick() {
                // Uses the module URL with /zhaopinhui once module info has arrived, else the site
                // URL with /job/zhaopinhui. For example, with no module info, id 7 and signed-in
                // user 42, the result is the site URL plus
                // /job/zhaopinhui?id=7&type=1&appFullScreen=1&fromShare=42; without a user id the
                // fromShare part is left out.
                String shareUrl = new StringBuilder()
                        .append(null == moduleInfo ? AppConfig.getInstance().getSiteUrl() : moduleInfo.getModuleUrl())
                        .append(null == moduleInfo ? "/job/zhaopinhui?" : "/zhaopinhui?")
                        .append("id=").append(jobFairId)
                        .append("&type=1&appFullScreen=1")
                        .append(TextUtils.isEmpty(UserManager.getCurrentUserId(context)) ? "" :
                                "&fromShare=" + UserManager.getCurrentUserId(context))
                        .toString();
                // Title and address become empty strings while the detail hasn't loaded; the share
                // URL serves for both the share info and the share function config.
                ShareInfoModel shareInfo = new ShareInfoModel(null == jobFairDetail ? "" :
                        jobFairDetail.getHostVenueTitle(), null == jobFairDetail ? "" : jobFairDetail.getFairAddress(),
                        shareUrl, "");
                ShareFuncConfig shareFuncConfig = new ShareFuncConfig(shareUrl);
                openShare(shareInfo, shareFuncConfig);
            }

            @Override
            public void onBack() {
                RecruitLiveJobFairDetailActivity.super.onBackPressed();
            }
        });

        // The detail tab starts selected; each tab click selects itself, clears the other tab and
        // scrolls to its own section.
        getBinding().jobFairHeaderView.setPossessActivity(this);
        getBinding().tabJobFairDetail.setTab(jobFairDetailText, true);
        getBinding().tabJobFairDetail.setOnClickListener(this::onFirstTabClick);
        getBinding().tabJoinedEnterprise.setTab(joinedEnterpriseText, false);
        getBinding().tabJoinedEnterprise.setOnClickListener(this::onSecondTabClick);

        getBinding().hostUnitInfoView
                .setOnClickHostUnitInfoListener(new RecruitJobFairDetailHostUnitInfoView.OnHostUnitClickListener() {
                    @Override
                    public void onMapImageClick(String url) {
                        // The venue placeholder dialog offers registration: confirm closes it and
                        // starts the same login check as the register buttons, while close only
                        // dismisses it.
                        ViewVenuePlaceholderImageDialogFragment viewVenuePlaceholderImageDialogFragment = ViewVenuePlaceholderImageDialogFragment
                                .newInstance(url);
                        viewVenuePlaceholderImageDialogFragment.setListener(new ViewVenuePlaceholderImageDialogFragment.PlaceholderImageListener() {
                            @Override
                            public void onConfirm() {
                                viewVenuePlaceholderImageDialogFragment.dismissAllowingStateLoss();
                                checkLoginAndRegister();
                            }

                            @Override
                            public void onClose() {
                                viewVenuePlaceholderImageDialogFragment.dismissAllowingStateLoss();
                            }
                        });
                        // Added with an empty tag through commitAllowingStateLoss, so the commit
                        // doesn't throw after the activity state was saved; every dialog here is
                        // shown the same way.
                        getSupportFragmentManager().beginTransaction()
                                .add(viewVenuePlaceholderImageDialogFragment, "")
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onHostUnitClick(RecruitJobFairDetailResp jobFairDetail) {
                        // hostUnitExpandView is assigned further down in initView, before any
                        // click can reach this listener.
                        hostUnitExpandView.togglePanel();
                    }
                });

        getBinding().layoutRegisterHeader.setOnClickListener(this::onRegisterHeaderClick);
        getBinding().layoutRegisterFooter.setOnClickListener(this::onRegisterFooterClick);
        getBinding().layoutNavigate.setOnClickListener(this::onNavigateClick);
        getBinding().scrollView.setScrollChangedListener(new HomeNestedScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldL, int oldT) {
                // Skips work once the binding is gone and when the offset hasn't changed since the
                // last call.
                if (null == getBinding()) {
                    return;
                }
                if (t == scrollY) {
                    return;
                }
                // Fade the title bar in over the first title-bar height of scrolling
                if (t > titleBarHeight) {
                    getBinding().titleBar.setTitleBarAlpha(1);
                    getBinding().viewTitleBarBackground.setAlpha(1);
                } else {
                    // Alpha is the scrolled share of the title bar height: with a 132 px bar (44
                    // dp at density 3), an offset of 66 gives 0.5 and an offset of 0 gives a
                    // transparent bar.
                    float alpha = Math.min(t, titleBarHeight) / titleBarHeight;
                    getBinding().titleBar.setTitleBarAlpha(alpha);
                    getBinding().viewTitleBarBackground.setAlpha(alpha);
                }
                scrollY = t;
                if (!searchFocused) {
                    KeyboardUtil.hideSoftInput(getBinding().etSearch);
                }
            }

            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onScrollTop() {
            }
        });

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreJoinedEnterprises();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the preload marker and the adapter's page and items, then reloads both
                // requests. finishRefresh runs right away, not when the responses arrive, and
                // setNoMoreData(false) re-enables load more after an earlier last page.
                if (null == getBinding()) {
                    return;
                }
                currentPage = 0;
                getBinding().layoutLoadingMore.setVisibility(View.VISIBLE);
                getBinding().tvLoadNothing.setVisibility(View.GONE);
                joinedEnterpriseAdapter.reset();
                joinedEnterpriseAdapter.clearItems();
                loadInitialData();
                getBinding().refreshLayout.setNoMoreData(false);
                getBinding().refreshLayout.finishRefresh();
            }
        });
        layoutManager = new FixLinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        getBinding().rvJoinedEnterprise.setLayoutManager(layoutManager);
        // The same paint serves the inner and edge dividers, and a divider is also drawn after the
        // last row.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.divider_color, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.divider_color, 10))
                .showLastDivider(true)
                .build();
        getBinding().rvJoinedEnterprise.addItemDecoration(dividerItemDecoration);
        getBinding().rvJoinedEnterprise.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null == getBinding()) {
                    return;
                }
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // No visible item gives a position below 0, and nothing is preloaded then.
                if (lastVisibleItem < 0) {
                    return;
                }
                // Preload the next page once the fifth item from the end becomes visible
                if (currentPage != lastVisibleItem) {
                    // With 20 items, reaching position 15 requests the next page and stores 15, so
                    // later scroll events at position 15 don't repeat the request; the next
                    // trigger needs the list to grow.
                    if (lastVisibleItem == joinedEnterpriseAdapter.getItemCount() - 5) {
                        currentPage = lastVisibleItem;
                        loadMoreJoinedEnterprises();
                    }
                }
            }
        });
        // Assigned after the scroll listener is attached; the listener reads the field at scroll
        // time, so it sees this adapter.
        joinedEnterpriseAdapter = new RecruitJobFairLiveJoinedEnterpriseAdapter(context);
        getBinding().rvJoinedEnterprise.setAdapter(joinedEnterpriseAdapter);
        joinedEnterpriseAdapter.setOnClickItemListener(this::onJoinedEnterpriseClick);

        ImageLoader.loadRoundedImage(context, DrawableIds.job_fair_image,
                10, RoundedCornersTransformation.CornerType.ALL, 22, Color.WHITE, getBinding().ivJobFairImage);
        // These replace the header and footer listeners set above, since a View keeps one click
        // listener; both sets debounce the click and call checkLoginAndRegister.
        getBinding().layoutRegisterFooter.setOnClickListener(this::onRegisterSideClick);
        getBinding().layoutRegisterHeader.setOnClickListener(this::onRegisterBannerClick);

        getBinding().joinedMixedInfoView.setPossessActivity(this);
        hostUnitExpandView = new RecruitLiveJobFairHostUnitExpandView(context);
        hostUnitExpandView.setPossessActivity(this);
        // Tapping an album image in the host unit panel opens the enlarged image viewer at that
        // index.
        hostUnitExpandView.setOnClickHostUnitAlbumListener((index, images) ->
                showLargeImages(index, images));

        allPositionExpandView = new RecruitJobFairJoinedEnterpriseAllPositionExpandView(context);
        allPositionExpandView.setPossessActivity(this);

        getBinding().etSearch.setHint(searchHint);
        getBinding().etSearch.setOnClickListener(this::onSearchFieldClick);
        // Shows a search key on the keyboard and keeps the editor from switching to the
        // full-screen extract UI.
        getBinding().etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        getBinding().etSearch.setOnEditorActionListener(this::onSearchAction);
        getBinding().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == getBinding()) {
                    return;
                }
                // The clear icon is shown only while the field holds text.
                getBinding().ivClearSearch.setVisibility(TextUtils.isEmpty(getBinding().etSearch.getText().toString()) ?
                        View.GONE : View.VISIBLE);
            }
        });
        getBinding().ivClearSearch.setOnClickListener(this::onClearSearchClick);
    }

    private void loadModuleInfo() {
        // Stores the module info for the share link; a failure is ignored, so moduleInfo keeps its
        // earlier value, which is null on the first load.
        presenter.getRecruitModuleInfo(new ResultCallback<RecruitModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(RecruitModuleInfoResp recruitModuleInfoResp) {
                moduleInfo = recruitModuleInfoResp;
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Footer click handler: returns when the binding is gone or the footer was clicked too
     * recently, else starts registration.
     */
    private void onRegisterSideClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutRegisterFooter)) {
            return;
        }
        checkLoginAndRegister();
    }

    /**
     * Header click handler with the same guards as the footer handler, checked against the header
     * layout.
     */
    private void onRegisterBannerClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutRegisterHeader)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void checkLoginAndRegister() {
        // Asks UserManager whether a user exists and continues in onLoginChecked with the answer.
        UserManager.getInstance().queryUserExists(this::onLoginChecked);
    }

    /**
     * Without a signed-in user the anonymous dialog opens at once. With one, the enterprise detail
     * is fetched with an empty id argument; success opens the logged-in dialog with that detail,
     * and a failure falls back to the anonymous dialog.
     */
    private void onLoginChecked(boolean isSignedIn) {
        if (!isSignedIn) {
            showAnonymousRegistration();
            return;
        }

        presenter.getEnterpriseDetail("", new ResultCallback<RecruitEnterpriseDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitEnterpriseDetailResp recruitEnterpriseDetailResp) {
                showLoggedInRegistration(recruitEnterpriseDetailResp);
            }

            @Override
            public void onFail(ApiError error) {
                showAnonymousRegistration();
            }
        });
    }

    private void showLoggedInRegistration(RecruitEnterpriseDetailResp enterpriseDetailResp) {
        // Passes the current jobFairDetail, which is still null if the detail request hasn't
        // succeeded; a successful registration opens the success dialog with false.
        RecruitJobFairLiveRegistrationWithLoginDialogFragment recruitJobFairRegistrationWithLoginDialogFragment = RecruitJobFairLiveRegistrationWithLoginDialogFragment
                .newInstance(jobFairDetail, enterpriseDetailResp);
        recruitJobFairRegistrationWithLoginDialogFragment.setSuccessListener(this::showRegistrationSuccess);
        getSupportFragmentManager().beginTransaction()
                .add(recruitJobFairRegistrationWithLoginDialogFragment, "")
                .commitAllowingStateLoss();
    }

    private void showAnonymousRegistration() {
        // Anonymous registration gets only jobFairId. Its listener opens the success dialog with
        // true, the area code picker or the customer service help dialog.
        RecruitJobFairLiveRegistrationWithoutLoginDialogFragment recruitJobFairRegistrationWithoutLoginDialogFragment = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment
                .newInstance(jobFairId);
        recruitJobFairRegistrationWithoutLoginDialogFragment.setListener(new RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.RegistrationListener() {
            @Override
            public void onRegistrationSuccess() {
                RecruitJobFairRegistrationSuccessDialogFragment successDialogFragment = RecruitJobFairRegistrationSuccessDialogFragment
                        .newInstance(true);
                getSupportFragmentManager().beginTransaction()
                        .add(successDialogFragment, "")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onAreaCodeRequested() {
                // The picker is committed with commitNowAllowingStateLoss, so it is added before
                // this callback returns; the chosen code goes back to the registration dialog
                // through onAreaCodeSelected.
                AreaCodeDialogFragment areaCodeDialogFragment = AreaCodeDialogFragment.newInstance();
                areaCodeDialogFragment.setOnAreaSelectedListener(areaCode ->
                        onAreaCodeSelected(
                                areaCodeDialogFragment,
                                recruitJobFairRegistrationWithoutLoginDialogFragment,
                                areaCode
                        ));
                getSupportFragmentManager().beginTransaction()
                        .add(areaCodeDialogFragment, "areaCode")
                        .commitNowAllowingStateLoss();
            }

            @Override
            public void onHeightChanged(int bottomHeight) {
                // Hands on the bottomHeight reported by the registration dialog together with the
                // fair's customer service phone, read from jobFairDetail.
                RecruitJobFairCustomerServiceHelpDialogFragment customerServiceHelpDialogFragment = RecruitJobFairCustomerServiceHelpDialogFragment
                        .newInstance(jobFairDetail.getCustomerServicePhone(), bottomHeight);
                getSupportFragmentManager().beginTransaction()
                        .add(customerServiceHelpDialogFragment, "")
                        .commitAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(recruitJobFairRegistrationWithoutLoginDialogFragment, "")
                .commitAllowingStateLoss();
    }

    private void showRegistrationSuccess() {
        RecruitJobFairRegistrationSuccessDialogFragment successDialogFragment = RecruitJobFairRegistrationSuccessDialogFragment
                .newInstance(false);
        getSupportFragmentManager().beginTransaction()
                .add(successDialogFragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * Closes the picker first, then hands the chosen code to the registration dialog that asked
     * for it.
     */
    private static void onAreaCodeSelected(AreaCodeDialogFragment dialogFragment,
                                           RecruitJobFairLiveRegistrationWithoutLoginDialogFragment parentFragment,
                                           String areaCode) {
        dialogFragment.dismissAllowingStateLoss();
        parentFragment.setAreaCode(areaCode);
    }

    /**
     * Reached through the dispatcher once WRITE_EXTERNAL_STORAGE is granted: removes the hint
     * view, then saves imagePath.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImageWithPermission() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImageToAlbum();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAsk() {
        PermissionHelper.showNeverAskHint(this, permissionNeverAskHint, permissionHintView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which then calls the granted, denied or never-ask
        // method above.
        RecruitLiveJobFairDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Releases the HTML block view and the detail view before the superclass teardown; skipped
        // when the binding is already gone.
        if (null != getBinding()) {
            getBinding().joinedMixedInfoView.onDestroy();
            getBinding().jobFairDetailView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null == getBinding()) {
            return;
        }
        // Pauses the header view with the activity; onResume resumes it.
        getBinding().jobFairHeaderView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == getBinding()) {
            return;
        }
        getBinding().jobFairHeaderView.resume();
    }

    private void onRegisterHeaderClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutRegisterHeader)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void onRegisterFooterClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutRegisterFooter)) {
            return;
        }
        checkLoginAndRegister();
    }

    private void onNavigateClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().layoutNavigate)) {
            return;
        }
        // An empty latitude or longitude becomes 0. The four flags tell whether each of four map
        // apps is installed, checked by package name, and the map dialog gets them along with the
        // address.
        NavMapInfo navMapInfo = new NavMapInfo(jobFairDetail.getFairAddress(),
                TextUtils.isEmpty(jobFairDetail.getFairLat()) ? 0 : Double.parseDouble(jobFairDetail.getFairLat()),
                TextUtils.isEmpty(jobFairDetail.getFairLng()) ? 0 : Double.parseDouble(jobFairDetail.getFairLng()),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps")
        );
        MapDialogFragment mapDialogFragment = MapDialogFragment.newInstance(navMapInfo, null);
        getSupportFragmentManager().beginTransaction()
                .add(mapDialogFragment, "")
                .commitAllowingStateLoss();
    }

    private void onFirstTabClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tabJobFairDetail)) {
            return;
        }
        getBinding().tabJoinedEnterprise.setSelectStatus(false);
        getBinding().tabJobFairDetail.setSelectStatus(true);
        // Scrolls to the detail section's top offset; the second tab does the same for the
        // enterprise section.
        getBinding().scrollView.scrollTo(0, getBinding().jobFairDetailView.getTop());
    }

    private void onSecondTabClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tabJoinedEnterprise)) {
            return;
        }
        getBinding().tabJobFairDetail.setSelectStatus(false);
        getBinding().tabJoinedEnterprise.setSelectStatus(true);
        getBinding().scrollView.scrollTo(0, getBinding().layoutJoinedEnterprise.getTop());
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        if (null == getBinding()) {
            return;
        }
        if (visible) {
            KeyboardUtil.hideSoftInput(getBinding().etSearch);
            getBinding().ivClearSearch.setVisibility(View.GONE);
            getBinding().layoutSearch.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().layoutSearch.requestLayout();
            // Posted with no delay, so the mask appears on a later pass of the main thread, after
            // the layout request above.
            getBinding().viewSearchMask.postDelayed(this::showSearchMask, 0);
        } else {
            // searchFocused stays true for 300 ms after the keyboard hides, so scroll events in
            // that window still leave the keyboard alone.
            getBinding().scrollView.postDelayed(this::clearSearchFocus, 300);
        }
    }

    private void onSearchFieldClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().etSearch)) {
            return;
        }
        // Marks search as focused, opens the keyboard, widens the search bar to full width and
        // hides the mask 100 ms later; the clear icon follows the current text.
        searchFocused = true;
        KeyboardUtil.showSoftInput(getBinding().etSearch);
        getBinding().layoutSearch.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getBinding().layoutSearch.requestLayout();
        getBinding().viewSearchMask.postDelayed(this::hideSearchMask, 100);
        getBinding().ivClearSearch.setVisibility(TextUtils.isEmpty(getBinding().etSearch.getText().toString()) ?
                View.GONE : View.VISIBLE);
    }

    private void clearSearchFocus() {
        searchFocused = false;
    }

    private void hideSearchMask() {
        if (null == getBinding()) {
            return;
        }
        getBinding().viewSearchMask.setAlpha(0);
        getBinding().viewSearchMask.setVisibility(View.GONE);
    }

    private void showSearchMask() {
        if (null == getBinding()) {
            return;
        }
        getBinding().viewSearchMask.setVisibility(View.VISIBLE);
        getBinding().viewSearchMask.setAlpha(1);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (null == getBinding()) {
            return false;
        }
        // On the keyboard search action, collapses the search bar and opens the search screen for
        // this fair with the typed keyword, which may be empty; false is returned in every case,
        // so default editor handling still runs.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            KeyboardUtil.hideSoftInput(getBinding().etSearch);
            getBinding().ivClearSearch.setVisibility(View.GONE);
            getBinding().layoutSearch.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().layoutSearch.requestLayout();
            String keyword = getBinding().etSearch.getText().toString();
            RecruitJobFairLiveSearchActivity.start(this, jobFairId, keyword);
        }
        return false;
    }

    private void onClearSearchClick(View view) {
        if (null == getBinding()) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().ivClearSearch)) {
            return;
        }
        // Emptying the field lets the text watcher hide the clear icon.
        getBinding().etSearch.setText("");
    }

    private void onJoinedEnterpriseClick(int position, int clickType, RecruitJobFairLiveJoinedEnterpriseResp itemData) {
        // Click type 1 opens the panel with all positions of the enterprise
        if (clickType == 1) {
            // The one panel is refilled with this item before it toggles; any other click type
            // does nothing here.
            allPositionExpandView.setJoinedEnterpriseAllPositionInfo(itemData);
            allPositionExpandView.toggleExpand();
        }
    }

    @Override
    protected ActivityRecruitLiveJobFairDetailBinding createBinding(Context context) {
        // Inflates the layout without a parent view.
        return ActivityRecruitLiveJobFairDetailBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * A null binding or a null response returns early, and the loading view stays up. Failure
     * takes it down and shows the error. isJoinedEnterpriseList chooses between the paged
     * enterprise list and the static HTML block.
     */
    private void loadJobFairDetail() {
        presenter.getJobFairDetail(jobFairId, new ResultCallback<RecruitJobFairDetailResp, ApiError>() {
            @Override
            public void onSuccess(RecruitJobFairDetailResp recruitJobFairDetailResp) {
                if (null == getBinding()) {
                    return;
                }
                // Stored before the null check, so a null response also clears an earlier detail.
                jobFairDetail = recruitJobFairDetailResp;
                if (null == jobFairDetail) {
                    return;
                }
                // Swaps the loading view for the content and shows the title bar and the search
                // mask.
                getBinding().viewPageLoading.setVisibility(View.GONE);
                getBinding().layoutContent.setVisibility(View.VISIBLE);
                getBinding().titleBar.setVisibility(View.VISIBLE);
                getBinding().viewSearchMask.setVisibility(View.VISIBLE);
                getBinding().titleBar.setTitle(recruitJobFairDetailResp.getHostVenueTitle());
                getBinding().jobFairHeaderView.setJobFairDetail(recruitJobFairDetailResp);
                getBinding().hostUnitInfoView.setJobFairDetail(recruitJobFairDetailResp);
                getBinding().jobFairDetailView.setJobFairDetail(recruitJobFairDetailResp);
                hostUnitExpandView.setJobFairDetailResp(recruitJobFairDetailResp);

                if (recruitJobFairDetailResp.isJoinedEnterpriseList()) {
                    getBinding().joinedMixedInfoView.setVisibility(View.GONE);
                    // Hides the HTML block and requests the adapter's current page.
                    loadJoinedEnterprises();
                } else {
                    // Runs first to set up the section for the no-list case; whether the HTML is
                    // empty then chooses between the offline hint and the HTML block.
                    showEmptyJoinedEnterprises();
                    String rawHtml = recruitJobFairDetailResp.getJoinedMixedInfo();
                    if (TextUtils.isEmpty(rawHtml)) {
                        getBinding().joinedMixedInfoView.setVisibility(View.GONE);
                        getBinding().tvOfflineJoinedHint.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().tvOfflineJoinedHint.setVisibility(View.GONE);
                        getBinding().joinedMixedInfoView.setHtmlContent(rawHtml);
                        getBinding().joinedMixedInfoView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }
                getBinding().viewPageLoading.setVisibility(View.GONE);
                // Shows the error message, or an empty text when the error is null, as a centered
                // toast raised by 50 dp; the content stays hidden.
                CommonUtil.showToast(context, null == error ? "" : error.getMessage(), Gravity.CENTER, -DensityUtil.dp2px(context, 50), DrawableIds.ic_toast_fail);
            }
        });
    }

    private void loadJoinedEnterprises() {
        // Requests the adapter's current page for this fair with an empty keyword. A null
        // response, missing page info, a total below EMPTY_FLAG, a null or empty list, or a failed
        // request all go to showEmptyJoinedEnterprises; anything else is shown as a page.
        presenter.getJobFairLiveEnterprises(joinedEnterpriseAdapter.getPage(), jobFairId, "",
                new ResultCallback<PageRecruitJobFairLiveJoinedEnterpriseResp, ApiError>() {
                    @Override
                    public void onSuccess(PageRecruitJobFairLiveJoinedEnterpriseResp pageRecruitJobFairLiveJoinedEnterpriseResp) {
                        if (null == pageRecruitJobFairLiveJoinedEnterpriseResp) {
                            showEmptyJoinedEnterprises();
                        } else {
                            PageInfoResp pageInfoResp = pageRecruitJobFairLiveJoinedEnterpriseResp.getPageInfo();
                            // EMPTY_FLAG is 0, so only a negative total counts as empty here; a
                            // total of 0 passes and is decided by the list check below.
                            if (null == pageInfoResp || pageInfoResp.getTotalCount() < EMPTY_FLAG) {
                                showEmptyJoinedEnterprises();
                            } else {
                                if (null == pageRecruitJobFairLiveJoinedEnterpriseResp.getJoinedEnterpriseList() ||
                                        pageRecruitJobFairLiveJoinedEnterpriseResp.getJoinedEnterpriseList().isEmpty()) {
                                    showEmptyJoinedEnterprises();
                                } else {
                                    showJoinedEnterprisePage(pageRecruitJobFairLiveJoinedEnterpriseResp);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        showEmptyJoinedEnterprises();
                    }
                });
    }

    /**
     * isLoadingMore is the has-next-page flag stored by showJoinedEnterprisePage; when it is false
     * no request is sent and the list is marked as having no more data. The refresh layout's load
     * more and the preload in the list scroll listener both call this.
     */
    public void loadMoreJoinedEnterprises() {
        if (null == getBinding()) {
            return;
        }
        if (joinedEnterpriseAdapter.isLoadingMore()) {
            getBinding().tvLoadNothing.setVisibility(View.GONE);
            loadJoinedEnterprises();
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutLoadingMore.setVisibility(View.GONE);
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
        }
    }

    private void showJoinedEnterprisePage(@NonNull PageRecruitJobFairLiveJoinedEnterpriseResp joinedEnterpriseResp) {
        if (null == getBinding()) {
            return;
        }
        PageInfoResp pageInfoResp = joinedEnterpriseResp.getPageInfo();
        // This local shadows the field of the same name; it takes the server's current page, or
        // the adapter's page when page info is missing.
        int currentPage = null == pageInfoResp ?
                joinedEnterpriseAdapter.getPage() : pageInfoResp.getCurrentPage();
        // A next page exists only with page info and a current page below the total: page 2 of 3
        // gives true, page 3 of 3 false, and missing page info always false.
        boolean hasNextPage = null != pageInfoResp && currentPage < pageInfoResp.getTotalPage();
        if (getBinding().rvJoinedEnterprise.getVisibility() != View.VISIBLE) {
            getBinding().rvJoinedEnterprise.setVisibility(View.VISIBLE);
        }
        joinedEnterpriseAdapter.setLoadingMore(hasNextPage);
        // The first argument is true only for page 1.
        joinedEnterpriseAdapter.updateData(currentPage == 1,
                joinedEnterpriseResp.getJoinedEnterpriseList());

        if (joinedEnterpriseAdapter.isLoadingMore()) {
            // Advances the adapter's page so the next load asks for the following one, for example
            // 2 becomes 3.
            joinedEnterpriseAdapter.setPage(currentPage + 1);
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(true);
            getBinding().tvLoadNothing.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutLoadingMore.setVisibility(View.GONE);
            getBinding().tvLoadNothing.setVisibility(View.VISIBLE);
            int totalCount = null == pageInfoResp ? 0 : pageInfoResp.getTotalCount();
            // On the last page the search bar stays only when the total is at least 5; a total of
            // 4, or missing page info, hides it.
            getBinding().layoutSearch.setVisibility(totalCount < 5 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * With adapter page 1 the whole enterprise section is hidden and the offline hint shown. On
     * later pages the load is finished as failed, the section stays visible and null is appended
     * to the adapter, so earlier rows stay on screen.
     */
    private void showEmptyJoinedEnterprises() {
        if (null == getBinding()) {
            return;
        }
        if (joinedEnterpriseAdapter.getPage() == 1) {
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            getBinding().layoutLoadingMore.setVisibility(View.GONE);
            getBinding().layoutJoinedEnterpriseHeader.setVisibility(View.GONE);
            getBinding().layoutSearch.setVisibility(View.GONE);
            getBinding().rvJoinedEnterprise.setVisibility(View.GONE);
            getBinding().tvOfflineJoinedHint.setVisibility(View.VISIBLE);
            getBinding().tvLoadNothing.setVisibility(View.GONE);
        } else {
            getBinding().refreshLayout.setNoMoreData(false);
            getBinding().refreshLayout.finishLoadMore(false);
            getBinding().layoutJoinedEnterpriseHeader.setVisibility(View.VISIBLE);
            getBinding().layoutSearch.setVisibility(View.VISIBLE);
            getBinding().rvJoinedEnterprise.setVisibility(View.VISIBLE);
            getBinding().tvOfflineJoinedHint.setVisibility(View.GONE);
            joinedEnterpriseAdapter.appendData(null);
        }
    }

    private void showLargeImages(int initialPosition, List<String> images) {
        // Opens the enlarged image viewer at the given index; its save action leads on to the save
        // dialog.
        ViewLargeImagesDialogFragment viewLargeImagesDialogFragment = ViewLargeImagesDialogFragment.newInstance(initialPosition, images);
        viewLargeImagesDialogFragment.setOnSaveImageListener(this::showSaveAlbumDialog);
        getSupportFragmentManager().beginTransaction()
                .add(viewLargeImagesDialogFragment, "")
                .commitAllowingStateLoss();
    }

    private void showSaveAlbumDialog(final String base64Image) {
        // Passes 1 and the image data to the save dialog; the path it returns goes to
        // onImageSelectedForSave.
        SaveAlbumDialogFragment saveAlbumDialogFragment = SaveAlbumDialogFragment.newInstance(1, base64Image);
        saveAlbumDialogFragment.setOnSaveListener(imageUrl -> onImageSelectedForSave(imageUrl));
        getSupportFragmentManager().beginTransaction()
                .add(saveAlbumDialogFragment, "")
                .commitAllowingStateLoss();
    }

    private void onImageSelectedForSave(String path) {
        // Stores the path before any prompt, because the privacy and permission steps run later
        // and saveImageToAlbum reads imagePath then. When the privacy notice hasn't been shown
        // yet, the permission check runs only after showPrivacyPolicy calls back.
        saveWithPrompt = false;
        imagePath = path;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            checkStoragePermissionAndSave();
        } else {
            showPrivacyPolicy(this::checkStoragePermissionAndSave);
        }
    }

    private void checkStoragePermissionAndSave() {
        // Scoped storage from Android 11 on needs no storage permission for saving
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImageToAlbum();
        } else {
            // Below Android 11 the helper picks one of two callbacks. The hint variant attaches
            // the explanation view first, and both ask the dispatcher to request
            // WRITE_EXTERNAL_STORAGE if needed and call saveImageWithPermission once it is
            // granted.
            PermissionHelper.checkPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallback() {
                        @Override
                        public void onRequestWithHint() {
                            PermissionHelper.attachHintView(RecruitLiveJobFairDetailActivity.this,
                                    permissionHintView);
                            RecruitLiveJobFairDetailActivityPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(RecruitLiveJobFairDetailActivity.this);
                        }

                        @Override
                        public void onRequest() {
                            RecruitLiveJobFairDetailActivityPermissionsDispatcher.saveImageWithPermissionWithPermissionCheck(RecruitLiveJobFairDetailActivity.this);
                        }
                    });
        }
    }

    private void saveImageToAlbum() {
        // imagePath must already be set; both branches pass saveImageHint as the message to show
        // once the image is saved.
        if (saveWithPrompt) {
            MediaSaver.saveBase64Image(context, imagePath, saveImageHint, null);
        } else {
            MediaSaver.downloadImage(context, imagePath, saveImageHint);
        }
    }
}
