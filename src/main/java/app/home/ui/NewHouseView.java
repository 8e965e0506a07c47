/*
 * Shows a list of recommended buildings, or a text placeholder when there are none. createView
 * inflates the layout and sets up a vertical list with divider lines and an adapter. It forwards
 * the adapter's phone and link clicks to the listener, then shows whatever the held buildings list
 * contains. showBuildings and showSiteConfig use the views and adapter that createView assigns, so
 * createView must run before either of them.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;
import cn.calsaza.uikit.ui.house.adapter.NewHouseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.ArrayList;
import java.util.List;

public class NewHouseView extends BaseMarker {

    public interface NewHouseListener {
        void onPhoneClick(String text);

        void onBuildingClick(String url);
    }

    private NewHouseListener listener;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private NewHouseAdapter adapter;
    /**
     * Copy owned by this view: showBuildings replaces its contents instead of keeping the caller's
     * list, so later changes to the caller's list do not reach the adapter.
     */
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
    private final Activity activity;

    public NewHouseView(Activity activity) {
        this.activity = activity;
    }

    public View createView() {
        final View containerView = View.inflate(activity, LayoutRes2.newHouseView, null);
        emptyView = containerView.findViewById(IdRes.tvNoData);
        recyclerView = containerView.findViewById(IdRes.rvBuildings);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(activity)
                .drawable(ColorRes2.dividerColor)
                .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new NewHouseAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The listener is read at click time, so setListener may be called before or after
        // createView; clicks are dropped while no listener is set.
        adapter.setItemClickListener(new NewHouseAdapter.NewHouseItemClickListener() {
            @Override
            public void onPhoneClick(String text) {
                if (listener != null) {
                    listener.onPhoneClick(text);
                }
            }

            @Override
            public void onUrlClick(String url) {
                if (listener != null) {
                    listener.onBuildingClick(url);
                }
            }
        });
        // On the first call the held list is still empty, so the placeholder shows; a later call
        // shows the last non-empty list again.
        showBuildings(buildings);
        return containerView;
    }

    public void showBuildings(List<EstateRecommendBuildingInfo> list) {
        // A null or empty list only swaps visibility, leaving the held list and the adapter's data
        // as they were.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // createView passes the held list itself; without this identity check clear() would
            // empty the source before addAll copied it, and the adapter would get nothing.
            if (list != buildings) {
                buildings.clear();
                buildings.addAll(list);
            }
            adapter.refresh(buildings);
        }
    }

    public void showSiteConfig(TextSiteConfigResp resp) {
        Context context = activity;
        if (context == null) return ;
        // A null response falls back to the default no-data string; otherwise the response's own
        // placeholder text is used.
        emptyView.setText(resp == null ? context.getString(StringRes.noData) : resp.getTextNoData());
        // The adapter receives the response even when it is null.
        adapter.setTexts(resp);
    }

    public void setListener(NewHouseListener listener) {
        this.listener = listener;
    }
}
