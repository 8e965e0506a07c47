/*
 * Shows a settling-in section in which a horizontal list of article covers and a ViewPager of
 * article header pages present the same articles, with a placeholder shown until data arrives.
 * setCoverData fills both from one list and builds one HomeHeaderView page per article. Swiping
 * the pager updates the cover adapter's selection, and tapping a cover moves the pager. The
 * selectingFromClick flag and targetPage keep a cover tap from being echoed back into the cover
 * adapter through onPageSelected. The settle button asks UserManager whether the user exists, then
 * either opens an entry page through the fragment or asks the fragment to check login.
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
import androidx.viewpager.widget.ViewPager;

import config.AppConfig;
import app.home.HomeHeaderView;
import app.model.ArticleInfo;
import app.model.holder.ViewItem;
import res.LayoutIds;
import app.res.ThemeRes;
import res.ViewIds;
import app.util.PaintFactory;
import app.util.UserManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;
import cn.calsaza.uikit.ui.business.adapter.BusinessSettleCoverAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @scene 入驻必读
 */
public class BusinessNewestSettleLayout extends FrameLayout {

    private final Context context;

    private TextView titleText;

    private TextView settleButton;

    private ImageView placeholderView;

    private RecyclerView coverRecycler;

    private BusinessSettleCoverAdapter coverAdapter;

    private ViewPager viewPager;

    private AutoFitPagerAdapter pagerAdapter;

    private BusinessHomeFragment homeFragment;

    /**
     * 点击切换时屏蔽 ViewPager 的自动选中回调
     */
    private boolean selectingFromClick = false;

    /**
     * 点击切换的目标页索引
     */
    private int targetPage = 0;

    public BusinessNewestSettleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BusinessNewestSettleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessNewestSettleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 显示内容
     */
    private void showContent() {
        if (null == placeholderView) {
            return;
        }

        // Returns early once the placeholder is GONE, so the cover list and the pager are made
        // visible only on the first call.
        if (View.GONE == placeholderView.getVisibility()) {
            return;
        }

        placeholderView.setVisibility(View.GONE);
        if (null != coverRecycler) {
            coverRecycler.setVisibility(View.VISIBLE);
        }

        if (null != viewPager) {
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        View parent = View.inflate(context, LayoutIds.businessNewestSettle, this);

        titleText = parent.findViewById(ViewIds.title);
        settleButton = parent.findViewById(ViewIds.iWantSettle);
        settleButton.setOnClickListener(this::onSettleClick);

        placeholderView = parent.findViewById(ViewIds.placeholder);

        coverRecycler = parent.findViewById(ViewIds.settleCoverList);
        coverRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.create(context, ThemeRes.dividerColor, 4.5f))
                .build();
        coverRecycler.addItemDecoration(decoration);

        coverAdapter = new BusinessSettleCoverAdapter(context);
        coverRecycler.setAdapter(coverAdapter);
        coverAdapter.setOnClickItemListener(this::onCoverClick);

        viewPager = parent.findViewById(ViewIds.settlePager);
        // Only onPageSelected acts; the scroll and scroll-state callbacks are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                // 若正在点击切换，仅在到达目标页时结束屏蔽
                if (selectingFromClick) {
                    // In both branches the selection is not forwarded to coverAdapter, because the
                    // return below skips the update.
                    if (BusinessNewestSettleLayout.this.targetPage == position) {
                        selectingFromClick = false;
                    }
                    return;
                }
                // 正常滑动时更新封面列表的选中状态
                if (null != coverAdapter) {
                    coverAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });

        pagerAdapter = new AutoFitPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private void onSettleClick(View view) {

        // Drops the tap when CommonUtil.isFastClick returns true for the settle button.
        if (CommonUtil.isFastClick(settleButton)) {
            return;
        }

        if (null != homeFragment) {
            // The existence check answers through a callback, and only then is either the URL
            // built from AppConfig's base URL or checkLogin called on the fragment. With no
            // fragment set, no query is made at all.
            UserManager.getInstance().queryUserExists(isExistsUser -> {
                if (isExistsUser) {
                    homeFragment.openLoadPage(AppConfig.getInstance().getBaseUrl() + "/u/enter.html");
                } else {
                    homeFragment.checkLogin();
                }
            });
        }
    }

    private void onCoverClick(int position, int id, ArticleInfo info) {
        // The flag is raised around setCurrentItem so that an onPageSelected reported during that
        // call is skipped rather than sent back to coverAdapter. It is lowered right after, so
        // later swipes update the covers again.
        selectingFromClick = true;
        targetPage = position;
        if (null != viewPager) {
            viewPager.setCurrentItem(position);
        }
        selectingFromClick = false;
    }

    public void setCoverData(List<ArticleInfo> list) {
        // The cover adapter is refreshed with the list exactly as given, but pager pages are
        // rebuilt only for a non-empty list. A null or empty list leaves the previous pages in the
        // pager.
        coverAdapter.refresh(list);

        if (null != list && !list.isEmpty()) {
            List<ViewItem> viewItemList = new ArrayList<>();
            for (ArticleInfo info : list) {
                HomeHeaderView headerView = new HomeHeaderView(context, info);
                // Each page captures the fragment that is current at this moment, so
                // setPossessFragment has to be called before setCoverData for the pages to receive
                // it.
                headerView.setFragment(homeFragment);
                viewItemList.add(new ViewItem("", headerView.createView()));
            }
            pagerAdapter.setItems(viewItemList);
        }

        showContent();
    }

    public void bindText(TextSiteConfigResp text) {
        if (null == text) {
            return;
        }
        // getEditableText stays null until the title holds an editable buffer, and append switches
        // the title to one. So from the second call onward the old title is cleared first, and
        // repeated calls do not concatenate titles.
        if (null != titleText.getEditableText()) {
            titleText.getEditableText().clear();
        }
        // The title is the newest text followed directly by the settle text, with no separator
        // between them.
        titleText.append(text.getTextNewest() + text.getTextSettle());
        settleButton.setText(text.getTextIWantSettle());

        coverAdapter.applyConfig(text);
    }

    public void setPossessFragment(BusinessHomeFragment fragment) {
        homeFragment = fragment;
    }
}
