/*
 * Shows a seller's card on a resold listing: avatar, company, certification badge, counts, and a
 * follow/phone control made of two check boxes. refreshText, run from initConfigBeforeView, loads
 * label strings from the site text config or from string resources. initView applies some of those
 * strings and hooks the styling of firstCheckBox, and bindInfo fills the data and binds click
 * handlers to the given seller. A click leads either to a privacy phone dialog or, after a login
 * check, to a follow or unfollow request. Those steps need the activity and client injected
 * through setPossessActivity and setResoldClientFactory, and the boxes change for a follow only
 * after the server call succeeds.
 */
package cn.calsaza.uikit.ui.resold.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.privacyPhone.PrivacyPhoneDialogFragment;
import cn.calsaza.uikit.ui.resold.databinding.ViewResoldBusinessDetailBinding;

import api2.ResoldApiClient;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import res.Drawables;
import res.Strings;

public class ResoldBusinessDetailView extends BaseBindingView<ViewResoldBusinessDetailBinding> {

    /**
     * Sends follow requests; while null, setFollowState returns without acting.
     */
    private ResoldApiClient clientFactory;
    /**
     * Hosts the phone dialog, sign-in and unfollow confirmation; while null, those steps are
     * skipped.
     */
    private BaseActivity activity;
    /**
     * phoneContactText and concernText are read by updateFollowStyle at each checked change, so a
     * later refreshText shows on the next change.
     */
    private String phoneContactText;
    private String concernText;
    private String certificateText;
    private String publishText;
    private String fansText;

    public ResoldBusinessDetailView(@NonNull Context context) {
        super(context);
    }

    public ResoldBusinessDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldBusinessDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().titleText.setText(certificateText);

        getBinding().dateText.setText(publishText);

        getBinding().priceText.setText(fansText);

