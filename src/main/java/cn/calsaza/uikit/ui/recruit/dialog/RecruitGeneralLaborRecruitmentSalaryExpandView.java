/*
 * Shows a drop-down panel over a dimming mask for picking one salary range from a fixed list of
 * six options: a "-1" no-limit entry followed by ids "1" to "5". Single-choice callbacks from the
 * item view adjust selectedCount, which is shown on the confirm button. filterParams holds the
 * last confirmed salary id. Confirm saves the chosen id into it, reset clears it, and cancelling
 * (a mask tap, or toggle while open) restores the view from it. On confirm the listener also
 * receives the chosen option's display name.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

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
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitGeneralLaborFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborSelectionItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.LanguagePrefs;

public class RecruitGeneralLaborRecruitmentSalaryExpandView extends BaseView {

    // 详情显示布局
    private View maskView;
    /**
     * Slides up and down by its own height in showPanel and hidePanel, while the mask only fades.
     */
    private ViewGroup panelView;
    /**
     * Single-choice item; its selected id becomes the salary id in filterParams on confirm.
     */
    private RecruitGeneralLaborSelectionItemView selectionView;
    private TextView resetTextView;
    private ViewGroup resetLayout;
    private TextView confirmTextView;
    private ViewGroup confirmLayout;

    // 数据加载器
    private ServerApiClient dataLoader;

    // 消息处理器
    private SalaryMessageHandler messageHandler;

    // 传递参数
    private RecruitGeneralLaborFilterParams filterParams;

    // 重置按钮文字
    private String resetLabel;

    // 确认按钮文字
    private String confirmLabel;

    // 选择项标题
    private String salaryTitle;

    // 不限文字
    private String noLimitLabel;

    // X以下文字
    private String belowLabel;

    // X以上文字
    private String aboveLabel;

    // 选中计数
    private int selectedCount = 0;

    // 点击回调
    private RecruitmentSalaryListener listener;

    /**
     * onConfirm adds the selected option's display name, read from the item view at confirm time,
     * to the filter state and the count.
     */
    public interface RecruitmentSalaryListener {
        void onReset();
        void onConfirm(RecruitGeneralLaborFilterParams filterParams, int selectedCount, String selectedSelectionName);
    }

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitGeneralLaborRecruitmentSalaryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the fixed salary options during construction. They use noLimitLabel, belowLabel
        // and aboveLabel, and selectionView, so these must already be set when super(...) returns.
        setupData();
    }

    /**
     * Creates the empty filter state, the request client and the handler, and loads the six labels
     * that initView and loadSalaryOptions read.
     */
    @Override
    public void initConfigBeforeView() {
        // 参数并初始化
        this.filterParams = new RecruitGeneralLaborFilterParams();

        // 数据加载器
        dataLoader = new ServerApiClient(context);

        // 消息处理器
        messageHandler = new SalaryMessageHandler(Looper.myLooper(), this);

        // 文字设置
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // 加载视图布局
        View view = inflate(context, LayoutRes.recruitmentSalaryExpandView, this);
        selectionView = getView(view, IdRes.salarySelectionItem);
        selectionView.setTitle(salaryTitle);
        // The single-choice listener changes the count only when the choice crosses between
        // no-limit and a real range.
        selectionView.setOnClickSingleParamListener(new RecruitGeneralLaborSelectionItemView.OnSingleParamSelectedListener() {
            @Override
            public void onSingleSelected(String previousId, String selectedId) {
                if ( previousId.equals("-1") && !selectedId.equals("-1") ) {
                    selectedCount++;
                } else if ( !(previousId.equals("-1")) && selectedId.equals("-1") ) {
                    selectedCount--;
                }
                refreshCountText();
            }

            @Override
            public void onSingleCleared(String clearedId) {
                // Clearing a real range takes one off the count; clearing the no-limit entry keeps
                // the count as it is.
                selectedCount = clearedId.equals("-1") ? selectedCount : selectedCount - 1;
                refreshCountText();
            }
        });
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
        loadSalaryOptions();
    }

    private void onCancelClick(View view) {
        resetAndHide();
    }

    private void onResetClick(View view) {
        // A repeat tap that CommonUtil.isFastClick treats as too fast is dropped.
        if (CommonUtil.isFastClick(resetLayout)) return;
        // 收起面板
        hidePanel();
        // 重置数据
        reset();
        if (null != listener) listener.onReset();
    }

    private void onConfirmClick(View view) {
        // Hides, stores the chosen salary id, then notifies; the option name passed along comes
        // from the item view, not from filterParams.
        if (CommonUtil.isFastClick(confirmLayout)) return;
        // 收起面板
        hidePanel();
        // 保存选中值
        saveSelection();
        // 点击确认回调参数
        if (null != listener) listener.onConfirm(filterParams, selectedCount, selectionView.getSingleSelectionParamName());
    }

    private void saveSelection() {
        // Only the selected id is stored; the display name is not kept in filterParams.
        filterParams.setSalaryId(selectionView.getSingleSelectionParamId());
    }

    private void loadSalaryOptions() {
        // Builds the option list locally without any request: ids "-1" and "1" to "5". The lowest
        // and highest ranges append the localized below and above words to their bound, for
        // example 3000 followed by belowLabel. Unlike the area view, no entry is preselected and
        // no default selection is applied.
        List<RecruitSelectionParamResp> result = new ArrayList<>();
        // 不限制
        RecruitSelectionParamResp noLimitParamResp = new RecruitSelectionParamResp("-1", noLimitLabel);
        result.add(noLimitParamResp); // 无默认选中
        // 3000以下
        RecruitSelectionParamResp firstParamResp = new RecruitSelectionParamResp("1", "3000" + belowLabel);
        result.add(firstParamResp);
        // 3000-5000
        RecruitSelectionParamResp secondParamResp = new RecruitSelectionParamResp("2", "3000-5000");
        result.add(secondParamResp);
        // 5000-8000
        RecruitSelectionParamResp thirdParamResp = new RecruitSelectionParamResp("3", "5000-8000");
        result.add(thirdParamResp);
        // 8000-10000
        RecruitSelectionParamResp fourthParamResp = new RecruitSelectionParamResp("4", "8000-10000");
        result.add(fourthParamResp);
        // 10000以上
        RecruitSelectionParamResp fifthParamResp = new RecruitSelectionParamResp("5", "10000" + aboveLabel);
        result.add(fifthParamResp);
        // 应用
        selectionView.setItems(result);
    }

    /**
     * Shows the bare confirm label for a count of zero or less, and otherwise the label, a space
     * and the count; for example, a count of 1 shows the label followed by 1.
     */
    private void refreshCountText() {
        if (selectedCount <= 0) {
            confirmTextView.setText(confirmLabel);
        } else {
            confirmTextView.setText(confirmLabel + " " + selectedCount);
        }
    }

    private void restoreSelection() {
        // The saved id is wrapped in a one-element list because the item view restores selections
        // from a list of ids.
        selectionView.setSelectedItems(Collections.singletonList(filterParams.getSalaryId()));
        // The count is reloaded from filterParams so the button matches the last confirmed state
        // rather than the discarded taps.
        selectedCount = null == filterParams ? 0 : filterParams.getRecruitmentSelectSelectionCount();
        refreshCountText();
    }

    /**
     * Slides the panel up by its own height over 200 ms and fades the mask over 150 ms; the view
     * is set GONE when the shorter mask fade ends.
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
        // Made visible first so the slide-in and fade-in can be seen.
        setVisibility(VISIBLE);
        // Starts one panel height above its place and moves down to zero offset, the reverse of
        // hidePanel.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        maskView.startAnimation(alphaAnimation);
    }

    /**
     * Clears the item view's choice, the recruitment fields of filterParams and the count, without
     * restoring anything.
     */
    public void reset() {
        selectionView.resetSelection();
        filterParams.resetRecruitmentParams();
        selectedCount = 0;
        refreshCountText();
    }

    /**
     * Each label comes from the site config when one is given, and from string resources
     * otherwise. Text already built from the labels, such as the option names and the button
     * texts, keeps its old value after a later call.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        resetLabel = null == textSiteConfigResp ? context.getString(StringRes.reset) : textSiteConfigResp.getTextReset();
        confirmLabel = null == textSiteConfigResp ? context.getString(StringRes.confirm) : textSiteConfigResp.getTextConfirm();
        salaryTitle = null == textSiteConfigResp ? context.getString(StringRes.salary) : textSiteConfigResp.getTextSalary();
        noLimitLabel = null == textSiteConfigResp ? context.getString(StringRes.noLimit) : textSiteConfigResp.getTextNoLimit();
        belowLabel = null == textSiteConfigResp ? context.getString(StringRes.below) : textSiteConfigResp.getTextBelow();
        aboveLabel = null == textSiteConfigResp ? context.getString(StringRes.above) : textSiteConfigResp.getTextAbove();
    }

    /**
     * Replaces any earlier listener; a null listener means reset and confirm notify no one.
     */
    public void setOnClickRecruitmentSalaryListener(RecruitmentSalaryListener onClickRecruitmentSalaryListener) {
        this.listener = onClickRecruitmentSalaryListener;
    }

    /**
     * Cancel path: restore the confirmed salary and count, then hide.
     */
    public void resetAndHide() {
        // 恢复选项
        restoreSelection();
        // 收起
        hidePanel();
    }

    /** 判断显示状态 */
    public void toggle() {
        // Only a GONE view opens. A visible one, even one still fading out, is cancelled and
        // hidden again.
        if (getVisibility() == GONE) {
            // 展示
            showPanel();
        } else {
            // 收起
            resetAndHide();
        }
    }

    static class SalaryMessageHandler extends MessageHandler<RecruitGeneralLaborRecruitmentSalaryExpandView> {

        public SalaryMessageHandler(Looper looper, RecruitGeneralLaborRecruitmentSalaryExpandView outter) {
            super(looper, outter);
        }

        @Override
        protected void handleMessage(RecruitGeneralLaborRecruitmentSalaryExpandView outter, Message msg) {

        }

    }

}
