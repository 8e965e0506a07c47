/*
 * A slide-up panel that shows the chosen recruit positions and a horizontal strip of poster
 * templates for them. Template taps and the generate button are reported to a
 * GeneratePosterListener. setSelectedPositionList keeps the selected positions, updates the name
 * and count text and requests templates sized to that count. toggle and hide slide the panel in or
 * out while the background fades. Texts are resolved through refreshText in initConfigBeforeView,
 * and initView writes them into the bound views and wires the clicks and the adapter.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.RecruitRepository;

import res.ColorIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseMiniPosterTemplateAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitEnterprieGeneratePosterExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.ResultCallback;

/**
 * 招聘企业-列表-生成海报
 *
 */

public class RecruitEnterpriseGeneratePosterExpandView extends BaseBindingView<ViewRecruitEnterprieGeneratePosterExpandBinding> {




    private RecruitEnterpriseMiniPosterTemplateAdapter adapter;


    /**
     * Ids of the positions kept by setSelectedPositionList, in the same order as
     * selectedPositions. This same list instance, which is cleared and refilled on each new
     * selection, is handed to the listener on template taps.
     */
    private List<String> selectedPositionIds=new ArrayList<>();
    private String countFormat;
    private String titleText;
    private String hintText;
    private String selectTemplatesText;


    /**
     * Panel height in pixels, converted from 560dp for the screen density; setExpandHeightPx
     * overwrites it.
     */
    private int expandHeightPx = DensityUtil.dpToPx(this.context, 560f);


    private GeneratePosterListener listener;




    private RecruitRepository posterPresenter;


    /**
     * Positions kept by the last non-empty setSelectedPositionList call; its size is the count
     * sent with the template request.
     */
    private List<RecruitPositionResp> selectedPositions=new ArrayList<>();



    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseGeneratePosterExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Slides layoutPanel down by its own height over 200 ms while the background fades out over
     * 150 ms. Visibility becomes GONE when the fade ends, and the fade is the shorter of the two
     * animations.
     */
    private void animateHide() {
        if (getBinding()==null) return;
        // 向下滑动退出
        TranslateAnimation animator = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animator.setDuration(200);// 动画的执行时间
        getBinding().layoutPanel.startAnimation(animator);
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
        getBinding().viewBackground.startAnimation(alphaAnimation);
    }



