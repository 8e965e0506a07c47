/*
 * Shows a bottom dialog listing every reply under one comment, loaded page by page. onCreate reads
 * the comment id and texts; onCreateDialog inflates the view, wires the footer, refresh layout and
 * adapter in attachContentView, then asks for page 1. Each response is flattened so nested replies
 * follow their parent in one list. Page 1 replaces the adapter contents and later pages are
 * appended. currentPage and hasMorePages are shared between onPageLoaded and onLoadMore: after a
 * successful load currentPage already points at the next page to fetch. Item actions like or
 * unlike a reply, open ReplySomeoneDialogFragment for a nested reply after a login check, or open
 * the author's page.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api2.ResoldApiClient;

import app.util.LanguagePrefs;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.ResoldBusinessActivity;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoReplyAdapter;
import cn.calsaza.uikit.ui.widget.footer.LoadingBottomFooter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.AppConfig;

import callback.ResultCallback;

import error.ApiError;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import res.ResStyles;
import app.res2.StringRes;

public class ResoldAllReplyDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key, prefixed with the class name so it cannot collide with other fragments'
     * arguments.
     */
    private static final String COMMENT_ID_KEY = ResoldAllReplyDialogFragment.class.getSimpleName() + ".commentID";

    private Context context;
    private LoadingBottomFooter footer;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ResoldInfoReplyAdapter adapter;
    private TextView titleView;
    private TextView countView;

    /**
     * Placeholder for an empty list. Only hideEmptyView changes its visibility here, and nothing
     * in this class shows it again.
     */
    private ImageView emptyView;

    private ResoldApiClient commentApi;

    private String commentId; // 评论id

    private String replyText;
    private String allReplyText;

    /**
     * 页码
     */
    private int currentPage = 1;
    /**
     * 是否还有更多
     */
    private boolean hasMorePages = false;

    public static ResoldAllReplyDialogFragment newInstance(String commentId) {
        ResoldAllReplyDialogFragment detailCommentDialogFragment = new ResoldAllReplyDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(COMMENT_ID_KEY, commentId); // 评论ID
        detailCommentDialogFragment.setArguments(bundle);

        return detailCommentDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyles.allReplyDialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /*获取Dialog的window属性。*/
        ViewGroup container = null;
        Window window = dialog.getWindow();
        if (window != null) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  /*高度自适应*/
            lp.windowAnimations = ResStyles.bottomSlideAnimation;
            window.setAttributes(lp);
        }


        /*加载内容布局*/
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogResoldAllReply, container, false);
        attachContentView(contentView);
        // Starts the first asynchronous page load. The views are already found, so the callbacks
        // can update them.
        refreshList();
        dialog.setContentView(contentView);

        dialog.setCancelable(true);//点击dialog外，dialog消失。
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);

        footer = contentView.findViewById(IdRes.loadingFooter);
        // Footer labels come from the site config. The title below uses replyText, which onCreate
        // loaded.
        footer.setTextConfig(LanguagePrefs.getSiteConfig(context));
        emptyView = contentView.findViewById(IdRes.imageEmpty);

        refreshLayout = contentView.findViewById(IdRes.refreshLayout);
        // Load-more is driven by onLoadMore, which fetches currentPage only while hasMorePages is
        // set.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        titleView = contentView.findViewById(IdRes.textTitle);
        titleView.setText(replyText);
        countView = contentView.findViewById(IdRes.textAllReplyCount);

        recyclerView = contentView.findViewById(IdRes.recyclerReply);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ResoldInfoReplyAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemAction);
    }

    /**
     * Dispatches adapter clicks by action code: 1 likes, 2 unlikes, 3 replies after a login check,
     * 4 opens the author. Other codes and null data are ignored. data is cast to ResoldCommentResp
     * for every handled code.
     */
    private void onItemAction(int position, int action, Object data) {
        if (data == null) return;

        switch (action) {
            case 1:
                likeComment(((ResoldCommentResp) data).getId(), position);
                break;
            case 2:
                unlikeComment(((ResoldCommentResp) data).getId(), position);
                break;
            case 3:
                UserManager.getInstance().queryUserExists(userExists -> openReplyDialogIfLoggedIn(data, userExists));
                break;
            case 4:
                onUserClick((ResoldCommentResp) data);
                break;
            default:
                break;
        }
    }

    /**
     * 点击用户头像或昵称
     * @param commentResp ResoldCommentResp
     */
    private void onUserClick(ResoldCommentResp commentResp) {
        if (commentResp == null) {
            return;
        }

        // Business authors open ResoldBusinessActivity. Other authors get a site page, for example
        // user id 42 gives the site URL followed by "/u/user-42.html", opened through
        // BaseActivity.
        if (commentResp.isUserBusiness()) {
            if (getActivity() != null) {
                ResoldBusinessActivity.open(getActivity(), commentResp.getBusinessId());
            }
        } else {
            if (getActivity() != null) {
                String url = AppConfig.getInstance().getSiteUrl() + "/u/user-" + commentResp.getUserId() + ".html";
                ((BaseActivity) getActivity()).openDetailPage(url);
            }
        }
    }

    private void openReplyDialogIfLoggedIn(Object data, Boolean userExists) {
        if (userExists) {
            if (getActivity() != null) {
                ResoldCommentResp commentResp = (ResoldCommentResp) data;
                String name = commentResp.getUsername();
                // Opens the input dialog in nested-reply mode with this reply's id and author
                // name. commitAllowingStateLoss lets the add go through even if the activity saved
                // its state while the login check was pending.
                getActivity().getSupportFragmentManager().beginTransaction().add(ReplySomeoneDialogFragment.newInstance(false, commentResp.getId(), name), "").commitAllowingStateLoss();
            }
        } else {
            openSignIn();
        }
    }

    private void loadPage() {
        // Requests whichever page currentPage holds: 1 after a reset, or the next page after each
        // successful load.
        commentApi.fetchReplies(commentId, currentPage, new ResultCallback<PageResoldCommentResp, ApiError>() {
            @Override
            public void onSuccess(PageResoldCommentResp commentResp) {
                onPageLoaded(commentResp);
            }

            @Override
            public void onFail(ApiError error) {
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        // Marks the load-more attempt as failed. On page 1 the adapter is refreshed with no items
        // and the empty view stays as it is.
        refreshLayout.finishLoadMore(false);
        showReplies(currentPage == 1, null);
    }

    private void onPageLoaded(PageResoldCommentResp commentResp) {
        if (commentResp == null) {
            return;
        }

        PageInfoResp pageInfo = commentResp.getPageInfo();
        // Trace: a response with current page 1 of 3 sets hasMorePages, writes the count as
        // allReplyText·total, replaces the list, and advances currentPage to 2 for the next
        // load-more. On page 3 of 3 the footer switches to no-more-data and currentPage stays 3.
        // Missing page info keeps currentPage and stops paging.
        currentPage = pageInfo == null ? currentPage : pageInfo.getCurrentPage();
        hasMorePages = pageInfo != null && (currentPage < pageInfo.getTotalPage());

        if (currentPage == 1) {
            if (pageInfo != null) {
                countView.setText(allReplyText + "·" + pageInfo.getTotalCountAll());
            }
            showReplies(true, commentResp.getInfoList());
        } else {
            showReplies(false, commentResp.getInfoList());
        }

        if (hasMorePages) {
            currentPage++;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void showReplies(boolean isFirstPage, List<ResoldCommentResp> replies) {
        // Wraps the page's top-level replies in a synthetic LowerComment so the recursive
        // flattener can handle them. These top-level replies get a null replied-to user.
        List<ResoldCommentResp> itemList = flattenReplies(null, new ResoldCommentResp.LowerComment("0", replies));

        if (isFirstPage) {
            // Only page 1 replaces the whole list and, when it has replies, hides the empty view;
            // later pages are appended.
            if (itemList != null) {
                hideEmptyView();
            }
            adapter.refresh(itemList);
        } else {
            adapter.appendList(itemList);
        }
    }

    /**
     * Depth-first flatten: each reply is followed by its own nested replies, and each nested
     * reply's replied user is set to its parent's user. Example: A with children B and C, where B
     * has D, gives [A, B, D, C]. Returns null for missing or empty lists, skips null entries, and
     * modifies the reply objects in place.
     */
    private List<ResoldCommentResp> flattenReplies(ResoldCommentResp.User replySomeoneInfo, ResoldCommentResp.LowerComment lowerComment) {
        if (lowerComment == null) {
            return null;
        }

        List<ResoldCommentResp> lowerCommentList = lowerComment.getLowerCommentList();
        if (lowerCommentList == null || lowerCommentList.isEmpty()) {
            return null;
        }

        List<ResoldCommentResp> itemList = new ArrayList<>();

        for (ResoldCommentResp replyInfo : lowerCommentList) {
            if (replyInfo == null) {
                continue;
            }

            replyInfo.setRepliedUser(replySomeoneInfo);
            itemList.add(replyInfo);
            List<ResoldCommentResp> nestedReplies =  flattenReplies(replyInfo.getUser(), replyInfo.getLowerComment()); // 递归添加楼中楼的回复
            if (nestedReplies != null) {
                itemList.addAll(nestedReplies);
            }
        }

        return itemList;
    }

    private void refreshList() {
        reloadFromStart();
    }

    /**
     * The no-more branch settles the footer when there is nothing left to fetch.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (hasMorePages) {
            loadPage();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 重置加载状态
     */
    private void reloadFromStart() {
        // Clears any earlier no-more-data state so load-more works again. The null check covers a
        // call made before the views exist.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }

        resetPaging();

        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        commentApi = new ResoldApiClient(context);

        Bundle arguments = getArguments();
        // Empty when there are no arguments. If the key is missing this getString has no default,
        // so the id can be null.
        commentId = arguments == null ? "" : arguments.getString(COMMENT_ID_KEY);
        loadTexts();
    }

    private void loadTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        replyText = siteConfig == null ? getString(StringRes.reply) : siteConfig.getTextReply();
        allReplyText = siteConfig == null ? getString(StringRes.allReply) : siteConfig.getTextAllReply();
    }

    /**
     * 点赞评论
     * @param position 点击的item索引
     */
    private void likeComment(String id, int position) {
        // The clicked position is captured here, and on success the adapter flips that item's like
        // state to true. A failure shows the error message.
        if (commentApi == null) {
            return;
        }

        commentApi.likeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String responseResp) {
                //更新item的view数据
                if (adapter != null) {
                    adapter.updateLikeStatus(position, true);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * 取消点赞评论
     * @param position 点击的点赞按钮的item索引
     */
    private void unlikeComment(String id, int position) {
        // Mirror of likeComment: on success the item at the captured position is set to not liked.
        if (commentApi == null) {
            return;
        }

        commentApi.unlikeComment(id, new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String responseResp) {
                //更新item的view数据
                if (adapter != null) {
                    adapter.updateLikeStatus(position, false);
                }
            }

            @Override
            public void onFail(ApiError error) {
                CommonUtil.showToast(context, error.getMessage());
            }
        });
    }

    /**
     * 隐藏空白页的提示文本，显示评论列表
     */
    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }

        // Returns early when the view is already hidden, so repeated page-1 loads do not reset the
        // list's visibility.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }

        emptyView.setVisibility(View.GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置页码为初始页码
     */
    public void resetPaging() {
        currentPage = 1;
        hasMorePages = false;
    }
}
