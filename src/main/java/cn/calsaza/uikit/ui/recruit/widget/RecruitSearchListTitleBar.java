/*
 * Search title bar with back, area, clear, search input and search-action controls, each
 * forwarding its event to a single TitleBarListener. It switches between a default layout, which
 * shows defaultContainer and a clear button tied to the input's content, and a batch layout, which
 * shows searchModeView and searchAction in their place. refreshText only caches the position and
 * enterprise hints; showPositionHint or showEnterpriseHint must be called to put one into the
 * input. The view fields are set in initView, so the public methods that touch them need it to
 * have run first, and most click handlers skip rapid repeat taps.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import strings.KeyboardUtil;

import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.ViewIds;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 标签标题栏
 */
public class RecruitSearchListTitleBar extends BaseView {

    private ImageView backButton;
    private TextView areaView;
    private ImageView clearButton;
    private EditText searchEditText;
    private ViewGroup defaultContainer;
    private TextView searchModeView;
    private TextView searchAction;
    /**
     * Single receiver for all bar events; when it is null, clicks are ignored, except that the
     * search action still switches the layout.
     */
    private TitleBarListener listener;

    /**
     * Hint cached by refreshText until showPositionHint applies it.
     */
    private String searchPositionHint;
    /**
     * Hint cached by refreshText until showEnterpriseHint applies it.
     */
    private String searchEnterpriseHint;

    public RecruitSearchListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitSearchListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 回退按钮点击监听
     *
     * @param view view
     */
    private void onBackClicked(View view) {
        if (CommonUtil.isFastClick(backButton)) {
            return;
        }

        if (listener != null) {
            listener.onBack();
        }
    }

    /**
     * 区域点击监听
     */
    private void onAreaClicked(View view) {
        if (CommonUtil.isFastClick(areaView)) {
            return;
        }

        if (listener != null) {
            listener.onAreaClick();
        }
    }

    /**
     * 清楚按钮点击监听
     *
     * @param view view
     */
    private void onClearClicked(View view) {
        if (CommonUtil.isFastClick(clearButton)) {
            return;
        }

        if (listener != null) {
            // Passes null rather than clearing the input here; the listener decides what to do
            // with the text.
            listener.onSearch(null);
        }
    }

    /**
     * 搜索输入框点击监听
     */
    private void onSearchInputClicked(View view) {
        // Tapping the input reports its current text and has no fast-click guard, so every tap
        // triggers a search callback.
        if (listener != null) {
            listener.onSearch(searchEditText.getText().toString());
        }
    }

    /**
     * 搜索按钮点击监听
     */
    private void onSearchActionClicked(View view) {
        if (CommonUtil.isFastClick(searchAction)) {
            return;
        }

        // The layout goes back to default before the listener runs, so the listener sees the bar
        // already switched.
        showDefaultLayout();

        if (listener != null) {
            listener.onSearchButtonClick();
        }
    }

    public TextView getAreaTV() {
        return areaView;
    }

    /**
     * 获取输入框内容
     */
    public String getSearchContent() {
        // Returns null before initView and an empty string when the input is blank.
        return searchEditText == null ? null : searchEditText.getText().toString();
    }

