/*
 * Shows a collapsible category panel: a vertical list of categories plus a container that hosts
 * one lower-level category fragment per level. Picking a category that has an id and lower levels
 * swaps the fragment for that level into the container. Picking a category without lower levels
 * collapses the panel, resets the level state and reports the choice through
 * SelectCategoryListener. Collapsing animates the panel height and the mask alpha, then hides the
 * whole view. The close area restores the panel to the last selected level and notifies
 * DismissListener; fragment swaps use the activity set through setPossessActivity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.MallListSecondCategoryFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import api2.MallApi;

import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.PaintFactory;

public class MallListCategoryExpandView extends BaseView {

    //====分类面板
    private ViewGroup panelView;
    //====遮罩层
    private View maskView;
    //====一级分类
    private RecyclerView categoryRecyclerView;
    //===一级分类适配器
    private MallListCategoryAdapter categoryAdapter;

    private LinearLayoutManager layoutManager;

    //下级分类展示区域
    private ViewGroup fragmentContainer;

    //api管理类
    private MallApi contextHelper;

    /**
     * Loaded from resources in initConfigBeforeView; onCategorySelected strips it from selected
     * category names.
     */
    private String allLabel;
    private String defaultLabel;


    //选择监听器
    private SelectCategoryListener selectCategoryListener;

    //所属Activity容器
    private BaseActivity activity;

    //记录最终选中的分类,通知页面用
    private MallLowerCategoryResp selectedCategory = null;

    //记录当前定位的选中的分类
    private int selectedIndex = -1;

    //二级以上分类的fragment
    private List<MallListSecondCategoryFragment> fragments;

    //下级fragment专用布局偏移量
    private int fragmentOffset = 0;

    /**
     * Notified only from onCloseClick, after the panel has been collapsed and restored.
     */
    private DismissListener dismissListener;

    /**
     * selectedLevel is the level to return to on close, and currentLevel is the level last tapped;
     * showCurrentFragment copies selectedLevel into currentLevel, and a leaf selection resets both
     * to 0.
     */
    private int selectedLevel = 0;
    private int currentLevel = 0;

    public MallListCategoryExpandView(@NonNull Context context) {
        super(context);
    }

    public MallListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Update listener for the int animator in collapse; it writes each animated value into the
     * panel's layout height, so it must only be attached to an animator built with ofInt.
     */
    private void applyPanelHeight(ValueAnimator valueAnimator){
        int value = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = value;
        panelView.setLayoutParams(layoutParams);
    }

    /**
     * Update listener for the float animator in collapse; the cast requires an animator built with
     * ofFloat.
     */
    private void applyMaskAlpha(ValueAnimator valueAnimator){
        float value = (float) valueAnimator.getAnimatedValue();
        maskView.setAlpha(value);
    }

    /**
     * Collapses and restores the last selected level first, so the listener sees the panel already
     * reset.
     */
    private void onCloseClick(View view) {
        //点中关闭，刷新页面，恢复默认
        showCurrentFragment();
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    @Override
    public void initConfigBeforeView() {
        contextHelper = new MallApi(context);
        allLabel = context.getString(StringIds.all_label);
        defaultLabel = context.getString(StringIds.default_label);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout directly inside this view.
        View view = View.inflate(context, LayoutIds.category_expand_view,this);
        getView(view,ViewIds.close_area).setOnClickListener(this::onCloseClick);
        this.panelView = getView(view,ViewIds.panel);
        this.maskView = getView(view,ViewIds.mask);

        categoryRecyclerView = getView(view,ViewIds.category_list);
        layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        // With showLastDivider set, a divider is also drawn after the last row.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider,10))
                .edgePaint(PaintFactory.createResColorPaint(context,ColorRes2.divider,7))
                .showLastDivider(true)
                .build();
        categoryRecyclerView.addItemDecoration(itemDecoration);
        categoryAdapter = new MallListCategoryAdapter(context,false);
        categoryRecyclerView.setAdapter(categoryAdapter);
        // The adapter reports the tapped level, the row position and its data.
        categoryAdapter.setOnCategorySelectListener((level, pos, data) -> onCategorySelected(level,pos,data));

        this.fragmentContainer = getView(view,ViewIds.fragment_container);
    }

    /**
     * Stores the tapped category, then either opens its lower level or, for a leaf, finishes the
     * selection and collapses.
     */
    private void onCategorySelected(int level,int index,MallLowerCategoryResp data){
        this.selectedCategory = data;
        this.currentLevel = level;
        //如果分类名称以该前缀开头，则去掉前缀
        if(selectedCategory.getName().startsWith(allLabel)){
            selectedCategory.setName(selectedCategory.getName().replace(allLabel,""));
        }
        //如果有子层级
        if(!TextUtils.isEmpty(data.getId()) && data.hasLower()) {
            fragmentContainer.setVisibility(VISIBLE);
            if (activity != null) {
                // Fragments are indexed by level; if the list holds 2 fragments, a tap at level 2
                // leaves the container's current content unchanged.
                if(fragments != null && fragments.size() > level){
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ViewIds.fragment_container,fragments.get(level))
                            .commitAllowingStateLoss();
                }
            }
        }else{
            // A final choice clears the offset and both levels, so the next opening starts from
            // the top level.
            fragmentOffset = 0;
            currentLevel = 0;
            selectedLevel = 0;
            fragmentContainer.setVisibility(GONE);
            //折叠起来
            collapse();

            // A non-negative selectedIndex means a lower-level fragment still shows a highlight,
            // so it is cleared and the index is marked as unset again.
            if(selectedIndex >= 0) {
                fragments.get(selectedIndex).resetSelection();
                selectedIndex = -1;
            }

            // false tells the listener that the choice came from this list rather than from a
            // fragment.
            if(selectCategoryListener != null)
                selectCategoryListener.onSelectCategory(selectedCategory,false);
        }

    }

    /**
     * The height always starts at 320 dp, whatever the panel's current height; on end the whole
     * view goes GONE, so it must be made visible again before it is reused.
     */
    public void collapse(){
        //面板动画折叠
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context,320),0);
        valueAnimator.addUpdateListener(this::applyPanelHeight);
        valueAnimator.setTarget(panelView);
        valueAnimator.setDuration(200);

        ValueAnimator maskAnimator = ValueAnimator.ofFloat(0.5f,0.0f);
        maskAnimator.addUpdateListener(this::applyMaskAlpha);
        maskAnimator.setTarget(maskView);
        maskAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator,maskAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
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
     * Collapses the panel and puts the list and the container back to the last confirmed
     * selection; the activity must be set whenever fragments is non-empty.
     */
    public void showCurrentFragment(){
        collapse();

        //让显示层级回到选中层级
        currentLevel = selectedLevel;
        if(fragments != null && !fragments.isEmpty()){
            // selectedLevel doubles as the list row to highlight; the fragment gets fragmentOffset
            // - 1, so an offset of 0 passes -1.
            if(selectedIndex >= 0 && selectedLevel >= 0){
                //有选中的分类
                categoryAdapter.setSelectedPosition(selectedLevel);
                MallListSecondCategoryFragment fragment = fragments.get(selectedIndex);
                fragment.setSelectedPos(fragmentOffset - 1);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.fragment_container,fragment)
                        .commitAllowingStateLoss();
                fragmentContainer.setVisibility(VISIBLE);
            }else{
                //没有选中的分类,清除一级分类的选中状态，显示第一个fragment
                categoryAdapter.clearSelection();

                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.fragment_container,fragments.get(0))
                        .commitAllowingStateLoss();
                fragmentContainer.setVisibility(GONE);

            }
        }
    }

    public void setOnSelectCategoryListener(SelectCategoryListener l){
        this.selectCategoryListener = l;
    }

    /**
     * fromFragment is false when this view itself reports a leaf choice.
     */
    public interface SelectCategoryListener{
        void onSelectCategory(MallLowerCategoryResp data,boolean fromFragment);
    }

    public interface DismissListener{
        void onDismiss();
    }

    public void setOnDismissListener(DismissListener l){
        this.dismissListener = l;
    }

    /**
     * Supplies the fragment manager that both onCategorySelected and showCurrentFragment use to
     * swap fragments.
     */
    public void setPossessActivity(BaseActivity activity){
        this.activity = activity;
    }



}
