/*
 * Renders the home screen's forum-post block: a title, an optional "more" link and a horizontal
 * list of posts that snaps one post at a time. initView wires the list to HomeCPostAdapter, whose
 * item clicks open the post's url through the activity given to setPossessActivity. refreshPosts
 * feeds the adapter its data and refreshText feeds it localized texts. Clicks do nothing until an
 * activity is set.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.PostResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCPostAdapter;

import java.util.List;

public class HomeCPostView extends BaseView {

    private TextView titleView;
    private TextView moreView;
    private HomeCPostAdapter postAdapter;
    // 启动页面
    private BaseActivity activity;

    public HomeCPostView(@NonNull Context context) {
        super(context);
    }

    public HomeCPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCPostView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflates into this view, which becomes the parent of the title, the "more" link and the
        // list.
        final View view = inflate(context, LayoutRes2.layout_home_c_post, this);
        // 1.标题视图
        titleView = view.findViewById(IdRes.tv_post_title);
        moreView = view.findViewById(IdRes.tv_more);
        // 2.贴吧列表
        RecyclerView postList = view.findViewById(IdRes.rv_post);
        postList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false));
        postList.setAdapter(postAdapter = new HomeCPostAdapter(context));
        // Only the url reaches the activity; position and type are not used.
        postAdapter.setOnClickItemListener((position, type, url) ->
                openPostDetail(position, type, url));
        // 添加捕捉器
        new PagerSnapHelper().attachToRecyclerView(postList);
    }

    // 打开贴吧详情
    private void openPostDetail(int position, int type, String url) {
        if (activity != null)
            activity.openDetailPage(url);
    }

    public void bindMoreFunc(FuncResp moreFuncResp) {
        // Needs initView first, because moreView is used without a null check. A null function
        // hides the link.
        if (moreFuncResp == null) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(v -> onMoreClick(moreFuncResp, v));
        }
    }

    private void onMoreClick(FuncResp moreFuncResp, View v) {
        // 过滤重复点击更多
        if (CommonUtil.isFastClick(moreView)) return;
        // Routes by the function's code and url, and does nothing without an activity.
        if (activity != null)
            activity.directMenuModule(moreFuncResp.getCode(), moreFuncResp.getUrl());
    }

    // 刷新贴吧列表
    public void refreshPosts(final List<PostResp> posts) {
        // Has no null guard, so posts can only be set after initView.
        postAdapter.refresh(posts);
    }

    // 刷新文本
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Texts fall back to string resources when the config is null, and views not yet inflated
        // are skipped. The adapter still receives the config when it exists.
        if (titleView != null) {
            titleView.setText(siteConfigResp == null ?
                    context.getString(StringRes.text_tieba_community) :
                    siteConfigResp.getTextTiebaCommunity());
        }
        if (moreView != null) {
            moreView.setText(siteConfigResp == null ?
                    context.getString(StringRes.text_more) :
                    siteConfigResp.getTextMore());
        }
        if (postAdapter != null)
            postAdapter.applyConfig(siteConfigResp);
    }

    // 设置启动页面
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setFuncInfo(FuncResp moreFuncResp) {
        bindMoreFunc(moreFuncResp);
    }

    public void setPosts(List<PostResp> posts) {
        refreshPosts(posts);
    }
}
