/*
 * Shows one listing's detail page and lets the user collect it, chat with or phone its poster,
 * report it, share it and view or save its note images. onCreate resolves every label from the
 * site text config, falling back to string resources, and reads the listing id from the launching
 * intent. It then builds the views in initView and starts the requests in initData. The detail
 * response is stored in detailInfo and bound into the views, and click listeners that need it are
 * attached or replaced on every bind. Saving an image passes through a privacy check, a storage
 * permission step on older Android versions and the generated permission dispatcher before
 * MediaSaver runs.
 */
package cn.calsaza.uikit.ui.shunfengche;

import error.ApiError;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.ShareInfoModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.MoreModuleResp;
import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.model.SFCInfoItem;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.chat.KumanChatActivity;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.share.ShareFuncConfig;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCInfoItemAdapter;
import cn.calsaza.uikit.ui.shunfengche.adapter.SFCNoteImageAdapter;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCInfoTargetAddressView;
import cn.calsaza.uikit.ui.shunfengche.widget.SFCSpecialFlowLayout;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uikit.ui.widget.MenuPanelView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import res.IdRes;
import app.res.ids.ImageIds;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids.TextIds;

import baseres.BaseStrings;

import api2.ServerApiClient;

import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.UserManager;

import ads.AdLoader;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions dispatcher library generates SFCInfoActivityPermissionsDispatcher from this
 * annotation; it wraps onStoragePermissionGranted with a permission check and routes request
 * results to the three annotated storage methods below.
 */
@RuntimePermissions
public class SFCInfoActivity extends BaseActivity {

    public static final int defaultValue = 0;

    private DetailExpressAdView adView;

    private ModuleTitleBar titleBar;

    private MenuPanelView menuPanel;

    private Context context;

    /**
     * Link used for sharing, taken from the "more" module whose code is "sfcar"; it stays null
     * until loadMoreModules succeeds.
     */
    private String sfcUrl;

    private ViewGroup hintContainer;

    private SmartRefreshLayout refreshLayout;

    private ConsecutiveScrollView scrollView;

    private TextView typeText;

    private ViewGroup publishContainer;

    private SFCInfoTargetAddressView targetAddressView;

    private SFCSpecialFlowLayout tagLayout;

    private RecyclerView infoRecycler;

    private SFCInfoItemAdapter infoAdapter;

    private TextView reportText;

    private TextView noteText;

    private RecyclerView noteImageRecycler;

    private SFCNoteImageAdapter noteImageAdapter;

    private ViewGroup noteContainer;

    private CheckBox collectBox;

    private TextView collectText;

    private TextView phoneText;

    private TextView chatText;

    /**
     * Last detail passed to bindDetail; null until the first successful load, which is why
     * openShareDialog checks it, and updated in place by the collect callbacks.
     */
    private SFCDetailInfoResp detailInfo;

    /**
     * Express ad handle, created on the first successful ad config and reused by later refreshes
     * so that only a reload happens.
     */
    private Object adHandle;

    private ServerApiClient infoLoader;

    private SFCHomeClientFactory clientFactory;

    /**
     * Listing id from the intent extra "SFCInfoActivity.sfcInfoId", or an empty string when the
     * extra or the bundle is absent; every request for this page is keyed on it.
     */
    private String infoId;

    private String passengerCarText;

    private String cargoCarText;

    private String passengerText;

    private String cargoText;

    private String detailTitleText;

    private String publishPassengerText;

    private String publishCarText;

    private String collectLabel;

    private String collectedLabel;

    private String collectSuccessToast;

    private String cancelCollectToast;

    private PermissionRequestHintView permissionHintView;

    private String neverAskHint;

    private String savedAlbumToast;

    private String goPublishText;

    private String startTimeLabel;

    private String personCountLabel;

    private String contactLabel;

    private String accessPointLabel;

    private String vacancyLabel;

    private String vehicleTypeLabel;

    private String warning1Text;

    private String warning2Text;

    private String reportAtOnceText;

    private String dialPhoneText;
    private String onlineContactText;
    private String noteDescriptionText;

    /**
     * Image target remembered across the privacy and permission steps so saveImageToAlbum can act
     * on it once they finish.
     */
    private String pendingPath;
    /**
     * Chooses how saveImageToAlbum treats pendingPath: true decodes it as Base64, false downloads
     * it; saveImage sets it to false.
     */
    private boolean pendingFlag;

