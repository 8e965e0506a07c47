/*
 * Search title bar with a back button, a search field and a clear button, whose user actions are
 * forwarded to a SearchListTitleBarListener. refreshText supplies the hint that initView applies.
 * A search from the keyboard's search key passes the typed text to onSearch. The clear button
 * empties the field and passes null instead. A text watcher shows the clear button only while the
 * field has text.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairSearchListTitleBarBinding;

import strings.KeyboardUtil;

import app.res4.ResourceIds;

import app.util.LanguagePrefs;

/**
 * 招聘会搜索列表标题栏
 */
public class RecruitJobFairSearchListTitleBar extends BaseBindingView<ViewRecruitJobFairSearchListTitleBarBinding> {

    /**
     * 提示文字
     */
    private String hintText;

    /**
     * 监听
     */
    private SearchListTitleBarListener listener;

    public RecruitJobFairSearchListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitJobFairSearchListTitleBarBinding createBinding() {
        // The inflated layout is attached to this bar as its child.
        return ViewRecruitJobFairSearchListTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        // hintText must already be filled by refreshText, or the hint is null.
        getBinding().etSearch.setHint(hintText);
        //注册监听
        getBinding().btnBack.setOnClickListener(this::onBackClick);
        getBinding().btnClear.setOnClickListener(this::onClearClick);
        // The keyboard is hidden at setup and opened only when the field is tapped.
        hideKeyboard();
        getBinding().etSearch.setOnClickListener(this::onEditTextClick);
        // The search action key is requested, and the flags stop the IME from switching to its
        // full-screen extract mode in landscape.
        getBinding().etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        getBinding().etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // 有输入内容时显示清除按钮
        getBinding().etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getBinding() == null) {
                    return;
                }
                // Reads the field instead of the Editable argument. An empty field hides the clear
                // button, and any text shows it.
                getBinding().btnClear.setVisibility(TextUtils.isEmpty(getBinding().etSearch.getText().toString()) ? GONE : VISIBLE);
            }
        });
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // Rapid repeated taps on back are dropped so onBack fires once.
        if (CommonUtil.isFastClick(getBinding().btnBack)) {
            return;
        }
        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * 清除搜索
     */
    private void onClearClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().btnClear)) {
            return;
        }
        // Emptying the field also fires the watcher, which hides the clear button; onSearch then
        // receives null to mean the search was cleared.
        getBinding().etSearch.setText("");
        hideKeyboard();
        if (listener != null) {
            listener.onSearch(null);
        }
    }

    /**
     * 点击输入框弹出键盘
     */
    private void onEditTextClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().etSearch)) {
            return;
        }
        KeyboardUtil.showSoftInput(getBinding().etSearch);
    }

    /**
     * 编辑器执行
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. The method returns false in every case, so the event
        // is never marked as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getBinding() == null) {
                return false;
            }
            // The text is passed as typed, and may be empty; unlike clearing, it is never null.
            String searchContent = getBinding().etSearch.getText().toString();
            hideKeyboard();
            if (listener != null) {
                listener.onSearch(searchContent);
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (getBinding() == null) {
            return;
        }
        KeyboardUtil.hideSoftInput(getBinding().etSearch);
    }

    /**
     * 刷新文字
     *
     * @param siteConfig 配置
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // Falls back to the bundled string when no site config is available.
        hintText = siteConfig == null ? context.getString(ResourceIds.textSearchPositionOrEnterprise) : siteConfig.getTextSearchPositionOrEnterprise();
    }

    /**
     * 返回搜索内容
     */
    public String getSearchContent() {
        if (getBinding() == null) {
            // Returns an empty string rather than null when the binding is absent.
            return "";
        }
        return getBinding().etSearch.getText().toString();
    }

    /**
     * 设置搜索内容
     */
    public void setSearchContent(String searchContent) {
        if (getBinding() == null) {
            return;
        }
        // Empty input is ignored, so this can't clear the field; clearing goes through the clear
        // button.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        getBinding().etSearch.setText(searchContent);
        // Puts the cursor after the inserted text so typing continues at the end.
        getBinding().etSearch.setSelection(searchContent.length());
    }

    /**
     * 设置提示文字
     */
    public void setHint(String hint) {
        if (getBinding() == null) {
            return;
        }
        // Changes only the widget's hint; hintText keeps its value.
        getBinding().etSearch.setHint(hint);
    }

    /**
     * 设置按钮点击监听
     */
    public void setOnClickRecruitJobFairSearchListTitleBarListener(SearchListTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Hosts implement this to receive search keys (null after clearing) and back presses.
     */
    public interface SearchListTitleBarListener {

        /**
         * 搜索
         */
        void onSearch(String key);

        /**
         * 返回
         */
        void onBack();
    }
}
