/*
 * Single-line news search box with a search icon, inflated into this frame. A search can start
 * from the keyboard's search action or from a tap on the icon. Both paths hand the current
 * non-empty text to the one registered OnSearchListener, and with no listener the search is
 * dropped. The keyboard is hidden at setup and raised only by a tap on the field or by
 * focusSearchInput. applyTextConfig switches the hint between a site-configured text and a bundled
 * default.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import strings.KeyboardUtil;

public class NewsSearchView extends FrameLayout {

    public interface OnSearchListener {

        void onSearch(String searchContent);

    }

    /**
     * Kept for inflating the layout in initViews and for reading the default hint string in
     * applyTextConfig.
     */
    private final Context context;
    private EditText searchEditText;
    private OnSearchListener searchListener;

    public NewsSearchView(@NonNull Context context) {
        this(context, null);
    }

    public NewsSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, LayoutIds.view_news_search, this);
        searchEditText = view.findViewById(ViewIds.et_search);
        // The field starts with the keyboard down, so the screen does not open with it showing.
        KeyboardUtil.hideSoftInput(searchEditText);
        searchEditText.setOnClickListener(this::onEditTextClick);
        // Search action without the fullscreen / extracted editing UI
        int keyboardNewsSearch = EditorInfo.IME_ACTION_SEARCH
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        searchEditText.setImeOptions(keyboardNewsSearch);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        ImageView searchIcon = view.findViewById(ViewIds.iv_search);
        searchIcon.setOnClickListener(v -> onSearchIconClick(searchIcon, v));
    }

    private void onEditTextClick(View view) {
        // Taps that CommonUtil.isFastClick flags for this field are dropped.
        if (CommonUtil.isFastClick(searchEditText)) {
            return;
        }
        KeyboardUtil.showSoftInput(searchEditText);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action with non-empty text fires. For example, pressing search on an
        // empty field does nothing, and any other action id is ignored. The keyboard is hidden
        // before the listener runs.
        if (EditorInfo.IME_ACTION_SEARCH == actionId && searchEditText.getText() != null
                && !TextUtils.isEmpty(searchEditText.getText().toString())) {
            KeyboardUtil.hideSoftInput(searchEditText);
            if (searchListener != null) {
                searchListener.onSearch(searchEditText.getText().toString());
            }
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling to it.
        return false;
    }

    private void onSearchIconClick(ImageView searchIcon, View view) {
        if (CommonUtil.isFastClick(searchIcon)) {
            return;
        }
        // Unlike the keyboard path, this path leaves the keyboard as it is and only forwards the
        // text.
        String searchContent = searchEditText.getText().toString();
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        if (searchListener != null) {
            searchListener.onSearch(searchContent);
        }
    }

    public void focusSearchInput() {
        searchEditText.requestFocus();
        KeyboardUtil.showSoftInput(searchEditText);
    }

    /**
     * A null config falls back to the bundled hint. A non-null one uses its search hint as given,
     * even when that hint is empty.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        if (searchEditText != null) {
            searchEditText.setHint(siteConfig == null ? context.getString(StringIds.news_search_hint)
                    : siteConfig.getTextSearchHint());
        }
    }

    public void setOnSearchViewClickListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

}
