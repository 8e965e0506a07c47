/*
 * Shows a listing's comment section: a total count, a button to post a comment, a paged comment
 * list, and a load-more button. Page loading is driven by the owning ResoldInfoActivity. This view
 * keeps the current page and the load-more flag for it, and shows the results the activity passes
 * to setComments. Per-comment actions from the adapter are routed through onCommentAction. Each of
 * these actions requires a signed-in user, except viewing all replies and opening a commenter's
 * profile. Like and unlike calls go through the ResoldApiClient set by setResoldClientFactory, and
 * on success they update the row in place. Nothing is sent until setPossessActivity and
 * setResoldClientFactory have been called.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import error.ApiError;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.ResoldInfoActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoMessageAdapter;
import cn.calsaza.uikit.ui.resold.dialog.ReplySomeoneDialogFragment;
import cn.calsaza.uikit.ui.resold.dialog.ResoldAllReplyDialogFragment;

import api2.ResoldApiClient;

import java.util.List;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import config.AppConfig;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

public class ResoldInfoMessageView extends BaseScrollView {

    private TextView totalCountText;
    private TextView commentButton;

    private ImageView emptyView;
    private RecyclerView commentRecycler;
    private ResoldInfoMessageAdapter commentAdapter;
    private TextView loadMoreButton;
    private ViewGroup hintContainer;

    /**
     * Client for like and unlike requests; while it is null, those taps do nothing.
     */
    private ResoldApiClient clientFactory;

    /**
     * Paging state kept for the activity. It starts at page 1 with loadMore false, and resetPage
     * restores both values.
     */
    private int currentPage = 1;
    private boolean loadMore = false;

    private String allCommentsText;
    private String loadMoreText;

    private String commentHintText;
    private String emptyHintText;

    /**
     * Host activity, used for sign-in, navigation, dialogs and loading more comments. While it is
     * null, those actions are skipped.
     */
    private ResoldInfoActivity possessActivity;
    private String infoId;

    public ResoldInfoMessageView(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On success, the adapter updates the row at commentPosition with the flag false. On failure,
     * the API error's message is shown as a toast. The position is captured when the tap happens,
     * so it refers to the list as it was then.
     */
    private void likeComment(String commentId, int commentPosition) {
        if (clientFactory == null) {
            return;
        }
        clientFactory.likeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (commentAdapter != null)
                    commentAdapter.updateLike(commentPosition, false);
            }
        });
    }

    /**
     * Business commenters open the business page by business id. All other commenters open a web
     * page built from the configured base URL, for example base + "/u/user-42.html" for user id
     * 42.
     */
    private void openCommentUser(ResoldCommentResp comment) {

        if (comment == null) {
            return;
        }

        if (comment.isUserBusiness()) {
            if (possessActivity != null) {
                ResoldBusinessActivity.open(possessActivity, comment.getBusinessId());
            }
        } else {
            if (possessActivity != null) {
                String userUrl = AppConfig.getInstance().getBaseUrl() + "/u/user-" + comment.getUserId() + ".html";
                possessActivity.openDetailPage(userUrl);
            }
        }
    }

    /**
     * Hides the empty image and shows the list, but only the first time. Once the empty view is
     * GONE, later calls return early without touching the list.
     */
    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        if (commentRecycler != null)
            commentRecycler.setVisibility(View.VISIBLE);
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void showNoMore() {
        if (loadMoreButton != null)
            loadMoreButton.setVisibility(View.GONE);
    }

    /**
     * Mirror of likeComment: it calls unlikeComment, and on success updates the row with the flag
     * true.
     */
    private void dislikeComment(String commentId, int commentPosition) {
        if (clientFactory == null) {
            return;
        }
        clientFactory.unlikeComment(commentId, new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError apiError) {
                CommonUtil.showToast(context, apiError.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (commentAdapter != null)
                    commentAdapter.updateLike(commentPosition, true);
            }
        });
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    public void initConfigBeforeView() {
        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {

        // Every view lookup below goes through the inflated root, so the layout must contain all
        // of these ids.
        View rootView = View.inflate(context, LayoutRes2.layout_resold_info_message, this);

        totalCountText = (TextView) requireViewById(rootView, IdRes.totalCountText);
        commentButton = (TextView) requireViewById(rootView, IdRes.commentButton);
        commentButton.setOnClickListener(v -> {
            onReplyClick(v);
        });

        emptyView = (ImageView) requireViewById(rootView, IdRes.emptyView);
        commentRecycler = (RecyclerView) requireViewById(rootView, IdRes.commentRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        commentRecycler.setLayoutManager(layoutManager);
        commentAdapter = new ResoldInfoMessageAdapter(context);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setOnClickItemListener((position, action, data) -> {
            onCommentAction(position, action, data);
        });

        //loadMoreButton
        loadMoreButton = (TextView) requireViewById(rootView, IdRes.loadMoreButton);
        // The text comes from applyConfig, which initConfigBeforeView runs with the saved site
        // config.
        loadMoreButton.setText(loadMoreText);
        loadMoreButton.setOnClickListener(v -> {
            onLoadMoreClick(v);
        });

        hintContainer = (ViewGroup) requireViewById(rootView, IdRes.hintContainer);
    }

    /**
     * Actions arrive from the adapter as codes 1 to 5, with the comment passed as data. A null
     * comment ignores the tap. Each code casts the data to ResoldCommentResp, so the adapter must
     * pass that type.
     */
    private void onCommentAction(int position, int action, Object data) {
        if (data == null) {
            return;
        }
        switch (action) {
            case 1:
                // Without a signed-in user, the sign-in screen opens instead, and no request is
                // sent.
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    if (possessActivity != null) {
                        possessActivity.openSignIn();
                    }
                    return;
                }
                dislikeComment(((ResoldCommentResp) data).getId(), position);
                break;
            case 2:
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    if (possessActivity != null) {
                        possessActivity.openSignIn();
                    }
                    return;
                }
                likeComment(((ResoldCommentResp) data).getId(), position);
                break;
            case 3:
                // reply to a comment
                if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
                    if (possessActivity != null) {
                        possessActivity.openSignIn();
                    }
                    return;
                }

                if (possessActivity != null) {
                    String toUser = ((ResoldCommentResp) data).getUsername();
                    // Opens the reply dialog with the flag false, aimed at this comment's id and
                    // author. commitAllowingStateLoss lets the dialog be added even after the
                    // activity has saved its state.
                    possessActivity.getSupportFragmentManager().beginTransaction().add(ReplySomeoneDialogFragment.newInstance(false, ((ResoldCommentResp) data).getId(), toUser), "").commitAllowingStateLoss();
                }
                break;

            case 4:
                // show all replies
                if (possessActivity != null) {
                    // Viewing all replies does not require sign-in.
                    possessActivity.getSupportFragmentManager().beginTransaction().add(ResoldAllReplyDialogFragment.newInstance(((ResoldCommentResp) data).getId()), "").commitAllowingStateLoss();
                }
                break;
            case 5:
                // 账号
                openCommentUser((ResoldCommentResp) data);
                break;

        }

    }

    /**
     * Loading is done by the activity, which is expected to call setComments, setCurrentPage or
     * showNoMore with the result.
     */
    private void onLoadMoreClick(View v) {
        if (possessActivity != null) {
            possessActivity.loadComments();
        }
    }

    private void onReplyClick(View v) {

        // Repeated quick taps on the button are dropped before any sign-in check.
        if (CommonUtil.isFastClick(commentButton)) {
            return;
        }

        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            if (possessActivity != null) {
                possessActivity.openSignIn();
            }
            return;
        }
        if (possessActivity != null) {
            // The flag true and the listing id start a top-level comment, so there is no target
            // user name.
            possessActivity.getSupportFragmentManager().beginTransaction().add(ReplySomeoneDialogFragment.newInstance(true, infoId, ""), "").commitAllowingStateLoss();
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessActivity(ResoldInfoActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    public void setResoldClientFactory(ResoldApiClient clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * A negative count is shown as 0. For example, -3 with the text "All" shows "All 0". The reply
     * hint area is shown only when the count is above zero.
     */
    public void setTotalCommentCount(int count) {
        totalCountText.setText(allCommentsText + " " + Math.max(0, count));
        if (count <= 0) {
            commentButton.setText(emptyHintText);
            hintContainer.setVisibility(View.GONE);
        } else {
            commentButton.setText(commentHintText);
            hintContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A refresh replaces the list and reveals it in place of the empty image. Any other call
     * appends to the list and leaves visibility unchanged.
     */
    public void setComments(boolean refresh, List<ResoldCommentResp> comments) {
        if (refresh) {
            commentAdapter.refresh(comments);
            hideEmptyView();
        } else {
            commentAdapter.append(comments);
        }
    }

    /**
     * When there is no site config, bundled strings are used for the load-more and all-comments
     * labels. When there is no app config, both button hints become "". Both hints otherwise come
     * from the same default comment hint.
     */
    public void applyConfig(TextSiteConfigResp siteConfig) {
        loadMoreText = siteConfig == null ? context.getString(StringRes.load_more) : siteConfig.getTextLoadMoreLeftMessage();
        allCommentsText = (siteConfig == null ? context.getString(StringRes.all_message) : siteConfig.getTextAllLeftMessage());

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        commentHintText = appConfig == null ? "" : appConfig.getDefaultCommentHint();
        emptyHintText = appConfig == null ? "" : appConfig.getDefaultCommentHint();

    }

    public void resetPage() {
        this.currentPage = 1;
        this.loadMore = false;
    }
}
