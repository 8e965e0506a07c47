/*
 * Shows a titled, horizontally scrolling strip of offline stores with a "more" link and a
 * placeholder image that is hidden once store data first arrives. Labels come from a
 * TextSiteConfigResp through bindSiteConfig. Store taps open their url through the fragment given
 * to setPossessFragment, and the more link calls the listener set by setOnClickMoreListener.
 * Either target may be left unset, and then its taps do nothing.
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
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.car.adapter.CarOfflineStoreAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.listener.OnClickMoreListener;

import model.ShopInfo;

import app.util.PaintFactory;

public class CarOfflineStoreLayout extends FrameLayout {

    private final Context context;

    private TextView titleView;
    private TextView moreView;
    private ImageView placeholderView;
    private RecyclerView storeList;
    private CarOfflineStoreAdapter storeAdapter;

    /**
     * Null until setPossessFragment is called; onStoreItemClick checks it on every tap.
     */
    private BaseFragment possessFragment;

    private OnClickMoreListener moreListener;

    public CarOfflineStoreLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarOfflineStoreLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarOfflineStoreLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        View view = inflate(context, R_layout.car_offline_store_layout, this);

        titleView = view.findViewById(R_id.title_view);

        moreView = view.findViewById(R_id.more_store_view);
        moreView.setOnClickListener(this::onMoreClick);

        storeList = view.findViewById(R_id.storeList);
        // Stores scroll sideways in a single row, spaced by transparent dividers.
        storeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.create(context, R_color.transparent, 10f))
                .verticalMarginPaint(PaintFactory.create(context, R_color.transparent, 12f))
                .showLastDivider(true)
                .build();
        storeList.addItemDecoration(divider);
        storeAdapter = new CarOfflineStoreAdapter(context);
        storeList.setAdapter(storeAdapter);
        // Only the url is used; position and type are ignored.
        storeAdapter.setOnClickItemListener((position, type, url) -> onStoreItemClick(position, type, url));

        placeholderView = view.findViewById(R_id.placeholderView);
    }

    private void onMoreClick(View view) {
        // Repeat taps that CommonUtil.isFastClick flags are dropped before the listener is called.
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    private void onStoreItemClick(int position, int type, String url) {
        if (possessFragment != null) {
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * The placeholder is hidden after every refresh, whatever the list holds, so even an empty
     * list replaces the placeholder with an empty strip.
     */
    public void showStores(List<ShopInfo> storeList) {
        storeAdapter.refresh(storeList);
        hidePlaceholder();
    }

    /**
     * Does its work once. After the placeholder is GONE, later calls return early and do not touch
     * storeList again. The null checks cover a layout where findViewById found no such view.
     */
    private void hidePlaceholder() {
        if (placeholderView == null) {
            return;
        }
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }
        placeholderView.setVisibility(View.GONE);
        if (storeList != null) {
            storeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null config keeps the current texts. Otherwise the title, the more label and the adapter's
     * text settings are all updated from the config.
     */
    public void bindSiteConfig(TextSiteConfigResp siteConfig) {
        if (siteConfig == null) {
            return;
        }
        titleView.setText(siteConfig.getTextOfflineStore());
        moreView.setText(siteConfig.getTextMoreOfflineStore());
        storeAdapter.applyTextConfig(siteConfig);
    }

    public void setOnClickMoreListener(OnClickMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
