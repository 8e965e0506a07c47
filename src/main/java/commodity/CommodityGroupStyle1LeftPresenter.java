/*
 * Builds a vertical list of commodity-group items with dividers for the combined layout. A tap on
 * any row is reported to the StringListener from the constructor as that item's url. createView
 * inflates the layout, and setupList then adds the layout manager, the divider, the adapter and
 * the data in that order. Each call yields a fresh view and adapter.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeCommodityGroupStyle1Adapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;

import app.listener.StringListener;

import app.util.PaintFactory;

/**
 * 组合版, 包含一个商品列表
 */
public class CommodityGroupStyle1LeftPresenter extends BaseMarker {
    private final Context context;

    private CustomHomeCommodityStyle1Resp styleResp;
    private CHomeCommodityGroupStyle1Adapter adapter;
    private List<CustomHomeCommodityGroupItemResp> items;
    private StringListener clickListener;

    public CommodityGroupStyle1LeftPresenter(Context context, CustomHomeCommodityStyle1Resp styleResp, List<CustomHomeCommodityGroupItemResp> items, StringListener clickListener) {
        this.context = context;
        this.styleResp = styleResp;
        this.items = items;
        this.clickListener = clickListener;
    }

    private void setupList(@NonNull ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding binding) {

        // 列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The list is vertical and not reversed. The decoration added next draws dividers only
        // between rows, with none below the last item.
        binding.recyclerView.setLayoutManager(layoutManager);

        // 分割线
        binding.recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_color, 7)).showLastDivider(false).build());

        // 初始化列表
        adapter = new CHomeCommodityGroupStyle1Adapter(context, styleResp);
        binding.recyclerView.setAdapter(adapter);

        // The list is passed exactly as the constructor received it, not copied.
        adapter.refresh(items);

        // 设置点击事件
        adapter.setOnClickItemListener(this::onItemClick);
    }

    /**
     * Position and id are dropped, so only the url leaves this presenter. Without a listener the
     * tap is ignored.
     */
    private void onItemClick(int position, int id, String url) {
        if (clickListener != null) {
            clickListener.onResult(url);
        }
    }

    public View createView() {
        ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding binding = ViewCustomHomeCommodityGroupStyle1LeftPresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupList(binding);
        return binding.getRoot();
    }
}
