/*
 * A compound view that inflates its own layout, shows EstateIntermediary entries in a vertical
 * list with dividers, and switches to a no-data text when there are none. Row taps from the inner
 * adapter, the "more" text and the "view more" text all end in the same IntermediaryClickListener
 * call with a URL. Every view is bound in the constructor, so setData, setClickHandler and
 * setTexts each work on views that already exist.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.EstateIntermediary;
import cn.calsaza.uikit.ui.house.adapter.EstateIntermediaryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.List;

/**
 * 显示楼盘的中介机构
 */
public class EstateIntermediaryLayout extends LinearLayout {


    private final Context context;
    private TextView intermediaryStoreText;
    private TextView moreText;
    private TextView noDataText;
    private TextView viewMoreText;
    private RecyclerView intermediaryList;
    private EstateIntermediaryAdapter intermediaryAdapter;

    private IntermediaryClickListener clickListener;
    public EstateIntermediaryLayout(Context context) {
        this(context, null);
    }

    public EstateIntermediaryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once per instance.
     */
    public EstateIntermediaryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly into this
        // LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_estate_intermediary, this);
        intermediaryStoreText = rootView.findViewById(IdRes.intermediaryStoreText);
        moreText = rootView.findViewById(IdRes.moreText);
        noDataText = rootView.findViewById(IdRes.noDataText);
        viewMoreText = rootView.findViewById(IdRes.viewMoreText);
        intermediaryList = rootView.findViewById(IdRes.intermediaryList);
        // Nested scrolling is turned off, so the list does not take part in the enclosing
        // container's nested scrolling.
        intermediaryList.setNestedScrollingEnabled(false);
        intermediaryList.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .setDrawableRes(ColorRes2.intermediary_divider)
                .build();
        intermediaryList.addItemDecoration(itemDecoration);
        intermediaryAdapter = new EstateIntermediaryAdapter(context);
        intermediaryList.setAdapter(intermediaryAdapter);
    }

    /**
     * Adapter callback: position and subPosition are dropped and only the URL is forwarded.
     */
    private void onItemClick(int position, int subPosition, String url) {
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    public void setData(List<EstateIntermediary> data){
        // Null or empty data hides the list and shows the no-data text, and the adapter keeps its
        // previous items.
        if (data != null && !data.isEmpty()) {
            intermediaryList.setVisibility(VISIBLE);
            noDataText.setVisibility(GONE);
            intermediaryAdapter.refresh(data);
            // The listener is registered again on each non-empty update.
            intermediaryAdapter.setOnClickItemListener(this::onItemClick);
        } else {
            intermediaryList.setVisibility(GONE);
            noDataText.setVisibility(VISIBLE);
        }
    }

    /**
     * Guarded by a repeated-tap check on moreText; onMoreClick does the same for viewMoreText.
     */
    private void onCallClick(String url, View v){
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    private void onMoreClick(String url, View v){
        if (CommonUtil.isFastClick(viewMoreText)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    /**
     * A null or empty URL leaves any listeners from an earlier call in place; otherwise both texts
     * forward the same URL.
     */
    public void setClickHandler(String url) {
        if (!TextUtils.isEmpty(url)) {
            moreText.setOnClickListener(v -> onCallClick(url, v));
            viewMoreText.setOnClickListener(v -> onMoreClick(url, v));
        }
    }

    /**
     * Each view is null-checked before use, and a null config falls back to local string
     * resources. The adapter gets the same config, so its row labels come from the same source.
     */
    public void setTexts(TextSiteConfigResp textSiteConfigResp) {
        if (context == null) {
            return;
        }
        if (intermediaryStoreText != null) {
            intermediaryStoreText.setText(textSiteConfigResp == null ? context.getString(StringRes.intermediary_store) : textSiteConfigResp.getTextIntermediaryStore());
        }
        if (moreText != null) {
            moreText.setText(textSiteConfigResp == null ? context.getString(StringRes.more) : textSiteConfigResp.getTextMore());
        }
        if (noDataText != null) {
            noDataText.setText(textSiteConfigResp == null ? context.getString(StringRes.no_data) : textSiteConfigResp.getTextNoData());
        }
        if (viewMoreText != null) {
            viewMoreText.setText(textSiteConfigResp == null ? context.getString(StringRes.view_more) : textSiteConfigResp.getTextViewMore());
        }
        if (intermediaryAdapter != null) {
            intermediaryAdapter.updateLabels(textSiteConfigResp);
        }
    }

    /**
     * Without a listener, every tap path in this view is a no-op.
     */
    public void setOnClickEstateIntrmediaryListener(IntermediaryClickListener l) {
        this.clickListener = l;
    }
    /**
     * Single callback shared by rows, the more text and the view-more text.
     */
    public interface IntermediaryClickListener{
        /**
         * 点击事件
         */
        void onItemClick(String url);
    }

}
