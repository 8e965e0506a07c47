/*
 * Drop-down list of sort options shown over a dimming mask. initView sets up a vertical
 * RecyclerView backed by RecruitListSortAdapter and wires the mask. setSort fills the adapter with
 * three options and highlights the one that matches a sort code. Tapping an option hides the view
 * and reports its sort code and label to the listener, while tapping the mask only hides it. show
 * and hide slide the list in from, and back out to, one list height above while fading the mask.
 */
package cn.calsaza.uikit.ui.recruit.widget;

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
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitPositionListSortExpandView extends BaseView {

    private View mask;
    private RecyclerView recyclerView;
    private RecruitListSortAdapter sortAdapter;
    /**
     * These labels are read only when setSort builds the options, so a refreshText call shows up
     * at the next setSort.
     */
    private String smartSortText;
    private String newestText;
    private String highestSalaryText;
    private OnClickPositionSortListener listener;

    public interface OnClickPositionSortListener {
        void onSortSelected(int sort, String text);
    }

    public RecruitPositionListSortExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.viewRecruitPositionListSortExpand, this);

        recyclerView = (RecyclerView) getView(root, IdRes.rvSort);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        sortAdapter = new RecruitListSortAdapter(context);
        recyclerView.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((position, categoryId, item) -> onAdapterItemClick(position, categoryId, item));

        mask = getView(root, IdRes.viewMask);
        mask.setOnClickListener(this::onMaskClick);
    }

    /**
     * position and categoryId are not used. Only the category's sort code and name are passed on,
     * and a null category just closes the list.
     */
    private void onAdapterItemClick(int position, int categoryId, TakeoutSortCategory category) {
        hide();
        if (listener != null && category != null) {
            listener.onSortSelected(category.getSort(), category.getCategoryName());
        }
    }

    private void onMaskClick(View v) {
        hide();
    }

    /**
     * GONE is set when the 150 ms mask fade ends, before the 200 ms list slide has run out.
     */
    public void hide() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        );
        translateAnimation.setDuration(200);
        recyclerView.startAnimation(translateAnimation);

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
        mask.startAnimation(alphaAnimation);
    }

    public void show() {
        setVisibility(VISIBLE);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(200);
        recyclerView.startAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        mask.startAnimation(alphaAnimation);
    }

    /**
     * Rebuilds the option list on every call, with codes 1, 3 and 2 in that display order, so
     * position and code differ for the last two rows.
     */
    public void setSort(int sort) {
        List<TakeoutSortCategory> items = new ArrayList<>();
        items.add(new TakeoutSortCategory(1, smartSortText));
        items.add(new TakeoutSortCategory(3, newestText));
        items.add(new TakeoutSortCategory(2, highestSalaryText));
        sortAdapter.refresh(items);

        // The code is clamped to at least 1, so 0 or a negative value selects the first option.
        // Example: setSort(2) highlights position 2 and reports (2, highestSalaryText), while
        // setSort(0) highlights position 0 without any callback. A code that matches no option
        // highlights nothing and reports nothing.
        int selectedSort = Math.max(sort, 1);
        for (int i = 0; i < items.size(); i++) {
            TakeoutSortCategory item = items.get(i);
            if (item != null && selectedSort == item.getSort()) {
                sortAdapter.setSelectedPosition(i);
                // Code 1 is highlighted without notifying the listener; every other matched code
                // is also reported.
                if (listener != null && selectedSort != 1) {
                    listener.onSortSelected(item.getSort(), item.getCategoryName());
                }
                return;
            }
        }
    }

    /**
     * Returns quietly when called before initView has created the adapter.
     */
    public void clearSelection() {
        if (sortAdapter != null) {
            sortAdapter.clearSelection();
        }
    }

    /**
     * Unlike the position nature panel, hiding this list resets nothing.
     */
    public void toggle() {
        if (getVisibility() == GONE) {
            show();
        } else {
            hide();
        }
    }

    /**
     * With no site config, the labels fall back to the app's string resources.
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        smartSortText = siteConfigResp == null ? context.getString(ResourceIds.smartSort) : siteConfigResp.getTextSmartSort();
        newestText = siteConfigResp == null ? context.getString(ResourceIds.newestPost) : siteConfigResp.getTextNewestPost();
        highestSalaryText = siteConfigResp == null ? context.getString(ResourceIds.highestSalary) : siteConfigResp.getTextHighestSalary();
    }

    public void setOnClickPositionSortListener(OnClickPositionSortListener listener) {
        this.listener = listener;
    }
}
