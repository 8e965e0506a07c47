/*
 * Drives a full-screen area picker overlay. On the first call, show() attaches the view to the
 * activity and loads the site's area tree through ServerApiClient. Each later call toggles a
 * slide-up panel that holds a first-level list and an animated second-level list. Taps on either
 * list go through handleAreaSelect, selectArea and deselectArea, which keep the pending
 * selectedList, the per-area selectedCount and select flags, and the confirm button label in step.
 * Confirming copies selectedList into confirmedList and reports the ids to
 * OnClickAreaExpandListener. When the hide fade ends, cancelSelection rebuilds every flag from
 * confirmedList, so picks that were not confirmed are dropped.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.ServerApiClient;
import callback.ResultCallback;
import error.ApiError;
import res.AnimatorIds;
import res.StringIds;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstAreaAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerAreaAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2AreaExpandBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘2.0
 * 区域选择框
 */
public class RecruitHome2AreaExpandView extends BaseBindingView<ViewRecruitHome2AreaExpandBinding> {
    /**
     * 重置
     */
    private String resetText;
    /**
     * 确定
     */
    private String confirmText;
    /**
     * 全站
     */
    private String wholeText;
    /**
     * 选择工作地点
     */
    private String workingAreaText;
    /**
     * 最多选择五个的提示
     */
    private String maxSelectText;
    /**
     * 展开高度
     */
    private int expandHeight;
    /**
     * 已选中的区域数量
     */
    private int selectedCount;
    /**
     * 是否处于全站级(除全站级以外，均是选中的区域数量有效)
     */
    private boolean isTopLevel;
    /**
     * 基类
     */
    private BaseActivity baseActivity;
    /**
     * 网络请求类
     */
    private ServerApiClient clientFactory;
    /**
     * 是否已经添加到页面上
     */
    private boolean attached;
    /**
     * 前台展示数据
     */
    private List<AreaParamResp> displayList;
    /**
     * 一级列表数据适配器
     */
    private FirstAreaAdapter firstAreaAdapter;
    /**
     * 二级列表数据适配器
     */
    private LowerAreaAdapter lowerAreaAdapter;
    /**
     * 已确认数据列表
     */
    private List<AreaParamResp> confirmedList;
    /**
     * 已选择数据列表
     */
    private List<AreaParamResp> selectedList;
    /**
     * 根区域(全站)
     */
    private AreaParamResp rootArea;
    /**
     * Receives the reset and confirm events. It may stay null, and every call site checks it
     * first.
     */
    private OnClickAreaExpandListener onClickAreaExpandListener;

    public RecruitHome2AreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2AreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * isTopLevel starts true, so the root entry counts as chosen before any data arrives. The
     * three lists are created here, so later methods can clear and fill them without null checks.
     */
    public RecruitHome2AreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        confirmedList = new ArrayList<>();
        selectedList = new ArrayList<>();
        isTopLevel = true;
        attached = false;
        displayList = new ArrayList<>();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //构建根区域集合
        String rootId = SiteCityUtils.getCityId(context);
        // The root entry takes the city id, which is also the request parameter below. Its label
        // is wholeText followed by the city name, and wholeText has to be set by refreshText
        // before this runs.
        String rootName = SiteCityUtils.getCityName(context);
        rootArea = new AreaParamResp(rootId, wholeText + rootName);
        displayList.clear();
        // The root is added before the request, so it is listed even while waiting and after a
        // failed request.
        displayList.add(rootArea);

        //获取区域集合
        clientFactory.getAreaList(rootId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> tmpList) {
                // The list is cleared again so that the root added above appears only once, ahead
                // of the fetched areas.
                displayList.clear();
                displayList.add(rootArea);
                displayList.addAll(tmpList);
                // refreshDisplay marks the confirmed areas on the freshly fetched objects before
                // the adapter receives them.
                refreshDisplay();
                if (displayList != null && !displayList.isEmpty()) {
                    // Opening index 0 sets isTopLevel to true and resets the confirm button to its
                    // plain, enabled state.
                    handleAreaSelect(0, rootArea);
                }
                if (getBinding() == null) {
                    return;
                }
                getBinding().firstAreaList.scrollToPosition(0);
            }

