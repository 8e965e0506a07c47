/*
 * Search screen with a title-bar input, a live "related results" line, a keyword history and a
 * two-column hot-search list. A search first saves the keyword to history and then opens the
 * site's search page. The history is deduplicated, stored oldest first and shown newest first.
 * History lives in the site's localStorage under one key and is read and written through a hidden
 * BridgeWebView. It is re-read each time that WebView finishes loading the blank page, which
 * onResume reloads. A global layout listener compares the visible window height with the root
 * height to detect that the keyboard has closed.
 */
package cn.calsaza.uikit.ui.home;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.SearchKeywords;
import cn.calsaza.uikit.ui.home.adapter.CommonHotSearchAdapter;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.bar.SearchTitleBar;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SearchFlowLayout;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import api2.HomeRepository;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

import config.AppConfig;

import callback.ResultCallback;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 搜索页独立管理搜索框、历史记录和热搜词。
 */
public class SearchActivity extends BaseActivity {

    /**
     * 默认搜索关键词的 Intent extra key。
     */
    private static final String DEFAULT_KEYWORD_EXTRA = SearchActivity.class.getSimpleName() + ".defaultKeyword";
    private SearchTitleBar titleBar;
    private ImageView clearButton;
    private ViewGroup searchEntry;
    private ViewGroup hotContainer;
    private ViewGroup rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private SearchFlowLayout historyFlowLayout;
    private ViewGroup historyContainer;
    private TextView hotTitleView;
    private TextView historyTitleView;
    private RecyclerView hotRecyclerView;
    private ViewGroup suggestionContainer;
    private TextView suggestionText;
    private TextPaint normalPaint;
    private TextPaint boldPaint;
    private String relatedResultFormat;
    private Context context;
    private CommonHotSearchAdapter hotAdapter;
    private LoadingView loadingView;
    /**
     * 热搜请求仓库，供页面层渲染热搜数据。
     */
    private HomeRepository hotSearchRepo;
    /**
     * Last measured visible-frame height. It starts at 0, so the first layout pass always runs the
     * check.
     */
    int lastVisibleHeight;
    /**
     * 窗口可见区域，用于判断键盘状态。
     */
    Rect visibleFrame = new Rect();
    /**
     * 内存中的历史记录列表。
     */
    private final List<String> historyKeywords = new ArrayList<>();
    /**
     * 用于读写 localStorage 中历史记录的 WebView。
     */
    private BridgeWebView webView;
    /**
     * WebView 加载的空白地址，用于访问站点的 localStorage。
     */
    private final String blankImageUrl = AppConfig.getInstance().getBaseUrl() + "/static/images/blank.gif";
    /**
     * 点击历史标签时的关键词，返回页面后填入搜索框。
     */
    private String pendingKeyword = "";
    /**
     * 默认搜索关键词。
     */
    private String initialKeyword;

    /**
     * 根据可见区域高度变化判断键盘是否收起。
     */
    private void onLayoutChanged() {
        // 获取可见区域
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // The keyboard counts as hidden when the obscured part is at most a quarter of the root
        // height. Example: root 2000, visible 1900 gives 100 ≤ 500, so hidden. Visible 1200 gives
        // 800, so it counts as shown.
        int visibleFrameHeight = visibleFrame.bottom - visibleFrame.top;
        int rootViewHeight = rootView.getHeight();
        if (visibleFrameHeight != lastVisibleHeight) {
            if (rootViewHeight - visibleFrameHeight <= rootViewHeight / 4) {
                Logger.i(" 键盘隐藏，恢复原高度");
                if (titleBar != null)
                    titleBar.hideKeyboard();
            }
            rootView.requestLayout();
            // Remembering the height means later passes only react when it changes.
            lastVisibleHeight = visibleFrameHeight;
        }
    }

    /**
     * 点击搜索入口时按当前输入执行搜索。
     */
    private void onSearchEntryClick(View view) {
        // Returns early when CommonUtil.isFastClick flags this tap on the entry. An empty input
        // does nothing.
        if (CommonUtil.isFastClick(searchEntry))
            return;
        String keyword = titleBar.getSearchKeyword();
        if (!TextUtils.isEmpty(keyword))
            search(keyword);
    }

