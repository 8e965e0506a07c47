/*
 * Builds the view for a commodity group card shown as a grid. The constructor reads the card, its
 * style block, the background style and the divider width, and uses defaults when the card or
 * style block is null. createView inflates the layout and passes it to setupRecyclerView, which
 * sets the column count, the divider decoration and a top margin chosen by bgStyle, then creates
 * the adapter and gives it the item list. Item clicks go to the activity set through setActivity,
 * and updateTextConfig only has an effect once createView has built the adapter.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle3PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageCommodityGroupStyle3Adapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.PaintFactory;

public class CommodityGroupStyle3Presenter extends BaseMarker {
    private final CustomHomeCommodityGroupCardResp cardResp;
    private final CustomHomeCommodityStyle2Resp style2Resp;
    private final int bgStyle;
    private final float dividerWidth; // 分割线的宽度

    private final Context context;
    private BaseActivity activity;
    private CHomePageCommodityGroupStyle3Adapter adapter;
    private final List<CustomHomeCommodityGroupItemResp> items;

    public CommodityGroupStyle3Presenter(Context context, CustomHomeCommodityGroupCardResp resp, List<CustomHomeCommodityGroupItemResp> items) {
        this.context = context;
        cardResp = resp;
        style2Resp = cardResp == null ? null : cardResp.getCommodityStyle2();
        // Without a style block the background style is 2, which selects the 5-width edge divider
        // and the 5 dp top margin in setupRecyclerView.
        bgStyle = style2Resp == null ? 2 : style2Resp.getBgStyle();
        // A missing card gives a zero-width divider between columns.
        dividerWidth = cardResp == null ? 0.0F : cardResp.getDividerWidth();
        this.items = items;
    }

    /**
     * 清楚RecyclerView已添加的分割线
     */
    private void clearItemDecorations(@NonNull ViewCustomHomeCommodityGroupStyle3PresenterBinding binding) {
        int itemDecorationCount = binding.recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return;
        }

        for (int i = 0 ; i < itemDecorationCount ; ++i) {
            binding.recyclerView.removeItemDecorationAt(i);
        }
    }

    /**
     * 设置 RecyclerView
     */
    private void setupRecyclerView(@NonNull ViewCustomHomeCommodityGroupStyle3PresenterBinding binding) {
        // Old decorations are cleared first so that running setup again on the same binding does
        // not stack a second set of dividers.
        clearItemDecorations(binding);

        // 每行列数
        int singleLineCount = style2Resp == null ? 2 : style2Resp.getSingleLineCountValue();
        // Uses two columns when the style block is missing. Otherwise the configured value is
        // passed as is, and GridLayoutManager throws for a span count below 1.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, singleLineCount));
        // The cast requires the RecyclerView's parent to use margin-capable layout params. The
        // margin is edited in place and then written back with setLayoutParams so the change is
        // laid out.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // Any style other than 2 uses an edge divider of width 10. Within that branch, style 1
        // places the list flush at the top, and any other value, for example 3, adds a 10 dp top
        // margin.
        if (bgStyle != 2) {
            binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, dividerWidth))
                    .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 10.0F))
                    .showLastDivider(true)
                    .build());
            params.topMargin = DensityUtil.dp2px(context, bgStyle == 1 ? 0.0F : 10.0F);
        } else {
            binding.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, dividerWidth))
                    .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.dividerColor, 5.0F))
                    .showLastDivider(true)
                    .build());
            params.topMargin = DensityUtil.dp2px(context, 5.0F);
        }
        binding.recyclerView.setLayoutParams(params);

        // A new adapter is built on every setup and kept in the field so that updateTextConfig
        // reaches the current one.
        adapter = new CHomePageCommodityGroupStyle3Adapter(context, cardResp, style2Resp);
        binding.recyclerView.setAdapter(adapter);

        // Only the url is used; the row and column are received and dropped.
        adapter.setOnClickItemListener((row, column, url) -> onItemClick(row, column, url));
        adapter.refresh(items);
    }

    /**
     * Ignores clicks until setActivity has supplied an activity. In DIY home preview mode it shows
     * a hint instead of opening the detail page.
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
        ViewCustomHomeCommodityGroupStyle3PresenterBinding binding = ViewCustomHomeCommodityGroupStyle3PresenterBinding.inflate(LayoutInflater.from(context), null, false);

        setupRecyclerView(binding);

        return binding.getRoot();
    }

    /**
     * Before createView there is no adapter, so this config is neither applied nor stored.
     */
    public void updateTextConfig(TextSiteConfigResp resp) {
        if (adapter != null) {
            adapter.applySiteConfig(resp);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
