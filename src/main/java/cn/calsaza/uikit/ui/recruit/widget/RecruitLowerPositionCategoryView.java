/*
 * Shows a two-level position category picker that slides in from the right over a dimmed mask.
 * showCategory puts the children of the given top category in the left list and, when its first
 * child has children, loads those into the right list; tapping a left item with children loads
 * them there as well. Leaf taps depend on the mode: in single choice the panel slides out and
 * onCategoryPicked fires after the animation ends, while in multiple choice onCategoryChecked
 * reports the inverted isSelect state without changing selection here, and updateSelection passes
 * a selection change to both adapters. The category from the last showCategory call is stamped as
 * top parent onto every tapped right-list item.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.LowerPositionCategoryAdapter;

import java.util.List;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

/**
 * 下级岗位分类选择
 */
public class RecruitLowerPositionCategoryView extends BaseView {

    /**
     * Animation targets: the mask's alpha and the panel's translationX are driven by showPanel and
     * hideAndNotify.
     */
    private View maskView;
    private ViewGroup panelView;
    /**
     * primaryList is the left list and lowerList the right one; showCategory declares a local list
     * also named lowerList, hence this.lowerList there.
     */
    private RecyclerView primaryList, lowerList;
    private LowerPositionCategoryAdapter primaryAdapter, lowerAdapter;
    /**
     * May be null, in which case taps still close the panel but nothing is reported.
     */
    private CategoryListener listener;
    /**一级列表默认选中索引*/
    private final int defaultIndex = 0;
    /**是否单选， true-单选，false-多选*/
    private boolean singleChoice = true;
    /**当前显示的二级分类所属的一级分类，二级分类点击的时候需要返回*/
    private PositionCategoryResp topCategory;
    /**
     * A new set is built on each show or hide call.
     */
    private AnimatorSet showAnimator, hideAnimator;

    public RecruitLowerPositionCategoryView(@NonNull Context context) {
        super(context);
    }

    public RecruitLowerPositionCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitLowerPositionCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflates the layout into this view; the getView calls below look up children of that
        // hierarchy by id.
        View self = View.inflate(context, LayoutIds.view_recruit_lower_position_category, this);
        //遮罩
        maskView = getView(self, ViewIds.id_recruit_mask);
        maskView.setOnClickListener(this::onMaskClick);
        panelView = (ViewGroup) getView(self, ViewIds.id_public_fl_panel_container);

        //列表
        primaryList = (RecyclerView) getView(self, ViewIds.id_recruit_rv_primary_category);
        primaryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        primaryAdapter = new LowerPositionCategoryAdapter(context);
        // The left list starts with defaultIndex as its default position and is flagged primary;
        // resetSelection restores both settings.
        primaryAdapter.setDefaultPosition(defaultIndex);
        primaryAdapter.setPrimary(true);
        primaryList.setAdapter(primaryAdapter);
        primaryAdapter.setOnClickCategoryListener(this::onPrimaryItemClick);

