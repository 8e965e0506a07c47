/*
 * Shows a bottom dialog that asks the user to confirm delivering a chosen resume to a named
 * position, with a link to switch to another resume. newInstance puts the position name and resume
 * into the fragment arguments, and onCreate reads them back and creates the repository.
 * onCreateDialog then styles the window, inflates the layout, loads the labels, binds the views
 * and starts the resume-list request, in that order. The list result only decides whether the
 * change-resume link is shown. Both taps go to the OnResumeActionListener, carrying whatever
 * resume the resume field holds at that moment, which setResume can replace.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import api2.RecruitRepository;

import app.helper.StatusBarUtil;

import res.IdRes;
import res.LayoutIds;
import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import callback.ResultCallback;

import error.ApiError;

import java.util.List;

public class RecruitDeliveryResumeIntentionNotMatchDialogFragment extends BaseDialogFragment {

    private static final String ARG_SELECT_RESUME = RecruitDeliveryResumeIntentionNotMatchDialogFragment.class.getSimpleName() + ".selectResume";
    private static final String ARG_POSITION_NAME = RecruitDeliveryResumeIntentionNotMatchDialogFragment.class.getSimpleName() + ".positionName";

    private Context context;
    private RecruitRepository resumeLoader;

    private TextView titleText;
    private TextView hintText;
    private TextView changeResumeText;
    private ViewGroup resumeContainer;
    private TextView deliverText;

    private String deliverLabel;
    private String changeResumeLabel;
    private String confirmLabel;
    private String hintFormat;
    private String positionName;
    /**
     * Starts from the arguments in onCreate, is replaced by setResume, and may be null; both
     * listener callbacks receive it.
     */
    private RecruitResumeDetailResp resume;

    /**
     * Optional; when null, taps on either button are ignored after the fast-click check.
     */
    private OnResumeActionListener listener;

    public void setListener(OnResumeActionListener listener) {
        this.listener = listener;
    }

    /**
     * selectResume may be null, and the title then shows empty brackets; positionName's length is
     * read later when the hint is colored.
     */
    public static RecruitDeliveryResumeIntentionNotMatchDialogFragment newInstance(String positionName, @Nullable RecruitResumeDetailResp selectResume) {
        Bundle args = new Bundle();
        args.putString(ARG_POSITION_NAME, positionName);
        args.putParcelable(ARG_SELECT_RESUME, selectResume);
        RecruitDeliveryResumeIntentionNotMatchDialogFragment fragment = new RecruitDeliveryResumeIntentionNotMatchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each label comes from the site text config when LanguagePrefs returns one, otherwise from
     * the bundled string resources. It must run before attachContentView, which reads all four
     * fields.
     */
    private void loadTexts() {
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        hintFormat = textSiteConfig == null ? context.getString(ResourceIds.stringIntentionNotMatchHint) : textSiteConfig.getTextDeliveryPositionIntentionNotMatchHint();
        changeResumeLabel = textSiteConfig == null ? getString(ResourceIds.stringChangeResume) : textSiteConfig.getTextChangeResume();
        confirmLabel = textSiteConfig == null ? getString(ResourceIds.stringConfirmDelivery) : textSiteConfig.getTextConfirmDelivery();
        deliverLabel = textSiteConfig == null ? getString(ResourceIds.stringDelivery) : textSiteConfig.getTextDelivery();
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        resumeContainer = (ViewGroup) requireViewById(contentView, IdRes.resumeContainerId);
        titleText = (TextView) requireViewById(contentView, IdRes.titleTextId);

        changeResumeText = (TextView) requireViewById(contentView, IdRes.changeResumeId);
        // The label is shown with a trailing ">", e.g. "Change resume>".
        changeResumeText.setText(changeResumeLabel + ">");

        hintText = (TextView) requireViewById(contentView, IdRes.hintTextId);
        // This needs hintFormat from loadTexts and hintText from the line above, so it has to stay
        // after both.
        setPositionName(positionName);

        TextView confirmLabelTextView = (TextView) requireViewById(contentView, IdRes.confirmLabelId);
        confirmLabelTextView.setText(confirmLabel);

        deliverText = (TextView) requireViewById(contentView, IdRes.deliverTextId);
        deliverText.setText(deliverLabel);
        // Deliver taps go to onLayoutChanged below.
        deliverText.setOnClickListener(this::onLayoutChanged);
    }

    /**
     * Drops taps that CommonUtil reports as fast repeats on the deliver view. Otherwise it passes
     * the current resume, which may be null, to the listener.
     */
    private void onLayoutChanged(View v) {
        if (CommonUtil.isFastClick(deliverText)) {
            return;
        }

        if (listener != null) {
            listener.onDeliver(resume);
        }
    }

    /**
     * Called once from onCreateDialog after the views are bound. The title is written right away,
     * while the change link's visibility is set only when the list callback returns.
     */
    private void refreshViews() {
        setResume(resume);
        loadResumeList();
    }

    /**
     * The change link's visibility depends on how many resumes the repository returns. None or one
     * hides it. More than one shows it and wires its tap.
     */
    private void loadResumeList() {
        resumeLoader.getResumeDetailList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> result) {
                if (result == null || result.isEmpty()) {
                    changeResumeText.setVisibility(View.GONE);
                    return;
                }

                if (result.size() == 1) {
                    changeResumeText.setVisibility(View.GONE);
                } else {
                    changeResumeText.setVisibility(View.VISIBLE);
                    changeResumeText.setOnClickListener(this::onChangeClick);
                }
            }

            // This is declared inside the anonymous callback, but it reads the fragment's listener
            // and resume at tap time, so a resume set through setResume after the list loads is
            // the one reported.
            private void onChangeClick(View v) {
                if (CommonUtil.isFastClick(changeResumeText)) {
                    return;
                }

                if (listener != null) {
                    listener.onChangeResume(resume);
                }
            }

            // On failure nothing is changed, so the link keeps the visibility it got from the
            // layout.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        resumeLoader = new RecruitRepository(context);
        Bundle args = getArguments();
        // Missing arguments give an empty position name and no resume.
        positionName = args == null ? "" : args.getString(ARG_POSITION_NAME);
        resume = args == null ? null : args.getParcelable(ARG_SELECT_RESUME);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // With no activity, the base class builds the dialog. Otherwise a plain Dialog is made
        // with the popup theme.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), PopupStyleIds.dialogTheme);
        }

        // Stays null when there is no window. The decor view only supplies layout params at
        // inflation, since the content is not attached to it.
        ViewGroup parentView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            parentView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = PopupStyleIds.dialogAnimation;
            // Dims the content behind the dialog by half.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(LayoutIds.dialogRecruitDeliveryResumeIntentionNotMatch, parentView, false);

        // Order matters. attachContentView reads the labels and formats the hint, and refreshViews
        // writes to titleText, which attachContentView assigns.
        loadTexts();
        attachContentView(contentView);
        refreshViews();

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Public so the host can swap the resume. It dereferences titleText, so it only works after
     * attachContentView has run.
     */
    public void setResume(RecruitResumeDetailResp resume) {
        this.resume = resume;
        // A resume titled "Java Dev" shows as 《Java Dev》？, and a null resume shows 《》？.
        titleText.setText("《" + (this.resume == null ? "" : this.resume.getTitle()) + "》？");
    }

    public void setPositionName(String positionName) {
        // The position name fills hintFormat's placeholder and is then recolored.
        String positionNameFormatText = String.format(hintFormat, positionName);
        SpannableString hintString = new SpannableString(positionNameFormatText);
        // The span runs positionName.length() characters from the fixed index 4, so the formatted
        // hint must put the name after exactly four leading characters. For example, "Engineer" (8
        // chars) colors indices 4 to 12.
        hintString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF303133")), 4, 4 + positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hintText.setText(hintString);
    }

    /**
     * Host callbacks. Each receives the resume held when tapped, which may be null.
     */
    public interface OnResumeActionListener {
        void onChangeResume(RecruitResumeDetailResp current);

        void onDeliver(RecruitResumeDetailResp current);
    }
}
