/*
 * Shows a store marker on the mall map: a pin image with a name label beneath it, both hidden when
 * there is no store or no name. setMallStoreInfo picks the small or large pin and moves the label
 * down to match, so initView must have run before it.
 */
package cn.calsaza.uikit.googlemap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtil;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

/**
 * 地图店铺标记点
 */
public class GoogleMapStoreLocPointView extends BaseView {

    /**
     * The inflated root, attached to this view, that getView returns.
     */
    private View view;
    private ImageView storeLocIV;
    private ViewGroup storeNameLayout;
    private TextView storeNameTV;

    public GoogleMapStoreLocPointView(@NonNull Context context) {
        super(context);
    }

    public GoogleMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout, so the child views are looked up within
        // it.
        view = View.inflate(context, R.layout.view_mall_map_store_loc_point, this);
        storeLocIV = getView(view, R.id.iv_store_loc);
        storeNameLayout = getView(view, R.id.layout_store_name);
        storeNameTV = getView(view, R.id.tv_store_name);
    }

    public View getView() {
        return view;
    }

    public void setMallStoreInfo(MallMapStoreResp resp, boolean large) {
        // A null response hides both the pin and the name, as an empty name does.
        if (resp == null) {
            storeNameLayout.setVisibility(View.GONE);
            storeLocIV.setVisibility(View.GONE);
            return;
        }
        String storeName = resp.getStoreName();

        if (TextUtils.isEmpty(storeName)) {
            storeNameLayout.setVisibility(View.GONE);
            storeLocIV.setVisibility(View.GONE);
        } else {
            storeNameLayout.setVisibility(View.VISIBLE);
            storeLocIV.setVisibility(View.VISIBLE);
            storeNameTV.setText(storeName);

            // The label's top margin follows the pin size: 49dp for the large pin and 30dp for the
            // small one, converted to pixels for the current screen density.
            int defaultRes = R.drawable.img_mall_map_store_loc_point;
            if (large) {
                defaultRes = R.drawable.img_mall_map_store_loc_point_large;
            }
            storeLocIV.setImageResource(defaultRes);
            // The cast assumes the label's parent uses margin-aware layout params.
            MarginLayoutParams layoutParams = (MarginLayoutParams) storeNameLayout.getLayoutParams();
            int topMargin = DensityUtil.dp2px(context, large ? 49 : 30);
            layoutParams.topMargin = topMargin;
            storeNameLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Nothing to prepare before the layout is inflated.
     */
    @Override
    public void initConfigBeforeView() {

    }

    /**
     * Ignores the passed configuration and changes no text.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {

    }
}
