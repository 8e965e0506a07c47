/*
 * Home-page section that lists job recruit positions. createView builds a vertical RecyclerView
 * with white dividers and an empty-state TextView. The caller then pushes data with setRecruitList
 * and texts with updateTextConfig. Item clicks open a job detail either through the native job
 * module or as a detail page on the activity.
 */
package ui.home.section;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.JobEnterpriseRecruitAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import ads.BusinessNavigator;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DrawableUtil;

/**
 * <b>功能描述：</b>求职 招聘列表
 */
public class JobRecruitView extends BaseMarker {
    private final BaseActivity activity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private JobEnterpriseRecruitAdapter adapter;

    public JobRecruitView(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, LayoutRes2.fragment_job_enterprise_recruit, null);
        emptyView = view.findViewById(IdRes.common_empty_view);
        recyclerView = view.findViewById(IdRes.recruit_recycler_view);
        // Nested scrolling is turned off so this list does not take part in its parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
            .dividerWithMargins(1, DrawableUtil.getColor(activity, ColorRes2.bgcolor_white), new float[]{10.0f, 8.0f, 10.0f, 8.0f})
            .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new JobEnterpriseRecruitAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemType, item) -> {
            onItemClick(position, itemType, item);
        });
        return view;
    }

    private void onItemClick(int position, int itemType, RecruitPositionResp item) {
        // When the app reports the "job" module as native, the detail opens with the item's id and
        // URL. Otherwise only the URL is used, and only when an activity is present.
        if (AppInfoUtils.isNativeModule(activity, "job")) {
            BusinessNavigator.openJobDetail(activity, item.getId(), item.getUrl());
        } else {
            if (activity != null) {
                activity.openDetailPage(item.getUrl());
            }
        }
    }

    /**
     * Requires createView to have run, since the views and the adapter are assigned there.
     */
    public void setRecruitList(List<RecruitPositionResp> list) {
        // Null or empty input only switches to the empty view; the adapter keeps its earlier
        // items, now hidden.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.refresh(list);
    }

    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        // The null checks let this run before createView, in which case it does nothing.
        if (emptyView != null) {
            // Without a config the text falls back to the text_no_data resource, or to "" when
            // there is no activity; with a config, its own no-data text is used.
            String noData = textSiteConfigResp == null ? activity == null ? "" : activity.getString(StringRes.text_no_data) : textSiteConfigResp.getTextNoData();
            emptyView.setText(noData);
        }
        if (adapter != null) {
            adapter.applyTextConfig(textSiteConfigResp);
        }
    }
}
