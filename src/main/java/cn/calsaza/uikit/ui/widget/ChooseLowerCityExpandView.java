/*
 * Shows a bottom-sliding panel for picking a region across up to three levels. The first level is
 * a RecyclerView driven by LowerCityAdapter, the second is one LowerCityFragment per first-level
 * entry shown in cityContainer, and the third is a LowerCityFragment created on demand in
 * townContainer. show and hidePanel animate the panel height and mask alpha together; when hiding
 * ends, the view is gone, the chosen city goes to SelectLowerCityListener, and everything is
 * reset. setCityPath restores tabs and column widths for a given city and calls loadCities, which
 * fetches children through SiteCityClient and builds fragmentItems. Tab taps go through
 * onTabSelected, which switches column widths, fragment visibility and the slide margin, with some
 * width changes deferred through LowerCityHandler.
 */
package cn.calsaza.uikit.ui.widget;

import error.ApiError;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import api2.SiteCityClient;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.handler.MessageHandler;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.ui.city.LowerCityFragment;
import cn.calsaza.uikit.ui.city.adapter.LowerCityAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

/**
 * 下级城市选择面板（从底部展开多级列表的弹框式区域选择）
 */
public class ChooseLowerCityExpandView extends BaseView {

    /**
     * Dimming layer behind the panel; show and hidePanel animate its alpha between 0 and 0.5.
     */
    private View maskView;
    /**
     * Bottom panel whose layout height is animated between 0 and 480dp by show and hidePanel.
     */
    private ViewGroup panelView;
    private TextView titleView;
    private ImageView closeButton;
    /**
     * Tab for the first-level choice; it stays visible, while districtTab and townTab are shown or
     * hidden depending on how deep the current path is.
     */
    private LowerSiteCitySelectedTabView cityTab;
    private LowerSiteCitySelectedTabView districtTab;
    private LowerSiteCitySelectedTabView townTab;
    /**
     * First-level list; cityAdapter shows cityList and reports picks to onCitySelected through
     * onCityItemSelected.
     */
    private RecyclerView recyclerView;
    private LowerCityAdapter cityAdapter;
    /**
     * Container whose start margin moves between 0 and -panelWidth to scroll the third-level
     * column into view and back out.
     */
    private ViewGroup slideContainer;
    /**
     * Holds the second-level fragments added under IdRes.layout_city_container.
     */
    private ViewGroup cityContainer;
    /**
     * Only gets full width when no second level is open, and takes the first/last/middle
     * background chosen in updateTabBackground.
     */
    private ViewGroup districtContainer;
    /**
     * Holds the third-level fragment added under IdRes.layout_town_container.
     */
    private ViewGroup townContainer;
    /**
     * Tab that was active before the current tap; onTabSelected compares it with the tapped tab to
     * choose a transition, and resetTabs sets it to null.
     */
    private LowerSiteCitySelectedTabView selectedTab;

    /**
     * 140dp converted to pixels in initConfigBeforeView; used both as the narrow column width and
     * as the slide distance.
     */
    private int panelWidth;
    private SelectLowerCityListener selectListener;
    private BaseActivity activity;

    private SiteCityClient cityRepository;
    /**
     * First-level entries; cleared and refilled on each loadCities and handed to
     * cityAdapter.refresh.
     */
    private List<SiteCityResp> cityList = new ArrayList<>();
    /**
     * Second-level fragment now shown in cityContainer, taken from fragmentItems; resetPanel
     * removes it and sets it to null.
     */
    private LowerCityFragment cityFragment;
    /**
     * Third-level fragment; showTownFragment removes the old one and creates a new one for each
     * chosen second-level city.
     */
    private LowerCityFragment townFragment;
    /**
     * One FragmentRequest per non-null first-level entry, rebuilt by loadCities; a cancelable flag
     * of true means the fragment has not been added yet, and showCityFragment adds it and clears
     * the flag.
     */
    private List<FragmentRequest> fragmentItems;
    /**
     * Last first-level city handled by onCitySelected; its id is compared with the next pick to
     * decide whether lower selections must be cleared.
     */
    private SiteCityResp selectedCity;

    /**
     * Default tab labels and title text, filled by refreshText and written back to the tabs by
     * resetTabs.
     */
    private String defaultCityText;
    private String defaultDistrictText;
    private String defaultTownText;
    private String pleaseChooseText;

    /**
     * Posts the delayed width changes; message codes are listed on LowerCityHandler.
     */
    private LowerCityHandler handler;

    public ChooseLowerCityExpandView(@NonNull Context context) {
        super(context);
    }

