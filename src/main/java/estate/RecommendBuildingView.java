/*
 * Builds the estate recommended-building list for a BaseMarker host. createView inflates the list
 * layout and wires up an adapter. setBuildings switches between the list and an empty label.
 * updateTextConfig sets the label's text and the adapter's texts. Taps on a row's phone number or
 * link reach the BuildingClickListener given to setClickListener. The building list is kept in a
 * field, so a view built again shows the same rows.
 */
package estate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateBuildingRecommendAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import util.DrawableUtil;

/**
 * <b>功能描述：</b> 房产 楼盘推荐列表
 */
public class RecommendBuildingView extends BaseMarker {
    private final Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private EstateBuildingRecommendAdapter adapter;
    private BuildingClickListener clickListener;
    /**
     * Kept copy of the last non-empty list. createView passes it back to setBuildings, so a
     * rebuilt view shows the same rows. At first it is empty, so the empty label shows.
     */
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();

    public RecommendBuildingView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, LayoutRes2.fragment_estate_recyclerview, null);
        emptyView = view.findViewById(IdRes.common_empty_view);
        recyclerView = view.findViewById(IdRes.recycler_view);
        // Nested scrolling is turned off, so scroll gestures on this list are not handed on to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
            .dividerWithMargins(1, DrawableUtil.getColor(activity, ColorRes2.bgcolor_white), new float[]{10.0f, 8.0f, 10.0f, 8.0f})
            .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EstateBuildingRecommendAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Adapter taps are forwarded only when a listener is set. A phone tap arrives as
        // onItemClicked(phone), and a link tap arrives as onMoreClicked(url).
        adapter.setOnBuildingClickListener(new EstateBuildingRecommendAdapter.OnBuildingClickListener() {
            @Override
            public void onPhoneClick(String phone) {
                if (clickListener != null) {
                    clickListener.onItemClicked(phone);
                }
            }

            @Override
            public void onUrlClick(String url) {
                if (clickListener != null) {
                    clickListener.onMoreClicked(url);
                }
            }
        });

        setBuildings(buildings);
        return view;
    }

    /**
     * Needs createView to have run first, since it touches recyclerView and adapter. A null or
     * empty list only shows the empty label; the kept list and the adapter's rows stay as they
     * were.
     */
    public void setBuildings(List<EstateRecommendBuildingInfo> list) {
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Skipped when the kept list itself is passed, as createView does. Clearing it would empty
        // the source before addAll could copy from it.
        if (list != buildings) {
            buildings.clear();
            buildings.addAll(list);
        }
        adapter.refresh(buildings);
    }

    /**
     * The null checks let this run before createView. With no config, the label falls back to the
     * text_no_data string resource, and the adapter still receives the null config.
     */
    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        if (emptyView != null) {
            String noData = textSiteConfigResp == null ? activity.getString(StringRes.text_no_data): textSiteConfigResp.getTextNoData();
            emptyView.setText(noData);
        }
        if (adapter !=null) {
            adapter.loadTexts(textSiteConfigResp);
        }
    }

    public void setClickListener(BuildingClickListener listener) {
        clickListener = listener;
    }

    public interface BuildingClickListener {
        void onItemClicked(String phone);

        void onMoreClicked(String url);
    }
}
