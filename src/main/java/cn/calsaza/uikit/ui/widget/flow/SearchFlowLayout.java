package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.SearchKeywords;

/**
 * Flow of search word tags; a tap hands the tag's word to the listener.
 */
public class SearchFlowLayout extends MultiLineFlowLayout {

    private OnClickSearchTagListener tagListener;

    public SearchFlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickSearchTagListener(OnClickSearchTagListener listener) {
        this.tagListener = listener;
    }

    /**
     * Shows one tag per word, after the present ones when append is set, else instead of them.
     */
    public void setKeywords(List<SearchKeywords> keywords, boolean append) {
        if (!append) {
            removeAllViews();
        }
        if (keywords == null) {
            return;
        }
        for (SearchKeywords keyword : keywords) {
            if (keyword == null) {
                continue;
            }
            TextView tag = TagViews.create(getContext(), keyword.getKeyword());
            tag.setOnClickListener(v -> {
                if (!CommonUtil.isFastClick(tag) && tagListener != null) {
                    tagListener.onClickSearchTag(keyword);
                }
            });
            addView(tag);
        }
    }

    public void clearTags() {
        removeAllViews();
    }

    /**
     * Told the word of a tapped tag.
     */
    public interface OnClickSearchTagListener {
        void onClickSearchTag(SearchKeywords keywords);
    }
}
