/*
 * Shows searched nearby addresses in a list, with an entry for adding a custom location.
 * showSearchResults fills the adapter, picks the footer text by whether anything was found and
 * swaps the loading view for the list; hideResultList does the reverse. The loading view's alpha
 * doubles as the state flag, 0 meaning the list is shown and 1 meaning loading. Tapping a row
 * passes its Location to OnSelectSearchPoiLocationListener, while the add entry checks sign-in and
 * opens either the new-address page or the sign-in page on the activity set by setPossessActivity.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.ui.adapter.NearbyAddressAdapter;
import cn.calsaza.uikit.ui.takeout.databinding.ViewTakeoutSearchPoiBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import config.AppConfig;

import app.res2.DrawableRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import app.util.LanguagePrefs;
import app.util.UserManager;

import java.util.List;

public class TakeoutSearchPoiView extends BaseScrollBindingView<ViewTakeoutSearchPoiBinding> {

    public TakeoutSearchPoiView(@NonNull Context context) {
        super(context);
    }

    public TakeoutSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutSearchPoiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private NearbyAddressAdapter nearbyAddressAdapter;
    /**
     * Host used to open pages; while it is null the add entry does nothing.
     */
    private BaseActivity possessActivity;

    private OnSelectSearchPoiLocationListener selectListener;

    private String noneOfAboveText;
    private String noFoundRelatedText;


    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        noneOfAboveText = config == null ? context.getString(StringRes.textNoneOfAbove) : config.getTextNoneOfAbove();
        noFoundRelatedText = config == null ? context.getString(StringRes.textNoFoundRelatedAddress) : config.getTextNoFoundRelatedAddress();
    }

    @Override
    public void initView() {
        super.initView();

        // The list is kept out of nested scrolling with its parent.
        getBinding().poiList.setNestedScrollingEnabled(false);
        getBinding().poiList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this.context)
                .drawable(DrawableRes2.dividerLine)
                .secondaryDrawable(DrawableRes2.dividerLine)
                .showLastDivider(true)
                .build();
        getBinding().poiList.addItemDecoration(divider);
        nearbyAddressAdapter = new NearbyAddressAdapter(this.context);
        getBinding().poiList.setAdapter(nearbyAddressAdapter);
        nearbyAddressAdapter.setOnClickItemListener(this::onItemClick);

        // 点击添加地址按钮
        getBinding().searchContainer.setOnClickListener(this::onAddLocationClick);
    }

    @Override
    protected ViewTakeoutSearchPoiBinding createBinding() {
        // Inflates the layout and attaches it to this view in one step.
        return ViewTakeoutSearchPoiBinding.inflate(LayoutInflater.from(this.context), this, true);
    }


    public void showSearchResults(List<Location> list) {
        // Returns quietly when called before the binding exists.
        if (getBinding() == null) {
            return;
        }

        // A null or empty list gets the not-found text, yet the adapter is still refreshed with it
        // and the list area still shown.
        if (list == null || list.isEmpty()) {
            getBinding().cancelText.setText(noFoundRelatedText);
        } else {
            getBinding().cancelText.setText(noneOfAboveText);
        }

        nearbyAddressAdapter.refresh(list);

        showResultList();

    }

    public void setOnSelectSearchPoiLocationListener(OnSelectSearchPoiLocationListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPossessActivity(BaseActivity activity) {
        this.possessActivity = activity;
    }

    private void showResultList() {
        if (getBinding() == null) {
            return;
        }

        // Alpha 0 means the list is already shown, so repeated calls change nothing.
        if (0.0f == getBinding().loadingView.getAlpha())
            return;

        getBinding().loadingView.setAlpha(0.0f);
        getBinding().poiList.setVisibility(VISIBLE);
        getBinding().searchContainer.setVisibility(VISIBLE);
    }

    public void hideResultList() {
        if (getBinding() == null) {
            return;
        }

        // Alpha 1 means the loading state is already shown.
        if (1.f == getBinding().loadingView.getAlpha())
            return;

        getBinding().loadingView.setAlpha(1);
        getBinding().poiList.setVisibility(View.GONE);
        getBinding().searchContainer.setVisibility(View.GONE);
    }

    public void setCustomLocationText(TextSiteConfigResp config) {
        if (getBinding() == null) {
            return;
        }
        getBinding().hintText.setText(config == null ?
                context.getString(StringRes.textClickAndAddACustomLocation)
                : config.getTextClickAndAddACustomLocation());
    }

    /**
     * 已登录，跳转新增地址页；未登录，跳转登录页
     */
    private void onAddLocationClick(View v) {
        if (possessActivity == null) {
            return;
        }

        // Rapid repeat taps on the container are ignored.
        if (CommonUtil.isFastDoubleClick(getBinding().searchContainer)) {
            return;
        }

        // The answer of the user check is handed to onSignInResult, which decides the page.
        UserManager.getInstance().queryUserExists(this::onSignInResult);
    }

    private void onSignInResult(Boolean r) {
        // When signed in, the new-address page is opened under the app config's user index, or
        // under the base URL plus a user path when no config is stored; otherwise the sign-in page
        // opens.
        if (r) {
            AppConfigModel config = AppInfoUtils.getAppConfig(context);
            String url = config == null ? AppConfig.getInstance().getBaseUrl() + "/u" : config.getUserIndex();
            possessActivity.openDetailPage(url + "/new_address_waimai.html?from=index&hideAppMenu");
        } else {
            possessActivity.openSignIn();
        }
    }

    private void onItemClick(int page, int index, Location location) {
        if (selectListener != null) {
            selectListener.onLocationSelected(location);
        }
    }

    public interface OnSelectSearchPoiLocationListener {
        void onLocationSelected(Location location);
    }
}
