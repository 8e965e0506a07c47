/*
 * Builds a grid of marketing commodity cells and sizes each cell so that one row fills the window
 * width. The constructor copies the item list and reads the background style and column count,
 * defaulting to 1 and 2 when the response is null. createView stores the inflated binding in a
 * field. setupRecyclerView then picks spacing sizes from the column count and background style,
 * adds the divider decoration, and works out the cell width as BaseActivity.windowWidth minus all
 * spacing. Clicks go to the activity set through setActivity, and updateTextConfig reaches the
 * adapter only after createView.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeMarketingResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityFullMultiBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingFullMultiAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.PaintFactory;

public class MarketingFullMultiPresenter extends BaseMarker {
    private final Context context;
    private final CustomHomeMarketingResp resp;
    private final int sourceType;
    private final int sectionType;
    private final int bgStyle; // 背景样式

    private BaseActivity activity;
    private FlipperItemCustomHomeMarketingCommodityFullMultiBinding binding;
    private CHomeMarketingFullMultiAdapter adapter;
    private int position;
    private List<Object> items = new ArrayList<>();
    private int spanCount = 2;


    public MarketingFullMultiPresenter(@NonNull Context context, int position, int sourceType, int sectionType, List<Object> items, CustomHomeMarketingResp resp) {
        this.context = context;
        this.position = position;
        this.sourceType = sourceType;
        this.sectionType = sectionType;
        // The items are copied into this presenter's own list, so later changes to the caller's
        // list are not seen here. A null list throws in addAll.
        this.items.clear();
        this.items.addAll(items);
        this.resp = resp;
        this.bgStyle = this.resp == null ? 1 : this.resp.getBgStyleValue();
        // The column count drives both the grid layout and the cell width computed in
        // setupRecyclerView.
        this.spanCount = this.resp != null ? this.resp.getSingleLineCountValue() : 2;
    }

    /**
     * 清楚RecyclerView已添加的分割线
     */
    private void clearItemDecorations() {
        if (binding == null) {
            return;
        }
        int itemDecorationCount = binding.recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }

        for (int i = 0 ; i < itemDecorationCount ; ++i) {
            binding.recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }

        // GridLayoutManager throws for a span count below 1, so a configured 0 fails at this
        // point.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        clearItemDecorations();
        // Outer margin on each side. It is in dp, like the other spacing values, because they are
        // all converted together with dp2px below.
        float decorationHorizontalMargin = resp == null ? 0.0F : resp.getHorizontalMargin();
        float decorationVerticalMargin = 5.0F;
        float decorationHorizontal = 10.0F;
        float decorationVertical = 0.0F;

        // Values per case as (between columns, edge, extra margin). Two columns give (6, 6, 0).
        // Three or four columns give (6, 10, 0) with style 1 or 3, (6, 5, 5) with style 2, and (0,
        // 0, 0) with any other style. Any other column count gives (0, 0, 0).
        switch (spanCount) {
            case 2:
                decorationVertical = 6.0F;
                decorationVerticalMargin = 0.0F;
                decorationHorizontal = 6.0F;
                break;

            case 3:
            case 4:
                switch (bgStyle) {
                    case 1:
                        decorationVertical = 6.0F;
                        decorationVerticalMargin = 0.0F;
                        break;

                    case 2:
                        decorationVertical = 6.0F;
                        decorationVerticalMargin = 5.0F;
                        decorationHorizontal = 5.0F;
                        break;

                    case 3:
                        decorationVertical = 6.0F;
                        decorationVerticalMargin = 0.0F;
                        break;

                    default:
                        decorationVerticalMargin = 0.0F;
                        decorationHorizontal = 0.0F;
                        break;
                }
                break;

            default:
                decorationVerticalMargin = 0.0F;
                decorationHorizontal = 0.0F;
                break;
        }


        // The between-column size goes to the divider paint and the edge size to the edge paint.
        // These are the same spacings that are subtracted from the window width below.
        binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, decorationVertical))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, decorationHorizontal))
                .showLastDivider(true)
                .build());

        float windowWidth = BaseActivity.windowWidth;
        // Total horizontal spacing in dp is two outer margins, two edges, two extra margins and
        // one gap between each pair of columns. For example, 3 columns with style 2 and a 12 dp
        // margin give 24 + 10 + 10 + 2 × 6 = 56 dp, so each cell is (windowWidth − px(56)) / 3.
        float decoration = DensityUtil.dp2px(context, (decorationHorizontalMargin * 2.0F) + (decorationHorizontal * 2.0F) + (decorationVerticalMargin * 2.0F) + (decorationVertical * (spanCount - 1)));
        float panelWidth = windowWidth - decoration;
        // The adapter receives the column count together with this per-cell width.
        adapter = new CHomeMarketingFullMultiAdapter(context, spanCount, sourceType, sectionType, resp, panelWidth / spanCount);
        adapter.setClickListener((row, column, url) -> onItemClick(row, column, url));
        binding.recyclerView.setAdapter(adapter);
        adapter.updateData(true, items);
    }

    /**
     * Ignores clicks until setActivity is called. In DIY home preview mode it shows a hint instead
     * of navigating to the url.
     */
    private void onItemClick(int row, int column, String url) {
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }
            activity.openDetailPage(url);
        }
    }

    public View createView() {
        // The binding is kept in a field because setupRecyclerView and clearItemDecorations read
        // it and return early while it is null.
        binding = FlipperItemCustomHomeMarketingCommodityFullMultiBinding.inflate(LayoutInflater.from(context), null, false);
        setupRecyclerView();

        return binding.getRoot();
    }

    /**
     * Before createView there is no adapter, so the config is dropped.
     */
    public void updateTextConfig(TextSiteConfigResp resp) {
        if (adapter != null) {
            adapter.setTextConfig(resp);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
