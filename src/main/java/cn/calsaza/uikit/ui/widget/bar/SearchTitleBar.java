/*
 * Provides a search header built in initView from an inflated layout: an input, a clear icon and a
 * cancel label, all reporting to one OnClickSearchTitleBarListener. Every text change goes through
 * the TextWatcher, whether it was typed, set or cleared. The watcher calls onTextChange and shows
 * the clear icon only for non-empty text. The keyboard opens 200 ms after the views are built and
 * again after content is set. hideKeyboard turns off the input's focusability and showKeyboard
 * turns it back on. refreshText picks the labels from server config or from local string
 * resources.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import strings.KeyboardUtil;

/*---------------------------------------
 | Description : 搜索标题栏
 *--------------------------------------*/
public class SearchTitleBar extends BaseView {
    private TextView cancelText; //取消
    private EditText searchInput;   //搜索输入框
    private ImageView clearIcon;    //清空文字
    private OnClickSearchTitleBarListener clickListener;

    public SearchTitleBar(@NonNull Context context) {
        super(context);
    }

    public SearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }


    //region 初始化方法

    @Override
    public void initView() {
        View contentView = View.inflate(context, LayoutRes2.view_search_title_bar, this);
        cancelText = getView(contentView, IdRes.tv_cancel);
        cancelText.setOnClickListener(this::onCancelClick);
        clearIcon = getView(contentView, IdRes.iv_clear);
        clearIcon.setOnClickListener(this::onClearClick);
        searchInput = getView(contentView, IdRes.et_search);
        searchInput.setOnClickListener(this::onSearchInputClick);
        // These flags keep the keyboard out of full-screen extract mode and make its action key a
        // search key, which onEditorAction listens for.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is told first, then the clear icon is toggled. An empty field hides
                // it with GONE.
                if (null != clickListener)
                    clickListener.onTextChange(searchInput.getText().toString());
                clearIcon.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? GONE : VISIBLE);
            }
        });
        // The keyboard opens 200 ms after initView rather than at once. The posted callback checks
        // again that the input exists.
        searchInput.postDelayed(this::scheduleShowKeyboard, 200);
    }


    /// 获取搜索文本
    public String getSearchKeyword() {
        // Returns an empty string, not null, when the input is not bound.
        if (searchInput == null) return "";
        return searchInput.getText().toString();
    }


    //endregion

    //region Search方法

    /// Event - 点击取消
    private void onCancelClick(View v) {
        if (null != clickListener) clickListener.onCancel();
    }

    //点击搜索框点击
    private void onSearchInputClick(View view) {
        // hideKeyboard leaves the input non-focusable. Tapping it here restores focusability and
        // reopens the keyboard.
        showKeyboard();
    }

    /// Event - 点击清空
    private void onClearClick(View v) {
        // The order is onClear, then the keyboard, then the clear. Clearing the text runs through
        // the TextWatcher, so the listener also gets onTextChange with an empty string and this
        // icon is hidden.
        if (null != clickListener) clickListener.onClear();
        showKeyboard();
        if (null != searchInput.getEditableText()) {
            searchInput.getEditableText().clear();
        } else searchInput.setText("");
    }

    /// Event - 点击搜索回调
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (null != clickListener) clickListener.onSearch(searchInput.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after onSearch.
        return false;
    }

    private void scheduleShowKeyboard() {
        if (null != searchInput) showKeyboard();
    }

    /// 设置搜索框内容
    public void setSearchContent(String content) {
        if (null == searchInput)
            return;
        // Null or empty content is ignored: the field keeps its text and no keyboard is scheduled.
        // Otherwise setText fires onTextChange and the cursor moves to the end; "abc" puts it at
        // index 3.
        if (!TextUtils.isEmpty(content)) {
            searchInput.setText(content);
            searchInput.setSelection(content.length());
            searchInput.postDelayed(this::scheduleShowKeyboardAfterSet, 200);
        }
    }

    private void scheduleShowKeyboardAfterSet() {
        if (null != searchInput) showKeyboard();
    }

    /// 回调方法
    public void setOnClickSearchTitleBarListener(OnClickSearchTitleBarListener listener) {
        this.clickListener = listener;
    }

    /// 回调点击接口
    public interface OnClickSearchTitleBarListener {
        void onCancel();

        void onClear();

        void onSearch(String keyword);
        void onTextChange(String text);
    }

    //endregion

    //region 键盘操作

    /// 隐藏键盘
    public void hideKeyboard() {
        if (null != searchInput) {
            searchInput.clearFocus();
            // With focusability off, the field stays unfocused until showKeyboard turns it back
            // on.
            searchInput.setFocusable(false);
            searchInput.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(searchInput);
        } else KeyboardUtil.hideKeyboard(this);
    }

    /// 显示键盘
    public void showKeyboard() {
        if (null == searchInput) return;
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.requestFocus();
        searchInput.findFocus();
        KeyboardUtil.showKeyboard(searchInput);
    }

    //endregion


    public void refreshText(TextSiteConfigResp textSiteConfig) {
        // A null config makes both texts fall back to local string resources. A non-null config's
        // values are used as they are.
        if (null != cancelText)
            cancelText.setText(null == textSiteConfig ? context.getString(StringRes.text_cancel) : textSiteConfig.getTextCancel());
        if (null != searchInput)
            searchInput.setHint(null == textSiteConfig ? context.getString(StringRes.text_search_hint) : textSiteConfig.getTextSearchHint());
    }
}
