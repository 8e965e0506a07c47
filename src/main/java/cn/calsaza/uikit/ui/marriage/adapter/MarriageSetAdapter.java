/*
 * Adapts a list of wedding packages into cards for a RecyclerView, with a single placeholder row
 * when the list is empty. Pages come in through refresh, setData and onLoadMoreEmpty, which fill
 * the inherited items list and hasMore flag. getItemViewType turns that state into a row type.
 * onCreateViewHolder and onBindViewHolder use the type to pick the holder and fill it. A click
 * passes the tab's marriageType, the row's position and the package's URL to the listener.
 */
package cn.calsaza.uikit.ui.marriage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.util.AppInfoUtils;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MarriageSetResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import currency.CurrencyInfo;

import java.util.List;

import res.LayoutIds;

import net.daldedex.portal.R;

/**
 * 婚嫁套餐列表：封面、名称和价格；点击回传详情页地址。An empty list shows the loading row while a
 * request is pending and the no-data row after it.
 */
public class MarriageSetAdapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private final int marriageType;
    private IndexedDataListener<String> clickListener;
    private String emptyText;

    /**
     * marriageType is the tab's wedding type, passed back as the type of each click.
     */
    public MarriageSetAdapter(Context context, int marriageType) {
        this.context = context;
        this.marriageType = marriageType;
        // Runs before any rows exist, so emptyText is already set the first time the placeholder
        // row is bound.
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * A null config falls back to the bundled text. The text is used only by the no-data row,
     * which is bound through bindViewByType.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        emptyText = config == null ? context.getString(R.string.text_no_data) : config.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list; null or empty then shows the no-data row.
     */
    public void refresh(List<MarriageSetResp> list) {
        // Clearing hasMore first means an empty result shows the no-data row (-1) rather than the
        // loading row (-2).
        hasMore = false;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A later page that came back empty: the rows shown stay as they are.
     */
    public void onLoadMoreEmpty(List<MarriageSetResp> list) {
        hasMore = false;
        // The list argument is ignored. The full rebind lets rows that depend on hasMore change.
        notifyDataSetChanged();
    }

    /**
     * With refresh false, rows are appended. For example, 10 shown plus 5 new gives size 15, and
     * the insert starts at 15 - 5 = 10 for 5 rows. A null or empty page only clears hasMore.
     */
    public void setData(boolean refresh, List<MarriageSetResp> list) {
        if (refresh) {
            refresh(list);
            return;
        }
        hasMore = false;
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * Forgets the no-more row's index; the rows themselves are cleared by clearItems.
     */
    public void release() {
        noMoreIndex = -1;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which becomes the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2 is the loading row and -1 is the no-data row. Both appear only at position 0 of
            // an empty list.
            return hasMore ? -2 : -1;
        }
        // -4 marks a NoMore entry inside items. Every other entry is treated as a MarriageSetResp
        // card (type 0).
        return items.get(position) instanceof NoMore ? -4 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutIds.LOADING, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutIds.NO_DATA, parent, false));
            default:
                return new SetHolder(LayoutInflater.from(context).inflate(R.layout.list_item_marriage_set, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            // Placeholder and no-more rows are filled by the inherited bindViewByType, which also
            // gets the empty text.
            bindViewByType(context, holder, position, viewType, emptyText);
            return;
        }
        MarriageSetResp set = (MarriageSetResp) items.get(position);
        SetHolder setHolder = (SetHolder) holder;
        ImageLoader.loadImage(context, setHolder.coverImage, set.getCover());
        setHolder.titleText.setText(set.getTitle());
        // A package with no price hides the price view. VISIBLE is set again in the other branch
        // because holders are recycled.
        if (TextUtils.isEmpty(set.getPrice())) {
            setHolder.priceText.setVisibility(View.GONE);
        } else {
            CurrencyInfo currency = AppInfoUtils.getCurrency(context);
            setHolder.priceText.setVisibility(View.VISIBLE);
            // With no currency configured, the yuan sign is used, so a price of "199" shows as
            // "¥199".
            setHolder.priceText.setText((currency == null ? "¥" : currency.getSymbol()) + set.getPrice());
        }
        setHolder.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastClick(setHolder.itemView)) {
                return;
            }
            if (clickListener != null) {
                // The position is read at click time, not bind time, so it follows later inserts.
                // The URL comes from the package captured at bind time.
                clickListener.onItem(marriageType, setHolder.getAdapterPosition(), set.getUrl());
            }
        });
    }

    /**
     * Finds the three card views once per holder so binding does not search the tree again.
     */
    static class SetHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView titleText;
        final TextView priceText;

        SetHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_marriage_cover);
            titleText = itemView.findViewById(R.id.tv_marriage_title);
            priceText = itemView.findViewById(R.id.tv_marriage_price);
        }
    }
}
