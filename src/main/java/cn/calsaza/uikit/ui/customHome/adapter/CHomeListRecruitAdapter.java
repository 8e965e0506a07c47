/*
 * Extends the recruit position list with three extra row types, chosen by the class of each entry
 * in items: ListViewMore gives -6, any View gives -3 and NoMore gives -4. Every other entry keeps
 * the base type. The -6 row is built and bound here from the list's MoreInfo and border radius.
 * The -3 rows are express ad views, and RecycleHelper places them in the list; each ad method
 * hands it the inherited items list, with this adapter as both adapter and store. Position clicks
 * reach the listener as code 102, and the view-more click arrives as 103 with the MoreInfo.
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
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import cn.calsaza.nativeui.server.resp.CustomHomeListDataConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListRecruitConfigResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.ListViewMoreHolder;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.model.ListViewMore;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHome2PositionAdapter;
import util.DensityUtil;

/**
 * The position list of the custom home: the rows of RecruitHome2PositionAdapter plus express ads
 * and a "view more" row. Click codes: 102 position, 103 view more (with the list's MoreInfo).
 */
public class CHomeListRecruitAdapter extends RecruitHome2PositionAdapter implements RecycleStore {
    private final Context context;
    /**
     * Null when no list response is given. Binding then uses no arrow, zero height and empty
     * strings.
     */
    private final CustomHomeListResp.MoreInfo moreInfo;
    private final float borderRadius;
    private IndexedDataListener<Object> itemClickListener;

    public CHomeListRecruitAdapter(Context context, CustomHomeListResp listResp,
                                   CustomHomeListDataConfigResp dataConfig,
                                   CustomHomeListRecruitConfigResp recruitConfig) {
        super(context);
        this.context = context;
        this.moreInfo = listResp == null ? null : listResp.getMoreInfo();
        this.borderRadius = dataConfig == null ? 0 : dataConfig.getBorderRadius();
    }

    public void setOnItemClickListener(IndexedDataListener<Object> listener) {
        this.itemClickListener = listener;
        // The base class's own click code is dropped: every position click is passed on with code
        // 102 and the clicked item. The field is read when the click happens, so a listener set
        // later takes effect without rewiring.
        setOnClickItemListener((position, code, item) -> {
            if (itemClickListener != null) {
                itemClickListener.onItem(position, 102, item);
            }
        });
    }

    /**
     * True replaces the list, false appends a further page.
     */
    public void updateItems(boolean refresh, List<RecruitPositionResp> list) {
        setData(refresh, list);
    }

    /**
     * Appends nothing; an empty first page thereby turns the loading row into the no-data row.
     */
    public void setEmptyData(List<RecruitPositionResp> list) {
        appendItems(list);
    }

    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        applyTextConfig(siteConfig);
    }

    /**
     * Reserves the slot at the current end of the list for the next express ad.
     */
    public void clearExpressAdSlot() {
        RecycleHelper.addPlaceholder(this, items, this);
    }

    /**
     * Puts a loaded ad view into the oldest reserved slot.
     */
    public void addFooterView(View adView) {
        RecycleHelper.insertView(this, adView, items, this);
    }

    public void removeFooterView(View adView) {
        RecycleHelper.removeView(this, adView, items, this);
    }

    public void release() {
        RecycleHelper.clearPool(this);
    }

    @Override
    public void appendView(View view, List<Object> list, RecyclerView.Adapter<?> adapter) {
        RecycleHelper.addView(this, view, list, adapter);
    }

    // -3: express ad, -6: view more
    @Override
    public int getItemViewType(int position) {
        // With an empty list the class checks are skipped, so items.get is never reached. The
        // checks run in order, so an entry that matches more than one class gets the first type
        // listed.
        if (!items.isEmpty()) {
            Object item = items.get(position);
            if (item instanceof ListViewMore) {
                return -6;
            }
            if (item instanceof View) {
                return -3;
            }
            if (item instanceof NoMore) {
                // NoMore entries get -4 here, but onCreateViewHolder does not handle that type, so
                // their holder comes from the base class.
                return -4;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -6) {
            return new ListViewMoreHolder(ViewCustomHomeViewMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (viewType == -3) {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == -3) {
            // Ad rows get no base binding. The holder and position are recorded in
            // RecycleStore.viewPositions, which is a static field of the interface and so is
            // shared by every store.
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }
        if (viewType != -6) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Only -6 rows reach this point, and onCreateViewHolder makes a ListViewMoreHolder for
        // that type, so the cast holds.
        ListViewMoreHolder moreHolder = (ListViewMoreHolder) holder;
        moreHolder.bind(context,
                moreInfo != null && moreInfo.isShowArrow(),
                moreInfo == null ? 0 : DensityUtil.dp2px(context, moreInfo.getBtnHeight()),
                moreInfo == null ? "" : moreInfo.getBtnBorderColor(),
                moreInfo == null ? "" : moreInfo.getBtnBgColor(),
                borderRadius,
                moreInfo == null ? "" : moreInfo.getText(),
                moreInfo == null ? "" : moreInfo.getTextColor());
        // Both the listener and the adapter position are read when the click happens, so a later
        // listener is used and a moved row reports where it is now.
        moreHolder.setMoreListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onItem(moreHolder.getAdapterPosition(), 103, moreInfo);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = getItemViewType(position);
        // Ad and view-more rows have no partial update, so they take the full bind above, as does
        // any bind without payloads. Other rows with payloads get the base class's partial bind.
        if (payloads.isEmpty() || viewType == -3 || viewType == -6) {
            onBindViewHolder(holder, position);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
