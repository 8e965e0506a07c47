/*
 * Shows a drop-down panel for picking a mall category from a tree of up to three levels.
 * loadCategories fetches the tree through MallApi, puts a synthetic "unlimited" entry in front and
 * fills the first list. Clicking a parent fills the second list or the third-level view, each
 * headed by a copy of that parent whose name carries the "all" prefix, so the parent itself can be
 * chosen. Choosing a leaf (or, while dismissing is set, any first-level entry) stores the chosen
 * path, calls the select listener and slides the panel away. show re-applies any stored selection
 * by id, which rebuilds the lists and notifies the listener again, before sliding the panel in.
 */
package cn.calsaza.uikit.ui.mall.widget;

import error.ApiError;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.MallApi;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.mall.adapter.MallListCategoryAdapter;
import cn.calsaza.uikit.ui.mall.databinding.ViewMallSearchListCategoryExpandBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import res.ColorRes;
import res.StringIds;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

/**
 * Two kinds of state are kept. firstCategory and secondCategory follow the latest clicks in the
 * first and second lists. selectedFirstCategory, thirdCategory and selectedCategory are written
 * only when a choice is committed, either by a click that ends the path or by a match in
 * selectCategoryById. thirdCategory holds the second-level entry of a committed path that reaches
 * the second or third level, and the click handlers use it to re-highlight that parent.
 */
public class MallSearchListCategoryExpandView extends BaseBindingView<ViewMallSearchListCategoryExpandBinding> {

    //第一个分类RecyclerView的Adapter
    private MallListCategoryAdapter firstAdapter;
    //第二个分类RecyclerView的Adapter
    private MallListCategoryAdapter secondAdapter;
    //第三个分类的View
    private MallThirdCategoryView thirdView;
    //分类加载
    private MallApi categoryLoader;
    //第一级分类
    private MallLowerCategoryResp firstCategory;
    //第二级分类
    private MallLowerCategoryResp secondCategory;
    //已选的第一级分类
    private MallLowerCategoryResp selectedFirstCategory;
    //已选的第二级分类
    private MallLowerCategoryResp thirdCategory;
    //已选的分类
    private MallLowerCategoryResp selectedCategory;
    //“全部”和“无限制分类”的文本
    private String allText;
    /**
     * allText is prepended to the names of parent copies and unlimitedText names the synthetic
     * first entry; both are set by refreshText.
     */
    private String unlimitedText;

    /**
     * Set true only when the committed choice came from the third level; updateResultVisibility
     * uses it to decide whether to reopen the third-level view.
     */
    private boolean thirdLevelSelected = false;//标记是否三级分类
    /**
     * Set by show from its argument. While true, a first-level click commits that entry even if it
     * has children, so first-level clicks do not open the lower levels.
     */
    private boolean dismissing = false;//为true时点击一级分类直接选中

    /**
     * The first-level rows exactly as given to firstAdapter: index 0 is the unlimited entry with
     * empty id and parent id "0", followed by the loaded categories, so positions here match
     * adapter positions.
     */
    private List<MallLowerCategoryResp> categoryList = new ArrayList<>();

    public MallSearchListCategoryExpandView(@NonNull Context context) {
        this(context, null);
    }

    public MallSearchListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallSearchListCategoryExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        categoryLoader = new MallApi(context);
        // Labels come from the site config, falling back to string resources when none is stored.
        // They must be set before any list is built, because copies and the unlimited entry take
        // their names from them.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();

        // Tapping the dimmed mask closes the panel and is the only path that calls the dismiss
        // listener.
        getBinding().viewMask.setOnClickListener(this::onCloseClick);