    /**
     * 触摸内容区域时隐藏键盘。
     */
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        // 隐藏键盘
        titleBar.hideKeyboard();
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        return false;
    }

    private void onClearHistoryClick(View view) {
        if (CommonUtil.isFastClick(clearButton))
            return;
        clearHistory();
    }

    private void onKeywordTagClick(SearchKeywords keywords) {
        // A null tag becomes an empty keyword and is ignored.
        String keyword = keywords == null ? "" : keywords.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            // Stored so that onResume can put the tapped keyword back into the search box after
            // returning.
            pendingKeyword = keyword;
            search(keyword);
        }
    }

    /**
     * Only detailUrl is used; items without one do nothing.
     */
    private void onHotItemClick(int itemCount, int type, String detailUrl) {
        if (!TextUtils.isEmpty(detailUrl))
            openDetailPage(detailUrl);
    }

    /**
     * 搜索框获取焦点并弹出键盘。
     */
    private void resetTitleBar() {
        if (titleBar != null)
            titleBar.showKeyboard();
    }

    /**
     * 解析 localStorage 中保存的历史记录。
     */
    private void parseHistory(String json){
        // evaluateJavascript passes the result back JSON-encoded, so a stored string arrives
        // wrapped in quotes with escaped inner quotes. Decoding that string below leaves the
        // stored array text. A missing item arrives as "null".
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            historyContainer.setVisibility(View.GONE);
            return;
        }
        // Unwraps the outer JSON string. Example: the raw result "[\"a\",\"b\"]" becomes the text
        // ["a","b"], which is parsed again below.
        json = JsonParser.parseString(json).getAsString();
        // 解析JSON数据
        JsonElement jsonElement = JsonParser.parseString(json);
        // 没有数据
        if (null == jsonElement || jsonElement.isJsonNull()) {
            // A stored JSON null leaves the list and the container visibility unchanged.
            return;
        }
        // Stored values that are not arrays are ignored.
        if (jsonElement.isJsonArray()) {
            // 将JsonElement转换为JsonArray
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray.size() == 0) {
                // 没有数据
                historyContainer.setVisibility(View.GONE);
                return;
            }
            // The list is rebuilt from storage on every page load, so it is cleared first.
            historyKeywords.clear();
            for (JsonElement je : jsonArray) {
                if (null != je && !je.isJsonNull()) {
                    String keyword = je.getAsString();
                    historyKeywords.add(keyword);
                }
            }
            historyContainer.setVisibility(View.VISIBLE);
            refreshHistoryView();
        }
    }

    private void loadHistory() {
        // The same localStorage key is written by saveHistory and removed by clearHistory.
        webView.evaluateJavascript("window.localStorage.getItem('index_history_search')",  value -> parseHistory(value));
    }

    /**
     * 请求热搜词并刷新热搜区域。
     */
    private void loadHotSearch() {
        hotSearchRepo.fetchHotSearches(new ResultCallback<List<HotSearchResp>, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                showHotSearch(null);
            }

            @Override
            public void onSuccess(List<HotSearchResp> hotSearchRespList) {
                // At most the first 10 entries are shown. subList returns a view of the response
                // list.
                int count = Math.min(10, hotSearchRespList.size());
                showHotSearch(hotSearchRespList.subList(0,count));
            }
        });
    }

    /**
     * 根据搜索词文本计算并渲染联想搜索
     */
    private void showEllipsizedSuggestion(@NonNull String text) {
        // windowWidth comes from the base activity; 52dp plus 5dp of it are kept free of text.
        float availableWidth = windowWidth - DensityUtil.dpToPx(context, 52.0F) - DensityUtil.dpToPx(context, 5.0F);
        // 计算"搜索"文本宽度（用默认画笔）
        // resultHint 默认情况下包含关键字的占位“%s”，因此计算时需要替换成空
        float resultHintTextWidth = normalPaint.measureText(String.format(relatedResultFormat, ""));
        // 计算省略号宽度
        float ellipsisWidth = boldPaint.measureText("...");
        // 计算关键词可用宽度
        float availableKeywordWidth = availableWidth - resultHintTextWidth;

        // 先测量原关键词宽度
        float originalKeywordWidth = boldPaint.measureText(text);
        // Example: 100px left for the keyword, 20px per bold character and 30px for "...". The
        // prefix first exceeds the limit at i=6 (120px). j=5 removes 20px, which is not more than
        // 30. j=4 removes 40px, so the result is the first four characters plus "...". If the
        // limit is crossed at i=1, the inner loop never runs and the full text is shown.
        if (originalKeywordWidth > availableKeywordWidth) {
            // 需要省略处理
            String resultText = text;
            for (int i = 1; i <= text.length(); i++) {
                float currentWidth = boldPaint.measureText(text, 0, i);
                if (currentWidth > availableKeywordWidth) {
                    // 尝试找到合适的截断位置（至少显示"..."的宽度）
                    for (int j = i - 1; j > 0; j--) {
                        float textWithEllipsis = boldPaint.measureText(text.substring(j, i)); // 粗体
                        if (textWithEllipsis > ellipsisWidth) {
                            resultText = text.substring(0, j) + "...";
                            break;
                        }
                    }
                    break;
                }
            }
            showRelatedText(resultText);
        } else {
            showRelatedText(text);
        }
    }

    /**
     * 设置搜索关键词到文字的颜色和粗体
     */
    private void showRelatedText(String keyword) {
        // 把关键词填入占位“%s”
        String searchResultHintText = String.format(relatedResultFormat, keyword);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(searchResultHintText);
        // 设置颜色
        ForegroundColorSpan highlightColor = new ForegroundColorSpan(Color.parseColor("#FFF73619"));
        // indexOf finds the first occurrence, so the highlight covers the first place the keyword
        // text appears in the formatted string.
        int highlightStart = searchResultHintText.indexOf(keyword);
        int highlightEnd = highlightStart + keyword.length();
        // The same start and end are used for the colour span and the bold span.
        spannableString.setSpan(highlightColor, highlightStart, highlightEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置粗体
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldStyle, highlightStart, highlightEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        suggestionText.setText(spannableString);
    }

    /**
     * 按最新在前的顺序刷新历史记录标签。
     */
    private void refreshHistoryView() {
        List<SearchKeywords> searchKeywords = new ArrayList<>();
        // Walking backwards turns the oldest-first storage order into newest-first tags.
        for (int i = historyKeywords.size() - 1; i >= 0; i--) {
            String keyword = historyKeywords.get(i);
            searchKeywords.add(new SearchKeywords(keyword, ""));
        }
        historyFlowLayout.setKeywords(searchKeywords, false);
    }

    /**
     * 执行搜索流程，简单的保存历史记录并跳转详情页。
     */
    private void search(String keyword) {
        saveHistory(keyword);
        // The keyword is URI-encoded before it is added as the keywords query parameter.
        String url = AppConfig.getInstance().getBaseUrl() + "/siteSearch.html?appFullScreen&currentPageOpen=1&keywords=" + Uri.encode(keyword);
        openDetailPage(url);
    }

    /**
     * 打开搜索页，不传默认关键词。
     */
    public static void open(Activity activity) {
        if (activity == null || activity.isDestroyed())
            return;
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    private void refreshText() {
        // 文字信息对象
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        // 顶部搜索栏同步文案。
        if (titleBar != null)
            titleBar.refreshText(siteConfigResp);
        // 更新历史记录和热搜标题文案。
        if (historyTitleView != null)
            historyTitleView.setText(siteConfigResp == null ? getString(StringRes.history_search) : siteConfigResp.getTextHistorySearch());
        if (hotTitleView != null)
            hotTitleView.setText(siteConfigResp == null ? getString(StringRes.resou) : siteConfigResp.getTextResou());
        // The format must contain one %s. It is set in onCreate before any text change can call
        // showEllipsizedSuggestion.
        this.relatedResultFormat = siteConfigResp == null ? getString(StringRes.search_related_results_with_keyword) : siteConfigResp.getTextSearchRelatedResultsWithKeyword();
    }

    /**
     * 保存历史记录，同一个关键字只记录最新搜索的那一个关键字，并同步本地存储。
     */
    private void saveHistory(@NonNull String keyword) {
        // 查询并删除当前列表中已有的相同文字
        for (int i = historyKeywords.size() - 1; i >= 0; i--) {
            // Scanning from the end keeps the indices valid while removing, and removes every
            // earlier copy. The keyword is then re-added last, as the newest entry.
            if (keyword.equals(historyKeywords.get(i))) {
                historyKeywords.remove(i);
            }
        }
        // 保存最新的搜索文字
        historyKeywords.add(keyword);
        // 调用js保存：每个关键字用"双引号"包含，使用英文逗号分割，整体用[]方括号包含
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder = jsonBuilder.append("[");
        for (int i = 0; i < historyKeywords.size(); i++) {
            String item = historyKeywords.get(i);
            // JsonPrimitive prints as a quoted, escaped JSON string. Example: ab"c becomes
            // "ab\"c".
            jsonBuilder.append(new JsonPrimitive(item));
            if (i < historyKeywords.size() - 1)
                jsonBuilder.append(",");
        }
        jsonBuilder = jsonBuilder.append("]");
        // An effectively final copy is needed so the lambda can capture it.
        StringBuilder finalJsonBuilder = jsonBuilder;
        // 先删除，删除完成后再添加
        webView.evaluateJavascript("window.localStorage.removeItem('index_history_search')", value -> onHistoryRemoved(finalJsonBuilder, value));
    }

    /**
     * setItem runs inside the callback of removeItem, so the two scripts run in order.
     */
    private void onHistoryRemoved(StringBuilder jsonBuilder, String value) {
        // 转义后放入 js 单引号字符串
        String historyJson = jsonBuilder.toString().replace("\\", "\\\\").replace("'", "\\'");
        webView.evaluateJavascript("window.localStorage.setItem('index_history_search','" + historyJson + "');", SearchActivity::onHistorySaved);
    }

    /**
     * Storage callbacks whose results are not needed.
     */
    private static void onHistoryCleared(String value) {
    }

    private static void onHistorySaved(String value) {
    }

    private void clearHistory() {
        // Memory, tags and storage are all cleared; pendingKeyword is cleared too, so a tag tap
        // made before clearing is not restored.
        pendingKeyword = "";
        historyContainer.setVisibility(View.GONE);
        historyKeywords.clear();
        historyFlowLayout.clearTags();
        webView.evaluateJavascript("window.localStorage.removeItem('index_history_search')", SearchActivity::onHistoryCleared);
    }

    /**
     * 隐藏 loading 并显示热搜列表。
     */
    private void hideLoadingView() {
        if (loadingView == null)
            return;
        if (View.GONE == loadingView.getVisibility())
            return;
        loadingView.setVisibility(View.GONE);
        if (hotRecyclerView != null)
            hotRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showHotSearch(List<HotSearchResp> hotSearchRespList) {
        // Both a failed request (null) and an empty list hide the whole hot section and stop the
        // loading view.
        if (hotSearchRespList == null || hotSearchRespList.isEmpty()) {
            hideLoadingView();
            hotContainer.setVisibility(View.GONE);
            return;
        }
        // 有热搜
        hotContainer.setVisibility(View.VISIBLE);
        this.hotAdapter.refresh(hotSearchRespList);
        this.hideLoadingView();
    }

    @Override
    protected void initData() {
        loadHotSearch();
    }

    @Override
    protected void initView() {
        // Kept in a field so onDestroy can remove this same listener instance.
        layoutListener = this::onLayoutChanged;
        rootView = (ViewGroup) getView(IdRes.root_view_search);
        // The top padding keeps content below the status bar.
        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // 相关搜索相关
        suggestionContainer = (ViewGroup) getView(IdRes.container_suggestion);
        // 拦截点击事件
        suggestionContainer.setOnClickListener(view -> {
            // 什么都不用做，只为了拦截点击事件
        });
        suggestionText = (TextView) getView(IdRes.text_suggestion);
        // 用于计算文字宽度以便省略的画笔，正常字体的
        normalPaint = suggestionText.getPaint();
        // 粗体的
        boldPaint = new TextPaint(suggestionText.getPaint());
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        searchEntry = (ViewGroup) getView(IdRes.layout_search_entry);
        searchEntry.setOnClickListener(this::onSearchEntryClick);
        ConsecutiveScrollView consecutiveScrollView = (ConsecutiveScrollView) getView(IdRes.scroll_view_container);
        consecutiveScrollView.setOnTouchListener(this::onContentTouch);
        titleBar = (SearchTitleBar) getView(IdRes.layout_title_bar);
        // initialKeyword is read in onCreate before initView runs. It is null when the extra is
        // absent.
        this.titleBar.setSearchContent(initialKeyword);
        this.titleBar.setOnClickSearchTitleBarListener(new SearchTitleBar.OnClickSearchTitleBarListener() {
            @Override
            public void onClear() {
                // 内容被完全删除
                suggestionContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSearch(String keyword) {
                if (!TextUtils.isEmpty(keyword))
                    search(keyword);
            }

            @Override
            public void onCancel() {
                // 直接返回
                SearchActivity.super.onBackPressed();
            }

            @Override
            public void onTextChange(String searchContent) {
                if (TextUtils.isEmpty(searchContent)) {
                    // 无搜索内容
                    suggestionContainer.setVisibility(View.GONE);
                } else {
                    // 有搜索内容
                    suggestionContainer.setVisibility(View.VISIBLE);
                    showEllipsizedSuggestion(searchContent);
                }
            }
        });
        // 历史记录
        this.historyTitleView = (TextView) getView(IdRes.text_history_title);
        clearButton = (ImageView) getView(IdRes.image_clear);
        clearButton.setOnClickListener(this::onClearHistoryClick);
        this.historyFlowLayout = (SearchFlowLayout) getView(IdRes.flow_history_words);
        // History tags are limited to five lines.
        this.historyFlowLayout.setMaxLineCount(5);
        this.historyFlowLayout.setOnClickSearchTagListener(this::onKeywordTagClick);
        historyContainer = (ViewGroup) getView(IdRes.container_history);
        // 热搜相关
        this.hotTitleView = (TextView) getView(IdRes.text_resou_title);
        hotRecyclerView = (RecyclerView) getView(IdRes.recycler_view_hot_search);
        // 热搜界面为2列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        VerticalDividerItemDecoration horizontalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .setPaint(PaintFactory.createResColorPaint(context, ColorRes.divider, 15.0F))
                .setSizePaint(PaintFactory.createResColorPaint(context, ColorRes.divider, 7.0F))
                .setLastDivider(true)
                .build();
        hotRecyclerView.addItemDecoration(horizontalDivider);
        hotAdapter = new CommonHotSearchAdapter(context);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnClickItemListener(this::onHotItemClick);
        hotContainer = (ViewGroup) getView(IdRes.container_hot);
        loadingView = (LoadingView) getView(IdRes.view_loading);
        // This WebView is never added to the layout. It only loads the site's blank page so that
        // its localStorage can be read and written.
        this.webView = new BridgeWebView(context);
        this.webView.loadUrl(blankImageUrl);
        this.webView.setWebViewClient(new BridgeWebViewClient(this.webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page load re-reads the history from storage.
                loadHistory();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.hotSearchRepo = new HomeRepository(context);
        Intent intent = getIntent();
        // 获取默认的搜索关键字
        initialKeyword = intent == null ? "" : intent.getStringExtra(DEFAULT_KEYWORD_EXTRA);
        setContentView(LayoutRes.activity_search);
        // Order matters: views must exist before refreshText sets labels and before initData's
        // callback fills the hot-search adapter.
        initView();
        refreshText();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener and destroys the hidden WebView.
        if (rootView != null)
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (webView != null)
            webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 只是为了确保隐藏键盘
        if (this.titleBar != null)
            this.titleBar.hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.loadUrl(blankImageUrl);
        // 获取焦点
        if (this.titleBar != null) {
            // Focus and the keyboard are requested 200ms later rather than immediately.
            titleBar.postDelayed(this::resetTitleBar, 200);
            // 恢复点击历史标签时的关键词
            if (!TextUtils.isEmpty(pendingKeyword))
                titleBar.setSearchContent(pendingKeyword);
        }
        // Cleared after each resume, so a tapped keyword is restored only once.
        pendingKeyword = "";
    }

    /**
     * 打开搜索页并写入默认关键词。
     */
    public static void open(Activity activity, String keyword) {
        if (activity == null || activity.isDestroyed())
            return;
        Intent intent = new Intent(activity, SearchActivity.class);
        // The default keyword is read back in onCreate and placed in the search box by initView.
        intent.putExtra(DEFAULT_KEYWORD_EXTRA, keyword);
        activity.startActivity(intent);
    }
}
