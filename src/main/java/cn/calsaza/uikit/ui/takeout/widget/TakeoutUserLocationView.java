/*
 * Lists the user's saved delivery addresses in a vertical RecyclerView under a localized title,
 * with an expand/collapse control when there are more than four. Texts are read from the site
 * configuration in initConfigBeforeView and used later by initView and the state methods.
 * setAddresses decides whether the control appears, then hands the list to the adapter on a later
 * message-loop pass. A tapped address goes to OnNearbyLocationSelectListener. A check change on
 * the control only notifies OnExpandCollapseListener, and the caller then picks showExpandState or
 * showCollapseState to change the label and list height.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.takeout.adapter.UserDeliveryAddressAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.res.ids2.DrawableRes3;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import java.util.List;

import util.DensityUtil;
import app.util.LanguagePrefs;

/**
 * 外卖 - 用户收获地址选择
 */
public class TakeoutUserLocationView extends BaseView {
    private RecyclerView addressList;
    private UserDeliveryAddressAdapter addressAdapter;
    private String expandText;
    private String collapseText;
    private String myAddressText;
    private CheckBox expandCheckBox;
    private TextView addressTitleView;
    private ViewGroup expandContainer;

    @Nullable
    private OnExpandCollapseListener expandListener;
    private OnNearbyLocationSelectListener nearbySelectListener;

    public TakeoutUserLocationView(@NonNull Context context) {
        super(context);
    }

    public TakeoutUserLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutUserLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Nested scrolling is switched off for this view only in the three-argument constructor;
        // the list turns it off for itself in initView.
        setNestedScrollingEnabled(false);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Each text falls back to its string resource when no site config is stored.
        expandText = siteConfig == null ? context.getString(StringRes.TEXT_EXPAND_MORE) : siteConfig.getTextExpandMoreAddress();
        collapseText = siteConfig == null ? context.getString(StringRes.TEXT_COLLAPSE_UP) : siteConfig.getTextCollapseUp();
        myAddressText = siteConfig == null ? context.getString(StringRes.TEXT_MY_ADDRESS) : siteConfig.getTextMyAddress();
    }

    @Override
    public void initView() {
        View parent = View.inflate(context, LayoutRes2.TAKEOUT_USER_LOCATION, this);

        // 收货地址选择框的标题
        addressTitleView = (TextView) getView(parent, ViewIdRes.ADDRESS_TITLE);
        addressTitleView.setText(myAddressText);

        // 地址列表
        addressList = (RecyclerView) getView(parent, ViewIdRes.ADDRESS_LIST);
        addressList.setNestedScrollingEnabled(false);
        addressList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The divider drawable resource is also passed to margin. Dividers are drawn after the
        // last row too.
        HorizontalDividerItemDecoration decorator = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableRes3.DIVIDER)
                .margin(DrawableRes3.DIVIDER)
                .showLastDivider(true)
                .build();
        addressList.addItemDecoration(decorator);

        addressAdapter = new UserDeliveryAddressAdapter(context);
        addressList.setAdapter(addressAdapter);
        // The adapter also reports section and position, but onAddressSelected forwards only the
        // address item.
        addressAdapter.setOnClickItemListener((section, position, itemResponse) -> {
            this.onAddressSelected(section, position, itemResponse);
        });

        // 展开/收起按钮
        expandCheckBox = (CheckBox) getView(parent, ViewIdRes.EXPAND);

        // 展开按钮的父布局
        expandContainer = (ViewGroup) getView(parent, ViewIdRes.EXPAND_CONTAINER);
    }

    private void onAddressSelected(int sectionIndex, int positionInSection, UserTakeoutAddressResp itemResponse) {
        if (nearbySelectListener != null) {
            nearbySelectListener.onNearbyLocationSelect(itemResponse);
        }
    }

    public void setOnSelectNearbyLocationListener(OnNearbyLocationSelectListener l) {
        this.nearbySelectListener = l;
    }

    /**
     * 刷新数据，并展示
     */
    public void setAddresses(List<UserTakeoutAddressResp> addresses) {
        // For null or empty input, the adapter is cleared at once, and this view's visibility and
        // expand control are left as they were.
        if (addresses == null || addresses.isEmpty()) {
            addressAdapter.refresh(null);
            return;
        }
        // With 5 or more addresses, the expand row is shown and wired. Listeners are set again on
        // each such call, replacing the earlier ones.
        if (addresses.size() > 4) {
            expandContainer.setVisibility(VISIBLE);

            // 点击父布局时，统一触发 expandCheckBox.performClick()
            expandContainer.setOnClickListener(this::onExpandClicked);
            expandCheckBox.setOnCheckedChangeListener(this::onExpandCheckedChanged);
        } else {
            expandContainer.setVisibility(GONE);
            // 元素少时，取消高度限制
            addressList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // A zero delay still posts to the message queue, so the view is made visible and the
        // adapter is filled only after the current call stack finishes.
        postDelayed(() -> {
            this.showAddresses(addresses);
        }, 0);
    }

    private void onExpandClicked(View view) {
        // performClick toggles the check box, which in turn fires onExpandCheckedChanged.
        expandCheckBox.performClick();
    }

    private void showAddresses(List<UserTakeoutAddressResp> addresses) {
        this.setVisibility(View.VISIBLE);
        addressAdapter.refresh(addresses);
    }

    public void refreshText(TextSiteConfigResp siteConfig) {

    }

    private void onExpandCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.expandListener != null) {
            this.expandListener.onExpandCheckedChange(isChecked);
        }
    }

    /**
     * Sets the expand label and caps the list height at 242 dp, converted to pixels with
     * DensityUtil. showCollapseState restores wrap-content.
     */
    public void showExpandState() {
        expandCheckBox.setText(expandText);
        addressList.getLayoutParams().height = DensityUtil.dp2px(context, 242.0F);
    }

    public void showCollapseState() {
        expandCheckBox.setText(collapseText);
        addressList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The listener is only notified; it does not switch the label or the height by itself.
     */
    public void setOnClickExpandCollapseListener(@Nullable OnExpandCollapseListener listener) {
        this.expandListener = listener;
    }

    public interface OnExpandCollapseListener {
        void onExpandCheckedChange(boolean expand);
    }

    public interface OnNearbyLocationSelectListener {
        void onNearbyLocationSelect(UserTakeoutAddressResp addr);
    }
}