    /**
     * 显示默认布局
     */
    public void showDefaultLayout() {
        searchModeView.setVisibility(View.GONE);
        searchAction.setVisibility(View.GONE);
        defaultContainer.setVisibility(View.VISIBLE);
        // The clear button is shown only when the input holds text, the same rule the TextWatcher
        // applies.
        clearButton.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initConfigBeforeView() {
        // Only caches the hints here, because the views do not exist yet.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutIds.recruitSearchListTitleBar, this);

        backButton = (ImageView) getView(rootView, ViewIds.back);
        backButton.setOnClickListener(this::onBackClicked);

        areaView = (TextView) getView(rootView, ViewIds.area);
        areaView.setOnClickListener(this::onAreaClicked);

        clearButton = (ImageView) getView(rootView, ViewIds.clear);
        clearButton.setOnClickListener(this::onClearClicked);

        searchEditText = (EditText) getView(rootView, ViewIds.searchInput);
        // Requests the soft keyboard as soon as the input is created.
        KeyboardUtil.showSoftInput(searchEditText);
        searchEditText.setOnClickListener(this::onSearchInputClicked);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear button matched to the text, including after setDefaultKeyword;
                // showBatchLayout hides it anyway until the default layout returns.
                clearButton.setVisibility(TextUtils.isEmpty(searchEditText.getText().toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });

        defaultContainer = (ViewGroup) getView(rootView, ViewIds.defaultContainer);

        searchModeView = (TextView) getView(rootView, ViewIds.searchMode);
        searchAction = (TextView) getView(rootView, ViewIds.searchAction);
        searchAction.setOnClickListener(this::onSearchActionClicked);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        KeyboardUtil.showSoftInput(searchEditText);
    }

    /**
     * 显示搜索模式布局
     */
    public void showBatchLayout() {
        defaultContainer.setVisibility(View.GONE);
        // The clear button is hidden whatever the input holds; showDefaultLayout restores it from
        // the current text.
        clearButton.setVisibility(View.GONE);

        searchModeView.setVisibility(View.VISIBLE);
        searchAction.setVisibility(View.VISIBLE);
    }

    /**
     * 显示厂家搜索提示语
     */
    public void showEnterpriseHint() {
        searchEditText.setHint(searchEnterpriseHint);
    }

    /**
     * 显示岗位搜索提示语
     */
    public void showPositionHint() {
        searchEditText.setHint(searchPositionHint);
    }

    /**
     * 刷新文言配置
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // A null siteConfig falls back to string resources; the input's current hint is not
        // updated here.
        searchPositionHint = siteConfig == null ? context.getString(ResourceIds.textSearchPosition) : siteConfig.getTextSearchPosition();
        searchEnterpriseHint = siteConfig == null ? context.getString(ResourceIds.textSearchEnterprise) : siteConfig.getTextSearchEnterprise();
    }

    /**
     * 设置区域模式
     *
     * @param isSearchEnterpriseMode 区域是否可点击
     */
    public void setAreaStyle(boolean isSearchEnterpriseMode) {
        // Enterprise mode enables the area label with bold 14sp dark text and the enabled icon;
        // otherwise it is disabled and not clickable, so onAreaClicked cannot fire.
        if (isSearchEnterpriseMode) {
            areaView.setTextColor(Color.parseColor("#FF212121"));
            areaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            areaView.setTypeface(Typeface.DEFAULT_BOLD);
            areaView.setEnabled(true);
            areaView.setClickable(true);
            areaView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableIds.areaIconEnabled), null);
            areaView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 5));
        } else {
            areaView.setTextColor(Color.parseColor("#FF777777"));
            areaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            areaView.setTypeface(Typeface.DEFAULT);
            areaView.setEnabled(false);
            areaView.setClickable(false);
            areaView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtil.getDrawable(context, DrawableIds.areaIconDisabled), null);
            areaView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 12));
        }
    }

    /**
     * 设置当前输入框中的默认关键字
     *
     * @param keywords 关键字
     */
    public void setDefaultKeyword(String keywords) {
        // A null or empty keyword leaves the current text unchanged instead of clearing it.
        if (!TextUtils.isEmpty(keywords)) {
            searchEditText.setText(keywords);
            // Moves the cursor to the end of the inserted keyword.
            searchEditText.setSelection(keywords.length());
        }
    }

    /**
     * Replaces any previous listener; passing null turns off all callbacks.
     */
    public void setOnClickRecruitSearchListTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public interface TitleBarListener {

        void onAreaClick();

        void onBack();

        /**
         * Receives the input text on an input tap, and null from the clear button.
         */
        void onSearch(String content);

        void onSearchButtonClick();
    }
}
