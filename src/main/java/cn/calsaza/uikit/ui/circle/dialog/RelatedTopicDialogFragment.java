/*
 * Shows a bottom-anchored dialog that lists topics page by page. onCreate reads the list type and
 * title from the arguments and builds the client. onCreateDialog then sets up the window, inflates
 * the layout, wires the views through attachContentView and calls refresh to request page 1.
 * loadData picks one of two endpoints by type, and the callbacks update pageNo, hasMore and the
 * load-more footer. showTopics then either replaces the rows or appends to them. Tapping a row
 * opens its link, and the close icon dismisses the dialog.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import api2.CircleClientFactory;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;
import app.res.ids2.StyleRes;
import app.util.LanguagePrefs;

import error.ApiError;

import cn.calsaza.nativeui.server.resp.CircleRelatedTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleRelatedTopicsResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.circle.adapter.CircleRelatedTopicAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import callback.ResultCallback;

import java.util.List;

/**
 * 相关话题列表弹窗，底部显示
 */
public class RelatedTopicDialogFragment extends BaseDialogFragment {

    // 标题
    private String title;

    /**
     * Only its load-more footer is used. The load callbacks dereference it, so requests must start
     * after attachContentView has assigned it.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CircleRelatedTopicAdapter adapter;
    private ImageView emptyView;
    /**
     * Assigned in onCreate from getActivity(). The layout manager, adapter and client are all
     * built from it, so attachContentView depends on onCreate having run first.
     */
    private Context context;

    private CircleClientFactory circleClient;

    /**
     * The page to request next. After a successful page that has more data, it is moved one past
     * the page just shown.
     */
    private int pageNo = 1;
    /**
     * Gates onLoadMore: while false, a load-more gesture marks the footer as finished instead of
     * sending a request.
     */
    private boolean hasMore = false;

    /**
     * 1 selects getRelatedTopics; any other value, including the default 0, selects
     * getInvolvedTopics.
     */
    private int type;

