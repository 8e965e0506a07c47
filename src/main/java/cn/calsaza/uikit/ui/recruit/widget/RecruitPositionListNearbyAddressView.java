/*
 * Shows an address picker with a current-location card, a list of recent addresses from
 * RecentAddressStore, and an entry for setting another address. Its texts come from the site
 * config or string resources, and they are put on screen when the view is built. Picking the
 * current location and picking a history row rule each other out: choosing one clears the other's
 * selected look. Every user choice is passed out through NearbyAddressListener, and this view
 * never handles locating or address entry itself.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.helper.RecentAddressStore;
import res.StringIds2;
import res.DrawableIds;
import app.res4.ResourceIds;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitPositionListHistoryAddressAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitPositionListAllNearbyAddressBinding;

import java.util.List;

public class RecruitPositionListNearbyAddressView
        extends BaseScrollBindingView<ViewRecruitPositionListAllNearbyAddressBinding> {
    /**
     * Created in initView and null before that, which is why some methods check it before use.
     */
    private RecruitPositionListHistoryAddressAdapter historyAdapter; //历史地址适配器
    /**
     * May be null, so every forward checks it first and simply drops the event when no listener is
     * set.
     */
    private RecruitPositionListNearbyAddressView.NearbyAddressListener nearbyAddressListener;

    /**
     * These five texts are filled by applyTextConfig and stay null until it runs.
     */
    private String locationFailedText;
    private String locatingText;
    private String currentLocationText;
    private String otherAddressText;
    private String addressHintText;

    public RecruitPositionListNearbyAddressView(
            @NonNull Context context
    ) {
        this(context, null);
    }

    public RecruitPositionListNearbyAddressView(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public RecruitPositionListNearbyAddressView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // Hands refreshHistoryList to the store as its callback, so the history list fills from
        // stored addresses without the caller doing anything.
        subscribeLocationUpdates();
    }

    /**
     * Attached to the card only when locating failed, so a tap here asks the host to try locating
     * again.
     */
    private void onLocateClicked(
            View view
    ) {
        if (getBinding() == null) {
            return;
        }
        // A tap that isFastClick flags on the card is dropped, so a double tap does not send two
        // locate requests.
        if (CommonUtil.isFastClick(getBinding().currentLocLayout)) {
            return;
        }
        if (nearbyAddressListener != null) {
            nearbyAddressListener.onLocateRequested();
        }
    }

    /**
     * Runs when a location is shown and tapped, and builds an address from it. For example,
     * latitude 31.2 becomes the string "31.2".
     */
    private void onCurrentLocationClicked(
            Location location,
            View view
    ) {
        // Runs before the listener is told, so the history selection is already cleared when the
        // host reacts.
        setCurrentLocSelectStatus(true);
        UserTakeoutAddressResp userTakeoutAddressResp = new UserTakeoutAddressResp();
        userTakeoutAddressResp.setLocationName(location.getLocationName());
        userTakeoutAddressResp.setLat(String.valueOf(location.getLatitude()));
        userTakeoutAddressResp.setLng(String.valueOf(location.getLongitude()));
        setCurrentSelectAddress(userTakeoutAddressResp);

        if (nearbyAddressListener != null) {
            nearbyAddressListener.onAddressSelected(userTakeoutAddressResp);
        }
    }

    /**
     * A tap on the history section opens the other-address flow rather than picking a row.
     */
    private void onHistoryListClicked(
            View view
    ) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().historyAddressLayout)) {
            return;
        }
        notifyOtherAddressRequested();
    }

    /**
     * Shared by the history-section tap and the adapter's set-address button, so both reach the
     * same callback.
     */
    private void notifyOtherAddressRequested() {
        if (nearbyAddressListener != null) {
            nearbyAddressListener.onOtherAddressRequested();
        }
    }

    /**
     * Turning the card on also clears the history selection. Turning it off only changes the
     * card's icon, check marks and colors, and leaves the adapter alone.
     */
    private void setCurrentLocSelectStatus(boolean isCurrentSelect) {
        if (getBinding() == null) {
            return;
        }
        // 更新当前位置卡片的选中状态
        if (isCurrentSelect) {
            if (historyAdapter != null) {
                historyAdapter.clearSelection();
            }
            getBinding().currentLocUnchecked.setVisibility(View.GONE);
            getBinding().currentLocChecked.setVisibility(View.VISIBLE);
            getBinding().currentLocText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtil.getDrawable(
                            context,
                            DrawableIds.locationSelected
                    ), null, null, null);
            getBinding().currentLocText.setTextColor(Color.parseColor("#FF256CFA"));
            getBinding().currentLocLabel.setTextColor(Color.parseColor("#FF3377FF"));
        } else {
            getBinding().currentLocChecked.setVisibility(View.GONE);
            getBinding().currentLocUnchecked.setVisibility(View.VISIBLE);
            getBinding().currentLocText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableUtil.getDrawable(
                            context,
                            DrawableIds.locationUnselected
                    ), null, null, null);
            getBinding().currentLocText.setTextColor(Color.parseColor("#ff333333"));
            getBinding().currentLocLabel.setTextColor(Color.parseColor("#FF999999"));
        }
    }

    /**
     * A null address is ignored. Otherwise the adapter is told which address is current.
     */
    private void setCurrentSelectAddress(UserTakeoutAddressResp userTakeoutAddressResp) {
        if (userTakeoutAddressResp != null) {
            historyAdapter.setCurrentAddress(userTakeoutAddressResp);
        }
    }

    private void subscribeLocationUpdates() { // 订阅 Store 的地址数据
        RecentAddressStore.getInstance().getAddresses(this::refreshHistoryList);
    }

    /**
     * An empty list hides the whole history section instead of showing an empty list.
     */
    private void refreshHistoryList(List<UserTakeoutAddressResp> userTakeoutAddressRespList) {
        if (getBinding() == null) {
            return;
        }
        historyAdapter.refresh(userTakeoutAddressRespList);
        if (userTakeoutAddressRespList.isEmpty()) {
            getBinding().historyAddressLayout.setVisibility(View.GONE);
        } else {
            getBinding().historyAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as refreshHistoryList, but a non-empty list also gets its first row selected. An empty
     * list selects nothing.
     */
    private void refreshHistoryListAndSelectFirst(List<UserTakeoutAddressResp> userTakeoutAddressRespList) {
        if (getBinding() == null) {
            return;
        }
        historyAdapter.refresh(userTakeoutAddressRespList);
        if (userTakeoutAddressRespList.isEmpty()) {
            getBinding().historyAddressLayout.setVisibility(View.GONE);
        } else {
            getBinding().historyAddressLayout.setVisibility(View.VISIBLE);
            historyAdapter.setSelectedPosition(0);
        }
    }


    /**
     * 初始化
     */
    @Override
    public void initConfigBeforeView() {
        // Reads the site config saved for this context. A null result makes every text fall back
        // to its resource.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(siteConfigResp);
    }

    /**
     * The choice is made for all five texts at once. A non-null config supplies all of them, even
     * one it leaves null or empty, and the resources are used only when the config itself is null.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfigResp) {
        locationFailedText = siteConfigResp == null ? context.getString(StringIds2.textLocFailed) : siteConfigResp.getTextLocFailed();
        locatingText = siteConfigResp == null ? context.getString(ResourceIds.textInLocate) : siteConfigResp.getTextInLocate();
        currentLocationText = siteConfigResp == null ? context.getString(ResourceIds.textCurrentLocation) : siteConfigResp.getTextCurrentLocation();
        otherAddressText = siteConfigResp == null ? context.getString(ResourceIds.textSetOtherAddress) : siteConfigResp.getTextSetOtherAddress();
        addressHintText = siteConfigResp == null ? context.getString(ResourceIds.textSetAddressHint) : siteConfigResp.getTextSetAddressHint();
    }

    /**
     * Clears both the history row and the current-location card, so afterwards nothing looks
     * selected.
     */
    public void resetSelection() {
        if (historyAdapter != null) {
            historyAdapter.clearSelection();
        }
        setCurrentLocSelectStatus(false);
    }

    @Override
    public void initView() {
        super.initView();

        // Shows the locating text until setCurrentLocAddress replaces it with a place name or the
        // failed text.
        getBinding().currentLocText.setText(locatingText);
        getBinding().currentLocLabel.setText(currentLocationText);
        // 设置"其他地址"文案
        getBinding().otherAddressText.setText(otherAddressText);
        // 设置提示文案
        getBinding().addressHintText.setText(addressHintText);
        // 配置历史地址列表
        getBinding().historyAddressRecycler.setLayoutManager(
                new LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                )
        );
        // 初始化Adapter
        historyAdapter = new RecruitPositionListHistoryAddressAdapter(context);
        getBinding().historyAddressRecycler.setAdapter(historyAdapter);
        // 设置Adapter的点击监听，转发给外部监听
        historyAdapter.setOnAddressSelectListener(new RecruitPositionListHistoryAddressAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(UserTakeoutAddressResp address) {
                // 转发历史列表的点击
                if (nearbyAddressListener != null)
                    nearbyAddressListener.onAddressSelected(address);
            }

            @Override
            public void onSetAddressClicked() {
                notifyOtherAddressRequested();
            }
        });

        // The section as a whole takes taps through onHistoryListClicked, where repeated taps are
        // filtered.
        getBinding().historyAddressLayout.setOnClickListener(v -> onHistoryListClicked(v));
    }

    /**
     * The card's click handler is replaced on each call, so a tap always acts on the latest
     * location given.
     */
    public void setCurrentLocAddress(Location location) {
        if (getBinding() == null) {
            return;
        }
        // A null location and a location with an empty name both count as failure: the card shows
        // the failed text and a tap requests locating again.
        if (location == null || TextUtils.isEmpty(location.getLocationName())) {
            // --- 若定位失败，则按定位失败逻辑来---
            // 设置"附近位置" - 用站点配置文案"定位失败"
            getBinding().currentLocText.setText(locationFailedText);

            getBinding().currentLocLayout
                    .setOnClickListener(v -> onLocateClicked(v));
            return;
        }
        getBinding().currentLocText.setText(location.getLocationName());
        getBinding().currentLocLayout
                .setOnClickListener(v -> onCurrentLocationClicked(location, v));
    }

    /**
     * Marks an address chosen elsewhere: the card is cleared first, the adapter gets the address,
     * then the list is reloaded from the store with its first row selected.
     */
    public void applySelectedAddress(UserTakeoutAddressResp userTakeoutAddressResp) {
        if (userTakeoutAddressResp == null) {
            return;
        }
        setCurrentLocSelectStatus(false);
        setCurrentSelectAddress(userTakeoutAddressResp);
        RecentAddressStore.getInstance()
                .getAddresses(this::refreshHistoryListAndSelectFirst);
    }


    /**
     * Replaces any earlier listener. Passing null turns off all outgoing events.
     */
    public void setOnClickNearbyAddressListener(NearbyAddressListener nearbyAddressListener) {
        this.nearbyAddressListener = nearbyAddressListener;
    }

    @Override
    protected ViewRecruitPositionListAllNearbyAddressBinding createBinding() {
        // Inflates the layout with this view as its parent and attaches it right away.
        return ViewRecruitPositionListAllNearbyAddressBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * onLocateRequested follows a tap on a failed location, onAddressSelected carries either the
     * built current location or a history row, and onOtherAddressRequested follows a tap on the
     * history section or the set-address button.
     */
    public interface NearbyAddressListener {
        void onLocateRequested();

        void onAddressSelected(UserTakeoutAddressResp userTakeoutAddressResp);

        void onOtherAddressRequested();
    }
}
