/*
 * Shows the comment section of a news detail page: a title, a total count, a write-comment hint, a
 * loading view and a list of comments backed by NewsMessageAdapter. The owning fragment,
 * NewsClient, news id and paging state are injected through setters, and results arrive through
 * public methods: updateComments, setTotalCommentCount, addComment and hideLoadMore. Tapping load
 * more calls the fragment's loadComments. Praise, unpraise and reply taps first ask UserManager
 * whether a user exists; if not, they call the fragment's checkLogin, and if so, they call
 * NewsClient or open a reply dialog and then update the tapped adapter row. setPossessFragment
 * must run before the praise animation or the all-replies overlay can appear, because it creates
 * both.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;
import config.AppConfig;
import app.floating.FadeUpFloatingTransition;
import app.news.NewsClient;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.SiteConfigUtil;
import app.util.UserManager;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsMessageAdapter;
import cn.calsaza.uikit.ui.news.dialog.NewsReplyDialogFragment;
import cn.calsaza.uikit.ui.news.server.resp.NewsCommentResp;
import cn.calsaza.uikit.ui.widget.LoadingView;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import callback.ResultCallback;

import java.util.List;

public class NewsDetailCommentView extends BaseScrollView{
    /**
     * 评论文本
     */
    private TextView commentLabel;
    /**
     * 评论次数
     */
    private TextView commentCountView;
    /**
     * 写评论
     */
    private TextView commentHintView;
    /**
     * 加载框架
     */
    private LoadingView loadingView;

    /**
     * 显示评论的列表
     */
    private RecyclerView recyclerView;

    /**
     * 点赞浮动动画
     */
    private Floating floating;

    /**
     * 显示评论的列表适配器
     */
    private NewsMessageAdapter messageAdapter;

    /**
     * 点击加载更多
     */
    private TextView loadMoreView;

    /**
     * 评论
     */
    private ViewGroup countContainer;

    /**
     * 所有回复提示框
     */
    private NewsDetailAllReplyExpandView allReplyView;

    private NewsDetailNormalFragment fragment;

    /**
     * Page number for comment requests, starting at 1. Nothing here advances it: it is changed
     * through setCurrentPage and set back to 1 by resetPage.
     */
    private int currentPage = 1;

    private NewsClient newsHomeClientFactory;

    /**
     * Paging flag read through isLoadMore and written through setLoadMore; resetPage clears it.
     */
    private boolean loadMore = false;

    private String newsId;

    private Handler handler;
    /**
     * Label strings are cached in fields so applyTextConfig can resolve them before the views
     * exist and apply them later.
     */
    private String commentText;
    private String loadMoreText;


    public NewsDetailCommentView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A refresh replaces every adapter row and swaps the loading view for the list. An append only
     * adds rows and leaves visibility unchanged, so the loading view stays up until a refresh
     * arrives.
     */
    public void updateComments(boolean isRefresh, List<NewsCommentResp> list) {
        if (isRefresh) {
            messageAdapter.refresh(list);
            hideLoading();
        } else {
            messageAdapter.appendData(list);
        }
    }

    public void applyTextConfig(TextSiteConfigResp textSiteConfigResp) {
        // Each label uses the bundled string resource when there is no site config, and otherwise
        // takes the config's value as is.
        commentText = textSiteConfigResp == null ? context2.getString(StringIds.text_comment) : textSiteConfigResp.getTextComment();
        loadMoreText = textSiteConfigResp == null ? context2.getString(StringIds.text_load_more_comments) : textSiteConfigResp.getTextLoadMoreComments();

        // The null checks are needed because initConfigBeforeView calls this before initView has
        // inflated the views. At that point only the strings are stored, and initView applies the
        // config again once the views exist.
        if (commentLabel != null) {
            commentLabel.setText(commentText);
        }

        if (loadingView != null) {
            loadingView.refreshText(textSiteConfigResp);
        }

        if (loadMoreView != null) {
            loadMoreView.setText(loadMoreText);
        }

        // The adapter gets the same config object, which may be null, so its own texts follow the
        // same source.
        if (messageAdapter != null) {
            messageAdapter.updateConfig(textSiteConfigResp);
        }
    }

    /**
     * 重置页码
     */
    public void resetPage() {
        // Returns paging to its start state, page 1 with the flag false, without touching the rows
        // already in the adapter.
        currentPage = 1;
        loadMore = false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void initConfigBeforeView() {
        applyTextConfig(SiteConfigUtil.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        // With a non-null root, View.inflate attaches the layout to this view and returns it.
        // rootView is therefore this container, and the lookups below search its new children.
        View rootView = View.inflate(context2, LayoutIds.view_news_detail_comment, this);

        commentLabel = requireViewById(rootView, ViewIds.tv_comment_title);
        commentCountView = requireViewById(rootView, ViewIds.tv_comment_count);
        commentHintView = requireViewById(rootView, ViewIds.tv_write_comment);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context2);
        // A missing app config leaves the hint empty instead of failing.
        commentHintView.setText(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        commentHintView.setOnClickListener(this::onCommentHintClick);

        loadingView = requireViewById(rootView, ViewIds.loading_view);

        recyclerView = requireViewById(rootView,ViewIds.rv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.VERTICAL,false));
        messageAdapter = new NewsMessageAdapter(context2);
        recyclerView.setAdapter(messageAdapter);
        // Each up or cancel tap first asks UserManager whether a user exists. If not, it calls the
        // fragment's checkLogin. If so, it sends the request with the row's comment id, and the
        // position captured at tap time decides which row is updated when the call returns.
        messageAdapter.setOnUpListener(new NewsMessageAdapter.UpClickListener() {

            private void praiseAfterLogin(NewsCommentResp commentResp, int position, View view,Boolean aBoolean) {
                if (!aBoolean) {
                    if (fragment != null) {
                        fragment.checkLogin();
                    }
                } else {
                    praiseComment(commentResp.getId(), position, view);
                }
            }

            private void cancelPraiseAfterLogin(NewsCommentResp commentResp, int position,Boolean aBoolean) {
                if (!aBoolean) {
                    if (fragment != null) {
                        fragment.checkLogin();
                    }
                } else {
                    cancelPraiseComment(commentResp.getId(), position);
                }
            }

            @Override
            public void onUp(View view, int position, NewsCommentResp commentResp) {
                UserManager.getInstance().queryUserExists(aBoolean -> praiseAfterLogin(commentResp,position,view,aBoolean));
            }

            @Override
            public void onCancelUp(View view,int position, NewsCommentResp commentResp) {
                UserManager.getInstance().queryUserExists(aBoolean -> cancelPraiseAfterLogin(commentResp,position,aBoolean));
            }
        });
        messageAdapter.setOnClickItemListener(this::onItemAction);

        loadMoreView = requireViewById(rootView, ViewIds.tv_load_more);
        loadMoreView.setOnClickListener(this::onLoadMoreClick);

        countContainer = requireViewById(rootView, ViewIds.layout_comment_count);
        applyTextConfig(SiteConfigUtil.getSiteConfig(context2));
    }

    /**
     * 设置当前页码
     *
     * @param currentPage 页码
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setNewsHomeClientFactory(NewsClient newsHomeClientFactory) {
        this.newsHomeClientFactory = newsHomeClientFactory;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * Needs a fragment that is attached, since getActivity() supplies both the floating layer and
     * the content area. Each call creates a new all-replies overlay and adds it to the activity.
     */
    public void setPossessFragment(NewsDetailNormalFragment fragment) {
        this.fragment = fragment;
        floating = new Floating(fragment.getActivity());
        allReplyView = new NewsDetailAllReplyExpandView(context2);
        allReplyView.setPossessFragment(fragment);
        // The overlay starts hidden. It only appears through toggle() when a row reports action 4.
        allReplyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Match-parent params aligned to the parent bottom are handed to addContentView, so the
        // overlay is layered over the activity's content, not placed inside this view.
        params.alignWithParent = true;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fragment.getActivity().addContentView(allReplyView,params);
    }

    public void setTotalCommentCount(int totalCommentCount) {
        // Negative totals display as 0, and the count block is hidden for any total up to 0. For
        // example, -3 shows "0" and hides the block, and 12 shows "12" and shows it. This needs
        // initView to have run.
        commentCountView.setText(String.valueOf(Math.max(0, totalCommentCount)));
        if (totalCommentCount <= 0) {
            countContainer.setVisibility(GONE);
        } else {
            countContainer.setVisibility(VISIBLE);
        }
    }

    public void hideLoadMore() {
        // The null check lets the fragment call this before initView without failing.
        if (loadMoreView != null) {
            loadMoreView.setVisibility(GONE);
        }
    }

    public void addComment(NewsCommentResp commentResp) {
        // New comments go to the top of the list; a null comment, or a call before initView, is
        // ignored.
        if (messageAdapter != null && commentResp != null) {
            messageAdapter.addItemToHead(commentResp);
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * 评论
     */
    private void onCommentHintClick(View v) {
        // The fast-click guard is keyed on the hint view, so quick repeat taps do not request the
        // reply box twice.
        if (CommonUtil.isFastClick(commentHintView)) {
            return;
        }
        if (fragment != null) {
            fragment.requestReply();
        }
    }

    private void hideLoading() {
        if (loadingView == null) {
            return;
        }
        // Only the first refresh while the loading view is showing switches visibility to the
        // list; later refreshes return here.
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }
        loadingView.setVisibility(GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * aBoolean is the result of the user-exists query. The dialog opens with the row's unsent
     * draft. A posted reply is inserted under the row at position. Saving a draft stores it on the
     * item and, depending on actionType, in the adapter: setDraft for 3 and setLowerDraft for 6.
     */
    private void showReplyDialog(@NonNull Object o, final int position, final int actionType,Boolean aBoolean) {
        if (!aBoolean) {
            if (fragment != null) {
                fragment.checkLogin();
            }
        } else {
            NewsCommentResp item = (NewsCommentResp) o;
            String username = item.getUsername();
            final NewsReplyDialogFragment dialogFragment = NewsReplyDialogFragment.newInstance(false, false, item.getId(), username, item.getUnCommitContent());
            dialogFragment.setReplyListener(new NewsReplyDialogFragment.ReplyListener() {
                @Override
                public void addComment(NewsCommentResp commentResp) {
                    messageAdapter.addLowerComment(position, commentResp);
                }

                @Override
                public void saveDraft(String content) {
                    item.setUnCommitContent(content);
                    if (3 == actionType) {
                        messageAdapter.setDraft(position, content);
                    }
                    if (6 == actionType) {
                        messageAdapter.setLowerDraft(position, item,content);
                    }
                }
            });
            if (fragment != null) {
                // Uses an empty tag. commitAllowingStateLoss lets the dialog be added even after
                // the fragment's state was saved, instead of throwing.
                fragment.getChildFragmentManager().beginTransaction().add(dialogFragment, "").commitAllowingStateLoss();
            }
        }
    }

    /**
     * 处理各种item的内部的点击事件
     *
     * @param actionType 回复,查看全部回复,打开用户主页
     * @param o          点击的对象
     */
    private void onItemAction(final int position, int actionType, @Nullable Object o) {
        // A null payload ignores every action type.
        if (o == null) {
            return;
        }
        switch (actionType) {
            //回复
            case 3:
            case 6:
                // Actions 3 and 6 share the login check and dialog. actionType is passed on only
                // to choose the draft setter.
                UserManager.getInstance().queryUserExists(aBoolean -> showReplyDialog(o, position, actionType,aBoolean));
                break;
            //点开回复视图
            case 4: {
                final NewsCommentResp commentResp = (NewsCommentResp) o;
                if (allReplyView != null) {
                    // The overlay is toggled first, and its top comment is set 350 ms later
                    // through a delayed post on the overlay itself.
                    allReplyView.toggle();
                    allReplyView.postDelayed(() -> updateAllReply(commentResp), 350);
                }
            }
            break;
            //打开用户详情页面
            case 5: {
                openUserPage((NewsCommentResp) o);
            }
            default:
                break;
        }
    }

    private void updateAllReply(NewsCommentResp commentResp) {
        allReplyView.setTopComment(commentResp);
    }

    /**
     * 点击加载更多
     */
    private void onLoadMoreClick(View v) {
        // Loading the next page is left to the fragment, which is expected to send the results
        // back through updateComments.
        if (fragment != null) {
            fragment.loadComments();
        }
    }

    /**
     * 为评论点赞
     */
    private void praiseComment(String commentId, final int position, final View view) {
        // Without a client the tap does nothing and gives no feedback.
        if (newsHomeClientFactory == null) {
            return;
        }
        newsHomeClientFactory.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context2, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                if (messageAdapter != null) {
                    // The row is marked praised only after the server succeeds, and the floating
                    // icon then rises from the tapped view.
                    messageAdapter.setUpState(position, true);
                }
                showPraiseAnimation(view);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelPraiseComment(String commentId, final int position) {
        if (newsHomeClientFactory == null) {
            return;
        }
        newsHomeClientFactory.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context2, error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                if (messageAdapter != null) {
                    // The row is marked unpraised only after the server succeeds; no animation is
                    // played for cancelling.
                    messageAdapter.setUpState(position, false);
                }
            }
        });
    }

    /**
     * Builds a fresh 44 by 32 dp icon for each praise and floats it from the anchor, starting 10
     * dp higher, with a fade-up transition. Nothing happens if setPossessFragment has not created
     * floating.
     */
    private void showPraiseAnimation(View anchorTarger) {
        if (anchorTarger != null && floating != null) {
            ImageView target = new ImageView(context2);
            target.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(context2, 44f), DensityUtil.dp2px(context2, 32f)));
            target.setImageResource(DrawableIds2.icon_praise_floating);
            FloatingBuilder builder = new FloatingBuilder().anchorView(anchorTarger).targetView(target).offsetY(-DensityUtil.dp2px(context2, 10f)).floatingTransition(new FadeUpFloatingTransition());
            FloatingElement floatingElement = builder.build();
            floating.startFloating(floatingElement);
        }
    }

    private void openUserPage(NewsCommentResp messageResp) {
        if (messageResp == null) {
            return;
        }
        if (fragment != null) {
            // The profile address is the configured base URL plus "/u/user-", the user id and
            // ".html". For example, base B and user id 42 give B/u/user-42.html.
            fragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/user-" + messageResp.getUserId() + ".html");
        }
    }
}
