/*
 * Builds the job search title bar: a back title, a search field and a clear button, all inflated
 * and wired in initView. initView reads texts that refreshText stores, so refreshText (run by
 * initConfigBeforeView from the stored site config) has to have run first, or the hint and title
 * stay null. Keyboard search actions and taps on the field go to an optional OnSearchListener.
 * Tapping the back title calls onBackPressed on the activity given through setPossessActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import strings.KeyboardUtil;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

/**
 * 找工作搜索
 */
public class RecruitGeneralLaborSearchTitleBar extends BaseView {
    private ImageView clearButton;
    private TextView titleView;
    private BaseActivity activity;
    private EditText searchEdit;
    /**
     * Optional; every callback checks it for null before calling it.
     */
    private OnSearchListener searchListener;
    /**
     * Filled by refreshText. The views only read these in initView and setBackTitle, so calling
     * refreshText later on its own leaves the shown texts unchanged.
     */
    private String quickRecruitmentText;
    private String quickJobSearchText;
    private String searchHint;
    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborSearchTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empties the field's existing Editable in place when there is one. That fires the text
     * watcher, which hides the clear button. The keyboard is then reopened so typing can continue.
     */
    private void onClearClick(View v) {
        if (CommonUtil.isFastClick(clearButton)) return;
        if (null != searchEdit.getEditableText()) {
            searchEdit.getEditableText().clear();
        } else {
            searchEdit.setText("");
        }
        KeyboardUtil.showSoftInput(searchEdit);
    }

    /**
     * A tap on the field reports onClear to the listener, not a search, and then shows the
     * keyboard.
     */
    private void onSearchFieldClick(View v) {
        if (CommonUtil.isFastClick(searchEdit)) return;
        if (null != searchListener) {
            searchListener.onClear();
        }
        KeyboardUtil.showSoftInput(searchEdit);
    }

    /**
     * Only IME_ACTION_SEARCH starts a search, using the raw field text, which may be empty.
     * Returning false leaves the action unconsumed, so the editor's default handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            //点击软键盘搜索
            KeyboardUtil.hideSoftInput(searchEdit);
            String keywords = searchEdit.getText().toString();
            if (null != searchListener) {
                searchListener.onSearch(keywords);
            }
        }
        return false;
    }

    /**
     * Back does nothing until setPossessActivity has supplied an activity.
     */
    private void onBackClick(View v) {
        if (CommonUtil.isFastClick(titleView)) return;
        if (null != activity) {
            activity.onBackPressed();
        }
    }

    public void hideKeyboard() {
        if (null != searchEdit) {
            KeyboardUtil.hideSoftInput(searchEdit);
        }
    }

    @Override
    public void initConfigBeforeView() {
        // A null config makes refreshText fall back to string resources.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.recruitGeneralLaborSearchTitleBar, this);
        titleView = getView(view, IdRes.backTitle);
        // Starts with quickRecruitmentText; setBackTitle(false) switches the label to
        // quickJobSearchText.
        setBackTitle(true);
        titleView.setOnClickListener(v -> onBackClick(v));
        searchEdit = getView(view, IdRes.searchEdit);
        searchEdit.setHint(searchHint);
        KeyboardUtil.hideSoftInput(searchEdit);
        // These flags keep the keyboard out of fullscreen extract mode and make its action key a
        // search key, which onSearchAction checks for.
        searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        searchEdit.setOnClickListener(v -> onSearchFieldClick(v));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text. clearButton is
                // assigned further down, which works because nothing in initView changes the text
                // before that assignment.
                String txt = searchEdit.getText().toString();
                clearButton.setVisibility(TextUtils.isEmpty(txt) ? GONE : VISIBLE);
            }
        });
        clearButton = getView(view, IdRes.clearButton);
        clearButton.setOnClickListener(v -> onClearClick(v));
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        quickRecruitmentText = (siteConfigResp == null) ? context.getString(ResourceIds.quickRecruitment) : siteConfigResp.getTextQuickRecruitment();
        quickJobSearchText = (siteConfigResp == null) ? context.getString(ResourceIds.quickJobSearch) : siteConfigResp.getTextQuickJobSearch();
        searchHint = (siteConfigResp == null) ? context.getString(ResourceIds.searchJobs) : siteConfigResp.getTextSearchJobs();
    }

    public void setBackTitle(boolean popularRecruitment) {
        if (null != titleView) {
            titleView.setText(popularRecruitment ? quickRecruitmentText : quickJobSearchText);
        }
    }

    /**
     * Null or empty keywords leave the field unchanged. Otherwise the cursor moves to the end and
     * the watcher shows the clear button. Needs initView to have run, since searchEdit is used
     * without a null check.
     */
    public void setDefaultKeyword(String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            searchEdit.setText(keywords);
            searchEdit.setSelection(keywords.length());
        }
    }

    public void setOnClickSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Callbacks for a keyboard search carrying the typed keywords, and for taps on the search
     * field.
     */
    public interface OnSearchListener {
        void onSearch(String keywords);

        void onClear();
    }
}
