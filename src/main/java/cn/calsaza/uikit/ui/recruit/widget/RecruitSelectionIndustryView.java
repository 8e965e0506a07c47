/*
 * Shows the industry categories chosen for a recruit search in a three-column grid, or a
 * select-industry prompt when none are chosen. refreshIndustryList loads a list and switches
 * between these two states. Tapping a category removes it from the adapter, and the prompt comes
 * back once the last one is gone. The view-all text and the prompt both call the listener's
 * onMoreClick, and each removal calls onCategoriesUpdated so the owner can read the new selection
 * through getSelectedIndustryCategoryList. The selection is held in the adapter that initView
 * creates.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitSelectionIndustryBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import res.ColorIds;
import app.res4.ResourceIds;

import app.util.PaintFactory;

public class RecruitSelectionIndustryView extends BaseBindingView<ViewRecruitSelectionIndustryBinding> {

    /**
     * Implemented by the owner to open the full category picker and to learn when categories are
     * removed here.
     */
    public interface OnClickViewMoreIndustryListener{
        /** 点击更多后的回调事件 */
        void onMoreClick();
        /** 删除已选分类后的回调事件 */
        void onCategoriesUpdated();
    }

    private RecruitSelectedIndustryCategoryAdapter adapter;
    private OnClickViewMoreIndustryListener listener;

    public RecruitSelectionIndustryView(@NonNull Context context) {
        super(context);
    }

    public RecruitSelectionIndustryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSelectionIndustryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 点击查看全部事件函数
     */
    private void onViewAllClicked(View view){
        // Returns early when there is no binding yet or CommonUtil.isFastClick reports the tap on
        // tvViewAll as a fast click.
        if(null == getBinding() || CommonUtil.isFastClick(getBinding().tvViewAll)){
            return;
        }
        if(null != listener){
            listener.onMoreClick();
        }
    }

    /**
     * 点击选择行业范围事件函数
     */
    private void onViewMoreClicked(View view){
        // Same guard as onViewAllClicked, checked with selectIndustry instead; both handlers end
        // in onMoreClick.
        if(null == getBinding() || CommonUtil.isFastClick(getBinding().selectIndustry)){
            return;
        }
        if(null != listener){
            listener.onMoreClick();
        }
    }

    /**
     * 修改已选分类回调
     * @param bean 所选分类数据对象
     */
    private void onCategoryChanged(int position,int id,RecruitIndustryCategoryResp bean){
        // Called by the adapter when a category is tapped; position and id are unused and the
        // tapped bean is removed.
        if(null == getBinding()){
            return;
        }
        adapter.removeCategory(bean);
        // When the removal leaves no categories, the view returns to the empty state that
        // refreshIndustryList shows for null or empty input.
        if(0 == adapter.getItemCount()){
            getBinding().selectIndustry.setVisibility(VISIBLE);
            getBinding().tvViewAll.setVisibility(GONE);
            getBinding().rvIndustry.setVisibility(GONE);
        }
        // The listener is told after every removal, whether or not the list became empty.
        if(null != listener){
            listener.onCategoriesUpdated();
        }
    }

    /**
     * 获取选择的行业数据
     */
    public List<RecruitIndustryCategoryResp> getSelectedIndustryCategoryList(){
        // Null until initView has created the adapter.
        return null == adapter ? null : adapter.getCategories();
    }

    @Override
    protected ViewRecruitSelectionIndustryBinding createBinding() {
        // Inflates with attachToParent true, so the layout is added to this view directly.
        return ViewRecruitSelectionIndustryBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void initView() {
        // Runs first because everything below reads getBinding().
        super.initView();
        // 点击查看全部事件处理
        getBinding().tvViewAll.setOnClickListener(this::onViewAllClicked);
        // 点击更多事件处理
        getBinding().selectIndustry.setOnClickListener(this::onViewMoreClicked);
        // Three categories per row.
        getBinding().rvIndustry.setLayoutManager(new GridLayoutManager(context,3));
        // Inner vertical dividers use a paint built with 9f and edge dividers one built with 15f,
        // both in the industryDivider color, and the last divider is drawn too.
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.industryDivider, 9f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.industryDivider, 15f))
                .showLastDivider(true).build();
        // pairWith links the horizontal dividers to the vertical decoration; they use the same 9f
        // paint, and both decorations are added to the grid below.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration
                .Builder(context)
                .pairWith(verticalDividerItemDecoration)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.industryDivider, 9f))
                .build();
        getBinding().rvIndustry.addItemDecoration(verticalDividerItemDecoration);
        getBinding().rvIndustry.addItemDecoration(horizontalDividerItemDecoration);
        adapter = new RecruitSelectedIndustryCategoryAdapter(context,true);
        getBinding().rvIndustry.setAdapter(adapter);
        // A tap on a category goes to onCategoryChanged, which removes it.
        adapter.setItemClickListener(this::onCategoryChanged);
    }

    /**
     * 刷新行业列表
     */
    public void refreshIndustryList(List<RecruitIndustryCategoryResp> industryCategories){
        if(null == getBinding()){
            return;
        }
        // Null and empty are treated alike: the prompt shows, the grid hides, and the adapter is
        // refreshed with null to drop old rows.
        if(null == industryCategories || industryCategories.isEmpty()){
            getBinding().selectIndustry.setVisibility(VISIBLE);
            getBinding().tvViewAll.setVisibility(GONE);
            getBinding().rvIndustry.setVisibility(GONE);
            adapter.refresh(null);
            return;
        }
        // With data, the view-all text and the grid show and the prompt hides.
        getBinding().tvViewAll.setVisibility(VISIBLE);
        getBinding().selectIndustry.setVisibility(GONE);
        getBinding().rvIndustry.setVisibility(VISIBLE);
        adapter.refresh(industryCategories);
    }

    /**
     * 清空列表
     */
    public void resetIndustryList(){
        if(null == getBinding()){
            return;
        }
        // Unlike refreshIndustryList with null, this empties the adapter through clearCategories
        // and does not notify the listener.
        adapter.clearCategories();
        getBinding().rvIndustry.setVisibility(GONE);
        getBinding().selectIndustry.setVisibility(VISIBLE);
        getBinding().tvViewAll.setVisibility(GONE);
    }

    /**
     * 刷新当前界面文本内容
     */
    public void refreshText(TextSiteConfigResp siteConfig){
        if(null == getBinding()){
            return;
        }
        // Each label falls back to a string resource when no site config is given; tvViewAll and
        // tvSelectViewAll show the same view-all text.
        getBinding().tvIndustryArea.setText(null == siteConfig ? context.getString(ResourceIds.industryArea) :
                siteConfig.getTextIndustryArea());
        getBinding().tvViewAll.setText(null == siteConfig ? context.getString(ResourceIds.viewAll) :
                siteConfig.getTextViewAll());
        getBinding().tvSelectViewAll.setText(null == siteConfig ? context.getString(ResourceIds.viewAll) :
                siteConfig.getTextViewAll());
    }

    public void setOnClickViewMoreIndustryListener(OnClickViewMoreIndustryListener listener) {
        this.listener = listener;
    }
}
