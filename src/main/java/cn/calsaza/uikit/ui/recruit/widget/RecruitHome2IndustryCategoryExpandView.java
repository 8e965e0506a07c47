/*
 * Drives a slide-up panel over a dimming mask where the user picks up to three industry categories
 * from a category tree, then confirms or clears the choice. Categories load from RecruitRepository
 * into allCategories. syncSelection marks the entries that match selectedCategories by raising
 * their selected counts and flags, then feeds the top level to firstAdapter. restoreSelection then
 * opens one top-level entry in lowerList. Taps on leaves in either list, or on chips in
 * selectedAdapter, go through selectItem and deselectItem, which keep all three adapters and the
 * count text in step. Confirm, clear and mask taps each end in hide, whose mask-fade end hides the
 * view and wipes the selection through reset.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitIndustryCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.FirstIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitSelectedIndustryCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import api2.RecruitRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import res.IdRes;
import app.res4.ResIdsGroupC;
import app.res4.ResIdsGroupG;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import callback.ResultCallback;

/**
 * 期望行业下的分类选择
 */
public class RecruitHome2IndustryCategoryExpandView extends BaseView {

    /**
     * Full-area backdrop behind the panel; tapping it dismisses without reporting a result.
     */
    private View maskView;
    /**
     * Sliding container for the lists and buttons; its no-op click listener keeps taps from
     * reaching the mask.
     */
    private ViewGroup panel;

    private TextView expectIndustryText;
    private TextView chooseHintText;

    private RecyclerView firstLevelList;
    private FirstIndustryCategoryAdapter firstAdapter;
    private RecyclerView lowerList;
    private LowerIndustryCategoryAdapter lowerAdapter;

    private TextView confirmButton;
    private TextView clearButton;

    private TextView selectedCountText;
    private TextView maxCountText;
    private RecyclerView selectedList;
    private RecruitSelectedIndustryCategoryAdapter selectedAdapter;

    private TextView alreadyChooseText;

    /**
     * Toast text shown when a fourth pick is attempted.
     */
    private String maxChooseHint;

