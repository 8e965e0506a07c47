/*
 * A search title bar for an enterprise list. It shows a back button, a title and a search box.
 * Tapping into the box hides the title and widens the box over it by shrinking the box's start
 * margin; restoreTitle or updateSearchState undo that. Submitting from the keyboard's search
 * action records the keyword, hides the keyboard and passes the text to the single registered
 * TitleBarListener. refreshText fills the title and hint fields, which initView then copies into
 * the views, so those fields should be set before inflation.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.SearchHistoryStore;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import strings.KeyboardUtil;
import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitEnterpriseListTitleBar extends BaseView {

    private ViewGroup mBackContainer;
    private ImageView mLeftIcon;
    private TextView mTitleView;

    private EditText mSearchInput;
    private ImageView mClearButton;
    private ViewGroup.MarginLayoutParams mInputLayoutParams;
    private int mDefaultMarginStart;
    private int mCollapsedMarginStart;
    /**
     * Copied into mTitleView and mSearchInput only once, in initView, so a later refreshText does
     * not change what is already shown.
     */
    private String mTitleText;
    private String mSearchHint;

    private TitleBarListener mListener;

    public RecruitEnterpriseListTitleBar(@NonNull Context context) {
        super(context);
    }

    public RecruitEnterpriseListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitEnterpriseListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // A null config is allowed; refreshText then falls back to the app's string resources.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    public void initView() {
        View inflate = View.inflate(context, LayoutIds.recruit_enterprise_list_title_bar, this);

        mLeftIcon = getView(inflate, IdRes.left_icon);
        mTitleView = getView(inflate, IdRes.tv_title);
        // Depends on refreshText having already run; otherwise this sets a null title.
        mTitleView.setText(mTitleText);

        mBackContainer = getView(inflate, IdRes.layout_back);
        mBackContainer.setOnClickListener(this::onBackClick);

        mClearButton = getView(inflate, IdRes.iv_clear);
        mClearButton.setOnClickListener(this::onClearClick);
        mSearchInput = getView(inflate, IdRes.et_search);
        mSearchInput.setHint(mSearchHint);
        KeyboardUtil.hideKeyboard(mSearchInput);
        mSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        mSearchInput.setOnEditorActionListener(this::onEditorAction);
        mSearchInput.setOnClickListener(this::onInputClick);
        // The tap that first gives the box focus does not reach the click listener.
        mSearchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                collapseTitle();
            }
            return false;
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear button's own clear, so the button
                // hides itself as soon as the box is empty.
                mClearButton.setVisibility(TextUtils.isEmpty(mSearchInput.getText().toString())?
                        GONE : VISIBLE);
            }
        });

        // The cast requires the search box's parent to give it MarginLayoutParams. The same object
        // is reused and mutated by collapseTitle and restoreTitle.
        mInputLayoutParams = (ViewGroup.MarginLayoutParams) mSearchInput.getLayoutParams();
        // Captured from the inflated layout so restoreTitle can return to exactly this margin.
        mDefaultMarginStart = mInputLayoutParams.getMarginStart();
        mCollapsedMarginStart = DensityUtil.dp2px(context, 40f);
    }

    private void onBackClick(View view) {
        // A tap that CommonUtil.isFastDoubleClick rejects is dropped; with no listener set, the
        // back tap does nothing.
        if (CommonUtil.isFastDoubleClick(mBackContainer)) {
            return;
        }
        if (mListener != null) {
            mListener.onBack();
        }
    }

    private void onClearClick(View view) {
        if (CommonUtil.isFastDoubleClick(mClearButton)) {
            return;
        }
        if (mSearchInput.getEditableText() != null) {
            // Clearing the editable fires afterTextChanged, which hides the clear button; the
            // keyboard is then shown so the user can type again at once.
            mSearchInput.getEditableText().clear();
        } else {
            mSearchInput.setText("");
        }
        KeyboardUtil.showKeyboard(mSearchInput);
    }

    private boolean onEditorAction(TextView v, int code, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == code) {
            // The text is recorded under the "job" history key exactly as typed, even if empty,
            // before the listener is notified.
            String word = mSearchInput.getText().toString();
            SearchHistoryStore.getInstance().addKeyword("job", word);
            KeyboardUtil.hideKeyboard(mSearchInput);
            if (mListener != null) {
                mListener.onSearchSubmit(word);
            }
        }
        // Returning false does not mark the action consumed, so the editor's default handling
        // still runs. The title stays collapsed here; callers use updateSearchState to restore it.
        return false;
    }

    private void onInputClick(View view) {
        KeyboardUtil.showKeyboard(mSearchInput);
        collapseTitle();
    }

    public void collapseTitle() {
        // Alpha 0 hides the title but keeps its layout space, so the margin change alone decides
        // how far the box extends.
        mTitleView.setAlpha(0);
        mInputLayoutParams.setMarginStart(mCollapsedMarginStart);
        // The params object was changed in place; passing it back requests a new layout so the new
        // margin takes effect.
        mSearchInput.setLayoutParams(mInputLayoutParams);
    }

    public void updateSearchState() {
        KeyboardUtil.hideKeyboard(mSearchInput);
        restoreTitle();
    }

    public void restoreTitle() {
        mTitleView.setAlpha(1);
        mInputLayoutParams.setMarginStart(mDefaultMarginStart);
        mSearchInput.setLayoutParams(mInputLayoutParams);
    }

    public void refreshText(TextSiteConfigResp config) {
        mTitleText = config == null ?
                context.getString(ResourceIds.recruit_enterprise) : config.getTextRecruitEnterprise();
        mSearchHint = config == null ?
                context.getString(ResourceIds.search_enterprise) : config.getTextSearchEnterprise();
    }

    /**
     * Keeps one listener and replaces any earlier one; null is accepted, since every handler
     * checks for it.
     */
    public void setOnClickRecruitPositionListTitleBarListener(TitleBarListener mListener) {
        this.mListener = mListener;
    }

    public interface TitleBarListener {
        void onBack();
        void onSearchSubmit(String query);
    }
}
