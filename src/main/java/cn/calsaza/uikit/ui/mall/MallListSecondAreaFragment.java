/*
 * Lists the second-level areas under one first-level area id. The list starts with an "all area"
 * entry whose id is empty, and taps are reported through AreaSelectListener. newInstance stores
 * the id in the arguments. onCreateView goes to onTabViewCreated, which builds the list and then
 * loads it. A selection set through setSelectedPosition is applied only once the server list
 * arrives, and clearSelection resets it.
 */
package cn.calsaza.uikit.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import api2.MallApi;

import app.util.PaintFactory;
import util.SiteConfigUtil;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.ui.mall.adapter.MallListFirstAreaAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.res2.ColorRes2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public class MallListSecondAreaFragment extends BaseTabFragment {
    private Context context;
    private MallApi repository;
    /**
     * When empty or null, loadAreas does nothing and the list stays blank.
     */
    private String firstAreaId;

    private RecyclerView recyclerView;
    private MallListFirstAreaAdapter adapter;
    /**
     * -1 means no selection.
     */
    private int selectedPosition = -1;
    private AreaSelectListener areaSelectListener;

    public static MallListSecondAreaFragment newInstance(String firstAreaId) {
        MallListSecondAreaFragment fragment = new MallListSecondAreaFragment();
        Bundle args = new Bundle();
        args.putString("MallListSecondAreaFragment.firstAreaId", firstAreaId);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadAreas() {
        // TextUtils.isEmpty also covers null, which getString returns when the key is missing.
        if (TextUtils.isEmpty(firstAreaId)) return;
        // A repository passed in through setRepository before loading is used; otherwise one is
        // created on first load.
        if (repository == null) repository = new MallApi(context);
        // The callback shares this list, so the "all" entry shows at once and server items are
        // added after it. Server item i therefore sits at index i + 1.
        List<AreaParamResp> areas = new ArrayList<>();
        areas.add(new AreaParamResp("", getString(StringIds.allArea)));
        adapter.refresh(areas);
        repository.getAreaList(firstAreaId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> data) {
                // With a null or empty response only the "all" entry remains, and the pending
                // selection is not applied.
                if (data == null || data.isEmpty()) return;
                areas.addAll(data);
                adapter.refresh(areas);
                // selectedPosition indexes the combined list, where 0 is the "all" entry.
                if (selectedPosition >= 0) {
                    adapter.setSelectedPosition(selectedPosition);
                }
            }

            @Override
            public void onFail(ApiError e) {}
        });
    }

    private void initView(View v) {
        recyclerView = v.findViewById(ViewIds.rvArea);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10.0f))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 7.0f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new MallListFirstAreaAdapter(context, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, index, data) -> onAreaItemClick(position, index, data));
    }

    /**
     * itemIndex is dropped; the listener gets only the section index and the area.
     */
    private void onAreaItemClick(int sectionIndex, int itemIndex, AreaParamResp area) {
        if (areaSelectListener != null) {
            areaSelectListener.onAreaSelected(sectionIndex, area);
        }
    }

    /**
     * Resets the field even before the view exists. The adapter is updated only when it has been
     * created.
     */
    public void clearSelection() {
        selectedPosition = -1;
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the index. It takes effect after the next successful load, not right away.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setRepository(MallApi repository) {
        this.repository = repository;
    }

    public interface AreaSelectListener {
        void onAreaSelected(int sectionIndex, AreaParamResp area);
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.areaSelectListener = listener;
    }

    @Override
    protected void onRefreshData() {
        loadAreas();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base tab fragment's refresh.
        super.setRefreshEnabled(false);
        // The host activity serves as the context for inflating the layout and building MallApi.
        context = getActivity();
        Bundle bundle = getArguments();
        firstAreaId = bundle == null ? "" : bundle.getString("MallListSecondAreaFragment.firstAreaId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.fragmentMallListSecondArea, container, false);
        onTabViewCreated(contentView);
        return contentView;
    }

    @Override
    protected void onReloadData() {
        // The config returned here is discarded.
        SiteConfigUtil.getTextSiteConfig(context);
    }

    @Override
    public void onTabViewCreated(View contentView) {
        // initView must run before onRefreshData, because loadAreas writes to the adapter it
        // creates.
        initView(contentView);
        onReloadData();
        onRefreshData();
    }
}
