/*
 * Builds a horizontally scrolling commodity-group card in the second style. The constructor takes
 * the style-2 block from the card response and settles the background style once. createView then
 * inflates the layout, adjusts the list margins for that style and fills a fresh adapter with the
 * items. Taps go to the activity set through setActivity. setSiteConfig forwards site text
 * settings to the adapter, which exists only after createView has run.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle2PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageCommodityGroupStyle2Adapter;

import java.util.List;

import util.DensityUtil;
import app.util.AppInfoUtils;

public class CommodityGroupStyle2Presenter extends BaseMarker {
    private final Context context;
    private final int viewType;
    private final CustomHomeCommodityStyle2Resp styleResp;
    private final int bgStyle;
    /**
     * Kept as passed, not copied, and handed to the adapter on every createView.
     */
    private final List<CustomHomeCommodityGroupItemResp> items;
    private final CustomHomeCommodityGroupCardResp groupResp;
    private CHomePageCommodityGroupStyle2Adapter adapter;
    private BaseActivity activity;

    public CommodityGroupStyle2Presenter(Context context, int viewType, CustomHomeCommodityGroupCardResp groupResp, List<CustomHomeCommodityGroupItemResp> items) {
        this.context = context;
        this.viewType = viewType;
        this.groupResp = groupResp;
        // A missing card or a missing style-2 block gives background style 1, the zero-margin
        // branch below.
        this.styleResp = groupResp == null ? null : groupResp.getCommodityStyle2();
        this.bgStyle = styleResp == null ? 1 : styleResp.getBgStyle();
        this.items = items;
    }

    private void setupList(@NonNull ViewCustomHomeCommodityGroupStyle2PresenterBinding binding) {
        // 列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);


        // The cast requires MarginLayoutParams from the list's parent, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // 外边距填充边距
        switch (bgStyle) {
            // Each of start, end and top becomes minus 5 dp, e.g. the list reaches 5 dp beyond
            // both edges. Styles 1 and 3 zero all three, while unlisted values keep the layout
            // file's margins.
            case 2:
                // 外填充
                layoutParams.setMarginStart(DensityUtil.dp2px(context, -5));
                layoutParams.setMarginEnd(DensityUtil.dp2px(context, -5));
                layoutParams.topMargin = DensityUtil.dp2px(context, -5);
                break;
            case 3:
                // 内填充
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = 0;
                break;
            case 1:
                // 无边距
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = 0;
                break;
        }

        binding.recyclerView.setLayoutParams(layoutParams);

        // The adapter also gets the view type, card and style block, along with the context.
        adapter = new CHomePageCommodityGroupStyle2Adapter(context, viewType, groupResp, styleResp);
        binding.recyclerView.setAdapter(adapter);

        adapter.refresh(this.items);

        // 设置点击事件
        adapter.setOnClickItemListener(this::onItemClick);
    }

    private void onItemClick(int position, int itemId, String url) {
        // With no activity the tap is dropped. In DIY home preview the activity shows a hint and
        // the detail page stays closed.
        if (activity != null) {

            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }

            activity.openDetailPage(url);
        }
    }

    public View createView() {
        ViewCustomHomeCommodityGroupStyle2PresenterBinding binding = ViewCustomHomeCommodityGroupStyle2PresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupList(binding);
        return binding.getRoot();
    }

    /**
     * Before createView there is no adapter, so the config is discarded, not stored for later.
     */
    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        if (adapter != null) {
            adapter.applySiteConfig(siteConfig);
        }
    }

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
