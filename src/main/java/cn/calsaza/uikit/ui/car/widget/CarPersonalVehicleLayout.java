/*
 * Shows a titled, horizontally scrolling strip of personal vehicle cards with a "more" link and a
 * placeholder image. Vehicle data comes in through showVehicles and labels through bindSiteConfig.
 * Vehicle taps send their url to the CarHomeFragment given to setPossessFragment, and the more
 * link notifies the OnClickMoreListener. Until those are set, taps are ignored.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.R_color;
import res.R_id;
import res.R_layout;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.car.CarHomeFragment;
import cn.calsaza.uikit.ui.car.adapter.CarPersonalVehicleAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import model.CardItem;

import java.util.List;

import app.listener.OnClickMoreListener;

import app.util.PaintFactory;

public class CarPersonalVehicleLayout extends FrameLayout {

    private final Context context;

    private TextView titleView;
    private TextView moreView;
    private ImageView placeholderView;
    private RecyclerView vehicleList;
    private CarPersonalVehicleAdapter vehicleAdapter;

    /**
     * Null until setPossessFragment is called; onVehicleItemClick checks it before opening a page.
     */
    private CarHomeFragment possessFragment;

    /**
     * Null until setOnClickMoreListener is called; onMoreClick checks it.
     */
    private OnClickMoreListener moreListener;

    public CarPersonalVehicleLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarPersonalVehicleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPersonalVehicleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        View view = inflate(context, R_layout.car_personal_vehicle_layout, this);

        titleView = view.findViewById(R_id.title_view);

        moreView = view.findViewById(R_id.more_vehicle_view);
        moreView.setOnClickListener(this::onMoreClick);

        placeholderView = view.findViewById(R_id.placeholderView);

        vehicleList = view.findViewById(R_id.vehicleList);
        // Cards sit in one horizontal row. The dividers below use the transparent color, so they
        // act only as gaps.
        vehicleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.create(context, R_color.transparent, 10f))
                .verticalMarginPaint(PaintFactory.create(context, R_color.transparent, 12f))
                .showLastDivider(true)
                .build();
        vehicleList.addItemDecoration(divider);
        vehicleAdapter = new CarPersonalVehicleAdapter(context);
        vehicleList.setAdapter(vehicleAdapter);
        // Position and type are dropped; only the url is passed on.
        vehicleAdapter.setOnClickItemListener((position, type, url) -> onVehicleItemClick(position, type, url));
    }

    private void onMoreClick(View view) {
        // A tap that CommonUtil.isFastClick reports as a rapid repeat is ignored.
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    private void onVehicleItemClick(int position, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Any call, even with an empty list, hides the placeholder, so the list takes its place from
     * the first refresh onward.
     */
    public void showVehicles(List<CardItem> vehicleList) {
        vehicleAdapter.refresh(vehicleList);
        hidePlaceholder();
    }

    /**
     * Once the placeholder is GONE, this returns at once, so vehicleList is made visible only by
     * the first call that finds the placeholder showing.
     */
    private void hidePlaceholder() {
        if (placeholderView == null) {
            return;
        }
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);
        if (vehicleList != null) {
            vehicleList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null config is ignored. Otherwise the title, the more label and the adapter's texts all
     * come from the config.
     */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        if (siteConfig == null) {
            return;
        }
        titleView.setText(siteConfig.getTextPersonalVehicle());
        moreView.setText(siteConfig.getTextMorePersonalCars());
        vehicleAdapter.applyTextConfig(siteConfig);
    }

    public void setOnClickMoreListener(OnClickMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setPossessFragment(CarHomeFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
