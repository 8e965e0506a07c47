/*
 * Shows one business's profile card above a single tab listing everything that business posted.
 * open passes the business id through an intent extra, and onCreate reads it before building the
 * views. initView wires the title bar, the profile card, the tab and pull-to-refresh, and initData
 * makes the first profile request. The tab fragment shares this activity's refresh layout and
 * loading footer. A pull refreshes both the profile and the tab's list, and a load-more goes only
 * to the tab.
 */
package cn.calsaza.uikit.ui.resold;

import error.ApiError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import api2.ResoldApiClient;

import app.util.LanguagePrefs;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.ResoldBusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingActivity;
import cn.calsaza.uikit.base.FragmentRequest;
import cn.calsaza.uikit.ui.resold.databinding.ActivityResoldBusinessBinding;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import cn.calsaza.uikit.ui.widget.pager.TitleFragmentPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.res2.StringRes;

/**
 * 二手商家主页：商家资料卡片，下方是该商家发布的全部信息（ResoldBusinessTabFragment）。
 * Opened with the business id from a comment, a reply or an item's publisher card.
 */
public class ResoldBusinessActivity extends BaseBindingActivity<ActivityResoldBusinessBinding> {

    private Context context;
    private ResoldApiClient resoldClient;
    private String businessId;
    private final List<FragmentRequest> tabs = new ArrayList<>();

    /**
     * A null context does nothing. Any other context starts the activity, adding
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires outside an
     * Activity.
     */
    public static void open(Context context, String businessId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ResoldBusinessActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("ResoldBusinessActivity.businessId", businessId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityResoldBusinessBinding createBinding(Context context) {
        return ActivityResoldBusinessBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resoldClient = new ResoldApiClient(context);
        // The id is "" when there is no intent, and null when the intent lacks the extra.
        businessId = getIntent() == null ? "" : getIntent().getStringExtra("ResoldBusinessActivity.businessId");

        // The client and the id must exist first: the tab fragment is created with the id, and the
        // profile card and the request both use the client.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        getBinding().titleBar.setOnClickTitleBarListener(new ModuleTitleBar.OnClickTitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The title bar's more action is hidden on this page.
        getBinding().titleBar.setMoreVisible(false);

        getBinding().detailView.setPossessActivity(this);
        getBinding().detailView.setResoldClientFactory(resoldClient);

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // This label also becomes the tab's title below, so it has to be set before the tab is
        // added.
        getBinding().nameText.setText(siteConfig == null ? getString(StringRes.all) : siteConfig.getTextAll());

        // One tab with every item the business posted (no type filter).
        ResoldBusinessTabFragment fragment = ResoldBusinessTabFragment.newInstance(businessId, null);
        // The fragment gets the shared footer and refresh layout before it enters the pager.
        fragment.setLoadingFooter(getBinding().loadingFooter);
        fragment.setRefreshLayout(getBinding().refreshLayout);
        tabs.add(new FragmentRequest(fragment, false, getBinding().nameText.getText().toString()));
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setPages(tabs);
        getBinding().pager.setAdapter(adapter);
        // The tab strip takes its tab titles from the adapter's pages.
        getBinding().tabLayout.setupWithViewPager(getBinding().pager);

        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBusinessInfo();
                // tabs holds only the one fragment added in initView, so index 0 and this cast
                // always refer to it.
                ResoldBusinessTabFragment tab = (ResoldBusinessTabFragment) tabs.get(0).getFragment();
                // The tab's view is null before the fragment has created it. In that case only the
                // profile is reloaded.
                if (tab.getView() != null) {
                    tab.onTabViewCreated(tab.getView());
                }
                // The refresh indicator closes right away, without waiting for either request to
                // answer.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((ResoldBusinessTabFragment) tabs.get(0).getFragment()).loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the profile. The tab's list is not started from here.
        loadBusinessInfo();
    }

    /**
     * A failed or empty answer shows the empty view over the page.
     */
    private void loadBusinessInfo() {
        resoldClient.getStoreDetail(businessId, new ResultCallback<ResoldBusinessInfoResp, ApiError>() {
            @Override
            public void onSuccess(ResoldBusinessInfoResp resp) {
                // A callback that arrives when getBinding returns null changes nothing.
                if (getBinding() == null) {
                    return;
                }
                // A null profile shows the empty view. bindInfo still receives the null value.
                getBinding().emptyView.setVisibility(resp == null ? View.VISIBLE : View.GONE);
                getBinding().detailView.bindInfo(resp);
                if (resp != null) {
                    getBinding().titleBar.setTitle(resp.getMemberNickName());
                    // The total count is shown as given, with empty becoming "".
                    getBinding().valueText.setText(TextUtils.isEmpty(resp.getTotalCount()) ? "" : resp.getTotalCount());
                }
            }

            @Override
            public void onFail(ApiError error) {
                if (getBinding() == null) {
                    return;
                }
                getBinding().emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
