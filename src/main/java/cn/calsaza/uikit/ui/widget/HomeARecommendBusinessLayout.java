/*
 * A home-page section with a title, a vertical business list, a no-data message and an optional
 * "view more" link. Every constructor ends in the three-argument one, which inflates the layout
 * and wires the list before any public method can run. setBusinessList chooses between the list
 * and the no-data text. applyTexts fills all labels from a server text model or from local string
 * resources. Clicks on list items and on the link are forwarded to one optional
 * OnRecommendBusinessClickListener, with taps on the link debounced first.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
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
import cn.calsaza.uikit.ui.home.adapter.HomeARecommendBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import util.DrawableUtil;

public class HomeARecommendBusinessLayout extends LinearLayout {

    /**
     * Kept so the class can inflate the layout and read fallback strings without calling
     * getContext().
     */
    private final Context context;
    private RecyclerView recyclerView;
    private HomeARecommendBusinessAdapter adapter;
    private TextView viewMoreView;
    private TextView noDataView;
    private TextView recommendTitleView;
    /**
     * May be null. Every forwarding path checks it, so clicks made before a listener is set are
     * dropped silently.
     */
    private OnRecommendBusinessClickListener clickListener;

    public HomeARecommendBusinessLayout(Context context) {
        this(context, null);
    }

    /**
     * Called only from the constructor, so every view field is set before any setter or applyTexts
     * call.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_home_a_recommend_business, this);
        recyclerView = view.findViewById(IdRes.rv_business);
        // Nested scrolling is disabled and a FullyLinearLayoutManager is used, so the list does
        // not join in nested scrolling with an enclosing parent. Items are laid out top to bottom.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(context)
                .dividerWithMargins(1, DrawableUtil.getColor(context, ColorRes.divider), new float[]{10, 8, 10, 8})
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new HomeARecommendBusinessAdapter(context);
        recyclerView.setAdapter(adapter);
        viewMoreView = view.findViewById(IdRes.tv_view_more);
        noDataView = view.findViewById(IdRes.tv_no_data);
        recommendTitleView = view.findViewById(IdRes.tv_recommend_business);
    }

    /**
     * Returns early for any tap that CommonUtil.isFastClick flags on the link view, so rapid
     * repeat taps are not all forwarded.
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
     * A null model hides the link but leaves any earlier click handler attached. A non-null model
     * installs a new lambda that captures that model, so a click always reports the most recent
     * model bound.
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
     * For a null or empty list the adapter is not refreshed, so its previous items stay in place
     * while the list is hidden behind the no-data text.
     */
    public void setBusinessList(List<BusinessInfo> list) {
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
            adapter.refresh(list);
            // The item listener is replaced on every non-empty call. Phone taps go to
            // onDetailClick and URL taps go to onLinkClick.
            adapter.setOnClickItemListener(new HomeARecommendBusinessAdapter.BusinessClickListener() {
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
     * Each label falls back to its string resource only when textModel itself is null. The adapter
     * always receives textModel, including null, and loads its own texts from it.
     */
    public void applyTexts(TextSiteConfigResp textModel) {
        if (recommendTitleView != null) {
            recommendTitleView.setText(textModel == null ? context.getString(StringRes.recommend_business) : textModel.getTextRecommendBusiness());
        }
        if (viewMoreView != null) {
            viewMoreView.setText(textModel == null ? context.getString(StringRes.view_more) : textModel.getTextViewMore());
        }
        if (noDataView != null) {
            noDataView.setText(textModel == null ? context.getString(StringRes.no_data) : textModel.getTextNoData());
        }
        if (adapter != null) {
            adapter.loadTexts(textModel);
        }
    }

    public void setOnClickRecommendBusinessListener(OnRecommendBusinessClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRecommendBusinessClickListener {
        void onLinkClick(String link);

        void onDetailClick(String phoneNumber);

        /**
         * Marked non-null because bindViewMore attaches the click handler only when the model is
         * non-null.
         */
        void onViewMoreClick(@NonNull FuncResp model);
    }

    public HomeARecommendBusinessLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be stored before initViews, because initViews inflates and builds the
     * divider and adapter with it.
     */
    public HomeARecommendBusinessLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }
}
