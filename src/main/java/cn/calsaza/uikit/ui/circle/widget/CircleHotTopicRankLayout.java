/*
 * Shows a titled, vertically scrolling list of hot topics with a placeholder image, and turns taps
 * into strings for one listener. The constructor inflates the layout and wires a linear
 * RecyclerView, a divider decoration and CircleHotTopicRankAdapter. Callers then feed data with
 * setTopics, swap the placeholder for the list with notifyTopicsChanged, and set the title text
 * and charts link with applyTextConfig and setTopicConfig. A tapped topic and the charts URL built
 * from a title tap both go to the same StringListener, so the listener has to tell them apart by
 * their content.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.circle.adapter.CircleHotTopicRankAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res.ResIdsPair;
import app.res2.StringRes;

import app.util.PaintFactory;

import java.util.List;

import app.listener.StringListener;

public class CircleHotTopicRankLayout extends NestedScrollView {

    private Context context;
    private RecyclerView recyclerView;
    private ImageView placeholderImage;
    private CircleHotTopicRankAdapter adapter;
    private StringListener topicListener;
    private TextView titleView;

    public CircleHotTopicRankLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircleHotTopicRankLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHotTopicRankLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs, because initView inflates the layout and builds the
        // decoration and adapter with it.
        this.context = context;

        initView();

    }

    /**
     * Forwards only the topic string and drops the adapter's row and column. Nothing happens until
     * setOnClickTopicListener has been called.
     */
    private void onTopicClick(int row, int column, String topic) {
        if (topicListener != null) {
            topicListener.onResult(topic);
        }
    }

    /**
     * Appends a fixed path to the base, so a base of "site" gives
     * "site/circle/charts.html?type=topic". The throttle is checked on titleView, which is the
     * view that carries this click.
     */
    private void onChartsClick(String kcircleUrl, View view) {
        if (CommonUtil.isFastClick(titleView)) {
            return;
        }

        if (topicListener != null) {
            topicListener.onResult(kcircleUrl + "/circle/charts.html?type=topic");
        }
    }

    private void initView() {
        View view = inflate(context, LayoutRes2.hotTopicRankLayout, this);

        placeholderImage = view.findViewById(ResIdsLarge.emptyImage);
        recyclerView = view.findViewById(ResIdsLarge.hotTopicRankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 12.0F))
                .edgePaint(PaintFactory.createResColorPaint(context, ResIdsPair.secondResId, 18.0F))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new CircleHotTopicRankAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onTopicClick);

        titleView = view.findViewById(ResIdsLarge.hotTopicRankTitle);
    }

    public void notifyTopicsChanged() {
        if (placeholderImage == null) {
            return;
        }

        // Once the placeholder is GONE, every later call returns here and leaves the list's
        // visibility alone, so the swap happens only once.
        if (View.GONE == placeholderImage.getVisibility()) {
            return;
        }

        placeholderImage.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This does not hide the placeholder, so callers call notifyTopicsChanged when data arrives.
     */
    public void setTopics(List<CircleTopicResp> respList) {
        adapter.refresh(respList);
    }

    public void setTopicConfig(String kcircleUrl) {
        if (titleView != null) {
            // Each call replaces the earlier click listener, so the base URL from the latest call
            // is the one used.
            titleView.setOnClickListener(view -> {
                onChartsClick(kcircleUrl, view);
            });
        }
    }

    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        if (titleView != null) {
            // The string resource is the fallback only when siteConfig is null; a non-null config
            // always supplies the title text.
            String title = context.getString(StringRes.noHotTopicRank);
            if (siteConfig != null) {
                title = siteConfig.getTextHotTopicRank();
            }
            titleView.setText(title);
        }

        if (adapter != null) {
            // The adapter receives siteConfig as given, including null.
            adapter.setSiteConfig(siteConfig);
        }
    }

    public void setOnClickTopicListener(StringListener listener) {
        this.topicListener = listener;
    }


}
