/*
 * Shows one list of cities, fetched from SiteCityClient by the parent city id put into the
 * arguments by newInstance. The RecyclerView and LowerCityAdapter are built in onCreateView, which
 * then starts the fetch; on success the row whose id equals the current city's is marked selected.
 * Taps go from the adapter through onCitySelected to the listener. The wide or narrow style is
 * stored here so it can be set before the adapter exists and is handed over when it is created.
 */
package cn.calsaza.uikit.ui.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.SiteCityClient;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.ui.city.adapter.LowerCityAdapter;

import java.util.List;

import callback.ResultCallback;

import error.ApiError;

/**
 * A column of the lower-city panel: the cities under one city, loaded from the server. The row of
 * the current city, when given, starts selected.
 */
public class LowerCityFragment extends Fragment {

    /**
     * The argument key for the parent city id; onCreate reads it back with an empty-string
     * default.
     */
    private static final String EXTRA_CITY_ID = LowerCityFragment.class.getSimpleName() + ".cityId";

    private String cityId;
    /**
     * Set directly by newInstance rather than stored in the arguments; null means no row starts
     * selected.
     */
    private SiteCityResp current;
    private SiteCityClient siteCityClient;
    private OnSelectCityListener selectCityListener;
    private LowerCityAdapter adapter;
    /**
     * Remembered so a style chosen before onCreateView is passed to the adapter when it is built.
     */
    private boolean wideStyle = true;

    public interface OnSelectCityListener {
        void onSelectCity(int position, SiteCityResp city);
    }

    public static LowerCityFragment newInstance(String cityId, SiteCityResp current) {
        LowerCityFragment fragment = new LowerCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CITY_ID, cityId);
        fragment.setArguments(bundle);
        fragment.current = current;
        return fragment;
    }

    public void setSiteCityClient(SiteCityClient siteCityClient) {
        this.siteCityClient = siteCityClient;
    }

    public void setOnSelectCityListener(OnSelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    /**
     * Full width shows the wide style, otherwise the narrow one.
     */
    public void setFullWidth(boolean fullWidth) {
        // Only records the style; the rows are not redrawn until a refresh call or the next data
        // change.
        if (fullWidth) {
            showWideStyle();
        } else {
            showNarrowStyle();
        }
    }

    /**
     * Sets the wide style; {@link #refreshWideStyle()} redraws the rows with it.
     */
    public void showWideStyle() {
        // The adapter's setWideStyle does not redraw, so the call site must follow with
        // refreshWideStyle to show the change at once.
        wideStyle = true;
        if (adapter != null) {
            adapter.setWideStyle(true);
        }
    }

    /**
     * Redraws every row in the wide style, also setting the adapter's flag, but leaves this
     * fragment's own wideStyle field as it is.
     */
    public void refreshWideStyle() {
        if (adapter != null) {
            adapter.showWideStyle();
        }
    }

    public void showNarrowStyle() {
        wideStyle = false;
        if (adapter != null) {
            adapter.setWideStyle(false);
        }
    }

    /**
     * Redraws every row in the narrow style; like refreshWideStyle it does not touch this
     * fragment's wideStyle field.
     */
    public void refreshNarrowStyle() {
        if (adapter != null) {
            adapter.showNarrowStyle();
        }
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * False before the view is created, since there is no adapter yet.
     */
    public boolean hasSelectedCity() {
        return adapter != null && adapter.getSelectedPosition() >= 0;
    }

    /**
     * oldSelectedIndex from the adapter is not passed on; the listener gets only the new position
     * and its city.
     */
    private void onCitySelected(int position, int oldSelectedIndex, SiteCityResp city) {
        if (selectCityListener != null) {
            selectCityListener.onSelectCity(position, city);
        }
    }

    private void loadCities() {
        // Without a client nothing is fetched and the list stays empty, so setSiteCityClient must
        // come before onCreateView.
        if (siteCityClient == null) {
            return;
        }
        siteCityClient.getLowerCityList(cityId, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> list) {
                // The view may be gone by the time the answer arrives; a null list leaves the rows
                // as they were.
                if (adapter == null || list == null) {
                    return;
                }
                adapter.refresh(list);
                // The current city is matched by id, and only the first row with that id is
                // selected; no match leaves the selection unchanged.
                String currentId = current == null ? null : current.getCityId();
                for (int i = 0; currentId != null && i < list.size(); i++) {
                    SiteCityResp city = list.get(i);
                    if (city != null && currentId.equals(city.getCityId())) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            }

            // A failed fetch leaves the list as it is, empty on the first load, with no retry.
            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or key give an empty city id, which is still sent to the server.
        cityId = bundle == null ? "" : bundle.getString(EXTRA_CITY_ID, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list view is made in code, filling its container, with no layout file.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        adapter = new LowerCityAdapter(inflater.getContext());
        // The style stored earlier is handed over before the first bind, so the first drawing
        // already uses it.
        adapter.setWideStyle(wideStyle);
        adapter.setOnItemSelectListener(this::onCitySelected);
        recyclerView.setAdapter(adapter);
        // Called only after the adapter exists, since the success callback writes into it.
        loadCities();
        return recyclerView;
    }
}
