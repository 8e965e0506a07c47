/*
 * Bottom panel for choosing which recruit positions to use, with a list of checkable positions, a
 * confirm button that shows the checked count and a close control. Confirm requires at least one
 * checked item, snapshots each item's id and checked state into selectedPositions and passes the
 * list to PositionConfirmListener. Closing throws away unconfirmed changes by clearing the
 * adapter's selection and re-applying that snapshot. setSelectPositionList loads new data and
 * seeds the snapshot from it; show and hide slide the panel up from, and down past, its own bottom
 * edge.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.EnterpriseSelectPositionAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitEnterpriseSelectedPositionExpandBinding;

import java.util.ArrayList;
import java.util.List;

import res.LayoutRes;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitEnterpriseSelectedPositionExpandView extends BaseBindingView<ViewRecruitEnterpriseSelectedPositionExpandBinding> {
    private EnterpriseSelectPositionAdapter positionAdapter;
    /**
     * Default panel height, 560 dp in pixels; setExpandHeightPx replaces it.
     */
    private int expandHeightPx = DensityUtil.dp2px(context, 560.0F);
    private String confirmText;
    private String chooseAtLeastOneHint;
    /**
     * Optional; set by setOnConfirmSelectedPositionListener and checked for null before use.
     */
    private PositionConfirmListener confirmListener;
    private String showPositionTitle;
    private String templateHintText;
    /**
     * 默认为空集合，开发者可调用 {@link #setSelectPositionList(List)} 来设置选中数据，或用累计的选中的数据
     */
    private List<RecruitPositionResp> selectedPositions = new ArrayList<>();

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseSelectedPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        // These texts must already be set by refreshText; a later refreshText call does not change
        // the title or hint shown here.
        getBinding().tvTitle.setText(showPositionTitle);
        getBinding().tvTemplateHint.setText(templateHintText);
        // The adapter does not exist yet, so the count is 0 and the button shows the plain confirm
        // text.
        updateConfirmText();
        getBinding().viewClose.setOnClickListener(v -> onCloseClicked(v));
        getBinding().tvConfirm.setOnClickListener(v -> onConfirmClicked(v));
        RecyclerView recyclerView = getBinding().rvPosition;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        positionAdapter = new EnterpriseSelectPositionAdapter(context);
        recyclerView.setAdapter(positionAdapter);
        // Each item click recounts the checked items and relabels the confirm button.
        positionAdapter.setItemClickListener((position, clickType, itemData) -> onPositionChecked(position, clickType, itemData));
    }

    @Override
    protected ViewRecruitEnterpriseSelectedPositionExpandBinding createBinding() {
        return ViewRecruitEnterpriseSelectedPositionExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void hidePanel() {
        if (getBinding() == null) {
            return;
        }
        // Slides the panel from its place down by its full height in 200 ms; the view is set to
        // GONE when the slide ends.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);
        getBinding().layoutPanel.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showPanel() {
        if (getBinding() == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Starts one full panel height below its place and slides up into it.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        getBinding().layoutPanel.startAnimation(translateAnimation);
    }

    private void onCloseClicked(View v) {
        closePanel();
    }

    private void onConfirmClicked(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvConfirm)) {
            return;
        }
        // A missing adapter counts as zero, so the toast path returns before the loop below uses
        // it.
        int selectedCount = positionAdapter == null ? 0 : positionAdapter.getSelectedCount();
        if (selectedCount <= 0) {
            // The toast is centred and raised 50 dp.
            CommonUtil.showToast(context, chooseAtLeastOneHint, Gravity.CENTER, -DensityUtil.dp2px(context, 50.0F), LayoutRes.toast_custom_view);
            return;
        }
        // Only the id and checked flag are copied into new objects, so later changes to the
        // adapter's items do not alter the snapshot that closePanel restores.
        selectedPositions.clear();
        for (RecruitPositionResp position : positionAdapter.getPositions()) {
            if (position == null) continue;
            RecruitPositionResp temp = new RecruitPositionResp();
            temp.setId(position.getId());
            temp.setSelected(position.isSelected());
            selectedPositions.add(temp);
        }
        if (confirmListener != null) {
            // The listener gets the adapter's own list, not the snapshot, with checked and
            // unchecked items alike.
            confirmListener.onConfirmed(positionAdapter.getPositions());
        }
    }


    private void onPositionChecked(int position, int clickType, RecruitPositionResp itemData) {
        updateConfirmText();
    }

    private void updateConfirmText() {
        if (getBinding() == null) return;
        int selectedCount = positionAdapter == null ? 0 : positionAdapter.getSelectedCount();
        // Example: with confirm text OK and 3 checked, the button shows "OK 3"; with none checked
        // it shows just OK.
        String text = selectedCount <= 0 ? confirmText : confirmText + " " + selectedCount;
        getBinding().tvConfirm.setText(text);
    }

    public void closePanel() {
        // The reset runs before the hide animation, so the list shows the last confirmed state
        // when reopened. The hide path of toggle skips this reset.
        resetSelection();
        hidePanel();
    }

    public void toggle() {
        if (getVisibility() == View.GONE) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    private void resetSelection() {
        // Requires initView to have created the adapter. Clears every check, then re-checks only
        // the snapshot entries marked selected, so unconfirmed changes are lost.
        positionAdapter.clearSelection();
        restoreSelectedPositions();
        updateConfirmText();
    }

    private void restoreSelectedPositions() {
        // An empty snapshot leaves every item unchecked after resetSelection.
        if (selectedPositions == null || selectedPositions.isEmpty()) return;
        for (RecruitPositionResp selected : selectedPositions) {
            if (selected == null || !selected.isSelected()) continue;
            if (positionAdapter != null)
                positionAdapter.setPositionSelected(selected, true);
        }
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        // Each text falls back to a string resource when no config is given. Only fields are set
        // here; the confirm label picks up a new value on its next update.
        confirmText = siteConfig == null ? context.getString(ResourceIds.base_text_ok) : siteConfig.getTextConfirm();
        chooseAtLeastOneHint = siteConfig == null ? context.getString(ResourceIds.text_choose_at_least_one_position) : siteConfig.getTextChooseAtLeastOnePosition();
        showPositionTitle = siteConfig == null ? context.getString(ResourceIds.text_select_show_position) : siteConfig.getTextSelectShowPosition();
        templateHintText = siteConfig == null ? context.getString(ResourceIds.text_select_positions_to_generate_template_hint) : siteConfig.getTextSelectPositionsToGenerateTemplateHint();
    }

    public void setExpandHeightPx(int expandHeightPx) {
        this.expandHeightPx = expandHeightPx;
        if (getBinding() != null) {
            // Before the binding exists, only the field is stored.
            getBinding().layoutPanel.getLayoutParams().height = expandHeightPx;
        }
    }

    public void setOnConfirmSelectedPositionListener(PositionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSelectPositionList(List<RecruitPositionResp> positionList) {
        // Null or empty input is ignored, keeping the current list and snapshot.
        if (positionList == null || positionList.isEmpty()) return;
        selectedPositions.clear();
        for (RecruitPositionResp position : positionList) {
            if (position == null) continue;
            RecruitPositionResp temp = new RecruitPositionResp();
            temp.setId(position.getId());
            temp.setSelected(position.isSelected());
            selectedPositions.add(temp);
        }
        // positionAdapter must exist, so this must follow initView. The snapshot is taken from the
        // input's selected flags before the refresh and then re-applied to the refreshed items.
        positionAdapter.refresh(positionList);
        restoreSelectedPositions();
        updateConfirmText();
    }

    public interface PositionConfirmListener {
        /**
         * Receives the full position list, with each item's checked state.
         */
        void onConfirmed(List<RecruitPositionResp> positionList);
    }
}
