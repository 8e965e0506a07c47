/*
 * Builds a horizontally scrolling card of business-group entries. The constructor takes the style
 * block from the group response and fixes the background style once. createView inflates the
 * layout, sets the list margins for that style and fills a new adapter with the items. Taps go
 * through the activity given by setActivity. setSiteConfig reaches the adapter only after
 * createView has built it, so a config passed earlier is dropped.
 */
package commodity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.databinding.ViewCustomHomeBusinessGroupStyle1PresenterBinding;
import cn.calsaza.uikit.ui.customHome.adapter.CHomePageBusinessGroupStyle1Adapter;

import java.util.List;

import util.DensityUtil;
import app.util.AppInfoUtils;

/**
 * 商家分组卡片
 */
public class BusinessGroupPresenter extends BaseMarker {

    private final Context context;
    private final int viewType;
    private final CustomHomeBusinessStyleResp styleResp;
    private final int bgStyle;
    private final CustomHomeBusinessGroupResp groupResp;

    private CHomePageBusinessGroupStyle1Adapter adapter;
    private List<CustomHomeBusinessGroupItemResp> items;
    private BaseActivity activity;

    public BusinessGroupPresenter(Context context, int viewType, CustomHomeBusinessGroupResp groupResp, List<CustomHomeBusinessGroupItemResp> items) {
        this.context = context;
        this.viewType = viewType;
        this.groupResp = groupResp;
        // A null group leaves the style null, and a null style falls back to background style 1,
        // which is the zero-margin case below.
        this.styleResp = groupResp == null ? null : groupResp.getDefaultBusinessGroupInfo();
        this.bgStyle = styleResp == null ? 1 : styleResp.getBgStyle();
        this.items = items;
    }

    private void setupList(@NonNull ViewCustomHomeBusinessGroupStyle1PresenterBinding binding) {
        // 列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);


        // The cast needs the list's parent to supply margin-carrying layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // 外边距填充边距
        switch (bgStyle) {
            // Style 2 sets start, end and top margins to minus 5 dp, so the list spreads 5 dp past
            // each side and 5 dp upward. Styles 1 and 3 reset all three to 0, and any other value
            // keeps the margins from the layout file.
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

        // The params are set back so the changed margins take effect on the next layout pass.
        binding.recyclerView.setLayoutParams(layoutParams);

        // Each createView call makes a new adapter, so the field always refers to the one behind
        // the most recent view.
        adapter = new CHomePageBusinessGroupStyle1Adapter(context, viewType, groupResp, styleResp);
        binding.recyclerView.setAdapter(adapter);

        adapter.refresh(this.items);

        // 设置点击事件
        adapter.setOnClickItemListener(this::onItemClick);

    }

    private void onItemClick(int position, int itemId, String url) {
        // With no activity set, a tap does nothing. In DIY home preview it shows the hint instead
        // of opening the url, and position and item id are never used.
        if (activity != null) {
            if (AppInfoUtils.isDiyHomePreview(context)) {
                activity.showPreviewHint();
                return;
            }

            activity.openDetailPage(url);
        }
    }

    public View createView() {
        ViewCustomHomeBusinessGroupStyle1PresenterBinding binding = ViewCustomHomeBusinessGroupStyle1PresenterBinding.inflate(LayoutInflater.from(context), null, false);
        setupList(binding);
        return binding.getRoot();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        if (adapter != null) {
            adapter.setTextConfig(siteConfig);
        }
    }

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
