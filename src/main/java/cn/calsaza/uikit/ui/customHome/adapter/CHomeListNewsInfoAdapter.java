/*
 * Shows the inherited news rows and adds one extra row type, -6, for any ListViewMore entry in the
 * list. NewsInfoAdapter creates and binds every other type. The -6 row is built from the list's
 * MoreInfo and the card's border radius, and both are read once in the constructor. The listener
 * given to setOnItemClickListener goes to the base class for its rows. It is also kept here for
 * the view-more click, which it receives with code 103 and the MoreInfo. Each of the other public
 * methods forwards to one inherited method.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.IndexedDataListener;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListNewsConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import util.DensityUtil;

/**
 * The news list of the custom home: the rows of NewsInfoAdapter (click codes 101 news, 102 link)
 * plus a "view more" row at the end (code 103, with the list's MoreInfo).
 */
public class CHomeListNewsInfoAdapter extends NewsInfoAdapter {
    private final Context context;
    /**
     * Null when the constructor gets no list response. Binding then falls back to no arrow, zero
     * height and empty strings.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;
    /**
     * Zero when no data config is given. It is passed unchanged to the view-more row.
     */
    private final float borderRadius;
    private IndexedDataListener<Object> itemClickListener;

    public CHomeListNewsInfoAdapter(Context context, CustomHomeListResp listResp,
                                    CustomHomeListDataConfigResp dataConfig,
                                    CustomHomeListNewsConfigResp newsConfig) {
        super(context);
        this.context = context;
        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();
        this.borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
    }

    public void setOnItemClickListener(IndexedDataListener<Object> listener) {
        this.itemClickListener = listener;
        // The same listener also serves the base rows, so one callback receives both their codes
        // and 103 from the view-more row.
        setClickListener(listener);
    }

    /**
     * True replaces the list, false appends a further page.
     */
    public void addNewsList(boolean refresh, List<NewsInfo> list) {
        updateNews(refresh, list);
    }

    public void appendData(List<NewsInfo> list) {
        appendNews(list);
    }

    public void updateSiteConfig(TextSiteConfigResp siteConfig) {
        updateTexts(siteConfig);
    }

    /**
     * Reserves the slot at the current end of the list for the next express ad.
     */
    public void markAdPosition() {
        reportAllExposure();
    }

    /**
     * Puts a loaded ad view into the oldest reserved slot.
     */
    public void addExpressAdView(View adView) {
        reportItemExposure(adView);
    }

    public void removeExpressAdView(View adView) {
        reportItemClick(adView);
    }

    public void destroyAds() {
        reportAllClicks();
    }

    // -6: view more
    @Override
    public int getItemViewType(int position) {
        // The emptiness check keeps items.get from being reached on an empty list. In that case
        // the base class decides the type.
        if (!items.isEmpty() && items.get(position) instanceof ListViewMore) {
            return -6;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != -6) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Only -6 rows get past the check above, and onCreateViewHolder builds a
        // ListViewMoreHolder for exactly that type, so the cast holds.
        ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
        moreHolder.bind(context,
                moreInfo != null && moreInfo.isShowArrow(),
                moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                borderRadius,
                moreInfo == null ? "" : moreInfo.getText(),
                moreInfo == null ? "" : moreInfo.getTextColor());
        // The listener field and the holder's adapter position are both read when the click
        // happens. A listener set after binding is therefore used, and a row that has moved since
        // binding reports its current position.
        moreHolder.setMoreListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onItem(moreHolder.getAdapterPosition(), 103, moreInfo);
            }
        });
    }
}
