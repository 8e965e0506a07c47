/*
 * NestedScrollView that inflates a nearby-restaurant section with a title, a placeholder image and
 * a restaurant list laid out as a two-column grid. showRestaurants passes the data to the adapter
 * and switches to a single-column linear layout when the list is null or empty. hideEmptyView
 * swaps the placeholder for the list. Tapping a restaurant forwards its url to the StringListener
 * set by setOnClickRestaurantListener, and the page number and load-more flag are kept here for
 * the caller.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.home.adapter.HomeDNearbyRestaurantAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.StringListener;

import app.util.PaintFactory;

public class HomeDNearbyRestaurantLayout extends NestedScrollView {

    /**
     * Kept for initView and applyTextConfig; the three-argument constructor sets it before
     * initView runs.
     */
    private final Context context;


    private RecyclerView restaurantList;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ImageView emptyView;
    private HomeDNearbyRestaurantAdapter restaurantAdapter;
    private TextView titleView;

    /**
     * Paging state that only its setters change; getCurrentPage hands the page back to the caller.
     */
    private int currentPage=1;
    private boolean loadMore=false;

    private StringListener restaurantStringListener;

    /**
     * All constructors chain to the three-argument one, which inflates the layout immediately.
     */
    public HomeDNearbyRestaurantLayout(Context context) {
        this(context, null);
    }

    public HomeDNearbyRestaurantLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HomeDNearbyRestaurantLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        initView();
    }
    /**
     * The tap is dropped when no listener is set, and only the url is passed on.
     */
    private void onRestaurantClick(int position, int itemPositon, String url) {
        if(restaurantStringListener!=null)
            restaurantStringListener.onResult(url);
    }


    private void initView() {
        View view = View.inflate(context, LayoutRes2.layout_home_d_nearby_restaurant, this);
        emptyView = view.findViewById(IdRes.iv_placeholder);
        titleView = view.findViewById(IdRes.tv_nearby_food_title);
        restaurantList = view.findViewById(IdRes.rv_nearby_restaurants);

        // Both managers are created once so that showRestaurants can swap between them; the
        // two-column grid is the starting one.
        linearLayoutManager=new LinearLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);

        restaurantList.setLayoutManager(gridLayoutManager);


        // 竖线分割item
        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 8.0f))
                .showLastDivider(true)
                .build();

        //横线分割item
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10.5f))
                .withVerticalDivider(verticalDividerItemDecoration)
                .sidePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 10.5f))
                .showLastDivider(true)
                .build();

        // Both decorations are added, and the horizontal one also receives the vertical one
        // through withVerticalDivider.
        restaurantList.addItemDecoration(horizontalDividerItemDecoration);

        restaurantList.addItemDecoration(verticalDividerItemDecoration);

        restaurantAdapter = new HomeDNearbyRestaurantAdapter(context);
        restaurantList.setAdapter(restaurantAdapter);

        restaurantAdapter.setOnClickItemListener((position, itemPositon, url) -> {
            onRestaurantClick(position, itemPositon, url);
        });


    }

    /**
     * Returns early when the placeholder is missing or already gone, so only the call that
     * actually hides it makes the list visible.
     */
    public void hideEmptyView() {
        if (emptyView == null) return;
        if (View.GONE == emptyView.getVisibility()) return;

        emptyView.setVisibility(View.GONE);

        if (restaurantList != null)
            restaurantList.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is refreshed in both branches, including with null; only the layout manager
     * differs, and it is set again on every call.
     */
    public void showRestaurants(List<TakeOutBusinessResp> plazaMomentResps) {

        if(plazaMomentResps!=null&&!plazaMomentResps.isEmpty()){
            restaurantList.setLayoutManager(gridLayoutManager);
            restaurantAdapter.refresh(plazaMomentResps);
        }else {
            restaurantList.setLayoutManager(linearLayoutManager);
            restaurantAdapter.refresh(plazaMomentResps);
        }
    }

    /**
     * A null config makes the title fall back to the string resource, while the adapter receives
     * the config as given, null included.
     */
    public void applyTextConfig(TextSiteConfigResp textSiteConfig) {
        if (titleView != null)
            titleView.setText(textSiteConfig == null ? context.getString(StringRes.nearby_food) : textSiteConfig.getTextNearbyFood());
        if(restaurantAdapter!=null)restaurantAdapter.applyTextConfig(textSiteConfig);

    }

    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int  page){
        currentPage=page;
    }
    public void setLoadMore(boolean isLoad){
        loadMore=isLoad;
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnClickRestaurantListener(StringListener listener) {
        restaurantStringListener = listener;
    }

}
