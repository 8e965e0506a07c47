/*
 * Lists hot courses, or one empty-state row when there are none, and reports taps with the course
 * URL. Labels come from the site config through applyTextConfig, with string resources as the
 * fallback, and the currency unit is read once at construction; onBindViewHolder combines both
 * with each course's fields. View type -1 routes the empty-state row to NoDataHolder in both
 * onCreateViewHolder and onBindViewHolder. Data enters through refresh or addCourses, and taps go
 * to the listener set by setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduHotCourseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import currency.CurrencyInfo;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class EduHotCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<EduHotCourseResp> courses = new ArrayList<>();
    private final Context context;
    /**
     * Short name of the app currency, or "元" when none is returned; fixed for the adapter's
     * lifetime.
     */
    private final String currencyUnit;

    private IndexedDataListener<String> onItemClickListener;

    private String noDataText;
    /**
     * These three labels are set only by applyTextConfig and are read on every bind.
     */
    private String qiText;
    private String personSignFormat;

    public EduHotCourseAdapter(Context context) {
        // context has to be assigned before applyTextConfig runs, because its fallback reads
        // string resources from it.
        this.context = context;
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        this.currencyUnit = currency == null ? "元" : currency.getShortName();
    }

    public void addCourses(List<EduHotCourseResp> courses){
        if (courses == null || courses.isEmpty()){
            return;
        }
        // The first batch replaces the single empty-state row, so it needs a full redraw rather
        // than a range insert. Later batches are announced from the old size: 5 courses plus 2
        // notifies 2 items from index 5.
        if (this.courses.isEmpty()){
            this.courses.addAll(courses);
            notifyDataSetChanged();
        }else {
            this.courses.addAll(courses);
            notifyItemRangeInserted(this.courses.size() - courses.size(), courses.size());
        }
    }

    /**
     * A null config takes all three labels from resources; otherwise each one comes from the
     * config. The full notify redraws the visible rows, the empty-state row included, with the new
     * text.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        noDataText = siteConfigResp == null ? context.getString(StringIds.textNoData) : siteConfigResp.getTextNoData();
        qiText = siteConfigResp == null ? context.getString(StringIds.textQi) : siteConfigResp.getTextQi();
        personSignFormat = siteConfigResp == null ? context.getString(StringIds.textCountOfPersonSign) : siteConfigResp.getTextCountOfPersonSign();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 1 when empty so the empty-state row has a slot.
        return courses.isEmpty() ? 1 : courses.size();
    }

    // -1 marks the single empty-state item
    @Override
    public int getItemViewType(int position) {
        // Each real row uses its position as its view type, so RecyclerView only reuses a holder
        // at the same position.
        return courses.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.noDataTextView.setText(noDataText);
            return;
        }
        EduHotCourseResp course = courses.get(position);
        if (course == null){
            return;
        }
        HotCourseHolder courseHolder = (HotCourseHolder) holder;
        ImageLoader.loadRoundedImage(context, course.getCover(), 130, 101, 8, RoundedCornersTransformation.CornerType.ALL,22, DrawableIds.placeholder, courseHolder.cover);
        courseHolder.title.setText(course.getTitle());
        courseHolder.recommendBadge.setVisibility(course.isRecommend() ? View.VISIBLE : View.GONE);
        courseHolder.flag.setText(course.getFlag());
        courseHolder.price.setText(course.getPrice());
        // The unit and label are appended rather than set, so earlier text is cleared first;
        // otherwise a rebound holder would show the suffix twice.
        if (courseHolder.priceDisplay.getEditableText() != null){
            courseHolder.priceDisplay.getEditableText().clear();
        }
        courseHolder.priceDisplay.append(this.currencyUnit + qiText);
        // Hidden when there is no sale value or it is "0"; otherwise personSignFormat must accept
        // the sale string as its single argument.
        if (TextUtils.isEmpty(course.getSale()) || "0".equals(course.getSale())){
            courseHolder.saleCount.setVisibility(View.GONE);
        }else{
            courseHolder.saleCount.setVisibility(View.VISIBLE);
            courseHolder.saleCount.setText(String.format(personSignFormat, course.getSale()));
        }
        courseHolder.storeName.setText(course.getStoreName());
        courseHolder.address.setText(course.getUserAddress());
        // The position and course are captured at bind time.
        courseHolder.root.setOnClickListener(v -> {
            onCourseClick(courseHolder,position, course, v);
        });
    }

    private void onCourseClick(HotCourseHolder holder, int index,EduHotCourseResp course, View v) {
        // A tap is dropped when isFastClick reports true or no listener is set; otherwise the
        // course URL goes out with 0 as the second argument.
        if (CommonUtil.isFastClick(holder.root)){
            return;
        }
        if (onItemClickListener != null){
            onItemClickListener.onItem(index,0,course.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType){
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.noDataItem, parent, false);
            return new NoDataHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.eduHotCourseItem, parent, false);
        return new HotCourseHolder(itemView);
    }


    static class HotCourseHolder extends RecyclerView.ViewHolder {


        @NonNull
        private final View root;
        @NonNull
        private final ImageView cover;
        @NonNull
        private final ImageView recommendBadge;
        @NonNull
        private final TextView title;
        @NonNull
        private final TextView flag;
        @NonNull
        private final TextView price;
        @NonNull
        private final TextView priceDisplay;
        @NonNull
        private final TextView saleCount;
        @NonNull
        private final TextView storeName;
        @NonNull
        private final TextView address;

        HotCourseHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            cover = itemView.findViewById(ViewIds.cover);
            recommendBadge = itemView.findViewById(ViewIds.recommendBadge);
            title = itemView.findViewById(ViewIds.title);
            flag = itemView.findViewById(ViewIds.flag);
            price = itemView.findViewById(ViewIds.price);
            priceDisplay = itemView.findViewById(ViewIds.priceDisplay);
            saleCount = itemView.findViewById(ViewIds.saleCount);
            storeName = itemView.findViewById(ViewIds.storeName);
            address = itemView.findViewById(ViewIds.address);
        }

    }

    public void refresh(List<EduHotCourseResp> list) {
        // Clearing first resets addCourses to its first-batch path; a null or empty list leaves
        // only the empty-state row.
        if (!this.courses.isEmpty()) {
            this.courses.clear();
            notifyDataSetChanged();
        }
        addCourses(list);
    }

    public void setOnClickItemListener(IndexedDataListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
