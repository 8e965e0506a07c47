/*
 * Drives a slide-down panel for the mall store list with two modes: a filter mode of single-choice
 * open-time tags and multi-choice service tags, and a sort mode with a vertical list of sort
 * orders. Tag taps change only the live selection and the count on the finish button. Confirm
 * copies the marked tags into the shared MallStoreParams and snapshots the count, cancel rolls
 * tags and count back to that snapshot, and reset clears both. Most paths read or write
 * businessParams directly, so setBusinessParams must come before showing a mode or committing.
 * Show and hide animate the panel height and the mask alpha together, and the listeners receive
 * the params after each change.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.MallStoreParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.mall.adapter.MallListSortAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.IndexedDataListener;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 商城店铺列表的筛选排序视图(从上往下滑出)
 */

public class MallListBusinessParamExpandView extends BaseView {

    //点了完成时才确定选中的项
    /**
     * 点完成时保存的服务选项
     */
    private List<SelectionParam> pendingServiceParams = new ArrayList<>();
    /**
     * 当前面板中选中的服务选项
     */
    private List<SelectionParam> selectedServiceParams = new ArrayList<>();
    /**
     * 待确定的营业时间
     */
    private SelectionParam pendingOpenTime = null;
    /**
     * 已选中(指的是已经点了完成按钮)的营业时间
     */
    private SelectionParam selectedOpenTime = null;

    /**
     * 用户已选中个数
     */
    private int selectedCount = 0;

    /**
     * 用户一保存就更新个数
     */
    private int savedCount = 0;


    private TextView titleText;

    /**
     * 营业时间父标签
     */
    private MultiLineFlowLayout openTimeFlow;

    /**
     * 显示更多的按钮
     */
    private TextView openTimeButton;

    private TextView filterLabel;
    /**
     * 服务父标签
     */
    private MultiLineFlowLayout serviceFlow;
    private TextView serviceLabel;

    /**
     * 筛选菜单展开时显示的页面
     */
    private ViewGroup expandPanel;

    /**
     * 完成按钮的文本
     */
    private TextView finishButton;

    /**
     * 筛选容器 - 筛选时显示
     */
    private ViewGroup sortContainer;

    /**
     * 排序Recycler - 排序时显示
     */
    private RecyclerView sortRecyclerView;

    /**
     * Dimming mask behind the panel; its alpha runs between 0 and 0.5 in showPanel and hidePanel.
     */
    private View maskView;

    /**
     * 标签的宽度
     */
    private int tagWidth;

    /*--------------多语言------------*/
    private String finishText;
    /**
     * These labels come from the stored site text config when one exists, otherwise from string
     * resources; see initConfigBeforeView.
     */
    private String payOnDeliveryText;
    private String tuanGouText;
    private String newShopText;
    private String cityDeliveryText;
    private String certificateBusinessText;
    private String inOpeningText;
    private String open24HoursText;
    private String am0To6Text;
    private String am6To12Text;
    private String pm12To18Text;
    private String pm18To24Text;

    /**
     * Labels of the four sort rows built by showSortOptions.
     */
    private String generalSortText;
    private String distanceSortText;
    private String goodReviewsSortText;
    private String salesSortText;


    /**
     * 筛选参数实例
     */
    private MallStoreParams businessParams;

    /*-----------标签模型---------------*/

    private List<SelectionParam> serviceOptions;

    /*------------排序----------------*/

    private MallListSortAdapter sortAdapter;

    /*------------最外部参数回调------------*/
    private OnConfigParamListener configListener;

    /**
     * Notified only by onSortItemClick, after the chosen order has been written into
     * businessParams.
     */
    private OnSelectSortListener sortListener;

    /**
     * The latest hide animation; its end listener hides the view only while this field still
     * points at it, which is how showPanel stops an older hide from hiding the view.
     */
    private AnimatorSet hideAnimatorSet;

    /**
     * Reset button: clears live and committed selections and the params' service and open-time
     * filters, then reports the emptied params with a count of 0.
     */
    private void onResetClick(View view) {
        hidePanel();
        resetAll();

        if (configListener != null) {
            configListener.onParamsChanged(businessParams, selectedCount);
        }

    }

    /**
     * Finish button: writes the live tag selection into businessParams through commitSelection,
     * then reports it with the count that has just become savedCount.
     */
    private void onConfirmClick(View view) {
        hidePanel();
        commitSelection();

        if (configListener != null) {
            configListener.onParamsChanged(businessParams, selectedCount);
        }

    }

