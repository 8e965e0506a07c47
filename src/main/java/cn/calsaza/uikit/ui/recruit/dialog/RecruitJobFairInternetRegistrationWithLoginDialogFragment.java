/*
 * Shows a bottom sheet where a logged-in enterprise registers online for a job fair. newInstance
 * puts the fair and enterprise details into the shared MemoryCache, onCreate takes them out into
 * fields, and onSaveInstanceState writes them back so a recreated fragment can read them again.
 * onCreateDialog builds the window, loads the localized texts and then binds them together with
 * the enterprise's contact details. The submit button sends the enterprise title and the shown
 * contact phone to RecruitRepository and reports success only through the registered listener.
 * Back presses and outside taps do not close the sheet; the close button dismisses it.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.RecruitRepository;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import error.ApiError;

import config.AppConfig;

import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding;

/**
 * 互联网报名（招聘会网络）
 * 下方弹出
 * */
public class RecruitJobFairInternetRegistrationWithLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding> {
    /**
     * Cache keys shared by newInstance, onCreate and onSaveInstanceState; they have the same
     * prefix and different suffixes, so the two entries stay apart.
     */
    private static final String KEY_JOB_FAIR_ID = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";
    private static final String KEY_ENTERPRISE_DETAIL = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";
    /**
     * Optional; when it is null, a successful registration shows no reaction in this sheet.
     */
    private RegisterSuccessListener successListener;
    /**
     * Captured in onCreate. createBinding, loadTexts and the toasts all use it, so they must run
     * after onCreate.
     */
    private Context context;
    private RecruitRepository registrationApi;

    public interface RegisterSuccessListener {
        void onRegisterSuccess();
    }

    /**
     * Both are null when the cache held no entry. Every reader below then falls back to an empty
     * string, "0" or a null name.
     */
    private RecruitJobFairDetailResp jobFairDetail;
    private RecruitEnterpriseDetailResp enterpriseDetail;

    /**
     * Filled once by loadTexts before initBinding reads them. Each holds the site-config text or,
     * when no site config is stored, the bundled resource string.
     */
    private String enterpriseRegistrationText;
    private String recruitPositionText;
    private String allPositionsText;
    private String currentPositionCountText;
    private String contactStyleText;// 联系方式
    private String modifyContactText;// 修改我的联系方式
    private String customerServiceHelpText;// 客服帮助
    private String registrationCommitText;// 报名
    private String enterpriseNameHintText;// 请输入公司名称
    private String phoneHintText;// 请输入手机号码


    /**
     * The details are handed over through MemoryCache instead of the arguments Bundle, and
     * onCreate picks them up.
     */
    public static RecruitJobFairInternetRegistrationWithLoginDialogFragment newInstance(RecruitJobFairDetailResp jobFairDetail, RecruitEnterpriseDetailResp enterpriseDetail) {
        RecruitJobFairInternetRegistrationWithLoginDialogFragment fragment = new RecruitJobFairInternetRegistrationWithLoginDialogFragment();
        MemoryCache.getInstance().put(KEY_JOB_FAIR_ID, jobFairDetail);
        MemoryCache.getInstance().put(KEY_ENTERPRISE_DETAIL, enterpriseDetail);
        // Makes the fragment non-cancelable so a back press does not dismiss it; onCreateDialog
        // repeats this on the dialog itself.
        fragment.setCancelable(false);

        return fragment;
    }