    public ChooseLowerCityExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseLowerCityExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * MATCH_PARENT when fullWidth, otherwise panelWidth; before initView has found the container
     * this does nothing, and the two methods below follow the same rule for their own containers.
     */
    private void setCityContainerWidth(boolean fullWidth) {
        if (cityContainer == null) {
            return;
        }

        ViewGroup.LayoutParams lp = cityContainer.getLayoutParams();
        lp.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : panelWidth;
        cityContainer.setLayoutParams(lp);
    }

    private void setDistrictContainerWidth(boolean fullWidth) {
        if (districtContainer == null) {
            return;
        }

        ViewGroup.LayoutParams lp = districtContainer.getLayoutParams();
        lp.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : panelWidth;
        districtContainer.setLayoutParams(lp);
    }

    private void setTownContainerWidth(boolean fullWidth) {
        if (townContainer == null) {
            return;
        }

        ViewGroup.LayoutParams lp = townContainer.getLayoutParams();
        lp.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : panelWidth;
        townContainer.setLayoutParams(lp);
    }

    /**
     * Uses the site config texts when a config is given, else the bundled strings. Tabs pick up
     * the new labels only on the next resetTabs, and the title only in initView.
     */
    public void refreshText(TextSiteConfigResp textSiteConfig) {
        this.defaultCityText = textSiteConfig == null ? context.getString(StringRes.text_city)
                : textSiteConfig.getTextCity();
        this.defaultDistrictText = textSiteConfig == null ? context.getString(StringRes.text_district_county)
                : textSiteConfig.getTextDistrictCounty();
        this.defaultTownText = textSiteConfig == null ? context.getString(StringRes.text_town)
                : textSiteConfig.getTextTown();

        pleaseChooseText = textSiteConfig == null ? context.getString(StringRes.text_please_choose)
                : textSiteConfig.getTextPleaseChoose();
    }

