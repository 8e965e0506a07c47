/*
 * Shows a section made of a title, two "more" links, an empty-state text and a vertical list of
 * news items that an EstateMarketNewsAdapter fills. A caller pushes data in with setNews, which
 * switches between the list and the empty text. setMoreAction gives both "more" links one shared
 * action string. setTexts sets the labels, either from a site text config or from local string
 * resources. Every click, whether on an item or on a link, reaches the one
 * OnClickEstateNewsListener as a single string. That listener is read when the click happens, so
 * it can be set before or after the data.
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
import cn.calsaza.uikit.model.EstateMarketNews;
import cn.calsaza.uikit.ui.house.adapter.EstateMarketNewsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.List;

public class EstateMarketNewsLayout extends LinearLayout {

    /**
     * Kept so that initViews can inflate the layout and setTexts can look up fallback strings
     * after construction.
     */
    private final Context context;
    private TextView titleView;
    private TextView moreView;
    private TextView emptyView;
    private TextView viewMoreView;
    private RecyclerView recyclerView;
    private EstateMarketNewsAdapter adapter;
    private OnClickEstateNewsListener onClickListener;

    public EstateMarketNewsLayout(Context context) {
        this(context, null);
    }

    public EstateMarketNewsLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EstateMarketNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the inflated children straight to this LinearLayout,
        // so the findViewById calls below find them through the returned view.
        View mView = LayoutInflater.from(context).inflate(LayoutRes2.layout_estate_market_news,this);
        titleView = mView.findViewById(IdRes.tv_estate_news_title);
        moreView = mView.findViewById(IdRes.tv_more);
        emptyView = mView.findViewById(IdRes.tv_empty);
        viewMoreView = mView.findViewById(IdRes.tv_view_more);

        recyclerView = mView.findViewById(IdRes.rv_estate_news);
        // With nested scrolling off, the list does not take part in scroll gestures with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(ColorRes2.background_white)
                .build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);
        adapter = new EstateMarketNewsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the url reaches the listener; position and viewType are dropped. While no listener is
     * set, a click does nothing.
     */
    private void onItemClick(int position, int viewType, String url) {
        if (null != onClickListener){
            onClickListener.onClick(url);
        }
    }

    private void onMoreClick(String action, View view){
        // A tap that CommonUtil.isFastDoubleClick judges too soon after the previous one on
        // moreView is dropped before the listener is called.
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    private void onViewMoreClick(String action, View view){
        if (CommonUtil.isFastDoubleClick(viewMoreView)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    public void setNews(List<EstateMarketNews> news){//设置楼盘资讯数据
        // On null or empty input the adapter is not refreshed; the list is only hidden, so any
        // items from an earlier call stay inside the adapter.
        if (null == news || news.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        adapter.refresh(news);
        // The item listener is registered again on every non-empty call, and each registration
        // replaces the one before.
        adapter.setOnClickItemListener((position, viewType, url) -> onItemClick(position, viewType, url));
    }

    public void setMoreAction(String action){//设置更多动作
        // A null or empty action returns without touching either view, so click listeners from an
        // earlier call stay in place.
        if (TextUtils.isEmpty(action)) return;
        moreView.setOnClickListener(v -> onMoreClick(action, v));
        // The "view more" link sends the same action as "more" but has its own debounce, keyed on
        // viewMoreView.
        viewMoreView.setOnClickListener(v -> onViewMoreClick(action, v));
    }

    public void setTexts(TextSiteConfigResp configResp){
        if (null == context) return;
        // The choice between config and resource is made for the whole config object: when
        // configResp is non-null its getters are used as they are, even if a single value is
        // empty.
        if (null != titleView) titleView.setText(null == configResp ? context.getString(StringRes.house_estate_news) : configResp.getTextEstateMarketNews());
        if (null != moreView) moreView.setText(null == configResp ? context.getString(StringRes.more) : configResp.getTextMore());
        if (null != emptyView) emptyView.setText(null == configResp ? context.getString(StringRes.no_data_now) : configResp.getTextNoData());
        if (null != viewMoreView) viewMoreView.setText(null == configResp ? context.getString(StringRes.house_view_more) : configResp.getTextViewMore());

        // The adapter gets the same config, and it may be null.
        if (null != adapter) adapter.updateLabels(configResp);
    }

    public void setOnClickEstateNewsListener(OnClickEstateNewsListener listener){
        this.onClickListener = listener;
    }

    public interface OnClickEstateNewsListener{
        void onClick(String action);
    }
}
