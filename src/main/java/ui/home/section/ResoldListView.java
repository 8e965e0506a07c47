/*
 * Home-page section that lists second-hand estate entries, built per resoldType. createView wires
 * a vertical RecyclerView, an empty-state TextView and an EstateResoldAdapter, and setResoldList
 * switches between them. A private copy of the last non-empty list carries over to a rebuilt view
 * because createView applies it again. Clicks pass the item's string, called phone by the
 * listener, to an optional ResoldClickListener.
 */
package ui.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.EstateResoldInfo;
import cn.calsaza.uikit.ui.home.adapter.EstateResoldAdapter;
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
 * <b>功能描述：</b>房产 二手房列表
 */
public class ResoldListView extends BaseMarker {
    private final Activity activity;
    private final int resoldType;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private EstateResoldAdapter adapter;
    private ResoldClickListener clickListener;
    /**
     * Retained copy of the last non-empty input; it stays empty until setResoldList receives data.
     */
    private final List<EstateResoldInfo> resoldList = new ArrayList<>();

    public ResoldListView(@NonNull Activity activity, int resoldType) {
        this.activity = activity;
        this.resoldType = resoldType;
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, LayoutRes2.fragment_estate_recyclerview, null);
        emptyView = view.findViewById(IdRes.common_empty_view);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration;
        switch (resoldType) {
            // Only type 1 draws the white divider with margins; all other types use the
            // list_divider drawable.
            case 1:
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
        adapter = new EstateResoldAdapter(activity, resoldType);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemType, item) -> {
            onItemClick(position, itemType, item);
        });
        // Pushes the retained list into the newly built adapter, and shows the empty view when
        // nothing has been set yet.
        setResoldList(resoldList);
        return view;
    }

    /**
     * Uses recyclerView, emptyView and adapter without null checks, so createView has to run
     * first.
     */
    public void setResoldList(List<EstateResoldInfo> list) {
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Identity check: when createView passes resoldList itself, calling clear() before addAll
        // would copy from a list that is already empty.
        if (list != resoldList) {
            resoldList.clear();
            resoldList.addAll(list);
        }
        adapter.refresh(resoldList);
    }

    private void onItemClick(int position, int itemType, String item) {
        // A click with no listener set is dropped.
        if (clickListener != null) {
            clickListener.onItemClicked(item);
        }
    }

    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        if (emptyView != null) {
            // A null config falls back to the text_no_data string resource; the adapter below
            // still receives the null config.
            String noData = textSiteConfigResp == null ? activity.getString(StringRes.text_no_data): textSiteConfigResp.getTextNoData();
            emptyView.setText(noData);
        }
        if (adapter != null) {
            adapter.loadTexts(textSiteConfigResp);
        }
    }

    public void setClickListener(ResoldClickListener listener) {
        clickListener = listener;
    }

    public interface ResoldClickListener {
        void onItemClicked(String phone);
    }
}
