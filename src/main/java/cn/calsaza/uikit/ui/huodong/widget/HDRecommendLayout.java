/*
 * Recommended-activities section: a ViewPager of cards, one per activity, with an info panel for
 * the activity on the selected page. setData copies the list, builds one card view per item
 * through ExpressAdHelper, binds the first item into the panel and swaps the loading image for the
 * content. An empty or null list shows the empty text instead. Page changes rebind the panel from
 * the stored list by page index, and taps on cards or the panel send a url to the owning fragment.
 * refreshText builds the two-part title.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import res.ExpressAdHelper;
import res.Ids;
import res.Layouts;
import res.Strings;

import util.DensityUtil;

public class HDRecommendLayout extends BaseView implements ViewPager.PageTransformer {

    private TextView titleView;

    private ImageView loadingView;

    private TextView emptyView;

    private ViewPager viewPager;

    private BannerPagerAdapter pagerAdapter;

    private HDRecInfoLayout infoLayout;

    private BaseFragment fragment;

    /**
     * Copy of the last non-empty data list, kept in page order so that onPageSelected can look up
     * an item by page position.
     */
    private List<HuoDongResp> items = new ArrayList<>();

    public HDRecommendLayout(@NonNull Context context) {
        super(context);
    }

    public HDRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HDRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    private void showContent() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (viewPager != null) {
            viewPager.setVisibility(VISIBLE);
        }
        if (infoLayout != null) {
            infoLayout.setVisibility(VISIBLE);
        }
    }

    private void onCardClick(String data) {
        if (fragment != null) {
            fragment.openLoadPage(data);
        }
    }

    /**
     * Cards are created in list order, so card i matches items.get(i). The info panel is bound to
     * item 0 here, and later pages are bound in onPageSelected. setData calls this only after its
     * empty check, so the list is never empty here.
     */
    private void bindItems(List<HuoDongResp> items) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ExpressAdHelper helper = new ExpressAdHelper(context, items.get(i));
            helper.setOnCardClickListener(data -> {
                onCardClick(data);
            });
            cards.add(helper.getView());
        }
        pagerAdapter.setViews(cards);

        // 绑定信息项
        HuoDongResp item = items.get(0);
        if (item == null) return;
        this.infoLayout.bind(item);
        infoLayout.setOnClickHuoDongInfoListener(data -> {
            onInfoClick(data);
        });
    }

    private void onInfoClick(String data) {
        if (fragment != null) {
            fragment.openLoadPage(data);
        }
    }

    @Override
    public void initView() {
        View view = View.inflate(context, Layouts.layout_hd_recommend, this);
        loadingView = view.findViewById(Ids.iv_loading);
        emptyView = getView(view, Ids.tv_empty);
        titleView = view.findViewById(Ids.tv_recommend_title);
        viewPager = view.findViewById(Ids.vp_recommend);
        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 绑定信息项
                HuoDongResp item = items.get(position);
                if (item == null) return;
                infoLayout.bind(item);
                infoLayout.setOnClickHuoDongInfoListener(data -> {
                    openInfoPage(data);
                });
            }

            private void openInfoPage(String data) {
                if (fragment != null) {
                    fragment.openLoadPage(data);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.i("state=" + state);
            }
        });
        // Pages are set 10dp apart, converted to pixels, and up to three pages on each side of the
        // current one stay attached.
        viewPager.setPageMargin(DensityUtil.dpToPx(context, 10f));
        viewPager.setOffscreenPageLimit(3);
        // This view is its own transformer, and transformPage leaves pages untouched, so pages
        // move without extra effects.
        viewPager.setPageTransformer(true, this);

        infoLayout = view.findViewById(Ids.layout_rec_info);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        String txt1 = siteConfig == null ? context.getString(Strings.recommend) : siteConfig.getTextRecommend();
        // The title is the recommend text followed by the activity text, and only the second part
        // is coloured. If txt1 is "AB" and the second text is "CD", txt2 is "ABCD" and the span
        // covers characters 2 to 4.
        String txt2 = txt1 + (siteConfig == null ? context.getString(Strings.huo_dong) : siteConfig.getTextHuoDong());

        //设置标题字体颜色
        SpannableString spanStr = new SpannableString(txt2);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0D0F1A")), txt1.length(), txt2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spanStr);
    }

    public void setData(List<HuoDongResp> dataList) {
        // An empty or null list shows the empty text and hides the pager and the panel. The stored
        // items and any pager pages from an earlier call are left unchanged.
        if (dataList == null || dataList.isEmpty()) {
            loadingView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            if (viewPager != null) {
                viewPager.setVisibility(GONE);
            }
            if (infoLayout != null) {
                infoLayout.setVisibility(GONE);
            }
        } else {
            items.clear();
            items.addAll(dataList);
            bindItems(dataList);
            showContent();
        }
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
