/*
 * Shows the details of one second-hand listing in a scrollable view and sends its taps to follow,
 * manage, report, map and user-page actions. The host supplies an activity, an API client and, if
 * it wants, an image-click listener through the setters. loadTexts, called from
 * initConfigBeforeView, fills the label strings. initView inflates the layout and keeps its child
 * views. bindData then fills those views from a detail response. A follow tap first checks sign-in
 * and, when unfollowing, asks for confirmation before the API call; the checkbox and the
 * response's follow flag change only after that call succeeds.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import error.ApiError;
import callback.ResultCallback;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import res.ResourceColors;
import res.ResourceIds;
import res.ResourceStrings;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.LocationPrefs;
import app.util.UserManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.ReportInfo;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.friendcircle.dialog.ReportDialogFragment;
import cn.calsaza.uikit.ui.map.MapDialogFragment;
import cn.calsaza.uikit.ui.map.model.NavMapInfo;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldCollectAvatarAdapter;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoItemAdapter;
import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import api2.ResoldApiClient;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The view references set in initView and the label strings set in loadTexts are shared state. The
 * bind and click paths read both, so both must have run before bindData is called.
 */
public class ResoldInfoDetailView extends BaseScrollView {
    private TextView ipCityView;
    private ViewGroup memberContainer;
    private ViewGroup memberNameContainer;
    private ViewGroup bottomBar;
    private ImageView avatarImage;
    private ImageView largeAvatarImage;
    private TextView nicknameView;
    private TextView nicknameTopView;
    private CheckBox followCheckBox;
    private TextView dateView;
    private TextView validTimeView;
    private TextView extendButton;
    private MultiLineFlowLayout tagLayout;
    private TextView htmlTitleView;
    private RecyclerView infoItemRecycler;
    private ResoldInfoItemAdapter infoItemAdapter;
    private ResoldInfoImageContainer imageContainer;
    private DetailExpressAdView expressAdView;
    private TextView reportButton;
    private TextView disclaimerView;
    private RecyclerView collectAvatarRecycler;
    private ResoldCollectAvatarAdapter collectAvatarAdapter;
    private TextView browseCountView;
    private TextView shareCountView;

    private TextView publishDateLabel;
    private TextView infoTotalView;
    private TextView fansLabelView;
    private TextView fansCountView;
    private TextView certificateView;

    private ViewGroup addressContainer;
    private TextView addressView;
    private TextView distanceView;
    /**
     * Overlay shown when the listing's valid time has passed or its member is missing, and hidden
     * only for a live listing with a member.
     */
    private ViewGroup expiredMask;
    private TextView invalidView;

    /**
     * Host activity used to open pages, sign-in and dialogs; most paths check it for null and then
     * do nothing.
     */
    private BaseActivity activity;
    /**
     * API client used for follow requests; while it is null, requestFollow returns without calling
     * the server.
     */
    private ResoldApiClient clientFactory;
    private OnClickDetailInfoListener clickListener;

    /**
     * Label texts filled by loadTexts from the site config, or from local string resources when no
     * config exists; bindData and updateFollowState read them.
     */
    private String reportText;
    private String disclaimerText;
    private String browseSuffix;
    private String shareSuffix;
    private String infoCountFormat;
    private String fansText;
    private String businessCertText;
    private String realCertText;
    private String notCertText;
    private String extendText;
    private String invalidText;
    private String followedText;
    private String followText;
    private String cameHereText;
    private String userCancelText;