    public MallListBusinessParamExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListBusinessParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListBusinessParamExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tap handler for the two-tag open-time list; selectedCount counts at most one open-time
     * choice. Example with nothing chosen or committed: tapping in-opening raises the count from 0
     * to 1, makes it pending and flips its flag. Tapping it again takes the same-id branch, clears
     * the flag and lowers the count to 0. Tapping the other tag while a flagged tag is pending
     * only swaps the pending param, so the count stays 1. Tapping the committed tag with nothing
     * pending deselects it, so the count drops by one.
     */
    private void onOpenTimeItemClick(int index, int subIndex, SelectionParam selectionParam) {

        if (pendingOpenTime == null) {
            //没有待确定的营业时间

            //如果没有已选的营业时间
            if (selectedOpenTime == null) {
                selectedCount++;
                updateFinishText();
            } else {
                //有已确定的营业时间

                if (selectionParam.getId().equals(selectedOpenTime.getId())) {
                    //与已经确定的营业时间相同
                    selectedCount--;
                    updateFinishText();
                }
            }

            // The tapped param becomes pending; commitSelection later decides from its flag
            // whether it is committed or cleared.
            pendingOpenTime = selectionParam;
            selectionParam.setSelected(!selectionParam.isSelected());

        } else {
            //有待确定的营业时间

            if (pendingOpenTime.getId().equals(selectionParam.getId())) {
                //如果点的是刚刚选择的一样的标签, 取反

                pendingOpenTime.setSelected(!selectionParam.isSelected());

                if (!pendingOpenTime.isSelected()) {
                    selectedCount--;
                    updateFinishText();
                } else {
                    selectedCount++;
                    updateFinishText();
                }
            } else {
                //点击的是一个新的营业时间标签

                if (!pendingOpenTime.isSelected()) {
                    // The old pending tag was already deselected, so the newly tapped one is now
                    // the only choice and counts once.
                    selectedCount++;
                    updateFinishText();
                }

                //将待确定的项更新为当前项
                pendingOpenTime = selectionParam;
            }

        }

        // Flips the tapped tag and unmarks all others, so at most one open-time tag is marked.
        selectSingleTag(index, openTimeFlow);

    }

    /**
     * Multi-choice service tap. The branch is picked from the tag's state before it is flipped at
     * the end: a marked tag is removed from selectedServiceParams and uncounted only if it is
     * listed there, an unmarked one is added and counted. Nothing reaches businessParams until
     * commitSelection.
     */
    private void onServiceItemClick(int index, int subIndex, SelectionParam selectionParam) {
        MallListFilterParamTag tag = (MallListFilterParamTag) serviceFlow.getChildAt(index);

        if (tag.isSelectStatus()) {
            //取消选择

            //如果当前选中的服务中有该服务
            if (selectedServiceParams.contains(selectionParam)) {
                selectedServiceParams.remove(selectionParam);
                selectedCount--;
            }

        } else {
            //选中

            selectedServiceParams.add(selectionParam);
            selectedCount++;
        }

        updateFinishText();

        setFlowSelectStatus(tag);
    }

    /**
     * Makes the live choice the committed state that restoreSelection returns to. The ids of
     * flagged service params replace the service discount list, and those params become both
     * pendingServiceParams and selectedServiceParams. The open time changes only when something is
     * pending: a flagged pending tag becomes selectedOpenTime and its id the open time, an
     * unflagged one clears both. With nothing pending, the committed open time is left as it is.
     */
    private void commitSelection() {

        // Services are read from each tag's param flag, not from selectedServiceParams, so the
        // flags must follow the tags. With no service tags built, the committed services stay.
        List<SelectionParam> serviceParams = getSelectedParams(serviceFlow);

        if (serviceParams != null) {
            pendingServiceParams.clear();

            List<String> serviceIds = new ArrayList<>();

            for (SelectionParam option : serviceParams) {
                if (option != null && option.isSelected()) {
                    serviceIds.add(option.getId());
                    pendingServiceParams.add(option);
                }
            }

            businessParams.setServiceDiscountList(serviceIds);

            //保存筛选的服务
            selectedServiceParams.clear();
            selectedServiceParams.addAll(pendingServiceParams);
        }

        if (pendingOpenTime != null) {

            if (pendingOpenTime.isSelected()) {
                //有选中的营业状态
                selectedOpenTime = pendingOpenTime;

                businessParams.setOpenTime(pendingOpenTime.isSelected() ? pendingOpenTime.getId() : "");
            } else {
                selectedOpenTime = null;

                businessParams.setOpenTime("");
            }

        }

        // Pending is dropped unconditionally, so the next tap starts from the committed state; the
        // count is then snapshotted as savedCount.
        pendingOpenTime = null;

        //当前选中的项, 为保存时的个数
        savedCount = selectedCount;

    }