    // 仅仅再初始化之前
    private void loadTexts() {
        // One null check decides for all ten texts: either every one comes from the site config or
        // every one comes from resources, never a mix.
        final TextSiteConfigResp siteConfigData = LanguagePrefs.getSiteConfig(context);
        this.enterpriseRegistrationText = siteConfigData == null ? getString(ResourceIds.enterprise_registration) : siteConfigData.getTextEnterpriseRegistration();
        this.recruitPositionText = siteConfigData == null ? getString(ResourceIds.recruit_position) : siteConfigData.getTextRecruitPosition();
        this.allPositionsText = siteConfigData == null ? getString(ResourceIds.all_available_positions) : siteConfigData.getTextAllAvailablePositions();
        this.currentPositionCountText = siteConfigData == null ? getString(ResourceIds.current_available_position_count) : siteConfigData.getTextCurrentAvailablePositionCount();
        this.contactStyleText = siteConfigData == null ? getString(ResourceIds.contact_style) : siteConfigData.getTextContactStyle();
        this.modifyContactText = siteConfigData == null ? getString(ResourceIds.modify_my_contact_info) : siteConfigData.getTextModifyMyContactInfo();
        this.customerServiceHelpText = siteConfigData == null ? getString(ResourceIds.customer_service_help) : siteConfigData.getTextCustomerServiceHelp();
        this.registrationCommitText = siteConfigData == null ? getString(ResourceIds.registration_commit) : siteConfigData.getTextRegistrationCommit();
        this.enterpriseNameHintText = siteConfigData == null ? getString(ResourceIds.please_fill_in_enterprise_name) : siteConfigData.getTextPleaseFillInEnterpriseName();
        this.phoneHintText = siteConfigData == null ? getString(ResourceIds.please_fill_in_phone_number) : siteConfigData.getTextPleaseFillInPhoneNumber();
    }


