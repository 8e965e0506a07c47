/*
 * Drop-down area picker with a first-level list of rows (the whole city, an optional nearby row,
 * then areas fetched for the current city) beside a container that shows one second-level fragment
 * per row. Rows and fragments are built in the same order, so a row index also indexes
 * secondFragments. Picking an empty-id row, or a sub-item inside an area's fragment, collapses the
 * panel and reports the choice through OnSelectAreaListener. selectedIndex, selectedSubPosition
 * and pendingIndex hold the last confirmed choice so showSecondFragment can restore it on
 * dismissal, and only the latest collapse animation may hide the view.
 */
package cn.calsaza.uikit.ui.mall.widget;

import error.ApiError;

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

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.MallListSecondAreaFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListFirstAreaAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import api2.MallApi;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import app.util.SiteCityUtils;

import callback.ResultCallback;

public class MallListAreaExpandView extends BaseView {

    private BaseActivity activity;
    private View maskView;
    private ViewGroup expandContainer;

    private RecyclerView areaRecyclerView;
    private ViewGroup fragmentContainer;
    /**
     * One fragment per first-level row, in row order. Index 0 is the whole-city row, index 1 is
     * the nearby row when hasNearby, and then there is one per fetched area.
     */
    private List<MallListSecondAreaFragment> secondFragments;
    private AreaParamResp selectedArea = null;
    /**
     * Index into secondFragments of the fragment holding the confirmed sub-selection. It is -1
     * when the last choice was an empty-id row or when nothing has been chosen.
     */
    private int selectedIndex = -1;
    private int selectedSubPosition = 0;
    private OnSelectAreaListener selectListener;
    private OnDismissListener dismissListener;

    private String wholeText;
    private String nearbyText;
    /**
     * First-level row to re-highlight on dismissal. It is set to currentIndex when a sub-item is
     * confirmed, and back to 0 on an empty-id choice or a reset.
     */
    private int pendingIndex = 0;

    private MallApi areaLoader;
    private MallListFirstAreaAdapter firstAreaAdapter;

    /**
     * The row being browsed now, which may differ from the confirmed row until a choice is made.
     */
    private int currentIndex = 0;

    /**
     * initData reads this while the three-argument constructor runs, when it is still true. The
     * boolean constructor therefore calls reset to rebuild the rows without the nearby row.
     */
    private boolean hasNearby = true;

    /**
     * The collapse animation allowed to hide the view when it ends. expand clears it so that a
     * cancelled collapse leaves the view visible.
     */
    private AnimatorSet hideAnimatorSet;

