/*
 * A home-page section for recommended businesses, with a title, an ads line, a vertical list, a
 * no-data message and an optional "view more" link. The three-argument constructor, which every
 * other constructor calls, stores the context and builds all views, including a 1dp anti-aliased
 * divider. setBusinessList chooses between the list and the no-data text and reattaches the
 * adapter's click bridge. applyTexts fills the four labels from a server text model or from string
 * resources, and passes the model to the adapter. Item taps and debounced "view more" taps reach
 * one optional OnRecommendBusinessClickListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.BusinessInfo;
import cn.calsaza.uikit.ui.home.adapter.HomeBRecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;

public class HomeBRecommendBusinessLayout extends LinearLayout {

    /**
     * Kept for inflation, divider sizing and fallback strings.
     */
    private final Context context;
    private RecyclerView recyclerView;
    private HomeBRecommendBusinessAdapter adapter;
    private TextView viewMoreView;
    private TextView noDataView;
    private TextView recommendTitleView;
    /**
     * Optional listener. Each forwarding path checks it for null.
     */
    private OnRecommendBusinessClickListener clickListener;

    /**
     * The ads line below the title. It is filled only by applyTexts.
     */
    private TextView recommendAdsView;

    public HomeBRecommendBusinessLayout(Context context) {
        this(context, null);
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_home_b_recommend_business, this);
        recyclerView = view.findViewById(IdRes.rv_business);
        recyclerView.setNestedScrollingEnabled(false);
        // With nested scrolling off and a FullyLinearLayoutManager, the list does not join in
        // nested scrolling with an enclosing parent. Items are laid out top to bottom.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, VERTICAL, false));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is 1dp converted to pixels for this device, so the divider keeps the
        // same physical thickness across screen densities.
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1.0f));
        paint.setColor(DrawableUtil.getColor(context, ColorRes.divider));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(paint).build();
        recyclerView.addItemDecoration(divider);
        adapter = new HomeBRecommendBusinessAdapter(context);
        recyclerView.setAdapter(adapter);
        viewMoreView = view.findViewById(IdRes.tv_view_more);
        noDataView = view.findViewById(IdRes.tv_no_data);
        recommendTitleView = view.findViewById(IdRes.tv_recommend_business);
        recommendAdsView = view.findViewById(IdRes.tv_recommend_business_ads);
    }

    /**
     * Taps flagged by CommonUtil.isFastClick on the link view are dropped, and nothing is
     * forwarded.
     */
    private void onViewMoreClick(FuncResp model, View v) {
        if (CommonUtil.isFastClick(viewMoreView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onViewMoreClick(model);
        }
    }

    /**
     * A null model hides the link, while any previous handler stays attached. A non-null model
     * installs a lambda bound to that model, replacing the old one.
     */
    public void bindViewMore(FuncResp model) {
        if (model == null) {
            viewMoreView.setVisibility(GONE);
        } else {
            viewMoreView.setVisibility(VISIBLE);
            viewMoreView.setOnClickListener(v -> onViewMoreClick(model, v));
        }
    }

    /**
     * A null or empty list leaves the adapter's earlier rows in place, hidden behind the no-data
     * text. A non-empty list refreshes the adapter and replaces its click bridge each time.
     */
    public void setBusinessList(List<BusinessInfo> list) {
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
            adapter.refresh(list);
            // Bridges the adapter's callbacks: phone taps become onDetailClick and URL taps become
            // onLinkClick on the outer listener.
            adapter.setListener(new HomeBRecommendBusinessAdapter.BusinessClickListener() {
                @Override
                public void onPhoneClick(String phone) {
                    if (clickListener != null) {
                        clickListener.onDetailClick(phone);
                    }
                }

                @Override
                public void onUrlClick(String url) {
                    if (clickListener != null) {
                        clickListener.onLinkClick(url);
                    }
                }
            });
        }
    }

    /**
     * Resource fallbacks are used only when textModel is null. The adapter is handed the same
     * model, null included, through updateTexts.
     */
    public void applyTexts(TextSiteConfigResp textModel) {
        if (recommendTitleView != null) {
            recommendTitleView.setText(textModel == null ? context.getString(StringRes.recommend_business) : textModel.getTextRecommendBusiness());
        }
        if (recommendAdsView != null) {
            recommendAdsView.setText(textModel == null ? context.getString(StringRes.recommend_business_ads) : textModel.getTextRecommendBusinessAds());
        }
        if (viewMoreView != null) {
            viewMoreView.setText(textModel == null ? context.getString(StringRes.view_more_business) : textModel.getTextViewMoreBusiness());
        }
        if (noDataView != null) {
            noDataView.setText(textModel == null ? context.getString(StringRes.no_data) : textModel.getTextNoData());
        }
        if (adapter != null) {
            adapter.updateTexts(textModel);
        }
    }

    public void setOnClickRecommendBusinessListener(OnRecommendBusinessClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRecommendBusinessClickListener {
        void onLinkClick(String link);

        void onDetailClick(String phoneNumber);

        /**
         * Non-null because bindViewMore attaches this callback only for a non-null model.
         */
        void onViewMoreClick(@NonNull FuncResp model);
    }

    public HomeBRecommendBusinessLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is assigned before initViews, because initViews reads it for inflation, the
     * divider paint and the adapter.
     */
    public HomeBRecommendBusinessLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }
}
