/*
 * Shows a list of ImageAdResp menu entries in a RecyclerView, each as an image with an optional
 * title, and reports taps to an IndexedDataListener. refresh replaces the whole list and redraws
 * it. onBindViewHolder reads the entry at the bound position and sets a click handler that passes
 * the entry's link to the listener, after a fast-click guard.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import net.daldedex.portal.R;

/**
 * 招聘2.0 自定义菜单
 * One icon with its title per menu entry; a tap hands the entry's link to the listener.
 */
public class RecruitHome2CustomMenuAdapter extends RecyclerView.Adapter<RecruitHome2CustomMenuAdapter.MenuHolder> {
    private final Context context;
    private final List<ImageAdResp> menus = new ArrayList<>();
    /**
     * Optional. The click handler reads this field when the tap happens, not at bind time, so it
     * may be set before or after binding. While it is null, taps are ignored.
     */
    private IndexedDataListener<String> listener;

    public RecruitHome2CustomMenuAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list empties the menu.
     */
    public void refresh(List<ImageAdResp> list) {
        menus.clear();
        if (list != null) {
            menus.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_image, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        ImageAdResp menu = menus.get(position);
        if (menu == null) {
            return;
        }
        ImageLoader.loadImage(context, holder.iconImage, menu.getImgUrl());
        // An empty or null title hides the text view instead of leaving a blank line under the
        // icon.
        holder.titleText.setVisibility(TextUtils.isEmpty(menu.getTitle()) ? View.GONE : View.VISIBLE);
        holder.titleText.setText(menu.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(holder.itemView) || listener == null) {
                return;
            }
            // The index is read from getAdapterPosition at tap time rather than captured from
            // position, so it reflects moves since binding. It can be RecyclerView.NO_POSITION
            // while the item is being removed. The middle argument is always 0 here.
            listener.onItem(holder.getAdapterPosition(), 0, menu.getLink());
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView iconImage;
        final TextView titleText;

        MenuHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.recruitItemImage);
            titleText = itemView.findViewById(R.id.recruitItemTitle);
        }
    }
}
