/*
 * Shows a preview of an article's comments: up to three rows, plus a "see all replies" text once
 * there are three or more. The reply-count format is loaded from the site config before the views
 * are built, and bindMessages reads it on each call. Taps on the count text or on a comment row go
 * to the LowerMessageListener supplied by the host. Without a listener, taps do nothing.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsLowerMessageAdapter;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;

import app.util.LanguagePrefs;

import java.util.List;

/**
 * 资讯的点评视图
 */
public class NewsLowerMessageView extends BaseView {

    /**
     * Implemented by the host to react to the two tap targets of this view.
     */
    public interface LowerMessageListener {
        /**
         * 显示该文章的所有回复
         */
        void onMoreClicked();

        /**
         * 点击某个点评
         *
         * @param comment 评论
         */
        void onCommentClicked(NewsCommentResp comment);
    }

    /**
     * A format string with one numeric argument, the total comment count.
     */
    private String replyCountFormat;

    private TextView replyCountText;
    private NewsLowerMessageAdapter messageAdapter;
    private LowerMessageListener lowerMessageListener;

    public NewsLowerMessageView(@NonNull Context context) {
        super(context);
    }

    public NewsLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // A null config makes refreshText fall back to the bundled string resource.
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_news_lower_message, this);
        replyCountText = root.findViewById(ViewIds.reply_count_text);
        // The count text is the only "more" entry point and reports onMoreClicked.
        replyCountText.setOnClickListener(this::onMoreClick);
        RecyclerView recyclerView = root.findViewById(ViewIds.message_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        messageAdapter = new NewsLowerMessageAdapter(context);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnClickItemListener(this::onCommentItemClick);
    }

    /**
     * 文本配置信息更新
     *
     * @param data 信息更新数据
     */
    public void refreshText(TextSiteConfigResp data) {
        // Changing the format does not redraw the count text; it applies on the next bindMessages.
        replyCountFormat = data == null ? context.getString(StringIds.text_all_count_of_reply) : data.getTextAllCountOfReply();
    }

    /**
     * 绑定最新的评论
     *
     * @param lowerMessages 最新的评论信息
     */
    public void bindMessages(List<NewsCommentResp> lowerMessages) {
        // A null or empty list hides the whole view, count text included.
        if (lowerMessages == null || lowerMessages.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The count uses the full list size. With seven comments the text shows 7 while only three
        // rows are listed, and with two comments the text is hidden.
        if (lowerMessages.size() >= 3) {
            replyCountText.setText(String.format(replyCountFormat, lowerMessages.size()));
            replyCountText.setVisibility(VISIBLE);
        } else {
            replyCountText.setVisibility(GONE);
        }
        // Only the first three comments reach the adapter. They are passed as a subList view of
        // the given list.
        messageAdapter.refresh(lowerMessages
                .subList(
                        0,
                        Math.min(
                                3,
                                lowerMessages.size()
                        )
                )
        );
    }

    private void onMoreClick(View view) {
        if (this.lowerMessageListener != null) {
            this.lowerMessageListener.onMoreClicked();
        }
    }

    /**
     * The key and event code from the adapter are ignored, and every row tap is reported as
     * onCommentClicked.
     */
    private void onCommentItemClick(int key, int eventKey, NewsCommentResp comment) {
        if (this.lowerMessageListener != null) {
            this.lowerMessageListener.onCommentClicked(comment);
        }
    }

    /**
     * 外部调用选择事件的监听
     *
     * @param listener 事件监听
     */
    public void setOnClickLowerMessageListener(LowerMessageListener listener) {
        this.lowerMessageListener = listener;
    }
}
