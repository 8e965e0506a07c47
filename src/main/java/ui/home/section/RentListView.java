/*
 * Home-page section that lists estate rental entries. createView builds a vertical RecyclerView,
 * an empty-state TextView and an EstateRentAdapter for the given rentType, and setRents switches
 * between the list and the empty view. The last non-empty list is kept in a private copy that
 * createView applies again, so a rebuilt view shows the same items. Item clicks hand the item's
 * string to an optional RentClickListener.
 */
package ui.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.EstateRentInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateRentAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.DrawableUtil;

/**
 * <b>功能描述：</b> 房产租赁的通用列表
 */
public class RentListView extends BaseMarker {
    private final Activity activity;
    private final int rentType;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private EstateRentAdapter adapter;
    private RentClickListener clickListener;
    /**
     * Private copy of the last non-empty list given to setRents; it starts empty, so the first
     * createView shows the empty view.
     */
    private final List<EstateRentInfo> rents = new ArrayList<>();

    public RentListView(Activity activity, int rentType) {
        this.activity = activity;
        this.rentType = rentType;
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, LayoutRes2.fragment_estate_recyclerview, null);
        emptyView = view.findViewById(IdRes.common_empty_view);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration;
        switch (rentType) {
            // Types 11 and 12 get a white divider with margins; every other type gets the
            // list_divider drawable.
            case 11:
            case 12:
                itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                    .dividerWithMargins(1, DrawableUtil.getColor(activity, ColorRes2.bgcolor_white), new float[]{10.0f, 8.0f, 10.0f, 8.0f})
                    .build();
                break;
            default:
                itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                    .drawable(DrawableRes2.list_divider)
                    .build();
                break;
        }
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EstateRentAdapter(activity, rentType);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemType, item) -> {
            onItemClick(position, itemType, item);
        });
        // Applies the retained copy to the new adapter; on a first call it is empty and the empty
        // view shows.
        setRents(rents);
        return view;
    }

    /**
     * Must follow createView, which assigns the views and the adapter used here.
     */
    public void setRents(List<EstateRentInfo> list) {
        // Empty input leaves the retained copy untouched, so a later createView brings the old
        // items back.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Skipped when the retained list itself is passed, as createView does: clearing it first
        // would empty the source before addAll copies from it.
        if (list != rents) {
            rents.clear();
            rents.addAll(list);
        }
        adapter.refresh(rents);
    }

    private void onItemClick(int position, int itemType, String phone) {
        if (clickListener != null) {
            clickListener.onItemClicked(phone);
        }
    }

    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        if (emptyView != null) {
            // Falls back to the text_no_data resource when no config is given; the adapter below
            // still receives the null config.
            String noData = textSiteConfigResp == null ? activity.getString(StringRes.text_no_data): textSiteConfigResp.getTextNoData();
            emptyView.setText(noData);
        }
        if (adapter != null) {
            adapter.loadTexts(textSiteConfigResp);
        }
    }

    public void setClickListener(RentClickListener listener) {
        clickListener = listener;
    }

    public interface RentClickListener {
        void onItemClicked(String phone);
    }
}
