/*
 * Shows a titled block of hotel cards with a view-more action, starting from a loading image. The
 * constructor inflates the layout, fixes the title container's width after the first layout pass,
 * and prepares a RecyclerView with a two-column grid, divider decorations and a
 * TravelSelectionHotelAdapter. showHotels picks a grid or linear layout manager from the list,
 * refreshes the adapter and reveals the list. applyConfig sets the title, the view-more text and
 * the adapter text. Item taps open their link through the fragment given to setPossessFragment,
 * and view-more taps go to the listener given to setOnClickViewMoreListener.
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
import cn.calsaza.nativeui.server.resp.TravelSelectionHotelResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.travel.adapter.TravelSelectionHotelAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class TravelSelectionHotelLayout extends FrameLayout {
    private TextView titleView;
    private TextView moreView;
    private ImageView loadingView;
    private RecyclerView recyclerView;

    /**
     * Both managers are created once in initView and swapped by showHotels. Only the one currently
     * set on recyclerView is in use.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private TravelSelectionHotelAdapter adapter;

    /**
     * Null until setOnClickViewMoreListener is called. While it is null, view-more taps are
     * ignored.
     */
    private ViewMoreListener viewMoreListener;

    private BaseFragment fragment;

    public interface ViewMoreListener {
        void onViewMore();
    }

    private final Context context;

    public TravelSelectionHotelLayout(@NonNull Context context) {
        this(context, null);
    }

    public TravelSelectionHotelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSelectionHotelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs on every showHotels call but acts only the first time. After the loading image is GONE
     * it returns before touching the list.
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
        View contentView = View.inflate(context, LayoutIds.layoutTravelSelectionHotel, this);
        View titleContainer = contentView.findViewById(ViewIds.titleContainer);

        titleView = contentView.findViewById(ViewIds.tvSelectionHotelTitle);
        // 动态设置容器宽度
        ViewTreeObserver observer = titleView.getRootView().getViewTreeObserver();
        // Removed on its first callback, so the container width is the title's first measured
        // width plus dpToPx(context, 2F). For example, 150 px plus 4 gives 154 px. Text applied
        // after that pass does not resize the container.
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
        // Two spans per row. With five hotels and default span sizes, the rows hold 2, 2 and 1
        // cards.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView = contentView.findViewById(ViewIds.rvSelectionHotel);
        // The grid is the initial manager, in place before any data arrives.
        recyclerView.setLayoutManager(gridLayoutManager);

        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 8F))
                .spacePaint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 12F))
                .showLastDivider(true)
                .build();
        // The vertical divider is added to the RecyclerView on its own and is also handed to the
        // horizontal builder through withVerticalDivider.
        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .withVerticalDivider(verticalDivider)
                .paint(PaintFactory.createResColorPaint(context, DialogIds.dialogStyleId, 25F))
                .build();
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);

        adapter = new TravelSelectionHotelAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    private void onViewMoreClick(View view) {
        // A tap for which CommonUtil.isFastClick(moreView) returns true is dropped before the
        // listener is consulted.
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (viewMoreListener != null) {
            viewMoreListener.onViewMore();
        }
    }

    /**
     * Forwards only the link to the owner fragment. Taps made before setPossessFragment are
     * dropped.
     */
    private void onItemClick(int position, int itemId, String linkUrl) {
        if (fragment != null) {
            fragment.openLoadPage(linkUrl);
        }
    }

    /**
     * 显示酒店信息，列表为空时布局管理器为LinearLayoutManager，否则为GridLayoutManager
     * @param hotels 酒店信息列表
     */
    public void showHotels(List<TravelSelectionHotelResp> hotels) {
        // A null list and an empty list both select the linear manager. A null list is still
        // passed on to adapter.refresh.
        if (hotels == null || hotels.isEmpty()) {
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // The refresh comes after the manager choice and before showContent, so the list is filled
        // by the time the loading image is hidden.
        adapter.refresh(hotels);
        showContent();
    }

    /**
     * 应用文本配置
     * @param config 文本配置
     */
    public void applyConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        // Reached only with a non-null config. The view-more label, the title and the adapter text
        // are all taken from it.
        moreView.setText(config.getTextViewMore());

        titleView.setText(config.getTextSelectionHotel());

        adapter.setTextConfig(config);
    }

    public void setOnClickViewMoreListener(ViewMoreListener viewMoreListener) {
        this.viewMoreListener = viewMoreListener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
