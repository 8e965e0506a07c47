/*
 * Shows a full-screen overlay in which the user picks position categories from a tree of up to
 * three levels that is loaded from a RecruitRepository, and saves the choice to
 * PositionCategoryStore. Top-level items sit in a vertical list, and deeper levels are shown in an
 * embedded RecruitLowerPositionCategoryView. Chosen items appear as chips in a horizontal list. In
 * single-choice mode, picking a leaf saves it and closes at once. In multi-choice mode, up to
 * three items accumulate until confirm is tapped. The loaded tree is shared state: selection
 * counts and flags are written onto its nodes and cleared again by resetSelectionState. Callers
 * set the activity before show(), and supply a repository through setRecruitClientFactory to
 * trigger loading.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.RecruitRepository;

import app.helper.PositionCategoryStore;

import res.ColorIds;
import app.res4.ResourceIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstPositionCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedPositionCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitHome2PositionCategoryExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * Overlay panel built on a generated view binding. It stays attached to the activity after the
 * first show() and is only hidden with GONE on dismiss, so the same instance is reused.
 */
public class RecruitHome2PositionCategoryExpandView extends BaseBindingView<ViewRecruitHome2PositionCategoryExpandBinding> {

    /**
     * Receives true when the panel closed after categories were saved, and false when it was
     * closed by the mask or the casual-look button.
     */
    public interface PositionIntentionListener {
        void onIntentionChanged(boolean confirmed);
    }

    private FirstPositionCategoryAdapter firstAdapter;
    private RecruitSelectedPositionCategoryAdapter selectedAdapter;
    /**
     * Full category tree from the last successful load, copied at the top level only. Its nodes'
     * selectedCount and select flags are changed in place by the marking and reset methods.
     */
    private List<PositionCategoryResp> categoryList;
    /**
     * Copy of the categories passed to setSelectedPositionCategory. refreshSelection replays it
     * onto categoryList, including after a later load completes. It is null in single-choice mode.
     */
    private List<PositionCategoryResp> selectedList;
    private RecruitLowerPositionCategoryView lowerView;

    /**
     * Ensures show() adds this view to the activity's content at most once.
     */
    private boolean attached;
    private PositionIntentionListener intentionListener;
    private BaseActivity baseActivity;
    /**
     * Created in initConfigBeforeView and replaced by setRecruitClientFactory, which is the only
     * path that calls loadCategories.
     */
    private RecruitRepository recruitClientFactory;
    /**
     * When true, a leaf pick saves that one item and closes the panel. When false, picks toggle
     * chips, limited to three.
     */
    private boolean singleChoice = true;

    private String maxChooseText;
    private String atLeastOneText;
    private String pleaseChooseText;
    private String casualLookText;
    private String recommendHintText;
    private String alreadyChooseText;
    private String confirmText;

    public RecruitHome2PositionCategoryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2PositionCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2PositionCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty handler that makes the content layout clickable, so taps on empty parts of the
     * panel are consumed there instead of reaching the views beneath it.
     */
    private static void onLowerPanelClick(View v) {
    }