    /**
     * Hands the listing id to the client factory's prefetch; nothing here reads a result from it.
     */
    private void loadSfcStatus() {
        clientFactory.prefetch(infoId);
    }

    private void loadAll() {
        loadDetailInfo();
        loadAdConfig();
    }

    /**
     * finishRefresh runs as soon as loadAll returns, without waiting for the detail or ad
     * callbacks, so the refresh indicator can close before new data is bound.
     */
    private void refreshAll(RefreshLayout refreshLayout) {
        loadAll();
        refreshLayout.finishRefresh();
    }


    /**
     * Opens the viewer at the tapped position over the adapter's full image list. A save request
     * from the viewer goes to the save-album dialog and then to saveImage. commitAllowingStateLoss
     * keeps the add from throwing if the activity state has already been saved.
     */
    private void showLargeImages(int position, int size, String imageUrl) {
        ViewLargeImagesDialogFragment dialogFragment = ViewLargeImagesDialogFragment.newInstance(position, noteImageAdapter.getImages());
        dialogFragment.setOnSaveImageListener(imageUrl1 -> showSaveAlbumDialog(imageUrl1));
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * A CheckBox flips its checked state before the click listener runs, so isChecked here is the
     * state the user wants: true means collect and false means cancel.
     */
    private void onCollectClick(View v) {
        toggleCollect(collectBox.isChecked());
    }

    /**
     * hintLogin carries the login check result. When false, the flip the tap made is undone and
     * sign-in opens. For example, tapping an unchecked box while signed in gives opCollect true,
     * which calls queryInfoString; on success it shows a toast, sets the model and box to
     * collected and plays the animation.
     */
    private void onCollectResult(boolean opCollect, Boolean hintLogin) {
        if (!hintLogin) {
            collectBox.setChecked(!collectBox.isChecked());
            openSignIn();
        } else {
            if (opCollect) {
                clientFactory.queryInfoString(infoId, new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String msg) {
                        CommonUtil.showToast(context, collectSuccessToast);
                        detailInfo.setCollect(true);
                        collectBox.setChecked(true);
                        // The collected label is set only in onAnimationEnd, so the text changes
                        // after the animation finishes rather than at the moment of success.
                        Animator animator = AnimatorInflater.loadAnimator(context, ImageIds.resId);
                        animator.setTarget(collectBox);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                collectText.setText(collectedLabel);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }

                    @Override
                    public void onFail(ApiError err) {
                        // A null error shows no toast, and the box keeps the state the tap gave
                        // it.
                        if (err != null) {
                            CommonUtil.showToast(context, err.getMessage());
                        }
                    }
                });
            } else {
                clientFactory.queryInfoText(infoId, new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String msg) {
                        CommonUtil.showToast(context, cancelCollectToast);
                        detailInfo.setCollect(false);
                        collectBox.setChecked(false);
                        collectText.setText(collectLabel);
                    }

                    @Override
                    public void onFail(ApiError err) {
                        if (err != null) {
                            CommonUtil.showToast(context, err.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * isFastClick on the chat view drops rapid repeat taps. The login check is asynchronous, and
     * startChat decides between sign-in and chat.
     */
    private void onChatClick(SFCDetailInfoResp detail, View v) {
        if (CommonUtil.isFastClick(chatText)) return;
        UserManager.getInstance().queryUserExists(aBoolean -> {
            startChat(detail, aBoolean);
        });
    }

    private void onPublishClick(SFCDetailInfoResp detail, View v) {
        if (CommonUtil.isFastClick(publishContainer)) return;
        // Builds the publish page URL from the configured user index base and the listing type;
        // for a type of "1" it ends in "/fabu-sfcar.html?appTitle&appIndex=1&type=1".
        openDetailPage(AppInfoUtils.getAppConfig(context).getUserIndex() + "/fabu-sfcar.html?appTitle&appIndex=1&type=" + detail.getType());
    }

    private void onPhoneClick(View v) {
        if (CommonUtil.isFastClick(phoneText)) return;
        // The privacy phone call is keyed by this listing id together with the fixed "sfcar" and
        // "detail" strings.
        PrivacyPhoneDialogFragment.callPrivacyPhone(SFCInfoActivity.this, this.infoId, "sfcar", "detail", null, null);
    }

    private void onReportClick(SFCDetailInfoResp detail, View v) {
        if (CommonUtil.isFastClick(reportText)) return;
        // The report describes the listing by its start and end points joined with an arrow, for
        // example "A→B", together with the contact's user name.
        ReportInfo info = new ReportInfo(infoId, detail.getContactUsername(), detail.getStartPoint() + "\u2192" + detail.getEndPoint());
        getSupportFragmentManager().beginTransaction().add(ReportDialogFragment.newInstance("sfcar", info, true), "").commitAllowingStateLoss();
    }

    /**
     * aBoolean is the login check result. The chat is opened between the current user's id and the
     * poster's id, and only the ids are filled in each KMUserInfo.
     */
    private void startChat(SFCDetailInfoResp detail, Boolean aBoolean) {
        if (!aBoolean) {
            openSignIn();
        } else {
            KMUserInfo self = new KMUserInfo(UserManager.getUserId(context), "", "");
            KMUserInfo contact = new KMUserInfo(detail.getUserId(), "", "");
            KumanChatActivity.startChat(this, self, contact);
        }
    }

    /**
     * Records the image target before any asynchronous step, then continues straight to the
     * permission check if the privacy notice was already shown, or after the user accepts it
     * otherwise.
     */
    private void saveImage(String moreToSimpleBase64) {
        pendingFlag = false;
        pendingPath = moreToSimpleBase64;
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            checkStoragePermission();
        } else {
            showPrivacyPolicy(() -> {
                checkStoragePermission();
            });
        }
    }

    /**
     * The login query is asynchronous; its result and the requested operation both go to
     * onCollectResult.
     */
    private void toggleCollect(boolean opCollect) {
        UserManager.getInstance().queryUserExists(aBoolean -> {
            onCollectResult(opCollect, aBoolean);
        });
    }

    /**
     * Fetches the ad position id from the server. The ad object is created only once per activity,
     * and each call, including every pull-to-refresh, triggers another load on it. The show and
     * remove callbacks forward views into adView, which is checked for null each time.
     */
    private void loadAdConfig() {
        infoLoader.getSfCarDetailAd(new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String positionId) {
                if (adHandle == null) {
                    adHandle = AdLoader.createExpressAd(SFCInfoActivity.this.context,
                            positionId,
                            view -> onAdShow(view),
                            view -> onAdRemove(view));
                }
                AdLoader.loadExpressAd(adHandle,1);
            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i("SFCDetailGDTAdPositionId get failed, error:" + apiError.getMessage());
            }

            private void onAdRemove(View view) {
                if (adView != null) {
                    adView.removeAdView(view);
                }
            }

            private void onAdShow(View view) {
                if (adView != null) {
                    adView.showAdView(view);
                }
            }
        });
    }

    /**
     * A failed request is ignored, so the page keeps whatever was bound before, or stays empty on
     * the first load.
     */
    private void loadDetailInfo() {
        clientFactory.getDetail(infoId, new ResultCallback<SFCDetailInfoResp, ApiError>() {
            @Override
            public void onSuccess(SFCDetailInfoResp detailInfo) {
                bindDetail(detailInfo);
            }

            @Override
            public void onFail(ApiError apiError) {
            }
        });
    }

    /**
     * On success the menu "more" button is enabled and each non-null module is copied field by
     * field into a FuncResp for the menu panel. A module with code "sfcar" also sets sfcUrl, and
     * if several match, the last one wins. On failure the "more" button is disabled.
     */
    private void loadMoreModules() {
        infoLoader.getMoreModules(new ResultCallback<List<MoreModuleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MoreModuleResp> moreModuleResps) {
                titleBar.setMoreEnabled(true);
                List<FuncResp> funcResps = new ArrayList<>();
                for (MoreModuleResp moreModuleResp : moreModuleResps) {
                    if (moreModuleResp == null) continue;
                    if (moreModuleResp.getCode().equals("sfcar")) {
                        sfcUrl = moreModuleResp.getUrl();
                    }
                    FuncResp funcResp = new FuncResp();
                    funcResp.setName(moreModuleResp.getName());
                    funcResp.setCode(moreModuleResp.getCode());
                    funcResp.setIconUrl(moreModuleResp.getIconUrl());
                    funcResp.setUrl(moreModuleResp.getUrl());
                    funcResp.setTitle(moreModuleResp.getTitle());
                    funcResp.setDescription(moreModuleResp.getDescription());
                    funcResp.setLogo(moreModuleResp.getLogo());
                    funcResp.setShowH5(moreModuleResp.isShowH5());
                    funcResps.add(funcResp);
                }
                menuPanel.setFuncs(funcResps);
            }

            @Override
            public void onFail(ApiError apiError) {
                titleBar.setMoreEnabled(false);
            }
        });
    }

