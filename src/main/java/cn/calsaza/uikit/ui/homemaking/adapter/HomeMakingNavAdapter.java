/*
 * Adapter for a row of navigation entries, each shown as an icon and a name in a cell one fifth of
 * the screen width less a margin. The icon comes from a remote URL when one is set, otherwise from
 * a local drawable id. Entries arrive through refresh or addItems. A click reports the entry's
 * link to an IndexedDataListener.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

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
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.uikit.base.BaseActivity;

import res.Drawables;
import res.Ids;
import res.Layouts;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

/**
 * 【家政】导航功能模块
 */
public class HomeMakingNavAdapter extends RecyclerView.Adapter<HomeMakingNavAdapter.NavViewHolder> {

    private final Context context;
    private final List<NavFuncResp> navItems = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    static class NavViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameText;
        private final ImageView iconImage;

        NavViewHolder(Context context, View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(Ids.nameText);
            iconImage = itemView.findViewById(Ids.iconImage);

            // 宽度占屏幕的 1/5
            int width = (BaseActivity.windowWidth - DensityUtil.dpToPx(context, 8f)) / 5;
            // The params exist because the view was inflated against its parent without being
            // attached.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }
    }

    public HomeMakingNavAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<NavFuncResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }

        // The first batch uses a full change; later batches report only the inserted range, which
        // starts at the old size.
        if (navItems.isEmpty()) {
            navItems.addAll(list);
            notifyDataSetChanged();
        } else {
            navItems.addAll(list);
            notifyItemRangeInserted(navItems.size() - list.size(), list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder viewHolder, int position) {
        // A null entry binds nothing and keeps the holder's previous content.
        NavFuncResp navItem = navItems.get(position);
        if (null == navItem) {
            return;
        }

        // A non-empty URL wins over a local id; with neither, no image is loaded on this bind.
        if (!TextUtils.isEmpty(navItem.getIconUrl())) {
            // 图片的形式
            ImageLoader.loadRounded(context, navItem.getIconUrl(), 46, 46, 0.0f, RoundedCornersTransformation.CornerType.ALL, 20,
                    Drawables.placeholder, viewHolder.iconImage);
        } else if (navItem.getIconDrawableId() != 0) {
            // 本地图标
            ImageLoader.loadResRounded(context, navItem.getIconDrawableId(), 0.0f,
                    RoundedCornersTransformation.CornerType.ALL, 20,
                    Drawables.placeholder, viewHolder.iconImage);
        }
        viewHolder.nameText.setText(navItem.getName());
        // The lambda captures the position as it was at bind time.
        viewHolder.itemView.setOnClickListener(v -> this.onItemClick(viewHolder, position, navItem, v));
    }

    private void onItemClick(NavViewHolder viewHolder, int position, NavFuncResp navItem, View clicked) {
        // Taps flagged by isFastClick are dropped; otherwise the listener gets the position, 0 and
        // the entry link.
        if (CommonUtil.isFastClick(viewHolder.itemView)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, navItem.getLink());
        }
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(Layouts.nav, viewGroup, false);
        return new NavViewHolder(context, itemView);
    }

    @Override
    public int getItemCount() {
        return navItems.size();
    }

    /**
     * Clears and notifies only when something was shown, then adds; a null or empty list leaves
     * the row empty.
     */
    public void refresh(List<NavFuncResp> list) {
        if (!navItems.isEmpty()) {
            this.navItems.clear();
            notifyDataSetChanged();
        }
        addItems(list);
    }

    public void setOnClickItemListener(IndexedDataListener<String> onClickItem) {
        this.clickListener = onClickItem;
    }
}
