/*
 * A drop-down filter panel for the enterprise list, where the user picks enterprise scales,
 * natures and industries and the choice goes to a ConfigParamListener. loadData fetches the scale
 * and nature options, and industries can be chosen in a separate full-screen
 * RecruitHome2IndustryCategoryExpandView that setBaseActivity adds to the activity. Every change
 * adjusts selectedCount, which is shown on the confirm button. Confirm copies the current picks
 * into filterParams and passes them on, and reset clears both the views and filterParams. Closing
 * the panel any other way restores the views from filterParams, dropping picks that were not
 * confirmed.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.RecruitRepository;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitSelectionParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.RecruitFilterParams;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2IndustryCategoryExpandView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionIndustryView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionItemView;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

/**
 * 招聘企业列表-更多筛选条件
 */

public class RecruitEnterpriseListParamSelectionExpandView extends BaseView {




    private View container;

    //企业更多-规模多选
    private RecruitSelectionItemView scaleSelectionView;

    //企业更多-性质多选
    private RecruitSelectionItemView natureSelectionView;

    //行业选择
    private RecruitSelectionIndustryView industryView;

    //企业更多-重置按钮
    private TextView resetButton;

    //企业更多-确定按钮
    private TextView confirmButton;

    private String resetText;
    private String confirmText;
    private String natureTitle;
    private String scaleTitle;


    private ViewGroup panel;

    private ConfigParamListener listener;

    //已选条件数量
    private int selectedCount=0;

    private RecruitHome2IndustryCategoryExpandView industryDialog;

    private TextSiteConfigResp textConfig;

    /**
     * Last confirmed filter state: saveFilterParams writes it, resetSelections clears it, and
     * restoreFilterParams reads it back when the panel is cancelled.
     */
    private RecruitFilterParams filterParams;