    @Override
    protected ViewRecruitHome2PositionCategoryExpandBinding createBinding() {
        return ViewRecruitHome2PositionCategoryExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Clears selectedCount and select on every node of the first three levels of categoryList.
     * Each non-empty lower list is rebuilt as a new ArrayList holding the same node objects and
     * set back on its parent. Null top-level entries are skipped, and a null or empty list does
     * nothing.
     */
    public void resetSelectionState() {
        if ((categoryList != null) && (!categoryList.isEmpty())) {
            for (PositionCategoryResp category : categoryList) {
                if (category == null) {
                    continue;
                }
                category.setSelectedCount(0);
                category.setSelect(false);
                if (category.hasLower()) {
                    List<PositionCategoryResp> lowerList = new ArrayList<>();
                    for (PositionCategoryResp lower : category.getLowerPositionCategoryList()) {
                        lower.setSelectedCount(0);
                        lower.setSelect(false);
                        lowerList.add(lower);
                        if (lower.hasLower()) {
                            List<PositionCategoryResp> lower2List = new ArrayList<>();
                            for (PositionCategoryResp l2 : lower.getLowerPositionCategoryList()) {
                                l2.setSelectedCount(0);
                                l2.setSelect(false);
                                lower2List.add(l2);
                            }
                            lower.setLowerElement(lower2List);
                        }
                    }
                    category.setLowerElement(lowerList);
                }
            }
        }
    }

    @Override
    public void initConfigBeforeView() {
        recruitClientFactory = new RecruitRepository(context);
        // refreshText returns early when the binding is null, so the texts are loaded here even if
        // the views do not exist yet.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        // Tapping the dimmed mask closes the panel without saving.
        getBinding().viewMask.setOnClickListener(this::onMaskClick);
        getBinding().layoutContent.setOnClickListener(RecruitHome2PositionCategoryExpandView::onLowerPanelClick);
        getBinding().tvCasualLook.setOnClickListener(this::onCloseClick);
        getBinding().rvFirstCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        firstAdapter = new FirstPositionCategoryAdapter(context);
        getBinding().rvFirstCategory.setAdapter(firstAdapter);
        firstAdapter.setItemClickListener(this::onFirstCategoryClick);
        // The lower-level view is built in code rather than from the layout, and it stays hidden
        // until a top-level item with children is opened.
        lowerView = new RecruitLowerPositionCategoryView(context);
        lowerView.setOnClickLowerPositionCategoryListener(new RecruitLowerPositionCategoryView.CategoryListener() {
            @Override
            public void onCategoryPicked(PositionCategoryResp element) {
                // Single-choice pick from a lower level: only this element is saved, and the panel
                // closes with confirmed set to true.
                PositionCategoryStore.getInstance().savePositionCategories(Collections.singletonList(element));
                dismiss(true);
            }

            @Override
            public void onCategoryChecked(PositionCategoryResp element, boolean selected) {
                // The limit of three is checked against the chip count before adding, while
                // unchecking is always allowed. For example, with three chips shown, checking a
                // fourth item shows the toast and adds nothing.
                if (selected && selectedAdapter.getItemCount() >= 3) {
                    CommonUtil.showToast(context, maxChooseText);
                    return;
                }
                if (selected) {
                    selectCategory(element);
                } else {
                    deselectCategory(element);
                }
            }
        });
        lowerView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getBinding().layoutLowerContainer.addView(lowerView, params);
        getBinding().tvConfirm.setOnClickListener(this::onConfirmClick);
        // The displayed maximum is the same value of 3 that the selection handlers enforce.
        getBinding().tvMaxCount.setText(String.valueOf(3));

        getBinding().rvSelectedCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The same paint is used between chips and at the edges, and showLastDivider adds one more
        // divider after the final chip.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 10.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.divider, 10.0F))
                .showLastDivider(true)
                .build();
        getBinding().rvSelectedCategory.addItemDecoration(divider);
        selectedAdapter = new RecruitSelectedPositionCategoryAdapter(context);
        getBinding().rvSelectedCategory.setAdapter(selectedAdapter);
        selectedAdapter.setItemClickListener(this::onSelectedItemClick);
    }

    /**
     * Each text comes from the site config when one is given, and otherwise from local string
     * resources. maxChooseText and atLeastOneText are used only in toasts. With no binding yet,
     * only the fields are updated.
     */
    public void refreshText(@Nullable TextSiteConfigResp config) {
        maxChooseText = config == null ? context.getString(ResourceIds.max_choose_three_items) : config.getTextMaxChooseThreeItems();
        atLeastOneText = config == null ? context.getString(ResourceIds.at_least_choose_one_expect_position) : config.getTextAtLeastChooseOneExpectPosition();
        pleaseChooseText = config == null ? context.getString(ResourceIds.please_choose_recruit_intention) : config.getTextPleaseChooseRecruitIntention();
        casualLookText = config == null ? context.getString(ResourceIds.casual_look) : config.getTextCasualLook();
        recommendHintText = config == null ? context.getString(ResourceIds.recommend_position_with_intention_hint) : config.getTextRecommendPositionWithIntentionHint();
        alreadyChooseText = config == null ? context.getString(ResourceIds.already_choose) : config.getTextAlreadyChoose();
        confirmText = config == null ? context.getString(ResourceIds.confirm) : config.getTextConfirm();
        if (getBinding() == null) {
            return;
        }
        getBinding().tvTitle.setText(pleaseChooseText);
        getBinding().tvCasualLook.setText(casualLookText);
        getBinding().tvRecommendHint.setText(recommendHintText);
        getBinding().tvAlreadyChoose.setText(alreadyChooseText);
        getBinding().tvConfirm.setText(confirmText);
    }

    /**
     * The checks run in order: binding present, fast-click debounce on the confirm view, then at
     * least one chip. Only after all three pass is every chip saved and the panel closed as
     * confirmed.
     */
    private void onConfirmClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvConfirm)) {
            return;
        }
        if (selectedAdapter.getItemCount() < 1) {
            CommonUtil.showToast(context, atLeastOneText);
            return;
        }
        PositionCategoryStore.getInstance().savePositionCategories(selectedAdapter.getCategories());
        dismiss(true);
    }

    private void onCloseClick(View v) {
        dismiss(false);
    }

    public void setBaseActivity(BaseActivity activity) {
        this.baseActivity = activity;
    }

    public void setOnPositionIntentionChangedListener(@Nullable PositionIntentionListener listener) {
        this.intentionListener = listener;
    }

    /**
     * Swapping the repository immediately requests the category tree. When the request succeeds,
     * categoryList is replaced and the first-level list is redrawn.
     */
    public void setRecruitClientFactory(RecruitRepository repository) {
        this.recruitClientFactory = repository;
        loadCategories();
    }

    /**
     * Does nothing until the binding exists. A non-empty list switches to multi-choice mode and
     * shows the chip row with the count. A null or empty list switches to single-choice mode and
     * shows the casual-look button instead.
     */
    public void setSelectedPositionCategory(List<PositionCategoryResp> categories) {
        if (getBinding() == null) {
            return;
        }
        // markSelection increments counts, so clearing first stops a second call from counting the
        // same items twice.
        resetSelectionState();
        if ((categories != null) && (!categories.isEmpty())) {
            singleChoice = false;
            if (lowerView != null) {
                lowerView.setSingleChoice(false);
            }
            // Kept so that a category load finishing after this call can still apply these
            // selections in refreshSelection.
            selectedList = new ArrayList<>(categories);
            getBinding().layoutSelected.setVisibility(View.VISIBLE);
            getBinding().tvCasualLook.setVisibility(View.GONE);
            getBinding().tvSelectedCount.setText(String.valueOf(categories.size()));
            selectedAdapter.refresh(categories);
        } else {
            singleChoice = true;
            if (lowerView != null) {
                lowerView.setSingleChoice(true);
            }
            selectedList = null;
            selectedAdapter.refresh(new ArrayList<>());
            getBinding().layoutSelected.setVisibility(View.GONE);
            getBinding().tvCasualLook.setVisibility(View.VISIBLE);
        }
        // Marks the selected items on the tree if it is already loaded, and redraws the
        // first-level list either way.
        refreshSelection();
    }

    /**
     * Scrolls the panel to the given category, expanding its parents on the way.
     */
    public void setTargetPositionCategory(PositionCategoryResp element) {
        // For each first-level item, the target's top-parent id is tried first, then its
        // direct-parent id, then its own id. The first match decides how deep to expand, and then
        // the loop stops.
        if (element == null) {
            return;
        }
        // equals is called on these ids, so the target's top-parent, direct-parent and own ids are
        // expected to be non-null.
        String parentId = element.getTopParentId();
        String directParentId = element.getDirectParentId();
        String currentId = element.getId();
        if ((categoryList == null) || (categoryList.isEmpty())) {
            return;
        }
        for (PositionCategoryResp category : categoryList) {
            if (category == null) {
                continue;
            }
            String categoryId = category.getId();
            // Three-level case: the first-level item is the top parent. The panel opens it,
            // expands the second-level item whose id is the direct parent, and scrolls that item's
            // children to the target.
            if (parentId.equals(categoryId)) {
                int index = categoryList.indexOf(category);
                scrollToCategory(index, category);
                List<PositionCategoryResp> lowerList = category.getLowerPositionCategoryList();
                for (PositionCategoryResp lower : lowerList) {
                    if (directParentId.equals(lower.getId())) {
                        int position = lowerList.indexOf(lower);
                        lowerView.scrollToAndExpand(position, lower);
                        List<PositionCategoryResp> space = lower.getLowerPositionCategoryList();
                        if (space != null) {
                            for (PositionCategoryResp child : space) {
                                if (currentId.equals(child.getId())) {
                                    lowerView.scrollLowerTo(space.indexOf(child));
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            } else if (directParentId.equals(categoryId)) {
                int index = categoryList.indexOf(category);
                scrollToCategory(index, category);
                List<PositionCategoryResp> lowerList = category.getLowerPositionCategoryList();
                for (PositionCategoryResp lower : lowerList) {
                    if (currentId.equals(lower.getId())) {
                        int position = lowerList.indexOf(lower);
                        lowerView.scrollToAndExpand(position, lower);
                    }
                }
                break;
            } else if (currentId.equals(categoryId)) {
                int index = categoryList.indexOf(category);
                scrollToCategory(index, category);
                break;
            }
        }
    }

    /**
     * On failure nothing changes, so categoryList keeps its previous value, or stays null if
     * nothing has loaded yet.
     */
    private void loadCategories() {
        ResultCallback<List<PositionCategoryResp>, ApiError> callback = new ResultCallback<List<PositionCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<PositionCategoryResp> data) {
                categoryList = new ArrayList<>(data);
                refreshSelection();
            }

            @Override
            public void onFail(ApiError error) {
            }
        };
        recruitClientFactory.getPositionCategories(callback);
    }

    /**
     * Applies each saved selection onto the tree. It always hands categoryList to the first-level
     * adapter, even when it is null.
     */
    private void refreshSelection() {
        if ((selectedList != null) && (!selectedList.isEmpty())) {
            if ((categoryList != null) && (!categoryList.isEmpty())) {
                for (PositionCategoryResp selected : selectedList) {
                    if (selected == null) {
                        continue;
                    }
                    markLowerSelections(selected, categoryList);
                }
            }
        }
        firstAdapter.refresh(categoryList);
    }

    /**
     * At each level, finds the first node that is the selected item's top parent, direct parent,
     * or the item itself, and marks it. It then recurses into that node's children and stops
     * scanning the level. The list is changed in place and the same list is returned. For example,
     * for an item C under B under A, A and B each gain one count with select false, and C gains
     * one count with select true.
     */
    private List<PositionCategoryResp> markLowerSelections(PositionCategoryResp selected, List<PositionCategoryResp> source) {
        for (PositionCategoryResp category : source) {
            if (category == null) {
                continue;
            }
            if (markSelection(selected, category)) {
                if (category.hasLower()) {
                    List<PositionCategoryResp> lowerList = markLowerSelections(selected, category.getLowerPositionCategoryList());
                    category.setLowerElement(lowerList);
                }
                break;
            }
        }
        return source;
    }

    // Counts the selection on every ancestor of the selected item; only the item itself is marked as selected.
    private boolean markSelection(PositionCategoryResp selected, PositionCategoryResp category) {
        if ((category == null) || (selected == null)) {
            return false;
        }
        String categoryId = category.getId();
        // Because select is written on every match, an ancestor that was itself selected is set
        // back to false when a later selected item lies beneath it.
        if (selected.getDirectParentId().equals(categoryId)
                || selected.getTopParentId().equals(categoryId)
                || selected.getId().equals(categoryId)) {
            category.setSelectedCount(category.getSelectedCount() + 1);
            category.setSelect(selected.getId().equals(categoryId));
            return true;
        }
        return false;
    }

    /**
     * Runs after every dismiss. It clears the first-level list and its highlighted position,
     * clears the lower view's selection, re-adds the lower view to its container hidden with
     * full-size params, and clears all marks on the tree.
     */
    private void resetPanel() {
        firstAdapter.resetSelectedPosition();
        firstAdapter.refresh(null);
        if (getBinding() != null && lowerView != null) {
            lowerView.resetSelection();
            getBinding().layoutLowerContainer.removeView(lowerView);
            lowerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getBinding().layoutLowerContainer.addView(lowerView, params);
        }
        resetSelectionState();
    }

    private void onMaskClick(View v) {
        dismiss(false);
    }

    /**
     * The content slides down by its own height over 200 ms while the mask fades out over 150 ms.
     * When the mask fade ends, the view is hidden, and 50 ms later the listener is told the
     * outcome and the panel is reset.
     */
    public void dismiss(boolean confirmed) {
        if (getBinding() == null) {
            return;
        }
        Animation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        slideAnim.setDuration(200);
        getBinding().layoutContent.startAnimation(slideAnim);
        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(150);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                postDelayed(() -> notifyDismissed(confirmed), 50);
            }

            private void notifyDismissed(boolean userConfirmed) {
                if (intentionListener != null) {
                    intentionListener.onIntentionChanged(userConfirmed);
                }
                resetPanel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().viewMask.startAnimation(alphaAnim);
    }

    /**
     * Opening a category with children works the same in both modes. A leaf is saved at once in
     * single-choice mode, and toggled as a chip in multi-choice mode.
     */
    private void onFirstCategoryClick(int position, int type, PositionCategoryResp element) {
        if (singleChoice) {
            firstAdapter.setSelectedPosition(position);
            if (element.hasLower()) {
                lowerView.showPanel();
                lowerView.resetSelection();
                lowerView.showCategory(element);
            } else {
                PositionCategoryStore.getInstance().savePositionCategories(Collections.singletonList(element));
                dismiss(true);
            }
            return;
        }
        if (element.hasLower()) {
            firstAdapter.setSelectedPosition(position);
            lowerView.showPanel();
            lowerView.resetSelection();
            lowerView.showCategory(element);
        } else {
            // The new state is the opposite of the leaf's current select flag. For example, an
            // unselected leaf with three chips already shown gives true, hits the limit, and shows
            // the toast without changing anything.
            boolean selected = !element.isSelect();
            if (selected && selectedAdapter.getItemCount() >= 3) {
                CommonUtil.showToast(context, maxChooseText);
                return;
            }
            firstAdapter.setItemSelected(position, selected);
            if (selected) {
                selectCategory(element);
            } else {
                deselectCategory(element);
            }
        }
    }

    /**
     * Scrolls the first-level list to the index and highlights it. If the item has children, it
     * also opens and refreshes the lower panel for it.
     */
    private void scrollToCategory(int index, @NonNull PositionCategoryResp element) {
        if (getBinding() == null) {
            return;
        }
        getBinding().rvFirstCategory.scrollToPosition(index);
        firstAdapter.setSelectedPosition(index);
        if (element.hasLower()) {
            lowerView.showPanel();
            lowerView.resetSelection();
            lowerView.showCategory(element);
        }
    }

    /**
     * Adds one chip and marks the element in both category lists, then sets the count text from
     * the chip adapter so the two always agree.
     */
    private void selectCategory(PositionCategoryResp element) {
        if (getBinding() == null) {
            return;
        }
        if (element == null) {
            return;
        }
        selectedAdapter.addCategories(Collections.singletonList(element));
        firstAdapter.updateSelection(element, true);
        lowerView.updateSelection(element, true);
        int count = selectedAdapter.getItemCount();
        getBinding().tvSelectedCount.setText(String.valueOf(count));
    }

    /**
     * Also reached by tapping a chip. It removes the chip, lowers the element's own selectedCount,
     * unmarks it in both lists, and updates the count text.
     */
    private void deselectCategory(PositionCategoryResp element) {
        if (getBinding() == null) {
            return;
        }
        if (element == null) {
            return;
        }
        selectedAdapter.removeCategory(element);
        element.setSelectedCount(element.getSelectedCount() - 1);
        firstAdapter.updateSelection(element, false);
        lowerView.updateSelection(element, false);
        int count = selectedAdapter.getItemCount();
        getBinding().tvSelectedCount.setText(String.valueOf(count));
    }

    private void onSelectedItemClick(int position, int type, PositionCategoryResp element) {
        deselectCategory(element);
    }

    /**
     * The reverse of dismiss: the view becomes visible, and the content slides up from one height
     * below while the mask fades in.
     */
    private void playEnterAnimation() {
        setVisibility(View.VISIBLE);
        Animation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideAnim.setDuration(200);
        if (getBinding() != null) getBinding().layoutContent.startAnimation(slideAnim);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(150);
        if (getBinding() != null) getBinding().viewMask.startAnimation(alphaAnim);
    }

    /**
     * setBaseActivity must be called before the first show(). attached becomes true even without
     * an activity, so later calls will not add the view either. The enter animation starts 100 ms
     * after the call.
     */
    public void show() {
        if (!attached) {
            attached = true;
            if (baseActivity != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                baseActivity.addContentView(this, params);
            }
        }
        postDelayed(this::playEnterAnimation, 100);
    }
}
