/*
 * Shows a paged list of recruitment news items. When the list is empty it shows one status row,
 * and any entry that is not a news item shows as a footer row. getItemViewType picks the row kind:
 * -2 when the list is empty and hasMore is set, -1 when it is empty otherwise, -4 for entries that
 * are not RecruitNewsResp, and the superclass type for news items. onCreateViewHolder and
 * onBindViewHolder branch on the same codes, and status rows are bound by the inherited
 * bindViewByType. Data arrives through updateData, refresh or appendData, and each of these clears
 * hasMore. Clicking a news row calls the listener and then sends a clickViewDetail payload that
 * dims that row's title without a full rebind.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitNewsBinding;

import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 招聘资讯列表适配器
 */
public class RecruitNewsAdapter extends NoMoreRecyclerAdapter {
    /**
     * Bundle key for the payload sent after a click; the payload overload looks for it to decide
     * when to dim the title.
     */
    private final String clickDetailKey = "clickViewDetail";              //列表项已查看标识
    private Context context;
    /**
     * Taken from the app config when the adapter is built, or empty when there is no config, and
     * passed to each item to format its publish date.
     */
    private String timeZoneName;                                         //时区名称
    /**
     * Decides which no-data layout is inflated, and whether bind time uses the related-results
     * text or the plain no-data text.
     */
    private boolean searchResult;                                       //是否是搜索结果(搜索结果无数据状态不一样)
    private String noDataText;
    private String noRelatedText;

    private IndexedDataListener<RecruitNewsResp> onClickItemListener;   //列表项点击监听
    

    public RecruitNewsAdapter(Context context) {
        this(context, false);
    }

