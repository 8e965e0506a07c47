/*
 * Shows POI search results in a vertical list, with a loading view in the same layout. Callers
 * switch to loading with showLoadingView, then pass results to refreshPoiList, which fills the
 * adapter and shows the list. A tapped row's Location goes to the registered selection listener.
 * Both switching methods check and set the loading view's alpha, so only one of the two states is
 * visible and a repeated call does nothing.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitRelatedAddressAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;

import app.util.LanguagePrefs;

public class RecruitSearchPoiView extends BaseScrollView {

    /**
     * Receives the Location of the tapped row; it is registered through
     * setOnSelectSearchPoiLocationListener.
     */
    public interface OnSelectSearchPoiLocationListener {
        void onLocationSelected(Location location);
    }

    private RecyclerView recyclerView;
    private RecruitRelatedAddressAdapter adapter;
    private LoadingView loadingView;

    // 所属Activity
    private BaseActivity activity;

    // 选中POI列表回调
    private OnSelectSearchPoiLocationListener listener;

    public RecruitSearchPoiView(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    /**
     * 隐藏加载视图，显示RecyclerView
     */
    private void showRecyclerView(){
        // Returns early if initView has not yet looked up the loading view.
        if(null == loadingView){
            return;
        }
        // An alpha of 0 means the list is already showing, so repeated refreshes skip the
        // visibility change.
        if(0 == loadingView.getAlpha()){
            return;
        }
        // The loading view is hidden by transparency, not visibility; showLoadingView sets the
        // alpha back to 1.
        loadingView.setAlpha(0);
        if(null != recyclerView){
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 选中列表数据后的操作
     * @param bean 选中列表的数据对象
     */
    private void onItemClicked(int position,int id,Location bean){
        // Matches the adapter's click callback; position and id are ignored and only the Location
        // is passed on, and with no listener set the tap is dropped.
        if(null != listener){
            listener.onLocationSelected(bean);
        }
    }

    @Override
    public void initView() {
        // Inflates the layout into this view and keeps its root for the two lookups below.
        View itemView = inflate(context, LayoutIds.viewRecruitSearchPoi, this);
        recyclerView = (RecyclerView) requireViewById(itemView, IdRes.rvSearchPoi);
        // Nested scrolling is disabled, so the list does not dispatch nested scroll events to its
        // parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same drawable serves as primary and secondary divider, and no divider is drawn after
        // the last row.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.searchPoiDivider)
                .secondaryDrawable(DrawableIds.searchPoiDivider)
                .showLastDivider(false).build();
        recyclerView.addItemDecoration(decoration);

        adapter = new RecruitRelatedAddressAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClicked);

        loadingView = (LoadingView) requireViewById(itemView, IdRes.loadingView);
        // The loading text comes from the site config that LanguagePrefs returns.
        loadingView.refreshText(LanguagePrefs.getSiteConfig(context));
    }


    /**
     * 刷新搜索POI列表数据
     */
    public void refreshPoiList(List<Location> poiList){
        // The adapter is created in initView, so this must run after it; the list is shown only
        // once the new data is in place.
        adapter.refresh(poiList);
        // 显示列表
        showRecyclerView();
    }

    /**
     * 隐藏RecyclerView，显示加载效果
     */
    public void showLoadingView(){
        if(null == loadingView){
            return;
        }
        // An alpha of 1 means loading is already showing.
        if(1 == loadingView.getAlpha()){
            return;
        }
        loadingView.setAlpha(1);
        if(null != recyclerView){
            // GONE rather than INVISIBLE, so the hidden list takes no layout space while loading
            // shows.
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * 设置选中POI位置列表数据回调事件
     */
    public void setOnSelectSearchPoiLocationListener(OnSelectSearchPoiLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 设置所属Activity
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
