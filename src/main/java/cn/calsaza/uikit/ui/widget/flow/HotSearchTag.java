/*
 * Makes a hot-search tag from TagViews, and a tap passes its word to an IndexedDataListener unless
 * CommonUtil.isFastClick flags the tap.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.listener.IndexedDataListener;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

/**
 * Tag of a hot search word; a tap hands the word to the listener.
 */
public final class HotSearchTag {

    private HotSearchTag() {
    }

    public static View create(Context context, HotSearchResp hotSearch, IndexedDataListener<String> listener) {
        // The word is read once here, so later changes to hotSearch do not reach the tag; null
        // gives an empty word.
        String keyword = hotSearch == null ? "" : hotSearch.getKeyword();
        TextView tag = TagViews.create(context, keyword);
        tag.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(tag) && listener != null) {
                // Both int arguments are always 0; only the word varies.
                listener.onItem(0, 0, keyword);
            }
        });
        return tag;
    }
}
