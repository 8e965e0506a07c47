/*
 * Shows one resold listing: its detail, its comment thread, an ad, and a two-column feed of
 * recommended listings, with bottom actions for chatting, calling, collecting, leaving a message
 * and the red-packet features. The listing comes from an item handed over through MemoryCache
 * under "resoldInfo" or from the "resoldInfoId" extra, and onCreate resolves infoId before
 * building views and starting loads. loadAllData fires the module, detail, ad and comment
 * requests, and a response for comment page 1, success or failure, calls resetListState, which
 * starts the feed. Fields such as detailInfo, imagePath, savingBitmap and awaitingShare carry
 * state between click handlers, network callbacks, the storage-permission save flow and EventBus
 * events.
 */
package cn.calsaza.uikit.ui.resold;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import api2.ResoldApiClient;
import api2.ServerApiClient;

import app.helper.BitmapEncoder;
import app.helper.MediaSaver;
import app.helper.MemoryCache;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.praise.UserInfo;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import ads.AdLoader;

import res.StringRes2;

import callback.ResultCallback;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnForcePageReload;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ModuleInfoResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.PageResoldInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.common.event.EventOnRefreshMsgCount;
import cn.calsaza.uikit.common.event.EventOnShareSuccess;
import cn.calsaza.uikit.model.DetailQrCodeInfo;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoAdapter;
import cn.calsaza.uikit.ui.resold.databinding.ActivityResoldInfoBinding;
import cn.calsaza.uikit.ui.resold.dialog.ReplySomeoneDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldPosterDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldRedFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldRetweetForPrizeFragment;
import cn.calsaza.uikit.ui.share.DetailQrCodeDialogFragment;
import cn.calsaza.uikit.ui.share.ShareDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixStaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import error.ApiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import res.AnimRes;
import app.res2.DrawableRes2;
import res.ResourceColors;
import app.res2.StringRes;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * ResoldPermissionHelper runs the permission flow of the annotated
 * methods below.
 */
@RuntimePermissions
public class ResoldInfoActivity extends BaseBindingActivity<ActivityResoldInfoBinding> {

    /**
     * Shared zero, used as a count threshold, as the first-span array index, as the scroll x
     * offset and as the initial lastScrollBottom; changing it changes all of these together.
     */
    public static final int DEFAULT_VALUE = 0;

    private Context context;
    private ServerApiClient infoClient;
    private ResoldApiClient resoldClient;
    private MenuPanelView menuPanelView;
    private ShareDialogFragment shareDialog;
    private ResoldInfoAdapter adapter;
    private FixStaggeredGridLayoutManager layoutManager;

    /**
     * Main-looper handler used only for the delayed red-animation restarts; stopRedAnimation
     * clears every pending callback on it, so anything else posted here would be dropped too.
     */
    private Handler handler;
    /**
     * Loaded once in onCreate and reused for every start; its listeners are removed and added
     * again on each startRedAnimation.
     */
    private Animator redAnimator;

    /**
     * Opaque handle returned by AdLoader, created on the first successful ad-position response and
     * reused when the page reloads, so only one ad instance exists per activity.
     */
    private Object adView;

    /**
     * Layout-settling state for the message-entry scroll: set when a layout pass reports the same
     * detail bottom as the pass before it.
     */
    private boolean scrollSettled = false;
    /**
     * Bottom of the detail view's first child seen in the previous global layout pass; starts at
     * zero, so the first pass never counts as settled.
     */
    private int lastScrollBottom = DEFAULT_VALUE;
    /**
     * True only while the detail reports a share-red state of zero; passed to the retweet-prize
     * dialog and cleared after the first handled share success.
     */
    private boolean shareRedEnabled = true;
    /**
     * Read once from the intent; when set, the detail scrolls to its end instead of scrolling to
     * the top after binding.
     */
    private boolean openedFromMessage;
    /**
     * Set when the share dialog opens and cleared by the first EventOnShareSuccess after it, so
     * share events from elsewhere are ignored.
     */
    private boolean awaitingShare = false;

    private String infoId;
    /**
     * Present only when opened through openWithItem; where set, it is preferred over detailInfo
     * for the phone call, chat target, report and share link.
     */
    private ResoldInfoItemResp infoItem;
    /**
     * Null until the detail request succeeds and reset to null when it fails; collect, read-red,
     * poster and star handlers return early while it is null.
     */
    private ResoldDetailInfoResp detailInfo;

    /**
     * Base for the share link when infoItem is absent; a failed module request leaves any earlier
     * value in place.
     */
    private String moduleUrl;

    /**
     * These texts are filled by refreshText from the site config or from string resources, and
     * initView copies them into the views.
     */
    private String titleText;
    private String collectText;
    private String collectedText;
    private String collectSuccessText;
    private String cancelCollectText;
    private String publishText;
    private String leaveMessageText;
    private String callPhoneText;
    private String chatText;
    private String relatedRecommendText;
    private String grabRedText;
    private String savedImageHint;
    private String redGotOutHint;
    private String storageNeverAskHint;
    private String storagePermissionTitle;
    private String storagePermissionDesc;

    /**
     * Holds either a path to download from or, when savingBitmap is true, the encoded poster
     * bitmap; saveImage reads both fields together.
     */
    private String imagePath;
    private boolean savingBitmap;
    private PermissionRequestHintView permissionHintView;
    /**
     * Last adapter position that triggered a preload, so scrolling around the same position starts
     * only one loadMore; reset to zero whenever the feed restarts.
     */
    private int preloadPosition = 0;
    /**
     * Set by pull-to-refresh so resetListState keeps the current feed items visible until the new
     * first page arrives; cleared by the first feed response.
     */
    private boolean refreshing = false;
    /**
     * True while a feed page request is in flight; loadInfoList refuses to start another until it
     * clears.
     */
    private boolean loadingPage = false;
    /**
     * Generation counter for feed requests: resetListState increments it and every response
     * carrying an older value is dropped.
     */
    private int listRequestId = 0;

