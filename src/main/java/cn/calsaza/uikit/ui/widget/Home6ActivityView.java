/*
 * Home-screen section for activity news: a title, a subtitle, a loading view and a horizontally
 * scrolling RecyclerView fed by HomeCActivityAdapter. initConfigBeforeView reads the title and
 * subtitle strings, and initView inflates the layout and wires the list. Tapping an item hands its
 * link to the bound fragment, which opens it with openLoadPage.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCActivityAdapter;

/**
 * 活动资讯
 */
public class Home6ActivityView extends BaseView {
    private TextView titleView, subtitleView;
    private RecyclerView recyclerView;
    private String titleText, subtitleText;
    private LoadingView loadingView;
    private HomeCActivityAdapter activityAdapter;
    /**
     * Fragment that opens tapped links; null until setPossessFragment is called.
     */
    private BaseFragment possessFragment;

    public Home6ActivityView(@NonNull Context context) {
        super(context);
    }

    public Home6ActivityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Home6ActivityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        // Strings are read from resources here, before initView builds the views.
        titleText = context.getString(StringRes.home6_activity_title);
        subtitleText = context.getString(StringRes.home6_activity_subtitle);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.view_home6_activity, this);
        titleView = getView(root, IdRes.activity_title_tv);
        subtitleView = getView(root, IdRes.activity_subtitle_tv);
        loadingView = getView(root, IdRes.loading_view);
        recyclerView = getView(root, IdRes.activity_rv);
        // Horizontal and not reversed, so items run left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        activityAdapter = new HomeCActivityAdapter(context);
        recyclerView.setAdapter(activityAdapter);
        // The adapter reports header and child positions plus the link; only the link is used.
        activityAdapter.setOnItemClickListener((headerPosition, childPosition, link) -> {
            onActivityClick(headerPosition, childPosition, link);
        });
    }

    private void onActivityClick(int position, int childCount, String link) {
        // With no bound fragment the tap is ignored.
        if (possessFragment != null) {
            possessFragment.openLoadPage(link);
        }
    }

    /**
     * 绑定fragment
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }
}
