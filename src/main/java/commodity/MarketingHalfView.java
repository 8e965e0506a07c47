/*
 * Builds a two-column grid of marketing items. The config's background style decides the grid's
 * divider, item width, adapter flag and click handler. The constructor copies the item list.
 * createView inflates the binding and then runs setupRecycler, which does nothing without that
 * binding. The adapter exists only after createView and only for styles 1 to 3, so a
 * bindSiteConfig call made before then is dropped. Item clicks do nothing until setActivity
 * supplies an activity.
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
import cn.calsaza.uikit.databinding.FlipperItemCustomHomeMarketingCommodityHalf2Binding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMarketingHalfAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;

import util.DensityUtil;
import app.util.AppInfoUtils;
import app.util.PaintFactory;

public class MarketingHalfView extends BaseMarker {

    private final Context context;
    private final int cardStyle;
    private final int cardSource;
    /**
     * Holds its own copy of the constructor's list, so later changes to the caller's list are not
     * shown; the elements themselves are shared.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Stays null unless setupRecycler meets a style from 1 to 3.
     */
    private CHomeMarketingHalfAdapter adapter;
    private FlipperItemCustomHomeMarketingCommodityHalf2Binding binding;
    /**
     * Set through setActivity; while it is null, item clicks are ignored.
     */
    private BaseActivity activity;
    final private CustomHomeMarketingResp config;



    public MarketingHalfView(@NonNull Context context, int cardStyle, int cardSource, List<Object> items, CustomHomeMarketingResp config) {
        this.context = context;
        this.cardStyle = cardStyle;
        this.cardSource = cardSource;
        // ArrayList.addAll throws NullPointerException if the list passed in is null.
        this.items.addAll(items);
        this.config = config;
    }

    private void removeDecorations() {

        // There is nothing to strip before createView has inflated the binding.
        if(binding == null) return;

        int decorCount = binding.recyclerView.getItemDecorationCount();

        if (decorCount <= 0) return;

        for (int i = 0; i < decorCount; i++)
            binding.recyclerView.removeItemDecorationAt(i);
    }


    private void setupRecycler() {

        if (binding == null) return;


        //背景样式
        switch (config.getBgStyleValue()){
            // Styles 2 and 3 share this branch, which passes true to the adapter and sends clicks
            // to onDarkItemClick; a style outside 1 to 3 sets no layout manager and no adapter.
            case 2:
            case 3: {
                // Existing decorations are stripped first so that a repeated setup does not stack
                // a second set of dividers.
                removeDecorations();

                var mgr = new GridLayoutManager(context, 2);
                binding.recyclerView.setLayoutManager(mgr);
                //初始化item分割线
                VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 5f))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 5f))
                        .showLastDivider(true)
                        .build();
                binding.recyclerView.addItemDecoration(decoration);

                // Item width in pixels: with a 1080 px window, a 30 px margin on each side and 27
                // px for the 9dp gap, this gives (1080 - 60 - 27) / 2 = 496.5.
                float itemWidth = (BaseActivity.windowWidth - 2 * DensityUtil.dp2px(context, config.getHorizontalMargin()) - DensityUtil.dp2px(context, 9f)) / 2f;

                // Taking 75 px for the 25dp inset leaves 421.5, and the halving below gives
                // 210.75.
                itemWidth -= DensityUtil.dp2px(context, 25f);

                itemWidth /= 2f;

                adapter = new CHomeMarketingHalfAdapter(context, 2, cardStyle, cardSource, true, config, itemWidth);
                binding.recyclerView.setAdapter(adapter);

                adapter.setClickListener(this::onDarkItemClick);
                break;
            }
            // Style 1 passes false to the adapter, uses an 8f edge paint instead of 5f and a 21dp
            // inset instead of 25dp. With the same figures the width is (496.5 - 63) / 2 = 216.75.
            case 1: {
                removeDecorations();

                var mgr = new GridLayoutManager(context, 2);
                binding.recyclerView.setLayoutManager(mgr);
                //初始化item分割线
                VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 5f))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 8f))
                        .showLastDivider(true)
                        .build();
                binding.recyclerView.addItemDecoration(decoration);

                float itemWidth = (BaseActivity.windowWidth - 2 * DensityUtil.dp2px(context, config.getHorizontalMargin()) - DensityUtil.dp2px(context, 9f)) / 2f;

                itemWidth -= DensityUtil.dp2px(context, 21f);

                itemWidth /= 2f;

                adapter = new CHomeMarketingHalfAdapter(context, 2, cardStyle, cardSource, false, config, itemWidth);
                binding.recyclerView.setAdapter(adapter);

                adapter.setClickListener(this::onLightItemClick);
            }
        }

        // Skipped when no case matched, because the adapter then stays null.
        if (adapter != null) adapter.setData(true, items);
    }

    /**
     * Ignores taps until an activity is set, and in preview mode shows a hint instead of opening
     * the item's url.
     */
    private void onLightItemClick(int position, int layoutType, String url) {
        if (activity == null) return;
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        activity.openDetailPage(url);
    }

    /**
     * Follows the same rules as onLightItemClick and is bound for styles 2 and 3.
     */
    private void onDarkItemClick(int position, int layoutType, String url) {
        if (activity == null) return;
        if (AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }
        activity.openDetailPage(url);
    }

    public View createView() {
        // Inflated without a parent, so the caller attaches the root; binding must be assigned
        // before setupRecycler runs, or that method returns early.
        binding = FlipperItemCustomHomeMarketingCommodityHalf2Binding.inflate(LayoutInflater.from(context), null, false);

        setupRecycler();

        return binding.getRoot();
    }

    /**
     * Reaches the adapter only after createView has built one; earlier calls are dropped, not
     * queued.
     */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        if (adapter != null) adapter.setSiteConfig(siteConfig);
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
