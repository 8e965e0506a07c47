/*
 * Shows each welfare given to refresh in the image row layout: its icon, loaded through
 * ImageLoader from getIcon, with its title. Rows report no taps.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import net.daldedex.portal.R;

/**
 * Every welfare of an enterprise, icon above title, for the all-welfare dialog.
 */
public class RecruitEnterpriseDetailAllWelfareAdapter extends RecyclerView.Adapter<RecruitEnterpriseDetailAllWelfareAdapter.WelfareHolder> {
    private final Context context;
    /**
     * Refilled by refresh. The elements are the caller's own objects.
     */
    private final List<RecruitEnterpriseDetailResp.IconWelfare> welfares = new ArrayList<>();

    public RecruitEnterpriseDetailAllWelfareAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<RecruitEnterpriseDetailResp.IconWelfare> list) {
        welfares.clear();
        if (list != null) {
            welfares.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WelfareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_image, parent, false);
        return new WelfareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareHolder holder, int position) {
        RecruitEnterpriseDetailResp.IconWelfare welfare = welfares.get(position);
        if (welfare == null) {
            return;
        }
        // Loaded on every bind, so a recycled row gets this welfare's icon.
        ImageLoader.loadImage(context, holder.iconImage, welfare.getIcon());
        // Made visible on each bind, so every welfare shows its title whatever state the inflated
        // layout gives that view.
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(welfare.getTitle());
    }

    @Override
    public int getItemCount() {
        return welfares.size();
    }

    static class WelfareHolder extends RecyclerView.ViewHolder {
        final ImageView iconImage;
        final TextView titleText;

        WelfareHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.recruitItemImage);
            titleText = itemView.findViewById(R.id.recruitItemTitle);
        }
    }
}
