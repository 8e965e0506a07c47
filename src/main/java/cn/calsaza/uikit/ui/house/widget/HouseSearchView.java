/*
 * Wraps a search bar inflated from a layout holding a text field, a button and a search icon, and
 * turns their events into calls on one optional SearchViewClickListener. The field starts
 * unfocusable with the keyboard hidden. A tap on it makes it focusable, opens the keyboard and
 * reports the tap. A search comes either from the keyboard's search key, which needs non-empty
 * text and closes the keyboard, or from the icon, which sends whatever text is present. Every
 * callback is skipped while the listener is null.
 */
package cn.calsaza.uikit.ui.house.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import res.Ids;
import res.Layouts;

import strings.KeyboardUtil;

public class HouseSearchView extends FrameLayout {

    private final Context context;

    private EditText searchInput;
    private TextView searchButton;

    private SearchViewClickListener clickListener;

    public HouseSearchView(@NonNull Context context) {
        this(context, null);
    }

    public HouseSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(Layouts.house_search_view, this);
        searchButton = view.findViewById(Ids.search_button);
        searchButton.setOnClickListener(this::onButtonClick);
        searchInput = view.findViewById(Ids.search_input);
        // Must come after searchInput is looked up. Leaving the field unfocusable sends a tap to
        // its click listener, where onInputClick turns focus back on.
        hideKeyboard();
        searchInput.setOnClickListener(this::onInputClick);
        // The no-extract and no-fullscreen flags stop the keyboard from replacing the field with a
        // full-screen editor. The search action gives the keyboard the key that onEditorAction
        // checks for.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        ImageView searchImage = view.findViewById(Ids.search_icon);
        searchImage.setOnClickListener((v) -> onSearchIconClick(searchImage, v));
    }

    private void onButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onButtonClick(searchButton);
        }
    }

    private void onInputClick(View view) {
        if (CommonUtil.isFastClick(searchInput)) {
            return;
        }
        focusInput();
        if (clickListener != null) {
            clickListener.onInputClick(searchInput);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Empty text is ignored here, so the keyboard stays open and no search is sent.
            if (searchInput.getText() != null && !TextUtils.isEmpty(searchInput.getText().toString())) {
                hideKeyboard();
                if (clickListener != null) {
                    clickListener.onSearch(searchInput.getText().toString());
                }
            }
        }
        // Returning false leaves the action unconsumed even after a search, so the editor's
        // default handling still runs.
        return false;
    }

    /**
     * 搜索按钮点击事件
     * @param view 按钮View
     */
    private void onSearchIconClick(ImageView searchImage, View view) {
        if (CommonUtil.isFastClick(searchImage)) {
            return;
        }
        if (clickListener != null) {
            // Unlike the keyboard path, an empty string is passed on here.
            String key = searchInput.getText().toString();
            clickListener.onSearch(key);
        }
    }

    private void focusInput() {
        searchInput.findFocus();
        showKeyboard();
    }

    private void showKeyboard() {
        // The focus flags that hideKeyboard turned off are restored first, because requestFocus
        // does nothing on an unfocusable view.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        KeyboardUtil.showSoftInput(searchInput);
    }

    /**
     * Besides closing the keyboard, this leaves the field unfocusable until the next tap goes
     * through onInputClick.
     */
    public void hideKeyboard() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideSoftInput(searchInput);
    }

    public void setButtonText(String text) {
        if (searchButton != null) {
            searchButton.setText(text);
        }
    }

    public void setInputHint(String hint) {
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    public void setOnHouseSearchViewClickListener(SearchViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface SearchViewClickListener {

        void onButtonClick(TextView searchButton);

        void onInputClick(EditText searchInput);

        void onSearch(String key);

    }
}
