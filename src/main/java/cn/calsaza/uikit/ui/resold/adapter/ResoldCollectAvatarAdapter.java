/*
 * Shows a horizontal strip of circular avatars of people who collected a second-hand item, with a
 * count label on the first avatar only. refresh or appendAvatars fill the avatar list, and
 * setTotalCount and setTextConfig supply the label. onBindViewHolder overlaps the items with
 * negative start margins and loads each image URL through ImageLoader.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

/**
 * <p>Description 二手收藏头像<p>
 */
public class ResoldCollectAvatarAdapter extends RecyclerView.Adapter<ResoldCollectAvatarAdapter.AvatarHolder> {

    private final Context  context;
    private final List<String> avatars = new ArrayList<>();
    /**
     * Suffix joined after totalCount in the label on position 0. It comes from the site config, or
     * from the string resource when there is no config.
     */
    private       String   collectText;
    /**
     * setTotalCount only stores this value, so the label changes the next time position 0 is
     * bound.
     */
    private       int      totalCount;

    public ResoldCollectAvatarAdapter(Context context){
        this.context = context;
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    public void setTextConfig(TextSiteConfigResp textSiteConfigResp) {
        this.collectText = textSiteConfigResp == null ? context.getString(StringRes.nativeui_common_collect) : textSiteConfigResp.getTextCollect();
        notifyDataSetChanged();
    }

    /**
     * Collections.reverse runs on the caller's own list, so the caller sees its order flipped.
     * Example: a call with [a, b, c] stores c, b, a and changes the passed list the same way. A
     * null or empty list is ignored without any notify.
     */
    public void appendAvatars(List<String> newMessages) {
        if (newMessages == null || newMessages.isEmpty()) {
            return;
        }
        // 反转收藏头像数据列表
        Collections.reverse(newMessages);
        if (this.avatars.isEmpty()) {
            this.avatars.addAll(newMessages);
            notifyDataSetChanged();
        } else {
            this.avatars.addAll(newMessages);
            // Example: with 4 avatars and 2 added, this reports 2 rows inserted at index 4.
            notifyItemRangeInserted(this.avatars.size() - newMessages.size(), newMessages.size());
        }
    }

    /**
     * Clears and redraws before appending. A null or empty list therefore leaves the strip empty.
     */
    public void refresh(List<String> newMessages) {
        if (!this.avatars.isEmpty()) {
            this.avatars.clear();
            notifyDataSetChanged();
        }
        appendAvatars(newMessages);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.list_item_resold_collect_avatar, parent, false);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // Every item except the last gets a start margin of -9 dp, so each avatar slides under its
        // neighbour. The last item gets 0. The margin is set again on every bind because recycled
        // views keep their old margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMarginStart(DensityUtil.dpToPx(context, position == getItemCount() - 1 ? 0 : -9));
        holder.itemView.setLayoutParams(layoutParams);

        // Example: with totalCount 12, position 0 shows "12" followed by collectText. Every other
        // position hides its label, so recycled views do not keep it.
        if (position == 0){
            holder.countView.setText(totalCount + collectText);
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        String image = avatars.get(position);
        ImageLoader.loadCircleImage(context, image, 22, 22, 22, DrawableRes2.nativeui_default_image, holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder{

        private final View      itemView;
        private final ImageView avatarView;
        private final TextView  countView;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(IdRes.avatar_image);
            countView = itemView.findViewById(IdRes.collect_count_text);
        }
    }

}
