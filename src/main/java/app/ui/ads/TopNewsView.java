/*
 * Builds a news item view whose title is cut short with an ellipsis so that it fits beside a
 * prefix and suffix within the window width. createView inflates the layout, hides the title when
 * there is no news and otherwise calls updateTitle; applyConfig replaces the format, prefix and
 * suffix and computes the title again. Taps pass a fast-click check before the listener receives
 * the TopNewsInfo. Until setTitlePaint is called, the prefix and suffix count as zero width.
 */
package app.ui.ads;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.model.TopNewsInfo;

import app.res.widget.LayoutIds;
import app.res.StringResIds;
import res.ViewIds;

import util.DensityUtil;

/**
 * <p>Description: 置顶新闻</p>
 */

public class TopNewsView extends BaseMarker {

    private Context context;

    private TopNewsInfo news;

    private String titleFormat;

    private TextView titleView;

    private OnNewsClickListener clickListener;

    private String prefix;

    private String suffix;

    private TextPaint titlePaint;

    public TopNewsView(@NonNull Context context, TopNewsInfo news) {
        this.context = context;
        this.titleFormat = context.getString(StringResIds.defaultTitleFormat);
        this.news = news;
    }

    private void onItemClick(View parent, View v) {
        if (CommonUtil.isFastClick(parent)) return;

        if (clickListener != null && news != null) clickListener.onClick(news);
    }

    /**
     * The title budget is the window width minus 60dp, minus prefix plus suffix measured with
     * titlePaint, minus the unfilled titleFormat measured with the title's own paint. E.g. a
     * 1080px window at 3x density (60dp is 180px), 200px of prefix and suffix and 100px of format
     * leave 600px.
     */
    private void updateTitle() {
        if (titleView == null || news == null) return;

        Paint paint = titleView.getPaint();

        //总长度
        float windowWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context,60);

        String value = (prefix == null ? "" : prefix) + (suffix == null ? "" : suffix);
        float valueWidth = titlePaint == null ? 0 : titlePaint.measureText(value);
        int secondTextMaxWidth = (int) (windowWidth - valueWidth - paint.measureText(titleFormat));

        String elp = "...";
        int elpLen = (int) paint.measureText(elp);

        String title = news.getTitle();

        // Finds the first length i at which the title's leading characters overflow the budget; a
        // title that fits whole is left unchanged.
        for (int i = 1; i <= title.length(); i ++) {
            if (paint.measureText(title, 0, i) > secondTextMaxWidth) {
                // Step back until the kept part plus "..." fits the budget, cut there and
                // append it; with no such cut the title stays
                // whole.
                for (int j = i - 1; j > 0; j --) {
                    if (paint.measureText(title, 0, j) + elpLen <= secondTextMaxWidth) {
                        title = title.substring(0, j) + elp;
                        break;
                    }
                }

                break;
            }
        }

        // titleFormat is used as a String.format pattern with the possibly shortened title as its
        // only argument.
        titleView.setText(String.format(titleFormat, title));
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.topNewsLayout, null);
        view.setOnClickListener(v -> onItemClick(view, v));
        titleView = view.findViewById(ViewIds.newsTitle);
        if (news != null) {
            titleView.setVisibility(View.VISIBLE);
            updateTitle();
        } else {
            titleView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setTitlePaint(TextPaint textPaint) {
        this.titlePaint = textPaint;
    }

    /**
     * A null config falls back to the string resources; otherwise the config values are used as
     * given. Before createView this only stores the values, since updateTitle returns early while
     * titleView is null.
     */
    public void applyConfig(TextSiteConfigResp config) {
        titleFormat = config == null ? context.getString(StringResIds.defaultTitleFormat) : config.getTextWelcomeSuccessSettle();
        prefix = config == null ? context.getString(StringResIds.newestPrefix) : config.getTextNewest();
        suffix = config == null ? context.getString(StringResIds.settleSuffix) : config.getTextSettle();

        updateTitle();
    }

    public void setClickListener(OnNewsClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnNewsClickListener {
        void onClick(TopNewsInfo newsInfo);
    }
}
