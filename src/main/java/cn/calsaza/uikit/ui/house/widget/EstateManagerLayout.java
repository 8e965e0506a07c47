/*
 * A compound view that inflates its own layout, shows EstateManager entries in a horizontal list
 * with vertical dividers, and swaps in a no-data text when there are none. A "view all" text is
 * shown only when setViewAllAction receives a non-empty URL. Row taps and the view-all tap both
 * reach one ManagerClickListener as a URL, and setTexts pushes the config labels to the header
 * texts and to the adapter.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateManager;
import cn.calsaza.uikit.ui.house.adapter.EstateManagerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res.Navigator;
import app.res2.StringRes;

import app.util.PaintFactory;

import java.util.List;

/**
 * 显示楼盘经纪人
 */
public class EstateManagerLayout extends LinearLayout {

    private final Context context;
    private RecyclerView managerList;

    private EstateManagerAdapter managerAdapter;
    private TextView viewAllText;
    private TextView noDataText;
    private TextView buySellRentText;
    private TextView findManagerText;
    private TextView saveTimeText;

    private ManagerClickListener clickListener;
    public EstateManagerLayout(Context context) {
        this(context, null);
    }

    public EstateManagerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, and the views are bound before any setter can run.
     */
    public EstateManagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_estate_manager, this);
        managerList = rootView.findViewById(IdRes.managerList);
        // Nested scrolling is disabled, and a horizontal FullyLinearLayoutManager lays the rows
        // out side by side.
        managerList.setNestedScrollingEnabled(false);
        managerList.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        // Inner and edge dividers use separate paints built from the same manager_divider color,
        // and the last divider is drawn as well.
        VerticalDividerItemDecoration flexibleDividerDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .setPaint(PaintFactory.createResColorPaint(context, Navigator.manager_divider, 10.0F))
                .setEdgePaint(PaintFactory.createResColorPaint(context, Navigator.manager_divider, 12.0F))
                .setShowLastDivider(true)
                .build();
        managerList.addItemDecoration(flexibleDividerDecoration);
        managerAdapter = new EstateManagerAdapter(context);
        managerList.setAdapter(managerAdapter);
        // The view-all text is looked up under the viewMoreText id.
        viewAllText = rootView.findViewById(IdRes.viewMoreText);
        noDataText = rootView.findViewById(IdRes.noDataText);
        buySellRentText = rootView.findViewById(IdRes.buySellRentText);
        findManagerText = rootView.findViewById(IdRes.findManagerText);
        saveTimeText = rootView.findViewById(IdRes.saveTimeText);
    }

    /**
     * Adapter callback that drops position and subPosition and forwards only the URL.
     */
    private void onItemClick(int position, int subPosition, String url) {
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    public void setData(List<EstateManager> data){
        // Null or empty data hides the list and shows the no-data text, and the adapter keeps what
        // it held before.
        if (data != null && !data.isEmpty()) {
            managerList.setVisibility(VISIBLE);
            noDataText.setVisibility(GONE);
            managerAdapter.refresh(data);
            // Registered again on every non-empty update.
            managerAdapter.setOnClickItemListener(this::onItemClick);
        } else {
            managerList.setVisibility(GONE);
            noDataText.setVisibility(VISIBLE);
        }
    }

    /**
     * Ignores a tap when CommonUtil.isFastClick flags it for viewAllText.
     */
    private void onViewAllClick(String url, View v) {
        if (CommonUtil.isFastClick(viewAllText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    public void setViewAllAction(String url) {
        // An empty or null URL hides the view-all text, and any listener set earlier stays
        // attached to it.
        if (TextUtils.isEmpty(url)) {
            viewAllText.setVisibility(GONE);
        } else {
            viewAllText.setVisibility(VISIBLE);
            viewAllText.setOnClickListener(v -> onViewAllClick(url, v));
        }
    }

    /**
     * Every text view is null-checked, and a null config uses local string resources. The adapter
     * receives the same config for its own labels.
     */
    public void setTexts(TextSiteConfigResp textSiteConfigResp) {
        if (context == null) {
            return;
        }
        if (buySellRentText != null) {
            buySellRentText.setText(textSiteConfigResp == null ? context.getString(StringRes.buy_sell_rent_rental) : textSiteConfigResp.getTextBuySellRentRental());
        }
        if (findManagerText != null) {
            findManagerText.setText(textSiteConfigResp == null ? context.getString(StringRes.find_manager) : textSiteConfigResp.getTextFindManager());
        }
        if (saveTimeText != null) {
            saveTimeText.setText(textSiteConfigResp == null ? context.getString(StringRes.save_time_and_convenient) : textSiteConfigResp.getTextSaveTimeAndConvenient());
        }
        if (viewAllText != null) {
            viewAllText.setText(textSiteConfigResp == null ? context.getString(StringRes.view_all_manager) : textSiteConfigResp.getTextViewAllManager());
        }
        if (noDataText != null) {
            noDataText.setText(textSiteConfigResp == null ? context.getString(StringRes.no_data) : textSiteConfigResp.getTextNoData());
        }
        if (managerAdapter != null) {
            managerAdapter.updateLabels(textSiteConfigResp);
        }
    }

    /**
     * Replacing the listener affects rows and view-all alike, and null makes both no-ops.
     */
    public void setOnClickManagerListener(ManagerClickListener l) {
        this.clickListener = l;
    }
    /**
     * Single callback for row taps and the view-all tap.
     */
    public interface ManagerClickListener{
        /**
         * 点击事件
         */
        void onItemClick(String url);
    }
}
