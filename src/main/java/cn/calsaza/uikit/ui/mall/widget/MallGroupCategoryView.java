/*
 * Shows one titled grid of lower-level mall categories, three per row, and hides itself when there
 * are none. The static create factory builds an instance ready to add: it applies the site text
 * config from LanguagePrefs, wires the click callback, fills the grid and sets LinearLayout params
 * with a 10dp top margin. Category taps flow from the adapter through onCategoryClick to the
 * listener given to setOnClickCategoryListener.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.MallLowerCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.mall.adapter.MallGroupCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.ViewIds;
import res.LayoutIds;

//拼团分类使用
public class MallGroupCategoryView extends BaseScrollView {
    private TextView titleText;
    private RecyclerView categoryList;
    private MallGroupCategoryAdapter categoryAdapter;
    /**
     * Receives category taps; while it is null, taps are dropped.
     */
    private IndexedDataListener<MallLowerCategoryResp> categoryClickListener;

    public MallGroupCategoryView(@NonNull Context context) {
        super(context);
    }

    public MallGroupCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallGroupCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wraps the caller's listener in a null check, so a null onCategoryClickListener is accepted.
     * applyTextConfig runs before setData and relies on initView having built categoryAdapter.
     */
    public static MallGroupCategoryView create(Context context, String title, List<MallLowerCategoryResp> categoryList, IndexedDataListener<MallLowerCategoryResp> onCategoryClickListener){
        MallGroupCategoryView target = new MallGroupCategoryView(context);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        target.applyTextConfig(config);
        target.setOnClickCategoryListener((index, subIndex, id) -> {
            if(onCategoryClickListener != null)
                onCategoryClickListener.onItem(index, subIndex, id);
        });
        target.setData(title, categoryList);
        //设置边距
        ViewGroup.MarginLayoutParams lpRaw = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRaw.setMargins(0, DensityUtil.dpToPx(context, 10), 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lpRaw);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        target.setLayoutParams(lp);
        return target;
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View view = View.inflate(context2, LayoutIds.view_mall_group_category, this);
        titleText = (TextView) requireViewById(view, ViewIds.title);
        categoryList = (RecyclerView) requireViewById(view, ViewIds.category_list);
        // Three columns. Both divider decorations draw the last divider too, and the horizontal
        // one is linked to the vertical one through pairWith.
        categoryList.setLayoutManager(new GridLayoutManager(context2, 3));
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, ColorRes2.divider, 6))
                .edgePaint(PaintFactory.createResColorPaint(context2, ColorRes2.divider, 6))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration decoration  = new HorizontalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, ColorRes2.divider, 8))
                .edgePaint(PaintFactory.createResColorPaint(context2, ColorRes2.divider, 8))
                .pairWith(verticalDecoration)
                .showLastDivider(true)
                .build();
        categoryList.addItemDecoration(verticalDecoration);
        categoryList.addItemDecoration(decoration);
        categoryAdapter = new MallGroupCategoryAdapter(context2);
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * Forwards the adapter's tap unchanged.
     */
    private void onCategoryClick(int index, int subIndex, MallLowerCategoryResp category){
        if(categoryClickListener != null){
            categoryClickListener.onItem(index, subIndex, category);
        }
    }

    /**
     * A null config is ignored, and the adapter keeps its current text.
     */
    public void applyTextConfig(TextSiteConfigResp textConfig){
        if(textConfig == null){
            return;
        }
        categoryAdapter.applyTextConfig(textConfig);
    }

    /**
     * A null or empty list hides the whole view and leaves the old title and items in place.
     * Otherwise the view is shown, the adapter is refilled and its click listener is set again on
     * every call.
     */
    public void setData(String title, List<MallLowerCategoryResp> categoryList) {
        if(categoryList == null || categoryList.isEmpty()){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        titleText.setText(title);
        categoryAdapter.refresh(categoryList);
        categoryAdapter.setOnClickItemListener((index, subIndex, category)-> onCategoryClick(index, subIndex, category));
    }

    /**
     * Replaces any earlier listener. onCategoryClick reads it when a tap happens, so it can be set
     * before or after setData.
     */
    public void setOnClickCategoryListener(IndexedDataListener<MallLowerCategoryResp> categoryClickListener){
        this.categoryClickListener = categoryClickListener;
    }
}
