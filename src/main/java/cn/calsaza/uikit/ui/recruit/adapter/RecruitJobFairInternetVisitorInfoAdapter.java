/*
 * Lists job fair visitors as an avatar plus one line of styled text. The line joins the visitor
 * name, a viewed phrase and the company formatted into a position phrase, with the viewed phrase
 * drawn grey. Visitors are held in a local list that refresh replaces and appendVisitors extends.
 * The phrases come from setSiteConfig, with string resource fallbacks.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetVisitorBinding;

import java.util.ArrayList;
import java.util.List;

import res.DrawableIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 线上招聘会 --》 访问者信息 ---》 适配器
 */
public class RecruitJobFairInternetVisitorInfoAdapter extends RecyclerView.Adapter<RecruitJobFairInternetVisitorInfoAdapter.VisitorHolder> {

    private Context context;
    private String viewedText;
    /**
     * Maximum pixel width for the visitor text, computed once in the constructor.
     */
    private float nameWidth;
    private String companyPositionText;
    private final List<RecruitJobFairDetailResp.VisitorInfo> visitors = new ArrayList<>();

    static class VisitorHolder extends RecyclerView.ViewHolder{

        private RecyclerItemRecruitJobFairInternetVisitorBinding binding;

        public VisitorHolder(RecyclerItemRecruitJobFairInternetVisitorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public RecruitJobFairInternetVisitorInfoAdapter(Context context) {
        this.context = context;
        Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setTypeface(Typeface.DEFAULT);
        namePaint.setTextSize(12f);
        // 222dp converted to pixels, minus the width of the suffix string measured at text size
        // 12. Paint.setTextSize takes pixels, so the 12 is not scaled by density.
        nameWidth = DensityUtil.dp2px(context, 222) - namePaint.measureText("的职位");
        // Runs after context is assigned, because the resource fallbacks read through it.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    public void refresh(List<RecruitJobFairDetailResp.VisitorInfo> visitInfoList){
        // Notifies the clear only when there was data. With a null or empty new list, the adapter
        // ends up empty.
        if(!visitors.isEmpty()){
            visitors.clear();
            notifyDataSetChanged();
        }
        appendVisitors(visitInfoList);
    }

    public void appendVisitors(List<RecruitJobFairDetailResp.VisitorInfo> visitInfoList) {
        // A null or empty page changes nothing and sends no notification.
        if(null == visitInfoList || visitInfoList.isEmpty()) return;
        // From an empty list, a full refresh is sent. Otherwise the new range starts at the old
        // size, so 4 visitors plus 3 inserts positions 4 to 6.
        if(visitors.isEmpty()){
            visitors.addAll(visitInfoList);
            notifyDataSetChanged();
        }else{
            visitors.addAll(visitInfoList);
            notifyItemRangeInserted(visitors.size() - visitInfoList.size(), visitInfoList.size());
        }
    }

    @NonNull
    @Override
    public VisitorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VisitorHolder(RecyclerItemRecruitJobFairInternetVisitorBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorHolder holder, int position) {
        RecruitJobFairDetailResp.VisitorInfo info = visitors.get(position);
        if(null == info) return;
        // The float width is truncated to whole pixels.
        holder.binding.tvVisitorInfo.setMaxWidth((int)nameWidth);
        ImageLoader.loadAvatarImage(context, info.getAvatar(), 15, 15, 22, DrawableIds.defaultAvatar, holder.binding.ivAvatar);
        // companyPositionText is a format string that receives the company.
        String userInfo = info.getUsername() + viewedText + String.format(companyPositionText, info.getCompany());
        SpannableString userInfoSpan = new SpannableString(userInfo);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#FFCCCCCC"));
        // With an empty name the span is skipped, and the whole line keeps the view's own text
        // color.
        if(!TextUtils.isEmpty(info.getUsername())){
            int nameLength = info.getUsername().length();
            // The grey span covers only viewedText, which starts right after the name. A
            // 2-character name and a 3-character phrase give the range 2 to 5, end exclusive.
            userInfoSpan.setSpan(spanColor, nameLength, nameLength + viewedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.binding.tvVisitorInfo.setText(userInfoSpan);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig){
        companyPositionText = (null == siteConfig) ? context.getString(ResourceIds.textCompanyPosition) : siteConfig.getTextCompanyPosition();
        viewedText = (null == siteConfig) ? context.getString(ResourceIds.textViewed) : siteConfig.getTextViewed();
        notifyDataSetChanged();
    }
}