    /**
     * Close-button handler. It ignores taps while the binding is gone or within the double-click
     * window, and otherwise dismisses; the state-loss variant lets it dismiss even after the host
     * has saved its state.
     */
    private void onLayoutChanged(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().btnClose)) { // 重复点击
            return;
        }

        dismissAllowingStateLoss();
    }

    private void submitRegistration() {
        if (getBinding() == null) {
            return;
        }
        // The company name comes from the enterprise detail, not from an input. With no detail or
        // an empty title, the request is never sent and the name hint is shown as a toast.
        String fullName = enterpriseDetail == null ? null : enterpriseDetail.getEnterpriseTitle();
        if (TextUtils.isEmpty(fullName)) {
           CommonUtil.showToast(context, enterpriseNameHintText);
            return;
        }
        // The phone is the text that initBinding took from the enterprise contact phone, so an
        // enterprise without one always stops here with the phone hint.
        String phone = getBinding().tvContactPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            CommonUtil.showToast(context, phoneHintText);
            return;
        }

        // With no job fair detail, the id is sent as an empty string. Nothing here dismisses the
        // sheet on success.
        registrationApi.submitApplication(jobFairDetail == null ? "" : jobFairDetail.getId(), fullName, "", phone, "", new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // Failures with an empty message show nothing.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    CommonUtil.showToast(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                if (successListener != null) {
                    successListener.onRegisterSuccess();
                }
            }
        });
    }

    /**
     * Opens the company-info web page where the contact details shown here can be changed. The
     * host activity must be a BaseActivity, or the cast throws.
     */
    private void onCompanyInfoClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvModifyContact)) { // 重复点击
            return;
        }
        if (getActivity() != null) {
            // 跳转到企业信息页
            ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/company_info.html?to=2&appFullScreen");
        }
    }

    /**
     * phone is the customer-service number captured when initBinding set the listener, so it keeps
     * the value it had at bind time.
     */
    private void onPhoneClick(String phone, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvCustomerServicePhone)) { // 重复点击
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        CommonUtil.callPhone(getActivity(), phone);
    }

    private void onSubmitClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().tvRegistrationCommit)) { // 重复点击
            return;
        }
        submitRegistration();
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding createBinding(ViewGroup parent) {
        // Inflated with the context saved in onCreate and not attached to parent.
        return DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    /**
     * Can be set before or after the sheet is shown; it is read only when the request succeeds.
     */
    public void setRegisterSuccessListener(RegisterSuccessListener listener) {
        this.successListener = listener;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        // loadTexts, which onCreateDialog calls first, must already have filled these fields;
        // otherwise the views get null text.
        getBinding().tvTitle.setText(enterpriseRegistrationText);
        getBinding().tvRecruitPositionLabel.setText(recruitPositionText);
        getBinding().tvAllPositions.setText(allPositionsText);
        getBinding().tvContactStyleLabel.setText(contactStyleText);
        getBinding().tvModifyContact.setText(modifyContactText);
        getBinding().tvCustomerServiceHelpLabel.setText(customerServiceHelpText);
        getBinding().tvRegistrationCommit.setText(registrationCommitText);

        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);

        // currentPositionCountText is a format pattern taking one string argument. For example,
        // the pattern "Current positions: %s" with count "3" gives "Current positions: 3", and
        // with no enterprise detail the count is "0". A %d in the pattern would throw, because the
        // argument is a String.
        final String availablePositionCount = enterpriseDetail == null ? "0" : enterpriseDetail.getAvailablePositionCount();
        getBinding().tvPositionCount.setText(String.format(currentPositionCountText, availablePositionCount));

        final String contactName = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactName();
        final String contactPosition = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPosition();
        // Without a contact name, the whole name/position line is hidden, even if a position
        // exists.
        if (TextUtils.isEmpty(contactName)) {
            getBinding().tvContactName.setVisibility(View.GONE);
        } else {
            // Only the name part is bold and 14dp: for "Name / Role" both spans cover indexes 0 to
            // 4. Because the start is inclusive, text inserted at index 0 would take the style
            // too.
            String fullText = contactName + " / " + contactPosition;
            final SpannableString spannableString = new SpannableString(fullText);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(boldSpan, 0, contactName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, 0, contactName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            getBinding().tvContactName.setText(spannableString);
            getBinding().tvContactName.setVisibility(View.VISIBLE);
        }

        final String contactPhone = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPhone();
        getBinding().tvContactPhone.setText(contactPhone);
        // When the phone is empty the view is hidden, but its text is still set, so
        // submitRegistration reads an empty string and refuses to send.
        getBinding().tvContactPhone.setVisibility(TextUtils.isEmpty(contactPhone) ? View.GONE : View.VISIBLE);
        getBinding().tvModifyContact.setOnClickListener(this::onCompanyInfoClick);

        final String customerServicePhone = jobFairDetail == null ? "" : jobFairDetail.getCustomerServicePhone();
        // A missing customer-service phone hides the view, and the click handler also ignores an
        // empty number.
        getBinding().tvCustomerServicePhone.setVisibility(TextUtils.isEmpty(customerServicePhone) ? View.GONE : View.VISIBLE);
        getBinding().tvCustomerServicePhone.setText(customerServicePhone);
        getBinding().tvCustomerServicePhone.setOnClickListener(view -> onPhoneClick(customerServicePhone, view));
        getBinding().tvRegistrationCommit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        this.registrationApi = new RecruitRepository(context);

        // onSaveInstanceState puts the entries back, so a recreated sheet finds them too. If they
        // are missing, both fields come back null and the sheet shows defaults.
        this.jobFairDetail = (RecruitJobFairDetailResp)MemoryCache.getInstance().getAndRemove(KEY_JOB_FAIR_ID, null);
        this.enterpriseDetail = (RecruitEnterpriseDetailResp)MemoryCache.getInstance().getAndRemove(KEY_ENTERPRISE_DETAIL, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MemoryCache.getInstance().put(KEY_JOB_FAIR_ID, jobFairDetail);
        MemoryCache.getInstance().put(KEY_ENTERPRISE_DETAIL, enterpriseDetail);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base dialog is used, which lacks the bottom-sheet style; the
        // window settings below still apply to it.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the sheet to the bottom across the full width, with content height and a
            // half-strength dim behind it.
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.windowAnimations = PopupStyleIds.bottom_dialog_animation;
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);

            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // loadTexts must run before initBinding, which copies the text fields into the views.
        loadTexts();
        initBinding(dialog);
        // The content view is the root bound in initBinding. Back-press and outside-tap dismissal
        // are switched off, which leaves only the close button.
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
