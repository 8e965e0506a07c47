/*
 * Shows a recruiting enterprise's profile tab: an expandable description, a horizontal album of
 * image URLs and a vertical list of registration fields, with every label taken from the cached
 * site text config or, when there is none, from string resources. onReloadData must fill the label
 * fields before onTabViewCreated builds the views. bindDetail runs once the binding and the detail
 * both exist. Whichever of setEnterpriseDetail and onViewCreated comes second actually draws the
 * data. Saving an album image runs the large-image viewer, save dialog, privacy prompt and
 * storage-permission check before the image is handed to MediaSaver.
 */
package cn.calsaza.uikit.ui.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.res2.StringRes;
import app.helper.MediaSaver;
import app.helper.PermissionHelper;
import app.listener.PermissionCallback;
import resource.ResIdsGroupB;
import app.res4.ResIdsGroupC;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabBindingFragment;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseAlbumAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseRegisterInfoAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.FragmentRecruitEnterpriseInfoTabBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 招聘 - 企业信息 - 企业信息Fragment
 */

@RuntimePermissions
public class RecruitEnterpriseInfoTabFragment extends BaseTabBindingFragment<FragmentRecruitEnterpriseInfoTabBinding> {

    /**
     * Last detail passed to setEnterpriseDetail; null until then, and bindDetail draws nothing
     * while it is null.
     */
    private RecruitEnterpriseDetailResp detailResp;

    /**
     * Both adapters stay null until onTabViewCreated, so bindDetail checks each one before
     * refreshing it.
     */
    private RecruitEnterpriseAlbumAdapter albumAdapter;
    private RecruitEnterpriseRegisterInfoAdapter registerInfoAdapter;

    /**
     * Texts set by onReloadData: the config value when a site config exists, otherwise the
     * resource string.
     */
    private String neverAskHint;
    private String savedHint;
    private String permissionTitle;
    private String permissionDesc;
    private String expandText;
    private String collapseText;

    private String fullNameLabel;
    private String typeLabel;
    private String legalPersonLabel;
    private String fundLabel;
    private String scaleLabel;
    private String dateLabel;
    private String sourceLabel;


    /**
     * Captured in onCreate while attached; reused by adapters, dividers and MediaSaver.
     */
    private Context context;
    /**
     * Built in onTabViewCreated from permissionTitle and permissionDesc, then attached, dismissed
     * or handed to the never-ask dialog by the permission callbacks.
     */
    private PermissionRequestHintView permissionHintView;
    /**
     * Shared by requestSaveImage and saveImageToAlbum, because the save may finish later, after a
     * privacy or permission prompt returns.
     */
    private String imagePath;
    private boolean retryMode;


    /**
     * Arguments are an empty Bundle; the data arrives later through setEnterpriseDetail.
     */
    public static RecruitEnterpriseInfoTabFragment newInstance() {
        Bundle args = new Bundle();
        RecruitEnterpriseInfoTabFragment fragment = new RecruitEnterpriseInfoTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // The binding is still null here, so only the label fields are filled, which
        // onTabViewCreated needs for the permission hint view.
        onReloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and adapters first, then the labels again so the section titles reach the
        // now-existing binding, then any detail set before the view existed.
        onTabViewCreated(view);
        onRefreshData();
        onReloadData();
        bindDetail();
    }

