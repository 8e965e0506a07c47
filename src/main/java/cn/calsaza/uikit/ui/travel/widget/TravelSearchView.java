/*
 * Inflates the city-search layout into itself and routes taps on the city label and on the search
 * box to an OnSearchViewClickListener. Each tap must first pass CommonUtil.isFastClick for that
 * view. The remaining methods only set the city text and hint or expose the city label.
 */
package cn.calsaza.uikit.ui.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import net.daldedex.portal.R;

/**
 * Search bar of the travel home: the current city on the left (tap to pick another) and a search
 * box that opens the travel search page when tapped; nothing is typed here.
 */
public class TravelSearchView extends FrameLayout {

    private TextView cityText;
    private EditText searchBox;
    private OnSearchViewClickListener listener;

    public TravelSearchView(@NonNull Context context) {
        this(context, null);
    }

    public TravelSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated layout as a child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_module_city_search, this);
        cityText = view.findViewById(R.id.tv_search_city);
        cityText.setOnClickListener(this::onCityClick);
        searchBox = view.findViewById(R.id.et_search_keyword);
        // A non-focusable EditText brings up no keyboard, so a tap arrives as a plain click.
        searchBox.setFocusable(false);
        searchBox.setOnClickListener(this::onSearchClick);
    }

    private void onCityClick(View v) {
        if (CommonUtil.isFastClick(cityText)) {
            return;
        }
        // Taps are ignored until a listener is set; it is read at tap time, so it may be set after
        // construction.
        if (listener != null) {
            listener.onCityClick();
        }
    }

    private void onSearchClick(View v) {
        if (CommonUtil.isFastClick(searchBox)) {
            return;
        }
        if (listener != null) {
            listener.onSearchClick();
        }
    }

    /**
     * Exposes the label itself, so callers can change more than setCityName does.
     */
    public TextView getCityTV() {
        return cityText;
    }

    public void setCityName(String city) {
        cityText.setText(city);
    }

    public void setSearchHint(String hint) {
        searchBox.setHint(hint);
    }

    public void setOnSearchViewClickListener(OnSearchViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchViewClickListener {
        void onCityClick();

        void onSearchClick();
    }
}
