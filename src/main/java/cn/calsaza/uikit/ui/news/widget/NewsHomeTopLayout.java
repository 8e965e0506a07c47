/*
 * Shows at most the first two news items of a list in a vertical RecyclerView, with dividers
 * between the items. Item events arrive at onAdapterEvent: one event type opens the article detail
 * activity, and another opens a page address. Both go through the host fragment set with
 * setPossessFragment, and nothing opens without it.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import cn.calsaza.uikit.ui.news.NewsDetailActivity;
import cn.calsaza.uikit.ui.news.adapter.NewsInfoAdapter;
import cn.calsaza.uikit.ui.news.databinding.LayoutNewsHomeTopBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 资讯首页顶部的资讯列表布局，最多展示两条资讯
 */
public class NewsHomeTopLayout extends BaseScrollBindingView<LayoutNewsHomeTopBinding> {

    // 资讯列表适配器
    private NewsInfoAdapter newsAdapter;
    // 宿主Fragment
    private BaseFragment fragment;

    public NewsHomeTopLayout(@NonNull Context context) {
        super(context);
    }

    public NewsHomeTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsHomeTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context2)
                .drawable(DrawableIds2.home_top_divider)
                .build();
        // The divider drawable is set through the builder and sits between rows of the vertical
        // list.
        getBinding().recyclerView.addItemDecoration(divider);
        newsAdapter = new NewsInfoAdapter(this.context2);
        getBinding().recyclerView.setAdapter(newsAdapter);
        // The key is passed through but not used; routing depends only on the event code.
        newsAdapter.setClickListener((key, event, data) -> onAdapterEvent(key, event, data));
    }

    private void onAdapterEvent(int key, int event, Object data) {
        // The data type depends on the event: 101 carries a NewsInfo, 102 carries a page address
        // String. Other codes are ignored.
        switch (event) {
            // 点击资讯
            case 101: {
                NewsInfo newsInfo = (NewsInfo) data;
                if (this.fragment != null && newsInfo != null) {
                    NewsDetailActivity.open(this.fragment.getActivity(), newsInfo.getId());
                }
            }
            break;

            // 打开页面地址
            case 102:
                if (this.fragment != null) {
                    this.fragment.openLoadPage((String) data);
                }
                break;
        }
    }

    @Override
    protected LayoutNewsHomeTopBinding createBinding() {
        // Inflation attaches the binding's root to this layout (true), so it does not need to be
        // added separately.
        return LayoutNewsHomeTopBinding.inflate(LayoutInflater.from(context2), this, true);
    }

    /**
     * 外部调用更新文本配置信息
     *
     * @param data 新的文本信息
     */
    public void applyTextConfig(TextSiteConfigResp data) {
        // Before initView there is no adapter, and the update is silently dropped.
        if (newsAdapter != null) {
            newsAdapter.updateTexts(data);
        }
    }

    public void bindNews(List<NewsInfo> newsInfos) {
        // Without a binding there is no list to update, so the call is ignored.
        if (getBinding() == null) {
            return;
        }
        if (newsInfos == null || newsInfos.isEmpty()) {
            // Only the list is hidden. The adapter keeps its previous items, which show again
            // after the next non-empty bind.
            getBinding().recyclerView.setVisibility(GONE);
            return;
        }

        // Example: five items pass only the first two, and a single item passes just itself. The
        // list is a subList view of the caller's list.
        newsAdapter.refresh(
                newsInfos.subList(
                        0,
                        Math.min(
                                2,
                                newsInfos.size()
                        )
                )
        );
        getBinding().recyclerView.setVisibility(VISIBLE);
    }

    /**
     * 设置所属的Fragment
     *
     * @param fragment 承载本视图的Fragment
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