    /**
     * Makes the view visible first so the animations can be drawn, then slides the panel up from
     * one panel height below and fades the background in.
     */
    private void animateShow(){
        if (getBinding()==null) return;
        setVisibility(VISIBLE);
        // 向上滑动进入
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);// 动画的执行时间
        getBinding().layoutPanel.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        getBinding().viewBackground.startAnimation(alphaAnimation);
    }

    private void onCloseClick(View v) {
        hide();
    }

    private void onGenerateClick(View view) {
        if (getBinding()==null) {
            return;
        }
        // A tap that isFastClick flags on tvGenerate is dropped before the listener is told.
        if (CommonUtil.isFastClick(getBinding().tvGenerate)) {
            return;
        }
        if (listener!=null){
            listener.onGenerate();
        }
    }

    private void onTemplateClick(int position, int viewType, PosterTemplateResp item) {
        if (listener!=null){
            // Sends the ids of the current selection together with the tapped template's id; the
            // position and view type are not used.
            listener.onTemplateSelected(selectedPositionIds, item.getId());
        }
    }


    /**
     * Requests templates for the current selection count. Success replaces the adapter contents,
     * failure refreshes it with null, and nothing happens while adapter is null.
     */
    private void loadTemplates(){
        posterPresenter.getPosterTemplates(selectedPositions.size(),new ResultCallback<List<PosterTemplateResp>, ApiError>() {
            @Override
            public void onSuccess(List<PosterTemplateResp> posterTemplateList) {
                if (adapter!=null) {
                    adapter.refresh(posterTemplateList);
                }

            }

            @Override
            public void onFail(ApiError error) {
                if (adapter!=null) {
                    adapter.refresh(null);
                }
            }
        });
    }

    /**
     * Creates the repository and fills the text fields from the stored site configuration;
     * initView later reads those fields.
     */
    @Override
    public void initConfigBeforeView() {
        posterPresenter=new RecruitRepository(context);

        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().tvTitle.setText(titleText);
        getBinding().tvHint.setText(hintText);
        getBinding().tvSelectTemplates.setText(selectTemplatesText);

        // Tapping the dimmed background closes the panel through hide.
        getBinding().viewBackground.setOnClickListener(v -> onCloseClick(v));
        getBinding().tvGenerate.setOnClickListener(v->onGenerateClick(v));

        //招聘模板允许用户左右滑动
        getBinding().rvTemplates.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Paints one divider between templates and a second one, built with 20f instead of 10f,
        // after the last template; both use the template_divider color.
        VerticalDividerItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration
                .VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.template_divider, 10f)).paintLast(PaintFactory.createResColorPaint(context, ColorIds.template_divider, 20f)).showLastDivider(true)
                .build();
        getBinding().rvTemplates.addItemDecoration(dividerItemDecoration);
        adapter = new RecruitEnterpriseMiniPosterTemplateAdapter(context);
        getBinding().rvTemplates.setAdapter(adapter);

        // The adapter is created in this method, so template results that arrive earlier are
        // dropped by the null checks in loadTemplates.
        adapter.setOnClickItemListener((position, viewType, item) -> onTemplateClick(position,viewType,item));

    }

    @Override
    protected ViewRecruitEnterprieGeneratePosterExpandBinding createBinding() {
        return ViewRecruitEnterprieGeneratePosterExpandBinding.inflate(LayoutInflater.from(context),this,true);
    }




    private void onHidden() {

    }

    /**
     * 隐藏
     */
    public void hide(){
        onHidden();
        animateHide();
    }

    /**
     * Only GONE counts as hidden; both VISIBLE and INVISIBLE lead to hide.
     */
    public void toggle(){
        if (getVisibility()==GONE) {
            animateShow();
        } else {
            // 退出
            hide();
        }
    }



    /**
     * Each text comes from configResp when it is non-null and otherwise from the string resource.
     * Only the fields are stored, so texts already shown stay until the views are set again.
     */
    public void refreshText(TextSiteConfigResp configResp){
        countFormat=configResp==null?context.getString(ResourceIds.count_of_selected_position):configResp.getTextCountOfSelectedPosition();
        titleText=configResp==null?context.getString(ResourceIds.generate_enterprise_mini_poster):configResp.getTextGenerateEnterpriseMiniPoster();
        hintText=configResp==null?context.getString(ResourceIds.generate_enterprise_mini_poster_hint):configResp.getTextGenerateEnterpriseMiniPosterHint();
        selectTemplatesText=configResp==null?context.getString(ResourceIds.select_templates):configResp.getTextSelectTemplates();

    }

    /**
     * Stores the height and, when the binding exists, writes it into the panel's existing layout
     * params.
     */
    public void setExpandHeightPx(int expandHeightPx) {
        this.expandHeightPx = expandHeightPx;
        if (getBinding()!=null) {
            ViewGroup.LayoutParams layoutParams = getBinding().layoutPanel.getLayoutParams();
            layoutParams.height=expandHeightPx;
        }
    }



    public void setOnClickGeneratePosterListener(GeneratePosterListener listener) {
        this.listener = listener;
    }


    /**
     * A null or empty list returns early and leaves the previous selection and text as they were.
     * Otherwise all three lists are rebuilt from the entries that are non-null and selected. For
     * example, [A selected, null, B unselected] keeps only A and requests templates for a count of
     * 1.
     */
    public void setSelectedPositionList(List<RecruitPositionResp> positionList){
        if (positionList==null || positionList.isEmpty()) {
            return;
        }


        selectedPositions.clear();
        selectedPositionIds.clear();
        List<String> selectedPositionNames=new ArrayList<>();
        for (RecruitPositionResp position : positionList) {
            if (position==null || !position.isSelected()) {
                continue;
            }
            selectedPositions.add(position);
            selectedPositionIds.add(position.getId());
            selectedPositionNames.add(position.getPositionName());
        }

        // Turns ["Cook", "Driver"] into "Cook, Driver" by removing the brackets from the array
        // text; brackets inside a name are removed too.
        String selectedPositionNamesStr = Arrays.deepToString(selectedPositionNames.toArray()).replace("[", "").replace("]", "");
        if (getBinding()!=null) {
            getBinding().tvSelectedPositions.setText(selectedPositionNamesStr);
            getBinding().tvSelectedCount.setText(String.format(countFormat, selectedPositions.size()));
        }

        // Templates are requested whether or not the binding exists, using the count just built,
        // which is 0 when no entry was selected.
        loadTemplates();

    }


    /**
     * onGenerate follows a tap on the generate button that isFastClick did not flag.
     * onTemplateSelected receives the selected position ids and the tapped template's id.
     */
    public interface GeneratePosterListener{
        void onGenerate();
        void onTemplateSelected(List<String> positionIdList,String templateId);
    }


}
