/*
 * Shows each position of a joined enterprise as a title line and an HTML description. The title
 * joins the position name with a bracketed people count, and spans draw the count smaller and
 * grey. Positions sit in a local list that refresh replaces and appendPositions extends. The count
 * format comes from setSiteConfig or a string resource fallback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding;

import java.util.ArrayList;
import java.util.List;

import app.res4.ResourceIds;

import app.util.LanguagePrefs;

/**
 * 已入驻企业 --》 每个职位详情 ---》 适配器
 */
public class RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter extends RecyclerView.Adapter<RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter.PositionDetailHolder> {

    private Context context;
    /**
     * Format string that receives each position's count for its title.
     */
    private String peopleCountText;
    private final List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positions = new ArrayList<>();

    static class PositionDetailHolder extends RecyclerView.ViewHolder{

        private RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding binding;

        public PositionDetailHolder(RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter(Context context) {
        this.context = context;
        // context is assigned first, because setSiteConfig may read a resource through it.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    public void refresh(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positionList){
        // Notifies the clear only when there was data, then appends the new list.
        if(!positions.isEmpty()){
            positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positionList);
    }

    public void appendPositions(List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> positionList) {
        // A null or empty list is ignored without notifying.
        if(null == positionList || positionList.isEmpty()) return;
        if(positions.isEmpty()){
            positions.addAll(positionList);
            notifyDataSetChanged();
        }else{
            positions.addAll(positionList);
            // New rows start at the old size: 6 rows plus 2 inserts positions 6 and 7.
            notifyItemRangeInserted(positions.size() - positionList.size(), positionList.size());
        }
    }

    @NonNull
    @Override
    public PositionDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionDetailHolder(RecyclerItemRecruitJobFairJoinedEnterpriseEachPositionDetailInfoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PositionDetailHolder holder, int position) {
        RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition item = positions.get(position);
        if(null == item) return;

        String peopleCount = peopleCountText;
        // A count formatted as 3 becomes (3).
        peopleCount = "(" + String.format(peopleCount, item.getCount()) + ")";
        // Two spaces separate the name and the count, so Cook with (3) becomes Cook  (3), nine
        // characters long.
        String positionName = item.getName() + "  " + peopleCount;
        SpannableString positionNameSpan = new SpannableString(positionName);
        // Both spans cover the trailing count, located by subtracting its length from the total
        // length. In the example that is characters 6 to 9, end exclusive.
        positionNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), positionName.length() - peopleCount.length(), positionName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 13 is read as dp because the second argument is true.
        positionNameSpan.setSpan(new AbsoluteSizeSpan(13, true), positionName.length() - peopleCount.length(), positionName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.binding.tvPositionName.setText(positionNameSpan);
        // The description is parsed as HTML, so markup in the response renders as styled text.
        holder.binding.tvPositionDescription.setText(Html.fromHtml(item.getDescription()));
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig){
        peopleCountText = (null == siteConfig) ? context.getString(ResourceIds.textPeopleCount) : siteConfig.getTextPeopleCount();
        notifyDataSetChanged();
    }
}
