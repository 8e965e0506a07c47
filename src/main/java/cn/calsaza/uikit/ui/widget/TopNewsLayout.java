/*
 * A home-page module that rotates top news in a ViewFlipper, two items per page, switching every 3
 * seconds. The constructor picks the layout resource once from the layoutType styled attribute,
 * and setData later uses the same value to choose the section class that builds each page. setData
 * rebuilds all pages on every call and restarts flipping, and an empty list shows the no-data text
 * instead. Clicks from both section types go to one OnNewsClickListener, and the remaining public
 * methods delegate to setData, setNoDataText, startFlipping and stopFlipping.
 */
package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res4.ResourceIds;
import app.res2.StringRes;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.TopNewsInfo;

import ui.home.section.TopNewsImageSection;
import ui.home.section.TopNewsSection;

import java.util.List;

public class TopNewsLayout extends HomeModuleLayout {

    /**
     * Values 0, 1 and 6 select a layout, and 6 also makes setData build pages with TopNewsSection.
     */
    private final int layoutType;
    private final Context context;

    private ViewFlipper flipper;
    private TextView emptyText;

    /**
     * Milliseconds between pages.
     */
    private final int flipInterval = 3000;

    private OnNewsClickListener listener;

    public TopNewsLayout(Context context){
        this(context, null);
    }

    public TopNewsLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TopNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 布局类型
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.TopNewsLayout);
        // An unset attribute gives 0, which selects layout_top_news.
        layoutType = ta.getInt(ResourceIds.TopNewsLayout_layoutType, 0);
        ta.recycle();

        // 根据布局类型给定布局
        inflateLayout();
    }

    @Override
    public String getModuleType() {
        // Reports "article" as this module's type to HomeModuleLayout.
        return "article";
    }

    private void inflateLayout(){

        View rootView = null;

        switch (layoutType){
            case 0:
                rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_top_news, this);
                break;

            case 1:
                rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_top_news_2, this);
                break;

            case 6:
                rootView = LayoutInflater.from(context).inflate(LayoutRes2.layout_top_news_4, this);
                break;
        }

        flipper = rootView.findViewById(IdRes.topNewsFlipper);
        // Don't start by default
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);

        emptyText = rootView.findViewById(IdRes.noDataText);

    }

    public void setNoDataText(TextSiteConfigResp config){
        if(null != emptyText){
            String text = config == null ?
                    context.getString(StringRes.no_data) :
                    config.getTextNoData();
            emptyText.setText(text);
        }
    }

    /**
     * Does nothing when the activity is null or destroyed, since the sections are built with it. A
     * null or empty list hides, stops and empties the flipper and shows the no-data text.
     */
    public void setData(Activity activity, List<TopNewsInfo> newsInfoList){

        if(activity == null || activity.isDestroyed()){
            return;
        }

        if(newsInfoList == null || newsInfoList.isEmpty()){
            flipper.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }

        flipper.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);

        // Old pages are stopped and cleared first, so repeated calls replace pages rather than
        // append them.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();

        if(layoutType != 6){

            // Two news items per page, and an odd count leaves a null second item on the last
            // page: five items give pages (0,1), (2,3) and (4, null).
            for (int i = 0; i < newsInfoList.size(); i += 2){

                TopNewsInfo first = newsInfoList.get(i);
                TopNewsInfo second = (i + 1) < newsInfoList.size() ? newsInfoList.get(i + 1) : null;

                TopNewsImageSection section = new TopNewsImageSection(activity, first, second);

                section.setClickListener(this::onNewsItemClick);
                flipper.addView(section.buildView());
            }

        }else {

            // Same pairing, but pages are built by TopNewsSection and clicks go through
            // onLegacyNewsClick.
            for (int i = 0; i < newsInfoList.size(); i += 2){

                TopNewsInfo first = newsInfoList.get(i);
                TopNewsInfo second = (i + 1) < newsInfoList.size() ? newsInfoList.get(i + 1) : null;

                TopNewsSection section = new TopNewsSection(activity, first, second);

                section.setClickListener(this::onLegacyNewsClick);
                flipper.addView(section.buildView());
            }

        }


        // Flipping restarts after each rebuild even though autoStart is off.
        flipper.startFlipping();
    }

    public void startFlipping(){
        if(null != flipper){
            flipper.startFlipping();
        }
    }

    public void stopFlipping(){
        if(null != flipper){
            flipper.stopFlipping();
        }
    }

    /**
     * Both click handlers forward to the same listener, and clicks made before one is set are
     * dropped.
     */
    private void onLegacyNewsClick(TopNewsInfo data){
        if(listener != null){
            listener.onNewsClick(data);
        }
    }

    private void onNewsItemClick(TopNewsInfo data){
        if(listener != null){
            listener.onNewsClick(data);
        }
    }

    /**
     * Holds a single listener for clicks from either section type; a later call replaces it.
     */
    public void setOnClickCityTopListener(OnNewsClickListener l){
        listener = l;
    }

    public interface OnNewsClickListener{
        void onNewsClick(TopNewsInfo data);
    }

    /**
     * setNewsList and setNews both delegate to setData with the same checks.
     */
    public void setNewsList(Activity activity, List<TopNewsInfo> newsInfoList) {
        setData(activity, newsInfoList);
    }

    public void setNews(Activity activity, List<TopNewsInfo> newsInfoList) {
        setData(activity, newsInfoList);
    }

    public void applyTexts(TextSiteConfigResp config) {
        setNoDataText(config);
    }

    public void showText(TextSiteConfigResp config) {
        setNoDataText(config);
    }

    /**
     * startAutoScroll and resumeScroll start flipping, and stopAutoScroll and pauseScroll stop it.
     */
    public void startAutoScroll() {
        startFlipping();
    }

    public void stopAutoScroll() {
        stopFlipping();
    }

    public void resumeScroll() {
        startFlipping();
    }

    public void pauseScroll() {
        stopFlipping();
    }
}
