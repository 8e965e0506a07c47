/*
 * Shows a section made of a title, a "more" link, an empty-state text and a horizontal list of
 * activity cards that a HouseActivityAdapter fills. setActivities switches between the list and
 * the empty text. setMoreAction shows the "more" link and wires it, or hides it when there is no
 * action. setTexts sets the labels from a site text config, or from local string resources when no
 * config is given. Item clicks pass the item's url, and "more" clicks pass the action string, both
 * to the one OnClickActivityListener.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.graphics.Paint;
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
import cn.calsaza.uikit.model.HouseActivity;
import cn.calsaza.uikit.ui.house.adapter.HouseActivityAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import res.ColorRes;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;

public class HouseActivityLayout extends LinearLayout {

    /**
     * Kept so that initViews can inflate the layout and setTexts can look up fallback strings
     * after construction.
     */
    private final Context context;
    private TextView titleView;
    private TextView moreView;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private HouseActivityAdapter adapter;
    private OnClickActivityListener onClickListener;

    public HouseActivityLayout(Context context) {
        this(context, null);
    }

    public HouseActivityLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HouseActivityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflating into this attaches the children directly to this LinearLayout, so the lookups
        // below go through the returned root.
        View mView = LayoutInflater.from(context).inflate(LayoutRes2.layout_house_activity,this);
        titleView = mView.findViewById(IdRes.tv_house_activity_title);
        moreView = mView.findViewById(IdRes.tv_more);
        emptyView = mView.findViewById(IdRes.tv_empty);

        recyclerView = mView.findViewById(IdRes.rv_activity);
        // With nested scrolling off, this horizontal list does not join nested scroll handling
        // with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // One anti-aliased paint, 12dp wide, serves for both the gaps between cards and the edge
        // dividers, which are turned on below.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtil.dp2px(context,12));
        paint.setColor(DrawableUtil.getColor(context, ColorRes.background_white_dark));
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration
                .VerticalDividerBuilder(context)
                .paint(paint)
                .edgePaint(paint)
                .showEdgeDivider(true)
                .build();
        recyclerView.addItemDecoration(verticalDividerItemDecoration);
        adapter = new HouseActivityAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the url is forwarded, and position and viewType are dropped. A click with no listener
     * set is ignored.
     */
    private void onItemClick(int position, int viewType, String url) {
        if (null != onClickListener){
            onClickListener.onClick(url);
        }
    }

    private void onMoreClick(String action, View view){
        // A tap that CommonUtil.isFastDoubleClick judges a rapid repeat on moreView is dropped.
        if (CommonUtil.isFastDoubleClick(moreView)) return;
        if (null != onClickListener){
            onClickListener.onClick(action);
        }
    }

    public void setActivities(List<HouseActivity> activities){//设置活动数据
        // For null or empty input the adapter keeps its earlier items; only the list's visibility
        // changes.
        if (null == activities || activities.isEmpty()){
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        adapter.refresh(activities);
        // The click listener is set again on every non-empty call, and each setting replaces the
        // one before.
        adapter.setOnClickItemListener((position, viewType, url) -> onItemClick(position, viewType, url));
    }

    public void setMoreAction(String action){//设置更多动作
        // Here an empty action hides the "more" link rather than leaving it as it was. A listener
        // set earlier stays attached, but a hidden view gets no taps.
        if (TextUtils.isEmpty(action)){
            moreView.setVisibility(GONE);
        }else {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(v -> onMoreClick(action, v));
        }
    }

    public void setTexts(TextSiteConfigResp configResp){
        if (null == context) return;
        // When configResp is null, every label falls back to its string resource. Otherwise the
        // config getters are used as they are, with no fallback for each field.
        if (null != titleView) titleView.setText(null == configResp ? context.getString(StringRes.house_activity) : configResp.getTextHouseActivity());
        if (null != moreView) moreView.setText(null == configResp ? context.getString(StringRes.more) : configResp.getTextMore());
        if (null != emptyView) emptyView.setText(null == configResp ? context.getString(StringRes.no_data_now) : configResp.getTextNoData());

        // The adapter gets the same config, and it may be null.
        if (null != adapter) adapter.updateLabels(configResp);
    }

    public void setOnClickActivityListener(OnClickActivityListener listener){
        this.onClickListener = listener;
    }

    public interface OnClickActivityListener{
        void onClick(String action);
    }
}
