/*
 * Renders a horizontal strip of job-intention categories that starts with a locally built
 * recommend entry, plus an add button and a hint shown when there are no categories. A tapped
 * category is scrolled into view with a neighbour and passed to the listener's onSelect. The add
 * button, or the hint that clicks it, calls onAddRequested. refreshText supplies the recommend and
 * hint texts, and setBgAlpha lets a host fade the background view.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2JobIntentionCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.Collections;
import java.util.List;

import app.res4.ResIdsGroupC;
import res.IdRes;
import app.res4.ResIdsGroupG;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class RecruitHome2JobIntentionAddView extends BaseView {

    private View maskView;
    private RecyclerView categoryList;
    private RecruitHome2JobIntentionCategoryAdapter categoryAdapter;

    private ImageView addButton;
    private TextView addHintText;

    /**
     * Read when building the recommend entry, so it must be set before initView or setCategories
     * runs.
     */
    private String recommendText;
    private String addText;

    /**
     * Adds the server categories after the recommend entry that setCategories has just placed; a
     * null or empty list adds nothing.
     */
    private void showCategories(List<PositionCategoryResp> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }

        categoryAdapter.addItems(categories);
    }

    /**
     * 滚动到点击项, 非首尾项时多滚动一位使相邻项可见
     */
    private void scrollToPosition(int position) {
        // First and last items are scrolled to directly, since they have no neighbour on one side.
        if (position == 0 || position == categoryAdapter.getItemCount() - 1) {
            categoryList.scrollToPosition(position);
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) categoryList.getLayoutManager();

        // Without a layout manager both bounds are 0, so any middle position takes the
        // scroll-forward branch.
        int firstPosition = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();

        int lastPosition = layoutManager == null ? 0 : layoutManager.findLastVisibleItemPosition();
        // Example: with items 2 to 5 visible, tapping 5 scrolls to 6, tapping 2 scrolls to 1, and
        // tapping 3 or 4 targets an item already in view.
        if (position < lastPosition && position > firstPosition) {
            categoryList.scrollToPosition(position);
        } else if (position >= lastPosition) {
            // position + 1 stays in range because the last item was handled above.
            categoryList.scrollToPosition(position + 1);
        } else {
            categoryList.scrollToPosition(position - 1);
        }
    }

    /**
     * Scrolls first, then notifies; position and viewId are used only for scrolling.
     */
    private void onCategoryClick(int position, int viewId, PositionCategoryResp item) {
        scrollToPosition(position);
        if (listener != null) {
            listener.onSelect(item);
        }
    }

    private void onAddClick(View view) {
        if (CommonUtil.isFastClick(addButton)) {
            return;
        }
        if (listener != null) {
            listener.onAddRequested();
        }
    }

    private void onAddHintClick(View view) {
        // Routes hint taps through the add button's click, so they share its fast-click filter and
        // listener call.
        addButton.performClick();
    }

    private OnJobIntentionAddListener listener;

    public RecruitHome2JobIntentionAddView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2JobIntentionAddView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2JobIntentionAddView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCategories(List<PositionCategoryResp> categories) {
        // A fresh recommend entry replaces the adapter's contents on each call, so earlier
        // categories are dropped before the new ones are added.
        PositionCategoryResp item = new PositionCategoryResp();
        item.setName(recommendText);
        item.setTitle(recommendText);
        categoryAdapter.refresh(Collections.singletonList(item));

        // The hint is shown only while there are no categories to list.
        if (categories == null || categories.isEmpty()) {
            addHintText.setVisibility(VISIBLE);
        } else {
            addHintText.setVisibility(GONE);
            showCategories(categories);
        }
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = View.inflate(context, ResIdsGroupG.recruitHome2JobIntentionAdd, this);

        maskView = getView(view, IdRes.jobIntentionBg);

        categoryList = getView(view, IdRes.jobIntentionCategoryList);
        categoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 26.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 16.0F))
                .showLastDivider(true)
                .build();
        categoryList.addItemDecoration(decoration);
        categoryAdapter = new RecruitHome2JobIntentionCategoryAdapter(context);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnClickItemListener(this::onCategoryClick);

        // Seeds the strip with the recommend entry before any data arrives, using the text
        // refreshText set earlier.
        PositionCategoryResp item = new PositionCategoryResp();
        item.setName(recommendText);
        item.setTitle(recommendText);
        categoryAdapter.refresh(Collections.singletonList(item));

        addButton = getView(view, IdRes.addJobIntention);
        addButton.setOnClickListener(this::onAddClick);

        addHintText = getView(view, IdRes.addJobIntentionHint);
        addHintText.setOnClickListener(this::onAddHintClick);
    }

    public void refreshText(TextSiteConfigResp config) {
        recommendText = config == null ? context.getString(ResourceIds.recommend) : config.getTextRecommend();
        addText = config == null ? context.getString(ResourceIds.addPositionIntention) : config.getTextAddPositionIntention();
        if (addHintText != null) {
            addHintText.setText(addText);
        }
        // The recommend entry already in the list keeps its old name and title; the new text goes
        // to the adapter through setRecommendText.
        if (categoryAdapter != null) {
            categoryAdapter.setRecommendText(recommendText);
        }
    }

    public void setBgAlpha(float alpha) {
        // Ignored until initView has found the background view.
        if (maskView == null) {
            return;
        }
        maskView.setAlpha(alpha);
    }

    public void setOnClickJobIntentionAddListener(OnJobIntentionAddListener listener) {
        this.listener = listener;
    }

    /**
     * onSelect receives a tapped entry, which may be the locally built recommend entry;
     * onAddRequested fires for the add button or the hint.
     */
    public interface OnJobIntentionAddListener {
        void onSelect(PositionCategoryResp item);

        void onAddRequested();
    }
}
