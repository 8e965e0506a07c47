/*
 * Presents a full-screen search dialog for one module, showing its saved search history and
 * server-provided hot searches as tappable tags above an input field. The module and default
 * keyword travel in fragment arguments. onCreate reads them, and onCreateDialog then wires the
 * views, starts both loads and applies localized labels, in that order. A keyword reaches
 * submitKeyword from the keyboard's search action, a history tag or a hot tag. It is passed to the
 * OnSearchListener, and the dialog dismisses itself one second later through a main-looper handler
 * that onDestroy drains.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.flow.HistorySearchTag;
import cn.calsaza.uikit.ui.widget.flow.HotSearchTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import api2.ServerApiClient;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import app.helper.StatusBarUtil;
import app.helper.SearchHistoryStore;

import app.util.LanguagePrefs;

import app.listener.IndexedDataListener;

import callback.ResultCallback;

import error.ApiError;

import strings.KeyboardUtil;

public class SearchDialogFragment extends BaseDialogFragment {

    private static final String MODULE_KEY = SearchDialogFragment.class.getSimpleName() + ".module";
    private static final String DEFAULT_KEYWORD_KEY = SearchDialogFragment.class.getSimpleName() + ".defaultKeyword";

    private String module, defaultKeyword;
    private ServerApiClient searchHelper;
    private Context context;
    private TextView historyTitle, hotTitle;
    private MultiLineFlowLayout historyLayout, hotLayout;
    private ImageView clearHistoryButton, backButton, clearButton;
    private EditText searchInput;
    private OnSearchListener onSearchListener;
    private String pendingKeyword;
    private boolean submitted = false;
    private SearchHandler handler;
    private ViewGroup topContainer;


    /**
     * Arguments keep the module and default keyword available when the framework recreates the
     * fragment.
     */
    public static SearchDialogFragment newInstance(String module, String defaultKeyword) {
        SearchDialogFragment fragment = new SearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODULE_KEY, module);
        bundle.putString(DEFAULT_KEYWORD_KEY, defaultKeyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        final Bundle args = getArguments();
        // Missing arguments or keys become empty strings, so later code does not see null for
        // these two fields.
        this.module = args == null ? "" : args.getString(MODULE_KEY, "");
        this.defaultKeyword = args == null ? "" : args.getString(DEFAULT_KEYWORD_KEY, "");
        searchHelper = new ServerApiClient(context);
        // Bound to the main looper so the delayed dismiss in submitKeyword runs on the UI thread.
        handler = new SearchHandler(Looper.getMainLooper(), this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // With a host activity the dialog uses the search_dialog style; otherwise the base
            // class builds it.
            dialog = new Dialog(getActivity(), StyleIds.search_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup viewGroup = null;
        Window window = dialog.getWindow();
        if (window != null) {
            viewGroup = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 取消窗口默认的进入/退出动画
            layoutParams.windowAnimations = -1;
            window.setAttributes(layoutParams);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_search, viewGroup, false);
        // attachContentView must run before loadData and applyTextResources, since both touch the
        // views it looks up.
        attachContentView(contentView);
        loadData();
        applyTextResources();
        dialog.setContentView(contentView);
        // Neither the back key nor an outside touch closes it. Within this class it closes through
        // the back icon or after a submitted keyword.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void loadData() {
        observeHistory();
        loadHotSearch();
    }


    /**
     * Restores the focus flags that hideKeyboard turned off before requesting focus and showing
     * the soft keyboard.
     */
    private void showKeyboard() {
        if (searchInput != null) {
            searchInput.setFocusableInTouchMode(true);
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            searchInput.findFocus();
            KeyboardUtil.showSoftInput(searchInput);
        }
    }

    /**
     * Click handler for the back icon; it dismisses even if the host's state has already been
     * saved.
     */
    private void onLayoutChanged(View v) {
        dismissAllowingStateLoss();
    }

    private void clearInput(View v) {
        // Clearing the Editable in place fires the text watcher, which hides the clear icon once
        // the text is empty.
        if (searchInput.getEditableText() != null) {
            searchInput.getEditableText().clear();
        } else {
            searchInput.setText("");
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            final String input = searchInput.getText().toString();
            // Empty input searches the default keyword instead. The result is stored in this
            // module's history before it is submitted, which tag taps do not do.
            final String keyword = TextUtils.isEmpty(input) ? defaultKeyword : input;
            KeyboardUtil.hideSoftInput(searchInput);
            SearchHistoryStore.getInstance().addKeyword(module, keyword);
            submitKeyword(keyword);
        }
        return false;
    }




    private void applyTextResources() {
        // Each label uses the stored site config text when present and the bundled string resource
        // otherwise; null views are skipped.
        final TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        if (historyTitle != null) {
            historyTitle.setText(config == null ? getString(StringRes.text_history_search) : config.getTextHistorySearch());
        }
        if (hotTitle != null) {
            hotTitle.setText(config == null ? getString(StringRes.text_hot_search) : config.getTextResou());
        }
        if (searchInput != null) {
            searchInput.setHint(config == null ? getString(StringRes.text_search_hint) : config.getTextSearchHint());
        }
    }


    private void focusInput() {
        if (searchInput != null) {
            showKeyboard();
        }
    }

    private void clearHistory(View v) {
        // Returns on a fast repeated tap, then clears the stored keywords for this module and
        // hides the title and clear icon. The tags are removed from the layout, but the layout
        // itself stays visible.
        if (CommonUtil.isFastClick(clearHistoryButton)) return;
        SearchHistoryStore.getInstance().clearKeywords(module);
        historyLayout.removeAllViews();
        historyTitle.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
    }

    private void onHistoryLoaded(List<String> histories) {
        // The layout, title and clear icon are shown or hidden together, and tags are rebuilt only
        // when there is history.
        if (histories.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.VISIBLE);
            fillHistoryTags(histories, this::onHistoryTagClick);
        }
    }

    private void onHistoryTagClick(int position, int viewId, String keyword) {
        submitKeyword(keyword);
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        backButton = contentView.findViewById(IdRes.iv_back);
        backButton.setOnClickListener(this::onLayoutChanged);
        clearButton = contentView.findViewById(IdRes.iv_clear_input);
        clearButton.setOnClickListener(this::clearInput);
        searchInput = contentView.findViewById(IdRes.et_search);
        // 默认不弹出键盘，需要的时候再弹出
        hideKeyboard();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text.
                clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
        // 右下角启动按钮显示
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchInput.setOnEditorActionListener(this::onEditorAction);

        // 如果有默认关键字，显示在输入框中
        if (!TextUtils.isEmpty(defaultKeyword)) {
            searchInput.setText(defaultKeyword);
            // 光标移到末尾
            searchInput.setSelection(defaultKeyword.length());
        }

        // Input was made unfocusable by hideKeyboard above; 200 ms later focusInput re-enables
        // focus and raises the keyboard.
        searchInput.postDelayed(this::focusInput, 200);

        historyTitle = contentView.findViewById(IdRes.tv_history_title);
        clearHistoryButton = (ImageView) requireViewById(contentView, IdRes.iv_clear_history);
        clearHistoryButton.setOnClickListener(this::clearHistory);

        hotTitle = contentView.findViewById(IdRes.tv_hot_title);
        hotTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        historyLayout = contentView.findViewById(IdRes.flow_history);
        // History tags are limited to four lines by the flow layout.
        historyLayout.setMaxLineCount(4);
        hotLayout = contentView.findViewById(IdRes.flow_hot);

        topContainer = contentView.findViewById(IdRes.layout_top);
        if (getActivity() != null) {
            // Pushes the top bar down by the status bar height, since the window is full screen
            // with a transparent status bar.
            final BaseActivity activity = (BaseActivity) getActivity();
            ((ViewGroup.MarginLayoutParams) topContainer.getLayoutParams()).topMargin = activity.getStatusBarHeight();
        }
    }

    private void loadHotSearch() {
        searchHelper.getHotSearch(module, new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onSuccess(List<HotSearchResp> result) {
                // Returns without touching views when hotLayout has not been set.
                if (hotLayout == null) return;
                // An empty or null result leaves existing tags untouched in fillHotTags, yet the
                // layout is still made visible.
                fillHotTags(result, this::onTagClick);
                hotLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                // On failure the hot section is hidden.
                if (hotLayout != null) hotLayout.setVisibility(View.GONE);
            }

            private void onTagClick(int position, int view, String keyword) {
                submitKeyword(keyword);
            }
        });
    }

    private void observeHistory() {
        // History arrives through a callback from the store, which onHistoryLoaded handles.
        SearchHistoryStore.getInstance().getKeywords(module, this::onHistoryLoaded);
    }

    public void fillHotTags(List<HotSearchResp> hotSearchList, IndexedDataListener<String> listener) {
        if (hotSearchList == null || hotSearchList.isEmpty()) return;
        // Old tags are removed only after the list is known to be non-empty; null entries are
        // skipped rather than shown.
        hotLayout.removeAllViews();
        for (int i = 0 ; i < hotSearchList.size(); i++) {
            final HotSearchResp resp = hotSearchList.get(i);
            if (resp == null) continue;
            hotLayout.addView(HotSearchTag.create(context, resp, listener));
        }
    }

    public void fillHistoryTags(List<String> hotSearchList, IndexedDataListener<String> listener) {
        // Also returns when context is null; blank keywords are skipped so that no empty tag is
        // added.
        if (context == null || hotSearchList == null || hotSearchList.isEmpty()) return;
        historyLayout.removeAllViews();
        for (int i = 0 ; i < hotSearchList.size(); i++) {
            final String s = hotSearchList.get(i);
            if (TextUtils.isEmpty(s)) continue;
            historyLayout.addView(HistorySearchTag.create(context, s, listener));
        }
    }

    /**
     * Drops focus and focusability as well as hiding the soft keyboard, so the field stays
     * unfocused until showKeyboard restores it. With no input view, it hides the keyboard through
     * the dialog instead.
     */
    private void hideKeyboard() {
        if (searchInput != null) {
            searchInput.clearFocus();
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            KeyboardUtil.hideSoftInput(searchInput);
        } else {
            KeyboardUtil.hideDialogSoftInput(getDialog());
        }
    }

    // 对外暴露：设置关键字
    public void setKeyword(String keyword) {
        this.pendingKeyword = keyword;
    }

    // 提交搜索
    private void submitKeyword(String keyword) {
        // Empty keywords are ignored, so an empty input with no default keyword submits nothing.
        if (TextUtils.isEmpty(keyword)) return;
        // The flag tells onDismiss that the keyboard was already closed here.
        submitted = true;
        KeyboardUtil.closeSoftInput(searchInput);
        // The listener is called first. The dismiss posted below goes through the handler, so
        // onDestroy can cancel it if the fragment is destroyed within that second.
        if (onSearchListener != null) {
            onSearchListener.onSearch(keyword);
        }
        // 延迟关闭对话框
        handler.postDelayed(this::dismissAllowingStateLoss, 1000L);
    }

    // 设置回调
    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skips hiding the keyboard when keyboardHidden is set or a keyword was submitted, since
        // submitKeyword already closed the soft input.
        if (keyboardHidden) return;
        if (submitted) return;
        KeyboardUtil.hideContextSoftInput(context);
    }

    // 回调接口
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending delayed dismiss so it does not run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Serves as the main-looper queue for the dismiss runnable posted by submitKeyword.
     */
    static class SearchHandler extends MessageHandler<SearchDialogFragment> {

        SearchHandler(Looper looper, SearchDialogFragment host) {
            super(looper, host);
        }

        @Override
        protected void handleMessage(SearchDialogFragment host, Message msg) {

        }
    }
}