    public ResoldInfoDetailView(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Continues a follow tap once the sign-in check returns: a signed-out user is sent to sign-in,
     * and nothing is sent to the server.
     */
    private void handleFollowResult(ResoldDetailInfoResp resp, Boolean user) {
        if (!user) {
            if (activity != null) {
                activity.openSignIn();
            }
            return;
        }
        // Following someone leads to a confirm dialog whose confirm button sends an unfollow
        // (false). Not following sends the request at once with true, because !isFollow() is true
        // on this branch.
        if (resp.isFollow()) {
            final ConfirmCancelFollowDialogFragment fragment = ConfirmCancelFollowDialogFragment.newInstance();
            fragment.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    requestFollow(resp, false);
                    fragment.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    fragment.dismissAllowingStateLoss();
                }
            });
            // The dialog is added with commitAllowingStateLoss so that showing it after the
            // activity's state is saved does not throw.
            if (activity != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, "")
                        .commitAllowingStateLoss();
            }
        } else {
            requestFollow(resp, !resp.isFollow());
        }
    }

    /**
     * Runs when the follow checkbox is tapped.
     */
    private void onFollowCheckClick(ResoldDetailInfoResp resp, View v) {
        // A CheckBox toggles itself before its click listener runs. Setting it back to the inverse
        // of isChecked() restores the old look, so the box changes only when requestFollow
        // succeeds.
        updateFollowState(!followCheckBox.isChecked());
        // The follow decision waits for the asynchronous user-exists check and runs in its
        // callback.
        UserManager.getInstance().queryUserExists(user -> handleFollowResult(resp, user));
    }

    /**
     * Opens the web page where the owner manages or extends the listing.
     */
    private void onManageClick(ResoldDetailInfoResp resp, View v) {
        // A quick second tap on the extend button is ignored, so one burst of taps opens the page
        // only once.
        if (CommonUtil.isFastClick(extendButton)) {
            return;
        }
        if (activity != null) {
            // Uses the configured user index as the URL base when an app config exists, and
            // otherwise the base URL plus "/u". For an id of 42 with no config this gives baseUrl
            // + "/u/manage-info.html?id=42".
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            String url;
            if (appConfig == null) {
                url = AppConfig.getInstance().getBaseUrl() + "/u/manage-info.html?id=" + resp.getId();
            } else {
                url = appConfig.getUserIndex() + "/manage-info.html?id=" + resp.getId();
            }
            activity.openDetailPage(url);
        }
    }

    /**
     * Opens the report dialog for this listing with its id, the member nickname and the title. The
     * type is "info".
     */
    private void onReportClick(ResoldDetailInfoResp resp, View v) {
        ReportInfo reportInfo = new ReportInfo(resp.getId(), resp.getMemberNickname(), resp.getTitleNew());
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(ReportDialogFragment.newInstance("info", reportInfo, true), "")
                .commitAllowingStateLoss();
    }

    /**
     * Passes the tapped position and the listing's full image list to the host listener, if one is
     * set.
     */
    private void onImageItemClick(ResoldDetailInfoResp resp, int position) {
        if (clickListener != null) {
            clickListener.onImageClick(position, resp.getImageList());
        }
    }

    private void onAddressClick(ResoldDetailInfoResp resp, View v) {
        openMap(resp);
    }

    /**
     * Restyles the checkbox to match isFollow. When followed it shows centred text with no icon
     * and no padding. When not followed it shows the follow icon at the start, 9dp side padding
     * and the follow text colour.
     */
    private void updateFollowState(boolean isFollow) {
        followCheckBox.setChecked(isFollow);
        if (isFollow) {
            followCheckBox.setGravity(Gravity.CENTER);
            followCheckBox.setTextColor(Color.parseColor("#FFADAEB3"));
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followCheckBox.setPaddingRelative(0, 0, 0, 0);
            followCheckBox.setText(followedText);
        } else {
            followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
            followCheckBox.setTextColor(DrawableUtil.getColor(context, ResourceColors.follow_text));
            Drawable normal = DrawableUtil.getDrawable(context, DrawableRes2.ic_follow);
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(normal, null, null, null);
            followCheckBox.setPaddingRelative(DensityUtil.dp2px(context, 9F), 0, DensityUtil.dp2px(context, 9F), 0);
            followCheckBox.setText(followText);
        }
    }

    /**
     * Opens a dialog for choosing a navigation app for the listing's address and coordinates.
     * Nothing happens when no activity is set.
     */
    private void openMap(ResoldDetailInfoResp infoResp) {
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getCurrentMapType())) {
            appConfig.getCurrentMapType();
        }
        if (activity == null) {
            return;
        }
        // A null response gives an empty address and coordinates of 0,0. The four flags record
        // whether each of four map apps is installed, checked by package name.
        NavMapInfo map = new NavMapInfo(
                infoResp == null ? "" : infoResp.getAddress(),
                infoResp == null ? 0 : infoResp.getLat(),
                infoResp == null ? 0 : infoResp.getLng(),
                CommonUtil.isAppInstalled(context, "com.baidu.BaiduMap"),
                CommonUtil.isAppInstalled(context, "com.autonavi.minimap"),
                CommonUtil.isAppInstalled(context, "com.google.android.apps.maps"),
                CommonUtil.isAppInstalled(context, "ru.yandex.yandexmaps")
        );
        MapDialogFragment fragment = MapDialogFragment.newInstance(map, null);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "")
                .commitAllowingStateLoss();
    }

    /**
     * Sends the follow or unfollow request for the listing's owner. Checked is the state to apply
     * once the server accepts it.
     */
    private void requestFollow(ResoldDetailInfoResp resp, boolean checked) {
        if (clientFactory == null || resp == null) {
            return;
        }
        // Both following and unfollowing use followMember. The requested state lives only in
        // checked, which is applied in onSuccess.
        clientFactory.followMember(resp.getUserid(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // On failure the checkbox keeps the state restored in onFollowCheckClick, and a
                // toast shows the server message when one is given.
                if (apiError != null) {
                    CommonUtil.showToast(context, apiError.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // The response's flag is updated together with the checkbox, so the next tap reads
                // the new state in handleFollowResult.
                resp.setFollow(checked);
                updateFollowState(checked);
            }
        });
    }

    /**
     * Sends the user to the owner's page: a business listing opens the business screen by business
     * id, and any other listing opens the user's web page by user id.
     */
    private void openUserPage(ResoldDetailInfoResp resp) {
        if (resp == null) {
            return;
        }
        if (resp.isBusiness()) {
            if (activity != null) {
                ResoldBusinessActivity.open(activity, resp.getBusinessId());
            }
        } else {
            if (activity != null) {
                activity.openDetailPage(AppConfig.getInstance().getBaseUrl() + "/u/user-" + resp.getUserid() + ".html");
            }
        }
    }

    private void scrollToTop() {
        scrollTo(0, 0);
    }

    private void onAvatarClick(ResoldDetailInfoResp resp, View view) {
        openUserPage(resp);
    }

    private void onNameClick(ResoldDetailInfoResp resp, View view) {
        openUserPage(resp);
    }

    /**
     * Posts the scroll to the main-thread queue instead of scrolling at once, so it runs after
     * work already queued, such as the layout requested while views are bound.
     */
    public void scrollToTopDelayed() {
        postDelayed(this::scrollToTop, 0);
    }

    /**
     * Fills every section from word, the detail response. json is used only to choose the publish
     * date in the "came here" label.
     */
    public void bindData(ResoldDetailInfoResp word, ResoldInfoItemResp json) {
        // A null response hides the whole view and leaves the old contents and listeners in place.
        if (word == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // A member counts as present only if the member object exists and the nickname is not
        // empty. Otherwise the else branch shows a cancelled-user state.
        if (word.getMember() != null && !TextUtils.isEmpty(word.getMemberNickname())) {
            memberContainer.setVisibility(View.VISIBLE);
            memberNameContainer.setVisibility(View.VISIBLE);
            memberContainer.setOnClickListener(view -> onAvatarClick(word, view));
            memberNameContainer.setOnClickListener(view -> onNameClick(word, view));
            ImageLoader.loadRoundImage(context, word.getMemberAvatar(), 49F, 49F, 22, DrawableRes2.default_avatar, avatarImage);
            ImageLoader.loadRoundImage(context, word.getMemberAvatar(), 59F, 59F, 22, DrawableRes2.default_avatar, largeAvatarImage);
            nicknameView.setText(word.getMemberNickname());
            nicknameTopView.setText(word.getMemberNickname());
            // Compares the listing's valid-time millis with the device clock. Any time at or
            // before now shows the expired mask.
            if (word.getValidTimeMillis() > System.currentTimeMillis()) {
                expiredMask.setVisibility(View.GONE);
            } else {
                expiredMask.setVisibility(View.VISIBLE);
            }
            String currentUid = UserManager.getCurrentUserId(context);
            // A signed-out viewer (empty uid) or a viewer other than the owner sees the follow
            // box. The owner does not see it, because following yourself has no meaning here.
            if (TextUtils.isEmpty(currentUid) || !currentUid.equals(word.getUserid())) {
                followCheckBox.setVisibility(View.VISIBLE);
                updateFollowState(word.isFollow());
                followCheckBox.setOnClickListener(view -> onFollowCheckClick(word, view));
            } else {
                followCheckBox.setVisibility(View.GONE);
            }

            // Only the owner sees the valid-time text and the extend button that opens the manage
            // page. Everyone else gets both hidden.
            if (TextUtils.isEmpty(currentUid) || !currentUid.equals(word.getUserid())) {
                validTimeView.setVisibility(View.GONE);
                extendButton.setVisibility(View.GONE);
            } else {
                validTimeView.setText(word.getValidFormat());
                extendButton.setText(extendText);
                extendButton.setOnClickListener(view -> onManageClick(word, view));
                validTimeView.setVisibility(View.VISIBLE);
                extendButton.setVisibility(View.VISIBLE);
            }
        } else {
            // The member has been removed. The view shows the cancelled-user label and default
            // avatars, turns off avatar taps and hides the owner-only controls. Since there is no
            // member, the listing is also masked as expired.
            nicknameView.setText(userCancelText);
            nicknameTopView.setText(userCancelText);
            memberContainer.setOnClickListener(null);
            memberContainer.setClickable(false);
            ImageLoader.loadRoundImage(context, "", 49F, 49F, 22, DrawableRes2.default_avatar, avatarImage);
            ImageLoader.loadRoundImage(context, "", 59F, 59F, 22, DrawableRes2.default_avatar, largeAvatarImage);
            followCheckBox.setVisibility(View.GONE);
            extendButton.setVisibility(View.GONE);
            validTimeView.setVisibility(View.GONE);
            memberNameContainer.setVisibility(View.GONE);
            expiredMask.setVisibility(View.VISIBLE);
        }

        reportButton.setText(reportText);
        reportButton.setOnClickListener(view -> onReportClick(word, view));
        dateView.setText(word.getPublishDate());
        // Uses the item response's publish date when one is given, and the detail's date
        // otherwise. Either way the "came here" text is added at the end.
        publishDateLabel.setText(json == null
                ? word.getPublishDate() + cameHereText
                : json.getPublishDate() + cameHereText);
        if (TextUtils.isEmpty(word.getHtmlTitle())) {
            htmlTitleView.setVisibility(View.GONE);
        } else {
            htmlTitleView.setVisibility(View.VISIBLE);
            htmlTitleView.setText(CommonUtil.fromHtml(word.getHtmlTitle()));
        }
        if (word.getInfoItemList() == null || word.getInfoItemList().isEmpty()) {
            infoItemRecycler.setVisibility(View.GONE);
        } else {
            infoItemRecycler.setVisibility(View.VISIBLE);
            // Keeps only items that are non-null and have both a type and a value. If every item
            // is filtered out, the recycler stays visible with an empty list.
            List<ResoldDetailInfoResp.InfoItem> items = new ArrayList<>();
            for (ResoldDetailInfoResp.InfoItem item : word.getInfoItemList()) {
                if (item == null || TextUtils.isEmpty(item.getType()) || TextUtils.isEmpty(item.getValue())) {
                    continue;
                }
                items.add(item);
            }
            infoItemAdapter.refresh(items);
        }
        // A non-empty tag list is rebuilt by addTags. An empty or null list only hides the layout.
        if (word.getTags() == null || word.getTags().isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            addTags(word.getTags());
        }
        // The media container is hidden only when there is neither a video URL nor any image.
        // Otherwise it gets both, and the video URL may be empty.
        if (TextUtils.isEmpty(word.getVideoUrl()) && (word.getImageList() == null || word.getImageList().isEmpty())) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setVideoUrl(word.getVideoUrl());
            imageContainer.setImages(word.getImageList());
            imageContainer.setOnClickImageContainerListener(position -> onImageItemClick(word, position));
        }
        if (TextUtils.isEmpty(word.getAddress())) {
            addressContainer.setVisibility(View.GONE);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
            addressView.setText(word.getAddress());
            // Finds the straight-line distance from the listing to the user's last saved location.
            // A missing saved latitude or longitude counts as 0.
            LatLng latLng1 = new LatLng(word.getLat(), word.getLng());
            LatLng latLng2 = new LatLng(
                    TextUtils.isEmpty(LocationPrefs.getLatitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLatitude(context)),
                    TextUtils.isEmpty(LocationPrefs.getLongitude(context)) ? 0 : Double.parseDouble(LocationPrefs.getLongitude(context)));
            double srcDistance = DistanceUtil.getDistance(latLng1, latLng2);
            // Kilometres are used only above 1000 m. For example, 2345 m becomes 2.345, which
            // formats as "2.3km". Exactly 1000 m stays as "1000.0m", and a distance of zero or
            // less shows "0m".
            NumberFormat formatter = new DecimalFormat(".0");
            if (srcDistance > 1000) {
                distanceView.setText(formatter.format(srcDistance / 1000) + "km");
            } else if (srcDistance <= 0) {
                distanceView.setText("0m");
            } else {
                distanceView.setText(formatter.format(srcDistance) + "m");
            }
            addressContainer.setOnClickListener(view -> onAddressClick(word, view));
        }
        disclaimerView.setText(disclaimerText);
        fansLabelView.setText(fansText);
        // The adapter gets the total collect count along with the avatar list. It is filled only
        // when there are avatars to show.
        if (word.getCollectAvatarList() == null || word.getCollectAvatarList().isEmpty()) {
            collectAvatarRecycler.setVisibility(View.GONE);
        } else {
            collectAvatarAdapter.setTotalCount(word.getCollectCount());
            collectAvatarAdapter.refresh(word.getCollectAvatarList());
            collectAvatarRecycler.setVisibility(View.VISIBLE);
        }
        browseCountView.setText(word.getBrowseCount() + browseSuffix);
        shareCountView.setText(word.getShareCount() + shareSuffix);

        String ipCityContent = word.getIpCity();
        ipCityView.setText(ipCityContent);
        ipCityView.setVisibility(TextUtils.isEmpty(ipCityContent) ? View.GONE : View.VISIBLE);

        // infoCountFormat comes from the site config or a string resource. It must hold a format
        // specifier that takes the total info count, or String.format fails.
        infoTotalView.setText(String.format(infoCountFormat, word.getInfoTotalCount()));
        fansCountView.setText(word.getFansCount());

        // Certificate badges appear only when the app config turns verification on. When the
        // config is missing, verification counts as off.
        boolean openVerify = false;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        if (appConfig != null) {
            openVerify = appConfig.isTurnOnVerify();
        }

        if (openVerify) {
            // A business id greater than zero or the business-certificate flag gives the business
            // badge. The business check comes first, so a business with real-name certification
            // still shows the business badge.
            if ((!TextUtils.isEmpty(word.getBusinessId()) && Integer.parseInt(word.getBusinessId()) > 0)
                    || word.isBusinessCertificate()) {
                certificateView.setBackgroundResource(DrawableRes2.bg_certificate_business);
                Drawable d = DrawableUtil.getDrawable(context, DrawableRes2.ic_certificate_business);
                certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
                certificateView.setText(businessCertText);
                certificateView.setTextColor(Color.parseColor("#FFA1671E"));
            } else if (word.isRealCertificate()) {
                certificateView.setBackgroundResource(DrawableRes2.bg_certificate_personal);
                Drawable d = DrawableUtil.getDrawable(context, DrawableRes2.ic_certificate_personal);
                certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
                certificateView.setText(realCertText);
                certificateView.setTextColor(Color.parseColor("#FF4D6F80"));
            } else {
                certificateView.setBackgroundResource(DrawableRes2.bg_certificate_personal);
                Drawable d = DrawableUtil.getDrawable(context, DrawableRes2.ic_certificate_personal);
                certificateView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
                certificateView.setText(notCertText);
                certificateView.setTextColor(Color.parseColor("#FF4D6F80"));
            }
            certificateView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the views
            // around it do not move when verification is off.
            certificateView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Rebuilds the tag layout from the list and skips empty strings. When the context is null or
     * the list is empty, the current tags stay.
     */
    public void addTags(List<String> tags) {
        if (this.context == null || tags == null || tags.isEmpty()) {
            return;
        }
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String text = tags.get(i);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            View child = ResoldDetailTag.createTag(context, text);
            tagLayout.addView(child);
        }
    }

    /**
     * Sets every label string from the site config. A null config makes each one fall back to its
     * local string resource, and a non-null config is used for every field with no per-field
     * fallback.
     */
    public void loadTexts(TextSiteConfigResp json) {
        this.reportText = json == null ? context.getString(ResourceStrings.text_report) : json.getTextReport();
        this.disclaimerText = json == null ? context.getString(ResourceStrings.text_disclaimer) : json.getTextDisclaimer();
        this.browseSuffix = json == null ? context.getString(ResourceStrings.text_browse) : json.getTextBrowse();
        this.shareSuffix = json == null ? context.getString(ResourceStrings.text_share) : json.getTextShare();
        this.infoCountFormat = json == null ? context.getString(ResourceStrings.text_publish_count_of_info) : json.getTextPublishCountOfInfo();
        this.fansText = json == null ? context.getString(ResourceStrings.text_fans) : json.getTextFans();
        this.businessCertText = json == null ? context.getString(ResourceStrings.text_certificate_business) : json.getTextCertificateBusiness();
        this.realCertText = json == null ? context.getString(ResourceStrings.text_real_certificate) : json.getTextRealCertificate();
        this.notCertText = json == null ? context.getString(ResourceStrings.text_not_certificate) : json.getTextNotCertificate();
        this.extendText = json == null ? context.getString(ResourceStrings.text_extension_at_once) : json.getTextExtensionAtOnce();
        this.invalidText = json == null ? context.getString(ResourceStrings.text_has_invalid) : json.getTextHasInvalid();
        this.followedText = json == null ? context.getString(ResourceStrings.text_has_concern) : json.getTextHasConcern();
        this.followText = json == null ? context.getString(ResourceStrings.text_concern) : json.getTextConcern();
        this.cameHereText = json == null ? context.getString(ResourceStrings.text_came_here) : json.getTextCameHere();
        this.userCancelText = json == null ? context.getString(ResourceStrings.text_user_has_cancel) : json.getTextUserHasCancel();
    }

    /**
     * Forwards ad view removal to the embedded ad view, if it has been inflated.
     */
    public void removeAdView(View view) {
        if (expressAdView != null) {
            expressAdView.removeAdView(view);
        }
    }

    /**
     * Forwards an ad view to the embedded ad view to be shown, if it has been inflated.
     */
    public void addAdView(View view) {
        if (expressAdView != null) {
            expressAdView.showAdView(view);
        }
    }

    /**
     * Loads the label strings from the saved site config. initView reads invalidText, so this must
     * run before initView.
     */
    @Override
    public void initConfigBeforeView() {
        loadTexts(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // Inflates the layout into this view and caches each child by id. Every bind and click
        // method uses these fields, so they need initView to have run.
        View view = inflate(context, LayoutRes2.view_resold_info_detail, this);
        ipCityView = requireViewById(view, ResourceIds.ip_city);
        memberContainer = requireViewById(view, ResourceIds.member_container);
        memberNameContainer = requireViewById(view, ResourceIds.member_name_container);
        bottomBar = requireViewById(view, ResourceIds.bottom_bar);
        avatarImage = requireViewById(view, ResourceIds.avatar);
        largeAvatarImage = requireViewById(view, ResourceIds.large_avatar);
        nicknameView = requireViewById(view, ResourceIds.nickname);
        nicknameTopView = requireViewById(view, ResourceIds.nickname_top);
        followCheckBox = requireViewById(view, ResourceIds.follow);
        dateView = requireViewById(view, ResourceIds.date);
        validTimeView = requireViewById(view, ResourceIds.valid_time);
        extendButton = requireViewById(view, ResourceIds.extend);
        tagLayout = requireViewById(view, ResourceIds.tag_layout);
        htmlTitleView = requireViewById(view, ResourceIds.html_title);
        infoItemRecycler = requireViewById(view, ResourceIds.info_item_list);
        // Info items are laid out vertically. The collect avatars below use a horizontal list with
        // reverseLayout on, so they fill from the end.
        infoItemRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        infoItemAdapter = new ResoldInfoItemAdapter(context);
        infoItemRecycler.setAdapter(infoItemAdapter);
        imageContainer = requireViewById(view, ResourceIds.image_container);
        expressAdView = requireViewById(view, ResourceIds.express_ad);
        reportButton = requireViewById(view, ResourceIds.report);
        disclaimerView = requireViewById(view, ResourceIds.disclaimer);
        collectAvatarRecycler = requireViewById(view, ResourceIds.collect_avatar_list);
        collectAvatarRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true));
        collectAvatarAdapter = new ResoldCollectAvatarAdapter(context);
        collectAvatarRecycler.setAdapter(collectAvatarAdapter);
        browseCountView = requireViewById(view, ResourceIds.browse_count);
        shareCountView = requireViewById(view, ResourceIds.share_count);

        publishDateLabel = requireViewById(view, ResourceIds.publish_date_label);
        infoTotalView = requireViewById(view, ResourceIds.info_total);
        fansLabelView = requireViewById(view, ResourceIds.fans_label);
        fansCountView = requireViewById(view, ResourceIds.fans_count);
        certificateView = requireViewById(view, ResourceIds.certificate);

        addressContainer = requireViewById(view, ResourceIds.address_container);
        addressView = requireViewById(view, ResourceIds.address);
        distanceView = requireViewById(view, ResourceIds.distance);
        expiredMask = requireViewById(view, ResourceIds.expired_mask);
        invalidView = requireViewById(view, ResourceIds.invalid);
        // The invalid label is set once here from the text loaded earlier. It does not change when
        // loadTexts is called again later.
        invalidView.setText(invalidText);
    }

    /**
     * Sets the listener that gets image taps. Without one, image taps do nothing.
     */
    public void setOnClickDetailInfoListener(OnClickDetailInfoListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sets the activity used to open pages and dialogs. Most actions are skipped while it is null.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the API client that follow requests need.
     */
    public void setResoldClientFactory(ResoldApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

    // true hides the bottom bar and uses the drawable background instead of plain white
    public void setNonMember(boolean show) {
        if (show) {
            setBackgroundResource(DrawableRes2.bg_resold_detail);
            bottomBar.setVisibility(GONE);
        } else {
            setBackgroundColor(Color.WHITE);
            bottomBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Lets the embedded ad view recycle its child views. The host calls this when the ads are no
     * longer needed.
     */
    public void destroyAd() {
        if (expressAdView != null) {
            expressAdView.recycleChildViews();
        }
    }

    /**
     * Callback for the host to handle image taps, for example to open a viewer for the images.
     */
    public interface OnClickDetailInfoListener {

        /**
         * Gets the tapped index and the listing's full image list.
         */
        void onImageClick(int position, List<String> images);
    }
}
