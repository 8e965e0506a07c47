/*
 * Feeds a RecyclerView with one avatar per NewsPraiseUserResp, loading each image through
 * ImageLoader and giving each row a negative end margin so neighbours overlap. refresh replaces
 * the list and addItems appends, picking a full redraw when the list was empty and a ranged insert
 * otherwise. A tap that passes the CommonUtil.isFastClick debounce reports the position and that
 * user's url to the listener set through setClickListener.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsPraiseUserResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.ImageLoader;

public class NewsPraiseAvatarAdapter extends RecyclerView.Adapter<NewsPraiseAvatarAdapter.AvatarHolder> {

    private final Context context;
    private final List<NewsPraiseUserResp> items = new ArrayList<>();
    private IndexedDataListener<String> clickListener;

    public NewsPraiseAvatarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing and notifying first makes addItems see an empty list, so it takes the full-redraw
     * branch; null or empty input then leaves the adapter empty.
     */
    public void refresh(List<NewsPraiseUserResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.addItems(items);
    }

    public void addItems(List<NewsPraiseUserResp> p) {
        if (null == p || p.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            this.items.addAll(p);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(p);
            // Appended rows start at the old size: with 3 held and 2 added, size becomes 5 and the
            // insert covers positions 3 and 4.
            this.notifyItemRangeInserted(items.size() - p.size(), p.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // avatars overlap each other except the last one
        final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Set on every bind because a recycled holder still carries the margin of the position it
        // showed before; -12 is in dp and is converted to pixels for the current density.
        marginParams.setMarginEnd(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0 : -12));
        holder.itemView.setLayoutParams(marginParams);
        final NewsPraiseUserResp item = items.get(position);
        if (null == item) return;
        ImageLoader.loadSized(context, item.getAvatar(), 30, 30, 22, DrawableIds2.avatarPlaceholder, holder.avatar);
        holder.avatar.setOnClickListener((v) -> this.onAvatarClick(holder, position, item, v));
    }

    private void onAvatarClick(AvatarHolder holder, int position, final NewsPraiseUserResp item, View v) {
        if (CommonUtil.isFastClick(holder.avatar)) return;
        // The listener receives code 0 and the avatar's url; with no listener set the tap is
        // dropped.
        if (null != clickListener) clickListener.onItem(position, 0, item.getUrl());
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.itemNewsPraiseAvatar, parent, false);
        return new AvatarHolder(view);
    }

    public void setClickListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the avatar view once per inflated row so binds don't repeat findViewById.
     */
    static class AvatarHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView avatar;

        AvatarHolder(View view) {
            super(view);
            this.itemView = view;
            this.avatar = view.findViewById(ViewIds.avatar);
        }
    }
}
