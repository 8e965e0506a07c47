/*
 * Shows a drop-down panel over a dimming mask where the user picks several recruitment areas for
 * the current city, with a running count of picks on the confirm button. Area options are fetched
 * through ServerApiClient during construction, and a "-1" no-limit entry is put first and
 * preselected. Item taps change selectedCount through updateSelection, while filterParams holds
 * the last confirmed state. Confirm copies the selected area ids into filterParams, reset clears
 * both, and cancelling (a mask tap, or toggle while open) restores the view from filterParams. The
 * listener hears only about reset and confirm, each after hiding has started.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import error.ApiError;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ServerApiClient;

import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborSelectionMultiChoiceAdapter;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

public class RecruitGeneralLaborRecruitmentAreaExpandView extends BaseView {

    // 详情显示布局
    private View maskView;
    /**
     * Slides up and down by its own height in showPanel and hidePanel, while the mask behind it
     * only fades.
     */
    private ViewGroup panelView;
    /**
     * Multi-choice list of areas; its selected ids are what saveSelection copies into filterParams
     * on confirm.
     */
    private RecruitGeneralLaborSelectionItemView selectionView;
    private TextView resetTextView;
    private ViewGroup resetLayout;
    private TextView confirmTextView;
    private ViewGroup confirmLayout;

    // 数据加载器
    private ServerApiClient dataLoader;

    // 消息处理器
    private AreaMessageHandler messageHandler;

    // 传递参数
    private RecruitGeneralLaborFilterParams filterParams;

    // 重置按钮文字
    private String resetLabel;

    // 确认按钮文字
    private String confirmLabel;

    // 选择项标题
    private String workingAreaTitle;

    // 不限文字
    private String noLimitLabel;

    // 选中计数
    private int selectedCount = 0;

    // 点击回调
    private RecruitmentAreaListener listener;

    /**
     * onConfirm receives the same filterParams instance that this view keeps and later restores
     * from, together with the count shown on the button.
     */
    public interface RecruitmentAreaListener {
        void onReset();
        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int selectedCount);
    }

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborRecruitmentAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts the area request during construction; loadAreas uses dataLoader and
        // selectionView, so both must already be assigned when super(...) returns.
        setupData();
    }

    /**
     * Builds the empty filter state, the request client and the handler, and fills the four labels
     * that initView and loadAreas read later; the handler is bound to the looper of the thread
     * running this code.
     */
    @Override
    public void initConfigBeforeView() {
        // 参数并初始化
        this.filterParams = new RecruitGeneralLaborFilterParams();

        // 数据加载器
        dataLoader = new ServerApiClient(context);

        // 消息处理器
        messageHandler = new AreaMessageHandler(Looper.myLooper(), this);

        // 文字设置
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Inflates the layout into this view and wires the mask to cancel, the two buttons to reset
     * and confirm, and item taps to onItemClick; the titles and button texts set here are the
     * values refreshText stored earlier.
     */
    @Override
    public void initView() {
        // 加载视图布局
        View view = inflate(context, LayoutRes.recruitmentAreaExpandView, this);
        selectionView = getView(view, IdRes.areaSelectionItem);
        selectionView.setTitle(workingAreaTitle);
        selectionView.setOnClickMultiParamListener(this::onItemClick);
        maskView = getView(view, IdRes.mask);
        maskView.setOnClickListener(this::onCancelClick);
        panelView = getView(view, IdRes.panel);
        resetTextView = getView(view, IdRes.resetText);
        resetTextView.setText(resetLabel);
        resetLayout = getView(view, IdRes.resetButton);
        resetLayout.setOnClickListener(this::onResetClick);
        confirmTextView = getView(view, IdRes.confirmText);
        confirmTextView.setText(confirmLabel);
        confirmLayout = getView(view, IdRes.confirmButton);
        confirmLayout.setOnClickListener(this::onConfirmClick);
    }

    private void setupData() {
        loadAreas();
    }

    private void onItemClick(RecruitGeneralLaborSelectionMultiChoiceAdapter adapter,
                             RecruitSelectionParamResp recruitSelectionParamResp,
                             int i, int selectedNumber, boolean isRemove) {
        // Always asks for a deferred number reset, so a removal tap is counted later by
        // removeSelection rather than here.
        updateSelection(selectionView, recruitSelectionParamResp, selectedNumber, isRemove, true);
    }

    private void onCancelClick(View view) {
        resetAndHide();
    }

    private void onResetClick(View view) {
        // A second tap that CommonUtil.isFastClick reports as too quick on the same button is
        // dropped.
        if (CommonUtil.isFastClick(resetLayout)) return;
        // 收起面板
        hidePanel();
        // 重置数据
        reset();
        if (null != listener) listener.onReset();
    }

    private void onConfirmClick(View view) {
        // Hides, then saves, then notifies, so the listener sees filterParams already holding the
        // area ids just chosen.
        if (CommonUtil.isFastClick(confirmLayout)) return;
        // 收起面板
        hidePanel();
        // 保存选中值
        saveSelection();
        // 点击确认回调参数
        if (null != listener) listener.onConfirm(filterParams, selectedCount);
    }

    /**
     * Runs 200 ms after a removal tap: it takes the reported number off selectedCount and clears
     * the multi-selection in the item view. For example, a count of 3 with selectedNumber 3 drops
     * to 0, and the button shows the bare confirm label.
     */
    private void removeSelection(int selectedNumber, RecruitGeneralLaborSelectionItemView selectionItemView) {
        // 数量 & 标题重置
        selectedCount -= selectedNumber;
        selectionItemView.resetMultiSelection();
        // 刷新确认按钮数字
        refreshCountText();
    }

    private void saveSelection() {
        filterParams.setAreaIdList(selectionView.getMultiSelectedSelectionParamIdList());
    }

    /**
     * Turns one item tap into a change of selectedCount, where id "-1" marks the no-limit entry.
     * Selecting a normal area adds one, and deselecting one takes one off, but only while the
     * count is above zero. Selecting no-limit subtracts selectedNumber, so a count of 2 with
     * selectedNumber 2 gives 0. Deselecting no-limit leaves the count alone.
     */
    private void updateSelection(RecruitGeneralLaborSelectionItemView selectionItemView,
                                 RecruitSelectionParamResp recruitSelectionParamResp,
                                 int selectedNumber, boolean isRemove, boolean needResetNumber) {
        // A null item leaves both the count and the button text untouched.
        if (null == recruitSelectionParamResp) return;
        final boolean noLimit = "-1".equals(recruitSelectionParamResp.getId());
        if (isRemove) {
            // 取消选中(仅重置数字，由postDelay处理)
            if (needResetNumber) {
                // The removal is posted through the handler instead of running now. The method
                // returns without refreshing the button because removeSelection refreshes it
                // itself.
                messageHandler.postDelayed(() -> removeSelection(selectedNumber, selectionItemView), 200);
                return;
            }
            // 添加计数
            else {
                selectedCount++;
            }
        } else {
            // 当前项被选中
            if (recruitSelectionParamResp.isSelected()) {
                // 处理选中不限
                if (noLimit) {
                    selectedCount -= selectedNumber;
                }
                // 正常情况
                else {
                    selectedCount++;
                }
            } else {
                // 处理取消不限
                if (noLimit) {
                    // 不作任何处理
                } else {
                    // 正常数
                    if (selectedCount > 0) {
                        selectedCount--;
                    }
                }
            }
        }
        refreshCountText();
    }

    /**
     * Shows the bare confirm label for a count of zero or less, and otherwise appends a space and
     * the count; for example, a count of 2 shows the label followed by 2.
     */
    private void refreshCountText() {
        if (selectedCount <= 0) {
            confirmTextView.setText(confirmLabel);
        } else {
            confirmTextView.setText(confirmLabel + " " + selectedCount);
        }
    }

    private void loadAreas() {
        // Areas are requested for the city id that SiteCityUtils returns for this context.
        String id = SiteCityUtils.getCityId(context);
        dataLoader.getAreaList(id, new ResultCallback<List<AreaParamResp>, ApiError>() {
            // On a failed request the area item is hidden instead of being shown empty.
            @Override
            public void onFail(ApiError apiError) {
                // 隐藏区域选择项
                selectionView.setVisibility(GONE);
            }

            @Override
            public void onSuccess(List<AreaParamResp> areaParamResps) {
                // 判断是否有数据
                if (null == areaParamResps || areaParamResps.isEmpty()) {
                    // 隐藏区域选择项
                    selectionView.setVisibility(GONE);
                    return;
                }
                // Builds the option list with the no-limit entry first and preselected, followed
                // by one entry per area using its id and name.
                List<RecruitSelectionParamResp> result = new ArrayList<>();
                // 不限制
                RecruitSelectionParamResp noLimitParamResp = new RecruitSelectionParamResp("-1", noLimitLabel);
                noLimitParamResp.setSelected(true); // 默认选中
                result.add(noLimitParamResp);
                // 各区域
                for (AreaParamResp areaParamResp : areaParamResps) {
                    // Null entries in the response are skipped rather than shown.
                    if (null == areaParamResp) continue;
                    result.add(new RecruitSelectionParamResp(areaParamResp.getId(), areaParamResp.getName()));
                }
                selectionView.setItems(result);
                // Runs after setItems, so the default selection applies to the list just set.
                selectionView.selectDefault();
            }
        });
    }

    /**
     * Throws away unconfirmed taps: the item view gets back the last saved area ids, and
     * selectedCount is reloaded from filterParams, so the button number again matches what was
     * confirmed.
     */
    private void restoreSelection() {
        selectionView.setSelectedItems(filterParams.getAreaIdList());
        selectedCount = null == filterParams ? 0 : filterParams.getRecruitmentSelectSelectionCount();
        refreshCountText();
    }

    /**
     * Slides the panel up by its full height over 200 ms and fades the mask out over 150 ms. The
     * view turns GONE when the mask fade ends, so the shorter 150 ms fade, not the slide, decides
     * when it disappears.
     */
    public void hidePanel() {
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

        });
        maskView.startAnimation(alphaAnimation);
    }

    public void showPanel() {
        // Made visible before the animations start so that the slide-in and fade-in can be seen.
        setVisibility(VISIBLE);
        // Moves from one panel height above its place down to zero offset, the reverse of the
        // slide in hidePanel.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        maskView.startAnimation(alphaAnimation);
    }

    /**
     * Takes each label from the site config, or from string resources when the config is null.
     * Labels already applied to views keep their old text, so a later call only affects values
     * read afterwards, such as confirmLabel in refreshCountText and noLimitLabel when the area
     * response arrives.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        resetLabel = null == textSiteConfigResp ? context.getString(StringRes.reset) : textSiteConfigResp.getTextReset();
        confirmLabel = null == textSiteConfigResp ? context.getString(StringRes.confirm) : textSiteConfigResp.getTextConfirm();
        workingAreaTitle = null == textSiteConfigResp ? context.getString(StringRes.workingArea) : textSiteConfigResp.getTextWorkingArea();
        noLimitLabel = null == textSiteConfigResp ? context.getString(StringRes.noLimit) : textSiteConfigResp.getTextNoLimit();
    }

    public void setOnClickRecruitmentAreaListener(RecruitmentAreaListener onClickRecruitmentAreaListener) {
        this.listener = onClickRecruitmentAreaListener;
    }

    /**
     * Clears the item view's selections, the recruitment fields of filterParams and the count;
     * unlike resetAndHide, nothing is restored.
     */
    public void reset() {
        selectionView.resetSelection();
        filterParams.resetRecruitmentParams();
        selectedCount = 0;
        refreshCountText();
    }

    /**
     * Cancel path: first restore the last confirmed state, then hide.
     */
    public void resetAndHide() {
        // 恢复选项
        restoreSelection();
        // 收起
        hidePanel();
    }

    /** 判断显示状态 */
    public void toggle() {
        // Only a GONE view is opened. Any other state, including one still fading out inside
        // hidePanel, counts as open and is cancelled.
        if (getVisibility() == GONE) {
            // 展示
            showPanel();
        } else {
            // 收起
            resetAndHide();
        }
    }

    /**
     * Handler tied to this view through MessageHandler; the view uses it to post the delayed
     * removal runnables from updateSelection.
     */
    static class AreaMessageHandler extends MessageHandler<RecruitGeneralLaborRecruitmentAreaExpandView> {

        public AreaMessageHandler(Looper looper, RecruitGeneralLaborRecruitmentAreaExpandView outter) {
            super(looper, outter);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentAreaExpandView outter, Message msg) {

        }

    }

}
