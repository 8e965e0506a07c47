/*
 * Shows the circle home hot-topic block. The first topic becomes a large cover card with a
 * formatted title and view count, and the remaining topics go into a two-column grid. The
 * constructor inflates the layout and applies the stored site text config, so the format strings
 * exist before setTopics uses them. An empty or null topic list hides the whole view. Taps on the
 * cover and on grid items both forward the topic URL to one StringListener.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.StringListener;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;
import app.res2.StringRes;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.circle.adapter.CircleHomeHotTopicAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 圈子模块-首页 热门话题
 */
public class CircleHotTopicLayout extends NestedScrollView {

    private Context context;
    private ViewGroup contentGroup;
    private ImageView emptyView;//空布局view
    private TextView titleView, viewCountView;
    private View moreView;//更多
    private ImageView coverView;

    private CircleHomeHotTopicAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Set by updateTextConfig and used with String.format in setTopics; the constructor fills them
     * before any topics arrive.
     */
    private String viewNumFormat, topicNameFormat; //页面显示浏览数、热门话题名称
    /**
     * Kept so that updateTextConfig can re-render the count with a new format.
     */
    private int browseCount = 0; //浏览数

    private StringListener listener;

    public CircleHotTopicLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleHotTopicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHotTopicLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Must come before updateTextConfig, which writes to viewCountView and the adapter created
        // here.
        initView();

        // 先获取text全局配置，用作首次显示
        updateTextConfig(LanguagePrefs.getSiteConfig(context));
    }

    private void initView() {
        View view = View.inflate(context, LayoutRes2.layoutCircleHotTopic, this);

        contentGroup = view.findViewById(ResIdsLarge.contentLayout);
        emptyView = view.findViewById(ResIdsLarge.emptyImage);

        coverView = view.findViewById(ResIdsLarge.coverImage);
        titleView = view.findViewById(ResIdsLarge.topicTitleText);
        viewCountView = view.findViewById(ResIdsLarge.viewCountText);

        recyclerView = view.findViewById(ResIdsLarge.hotTopicList);
        // Both paints use the same color resource, with values 20f and 18f.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.hotTopicDividerColor, 20f))
                .paintEnd(PaintFactory.createResColorPaint(context, ResIdsPair.hotTopicDividerColor, 18f))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CircleHomeHotTopicAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onTopicClick);

        // Shown only when there is more than one topic.
        moreView = view.findViewById(ResIdsLarge.moreView);
    }

    // 隐藏空布局，显示内容
    private void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Returns early once the empty image is gone, so the content group and list are made
        // visible only on the first transition.
        if (View.GONE == emptyView.getVisibility()) {
            return;
        }
        emptyView.setVisibility(View.GONE);

        if (contentGroup != null) {
            contentGroup.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置话题列表
     * @param list list
     */
    public void setTopics(List<CircleTopicResp> list) {
        // Null or empty input hides the whole layout rather than showing the empty image.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // 第一个话题用作置顶显示
        CircleTopicResp item = list.get(0);
        // If the first item is null, the cover card keeps whatever the previous call showed.
        if (item != null) {
            browseCount = item.getBrowseCount();
            // The cover is sized to the window width minus 23dp by 90dp, with only its top corners
            // rounded.
            ImageLoader.loadRoundedImage(context, item.getCover(), BaseActivity.windowWidth - DensityUtil.dpToPx(context, 23.0F), DensityUtil.dpToPx(context, 90.0F), 10.0F, RoundedCornersTransformation.CornerType.TOP, 22, Color.WHITE, coverView);
            titleView.setText(String.format(topicNameFormat, item.getTitle()));
            viewCountView.setText(String.format(viewNumFormat, browseCount));

            // The click lambda captures this item, so each call rebinds the cover to the current
            // first topic.
            coverView.setOnClickListener(v -> onCoverClick(item, v));
        }

        // 其它显示在下方布局
        if (list.size() > 1) {
            moreView.setVisibility(VISIBLE);
            // 设置布局为网格形式
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // 第一项置顶
            adapter.refresh(list.subList(1, list.size()));

            hideEmptyView();
        } else {
            // 只有一个话题，清空下方列表
            moreView.setVisibility(GONE);
            // A new layout manager is set on every call, replacing the grid one from an earlier
            // list.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter.refresh(null);

            hideEmptyView();
        }
    }

    public void updateTextConfig(TextSiteConfigResp config) {
        // Without a config, both formats come from string resources; the config, even when null,
        // is still passed to the adapter.
        viewNumFormat = config == null ? context.getString(StringRes.textViewNum) : config.getTextViewNum();
        topicNameFormat = config == null ? context.getString(StringRes.textTopicName) : config.getTextTopicName();
        if (viewCountView != null) {
            viewCountView.setText(String.format(viewNumFormat, browseCount));
        }

        if (adapter != null) {
            adapter.setSiteConfig(config);
        }
    }

    // 点击热门话题响应
    private void onCoverClick(CircleTopicResp topic, View view) {
        // Fast repeated taps on the cover are dropped.
        if (CommonUtil.isFastClick(coverView)) {
            return;
        }
        if (listener != null) {
            listener.onResult(topic.getUrl());
        }
    }

    /**
     * Grid taps ignore position and type and forward only the URL.
     */
    private void onTopicClick(int position, int type, String url) {
        if(listener != null) {
            listener.onResult(url);
        }
    }

    // 设置点击事件
    public void setOnClickHotTopicListener(StringListener listener) {
        this.listener = listener;
    }
}
