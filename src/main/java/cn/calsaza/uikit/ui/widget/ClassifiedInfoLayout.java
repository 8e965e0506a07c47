/*
 * Shows a home-screen module listing CityResold entries, with a "no data" text when the list is
 * empty and an optional "view more" link. The constructor inflates the layout and sets up the
 * RecyclerView, its divider and its adapter once. After that, showItems (or setResoldList)
 * switches between the list and the empty text, and bindViewMore shows or hides the link.
 * applyTextConfig replaces each label with server-supplied text, or with local string resources
 * when no config is given. Item clicks and view-more clicks both go to the single
 * OnClickInfoListener, and they are dropped while no listener is set.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.CityResold;
import cn.calsaza.uikit.ui.home.adapter.ClassifiedInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;

public class ClassifiedInfoLayout extends HomeModuleLayout {

    private RecyclerView recyclerView;

    private ClassifiedInfoAdapter adapter;

    private TextView textNoData;
    private TextView textViewMore;
    private TextView textClassifiedInfo;
    private TextView textClassifiedInfoAds;

    private OnClickInfoListener clickInfoListener;

    /**
     * Kept for inflation and string lookups; it must be assigned before initViews runs, because
     * initViews reads this field rather than the constructor argument.
     */
    private final Context context;

    public ClassifiedInfoLayout(Context context) {
        this(context, null);
    }

    public ClassifiedInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifiedInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    public String getType() {
        return "info";
    }

    private void initViews() {
        // Inflating with this view as root attaches the children here, so the returned view is
        // this layout and every lookup below searches its children.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_classified_info, this);
        textNoData = view.findViewById(IdRes.tv_no_data);
        textViewMore = view.findViewById(IdRes.tv_view_more);
        textClassifiedInfo = view.findViewById(IdRes.tv_classified_info);
        textClassifiedInfoAds = view.findViewById(IdRes.tv_classified_info_ads);
        recyclerView = view.findViewById(IdRes.rv_classified_info);
        // With nested scrolling off, the list does not take part in nested scroll handling with
        // its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider paint is anti-aliased, 1 dp wide converted to pixels, and uses the divider
        // color resource.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        paint.setColor(DrawableUtil.getColor(context, ColorRes2.color_divider));
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(paint)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is created once here; later data only goes through refresh, so the same
        // instance keeps the click listener set in showItems.
        adapter = new ClassifiedInfoAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * For a null or empty list, only the visibility changes and the adapter keeps its previous
     * items. Otherwise the list is shown, refreshed, and the item click handler is attached again
     * on every call.
     */
    public void showItems(List<CityResold> items) {
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(GONE);
            textNoData.setVisibility(VISIBLE);
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        textNoData.setVisibility(GONE);
        adapter.refresh(items);
        adapter.setOnClickItemListener(this::onInfoItemClick);
    }

    /**
     * The row index and column count are ignored; only the entry itself reaches the listener.
     */
    private void onInfoItemClick(int index, int columnCount, CityResold info) {
        //点击单条信息
        if (clickInfoListener != null) {
            clickInfoListener.onInfoClick(info);
        }
    }

    /**
     * A null item hides the link. A non-null item shows it and captures the item in a new click
     * handler, which replaces the one from any earlier call.
     */
    public void bindViewMore(FuncResp item) {
        if (item == null) {
            textViewMore.setVisibility(GONE);
        } else {
            textViewMore.setVisibility(VISIBLE);
            textViewMore.setOnClickListener(view -> onViewMoreClick(item, view));
        }
    }

    private void onViewMoreClick(FuncResp funcResp, View view) {
        //查看更多
        if (CommonUtil.isFastClick(textViewMore)) return;
        if (clickInfoListener != null) {
            clickInfoListener.onViewMoreClick(funcResp);
        }
    }

    /**
     * A null config uses local strings for all four labels; otherwise the config's values are used
     * as they are. The adapter receives the config in both cases.
     */
    public void applyTextConfig(TextSiteConfigResp textConfig){
        if (textClassifiedInfo != null) {
            textClassifiedInfo.setText(textConfig == null ? context.getString(StringRes.classified_info) : textConfig.getTextClassifiedInfo());
        }
        if (textClassifiedInfoAds != null) {
            textClassifiedInfoAds.setText(textConfig == null ? context.getString(StringRes.classified_info_ads) : textConfig.getTextClassifiedInfoAds());
        }
        if (textViewMore != null) {
            textViewMore.setText(textConfig == null ? context.getString(StringRes.view_more_info) : textConfig.getTextViewMoreInfo());
        }
        if (textNoData != null) {
            textNoData.setText(textConfig == null ? context.getString(StringRes.no_data) : textConfig.getTextNoData());
        }
        //信息列表
        if (adapter != null) {
            adapter.updateTexts(textConfig);
        }
    }

    public void setOnClickInfoListener(OnClickInfoListener clickInfoListener) {
        this.clickInfoListener = clickInfoListener;
    }


    public interface OnClickInfoListener {
        void onInfoClick(@NonNull CityResold info);
        /**
         * The item passed here is never null, because bindViewMore only sets a click handler for a
         * non-null item.
         */
        void onViewMoreClick(@NonNull FuncResp item);
    }

    /**
     * Only delegates to showItems, so its null and empty handling applies here too.
     */
    public void setResoldList(List<CityResold> items) {
        showItems(items);
    }
}