    private RecruitRepository posterPresenter;



    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context) {
        this(context,null);
    }

    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecruitEnterpriseListParamSelectionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loading of the scale and nature options starts in the constructor, right after the base
        // constructor returns.
        loadData();
    }


    /**
     * Slides the panel up by its own height over 200 ms while the background fades over 150 ms,
     * and sets GONE when the fade finishes.
     */
    private void animateHide() {
        // 向上滑动退出
        TranslateAnimation animator = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animator.setDuration(200);// 动画的执行时间
        panel.startAnimation(animator);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        // container is the view_background child, which also cancels the panel when tapped.
        container.startAnimation(alphaAnimation);
    }


    private void animateShow(){
        setVisibility(VISIBLE);
        // 向下滑动进入
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);// 动画的执行时间
        panel.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        container.startAnimation(alphaAnimation);
    }

    /**
     * A background tap counts as cancel and discards picks that were not confirmed.
     */
    private void onBackgroundClick(View v) {
        cancel();
    }


    private void onIndustrySelected(List categoryList){
        // Replaces the old industry share of the count with the new one. With selectedCount 5, two
        // industries before and three chosen, the count becomes 5 - 2 + 3 = 6.
        selectedCount-=industryView.getSelectedIndustryCategoryList()==null?0:industryView.getSelectedIndustryCategoryList().size();
        selectedCount+=categoryList==null?0:categoryList.size();
        updateCountText();
        industryView.refreshIndustryList(categoryList);


    }

    /**
     * Taps that isFastClick flags are ignored. Otherwise the panel hides, every selection and
     * filterParams are cleared, and then the listener is told.
     */
    private void onResetClick(View view) {
        if (CommonUtil.isFastClick(resetButton)) {
            return;
        }
        animateHide();
        resetSelections();
        if (listener!=null) {
            listener.onReset();
        }

    }

    private void onConfirmClick(View view) {
        if (CommonUtil.isFastClick(confirmButton)) {
            return;
        }
        animateHide();

        // Runs before the listener call, so the listener receives the picks made since the panel
        // opened.
        saveFilterParams();

        if (listener!=null) {
            listener.onConfirm(filterParams, selectedCount);
        }

    }


    /**
     * Copies the multi-selected scale and nature ids and the chosen industries from the views into
     * filterParams.
     */
    private void saveFilterParams(){
        filterParams.setEnterpriseScaleIdList(scaleSelectionView.getMultiSelectedSelectionParamIdList());
        filterParams.setEnterpriseNatureIdList(natureSelectionView.getMultiSelectedSelectionParamIdList());
        filterParams.setIndustryList(industryView.getSelectedIndustryCategoryList());
    }


    /**
     * param.isSelected() is read as its state after the tap: selected adds one to the count,
     * unselected removes one.
     */
    private void onParamSelected(RecruitSelectionParamResp param) {
        if (param==null) {
            return;
        }
        if (param.isSelected()){
            selectedCount++;
        }else {
            // The count never goes below zero, so an unselect at 0 keeps 0.
            selectedCount=selectedCount>0?selectedCount-1:selectedCount;
        }

        updateCountText();
    }

    /**
     * A count of 0 or less shows confirmText alone; a count of 2 shows confirmText followed by a
     * space and 2.
     */
    private void updateCountText(){
        if (selectedCount<=0) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(confirmText+" "+selectedCount);
        }
    }

    /// 从列表 - 面板恢复数据
    private void restoreFilterParams(){
        // Puts the views back to the last saved filterParams and passes industryView a copy of the
        // saved industry list. The count is taken from getEnterpriseSelectSelectionCount rather
        // than recounted.
        scaleSelectionView.setSelectedIds(filterParams.getEnterpriseScaleIdList());
        natureSelectionView.setSelectedIds(filterParams.getEnterpriseNatureIdList());
        industryView.refreshIndustryList(filterParams.getIndustryList()==null?null:new ArrayList<>(filterParams.getIndustryList()));
        selectedCount=filterParams==null?0:filterParams.getEnterpriseSelectSelectionCount();
        updateCountText();

    }



    /**
     * Creates an empty filter state and the repository, then resolves the texts that initView
     * applies to the titles and buttons.
     */
    @Override
    public void initConfigBeforeView() {
        filterParams=new RecruitFilterParams();
        posterPresenter=new RecruitRepository(context);
        textConfig= LanguagePrefs.getSiteConfig(context);
        refreshText(textConfig);
    }

    /**
     * Inflates the panel into this view and looks up its children. The industry picker is created
     * here as a separate view, which setBaseActivity adds to the activity content.
     */
    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.view_recruit_enterprise_list_param_selection_expand, this);
        container = getView(view, IdRes.view_background);
        container.setOnClickListener(v -> onBackgroundClick(v));
        panel = (ViewGroup) getView(view, IdRes.layout_panel);

        scaleSelectionView = getView(view, IdRes.selection_enterprise_scale);
        scaleSelectionView.setTitle(scaleTitle);
        scaleSelectionView.setOnClickMultiParamListener(param -> onParamSelected(param));



        natureSelectionView = getView(view, IdRes.selection_enterprise_nature);
        natureSelectionView.setTitle(natureTitle);
        natureSelectionView.setOnClickMultiParamListener(param -> onParamSelected(param));

        industryView = getView(view, IdRes.selection_industry);
        industryView.refreshText(textConfig);
        industryView.setOnClickViewMoreIndustryListener(new RecruitSelectionIndustryView.OnClickViewMoreIndustryListener() {
            @Override
            public void onMoreClick() {
                // 点击 行业-更多 直接弹出 行业选择面板 （dialog）
                industryDialog.setSelectedIndustryCategoryList(industryView.getSelectedIndustryCategoryList());
                // Hands the picker the panel's current industry list before showing it, so it
                // opens with those choices.
                industryDialog.show();
            }

            // Called when the industry list in industryView changes; the count drops by one but
            // never below zero.
            @Override
            public void onCategoriesUpdated() {
                if (selectedCount>0) {
                    selectedCount--;
                }
                updateCountText();
            }
        });

        //行业选择Dialog
        industryDialog=new RecruitHome2IndustryCategoryExpandView(context);
        // The picker starts hidden; the More action in industryView shows it, and a confirmed
        // choice comes back through onIndustrySelected.
        industryDialog.setVisibility(GONE);
        industryDialog.refreshText(textConfig);
        industryDialog.refreshText(LanguagePrefs.getSiteConfig(context));
        industryDialog.setOnConfirmSelectedIndustryCategoryListener(categoryList -> onIndustrySelected(categoryList));





        resetButton = getView(view, IdRes.tv_reset);
        resetButton.setText(resetText);
        resetButton.setOnClickListener(v -> onResetClick(v));


        confirmButton = getView(view, IdRes.tv_confirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));



    }

    /**
     * Requests the scale options and then the nature options. Each result fills its selection
     * view, and a failure passes null to it.
     */
    protected void loadData(){

        //规模
        posterPresenter.getScaleParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> scaleList) {
                scaleSelectionView.setParamList(scaleList);

            }

            @Override
            public void onFail(ApiError error) {
                scaleSelectionView.setParamList(null);
            }
        });


        //性质
        posterPresenter.getNatureParams(new ResultCallback<List<RecruitSelectionParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitSelectionParamResp> natureList) {
                natureSelectionView.setParamList(natureList);
            }

            @Override
            public void onFail(ApiError error) {
                natureSelectionView.setParamList(null);
            }
        });

    }



    /**
     * Each text uses the site configuration when present and the string resource otherwise. Only
     * the fields change, so views already set keep their old text.
     */
    public void refreshText(TextSiteConfigResp textConfig){
        resetText = textConfig == null ? context.getString(ResourceIds.reset) : textConfig.getTextReset();
        confirmText = textConfig == null ? context.getString(ResourceIds.confirm) : textConfig.getTextConfirm();
        natureTitle=textConfig==null?context.getString(ResourceIds.enterprise_nature):textConfig.getTextEnterpriseNature();
        scaleTitle=textConfig==null?context.getString(ResourceIds.enterprise_scale):textConfig.getTextEnterpriseScale();
    }

    /**
     * 需要Activity，因此再Activity中调用
     */
    public void setBaseActivity(BaseActivity activity){
        // Adds the picker over the whole content area, MATCH_PARENT in both directions; a null
        // activity leaves it unattached.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (activity != null) {
            activity.addContentView(industryDialog, params);
        }
    }


    public void setOnConfigParamListener(ConfigParamListener listener) {
        this.listener = listener;
    }

    /**
     * onReset follows a reset tap; onConfirm receives the saved filterParams and the count shown
     * on the confirm button.
     */
    public interface ConfigParamListener{
        void onReset();
        void onConfirm(RecruitFilterParams filterParams,int selectionCount);
    }

    /**
     * Clears both multi-selections, the industry list and the enterprise fields of filterParams,
     * then sets the count to 0 so the button shows confirmText alone.
     */
    public void resetSelections(){
        scaleSelectionView.clearSelection();
        natureSelectionView.clearSelection();
        industryView.resetIndustryList();
        filterParams.resetEnterpriseListSelectionParams();
        selectedCount=0;
        updateCountText();
    }

    /**
     * Restores before hiding, so reopening shows the last confirmed picks rather than the
     * discarded ones.
     */
    public void cancel(){
        restoreFilterParams();
        animateHide();
    }


    /**
     * Only GONE opens the panel; any other visibility cancels it, which also restores the saved
     * picks.
     */
    public void toggle(){
        if (getVisibility()==GONE) {
            animateShow();
        } else {
            // 退出
            cancel();
        }
    }



}
