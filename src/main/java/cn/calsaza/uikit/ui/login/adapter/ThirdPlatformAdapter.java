/*
 * Shows third-party sign-in platform icons in a RecyclerView and reports taps. refresh replaces
 * the backing list, and applyTextConfig stores the one-key sign-in label; both redraw every row.
 * onBindViewHolder picks a local drawable or a remote icon, sets the accessibility description,
 * and wires a click. The click passes through a fast-click guard before it reaches the listener.
 */
package cn.calsaza.uikit.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LoginThirdPlatformResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

import app.listener.IndexedDataListener;
import app.util.ImageLoader;

/**
 * Icons of the third-party sign-in platforms. An item with a drawable id shows that drawable,
 * any other item loads its icon URL. A tap reports the item with type 0.
 */
public class ThirdPlatformAdapter extends RecyclerView.Adapter<ThirdPlatformAdapter.PlatformViewHolder> {

    private final Context context;
    /**
     * The adapter's own list. refresh copies items in, so later changes to the caller's list are
     * not shown until the next refresh.
     */
    private final List<LoginThirdPlatformResp> platforms = new ArrayList<>();
    private IndexedDataListener<LoginThirdPlatformResp> listener;
    /**
     * Label for the one-key item. It stays null until applyTextConfig supplies one.
     */
    private String oneKeyLoginText;

    public ThirdPlatformAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_third_platform, parent, false);
        return new PlatformViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder holder, int position) {
        LoginThirdPlatformResp platform = platforms.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed when it was
        // last bound.
        if (platform == null) {
            return;
        }

        // A drawable id of 0 means the item has no local drawable, so its icon URL is loaded
        // instead.
        if (platform.getIconDrawableId() != 0) {
            holder.iconView.setImageResource(platform.getIconDrawableId());
        } else {
            ImageLoader.loadImage(context, holder.iconView, platform.getIcon());
        }
        // The one-key item is described with the site's text; the others by their code.
        holder.iconView.setContentDescription("oneKeyLogin".equals(platform.getCode())
                && !TextUtils.isEmpty(oneKeyLoginText) ? oneKeyLoginText : platform.getCode());
        // The position is captured at bind time, and that is the value reported to the listener.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, position, platform));
    }

    private void onItemClick(PlatformViewHolder holder, int position, LoginThirdPlatformResp platform) {
        // Taps that come too quickly on this row's view are dropped.
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // The first argument is always 0 from this adapter.
            listener.onItem(0, position, platform);
        }
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    /**
     * Replaces the shown platforms.
     */
    public void refresh(List<LoginThirdPlatformResp> data) {
        platforms.clear();
        if (data != null) {
            platforms.addAll(data);
        }
        // A null list leaves the adapter empty.
        notifyDataSetChanged();
    }

    public void applyTextConfig(TextSiteConfigResp textConfig) {
        // A null config clears the label, so the one-key item falls back to being described by its
        // code.
        oneKeyLoginText = textConfig == null ? null : textConfig.getTextOneKeyLogin();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IndexedDataListener<LoginThirdPlatformResp> listener) {
        this.listener = listener;
    }

    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        PlatformViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