    /**
     * A null detail is ignored, leaving earlier content in place. The publish, report and chat
     * listeners are replaced on every bind so that they capture the newest detail object. A type
     * value of 0 shows publishCarText and any other value shows publishPassengerText.
     */
    private void bindDetail(SFCDetailInfoResp detailInfo) {
        if (detailInfo == null) return;
        this.detailInfo = detailInfo;
        updateTitle(detailInfo);
        publishContainer.setOnClickListener(v -> onPublishClick(detailInfo, v));
        collectBox.setChecked(detailInfo.isCollect());
        collectText.setText(detailInfo.isCollect() ? collectedLabel : collectLabel);
        phoneText.setOnClickListener(this::onPhoneClick);
        if (detailInfo.getTypeValue() == 0) {
            typeText.setText(publishCarText);
        } else {
            typeText.setText(publishPassengerText);
        }
        targetAddressView.bindDetail(detailInfo);

        bindInfoItems(detailInfo);

        // The tag layout is hidden for both a null and an empty tag list.
        if (detailInfo.getTagList() == null || detailInfo.getTagList().isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setTags(detailInfo.getTagList());
            tagLayout.setVisibility(View.VISIBLE);
        }

        reportText.setOnClickListener(v -> onReportClick(detailInfo, v));

        // The note section is hidden only when the note text is empty and there are no images;
        // otherwise each part inside it is shown or hidden on its own.
        if (TextUtils.isEmpty(detailInfo.getNote()) && (detailInfo.getImageList() == null || detailInfo.getImageList().isEmpty())) {
            noteContainer.setVisibility(View.GONE);
        } else {
            noteContainer.setVisibility(View.VISIBLE);
            noteText.setVisibility(TextUtils.isEmpty(detailInfo.getNote()) ? View.GONE : View.VISIBLE);
            // The note is rendered as HTML, and an empty note is passed as "" so fromHtml never
            // receives null.
            noteText.setText(Html.fromHtml(TextUtils.isEmpty(detailInfo.getNote()) ? "" : detailInfo.getNote()));

            if (detailInfo.getImageList() != null && !detailInfo.getImageList().isEmpty()) {
                noteImageRecycler.setVisibility(View.VISIBLE);
                noteImageAdapter.refresh(detailInfo.getImageList());
            } else {
                noteImageRecycler.setVisibility(View.GONE);
            }

        }

        chatText.setOnClickListener(v -> onChatClick(detailInfo, v));


    }

