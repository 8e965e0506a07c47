/*
 * Drop-down sort menu for a recruit enterprise list: a list of two sort options slides down over a
 * dimming mask, and picking an option or tapping the mask slides it back up and hides the view.
 * selectSort rebuilds the two options from the text loaded by refreshText, marks the one matching
 * the given sort id and reports only non-default choices to the registered SortSelectListener.
 * show, hide and toggle drive visibility through paired slide and fade animations.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.TakeoutSortCategory;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListSortAdapter;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import res.LayoutRes;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitEnterpriseListSortExpandView extends BaseView {
    /**
     * Receives the chosen sort id and title; may stay null, and every call site checks it first.
     */
    private SortSelectListener sortListener;

    private RecyclerView recyclerView;
    private RecruitListSortAdapter sortAdapter;
    private View maskView;
    private String recentHotText;
    /**
     * Labels for sort ids 1 and 2, read only when selectSort builds the option list, so
     * refreshText must have set them before that call.
     */
    private String smartSortText;
    private int menuHeightPx;

    public RecruitEnterpriseListSortExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitEnterpriseListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitEnterpriseListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        menuHeightPx = DensityUtil.dp2px(context, 98.0F);
        // LanguagePrefs may give no config; refreshText then falls back to string resources.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // Inflates with this view as the root, so the layout's children become children of this
        // view.
        View rootView = View.inflate(context, LayoutRes.view_recruit_enterprise_list_sort_expand, this);
        recyclerView = (RecyclerView) getView(rootView, IdRes.rv_recruit_list_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        sortAdapter = new RecruitListSortAdapter(context);
        recyclerView.setAdapter(sortAdapter);
        // Every item click goes through onSortCategoryClicked, which hides the menu before
        // reporting the choice.
        sortAdapter.setOnItemClickListener((position, clickType, itemData) -> onSortCategoryClicked(position, clickType, itemData));
        maskView = getView(rootView, IdRes.mask_view);
        maskView.setOnClickListener(v -> onMaskClicked(v));
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null config falls back to string resources; otherwise the site's text is used as
        // given. Options already shown keep their old labels until selectSort runs again.
        smartSortText = siteConfig == null ? context.getString(ResourceIds.text_smart_sort) : siteConfig.getTextSmartSort();
        recentHotText = siteConfig == null ? context.getString(ResourceIds.text_recent_hot_in_recruit) : siteConfig.getTextRecentHotInRecruit();
    }


    private void onSortCategoryClicked(int position, int clickType, TakeoutSortCategory category) {
        // Hides first, so the menu closes even when no listener is set or the item data is null.
        hide();
        if (sortListener != null && category != null)
            sortListener.onSortSelected(category.getSort(), category.getCategoryName());
    }

    private void onMaskClicked(View v) {
        hide();
    }

    public void hide() {
        // Slides the list from its place up by its own full height (0 to -1) in 200 ms.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(200);
        recyclerView.startAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        // The mask fade lasts 150 ms, and its end, not the slide's, sets the whole view to GONE.
        alphaAnimation.setDuration(150);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskView.startAnimation(alphaAnimation);
    }

    public void show() {
        // The view must be VISIBLE before animating, or nothing would be drawn; the list then
        // slides down from one full height above its place.
        setVisibility(View.VISIBLE);
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        recyclerView.startAnimation(translateAnimation);
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        maskView.startAnimation(alphaAnimation);
    }

    public void selectSort(int sort) {
        // The fixed option list is rebuilt on every call: id 1 is smart sort at index 0, id 2
        // recent hot at index 1.
        List<TakeoutSortCategory> categories = new ArrayList<>();
        categories.add(new TakeoutSortCategory(1, smartSortText));
        categories.add(new TakeoutSortCategory(2, recentHotText));
        sortAdapter.refresh(categories);
        // Zero or negative ids become 1. Example: selectSort(0) selects index 0 with no callback;
        // selectSort(2) selects index 1 and reports (2, recent hot text); selectSort(5) matches
        // nothing, so this loop sets no position.
        sort = Math.max(sort, 1);
        for (int i = 0; i < categories.size(); i++) {
            TakeoutSortCategory category = categories.get(i);
            if (category != null && sort == category.getSort()) {
                sortAdapter.setSelectedPosition(i);
                // Sort 1 is treated as the default and is not reported back to the listener.
                if (sortListener != null && sort != 1) {
                    sortListener.onSortSelected(category.getSort(), category.getCategoryName());
                }
                break;
            }
        }
    }

    public void refreshList() {
        if (sortAdapter != null) {
            // The null check covers calls made before initView has created the adapter.
            sortAdapter.clearSelection();
        }
    }

    public void toggle() {
        // Only GONE counts as hidden; a VISIBLE or INVISIBLE view goes through hide().
        if (getVisibility() == View.GONE) {
            show();
        } else {
            hide();
        }
    }

    public void setOnClickPositionSortListener(SortSelectListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Callback for a chosen sort: sortId comes from the option list, 1 or 2, and title is its
     * label.
     */
    public interface SortSelectListener {
        void onSortSelected(int sortId, String title);
    }
}
