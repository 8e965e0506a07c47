/*
 * Feeds the mall commodity list with several kinds of rows: commodity rows in three layouts chosen
 * by each item's activity type, a news group row, express ad rows, and the inherited no-data,
 * loading and no-more placeholders. Data enters through refresh, updateList and appendList, which
 * fill the inherited items list. On the first fill of an empty list they insert a news group after
 * the first two commodities, but only if setNewsList has already supplied news. Commodity and news
 * clicks all go to one IndexedDataListener<String>. Countdown and text changes travel as Bundle
 * payloads, so the payload bind updates only the info view and does not reload cover images.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.MallSelectionCommodityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.mall.MallNewsGroupHolder;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallHomeFlashSaleCommodityBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallHomePintuanCommodityBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallSelectionCommodityBinding;
import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import res.DrawableIds;
import res.DrawableUtil;
import res.LayoutIds;
import res.StringIds;

public class MallSelectionCommodityAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Copy of the news entries, read only when appendList fills an empty list. setNewsList must
     * run before refresh or the first appendList for the news row to appear, because later appends
     * never insert it.
     */
    private final List<MallNewsResp> newsList = new ArrayList<>();

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 空数据提示文字
     */
    private String noDataText;

    /**
     * 展示类型
     */
    private int displayMode;

    /**
     * 网站配置
     */
    private TextSiteConfigResp siteConfig;

    /**
     * 点击事件监听
     */
    private IndexedDataListener<String> clickListener;

    /**
     * The empty-state text starts as the string resource and the text config is read from
     * LanguagePrefs. applySiteConfig and refreshTextItems replace both later.
     */
    public MallSelectionCommodityAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringIds.text_no_data);
        siteConfig = LanguagePrefs.getSiteConfig(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Placeholder types (-1 no data, -2 loading, -4 no more) are bound by the inherited
        // bindViewByType, which receives the current noDataText.
        if (-1 == type || -2 == type || -4 == type) {
            bindViewByType(context, holder, position, type, noDataText);
            return;
        }
        if (-3 == type) {
            // Ad rows bind no content here. They only record their position in the shared
            // RecycleStore.viewPositions.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }
        // 资讯列表
        if (-11 == type) {
            // The news row's item is a DrawableUtil that wraps the news list.
            DrawableUtil resp = (DrawableUtil) items.get(position);
            if (null == resp) {
                return;
            }
            MallNewsGroupHolder newsHolder = (MallNewsGroupHolder) holder;
            newsHolder.binding.newsGroupView.setNewsList(resp.getNewsList());
            newsHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnMallNewsGroupClickListener() {
                @Override
                public void onNewsClick(String url) {
                    if (null != clickListener) {
                        // The listener reads holder.getAdapterPosition() at click time, so the
                        // reported index follows rows that have moved since binding. A news click
                        // reports code 0 with the news url.
                        clickListener.onItem(holder.getAdapterPosition(), 0, url);
                    }
                }

                @Override
                public void onMoreClick() {
                    if (null != clickListener) {
                        // The more button reports code 11 with an empty string, which tells it
                        // apart from a news click.
                        clickListener.onItem(holder.getAdapterPosition(), 11, "");
                    }
                }
            });
            return;
        }
        // Every remaining type is a commodity. Type 1 selects the pintuan holder, type 2 the
        // flash-sale holder and any other value the selection holder, matching onCreateViewHolder.
        MallSelectionCommodityResp resp = (MallSelectionCommodityResp) items.get(position);
        if (null == resp) {
            return;
        }
        if (1 != type) {
            if (2 != type) {
                // 精选
                SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                ImageLoader.loadRoundImage(context, resp.getCover(), 8,
                        RoundedCornersTransformation.CornerType.TOP,
                        22, DrawableIds.img_placeholder, selectionViewHolder.binding.ivCover);
                // The click lambda captures the position and response at bind time instead of
                // reading the adapter position.
                selectionViewHolder.binding.getRoot().setOnClickListener(view ->
                        onSelectionClick(selectionViewHolder, position, resp, view));
                // The selection info view binds without displayMode. Only the flash-sale and
                // pintuan views take it.
                selectionViewHolder.binding.infoView.bind(resp);
                selectionViewHolder.binding.infoView.refreshText(siteConfig);
            } else {
                // 限量秒杀
                FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) holder;
                ImageLoader.loadRoundImage(context, resp.getCover(), 8,
                        RoundedCornersTransformation.CornerType.TOP,
                        22, DrawableIds.img_placeholder, flashSaleViewHolder.binding.ivCover);
                flashSaleViewHolder.binding.getRoot().setOnClickListener(view ->
                        onFlashSaleClick(flashSaleViewHolder, position, resp, view));
                // displayMode shapes this info view, which is why setDisplayMode rebinds every
                // row.
                flashSaleViewHolder.binding.infoView.bind(resp, displayMode);
                flashSaleViewHolder.binding.infoView.refreshText(siteConfig);
            }
        } else {
            // 拼团
            PintuanViewHolder pintuanViewHolder = (PintuanViewHolder) holder;
            ImageLoader.loadRoundImage(context, resp.getCover(), 8,
                    RoundedCornersTransformation.CornerType.TOP,
                    22, DrawableIds.img_placeholder, pintuanViewHolder.binding.ivCover);
            pintuanViewHolder.binding.getRoot().setOnClickListener(view ->
                    onPintuanClick(pintuanViewHolder, position, resp, view));
            pintuanViewHolder.binding.infoView.bind(resp, displayMode);
            pintuanViewHolder.binding.infoView.refreshText(siteConfig);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // When items is empty, the single row from getItemCount becomes a loading row while
            // hasMore is true and a no-data row otherwise.
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (items.get(position) instanceof MallSelectionCommodityResp) {
            MallSelectionCommodityResp resp = (MallSelectionCommodityResp) items.get(position);
            if (null != resp) {
                // A commodity's view type is its activity type value. 1 and 2 get their own
                // layouts, and any other value falls through to the selection layout.
                return resp.getHuoDongTypeValue();
            }
            return 3;
        }
        // 资讯
        if (items.get(position) instanceof DrawableUtil) {
            return -11;
        }
        // Any object that is not a NoMore marker, commodity or news wrapper is treated as an
        // express ad row.
        return -3;
    }

    @Override
    public int getItemCount() {
        // One row is kept while empty so the placeholder has a position to bind.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-11 == viewType) {
            return new MallNewsGroupHolder(RecyclerItemMallNewsGroupBinding.
                    inflate(LayoutInflater.from(context), parent, false));
        }
        if (-4 == viewType) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (-3 == viewType) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
            return new LoadingHolder(view);
        }
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(view);
        }
        // This mirrors the bind dispatch: 2 builds a flash-sale holder, 1 a pintuan holder, and
        // every other commodity type a selection holder.
        if (1 != viewType) {
            if (2 == viewType) {
                return new FlashSaleViewHolder(RecyclerItemMallHomeFlashSaleCommodityBinding.inflate(
                        LayoutInflater.from(context), parent, false));
            }
            return new SelectionViewHolder(RecyclerItemMallSelectionCommodityBinding.inflate(
                    LayoutInflater.from(context), parent, false));
        }
        return new PintuanViewHolder(RecyclerItemMallHomePintuanCommodityBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    /**
     * 更新资讯列表
     */
    public void setNewsList(List<MallNewsResp> list) {
        // The entries are copied into the adapter's own list, and a null argument throws from
        // addAll. No notify is sent because the news row is only built by a later first fill.
        newsList.clear();
        newsList.addAll(list);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // A full rebind is needed because displayMode changes flash-sale and pintuan info views
        // that are already on screen.
        notifyDataSetChanged();
    }

    /**
     * 限量秒杀
     */
    private void onFlashSaleClick(FlashSaleViewHolder holder, int position,
                                  MallSelectionCommodityResp resp, View view) {
        // A repeat tap that isFastClick flags on this root view is dropped. Otherwise code 0 and
        // the commodity url are reported.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, resp.getUrl());
        }
    }

    /**
     * 拼团
     */
    private void onPintuanClick(PintuanViewHolder holder, int position,
                                MallSelectionCommodityResp resp, View view) {
        // This uses the same fast-click guard and report as the flash-sale handler: code 0 with
        // the commodity url.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, resp.getUrl());
        }
    }

    /**
     * 精选
     */
    private void onSelectionClick(SelectionViewHolder holder, int position, MallSelectionCommodityResp resp, View view) {
        // This uses the same fast-click guard and report as the other commodity handlers: code 0
        // with the commodity url.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onItem(position, 0, resp.getUrl());
        }
    }

    /**
     * 拼团类型item
     */
    static class PintuanViewHolder extends RecyclerView.ViewHolder {
        // 绑定
        private final RecyclerItemMallHomePintuanCommodityBinding binding;

        PintuanViewHolder(@NonNull RecyclerItemMallHomePintuanCommodityBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * 限量秒杀类型item
     */
    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMallHomeFlashSaleCommodityBinding binding;

        FlashSaleViewHolder(@NonNull RecyclerItemMallHomeFlashSaleCommodityBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * 精选类型的item
     */
    static class SelectionViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemMallSelectionCommodityBinding binding;

        SelectionViewHolder(@NonNull RecyclerItemMallSelectionCommodityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 刷新
     */
    public void refresh(List<MallSelectionCommodityResp> list) {
        // Emptying items first makes appendList take its first-fill branch, which inserts the news
        // row again. If the list is null or empty, the no-data row remains.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendList(list);
    }

    public void setOnClickItemListener(IndexedDataListener<String> listener) {
        clickListener = listener;
    }

    /**
     * 更新列表
     *
     * @param refresh 是否是刷新
     * @param list    列表
     */
    public void updateList(boolean refresh, List<MallSelectionCommodityResp> list) {
        // A refresh replaces the list; otherwise the page is added after the existing rows.
        if (refresh) {
            refresh(list);
            return;
        }
        appendList(list);
    }

    /**
     * 追加商品列表到当前列表后面
     */
    public void appendList(List<MallSelectionCommodityResp> list) {
        // Every append ends the loading state, so an empty result turns the placeholder from
        // loading (-2) into no data (-1) on the next bind.
        hasMore = false;
        if (null == list || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            int size = list.size();
            // 资讯内容，2+1+content
            if (!newsList.isEmpty() && size >= 2) {
                items.addAll(list.subList(0, 2));
                items.add(new DrawableUtil(newsList));
                if (size > 2) {
                    items.addAll(list.subList(2, size));
                }
                notifyDataSetChanged();
            } else {
                items.addAll(list);
                notifyDataSetChanged();
            }
        } else {
            items.addAll(list);
            // Later pages never get a news row. The inserted range starts at the old size: 6 items
            // plus 4 new ones gives start 6 and count 4.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * 刷新限量秒杀里面的倒计时
     */
    public void refreshCountDownTimes() {
        // Only type-2 commodities get this payload. The payload bind turns it into setLeftTime
        // plus a text refresh, with no image reload.
        Bundle bundle = new Bundle();
        bundle.putInt("refreshCountDownTime", 0);
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof MallSelectionCommodityResp)) {
                continue;
            }
            MallSelectionCommodityResp resp = (MallSelectionCommodityResp) items.get(i);
            if (null == resp) {
                continue;
            }
            if (2 != resp.getHuoDongTypeValue()) {
                continue;
            }
            notifyItemChanged(i, bundle);
        }
    }

    /**
     * 更新文字
     */
    public void refreshTextItems() {
        // Site config is reread from LanguagePrefs instead of taken as an argument, and then every
        // commodity row is flagged. The payload bind acts on the flag only for types 1 and 3.
        siteConfig = LanguagePrefs.getSiteConfig(context);
        Bundle bundle = new Bundle();
        // 拼团和精选刷新文字
        bundle.putInt("refreshText", 0);
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof MallSelectionCommodityResp)) {
                continue;
            }
            notifyItemChanged(i, bundle);
        }
    }

    /**
     * 应用站点文字配置
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp site) {
        // Only the empty-state text comes from the passed site. Commodity texts come from the
        // config that refreshTextItems reloads from LanguagePrefs.
        noDataText = site.getTextNoData();
        // 刷新拼团、精选文字
        refreshTextItems();
        // 空布局提示
        if (items.isEmpty()) {
            // The placeholder row is not a commodity, so it needs its own rebind to show the new
            // no-data text.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The type is read first so each payload case can check the row kind. With no payload the
        // call falls back to a full bind.
        int type = getItemViewType(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the keys of the first payload Bundle are handled, even when RecyclerView delivers
        // several merged payloads.
        for (String key : ((Bundle) payloads.get(0)).keySet()) {
            switch (key) {
                case "showMallNewsGroup":
                    // This rebinds the news group the same way the full bind does, and returns
                    // early on a null wrapper.
                    DrawableUtil resp = (DrawableUtil) items.get(position);
                    if (null == resp) {
                        return;
                    }
                    MallNewsGroupHolder newsHolder = (MallNewsGroupHolder) holder;
                    newsHolder.binding.newsGroupView.setNewsList(resp.getNewsList());
                    newsHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnMallNewsGroupClickListener() {
                        @Override
                        public void onNewsClick(String url) {
                            if (null != clickListener) {
                                clickListener.onItem(holder.getAdapterPosition(), 0, url);
                            }
                        }

                        @Override
                        public void onMoreClick() {
                            if (null != clickListener) {
                                clickListener.onItem(holder.getAdapterPosition(), 11, "");
                            }
                        }
                    });
                    break;
                case "refreshCountDownTime":
                    // Only flash-sale rows act on the countdown key. The item's left time is
                    // pushed to the info view and the texts are applied again.
                    if (2 == type) {
                        MallSelectionCommodityResp flashSaleItem = (MallSelectionCommodityResp) items.get(position);
                        FlashSaleViewHolder flHolder = (FlashSaleViewHolder) holder;
                        flHolder.binding.infoView.setLeftTime(flashSaleItem.getLeftTime());
                        flHolder.binding.infoView.refreshText(siteConfig);
                    }
                    break;
                case "refreshText":
                    // Pintuan rows (type 1) and type-3 rows re-apply the current siteConfig.
                    // Flash-sale rows ignore this key.
                    if (1 == type) {
                        ((PintuanViewHolder) holder).binding.infoView.refreshText(siteConfig);
                    } else if (3 == type) {
                        ((SelectionViewHolder) holder).binding.infoView.refreshText(siteConfig);
                    }
                    break;
            }
        }
    }

    @Override
    public void appendView(View view, List list, RecyclerView.Adapter adapter) {
        // This is part of RecycleStore and passes this adapter as the store to
        // RecycleHelper.addView.
        RecycleHelper.addView(this, view, list, adapter);
    }
}