            @Override
            public void onFail(ApiError failData) {
                // On failure the adapter shows the one-item list that holds only the root entry.
                firstAreaAdapter.refresh(displayList);
            }
        });
    }

    /**
     * 刷新展示数据
     */
    private void refreshDisplay() {
        // markSelected adds to selectedCount each time it matches, so this depends on the counts
        // starting at zero: either fresh from the server, or cleared by clearSelectedState as
        // cancelSelection does first.
        if (confirmedList != null && !confirmedList.isEmpty() && !displayList.isEmpty()) {
            //标记已选择数据，是否展示选中状态
            for (AreaParamResp tmpSelected : confirmedList) {
                if (tmpSelected == null) {
                    continue;
                }
                markSelected(tmpSelected, displayList, false);
            }
        }
        firstAreaAdapter.refresh(displayList);
    }

    /**
     * 展开或收起选择框
     */
    public void show() {
        // Only the first call adds the view, at MATCH_PARENT, and posts loadData 100 ms later.
        // setClientFactory must have run by then, because loadData uses the client without a null
        // check.
        if (!attached) {
            attached = true;
            postDelayed(this::loadData, 100);
            if (baseActivity != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                baseActivity.addContentView(this, params);
            }
        }
        // Each call flips the panel: a GONE view slides in, and any other state starts the hide
        // animation.
        if (getVisibility() == GONE) {
            showPanel();
        } else {
            hide();
        }
    }

    /**
     * 展示选择框
     */
    private void showPanel() {
        if (getBinding() == null) {
            return;
        }
        setVisibility(VISIBLE);
        //展示筛选框(从下向上展开)
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        // The Y delta runs from 1.0 to 0 of the content's own height, so the panel rises from one
        // full height below over 200 ms while the shadow fades in over 150 ms.
        animation.setDuration(200);
        getBinding().contentLayout.startAnimation(animation);
        //展示底部阴影区域(透明度变换动画)
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150);
        getBinding().shadowView.startAnimation(alphaAnimation);
    }

    /**
     * 隐藏选择框
     */
    public void hide() {
        if (getBinding() == null) {
            return;
        }
        //隐藏筛选框(从上往下收缩)
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        // This is the reverse slide, from 0 down to one full height. Visibility changes only when
        // the shadow fade below ends.
        animation.setDuration(200);
        getBinding().contentLayout.startAnimation(animation);
        //隐藏底部阴影区域(透明度变换动画)
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE and cancelSelection run when the 150 ms fade ends, so every close discards
                // unconfirmed picks. After a confirm, selectedList already equals confirmedList,
                // so nothing is lost.
                setVisibility(GONE);
                cancelSelection();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().shadowView.startAnimation(alphaAnimation);
    }

    /**
     * 重置区域选择
     */
    public void resetSelection() {
        // Clears the adapter highlights and both lists, then loadData fetches the areas again and
        // leaves the root selected.
        firstAreaAdapter.clearSelected();
        firstAreaAdapter.refresh(displayList);
        lowerAreaAdapter.clearSelected();
        selectedList.clear();
        confirmedList.clear();
        loadData();
    }

    /**
     * 重置已选择FLAG
     */
    public void clearSelectedState() {
        if (displayList == null || displayList.isEmpty()) {
            return;
        }
        List<AreaParamResp> tmpList;
        for (AreaParamResp tmpArea : displayList) {
            if (tmpArea == null) {
                continue;
            }
            // Zeroes the counts and flags on both levels so that markSelected can count from
            // scratch. Each lower list is replaced by a new list that holds the same objects.
            tmpArea.setSelectedCount(0);
            tmpArea.setSelect(false);
            if (tmpArea.hasLower()) {
                tmpList = new ArrayList<>();
                for (AreaParamResp tmpLowerArea : tmpArea.getLowerAreaList()) {
                    tmpLowerArea.setSelectedCount(0);
                    tmpLowerArea.setSelect(false);
                    tmpList.add(tmpLowerArea);
                }
                tmpArea.setLowerAreaList(tmpList);
            }
        }
    }

    /**
     * 取消当前选择，恢复为上次确认的选择
     */
    public void cancelSelection() {
        // The order matters: clear the flags, refill the pending list from confirmedList, recount
        // with refreshDisplay, then reopen the first-level entry that holds a confirmed area.
        clearSelectedState();
        selectedList.clear();
        if (confirmedList != null && !confirmedList.isEmpty()) {
            selectedList.addAll(confirmedList);
        }
        refreshDisplay();
        restoreSelectedArea();
    }

    @Override
    protected ViewRecruitHome2AreaExpandBinding createBinding() {
        return ViewRecruitHome2AreaExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // The panel height is 600 dp, for example 1800 px at density 3. initView applies this
        // height and the texts, so both have to be ready before it runs.
        expandHeight = DensityUtil.dp2px(context, 600);
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        //遮罩层
        getBinding().maskView.setOnClickListener(this::onMaskClick);
        //阴影区域
        getBinding().shadowView.setOnClickListener(this::onCloseClick);
        //内部容器高度
        getBinding().contentLayout.getLayoutParams().height = expandHeight;
        //重置区域
        getBinding().resetView.setText(resetText);
        // Reset clears everything, notifies the listener and closes the panel.
        getBinding().resetView.setOnClickListener(this::onResetClick);
        //确认选择
        getBinding().confirmView.setText(confirmText);
        // Confirm either resets or commits, depending on isTopLevel.
        getBinding().confirmView.setOnClickListener(this::onConfirmClick);
        //一级区域数据列表
        getBinding().firstAreaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        firstAreaAdapter = new FirstAreaAdapter(context);
        getBinding().firstAreaList.setAdapter(firstAreaAdapter);
        // Taps on the first list go straight to handleAreaSelect with the tapped position.
        firstAreaAdapter.setOnClickItemListener(this::onFirstAreaItemClick);
        //二级区域数据列表
        getBinding().lowerAreaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lowerAreaAdapter = new LowerAreaAdapter(context);
        getBinding().lowerAreaList.setAdapter(lowerAreaAdapter);
        // Taps on the second list go to onLowerAreaItemClick, where position 0 gets its own rule.
        lowerAreaAdapter.setOnClickItemListener(this::onLowerAreaItemClick);
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Each text comes from the server site config when one is given, and otherwise from the
        // local string resource.
        resetText = siteConfigResp == null ?
                context.getString(StringIds.textReset) :
                siteConfigResp.getTextReset();
        confirmText = siteConfigResp == null ?
                context.getString(StringIds.textConfirm) :
                siteConfigResp.getTextConfirm();
        maxSelectText = siteConfigResp == null ?
                context.getString(StringIds.textMaxChooseFiveItems) :
                siteConfigResp.getTextMaxChooseFiveItems();
        wholeText = siteConfigResp == null ?
                context.getString(StringIds.textWhole) :
                siteConfigResp.getTextWhole();
        workingAreaText = siteConfigResp == null ?
                context.getString(StringIds.textWorkingArea) :
                siteConfigResp.getTextWorkingArea();

        // The texts are stored even before the binding exists, so that initView can apply them
        // later.
        if (getBinding() == null) {
            return;
        }
        getBinding().resetView.setText(resetText);
        // A positive count is appended to the label, so three picks give confirmText followed by "
        // 3".
        if (selectedCount <= 0) {
            getBinding().confirmView.setText(confirmText);
        } else {
            getBinding().confirmView.setText(confirmText + " " + selectedCount);
        }
        getBinding().titleView.setText(workingAreaText);
        if (firstAreaAdapter != null) {
            firstAreaAdapter.setWholeText(wholeText);
        }
    }

    public void setClientFactory(ServerApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setOnClickAreaExpandListener(OnClickAreaExpandListener onClickAreaExpandListener) {
        this.onClickAreaExpandListener = onClickAreaExpandListener;
    }

    /**
     * 点击遮罩层
     */
    private void onMaskClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // A repeated tap that isCommonUtil.isFastClick reports as fast is ignored here.
        if (CommonUtil.isFastClick(getBinding().maskView)) {
            return;
        }
        hide();
    }

    /**
     * 关闭选择视图
     */
    private void onCloseClick(View view) {
        hide();
    }

    /**
     * 重置按钮点击
     */
    private void onResetClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().resetView)) {
            return;
        }
        resetSelection();
        if (onClickAreaExpandListener != null) {
            onClickAreaExpandListener.onReset();
        }
        hide();
    }

    /**
     * 确认按钮点击(处于全站级时执行重置，否则确认已选择的区域)
     */
    private void onConfirmClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().confirmView)) {
            return;
        }
        // At top level there is nothing to commit, so confirm behaves like reset and the listener
        // gets onReset instead of onConfirm.
        if (isTopLevel) {
            resetSelection();
            if (onClickAreaExpandListener != null) {
                onClickAreaExpandListener.onReset();
            }
        } else {
            //确认选择时先清除已确认的区域选项
            confirmedList.clear();
            // The ids skip null entries. The count passed on is the size of confirmedList after
            // the copy.
            List<String> selectedIds = new ArrayList<>();
            if (selectedList != null && !selectedList.isEmpty()) {
                for (AreaParamResp selectedArea : selectedList) {
                    if (selectedArea == null) {
                        continue;
                    }
                    selectedIds.add(selectedArea.getId());
                }
                confirmedList.addAll(selectedList);
            }
            int selectedCount = confirmedList == null ? 0 : confirmedList.size();
            //恢复选中状态
            restoreSelectedArea();
            if (onClickAreaExpandListener != null) {
                onClickAreaExpandListener.onConfirm(selectedIds, selectedCount);
            }
        }
        hide();
    }

    /**
     * 一级区域点击
     */
    private void onFirstAreaItemClick(int position, int id, AreaParamResp areaResp) {
        handleAreaSelect(position, areaResp);
    }

    /**
     * 二级区域点击
     */
    private void onLowerAreaItemClick(int position, int id, AreaParamResp lowerAreaResp) {
        // Position 0 is exclusive. Picking it first deselects every selected entry that shares its
        // direct parent, and tapping it again only deselects it.
        if (position == 0) {
            //优先单选处理
            if (!lowerAreaResp.isSelect()) {
                if (selectedList != null && !selectedList.isEmpty()) {
                    // The loop walks backwards because deselectArea removes from selectedList
                    // during the loop, and removing from the end keeps the indices not yet visited
                    // valid.
                    for (int width = selectedList.size() - 1; width >= 0; width--) {
                        AreaParamResp tmpArea = selectedList.get(width);
                        if (tmpArea.getDirectParentId().equals(lowerAreaResp.getDirectParentId())) {
                            deselectArea(tmpArea);
                        }
                    }
                }
                selectArea(lowerAreaResp);
            } else {
                deselectArea(lowerAreaResp);
            }
        } else {
            //多选处理(选择不能超过5个)
            if (selectedList != null && !selectedList.isEmpty()) {
                // For any other position, a selected entry whose id equals this item's direct
                // parent is removed before the item is toggled.
                for (int width = selectedList.size() - 1; width >= 0; width--) {
                    AreaParamResp temp = selectedList.get(width);
                    if (temp.getId().equals(lowerAreaResp.getDirectParentId())) {
                        deselectArea(temp);
                    }
                }
            }
            if (!lowerAreaResp.isSelect()) {
                //选中
                if (selectedList.size() >= 5) {
                    CommonUtil.showToast(context, maxSelectText);
                    return;
                }
                selectArea(lowerAreaResp);
            } else {
                //取消选中
                deselectArea(lowerAreaResp);
            }
        }
    }

    /**
     * 处理区域选择
     *
     * @param position 选择位置
     * @param areaResp 选择区域
     */
    private void handleAreaSelect(int position, AreaParamResp areaResp) {
        // isTopLevel is set first because selectArea and updateConfirmButton read it. Opening the
        // root is not added to selectedList, and opening any other position deselects the root.
        isTopLevel = position == 0;
        if (position == 0) {
            firstAreaAdapter.setSelectedPosition(position);
            hideLowerPanel();
            selectArea(areaResp);
        } else {
            if (rootArea != null) {
                deselectArea(rootArea);
            }
        }

        //多级级别处理(展示二级选择区域)
        if (areaResp.hasLower()) {
            // An area with children highlights its row, shows the second-level list and loads the
            // children into it. The tap itself selects nothing.
            firstAreaAdapter.setSelectedPosition(position);
            showLowerPanel();
            lowerAreaAdapter.clearSelected();
            lowerAreaAdapter.setParentArea(areaResp);
            lowerAreaAdapter.refresh(areaResp.getLowerAreaList());
        } else {
            //单一级别处理(无需展示二级选择区域，可以单选、多选)
            hideLowerPanel();
            // A leaf area toggles on each tap. The cap is checked before the highlight moves, so a
            // refused sixth pick keeps the previous highlight.
            boolean selected = !areaResp.isSelect();
            if (selected && selectedList.size() >= 5) {
                CommonUtil.showToast(context, maxSelectText);
                return;
            }
            firstAreaAdapter.setSelectedPosition(position);
            if (selected) {
                selectArea(areaResp);
            } else {
                deselectArea(areaResp);
            }
        }
    }

    /**
     * 选中当前区域
     */
    private void selectArea(AreaParamResp areaResp) {
        // The area is added to the pending list only below top level. Both adapters are told in
        // either case so the UI shows it as checked.
        if (areaResp == null) {
            return;
        }
        if (!isTopLevel) {
            selectedList.add(areaResp);
        }
        //反向传值(用于构建选中的UI)
        firstAreaAdapter.updateSelectState(areaResp, true);
        lowerAreaAdapter.updateSelectState(areaResp, true);
        //更新确定按钮
        updateConfirmButton();
    }

    /**
     * 取消选中
     */
    private void deselectArea(AreaParamResp areaResp) {
        if (areaResp == null) {
            return;
        }
        // Removes at most one entry with the same id, searching from the end of the list.
        for (int width = selectedList.size() - 1; width >= 0; width--) {
            AreaParamResp temp = selectedList.get(width);
            if (areaResp.getId().equals(temp.getId())) {
                selectedList.remove(width);
                break;
            }
        }
        // The count drops by one but never goes below zero: 2 becomes 1, and 0 stays 0.
        int selectedCount = areaResp.getSelectedCount();
        selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;
        areaResp.setSelectedCount(selectedCount);
        //反向传值(用于构建选中的UI)
        firstAreaAdapter.updateSelectState(areaResp, false);
        lowerAreaAdapter.updateSelectState(areaResp, false);
        //更新确定按钮
        updateConfirmButton();
    }

    /**
     * 隐藏二级选择区域
     */
    private void hideLowerPanel() {
        if (getBinding() == null) {
            return;
        }
        // The hide animator comes from a resource. The list becomes GONE only when it ends, and
        // the binding is checked again at that point.
        final Animator lowerPanelAnimator = AnimatorInflater.loadAnimator(context, AnimatorIds.lowerAreaHide);
        lowerPanelAnimator.setTarget(getBinding().lowerAreaList);
        lowerPanelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().lowerAreaList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        lowerPanelAnimator.start();
    }

    /**
     * 展示二级选择区域（仅进入二级区域触发）
     */
    private void showLowerPanel() {
        if (getBinding() == null) {
            return;
        }
        //展示二级选择区域
        getBinding().lowerAreaList.setVisibility(VISIBLE);
        Animator lowerPanelAnimator = AnimatorInflater.loadAnimator(context, AnimatorIds.lowerAreaShow);
        lowerPanelAnimator.setTarget(getBinding().lowerAreaList);
        lowerPanelAnimator.start();
    }

    /**
     * 更新确定按钮展示数量
     */
    private void updateConfirmButton() {
        if (getBinding() == null) {
            return;
        }
        // Only picks below top level count. At top level the label always shows no number.
        selectedCount = !isTopLevel && selectedList != null ?
                selectedList.size() :
                0;
        // With no picks, top level keeps confirm enabled at full alpha because it acts as reset.
        // Below top level, confirm is disabled at 0.3 alpha, so an empty selection cannot be
        // confirmed.
        if (selectedCount <= 0) {
            getBinding().confirmView.setText(confirmText);
            getBinding().confirmView.setAlpha(isTopLevel ? 1.0f : 0.3f);
            getBinding().confirmView.setEnabled(isTopLevel);
            getBinding().confirmView.setClickable(isTopLevel);
        } else {
            getBinding().confirmView.setText(confirmText + " " + selectedCount);
            getBinding().confirmView.setAlpha(1.0f);
            getBinding().confirmView.setEnabled(true);
            getBinding().confirmView.setClickable(true);
        }
    }

    /**
     * 标记已选中的区域
     */
    private List<AreaParamResp> markSelected(AreaParamResp selectedResp, List<AreaParamResp> data, boolean lowerPanel) {
        // Stops at the first entry that matchArea accepts and repeats the search inside that
        // entry's children. It changes and returns the same list it was given. For example, a
        // confirmed area with id c and direct parent p adds one to the count of first-level entry
        // p, which stays unselected, then adds one to child c and marks it selected.
        for (AreaParamResp tmpResp : data) {
            if (tmpResp == null) {
                continue;
            }
            if (!matchArea(selectedResp, tmpResp, lowerPanel)) {
                continue;
            }
            if (tmpResp.hasLower()) {
                List<AreaParamResp> tmpLowerAreaList = markSelected(selectedResp, tmpResp.getLowerAreaList(), true);
                tmpResp.setLowerAreaList(tmpLowerAreaList);
            }
            break;
        }
        return data;
    }

    /**
     * 区域匹配(匹配时累加选中数量)
     */
    private boolean matchArea(AreaParamResp selectedResp, AreaParamResp tmpResp, boolean lowerPanel) {
        // At the first level the checks run in this order: direct parent, top parent, own id. In
        // the lower list only the own id is checked. Each match adds one to the count, and the
        // select flag is set only when the ids are equal.
        if (tmpResp == null || selectedResp == null) {
            return false;
        }
        String tmpId = tmpResp.getId();
        if (lowerPanel) {
            if (selectedResp.getId().equals(tmpId)) {
                tmpResp.setSelectedCount(tmpResp.getSelectedCount() + 1);
                tmpResp.setSelect(selectedResp.getId().equals(tmpId));
                return true;
            }
        } else {
            if (selectedResp.getDirectParentId().equals(tmpId)) {
                tmpResp.setSelectedCount(tmpResp.getSelectedCount() + 1);
                tmpResp.setSelect(selectedResp.getId().equals(tmpId));
                return true;
            }
            if (selectedResp.getTopParentId().equals(tmpId)) {
                tmpResp.setSelectedCount(tmpResp.getSelectedCount() + 1);
                tmpResp.setSelect(selectedResp.getId().equals(tmpId));
                return true;
            }
            if (selectedResp.getId().equals(tmpId)) {
                tmpResp.setSelectedCount(tmpResp.getSelectedCount() + 1);
                tmpResp.setSelect(selectedResp.getId().equals(tmpId));
                return true;
            }
        }
        return false;
    }

    /**
     * 恢复已选择区域选择状态
     */
    private void restoreSelectedArea() {
        if (displayList == null ||
                displayList.isEmpty()) {
            return;
        }
        // With nothing confirmed, the root at index 0 is opened.
        if (confirmedList == null ||
                confirmedList.isEmpty()) {
            handleAreaSelect(0, displayList.get(0));
            return;
        }
        // Otherwise the first displayed entry that is flagged, or that has a positive count, is
        // reopened at its own index.
        for (AreaParamResp tmpArea : displayList) {
            if (tmpArea == null) {
                continue;
            }
            if (!tmpArea.isSelect() && tmpArea.getSelectedCount() <= 0) {
                continue;
            }
            handleAreaSelect(displayList.indexOf(tmpArea), tmpArea);
            return;
        }
    }

    /**
     * 区域选择回调
     */
    public interface OnClickAreaExpandListener {
        /**
         * 重置
         */
        void onReset();

        /**
         * 确认
         *
         * @param selectedIds   已选择的区域ID集合
         * @param selectedCount 已选择的区域数量
         */
        void onConfirm(List<String> selectedIds, int selectedCount);
    }
}
