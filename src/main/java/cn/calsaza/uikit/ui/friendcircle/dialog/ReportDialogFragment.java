/*
 * Builds a centered report dialog where the user picks a category from a popup, can type a contact
 * and a reason of up to 100 characters, and sends them through ReportApi. onCreate reads the
 * arguments written by newInstance and caches the fallback titles. onCreateDialog then inflates
 * the layout, calls attachContentView to find the views and wire listeners, and calls bindTexts to
 * replace labels with site-config text. Submit does nothing until a category has been chosen. The
 * close button and both submit outcomes go through the overridden dismissAllowingStateLoss, which
 * hides the keyboard for both inputs first.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.ReportInfo;

import app.ui.popup.CategoryPopup;

import api.ReportApi;

import java.util.Arrays;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import strings.KeyboardUtil;

import callback.ResultCallback;

import error.ApiError;

public class ReportDialogFragment extends BaseDialogFragment {
    private TextView titleView;
    private TextView categoryView;
    private CategoryPopup categoryDialog;
    private TextView submitView;
    /**
     * Read from the arguments in onCreate and may be null. In that case the title and content fall
     * back to generic or empty text, and onSubmitClick sends nothing.
     */
    private ReportInfo reportInfo;

    /**
     * Format string that takes the username. It is loaded from resources in onCreate, before any
     * view exists, and used by attachContentView.
     */
    private String defaultTitle;
    /**
     * Title used when the report has no username, for example when reportInfo is null or its
     * username is empty.
     */
    private String emptyTitle;
    private EditText contactEdit;
    private EditText reasonEdit;
    /**
     * Latest reason text, refreshed by the watcher in attachContentView on every edit.
     */
    private String reportText;
    private Context context;

    /**
     * Picks between the dim and non-dim dialog styles in onCreateDialog. It is false unless the
     * arguments say otherwise.
     */
    private boolean allowDim = false;
    private String module;
    /**
     * Set only in onCategorySelected and never cleared. onSubmitClick returns early while it is
     * false.
     */
    private boolean categorySelected = false;

    /**
     * These argument keys must match the ones read in onCreate. The module is passed through
     * unchanged to ReportApi.report.
     */
    public static ReportDialogFragment newInstance(String module, ReportInfo info, boolean allowDim) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ReportDialogFragment.reportInfo", info);
        args.putBoolean("ReportDialogFragment.allowDim", allowDim);
        args.putString("ReportDialogFragment.module", module);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each label uses the site-config text when LanguagePrefs returns a config, and the bundled
     * string resource otherwise. It runs after attachContentView, so the views and categoryDialog
     * are already assigned. The null checks only matter if it is called earlier. The title is
     * replaced only when a username exists, so a report without one keeps emptyTitle.
     */
    private void bindTexts() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);

        // This text needs one format slot for the username, because String.format below fills
        // exactly one argument.
        String titleString = (null == config) ? getString(StringRes.report_someone_video) : config.getTextReportSomeOneVideo();
        String username = null == reportInfo ? "" : reportInfo.getUsername();
        if (null != titleView && !TextUtils.isEmpty(username)) {
            titleView.setText(String.format(titleString, username));
        }

        if (null != categoryView) {
            categoryView.setHint((null == config) ? getString(StringRes.select_report_category) : config.getTextSelectReportCategory());
        }

        if (null != contactEdit) {
            contactEdit.setHint((null == config) ? getString(StringRes.fill_in_contact_phone) : config.getTextFillInContactPhone());
        }

        if (null != reasonEdit) {
            reasonEdit.setHint((null == config) ? getString(StringRes.fill_in_report_hint) : config.getTextFillInReportHint());
        }

        if (null != submitView) {
            submitView.setText((null == config) ? getString(StringRes.submit) : config.getTextSubmit());
        }

        // Seven labels in a fixed order. The label the user picks is copied into categoryView and
        // sent as the category text, so the wording, not the position, reaches the server.
        List<String> categories = Arrays.asList(
                (null == config) ? getString(StringRes.report_type_1) : config.getTextReportType1(),
                (null == config) ? getString(StringRes.report_type_2) : config.getTextReportType2(),
                (null == config) ? getString(StringRes.report_type_3) : config.getTextReportType3(),
                (null == config) ? getString(StringRes.report_type_4) : config.getTextReportType4(),
                (null == config) ? getString(StringRes.report_type_5) : config.getTextReportType5(),
                (null == config) ? getString(StringRes.report_type_6) : config.getTextReportType6(),
                (null == config) ? getString(StringRes.report_type_7) : config.getTextReportType7()
        );

        if (null != categoryDialog) {
            categoryDialog.setItems(categories);
        }
    }

    /**
     * Posts the report under the module read from the arguments. The id comes from reportInfo, and
     * category, note and phone are the raw field texts. Disabling submit first stops a second tap
     * from sending a duplicate while the request is pending.
     */
    private void submitReport(String id, String category, String note, String phoneNo) {
        ReportApi api = new ReportApi(context);
        // Submit is enabled again in both onFail and onSuccess. Both paths then close the
        // dialog, so each submit ends with exactly one toast and a dismiss.
        submitView.setEnabled(false);
        api.report(module, id, category, note, phoneNo, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                submitView.setEnabled(true);
                // A null error produces an empty toast. Either way the dialog still closes.
                String msg = (null == apiError) ? "" : apiError.getMessage();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(String msg) {
                submitView.setEnabled(true);
                Toast.makeText(context, TextUtils.isEmpty(msg) ? "" : msg, Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Called last in onCreateDialog, after setContentView, so these attributes override the style.
     * The width is fixed at 300dp converted to pixels and the height wraps the content. If there
     * is no window, the style defaults stay in place.
     */
    private void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = DensityUtil.dpToPx(context, 300.0F);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // y offset.
        windowParams.y = -DensityUtil.dpToPx(context, 30.0F);
        windowParams.dimAmount = 0.47f;
        window.setAttributes(windowParams);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        KeyboardUtil.hideKeyboard(contactEdit);
        KeyboardUtil.hideKeyboard(reasonEdit);
        super.dismissAllowingStateLoss();
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        ImageView closeView = contentView.findViewById(IdRes.iv_close);
        closeView.setOnClickListener(this::onCloseClick);
        titleView = contentView.findViewById(IdRes.tv_report_title);
        // For example, username "amy" gives String.format(defaultTitle, "amy"), while a null
        // reportInfo or an empty name shows emptyTitle.
        String username = null == reportInfo ? "" : reportInfo.getUsername();
        if (TextUtils.isEmpty(username)) {
            titleView.setText(emptyTitle);
        } else {
            titleView.setText(String.format(defaultTitle, username));
        }
        TextView descView = contentView.findViewById(IdRes.tv_report_content);
        descView.setText(null == reportInfo ? "" : reportInfo.getContent());
        contactEdit = contentView.findViewById(IdRes.et_contact);
        // Makes sure the contact field does not open the keyboard when the dialog appears. It
        // opens only on tap.
        KeyboardUtil.hideKeyboard(contactEdit);
        contactEdit.setOnClickListener(this::onContactClick);
        contactEdit.setOnEditorActionListener(this::onContactEditorAction);
        TextView countView = contentView.findViewById(IdRes.tv_input_count);
        // The counter starts at 0 and the watcher below updates it with the live length.
        countView.setText(DrawableUtil.getFormattedString(context, StringRes.report_input_count, 0));
        reasonEdit = contentView.findViewById(IdRes.et_report_reason);
        KeyboardUtil.hideKeyboard(reasonEdit);
        // The Done action, together with the no-fullscreen and no-extract flags, keeps the IME
        // from covering this small dialog with a full-screen editor.
        reasonEdit.setImeOptions(EditorInfo.IME_ACTION_DONE
                | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Sets the input class to plain text without the multi-line flag, so the keyboard offers
        // Done instead of a newline key.
        reasonEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
              // Example: pasting up to 105 characters briefly shows 105, then setText cuts the
              // text to 100. That call runs this watcher again with 100 characters, which sets the
              // count to 100 and skips the cut. setSelection(100) then puts the caret at the end.
              reportText = reasonEdit.getText().toString();
              int total = reportText.length();
              countView.setText(DrawableUtil.getFormattedString(context,
                      StringRes.report_input_count, total));
              if (reportText.length() > 100) {
                  reasonEdit.setText(reportText.substring(0, 100));
                  reasonEdit.setSelection(100);
              }
            }
        });
        reasonEdit.setOnClickListener(this::onReasonClick);
        reasonEdit.setOnEditorActionListener(this::onReasonEditorAction);
        categoryView = contentView.findViewById(IdRes.tv_report_category);
        categoryView.setOnClickListener(this::onCategoryClick);
        // Created here so that bindTexts, which runs next, can fill in its items.
        categoryDialog = new CategoryPopup(context);
        categoryDialog.setItemListener(this::onCategorySelected);
        submitView = contentView.findViewById(IdRes.tv_submit);
        submitView.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Silently ignored until a category is chosen. The category sent is the label shown in
     * categoryView, and with no reportInfo nothing is posted.
     */
    private void onSubmitClick(View v) {
        if (!categorySelected) {
            return;
        }
        String category = categoryView.getText().toString();
        String note = reasonEdit.getText().toString();
        String phoneNo = contactEdit.getText().toString();
        if (null != reportInfo) {
            submitReport(reportInfo.getInfoId(), category, note, phoneNo);
        }
    }

    /**
     * index and subIndex are ignored, and only the label text is kept. The background switch is
     * only visual. The button's enabled state is handled separately by submitReport.
     */
    private void onCategorySelected(int index, int subIndex, String content) {
        categoryView.setText(String.valueOf(content));
        categoryDialog.dismiss();
        categorySelected = true;
        submitView.setBackground(DrawableUtil.getDrawable(context, DrawableRes2.bg_submit_enabled));
    }

    private void onCategoryClick(View v) {
        // Opens the popup under categoryView, offset 2dp vertically.
        categoryDialog.showAt(categoryView, 0, DensityUtil.dpToPx(context, 2.0F));
    }

    /**
     * Returns false so the default Done handling still runs after the keyboard is hidden.
     */
    private boolean onReasonEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            KeyboardUtil.hideKeyboard(reasonEdit);
        }
        return false;
    }

    private void onReasonClick(View v) {
        KeyboardUtil.showKeyboard(reasonEdit);
    }

    /**
     * Next on the contact field moves keyboard focus to the reason field. Returning false lets the
     * default focus move go ahead as well.
     */
    private boolean onContactEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            KeyboardUtil.showKeyboard(reasonEdit);
        }
        return false;
    }

    private void onContactClick(View v) {
        KeyboardUtil.showKeyboard(contactEdit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached as the context for the API, toasts, density conversion and
        // site-config lookups.
        context = getActivity();
        defaultTitle = getString(StringRes.report_someone_video);
        emptyTitle = getString(StringRes.report_title);

        Bundle bundle = getArguments();
        // Missing arguments give a null reportInfo, no dimming and an empty module.
        reportInfo = null == bundle ? null :
                bundle.getParcelable("ReportDialogFragment.reportInfo");
        allowDim = null == bundle ? false : bundle.getBoolean("ReportDialogFragment.allowDim", false);
        module = null == bundle ? "" :
                bundle.getString("ReportDialogFragment.module", "");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;

        // Without an activity it falls back to the base dialog, and the custom style and animation
        // are skipped.
        if (getActivity() == null)
            dialog = super.onCreateDialog(savedInstanceState);
        else
            dialog = new Dialog(getActivity(), allowDim ? StyleIds.report_dialog_dim : StyleIds.report_dialog);

        ViewGroup root = null;

        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view is used only to resolve the layout params during inflation. With
            // attachToRoot false, the view is attached later by setContentView.
            root = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = StyleIds.report_dialog_animation;
        }

        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_report, root, false);
        // attach content view.
        attachContentView(view);
        // bind text values via SiteConfig.
        bindTexts();
        // Must come after attachContentView, because reasonEdit is assigned there.
        setHideKeyboardOnTouch(dialog, reasonEdit);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back and outside taps cancel the dialog without going through dismissAllowingStateLoss,
        // so the keyboard hiding above is skipped in those cases.
        dialog.setCanceledOnTouchOutside(true);
        configureWindow(dialog);
        return dialog;
    }
}
