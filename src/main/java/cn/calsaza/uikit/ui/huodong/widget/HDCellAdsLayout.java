/*
 * Shows image ads in a two-column grid with divider decorations, and sends a tapped ad's url to
 * the owning fragment. The constructor chain ends in initView, which inflates the layout and wires
 * up the RecyclerView, the decorations and the adapter. setAds then feeds data in, and
 * setPossessFragment supplies the fragment that opens pages.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDCellAdsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;

import res.Colors;
import res.Ids;
import res.Layouts;

public class HDCellAdsLayout extends FrameLayout {

    private Context context;

    private RecyclerView recyclerView;

    private HDCellAdsAdapter adapter;

    /**
     * Owning fragment that opens tapped ads. It stays null until setPossessFragment is called, and
     * taps are ignored while it is null.
     */
    private BaseFragment fragment;

    public HDCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, Layouts.layout_hd_cell_ads, this);
        recyclerView = view.findViewById(Ids.rv_cell_ads);

        // Two columns: a list of five ads fills three rows, and the last row holds one item.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        VerticalDividerItemDecoration arrowDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 7f))
                .showLastDivider(true)
                .build();

        // Both decorations build their paints from the divider colour resource. The horizontal one
        // is linked to the vertical one through pairWith and also takes an edge paint.
        HorizontalDividerItemDecoration hArrowDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 8f))
                .pairWith(arrowDecoration)
                .edgePaint(PaintFactory.createResColorPaint(context, Colors.divider, 10f))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(arrowDecoration);
        recyclerView.addItemDecoration(hArrowDecoration);

        adapter = new HDCellAdsAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter reports position, type and url, and only the url is used.
        adapter.setClickListener((position, type, url) -> {
            if (fragment != null) {
                fragment.openLoadPage(url);
            }
        });
    }

    public void setAds(List<ImageAdResp> ads) {
        // An empty or null list hides the grid without calling refresh, so the adapter keeps
        // whatever it last held until a non-empty list arrives.
        if (ads != null && !ads.isEmpty()) {
            recyclerView.setVisibility(VISIBLE);
            adapter.refresh(ads);
        } else {
            recyclerView.setVisibility(GONE);
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
