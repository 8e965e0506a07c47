/*
 * Home module that shows resold items in a two-column grid, with a title, a "view more" link and
 * an empty-state text. showResolds switches between the grid and the empty text and gives the
 * items to the adapter. Item taps go to one OnResoldClickListener as the tapped CityResold, and
 * "more" taps as the FuncResp bound in bindMore. applyTexts sets the labels from a server text
 * config, or from built-in strings when it is null, and passes the config on to the adapter.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.ui.home.adapter.CityResoldAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.PaintFactory;

public class CityResoldLayout extends HomeModuleLayout {
    private RecyclerView recyclerView;
    private CityResoldAdapter adapter;
    private OnResoldClickListener listener;
    private TextView moreText;
    private TextView emptyText;
    private TextView titleText;
    /**
     * Used for inflating, building the paints and string lookups.
     */
    private final Context context;

    public CityResoldLayout(Context context) {
        this(context, null);
    }

    public CityResoldLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityResoldLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(LayoutRes2.layout_city_resold, this);
        recyclerView = layout.findViewById(IdRes.rv_city_resold);
        // Nested scrolling is turned off so the grid does not take part in the enclosing
        // container's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full layout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Column gaps are drawn with a divider-color paint of width 16.0 and row gaps with one of
        // width 20.0. Both decorations also draw after the last item.
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.color_divider, 16.0F))
                .showLastDivider(true)
                .build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.color_divider, 20.0F))
                .pairWith(verticalDecoration)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(verticalDecoration);
        recyclerView.addItemDecoration(horizontalDecoration);
        adapter = new CityResoldAdapter(context);
        recyclerView.setAdapter(adapter);
        // These three views are looked up after the adapter is set; nothing before this point uses
        // them.
        moreText = layout.findViewById(IdRes.tv_view_more);
        emptyText = layout.findViewById(IdRes.tv_empty);
        titleText = layout.findViewById(IdRes.tv_resold_title);
    }

    public String getModuleName() {
        // Returns a fixed key for this module.
        return "info";
    }

    /**
     * Passes on only the tapped CityResold; the view and position arguments are ignored.
     */
    private void onResoldItemClick(int view, int position, CityResold resold) {
        if (null != listener) {
            listener.onResoldClick(resold);
        }
    }

    private void onMoreClick(FuncResp funcResp, View v) {
        // isFastClick on the "more" text drops a repeated tap that comes too soon after the last
        // one.
        if (CommonUtil.isFastClick(moreText))
            return;
        if (null != listener) {
            listener.onMoreClick(funcResp);
        }
    }

    public void showResolds(List<CityResold> resolds) {
        // A null or empty list shows the empty text. Otherwise the adapter is refreshed and the
        // item click handler is registered again on every call.
        if (null == resolds || resolds.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            adapter.refresh(resolds);
            adapter.setOnClickItemListener(this::onResoldItemClick);
        }
    }

    public void bindMore(FuncResp funcResp) {
        // Null hides the link. Each non-null call replaces the click listener, so a tap reports
        // the latest FuncResp.
        if (null == funcResp) {
            moreText.setVisibility(GONE);
        } else {
            moreText.setVisibility(VISIBLE);
            moreText.setOnClickListener(view -> {
                onMoreClick(funcResp, view);
            });
        }
    }

    public void applyTexts(TextSiteConfigResp text) {
        if (titleText != null) {
            // A null config uses local strings for all three labels. The adapter receives the same
            // object, null included.
            titleText.setText(text == null ? context.getString(StringRes.city_resold) : text.getTextCityResold());
        }
        if (emptyText != null) {
            emptyText.setText(text == null ? context.getString(StringRes.no_data) : text.getTextNoData());
        }
        if (moreText != null) {
            moreText.setText(text == null ? context.getString(StringRes.view_more) : text.getTextViewMore());
        }
        if (adapter != null)
            adapter.updateTexts(text);
    }

    public void setOnClickCityResoldListener(OnResoldClickListener listener) {
        this.listener = listener;
    }

    public interface OnResoldClickListener {
        void onResoldClick(@NonNull CityResold resold);

        void onMoreClick(@NonNull FuncResp funcResp);
    }
}
