/*
 * Lists cities grouped by first letter in a vertical RecyclerView backed by AlphaCityAdapter,
 * inside a BaseScrollView. initView builds the list and routes item taps through onCityClick to
 * the OnCityClickListener, passing only the tapped city. setGroupCityList pushes new data into the
 * adapter.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.city.adapter.AlphaCityAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.List;

/**
 * 按首字母分组的城市列表
 */
public class GroupCityView extends BaseScrollView {
    private AlphaCityAdapter cityAdapter;
    /**
     * Public, so callers can also assign it directly; setOnClickCityListener sets the same field.
     */
    public OnCityClickListener clickListener;

    public GroupCityView(@NonNull Context context) {
        super(context);
    }

    public GroupCityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Uses the context held by the base class.
        View root = View.inflate(context, LayoutRes2.view_group_city, this);
        RecyclerView cityRv = root.findViewById(IdRes.city_rv);
        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        cityRv.setLayoutManager(linearLayoutManager);
        cityAdapter = new AlphaCityAdapter(context);
        cityRv.setAdapter(cityAdapter);
        // The adapter reports header and child positions as well; only the item is passed on.
        cityAdapter.setOnItemClickListener((headerPosition, childPosition, item) -> onCityClick(headerPosition, childPosition, item));
    }

    public void setGroupCityList(List<SiteCityResp> cityList) {
        // Null or empty lists are ignored, so the cities already shown stay on screen.
        if (cityList != null && !cityList.isEmpty()) {
            cityAdapter.refresh(cityList);
        }
    }

    private void onCityClick(int headerPosition, int childPosition, SiteCityResp item) {
        // Taps before a listener is set are dropped.
        if (clickListener != null) {
            clickListener.onCityClick(item);
        }
    }

    public void setOnClickCityListener(OnCityClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(SiteCityResp cityResp);
    }
}