    /**
     * Opens the page by id; nothing happens when the caller is null or already destroyed.
     */
    public static void open(Activity activity, String id, boolean toMessage) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, ResoldInfoActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("resoldInfoToMessage", toMessage);
        data.putString("resoldInfoId", id);
        intent.putExtras(data);

        activity.startActivity(intent);
    }

    /**
     * Opens the page for an item already in hand; no id extra is written, so onCreate takes the id
     * from the cached item.
     */
    public static void openWithItem(Activity activity, ResoldInfoItemResp item, boolean toMessage) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, ResoldInfoActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("resoldInfoToMessage", toMessage);

        intent.putExtras(data);

        // Stored before startActivity so the new activity's onCreate finds it; onCreate removes
        // the entry on read, so only the first onCreate after this call sees the item.
        MemoryCache.getInstance().put("resoldInfo", item);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityResoldInfoBinding createBinding(Context context) {
        return ActivityResoldInfoBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        infoClient = new ServerApiClient(context);
        resoldClient = new ResoldApiClient(context);

        handler = new Handler(Looper.getMainLooper());
        redAnimator = AnimatorInflater.loadAnimator(context, AnimRes.grab_red);

        // getAndRemove clears the cache entry, so the item is consumed once; with nothing cached,
        // infoItem stays null and the id comes from the extras below.
        infoItem = (ResoldInfoItemResp) MemoryCache.getInstance().getAndRemove("resoldInfo", null);
        infoId = (null == infoItem) ? "" : infoItem.getId();

        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        // Missing extras or a missing key both yield false, so the detail scrolls to its top by
        // default.
        openedFromMessage = (bundle != null) && bundle.getBoolean("resoldInfoToMessage", false);
        if (null == infoItem) {
            // Without a cached item and without the extra, infoId is empty and every request below
            // is made with that empty id.
            infoId = (null == bundle) ? "" : bundle.getString("resoldInfoId", "");
        }

        // Registered before any loading starts so events raised while requests are pending reach
        // this instance; unregistered again in onDestroy.
        EventBus.getDefault().register(this);

        // Must run before initView, which copies these texts into views and builds the permission
        // hint view from the storage texts.
        refreshText();

        // initView creates the adapter, which loadInfoList reads for its page, so it has to
        // precede initData.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes listeners and pending restart callbacks so no animation restart is posted after
        // destruction.
        stopRedAnimation();
        if (null != getBinding()) {
            // Lets the detail view free what it holds once the activity is gone.
            getBinding().detailView.release();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Sends the click report for infoId; the result is not handled.
        loadRelatedInfo();
        loadAllData();
    }

    @Override
    protected void initView() {
        super.initView();

        getBinding().titleBar.setTitle(titleText);
        getBinding().sixthText.setText(publishText);
        getBinding().fifthText.setText(leaveMessageText);
        getBinding().thirdText.setText(collectText);
        getBinding().firstText.setText(chatText);
        getBinding().secondText.setText(callPhoneText);
        getBinding().fourthText.setText(grabRedText);
        getBinding().seventhText.setText(relatedRecommendText);

        // Created once and reused by every storage-permission request in this activity.
        permissionHintView = PermissionHelper.createHintView(this, storagePermissionTitle, storagePermissionDesc);
        // Publish requires a member: queryUserExists answers with a Boolean and openUserHomePage
        // either opens sign-in or the user page.
        getBinding().sixthText.setOnClickListener(v -> {
            if (null == getBinding() || CommonUtil.isFastClick(getBinding().sixthText)) {
                return;
            }
            UserManager.getInstance().queryUserExists(this::openUserHomePage);
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().titleBar.getLayoutParams();
        // The layout params are changed in place during onCreate, before the first layout, so the
        // title bar sits below the status bar.
        layoutParams.topMargin = getStatusBarHeight();
        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onClickBack() {
                // Calls the superclass back handling directly rather than going through this
                // activity's own dispatch.
                ResoldInfoActivity.super.onBackPressed();
            }

            @Override
            public void onClickShare(boolean canceled) {
                showShareDialog();
            }

            @Override
            public void onClickExtra() {
            }
        });
        getBinding().titleBar.setTitle(titleText);

        // Full-screen menu overlay added on top of the bound content and kept hidden until the
        // title bar's more action shows it.
        menuPanelView = new MenuPanelView(context);
        menuPanelView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addContentView(menuPanelView, menuLayoutParams);

        menuPanelView.setStatusBarHeight(getStatusBarHeight());
        // Starts with the stored message count; showMsgCount keeps it current afterwards.
        menuPanelView.setBadgeCount(UserManager.getMessageCount(context));
        menuPanelView.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onClickModule(@NonNull FuncResp menuItem) {
                directMenuModule(menuItem.getCode(), menuItem.getUrl());
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onClickShare() {
                showShareDialog();
            }
        });

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The refresh indicator is closed at once; the refreshing flag then makes
                // resetListState keep the existing feed items while the reload runs.
                layout.finishRefresh();
                refreshing = true;

                // Repeats the initData sequence, so a refresh also sends another click report.
                loadRelatedInfo();
                loadAllData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadMore();
            }
        });

        getBinding().detailView.setPossessActivity(this);
        getBinding().detailView.setResoldClientFactory(resoldClient);
        getBinding().detailView.setOnClickDetailInfoListener(this::showLargeImages);

        // Example: passes report bottoms 800, 1200, 1200, 1200; the second 1200 sets
        // scrollSettled, the third finds both the same bottom and scrollSettled and removes the
        // listener, so three equal bottoms in a row are needed, and each pass still scrolls to the
        // current bottom.
        if (openedFromMessage) {
            // keep scrolling to the end of the detail until its height stops changing
            getBinding().detailView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null == getBinding()) {
                        return;
                    }
                    // Reads the first child of the detail view, whose height grows as its content
                    // loads.
                    int scrollBottom = getBinding().detailView.getChildAt(0).getBottom();
                    if (lastScrollBottom == scrollBottom && scrollSettled) {
                        getBinding().detailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    scrollSettled = (scrollBottom == lastScrollBottom);
                    lastScrollBottom = scrollBottom;

                    getBinding().scrollView.scrollTo(DEFAULT_VALUE, scrollBottom);
                }
            });
        }

        getBinding().messageView.setPossessActivity(this);
        getBinding().messageView.setResoldClientFactory(resoldClient);
        getBinding().messageView.setInfoId(infoId);
        getBinding().seventhText.setText(relatedRecommendText);
        getBinding().seventhText.setBackgroundResource(DrawableRes2.related_recommend_bg);

        // Two vertical spans; the item decorations below draw the gaps between cells.
        layoutManager = new FixStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration vertical = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 12.0F))
                .verticalPaint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 6.0F))
                .drawEdge(true)
                .build();
        // The vertical decoration built above is also handed to the horizontal builder, and both
        // are added to the list.
        HorizontalDividerItemDecoration horizontal = new HorizontalDividerItemDecoration.Builder(context)
                .withVerticalDecoration(vertical)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 12.0F))
                .horizontalPaint(PaintFactory.createResColorPaint(context, ResourceColors.divider, 12.0F))
                .drawEdge(true)
                .build();
        getBinding().recyclerView.addItemDecoration(vertical);
        getBinding().recyclerView.addItemDecoration(horizontal);
        adapter = new ResoldInfoAdapter(context, false);
        // Adapter flagged before it is attached, so the flag is in effect for the first bind.
        adapter.setFullSpan(true);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemActionClick);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the first span's entry is checked; when the first fully visible item is at
                // position 2 or less, span assignments are recomputed so the top rows are laid out
                // again.
                int[] firstPosition = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                if (null != firstPosition && firstPosition[DEFAULT_VALUE] != RecyclerView.NO_POSITION
                        && firstPosition[DEFAULT_VALUE] <= 2) {
                    layoutManager.invalidateSpanAssignments();
                }

                int[] visibles = layoutManager.findLastVisibleItemPositions(null);
                if (null == visibles) {
                    return;
                }
                // Uses the last span's entry. Example: 20 items make the threshold 15; reaching
                // position 15 calls loadMore once, staying there does nothing because
                // preloadPosition is 15, and position 16 calls it again, where loadingPage stops a
                // second request while one is pending.
                int lastPosition = visibles[visibles.length - 1];
                if (preloadPosition != lastPosition && lastPosition >= adapter.getItemCount() - 5.0F) {
                    preloadPosition = lastPosition;
                    Logger.i("预加载更多 preloadPosition=" + preloadPosition);
                    loadMore();
                }
            }
        });

        // Bottom bar wiring; each handler checks the binding and, where it calls isFastClick,
        // ignores rapid repeat taps.
        getBinding().fifthText.setOnClickListener(this::onLeaveMessageClick);
        getBinding().checkBox.setOnClickListener(this::onCollectClick);
        getBinding().secondText.setOnClickListener(this::onCallPhoneClick);
        getBinding().firstText.setOnClickListener(this::onChatClick);
        getBinding().secondFrame.setOnClickListener(this::onReadRedClick);
        getBinding().thirdImage.setOnClickListener(this::onGrabRedClick);
        getBinding().fourthImage.setOnClickListener(this::onScrollToCommentClick);
        getBinding().firstImage.setOnClickListener(this::onBackToTopClick);

    }

    /**
     * Read-red needs a member; showReadRedFragment gets the Boolean answer.
     */
    private void onReadRedClick(View v) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().secondFrame)) {
            return;
        }
        UserManager.getInstance().queryUserExists(this::showReadRedFragment);
    }

    /**
     * Grab-red opens the same share dialog as the title bar; a completed share is handled in
     * onShareSuccess.
     */
    private void onGrabRedClick(View v) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().thirdImage)) {
            return;
        }
        showShareDialog();
    }

    private void onScrollToCommentClick(View v) {
        if (null != getBinding()) {
            // Scrolls the outer scroll view so dividerView, which sits above the comment area,
            // comes into view.
            getBinding().scrollView.scrollToChild(getBinding().dividerView);
        }
    }

    private void onBackToTopClick(View v) {
        showPosterDialog();
    }

    /**
     * Saving from the large-image viewer goes through the save-album dialog and then
     * setImagePathAndSave.
     */
    private void showLargeImages(int position, List<String> images) {
        ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(position, images);
        fragment.setOnSaveImageListener(this::showSaveAlbumDialog);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Click id 8 opens the item's page, 18 starts a privacy phone call to its owner, and 28 opens
     * its page scrolled to the messages; any other id is ignored. Each open starts a new instance
     * of this activity.
     */
    private void onItemActionClick(int position, int clickId, ResoldInfoItemResp item) {
        switch (clickId) {
            case 8:
                openWithItem(this, item, false);
                break;

            case 18:
                PrivacyPhoneDialogFragment.callPrivacyPhone(this, item.getId(), "info", "detail", item.getPhone(), item.getMemberName());
                break;

            case 28:
                openWithItem(this, item, true);
                break;

            default:
                break;
        }
    }

    /**
     * Non-members are sent to sign-in; members get the reply dialog bound to this listing.
     */
    private void showReplyDialog(Boolean isMember) {
        if (!isMember) {
            openSignIn();
            return;
        }
        ReplySomeoneDialogFragment fragment = ReplySomeoneDialogFragment.newInstance(true, infoId, null);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Example: a userIndex of base opens base/info.html; a missing config or an empty userIndex
     * does nothing.
     */
    private void openUserHomePage(Boolean isMember) {
        if (!isMember) {
            openSignIn();
            return;
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (null == appConfig || TextUtils.isEmpty(appConfig.getUserIndex())) {
            return;
        }

        openDetailPage(appConfig.getUserIndex() + "/info.html");
    }

    private void onLeaveMessageClick(View v) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().fifthText)) {
            return;
        }
        UserManager.getInstance().queryUserExists(this::showReplyDialog);
    }

    /**
     * The requested state is the inverse of detailInfo.isCollect(), not of the checkbox;
     * setCollect sets the checkbox to that state only after the server accepts it.
     */
    private void onCollectClick(View v) {
        getBinding().checkBox.setChecked(!getBinding().checkBox.isChecked());
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            openSignIn();
            return;
        }
        if (null == detailInfo) {
            return;
        }
        setCollect(!detailInfo.isCollect());
    }

    /**
     * The cached item's phone and name win over the detail's; with neither available, the tap does
     * nothing.
     */
    private void onCallPhoneClick(View v) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().secondText)) {
            return;
        }

        if (null != infoItem) {
            PrivacyPhoneDialogFragment.callPrivacyPhone(this, infoId, "info", "detail", infoItem.getPhone(), infoItem.getMemberName());
        } else if (detailInfo != null) {
            PrivacyPhoneDialogFragment.callPrivacyPhone(this, infoId, "info", "detail", detailInfo.getPhone(), detailInfo.getMemberNickname());
        }
    }

    private void onChatClick(View v) {
        if (null == getBinding() || CommonUtil.isFastClick(getBinding().firstText)) {
            return;
        }
        // queryUserInfo answers with the current user or null; null sends the user to sign-in.
        UserManager.getInstance().queryUserInfo(this::openChatWithUser);
    }

    /**
     * The sender is the current user and the receiver is the listing's owner, taken from infoItem
     * when present and from detailInfo otherwise; with neither, no chat starts.
     */
    private void openChatWithUser(UserInfo currentUser) {
        if (null == currentUser) {
            openSignIn();
            return;
        }

        if (null != infoItem) {
            KMUserInfo fromUser = new KMUserInfo(currentUser.getUserId(), currentUser.getNickName(), currentUser.getAvatarUrl());
            KMUserInfo toUser = new KMUserInfo(infoItem.getMemberId(), infoItem.getMemberName(), infoItem.getMemberAvatar());
            KumanChatActivity.startChat(this, fromUser, toUser);
        }
        else if (detailInfo != null) {
            KMUserInfo fromUser = new KMUserInfo(currentUser.getUserId(), currentUser.getNickName(), currentUser.getAvatarUrl());
            KMUserInfo toUser = new KMUserInfo(detailInfo.getMemberUserId(), detailInfo.getMemberNickname(), detailInfo.getMemberAvatar());
            KumanChatActivity.startChat(this, fromUser, toUser);
        }
    }

    /**
     * Requires a member and a loaded detail; with zero or fewer read-red packets left, only the
     * run-out toast appears.
     */
    private void showReadRedFragment(Boolean isMember) {
        if (!isMember) {
            openSignIn();
            return;
        }

        if (null == detailInfo) {
            return;
        }

        if (detailInfo.getReadRedLeftCountValue() <= DEFAULT_VALUE) {
            CommonUtil.showToast(context, redGotOutHint);
            return;
        }

        ResoldRedFragment fragment = ResoldRedFragment.newInstance(detailInfo, detailInfo.getReadRedState());
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Marks imagePath as a plain path to download, then saves either at once or after the privacy
     * policy has been shown.
     */
    private void setImagePathAndSave(String path) {
        savingBitmap = false;
        imagePath = path;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            checkStorageAndSave();
        } else {
            showPrivacyPolicy(() -> checkStorageAndSave());
        }
    }

    /**
     * The comment page is reset before loadComments reads it, so the reload starts from the view's
     * reset page.
     */
    private void refreshAll() {
        if (null != getBinding()) {
            getBinding().messageView.resetPage();
        }
        loadComments();
    }

    /**
     * The four requests run independently; only the comment response, through resetListState,
     * starts the recommended feed.
     */
    private void loadAllData() {
        loadModuleInfo();
        loadDetailInfo();
        loadAdView();
        refreshAll();
    }

    /**
     * Two separate requests: the module URL used for share links, and the list of extra modules
     * shown in the menu panel.
     */
    private void loadModuleInfo() {
        infoClient.getModuleInfo("info", new ResultCallback<ModuleInfoResp, ApiError>() {
            @Override
            public void onSuccess(ModuleInfoResp moduleInfoResp) {
                if (null == moduleInfoResp) {
                    return;
                }
                moduleUrl = moduleInfoResp.getModuleUrl();
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });

        // Failure disables the title bar's more action; success enables it and copies each
        // non-null module field by field into the menu items.
        infoClient.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                if (null != getBinding()) {
                    getBinding().titleBar.setMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(List<MoreModuleResp> resp) {
                if (null == getBinding()) {
                    return;
                }
                getBinding().titleBar.setMoreEnabled(true);

                List<FuncResp> funcList = new ArrayList<>();
                for (MoreModuleResp item : resp) {
                    if (null == item) {
                        continue;
                    }
                    FuncResp menuItem = new FuncResp();
                    menuItem.setName(item.getName());
                    menuItem.setCode(item.getCode());
                    menuItem.setIconUrl(item.getIconUrl());
                    menuItem.setUrl(item.getUrl());
                    menuItem.setTitle(item.getTitle());
                    menuItem.setDescription(item.getDescription());
                    menuItem.setLogo(item.getLogo());
                    menuItem.setShowH5(item.isShowH5());
                    funcList.add(menuItem);
                }
                menuPanelView.setFuncs(funcList);
            }
        });
    }

    /**
     * The response is stored before the binding check so click handlers can use it even after the
     * views are gone.
     */
    private void loadDetailInfo() {
        resoldClient.getResoldDetail(infoId, new ResultCallback<ResoldDetailInfoResp, ApiError>() {
            @Override
            public void onSuccess(ResoldDetailInfoResp resp) {
                detailInfo = resp;
                // Only a share-red state of zero enables the share red packet.
                shareRedEnabled = (detailInfo.getShareRedState() == DEFAULT_VALUE);
                if (null == getBinding()) {
                    return;
                }
                getBinding().detailView.bindData(resp, infoItem);

                // Read-red shows its frame when configured; thirdImage and firstImage are
                // exclusive and start from the share-red configuration.
                getBinding().secondFrame.setVisibility(detailInfo.isConfigReadRed() ? View.VISIBLE : View.GONE);
                getBinding().thirdImage.setVisibility(detailInfo.isConfigShareRed() ? View.VISIBLE : View.GONE);
                getBinding().firstImage.setVisibility(detailInfo.isConfigShareRed() ? View.GONE : View.VISIBLE);
                getBinding().checkBox.setChecked(detailInfo.isCollect());
                getBinding().thirdText.setText(detailInfo.isCollect() ? collectedText : collectText);

                // Example: share red configured, so thirdImage shows, but the viewer owns the
                // listing or the share count is zero or less, so the checks below hide thirdImage
                // and show firstImage.
                String currentUserId = UserManager.getCurrentUserId(context);
                if (!TextUtils.isEmpty(currentUserId)) {
                    if (currentUserId.equals(detailInfo.getMemberUserId())) {
                        getBinding().thirdImage.setVisibility(View.GONE);
                        getBinding().firstImage.setVisibility(View.VISIBLE);
                    }
                }

                if (detailInfo.getShareLeftCountValue() <= DEFAULT_VALUE) {
                    getBinding().thirdImage.setVisibility(View.GONE);
                    getBinding().firstImage.setVisibility(View.VISIBLE);
                }

                if (null == detailInfo.getMember() || TextUtils.isEmpty(detailInfo.getMemberNickname())) {
                    //非会员信息
                    getBinding().firstText.setVisibility(View.INVISIBLE);
                    getBinding().firstText.setEnabled(false);
                    getBinding().firstText.setClickable(false);
                    getBinding().messageView.setVisibility(View.GONE);
                    getBinding().detailView.setNonMember(true);
                } else {
                    getBinding().firstText.setVisibility(View.VISIBLE);
                    getBinding().firstText.setEnabled(true);
                    getBinding().firstText.setClickable(true);
                    getBinding().detailView.setNonMember(false);
                    getBinding().messageView.setVisibility(View.VISIBLE);
                }

                // The looping red animation runs only while read red is configured.
                if (detailInfo.isConfigReadRed()) {
                    startRedAnimation();
                } else {
                    stopRedAnimation();
                }

                // When opened from a message, the global layout listener in initView scrolls to
                // the end instead.
                if (!openedFromMessage) {
                    getBinding().detailView.scrollToTopDelayed();
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                // With detailInfo null, the collect, read-red, poster and star handlers return
                // early until a later load succeeds.
                detailInfo = null;

                if (null == getBinding()) {
                    return;
                }
                // The detail still binds whatever the cached item offers.
                getBinding().detailView.bindData(null, infoItem);

                getBinding().secondFrame.setVisibility(View.GONE);
                getBinding().thirdImage.setVisibility(View.GONE);
                getBinding().firstImage.setVisibility(View.GONE);
                getBinding().firstText.setVisibility(View.INVISIBLE);

                getBinding().firstText.setEnabled(false);
                getBinding().firstText.setClickable(false);

                getBinding().checkBox.setChecked(false);
                getBinding().thirdText.setText(collectText);
                stopRedAnimation();
            }
        });
    }

    /**
     * The ad is created once and loaded again on each page reload; attach and detach go through
     * the binding check so a destroyed page ignores them.
     */
    private void loadAdView() {
        infoClient.getPageDetailAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String positionId) {
                if (null == adView) {
                    // The method references point at the private helpers of this anonymous
                    // callback, not at the activity.
                    adView = AdLoader.createExpressAd(context, positionId, this::attachAdView, this::detachAdView);
                }
                AdLoader.loadExpressAd(adView, 1);
            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i("InfoDetailGDTAdPositionId get failed, error:" + apiError.getMessage());
            }

            private void attachAdView(View view) {
                if (null != getBinding()) {
                    getBinding().detailView.addAdView(view);
                }
            }

            private void detachAdView(View view) {
                if (null != getBinding()) {
                    getBinding().detailView.removeAdView(view);
                }
            }
        });
    }

    /**
     * The UI changes only after the server confirms: the toast, detailInfo, the checkbox and any
     * open share dialog's star are updated together. On failure the server's message is shown and
     * nothing else changes.
     */
    private void setCollect(boolean isCollect) {
        resoldClient.collectInfo(isCollect, infoId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String value) {
                if (null == getBinding()) {
                    return;
                }
                CommonUtil.showToast(context, isCollect ? collectSuccessText : cancelCollectText);

                detailInfo.setCollect(isCollect);
                getBinding().checkBox.setChecked(isCollect);
                if (null != shareDialog) {
                    shareDialog.updateStarStatus(isCollect);
                }

                // When collecting, the label switches to collectedText only after the collect
                // animation ends; un-collecting switches it at once.
                if (isCollect) {
                    Animator animator = AnimatorInflater.loadAnimator(context, AnimRes.collect);
                    animator.setTarget(getBinding().checkBox);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != getBinding()) {
                                getBinding().thirdText.setText(collectedText);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                } else {
                    getBinding().thirdText.setText(collectText);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                if (null != apiError) {
                    CommonUtil.showToast(context, apiError.getMessage());
                }
            }
        });
    }

    private void loadRelatedInfo() {
        resoldClient.updateClick(infoId);
    }

    /**
     * The page is captured before the request, because showComments may advance the view's page
     * before the callback's page check runs.
     */
    public void loadComments() {
        if (null == getBinding()) {
            return;
        }
        final int page = getBinding().messageView.getCurrentPage();
        resoldClient.listComments(infoId, page, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldCommentResp resp) {
                showComments(resp);
                // A first-page response restarts the recommended feed, so every full reload also
                // reloads the feed.
                if (page == 1) {
                    resetListState();
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (null == getBinding()) {
                    return;
                }
                // A failed load shows zero comments and passes a null list to the view.
                getBinding().messageView.setTotalCommentCount(0);

                showCommentError();
                if (page == 1) {
                    resetListState();
                }
            }
        });
    }

    private void showCommentError() {
        if (null == getBinding()) {
            return;
        }
        // Page 1 replaces the list; later pages append.
        getBinding().messageView.setComments(getBinding().messageView.getCurrentPage() == 1, null);
    }

    /**
     * Example: currentPage 1 of totalPage 3 replaces the list, enables load-more and sets the next
     * page to 2; currentPage 3 of 3 shows no-more. Without page info the total is zero, the page
     * stays, and load-more is off.
     */
    private void showComments(PageResoldCommentResp value) {
        if (null == getBinding()) {
            return;
        }
        if (null == value) {
            getBinding().messageView.setTotalCommentCount(DEFAULT_VALUE);
            return;
        }
        PageInfoResp pageInfo = value.getPageInfo();
        getBinding().messageView.setTotalCommentCount(pageInfo == null ? 0 : pageInfo.getTotalCount());
        getBinding().messageView.setCurrentPage(pageInfo == null ?
                getBinding().messageView.getCurrentPage() : pageInfo.getCurrentPage());

        getBinding().messageView.setLoadMore(pageInfo != null
                && getBinding().messageView.getCurrentPage() < pageInfo.getTotalPage());

        getBinding().messageView.setComments(getBinding().messageView.getCurrentPage() == 1, value.getInfoList());
        if (getBinding().messageView.isLoadMore()) {
            getBinding().messageView.setCurrentPage(getBinding().messageView.getCurrentPage() + 1);
        } else {
            getBinding().messageView.showNoMore();
        }
    }

    /**
     * Restarts the feed from scratch: preload tracking and no-more flags are cleared, the adapter
     * is reset, and its items are cleared unless a pull-to-refresh is running.
     */
    private void resetListState() {
        if (null == getBinding()) {
            return;
        }
        preloadPosition = 0;
        getBinding().loadingFooter.setNoMoreData(false);
        getBinding().refreshLayout.setNoMoreData(false);

        if (null != adapter) {
            adapter.reset();
            if (!refreshing) {
                adapter.clearItems();
            }
        }
        // Raising the generation makes any in-flight page response stale; clearing loadingPage
        // lets the new first-page request start at once instead of waiting for it.
        listRequestId++;
        loadingPage = false;
        loadInfoList();
    }

    /**
     * Only one request at a time; the generation is captured so the callback can tell whether a
     * reset happened meanwhile.
     */
    private void loadInfoList() {
        if (loadingPage) {
            return;
        }
        loadingPage = true;
        final int requestId = listRequestId;
        resoldClient.listRecResold(adapter.getPage(), new ResultCallback<PageResoldInfoResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldInfoResp value) {
                // Stale responses return without touching loadingPage, which already belongs to
                // the newer request.
                if (null == getBinding() || requestId != listRequestId) {
                    return;
                }
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();

                if (null == value) {
                    showLoadError();
                } else {
                    PageInfoResp pageInfo = value.getPageInfo();
                    // A null response, missing page info, a negative total, or a null or empty
                    // list are all treated as a load error.
                    if (null == pageInfo || pageInfo.getTotalCount() < 0) {
                        showLoadError();
                    } else {
                        List<ResoldInfoItemResp> infoList = value.getInfoList();
                        if (null == infoList || infoList.isEmpty()) {
                            showLoadError();
                        } else {
                            appendInfoList(value);
                        }
                    }
                }

                loadingPage = false;
            }

            @Override
            public void onFail(ApiError apiError) {
                if (null == getBinding() || requestId != listRequestId) {
                    return;
                }
                refreshing = false;
                getBinding().refreshLayout.finishRefresh();

                showLoadError();
                loadingPage = false;
            }
        });
    }

    /**
     * The load-more is finished as failed; on the first page the adapter gets a null refresh and
     * the footer is hidden, on later pages a null append.
     */
    private void showLoadError() {
        if (null == getBinding()) {
            return;
        }
        getBinding().refreshLayout.setNoMoreData(false);
        getBinding().refreshLayout.finishLoadMore(false);

        if (null == adapter) {
            return;
        }
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
            getBinding().loadingFooter.setVisibility(View.GONE);
        } else {
            adapter.appendData(null);
        }
    }

    /**
     * isEnd is true when more pages remain. Example: currentPage 2 of totalPage 5 keeps
     * loading-more on and sets the next page to 3; page 5 of 5 marks the feed as having no more
     * data and adds the no-more item.
     */
    private void appendInfoList(PageResoldInfoResp resp) {
        if (null == resp) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        int currentPage = (null == pageInfo) ? adapter.getPage() : pageInfo.getCurrentPage();
        boolean isEnd = (null != pageInfo) && (pageInfo.getTotalPage() > currentPage);
        adapter.setLoadingMore(isEnd);
        // Replaces the items on the adapter's first page and appends otherwise, keeping only
        // listings that have images or a cover.
        adapter.setData((adapter.getPage() == 1), filterInfoWithImages(resp.getInfoList()));
        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            if (null != getBinding()) {
                getBinding().refreshLayout.finishLoadMore(true);
                getBinding().loadingFooter.setNoMoreData(false);
            }
        } else {
            if (null != getBinding()) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                getBinding().loadingFooter.setNoMoreData(true);
            }
            adapter.addNoMore();
        }
    }

    /**
     * Fetches the next page only while appendInfoList left the adapter in loading-more mode;
     * otherwise it marks the footer and refresh layout as having no more data.
     */
    public void loadMore() {
        if (null == getBinding()) {
            return;
        }
        if (null != adapter && adapter.isLoadingMore()) {
            getBinding().loadingFooter.setNoMoreData(false);
            loadInfoList();
        } else {
            getBinding().loadingFooter.setNoMoreData(true);
            getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Runs once storage permission is granted, removing the hint before saving.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImageWithPermission() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImage();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        // Shows the never-ask dialog after a delay, with the hint view passed along.
        PermissionHelper.showNeverAskDialogDelayed(this, storageNeverAskHint, permissionHintView);
    }

    /**
     * savingBitmap decides how imagePath is read: as the encoded poster bitmap or as a path to
     * download.
     */
    private void saveImage() {
        if (savingBitmap) {
            MediaSaver.saveBase64Image(context, imagePath, savedImageHint, null);
        } else {
            MediaSaver.downloadImage(context, imagePath, savedImageHint);
        }
    }

    private void checkStorageAndSave() {
        // From Android 11 on, saving does not request WRITE_EXTERNAL_STORAGE; below it,
        // PermissionHelper decides whether the hint view is shown before the system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImage();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onShowHint() {
                    PermissionHelper.attachHintView(ResoldInfoActivity.this, permissionHintView);
                    ResoldPermissionHelper.requestStoragePermission(ResoldInfoActivity.this);
                }

                @Override
                public void onSkipHint() {
                    ResoldPermissionHelper.requestStoragePermission(ResoldInfoActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results must be forwarded here for the annotated permission methods above to
        // be called.
        ResoldPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showShareDialog() {
        // Arms onShareSuccess for the next share event.
        awaitingShare = true;

        // Title and description both use the detail's title, with empty strings when the detail
        // has not loaded.
        ShareInfoModel shareInfo = new ShareInfoModel(detailInfo == null ? "" : detailInfo.getTitleNew(),
                detailInfo == null ? "" : detailInfo.getTitleNew(), getShareUrl(),
                detailInfo == null ? "" : detailInfo.getFirstImage()
        );

        ShareFuncConfig shareFuncConfig = new ShareFuncConfig(getShareUrl(), false, true, true, true, true);
        // The share dialog's star starts from the current collect state.
        shareFuncConfig.setStar(null != detailInfo && detailInfo.isCollect());

        openShare(shareInfo, shareFuncConfig, new ShareDialogFragment.ShareActionListener() {
            @Override
            public void onReport() {
                // Report data comes from the cached item when present, then from the detail; with
                // neither, nothing opens.
                ReportInfo info;
                if (null != infoItem) {
                    info = new ReportInfo(infoItem.getId(), infoItem.getMemberName(), infoItem.getTitleNew());
                } else if (null != detailInfo) {
                    info = new ReportInfo(infoId, detailInfo.getMemberNickname(), detailInfo.getTitleNew());
                } else {
                    return;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = ReportDialogFragment.newInstance("info", info, true);
                transaction.add(fragment, "").commitAllowingStateLoss();
            }

            @Override
            public void onShareText() {
                // The QR-code dialog receives detailInfo as it is, which may be null.
                DetailQrCodeInfo info = new DetailQrCodeInfo("info", detailInfo, getShareUrl());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = DetailQrCodeDialogFragment.newInstance(info);
                transaction.add(fragment, "").commitAllowingStateLoss();
            }

            @Override
            public void onCollect() {
            }

            @Override
            public void onDislike() {
                showPosterDialog();
            }

            @Override
            public void onStarChanged(ShareDialogFragment dialog) {
                // The dialog is stored only when a collect change will be made, so setCollect can
                // update its star once the server answers.
                UserManager.getInstance().queryUserExists(isMember -> {
                    if (!isMember) {
                        openSignIn();
                        return;
                    }
                    if (null == detailInfo) {
                        return;
                    }
                    shareDialog = dialog;
                    setCollect(!detailInfo.isCollect());
                });
            }
        });
    }

    /**
     * Needs a loaded detail; a ready poster bitmap is encoded into imagePath with savingBitmap
     * set, then goes through the privacy and storage flow.
     */
    private void showPosterDialog() {
        if (null == detailInfo) {
            return;
        }
        ResoldPosterDialogFragment dialog = ResoldPosterDialogFragment.newInstance(detailInfo, getShareUrl(), detailInfo.getType());
        dialog.setPosterListener(new ResoldPosterDialogFragment.PosterActionListener() {
            @Override
            public void onSaveImageRequested() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onPosterBitmapReady(Bitmap bitmap) {
                // Both fields are set before the save flow starts, since saveImage reads them
                // later, possibly after the permission prompt.
                savingBitmap = true;
                imagePath = BitmapEncoder.encode(bitmap);
                if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
                    checkStorageAndSave();
                } else {
                    showPrivacyPolicy(() -> checkStorageAndSave());
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "").commitAllowingStateLoss();
    }

    /**
     * The save listener routes the chosen path into setImagePathAndSave, which treats it as a path
     * to download.
     */
    private void showSaveAlbumDialog(String path) {
        SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(1, path);
        fragment.setOnSaveListener(this::setImagePathAndSave);
        getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * stopRedAnimation runs before the listener is added, so repeated detail loads never stack
     * listeners; each end posts a restart 500 ms later, looping with a half-second pause.
     */
    public void startRedAnimation() {
        if (null == getBinding()) {
            return;
        }
        redAnimator.setTarget(getBinding().fourthText);
        stopRedAnimation();
        redAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(() -> restartAnimation(), 500L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            private void restartAnimation() {
                redAnimator.start();
            }
        });
        redAnimator.start();
    }

    /**
     * Listeners are removed before cancel, so the cancel's end callback cannot post another
     * restart; the pending restart is cleared through the handler.
     */
    public void stopRedAnimation() {
        if (null == redAnimator) {
            return;
        }
        redAnimator.removeAllListeners();
        handler.removeCallbacksAndMessages(null);

        if (redAnimator.isStarted()) {
            redAnimator.cancel();
        }
    }

    /**
     * Example: no cached item, moduleUrl M and infoId 42 give M/detail-42.html, and a signed-in
     * user u1 makes it M/detail-42.html?fromShare=u1; an empty moduleUrl falls back to the app
     * home URL, and a cached item uses its own URL.
     */
    private String getShareUrl() {
        String link = (infoItem == null) ?
                (TextUtils.isEmpty(moduleUrl) ? AppConfig.getInstance().getHomeUrl() : (moduleUrl + "/detail-" + infoId + ".html")) :
                infoItem.getUrl();

        String currentUserId = UserManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId)) {
            return link;
        }

        // Appends with & when the link already has a query string, otherwise starts one with ?.
        link += link.contains("?") ? "&" : "?";
        link += "fromShare=" + currentUserId;
        return link;
    }

    /**
     * All texts come either from the site config, when one exists, or from string resources.
     */
    protected void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        titleText = (null == siteConfig) ? context.getString(StringRes.text_info_detail) : siteConfig.getTextInfoDetail();
        redGotOutHint = (null == siteConfig) ? getString(StringRes.text_red_has_get_out) : siteConfig.getTextRedHasGetOut();
        savedImageHint = (null == siteConfig) ? getString(StringRes.text_has_save_image_to_album) : siteConfig.getTextHasSaveImageToAlbum();
        collectText = (null == siteConfig) ? getString(StringRes.text_collect) : siteConfig.getTextCollect();
        collectedText = (null == siteConfig) ? getString(StringRes.text_has_collect) : siteConfig.getTextHasCollect();
        collectSuccessText = (null == siteConfig) ? getString(StringRes.text_collect_success) : siteConfig.getTextCollectSuccess();
        cancelCollectText = (null == siteConfig) ? getString(StringRes.text_has_cancel_collect) : siteConfig.getTextHasCancelCollect();
        relatedRecommendText = (null == siteConfig) ? getString(StringRes.text_related_recommend) : siteConfig.getTextRelatedRecommend();
        publishText = (null == siteConfig) ? getString(StringRes.text_publish) : siteConfig.getTextPublish();
        leaveMessageText = (null == siteConfig) ? getString(StringRes.text_leave_message) : siteConfig.getTextLeaveMessage();
        chatText = (null == siteConfig) ? getString(StringRes.text_chat) : siteConfig.getTextChat();
        callPhoneText = (null == siteConfig) ? getString(StringRes.text_call_phone) : siteConfig.getTextCallPhone();
        grabRedText = (null == siteConfig) ? getString(StringRes.text_grab_red) : siteConfig.getTextGrabRed();
        storageNeverAskHint = (null == siteConfig) ? getString(StringRes2.text_storage_request_permission_never_ask_hint) : siteConfig.getTextStorageRequestPermissionNeverAskHint();
        storagePermissionTitle = (null == siteConfig) ? getString(StringRes.text_storage_request_permission_title) : siteConfig.getTextStorageRequestPermissionTitle();
        storagePermissionDesc = (null == siteConfig) ? getString(StringRes.text_storage_request_permission_desc) : siteConfig.getTextStorageRequestPermissionDesc();
    }

    /**
     * Texts and both clients are rebuilt, the new resoldClient is handed to both views, and
     * everything reloads; the click report is not sent again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageReload(EventOnForcePageReload event) {
        refreshText();
        infoClient = new ServerApiClient(context);
        resoldClient = new ResoldApiClient(context);
        if (null != getBinding()) {
            getBinding().messageView.setResoldClientFactory(resoldClient);
            getBinding().detailView.setResoldClientFactory(resoldClient);
        }
        loadAllData();
    }

    /**
     * A null event sets the badge to zero; the title bar's message tag shows only for a positive
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMsgCount(EventOnRefreshMsgCount msgCount) {
        if (null != menuPanelView) {
            menuPanelView.setBadgeCount(msgCount == null ? DEFAULT_VALUE : msgCount.getMsgCount());
        }
        if (null != getBinding()) {
            getBinding().titleBar.setMsgTagVisible((msgCount != null && msgCount.getMsgCount() > DEFAULT_VALUE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(EventOnShareSuccess event) {
        // Handles one share success per opening of the share dialog.
        if (!awaitingShare) {
            return;
        }
        awaitingShare = false;

        String currentUserID = UserManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(currentUserID) && null != detailInfo) {
            // Shown only to a signed-in user with a loaded detail; it gets shareRedEnabled as it
            // was before being cleared below, so later shares on this page pass false.
            ResoldRetweetForPrizeFragment fragment = ResoldRetweetForPrizeFragment.newInstance(detailInfo.getOnceRewardPrice(), shareRedEnabled);
            getSupportFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
        }

        shareRedEnabled = false;
        if (null != resoldClient) {
            // Reports the share for this listing; neither result is used.
            resoldClient.getShareInfo(infoId, new ResultCallback<String, ApiError>() {
                @Override
                public void onSuccess(String value) {
                }

                @Override
                public void onFail(ApiError apiError) {
                }
            });
        }
    }

    /**
     * Example: items A with two images, B with no images and an empty cover, and C with no images
     * but a cover yield A and C. A null or empty input returns null rather than an empty list.
     */
    public List<ResoldInfoItemResp> filterInfoWithImages(List<ResoldInfoItemResp> list) {
        if (null == list || list.isEmpty()) {
            return null;
        }
        List<ResoldInfoItemResp> out = new ArrayList<>();
        for (ResoldInfoItemResp item : list) {
            List<String> imageList = item.getMultiImages();
            if ((imageList != null && !imageList.isEmpty())
                    || !TextUtils.isEmpty(item.getCover())) {
                out.add(item);
            }
        }
        return out;
    }

}