        //右侧列表
        lowerList = (RecyclerView) getView(self, ViewIds.id_recruit_rv_lower_category);
        lowerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        lowerAdapter = new LowerPositionCategoryAdapter(context);
        lowerList.setAdapter(lowerAdapter);
        // Right-list taps go to onSecondaryItemClick, which reads topCategory.
        lowerAdapter.setOnClickCategoryListener(this::onSecondaryItemClick);
    }

    /***********************************************************************************************
     *                                  Public Methods                                             *
     ***********************************************************************************************/
    /**
     * 展示分类
     * @param data 分类数据
     *             */
    public void showCategory(PositionCategoryResp data) {
        // A null category is ignored, keeping the current lists and topCategory.
        if (data == null) {
            return;
        }
        //缓存一级分类
        topCategory = data;
        // topCategory must be set before any right-list tap, since onSecondaryItemClick reads its
        // id and name.
        List<PositionCategoryResp> lowerList = data.getLowerPositionCategoryList();
        primaryAdapter.setParentCategory(data);
        primaryAdapter.refresh(lowerList);
        //默认第一项
        if (lowerList != null && !lowerList.isEmpty()) {
            // Only for a non-empty list: the first item's children fill the right list if it has
            // any, otherwise the right list is hidden. The first item is not given a selected
            // position here, which onSecondaryItemClick makes up for in single choice; an empty or
            // null list leaves the right list as it was.
            PositionCategoryResp firstItem = lowerList.get(defaultIndex);
            if (firstItem != null && firstItem.hasLower()) {
                this.lowerList.setVisibility(VISIBLE);
                lowerAdapter.setParentCategory(firstItem);
                lowerAdapter.refresh(firstItem.getLowerPositionCategoryList());
            } else {
                this.lowerList.setVisibility(GONE);
            }
        }
    }

    /**
     * Null-checked because both adapters are created only in initView; the change is sent to both
     * lists.
     */
    public void updateSelection(PositionCategoryResp data, boolean isSelected) {
        if (primaryAdapter != null) {
            primaryAdapter.setCategorySelected(data, isSelected);
        }
        if (lowerAdapter != null) {
            lowerAdapter.setCategorySelected(data, isSelected);
        }
    }

    /**
     * 清空选择
     */
    public void resetSelection() {
        // Clears both lists, then restores the default position and primary flag that initView set
        // on the left adapter.
        if (primaryAdapter != null) {
            primaryAdapter.clearSelection();
            primaryAdapter.setDefaultPosition(defaultIndex);
            primaryAdapter.setPrimary(true);
        }
        if (lowerAdapter != null) {
            lowerAdapter.clearSelection();
        }
    }

    /**
     * 滚动并展开
     * @param index 位置
     * @param data 岗位数据
     */
    public void scrollToAndExpand(int index, @NonNull PositionCategoryResp data) {
        // The left list always scrolls; only an item with children is selected and loaded into the
        // right list, with the old right-list selection cleared first. data is not checked against
        // the item at index.
        primaryList.scrollToPosition(index);
        if (data.hasLower()) {
            primaryAdapter.setSelectedPosition(index);
            lowerList.setVisibility(VISIBLE);
            lowerAdapter.clearSelection();
            lowerAdapter.setParentCategory(data);
            lowerAdapter.refresh(data.getLowerPositionCategoryList());
        }
    }

    /**
     * 二级列表滚动
     * @param index 位置
     */
    public void scrollLowerTo(int index) {
        lowerList.scrollToPosition(index);
    }

    public void setOnClickLowerPositionCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    /**
     * @param singleChoice 是否单选， true-单选，false-多选
     * */
    public void setSingleChoice(boolean singleChoice) {
        // Read on every tap, so a mode change takes effect on the next tap without reloading the
        // lists.
        this.singleChoice = singleChoice;
    }

    /**
     * 显示框
     */
    public void showPanel() {
        // Example: windowWidth 1080 and 45 dp equal to 135 px give a start offset of 945 px that
        // slides to 0, while the mask goes from alpha 0 to 0.6. AnimatorSet.setDuration applies to
        // every child, so the mask fade also lasts 300 ms despite its own 200.
        setVisibility(VISIBLE);
        showAnimator = new AnimatorSet();
        ObjectAnimator panelSlide = ObjectAnimator.ofFloat(null, "translationX", BaseActivity.windowWidth - DensityUtil.dp2px(context, 45), 0);
        panelSlide.setDuration(300);
        panelSlide.setTarget(panelView);
        ObjectAnimator maskFade = ObjectAnimator.ofFloat(null, "alpha", 0f, 0.6f);
        maskFade.setDuration(200);
        maskFade.setTarget(maskView);
        showAnimator.playTogether(panelSlide, maskFade);
        showAnimator.setDuration(300);
        showAnimator.start();
    }

    /***********************************************************************************************
     *                                      Private Methods                                        *
     ***********************************************************************************************/
    /**
     * 遮罩点击事件
     * */
    private void onMaskClick(View v) {
        // hideAndNotify skips the callback for a null item, so a mask tap closes the panel without
        // reporting a pick.
        if (CommonUtil.isFastClick(maskView)) {
            return;
        }
        hideAndNotify(null);
    }

    /**
     * 一级列表点击
     */
    private void onPrimaryItemClick(int groupPosition, int childPosition, PositionCategoryResp itemResp) {
        // Single choice: the tapped row always becomes selected; with children it loads them on
        // the right, otherwise the panel closes and reports it. Multiple choice: only rows with
        // children become selected, while leaf rows are reported to the listener instead.
        if (singleChoice) {
            //单选需要额外处理
            primaryAdapter.setSelectedPosition(groupPosition);
            if (itemResp.hasLower()) {
                //右侧更新数据
                lowerList.setVisibility(VISIBLE);
                lowerAdapter.clearSelection();
                lowerAdapter.setParentCategory(itemResp);
                lowerAdapter.refresh(itemResp.getLowerPositionCategoryList());
            } else {
                //没有二级分类选中选中项并关闭面板
                hideAndNotify(itemResp);
            }
        } else {
            if (itemResp.hasLower()) {
                //右侧更新数据
                lowerList.setVisibility(VISIBLE);
                primaryAdapter.setSelectedPosition(groupPosition);
                lowerAdapter.clearSelection();
                lowerAdapter.setParentCategory(itemResp);
                lowerAdapter.refresh(itemResp.getLowerPositionCategoryList());
            } else {
                // The reported state is the inverse of isSelect; nothing in this view changes
                // until updateSelection is called.
                boolean isSelected = !itemResp.isSelect();
                if (listener != null) {
                    listener.onCategoryChecked(itemResp, isSelected);
                }
            }
        }
    }

    /**
     * 二级点击
     */
    private void onSecondaryItemClick(int groupPosition, int childPosition, PositionCategoryResp itemResp) {
        //记录顶级
        itemResp.setTopParentId(topCategory.getId());
        // With the line above, stamps the category last passed to showCategory onto the tapped
        // item; a right-list tap before any showCategory fails on a null topCategory.
        itemResp.setTopParentName(topCategory.getName());
        if (singleChoice) {
            //单选，隐藏并通知
            if (primaryAdapter.getDefaultPosition() == 0 && primaryAdapter.getSelectedPosition() == -1) {
                // showCategory loads the first item's children without selecting it, so default
                // position 0 with no selection (-1) means the shown children belong to item 0,
                // which is now marked selected.
                primaryAdapter.setSelectedPosition(0);
            }
            hideAndNotify(itemResp);
        } else {
            boolean isSelected = !itemResp.isSelect();
            if (listener != null) {
                listener.onCategoryChecked(itemResp, isSelected);
            }
        }
    }

    private void hideAndNotify(PositionCategoryResp itemResp) {
        hideAnimator = new AnimatorSet();
        // Slides right from 0 by half the show offset, e.g. about 472 px of 945, while the mask
        // fades from 0.6 to 0; the set's 150 ms duration also overrides the mask's 100 ms.
        ObjectAnimator panelSlide = ObjectAnimator.ofFloat(null, "translationX", 0, (BaseActivity.windowWidth - DensityUtil.dp2px(context, 45)) / 2);
        panelSlide.setDuration(150);
        panelSlide.setTarget(panelView);
        ObjectAnimator maskFade = ObjectAnimator.ofFloat(null, "alpha", 0.6f, 0f);
        maskFade.setDuration(100);
        maskFade.setTarget(maskView);
        hideAnimator.playTogether(panelSlide, maskFade);
        hideAnimator.setDuration(150);
        hideAnimator.start();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view goes GONE and the pick is reported only after the slide-out ends; a
                // null item reports nothing.
                setVisibility(GONE);
                //通知分类
                if (listener != null && itemResp != null) {
                    listener.onCategoryPicked(itemResp);
                }
            }

            // Does nothing, so a cancelled hide neither hides the view nor reports the pick.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    /***********************************************************************************************
     *                                     Listener                                                *
     ***********************************************************************************************/

    public interface CategoryListener {
        /**
         * @param itemResp 类别
         * 单选时已选择类别
         * */
        void onCategoryPicked(PositionCategoryResp itemResp);
        /**
         * 多选时已勾选
         * @param itemResp 类别
         * @param isSelected 是否选中
         * */
        void onCategoryChecked(PositionCategoryResp itemResp, boolean isSelected);
    }
}
