/*
 * Builds a search bar with an optional city selector and routes its taps to a single
 * SearchViewClickListener. The selector's visibility is decided once, at inflation, from
 * SiteCityUtils.isCitySelectHidden. The search text and the search icon both raise onSearchClick,
 * while the selector raises onLocationClick. Each tap is dropped when CommonUtil.isFastClick
 * returns true for the tapped view, and also when no listener is set.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import app.util.SiteCityUtils;

import cn.calsaza.function.util.CommonUtil;

public class BusinessSearchView extends FrameLayout {

    private SearchViewClickListener clickListener;

    private Context context;

    private TextView cityText;

    private TextView searchText;

    public BusinessSearchView(@NonNull Context context) {
        this(context, null);
    }

    public BusinessSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        View parent = View.inflate(context, LayoutIds.businessSearch, this);

        int locationLayoutId = ViewIds.locationLayout;

        // Evaluated only here, so a change to the city-select setting shows only when this view is
        // inflated again.
        int visible = SiteCityUtils.isCitySelectHidden(context) ? View.GONE : View.VISIBLE;
        parent.findViewById(locationLayoutId).setVisibility(visible);

        cityText = parent.findViewById(ViewIds.cityText);

        ViewGroup locationLayout = parent.findViewById(locationLayoutId);
        // The lambda hands the layout found here to the fast-click check, the same view that the
        // tap arrives on.
        locationLayout.setOnClickListener((v) -> onCityClick(locationLayout, v));

        searchText = parent.findViewById(ViewIds.searchText);
        searchText.setOnClickListener(this::onSearchClick);

        ImageView searchIcon = parent.findViewById(ViewIds.searchIcon);
        searchIcon.setOnClickListener((v) -> onSearchIconClick(searchIcon, v));

    }

    /**
     * 点击选择城市
     */
    private void onCityClick(ViewGroup locationLayout, View v) {
        if (CommonUtil.isFastClick(locationLayout)) {
            return;
        }

        if (null != clickListener) {
            clickListener.onLocationClick();
        }
    }

    private void onSearchClick(View v) {
        // The search text and the icon pass different views to isFastClick but raise the same
        // onSearchClick.
        if (CommonUtil.isFastClick(searchText)) {
            return;
        }

        if (null != clickListener) {
            clickListener.onSearchClick();
        }
    }

    private void onSearchIconClick(ImageView searchIcon, View v) {

        if (CommonUtil.isFastClick(searchIcon)) {
            return;
        }

        if (null != clickListener) {
            clickListener.onSearchClick();
        }
    }

    public String getCityAddr() {
        // Returns an empty string only if the city view was not found in the layout; otherwise it
        // returns the city text as currently displayed.
        if (null == cityText) {
            return "";
        }
        return cityText.getText().toString();
    }

    public void setCityAddr(String text) {
        if (null == cityText) {
            return;
        }
        cityText.setText(text);
    }

    /**
     * Sets the search view's text itself, not its hint attribute, so the value shows as ordinary
     * text.
     */
    public void setSearchHint(String text) {
        if (null == searchText) {
            return;
        }
        searchText.setText(text);
    }

    public void setOnSearchViewClickListener(SearchViewClickListener listener) {
        clickListener = listener;
    }

    /**
     * Implemented by the owner. onSearchClick is shared by the search text and the icon.
     */
    public interface SearchViewClickListener {
        void onLocationClick();

        void onSearchClick();
    }
}