        // Registered before bindInfo sets the checked state, so the style follows changes made by
        // bindInfo or by a follow result.
        getBinding().firstCheckBox.setOnCheckedChangeListener(this::updateFollowStyle);
    }

    @Override
    protected ViewResoldBusinessDetailBinding createBinding() {
        return ViewResoldBusinessDetailBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindInfo(ResoldBusinessInfoResp businessInfoResp) {
        if (getBinding() == null) return;

        // A null seller hides the whole card instead of showing empty fields.
        if (businessInfoResp == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        getBinding().getRoot().setVisibility(View.VISIBLE);
        ImageLoader.loadRoundedImage(context,
                businessInfoResp.getAvatar(),
                90.0F,
                90.0F,
                22,
                Drawables.default_avatar,
                getBinding().secondImage);
        getBinding().areaText.setText(businessInfoResp.getMemberCompany());
        // The certification flag shows or hides the badge image, its label and the divider
        // together.
        getBinding().firstImage.setVisibility(businessInfoResp.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);//是否诚信认证
        getBinding().titleText.setVisibility(businessInfoResp.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);
        getBinding().divider.setVisibility(businessInfoResp.isMemberCertificateBusiness() ? View.VISIBLE : View.GONE);
        getBinding().tagText.setText(businessInfoResp.getTotalCount());
        getBinding().originalPriceText.setText(businessInfoResp.getFansCount());

        //按关注状态设置勾选
        getBinding().firstCheckBox.setChecked(businessInfoResp.isFollow());
        getBinding().secondCheckBox.setChecked(businessInfoResp.isFollow());
        // The badge area acts as firstCheckBox: performClick runs that box's own toggle and click
        // listener.
        getBinding().badgeLayout.setOnClickListener(this::onPhoneButtonClick);//转发给第一个勾选框
        // These lambdas capture this seller, so a later bindInfo replaces them with handlers for
        // the new one.
        getBinding().firstCheckBox.setOnClickListener(view -> {
            onFollowClick(businessInfoResp, view);
        });
        getBinding().secondCheckBox.setOnClickListener(view -> {
            onConcernClick(businessInfoResp, view);
        });
    }

    private void onPhoneButtonClick(View view) {
        if (getBinding() == null) return;

        getBinding().firstCheckBox.performClick();
    }

    /**
     * 第一个勾选框点击：切换后已勾选则电话联系，否则走关注流程
     */
    private void onFollowClick(ResoldBusinessInfoResp businessInfoResp, View view) {
        if (getBinding() == null) return;
        // CompoundButton.performClick toggles the box before calling this listener, so flipping it
        // here restores the state from before the tap, and the follow state changes only through
        // setFollowState. A checked box (followed) therefore opens the phone dialog, and an
        // unchecked one starts the follow flow.
        getBinding().firstCheckBox.setChecked(!getBinding().firstCheckBox.isChecked());
        if (getBinding().firstCheckBox.isChecked()) {
            showPhoneDialog(businessInfoResp);
        } else {
            requestLogin(businessInfoResp);
        }
    }

    /**
     * 第二个勾选框点击：按第一个勾选框状态决定走关注流程或电话联系
     */
    private void onConcernClick(ResoldBusinessInfoResp businessInfoResp, View view) {
        if (getBinding() == null) return;

        // The branch reads firstCheckBox, not this box: when followed, the follow flow runs and
        // offers to unfollow; otherwise the phone dialog opens.
        getBinding().secondCheckBox.setChecked(!getBinding().secondCheckBox.isChecked());
        if (getBinding().firstCheckBox.isChecked()) {
            requestLogin(businessInfoResp);
        } else {
            showPhoneDialog(businessInfoResp);
        }
    }

    private void showPhoneDialog(ResoldBusinessInfoResp businessInfoResp) {
        // Needs both a seller and a host activity; otherwise the tap does nothing.
        if (businessInfoResp != null && activity != null) {
            PrivacyPhoneDialogFragment.callPrivacyPhone(activity
                    , businessInfoResp.getUserId()
                    , "info"
                    , "store"
                    , businessInfoResp.getPhone()
                    , businessInfoResp.getMemberNickName()
            );
        }
    }


    public void refreshText(TextSiteConfigResp textSiteConfig) {
        // Only the first two strings are read later, by updateFollowStyle; the other three are
        // used once in initView.
        phoneContactText = textSiteConfig != null ? textSiteConfig.getTextPhoneContact() : context.getString(Strings.phone_contact);
        concernText = textSiteConfig != null ? textSiteConfig.getTextConcern() : context.getString(Strings.concern);
        certificateText = textSiteConfig == null ? context.getString(Strings.certificate_business) : textSiteConfig.getTextCertificateBusiness();
        publishText = textSiteConfig == null ? context.getString(Strings.publish) : textSiteConfig.getTextPublish();
        fansText = textSiteConfig == null ? context.getString(Strings.fans) : textSiteConfig.getTextFans();
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfig);
    }

    private void requestLogin(ResoldBusinessInfoResp businessInfoResp) {
        // The query is asynchronous; handleLoginResult runs with its result and the seller
        // captured here.
        UserManager.getInstance().queryUserExists((isLogin) -> handleLoginResult(businessInfoResp, isLogin));
    }

    private void handleLoginResult(ResoldBusinessInfoResp businessInfoResp, Boolean isLogin) {
        // A user who is not logged in is sent to sign-in, and the follow state stays as it is.
        if (!isLogin) {
            // 前往登录
            if (activity != null) {
                activity.openSignIn();
            }
            return;
        }

        // Unfollowing asks for confirmation first, while following happens at once.
        if (businessInfoResp.isFollow()) {//已关注
            ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
            dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    setFollowState(businessInfoResp, false);//取消关注
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (activity != null) {
                // The dialog is added with an empty tag, and allowing state loss lets the commit
                // go through even after the activity has saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }
        } else {//去关注
            // isFollow is false on this branch, so the new state is true.
            setFollowState(businessInfoResp, !businessInfoResp.isFollow());
        }
    }

    private void setFollowState(ResoldBusinessInfoResp businessInfoResp, boolean isNewState) {
        if (clientFactory == null || businessInfoResp == null) return;

        // The request carries only the user id; the intended state is applied locally, to the
        // model and both boxes, only after success.
        clientFactory.followMember(businessInfoResp.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                // On failure nothing on screen changes except a toast with the error message, and
                // a null error shows nothing.
                if (apiError != null) {
                    CommonUtil.showToast(context, apiError.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                //保存关注状态
                businessInfoResp.setFollow(isNewState);
                // The binding may be gone by the time the response arrives, which is why the model
                // is updated first.
                if (getBinding() == null) return;

                getBinding().firstCheckBox.setChecked(isNewState);
                getBinding().secondCheckBox.setChecked(isNewState);
            }
        });
    }

    /**
     * Checked (followed) shows the phone-contact text in dark on the checked background with no
     * icon; unchecked shows the concern text in white with the follow icon and 3.5 dp padding.
     */
    private void updateFollowStyle(CompoundButton buttonView, boolean isChecked) {

        if (getBinding() == null) return;

        if (isChecked) {
            getBinding().badgeLayout.setBackgroundResource(Drawables.bg_follow_checked);
            getBinding().firstCheckBox.setTextColor(Color.parseColor("#FF131626"));
            getBinding().firstCheckBox.setText(phoneContactText);
            getBinding().firstCheckBox.setCompoundDrawablePadding(DensityUtil.dp2px(context, 0.0F));
            getBinding().firstCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            // 未勾选时显示关注文案和图标
            getBinding().badgeLayout.setBackgroundResource(Drawables.bg_follow_unchecked);
            getBinding().firstCheckBox.setTextColor(Color.parseColor("#FFFFFFFF"));
            getBinding().firstCheckBox.setText(concernText);
            getBinding().firstCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtil.getDrawable(context, Drawables.ic_follow), null, null, null);
            getBinding().firstCheckBox.setCompoundDrawablePadding(DensityUtil.dp2px(context, 3.5f));
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setResoldClientFactory(ResoldApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }
}
