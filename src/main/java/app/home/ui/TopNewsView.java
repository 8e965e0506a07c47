/*
 * Renders up to two headline rows. createView inflates the layout and fills each row with its news
 * item's title, parsed from HTML into styled text. A row whose item is null is made INVISIBLE, so
 * it keeps its space and the other row stays in place. Clicks that CommonUtil.isFastClick flags
 * for that row are dropped. Other clicks go to the listener with the row's own item, and nothing
 * happens when there is no listener or no item.
 */
package app.home.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.TopNewsInfo;

import res.IdRes;
import app.res2.LayoutRes2;

public class TopNewsView extends BaseMarker {

    public interface TopNewsListener {
        /**
         * 新闻事件回调
         * @param topNewsInfo 新闻实体
         */
        void onNewsClick(TopNewsInfo topNewsInfo);
    }

    private TopNewsListener listener;
    private final TopNewsInfo firstNews;
    private final TopNewsInfo secondNews;
    private final Context context;
    /**
     * Both news items may be null; each row checks its own item separately.
     */
    public TopNewsView(@NonNull Context context, TopNewsInfo firstNews, TopNewsInfo secondNews){
        this.context = context;
        this.firstNews = firstNews;
        this.secondNews = secondNews;
    }

    public View createView() {
        final View rootView = View.inflate(context, LayoutRes2.topNewsView, null);
        final TextView tv0 = rootView.findViewById(IdRes.tvFirstNews);
        tv0.setOnClickListener(v -> handleFirstClick(tv0, v));
        if (firstNews != null) {
            tv0.setVisibility(View.VISIBLE);
            tv0.setText(Html.fromHtml(firstNews.getTitle()));
        } else {
            tv0.setVisibility(View.INVISIBLE);
        }
        final TextView tv1 = rootView.findViewById(IdRes.tvSecondNews);
        tv1.setOnClickListener(v -> handleSecondClick(tv1, v));
        if (secondNews != null) {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(Html.fromHtml(secondNews.getTitle()));
        } else {
            tv1.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    /**
     * The listener is read only when a row is clicked, so it may be set before or after
     * createView.
     */
    public void setListener(TopNewsListener listener) {
        this.listener = listener;
    }

    private void handleFirstClick(TextView tv0, View v){
        if (CommonUtil.isFastClick(tv0)) return;
        // The null check on firstNews matters because the click listener is attached even when the
        // row has no item.
        if (listener != null && firstNews != null) {
            listener.onNewsClick(firstNews);
        }
    }

    private void handleSecondClick(TextView tv1, View v){
        if (CommonUtil.isFastClick(tv1)) return;
        if (listener != null && secondNews != null) {
            listener.onNewsClick(secondNews);
        }
    }
}
