/*
 * Shows recommended organizations as cards, or one empty-state row when the list is empty. Each
 * card has a cover, a row of tags, a title beside an optional certification label, a distance and
 * an address. The cover size is computed once from the screen width at construction, and the
 * labels come from the site config through applyTextConfig. The title's maximum width is set only
 * after layout, from the measured width of the certification label, by a one-shot global layout
 * listener. Taps send the position and URL to the listener set through setOnClickItemListener.
 */
package cn.calsaza.uikit.ui.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.education.widget.RecOrganizationTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class EduRecOrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<EduRecOrganizationResp> organizations = new ArrayList<>();
    private final Context context;
    /**
     * These are computed once in the constructor, so later cards keep using the screen width that
     * was read then.
     */
    private final int imageWidth;
    private final int imageHeight;

    private IndexedDataListener<String> onItemClickListener;
    private String noDataText;
    private String certificationText;

    public EduRecOrganizationAdapter(Context context) {
        this.context = context;
        // context is assigned first because applyTextConfig falls back to string resources read
        // from it.
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
        // For example, with a screen width of 1080 and 30dp converting to 90px, covers are 990px
        // wide.
        imageWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context, 30);
        imageHeight = DensityUtil.dp2px(context, 195);
    }

    public void addOrganizations(List<EduRecOrganizationResp> organizations){
        if (organizations == null || organizations.isEmpty()){
            return;
        }
        // The first batch replaces the empty-state row, so it needs a full redraw. Later batches
        // insert from the old size: 6 plus 4 notifies 4 items from index 6.
        if (this.organizations.isEmpty()){
            this.organizations.addAll(organizations);
            notifyDataSetChanged();
        }else {
            this.organizations.addAll(organizations);
            notifyItemRangeInserted(this.organizations.size() - organizations.size(), organizations.size());
        }
    }

    /**
     * A null config takes both labels from resources; the full notify redraws visible rows with
     * the new text.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        noDataText = siteConfigResp == null ? context.getString(StringIds.textNoData) : siteConfigResp.getTextNoData();
        certificationText = siteConfigResp == null ? context.getString(StringIds.textQualityCertification) : siteConfigResp.getTextQualityCertification();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return organizations.isEmpty() ? 1 : organizations.size();
    }

    // -1 marks the single empty-state item
    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so a holder is only reused at its own position.
        return organizations.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)){
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.noDataTextView.setText(noDataText);
            return;
        }
        EduRecOrganizationResp organization = organizations.get(position);
        if (organization == null){
            return;
        }
        RecOrganizationHolder organizationHolder = (RecOrganizationHolder) holder;
        // The cover is loaded at the pixel size fixed in the constructor, not at the measured view
        // size.
        ImageLoader.loadRoundedImagePx(context,organization.getCover(),imageWidth,imageHeight,10, RoundedCornersTransformation.CornerType.TOP,22, DrawableIds.placeholder,organizationHolder.cover);
        // Tags are rebuilt on every bind, so rebinding never stacks old tags.
        organizationHolder.setTags(context,organization.getTags());
        organizationHolder.certification.setText(certificationText);
        organizationHolder.certification.setVisibility(organization.isCertificated()?View.VISIBLE:View.GONE);
        // The label's width is only known after layout, so the title's width and text are applied
        // in the callback instead of here.
        ViewTreeObserver viewTreeObserver = organizationHolder.certification.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes it run once per bind; without
                // this, every bind would add another listener that fires on each later layout.
                organizationHolder.certification.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int certificationWidth = organizationHolder.certification.getWidth();
                // the title takes the row width left over by the certification label
                int titleWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context,50.5f) - certificationWidth;
                // For example, with a screen width of 1080, 50.5dp converting to 151px and a 200px
                // label, the maximum is 1080 - 151 - 200 = 729.
                organizationHolder.title.setMaxWidth(titleWidth);
                organizationHolder.title.setText(organization.getTitle());
            }
        });
        organizationHolder.recommendBadge.setVisibility(organization.isRecommend() ? View.VISIBLE : View.GONE);
        organizationHolder.distance.setText(organization.getDistance());
        organizationHolder.address.setText(organization.getAddress());
        // The position and organization are captured at bind time.
        organizationHolder.root.setOnClickListener(v -> {
            onOrganizationClick(organizationHolder,position, organization, v);
        });
    }

    private void onOrganizationClick(RecOrganizationHolder holder, int index,EduRecOrganizationResp organization, View v) {
        // A tap is dropped when isFastClick reports true or no listener is set; otherwise the URL
        // goes out with 0 as the second argument.
        if (CommonUtil.isFastClick(holder.root)){
            return;
        }
        if (onItemClickListener != null){
            onItemClickListener.onItem(index,0,organization.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType){
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.noDataItem, parent, false);
            return new NoDataHolder(itemView);
        }
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.eduRecOrganizationItem, parent, false);
        return new RecOrganizationHolder(itemView);
    }


    static class RecOrganizationHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final View root;
        @NonNull
        private final ImageView cover;
        @NonNull
        private final ImageView recommendBadge;
        @NonNull
        private final TextView title;
        @NonNull
        private final TextView certification;
        @NonNull
        private final TextView distance;
        @NonNull
        private final TextView address;
        @NonNull
        private final SingleLineFlowLayout tagLayout;

        RecOrganizationHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            cover = itemView.findViewById(ViewIds.cover);
            recommendBadge = itemView.findViewById(ViewIds.recommendBadge);
            title = itemView.findViewById(ViewIds.title);
            certification = itemView.findViewById(ViewIds.certification);
            distance = itemView.findViewById(ViewIds.distance);
            address = itemView.findViewById(ViewIds.address);
            tagLayout = itemView.findViewById(ViewIds.tagLayout);
        }

        /**
         * Old tag views are always removed. A null context, null list or empty list then adds
         * none; otherwise the new ones are added, in list order.
         */
        public void setTags(Context context, List<String> tagList) {
            tagLayout.removeAllViews();
            if (context == null || tagList == null || tagList.isEmpty()) {
                return;
            }
            for (int i = 0; i < tagList.size(); i++){
                String tag = tagList.get(i);
                View tagView = RecOrganizationTag.createTag(context, tag);
                tagLayout.addView(tagView);
            }
        }

    }

    public void refresh(List<EduRecOrganizationResp> list) {
        // Clearing first sends addOrganizations down its first-batch path; a null or empty list
        // leaves only the empty-state row.
        if (!this.organizations.isEmpty()) {
            this.organizations.clear();
            notifyDataSetChanged();
        }
        addOrganizations(list);
    }

    public void setOnClickItemListener(IndexedDataListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