    /**
     * Created in initConfigBeforeView; loadCategories needs it, so it must exist before any load
     * starts.
     */
    private RecruitRepository dataLoader;

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitHome2IndustryCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts the category fetch during construction, which depends on dataLoader already
        // having been created by initConfigBeforeView.
        loadCategories();
    }

    /**
     * Top-level category tree from the server, null until the first successful load. Its entries
     * are changed in place to hold selection flags and counts.
     */
    private List<RecruitIndustryCategoryResp> allCategories;

    private void loadCategories() {
        dataLoader.getIndustryCategories(new ResultCallback<List<RecruitIndustryCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitIndustryCategoryResp> result) {
                // The new list holds the same entry objects as the result, so marking entries also
                // changes the callback's entries.
                allCategories = new ArrayList<>(result);
                // Marking must come before restoreSelection, because restoreSelection reads the
                // flags and counts that syncSelection sets.
                syncSelection();
                restoreSelection();
            }

            // Failures are ignored. allCategories stays null, so the next show call starts another
            // load.
            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * Returns the panel to an empty state after hide. It empties both lists and the chips, drops
     * the preset selection, and zeroes flags and counts in the top two levels of the cached tree.
     * allCategories itself is kept, so show does not reload.
     */
    private void reset() {
        firstAdapter.clearSelection();
        firstAdapter.refresh(null);
        lowerAdapter.clearSelection();
        lowerAdapter.refresh(null);
        selectedAdapter.refresh(null);
        selectedCategories = null;
        resetSelectionState();
    }

    /**
     * 当前已选择数据的默认展示
     */
    private void restoreSelection() {
        // With nothing selected, the first category is opened if it has children. Otherwise the
        // first top-level entry that is selected, or has selected children, is opened if it has
        // children.
        if (allCategories == null || allCategories.isEmpty()) {
            return;
        }

        if (selectedCategories == null || selectedCategories.isEmpty()) {
            if (allCategories.get(0).hasLower()) {
                selectFirstLevel(0, allCategories.get(0));
            }
        } else {
            for (RecruitIndustryCategoryResp item : allCategories) {
                if (item == null) {
                    continue;
                }
                if (item.isSelect() || item.getSelectedCount() > 0) {
                    if (item.hasLower()) {
                        selectFirstLevel(allCategories.indexOf(item), item);
                    }
                    // Stops at the first match even if that entry has no children, so a selected
                    // top-level leaf leaves lowerList as it is.
                    break;
                }
            }
        }
    }

    /**
     * For an entry with children, highlights that row and lists its children in lowerList with the
     * lower highlight cleared. For a leaf, hides lowerList and toggles the leaf in or out of the
     * selection.
     */
    private void selectFirstLevel(int position, RecruitIndustryCategoryResp item) {
        if (item.hasLower()) {
            firstAdapter.setSelectedPosition(position);

            lowerList.setVisibility(VISIBLE);
            lowerAdapter.clearSelection();
            lowerAdapter.setParentCategory(item);
            lowerAdapter.refresh(item.getLowerIndustryCategoryList());
        } else {
            lowerList.setVisibility(GONE);

            boolean selected = !item.isSelect();
            // The cap of three is checked against the chip count only when adding. With three
            // chips, tapping an unselected leaf shows maxChooseHint and changes nothing, while
            // tapping a selected one still removes it.
            if (selected && selectedAdapter.getItemCount() >= 3) {
                CommonUtil.showToast(context, maxChooseHint);
                return;
            }

            firstAdapter.setItemSelected(position, selected);
            if (selected) {
                selectItem(item);
            } else {
                deselectItem(item);
            }
        }
    }

    /**
     * Appends the item as a chip and has both lists show it selected. The count text is read back
     * from selectedAdapter, so it always matches the chips. Callers check the three-item cap
     * before calling.
     */
    private void selectItem(RecruitIndustryCategoryResp item) {
        if (item == null) {
            return;
        }
        selectedAdapter.addCategories(Collections.singletonList(item));

        firstAdapter.updateSelection(item, true);
        lowerAdapter.updateSelection(item, true);

        int size = selectedAdapter.getItemCount();
        selectedCountText.setText(String.valueOf(size));
    }

    /**
     * Removes the chip, lowers the item's own selected count by one, redraws it in both lists and
     * refreshes the count from the chip total.
     */
    private void deselectItem(RecruitIndustryCategoryResp item) {
        if (item == null) {
            return;
        }
        selectedAdapter.removeCategory(item);
        item.setSelectedCount(item.getSelectedCount() - 1);
        firstAdapter.updateSelection(item, false);
        lowerAdapter.updateSelection(item, false);

        int size = selectedAdapter.getItemCount();
        selectedCountText.setText(String.valueOf(size));
    }

    private List<RecruitIndustryCategoryResp> selectedCategories;

    /**
     * Applies a preset selection: the count text and chips show the list at once. If categories
     * are loaded, they are marked and an entry is opened now. If not, the load callback later
     * marks them from the stored list. A null list shows zero chips. The count view must already
     * exist, so this needs initView to have run.
     */
    public void setSelectedIndustryCategoryList(List<RecruitIndustryCategoryResp> items) {
        selectedCategories = items;

        int size = items == null ? 0 : items.size();
        selectedCountText.setText(String.valueOf(size));
        selectedAdapter.refresh(items);
        syncSelection();
        restoreSelection();
    }

    /**
     * 在分类树中逐级标记已选分类及其上级的选中状态
     */
    private List<RecruitIndustryCategoryResp> markSelection(RecruitIndustryCategoryResp parent, List<RecruitIndustryCategoryResp> children) {
        // For one selected entry, takes the first child whose id equals the entry's id or its
        // direct parent id, marks it, and if it has children repeats the search among them.
        // Example: for a selected leaf L under parent P, the top-level pass marks P (count plus
        // one, select false), then the pass over P's children marks L (count plus one, select
        // true).
        for (RecruitIndustryCategoryResp item : children) {
            if (item == null) {
                continue;
            }
            if (applySelection(parent, item)) {
                if (item.hasLower()) {
                    List<RecruitIndustryCategoryResp> clone = markSelection(parent, item.getLowerIndustryCategoryList());
                    // markSelection returns the same list it was given, so the children are set
                    // back unchanged as a list object.
                    item.setLowerElement(clone);
                }
                break;
            }
        }
        return children;
    }

    /**
     * True when child is the selected entry itself (select set true) or its direct parent (select
     * set false); either way the child's count goes up by one. The selected entry's
     * getDirectParentId() and getId() must be non-null, since equals is called on them.
     */
    private boolean applySelection(RecruitIndustryCategoryResp parent, RecruitIndustryCategoryResp child) {
        if (child == null || parent == null) {
            return false;
        }

        String id = child.getId();
        if (parent.getDirectParentId().equals(id) || parent.getId().equals(id)) {
            child.setSelectedCount(child.getSelectedCount() + 1);
            if (parent.getId().equals(id)) {
                child.setSelect(true);
            } else {
                child.setSelect(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Marks each non-null preset in the tree, then refreshes the first-level list with
     * allCategories even if nothing was marked. Running this twice for the same presets without
     * resetSelectionState in between raises every matched count twice.
     */
    private void syncSelection() {
        if (selectedCategories != null && !selectedCategories.isEmpty()
                && allCategories != null && !allCategories.isEmpty()) {
            for (RecruitIndustryCategoryResp entry : selectedCategories) {
                if (entry == null) {
                    continue;
                }
                markSelection(entry, allCategories);
            }
        }
        firstAdapter.refresh(allCategories);
    }

    private void onFirstLevelClick(int position, int viewId, RecruitIndustryCategoryResp item) {
        selectFirstLevel(position, item);
    }

    /**
     * Toggles a child category: an unselected one is added unless three chips already exist, and a
     * selected one is removed.
     */
    private void onLowerClick(int position, int viewId, RecruitIndustryCategoryResp item) {
        if (!item.isSelect()) {
            int size = selectedAdapter.getItemCount();
            if (size >= 3) {
                CommonUtil.showToast(context, maxChooseHint);
                return;
            }

            selectItem(item);
        } else {
            deselectItem(item);
        }
    }

    private OnConfirmSelectedIndustryCategoryListener confirmListener;

    private void onConfirmClick(View v) {
        // Taps that CommonUtil.isFastClick flags for this button are ignored.
        if (CommonUtil.isFastClick(confirmButton)) {
            return;
        }
        if (confirmListener != null) {
            // Reports the categories held by the chip adapter, including any removals made by
            // tapping chips.
            confirmListener.onConfirm(selectedAdapter.getCategories());
        }
        hide();
    }

    private void onClearClick(View v) {
        if (CommonUtil.isFastClick(clearButton)) {
            return;
        }
        if (confirmListener != null) {
            // Clearing reports null rather than an empty list, so listeners must treat null as no
            // selection.
            confirmListener.onConfirm(null);
        }
        hide();
    }

    private void onMaskClick(View v) {
        if (CommonUtil.isFastClick(maskView)) {
            return;
        }
        hide();
    }

    /**
     * Tapping a chip deselects it the same way a second tap in the lists does.
     */
    private void onSelectedClick(int position, int viewId, RecruitIndustryCategoryResp item) {
        deselectItem(item);
    }

    /**
     * Zeroes counts and flags on top-level entries and their direct children only; deeper levels
     * keep their state. Each child list is rebuilt as a new list holding the same entries.
     */
    public void resetSelectionState() {
        if (allCategories == null || allCategories.isEmpty()) {
            return;
        }

        for (RecruitIndustryCategoryResp entry : allCategories) {
            if (entry == null) {
                continue;
            }
            entry.setSelectedCount(0);
            entry.setSelect(false);
            if (entry.hasLower()) {
                List<RecruitIndustryCategoryResp> list = new ArrayList<>();
                // Children are not null-checked here, unlike top-level entries, so a null child
                // would fail.
                for (RecruitIndustryCategoryResp sub : entry.getLowerIndustryCategoryList()) {
                    sub.setSelectedCount(0);
                    sub.setSelect(false);
                    list.add(sub);
                }
                entry.setLowerElement(list);
            }
        }
    }

    @Override
    public void initConfigBeforeView() {
        dataLoader = new RecruitRepository(context);

        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = View.inflate(context, ResIdsGroupG.recruitHome2IndustryCategoryExpand, this);

        maskView = getView(view, IdRes.industryCategoryMask);
        maskView.setOnClickListener(this::onMaskClick);
        panel = getView(view, IdRes.industryCategoryPanel);
        panel.setOnClickListener(v -> { /* 空处理, 拦截点击以免传递到下层的遮罩 */ });

        expectIndustryText = getView(view, IdRes.expectIndustryTitle);

        chooseHintText = getView(view, IdRes.chooseIndustryHint);
        alreadyChooseText = getView(view, IdRes.alreadyChooseTitle);
        firstLevelList = getView(view, IdRes.firstIndustryCategoryList);
        firstLevelList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 0.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 20.0F))
                .showLastDivider(true)
                .build();
        firstLevelList.addItemDecoration(decoration);
        firstAdapter = new FirstIndustryCategoryAdapter(context);
        firstLevelList.setAdapter(firstAdapter);
        firstAdapter.setOnClickCategoryListener(this::onFirstLevelClick);
        lowerList = getView(view, IdRes.lowerIndustryCategoryList);
        lowerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 0.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 20.0F))
                .showLastDivider(true)
                .build();
        lowerList.addItemDecoration(decoration);
        lowerAdapter = new LowerIndustryCategoryAdapter(context);
        lowerList.setAdapter(lowerAdapter);
        lowerAdapter.setOnClickCategoryListener(this::onLowerClick);

        confirmButton = getView(view, IdRes.industryCategoryConfirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        clearButton = getView(view, IdRes.industryCategoryRemove);
        clearButton.setOnClickListener(this::onClearClick);
        selectedCountText = getView(view, IdRes.selectedIndustryCount);
        maxCountText = getView(view, IdRes.maxIndustryCount);
        // The shown maximum matches the literal 3 checked in selectFirstLevel and onLowerClick;
        // these must change together.
        maxCountText.setText(String.valueOf(3));
        selectedList = getView(view, IdRes.selectedIndustryCategoryList);
        selectedList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 10.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsGroupC.divider, 10.0F))
                .showLastDivider(true)
                .build();
        selectedList.addItemDecoration(divider);
        selectedAdapter = new RecruitSelectedIndustryCategoryAdapter(context);
        selectedList.setAdapter(selectedAdapter);
        selectedAdapter.setItemClickListener(this::onSelectedClick);
    }

    /**
     * Slides the panel down by its own height over 200 ms while the mask fades out over 150 ms.
     * Only the mask fade's end hides the view and calls reset, so that happens when the shorter
     * fade ends.
     */
    public void hide() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        panel.startAnimation(animation);

        animation = new AlphaAnimation(1.0F, 0);
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);

                reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(animation);
    }

    /**
     * Makes the view visible before animating, and starts another load when no categories are
     * cached. It then slides the panel up from one panel-height below and fades the mask in.
     */
    public void show() {
        setVisibility(VISIBLE);
        // Only a null tree triggers a load; an empty successful result is kept and not fetched
        // again.
        if (allCategories == null) {
            loadCategories();
        }

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(200);
        panel.startAnimation(animation);

        animation = new AlphaAnimation(0, 1.0F);
        animation.setDuration(150);
        maskView.startAnimation(animation);
    }

    /**
     * maxChooseHint is always updated. Each label is set only if its view already exists, and
     * initView does not set these labels itself, so they appear only when this runs after
     * initView.
     */
    public void refreshText(TextSiteConfigResp config) {
        maxChooseHint = config == null ? context.getString(ResourceIds.maxChooseThreeItems) : config.getTextMaxChooseThreeItems();
        if (expectIndustryText != null) {
            expectIndustryText.setText(config == null ? context.getString(ResourceIds.expectIndustry) : config.getTextExpectIndustry());
        }
        if (chooseHintText != null) {
            chooseHintText.setText(config == null ? context.getString(ResourceIds.chooseIndustryHint) : config.getTextChooseIndustryHint());
        }

        if (alreadyChooseText != null) {
            alreadyChooseText.setText(config == null ? context.getString(ResourceIds.alreadyChoose) : config.getTextAlreadyChoose());
        }
        if (clearButton != null) {
            clearButton.setText(config == null ? context.getString(ResourceIds.remove) : config.getTextRemove());
        }
        if (confirmButton != null) {
            confirmButton.setText(config == null ? context.getString(ResourceIds.confirm) : config.getTextConfirm());
        }
    }

    public void setOnConfirmSelectedIndustryCategoryListener(OnConfirmSelectedIndustryCategoryListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives the chosen categories on confirm, or null on clear.
     */
    public interface OnConfirmSelectedIndustryCategoryListener {
        void onConfirm(List<RecruitIndustryCategoryResp> items);
    }
}
