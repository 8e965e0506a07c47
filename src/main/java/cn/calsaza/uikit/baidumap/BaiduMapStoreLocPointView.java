/*
 * Custom view that draws one store's location marker with its name label. initView inflates the
 * layout into this view and caches the icon, the label container and the label text.
 * setMallStoreInfo uses those cached children, so it needs initView to have run first. A null
 * store or an empty name hides the icon and the label together. The first store gets the large
 * icon and a bigger label margin.
 */
package cn.calsaza.uikit.baidumap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import util.DensityUtil;

/**
 * Class name: BaiduMapStoreLocPointView
 * Description: 百度地图店铺定位点View
 */
public class BaiduMapStoreLocPointView extends BaseView {

    public BaiduMapStoreLocPointView(@NonNull Context context) {
        super(context);
    }

    public BaiduMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View view;

    private ImageView storeLocIV;
    private ViewGroup storeNameLayout;
    private TextView storeNameTV;

    /**
     * Root of the inflated layout; null until initView has run.
     */
    public View getView() {
        return view;
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout to this view.
        view = View.inflate(context, R.layout.view_mall_map_store_loc_point, this);
        storeLocIV = getView(view, R.id.iv_store_loc);
        storeNameLayout = getView(view, R.id.layout_store_name);
        storeNameTV = getView(view, R.id.tv_store_name);
    }

    public void refreshText(TextSiteConfigResp siteConfig) {

    }

    public void setMallStoreInfo(MallMapStoreResp store, boolean first) {
        // Icon and label are always shown or hidden together.
        if (null == store) {
            storeNameLayout.setVisibility(View.GONE);
            storeLocIV.setVisibility(View.GONE);
        } else {
            String name = store.getStoreName();
            if (TextUtils.isEmpty(name)) {
                storeNameLayout.setVisibility(View.GONE);
                storeLocIV.setVisibility(View.GONE);
            } else {
                storeNameLayout.setVisibility(View.VISIBLE);
                storeLocIV.setVisibility(View.VISIBLE);
                storeNameTV.setText(name);
                // The first store uses the large icon; every other store uses the normal one.
                storeLocIV.setImageResource(first ?
                        R.drawable.img_mall_map_store_loc_point_large :
                        R.drawable.img_mall_map_store_loc_point);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) storeNameLayout.getLayoutParams();
                // The top margin is 49dp for the first store and 30dp otherwise, converted to
                // pixels; the cast needs the parent layout to give margin layout params.
                marginLayoutParams.topMargin = first ? DensityUtil.dp2px(context, 49f) : DensityUtil.dp2px(context, 30f);
                storeNameLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
