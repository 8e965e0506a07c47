/*
 * Home-page section that lists rental listings vertically, with a title, an ad line, a "more" link
 * and an empty-state label. The constructor inflates the layout and sets up the RecyclerView, so
 * every setter can be called as soon as construction ends. setRentHouseList switches between the
 * list and the empty label. setTextConfig fills the labels either from a server text config or
 * from string resources. Taps on "more" and on items go to one OnRentHouseClickListener, which is
 * read when each tap happens.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateRentAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;

/**
 * Description RentHouseLayout---租房房源
 */
public class RentHouseLayout extends HomeModuleLayout {
    
    /**
     * Kept for inflation and for reading string resources in setTextConfig.
     */
    private final Context context;
    private RecyclerView recyclerView;
    private EstateRentAdapter adapter;
    private TextView emptyText;
    private TextView moreView;
    private TextView titleText;
    private TextView adsText;
    private OnRentHouseClickListener listener;

    public RentHouseLayout(Context context) {
        this(context, null);
    }

    public RentHouseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so views are created on every construction path.
     */
    public RentHouseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes2.layout_rent_house, this);
        emptyText = contentView.findViewById(IdRes.tv_rent_house_empty);
        moreView = contentView.findViewById(IdRes.tv_rent_house_more);
        titleText = contentView.findViewById(IdRes.tv_rent_house_title);
        adsText = contentView.findViewById(IdRes.tv_rent_house_ads);
        recyclerView = contentView.findViewById(IdRes.rv_rent_house);
        // With nested scrolling off, the list does not take part in nested scrolling, and size is
        // not assumed fixed because the item count changes on refresh.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        // The paint gives each divider a 1dp stroke in the divider colour.
        Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
        dividerPaint.setColor(DrawableUtil.getColor(context, ColorRes2.divider));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context).paint(dividerPaint)
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new EstateRentAdapter(context, 12);
        recyclerView.setAdapter(adapter);
    }

    private void onMoreClicked(FuncResp info, View view) {
        // Repeated quick taps on moreView are dropped before the listener is reached.
        if (CommonUtil.isFastClick(moreView)) return;
        if (listener != null) {
            listener.onMoreClick(info);
        }
    }

    /**
     * Index and position are ignored; only the URL reaches the listener.
     */
    private void onItemClicked(int index, int position, String url) {
        if (listener != null) {
            listener.onItemClick(url);
        }
    }

    /**
     * A null info hides the link. Otherwise the click handler is bound again and captures the
     * latest info, so a tap always reports the most recent FuncResp.
     */
    public void setMoreInfo(FuncResp info) {
        if (null == info) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(view -> onMoreClicked(info, view));
        }
    }


    public void setRentHouseList(List<EstateRentInfo> list) {
        // For a null or empty list, only visibility changes; the adapter is not refreshed, so its
        // earlier items remain but are hidden.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            adapter.refresh(list);
            // The item click listener is attached only here. Item taps therefore reach the
            // listener only after a non-empty list has been set at least once.
            adapter.setOnClickItemListener((index, position, url) -> onItemClicked(index, position, url));
        }
    }

    public String getModuleType() {
        return "house";
    }

    public void setTextConfig(TextSiteConfigResp config) {
        // Null config falls back to string resources for all four labels. A non-null config
        // supplies every label from its getters, even if one of them is empty.
        if (null == context) return;
        if (null != titleText) {
            titleText.setText(null == config ? context.getString(StringRes.rent_house_res) : config.getTextRentHouseRes());
        }
        if (null != adsText) {
            adsText.setText(null == config ? context.getString(StringRes.rent_house_res_ads) : config.getTextRentHouseResAds());
        }

        if (null != moreView) {
            moreView.setText(null == config ? context.getString(StringRes.view_more_house_res) : config.getTextViewMoreHouseRes());
        }

        if (null != emptyText) {
            emptyText.setText(null == config ? context.getString(StringRes.no_data) : config.getTextNoData());
        }

        if (null != adapter) {
            // The adapter receives the config even when it is null.
            adapter.loadTexts(config);
        }
    }

    public void setOnClickRentHouseListener(OnRentHouseClickListener listener) {
        this.listener = listener;
    }


    /**
     * onMoreClick gets the FuncResp passed to setMoreInfo. onItemClick gets the URL the adapter
     * reports for the tapped listing.
     */
    public interface OnRentHouseClickListener {
        void onMoreClick(@NonNull FuncResp info);

        void onItemClick(String url);
    }

    public void setRentHouses(List<EstateRentInfo> list) {
        // Same as setRentHouseList.
        setRentHouseList(list);
    }
}
