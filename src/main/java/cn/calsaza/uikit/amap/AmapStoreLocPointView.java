/*
 * Shows one store marker on the mall map: a pin image plus a store-name label, inflated from one
 * layout. initView must run before setMallStoreInfo, because it fills the view fields that method
 * uses. setMallStoreInfo hides both parts when there is no store or no name; otherwise it picks
 * the pin size and the label offset by selection.
 */
package cn.calsaza.uikit.amap;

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

public class AmapStoreLocPointView extends BaseView {
    public AmapStoreLocPointView(@NonNull Context context) {
        super(context);
    }

    public AmapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AmapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View view;

    private ImageView storeLocIV;
    private ViewGroup storeNameLayout;
    private TextView storeNameTV;

    /**
     * Returns the inflated root, which is null until initView has run.
     */
    public View getView() {
        return view;
    }


    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        view = inflate(context, R.layout.view_mall_map_store_loc_point, this);
        storeLocIV = getView(view, R.id.iv_store_loc);
        storeNameLayout = getView(view, R.id.layout_store_name);
        storeNameTV = getView(view, R.id.tv_store_name);
    }

    public void refreshText(TextSiteConfigResp resp) {

    }

    public void setMallStoreInfo(MallMapStoreResp resp, boolean selected) {
        // A missing store hides both the pin and the label, leaving nothing visible.
        if (resp == null) {
            storeNameLayout.setVisibility(GONE);
            storeLocIV.setVisibility(GONE);
            return;
        }

        String storeName = resp.getStoreName();
        // An empty name is handled like a missing store.
        if (TextUtils.isEmpty(storeName)) {
            storeNameLayout.setVisibility(GONE);
            storeLocIV.setVisibility(GONE);
        } else {
            storeNameLayout.setVisibility(VISIBLE);
            storeLocIV.setVisibility(VISIBLE);
            storeNameTV.setText(storeName);
            storeLocIV.setImageResource(selected ?
                    R.drawable.img_mall_map_store_loc_point_large :
                    R.drawable.img_mall_map_store_loc_point);
            // The cast needs the label's parent to use margin layout params. Selected gives the
            // large pin and a 49 dp top margin; unselected gives the normal pin and 30 dp,
            // converted to pixels by DensityUtil.
            MarginLayoutParams params = (MarginLayoutParams) storeNameLayout.getLayoutParams();
            params.topMargin = DensityUtil.dipToPx(context, selected ? 49 : 30);
            storeNameLayout.setLayoutParams(params);
        }
    }
}
