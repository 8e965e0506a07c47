/*
 * Shows a bottom-sheet dialog in which a signed-in enterprise registers for an on-site job fair.
 * newInstance parks the job fair and enterprise details in MemoryCache, and onCreate takes them
 * out. onCreateDialog styles the window, fills the views from those details in initBinding and
 * applies the site-config texts in bindTexts. Submit reads the company name field and the
 * displayed contact phone and sends them through RecruitRepository.submitApplication. On success
 * it notifies the optional SuccessListener without closing the dialog, and on failure it shows the
 * server message as a toast.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding;

import error.ApiError;

import callback.ResultCallback;

import config.AppConfig;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;

import strings.KeyboardUtil;

import api2.RecruitRepository;

import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitJobFairLiveRegistrationWithLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding> {

    /**
     * Cache key for the job fair details. newInstance and onSaveInstanceState write it and
     * onCreate consumes it, so all three must use this same string.
     */
    private static final String jobFairKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";

    /**
     * Cache key for the enterprise details, under the same write-then-consume rule as jobFairKey.
     */
    private static final String enterpriseDetailKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";

    /**
     * Taken from getContext in onCreate. createBinding, bindTexts and the toasts rely on it, so it
     * is null before onCreate runs.
     */
    private Context context;

    /**
     * Created in onCreate with the captured context and used only by submitRegistration.
     */
    private RecruitRepository registrationApi;

    /**
     * Optional; when it is unset, a successful submission produces no visible reaction in this
     * dialog.
     */
    private SuccessListener successListener;

    /**
     * Supplies the fair id sent on submit and the customer service phone shown by initBinding.
     */
    private RecruitJobFairDetailResp jobFairDetail;

    /**
     * Supplies the prefilled company name, the contact name and position, and the contact phone
     * that submitRegistration sends.
     */
    private RecruitEnterpriseDetailResp enterpriseDetail;

    /**
     * Fired from the success path of the submit request; it is the only outside signal that the
     * registration went through.
     */
    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Close button handler: it ignores repeated taps caught by isFastClick, then dismisses with
     * dismissAllowingStateLoss, which does not throw if state was already saved.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().btnClose))
            return;

        dismissAllowingStateLoss();
    }


    /**
     * The phone is captured when initBinding wires the listener, so it matches the text shown. An
     * empty number copies nothing.
     */
    private void copyCustomerServicePhone(String phone, View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().tvCustomerServicePhone))
            return;

        if (TextUtils.isEmpty(phone))
            return;

        CommonUtil.copyText(getActivity(), phone);
    }

    /**
     * Debounced entry point for the submit button; all validation and the request live in
     * submitRegistration.
     */
    private void onSubmitClick(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().tvSubmit))
            return;

        submitRegistration();
    }

    /**
     * onCreate reads these entries with getAndRemove, and onSaveInstanceState puts them back so a
     * recreated fragment sees them too. If they are missing, onCreate gets the default null, and
     * every read below falls back to an empty string.
     */
    public static RecruitJobFairLiveRegistrationWithLoginDialogFragment newInstance(RecruitJobFairDetailResp jobFairDetail, RecruitEnterpriseDetailResp enterpriseDetail) {
        RecruitJobFairLiveRegistrationWithLoginDialogFragment fragment = new RecruitJobFairLiveRegistrationWithLoginDialogFragment();
        // The details are handed over through the in-memory cache instead of the arguments bundle
        MemoryCache.getInstance().put(jobFairKey, jobFairDetail);
        MemoryCache.getInstance().put(enterpriseDetailKey, enterpriseDetail);
        return fragment;
    }

    /**
     * Each text comes from the site config when one is stored and otherwise from the bundled
     * string resource, so without a config the views still show the resource strings.
     */
    private void bindTexts() {
        if (getBinding() == null)
            return;

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        getBinding().tvTitle.setText(siteConfig == null ? getString(ResourceIds.title_live_registration) : siteConfig.getTextEnterpriseBooking());
        getBinding().tvBookingDesc.setText(siteConfig == null ? getString(ResourceIds.hint_input_company_info) : siteConfig.getTextEnterpriseBookingDesc());
        getBinding().tvEnterpriseTitle.setText(siteConfig == null ? context.getString(ResourceIds.enterprise_company_name) : siteConfig.getTextRecruitEnterprise());
        getBinding().etCompanyName.setHint(siteConfig == null ? getString(ResourceIds.hint_enter_euterprise_full_name) : siteConfig.getTextPleaseEnterYourEnterpriseFullName());
        getBinding().tvContactStyleTitle.setText(siteConfig == null ? getString(ResourceIds.enterprise_contact_style) : siteConfig.getTextContactStyle());
        getBinding().tvModifyContactInfo.setText(siteConfig == null ? getString(ResourceIds.title_modify_my_contact_info) : siteConfig.getTextModifyMyContactInfo());
        getBinding().tvCustomerServiceTitle.setText(siteConfig == null ? getString(ResourceIds.title_customer_service) : siteConfig.getTextCustomerServiceHelp());
        getBinding().tvSubmit.setText(siteConfig == null ? getString(ResourceIds.turn_on_registration) : siteConfig.getTextRegistrationCommit());
    }

    public void setSuccessListener(RecruitJobFairLiveRegistrationWithLoginDialogFragment.SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Checks the company name first and the phone second, and stops at the first empty one with a
     * toast, so at most one message shows per tap. The phone is read from tvContactPhone, which
     * initBinding fills from the enterprise contact phone, so an enterprise with no contact phone
     * always stops at the second check.
     */
    private void submitRegistration() {
        if (getBinding() == null)
            return;

        String companyName = getBinding().etCompanyName.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            CommonUtil.showToast(context, "请填写公司名");
            return;
        }

        String mobile = getBinding().tvContactPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            CommonUtil.showToast(context, "请填写手机号");
            return;
        }

        // The third and fifth arguments are sent as empty strings, and a missing job fair is sent
        // as an empty id.
        registrationApi.submitApplication(
                jobFairDetail == null ? "" : jobFairDetail.getId(),
                companyName,
                "",
                mobile,
                "",
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError apiError) {
                        // A failure with an empty message shows no toast, so the user sees nothing
                        // for it.
                        if (!TextUtils.isEmpty(apiError.getMessage()))
                            CommonUtil.showToast(context, apiError.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // This only notifies the listener; the dialog stays open unless the
                        // listener closes it.
                        if(successListener != null)
                            successListener.onSuccess();
                    }
                }
        );
    }

    /**
     * Opens the keyboard for the company field. When initBinding has prefilled and disabled the
     * field, Android does not deliver clicks to it, so this only runs while the name is editable.
     */
    private void onCompanyNameClick(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().etCompanyName))
            return;

        KeyboardUtil.showSoftInput(getBinding().etCompanyName);
    }

    /**
     * Opens the company-info web page through the host activity. The host must be a BaseActivity,
     * because the cast throws ClassCastException otherwise.
     */
    private void onCompanyInfoClick(View view) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().tvModifyContactInfo))
            return;

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openDetailPage(AppConfig.getInstance().getBaseUrl() + "/supplier/job/company_info.html?to=2&appFullScreen");
        }
    }


    /**
     * Inflates with the context captured in onCreate and does not attach to the container;
     * onCreateDialog later sets the root as the dialog content.
     */
    @Override
    protected DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding createBinding(ViewGroup container) {
        return DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding
                .inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        // Keeps the keyboard closed when the dialog opens; onCompanyNameClick opens it on demand.
        KeyboardUtil.hideSoftInput(getBinding().etCompanyName);

        getBinding().btnClose.setOnClickListener(this::onLayoutChanged);
        // A known enterprise name is shown read-only: the cursor is placed at its end and the
        // field is disabled, so this name is what submit sends.
        String companyName = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseTitle();
        if (!TextUtils.isEmpty(companyName)) {
            getBinding().etCompanyName.setText(companyName);
            getBinding().etCompanyName.setSelection(companyName.length());
            getBinding().etCompanyName.setClickable(false);
            getBinding().etCompanyName.setEnabled(false);
        }
        getBinding().etCompanyName.setOnClickListener(this::onCompanyNameClick);

        String contact = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactName();
        String job = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPosition();

        // Without a contact name the whole line is hidden, even when a position is known.
        if (TextUtils.isEmpty(contact)) {
            getBinding().tvContactName.setVisibility(View.GONE);
        } else {
            // Only the contact part is bold and 14 dp. For example, a 3-character name with
            // position "HR" gives "xxx / HR", with both spans over [0, 3). INCLUSIVE_EXCLUSIVE
            // extends the spans to text inserted at their start but not at their end.
            String fullText = contact + " / " + job;

            SpannableString spannable = new SpannableString(fullText);
            StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);

            spannable.setSpan(boldStyle, 0, contact.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(sizeSpan, 0, contact.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            getBinding().tvContactName.setText(spannable);
            getBinding().tvContactName.setVisibility(View.VISIBLE);
        }

        // This view holds the value that submitRegistration later reads as the mobile number, and
        // it is hidden when that value is empty.
        String contactPhone = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPhone();
        getBinding().tvContactPhone.setText(contactPhone);
        getBinding().tvContactPhone.setVisibility(TextUtils.isEmpty(contactPhone) ? View.GONE : View.VISIBLE);

        getBinding().tvModifyContactInfo.setOnClickListener(this::onCompanyInfoClick);

        String customerServicePhone = jobFairDetail == null ? "" : jobFairDetail.getCustomerServicePhone();
        getBinding().tvCustomerServicePhone.setVisibility(TextUtils.isEmpty(customerServicePhone) ? View.GONE : View.VISIBLE);
        getBinding().tvCustomerServicePhone.setText(customerServicePhone);
        // The lambda captures customerServicePhone at bind time, so later changes to jobFairDetail
        // do not change what is copied.
        getBinding().tvCustomerServicePhone.setOnClickListener(view -> copyCustomerServicePhone(customerServicePhone, view));

        getBinding().tvSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        registrationApi = new RecruitRepository(context);

        // getAndRemove consumes each entry, so a fragment created later without a fresh put finds
        // nothing and gets null details.
        jobFairDetail = (RecruitJobFairDetailResp) MemoryCache.getInstance().getAndRemove(jobFairKey, null);

        enterpriseDetail = (RecruitEnterpriseDetailResp) MemoryCache.getInstance().getAndRemove(enterpriseDetailKey, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MemoryCache.getInstance().put(jobFairKey, jobFairDetail);
        MemoryCache.getInstance().put(enterpriseDetailKey, enterpriseDetail);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // The styled Dialog needs an activity as its context; without one, the base class builds
        // the dialog.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.common_dialog);
        }

        // 设置动画
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置动画
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the dialog as a full-width sheet at the bottom of the screen, sized to its
            // content, with the background dimmed to half.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.bottom_dialog_anim;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // The views are filled and the site-config texts applied before the binding root becomes
        // the dialog content.
        initBinding(dialog);

        bindTexts();

        dialog.setContentView(getBinding().getRoot());

        // 点击空白处可以取消，点击返回按键也可以取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
