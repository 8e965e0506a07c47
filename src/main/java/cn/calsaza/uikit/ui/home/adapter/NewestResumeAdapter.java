/*
 * Feeds a RecyclerView with resume summaries from one growing list, binding each to an
 * item_newest_resume row. The age, expected position and expected location labels are format
 * templates taken from the site config, or from string resources when there is none, and each
 * item's values are filled in at bind time. appendItems adds pages to the end, and refresh empties
 * the list before appending. A row tap reports its position and the item's URL to the registered
 * listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class NewestResumeAdapter extends RecyclerView.Adapter<NewestResumeAdapter.ResumeViewHolder> {

    /**
     * Holds every row's data in display order, and getItemCount and onBindViewHolder both read it,
     * so every change must be followed by a notify call.
     */
    private final List<NewestResumeResp> items = new ArrayList<>();

    private final Context context;

    public NewestResumeAdapter(Context context) {
        this.context = context;
        // Must run after context is set, because updateTextConfig falls back to context.getString
        // when the site config is null.
        updateTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Looks up the photo and text views once per inflated row, so binding only sets their content.
     */
    static class ResumeViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView photoView;
        private final TextView nameView;
        private final TextView salaryView;
        private final TextView sexView;
        private final TextView ageView;
        private final TextView workYearsView;
        private final TextView educationView;
        private final TextView positionView;
        private final TextView locationView;

        ResumeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            photoView = itemView.findViewById(IdRes.iv_photo);
            nameView = itemView.findViewById(IdRes.tv_name);
            salaryView = itemView.findViewById(IdRes.tv_salary);
            sexView = itemView.findViewById(IdRes.tv_sex);
            ageView = itemView.findViewById(IdRes.tv_age);
            workYearsView = itemView.findViewById(IdRes.tv_work_years);
            educationView = itemView.findViewById(IdRes.tv_education);
            positionView = itemView.findViewById(IdRes.tv_expect_position);
            locationView = itemView.findViewById(IdRes.tv_expect_location);
        }
    }

    @NonNull
    @Override
    public ResumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_newest_resume, parent, false);
        return new ResumeViewHolder(view);
    }

    private String textAge;
    private String textExpectPosition;
    private String textExpectLocation;

    /**
     * A null config takes all three templates from string resources, and a non-null one takes them
     * from the config. All rows are then redrawn so the visible labels show the new text.
     */
    public void updateTextConfig(TextSiteConfigResp textSiteConfigResp) {
        textAge = textSiteConfigResp == null ? context.getString(StringRes.text_age) : textSiteConfigResp.getTextAge();
        textExpectPosition = textSiteConfigResp == null ? context.getString(StringRes.text_expect_position) : textSiteConfigResp.getTextExpectPosition();
        textExpectLocation = textSiteConfigResp == null ? context.getString(StringRes.text_expect_location) : textSiteConfigResp.getTextExpectLocation();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ResumeViewHolder holder, int position) {
        final NewestResumeResp data = items.get(position);
        if (data == null) {
            return;
        }
        ImageLoader.loadRoundedImage(context, data.getPhotoUrl(), 0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.img_placeholder, holder.photoView);
        holder.nameView.setText(data.getName());
        holder.salaryView.setText(data.getExpectSalary());
        holder.sexView.setText(data.getSexName());
        // A null template becomes an empty format string, so the view shows empty text. Otherwise
        // a template such as "%s" with an age of 30 shows "30".
        holder.ageView.setText(String.format(textAge == null ? "" : textAge, data.getAge()));
        holder.workYearsView.setText(data.getWorkYears());
        holder.educationView.setText(data.getEducationName());
        holder.positionView.setText(String.format(textExpectPosition == null ? "" : textExpectPosition, data.getExpectPosition()));
        holder.locationView.setText(String.format(textExpectLocation == null ? "" : textExpectLocation, data.getExpectLocation()));
        holder.rootView.setOnClickListener((v) -> onItemClicked(holder, position, data, v));
    }

    private IndexedDataListener<String> onClickItemListener;

    /**
     * Returns without notifying when CommonUtil.isFastClick reports true for the row, and does
     * nothing when no listener is set. Otherwise it passes the position, a fixed 0 and the item's
     * URL.
     */
    private void onItemClicked(ResumeViewHolder holder, int position, NewestResumeResp data, View v) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 0, data.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input changes nothing. When the list was empty, all rows are announced with
     * notifyDataSetChanged. Otherwise only the new range is inserted: 10 items plus 5 gives a
     * start of 15 - 5 = 10 and a count of 5.
     */
    public void appendItems(List<NewestResumeResp> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(datas);
            notifyDataSetChanged();
        } else {
            items.addAll(datas);
            notifyItemRangeInserted(items.size() - datas.size(), datas.size());
        }
    }

    /**
     * Clears and notifies only when rows exist, then appends. Null or empty data leaves the list
     * empty.
     */
    public void refresh(List<NewestResumeResp> datas) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(datas);
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