    /**
     * The bundle keys written here must match the keys read back in onCreate.
     */
    public static RelatedTopicDialogFragment newInstance(int type, String title) {
        RelatedTopicDialogFragment fragment = new RelatedTopicDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("InvolvedTopicDialogFragment.type", type);
        bundle.putString("InvolvedTopicDialogFragment.title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void attachContentView(View view) {
        super.attachContentView(view);

        emptyView = view.findViewById(ResIdsLarge.emptyImage);


        refreshLayout = view.findViewById(ResIdsLarge.refreshLayout);
        // Only load-more does anything here; the pull-to-refresh callback is empty.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    loadData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });

        TextView titleView = view.findViewById(ResIdsLarge.titleText);
        titleView.setText(title);

        ImageView closeView = view.findViewById(ResIdsLarge.closeImage);
        // The close icon dismisses the dialog through onLayoutChanged.
        closeView.setOnClickListener(this::onLayoutChanged);

        recyclerView = view.findViewById(ResIdsLarge.relatedTopicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CircleRelatedTopicAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter reports position, type and link, but only the link is used.
        adapter.setClickListener(this::onTopicClick);
    }

    private void onTopicClick(int selectPosition, int type, String link) {
        openTopicLink(link);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment inside the argument stores the host activity in context before the
        // site-config lookup, so the client created below sees it.
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context = this.getActivity());


        Bundle arguments = getArguments();
        type = arguments != null ? arguments.getInt("InvolvedTopicDialogFragment.type", 0) : 0;
        // With no arguments bundle, the title falls back to the site-config text, or to the string
        // resource when there is no config. With a bundle, the stored title is used even if it is
        // null.
        title = arguments == null
                ? (siteConfig == null ? getString(StringRes.textICreated) : siteConfig.getTextICreated())
                : arguments.getString("InvolvedTopicDialogFragment.title");

        circleClient = new CircleClientFactory(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a host activity it falls back to the default dialog; otherwise it uses the
        // bottom-dialog style.
        Dialog dialog = getActivity() == null
                    ? super.onCreateDialog(savedInstanceState)
                    : new Dialog(getActivity(), StyleRes.bottomDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 底部显示
        ViewGroup view = null;
        // Makes the window full width and content height, pins it to the bottom and applies the
        // bottom-dialog animation.
        Window window = dialog.getWindow();
        if(window != null) {
            view = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleRes.bottomDialogAnimation;
            window.setAttributes(lp);
        }
        // The decor view is passed only so the root's layout params resolve. attachToRoot is false
        // because setContentView attaches the view below.
        View customView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogRelatedTopic, view, false);

        // 初始化View
        attachContentView(customView);

        // Called before setContentView, so the first request starts as soon as the views are
        // bound.
        refresh();

        //设置内容视图
        dialog.setContentView(customView);
        //按返回键可以取消
        dialog.setCancelable(true);
        //点击外部可以取消
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 关闭当前窗口
     *
     * @param view the view
     */
    private void onLayoutChanged(View view) {
        // Allowing state loss lets the close tap dismiss the dialog even after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    // 打开话题链接
    private void openTopicLink(String link) {
        // An empty or null link is ignored.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        LoadActivity.openPageFromFragment(this, link);
    }

    /**
     * Clears the footer's no-more-data flag so load-more works again, resets to page 1 with
     * hasMore false, then requests page 1.
     */
    private void reload() {
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        resetPaging();
        loadData();
    }

    private void refresh() {
        reload();
    }

    private void loadData() {
        if (1 == this.type) {
            circleClient.getRelatedTopics(pageNo, new ResultCallback<PageCircleRelatedTopicsResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    onLoadFail();
                }

                @Override
                public void onSuccess(PageCircleRelatedTopicsResp result) {
                    onLoadSuccess(result);
                }
            });
        } else {
            circleClient.getInvolvedTopics(pageNo, new ResultCallback<PageCircleRelatedTopicsResp, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    onLoadFail();
                }

                @Override
                public void onSuccess(PageCircleRelatedTopicsResp result) {
                    onLoadSuccess(result);
                }
            });
        }
    }

    private void onLoadSuccess(PageCircleRelatedTopicsResp result) {
        // A null result changes no state and leaves the footer as it was.
        if (result == null) {
            return;
        }

        PageInfoResp pageInfo = result.getPageInfo();
        // The server's current page overrides pageNo when page info is present, and hasMore is
        // true only when that page is below the total. Example: currentPage 2 of totalPage 3 gives
        // hasMore true, the rows are appended and pageNo becomes 3. Page 3 of 3 sets the footer to
        // no more data.
        pageNo = pageInfo == null ? pageNo : pageInfo.getCurrentPage();
        hasMore = pageInfo != null && pageNo < pageInfo.getTotalPage();

        // Evaluated before the increment below, so page 1 replaces the rows and any later page
        // appends.
        showTopics(pageNo == 1, result.getRelatedTopicList());

        if (hasMore) {
            pageNo++;
            refreshLayout.finishLoadMore(true);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Marks the load as failed and passes a null list: on page 1 it replaces the rows, otherwise
     * it appends.
     */
    private void onLoadFail() {
        refreshLayout.finishLoadMore(false);
        showTopics(pageNo == 1, null);
    }

    public void showTopics(boolean isRefresh, List<CircleRelatedTopicResp> list) {
        // On a first-page load, the empty image is hidden before the rows are replaced.
        if (isRefresh) {
            hideEmptyView();
            adapter.refresh(list);
        } else {
            adapter.addItems(list);
        }
    }

    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Returns early once the empty image is already gone, so the list is switched visible only
        // on the first transition.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by reload; load-more stays off until a successful page sets hasMore.
     */
    public void resetPaging() {
        pageNo = 1;
        hasMore = false;
    }

}
