/*
 * Drop-down panel for the age filter of a job search. It keeps a pending age range (ageId, minAge,
 * maxAge) apart from the committed RecruitGeneralLaborFilterParams. The selection item reports
 * each pick through applyAge, which updates the pending range and the count shown on the confirm
 * button. Confirm commits the pending range into the params, reordering a reversed range, and
 * reports the params, count and range text to AgeSearchListener. Reset clears everything. Closing
 * by mask or toggle restores the UI from the committed params, discarding uncommitted picks. show
 * and hide slide the panel down and up while fading the mask.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import api2.RecruitRepository;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import app.util.LanguagePrefs;

public class RecruitGeneralLaborJobSearchAgeExpandView extends BaseView {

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
    /**
     * Active filter count appended to the confirm label, e.g. 2 shows as "Confirm 2".
     */
    private int selectedCount = 0;

    private AgeSearchListener listener;
    private RecruitRepository ageHelper;
    private AgeHandler uiHandler;
    /**
     * Committed filter state, written only by applyAgeToParams and resetFilters and read back by
     * restoreUi.
     */
    private RecruitGeneralLaborFilterParams filterParams;
    /**
     * Pending selection; "-1" means no age option is chosen, and onConfirmClick then reports an
     * empty range text.
     */
    private String ageId = "-1";
    private String minAge;
    private String maxAge;

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborJobSearchAgeExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: with no pending range, picking "18" to "30" raises the count from 0 to 1; clearing
     * both later lowers it back to 0. Switching from one set range to another leaves it unchanged.
     */
    private void applyAge(String id, String min, String max) {
        // The age filter counts once: add it when it becomes set, remove it when it is cleared
        if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
            if (!TextUtils.isEmpty(min) || !TextUtils.isEmpty(max)) {
                selectedCount++;
            }
        } else if (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge)) {
            if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                selectedCount--;
            }
        }
        // Runs before the fields are overwritten; it reads only selectedCount, which is already
        // final here.
        updateConfirmText();
        ageId = id;
        minAge = min;
        maxAge = max;
    }

    private void onMaskClick(View view) {
        restoreAndHide();
    }

    /**
     * Hides first, then clears the selection, params and count before notifying the listener.
     */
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
     * Commits the pending range before notifying, so the listener receives the updated params. The
     * third argument is "min-max" from the pending fields, e.g. "18-30", or empty when ageId is
     * "-1".
     */
    private void onConfirmClick(View view) {
        if (CommonUtil.isFastClick(confirmContainer)) {
            return;
        }
        hide();
        applyAgeToParams();
        if (listener != null) {
            listener.onConfirm(filterParams, selectedCount, "-1".equals(ageId) ? "" : (minAge + "-" + maxAge));
        }
    }

    /**
     * Three cases. Both ends empty clears the params, resets the selection and sets id "-1".
     * Exactly one end set copies the values as they are. Both ends set are compared as numbers.
     */
    private void applyAgeToParams() {
        if (TextUtils.isEmpty(minAge) || TextUtils.isEmpty(maxAge)) {
            if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                filterParams.setMinAge("");
                filterParams.setMaxAge("");
                selectionItem.resetSelection();
                filterParams.setAgeId("-1");
            } else {
                filterParams.setMinAge(minAge);
                filterParams.setMaxAge(maxAge);
                filterParams.setAgeId(ageId);
            }
        } else {
            // A value that is not numeric makes Float.parseFloat throw NumberFormatException.
            float minValue = TextUtils.isEmpty(minAge) ? 0f : Float.parseFloat(minAge);
            float maxValue = TextUtils.isEmpty(maxAge) ? 0f : Float.parseFloat(maxAge);
            // Example: min "40" and max "25" give 40 > 25, so the params store 25 to 40 and the
            // selection item is updated to show that order.
            if (minValue <= maxValue) {
                filterParams.setMinAge(minAge);
                filterParams.setMaxAge(maxAge);
            } else {
                // Swap a reversed range and show the corrected values
                filterParams.setMinAge(maxAge);
                filterParams.setMaxAge(minAge);
                selectionItem.setMinAge(filterParams.getMinAge());
                selectionItem.setMaxAge(filterParams.getMaxAge());
            }
            filterParams.setAgeId(ageId);
        }
    }

    /**
     * Any count of zero or less shows the bare label.
     */
    private void updateConfirmText() {
        if (selectedCount <= 0) {
            confirmText.setText(confirmLabel);
        } else {
            confirmText.setText(confirmLabel + " " + selectedCount);
        }
    }

    /**
     * Reapplies the committed id and range to the selection item, using "-1" for a null id, and
     * takes the count from the params so it matches the last confirm or reset.
     */
    private void restoreUi() {
        selectionItem.applyState(filterParams.getAgeId() == null ? "-1" : filterParams.getAgeId(), filterParams.getMinAge(), filterParams.getMaxAge());
        selectedCount = filterParams == null ? 0 : filterParams.getJobSearchSelectSelectionCount();
        updateConfirmText();
    }

    /**
     * The panel slides up by its own height in 200 ms while the mask fades in 150 ms. The whole
     * view goes GONE when the mask fade ends.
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

    public void show() {
        // Made visible before animating, because a GONE view would not draw the slide-in.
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
        filterParams = new RecruitGeneralLaborFilterParams();
        ageHelper = new RecruitRepository(context);
        // Handler bound to the looper of the thread that builds the view.
        uiHandler = new AgeHandler(Looper.myLooper(), this);
        final TextSiteConfigResp resp = LanguagePrefs.getSiteConfig(context);
        // Labels are loaded here because initView reads them when setting the title and button
        // texts.
        refreshText(resp);
    }

    @Override
    public void initView() {
        final View root = View.inflate(context, LayoutIds.view_recruit_gl_job_search_age_expand, this);

        selectionItem = (RecruitGeneralLaborSelectionItemView) getView(root, IdRes.z_rgls_selection_age);
        selectionItem.setTitle(title);
        // Every pick from the selection item goes through applyAge, which keeps the pending range
        // and count in step.
        selectionItem.setOnClickAgeListener((id, min, max) -> applyAge(id, min, max));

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
     * Public so the host can clear the filter from outside; it does not hide the panel or notify
     * the listener.
     */
    public void resetFilters() {
        selectionItem.resetSelection();
        filterParams.resetJobSearchParams();
        selectedCount = 0;
        updateConfirmText();
    }

    public void restoreAndHide() {
        restoreUi();
        hide();
    }

    /**
     * Closing through toggle restores the committed state, the same as tapping the mask.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            show();
        } else {
            restoreAndHide();
        }
    }

    /**
     * Each label falls back to a string resource when the config is null. Calling this after
     * initView updates the fields but not the texts already set on the views.
     */
    public void refreshText(TextSiteConfigResp resp) {
        resetLabel = resp == null ? context.getString(StringIds.base_reset) : resp.getTextReset();
        confirmLabel = resp == null ? context.getString(StringIds.base_confirm) : resp.getTextConfirm();
        title = resp == null ? context.getString(StringIds.base_age) : resp.getTextPersonAge();
    }

    public void setOnClickJobSearchAgeListener(AgeSearchListener listener) {
        this.listener = listener;
    }

    public interface AgeSearchListener {
        void onReset();

        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int selectedCount, String ageValue);
    }

    static class AgeHandler extends MessageHandler<RecruitGeneralLaborJobSearchAgeExpandView> {

        public AgeHandler(Looper looper, RecruitGeneralLaborJobSearchAgeExpandView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborJobSearchAgeExpandView view, Message msg) {
        }
    }
}
