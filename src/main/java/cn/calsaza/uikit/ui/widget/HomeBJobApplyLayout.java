/*
 * A job-listing module that HomeModuleLayout identifies as "job". It shows a title, an ads line, a
 * vertical list of positions, a no-data message and an optional "view more" link. The constructor
 * chain inflates and wires everything once, and attaches the item click listener a single time.
 * After that, setJobList and setPositions only swap data and toggle visibility. Job taps and
 * debounced "view more" taps go to one optional OnJobApplyClickListener.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.JobApplyHuntingAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import app.util.PaintFactory;

public class HomeBJobApplyLayout extends HomeModuleLayout {

    private final Context context;
    private RecyclerView recyclerView;
    private JobApplyHuntingAdapter adapter;
    private TextView viewMoreView;
    private TextView noDataView;
    private TextView jobApplyTitleView;
    private TextView jobApplyAdsView;
    /**
     * Optional. Both click paths check it for null before forwarding.
     */
    private OnJobApplyClickListener clickListener;


    public HomeBJobApplyLayout(Context context) {
        this(context, null);
    }

    private void initViews() {
        // The text views are looked up before the list is configured. The item click listener is
        // attached here once, so later data refreshes do not need to reattach it.
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_home_b_job_apply, this);
        viewMoreView = view.findViewById(IdRes.tv_view_more);
        noDataView = view.findViewById(IdRes.tv_no_data);
        jobApplyTitleView = view.findViewById(IdRes.tv_job_apply_recruit);
        jobApplyAdsView = view.findViewById(IdRes.tv_job_apply_recruit_ads);
        recyclerView = view.findViewById(IdRes.rv_job);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes.job_divider, 8f)).build();
        recyclerView.addItemDecoration(divider);
        adapter = new JobApplyHuntingAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((index, viewType, model) -> onJobItemClick(index, viewType, model));
    }

    /**
     * Only the tapped model is forwarded. Index and viewType are ignored.
     */
    private void onJobItemClick(int index, int viewType, RecruitPositionResp model) {
        if (clickListener != null) {
            clickListener.onJobClick(model);
        }
    }

    /**
     * Taps that CommonUtil.isFastClick flags on the link view are discarded before the listener is
     * asked.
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
     * For null or empty data the adapter keeps its old rows, but they are hidden and the no-data
     * text is shown instead.
     */
    public void setJobList(List<RecruitPositionResp> data) {
        if (data == null || data.isEmpty()) {
            recyclerView.setVisibility(GONE);
            noDataView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            noDataView.setVisibility(GONE);
            adapter.refresh(data);
        }
    }


    /**
     * A null model hides the link without removing an earlier handler. Otherwise the new lambda
     * captures the given model.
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
     * Each of the four labels uses its string resource only when textModel is null. Unlike the
     * other home sections, the adapter is not given the text model here.
     */
    public void applyTexts(TextSiteConfigResp textModel) {
        if (jobApplyTitleView != null) {
            jobApplyTitleView.setText(textModel == null ? context.getString(StringRes.job_apply_recruit) : textModel.getTextJobApplyRecruit());
        }
        if (jobApplyAdsView != null) {
            jobApplyAdsView.setText(textModel == null ? context.getString(StringRes.job_apply_recruit_ads) : textModel.getTextJobApplyRecruitAds());
        }
        if (viewMoreView != null) {
            viewMoreView.setText(textModel == null ? context.getString(StringRes.view_more_jobs) : textModel.getTextViewMoreJobs());
        }
        if (noDataView != null) {
            noDataView.setText(textModel == null ? context.getString(StringRes.no_data) : textModel.getTextNoData());
        }
    }

    public void setOnClickJobInfoListener(OnJobApplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnJobApplyClickListener {
        void onJobClick(RecruitPositionResp model);

        /**
         * Non-null because bindViewMore attaches this path only for a non-null model.
         */
        void onViewMoreClick(@NonNull FuncResp model);
    }

    @Override
    public String getModuleName() {
        // The fixed identifier this layout reports to HomeModuleLayout.
        return "job";
    }

    public HomeBJobApplyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initViews, because initViews inflates and builds the adapter
     * and divider with it.
     */
    public HomeBJobApplyLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    /**
     * Same as setJobList, under another name.
     */
    public void setPositions(List<RecruitPositionResp> data) {
        setJobList(data);
    }
}
