/*
 * Home-screen section view that shows a title row with an optional "more" button, up to three
 * image ads, and topic items split across up to three horizontal lists. initView inflates the
 * layout, wires three identical list/adapter pairs, and sizes the first ad and the ad container
 * from the screen width. The host then feeds data through setFuncInfo, setAds and setTopics, which
 * rebind the content and toggle visibility. Every click goes to the BaseActivity given by
 * setPossessActivity and is dropped while that is null. Label text comes from the site config,
 * with string resources as the fallback.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TopicResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HotTopicAdapter;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollLinearLayoutManager;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class HomeCTopicsView extends BaseView {
    /**
     * Host activity that receives every click; it stays null until setPossessActivity is called,
     * and each click handler checks it, so taps before then do nothing.
     */
    private BaseActivity activity;

    private ViewGroup adContainer;
    private TextView hotTopicTitle;
    private TextView moreButton;

    private HorizontalScrollView topicScroll;
    private RelativeLayout topicContainer;
    private RecyclerView topicList1;
    private HotTopicAdapter topicAdapter1;
    private RecyclerView topicList2;
    private HotTopicAdapter topicAdapter2;
    private RecyclerView topicList3;
    private HotTopicAdapter topicAdapter3;
    private TextView emptyText;

    private AdvTagLayout adView1;
    private AdvTagLayout adView2;
    private AdvTagLayout adView3;
    /**
     * Last label texts applied by refreshText, stored even when the matching views are not
     * inflated yet.
     */
    private String hotTopicText;
    private String moreText;
    private String noDataText;

    public HomeCTopicsView(@NonNull Context context) {
        super(context);
    }

    public HomeCTopicsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCTopicsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each topic handler opens the url reported by its adapter's item in the host activity's
     * detail page.
     */
    private void onTopicClick1(int position, int itemPosition, String url){
        if(null != activity){
            activity.openDetailPage(url);
        }
    }

    private void onTopicClick2(int position, int itemPosition, String url){
        if(null != activity){
            activity.openDetailPage(url);
        }
    }

    private void onTopicClick3(int position, int itemPosition, String url){
        if(null != activity){
            activity.openDetailPage(url);
        }
    }

    /**
     * Throttles repeat taps with moreButton as the key for CommonUtil.isFastClick, whichever view
     * is passed in, then routes to the menu module given by the response's code and url.
     */
    private void onFuncClick(FuncResp funcResp, View view){
        if(CommonUtil.isFastClick(moreButton))
            return;
        if(null != activity){
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    /**
     * Each ad handler throttles repeat taps on its own ad view and then opens the ad's link in the
     * host activity.
     */
    private void onAdClick1(ImageAdResp imageAdResp, View view){
        if(CommonUtil.isFastClick(adView1))
            return;
        if(null != activity){
            activity.openDetailPage(imageAdResp.getLink());
        }
    }

    private void onAdClick2(ImageAdResp imageAdResp, View view){
        if(CommonUtil.isFastClick(adView2))
            return;
        if(null != activity){
            activity.openDetailPage(imageAdResp.getLink());
        }
    }

    private void onAdClick3(ImageAdResp imageAdResp, View view){
        if(CommonUtil.isFastClick(adView3))
            return;
        if(null != activity){
            activity.openDetailPage(imageAdResp.getLink());
        }
    }

    @Override
    public void initConfigBeforeView() {
        // If this runs before initView, the views are still null, and refreshText then only stores
        // the strings.
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        this.refreshText(textSiteConfigResp);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutRes2.view_home_c_topics, this);

        adContainer = view.findViewById(IdRes.rl_topic_ads);
        hotTopicTitle = view.findViewById(IdRes.tv_hot_topic_title);
        moreButton = view.findViewById(IdRes.tv_hot_topic_more);

        topicScroll = view.findViewById(IdRes.hsv_topics);
        topicContainer = view.findViewById(IdRes.rl_topic_lists);

        // Built once and added to all three lists, so every row uses the same divider colour and
        // paints.
        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 0.0f))
                .sidePaint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 8.0f))
                .showLastDivider(true).build();

        // Each row is a horizontal list whose own scrolling is switched off, both in its layout
        // manager and for nested scrolling.
        ScrollLinearLayoutManager linearLayoutManager1 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager1.setScrollEnabled(false);
        topicList1 = view.findViewById(IdRes.rv_topics_first);
        topicList1.setNestedScrollingEnabled(false);
        topicList1.setLayoutManager(linearLayoutManager1);
        topicList1.addItemDecoration(verticalDivider);

        // The three adapters are built the same way with 0.0f and differ only in which click
        // handler they report to.
        topicAdapter1 = new HotTopicAdapter(context, 0.0f);
        topicList1.setAdapter(topicAdapter1);
        topicAdapter1.setOnClickTopicListener((position, itemPosition, url) -> {
            onTopicClick1(position, itemPosition, url);
        });

        ScrollLinearLayoutManager linearLayoutManager2 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2.setScrollEnabled(false);
        topicList2 = view.findViewById(IdRes.rv_topics_second);
        topicList2.setNestedScrollingEnabled(false);
        topicList2.setLayoutManager(linearLayoutManager2);
        topicList2.addItemDecoration(verticalDivider);

        topicAdapter2 = new HotTopicAdapter(context, 0.0f);
        topicList2.setAdapter(topicAdapter2);
        topicAdapter2.setOnClickTopicListener((position, itemPosition, url) -> {
            onTopicClick2(position, itemPosition, url);
        });

        ScrollLinearLayoutManager linearLayoutManager3 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager3.setScrollEnabled(false);
        topicList3 = view.findViewById(IdRes.rv_topics_third);
        topicList3.setNestedScrollingEnabled(false);
        topicList3.setLayoutManager(linearLayoutManager3);
        topicList3.addItemDecoration(verticalDivider);

        topicAdapter3 = new HotTopicAdapter(context, 0.0f);
        topicList3.setAdapter(topicAdapter3);
        topicAdapter3.setOnClickTopicListener((position, itemPosition, url) -> {
            onTopicClick3(position, itemPosition, url);
        });

        emptyText = view.findViewById(IdRes.tv_topic_no_data);

        adView1 = view.findViewById(IdRes.adv_topic_first);
        adView2 = view.findViewById(IdRes.adv_topic_second);
        adView3 = view.findViewById(IdRes.adv_topic_third);

        // Looks up the same id as the adContainer field, as a local RelativeLayout used for the
        // height change below.
        RelativeLayout adContainer = view.findViewById(IdRes.rl_topic_ads);
        // The first ad becomes 66.4% wide and 38.1% high relative to the screen width; for a width
        // of 1080 that gives 717 by 411 once the int casts truncate. Nothing is resized when the
        // screen width is not positive.
        int screenWidth = AppInfoUtils.getScreenWidth(context);
        if(screenWidth > 0){
            int adWidth =  (int) (screenWidth * 0.664);
            int adHeight = (int) (screenWidth * 0.381);
            if(0 != adWidth){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView1.getLayoutParams();
                layoutParams.width = adWidth;
                layoutParams.height = adHeight;
                adView1.setLayoutParams(layoutParams);
            }

            // The container height is the ad height plus 29dp, for example 411 px plus 29dp in
            // pixels; only its height changes.
            int containerHeight = adHeight + DensityUtil.dp2px(context, 29f);
            if(0 != containerHeight){
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = containerHeight;
                adContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Needs initView to have run, because moreButton is used without a null check. A null response
     * hides the button; otherwise the button is shown and its listener is replaced by one bound to
     * this response, so the latest bind wins.
     */
    public void bindFunc(FuncResp funcResp){
        if(null == funcResp){
            moreButton.setVisibility(GONE);
            return;
        }
        moreButton.setVisibility(VISIBLE);

        moreButton.setOnClickListener(v -> {
            onFuncClick(funcResp, v);
        });
    }

    /**
     * A null or empty list hides the whole ad area; otherwise the first item always fills adView1.
     */
    public void bindAds(List<ImageAdResp> list){
        if(null == list || list.isEmpty()){
            adContainer.setVisibility(GONE);
            return;
        }

        adContainer.setVisibility(VISIBLE);

        adView1.setVisibility(VISIBLE);
        int size = list.size();
        ImageAdResp codeResp1 = list.get(0);
        adView1.loadImage(codeResp1.getImgUrl(), 5.0f, codeResp1.isShowAdvTag(), codeResp1.getAdvMarkPosition());
        // Each listener captures its own item, so binding again changes the link that a tap opens.
        adView1.setOnClickListener(v -> {
            onAdClick1(codeResp1, v);
        });

        // The second and third ads are bound only when the list holds that many items, and hidden
        // otherwise. Extra items are ignored.
        if(size > 1){
            adView2.setVisibility(VISIBLE);
            ImageAdResp codeResp2 = list.get(1);
            adView2.loadImage(codeResp2.getImgUrl(), 5.0f, codeResp2.isShowAdvTag(), codeResp2.getAdvMarkPosition());
            adView2.setOnClickListener(v -> {
                onAdClick2(codeResp2, v);
            });
        } else {
            adView2.setVisibility(GONE);
        }

        if(size > 2){
            adView3.setVisibility(VISIBLE);
            ImageAdResp codeResp3 = list.get(2);
            adView3.loadImage(codeResp3.getImgUrl(), 5.0f, codeResp3.isShowAdvTag(), codeResp3.getAdvMarkPosition());
            adView3.setOnClickListener(v -> {
                onAdClick3(codeResp3, v);
            });
        } else {
            adView3.setVisibility(GONE);
        }
    }

    /**
     * Splits the topics into up to three rows in list order and gives every row adapter the same
     * maxCount, which is the mean getTopicCount over the whole list; counts of 10, 20 and 30 give
     * 20.
     */
    public void bindTopics(List<TopicResp> list){
        if(null == list || list.isEmpty()){
            emptyText.setVisibility(VISIBLE);

            // The cast requires topicContainer to sit in a FrameLayout. An empty list centres the
            // container so that the empty text shows alone, with all rows hidden.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicContainer.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            topicContainer.setLayoutParams(layoutParams);
            topicList1.setVisibility(GONE);
            topicList2.setVisibility(GONE);
            topicList3.setVisibility(GONE);
            return;
        }

        emptyText.setVisibility(GONE);
        // Gravity is set back to START because an earlier empty bind may have left the container
        // centred.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicContainer.getLayoutParams();
        layoutParams.gravity = Gravity.START;
        topicContainer.setLayoutParams(layoutParams);

        // Sizes are kept as float so that count / 3 below is a float division Math.ceil can round
        // up; integer division would truncate first.
        float count = list.size();
        float totalCount = 0;
        for(TopicResp topicResp : list){
            totalCount += topicResp.getTopicCount();
        }
        float maxCount = totalCount / count;

        // Fewer than four topics go in one row; rows two and three are hidden, but their adapters
        // keep whatever they held before.
        if(count < 4){
            topicList1.setVisibility(VISIBLE);
            topicList2.setVisibility(GONE);
            topicList3.setVisibility(GONE);

            topicAdapter1.setTopics(list, maxCount);
        }else if(count < 6){
            List<TopicResp> topicList1 = list.subList(0, 2);
            topicAdapter1.setTopics(topicList1, maxCount);

            List<TopicResp> topicList2 = list.subList(2, (int) count);
            topicAdapter2.setTopics(topicList2, maxCount);

            this.topicList1.setVisibility(VISIBLE);
            this.topicList2.setVisibility(VISIBLE);
            topicList3.setVisibility(GONE);
        }else {
            topicList1.setVisibility(VISIBLE);
            topicList2.setVisibility(VISIBLE);
            topicList3.setVisibility(VISIBLE);

            // Six or more topics: row one takes ceil(count / 3), row two ends at twice that (one
            // less when count % 3 is 1), and row three takes the rest. 6 gives 2/2/2, 7 gives 3
            // with end 5 so 3/2/2, 8 gives 3/3/2, and 10 gives 4 with end 7 so 4/3/3.
            double ceil = Math.ceil(count / 3);
            //数量3的结余
            float remainder = count % 3;

            double secondRowEnd = ceil * 2;
            if(remainder == 1){
                secondRowEnd -= 1;
            }

            List<TopicResp> topicList1 = list.subList(0, (int)ceil);
            topicAdapter1.setTopics(topicList1, maxCount);

            List<TopicResp> topicList2 = list.subList((int)ceil, (int)secondRowEnd);
            topicAdapter2.setTopics(topicList2, maxCount);

            List<TopicResp> topicList3 = list.subList((int)secondRowEnd, (int) count);
            topicAdapter3.setTopics(topicList3, maxCount);
        }
    }

    /**
     * Each label uses the config's text, or the string resource when the config is null. The views
     * are null-checked so this can run before initView, and the strings are stored either way.
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp){
        String s = (null == textSiteConfigResp) ? context.getString(StringRes.hot_topic) : textSiteConfigResp.getTextHotTopic();
        this.hotTopicText = s;
        if(null != hotTopicTitle)
            hotTopicTitle.setText(s);

        String s1 = (null == textSiteConfigResp) ? context.getString(StringRes.more) : textSiteConfigResp.getTextMore();
        this.moreText = s1;
        if(null != moreButton)
            moreButton.setText(s1);

        String s2 = (null == textSiteConfigResp) ? context.getString(StringRes.no_data) : textSiteConfigResp.getTextNoData();
        this.noDataText = s2;
        if(null != emptyText)
            emptyText.setText(s2);
    }

    /**
     * Clicks only reach an activity after this has been called.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The public setters only delegate to the matching bind method.
     */
    public void setFuncInfo(FuncResp funcResp) {
        bindFunc(funcResp);
    }

    public void setTopics(List<TopicResp> list) {
        bindTopics(list);
    }

    public void setAds(List<ImageAdResp> list) {
        bindAds(list);
    }
}