        getBinding().recyclerFirst.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes.divider, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes.divider, 7))
                .showLastDivider(true)
                .build();
        getBinding().recyclerFirst.addItemDecoration(divider);
        firstAdapter = new MallListCategoryAdapter(context, false);
        getBinding().recyclerFirst.setAdapter(firstAdapter);
        // Clicks go to onFirstCategoryClick, which either commits the entry or fills the second
        // list.
        firstAdapter.setOnItemClickListener(this::onFirstCategoryClick);

        getBinding().recyclerSecond.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider2 = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes.divider, 10))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes.divider, 7))
                .showLastDivider(true)
                .build();
        getBinding().recyclerSecond.addItemDecoration(divider2);
        secondAdapter = new MallListCategoryAdapter(context, true);
        getBinding().recyclerSecond.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(this::onSecondCategoryClick);

        // The third-level view is created in code, hidden at once and laid over layoutContent at
        // full size, so showing it covers the two lists beneath it.
        thirdView = new MallThirdCategoryView(context);
        thirdView.setOnSelectMallThirdCategoryListener(this::onThirdCategoryClick);
        thirdView.hideWithAnimation();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getBinding().layoutContent.addView(thirdView, params);
    }

    /**
     * 重置分类列表选择为初始状态
     */
    public void reset(){
        this.firstCategory = null;
        this.secondCategory = null;
        this.selectedFirstCategory = null;
        this.thirdCategory = null;
        this.selectedCategory = null;

        firstAdapter.reset();
        secondAdapter.reset();
        thirdView.clearSelection();

        // Reloading with a null id selects the unlimited entry once the data arrives and notifies
        // the select listener with it.
        loadCategories(null);
    }

    /**
     * 加载分类<br>
     * 如果默认ID为空，则会默认切换到第一个分类，否则会查询该id所在层级，然后切换到相应层级，并选中相应位置
     * @param defaultId
     */
    public void loadCategories(String defaultId) {
        // 加载分类
        categoryLoader.getLowerCategories(new ResultCallback<List<MallLowerCategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallLowerCategoryResp> result) {
                // A null or empty reply, like a failure in onFail, leaves categoryList and every
                // list as they were, so the panel keeps its previous data.
                if (result == null || result.isEmpty()){
                    return;
                }
                // 初始化分类数据
                categoryList.clear();
                // The unlimited entry goes first so that it sits at position 0, which
                // selectCategoryById picks for an empty id. Example: a reply of [A, B] gives
                // [unlimited, A, B].
                addUnlimitedCategory();
                categoryList.addAll(result);

                // 显示分类列表
                firstAdapter.refresh(categoryList);

                // 选中默认分类
                selectCategoryById(defaultId);

            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 隐藏二三级分类
     */
    public void hideResults() {
        if (getBinding() == null) {
            return;
        }
        // 隐藏二级分类
        getBinding().recyclerSecond.setVisibility(View.GONE);

        // 隐藏三级分类
        thirdView.hideWithAnimation();
    }

    /**
     * 更新分类结果显示状态<br>
     * 展开分类的时候会调用该方法，用来显示之前分类选择
     */
    public void updateResultVisibility() {
        if (getBinding() == null){
            return;
        }
        if (selectedCategory == null) {
            return;
        }

        // 检查一级分类
        String parentId = selectedCategory.getParentId();
        // A parent id of null, "" or "0" marks a first-level entry. So the unlimited entry (parent
        // "0") hides the third level, while an entry with parent "7" reopens the second list.
        boolean hasParent = !(TextUtils.isEmpty(parentId) || parentId.equals("0"));// 父分类标识为空或"0"时为一级分类
        // In this branch the second list's visibility is left as selectCategoryById set it.
        if (!hasParent) {
            // 只选中了一级分类，隐藏三级
            thirdView.hideWithAnimation();
        } else {
            // 显示二级分类
            getBinding().recyclerSecond.setVisibility(View.VISIBLE);

            // 检查三级分类
            if (thirdLevelSelected) {
                // 显示三级分类
                thirdView.showWithAnimation();
            } else {
                // 隐藏三级分类
                thirdView.hideWithAnimation();
            }
        }
    }

    /**
     * Closing through the mask commits nothing; the stored selection and the lists are kept for
     * the next show.
     */
    private void onCloseClick(View view) {
        dismissWithAnimation();
        if (dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    /**
     * 点击第一个列表的条目
     *
     * @param firstPosition
     * @param currentPosition
     * @param data
     */
    private void onFirstCategoryClick(int firstPosition, int currentPosition, MallLowerCategoryResp data) {
        // firstCategory records the click even when nothing is committed, so a later second- or
        // third-level pick is attributed to this first-level entry.
        firstCategory = data;
        // In dismissing mode the entry is committed whatever its children, with thirdLevelSelected
        // cleared.
        if (dismissing) {
            // 直接选中一级分类
            selectedFirstCategory = data;
            selectedCategory = data;
            thirdLevelSelected = false;
            // 通知分类已选
            if (selectListener!=null){
                selectListener.onSelect(data);
            }
            // 消失
            dismissWithAnimation();
            return;
        }
        if (data.hasLower()) {
            // 有下级，显示二级
            secondAdapter.clearSelection();

            // 确保二级列表可见
            getBinding().recyclerSecond.setVisibility(View.VISIBLE);
            // The second list is rebuilt on each click: index 0 is a copy of the clicked entry
            // carrying the all prefix, followed by its children. Example: clicking "Shoes" with
            // children [Boots, Sandals] gives ["<all>Shoes", Boots, Sandals], where the first row
            // has the parent's id.
            List<MallLowerCategoryResp> secondDatas = new ArrayList<>();
            MallLowerCategoryResp copyOfData = copyWithPrefix(data);
            if (copyOfData!=null){
                secondDatas.add(copyOfData);
            }

            if (data.getLowerCategoryList() != null) {
                secondDatas.addAll(data.getLowerCategoryList());
            }

            secondAdapter.refresh(secondDatas);

            // The earlier selection is highlighted if it belongs to this list. selectedCategory is
            // tried first; it may be a second-level pick or the clicked parent, whose copy shares
            // its id. Otherwise thirdCategory is tried, which is the second-level parent of an
            // earlier third-level pick.
            int index = indexOfCategory(selectedCategory, secondDatas);
            if (index >= 0) {
                secondAdapter.setSelection(index);
            } else {
                index = indexOfCategory(thirdCategory, secondDatas);
                if (index >= 0) {
                    secondAdapter.setSelection(index);
                }
            }
        } else {
            // 没有下级，结束
            selectedFirstCategory = firstCategory;
            selectedCategory = data;
            thirdLevelSelected = false;
            // 通知分类已选
            if (selectListener!=null){
                selectListener.onSelect(selectedCategory);
            }
            // 消失
            dismissWithAnimation();
        }
    }

    /**
     * 点击第二个列表的条目
     *
     * @param firstPosition
     * @param currentPosition
     * @param data
     */
    private void onSecondCategoryClick(int firstPosition, int currentPosition, MallLowerCategoryResp data) {
        // The third-level rows are built like the second list in onFirstCategoryClick, with the
        // prefixed copy first and then the children. selectedCategory is highlighted if it is
        // among them, with no fallback.
        secondCategory = data;
        if (data.hasLower()) {
            // 有下级，显示三级分类
            thirdView.clearSelection();
            List<MallLowerCategoryResp> thirdDatas = new ArrayList<>();
            MallLowerCategoryResp copyOfData = copyWithPrefix(data);
            if (copyOfData!=null){
                thirdDatas.add(copyOfData);
            }
            if (data.getLowerCategoryList() != null) {
                thirdDatas.addAll(data.getLowerCategoryList());
            }
            thirdView.setCategories(thirdDatas);
            thirdView.showWithAnimation();

            int index = indexOfCategory(selectedCategory, thirdDatas);
            if (index >= 0) {
                thirdView.selectPosition(index);
            }
        } else {
            // 没有下级
            selectedFirstCategory = firstCategory;
            thirdCategory = secondCategory;
            selectedCategory = data;
            thirdLevelSelected = false;
            // 通知分类已选
            if (selectListener!=null){
                selectListener.onSelect(selectedCategory);
            }
            // 消失
            dismissWithAnimation();
        }
    }

    /**
     * firstCategory and secondCategory are the entries whose clicks opened this third-level list,
     * so they become the committed path above data. A click on the prefixed copy at index 0
     * commits the second-level id with thirdLevelSelected true.
     */
    private void onThirdCategoryClick(MallLowerCategoryResp data) {
        selectedFirstCategory = firstCategory;
        thirdCategory = secondCategory;
        selectedCategory = data;
        thirdLevelSelected = true;
        // 通知分类已选
        if (selectListener!=null){
            selectListener.onSelect(data);
        }
        // 消失
        dismissWithAnimation();
    }

    /**
     * 选中已选定的分类
     */
    private void selectCurrentCategory() {
        // Re-running the id search rebuilds every list for the stored choice and calls the select
        // listener again.
        if (selectedCategory != null) {
            selectCategoryById(selectedCategory.getId());
        }
    }

    /**
     * 根据id选中分类
     *
     * @param id
     */
    private void selectCategoryById(String id) {
        // Every branch starts with the third-level view hidden and the second list gone, then
        // reveals only what the matched path needs. When the id is found nowhere, both stay hidden
        // and the stored state is unchanged.
        if (getBinding() == null) {
            return;
        }

        thirdView.hideWithAnimation();

        getBinding().recyclerSecond.setVisibility(View.GONE);
        // An empty or null id selects row 0, which after a load is the unlimited entry. That entry
        // has no children, so the method returns early; the second-list code below runs only if
        // row 0 has children.
        if (TextUtils.isEmpty(id)) {
            // 选中第一级的即可
            MallLowerCategoryResp firstOne = categoryList.get(0);
            firstCategory = firstOne;
            secondCategory = null;
            selectedFirstCategory = firstOne;
            thirdCategory = null;
            selectedCategory = categoryList.get(0);
            thirdLevelSelected = false;

            if (selectListener!=null){
                selectListener.onSelect(selectedCategory);
            }

            firstAdapter.clearSelection();
            firstAdapter.setSelection(0);
            thirdView.hideWithAnimation();
            if (selectedCategory.getLowerCategoryList() == null || selectedCategory.getLowerCategoryList().isEmpty()) {
                return;
            }
            // 展示二级分类
            secondAdapter.clearSelection();
            getBinding().recyclerSecond.setVisibility(View.VISIBLE);
            List<MallLowerCategoryResp> secondDatas = new ArrayList<>();
            MallLowerCategoryResp copyOfData = copyWithPrefix(selectedCategory);
            if (copyOfData!=null){
                secondDatas.add(copyOfData);
            }
            secondDatas.addAll(selectedCategory.getLowerCategoryList());
            secondAdapter.refresh(secondDatas);
            return;
        }

        // 如果有当前分类，则将列表重置为当前分类所在的分类层级列表，并选中相应分类
        for (MallLowerCategoryResp one : categoryList) {
            if (one == null) {
                continue;
            }

            // secondLevels is built before any match test because both the first-level and the
            // second-level branch hand it to secondAdapter. It has the same shape the click
            // handler builds: the prefixed copy, then the children.
            List<MallLowerCategoryResp> lowerList = one.getLowerCategoryList();
            List<MallLowerCategoryResp> secondLevels = new ArrayList<>();
            MallLowerCategoryResp copyOfOne = copyWithPrefix(one);
            if (copyOfOne!=null){
                secondLevels.add(copyOfOne);
            }
            if (lowerList != null && !lowerList.isEmpty()) {
                secondLevels.addAll(one.getLowerCategoryList());
            }
            // A first-level entry matches here only if it has no children. A parent with this id
            // can instead be reached through its prefixed copy at index 0 of secondLevels, when
            // that copy reports no children.
            if (id.equals(one.getId()) && !one.hasLower()) {
                // id is non-empty at this point, so firstIndex is the entry's position in
                // categoryList.
                int firstIndex = TextUtils.isEmpty(id) ? 0 : categoryList.indexOf(one);
                firstCategory = one;
                secondCategory = null;
                selectedFirstCategory = one;
                thirdCategory = null;
                selectedCategory = one;
                thirdLevelSelected = false;
                if (selectListener!=null){
                    selectListener.onSelect(selectedCategory);
                }

                firstAdapter.clearSelection();
                firstAdapter.setSelection(firstIndex);
                secondAdapter.clearSelection();
                getBinding().recyclerSecond.setVisibility(View.GONE);
                secondAdapter.refresh(secondLevels);
                thirdView.hideWithAnimation();
                return;
            }

            for (MallLowerCategoryResp two : secondLevels) {
                if (two == null) {
                    continue;
                }
                // A second-level leaf, or the prefixed copy of a first-level parent, selects its
                // row in the second list. The list is refreshed before setSelection so the index
                // refers to the new rows. Example: the id of Boots in ["<all>Shoes", Boots,
                // Sandals] gives secondIndex 1.
                if (id.equals(two.getId()) && !two.hasLower()) {
                    int firstIndex = TextUtils.isEmpty(id) ? 0 : categoryList.indexOf(one);

                    firstCategory = one;
                    secondCategory = two;
                    selectedFirstCategory = one;
                    thirdCategory = two;
                    selectedCategory = two;
                    thirdLevelSelected = false;
                    if (selectListener!=null){
                        selectListener.onSelect(selectedCategory);
                    }

                    firstAdapter.clearSelection();
                    firstAdapter.setSelection(firstIndex);
                    int secondIndex = secondLevels.indexOf(two);
                    secondAdapter.clearSelection();
                    getBinding().recyclerSecond.setVisibility(View.VISIBLE);
                    secondAdapter.refresh(secondLevels);
                    secondAdapter.clearSelection();
                    secondAdapter.setSelection(secondIndex);
                    // The scroll is posted 100 ms later, after the refresh above, so it targets
                    // the new rows.
                    getBinding().recyclerSecond.postDelayed(() -> scrollThirdTo(secondIndex), 100);

                    thirdView.hideWithAnimation();

                    return;
                }

                // A second-level row without children cannot hold the id further down, so the
                // search moves on.
                List<MallLowerCategoryResp> thirdDatas = two.getLowerCategoryList();
                if (thirdDatas==null || thirdDatas.isEmpty()) {
                    continue;
                }
                // thirdList mirrors onSecondCategoryClick, with the prefixed copy of two first and
                // then its children. So matching a second-level parent's own id selects index 0 of
                // the third view and sets thirdLevelSelected.
                List<MallLowerCategoryResp> thirdList = new ArrayList<>();
                MallLowerCategoryResp copyOfTwo = copyWithPrefix(two);
                if (copyOfTwo!=null){
                    thirdList.add(copyOfTwo);
                }
                thirdList.addAll(thirdDatas);
                for (MallLowerCategoryResp three : thirdList) {
                    if (three == null) {
                        continue;
                    }
                    if (id.equals(three.getId())) {
                        int firstIndex = TextUtils.isEmpty(id) ? 0 : categoryList.indexOf(one);

                        firstCategory = one;
                        secondCategory = two;
                        selectedFirstCategory = one;
                        thirdCategory = two;
                        selectedCategory = three;
                        thirdLevelSelected = true;
                        if (selectListener!=null){
                            selectListener.onSelect(selectedCategory);
                        }

                        firstAdapter.clearSelection();
                        firstAdapter.setSelection(firstIndex);
                        int secondIndex = secondLevels.indexOf(two);
                        secondAdapter.clearSelection();
                        getBinding().recyclerSecond.setVisibility(View.VISIBLE);
                        secondAdapter.refresh(secondLevels);
                        secondAdapter.clearSelection();
                        secondAdapter.setSelection(secondIndex);
                        getBinding().recyclerSecond.postDelayed(() -> scrollSecondTo(secondIndex), 100);

                        // The third view gets the same rows the click handler would build, has the
                        // matched row selected, and is shown over the lists.
                        int thirdIndex = thirdList.indexOf(three);
                        thirdView.setCategories(thirdList);
                        thirdView.selectPosition(thirdIndex);
                        thirdView.showWithAnimation();

                        return;
                    }
                }
            }
        }
    }

    //滚动二级分类列表
    private void scrollThirdTo(int index) {
        // Both scroll helpers scroll the second list; scrollThirdTo is posted for second-level
        // matches and scrollSecondTo for third-level ones.
        getBinding().recyclerSecond.scrollToPosition(index);
    }

    //滚动二级分类列表
    private void scrollSecondTo(int index) {
        getBinding().recyclerSecond.scrollToPosition(index);
    }

    /**
     * 复制分类，名称前加上“全部”文本
     * @param source
     * @return
     */
    private MallLowerCategoryResp copyWithPrefix(MallLowerCategoryResp source) {
        // The copy carries only name, id and parent id, and children are not copied. Example:
        // allText "All " and source "Shoes" give "All Shoes" with the id of Shoes.
        if (source == null){
            return null;
        }
        MallLowerCategoryResp copy = new MallLowerCategoryResp();
        copy.setName(allText + source.getName());
        copy.setId(source.getId());
        copy.setParentId(source.getParentId());
        return copy;
    }

    /**
     * 添加无限制分类，其分类ID为空
     */
    private void addUnlimitedCategory() {
        // The empty id sends selectCategoryById into its empty-id branch when this entry is the
        // stored choice. Parent id "0" marks it as first-level in updateResultVisibility.
        MallLowerCategoryResp resp = new MallLowerCategoryResp();
        resp.setName(unlimitedText);
        resp.setId("");
        resp.setParentId("0");

        categoryList.add(resp);
    }

    /**
     * 查询该分类在列表中的位置
     *
     * @param target
     * @param datas
     * @return
     */
    private int indexOfCategory(MallLowerCategoryResp target, List<MallLowerCategoryResp> datas) {
        // Entries are matched by id, not identity, so a prefixed copy matches its source. Null
        // entries and null ids are skipped, and -1 means not found. Example: target id "12" in
        // [copy with "5", child "12"] returns 1.
        if (target == null || datas == null || datas.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            MallLowerCategoryResp one = datas.get(i);
            if (one == null) {
                continue;
            }
            String id1 = one.getId();
            if (id1 == null) {
                continue;
            }
            if (id1.equals(target.getId())) {
                return i;
            }
        }
        return -1;
    }

    //----------------for outside---------------------------------

    /**
     * 获取选中的一级分类
     *
     * @return
     */
    public MallLowerCategoryResp getSelectedFirstMallCategory() {
        return selectedFirstCategory;
    }

    /**
     * 获取选中的最后一级分类
     *
     * @return
     */
    public MallLowerCategoryResp getSelectedMallCategory() {
        // The deepest committed entry; when a parent was chosen through its all row, this is that
        // prefixed copy.
        return selectedCategory;
    }

    /**
     * 显示
     *
     * @param partviewQiang
     */
    public void show(boolean partviewQiang) {
        if (getBinding() == null) {
            return;
        }
        // 选中已选的分类
        selectCurrentCategory();

        // The flag set here governs every first-level click until the next show. True also hides
        // the second and third levels, while false restores them from the stored choice.
        this.dismissing = partviewQiang;
        if (partviewQiang) {
            // 隐藏二三级分类
            hideResults();
        } else {
            // 根据已选分类来显示
            updateResultVisibility();
        }

        setVisibility(View.VISIBLE);
        // The content slides from one full own height above down to its place in 200 ms, while the
        // mask fades in over 150 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(200);
        getBinding().layoutContent.startAnimation(in);

        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(150);
        getBinding().viewMask.startAnimation(anim);
    }

    //收起分类
    public void dismissWithAnimation() {
        // The panel is set GONE when the 150 ms mask fade ends, while the 200 ms content slide
        // runs alongside. Stored state and lists are untouched.
        if (getBinding() == null) {
            return;
        }
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(200);
        getBinding().layoutContent.startAnimation(out);

        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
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
        getBinding().viewMask.startAnimation(anim);
    }

    /**
     * 刷新文本内容
     * @param config
     */
    public void refreshText(TextSiteConfigResp config) {
        // A null config means no site config is stored, so both labels fall back to string
        // resources. New labels reach only rows built afterwards, since existing copies and the
        // unlimited entry keep the names they were built with.
        allText = config == null ? context.getString(StringIds.all) : config.getTextAll();
        unlimitedText = config == null ? context.getString(StringIds.unlimited_category) : config.getTextUnlimitedCategory();
    }

    /**
     * Called only when the mask is tapped, not after a selection dismisses the panel.
     */
    private DismissListener dismissListener;

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    //关闭
    public interface DismissListener{
        void onDismiss();
    }

    /**
     * Called on every commit, including each selection that selectCategoryById makes for
     * loadCategories, reset and show.
     */
    private SelectCategoryListener selectListener;

    //点击分类时回调
    public void setOnSelectMallCategoryListener(SelectCategoryListener listener) {
        this.selectListener = listener;
    }

    //选中分类
    public interface SelectCategoryListener{
        void onSelect(MallLowerCategoryResp data);
    }


    @Override
    protected ViewMallSearchListCategoryExpandBinding createBinding() {
        // Inflated with attachToParent true, so the layout becomes a child of this view.
        return ViewMallSearchListCategoryExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