    public MallListAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public MallListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs initData, which uses firstAreaAdapter, areaLoader and the row texts, so these
        // must already be set by the time this line runs.
        init();
    }

    public MallListAreaExpandView(@NonNull Context context, boolean hasNearby) {
        this(context);
        this.hasNearby = hasNearby;
        if (!hasNearby) {
            reset();
        }
    }

    private void init() {
        initData();
    }

    private void onCloseClick(View v) {
        // Tapping outside restores the last confirmed selection and collapses the panel before the
        // dismiss listener is told.
        showSecondFragment();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void onAreaItemClick(int position, int adapterPos, AreaParamResp item) {
        // Rows with an empty id have no sub-list to show, so the second-level container is hidden
        // for them.
        fragmentContainer.setVisibility(TextUtils.isEmpty(item.getId()) ? View.GONE : View.VISIBLE);
        selectedArea = item;
        this.currentIndex = position;
        // The size check skips the swap for a row whose fragment has not been created yet, and no
        // transaction happens before setPossessActivity.
        if (activity != null && secondFragments.size() > position) {
            activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.secondAreaContainer, secondFragments.get(position)).commitAllowingStateLoss();
        }

        // Without a select listener, even an empty-id row leaves the panel open and the previous
        // selection state untouched.
        if (selectListener == null) {
            return;
        }
        // An empty-id row is a final choice: state returns to the first row, the panel collapses,
        // any sub-selection in an area's fragment is cleared, and the row itself is reported. Rows
        // with an id only show their sub-list and wait for onSecondAreaSelected.
        if (TextUtils.isEmpty(item.getId())) {
            selectedSubPosition = 0;
            pendingIndex = 0;
            currentIndex = 0;
            collapse();
            if (selectedIndex >= 0) {
                MallListSecondAreaFragment fragment = secondFragments.get(selectedIndex);
                fragment.clearSelection();
                selectedIndex = -1;
            }
            selectListener.onSelect(selectedArea);
        }
    }

    private void initData() {
        List<AreaParamResp> data = new ArrayList<>();
        // The fixed rows use empty ids, and the whole-city label is the configured whole text
        // followed by the current city name.
        data.add(new AreaParamResp("", wholeText + SiteCityUtils.getCityName(context)));
        if (hasNearby) {
            data.add(new AreaParamResp("", nearbyText));
        }
        firstAreaAdapter.refresh(data);

        secondFragments = new ArrayList<>();
        // The fixed rows' fragments get no area select listener, so only fetched areas can report
        // a sub-selection.
        MallListSecondAreaFragment fragment = MallListSecondAreaFragment.newInstance("");
        fragment.setRepository(areaLoader);
        secondFragments.add(fragment);
        if (hasNearby) {
            MallListSecondAreaFragment fragment2 = MallListSecondAreaFragment.newInstance("");
            fragment2.setRepository(areaLoader);
            secondFragments.add(fragment2);
        }

        if (activity != null) {
            // The whole-city fragment is shown first, which matches currentIndex 0.
            activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.secondAreaContainer, fragment).commitAllowingStateLoss();
        }

        String siteId = SiteCityUtils.getCityId(context);
        // The callback closes over this call's data list and first fragment. Comparing that
        // fragment with secondFragments.get(0) is how it tells whether reset has rebuilt
        // everything since the request started.
        areaLoader.getAreaList(siteId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> areas) {
                // A response for rows that have since been rebuilt is dropped.
                if (areas == null || areas.isEmpty() || secondFragments.get(0) != fragment) {
                    return;
                }
                // Appending keeps rows and fragments in step. With the nearby row and areas A and
                // B, data becomes [whole, nearby, A, B] and secondFragments becomes [whole,
                // nearby, A's, B's], so index 3 means B in both.
                data.addAll(areas);
                firstAreaAdapter.refresh(data);
                for (int i = 0; i < areas.size(); i++) {
                    AreaParamResp area = areas.get(i);
                    MallListSecondAreaFragment secondFragment = MallListSecondAreaFragment.newInstance(area.getId());
                    secondFragment.setRepository(areaLoader);
                    secondFragment.setAreaSelectListener((position, item) -> onSecondAreaSelected(data, area, position, item));
                    secondFragments.add(secondFragment);
                }
            }

            // On failure only the fixed rows remain, and nothing is retried or reported.
            @Override
            public void onFail(ApiError error) {
            }
        });
    }


    private void onSecondAreaSelected(List<AreaParamResp> data, AreaParamResp area, int position, AreaParamResp item) {
        // Finds the parent area's row in data, which is also the index of its fragment; in the
        // example above, a pick inside B gives 3.
        final int names = data.indexOf(area);
        // Only one fragment keeps a highlighted sub-item, so moving the choice to another area
        // clears the old highlight first.
        if (selectedIndex >= 0 && selectedIndex != names) {
            secondFragments.get(selectedIndex).clearSelection();
            selectedIndex = -1;
        }

        selectedSubPosition = position;
        selectedIndex = names;
        // Records the row being browsed, so a later dismissal re-highlights this row and restores
        // this sub-position.
        pendingIndex = currentIndex;

        collapse();
        if (selectListener == null) {
            return;
        }
        // A null item, or one with an empty id, reports the parent area instead of the sub-item.
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            selectListener.onSelect(item);
        } else {
            selectListener.onSelect(area);
        }
    }

    @Override
    public void initConfigBeforeView() {
        areaLoader = new MallApi(context);

        TextSiteConfigResp ts = LanguagePrefs.getTextSiteConfig(context);
        // Labels come from the saved site text config, with string resources used when none is
        // saved.
        wholeText = ts == null ? context.getString(StringIds.whole) : ts.getTextWhole();
        nearbyText = ts == null ? context.getString(StringIds.nearby) : ts.getTextNearby();
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.viewMallListAreaExpand, this);

        View closeView = getView(root, ViewIds.areaOutside);
        closeView.setOnClickListener(this::onCloseClick);
        expandContainer = (ViewGroup) getView(root, ViewIds.areaExpandLayout);

        maskView = getView(root, ViewIds.areaMask);

        areaRecyclerView = (RecyclerView) getView(root, ViewIds.firstAreaList);
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ColorRes2.dividerColor, 10))
                .edgePaint(PaintFactory.create(context, ColorRes2.dividerColor, 7))
                .showLastDivider(true)
                .build(); // 构建
        areaRecyclerView.addItemDecoration(itemDecoration);

        firstAreaAdapter = new MallListFirstAreaAdapter(context, false);
        areaRecyclerView.setAdapter(firstAreaAdapter);
        firstAreaAdapter.setOnItemClickListener(this::onAreaItemClick);

        fragmentContainer = (ViewGroup) getView(root, ViewIds.secondAreaContainer);
    }

    /**
     * Clears every selection and rebuilds the rows and fragments from scratch, which also starts a
     * new area request. A response still pending for the old lists is then discarded.
     */
    public void reset() {
        selectedArea = null;
        selectedIndex = -1;
        selectedSubPosition = 0;
        pendingIndex = 0;
        currentIndex = 0;
        firstAreaAdapter.clear();
        initData();
    }

    /**
     * Collapses the panel and makes the confirmed choice current again. With a sub-selection, its
     * row is highlighted and its fragment is shown at selectedSubPosition; otherwise the highlight
     * is cleared and the whole-city fragment is shown. Needs the activity from setPossessActivity
     * for the transactions.
     */
    public void showSecondFragment() {
        collapse();
        currentIndex = pendingIndex;
        if (selectedIndex >= 0) {
            if (currentIndex >= 0) {
                firstAreaAdapter.setSelected(currentIndex);
            } else {
                firstAreaAdapter.resetSelected();
            }
            MallListSecondAreaFragment fragment = secondFragments.get(selectedIndex);
            fragment.setSelectedPosition(selectedSubPosition);
            activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.secondAreaContainer, fragment).commitAllowingStateLoss();
        } else {
            firstAreaAdapter.resetSelected();
            activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.secondAreaContainer, secondFragments.get(0)).commitAllowingStateLoss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnSelectAreaListener(OnSelectAreaListener listener) {
        this.selectListener = listener;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void expand() {
        // hideAnimatorSet is cleared before cancelling, so the end callback of the cancelled
        // collapse no longer matches it and cannot set the view to GONE after it is shown again.
        AnimatorSet runningHide = hideAnimatorSet;
        hideAnimatorSet = null;
        if (runningHide != null) {
            runningHide.cancel();
        }
        setVisibility(VISIBLE);
        // The panel always grows from 0 to 320dp while the mask fades in to 0.5 alpha over 200ms.
        // The animators only produce values, which the update listeners apply.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 320));
        heightAnimator.addUpdateListener(this::updateExpandHeight);
        heightAnimator.setTarget(expandContainer);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 0.5f);
        alphaAnimator.addUpdateListener(this::updateExpandAlpha);
        alphaAnimator.setTarget(maskView);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        animatorSet.start();
    }

    private void updateExpandHeight(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        // Writing the height back through setLayoutParams makes the container lay out again on
        // each frame.
        ViewGroup.LayoutParams layoutParams = expandContainer.getLayoutParams();
        layoutParams.height = value;
        expandContainer.setLayoutParams(layoutParams);
    }

    private void updateExpandAlpha(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        maskView.setAlpha(value);
    }


    private void collapse() {
        // Always starts from the full 320dp, even if the panel is only partly open.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(DensityUtil.dp2px(context, 320), 0);
        heightAnimator.addUpdateListener(this::updateCollapseHeight);
        heightAnimator.setTarget(expandContainer);
        heightAnimator.setDuration(200);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.5f, 0f);
        alphaAnimator.addUpdateListener(this::updateCollapseAlpha);
        alphaAnimator.setTarget(maskView);
        alphaAnimator.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, alphaAnimator);
        // Stored before start so that a newer collapse replaces it. When an older set finishes it
        // no longer matches this field, so only the latest collapse sets the view to GONE.
        hideAnimatorSet = animatorSet;
        animatorSet.start();

        // Only onAnimationEnd does any work, and it fires after the 200ms run, so the listener is
        // attached in time even though it is added after start.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == hideAnimatorSet) {
                    MallListAreaExpandView.this.setVisibility(GONE);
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

    private void updateCollapseHeight(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = expandContainer.getLayoutParams();
        layoutParams.height = value;
        expandContainer.setLayoutParams(layoutParams);
    }

    private void updateCollapseAlpha(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        maskView.setAlpha(value);
    }


    /**
     * Fired after an outside tap has collapsed the panel and restored the last choice.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Receives either an empty-id first-level row or a second-level choice. A second-level choice
     * is the sub-item itself, or its parent area when the sub-item has no id.
     */
    public interface OnSelectAreaListener {
        void onSelect(AreaParamResp area);
    }
}
