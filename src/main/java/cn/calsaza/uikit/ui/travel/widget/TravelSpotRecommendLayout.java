/*
 * Shows a titled block of recommended spots with a view-more action, starting from a loading
 * image. The constructor inflates the layout, sets the title container's width once after the
 * first layout pass, and gives the RecyclerView a two-column grid, divider decorations and a
 * TravelSpotRecommendAdapter. showHotels receives the spot list, picks the grid or a linear
 * manager, refreshes the adapter and reveals the list. applyConfig supplies the texts. Item taps
 * open links through the fragment set by setPossessFragment, and view-more taps reach the
 * registered ViewMoreListener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resid.DialogIds;
import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TravelHotRecommendInfoResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelSpotRecommendAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class TravelSpotRecommendLayout extends FrameLayout {
    private TextView titleView;
    private TextView moreView;
    private ImageView loadingView;
    private RecyclerView recyclerView;

    /**
     * Created once and reused. showHotels switches between them instead of building new managers
     * per call.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private TravelSpotRecommendAdapter adapter;

    /**
     * Set through setOnClickViewMoreListener. Without it, view-more taps end after the fast-click
     * check.
     */
    private ViewMoreListener viewMoreListener;

    private BaseFragment fragment;

    public interface ViewMoreListener {
        void onViewMore();
    }

    private final Context context;

    public TravelSpotRecommendLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelSpotRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSpotRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Hides the loading image and shows the list only on the first call. Later calls see the image
     * already GONE and return.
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
        View contentView = View.inflate(context, LayoutIds.layoutTravelSpotRecommend, this);
        View titleContainer = contentView.findViewById(ViewIds.titleContainer);

        titleView = contentView.findViewById(ViewIds.tvSpotRecommendTitle);
        // 动态设置容器宽度
        ViewTreeObserver observer = titleView.getRootView().getViewTreeObserver();
        // On the first global layout the listener unregisters itself and sizes the container to
        // the title's measured width plus dpToPx(context, 2F). For example, 96 px plus 4 gives 100
        // px. Later title changes leave that width as it is.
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

        moreView = contentView.findViewById(ViewIds.tvViewMore);
        moreView.setOnClickListener(this::onViewMoreClick);

        // 新建两种布局管理器，由showHotels传入的数据动态决定
        linearLayoutManager = new LinearLayoutManager(context);
        // A span count of 2 means seven spots, with default span sizes, fill four rows: three full
        // rows and one row with a single spot.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView = contentView.findViewById(ViewIds.rvSpotRecommend);
        recyclerView.setLayoutManager(gridLayoutManager);

        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 8F))
                .spacePaint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 12F))
                .showLastDivider(true)
                .build();
        // The horizontal decoration receives the vertical one through withVerticalDivider, and
        // both are added, vertical first.
        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .withVerticalDivider(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 25F))
                .build();
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);

        adapter = new TravelSpotRecommendAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    private void onViewMoreClick(View view) {
        // Repeated taps for which CommonUtil.isFastClick(moreView) returns true never reach the
        // listener.
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (viewMoreListener != null) {
            viewMoreListener.onViewMore();
        }
    }

    /**
     * Only linkUrl is forwarded. Nothing opens while no fragment has been set.
     */
    private void onItemClick(int position, int itemId, String linkUrl) {
        if (fragment != null) {
            fragment.openLoadPage(linkUrl);
        }
    }

    /**
     * 显示景点信息，列表为空时布局管理器为LinearLayoutManager，否则为GridLayoutManager
     * @param spots 景点信息列表
     */
    public void showHotels(List<TravelHotRecommendInfoResp> spots) {
        // A null or empty spot list selects the linear manager, and a non-empty list selects the
        // grid. The null list itself still goes to adapter.refresh.
        if (spots == null || spots.isEmpty()) {
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // The data is refreshed before showContent, so the list is populated when it is revealed.
        adapter.refresh(spots);
        showContent();
    }

    /**
     * 应用文本配置
     * @param config 文本配置
     */
    public void applyConfig(TextSiteConfigResp config) {
        // A null config changes nothing, neither the labels nor the adapter text.
        if (config == null) {
            return;
        }
        moreView.setText(config.getTextViewMore());
        titleView.setText(config.getTextSpotRecommend());

        adapter.setTextConfig(config);
    }

    public void setOnClickViewMoreListener(ViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
