/*
 * Renders two text-only headline rows and reports which one was tapped. buildView fills each row
 * from the news given to the constructor and hides any row whose news is null. Each row's click
 * handler drops clicks flagged by CommonUtil.isFastClick, then calls the TopNewsClickListener if
 * one is set and that row's news exists. The handlers read the listener field when clicked, so
 * setClickListener can come before or after buildView.
 */
package ui.home.section;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.TopNewsInfo;

import app.res2.R2;

public class TopNewsSection extends BaseMarker {
    private final Context context;
    private final TopNewsInfo firstNews;
    private final TopNewsInfo secondNews;

    private TopNewsClickListener listener;

    /**
     * Either news may be null; each row is then hidden, and its clicks are ignored.
     */
    public TopNewsSection(@NonNull Context context, TopNewsInfo first, TopNewsInfo second) {
        this.context = context;
        this.firstNews = first;
        this.secondNews = second;
    }

    public interface TopNewsClickListener {
        void onNewsClick(TopNewsInfo news);
    }

    public void setClickListener(TopNewsClickListener listener) {
        this.listener = listener;
    }

    public View buildView() {

        View topNewsView = View.inflate(context, R2.layout.section_top_news, null);

        LinearLayout firstNewsLayout = topNewsView.findViewById(R2.id.llFirstTopNews);
        // The handler is set before the null check below, so even a hidden row has one;
        // onFirstClick checks the news itself.
        firstNewsLayout.setOnClickListener(v -> onFirstClick(firstNewsLayout, v));

        LinearLayout secondNewsLayout = topNewsView.findViewById(R2.id.llSecondTopNews);
        secondNewsLayout.setOnClickListener(v -> onSecondClick(secondNewsLayout, v));

        TextView tvFirstTopNews = topNewsView.findViewById(R2.id.tvFirstTopNews);
        TextView tvFirstTopNewsType = topNewsView.findViewById(R2.id.tvFirstTopNewsType);
        if (firstNews != null){
            if (!TextUtils.isEmpty(firstNews.getType())) {
                // Unlike a formatted label, the raw type string is shown as is; an empty or null
                // type hides the label.
                tvFirstTopNewsType.setText(firstNews.getType());
                tvFirstTopNewsType.setVisibility(View.VISIBLE);
            } else {
                tvFirstTopNewsType.setVisibility(View.GONE);
            }
            // The title is parsed as HTML, so markup in it is rendered rather than shown as
            // literal text.
            tvFirstTopNews.setText(Html.fromHtml(firstNews.getTitle()));
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the second row stays in place
            // when the first is missing.
            firstNewsLayout.setVisibility(View.INVISIBLE);
        }

        TextView tvSecondTopNewsType = topNewsView.findViewById(R2.id.tvSecondTopNewsType);
        TextView tvSecondTopNews = topNewsView.findViewById(R2.id.tvSecondTopNews);
        if (secondNews != null) {
            if (!TextUtils.isEmpty(secondNews.getType())) {
                tvSecondTopNewsType.setText(secondNews.getType());
                tvSecondTopNewsType.setVisibility(View.VISIBLE);
            } else {
                tvSecondTopNewsType.setVisibility(View.GONE);
            }
            tvSecondTopNews.setText(Html.fromHtml(secondNews.getTitle()));
        } else {
            secondNewsLayout.setVisibility(View.INVISIBLE);
        }

        return topNewsView;
    }

    private void onFirstClick(LinearLayout firstNewsLayout, View v) {
        // Clicks that CommonUtil.isFastClick flags for this layout never reach the listener.
        if (CommonUtil.isFastClick(firstNewsLayout)) {
            return;
        }

        if (listener != null && firstNews != null) {
            listener.onNewsClick(firstNews);
        }
    }

    private void onSecondClick(LinearLayout secondNewsLayout, View v) {
        if (CommonUtil.isFastClick(secondNewsLayout)) {
            return;
        }

        // This check keeps a hidden row's click from sending a null news to the listener.
        if (listener != null && secondNews != null) {
            listener.onNewsClick(secondNews);
        }

    }
}
