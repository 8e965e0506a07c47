/*
 * Renders a post's comment section: two filter tabs, three sort buttons and a paged comment list
 * fed by TiebaClient. setTarget stores the post and author ids and loads the first page. The tab
 * and sort handlers change sortType or descending and reload from scratch. Adapter clicks are
 * routed by view type to like, reply, expand, load-more or save-image actions. Each request ends
 * in onCommentsLoaded or onRefreshFailed, which update the adapter's page counter and the optional
 * SmartRefreshLayout and LoadingFooter. initView must run before setTarget, and setPossessActivity
 * supplies the activity for sign-in, dialogs and the reply overlay.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailCommentAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailCommentBinding;
import cn.calsaza.uikit.ui.post.dialog.TiebaDetailReplyDialogFragment;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api2.TiebaClient;

import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情评论区聚合视图。
 */
public class TiebaDetailCommentView extends BaseScrollBindingView<ViewTiebaDetailCommentBinding> {

    /**
     * Host activity for sign-in prompts, dialog transactions and the reply overlay; while it is
     * null those actions are skipped without error.
     */
    private BaseActivity activity;
    private SmartRefreshLayout refreshLayout;
    private LoadingFooter footer;
    private TiebaDetailCommentAdapter adapter;
    private TiebaClient commentApi;
    /**
     * Overlay created and added to the activity content by setPossessActivity; item type 4 toggles
     * it and then fills it with the tapped comment.
     */
    private TiebaDetailAllReplyExpandView replyExpandView;

    private String targetId;
    private String authorId;
    /**
     * Rewritten after every request: true when a response reports no comments or when a page-1
     * request fails, false after a failed later page.
     */
    private boolean firstComment;

    /**
     * Sort key sent with each request: "hot", "1" or "" depending on which sort button was last
     * checked; it survives tab switches.
     */
    private String sortType = "hot";
    /**
     * False on the first tab and true on the second; when true, requests pass authorId instead of
     * an empty string.
     */
    private boolean descending = false;
    /**
     * Set by refreshComments just before resetAndRequest and cleared by either result handler;
     * resetAndRequest clears adapter items only while it is false.
     */
    private boolean loading = false;

    /**
     * The five label fields are filled by applyTextConfig and copied into the views by initView.
     */
    private String allReplyText;
    private String onlyUploaderText;
    private String hotText;
    private String positiveOrderText;
    private String reverseOrderText;

    private OnCommentListener commentListener;

    /**
     * Host callbacks: image-save requests from the list or the overlay, and the total comment
     * count after each page-1 result, which is 0 on failure or missing page info.
     */
    public interface OnCommentListener {
        void onSaveImageRequested(String imageUrl);
        void onCommentCountChanged(int count);
    }

