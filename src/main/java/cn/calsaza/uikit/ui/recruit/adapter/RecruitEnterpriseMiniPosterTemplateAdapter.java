/*
 * Lists poster templates as fixed-size cards, each with a rounded image and an action label. The
 * constructor derives card width and height from the screen width, scaling a 160 by 305 card
 * against a 375dp-wide reference. onBindViewHolder applies that size to the card container and to
 * the image request. appendData and refresh fill the posters list. Only taps on the action label
 * reach the listener, after a fast-click check.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PosterTemplateResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.transform.FitTopTransformation;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class RecruitEnterpriseMiniPosterTemplateAdapter extends RecyclerView.Adapter<RecruitEnterpriseMiniPosterTemplateAdapter.PosterTemplateHolder> {

    private Context context;

    private List<PosterTemplateResp> posters = new ArrayList<>();

    private String actionText;

    private IndexedDataListener<PosterTemplateResp> listener;

    /**
     * Pixel sizes are computed once in the constructor and shared by every card.
     */
    private float itemWidth;
    private float itemHeight;

    public void updateSelection(Map<PosterTemplateResp, Boolean> selectedMap) {

    }

    static class PosterTemplateHolder extends RecyclerView.ViewHolder {

        private final ViewGroup posterContainer;
        private final ImageView posterImage;
        private final TextView actionView;

        public PosterTemplateHolder(@NonNull View itemView) {
            super(itemView);
            this.posterContainer = itemView.findViewById(IdRes.posterContainer);
            this.posterImage = itemView.findViewById(IdRes.posterImage);
            this.actionView = itemView.findViewById(IdRes.posterAction);
        }
    }

    public RecruitEnterpriseMiniPosterTemplateAdapter(Context context) {
        this.context = context;
        int width = AppInfoUtils.getScreenWidth(context);
        if (width > 0) {
            // Width is 160/375 of the screen width in dp, converted back to px. A 390dp-wide
            // screen gives 390 / 375 * 160 = 166.4dp. Height then keeps the 305:160 ratio of that
            // width, giving 166.4 / 160 * 305 = 317.2dp.
            this.itemWidth = DensityUtil.dp2px(context, DensityUtil.px2dp(context, width) / 375f * 160f);
            this.itemHeight = DensityUtil.dp2px(context, DensityUtil.px2dp(context, this.itemWidth) / 160f * 305f);
        } else {
            // When no screen width is available, a fixed 160 by 305 dp card is used.
            this.itemWidth = DensityUtil.dp2px(context, 160);
            this.itemHeight = DensityUtil.dp2px(context, 305);
        }
        // Runs after the sizes are set, and its notifyDataSetChanged has no rows to rebind yet.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void onItemClick(PosterTemplateHolder holder, int position, PosterTemplateResp item, View view) {
        // The fast-click check is keyed on the action view, which is also the only view that
        // triggers this method.
        if (CommonUtil.isFastClick(holder.actionView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onItem(position, 0, item);
        }
    }

    /**
     * Null or empty input changes nothing. Going from empty uses a full notify; otherwise the new
     * range is inserted at the old size, so 4 existing plus 2 new inserts positions 4 and 5.
     */
    public void appendData(List<PosterTemplateResp> posterTemplateResps) {
        if (posterTemplateResps == null || posterTemplateResps.isEmpty()) {
            return;
        }
        if (posters.isEmpty()) {
            posters.addAll(posterTemplateResps);
            notifyDataSetChanged();
        } else {
            posters.addAll(posterTemplateResps);
            notifyItemRangeInserted(posters.size() - posterTemplateResps.size(), posterTemplateResps.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PosterTemplateHolder holder, int position) {
        final PosterTemplateResp item = posters.get(position);
        if (item == null) {
            return;
        }
        //设置宽高
        ViewGroup.LayoutParams params = holder.posterContainer.getLayoutParams();
        // The casts drop fractional pixels. The same truncated values size the image override, so
        // the decoded bitmap matches the container.
        params.width = (int) this.itemWidth;
        params.height = (int) this.itemHeight;
        holder.posterContainer.setLayoutParams(params);
        //加载图片
        RequestOptions requestOptions = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new FitTopTransformation(),
                        new RoundedCornersTransformation(DensityUtil.dp2px(context, 5), 0, RoundedCornersTransformation.CornerType.ALL)
                )
                .override((int) this.itemWidth, (int) this.itemHeight)
                .error(DrawableIds.posterError);
        // The request applies center crop, FitTopTransformation, then 5dp rounded corners in that
        // order. It is sized to the card and shows the posterError drawable if loading fails.
        Glide.with(context)
                .load(ImageLoader.buildSizedUrl(item.getPosterImage(), this.itemWidth, this.itemHeight))
                .load(item.getPosterImage())
                .apply(requestOptions)
                .into(holder.posterImage);
        // Every card shows the same label, refreshed through setSiteConfig's full rebind.
        holder.actionView.setText(actionText);
        // Taps on the card outside the action label do not reach the listener.
        holder.actionView.setOnClickListener((view) -> {
            onItemClick(holder, position, item, view);
        });
    }

    @NonNull
    @Override
    public PosterTemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemPosterTemplate, parent, false);
        return new PosterTemplateHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        //设置文字
        this.actionText = context.getString(ResourceIds.posterAction);
        notifyDataSetChanged();
    }

    public void refresh(List<PosterTemplateResp> posterTemplateResps) {
        // The clear is notified before appending, so a null or empty new list leaves the view
        // empty.
        if (!posters.isEmpty()) {
            posters.clear();
            notifyDataSetChanged();
        }
        appendData(posterTemplateResps);
    }

    public void setOnClickItemListener(IndexedDataListener<PosterTemplateResp> listener) {
        this.listener = listener;
    }
}
