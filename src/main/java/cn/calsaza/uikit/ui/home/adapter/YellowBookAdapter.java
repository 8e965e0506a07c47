/*
 * Shows directory entries as cards with a rounded cover image, a title, an optional type label, an
 * address and an optional phone area. refresh swaps in the whole list at once. Card taps, filtered
 * by CommonUtil.isFastClick, report the entry's URL, and phone taps report its phone number, both
 * through one OnYellowBookClickListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.YellowBook;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import app.util.ImageLoader;

public class YellowBookAdapter extends RecyclerView.Adapter<YellowBookAdapter.YellowBookViewHolder> {

    static class YellowBookViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView typeView;
        private final TextView addressView;
        private final LinearLayout phoneLayout;

        YellowBookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverView = itemView.findViewById(IdRes.iv_yellow_book_cover);
            titleView = itemView.findViewById(IdRes.tv_yellow_book_title);
            typeView = itemView.findViewById(IdRes.tv_yellow_book_type);
            addressView = itemView.findViewById(IdRes.tv_yellow_book_address);
            phoneLayout = itemView.findViewById(IdRes.layout_yellow_book_phone);
        }
    }

    private final List<YellowBook> items = new ArrayList<>();

    private final Context context;

    public YellowBookAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public YellowBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.item_yellow_book, parent, false);
        return new YellowBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YellowBookViewHolder holder, int position) {
        final YellowBook data = items.get(position);
        if (data == null) {
            return;
        }
        // Loads the entry's show URL into the cover through ImageLoader, passing 96 and 96,
        // rounding all corners and using img_placeholder as the placeholder.
        ImageLoader.loadResizedRoundedImage(context, data.getYellowBookShowUrl(), 96, 96, 0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.img_placeholder, holder.coverView);
        holder.titleView.setText(data.getTitle());
        // TextUtils.isEmpty is true for both null and "", so either one hides the type label. The
        // visibility is set in both branches because rows are recycled.
        if (!TextUtils.isEmpty(data.getType())) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(data.getType());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        holder.addressView.setText(data.getAddress());
        // With no phone the whole phone area is gone and takes no taps. Otherwise it gets a
        // listener bound to this entry.
        if (TextUtils.isEmpty(data.getPhone())) {
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.phoneLayout.setOnClickListener((v) -> onPhoneClicked(data, v));
        }
        holder.rootView.setOnClickListener((v) -> onCardClicked(holder, data, v));
    }

    private OnYellowBookClickListener listener;

    /**
     * Drops the tap when CommonUtil.isFastClick returns true for the card, and does nothing when
     * no listener is set.
     */
    private void onCardClicked(YellowBookViewHolder holder, YellowBook data, View v) {
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onUrlClick(data.getUrl());
        }
    }

    /**
     * Passes the phone straight to the listener, with no fast-click check, unlike the card tap.
     */
    private void onPhoneClicked(YellowBook data, View v) {
        if (listener != null) {
            listener.onPhoneClick(data.getPhone());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Has one callback per tappable area: onPhoneClick gets the phone string and onUrlClick gets
     * the entry's URL.
     */
    public interface OnYellowBookClickListener {
        void onPhoneClick(String phone);

        void onUrlClick(String url);
    }

    public void setOnItemClickListener(OnYellowBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the list, copies in all of data and redraws every row, so the list ends up exactly as
     * given.
     */
    public void refresh(List<YellowBook> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
