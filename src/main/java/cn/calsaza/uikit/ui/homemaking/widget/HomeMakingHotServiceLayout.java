/*
 * Shows a titled, horizontally scrolling row of hot services, with a placeholder image visible
 * until data first arrives. setServices hands the list to the adapter and swaps the placeholder
 * for the list. applySiteConfig sets the title and the adapter texts from a site config or the
 * built-in string. Item clicks open the item's URL in the fragment given to setPossessFragment,
 * and are ignored while it is null.
 */
package cn.calsaza.uikit.ui.homemaking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.homemaking.adapter.HomeMakingHotServiceAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import res.Colors;
import res.Ids;
import res.Layouts;
import res.Strings;

import java.util.List;

import app.util.PaintFactory;

/**
 * 到家-热门服务
 */
public class HomeMakingHotServiceLayout extends FrameLayout {

    private final Context context;

    private TextView titleView;
    private RecyclerView serviceRecycler;
    private HomeMakingHotServiceAdapter serviceAdapter;
    private ImageView emptyImage;

    private  BaseFragment possessFragment;


    public HomeMakingHotServiceLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeMakingHotServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMakingHotServiceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    private void initViews() {
        View root = View.inflate(context, Layouts.layout_home_making_hot_service, this);

        titleView = root.findViewById(Ids.tv_title);

        serviceRecycler = root.findViewById(Ids.rv_hot_service);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Items are separated by the 15f paint; edgePaint gives a separate 10f paint, and
        // showLastDivider keeps a divider after the last card as well.
        FlexibleDividerDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 15f))
                .edgePaint(PaintFactory.createResColorPaint(context, Colors.divider, 10f))
                .showLastDivider(true)
                .build();
        serviceRecycler.addItemDecoration(decoration);
        serviceAdapter = new HomeMakingHotServiceAdapter(context);
        serviceRecycler.setAdapter(serviceAdapter);
        serviceAdapter.setOnClickItemListener(this::onServiceClick);
        emptyImage = root.findViewById(Ids.iv_placeholder);
    }

    private void onServiceClick(int sectionIndex, int itemIndex, String url) {
        if (possessFragment != null) possessFragment.openLoadPage(url);
    }

    // ========================= public - method

    public void setServices(List<HomeMakingServiceResp> data) {
        // The list is passed to the adapter as given, with no null or empty check, and the list is
        // then shown even if it has no items.
        serviceAdapter.refresh(data);
        showServiceList();
    }

    /**
     * The swap runs only once: after the placeholder is GONE the early return skips it, so later
     * calls leave visibility as it is.
     */
    private void showServiceList() {
        if(emptyImage == null)
            return;
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }
        emptyImage.setVisibility(GONE);
        if(serviceRecycler != null){
            serviceRecycler.setVisibility(VISIBLE);
        }
    }

    public void applySiteConfig(TextSiteConfigResp config) {
        if (context == null) {
            return;
        }
        if (titleView != null) {
            // A null config falls back to the built-in hot_service string; otherwise the config's
            // text is used as is.
            titleView.setText(config == null ? context.getString(Strings.hot_service) : config.getTextHotService());
        }

        if (serviceAdapter != null) {
            // The adapter also gets the config, null included, so item labels follow the same site
            // texts as the title.
            serviceAdapter.updateTexts(config);
        }
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
