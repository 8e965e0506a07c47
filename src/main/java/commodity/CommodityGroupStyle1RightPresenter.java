/*
 * Shows one commodity cover image with rounded corners and forwards a tap on it to the given
 * StringListener as the item's url. createView inflates and binds the layout. The item must be
 * non-null by then, because its cover is read without a check.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1RightPresenterBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;

import app.listener.StringListener;

import app.util.ImageLoader;

/**
 * 组合版
 */
public class CommodityGroupStyle1RightPresenter extends BaseMarker {

    private final Context context;
    private final CustomHomeCommodityGroupItemResp item;
    private final StringListener clickListener;

    public CommodityGroupStyle1RightPresenter(Context context, CustomHomeCommodityGroupItemResp item, StringListener clickListener) {
        this.context = context;
        this.item = item;
        this.clickListener = clickListener;
    }

    private void bindView(@NonNull ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding) {
        ImageLoader.loadRoundedImage(context, item.getCover(), 4, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder_commodity, binding.coverImage);

        // Each createView call attaches a new listener to that view's cover image, capturing its
        // binding.
        binding.coverImage.setOnClickListener(v -> onItemClick(binding, v));
    }

    private void onItemClick(ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding, View v) {
        // Taps that isFastClick flags on the cover view are dropped before the url is sent, and
        // nothing is sent when no listener was given.
        if (binding == null || CommonUtil.isFastClick(binding.coverImage)) {
            return;
        }

        if (clickListener != null) {
            clickListener.onResult(item.getUrl());
        }
    }


    public View createView() {
        ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding = ViewCustomHomeCommodityGroupStyle1RightPresenterBinding.inflate(LayoutInflater.from(context), null, false);
        bindView(binding);
        return binding.getRoot();
    }
}
