/*
 * Drop-down panel for choosing one experience range in a job search. The constructor fills a fixed
 * list of options, "-1" for no limit and 101 to 104 for the year ranges, using labels from the
 * site config or from string resources. The selection item reports single-choice changes, which
 * adjust the count shown on the confirm button. Confirm copies the chosen id into
 * RecruitGeneralLaborFilterParams and reports the params, count and chosen name to
 * ExperienceListener. Reset clears everything. Closing by mask or toggle restores the selection
 * from the params, and show and hide animate the panel and mask.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import app.util.LanguagePrefs;

public class RecruitGeneralLaborJobSearchExperienceExpandView extends BaseView {

    private View maskView;
    private ViewGroup panel;
    private RecruitGeneralLaborSelectionItemView selectionItem;
    private TextView resetText;
    private ViewGroup resetContainer;
    private TextView confirmText;
    private ViewGroup confirmContainer;
    private String resetLabel;
    private String confirmLabel;
    private String title;
    private String noLimitLabel;
    private String year1To3Label;
    private String year3To5Label;
    private String year5To8Label;
    private String yearAbove8Label;
    /**
     * Active filter count shown after the confirm label; choosing any option other than no limit
     * adds one.
     */
    private int selectedCount = 0;

    private ExperienceListener listener;
    private RecruitGeneralLaborFilterParams filterParams;

    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Options are populated after the base constructor returns, so selectionItem and the option
     * labels must already be set by then.
     */
    public RecruitGeneralLaborJobSearchExperienceExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOptions();
    }

    private void initOptions() {
        populateOptions();
    }

    private void onMaskClick(View view) {
        restoreAndHide();
    }

    private void onResetClick(View view) {
        if (CommonUtil.isFastClick(resetContainer)) {
            return;
        }
        hide();
        resetFilters();
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * The id is committed before the listener call, so the listener sees the new experience id.
     * The third argument is the selected option's name.
     */
    private void onConfirmClick(View view) {
        if (CommonUtil.isFastClick(confirmContainer)) {
            return;
        }
        hide();
        applyExperience();
        if (listener != null) {
            listener.onConfirm(filterParams, selectedCount, selectionItem.getSingleSelectionParamName());
        }
    }

    /**
     * Stores whatever single id the selection item currently holds, including "-1" for no limit.
     */
    private void applyExperience() {
        filterParams.setExperienceId(selectionItem.getSingleSelectionParamId());
    }

    /**
     * The order sets the display order, with no limit first. Ids 101 to 104 go to the 1-3, 3-5,
     * 5-8 and 8+ year labels.
     */
    private void populateOptions() {
        List<RecruitSelectionParamResp> items = new ArrayList<>();
        items.add(new RecruitSelectionParamResp("-1", noLimitLabel));
        items.add(new RecruitSelectionParamResp("101", year1To3Label));
        items.add(new RecruitSelectionParamResp("102", year3To5Label));
        items.add(new RecruitSelectionParamResp("103", year5To8Label));
        items.add(new RecruitSelectionParamResp("104", yearAbove8Label));
        selectionItem.setItems(items);
    }

    private void updateConfirmText() {
        if (selectedCount <= 0) {
            confirmText.setText(confirmLabel);
        } else {
            confirmText.setText(confirmLabel + " " + selectedCount);
        }
    }

    /**
     * The single committed id is wrapped in a list for the item's multi-id setter. The count is
     * read back from the params so it matches the last confirm or reset.
     */
    private void restoreUi() {
        selectionItem.setSelectedItems(Collections.singletonList(filterParams.getExperienceId()));
        selectedCount = filterParams == null ? 0 : filterParams.getJobSearchSelectSelectionCount();
        updateConfirmText();
    }

    /**
     * Slides the panel up over 200 ms while the mask fades in 150 ms. The view goes GONE when the
     * mask fade ends.
     */
    public void hide() {
        Animation panelOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        );
        panelOut.setDuration(200);
        panel.startAnimation(panelOut);

        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(150);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(fadeOut);
    }

    /**
     * Visibility is set first so the slide-in and fade-in are drawn.
     */
    public void show() {
        setVisibility(VISIBLE);

        Animation panelIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        panelIn.setDuration(200);
        panel.startAnimation(panelIn);

        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        maskView.startAnimation(fadeIn);
    }

    @Override
    public void initConfigBeforeView() {
        // A fresh params object for each view, so committed state is local to this panel until
        // passed to the listener.
        filterParams = new RecruitGeneralLaborFilterParams();
        final TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        refreshText(resp);
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.view_recruit_gl_job_search_experience_expand, this);

        selectionItem = (RecruitGeneralLaborSelectionItemView) getView(root, IdRes.z_rgls_selection_experience);
        selectionItem.setTitle(title);
        // Example: moving from "-1" to "102" adds one, from "102" to "-1" subtracts one, and from
        // "101" to "103" leaves the count unchanged.
        selectionItem.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String currentId, String selectedId) {
                // "-1" means no limit, which does not count as a selected filter
                if (currentId.equals("-1") && !selectedId.equals("-1")) {
                    selectedCount++;
                } else if (!currentId.equals("-1") && selectedId.equals("-1")) {
                    selectedCount--;
                }
                updateConfirmText();
            }

            @Override
            public void onSingleCleared(String currentId) {
                selectedCount = currentId.equals("-1") ? selectedCount : selectedCount - 1;
                updateConfirmText();
            }
        });

        maskView = getView(root, IdRes.z_rgls_mask);
        maskView.setOnClickListener(view -> onMaskClick(view));

        panel = (ViewGroup) getView(root, IdRes.z_rgls_panel);

        resetText = (TextView) getView(root, IdRes.z_rgls_reset_text);
        resetText.setText(resetLabel);
        resetContainer = (ViewGroup) getView(root, IdRes.z_rgls_reset);
        resetContainer.setOnClickListener(view -> onResetClick(view));

        confirmText = (TextView) getView(root, IdRes.z_rgls_confirm_text);
        confirmText.setText(confirmLabel);
        confirmContainer = (ViewGroup) getView(root, IdRes.z_rgls_confirm);
        confirmContainer.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * Clears the selection, params and count; it neither hides the panel nor calls the listener.
     */
    public void resetFilters() {
        selectionItem.resetSelection();
        filterParams.resetJobSearchParams();
        selectedCount = 0;
        updateConfirmText();
    }

    /**
     * These labels feed both populateOptions and initView. Later calls change the fields but not
     * the option list or texts already shown.
     */
    public void refreshText(TextSiteConfigResp resp) {
        resetLabel = resp == null ? context.getString(StringIds.base_reset) : resp.getTextReset();
        confirmLabel = resp == null ? context.getString(StringIds.base_confirm) : resp.getTextConfirm();
        title = resp == null ? context.getString(StringIds.base_experience) : resp.getTextExperience();
        noLimitLabel = resp == null ? context.getString(StringIds.base_notLimit) : resp.getTextNoLimit();
        year1To3Label = resp == null ? context.getString(StringIds.base_year1To3) : resp.getTextYear1To3();
        year3To5Label = resp == null ? context.getString(StringIds.base_year3To5) : resp.getTextYear3To5();
        year5To8Label = resp == null ? context.getString(StringIds.base_year5To8) : resp.getTextYear5To8();
        yearAbove8Label = resp == null ? context.getString(StringIds.base_year8UP) : resp.getTextYearAbove8();
    }

    public void setOnClickJobSearchExperienceListener(ExperienceListener listener) {
        this.listener = listener;
    }

    public interface ExperienceListener {
        void onReset();

        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int selectedCount, String experienceValue);
    }

    /**
     * Discards any pick made since the last confirm by reloading from filterParams, then slides
     * the panel out.
     */
    public void restoreAndHide() {
        restoreUi();
        hide();
    }

    /**
     * A GONE panel is shown; any other state is treated as open and closed without committing.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            show();
        } else {
            restoreAndHide();
        }
    }
}