    /**
     * On Android 11 (API 30) and later, no WRITE_EXTERNAL_STORAGE request is made and the image is
     * saved directly. Below that, PermissionHelper decides whether to attach the explanatory hint
     * view first. Both branches then go through the generated dispatcher, which calls
     * onStoragePermissionGranted if the permission is held or requests it otherwise.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImageToAlbum();
        } else {
            PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onRequestWithHint() {
                    PermissionHelper.attachHintView(SFCInfoActivity.this, permissionHintView);
                    SFCInfoActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(SFCInfoActivity.this);
                }

                @Override
                public void onRequest() {
                    SFCInfoActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(SFCInfoActivity.this);
                }
            });
        }
    }

    /**
     * Share data uses the title for both text fields, sfcUrl as the link and the first note image
     * as the picture. Every field is an empty string when no detail has been loaded yet.
     */
    private void openShareDialog() {
        openShare(new ShareInfoModel(detailInfo == null ? "" : detailInfo.getTitle(),
                        detailInfo == null ? "" : detailInfo.getTitle(),
                        detailInfo == null ? "" : sfcUrl,
                        detailInfo == null || detailInfo.getImageList() == null || detailInfo.getImageList().isEmpty() ? "" : detailInfo.getImageList().get(0)),
                new ShareFuncConfig(detailInfo == null ? "" : sfcUrl));
    }

