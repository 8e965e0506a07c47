/*
 * Paged article list for a news group, shown in a vertical RecyclerView with a load-more container
 * below it. A caller passes each page response to bindView or setArticleData. Invalid or empty
 * responses reset the list, while valid ones go to the adapter and decide whether the container is
 * shown. The adapter's page number is the shared state: appendArticles moves it past the page just
 * received, and a tap on the container reports that number through onLoadMore so the caller can
 * fetch it and feed the result back in. Article taps are forwarded as onArticleClick with the
 * item's id.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import res.StringIds;
import cn.calsaza.uikit.ui.news.adapter.NewsSpecificDetailGroupNewsAdapter;
import cn.calsaza.uikit.ui.news.databinding.ViewNewsSpecificGroupArticleBinding;
import cn.calsaza.uikit.ui.news.server.resp.PageNewsSpecificGroupNewsResp;

import app.util.LanguagePrefs;

public class NewsSpecificGroupArticleView
        extends BaseScrollBindingView<ViewNewsSpecificGroupArticleBinding> {

    public interface ArticleClickListener {

        void onArticleClick(String articleId);

        void onLoadMore(int nextPage);

    }

    private NewsSpecificDetailGroupNewsAdapter adapter;
    private ArticleClickListener articleClickListener;

    public NewsSpecificGroupArticleView(@NonNull Context context) {
        this(context, null);
    }

    public NewsSpecificGroupArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsSpecificGroupArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the title text at construction from the stored site config. applyTextConfig returns
        // early if no binding exists yet.
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initConfigBeforeView() {
    }

    private void resetListState() {
        // On the first page the adapter is refreshed with no data, otherwise a null append is
        // made. In both cases the load-more container is hidden, so no further page can be
        // requested.
        if (adapter.getPage() == 1) {
            adapter.refresh(null);
        } else {
            adapter.appendNews(null);
        }
        ViewNewsSpecificGroupArticleBinding binding = getBinding();
        if (binding != null) {
            binding.container.setVisibility(GONE);
        }
    }

    private void appendArticles(PageNewsSpecificGroupNewsResp resp) {
        if (resp == null) {
            return;
        }
        PageInfoResp pageInfo = resp.getPageInfo();
        // Without page info, the adapter's own page stands in for the current page, and loading
        // more is switched off.
        int currentPage = (pageInfo == null) ? adapter.getPage() : pageInfo.getCurrentPage();
        // Example: current page 2 of total 5 gives true, so the adapter moves to page 3 and the
        // container shows. Page 5 of 5 gives false and hides the container.
        boolean inLoadingMore = (pageInfo != null)
                && (currentPage < pageInfo.getTotalPage());
        adapter.setLoadingMore(inLoadingMore);
        // The first argument tells setNews whether the adapter was still on page 1 when this batch
        // arrived.
        adapter.setNews(adapter.getPage() == 1, resp.getSpecificGroupNewsRespList());
        if (adapter.isLoadingMore()) {
            adapter.setPage(currentPage + 1);
            ViewNewsSpecificGroupArticleBinding binding = getBinding();
            if (binding != null) {
                binding.container.setVisibility(VISIBLE);
            }
        } else {
            ViewNewsSpecificGroupArticleBinding binding = getBinding();
            if (binding != null) {
                binding.container.setVisibility(GONE);
            }
        }
    }

    private void onItemClick(int position, int type, String articleId) {
        if (articleClickListener != null) {
            articleClickListener.onArticleClick(articleId);
        }
    }

    private void onLoadMoreClick(View view) {
        // Taps that CommonUtil.isFastClick flags for the container are dropped.
        if (CommonUtil.isFastClick(getBinding().container)) {
            return;
        }
        if (adapter.isLoadingMore()) {
            if (articleClickListener != null) {
                // After appendArticles, getPage holds the page after the last one received, so
                // this is the page the caller should request next.
                articleClickListener.onLoadMore(adapter.getPage());
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        adapter = new NewsSpecificDetailGroupNewsAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    public void setArticleData(PageNewsSpecificGroupNewsResp newsResp) {
        // Three cases reset the list: a null response; missing page info or a negative total
        // count; and a null or empty article list. A total count of 0 with a non-empty list still
        // reaches appendArticles.
        if (newsResp == null) {
            resetListState();
            return;
        }
        PageInfoResp pageInfo = newsResp.getPageInfo();
        if (pageInfo == null || pageInfo.getTotalCount() < 0) {
            resetListState();
            return;
        }
        if (newsResp.getSpecificGroupNewsRespList() == null
                || newsResp.getSpecificGroupNewsRespList().isEmpty()) {
            resetListState();
            return;
        }
        appendArticles(newsResp);
    }

    @Override
    protected ViewNewsSpecificGroupArticleBinding createBinding() {
        return ViewNewsSpecificGroupArticleBinding.inflate(
                LayoutInflater.from(context), this, true);
    }

    /**
     * remainLastItem hides the divider. The container's click handler is bound before the data is
     * applied, so the container already works when appendArticles makes it visible.
     */
    public void bindView(boolean remainLastItem, String showMoreText,
                         PageNewsSpecificGroupNewsResp newsResp) {
        ViewNewsSpecificGroupArticleBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        binding.divider.setVisibility(remainLastItem ? GONE : VISIBLE);
        binding.moreText.setText(showMoreText);
        binding.container.setOnClickListener(v -> onLoadMoreClick(v));
        setArticleData(newsResp);
    }

    public void setOnClickSpecificGroupArticleListener(
            ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        ViewNewsSpecificGroupArticleBinding binding = getBinding();
        if (binding == null) {
            return;
        }
        // A null config uses the bundled expand-more string.
        binding.titleText.setText(siteConfig == null ? context.getString(StringIds.news_expand_more)
                : siteConfig.getTextExpandMore());
    }

}
