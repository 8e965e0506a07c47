/*
 * Horizontal, scrollable row of selectable tags with drawn dividers. setIsResoldLevel1 creates the
 * adapter and must be called before setTags, because setTags attaches the click listener to that
 * adapter. Each tap reports the adapter's full current selection, not just the clicked tag, to the
 * registered TagSelectListener.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldLevelTagResp;
import cn.calsaza.uikit.ui.resold.adapter.ResoldLevelHotTagAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;

import res.IdRes;
import app.res2.LayoutRes2;
import res.ResourceColors;

public class ResoldLevelHotTagView extends FrameLayout {

    private RecyclerView tagList;
    private ResoldLevelHotTagAdapter tagAdapter;
    private final Context context;

    private TagSelectListener selectListener;

    public ResoldLevelHotTagView(@NonNull Context context) {
        this(context, null);
    }

    public ResoldLevelHotTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResoldLevelHotTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initList();
    }

    private void initList() {
        View rootView = View.inflate(context, LayoutRes2.layout_resold_level_hot_tag, this);
        tagList = rootView.findViewById(IdRes.tagList);

        // Tags scroll sideways. The divider decoration uses one paint between items and a separate
        // edge paint, and it also draws a divider after the last tag.
        tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResourceColors.divider_color, 9.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResourceColors.divider_color, 15.0F))
                .showLastDivider(true).build();
        tagList.addItemDecoration(divider);
    }

    /**
     * The position and tag passed in are not reported. The listener gets getSelectedTags from the
     * adapter, so it always sees the whole selection.
     */
    private void onTagClick(int position, int containerType, ResoldLevelTagResp data) {
        if (selectListener != null) {
            selectListener.onTagsSelected(tagAdapter.getSelectedTags());
        }
    }

    /**
     * An empty or null list hides the row. Otherwise the click listener is reattached and the tags
     * are refreshed.
     */
    public void setTags(List<ResoldLevelTagResp> mainTags) {

        if (mainTags == null || mainTags.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        tagAdapter.setOnClickItemListener((position, containerType, data) -> {
            onTagClick(position, containerType, data);
        });
        setVisibility(VISIBLE);
        if (tagAdapter != null)
            tagAdapter.refresh(mainTags);
    }

    /**
     * Each call builds a new adapter and drops any earlier tags and click listener, so setTags
     * must be called again afterwards.
     */
    public void setIsResoldLevel1(boolean isResoldLevel1) {
        tagAdapter = new ResoldLevelHotTagAdapter(context, isResoldLevel1);
        tagList.setAdapter(tagAdapter);
    }

    public void setOnSelectTagListener(TagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface TagSelectListener {
        void onTagsSelected(List<String> tags);
    }
}
