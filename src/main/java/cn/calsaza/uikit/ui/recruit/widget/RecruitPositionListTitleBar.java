/*
 * Title bar for the position list. It switches between a title mode that shows two action labels
 * and a search mode that shows an editable keyword box. initView fills in the texts, wires the
 * back, clear, cancel and keyboard handlers, and records the search box's starting margin. Tapping
 * the box opens the keyboard and collapses the bar: the title is hidden and the box's start margin
 * shrinks to a fixed 40 dp value, which startSearch reverses. Submitting from the keyboard stores
 * the keyword in SearchHistoryStore under "job" and passes it to the listener. Most handlers
 * return early when the binding is null.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitPositionListTitleBarBinding;

import app.helper.SearchHistoryStore;

import strings.KeyboardUtil;

import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitPositionListTitleBar extends BaseBindingView<ViewRecruitPositionListTitleBarBinding> {

    private String lookForJobText;
    private String searchPositionText;
    private String batchDeliveryText;
    private String cancelText;
    /**
     * Captured once in initView from the inflated layout, so expandSearchBox can always return to
     * it after a collapse.
     */
    private int originalMarginStart;
    private int collapsedMarginStart;
    /**
     * This is the same object the search box holds. Collapse and expand edit it in place, then set
     * it back so the box lays out again.
     */
    private ViewGroup.MarginLayoutParams searchLayoutParams;
    private RecruitPositionListTitleBarListener listener;

    public interface RecruitPositionListTitleBarListener {
        void onSearch(String keyword);

        void onBatchDelivery();

        void onBack();
    }

    public RecruitPositionListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitPositionListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitPositionListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvBatchDelivery.setText(batchDeliveryText);
        getBinding().ivBack.setOnClickListener(this::onBackClick);
        getBinding().ivClear.setOnClickListener(this::onClearClick);
        getBinding().etSearch.setHint(searchPositionText);
        // The keyboard starts hidden. The flags give the keyboard a search action key and keep it
        // out of extract and full-screen modes.
        KeyboardUtil.hideKeyboard(getBinding().etSearch);
        getBinding().etSearch.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_SEARCH);
        getBinding().etSearch.setOnEditorActionListener(this::onSearchAction);
        getBinding().etSearch.setOnClickListener(this::onSearchBoxClick);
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
                // Example: empty text hides the clear icon, and "a" shows it.
                getBinding().ivClear.setVisibility(TextUtils.isEmpty(getBinding().etSearch.getText().toString()) ? GONE : VISIBLE);
            }
        });
        getBinding().tvCancel.setText(cancelText);
        // A click on the cancel label goes to onBatchDeliveryClick, which switches to search input
        // mode and then calls onBatchDelivery.
        getBinding().tvCancel.setOnClickListener(this::onBatchDeliveryClick);
        originalMarginStart = ((ViewGroup.MarginLayoutParams) getBinding().etSearch.getLayoutParams()).getMarginStart();
        collapsedMarginStart = DensityUtil.dpToPx(context, 40.0f);
        searchLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().etSearch.getLayoutParams();
    }


    @Override
    protected ViewRecruitPositionListTitleBarBinding createBinding() {
        return ViewRecruitPositionListTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onBackClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().ivBack)) {
            return;
        }
        if (listener != null) {
            listener.onBack();
        }
    }

    private void onClearClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().ivClear)) {
            return;
        }
        // Clearing the existing Editable keeps the same text object and still fires the watcher,
        // which hides the clear icon. setText("") is the fallback when there is no Editable. The
        // keyboard is then reopened so typing can resume.
        if (getBinding().etSearch.getEditableText() != null) {
            getBinding().etSearch.getEditableText().clear();
        } else {
            getBinding().etSearch.setText("");
        }
        KeyboardUtil.showKeyboard(getBinding().etSearch);
    }

    private void onSearchBoxClick(View v) {
        KeyboardUtil.showKeyboard(getBinding().etSearch);
        collapseSearchBox();
    }

    /**
     * Only the search action is handled, and false is returned even then, so default editor
     * handling still runs. The keyword goes to addKeyword and to the listener as typed, with no
     * emptiness check here.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (getBinding() == null) {
            return false;
        }
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String keyword = getBinding().etSearch.getText().toString();
            SearchHistoryStore.getInstance().addKeyword("job", keyword);
            KeyboardUtil.hideKeyboard(getBinding().etSearch);
            if (listener != null) {
                listener.onSearch(keyword);
            }
        }
        return false;
    }

    private void onBatchDeliveryClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvCancel)) {
            return;
        }
        showSearchInput();
        if (listener != null) {
            listener.onBatchDelivery();
        }
    }

    /**
     * Search mode: hides both action labels and shows the box with the lookForJob title. The clear
     * icon is set from the current text, because the watcher runs only when the text changes.
     */
    public void showSearchInput() {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvBatchDelivery.setVisibility(GONE);
        getBinding().tvCancel.setVisibility(GONE);
        getBinding().etSearch.setVisibility(VISIBLE);
        getBinding().tvTitle.setText(lookForJobText);
        getBinding().ivClear.setVisibility(TextUtils.isEmpty(getBinding().etSearch.getText().toString()) ? GONE : VISIBLE);
    }

    /**
     * Closes the keyboard and restores the title and the original box margin, undoing
     * collapseSearchBox.
     */
    public void startSearch() {
        if (getBinding() == null) {
            return;
        }
        KeyboardUtil.hideKeyboard(getBinding().etSearch);
        expandSearchBox();
    }

    /**
     * Title mode: hides the box and the clear icon, blanks the title and brings back both labels.
     * The typed text is kept for the next switch to search mode.
     */
    public void showTitleMode() {
        if (getBinding() == null) {
            return;
        }
        getBinding().etSearch.setVisibility(GONE);
        getBinding().tvTitle.setText("");
        getBinding().ivClear.setVisibility(GONE);
        getBinding().tvBatchDelivery.setVisibility(VISIBLE);
        getBinding().tvCancel.setVisibility(VISIBLE);
    }

    /**
     * Relies on initView having set searchLayoutParams and both margins. The title is hidden
     * through alpha, so it keeps its space in the layout.
     */
    public void collapseSearchBox() {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvTitle.setAlpha(0);
        searchLayoutParams.setMarginStart(collapsedMarginStart);
        getBinding().etSearch.setLayoutParams(searchLayoutParams);
    }

    public void expandSearchBox() {
        if (getBinding() == null) {
            return;
        }
        getBinding().tvTitle.setAlpha(1);
        searchLayoutParams.setMarginStart(originalMarginStart);
        getBinding().etSearch.setLayoutParams(searchLayoutParams);
    }

    /**
     * With no site config, the texts fall back to the app's string resources. Only the fields
     * change here: lookForJobText is used at the next showSearchInput, and the other texts reach
     * the views only in initView.
     */
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        lookForJobText = siteConfigResp == null ? context.getString(ResourceIds.lookForJob) : siteConfigResp.getTextLookForJob();
        searchPositionText = siteConfigResp == null ? context.getString(ResourceIds.searchPosition) : siteConfigResp.getTextSearchPosition();
        batchDeliveryText = siteConfigResp == null ? context.getString(ResourceIds.batchDeliveryPosition) : siteConfigResp.getTextBatchDeliveryPosition();
        cancelText = siteConfigResp == null ? context.getString(ResourceIds.cancel) : siteConfigResp.getTextCancel();
    }

    /**
     * A null listener is accepted. The actions still switch modes and record history, but no one
     * is notified.
     */
    public void setOnClickRecruitPositionListTitleBarListener(RecruitPositionListTitleBarListener listener) {
        this.listener = listener;
    }
}