    public RecruitNewsAdapter(Context context, boolean searchResult) {
        this.context = context;

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = null == appConfigModel ? "" : appConfigModel.getTimeZoneName();
        this.searchResult = searchResult;
        // Loads the localized empty-state texts; a null site config falls back to string
        // resources.
        setTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // These three types share the status-row binding, and the text passed in depends only on
        // searchResult.
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            //无数据、加载中、没有更多
            bindViewByType(context, holder, position, itemType, searchResult ? noRelatedText : noDataText);
        }else {
            RecruitNewsResp data = (RecruitNewsResp) items.get(position);
            if (data == null) {
                return;
            }

            RecruitNewsViewHolder itemHolder = (RecruitNewsViewHolder) holder;
            // 更新资讯图片
            String imgUrl = data.getImage();
            // Both branches set the BELOW rule and the top margin because holders are recycled
            // between rows with and without images. Without an image, the info block moves under
            // the title with a 21dp gap; with an image, the rule is removed and the gap is 0.
            if (TextUtils.isEmpty(imgUrl)) {
                itemHolder.binding.ivImage.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.binding.infoLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, itemHolder.binding.tvTitle.getId());
                layoutParams.topMargin = DensityUtil.dp2px(context, 21.0f);
                itemHolder.binding.infoLayout.setLayoutParams(layoutParams);
            }else {
                itemHolder.binding.ivImage.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(context, imgUrl, 8.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.ic_image_placeholder, itemHolder.binding.ivImage);
                
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.binding.infoLayout.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.BELOW);
                layoutParams.topMargin = DensityUtil.dp2px(context, 0.0f);
                itemHolder.binding.infoLayout.setLayoutParams(layoutParams);
            }
            
            // 更新标题
            itemHolder.binding.tvTitle.setText(data.getTitle());
            // Restores the colours read when the holder was created, so a title dimmed by an
            // earlier click on another row does not carry over to this one.
            itemHolder.binding.tvTitle.setTextColor(itemHolder.defaultTitleColors);

            // 更新资讯类型
            String typeName = data.getTypeName();
            // An empty type name hides the label. The text is set in every case, so a visible
            // label never shows an old name from a recycled holder.
            itemHolder.binding.tvType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
            itemHolder.binding.tvType.setText(typeName);

            // 更新发布时间
            itemHolder.binding.tvPublishDate.setText(data.getFormatPublishDate(timeZoneName));

            // 更新浏览量
            itemHolder.binding.tvBrowseCount.setText(data.getBrowseCount());

            // The click listener captures the position and item of this bind, and the click
            // handler uses them for the callback and for the dim payload.
            itemHolder.binding.getRoot().setOnClickListener(v -> onItemClick(itemHolder, position, data, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch matches a code from getItemViewType, and any other value is treated as a
        // news row.
        if (-4 == viewType) {
            //底部更多
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }else if (-2 == viewType) {
            //底部加载中
            View item = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(item);
        }else if (-1 == viewType) {
            //无数据
            View item = LayoutInflater.from(context).inflate(searchResult ? LayoutIds.view_search_no_data : LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(item);
        }else {
            return new RecruitNewsViewHolder(RecyclerItemRecruitNewsBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // With no items there is exactly one row (see getItemCount). It is the loading row
            // while hasMore is set and the no-data row otherwise.
            return hasMore ? -2 : -1;
        }else {
            // In a non-empty list, any entry that is not a news item reports -4, so a footer
            // object placed in items becomes the no-more row.
            return items.get(position) instanceof RecruitNewsResp ? super.getItemViewType(position) : -4;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the status row can show. For example, an
        // empty list with hasMore false gives a count of 1 and a type of -1.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int itemViewType = getItemViewType(position);
        // Rows of type -1, -2 and -4 are fully bound, ignoring payloads.
        if (payloads.isEmpty() || -1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            onBindViewHolder(holder, position);
        }else {
            // Every payload is checked and null entries are skipped. Only the clickViewDetail key
            // changes anything: it sets the title to the dimmed colour.
            for (Object payload : payloads) {
                if (null == payload) continue;
                Bundle bundle = (Bundle) payload;
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    if (clickDetailKey.equals(key)) {
                        if (-1 != getItemViewType(position) && -2 != getItemViewType(position)) {
                            ((RecruitNewsViewHolder) holder).binding.tvTitle.setTextColor(Color.parseColor("#800d1121"));
                        }
                    }
                }
            }
        }
    }

    public boolean isListEmpty() {
        return items.isEmpty();
    }

    public void appendData(List<RecruitNewsResp> list) {
        // hasMore is cleared first, so an append that leaves the list empty shows the no-data row
        // instead of the loading row.
        hasMore = false;
        if (list == null || list.isEmpty()) {
            // A null or empty page still triggers a full refresh, so the status row reflects the
            // cleared flag.
            notifyDataSetChanged();
        } else {
            if (items.isEmpty()) {
                items.addAll(list);
                notifyDataSetChanged();
            } else {
                // Appends to a non-empty list announce only the inserted range, starting at the
                // old size; for example, 10 items plus 5 new ones inserts positions 10 to 14.
                int oPosition = this.items.size();
                items.addAll(list);
                notifyItemRangeInserted(oPosition, list.size());
            }
        }
    }

    public void refresh(List<RecruitNewsResp> list) {
        hasMore = false;
        // Clearing first, with its own full refresh, makes appendData take its empty-list path and
        // redraw everything.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(list);
    }

    /**
     * 更新列表数据
     * @param isRefresh 是否刷新数据
     * @param news 资讯列表
     */
    public void updateData(boolean isRefresh, List<RecruitNewsResp> news) {
        // Chooses between replacing the list and appending a page.
        if (isRefresh) {
            refresh(news);
        }else {
            appendData(news);
        }
    }

    /**
     * 列表项点击事件处理
     * @param holder 点击项ViewHolder
     * @param position 点击项位置
     * @param item 点击项数据
     * @param v 点击View
     */
    private void onItemClick(RecruitNewsViewHolder holder, int position, RecruitNewsResp item, View v) {
        // A dropped click neither reaches the listener nor dims the title.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;

        if (null != onClickItemListener) onClickItemListener.onItem(position, 0, item);
        // Runs after the listener, so the title is dimmed through a payload update rather than a
        // full rebind.
        notifyClickDetail(position);
    }

    /**
     * 列表项局部刷新标记已查看
     * @param position 点击项位置
     */
    private void notifyClickDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(clickDetailKey, true);
        notifyItemChanged(position, bundle);
    }

    /**
     * 设置列表项点击监听
     * @param onClickItemListener 列表项点击监听
     */
    public void setOnClickItemListener(IndexedDataListener<RecruitNewsResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setTextConfig(TextSiteConfigResp config) {
        // A null config falls back to string resources for both texts. A full refresh follows so
        // that a visible status row picks up the new text.
        this.noDataText = null == config ? context.getString(ResourceIds.no_data) : config.getTextNoData();
        this.noRelatedText = null == config ? context.getString(ResourceIds.no_related_results_look_at_others) : config.getTextNoRelatedResultsAndLookAtOthers();
        notifyDataSetChanged();    
    }

    /**
     * ViewHolder封装
     */
    static class RecruitNewsViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitNewsBinding binding;
        private final ColorStateList defaultTitleColors;

        public RecruitNewsViewHolder(RecyclerItemRecruitNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Read once so that each full bind can undo the dim applied by the click payload.
            this.defaultTitleColors = binding.tvTitle.getTextColors();
        }
    }
}
