/*
 * Search bar with a cancel label, a text input and a clear button, which manages its own expanded
 * and collapsed states. The input starts collapsed, unfocusable and with the keyboard hidden.
 * Tapping the box or the input stretches it to full width, focuses it and shows the keyboard.
 * Submitting a non-empty query from the keyboard collapses the input and passes the text to the
 * OnSearchViewListener. When focus is lost, a message posted to SearchHandler resets the input
 * three seconds later unless focus has come back; releaseHandler cancels this.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.os.Handler;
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

import res.R_id;
import res.R_layout;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;

import strings.KeyboardUtil;

import app.util.SiteCityUtils;

public class CarSearchView extends FrameLayout {

    private final Context context;

    private TextView cancelView;
    private EditText searchInput;
    private ImageView clearButton;

    /**
     * Created in the constructor before initViews. releaseHandler sets it to null, after which
     * focus loss schedules nothing.
     */
    private SearchHandler handler;

    private OnSearchViewListener listener;

    public CarSearchView(@NonNull Context context) {
        this(context, null);
    }

    public CarSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        handler = new SearchHandler(Looper.getMainLooper(), this);

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R_layout.car_search_view, this);

        cancelView = view.findViewById(R_id.cancelView);
        // The cancel label is hidden when SiteCityUtils.isSingleSiteCity returns true.
        cancelView.setVisibility(SiteCityUtils.isSingleSiteCity(context) ? GONE : VISIBLE);
        cancelView.setOnClickListener(v -> onCancelClick(v));

        ViewGroup searchLayout = view.findViewById(R_id.searchLayout);
        searchLayout.setOnClickListener(v -> onSearchBoxClick(searchLayout, v));
        searchInput = view.findViewById(R_id.searchInput);
        // Puts the input in the collapsed state from the start, so the keyboard stays hidden until
        // the box or the input is tapped.
        collapseInput();
        searchInput.setOnClickListener(v -> onInputClick(v));
        // The keyboard shows a search action and is kept out of the fullscreen extract editor.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchInput.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = searchInput.getText().toString();
                // Only the alpha changes, so the clear button keeps its space and still receives
                // taps while invisible. Clearing empty text changes nothing.
                clearButton.setAlpha(TextUtils.isEmpty(content) ? 0f : 1f);
            }
        });

        clearButton = view.findViewById(R_id.clearButton);
        clearButton.setOnClickListener(v -> onClearClick(v));
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onSearchBoxClick(ViewGroup layout, View view) {
        if (CommonUtil.isFastClick(layout)) {
            return;
        }
        expandInput();
    }

    private void onInputClick(View view) {
        if (CommonUtil.isFastClick(searchInput)) {
            return;
        }
        expandInput();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Null or empty text is ignored, and the input stays expanded with focus.
            if (searchInput.getText() != null && !TextUtils.isEmpty(searchInput.getText().toString())) {
                collapseInput();
                if (listener != null) {
                    listener.onSearch(searchInput.getText().toString());
                }
            }

            // Returns false in both branches, so the action is never reported as consumed.
            return false;
        }
        return false;
    }

    private void onFocusChanged(View view, boolean focus) {
        if (!focus && handler != null) {
            // 99 is the message id that SearchHandler checks. Each focus loss posts another
            // message, and each one checks the focus state when it runs 3000 ms later.
            handler.sendEmptyMessageDelayed(99, 3000);
        }
    }

    private void onClearClick(View view) {
        // Clearing the Editable fires afterTextChanged, which hides the clear button again.
        searchInput.getEditableText().clear();
    }

    public void setCancelText (String cancel) {
        if (cancelView != null) {
            cancelView.setText(cancel);
        }
    }

    public void setInputHint(String hint) {
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    public void setOnSearchViewClickListener(OnSearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the text, restores the centered wrap-content layout that expandInput replaced, then
     * collapses the input.
     */
    public void resetInput() {
        searchInput.setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        params.width = LayoutParams.WRAP_CONTENT;
        // Removes the start alignment added by expandInput, so CENTER_IN_PARENT alone decides the
        // position.
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput.setLayoutParams(params);
        collapseInput();
    }

    public void focusInput() {
        // Focusability is restored before requestFocus, because collapseInput turned it off and a
        // view that cannot take focus does not receive it.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
    }

    /**
     * The cast to RelativeLayout.LayoutParams requires the input to sit inside a RelativeLayout in
     * car_search_view.
     */
    private void expandInput() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
        params.alignWithParent = true;
        params.width = LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        searchInput.setLayoutParams(params);
        focusInput();
    }

    /**
     * Clears focus first, then blocks it, then hides the keyboard. If the input held focus,
     * clearFocus fires onFocusChanged with false and so schedules the delayed reset.
     */
    public void collapseInput() {
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        KeyboardUtil.hideKeyboard(searchInput);
    }

    /**
     * Removes every pending message, including a scheduled reset, and nulls the handler so that
     * onFocusChanged posts nothing afterwards.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Runs on the looper it is given, which the constructor sets to the main looper, and receives
     * the view together with each message.
     */
    static class SearchHandler extends MessageHandler<CarSearchView> {

        SearchHandler(Looper looper, CarSearchView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(CarSearchView view, Message msg) {
            // Delayed after focus loss: reset the input if it has not regained focus
            if (msg.what == 99) {
                if (view.searchInput == null) {
                    return;
                }

                if (!view.searchInput.hasFocus()) {
                    view.resetInput();
                }
            }
        }
    }

    /**
     * onCancel comes from the cancel label; onSearch receives a non-empty query from the
     * keyboard's search action.
     */
    public interface OnSearchViewListener {
        void onCancel();
        void onSearch(String keyWord);
    }
}
