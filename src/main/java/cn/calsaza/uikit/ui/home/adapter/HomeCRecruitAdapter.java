/*
 * Lists recruitment positions as overlapping cards in a RecyclerView, with one no-data row when
 * the list is empty. Each card shows the position name, the salary or a negotiable label, and
 * optional attribute texts that are hidden when empty. It also shows an update date formatted with
 * the app's time zone name, the company logo, name and info line, and up to four tags in a nested
 * horizontal list. refresh clears and then delegates to appendPositions. Taps on the card and on
 * its detail area go to one listener, told apart by index 0 or 1.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.FontRes;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;
import util.SiteConfigUtil;

import span.BaselineSpan;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCRecruitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RecruitPositionResp> recruitPositions = new ArrayList<>();
    private String noDataText;
    private String salaryNegotiateText;
    /**
     * Set once at construction from the app config, or an empty string when there is none. Passed
     * to getFormatUpdateDate on every bind.
     */
    private final String timeZoneName;
    private IndexedDataListener<RecruitPositionResp> clickListener;

    public HomeCRecruitAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        timeZoneName = appConfigModel == null ? "" : appConfigModel.getTimeZoneName();
        // Loads the label texts before any row is bound. No observer is attached yet, so the
        // notify inside has no effect here.
        applyConfig(SiteConfigUtil.getSiteConfig(context));
    }

    /**
     * Null or empty input is ignored. Appending to an empty list replaces the placeholder row, so
     * it needs a full refresh. Otherwise the new range is inserted and the former last row rebound
     * for its margin, e.g. 8 existing plus 4 new inserts positions 8 to 11 and rebinds 7.
     */
    public void appendPositions(List<RecruitPositionResp> recruitPositions) {
        if(recruitPositions == null)
            return;
        if(recruitPositions.isEmpty())
            return;
        if(this.recruitPositions.isEmpty()) {
            this.recruitPositions.addAll(recruitPositions);
            this.notifyDataSetChanged();
        } else {
            this.recruitPositions.addAll(recruitPositions);
            this.notifyItemRangeInserted(this.recruitPositions.size()-recruitPositions.size(), recruitPositions.size());
            // This index is the row that was last before the append. It was bound with a 0 margin
            // and now needs the -20dp overlap margin.
            this.notifyItemChanged(this.recruitPositions.size()-recruitPositions.size()-1);
        }
    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        // A null config uses string resources for both labels. notifyDataSetChanged then rebinds
        // the visible rows with the new texts.
        noDataText = siteConfig == null ? context.getString(StringRes.text_no_data) : siteConfig.getTextNoData();
        salaryNegotiateText = siteConfig == null ? context.getString(StringRes.text_salary_negotiate) : siteConfig.getTextSalaryNegotiate();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the placeholder row, which keeps the no-data
        // message visible.
        return recruitPositions.isEmpty() ? 1 : recruitPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 selects the no-data layout. Otherwise every card gets the default view type from
        // RecyclerView.Adapter, so one card layout serves all positions.
        return recruitPositions.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        RecruitPositionResp recruitPosition = recruitPositions.get(position);
        // A null entry returns before the holder cast and binding, so the recycled card keeps its
        // previous contents.
        if(recruitPosition == null)
            return;
        RecruitViewHolder newHolder = (RecruitViewHolder) holder;

        // margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) newHolder.rootView.getLayoutParams();
        // Every card except the last gets a -20dp bottom margin, so the next card overlaps it, and
        // the last card gets 0. The value depends on the item count, which is why appendPositions
        // rebinds the former last card.
        layoutParams.setMargins(0,0,0,DensityUtil.dpToPx(context, position == getItemCount()-1 ? 0 : -20f));
        newHolder.rootView.setLayoutParams(layoutParams);

        newHolder.positionNameView.setText(recruitPosition.getPositionName());
        // A negotiable salary shows the configured label at 14sp. Otherwise the spanned range from
        // getSalaryRange is shown at 16sp, with the salary font and a BaselineSpan built from
        // 14dp. A null span result shows empty text.
        if(recruitPosition.isNegotiateSalary()) {
            newHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            newHolder.salaryView.setText(salaryNegotiateText);
        } else {
            newHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            SpannableString spannedText = recruitPosition.getSalaryRange(Typeface.create(ResourcesCompat.getFont(context, FontRes.salary_font), Typeface.NORMAL), new BaselineSpan(DensityUtil.dpToPx(context, 14f), -3f));
            newHolder.salaryView.setText(spannedText == null ? "" : spannedText);
        }

        String cityText = recruitPosition.getPositionCity();
        newHolder.cityView.setText(cityText);
        // Each of these four attributes is set to GONE when its text is empty and to VISIBLE
        // otherwise. This also resets cards recycled from rows with different data.
        newHolder.cityView.setVisibility(TextUtils.isEmpty(cityText) ? View.GONE : View.VISIBLE);
        String workingYearText = recruitPosition.getWorkingYears();
        newHolder.workingYearsView.setText(workingYearText);
        newHolder.workingYearsView.setVisibility(TextUtils.isEmpty(workingYearText) ? View.GONE : View.VISIBLE);
        String educationText = recruitPosition.getEducation();
        newHolder.educationView.setText(educationText);
        newHolder.educationView.setVisibility(TextUtils.isEmpty(educationText) ? View.GONE : View.VISIBLE);
        String natureText = recruitPosition.getPositionNature();
        newHolder.natureView.setText(natureText);
        newHolder.natureView.setVisibility(TextUtils.isEmpty(natureText) ? View.GONE : View.VISIBLE);
        newHolder.updateDateView.setText(recruitPosition.getFormatUpdateDate(timeZoneName));

        // Loads the company logo with rounded corners on all sides and a placeholder drawable.
        ImageLoader.loadRoundedImage(context, recruitPosition.getCompanyLogo(), 4f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.ic_company_logo_placeholder, newHolder.logoView);

        newHolder.companyNameView.setText(recruitPosition.getCompanyName());
        // Joins industry, scale and nature with " · " separators. For example, the values A, B and
        // C become "A · B · C".
        String companyInfo = recruitPosition.getCompanyIndustry()+" · "+recruitPosition.getCompanyScale()+" · "+recruitPosition.getCompanyNature();
        newHolder.industryView.setText(companyInfo);

        List<String> tags = recruitPosition.getAllTagList();
        // At most four tags are passed on. Six tags, for example, become a subList view of the
        // first four, and a null list is handed to the tag adapter unchanged.
        if(tags != null && tags.size() > 4) {
            newHolder.tagsAdapter.refresh(tags.subList(0, 4));
        } else {
            newHolder.tagsAdapter.refresh(tags);
        }

        // Both lambdas capture this bind's position and item, and both are set again on every
        // bind.
        newHolder.rootView.setOnClickListener(v -> onItemClicked(newHolder, position, recruitPosition, v));
        newHolder.detailContainer.setOnClickListener(v -> onDetailClicked(newHolder, position, recruitPosition, v));

    }

    /**
     * A tap on the card is reported with index 0, unless CommonUtil.isFastClick flags it or no
     * listener is set.
     */
    private void onItemClicked(RecruitViewHolder holder, int position, RecruitPositionResp recruitPosition, View v) {
        if(CommonUtil.isFastClick(holder.rootView))
            return;
        if(clickListener != null)
            clickListener.onItem(position, 0, recruitPosition);
    }

    /**
     * A tap on the detail area is reported with index 1. Its fast-click check runs against the
     * detail container, not the card.
     */
    private void onDetailClicked(RecruitViewHolder holder, int position, RecruitPositionResp recruitPosition, View view) {
        if(CommonUtil.isFastClick(holder.detailContainer))
            return;
        if(clickListener != null)
            clickListener.onItem(position, 1, recruitPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes2.li_no_data, parent, false);
            return new NoDataHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes2.li_home_c_recruit, parent, false);
            // Card holders take the context to build their nested tag list.
            return new RecruitViewHolder(context, rootView);
        }
    }

    public void refresh(List<RecruitPositionResp> recruitPositions) {
        // Clears and notifies only when something was shown. appendPositions then rebuilds the
        // list, and the placeholder remains for null or empty input.
        if(!this.recruitPositions.isEmpty()) {
            this.recruitPositions.clear();
            this.notifyDataSetChanged();
        }
        appendPositions(recruitPositions);
    }

    /**
     * Caches a card's views. Each holder creates and keeps its own nested tag list and adapter,
     * which later binds only refresh.
     */
    static class RecruitViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView positionNameView;
        private final TextView salaryView;
        private final TextView cityView;
        private final TextView workingYearsView;
        private final TextView educationView;
        private final TextView natureView;
        private final TextView updateDateView;
        private final ImageView logoView;
        private final TextView companyNameView;
        private final TextView industryView;
        private final HomeCCompanyTemptationsAdapter tagsAdapter;
        private final RelativeLayout detailContainer;

        RecruitViewHolder(Context context, View rootView) {
            super(rootView);
            this.rootView = rootView;
            positionNameView = rootView.findViewById(IdRes.tv_position_name);
            salaryView = rootView.findViewById(IdRes.tv_salary);
            cityView = rootView.findViewById(IdRes.tv_city);
            workingYearsView = rootView.findViewById(IdRes.tv_working_years);
            educationView = rootView.findViewById(IdRes.tv_education);
            natureView = rootView.findViewById(IdRes.tv_position_nature);
            updateDateView = rootView.findViewById(IdRes.tv_update_date);
            logoView = rootView.findViewById(IdRes.iv_company_logo);
            companyNameView = rootView.findViewById(IdRes.tv_company_name);
            industryView = rootView.findViewById(IdRes.tv_company_info);

            RecyclerView rvBenefits = rootView.findViewById(IdRes.rv_company_tags);
            // Tags run horizontally, separated by vertical dividers drawn with a paint made from
            // the text_color_three colour resource.
            rvBenefits.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvBenefits.addItemDecoration(new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.text_color_three, 5f)).build());
            // Each holder gets a new tags adapter. onBindViewHolder only passes it fresh data.
            tagsAdapter = new HomeCCompanyTemptationsAdapter(context);
            rvBenefits.setAdapter(tagsAdapter);

            detailContainer = rootView.findViewById(IdRes.rl_detail);

        }
    }

    /**
     * Receives both card taps and detail taps. The index argument, 0 or 1, tells them apart.
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitPositionResp> listener) {
        this.clickListener = listener;
    }

}
