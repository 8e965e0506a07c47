/*
 * Shows the logo images of RecruitFamousEnterpriseResp entries in a RecyclerView. It reuses the
 * same item layout as the custom menu adapter but binds only the image. refresh swaps in a new
 * list and redraws every row, and no click listener is set on the items.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import net.daldedex.portal.R;

/**
 * 招聘2.0 名企
 * The logos of famous enterprises in one row; the row takes no taps.
 */
public class RecruitHome2FamousEnterpriseLogoAdapter extends RecyclerView.Adapter<RecruitHome2FamousEnterpriseLogoAdapter.LogoHolder> {
    private final Context context;
    private final List<RecruitFamousEnterpriseResp> enterprises = new ArrayList<>();

    public RecruitHome2FamousEnterpriseLogoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, then copies the given entries, so a null list leaves the row empty and the
     * caller's list is not held.
     */
    public void refresh(List<RecruitFamousEnterpriseResp> list) {
        enterprises.clear();
        if (list != null) {
            enterprises.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LogoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the parent's layout params apply while RecyclerView
        // still does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_image, parent, false);
        return new LogoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoHolder holder, int position) {
        RecruitFamousEnterpriseResp enterprise = enterprises.get(position);
        if (enterprise == null) {
            return;
        }
        ImageLoader.loadImage(context, holder.logoImage, enterprise.getEnterpriseLogo());
    }

    @Override
    public int getItemCount() {
        return enterprises.size();
    }

    static class LogoHolder extends RecyclerView.ViewHolder {
        final ImageView logoImage;

        LogoHolder(@NonNull View itemView) {
            super(itemView);
            // Only the image id is looked up. Any title view in the shared layout is left as the
            // layout defines it.
            logoImage = itemView.findViewById(R.id.recruitItemImage);
        }
    }
}