    /**
     * Rows depend on the type value and the use-type value. For example, type 0 with time 0 gives
     * start time, person count and contact. Type 1 with time 1 and an empty access point gives
     * start time, vehicle type and contact. The access point row appears only for a non-zero type
     * and only when it is non-empty.
     */
    private void bindInfoItems(SFCDetailInfoResp detailInfo) {
        if (detailInfo == null) return;
        int type = detailInfo.getTypeValue();
        int time = detailInfo.getUseTypeValue();


        List<SFCInfoItem> items = new ArrayList<>();
        if (type == 0) {
            if (time == 0) {
                items.add(new SFCInfoItem(startTimeLabel, detailInfo.getMissionTime()));
                items.add(new SFCInfoItem(personCountLabel, detailInfo.getNumberOfPerson()));
                items.add(new SFCInfoItem(contactLabel, detailInfo.getContactUsername()));
            } else {
                items.add(new SFCInfoItem(startTimeLabel, detailInfo.getMissionTime()));
                items.add(new SFCInfoItem(contactLabel, detailInfo.getContactUsername()));
            }
        } else {
            if (time == 0) {
                items.add(new SFCInfoItem(startTimeLabel, detailInfo.getMissionTime()));
                if (!TextUtils.isEmpty(detailInfo.getAccessPoint())) {
                    items.add(new SFCInfoItem(accessPointLabel, detailInfo.getAccessPoint()));
                }
                items.add(new SFCInfoItem(vacancyLabel, detailInfo.getCarSeatCount()));
                items.add(new SFCInfoItem(contactLabel, detailInfo.getContactUsername()));
            } else {
                items.add(new SFCInfoItem(startTimeLabel, detailInfo.getMissionTime()));
                items.add(new SFCInfoItem(vehicleTypeLabel, detailInfo.getCarTypeName()));
                if (!TextUtils.isEmpty(detailInfo.getAccessPoint())) {
                    items.add(new SFCInfoItem(accessPointLabel, detailInfo.getAccessPoint()));
                }
                items.add(new SFCInfoItem(contactLabel, detailInfo.getContactUsername()));
            }
        }
        infoAdapter.refresh(items);
    }

    /**
     * Confirming the save in this dialog starts saveImage with the chosen URL.
     */
    private void showSaveAlbumDialog(String imageUrl) {
        SaveAlbumDialogFragment dialogFragment = SaveAlbumDialogFragment.newInstance(1, imageUrl);
        dialogFragment.setOnSaveListener(imageUrl1 -> saveImage(imageUrl1));
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
    }

    /**
     * The use-type name is put directly in front of the detail title, so a name "X" gives "X"
     * followed by detailTitleText with no separator.
     */
    private void updateTitle(SFCDetailInfoResp detailInfo) {
        if (detailInfo == null) {
            titleBar.setTitle(detailTitleText);
        } else {
            titleBar.setTitle(detailInfo.getUseTypeName() + detailTitleText);
        }
    }

    /**
     * Both paths receive savedAlbumToast; which MediaSaver call runs depends only on pendingFlag
     * as set by saveImage.
     */
    private void saveImageToAlbum() {
        if (pendingFlag) {
            MediaSaver.saveBase64Image(context, pendingPath, savedAlbumToast, null);
        } else {
            MediaSaver.downloadImage(context, pendingPath, savedAlbumToast);
        }
    }

