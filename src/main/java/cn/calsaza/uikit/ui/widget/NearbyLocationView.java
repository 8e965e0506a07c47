/*
 * A title over a list of nearby locations, with a loading view in front of the list until data
 * comes. refreshText stores the title text, and initView copies it into the title, so the text has
 * to be set before initView runs. setNearbyLocations gives the adapter at most the first 30
 * entries, then hides the loading view by alpha and shows the list. A tap on a row is passed to
 * the selection listener, if one is set.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.adapter.NearbyAddressAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.LanguagePrefs;

public class NearbyLocationView extends BaseView {
    private TextView addressTitle;
    private RecyclerView recyclerView;
    private NearbyAddressAdapter adapter;
    private LoadingView loadingView;
    /**
     * Read only in initView, so a refreshText call after that does not change the shown title.
     */
    private String text;
    private OnSelectNearbyLocationListener listener;

    public NearbyLocationView(@NonNull Context context) {
        super(context);
    }

    /**
     * The loading view is hidden by alpha, not by visibility, and an alpha of 0 doubles as a
     * "done" flag: later calls return before touching the list.
     */
    private void showListHideLoading() {
        if(null == loadingView) {
            return;
        }
        if(0f == loadingView.getAlpha()) {
            return;
        }
        loadingView.setAlpha(0f);
        if(null != recyclerView) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void onAddressSelected(int position, int flag, Location addressInfoModel) {
        if(null != listener) {
            listener.onLocationSelected(addressInfoModel);
        }
    }

    /**
     * A null or empty list clears the adapter with null. Otherwise the list is cut to at most 30
     * rows: 45 locations show the first 30, 12 show all 12.
     */
    public void setNearbyLocations(List<Location> addressInfoList) {
        if(null == addressInfoList || addressInfoList.isEmpty()) {
            adapter.refresh(null);
        } else {
            adapter.refresh(addressInfoList.subList(0, Math.min(30, addressInfoList.size())));
        }
        // Runs in both branches, so even an empty result ends the loading state.
        showListHideLoading();
    }

    @Override
    public void initConfigBeforeView() {
        // Fills text from the stored site config before initView applies it to the title.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.bd_view_nearby_location, this);

        addressTitle = getView(rootView, IdRes.address_title);
        // Takes the value refreshText stored earlier.
        addressTitle.setText(text);

        recyclerView = getView(rootView, IdRes.nearby_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableRes2.divider_drawable_f5)
                .build();
        recyclerView.addItemDecoration(divider);
        adapter = new NearbyAddressAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onAddressSelected);

        loadingView = getView(rootView, IdRes.loading_view);
    }

    public void refreshText(TextSiteConfigResp data) {
        // Falls back to the string resource only when there is no config at all. A config's value
        // is used as it is.
        text = null == data ? context.getString(StringRes.textNearbyAddress) : data.getTextNearbyAddress();
    }

    public void setOnSelectNearbyLocationListener(OnSelectNearbyLocationListener listener) {
        this.listener = listener;
    }

    public NearbyLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NearbyLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called with the Location of the tapped row.
     */
    public interface OnSelectNearbyLocationListener {
        void onLocationSelected(Location addressInfoModel);
    }
}
