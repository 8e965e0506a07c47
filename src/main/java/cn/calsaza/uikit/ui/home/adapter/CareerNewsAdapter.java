/*
 * Shows a list of career news entries in a RecyclerView. refresh copies the given entries into the
 * adapter's own list and rebinds every row. For each row, onBindViewHolder fills in the cover,
 * title, type, date and view count. A tap on a row goes through a fast-click guard before the
 * optional listener gets the row position and the entry's url.
 */
package cn.calsaza.uikit.ui.home.adapter;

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
import cn.calsaza.uikit.model.CareerNews;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class CareerNewsAdapter extends RecyclerView.Adapter<CareerNewsAdapter.CareerNewsViewHolder> {

    /**
     * The adapter's own copy of the entries; only refresh replaces its contents.
     */
    private final List<CareerNews> newsList = new ArrayList<>();
    private final Context context;

    /**
     * Optional; while it is null, taps still pass the fast-click guard but reach no one.
     */
    private IndexedDataListener<String> clickListener;

    public CareerNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CareerNewsViewHolder holder, int position) {
        final CareerNews info = newsList.get(position);
        // A null entry is skipped, so the recycled holder keeps whatever views and click listener
        // it last had.
        if (info == null)
            return;
        // With no cover url, the image view is taken out of the layout (GONE) instead of showing
        // the placeholder.
        if (TextUtils.isEmpty(info.getNewsShowUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            ImageLoader.loadCornerImage(context, info.getNewsShowUrl(), 2, RoundedCornersTransformation.CornerType.ALL,
                    22, DrawableRes2.img_placeholder, holder.coverImage);
            // Visibility is set again on each bind because a recycled holder may have hidden the
            // cover for an earlier entry.
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(info.getTitle());
        holder.typeText.setText(info.getType());
        if (TextUtils.isEmpty(info.getPublishDate())) {
            holder.dateText.setVisibility(View.GONE);
        } else {
            holder.dateText.setVisibility(View.VISIBLE);
            // Only the text before the first space is kept, so a value "A B" shows "A"; a value
            // with no space shows in full.
            holder.dateText.setText(info.getPublishDate().split(" ")[0]);
        }
        holder.viewCountText.setText(String.valueOf(info.getViewNum()));
        // The lambda captures the position and entry at bind time. refresh rebinds every row, so
        // these stay in step with the list.
        holder.rootView.setOnClickListener(view ->
                onNewsClick(holder, position, info, view));
    }

    @NonNull
    @Override
    public CareerNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_career_news, parent, false);
        return new CareerNewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public void refresh(List<CareerNews> careerList) {
        this.newsList.clear();
        // careerList must not be null, because ArrayList.addAll throws on null. Only the
        // references are copied, so later changes to the caller's list do not show until the next
        // refresh.
        this.newsList.addAll(careerList);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.clickListener = listener;
    }

    private void onNewsClick(CareerNewsViewHolder holder, int position, CareerNews info, View view) {
        // If CommonUtil.isFastClick reports a repeated tap on this row view, the click is dropped.
        if (CommonUtil.isFastClick(holder.rootView))
            return;
        if (clickListener != null) {
            // The second argument is always 0. The url is passed as is, with no check for null or
            // empty.
            clickListener.onItem(position, 0, info.getUrl());
        }
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    static class CareerNewsViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView typeText;
        private final TextView dateText;
        private final TextView viewCountText;

        CareerNewsViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = itemView.findViewById(IdRes.iv_news_cover);
            titleText = itemView.findViewById(IdRes.tv_title);
            typeText = itemView.findViewById(IdRes.tv_news_type);
            dateText = itemView.findViewById(IdRes.tv_news_date);
            viewCountText = itemView.findViewById(IdRes.tv_news_view_count);
        }
    }
}
