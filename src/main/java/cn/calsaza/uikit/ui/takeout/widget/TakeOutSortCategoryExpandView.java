/*
 * A drop-down sort menu: a list of five sort options over a translucent mask. showWithAnimation
 * cancels any running hide, makes the view visible, grows the list from 0 to 235 dp and fades the
 * mask from 0 to 0.3 over 200 ms. hideWithAnimation runs the reverse and sets the view to GONE
 * only if its own animation is still the current hide when it ends. refreshText must run before
 * loadCategories, or the options get null labels. A tap on an option or outside the list only
 * calls the listener; the view does not hide itself.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.TakeoutSortCategory;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSortCategoryAdapter;

import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeOutSortCategoryExpandView extends BaseView {
    private RecyclerView categoryList;
    private TakeoutSortCategoryAdapter adapter;
    private View mask;

    private String generalSortText;
    private String highestRatingText;
    private String lowestPriceText;
    private String fastestDeliveryText;
    private String mostReviewText;

    private OnSortCategoryClickListener listener;

    /**
     * The hide animation in progress, if any. Its end callback compares against this field, so
     * clearing it tells that callback not to hide the view.
     */
    private AnimatorSet hideAnimatorSet;

    public TakeOutSortCategoryExpandView(@NonNull Context context) {
        super(context);
    }

    public TakeOutSortCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeOutSortCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the list's height for each animation frame; setLayoutParams triggers a new layout every
     * frame.
     */
    private void updateHeightIn(ValueAnimator valueAnimator) {
        int height = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams param = categoryList.getLayoutParams();
        param.height = height;
        categoryList.setLayoutParams(param);
    }

    private void updateAlphaIn(ValueAnimator alphaAnimator) {
        float alpha = (float) alphaAnimator.getAnimatedValue();
        mask.setAlpha(alpha);
    }

    public void hideWithAnimation() {
        // Always starts from the full 235 dp, not from the current height, so hiding in the middle
        // of a show jumps to full height first.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 235), 0);//拉动体高度动画
        heightAnimator.addUpdateListener(animator -> updateHeightIn(animator));
        heightAnimator.setTarget(categoryList);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.3f, 0);//背景透明度动画
        alphaAnimator.addUpdateListener(animator -> updateAlphaIn(animator));
        alphaAnimator.setTarget(mask);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        // Replacing the field means an earlier hide that ends later no longer matches, so only the
        // latest hide sets the view to GONE.
        hideAnimatorSet = animatorSet;
        animatorSet.start();
        // Only the end callback does anything; the start, cancel and repeat callbacks are empty.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling an AnimatorSet also delivers onAnimationEnd, so this identity check
                // stops a hide that showWithAnimation cancelled from hiding the view it is
                // showing.
                if (animation == hideAnimatorSet) {
                    TakeOutSortCategoryExpandView.this.setVisibility(View.GONE);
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

    private void updateHeightOut(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams params = categoryList.getLayoutParams();
        params.height = (int) valueAnimator.getAnimatedValue();
        categoryList.setLayoutParams(params);
    }

    private void updateAlphaOut(ValueAnimator alphaAnimator) {
        float alpha = (float) alphaAnimator.getAnimatedValue();
        mask.setAlpha(alpha);
    }

    public void showWithAnimation() {
        // The field is cleared before cancel, so the cancelled hide's onAnimationEnd finds no
        // match and leaves the view visible.
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        // The view is made visible first so the height and fade changes can be seen.
        setVisibility(View.VISIBLE);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 235));//拉动体高度动画
        heightAnimator.addUpdateListener(animator -> updateHeightOut(animator));
        heightAnimator.setTarget(categoryList);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 0.3f);//背景透明度动画
        alphaAnimator.addUpdateListener(animator -> updateAlphaOut(animator));
        alphaAnimator.setTarget(mask);
        alphaAnimator.setDuration(200);

        // The show set is not stored, so a later hide cannot cancel it.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        animatorSet.start();
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View layout = View.inflate(context,  LayoutRes2.layout_takeout_sort_category,this);
        categoryList = getView(layout, ViewIdRes.rv_sort_category);
        categoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new TakeoutSortCategoryAdapter(context);
        categoryList.setAdapter(adapter);

        adapter.setOnCategoryClickListener((btnType, adapterPosition, sortCategory) -> onCategoryClick(btnType, adapterPosition, sortCategory));

        mask = getView(layout, ViewIdRes.view_mask);
        // View.inflate with a root returns that root, so this listener covers the whole view; taps
        // that the list items handle do not reach it.
        layout.setOnClickListener(v -> onMaskClick(v));
    }

    private void onCategoryClick(int btnType, int adapterPosition, TakeoutSortCategory sortCategory) {
        // A null category is ignored; otherwise the category's sort id and name are sent.
        if(listener != null && sortCategory != null){
            listener.onSortSelected(sortCategory.getSort(), sortCategory.getCategoryName());
        }
    }

    private void onMaskClick(View v) {
        // Only notifies the listener; hiding the view is up to the listener.
        if(listener != null){
            listener.onDismiss();
        }
    }

    public void refreshText(TextSiteConfigResp siteConfig){
        // A null config falls back to the string resources for all five labels.
        generalSortText = siteConfig == null ? context.getString(StringRes.general_sort) : siteConfig.getTextGeneralSort();
        highestRatingText = siteConfig == null ? context.getString(StringRes.highest_rating) : siteConfig.getTextHighestRating();
        lowestPriceText = siteConfig == null ? context.getString(StringRes.lowest_start_price) : siteConfig.getTextLowestStartPrice();
        fastestDeliveryText = siteConfig == null ? context.getString(StringRes.fastest_delivery) : siteConfig.getTextFastestDelivery();
        mostReviewText = siteConfig == null ? context.getString(StringRes.most_evaluation) : siteConfig.getTextMostEvaluation();
    }

    public void loadCategories(){
        List<TakeoutSortCategory> categories = new ArrayList<>();
        // Ids do not follow display order. For example, tapping the second row sends sort id 5
        // with the highest-rating text.
        categories.add(new TakeoutSortCategory(0, generalSortText));
        categories.add(new TakeoutSortCategory(5, highestRatingText));
        categories.add(new TakeoutSortCategory(3, lowestPriceText));
        categories.add(new TakeoutSortCategory(6, fastestDeliveryText));
        categories.add(new TakeoutSortCategory(4, mostReviewText));
        adapter.refresh(categories);
    }

    public void clearSelection(){
        // Safe to call before initView, while the adapter is still null.
        if(adapter != null){
            adapter.clearSelection();
        }
    }

    public void setOnClickSortCategoryListener(OnSortCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnSortCategoryClickListener {
         void onSortSelected(int sortId, String sortText);
         void onDismiss();
    }
}
