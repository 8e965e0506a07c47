/*
 * Shows a weekly-hot section: a horizontal list of articles under a title, with a placeholder
 * shown until data arrives. showItems replaces the adapter's items and reveals the list, and
 * bindText sets the title and passes the config on to the adapter. Item taps open the tapped
 * item's link through the owning fragment, and the more icon notifies an OnClickMoreListener. Taps
 * are ignored while no fragment or listener is set.
 */
package cn.calsaza.uikit.ui.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import app.model.ArticleInfo;
import res.LayoutIds;
import app.res.ThemeRes;
import res.ViewIds;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessWeeklyHotAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

public class BusinessWeeklyHotLayout extends FrameLayout {

    private TextView titleText;

    private ImageView moreButton;

    private RecyclerView recyclerView;

    private BusinessWeeklyHotAdapter adapter;

    private ImageView placeholderView;

    private final Context context;

    private BusinessHomeFragment homeFragment;

    private OnClickMoreListener moreListener;

    public BusinessWeeklyHotLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessWeeklyHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessWeeklyHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    /**
     * 隐藏占位图
     */
    private void hidePlaceholder() {
        if (null == placeholderView) {
            return;
        }

        // Returns early once the placeholder is GONE, so the list is made visible only on the
        // first showItems call.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        View parent = View.inflate(context, LayoutIds.businessWeeklyHot, this);

        titleText = parent.findViewById(ViewIds.title);

        moreButton = parent.findViewById(ViewIds.moreIcon);
        moreButton.setOnClickListener(this::onMoreClick);

        recyclerView = parent.findViewById(ViewIds.weeklyHotList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The inner gaps and the edges get separate divider paints, and a divider is also drawn
        // after the last card.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ThemeRes.dividerColor, 0.0f))
                .edgePaint(PaintFactory.create(context, ThemeRes.dividerColor, 5.5f))
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new BusinessWeeklyHotAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);

        placeholderView = parent.findViewById(ViewIds.placeholder);
    }

    private void onMoreClick(View view) {

        // Drops the tap when CommonUtil.isFastClick returns true for the more icon.
        if (CommonUtil.isFastClick(moreButton)) {
            return;
        }

        if (null != moreListener) {
            moreListener.onClickMore();
        }
    }

    /**
     * Only the link is used; the position and the id are ignored.
     */
    private void onItemClick(int position, int id, String link) {
        if (null != homeFragment) {
            homeFragment.openLoadPage(link);
        }
    }

    public void bindText(TextSiteConfigResp text) {
        // A null config leaves the title and the adapter's config unchanged.
        if (null == text) {
            return;
        }
        titleText.setText(text.getTextWeeklyHot());

        adapter.applyConfig(text);
    }

    public void showItems(List<ArticleInfo> list) {
        // Each call replaces the whole list, empty or not, and the placeholder is hidden on the
        // first call whatever the list holds.
        adapter.refresh(list);
        hidePlaceholder();
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        moreListener = listener;
    }

    public void setPossessFragment(BusinessHomeFragment fragment) {
        homeFragment = fragment;
    }
}
