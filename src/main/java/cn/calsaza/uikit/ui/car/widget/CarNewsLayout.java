/*
 * Shows a titled news block with a "more" action, a vertical list of news items and an empty-state
 * image. The constructor inflates the layout, sets up the list with a thin divider and the news
 * adapter, and wires the more button and item taps. updateNews refreshes the adapter, then hides
 * the empty image and shows the list. Item taps open the URL through the fragment set with
 * setPossessFragment. applyTextConfig sets the title, the more label and the adapter's texts from
 * site config.
 */
package cn.calsaza.uikit.ui.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.car.adapter.CarNewsAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import model.NewsItem;

import app.listener.OnClickMoreListener;
import app.util.PaintFactory;

import java.util.List;

/**
 * 车辆资讯信息
 */
public class CarNewsLayout extends FrameLayout {

    private TextView titleText;

    private TextView moreText;

    private RecyclerView recyclerView;

    private CarNewsAdapter adapter;

    private BaseFragment fragment;


    private ImageView emptyImage;

    private OnClickMoreListener moreListener;

    private Context context;

    public CarNewsLayout(@NonNull Context context) {
        this(context, null);
    }

    public CarNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarNewsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set before initViews because inflation and paint creation read this field.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates into this layout; every child lookup below is done on this view.
        View root = View.inflate(context, LayoutIds.layout_news, this);

        titleText = root.findViewById(ViewIds.title);

        moreText = root.findViewById(ViewIds.more);
        // The more button only reports through moreListener; it opens no page itself.
        moreText.setOnClickListener(v -> onMoreClicked(v));

        recyclerView = root.findViewById(ViewIds.news_list);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Each divider is a one-unit stroke in a fixed color between news rows.
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaint(Color.parseColor("#FFF0F0F2"), 1))
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new CarNewsAdapter(context);
        recyclerView.setAdapter(adapter);

        // Only the URL is used; position and sub index are passed through but ignored by
        // onNewsClicked.
        adapter.setOnClickItemListener((position, sub, url) -> onNewsClicked(position, sub, url));

        // The empty image starts in whatever visibility the layout gives it and is hidden by the
        // first updateNews call.
        emptyImage = root.findViewById(ViewIds.empty);
    }

    /**
     * 处理更多监听
     *
     * @param v view
     */
    private void onMoreClicked(View v) {
        // Taps on the more text within the fast-click window are ignored.
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }

        if (null != moreListener) {
            moreListener.onClickMore();
        }
    }

    /**
     * 处理新闻点击
     *
     * @param position 位置
     * @param sub      sub
     * @param url      url
     */
    private void onNewsClicked(int position, int sub, String url) {
        // Without a fragment from setPossessFragment the tap opens nothing.
        if (null != fragment) {
            fragment.openLoadPage(url);
        }
    }

    /**
     * The adapter is refreshed with whatever list arrives, and the empty image is hidden even when
     * that list is null or empty.
     */
    public void updateNews(List<NewsItem> infos) {
        adapter.refresh(infos);

        // 展示资讯内容
        showNewsList();
    }

    /**
     * 隐藏空图，展示资讯列表
     */
    private void showNewsList() {
        if (null == emptyImage) {
            return;
        }

        // Once the image is gone this returns early, so the list is made visible only on the first
        // call that hides the image.
        if (View.GONE == emptyImage.getVisibility()) {
            return;
        }

        emptyImage.setVisibility(View.GONE);

        // The list's visibility is only changed here, after the empty image has been hidden.
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 应用站点文字配置
     *
     * @param config 页面配置
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        // A null config leaves all texts unchanged, including the adapter's.
        if (null == config) {
            return;
        }

        titleText.setText(config.getTextCarNews());

        moreText.setText(config.getTextMoreNews());

        // Passes the same config to the adapter so its row texts follow the site settings.
        adapter.applyConfig(config);
    }

    /**
     * 更多按钮点击监听
     *
     * @param listener 监听
     */
    public void setOnClickMoreListener(OnClickMoreListener listener) {
        this.moreListener = listener;
    }

    /**
     * Used only to open news item URLs; the more button does not use it.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