    public void setOnSelectLowerCityListener(SelectLowerCityListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 显示区域选择面板
     */
    public void show() {
        // Made visible before animating so the growth from height 0 can be seen.
        setVisibility(VISIBLE);
        //底部弹出效果
        ValueAnimator va = ValueAnimator.ofInt(0, DensityUtil.dp2px(context, 480f));
        va.addUpdateListener(animation -> applyPanelHeightOnShow(animation));
        va.setTarget(panelView);
        va.setDuration(200);

        //显示遮罩
        ValueAnimator maskAnimator = ValueAnimator.ofFloat(0, 0.5f);
        maskAnimator.addUpdateListener(anim -> applyMaskAlphaOnShow(anim));
        maskAnimator.setTarget(maskView);
        maskAnimator.setDuration(200);

        //组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Height and mask run together over the same 200 ms.
        animatorSet.playTogether(va, maskAnimator);
        animatorSet.start();
    }

    /**
     * 隐藏区域选择面板
     */
    private void hidePanel(SiteCityResp city) {
        //底部收起效果
        ValueAnimator va = ValueAnimator.ofInt(DensityUtil.dp2px(context, 480f), 0);
        va.addUpdateListener(animation -> applyPanelHeight(animation));
        va.setTarget(panelView);
        va.setDuration(200);

        //隐藏遮罩
        ValueAnimator maskAnimator = ValueAnimator.ofFloat(0.5f, 0);
        maskAnimator.addUpdateListener(anim -> applyMaskAlpha(anim));
        maskAnimator.setTarget(maskView);
        maskAnimator.setDuration(200);

        //组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(va, maskAnimator);
        animatorSet.start();
        // At the end the view is hidden first, then the listener gets the city, and only then
        // resetPanel clears fragments and margins.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //关闭面板
                ChooseLowerCityExpandView.this.setVisibility(GONE);
                //回调
                if (selectListener != null && city != null) {
                    selectListener.onSelect(city);
                }
                //重置状态
                resetPanel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Writes the animated int as the panel's layout height; setLayoutParams asks for a new layout
     * so each frame shows. applyPanelHeightOnShow below does the same during show.
     */
    private void applyPanelHeight(ValueAnimator animation) {
        int h = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = panelView.getLayoutParams();
        lp.height = h;
        panelView.setLayoutParams(lp);
    }

    /**
     * The mask animator yields floats, so the cast is to float; applyMaskAlphaOnShow is the same
     * for show.
     */
    private void applyMaskAlpha(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    private void applyPanelHeightOnShow(ValueAnimator animation) {
        int h = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = panelView.getLayoutParams();
        lp.height = h;
        panelView.setLayoutParams(lp);
    }

    private void applyMaskAlphaOnShow(ValueAnimator animation) {
        maskView.setAlpha((float) animation.getAnimatedValue());
    }

    /**
     * 设置当前选择的城市路径列表
     */
    public void setCityPath(SiteCityResp city) {
        //重置状态
        resetTabs();

        if (city == null) {
            return;
        }

        List<String> parentCityIdList = city.getParentCityIdList();
        List<String> parentCityNameList = city.getParentCityNameList();

        // With no parents the city is treated as the root: only the first tab is shown, the first
        // column is full width, and its children are loaded with nothing preselected.
        if (parentCityIdList == null || parentCityIdList.isEmpty()) {
            //当前城市id
            String id = city.getCityId();
            //设置tab状态
            cityTab.setSelectStatus(true);
            districtTab.setVisibility(View.GONE);
            townTab.setVisibility(View.GONE);
            //设置默认选中的tab
            selectedTab = cityTab;
            //背景清除
            clearBackgrounds();
            //设置宽度
            setDistrictContainerWidth(true);
            setCityContainerWidth(false);
            setTownContainerWidth(false);
            //加载城市列表
            loadCities(id, null, null);
            return;
        }

        // Depth is read from the names list while ids are read at the same indexes, so the two
        // lists must line up entry for entry.
        int pathSize = parentCityNameList.size();

        switch (pathSize) {
            // A path of four leaves the tabs reset and loads nothing.
            case 4:
                break;

            // Three levels: names[1] goes on the first tab, names[2] on the second, and the third
            // tab is active. For names [a, b, c] and ids [x, y, z], the children of x are loaded,
            // the entry with id y is preselected and its fragment opened, and the town list for
            // city is shown.
            case 3://三个级别
            {
                //设置tab状态
                cityTab.setSelectStatus(false);
                cityTab.setSiteCityName(parentCityNameList.get(1));
                districtTab.setVisibility(View.VISIBLE);
                districtTab.setSelectStatus(false);
                districtTab.setSiteCityName(parentCityNameList.get(2));
                townTab.setVisibility(View.VISIBLE);
                townTab.setSelectStatus(true);
                //最后一个作为默认选中的tab
                selectedTab = townTab;

                //背景区分
                updateTabBackground();

                //设置宽度
                setDistrictContainerWidth(false);
                setCityContainerWidth(false);
                setTownContainerWidth(true);

                //加载城市列表
                SiteCityResp siteCityResp = new SiteCityResp();
                siteCityResp.setCityId(parentCityIdList.get(1));
                siteCityResp.setChineseName(parentCityNameList.get(1));

                loadCities(parentCityIdList.get(0), siteCityResp, city);
            }
            break;

            // Two levels: city itself is a first-level entry, so it is passed as parent to be
            // preselected and its second-level list opened full width, while the town tab stays
            // hidden.
            case 2: //二个级别
            {
                //设置tab状态
                cityTab.setSelectStatus(false);
                cityTab.setSiteCityName(parentCityNameList.get(1));
                districtTab.setVisibility(View.VISIBLE);
                districtTab.setSelectStatus(true);
                townTab.setVisibility(View.GONE);
                //默认选中区县
                selectedTab = districtTab;

                //背景区分
                updateTabBackground();

                cityAdapter.setWideStyle(false);

                //设置宽度
                setDistrictContainerWidth(false);
                setCityContainerWidth(true);
                setTownContainerWidth(false);

                //加载城市列表
                loadCities(parentCityIdList.get(0), city, null);
            }
            break;

            // One level, or any depth other than 2, 3 or 4: the root id at index 0 is loaded with
            // no preselection and only the first column is shown, full width.
            default: //一个级别
            {
                //设置tab状态
                cityTab.setSelectStatus(true);
                districtTab.setVisibility(View.GONE);
                townTab.setVisibility(View.GONE);
                //默认选中城市
                selectedTab = cityTab;

                //清除背景
                clearBackgrounds();

                //设置宽度
                setDistrictContainerWidth(true);
                setCityContainerWidth(false);
                setTownContainerWidth(false);

                //加载城市列表
                loadCities(parentCityIdList.get(0), null, null);
            }
            break;
        }
    }

    /**
     * Tab切换回调
     */
    public void onTabSelected(LowerSiteCitySelectedTabView tab) {

        cityTab.setSelectStatus(cityTab == tab);
        districtTab.setSelectStatus(districtTab == tab);
        townTab.setSelectStatus(townTab == tab);

        if (selectedTab == cityTab) {
            if (tab == cityTab) {
                return;
            }

            // First level to second: the first list turns narrow and the second-level fragment is
            // shown wide, then message 2 widens cityContainer after 300 ms.
            if (tab == districtTab) {
                //背景区分
                updateTabBackground();
                cityAdapter.showNarrowStyle();

                //动画切换
                setDistrictContainerWidth(false);
                setTownContainerWidth(false);

                if (activity != null && cityFragment != null) {
                    //显示县级城市列表
                    cityContainer.setVisibility(VISIBLE);
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .show(cityFragment)
                            .commitAllowingStateLoss();

                    cityFragment.showWideStyle();
                    cityFragment.refreshWideStyle();
                }

                //延迟切换到区县列表宽度
                handler.sendMessageDelayed(Message.obtain(handler, 2, true), 300);

            } else if (tab == townTab) {
                //显示区县列表
                cityContainer.setVisibility(VISIBLE);

                setDistrictContainerWidth(false);
                setCityContainerWidth(false);
                setTownContainerWidth(true);

                //显示区县城市列表
                if (activity != null && cityFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .show(cityFragment)
                            .commitAllowingStateLoss();
                    cityFragment.showNarrowStyle();
                    cityFragment.refreshNarrowStyle();
                }

                //显示街道列表
                townContainer.setVisibility(VISIBLE);

                //显示街道列表
                if (activity != null && townFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .show(townFragment)
                            .commitAllowingStateLoss();
                }

                //滑动到显示街道列表
                ValueAnimator anim = ValueAnimator.ofInt(0, panelWidth);
                anim.addUpdateListener(animation -> applySlideInMargin(animation));
                anim.setTarget(slideContainer);
                anim.setDuration(300);
                anim.setStartDelay(50);
                anim.start();
            }
        } else if (selectedTab == districtTab) {
            if (tab == districtTab) {
                return;
            }
            // Second level back to first: the fragment is hidden now, and message 4 later hides
            // cityContainer and restores the single-column widths.
            if (tab == cityTab) {
                clearBackgrounds();
                cityAdapter.showWideStyle();
                //隐藏县级城市列表
                if (activity != null && cityFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .hide(cityFragment)
                            .commitAllowingStateLoss();
                }
                //延迟隐藏区县列表
                handler.sendEmptyMessageDelayed(4, 300);
            } else if (tab == townTab) {
                //调整列表宽度
                setDistrictContainerWidth(false);
                setCityContainerWidth(false);

                //延迟显示街道列表为全宽度
                handler.sendMessageDelayed(Message.obtain(handler, 3, true), 300);

                //刷新区县列表样式
                if (cityFragment != null) {
                    cityFragment.showNarrowStyle();
                    cityFragment.refreshNarrowStyle();
                }

                //滑动到显示街道列表
                ValueAnimator anim = ValueAnimator.ofInt(0, panelWidth);
                anim.addUpdateListener(animation -> applySlideInMarginOnShow(animation));
                anim.setTarget(slideContainer);
                anim.setDuration(300);
                anim.start();

                //显示区县列表
                cityContainer.setVisibility(VISIBLE);

                //显示街道列表
                townContainer.setVisibility(VISIBLE);

                if (activity != null && townFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .show(townFragment)
                            .commitAllowingStateLoss();
                }
            }
        } else if (selectedTab == townTab) {
            if (tab == townTab) {
                return;
            }
            // Third level back to first: both fragments are hidden and the slide runs back to
            // margin 0, where applySlideOutMargin hides the lower columns and restores widths.
            if (tab == cityTab) {

                clearBackgrounds();
                cityAdapter.showWideStyle();

                //隐藏区县列表
                if (activity != null && cityFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .hide(cityFragment)
                            .commitAllowingStateLoss();
                }
                //隐藏街道列表
                if (activity != null && townFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .hide(townFragment)
                            .commitAllowingStateLoss();
                }

                //滑回初始位置
                ValueAnimator anim = ValueAnimator.ofInt(-panelWidth, 0);
                anim.addUpdateListener(animation -> applySlideOutMargin(animation));
                anim.setTarget(slideContainer);
                anim.setDuration(300);
                anim.start();
            } else if (tab == districtTab) {
                //背景区分
                updateTabBackground();
                cityAdapter.showNarrowStyle();

                //动画切换
                setDistrictContainerWidth(false);
                setTownContainerWidth(false);

                //刷新区县列表样式
                if (cityFragment != null) {
                    cityFragment.showWideStyle();
                    cityFragment.refreshWideStyle();
                }

                //隐藏街道列表
                if (activity != null && townFragment != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .hide(townFragment)
                            .commitAllowingStateLoss();
                }

                //显示区县列表
                ValueAnimator anim = ValueAnimator.ofInt(-panelWidth, 0);
                anim.addUpdateListener(animation -> applySlideBackMargin(animation));
                anim.setTarget(slideContainer);
                anim.setDuration(300);
                anim.start();
            }
        }

        //记录选中的tab
        selectedTab = tab;
    }

    /**
     * The animator runs from 0 up to panelWidth, so the value is negated: with panelWidth 280, a
     * value of 140 gives a start margin of -140.
     */
    private void applySlideInMargin(ValueAnimator animation) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
        mlp.setMarginStart(-((int) animation.getAnimatedValue()));
        slideContainer.setLayoutParams(mlp);
    }

    private void applySlideInMarginOnShow(ValueAnimator animation) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
        mlp.setMarginStart(-((int) animation.getAnimatedValue()));
        slideContainer.setLayoutParams(mlp);
    }

    /**
     * The value is already negative here, running from -panelWidth up to 0. The cleanup keys on
     * the value being 0, not on the animation ending, so it can run on more than one final frame,
     * because ints near the end are truncated to 0.
     */
    private void applySlideOutMargin(ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
        mlp.setMarginStart(margin);
        slideContainer.setLayoutParams(mlp);

        if (margin == 0) {
            //隐藏区县和街道列表
            cityContainer.setVisibility(GONE);
            townContainer.setVisibility(GONE);
            //恢复列表宽度
            setDistrictContainerWidth(true);
            setCityContainerWidth(false);
            setTownContainerWidth(false);
        }
    }

    /**
     * Same slide as applySlideOutMargin, but at 0 it keeps the second-level column and makes it
     * full width, so the view lands on the second level.
     */
    private void applySlideBackMargin(ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
        mlp.setMarginStart(margin);
        slideContainer.setLayoutParams(mlp);

        if (margin == 0) {
            //显示区县列表
            townContainer.setVisibility(GONE);
            cityContainer.setVisibility(VISIBLE);
            setCityContainerWidth(true);
        }
    }

    /**
     * Brings the panel back to its closed state so the next setCityPath starts fresh: all columns
     * narrow, no adapter selection, slide margin 0, and every added lower fragment removed.
     */
    private void resetPanel() {
        setDistrictContainerWidth(false);
        setCityContainerWidth(false);
        setTownContainerWidth(false);

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        cityAdapter.clearSelection();

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
        mlp.setMarginStart(0);
        slideContainer.setLayoutParams(mlp);

        //移除已添加的fragment
        if (activity != null) {
            if (cityFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(cityFragment).commitAllowingStateLoss();
            }
            if (townFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(townFragment).commitAllowingStateLoss();
            }
            // Removes any other fragments from fragmentItems that were added while browsing;
            // cityFragment is skipped because it was removed just above. fragmentItems itself is
            // kept until the next loadCities replaces it.
            if (fragmentItems != null) {
                for (FragmentRequest item : fragmentItems) {
                    LowerCityFragment f = item == null ? null : (LowerCityFragment) item.getFragment();
                    if (f != null && f != cityFragment && f.isAdded()) {
                        activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                    }
                }
            }
        }

        cityFragment = null;
        townFragment = null;
    }

    /**
     * Labels come from the default texts, so this reflects the latest refreshText.
     */
    private void resetTabs() {
        //tab恢复初始化
        cityTab.setSiteCityName(defaultCityText);
        cityTab.setSelectStatus(false);
        districtTab.setSiteCityName(defaultDistrictText);
        districtTab.setSelectStatus(false);
        townTab.setSiteCityName(defaultTownText);
        townTab.setSelectStatus(false);
        //清除选中的tab
        selectedTab = null;
    }

    /**
     * Positions outside fragmentItems are ignored. The previous second-level fragment is hidden
     * with commitNow so that the hide is applied before the new fragment is shown.
     */
    private void showCityFragment(int position) {
        if (position < 0 || position >= fragmentItems.size()) {
            return;
        }
        cityContainer.setVisibility(VISIBLE);

        //隐藏之前的fragment
        if (cityFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .hide(cityFragment)
                    .commitNowAllowingStateLoss();

            //恢复宽样式
            cityFragment.showWideStyle();
        }

        //取出对应的fragment
        FragmentRequest item = fragmentItems.get(position);
        if (item == null) {
            return;
        }
        LowerCityFragment newF = (LowerCityFragment) item.getFragment();
        //加入到Activity
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A fragment not yet added, or still flagged cancelable, is added full width and the town
        // tab is hidden because the new branch has no third-level pick yet. An already-added
        // fragment is shown again and the town tab appears only if that fragment already holds a
        // selection.
        if (item.isCancelable() || !newF.isAdded()) {
            item.setCancelable(false);
            newF.setFullWidth(true);
            ft.add(IdRes.layout_city_container, newF).show(newF);
            cityFragment = newF;
            townTab.setVisibility(GONE);

        } else {
            newF.showWideStyle();
            ft.show(newF);
            cityFragment = newF;
            //刷新列表
            cityFragment.showWideStyle();
            cityFragment.refreshWideStyle();
            townTab.setVisibility(cityFragment.hasSelectedCity() ? VISIBLE : GONE);
        }

        ft.commitNowAllowingStateLoss();
    }

    /**
     * The list and fragmentItems are emptied before the request, so an empty result or a failure
     * leaves both empty and the adapter unchanged. cityId names the node whose children are
     * fetched; parent, if given, is the child to preselect; current, if given, is the third-level
     * city to reopen.
     */
    private void loadCities(String cityId, SiteCityResp parent, SiteCityResp current) {

        cityList.clear();
        fragmentItems = new ArrayList<>();

        //获取下级城市列表
        cityRepository.getLowerCityList(cityId, new ResultCallback<List<SiteCityResp>, ApiError>() {

            /**
             * 区县列表选中回调
             */
            private void onDistrictSelected(int position, SiteCityResp city) {
                //没有下级则直接选中
                if (!city.hasLower()) {
                    hidePanel(city);
                    return;
                }

                //调整列表宽度
                setDistrictContainerWidth(false);
                setCityContainerWidth(false);

                //延迟显示街道列表为全宽度
                handler.sendMessageDelayed(Message.obtain(handler, 3, true), 300);

                //设置tab状态
                districtTab.setSelectStatus(false);
                districtTab.setSiteCityName(city.getChineseName());
                townTab.setVisibility(View.VISIBLE);
                townTab.setSelectStatus(true);
                selectedTab = townTab;

                //刷新区县列表样式
                if (cityFragment != null) {
                    cityFragment.showNarrowStyle();
                    cityFragment.refreshNarrowStyle();
                }

                //显示街道列表
                showTownFragment(city, false);
            }

            @Override
            public void onSuccess(List<SiteCityResp> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                cityList.addAll(list);
                cityAdapter.refresh(cityList);

                // One fragment is made per non-null entry, each wired to onDistrictSelected;
                // fragments other than the preselected one are only recorded as cancelable and are
                // added later by showCityFragment.
                for (int i = 0; i < list.size(); i++) {
                    SiteCityResp siteCityResp = list.get(i);
                    if (siteCityResp == null) {
                        continue;
                    }

                    LowerCityFragment cf = LowerCityFragment.newInstance(siteCityResp.getCityId(), current);

                    cf.setSiteCityClient(cityRepository);

                    cf.setOnSelectCityListener((pos, city1) -> onDistrictSelected(pos, city1));

                    // The parent id is dereferenced here, so a parent passed in must carry a
                    // non-null id.
                    if (parent != null && parent.getCityId().equals(siteCityResp.getCityId())) {
                        cityAdapter.setSelectedPosition(i);
                        cityContainer.setVisibility(VISIBLE);

                        fragmentItems.add(new FragmentRequest(cf, false, siteCityResp.getChineseName()));
                        // Restoring a full three-level path: the second-level list is narrow, the
                        // third tab is active, and showTownFragment is told to jump the margin
                        // without animating.
                        if (current != null) {
                            //显示区县列表
                            cf.setFullWidth(false);
                            activity.getSupportFragmentManager().beginTransaction().add(IdRes.layout_city_container, cf)
                                    .show(cf).commitAllowingStateLoss();
                            cityFragment = cf;
                            townTab.setVisibility(VISIBLE);
                            townTab.setSelectStatus(true);
                            selectedTab = townTab;

                            //显示街道列表
                            showTownFragment(current, true);
                        } else {
                            //显示区县列表
                            cf.setFullWidth(true);
                            activity.getSupportFragmentManager().beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .add(IdRes.layout_city_container, cf)
                                    .show(cf).commitAllowingStateLoss();
                            cityFragment = cf;
                        }
                    } else {
                        fragmentItems.add(new FragmentRequest(cf, true, siteCityResp.getChineseName()));
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {

            }
        });
    }

    /**
     * 城市列表选中回调
     */
    private void onCitySelected(int position, SiteCityResp city) {
        //没有下级则直接选中
        if (!city.hasLower()) {
            hidePanel(city);
            return;
        }

        //动画切换
        setDistrictContainerWidth(false);
        setTownContainerWidth(false);

        //延迟切换到区县列表宽度
        handler.sendMessageDelayed(Message.obtain(handler, 2, true), 300);

        //设置tab状态
        cityTab.setSelectStatus(false);
        cityTab.setSiteCityName(city.getChineseName());
        districtTab.setVisibility(View.VISIBLE);
        districtTab.setSelectStatus(true);

        // An empty id stands in when nothing was picked before, so the first pick always counts as
        // a change.
        String id = selectedCity == null ? "" : selectedCity.getCityId();

        //如果区县id不一样，需要重置下区县县级和街道
        if (!id.equals(city.getCityId())) {
            districtTab.setSiteCityName(defaultDistrictText);
            //清除下级列表选中状态
            if (cityFragment != null) {
                cityFragment.clearSelection();
            }
            if (townFragment != null) {
                townFragment.clearSelection();
            }
        }

        selectedCity = city;
        //背景区分
        updateTabBackground();

        //刷新列表选中状态
        cityAdapter.showNarrowStyle();

        //显示下级列表
        if (fragmentItems.size() > position) {
            showCityFragment(position);
        }

        selectedTab = districtTab;
    }

    /**
     * 更新列表背景边界处理
     */
    private void updateTabBackground() {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.color_lower_city_bg));
        }

        if (cityAdapter != null && districtContainer != null) {
            int index = cityAdapter.getSelectedPosition();
            if (index == 0) {
                districtContainer.setBackgroundResource(DrawableRes2.bg_lower_city_first_selected);
            } else if (index == cityAdapter.getItemCount() - 1) {
                districtContainer.setBackgroundResource(DrawableRes2.bg_lower_city_last_selected);
            } else {
                districtContainer.setBackgroundColor(DrawableUtil.getColor(context, ColorRes2.color_lower_city_bg));
            }
        }
    }

    /**
     * 清除列表背景
     */
    private void clearBackgrounds() {
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        if (districtContainer != null) {
            districtContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * backgroundShow true jumps the slide margin to -panelWidth without animation, as when
     * restoring a saved path. Otherwise the slide is animated, and only when the margin is still
     * 0, so a column that is already slid in is not slid again.
     */
    private void showTownFragment(SiteCityResp city, boolean backgroundShow) {
        if (city == null) {
            return;
        }

        if (backgroundShow) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
            mlp.setMarginStart(-panelWidth);
            slideContainer.setLayoutParams(mlp);
        } else {
            //滑动到显示街道列表
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
            if (mlp.getMarginStart() == 0) {
                ValueAnimator anim = ValueAnimator.ofInt(mlp.getMarginStart(), panelWidth);
                anim.addUpdateListener(animation -> applySlideMargin(mlp, animation));
                anim.setTarget(slideContainer);
                anim.setDuration(300);
                anim.start();
            }
        }

        //显示街道列表
        townContainer.setVisibility(VISIBLE);

        //隐藏之前的fragment
        if (townFragment != null) {
            // The previous town list is removed, and a new fragment is always created
            // for the chosen city. commitNow applies the removal before the add below.
            activity.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(townFragment)
                    .commitNowAllowingStateLoss();
        }

        //创建一个新的fragment
        LowerCityFragment newF = LowerCityFragment.newInstance(city.getCityId(), city);

        newF.setSiteCityClient(cityRepository);

        // Every third-level pick goes to onTownFragmentItemSelected, which closes the panel with
        // that city.
        newF.setFullWidth(true);

        newF.setOnSelectCityListener((pos, city1) -> onTownFragmentItemSelected(pos, city1));

        //加入到Activity
        activity.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(IdRes.layout_town_container, newF)
                .show(newF).commitAllowingStateLoss();
        townFragment = newF;
    }

    /**
     * Runs deferred layout changes on the looper given at construction. Codes 1, 2 and 3 set the
     * second-level, first-level and third-level container width from a boolean in obj, and 4 hides
     * cityContainer and restores the single-column layout.
     */
    static class LowerCityHandler extends MessageHandler<ChooseLowerCityExpandView> {

        public LowerCityHandler(Looper looper, ChooseLowerCityExpandView chooseLowerCityExpandView) {
            super(looper, chooseLowerCityExpandView);
        }

        @Override
        protected void handleMessage(ChooseLowerCityExpandView chooseLowerCityExpandView, Message msg) {
            switch (msg.what) {
                case 1:
                    chooseLowerCityExpandView.setDistrictContainerWidth((boolean) msg.obj);
                    break;
                case 2:
                    chooseLowerCityExpandView.setCityContainerWidth((boolean) msg.obj);
                    break;
                case 3:
                    chooseLowerCityExpandView.setTownContainerWidth((boolean) msg.obj);
                    break;
                case 4:
                    // Same end state as the single-level layout in setCityPath: only the first
                    // column is shown, full width.
                    chooseLowerCityExpandView.cityContainer.setVisibility(GONE);
                    chooseLowerCityExpandView.setDistrictContainerWidth(true);
                    chooseLowerCityExpandView.setCityContainerWidth(false);
                    chooseLowerCityExpandView.setTownContainerWidth(false);
                    break;
            }
        }
    }

    /**
     * Changes the params object captured when the animation started and sets it back on
     * slideContainer on every frame.
     */
    private void applySlideMargin(ViewGroup.MarginLayoutParams mlp, ValueAnimator animation) {
        mlp.setMarginStart(-((int) animation.getAnimatedValue()));
        slideContainer.setLayoutParams(mlp);
    }

    /**
     * Any third-level pick is final and closes the panel with that city.
     */
    private void onTownFragmentItemSelected(int position, SiteCityResp city) {
        hidePanel(city);
    }

    @Override
    public void initConfigBeforeView() {
        cityRepository = new SiteCityClient(context);

        panelWidth = DensityUtil.dp2px(context, 140f);

        // Messages are handled on the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        handler = new LowerCityHandler(Looper.myLooper(), this);

        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        // Inflates the layout into this view; the get calls below look up children by id in that
        // layout.
        View view = inflate(context, LayoutRes2.view_choose_lower_city_expand, this);

        //遮罩
        maskView = getView(view, IdRes.view_mask);

        //底部弹出面板
        panelView = getView(view, IdRes.layout_content);
        // Setting a listener, even an empty one, makes the panel clickable, so taps on it are
        // consumed there.
        panelView.setOnClickListener(v -> onPanelClick(v));

        titleView = getView(view, IdRes.tv_title);
        titleView.setText(pleaseChooseText);

        //关闭按钮
        closeButton = getView(view, IdRes.iv_close);
        closeButton.setOnClickListener(v -> onCloseClick(v));

        //城市tab
        cityTab = getView(view, IdRes.tab_city);
        cityTab.setOnClickListener(v -> onCityTabClick(v));

        //区县tap
        districtTab = getView(view, IdRes.tab_district);
        districtTab.setOnClickListener(v -> onDistrictTabClick(v));

        //街道tab
        townTab = getView(view, IdRes.tab_town);
        townTab.setOnClickListener(v -> onTownTabClick(v));

        recyclerView = getView(view, IdRes.recycler_city);
        // Vertical layout with no reversed order.
        recyclerView.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        cityAdapter = new LowerCityAdapter(context);
        recyclerView.setAdapter(cityAdapter);

        cityAdapter.setOnItemSelectListener((pos, oldSelectedIndex, bean) -> onCityItemSelected(pos, oldSelectedIndex, bean));

        slideContainer = getView(view, IdRes.layout_slide);
        cityContainer = getView(view, IdRes.layout_city_container);
        townContainer = getView(view, IdRes.layout_town_container);
        districtContainer = getView(view, IdRes.layout_district_container);
    }

    private static void onPanelClick(View v) {

    }

    private void onCloseClick(View v) {
        hidePanel(null);
    }

    private void onCityTabClick(View v) {
        // isFastClick drops quick repeat taps on the same tab, so a transition is not started
        // twice while its animations and delayed messages are still pending.
        if (CommonUtil.isFastClick(cityTab)) {
            return;
        }
        onTabSelected(cityTab);
    }

    private void onDistrictTabClick(View v) {
        if (CommonUtil.isFastClick(districtTab)) {
            return;
        }
        onTabSelected(districtTab);
    }

    private void onTownTabClick(View v) {
        if (CommonUtil.isFastClick(townTab)) {
            return;
        }
        onTabSelected(townTab);
    }

    private void onCityItemSelected(int position, int oldSelectedIndex, SiteCityResp bean) {
        onCitySelected(position, bean);
    }

    /**
     * Every fragment transaction goes through this activity's FragmentManager, so this must be set
     * before setCityPath or any tab is used.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.activity = possessActivity;
    }

    /**
     * Gets the chosen city once per selection, after the hide animation ends.
     */
    public interface SelectLowerCityListener {
        void onSelect(SiteCityResp siteCityResp);
    }
}