    /**
     * 更新完成按钮的文本
     */
    private void updateFinishText() {
        // A count of 0 or less shows the bare label; a count of 2 shows the finish text followed
        // by (2).
        if (selectedCount <= 0) {
            finishButton.setText(finishText);
            return;
        }

        finishButton.setText(finishText + "(" + selectedCount + ")");

    }

    /**
     * 清空标签父容器的选项
     *
     * @param flowLayout
     */
    private void clearFlowSelection(MultiLineFlowLayout flowLayout) {
        // Only the tags' select status is set here; the selection lists and the count are left to
        // the caller.
        if (flowLayout == null) {
            return;
        }

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            MallListFilterParamTag paramTag = (MallListFilterParamTag) flowLayout.getChildAt(i);
            if (paramTag != null) {
                paramTag.setSelectStatus(false);
            }

        }

    }

    /**
     * 单选
     *
     * @param index
     * @param flowLayout
     */
    private void selectSingleTag(int index, MultiLineFlowLayout flowLayout) {
        // Radio-style with deselect: the tag at index is flipped and every other tag unmarked, so
        // tapping a marked tag leaves none marked. An index outside the children marks nothing and
        // clears all.
        if (flowLayout == null) {
            return;
        }

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            MallListFilterParamTag paramTag = (MallListFilterParamTag) flowLayout.getChildAt(i);

            if (paramTag != null) {
                if (i == index) {
                    paramTag.setSelectStatus(!paramTag.isSelectStatus());
                } else {
                    paramTag.setSelectStatus(false);
                }
            }
        }
    }

    /**
     * Each frame writes the animated int into the panel's layout height and reapplies the params,
     * so the panel is laid out at that height.
     */
    private void onHideHeightUpdate(ValueAnimator animation) {
        int currentHeight = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = expandPanel.getLayoutParams();

        layoutParams.height = currentHeight;

        expandPanel.setLayoutParams(layoutParams);

    }

    /**
     * 设置flow中的选中状态
     *
     * @param filterParamTag
     */
    private void setFlowSelectStatus(MallListFilterParamTag filterParamTag) {
        // Flips the tag's marked state; a null tag is ignored.
        if (filterParamTag == null) {
            return;
        }

        filterParamTag.setSelectStatus(!filterParamTag.isSelectStatus());

    }

    /**
     * Mask alpha follows the 0.5 to 0 hide animator.
     */
    private void onHideAlphaUpdate(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Same height update as onHideHeightUpdate, driven by the 0 to 290dp show animator.
     */
    private void onShowHeightUpdate(ValueAnimator animation) {
        int currentHeight = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = expandPanel.getLayoutParams();

        layoutParams.height = currentHeight;

        expandPanel.setLayoutParams(layoutParams);

    }

    /**
     * Mask alpha follows the 0 to 0.5 show animator.
     */
    private void onShowAlphaUpdate(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * Tap on the dismiss area: hides the panel, rolls tags and count back to the last commit, then
     * calls only onDismiss, because businessParams has not changed.
     */
    private void onCancelClick(View view) {
        hidePanel();
        restoreSelection();

        if (configListener != null) {
            configListener.onDismiss();
        }
    }

    /**
     * 展开全部营业时间选项
     *
     * @param view
     */
    private void onOpenTimeButtonClick(View view) {

        // The more button is hidden once used; showFilterMode makes it visible again.
        openTimeButton.setVisibility(GONE);

        List<SelectionParam> flowParams = new ArrayList<>();

        flowParams.add(new SelectionParam("1", inOpeningText));

        flowParams.add(new SelectionParam("2", open24HoursText));

        //一次性把所有的营业参数加上去
        flowParams.add(new SelectionParam("3", am0To6Text));
        flowParams.add(new SelectionParam("4", am6To12Text));
        flowParams.add(new SelectionParam("5", pm12To18Text));
        flowParams.add(new SelectionParam("6", pm18To24Text));

        // Rebuilding clears the flow, so the two short tags are replaced by six new ones, with the
        // committed open-time id passed as the selected ids; taps now go to onOpenTimeOptionClick.
        populateFlowLayout(openTimeFlow, true, flowParams,
                tagWidth, Arrays.asList(businessParams.getOpenTime()), this::onOpenTimeOptionClick);

    }

    /**
     * 展开后的营业时间标签点击
     *
     * @param subIndex      子项(这个参数没什么用)
     * @param selectedParam 选中的标签实例
     */
    private void onOpenTimeOptionClick(int index, int subIndex, SelectionParam selectedParam) {

        // Same counting as onOpenTimeItemClick, applied to the six-tag list; see that method for
        // the worked cases.
        if (pendingOpenTime == null) {
            //没有待确定的营业时间

            //如果没有已选的营业时间
            if (selectedOpenTime == null) {
                selectedCount++;
                updateFinishText();
            } else {
                //有已确定的营业时间

                if (selectedParam.getId().equals(selectedOpenTime.getId())) {
                    //与已经确定的营业时间相同
                    selectedCount--;
                    updateFinishText();
                }
            }

            pendingOpenTime = selectedParam;
            selectedParam.setSelected(!selectedParam.isSelected());

        } else {
            //有待确定的营业时间

            if (pendingOpenTime.getId().equals(selectedParam.getId())) {
                //如果点的是刚刚选择的一样的标签, 取反

                pendingOpenTime.setSelected(!selectedParam.isSelected());

                if (!pendingOpenTime.isSelected()) {
                    selectedCount--;
                    updateFinishText();
                } else {
                    selectedCount++;
                    updateFinishText();
                }
            } else {
                //点击的是一个新的营业时间标签

                if (!pendingOpenTime.isSelected()) {
                    selectedCount++;
                    updateFinishText();
                }

                //将待确定的项更新为当前项
                pendingOpenTime = selectedParam;
            }

        }

        selectSingleTag(index, openTimeFlow);

    }

    /**
     * Builds the short open-time list with ids 1 and 2 only; ids 3 to 6 exist only after the more
     * button rebuilds the list.
     */
    public void showOpenTimeOptions() {

        List<SelectionParam> openTimeFlowParams = new ArrayList<>();

        openTimeFlowParams.add(new SelectionParam("1", inOpeningText));

        openTimeFlowParams.add(new SelectionParam("2", open24HoursText));

        populateFlowLayout(openTimeFlow, true, openTimeFlowParams, tagWidth,
                Arrays.asList(businessParams.getOpenTime()), this::onOpenTimeItemClick);

    }

    /**
     * Rebuilds the service tags from the five options made in initConfigBeforeView, passing the
     * committed service ids as the selected ids.
     */
    public void showServiceOptions() {
        populateFlowLayout(serviceFlow, true, serviceOptions, tagWidth,
                businessParams.getServiceDiscountList(), this::onServiceItemClick);
    }

    public void showSortOptions() {

        // The general sort row uses an empty id, so choosing it writes an empty order into the
        // params; the other rows use ids 3, 8 and 7.
        List<SelectionParam> sortParams = new ArrayList<>();

        sortParams.add(new SelectionParam("", generalSortText));
        sortParams.add(new SelectionParam("3", distanceSortText));
        sortParams.add(new SelectionParam("8", goodReviewsSortText));
        sortParams.add(new SelectionParam("7", salesSortText));

        sortAdapter.refresh(sortParams);
    }

    /**
     * 清空所有的用户选中的状态
     */
    public void resetAll() {
        // Clears both the live and the committed state, so a later restore or commit starts from
        // nothing, and also clears the params' services and open time. The label is set directly
        // because the count is now 0.
        selectedCount = 0;

        savedCount = 0;

        pendingServiceParams.clear();
        selectedServiceParams.clear();

        pendingOpenTime = null;
        selectedOpenTime = null;

        clearFlowSelection(openTimeFlow);
        clearFlowSelection(serviceFlow);

        businessParams.clearServiceDiscountsAndOpenTime();

        finishButton.setText(finishText);
    }

    /**
     * 恢复到上次保存的选中状态
     * 按下取消按钮后恢复状态
     */
    public void restoreSelection() {

        //服务标签
        //当前选中的标签不为空,更新为未选中状态,因为最后会把保存的标签更新为选中状态
        if (!selectedServiceParams.isEmpty()) {
            for (SelectionParam param : selectedServiceParams) {
                setParamSelectStatus(serviceFlow, param, false);
            }

            //清空已选项
            selectedServiceParams.clear();
        }

        // The live list becomes a copy of the committed list, so both hold the same params
        // afterwards.
        selectedServiceParams.addAll(pendingServiceParams);

        if (!pendingServiceParams.isEmpty()) {
            for (SelectionParam param : pendingServiceParams) {
                // Only params whose own flag is off get their tag marked; setParamSelectStatus
                // finds the tag by the param's position among the flow's params.
                if (!param.isSelected()) {
                    //更新为选中状态
                    setParamSelectStatus(serviceFlow, param, true);
                }
            }
        }

        // Nothing committed: a pending choice is unmarked and dropped. The decrement here is
        // overwritten when the count is restored from savedCount below.
        if (selectedOpenTime == null) {
            if (pendingOpenTime != null) {
                setParamSelectStatus(openTimeFlow, pendingOpenTime, false);
                selectedCount--;

                selectedOpenTime = null;
                pendingOpenTime = null;
            }
        } else {

            if (pendingOpenTime != null) {

                // With a committed time, a pending tap on a different tag, by identity or by id,
                // is dropped and the committed tag is marked again.
                if (selectedOpenTime != pendingOpenTime || !selectedOpenTime.getId().equals(pendingOpenTime.getId())) {
                    //选中的项与当前项不同
                    pendingOpenTime = null;

                    //恢复为已选中的项
                    setParamSelectStatus(openTimeFlow, selectedOpenTime, true);
                }

            }

        }

        //还原个数
        selectedCount = savedCount;

        // Count and label now match the last commit.
        updateFinishText();
    }

    /**
     * Marks or unmarks the tag at one child index. A negative index is ignored, and an index past
     * the last child finds no tag, because getChildAt returns null outside the range.
     */
    public void setTagSelectStatus(MultiLineFlowLayout flowLayout, int index, boolean status) {
        if (flowLayout == null || index < 0) {
            return;
        }

        MallListFilterParamTag tag = (MallListFilterParamTag) flowLayout.getChildAt(index);
        if (tag != null) {
            tag.setSelectStatus(status);
        }

    }

    /**
     * 单选-多选通用
     *
     * @param paramFlowLayout 参数父标签
     * @param param           参数
     * @param status          true:选中, false:未选中
     */
    public void setParamSelectStatus(MultiLineFlowLayout paramFlowLayout, SelectionParam param, boolean status) {
        // The tag is found by the param's position in the flow's params list through indexOf. A
        // param that is not in the flow gives -1, for which getChildAt returns null, so nothing
        // changes.
        if (paramFlowLayout == null || param == null) {
            return;
        }

        List<SelectionParam> params = getSelectedParams(paramFlowLayout);
        int index = params == null ? -1 : params.indexOf(param);

        MallListFilterParamTag tag = (MallListFilterParamTag) paramFlowLayout.getChildAt(index);
        if (tag != null) {
            tag.setSelectStatus(status);
        }
    }

    /**
     * Rebuilds both tag flows from businessParams, which returns the open-time list to its short
     * form and brings back the more button, then shows the filter container in place of the sort
     * list.
     */
    public void showFilterMode() {

        showOpenTimeOptions();

        showServiceOptions();

        openTimeButton.setVisibility(VISIBLE);

        sortContainer.setVisibility(VISIBLE);

        sortRecyclerView.setVisibility(GONE);

    }

    /**
     * Refreshes the sort rows and swaps the sort list in for the filter container.
     */
    public void showSortMode() {

        showSortOptions();

        sortRecyclerView.setVisibility(VISIBLE);

        sortContainer.setVisibility(GONE);

    }

    @Override
    public void initConfigBeforeView() {

        // Every label comes from the same source: the stored site text config when one exists,
        // otherwise the app's string resources.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);

        finishText = siteConfig == null ? context.getString(StringIds.text_finish) : siteConfig.getTextFinish();
        payOnDeliveryText = siteConfig == null ? context.getString(StringIds.text_pay_on_delivery) : siteConfig.getTextPayOnDelivery();
        tuanGouText = siteConfig == null ? context.getString(StringIds.text_tuan_gou) : siteConfig.getTextTuanGou();
        newShopText = siteConfig == null ? context.getString(StringIds.text_new_shop) : siteConfig.getTextNewShop();
        cityDeliveryText = siteConfig == null ? context.getString(StringIds.text_city_delivery) : siteConfig.getTextCityDelivery();
        certificateBusinessText = siteConfig == null ? context.getString(StringIds.text_certificate_business) : siteConfig.getTextCertificateBusiness();
        inOpeningText = siteConfig == null ? context.getString(StringIds.text_in_opening) : siteConfig.getTextInOpening();
        open24HoursText = siteConfig == null ? context.getString(StringIds.text_open_for_24_hours) : siteConfig.getTextOpenFor24Hours();
        am0To6Text = siteConfig == null ? context.getString(StringIds.text_am_0_to_6) : siteConfig.getTextAm0To6();
        am6To12Text = siteConfig == null ? context.getString(StringIds.text_am_6_to_12) : siteConfig.getTextAm6To12();
        pm12To18Text = siteConfig == null ? context.getString(StringIds.text_pm_12_to_18) : siteConfig.getTextPm12To18();
        pm18To24Text = siteConfig == null ? context.getString(StringIds.text_pm_18_to_24) : siteConfig.getTextPm18To24();
        generalSortText = siteConfig == null ? context.getString(StringIds.text_general_sort) : siteConfig.getTextGeneralSort();
        distanceSortText = siteConfig == null ? context.getString(StringIds.text_distance_to_nearest) : siteConfig.getTextDistanceToNearest();
        goodReviewsSortText = siteConfig == null ? context.getString(StringIds.text_good_reviews_first) : siteConfig.getTextGoodReviewsFirst();
        salesSortText = siteConfig == null ? context.getString(StringIds.text_sales_first) : siteConfig.getTextSalesFirst();

        /*----------标签模型-----------*/

        serviceOptions = new ArrayList<>();

        // Service options in tag order with ids 1, 2, 4, 5 and 7. setOutTuanTagSelectStatus reads
        // the second entry and the tag at index 1, so this order must hold.
        serviceOptions.add(new SelectionParam("1", payOnDeliveryText));

        serviceOptions.add(new SelectionParam("2", tuanGouText));

        serviceOptions.add(new SelectionParam("4", newShopText));

        serviceOptions.add(new SelectionParam("5", cityDeliveryText));

        serviceOptions.add(new SelectionParam("7", certificateBusinessText));

        // Four tags per row: the window width minus 50dp, split in four and floored. Example: a
        // 1080px window where 50dp is 150px gives (1080 - 150) / 4 = 232.5, so 232px.
        tagWidth = (int) Math.floor((BaseActivity.windowWidth - DensityUtil.dp2px(context, 50)) / 4f);

    }

    @Override
    public void initView() {

        // Inflated with this view as root, so the layout's views become children of this view.
        View view = View.inflate(this.context, LayoutIds.view_mall_list_business_param_expand, this);

        // A tap on the dismiss area cancels: it restores the last commit and hides the panel.
        getView(view, ViewIds.layout_dismiss).setOnClickListener(this::onCancelClick);

        maskView = getView(view, ViewIds.view_mask);

        expandPanel = (ViewGroup) getView(view, ViewIds.layout_expand_panel);

        sortRecyclerView = (RecyclerView) getView(view, ViewIds.recycler_sort);

        sortRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Sort rows are separated by dividers in the divider colour, including one after the last
        // row.
        FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ColorRes2.color_divider, 10))
                .edgePaint(PaintFactory.create(context, ColorRes2.color_divider, 7))
                .showLastDivider(true)
                .build();

        sortRecyclerView.addItemDecoration(dividerDecoration);

        sortAdapter = new MallListSortAdapter(context);

        sortRecyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnClickItemListener(this::onSortItemClick);

        sortContainer = (ViewGroup) getView(view, ViewIds.layout_filter);

        titleText = (TextView) getView(view, ViewIds.tv_title);

        openTimeFlow = (MultiLineFlowLayout) getView(view, ViewIds.flow_open_time);

        openTimeButton = (TextView) getView(view, ViewIds.tv_open_time_more);

        // The more button is one tag wide, and its end margin is one more tag width plus 21dp;
        // with 232px tags and 21dp at 63px, that margin is 295px.
        openTimeButton.setWidth(tagWidth);

        ((ViewGroup.MarginLayoutParams) openTimeButton.getLayoutParams()).setMarginEnd(DensityUtil.dp2px(context, 21) + tagWidth);

        openTimeButton.setOnClickListener(this::onOpenTimeButtonClick);

        filterLabel = (TextView) getView(view, ViewIds.tv_filter_label);

        serviceFlow = (MultiLineFlowLayout) getView(view, ViewIds.flow_service);

        serviceLabel = (TextView) getView(view, ViewIds.tv_service_label);

        ((ViewGroup) getView(view, ViewIds.layout_reset)).setOnClickListener(this::onResetClick);

        finishButton = (TextView) getView(view, ViewIds.tv_finish);

        ViewGroup panelConfirm = (ViewGroup) getView(view, ViewIds.layout_confirm);

        panelConfirm.setOnClickListener(this::onConfirmClick);

    }

    /**
     * A null flow or null or empty params leave the flow untouched, even when clear is true.
     * Otherwise each non-null param gets a tag built from its position in params, the shared
     * width, the selected ids and the tap listener; null entries are skipped.
     */
    public void populateFlowLayout(MultiLineFlowLayout flowLayout, boolean clear,
                                   List<SelectionParam> params, int tagWidth, List<String> selectedIds, IndexedDataListener<SelectionParam> listener) {
        if (flowLayout == null || params == null || params.isEmpty()) {
            return;
        }

        if (clear) {
            flowLayout.removeAllViews();
        }

        for (int i = 0; i < params.size(); i++) {
            SelectionParam param = params.get(i);

            if (param == null) {
                continue;
            }

            MallListFilterParamTag paramTag = MallListFilterParamTag.create(context, param, i,
                    tagWidth, selectedIds, listener);

            flowLayout.addView(paramTag);
        }

    }

    /**
     * Shrinks the panel from 290dp to 0 and fades the mask from 0.5 to 0, both over 200ms. The set
     * is stored in hideAnimatorSet before it starts, so the end listener can tell whether it is
     * still the current hide; only then does the view go GONE.
     */
    public void hidePanel() {

        //高度动画
        ValueAnimator heightAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 290), 0);
        heightAnimator.addUpdateListener(this::onHideHeightUpdate);
        heightAnimator.setTarget(expandPanel);
        heightAnimator.setDuration(200);

        //透明度动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.5f, 0f);
        alphaAnimator.addUpdateListener(this::onHideAlphaUpdate);
        alphaAnimator.setTarget(maskView);
        alphaAnimator.setDuration(200);

        //两个动画同时运行
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        hideAnimatorSet = animatorSet;

        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == hideAnimatorSet) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });

    }

    /**
     * Cancels a running hide first and clears the field, because cancelling an AnimatorSet also
     * fires its end callback, which would otherwise set the view GONE right after it is shown. The
     * view is then made visible, the panel grows from 0 to 290dp and the mask fades in to 0.5. The
     * height starts at 0 wherever a cancelled hide stopped.
     */
    public void showPanel() {
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        setVisibility(VISIBLE);

        //高度动画
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 290));
        heightAnimator.addUpdateListener(this::onShowHeightUpdate);
        heightAnimator.setTarget(expandPanel);
        heightAnimator.setDuration(200);

        //透明度动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 0.5f);
        alphaAnimator.addUpdateListener(this::onShowAlphaUpdate);
        alphaAnimator.setTarget(maskView);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

                //营业时间为具体时段时, 需要展开更多营业时间选项
                String openTime = businessParams == null ? "" : businessParams.getOpenTime();

                // Ids 3 to 6 exist only in the expanded list, so a committed time slot needs the
                // more button clicked to rebuild the six tags before that slot can appear; this
                // runs after the show animation ends.
                if ((openTime.equals("3")
                        || openTime.equals("4")
                        || openTime.equals("5")
                        || openTime.equals("6"))
                        && openTimeButton != null) {

                    openTimeButton.performClick();
                }

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        animatorSet.start();

    }

    /**
     * Despite the name, returns the param of every tag in the flow, marked or not, in child order,
     * and callers filter on each param's flag. Returns null for a null or empty flow, which
     * callers take to mean no tags have been built.
     */
    public List<SelectionParam> getSelectedParams(MultiLineFlowLayout paramFlowLayout) {
        if (paramFlowLayout == null) {
            return null;
        }

        int count = paramFlowLayout.getChildCount();

        if (count <= 0) {
            return null;
        }

        List<SelectionParam> params = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            MallListFilterParamTag tag = (MallListFilterParamTag) paramFlowLayout.getChildAt(i);
            SelectionParam param = tag.getSelectionParam();
            params.add(param);
        }

        return params;
    }

    /**
     * Shared params object that is changed in place; the same instance is handed back to the
     * listeners.
     */
    public void setBusinessParams(MallStoreParams businessParams) {
        this.businessParams = businessParams;
    }

    public void setOnConfigParamListener(OnConfigParamListener configListener) {
        this.configListener = configListener;
    }

    public void setOnSelectSortListener(OnSelectSortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * A sort choice also commits any pending filter taps before the sort listener receives the
     * chosen row and the updated params.
     */
    private void onSortItemClick(int index, int subIndex, SelectionParam selectedParam) {
        hidePanel();

        businessParams.setOrderby(selectedParam.getId());

        commitSelection();

        if (sortListener != null) {
            sortListener.onSortSelected(selectedParam, businessParams);
        }

    }

    /*------------------供外部调用的方法---------------*/

    /**
     * 外部设置营业中标签的选中状态
     *
     * @param select true:选中
     */
    public void setOutInOpeningTagSelectStatus(boolean select) {

        // Lets outside code turn the in-opening filter on or off and apply it at once. The count
        // rises only if no open time was chosen before: a pending tag that is unflagged, or no
        // pending tag and an empty committed open time. Example: count 1 from one service and no
        // open time; select true gives 2. The committed open time becomes a new id-1 param, and
        // the open time is set to 1.
        if (select) {
            if (pendingOpenTime != null && !pendingOpenTime.isSelected()
                    || TextUtils.isEmpty(businessParams.getOpenTime()) && pendingOpenTime == null) {
                //营业时间由未选中变为选中, 个数加一

                selectedCount++;
            }

            selectedOpenTime = new SelectionParam("1", inOpeningText, true);
            pendingOpenTime = null;

            businessParams.setOpenTime("1");

        } else {
            // Mirrors the select case: the count falls only if an open time was chosen, either
            // pending and flagged or committed with nothing pending.
            if (pendingOpenTime != null && pendingOpenTime.isSelected()
                    || !TextUtils.isEmpty(businessParams.getOpenTime()) && pendingOpenTime == null) {
                //营业时间由选中变为未选中, 个数减一
                selectedCount--;
            }

            pendingOpenTime = null;
            selectedOpenTime = null;

            businessParams.setOpenTime("");
        }

        updateFinishText();
        // The change applies immediately, so the snapshot follows the count.
        savedCount = selectedCount;

        if (openTimeFlow != null) {
            clearFlowSelection(openTimeFlow);
            // In-opening is the first tag in both the short and the expanded list, so index 0
            // marks it.
            setTagSelectStatus(openTimeFlow, 0, select);
        }


        // Same service commit as commitSelection, so pending service taps are saved here too.
        // With no service tags built, the committed services stay.
        List<SelectionParam> serviceParams = getSelectedParams(serviceFlow);

        if (serviceParams != null) {
            pendingServiceParams.clear();

            List<String> serviceIds = new ArrayList<>();

            for (SelectionParam option : serviceParams) {
                if (option != null && option.isSelected()) {
                    serviceIds.add(option.getId());
                    pendingServiceParams.add(option);
                }
            }

            businessParams.setServiceDiscountList(serviceIds);

            //保存筛选的服务
            selectedServiceParams.clear();
            selectedServiceParams.addAll(pendingServiceParams);
        }

        // Hides the panel and reports through onParamsApplied rather than onParamsChanged.
        hidePanel();

        if (configListener != null) {
            configListener.onParamsApplied(businessParams, selectedCount);
        }

    }

    /**
     * 外部设置团购标签的选中状态
     *
     * @param selected true: 选中
     */
    public void setOutTuanTagSelectStatus(boolean selected) {

        //团购筛选项
        SelectionParam param = serviceOptions.get(1);

        // Turns the group-buy service filter on or off from outside and applies it at once. The
        // tag at index 1, both lists, the params' service list and the count are all updated, so a
        // later cancel keeps the change. Example: count 0; select true gives 1 and adds id 2 to
        // the service list, and a second true call changes nothing. Unlike the in-opening setter,
        // this leaves the panel as it is.
        if (serviceFlow != null) {
            setTagSelectStatus(serviceFlow, 1, selected);
        }

        // A true call adds the param and raises the count only when it is not already present.
        if (selected) {
            if (!selectedServiceParams.contains(param)) {
                selectedServiceParams.add(param);
                selectedCount++;
            }

            if (!pendingServiceParams.contains(param)) {
                pendingServiceParams.add(param);

                businessParams.addServiceDiscount(param.getId());
            }
        } else {

            //只有当已经在筛选项中,才可减
            if (selectedServiceParams.contains(param)) {
                selectedServiceParams.remove(param);
                pendingServiceParams.remove(param);

                businessParams.removeServiceDiscount(param.getId());

                selectedCount--;
            }

        }

        updateFinishText();

        savedCount = selectedCount;

        if (configListener != null) {
            configListener.onParamsApplied(businessParams, savedCount);
        }

    }

    /**
     * Filter callbacks: onParamsChanged after the reset and finish buttons, onParamsApplied after
     * the two outside setters, onDismiss after cancel with the params unchanged.
     */
    public interface OnConfigParamListener {
        /**
         * 筛选完成
         *
         * @param params        最新的筛选参数
         * @param selectedCount 选中的个数
         */
        void onParamsChanged(MallStoreParams params, int selectedCount);

        /**
         * 外部直接设置标签后执行提交
         *
         * @param params
         * @param selectedCount
         */
        void onParamsApplied(MallStoreParams params, int selectedCount);

        void onDismiss();
    }

    /**
     * Called once per tapped sort row, after the panel has started hiding and the params hold the
     * new order.
     */
    public interface OnSelectSortListener {
        void onSortSelected(SelectionParam sortParam, MallStoreParams params);
    }
}