    /**
     * A null or destroyed caller is ignored. The extra key must match the one onCreate reads, or
     * the page opens with an empty id.
     */
    public static void open(Activity activity, String cHomeInfoId) {
        if (activity == null || activity.isDestroyed())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("SFCInfoActivity.sfcInfoId", cHomeInfoId);
        Intent intent = new Intent(activity, SFCInfoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionGranted() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImageToAlbum();
    }

    @OnPermissionDenied(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    @OnNeverAskAgain(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAsk() {
        // When the user has chosen never to be asked again, a delayed dialog shows neverAskHint
        // with the hint view.
        PermissionHelper.showNeverAskDialogDelayed(this, neverAskHint, permissionHintView);
    }

    /**
     * Starts the listing prefetch and the menu modules once, then the detail and ad loads that
     * pull-to-refresh repeats later.
     */
    @Override
    protected void initData() {
        super.initData();
        this.loadSfcStatus();
        this.loadMoreModules();
        this.loadAll();
    }

    /**
     * Relies on onCreate having already set context and every label field, and on the layout being
     * set, because the getView lookups and the setText calls read them.
     */
    @Override
    protected void initView() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        permissionHintView = PermissionHelper.createHintView(this,
                siteConfigResp == null ? getString(StringRes.storage_permission_title) : siteConfigResp.getTextStorageRequestPermissionTitle(),
                siteConfigResp == null ? getString(StringRes.storage_permission_desc) : siteConfigResp.getTextStorageRequestPermissionDesc());
        adView = getView(IdRes.ad_view);
        titleBar = getView(IdRes.title_bar);
        ((ViewGroup.MarginLayoutParams) (titleBar.getLayoutParams())).topMargin = getStatusBarHeight();
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBack() {
                SFCInfoActivity.super.onBackPressed();
            }

            @Override
            public void onMoreToggle(boolean isOpen) {
                if (menuPanel != null) {
                    menuPanel.toggle();
                }
            }

            @Override
            public void onCirclePost() {

            }
        });

        // The menu panel is added as a full-size overlay on top of the content and stays hidden
        // until the title bar's "more" toggle calls toggle.
        menuPanel = new MenuPanelView(context);
        menuPanel.setVisibility(View.GONE);

        ViewGroup.LayoutParams llParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(menuPanel, llParams);
        menuPanel.setStatusBarHeight(getStatusBarHeight());
        menuPanel.setBadgeCount(UserManager.getMessageCount(context));
        menuPanel.setOnClickModuleListener(new MenuPanelView.OnModuleClickListener() {
            @Override
            public void onFuncClick(@NonNull FuncResp func) {
                directMenuModule(func.getCode(), func.getUrl());
            }

            @Override
            public void onCloseClick() {
                // The panel's close callback opens the share dialog.
                openShareDialog();
            }

            @Override
            public void onReportClick() {

            }
        });

        refreshLayout = getView(IdRes.refresh_layout);
        // Pull-to-refresh reloads only the detail and the ad; the prefetch and the menu modules
        // are not requested again.
        refreshLayout.setOnRefreshListener(SFCInfoActivity.this::refreshAll);
        scrollView = getView(IdRes.scroll_view);

        hintContainer = getView(IdRes.hint_container);
        typeText = getView(IdRes.type_text);
        ImageView moreItemImg = getView(IdRes.close_hint_image);
        // Closing the hint hides its container for the life of this activity; nothing shows it
        // again.
        moreItemImg.setOnClickListener(v -> hintContainer.setVisibility(View.GONE));

        publishContainer = getView(IdRes.publish_container);

        targetAddressView = getView(IdRes.target_address_view);

        tagLayout = getView(IdRes.tag_layout);

        infoRecycler = getView(IdRes.info_recycler);
        infoRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The divider is drawn under the last info row too, because showLastDivider is true.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, TextIds.divider_color, 0))
                .showLastDivider(true)
                .build();
        infoRecycler.addItemDecoration(decoration);
        infoAdapter = new SFCInfoItemAdapter(context);
        infoRecycler.setAdapter(infoAdapter);

        reportText = getView(IdRes.report_text);
        reportText.setText(reportAtOnceText);

        TextView warning1 = getView(IdRes.warning1_text);
        warning1.setText(warning1Text);

        TextView warning2 = getView(IdRes.warning2_text);
        warning2.setText(warning2Text);

        TextView noFunDescription = getView(IdRes.note_description_text);
        noFunDescription.setText(noteDescriptionText);

        noteText = getView(IdRes.note_text);

        noteImageRecycler = getView(IdRes.note_image_recycler);
        // Note images are laid out three per row, with 7.5 dividers in both directions; the
        // horizontal decoration is paired with the vertical one.
        noteImageRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(
                context).paint(PaintFactory.createResColorPaint(context, TextIds.divider_color, 7.5f))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, TextIds.divider_color, 7.5f))
                .pairWith(verticalDecoration)
                .showLastDivider(true)
                .build();
        noteImageRecycler.addItemDecoration(verticalDecoration);
        noteImageRecycler.addItemDecoration(horizontalDecoration);

        noteImageAdapter = new SFCNoteImageAdapter(context);
        noteImageRecycler.setAdapter(noteImageAdapter);
        noteImageAdapter.setClickListener((position, size, imageUrl) -> showLargeImages(position, size, imageUrl));


        noteContainer = getView(IdRes.note_container);

        collectBox = getView(IdRes.collect_box);
        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // in bindDetail and in the collect callbacks send no requests.
        collectBox.setOnClickListener(this::onCollectClick);

        collectText = getView(IdRes.collect_text);
        // Default labels are set here so the bottom bar has text before the detail arrives.
        collectText.setText(collectLabel);

        phoneText = getView(IdRes.phone_text);
        phoneText.setText(dialPhoneText);

        chatText = getView(IdRes.chat_text);
        chatText.setText(onlineContactText);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set first, since the config lookup, the clients and initView all use it.
        context = this;

        // Each label takes the site config text when a config exists and the bundled string
        // resource otherwise.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        passengerCarText = siteConfigResp == null ? getString(StringRes.with_passenger_car) : siteConfigResp.getTextWithPassengerCar();
        cargoCarText = siteConfigResp == null ? getString(StringRes.with_cargo_car) : siteConfigResp.getTextWithCargoCar();
        passengerText = siteConfigResp == null ? getString(StringRes.passenger) : siteConfigResp.getTextPassenger();
        cargoText = siteConfigResp == null ? getString(StringRes.cargo) : siteConfigResp.getTextCargo();
        detailTitleText = siteConfigResp == null ? getString(StringRes.detail) : siteConfigResp.getTextDetail();
        publishPassengerText = siteConfigResp == null ? getString(StringRes.publish_on_departure_wait_passenger) : siteConfigResp.getTextPublishInfoOnCarDepartureThenWaitPassengerToContact();
        publishCarText = siteConfigResp == null ? getString(StringRes.publish_on_car_use_wait_owner) : siteConfigResp.getTextPublishInfoOnCarUseThenWaitOwnerToContact();
        collectLabel = siteConfigResp == null ? getString(StringRes.collect) : siteConfigResp.getTextCollect();
        collectedLabel = siteConfigResp == null ? getString(StringRes.has_collect) : siteConfigResp.getTextHasCollect();
        collectSuccessToast = siteConfigResp == null ? getString(StringRes.collect_success) : siteConfigResp.getTextCollectSuccess();
        cancelCollectToast = siteConfigResp == null ? getString(StringRes.has_cancel_collect) : siteConfigResp.getTextHasCancelCollect();
        neverAskHint = siteConfigResp == null ? getString(BaseStrings.storage_permission_never_ask_hint) : siteConfigResp.getTextStorageRequestPermissionNeverAskHint();
        savedAlbumToast = siteConfigResp == null ? getString(StringRes.has_save_image_to_album) : siteConfigResp.getTextHasSaveImageToAlbum();
        goPublishText = siteConfigResp == null ? getString(StringRes.go_publish) : siteConfigResp.getTextGoPublish();
        startTimeLabel = siteConfigResp == null ? getString(StringRes.start_time) : siteConfigResp.getTextStartTime();
        personCountLabel = siteConfigResp == null ? getString(StringRes.person_count) : siteConfigResp.getTextPersonCount();
        contactLabel = siteConfigResp == null ? getString(StringRes.contact_person) : siteConfigResp.getTextContactPerson();
        accessPointLabel = siteConfigResp == null ? getString(StringRes.access_location_point) : siteConfigResp.getTextAccessLocationPoint();
        vacancyLabel = siteConfigResp == null ? getString(StringRes.vacancy) : siteConfigResp.getTextVacancy();
        vehicleTypeLabel = siteConfigResp == null ? getString(StringRes.vehicle_type) : siteConfigResp.getTextVehicleType();
        warning1Text = siteConfigResp == null ? getString(StringRes.sfc_warning_1) : siteConfigResp.getTextSfcWarning1();
        warning2Text = siteConfigResp == null ? getString(StringRes.sfc_warning_2) : siteConfigResp.getTextSfcWarning2();
        reportAtOnceText = siteConfigResp == null ? getString(StringRes.sfc_report_at_once) : siteConfigResp.getTextSfcReportAtOnce();
        dialPhoneText = siteConfigResp == null ? getString(StringRes.dial_telephone) : siteConfigResp.getTextDialTelePhone();
        onlineContactText = siteConfigResp == null ? getString(StringRes.online_contact) : siteConfigResp.getTextOnlineContact();
        noteDescriptionText = siteConfigResp == null ? getString(StringRes.note_description) : siteConfigResp.getTextNoteDescription();


        infoLoader = new ServerApiClient(context);
        clientFactory = new SFCHomeClientFactory(context);
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();

        infoId = bundle != null ? bundle.getString("SFCInfoActivity.sfcInfoId", "") : "";
        // The layout must be set before initView, whose getView lookups depend on it; initView
        // must run before initData so the callbacks have views to bind into.
        setContentView(LayoutRes2.activity_sfc_info);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Releases the ad's child views when the page is destroyed.
            adView.recycleChildViews();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher so it can call the granted, denied or
        // never-ask method.
        SFCInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