    @Override
    protected FragmentRecruitEnterpriseInfoTabBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecruitEnterpriseInfoTabBinding.inflate(inflater, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher class generated from @RuntimePermissions, which
        // calls saveImage, onWriteStorageDenied or onWriteStorageNeverAskAgain.
        RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onReloadData() {
        TextSiteConfigResp siteConfigTextResp = LanguagePrefs.getSiteConfig(context);

        // Only the config object is null-checked; if it exists but a getter returns null, the
        // field stays null and gets no resource fallback.
        neverAskHint = Objects.isNull(siteConfigTextResp) ? getString(StringRes.storagePermissionNeverAskHint) : siteConfigTextResp.getTextStorageRequestPermissionNeverAskHint();
        savedHint = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.hasSaveImageToAlbum) : siteConfigTextResp.getTextHasSaveImageToAlbum();
        permissionTitle = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.storagePermissionTitle) : siteConfigTextResp.getTextStorageRequestPermissionTitle();
        permissionDesc = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.storagePermissionDesc) : siteConfigTextResp.getTextStorageRequestPermissionDesc();
        expandText = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.expand) : siteConfigTextResp.getTextExpand();
        collapseText = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.collapseUp) : siteConfigTextResp.getTextCollapseUp();

        fullNameLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseFullName) : siteConfigTextResp.getTextEnterpriseFullName();
        typeLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseType) : siteConfigTextResp.getTextEnterpriseType();
        legalPersonLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseLegalPerson) : siteConfigTextResp.getTextEnterpriseLegalPerson();
        fundLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseRegisterFund) : siteConfigTextResp.getTextEnterpriseRegisterFund();
        scaleLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterprisePersonScale) : siteConfigTextResp.getTextEnterprisePersonScale();
        dateLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseRegisterDate) : siteConfigTextResp.getTextEnterpriseRegisterDate();
        sourceLabel = Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseSource) : siteConfigTextResp.getTextEnterpriseSource();

        // From onCreate, or after the view is destroyed, the method stops here once the text
        // fields are set.
        if (Objects.isNull(getBinding())) {
            return;
        }

        getBinding().tvAlbumTitle.setText(Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.enterpriseAlbum) : siteConfigTextResp.getTextEnterpriseAlbum());
        getBinding().tvRegisterInfoTitle.setText(Objects.isNull(siteConfigTextResp) ? getString(ResIdsGroupB.industryAndCommercialInfo) : siteConfigTextResp.getTextIndustryAndCommercialInfo());
    }

    @Override
    public void onTabViewCreated(View view) {
        permissionHintView = PermissionHelper.createHintView((BaseActivity) getActivity(), permissionTitle, permissionDesc);

        // Expand and collapse suffixes both use 13, bold and the same dark colour; only the label
        // text differs.
        getBinding().tvDesc.setExpandSuffixSpan(getBinding().tvDesc.createSuffixSpan(expandText, 13, Typeface.DEFAULT_BOLD, Color.parseColor("#FF212121"),
                null, null, 0, 0, 0, 0, 0, 0));
        getBinding().tvDesc.setShrinkSuffixSpan(getBinding().tvDesc.createSuffixSpan(collapseText, 13, Typeface.DEFAULT_BOLD, Color.parseColor("#FF212121"),
                null, null, 0, 0, 0, 0, 0, 0));

        getBinding().tvDesc.setExpandLength(0);
        // The 30 dp width is converted to pixels for the current screen density.
        getBinding().tvDesc.setExpandViewWidth(DensityUtil.dp2px(getContext(), 30.0F));

        // Album row scrolls horizontally, with a divider whose paints come from the same colour
        // resource at 8 and 18.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvAlbum.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration spaceDivider = new VerticalDividerItemDecoration.Builder(context)
                .size(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 8.0F))
                .margin(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 18.0F))
                .positionInsideItem(true)
                .build();
        getBinding().rvAlbum.addItemDecoration(spaceDivider);
        albumAdapter = new RecruitEnterpriseAlbumAdapter(context);
        getBinding().rvAlbum.setAdapter(albumAdapter);
        // A tapped image opens the viewer via showLargeImages.
        albumAdapter.setOnClickItemListener((position, viewType, url) -> showLargeImages(position, viewType, url));

        // Registration rows stack vertically, with dividers built the same way at 9 and 22.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().rvRegisterInfo.setLayoutManager(layoutManager1);
        HorizontalDividerItemDecoration spaceDivider1 = new HorizontalDividerItemDecoration.Builder(context)
                .size(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 9.0F))
                .margin(PaintFactory.createResColorPaint(context, ResIdsGroupC.resIdThird, 22.0F))
                .positionInsideItem(true)
                .build();
        getBinding().rvRegisterInfo.addItemDecoration(spaceDivider1);
        registerInfoAdapter = new RecruitEnterpriseRegisterInfoAdapter(context);
        getBinding().rvRegisterInfo.setAdapter(registerInfoAdapter);
    }

    private void showLargeImages(int position, int viewType, String url) {
        // The viewer gets the adapter's full URL list and opens at the tapped position, so the
        // user can swipe through every album image.
        ViewLargeImagesDialogFragment fragment = ViewLargeImagesDialogFragment.newInstance(position, albumAdapter.getData());
        fragment.setOnSaveImageListener(this::showSaveAlbumDialog);
        // commitAllowingStateLoss avoids an exception if the state has already been saved, but
        // such a dialog is not restored.
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void checkStoragePermission() {
        // From Android 11 on the image is saved without requesting the write permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveImageToAlbum();
        } else {
            // Below Android 11 the write permission is checked. The callback decides whether the
            // hint view is shown above the system prompt before the generated dispatcher requests
            // it.
            PermissionHelper.checkPermissions((BaseActivity) getActivity(), new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                @Override
                public void onRequestWithHint() {
                    // The hint view is attached before the request, and saveImage or
                    // onWriteStorageDenied dismisses it afterwards.
                    PermissionHelper.attachHintView((BaseActivity) RecruitEnterpriseInfoTabFragment.this.getActivity(),
                            RecruitEnterpriseInfoTabFragment.this.permissionHintView);
                    RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.saveImageWithPermissionCheck(RecruitEnterpriseInfoTabFragment.this);

                }

                @Override
                public void onRequest() {
                    RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.saveImageWithPermissionCheck(RecruitEnterpriseInfoTabFragment.this);
                }
            });
        }
    }

    /**
     * Called by the generated dispatcher once the permission is granted, so it cannot be private.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveImage() {
        PermissionHelper.dismissHintView(permissionHintView);
        saveImageToAlbum();
    }

    /**
     * On a plain denial the hint view is just removed and nothing is saved.
     */
    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void onWriteStorageDenied() {
        PermissionHelper.dismissHintView(permissionHintView);
    }

    /**
     * After a never-ask-again denial, the hint view goes to the delayed dialog that shows
     * neverAskHint.
     */
    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    void onWriteStorageNeverAskAgain() {
        PermissionHelper.showNeverAskDialogDelayed((BaseActivity) getActivity(), neverAskHint, permissionHintView);
    }

    private void showSaveAlbumDialog(String url) {
        SaveAlbumDialogFragment fragment = SaveAlbumDialogFragment.newInstance(1, url);
        // Confirming in the dialog passes the same URL to requestSaveImage.
        fragment.setOnSaveListener(this::requestSaveImage);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    private void requestSaveImage(String url) {
        // Resetting retryMode sends this save down the downloadImage branch of saveImageToAlbum.
        retryMode = false;
        imagePath = url;

        // If the privacy policy has not yet been shown, it is shown first, and the permission
        // check runs as its callback.
        if (AppInfoUtils.isPrivacyShown(context)) {
            checkStoragePermission();
        } else {
            // Throws NullPointerException if the fragment is no longer attached, instead of
            // calling on a null activity.
            Objects.requireNonNull(getActivity());
            ((BaseActivity) getActivity()).showPrivacyPolicy(this::checkStoragePermission);
        }
    }

    private void saveImageToAlbum() {
        // retryMode true treats imagePath as Base64 image data; false treats it as a URL to
        // download. Both show savedHint.
        if (retryMode) {
            MediaSaver.saveBase64Image(context, imagePath, savedHint, null);
        } else {
            MediaSaver.downloadImage(context, imagePath, savedHint);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
    }

    /**
     * The detail may arrive before or after the view exists; without a binding bindDetail returns,
     * and onViewCreated binds it later.
     */
    public void setEnterpriseDetail(RecruitEnterpriseDetailResp resp) {
        this.detailResp = resp;
        bindDetail();
    }

    private void bindDetail() {
        if (Objects.isNull(getBinding())) {
            return;
        }

        if (Objects.isNull(detailResp)) {
            return;
        }

        String desc = detailResp.getDesc();
        // A null or empty description is set as an empty string, and both the text and its title
        // are hidden.
        getBinding().tvDesc.setText(TextUtils.isEmpty(desc) ? "" : CommonUtil.formatText(desc));

        getBinding().tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        getBinding().tvDescTitle.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        if (Objects.nonNull(albumAdapter)) {
            List<String> list = detailResp.getEnterpriseImageList();
            // With a null or empty image list the whole album block is hidden and the adapter
            // keeps its previous data.
            if (Objects.nonNull(list) && list.size() > 0) {
                getBinding().llAlbum.setVisibility(View.VISIBLE);
                albumAdapter.refresh(detailResp.getEnterpriseImageList());
            } else {
                getBinding().llAlbum.setVisibility(View.GONE);
            }
        }

        if (Objects.nonNull(registerInfoAdapter)) {
            // Always seven rows in a fixed order, from full name to source, each pairing a label
            // with a value that may be null; the date comes formatted for the current context.
            List<ItemInfo> list = new ArrayList<>();
            list.add(new ItemInfo(fullNameLabel, detailResp.getEnterpriseFullName()));
            list.add(new ItemInfo(typeLabel, detailResp.getRegisterEnterpriseType()));
            list.add(new ItemInfo(legalPersonLabel, detailResp.getRegisterEnterpriseLegalPerson()));
            list.add(new ItemInfo(fundLabel, detailResp.getRegisterEnterpriseFund()));
            list.add(new ItemInfo(scaleLabel, detailResp.getEnterpriseScale()));
            list.add(new ItemInfo(dateLabel, detailResp.getFormatRegisterEnterpriseDate(context)));
            list.add(new ItemInfo(sourceLabel, detailResp.getRegisterInfoSource()));
            registerInfoAdapter.refresh(list);
        }
    }
}
