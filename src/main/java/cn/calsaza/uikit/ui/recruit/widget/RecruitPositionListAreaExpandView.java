/*
 * Drop-down filter panel over a dimming mask that lets the user pick either a set of areas from a
 * two-level list or a nearby address, and reports the choice through AreaExpandListener. Area
 * entries come from ServerApiClient.getAreaList for the site city, with a built-in whole-city
 * entry placed at index 0 of allAreas. Taps edit pendingAreas, capped at five; only confirm copies
 * them into confirmedAreas, and closing by mask or toggle rebuilds pending from confirmed, so
 * unconfirmed edits are discarded. markSelection and updateSelectionTree write selected flags and
 * counts onto the AreaParamResp objects that both adapters display. The areaTabActive flag decides
 * what the reset and confirm buttons do.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;
import cn.calsaza.uikit.ui.recruit.SelectRecruitAddressActivity;
import cn.calsaza.uikit.ui.recruit.adapter.FirstAreaAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.LowerAreaAdapter;

import api2.ServerApiClient;

import app.helper.RecentAddressStore;

import res.AnimatorIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.SiteCityUtils;

import error.ApiError;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RecruitPositionListAreaExpandView extends BaseView {

    private String resetText;
    private String confirmText;
    private String maxChooseMessage;
    private String wholeText;
    private String areaText;
    private String nearbyText;

    /**
     * Fixed content height in pixels, 480 dp converted in initConfigBeforeView and applied to the
     * panel's layout params in initView.
     */
    private int panelHeight;

    private ServerApiClient areaService;
    /**
     * Whole-city entry whose id is the site city id and whose name is wholeText followed by the
     * city name; rebuilt on each loadAreas.
     */
    private AreaParamResp wholeArea;
    /**
     * Selection last accepted by confirm; resetSelection copies it back into pendingAreas when
     * edits are discarded.
     */
    private final List<AreaParamResp> confirmedAreas = new ArrayList<>();
    /**
     * Areas toggled since the last confirm; its size drives the five-item cap and the count on the
     * confirm button. selectArea adds nothing here while wholeMode is on.
     */
    private final List<AreaParamResp> pendingAreas = new ArrayList<>();
    /**
     * Top-level list shown by firstAreaAdapter; selection flags and counts are written onto these
     * objects and their lower lists.
     */
    private final List<AreaParamResp> allAreas = new ArrayList<>();

    private View mask;
    private ViewGroup panel;
    private TextView resetButton;
    private TextView confirmButton;

    private RecyclerView firstAreaList;
    private FirstAreaAdapter firstAreaAdapter;
    private RecyclerView lowerAreaList;
    private LowerAreaAdapter lowerAreaAdapter;

    private ViewGroup areaPanel;
    private TextView areaTab;
    private ViewGroup nearbyPanel;
    private TextView nearbyTab;
    private RecruitPositionListNearbyAddressView nearbyAddressView;
    /**
     * Last address picked on the nearby tab; updateNearbyConfirm enables confirm only while it is
     * non-null.
     */
    private UserTakeoutAddressResp nearbyAddress = null;
    /**
     * True while the area tab is shown; reset and confirm branch on it.
     */
    private boolean areaTabActive = true;
    /**
     * True while the whole-city entry at position 0 is focused; confirm then acts as a reset and
     * the button shows no count.
     */
    private boolean wholeMode = true;

    private BaseActivity activity;
    private Location currentLocation;

    private AreaExpandListener listener;

    /**
     * Callbacks to the host: onReset after the area selection is cleared, onDismiss when reset is
     * pressed on the nearby tab, onAreaConfirmed with the confirmed ids, onNearbyConfirmed with
     * the chosen address, and onLocationRequest when the nearby tab needs a current location.
     */
    public interface AreaExpandListener {
        void onReset();
        void onDismiss();
        void onAreaConfirmed(List<String> ids, int count, List<AreaParamResp> areas, String locationName);
        void onNearbyConfirmed(UserTakeoutAddressResp address);
        void onLocationRequest();
    }

    public RecruitPositionListAreaExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListAreaExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // loadAreas reads areaService and wholeText, so initConfigBeforeView must already have set
        // them by this point.
        loadAreas();
    }

    @Override
    public void initConfigBeforeView() {
        panelHeight = DensityUtil.dp2px(context, 480.0f);
        areaService = new ServerApiClient(context);
        // Labels are resolved here so initView can put them on the buttons and tabs.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View root = inflate(context, LayoutIds.viewRecruitPositionListAreaExpand, this);

        mask = getView(root, IdRes.viewMask);
        mask.setOnClickListener(this::onMaskClick);

        panel = (ViewGroup) getView(root, IdRes.layoutContent);
        // Height is forced to panelHeight, overriding the layout's value.
        panel.getLayoutParams().height = panelHeight;

        resetButton = (TextView) getView(root, IdRes.tvReset);
        resetButton.setText(resetText);
        resetButton.setOnClickListener(this::onResetClick);

        confirmButton = (TextView) getView(root, IdRes.tvConfirm);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this::onConfirmClick);

        firstAreaList = (RecyclerView) getView(root, IdRes.rvFirstArea);
        firstAreaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        firstAreaAdapter = new FirstAreaAdapter(context);
        firstAreaList.setAdapter(firstAreaAdapter);
        firstAreaAdapter.setOnClickItemListener(this::onFirstAreaSelected);

        lowerAreaList = (RecyclerView) getView(root, IdRes.rvLowerArea);
        lowerAreaList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lowerAreaAdapter = new LowerAreaAdapter(context);
        lowerAreaList.setAdapter(lowerAreaAdapter);
        lowerAreaAdapter.setOnClickItemListener(this::onLowerAreaSelected);

        nearbyAddressView = (RecruitPositionListNearbyAddressView) getView(root, IdRes.nearbyAddressView);
        nearbyAddressView.setOnClickNearbyAddressListener(new RecruitPositionListNearbyAddressView.NearbyAddressListener() {
            @Override
            public void onAddressSelected(UserTakeoutAddressResp address) {
                // A null address is stored as empty strings and coordinates 0, and empty lat or
                // lng strings also become 0; the entry is recorded in RecentAddressStore before
                // the selection is applied.
                Location loc = new Location();
                loc.setAddress(address == null ? "" : address.getAddress());
                loc.setLocationName(address == null ? "" : address.getLocationName());
                loc.setLatitude(address == null || TextUtils.isEmpty(address.getLat()) ? 0d : Double.parseDouble(address.getLat()));
                loc.setLongitude(address == null || TextUtils.isEmpty(address.getLng()) ? 0d : Double.parseDouble(address.getLng()));
                SiteCity city = new SiteCity();
                city.setCityId(address == null ? "" : address.getCityId());
                city.setChineseName(address == null ? "" : address.getCityName());
                RecentAddressStore.getInstance().addAddress(loc, city);
                onNearbyAddressSelected(address);
            }

            @Override
            public void onOtherAddressRequested() {
                // Opens the address picker for the current site city; activity must have been set
                // through setPossessActivity first.
                SiteCity city = new SiteCity(SiteCityUtils.getSiteCity(context));
                SelectRecruitAddressActivity.start(activity, city, null);
            }

            @Override
            public void onLocateRequested() {
                if (listener != null) {
                    listener.onLocationRequest();
                }
            }
        });

        areaPanel = (ViewGroup) getView(root, IdRes.layoutArea);

        nearbyPanel = (ViewGroup) getView(root, IdRes.layoutNearby);

        areaTab = (TextView) getView(root, IdRes.tvArea);
        areaTab.setText(areaText);
        areaTab.setOnClickListener(this::onAreaTabClick);

        nearbyTab = (TextView) getView(root, IdRes.tvNearby);
        nearbyTab.setText(nearbyText);
        nearbyTab.setOnClickListener(this::onNearbyTabClick);
    }

    /**
     * Null config falls back to bundled string resources. Only fields change: tab and reset labels
     * were set once in initView, while confirmText reaches the confirm button on its next update.
     */
    public void refreshText(TextSiteConfigResp config) {
        resetText = config == null ? context.getString(ResourceIds.textReset) : config.getTextReset();
        confirmText = config == null ? context.getString(ResourceIds.textConfirm) : config.getTextConfirm();
        maxChooseMessage = config == null ? context.getString(ResourceIds.textMaxChooseFiveItems) : config.getTextMaxChooseFiveItems();
        wholeText = config == null ? context.getString(ResourceIds.textWhole) : config.getTextWhole();
        areaText = config == null ? context.getString(ResourceIds.textArea) : config.getTextArea();
        nearbyText = config == null ? context.getString(ResourceIds.textNearby) : config.getTextNearby();
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCurrentLocAddress(Location location) {
        this.currentLocation = location;
        // nearbyAddressView is found in initView, so this must not be called before the view is
        // inflated.
        nearbyAddressView.setCurrentLocAddress(location);
    }

    public void setOnClickAreaExpandListener(AreaExpandListener listener) {
        this.listener = listener;
    }

    public void showNearbyTab() {
        // performClick runs onNearbyTabClick, which returns early when the nearby panel is already
        // visible.
        nearbyTab.performClick();
        showWithAnimation();
    }

    public void showWithAnimation() {
        setVisibility(View.VISIBLE);
        // Slides the panel from one full own height above (-1) down to its resting place in 200 ms
        // while the mask fades in over 150 ms.
        Animation slideDown = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f
        );
        slideDown.setDuration(200);
        panel.startAnimation(slideDown);

        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        mask.startAnimation(fadeIn);
    }

    public void hideWithAnimation() {
        Animation slideUp = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f
        );
        slideUp.setDuration(200);
        panel.startAnimation(slideUp);

        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(150);
        // The whole view goes GONE when the 150 ms mask fade ends, not when the 200 ms slide does.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mask.startAnimation(fadeOut);
    }

    public void toggleExpand() {
        if (getVisibility() == GONE) {
            showWithAnimation();
        } else {
            // Pending edits are discarded before closing, as with a mask tap.
            resetSelection();
            hideWithAnimation();
        }
    }

    public void resetAndHide() {
        resetSelection();
        hideWithAnimation();
    }

    // Discards unconfirmed changes and restores the last confirmed selection
    public void resetSelection() {
        // Flags are cleared first so markSelection rebuilds them from the confirmed list without
        // old counts adding up.
        clearSelectionState();
        pendingAreas.clear();
        if (confirmedAreas != null && !confirmedAreas.isEmpty()) {
            pendingAreas.addAll(confirmedAreas);
        }
        markSelection();
        // Moves focus to the first marked top-level entry, or to the whole-city entry when nothing
        // is confirmed.
        locateCurrentSelection();
    }

    public void resetAll() {
        // Clears both adapters and both selection lists, then reloads, which cuts allAreas to the
        // whole-city entry until the server answers.
        firstAreaAdapter.clearSelected();
        firstAreaAdapter.refresh(allAreas);
        lowerAreaAdapter.clearSelected();
        pendingAreas.clear();
        confirmedAreas.clear();
        loadAreas();
    }

    public void clearSelectionState() {
        if (allAreas == null || allAreas.isEmpty()) {
            return;
        }
        // Only the top level and its direct lower lists are reset; deeper levels are not walked.
        // Each lower list is copied into a new ArrayList holding the same objects.
        for (AreaParamResp area : allAreas) {
            if (area == null) {
                continue;
            }
            area.setSelectedCount(0);
            area.setSelect(false);
            if (area.hasLower()) {
                List<AreaParamResp> lowerAreas = new ArrayList<>();
                for (AreaParamResp sub : area.getLowerAreaList()) {
                    sub.setSelectedCount(0);
                    sub.setSelect(false);
                    lowerAreas.add(sub);
                }
                area.setLowerAreaList(lowerAreas);
            }
        }
    }

    private void markSelection() {
        // Each confirmed area is walked down from the top level; e.g. a confirmed district whose
        // direct parent is top-level area P raises P's count to 1 with select false, then in P's
        // lower list the district itself gets count 1 and select true.
        if (confirmedAreas != null && !confirmedAreas.isEmpty() && !allAreas.isEmpty()) {
            for (AreaParamResp area : confirmedAreas) {
                if (area == null) {
                    continue;
                }
                updateSelectionTree(area, allAreas, false);
            }
        }
        // Refreshed even when nothing is confirmed, so cleared flags are shown.
        firstAreaAdapter.refresh(allAreas);
    }

    // Counts the candidate on root when it is root itself or, unless exactOnly, one of its descendants
    private boolean matchArea(AreaParamResp candidate, AreaParamResp root, boolean exactOnly) {
        if (root == null || candidate == null) {
            return false;
        }
        String rootId = root.getId();
        if (exactOnly) {
            if (candidate.getId().equals(rootId)) {
                root.setSelectedCount(root.getSelectedCount() + 1);
                root.setSelect(candidate.getId().equals(rootId));
                return true;
            }
            return false;
        }
        // Non-exact mode matches on direct parent, top parent or own id; select is set only on an
        // exact id match, so a parent reached through a child is counted but not marked selected.
        if (candidate.getDirectParentId().equals(rootId)
                || candidate.getTopParentId().equals(rootId)
                || candidate.getId().equals(rootId)) {
            root.setSelectedCount(root.getSelectedCount() + 1);
            root.setSelect(candidate.getId().equals(rootId));
            return true;
        }
        return false;
    }

    /**
     * Stops at the first sibling that matches, then descends into its lower list in exact mode, so
     * below the top level only the area itself is counted. Returns the same list it was given,
     * changed in place.
     */
    private List<AreaParamResp> updateSelectionTree(AreaParamResp selected, List<AreaParamResp> areas, boolean exactOnly) {
        for (AreaParamResp area : areas) {
            if (area == null) {
                continue;
            }
            if (matchArea(selected, area, exactOnly)) {
                if (area.hasLower()) {
                    area.setLowerAreaList(updateSelectionTree(selected, area.getLowerAreaList(), true));
                }
                break;
            }
        }
        return areas;
    }

    public void loadAreas() {
        String cityId = SiteCityUtils.getCityId(context);
        String cityName = SiteCityUtils.getCityName(context);
        // The whole-city entry is shown alone until the request answers; on failure it stays the
        // only entry.
        wholeArea = new AreaParamResp(cityId, wholeText + cityName);
        allAreas.clear();
        allAreas.add(wholeArea);
        areaService.getAreaList(cityId, new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onSuccess(List<AreaParamResp> result) {
                allAreas.clear();
                allAreas.add(wholeArea);
                // Fresh server objects carry no flags, so markSelection re-applies the confirmed
                // list to them.
                allAreas.addAll(result);
                markSelection();
                if (allAreas != null && !allAreas.isEmpty()) {
                    // Then focuses the whole-city entry, which turns wholeMode on.
                    onAreaItemSelected(0, wholeArea);
                }
                firstAreaList.scrollToPosition(0);
            }

            @Override
            public void onFail(ApiError error) {
                firstAreaAdapter.refresh(allAreas);
            }
        });
    }

    private void locateCurrentSelection() {
        if (allAreas == null || allAreas.isEmpty()) {
            return;
        }
        if (confirmedAreas == null || confirmedAreas.isEmpty()) {
            onAreaItemSelected(0, allAreas.get(0));
            return;
        }
        // Takes the first top-level entry that is selected or has selected children.
        for (AreaParamResp area : allAreas) {
            if (area == null || (!area.isSelect() && area.getSelectedCount() <= 0)) {
                continue;
            }
            // indexOf matches by equals and returns the first equal entry.
            int position = allAreas.indexOf(area);
            if (!area.hasLower()) {
                // Only focus the entry; the tap handler would toggle its selection.
                wholeMode = false;
                if (wholeArea != null) {
                    deselectArea(wholeArea);
                }
                firstAreaAdapter.setSelectedPosition(position);
                hideLowerList();
                updateAreaConfirm();
                return;
            }
            // Entries with a lower list are opened instead, showing their children with the marks
            // left by markSelection.
            onAreaItemSelected(position, area);
            return;
        }
    }

    private void onFirstAreaSelected(int position, int type, AreaParamResp area) {
        onAreaItemSelected(position, area);
    }

    // Position 0 is the whole-city entry
    private void onAreaItemSelected(int type, AreaParamResp area) {
        // Here type carries the adapter position.
        wholeMode = type == 0;
        if (type == 0) {
            firstAreaAdapter.setSelectedPosition(type);
            hideLowerList();
            // In whole mode selectArea only marks the entry; pendingAreas is left as it is, and
            // updateAreaConfirm ignores its size while wholeMode holds.
            selectArea(area);
            return;
        }
        if (wholeArea != null) {
            // Any other tap leaves whole mode, so the whole-city entry is unmarked first.
            deselectArea(wholeArea);
        }
        // Opening a parent changes no selection; it only swaps the lower list's content.
        if (area.hasLower()) {
            firstAreaAdapter.setSelectedPosition(type);
            showLowerList();
            lowerAreaAdapter.clearSelected();
            lowerAreaAdapter.setParentArea(area);
            lowerAreaAdapter.refresh(area.getLowerAreaList());
            return;
        }
        hideLowerList();
        boolean isSelected = !area.isSelect();
        // The cap counts pending areas before adding, so with five pending a sixth leaf shows the
        // toast and focus stays where it was; removing is never capped.
        if (isSelected && pendingAreas.size() >= 5) {
            CommonUtil.showToast(context, maxChooseMessage);
            return;
        }
        firstAreaAdapter.setSelectedPosition(type);
        if (isSelected) {
            selectArea(area);
        } else {
            deselectArea(area);
        }
    }

    private void onLowerAreaSelected(int position, int type, AreaParamResp area) {
        // Picking position 0 in a lower list first removes every pending area with the same direct
        // parent. The five-area cap is checked after that removal.
        if (position == 0) {
            if (!area.isSelect()) {
                if (pendingAreas != null && !pendingAreas.isEmpty()) {
                    // Walks backwards because deselectArea removes from pendingAreas while the
                    // loop runs; a forward walk would skip the entry after each removal.
                    for (int i = pendingAreas.size() - 1; i >= 0; i--) {
                        AreaParamResp selectedLower = pendingAreas.get(i);
                        if (selectedLower.getDirectParentId().equals(area.getDirectParentId())) {
                            deselectArea(selectedLower);
                        }
                    }
                }
                if (pendingAreas.size() >= 5) {
                    CommonUtil.showToast(context, maxChooseMessage);
                    return;
                }
                selectArea(area);
            } else {
                deselectArea(area);
            }
            return;
        }
        // Removes every pending area whose id equals this area's direct parent id. This runs
        // before the cap check and for deselecting taps too, so such an entry is dropped even when
        // the tap is then refused.
        if (pendingAreas != null && !pendingAreas.isEmpty()) {
            for (int i = pendingAreas.size() - 1; i >= 0; i--) {
                AreaParamResp selectedTop = pendingAreas.get(i);
                if (selectedTop.getId().equals(area.getDirectParentId())) {
                    deselectArea(selectedTop);
                }
            }
        }
        if (!area.isSelect()) {
            if (pendingAreas.size() >= 5) {
                CommonUtil.showToast(context, maxChooseMessage);
                return;
            }
            selectArea(area);
        } else {
            deselectArea(area);
        }
    }

    private void onAreaTabClick(View view) {
        if (areaPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        // Confirm state is recomputed from pendingAreas and wholeMode because the nearby tab may
        // have left it disabled.
        areaTabActive = true;
        updateAreaConfirm();
        areaTab.setTextColor(Color.parseColor("#FF256CFA"));
        areaTab.setTypeface(Typeface.DEFAULT_BOLD);
        nearbyTab.setTextColor(Color.parseColor("#FF333333"));
        nearbyTab.setTypeface(Typeface.DEFAULT);
        areaPanel.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
        nearbyPanel.setVisibility(View.GONE);
    }

    private void onNearbyTabClick(View view) {
        if (nearbyPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        areaTabActive = false;
        updateNearbyConfirm();
        nearbyTab.setTextColor(Color.parseColor("#FF256CFA"));
        nearbyTab.setTypeface(Typeface.DEFAULT_BOLD);
        areaTab.setTextColor(Color.parseColor("#FF333333"));
        areaTab.setTypeface(Typeface.DEFAULT);
        nearbyPanel.setVisibility(View.VISIBLE);
        areaPanel.setVisibility(View.GONE);
        // Reset is hidden on the nearby tab.
        resetButton.setVisibility(View.GONE);
        // Without a known location the host is asked for one and the nearby view is left
        // untouched; setCurrentLocAddress later passes the result on.
        if (currentLocation == null && listener != null) {
            listener.onLocationRequest();
            return;
        }
        nearbyAddressView.setCurrentLocAddress(currentLocation);
    }

    public void onNearbyAddressSelected(UserTakeoutAddressResp address) {
        nearbyAddress = address;
        // Notifies and starts closing at once; clearing area state and showing the address in the
        // nearby view follow 100 ms later.
        postDelayed(() -> onNearbyAddressChosen(address), 100L);
        hideWithAnimation();
        if (listener != null) {
            listener.onNearbyConfirmed(nearbyAddress);
        }
    }

    private void onNearbyAddressChosen(UserTakeoutAddressResp address) {
        updateNearbyConfirm();
        // Choosing an address drops any area selection, confirmed or pending, and reloads the area
        // list.
        resetAll();
        nearbyAddressView.applySelectedAddress(address);
    }

    private void updateAreaConfirm() {
        // Example: not in whole mode with three pending areas gives confirmText plus " 3" and an
        // enabled button; with none pending the button is dimmed to 0.3 and disabled. In whole
        // mode it is enabled without a count.
        int selected = wholeMode ? 0 : (pendingAreas == null ? 0 : pendingAreas.size());
        if (selected <= 0) {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(wholeMode ? 1.0f : 0.3f);
            confirmButton.setEnabled(wholeMode);
            confirmButton.setClickable(wholeMode);
            return;
        }
        confirmButton.setText(confirmText + " " + selected);
        confirmButton.setAlpha(1.0f);
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
    }

    private void updateNearbyConfirm() {
        if (nearbyAddress == null) {
            confirmButton.setText(confirmText);
            confirmButton.setAlpha(0.3f);
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            return;
        }
        confirmButton.setText(confirmText);
        confirmButton.setAlpha(1.0f);
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
    }

    private void showLowerList() {
        lowerAreaList.setVisibility(View.VISIBLE);
        // A new animator is inflated on each call; the list is made visible before the enter
        // animation runs.
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.lowerAreaEnter);
        animator.setTarget(lowerAreaList);
        animator.start();
    }

    private void hideLowerList() {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.lowerAreaExit);
        animator.setTarget(lowerAreaList);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The lower list is hidden only after the exit animation ends.
                lowerAreaList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void selectArea(AreaParamResp area) {
        if (area == null) {
            return;
        }
        // In whole mode nothing is added, so the whole-city entry does not enter pendingAreas
        // through this path.
        if (!wholeMode) {
            pendingAreas.add(area);
        }
        firstAreaAdapter.updateSelectState(area, true);
        lowerAreaAdapter.updateSelectState(area, true);
        updateAreaConfirm();
    }

    private void deselectArea(AreaParamResp area) {
        if (area == null) {
            return;
        }
        // Removes at most one pending entry, the last one with the same id, matching by id rather
        // than by object.
        for (int i = pendingAreas.size() - 1; i >= 0; i--) {
            AreaParamResp candidate = pendingAreas.get(i);
            if (area.getId().equals(candidate.getId())) {
                pendingAreas.remove(i);
                break;
            }
        }
        // Count is floored at 0, so unmarking an entry that was never counted leaves 0.
        area.setSelectedCount(area.getSelectedCount() > 0 ? area.getSelectedCount() - 1 : 0);
        firstAreaAdapter.updateSelectState(area, false);
        lowerAreaAdapter.updateSelectState(area, false);
        updateAreaConfirm();
    }

    private void onMaskClick(View view) {
        resetSelection();
        hideWithAnimation();
    }

    private void onResetClick(View view) {
        // isFastClick guards against repeated taps on the same button.
        if (CommonUtil.isFastClick(resetButton)) {
            return;
        }
        // On the area tab reset clears confirmed and pending areas; on the nearby tab it only
        // clears the nearby view's selection and reports onDismiss, and nearbyAddress keeps its
        // value.
        if (areaTabActive) {
            hideWithAnimation();
            resetAll();
            if (listener != null) {
                listener.onReset();
            }
            return;
        }
        hideWithAnimation();
        nearbyAddressView.resetSelection();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onConfirmClick(View view) {
        if (CommonUtil.isFastClick(confirmButton)) {
            return;
        }
        if (areaTabActive) {
            // Confirming the whole-city entry acts like reset and reports onReset instead of
            // onAreaConfirmed.
            if (wholeMode) {
                resetAll();
                if (listener != null) {
                    listener.onReset();
                }
            } else {
                confirmedAreas.clear();
                // Null entries are skipped for ids but still copied into confirmedAreas, and count
                // is that list's size.
                List<String> ids = new ArrayList<>();
                if (pendingAreas != null && !pendingAreas.isEmpty()) {
                    for (AreaParamResp area : pendingAreas) {
                        if (area == null) {
                            continue;
                        }
                        ids.add(area.getId());
                    }
                    confirmedAreas.addAll(pendingAreas);
                }
                int count = confirmedAreas == null ? 0 : confirmedAreas.size();
                // Refocuses the list on the first marked entry before the host reads the adapter's
                // selected list and name.
                locateCurrentSelection();
                if (listener != null) {
                    listener.onAreaConfirmed(ids, count, firstAreaAdapter.getSelectedAreaList(), firstAreaAdapter.getSelectedAreaName());
                }
            }
            hideWithAnimation();
            return;
        }
        // On the nearby tab, confirming clears the area selection and reports nearbyAddress;
        // updateNearbyConfirm enables the button only when that address is non-null.
        resetAll();
        if (listener != null) {
            listener.onNearbyConfirmed(nearbyAddress);
        }
        hideWithAnimation();
    }
}
