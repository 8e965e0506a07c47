/*
 * Provides a search bar with a city title. Tapping the box widens the input and raises the
 * keyboard, and the keyboard's search action reports the text to a listener. Losing focus
 * schedules a collapse back to a centered, empty, unfocused input. While collapsed the input is
 * kept non-focusable, so a tap reaches its click listener, which turns focus back on; expandSearch
 * and collapseSearch switch its RelativeLayout rules. A ClearFocusHandler on the main looper
 * performs the delayed collapse, and cancelDelayedHide stops it for good.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import cn.calsaza.nativeui.common.handler.MessageHandler;

import strings.KeyboardUtil;

import res.LayoutIds;
import res.StringIds;

import app.util.SiteCityUtils;

public class EducationSearchView extends FrameLayout {
    private final Context context;

    private TextView titleView;
    private EditText searchInput;
    private ImageView clearButton;
    /**
     * Created in the constructor and set to null by cancelDelayedHide. After that, losing focus no
     * longer schedules a collapse.
     */
    private ClearFocusHandler hideHandler;
    private EducationSearchView.SearchViewListener listener;

    public EducationSearchView(@NonNull Context context) {
        this(context, null);
    }

    public EducationSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EducationSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Bound to the main looper, so the delayed collapse runs on the UI thread.
        hideHandler = new ClearFocusHandler(Looper.getMainLooper(), this);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(StringIds.layout_education_search, this);
        titleView = view.findViewById(LayoutIds.tv_search_title);
        // The title shows the city and opens the city picker. It is hidden when SiteCityUtils reports
        // a single site city.
        titleView.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? GONE : VISIBLE);
        titleView.setOnClickListener(this::onCityClick);
        ViewGroup searchBox = view.findViewById(LayoutIds.layout_search_box);
        searchBox.setOnClickListener(v -> onSearchBoxClick(searchBox, v));
        searchInput = view.findViewById(LayoutIds.et_search);
        // Starts collapsed. The input is made non-focusable here, so the first tap goes to
        // onEditClick instead of focusing the field directly.
        clearFocusAndHideKeyboard();
        searchInput.setOnClickListener(this::onEditClick);
        // The keyboard action key becomes search, and the extract and fullscreen editors are
        // suppressed, so the field stays in place even in landscape.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.setOnFocusChangeListener(this::onFocusChange);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the input rather than s. The clear icon is hidden with alpha 0 rather than
                // visibility, so it keeps its space and can still be tapped.
                clearButton.setAlpha(TextUtils.isEmpty(searchInput.getText().toString()) ? 0f : 1f);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        clearButton = view.findViewById(LayoutIds.iv_search_clear);
        clearButton.setOnClickListener(this::onClearClick);
    }

    private void onCityClick(View v) {
        if(null != listener){
            listener.onCityClick();
        }
    }

    /**
     * Returns early when CommonUtil.isFastClick reports true for the box.
     */
    private void onSearchBoxClick(ViewGroup view, View v) {
        if (CommonUtil.isFastClick(view)) {
            return;
        }
        expandSearch();
    }

    private void onEditClick(View v) {
        if (CommonUtil.isFastClick(searchInput)) {
            return;
        }
        expandSearch();
    }

    /**
     * Only a search action with non-empty text hides the keyboard and reports the text. Returning
     * false in every case leaves the event to the default handling.
     */
    private boolean onEditorAction(TextView v, int action, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == action &&
                (null != searchInput.getText() && !TextUtils.isEmpty(searchInput.getText().toString()))) {
            clearFocusAndHideKeyboard();
            if (null != listener) {
                listener.onSearch(searchInput.getText().toString());
            }
        }
        return false;
    }

    private void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // collapse the search box a while after the input loses focus
            if (null != hideHandler) {
                // Every loss of focus queues another message, and each one fires 3000 ms later.
                // For example, losing focus and then regaining it 1 s later, and keeping it,
                // leaves the box expanded, because the handler checks focus again.
                hideHandler.sendEmptyMessageDelayed(ClearFocusHandler.HIDE_MSG, 3000);
            }
        }
    }

    private void onClearClick(View v) {
        // Clearing the editable fires the TextWatcher, which sets the clear icon's alpha to 0.
        searchInput.getEditableText().clear();
    }

    /**
     * Needs searchInput's layout params to be RelativeLayout.LayoutParams, since the cast fails
     * otherwise. Widens the input to full width aligned to the parent's start, then focuses it.
     */
    private void expandSearch() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        lp.alignWithParent = true;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchInput.setLayoutParams(lp);
        showKeyboardAndFocus();
    }

    /**
     * Turning focusability off, not just clearing focus, is what sends the next tap to the click
     * listeners instead of to the field's own focus handling.
     */
    public void clearFocusAndHideKeyboard() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hide(searchInput);
    }

    /**
     * Removes all pending collapse messages and drops the handler. Nothing in this class recreates
     * it, so the view never schedules a collapse again.
     */
    public void cancelDelayedHide() {
        if (null != hideHandler) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
    }

    static class ClearFocusHandler extends MessageHandler<EducationSearchView> {
        private static final int HIDE_MSG = 99;

        ClearFocusHandler(Looper looper, EducationSearchView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(EducationSearchView view, Message msg) {
            // Focus is checked again at delivery time because it may have come back during the
            // delay.
            if (HIDE_MSG == msg.what) {
                if (null == view.searchInput) {
                    return;
                }
                if (!view.searchInput.hasFocus()) {
                    view.collapseSearch();
                }
            }
        }
    }

    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setSearchHint(String hint) {
        if (null != searchInput) {
            searchInput.setHint(hint);
        }
    }

    public void setOnSearchViewClickListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the text first, which sets the clear icon's alpha to 0 through the TextWatcher. Then
     * it swaps start alignment for centering and shrinks the input to its content.
     */
    public void collapseSearch() {
        searchInput.setText("");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        lp.alignWithParent = true;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput.setLayoutParams(lp);
        clearFocusAndHideKeyboard();
    }

    /**
     * Focusability is restored before requestFocus because clearFocusAndHideKeyboard turned it
     * off, and a non-focusable view cannot take focus.
     */
    public void showKeyboardAndFocus() {
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.show(searchInput);
    }

    /**
     * onCityClick fires on taps on the title; onSearch receives the non-empty text from the
     * keyboard's search action.
     */
    public interface SearchViewListener {
        void onCityClick();

        void onSearch(String content);
    }
}
