/*
 * Home module that shows city activities in a horizontal list, with a title, a "more" link and an
 * empty-state text. showActivities switches between the list and the empty text and gives the
 * items to the adapter. Item taps and "more" taps go to one OnActivityClickListener, as a page
 * string or as the FuncResp bound in bindMore. applyTexts sets the labels from a server text
 * config, or from built-in strings when it is null, and passes the config on to the adapter.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.CityActivity;
import cn.calsaza.uikit.ui.home.adapter.CityActivityAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;

public class CityActivityLayout extends HomeModuleLayout {
    private RecyclerView recyclerView;
    private CityActivityAdapter adapter;
    private OnActivityClickListener clickListener;
    private TextView moreText;
    private TextView emptyText;
    private TextView titleText;
    /**
     * Used for inflating, dp conversion and string lookups.
     */
    private final Context context;

    public CityActivityLayout(Context context) {
        this(context, null);
    }

    public CityActivityLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityActivityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(LayoutRes2.layout_city_activity, this);
        titleText = layout.findViewById(IdRes.tv_activity_title);
        moreText = layout.findViewById(IdRes.tv_activity_more);
        emptyText = layout.findViewById(IdRes.tv_empty);
        recyclerView = layout.findViewById(IdRes.rv_city_activity);
        // Nested scrolling is turned off, so this horizontal list does not take part in the
        // enclosing container's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // One paint, 12dp wide in the divider color, draws the gaps between cards and at the
        // edges. showLastDivider adds a gap after the last card as well.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 12.0F));
        paint.setColor(DrawableUtil.getColor(context, ColorRes2.color_divider));
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(paint)
                .edgePaint(paint)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CityActivityAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public String getModuleName() {
        // Returns a fixed key for this module.
        return "huodong";
    }

    /**
     * Only the page string is passed on; the view and position arguments are ignored.
     */
    private void onActivityItemClick(int view, int position, String page) {
        if (null != clickListener) {
            clickListener.onActivityClick(page);
        }
    }

    private void onMoreClick(FuncResp funcResp, View v) {
        // isFastClick on the "more" text drops a repeated tap that comes too soon after the last
        // one.
        if (CommonUtil.isFastClick(moreText))
            return;
        if (null != clickListener) {
            clickListener.onMoreClick(funcResp);
        }
    }

    public void showActivities(List<CityActivity> activities) {
        // A null or empty list shows the empty text. Otherwise the adapter is refreshed and the
        // item click handler is registered again on every call.
        if (null == activities || activities.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
            adapter.refresh(activities);
            adapter.setOnClickItemListener(this::onActivityItemClick);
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
            titleText.setText(text == null ? context.getString(StringRes.city_activity) : text.getTextCityAtivity());
        }
        if (moreText != null) {
            moreText.setText(text == null ? context.getString(StringRes.more) : text.getTextMore());
        }
        if (emptyText != null) {
            emptyText.setText(text == null ? context.getString(StringRes.no_data) : text.getTextNoData());
        }
        if (adapter != null)
            adapter.updateTexts(text);
    }

    public void setOnClickActivityListener(OnActivityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnActivityClickListener {
        void onActivityClick(String url);

        void onMoreClick(@NonNull FuncResp funcResp);
    }

    public void setActivities(List<CityActivity> activities) {
        // Same as showActivities.
        showActivities(activities);
    }
}