    public TiebaDetailCommentView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns early when the first tab is already active, so repeated taps do not reload.
     * Otherwise it styles tvAllReply as selected (dark, bold, 18sp, no top margin) and
     * tvOnlyUploader as unselected (grey, 16sp, 1.5dp top margin), tells the adapter the mode and
     * reloads with the current sort.
     */
    private void switchToFirstTab(View v) {
        if (getBinding() == null) return;
        if (!descending) return;
        descending = false;
        getBinding().tvAllReply.setTextColor(Color.parseColor("#FF131626"));
        getBinding().tvAllReply.setTypeface(Typeface.DEFAULT_BOLD);
        getBinding().tvAllReply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) getBinding().tvAllReply.getLayoutParams();
        tabParams.topMargin = 0;
        getBinding().tvAllReply.setLayoutParams(tabParams);
        getBinding().tvOnlyUploader.setTextColor(Color.parseColor("#FF616266"));
        getBinding().tvOnlyUploader.setTypeface(Typeface.DEFAULT);
        getBinding().tvOnlyUploader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ViewGroup.MarginLayoutParams lineParams = (ViewGroup.MarginLayoutParams) getBinding().tvOnlyUploader.getLayoutParams();
        lineParams.topMargin = DensityUtil.dp2px(context2, 1.5f);
        getBinding().tvOnlyUploader.setLayoutParams(lineParams);
        adapter.setDescending(descending);
        refreshComments(sortType, descending);
    }

    /**
     * Mirror of switchToFirstTab with the roles swapped; setting descending true makes the reload
     * send authorId with the request.
     */
    private void switchToSecondTab(View v) {
        if (getBinding() == null) return;
        if (descending) return;
        descending = true;
        getBinding().tvOnlyUploader.setTextColor(Color.parseColor("#FF131626"));
        getBinding().tvOnlyUploader.setTypeface(Typeface.DEFAULT_BOLD);
        getBinding().tvOnlyUploader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ViewGroup.MarginLayoutParams lineParams = (ViewGroup.MarginLayoutParams) getBinding().tvOnlyUploader.getLayoutParams();
        lineParams.topMargin = 0;
        getBinding().tvOnlyUploader.setLayoutParams(lineParams);
        getBinding().tvAllReply.setTextColor(Color.parseColor("#FF616266"));
        getBinding().tvAllReply.setTypeface(Typeface.DEFAULT);
        getBinding().tvAllReply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) getBinding().tvAllReply.getLayoutParams();
        tabParams.topMargin = DensityUtil.dp2px(context2, 1.5f);
        getBinding().tvAllReply.setLayoutParams(tabParams);
        adapter.setDescending(descending);
        refreshComments(sortType, descending);
    }

    /**
     * Runs on every checked-state change. Only a checked button updates sortType and reloads; an
     * unchecked one just turns grey. Any button other than rbHot and rbPositiveOrder maps to "".
     * Example: checking rbPositiveOrder on the second tab reloads with sort "1" and the authorId
     * filter.
     */
    private void onSortChanged(CompoundButton buttonView, boolean isChecked) {
        if (getBinding() == null) return;
        if (isChecked) {
            buttonView.setTextColor(Color.parseColor("#FF010101"));
            if (buttonView == getBinding().rbHot) {
                sortType = "hot";
            } else if (buttonView == getBinding().rbPositiveOrder) {
                sortType = "1";
            } else {
                sortType = "";
            }
            refreshComments(sortType, descending);
        } else {
            buttonView.setTextColor(Color.parseColor("#FF919399"));
        }
    }

    @Override
    protected ViewTiebaDetailCommentBinding createBinding() {
        // Inflates straight into this view, so the binding root is attached here.
        return ViewTiebaDetailCommentBinding.inflate(LayoutInflater.from(context2), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        commentApi = new TiebaClient(context2);
        TextSiteConfigResp cachedSiteConfig = LanguagePrefs.getSiteConfig(context2);
        applyTextConfig(cachedSiteConfig);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().layoutComment.setBackground(DrawableUtil.getCornerDrawable(context2, "#FFFFFFFF", 0f, null, 0f, 0f, 10f, 10f));
        getBinding().layoutSort.setBackground(DrawableUtil.getRoundDrawable(context2, "#FFF7F7FA", 0f, null, 13));

        getBinding().tvAllReply.setText(allReplyText);
        getBinding().tvAllReply.setOnClickListener((v -> {
            switchToFirstTab(v);
        }));
        getBinding().tvOnlyUploader.setText(onlyUploaderText);
        getBinding().tvOnlyUploader.setOnClickListener(v -> {
            switchToSecondTab(v);
        });

        getBinding().rbHot.setText(hotText);
        getBinding().rbPositiveOrder.setText(positiveOrderText);
        getBinding().rbReverseOrder.setText(reverseOrderText);

        // All three sort buttons share onSortChanged, which tells them apart by reference.
        List<RadioButton> sortButtons = new ArrayList<>();
        sortButtons.add(getBinding().rbHot);
        sortButtons.add(getBinding().rbPositiveOrder);
        sortButtons.add(getBinding().rbReverseOrder);
        for (RadioButton button : sortButtons) {
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onSortChanged(buttonView, isChecked);
            });
        }

        getBinding().rvComment.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.VERTICAL, false));
        // The adapter exists only after this point; setTarget uses it without a null check, and
        // setPossessActivity passes the activity to it only if it already exists.
        adapter = new TiebaDetailCommentAdapter(context2);
        getBinding().rvComment.setAdapter(adapter);
        adapter.setOnClickItemListener((position, itemViewType, item) -> {
            onItemAction(position, itemViewType, item);
        });
    }

    /**
     * Receives the asynchronous login result. Signed-out users are sent to sign-in. Otherwise a
     * reply dialog opens with the comment's username as hint and its stored draft as initial text.
     * A posted reply is inserted at the tapped position, and a saved draft is stored on the
     * comment and shown in the row for type 3 or type 6.
     */
    private void openReplyDialog(Object item, int position, int itemViewType, Boolean isLogin) {
        if (!isLogin) {
            if (activity != null) {
                activity.openSignIn();
            }
            return;
        }

        ResoldCommentResp comment = (ResoldCommentResp) item;
        String writeHint = comment.getUsername();
        TiebaDetailReplyDialogFragment dialog = TiebaDetailReplyDialogFragment.newInstance(false, false, comment.getId(), writeHint, comment.getUnCommitContent());
        dialog.setReplyListener(new TiebaDetailReplyDialogFragment.ReplyCommentListener() {
            @Override
            public void addComment(ResoldCommentResp newComment) {
                adapter.addReply(position, newComment);
            }

            @Override
            public void saveDraft(String text) {
                comment.setUnCommitContent(text);
                if (3 == itemViewType) {
                    adapter.updateCommentText(position, text);
                }
                if (6 == itemViewType) {
                    adapter.updateReplyText(position, comment, text);
                }
            }
        });

        if (activity != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, instead of throwing.
            activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    /**
     * Dispatches adapter clicks by view type and ignores null items. Types 1 and 2 like or unlike
     * and need a non-empty current user id. Types 3 and 6 reply after a login check. Type 4 opens
     * the overlay. Type 5 loads the adapter's current page. Type 7 carries an image URL string.
     */
    private void onItemAction(int position, int itemViewType, Object item) {
        if (item == null) {
            return;
        }
        switch (itemViewType) {
            case 1:
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context2))) {
                    if (activity != null) {
                        activity.openSignIn();
                    }
                    return;
                }
                praiseComment(((ResoldCommentResp) item).getId(), position);
                break;
            case 2:
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context2))) {
                    if (activity != null) {
                        activity.openSignIn();
                    }
                    return;
                }
                cancelPraise(((ResoldCommentResp) item).getId(), position);
                break;
            case 3:
            case 6:
                UserManager.getInstance().queryUserExists(isLogin -> openReplyDialog(item, position, itemViewType, isLogin));
                break;
            case 4:
                ResoldCommentResp comment = (ResoldCommentResp) item;
                if (replyExpandView != null) {
                    replyExpandView.toggle();
                    // The comment is handed to the overlay 350 ms after toggle, through the
                    // overlay's own message queue.
                    replyExpandView.postDelayed(() -> showReplyExpand(comment), 350);
                }
                break;
            case 5:
                // Falls back to page 1 when no adapter exists yet; otherwise the adapter holds the
                // page that finishLoadMore advanced to.
                int nextPage = 1;
                if (adapter != null) {
                    nextPage = adapter.getPage();
                }
                loadMoreComments(sortType, descending, nextPage);
                break;
            case 7:
                if (commentListener != null) {
                    commentListener.onSaveImageRequested((String) item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inserts a newly posted top-level comment; it is ignored before initView or when given null.
     */
    public void addComment(ResoldCommentResp comment) {
        if (adapter == null || comment == null) {
            return;
        }
        adapter.addComment(comment);
    }

    /**
     * Each call builds a new overlay, wires its save-image requests to notifyCommentSaved and adds
     * it hidden to the activity content, filling the parent and aligned to its bottom.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (adapter != null) {
            adapter.setActivity(activity);
        }
        replyExpandView = new TiebaDetailAllReplyExpandView(context2);
        replyExpandView.setPossessActivity(activity);
        replyExpandView.setOnRequestSaveImageListener(imageUrl -> notifyCommentSaved(imageUrl));
        replyExpandView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (activity != null) {
            activity.addContentView(replyExpandView, layoutParams);
        }
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setFooter(LoadingFooter footer) {
        this.footer = footer;
    }

    public void setFirstComment(boolean firstComment) {
        this.firstComment = firstComment;
    }

    public boolean isFirstComment() {
        return firstComment;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.commentListener = listener;
    }

    /**
     * Requires initView first, because the adapter is dereferenced; loads with whatever sort and
     * tab are current.
     */
    public void setTarget(String targetId, String authorId) {
        this.targetId = targetId;
        this.authorId = authorId;
        adapter.setAuthorId(authorId);
        refreshComments(sortType, descending);
    }

    private void refreshComments(String sort, boolean reverse) {
        loading = true;
        resetAndRequest(sort, reverse);
    }

    /**
     * Requests only while the adapter's loading-more flag, set in appendComments, is true.
     * Otherwise it marks the footer and refresh layout as having no more data and sends no
     * request.
     */
    private void loadMoreComments(String sort, boolean reverse, int page) {
        boolean hasMore = adapter != null && adapter.isLoadingMore();
        if (hasMore) {
            if (footer != null) {
                footer.setNoMoreData(false);
            }
            requestComments(sort, reverse, page);
        } else {
            if (footer != null) {
                footer.setNoMoreData(true);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Clears the no-more-data state, resets the adapter, then requests whatever page the adapter
     * reports after reset.
     */
    private void resetAndRequest(String sort, boolean reverse) {
        if (footer != null) {
            footer.setNoMoreData(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        if (adapter != null) {
            adapter.reset();
            if (!loading) {
                adapter.clearItems();
            }
        }
        int page = adapter == null ? 1 : adapter.getPage();
        requestComments(sort, reverse, page);
    }

    /**
     * Skips the request once the binding is gone. The author filter is authorId only on the second
     * tab and an empty string otherwise. The count callback fires only for page 1; for example, a
     * page-1 success with totalCount 12 reports 12, and a page-2 success reports nothing.
     */
    private void requestComments(String sort, boolean reverse, int page) {
        if (getBinding() == null) {
            return;
        }
        commentApi.getComments(targetId, page, sort, reverse ? authorId : "",
                new ResultCallback<PageResoldCommentResp, ApiError>() {
                    @Override
                    public void onSuccess(PageResoldCommentResp response) {
                        PageInfoResp pageInfo = response.getPageInfo();
                        firstComment = pageInfo == null || pageInfo.getTotalCount() <= 0;
                        onCommentsLoaded(response);
                        if (commentListener != null && page == 1) {
                            commentListener.onCommentCountChanged(pageInfo != null ? pageInfo.getTotalCount() : 0);
                        }
                    }

                    @Override
                    public void onFail(ApiError apiError) {
                        firstComment = page == 1;
                        onRefreshFailed();
                        if (commentListener != null && page == 1) {
                            commentListener.onCommentCountChanged(0);
                        }
                    }
                });
    }

    /**
     * Treats three cases as empty: a null response, missing page info or a total of zero or less,
     * and a null or empty list. Only a non-empty list reaches appendPage, so appendComments never
     * gets a null list from here.
     */
    private void onCommentsLoaded(PageResoldCommentResp response) {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (response == null) {
            showEmptyState();
            return;
        }
        PageInfoResp pageInfo = response.getPageInfo();
        if (pageInfo == null || pageInfo.getTotalCount() <= 0) {
            showEmptyState();
            return;
        }
        if (response.getInfoList() == null || response.getInfoList().isEmpty()) {
            showEmptyState();
            return;
        }
        appendPage(response);
    }

    private void onRefreshFailed() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        showEmptyState();
    }

    /**
     * Reports the load-more as failed. On page 1 the adapter shows its empty list and the footer
     * is hidden; on later pages showList is called with false and no items.
     */
    private void showEmptyState() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore(false);
        }
        int page = adapter == null ? 1 : adapter.getPage();
        if (page == 1) {
            if (adapter != null) {
                adapter.showList(true, null);
            }
            if (footer != null) {
                footer.setVisibility(GONE);
            }
            return;
        }
        if (adapter != null) {
            adapter.showList(false, null);
        }
    }

    /**
     * More pages exist only when the adapter's page is below totalPage. For example, page 2 of 3
     * is true, page 3 of 3 is false, and missing page info is false.
     */
    private void appendPage(PageResoldCommentResp response) {
        if (response == null) {
            return;
        }
        PageInfoResp pageInfo = response.getPageInfo();
        int page = adapter == null ? 1 : adapter.getPage();
        boolean hasMore = pageInfo != null && page < pageInfo.getTotalPage();
        appendComments(hasMore, page, response.getInfoList());
    }

    /**
     * Sets the loading-more flag before showList and finishLoadMore, which both depend on it;
     * showList receives whether the adapter is on page 1.
     */
    private void appendComments(boolean hasNext, int page, List<ResoldCommentResp> comments) {
        if (adapter != null) {
            adapter.setLoadingMore(hasNext);
            adapter.showList(adapter.getPage() == 1, comments);
        }
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        finishLoadMore(true, page, comments.size());
    }

    /**
     * With more pages, it advances the adapter to page + 1 and appends a load-more item. For
     * example, after page 1 of 3 the next type-5 tap requests page 2. Otherwise it swaps the
     * load-more item for a no-more marker and marks the refresh layout and footer finished.
     */
    private void finishLoadMore(boolean success, int page, int listSize) {
        if (adapter != null && adapter.isLoadingMore()) {
            if (adapter != null) {
                adapter.setPage(page + 1);
                adapter.addLoadMore();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(true);
            }
            if (footer != null) {
                footer.setNoMoreData(false);
            }
        } else {
            if (adapter != null) {
                adapter.removeLoadMoreItem();
                adapter.addNoMore();
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (footer != null) {
                footer.setNoMoreData(true);
            }
        }
    }

    /**
     * The row's liked state changes only after the server succeeds, at the position captured at
     * tap time; a failure shows the server's error message as a toast.
     */
    private void praiseComment(String commentId, int position) {
        if (commentApi == null) {
            return;
        }
        commentApi.addCommentLike(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String response) {
                if (adapter != null) {
                    adapter.setPraised(position, true);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context2, apiError.getErrorMessage());
            }
        });
    }

    /**
     * Mirror of praiseComment that clears the liked state on success.
     */
    private void cancelPraise(String commentId, int position) {
        if (commentApi == null) {
            return;
        }
        commentApi.removeCommentLike(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String response) {
                if (adapter != null) {
                    adapter.setPraised(position, false);
                }
            }

            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context2, apiError.getErrorMessage());
            }
        });
    }

    private void showReplyExpand(ResoldCommentResp comment) {
        replyExpandView.setComment(comment);
    }

    private void notifyCommentSaved(String imageUrl) {
        if (commentListener != null) {
            commentListener.onSaveImageRequested(imageUrl);
        }
    }

    /**
     * A null config falls back to the bundled string resources for all five labels; otherwise
     * every label comes from the config. Values set after initView do not reach the views, because
     * initView copies them only once.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        allReplyText = config == null ? context2.getString(StringRes.allReply) : config.getTextAllReply();
        onlyUploaderText = config == null ? context2.getString(StringRes.onlyUploader) : config.getTextOnlyUploader();
        hotText = config == null ? context2.getString(StringRes.hot) : config.getTextHot();
        positiveOrderText = config == null ? context2.getString(StringRes.positiveOrder) : config.getTextPositiveOrder();
        reverseOrderText = config == null ? context2.getString(StringRes.reverseOrder) : config.getTextReverseOrder();
    }
}
