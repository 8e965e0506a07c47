/*
 * Inflates a city label and a keyword field into this frame and routes both to one optional
 * listener: a city tap goes to onCityClick, and a search action with trimmed, non-empty text first
 * runs release() and then goes to onSearch. Events that arrive while no listener is set are
 * dropped, not queued. destroy() runs release() and clears the listener, so events after it reach
 * no one until a new listener is set.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import strings.KeyboardUtil;

import net.daldedex.portal.R;

/**
 * Search bar of the events home: the current city on the left (tap to pick another) and a keyword
 * input that reports its text on the keyboard's search action.
 */
public class HDSearchView extends FrameLayout {

    private TextView cityText;
    private EditText searchInput;
    private OnSearchViewClickListener listener;

    public HDSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HDSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to the view, so the returned view is
        // this frame and the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_module_city_search, this);
        cityText = view.findViewById(R.id.tv_search_city);
        cityText.setOnClickListener(this::onCityClick);
        searchInput = view.findViewById(R.id.et_search_keyword);
        searchInput.setOnEditorActionListener(this::onEditorAction);
    }

    private void onCityClick(View v) {
        // A tap is ignored when CommonUtil.isFastClick returns true for the city label.
        if (CommonUtil.isFastClick(cityText)) {
            return;
        }
        if (listener != null) {
            listener.onCityClick();
        }
    }

    /**
     * Only the search action with a non-empty keyword is reported.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimming makes input like "   " count as empty, so spaces alone never trigger a search.
        String keywords = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (EditorInfo.IME_ACTION_SEARCH == actionId && !TextUtils.isEmpty(keywords)) {
            // Focus and the keyboard are released before the listener runs, so the listener sees
            // the field already unfocused.
            release();
            if (listener != null) {
                listener.onSearch(keywords);
            }
        }
        // Returning false leaves the action unconsumed, so the field's default handling for it
        // still runs, even after a reported search.
        return false;
    }

    public TextView getCityTV() {
        return cityText;
    }

    public void setCityText(String city) {
        cityText.setText(city);
    }

    public void setSearchHint(String hint) {
        searchInput.setHint(hint);
    }

    /**
     * Drops the input's focus and hides the keyboard.
     */
    public void release() {
        searchInput.clearFocus();
        KeyboardUtil.hide(searchInput);
    }

    /**
     * Releases the input and forgets the listener.
     */
    public void destroy() {
        release();
        listener = null;
    }

    public void setOnSearchViewClickListener(OnSearchViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchViewClickListener {
        void onCityClick();

        void onSearch(String keywords);
    }
}
