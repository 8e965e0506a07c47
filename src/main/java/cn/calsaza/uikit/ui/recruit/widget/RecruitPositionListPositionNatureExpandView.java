/*
 * Drop-down panel for choosing one position nature, with a dimming mask behind it and a confirm
 * button. initConfigBeforeView prepares the filter object and the texts, then initView inflates
 * the layout and wires up the selection item, the mask and the button. The selection callbacks
 * keep selectedCount at 0 or 1, and updateConfirmButton turns that count into the button's label
 * and enabled state. Confirm copies the chosen id into filterParams and hands it to the listener.
 * A tap on the mask hides the panel and rolls the visible selection back to what filterParams last
 * held.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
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
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitFilterParams;

import java.util.Collections;
import java.util.List;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitPositionListPositionNatureExpandView extends BaseView {

    private ViewGroup panel;
    private View mask;
    private RecruitSelectionItemView positionNatureItem;
    private TextView confirmButton;
    private RecruitFilterParams filterParams;
    /**
     * This view's own code only ever sets this to 0 or 1, except when syncSelection copies it from
     * filterParams. It decides whether confirm is accepted and what the button shows.
     */
    private int selectedCount = 0;
    private String confirmText;
    private String titleText;
    private OnSelectPositionNatureListener listener;

    public interface OnSelectPositionNatureListener {
        void onPositionNatureSelected(RecruitFilterParams filterParams, String nature);
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListPositionNatureExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // filterParams must exist before setSelectedData or confirm writes into it. The texts
        // are loaded here because initView reads titleText and confirmText.
        filterParams = new RecruitFilterParams();
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.viewRecruitPositionListPositionNatureExpand, this);
        panel = (ViewGroup) getView(root, IdRes.layoutPanel);

        mask = getView(root, IdRes.viewMask);
        mask.setOnClickListener(this::onCancelClick);

        positionNatureItem = (RecruitSelectionItemView) getView(root, IdRes.itemPositionNature);
        positionNatureItem.setTitle(titleText);
        // The button is refreshed only when the count moves between 0 and 1, so repeated selects
        // or clears change nothing. Salary changes are ignored in this view.
        positionNatureItem.setOnClickSingleParamListener(new RecruitSelectionItemView.OnClickSingleParamListener() {
            @Override
            public void onSelect(RecruitSelectionParamResp resp) {
                if (selectedCount == 0) {
                    selectedCount = 1;
                    updateConfirmButton();
                }
            }

            @Override
            public void onSelectionCleared() {
                if (selectedCount == 1) {
                    selectedCount = 0;
                    updateConfirmButton();
                }
            }

            @Override
            public void onSalaryChanged(String positionNatureIds, String positionNatureNames) {
            }
        });

        confirmButton = (TextView) getView(root, IdRes.tvConfirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        hideAndReset();
    }

    private void onConfirmClick(View v) {
        // Without a selection, or when CommonUtil.isFastClick reports the tap for this button, the
        // click does nothing.
        if (selectedCount <= 0 || CommonUtil.isFastClick(confirmButton)) {
            return;
        }
        // hide only starts the animations, so the id write and the listener call below run at
        // once, while the panel is still visible.
        hide();
        // The confirmed id is kept in filterParams, and that is the value syncSelection restores
        // after a cancel.
        filterParams.setPositionNatureId(positionNatureItem.getSingleSelectionParamId());
        if (listener != null) {
            listener.onPositionNatureSelected(filterParams, positionNatureItem.getSingleSelectionParamName());
        }
    }

    /**
     * Example: with confirmText "OK" and one selection, the button reads "OK 1" at full opacity
     * and is enabled. With none, it reads "OK", is dimmed to 0.3 alpha and is disabled.
     */
    private void updateConfirmButton() {
        if (selectedCount <= 0) {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(0.3f);
            confirmButton.setClickable(false);
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setText(confirmText + " " + selectedCount);
            confirmButton.setAlpha(1f);
            confirmButton.setClickable(true);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Slides the panel up by its own height over 200 ms and fades the mask over 150 ms. The whole
     * view turns GONE when the mask fade ends, which is before the 200 ms slide has finished.
     */
    public void hide() {
        TranslateAnimation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        );
        panelAnim.setDuration(200);
        panel.startAnimation(panelAnim);

        AlphaAnimation maskAnim = new AlphaAnimation(1f, 0f);
        maskAnim.setDuration(150);
        maskAnim.setAnimationListener(new Animation.AnimationListener() {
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
        mask.startAnimation(maskAnim);
    }

    public void show() {
        // Visibility is restored before the animations start, because a GONE view draws nothing.
        setVisibility(VISIBLE);

        // The panel enters from one panel height above its resting place and moves down to offset
        // 0.
        TranslateAnimation panelAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        panelAnim.setDuration(200);
        panel.startAnimation(panelAnim);

        AlphaAnimation maskAnim = new AlphaAnimation(0f, 1f);
        maskAnim.setDuration(150);
        mask.startAnimation(maskAnim);
    }

    // Restores the selection shown to the last confirmed filter
    private void syncSelection() {
        positionNatureItem.setSelectedIds(Collections.singletonList(filterParams.getPositionNatureId()));
        // The count is read back from filterParams, so the button matches the restored confirmed
        // choice rather than an unconfirmed tap.
        selectedCount = filterParams == null ? 0 : filterParams.getPositionSelectSelectionCount();
        updateConfirmButton();
    }

    /**
     * Does nothing before initView has created positionNatureItem. An empty or null id only
     * replaces the list and leaves the selection, filterParams and selectedCount as they were. A
     * non-empty id is selected, stored as confirmed in filterParams and sets the count to 1, so
     * confirm becomes enabled.
     */
    public void setSelectedData(List<RecruitSelectionParamResp> items, String selectedPositionNatureId) {
        if (positionNatureItem == null) {
            return;
        }
        positionNatureItem.setParamList(items);
        if (TextUtils.isEmpty(selectedPositionNatureId)) {
            return;
        }
        positionNatureItem.setSelectedIds(Collections.singletonList(selectedPositionNatureId));
        filterParams.setPositionNatureId(selectedPositionNatureId);
        selectedCount = 1;
        updateConfirmButton();
    }

    public void hideAndReset() {
        hide();
        syncSelection();
    }

    /**
     * Decides by visibility alone. During a hide animation the view is still VISIBLE, so a toggle
     * at that moment calls hideAndReset again instead of show.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            show();
        } else {
            hideAndReset();
        }
    }

    /**
     * With no site config, the texts come from the app's string resources. Only the fields change
     * here: confirmText is picked up at the next updateConfirmButton, but titleText reaches the
     * item only in initView.
     */
    public void refreshText(TextSiteConfigResp text) {
        confirmText = text == null ? context.getString(ResourceIds.confirm) : text.getTextConfirm();
        titleText = text == null ? context.getString(ResourceIds.positionNature) : text.getTextPositionNature();
    }

    /**
     * A null listener is accepted; confirm still stores the id but notifies no one.
     */
    public void setOnSelectPositionNatureListener(OnSelectPositionNatureListener listener) {
        this.listener = listener;
    }
}
