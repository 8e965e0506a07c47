/*
 * Shows a titled, horizontally scrolling row of seasonal recommendation items, starting from a
 * loading image. The constructor inflates the layout, sets the title container's width once after
 * the first layout pass, and wires a horizontal RecyclerView to a TravelSeasonalHotAdapter.
 * showList feeds data to the adapter and swaps the loading image for the list. applyConfig sets
 * the title and adapter text. Item taps open the item's link through the fragment passed to
 * setPossessFragment.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resid.DialogIds;
import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelSeasonalHotAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class TravelSeasonalHotLayout extends FrameLayout {
    /**
     * Used for inflation, for the divider paints, for the adapter and for the dp conversion inside
     * the layout callback.
     */
    private final Context context;

    private TextView titleView;
    private ImageView loadingView;
    private RecyclerView recyclerView;
    private TravelSeasonalHotAdapter adapter;

    /**
     * Owner fragment that opens item links. It is null until setPossessFragment runs, and while it
     * is null item taps do nothing.
     */
    private BaseFragment fragment;

    public TravelSeasonalHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelSeasonalHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSeasonalHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * One-way switch from loading to content. Once the loading image is GONE, later calls return
     * at once, so the list's visibility is set only on the first call.
     */
    private void showContent() {
        if (loadingView == null) {
            return;
        }
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(View.GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        View contentView = View.inflate(context, LayoutIds.layoutTravelSeasonalHot, this);
        View titleContainer = contentView.findViewById(ViewIds.titleContainer);

        titleView = contentView.findViewById(ViewIds.tvSeasonalHotTitle);
        // 动态设置容器宽度
        ViewTreeObserver observer = titleView.getRootView().getViewTreeObserver();
        // The listener sits on the root view's observer and removes itself on its first callback,
        // so the container width is set once, from the title width measured in that pass. If
        // applyConfig changes the title after that pass, the container keeps the earlier width.
        // Example: a 120 px title with dpToPx(context, 2F) returning 4 gives a 124 px container.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver innerOb = titleView.getRootView().getViewTreeObserver();
                innerOb.removeOnGlobalLayoutListener(this);

                int textSize = titleView.getMeasuredWidth() + DensityUtil.dpToPx(context, 2F);
                ViewGroup.LayoutParams containerLP = titleContainer.getLayoutParams();
                containerLP.width = textSize;
                titleContainer.setLayoutParams(containerLP);
            }
        });
        loadingView = contentView.findViewById(ViewIds.ivLoading);

        recyclerView = contentView.findViewById(ViewIds.rvSeasonalHot);
        // Horizontal and not reversed, so items form a single row that scrolls left to right.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // showLastDivider(true) also draws a divider after the final item. The two PaintFactory
        // calls differ only in their 0F and 8F values.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 0F))
                .spacePaint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 8F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new TravelSeasonalHotAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    private void onItemClick(int position, int itemId, String linkUrl) {
        if (fragment != null) {
            fragment.openLoadPage(linkUrl);
        }
    }

    /**
     * 显示季节热卖
     * @param list 热卖信息
     */
    public void showList(List<TravelHotRecommendInfoResp> list) {
        // The adapter is refreshed before the loading image is hidden, so the list already holds
        // the items when it first becomes visible.
        adapter.refresh(list);
        showContent();
    }

    /**
     * 应用文本配置
     * @param config 文本配置
     */
    public void applyConfig(TextSiteConfigResp config) {
        // A null config leaves both the title and the adapter text unchanged.
        if (config == null) {
            return;
        }
        titleView.setText(config.getTextSeasonalHot());

        adapter.setTextConfig(config);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
