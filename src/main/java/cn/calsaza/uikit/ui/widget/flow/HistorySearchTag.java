package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;

/**
 * Tag of a word searched before; a tap hands the word to the listener.
 */
public final class HistorySearchTag {

    private HistorySearchTag() {
    }

    public static View create(Context context, String keyword, IndexedDataListener<String> listener) {
        TextView tag = TagViews.create(context, keyword);
        tag.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(tag) && listener != null) {
                listener.onItem(0, 0, keyword);
            }
        });
        return tag;
    }
}
