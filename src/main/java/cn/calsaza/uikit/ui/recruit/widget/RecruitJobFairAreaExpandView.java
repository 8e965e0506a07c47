/*
 * Drop-down area picker. A panel slides down from above over a fading mask, lists areas in a
 * vertical RecyclerView, and reports the tapped area through AreaExpandListener before collapsing.
 * The list always starts with an entry for the whole current city, labeled wholeText followed by
 * the city name, then the areas fetched for that city. Fetching starts in the constructor, and a
 * per-request sequence number drops replies that arrive after a newer request was made. Tapping
 * the mask or an item collapses the panel, and toggle picks expand or collapse from the current
 * visibility.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairAreaAdapter;

import api2.ServerApiClient;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import callback.ResultCallback;

public class RecruitJobFairAreaExpandView extends BaseView {
    private ServerApiClient areaRepository;

    /**
     * Shared by all requests. Each loadAreas clears it and puts back the whole-city entry before
     * fetching, and the adapter is refreshed with this same list.
     */
    private List<AreaParamResp> areas = new ArrayList<>();

    /**
     * Incremented by each loadAreas and captured by its callbacks. Example: calls 1 and 2 overlap,
     * the first reply sees 1 != 2 and is ignored, so only the second one fills the list.
     */
    private int areaRequestSeq;

    private RecruitJobFairAreaAdapter areaAdapter;

    private View maskView;

    private ViewGroup panelView;

    private RecyclerView areaList;

    /**
     * Prefix for the whole-city label. refreshText sets it and only loadAreas reads it, so a new
     * config changes the label on the next load.
     */
    private String wholeText;

    private AreaExpandListener expandListener;

    public RecruitJobFairAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    private void onMaskClick(View view) {
        collapse();
    }

    /**
     * The listener is called before the collapse starts.
     */
    private void onAreaSelected(int position, int type, AreaParamResp area) {
        if (expandListener != null) {
            expandListener.onAreaChosen(area);
        }
        collapse();
    }

    public RecruitJobFairAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitJobFairAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loads as soon as the view is built, so areaRepository and wholeText from
        // initConfigBeforeView must already be set at this point.
        loadAreas();
    }

    public void collapse() {
        // Slides the panel up by its own height over 200 ms, the reverse of expand.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                -1);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);
        // Mask alpha
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(150);
        // The view is hidden when the 150 ms mask fade ends, not when the 200 ms panel slide ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(alphaAnimation);
    }

    public void expand() {
        // Made visible first so the animations are drawn. The panel enters from one panel height
        // above its place.
        setVisibility(VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        translateAnimation.setDuration(200);
        panelView.startAnimation(translateAnimation);
        // Mask alpha
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(150);
        maskView.startAnimation(alphaAnimation);
    }

    @Override
    public void initConfigBeforeView() {
        areaRepository = new ServerApiClient(context);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        refreshText(config);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutIds.jobFairAreaLayout, this);
        maskView = getView(view, IdRes.areaMask);
        maskView.setOnClickListener(this::onMaskClick);
        panelView = (ViewGroup) getView(view, IdRes.areaPanel);
        areaList = (RecyclerView) getView(view, IdRes.areaRecycler);
        areaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new RecruitJobFairAreaAdapter(context);
        areaList.setAdapter(areaAdapter);
        areaAdapter.setOnClickItemListener(this::onAreaSelected);
    }

    public void loadAreas() {
        String cityId = SiteCityUtils.getCityId(context);
        String cityName = SiteCityUtils.getCityName(context);
        // The whole-city entry takes the current city's ID; its label is wholeText followed by the
        // city name.
        AreaParamResp whole = new AreaParamResp(cityId, wholeText + cityName);
        areas.clear();
        areas.add(whole);
        final int seq = ++areaRequestSeq;
        areaRepository.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> items) {
                if (seq != areaRequestSeq) {
                    return;
                }
                // Fetched areas go after the whole-city entry, and the list scrolls back to its
                // top.
                areas.addAll(items);
                areaAdapter.refresh(areas);
                areaList.scrollToPosition(0);
            }

            @Override
            public void onFail(ApiError error) {
                if (seq != areaRequestSeq) {
                    return;
                }
                // On failure the adapter still gets the list, which then holds only the whole-city
                // entry.
                areaAdapter.refresh(areas);
            }
        });
    }

    public void toggle() {
        // Only GONE counts as closed; VISIBLE and INVISIBLE both lead to collapse.
        if (getVisibility() == GONE) {
            expand();
        } else {
            collapse();
        }
    }

    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the string resource.
        wholeText = config == null ? context.getString(ResourceIds.whole) : config.getTextWhole();
    }

    public void setOnClickAreaExpandListener(AreaExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface AreaExpandListener {
        void onAreaChosen(AreaParamResp area);
    }
}
