/*
 * Screen that lists recommended friends for the current chat user, lets the user search for
 * others, and opens a dialog to send a chosen friend as a card. open passes a user id, a name and
 * a position as extras. onCreate reads them, creates FriendPresenter and a handler registered with
 * KumanMsgKit, then runs initView, initData and refreshText in that order. Two lists share the
 * screen: recommendList shows getRecommendFriends results and searchResultList shows searchFriend
 * results, and visibility is switched so one is in view. Tapping an entry in either list adds a
 * SendFriendDialogFragment carrying that friend, the user name and the stored position.
 */
package cn.calsaza.uikit.ui.chat;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.ChatFriendInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.ChatFriendInfo;
import cn.calsaza.uikit.ui.chat.adapter.FriendAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import presenter.FriendPresenter;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.LanguagePrefs;

import strings.KeyboardUtil;

import callback.ResultCallback;

public class RecommendFriendActivity extends BaseActivity {

    private FriendPresenter presenter;

    private TextView titleView;
    private EditText searchEdit;
    private TextView searchButton;

    private RecyclerView recommendList;
    private RecyclerView searchResultList;
    private FriendAdapter recommendAdapter;
    private FriendAdapter searchAdapter;
    /**
     * Read from the launch extras in onCreate. currentUserId drives the recommendation query,
     * while the name and position are passed on to the send dialog.
     */
    private String currentUserId;
    private String currentUserName;
    /**
     * Application context, not the activity. It is used for the adapters, the layout managers and
     * site config lookups, so it must be assigned before initView.
     */
    private Context context;
    private int relativePosition;

    /**
     * Static slot overwritten by every onCreate, so it refers to the handler of the most recently
     * created instance.
     */
    private static RecommendHandler handler;

    /**
     * The handler registered by this instance, removed again in this instance's onDestroy.
     */
    private RecommendHandler ownHandler;

    /**
     * The adapter's type and position are not used. The dialog is added with an empty tag and
     * committed allowing state loss, so a tap that arrives after state is saved does not throw,
     * though the add may not be restored.
     */
    private void onRecommendFriendClicked(int type, int position, ChatFriendInfo friendInfo) {
        getSupportFragmentManager().beginTransaction()
                .add(SendFriendDialogFragment.newInstance(friendInfo, currentUserName, relativePosition), "")
                .commitAllowingStateLoss();
    }

    /**
     * Same dialog as for a recommendation, so both lists react alike to a tap.
     */
    private void onSearchFriendClicked(int type, int position, ChatFriendInfo friendInfo) {
        getSupportFragmentManager().beginTransaction()
                .add(SendFriendDialogFragment.newInstance(friendInfo, currentUserName, relativePosition), "")
                .commitAllowingStateLoss();
    }

    /**
     * Built on the main looper for one activity. Only messages whose what is 17 are acted on, and
     * they close this screen.
     */
    private static class RecommendHandler extends cn.calsaza.nativeui.common.handler.MessageHandler<RecommendFriendActivity> {

        RecommendHandler(Looper looper, RecommendFriendActivity friendActivity) {
            super(looper, friendActivity);
        }

        @Override
        protected void handleMessage(RecommendFriendActivity activity, Message msg) {
            if (msg.what == 17) {
                activity.finish();
            }
        }
    }

    /**
     * A null or destroyed caller is ignored. The extra keys match those read back in onCreate, and
     * no result is requested.
     */
    public static void open(final Activity activity, final String id, final String name, final int currentPosition) {
        if (activity != null && !activity.isDestroyed()) {
            Intent intent = new Intent(activity, RecommendFriendActivity.class);
            intent.putExtra("RecommendFriendActivity.currentId", id);
            intent.putExtra("RecommendFriendActivity.currentName", name);
            intent.putExtra("RecommendFriendActivity.relativePosition", currentPosition);
            activity.startActivity(intent);
        }
    }

    /**
     * Uses site configuration texts when present and string resources otherwise; the adapters also
     * receive the config, which may be null. The null guards let it run before the views exist.
     */
    private void refreshText() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (titleView != null) {
            titleView.setText(null == siteConfig ? getString(StringRes.recommendFriend) : siteConfig.getTextRecommendFriend());
        }
        if (searchButton != null) {
            searchButton.setText(null == siteConfig ? getString(StringRes.search) : siteConfig.getTextSearch());
        }
        if (searchEdit != null) {
            searchEdit.setHint(null == siteConfig ? getString(StringRes.searchFriend) : siteConfig.getTextSearchFriend());
        }
        if (recommendAdapter != null) {
            recommendAdapter.setSiteConfig(siteConfig);
        }
        if (searchAdapter != null) {
            searchAdapter.setSiteConfig(siteConfig);
        }
    }

    /**
     * Every outcome switches to the result list. A failure or a null or empty response refreshes
     * the adapter with null; otherwise each response is mapped in order to a ChatFriendInfo of
     * user id, name and avatar. Recommendations stay hidden until the search text is cleared.
     */
    private void searchFriends(String inputStr) {
        presenter.searchFriend(inputStr, new ResultCallback<List<ChatFriendInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                recommendList.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
                searchAdapter.refresh(null);
            }

            @Override
            public void onSuccess(List<ChatFriendInfoResp> resp) {
                if (null == resp || resp.isEmpty()) {
                    recommendList.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                    searchAdapter.refresh(null);
                } else {
                    recommendList.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);

                    List<ChatFriendInfo> chatFriendInfoList = new ArrayList<>();
                    for (ChatFriendInfoResp chatFriendInfoResp : resp) {
                        ChatFriendInfo chatFriendInfo = new ChatFriendInfo(chatFriendInfoResp.getUserId(), chatFriendInfoResp.getName(),
                                chatFriendInfoResp.getAvatar());
                        chatFriendInfoList.add(chatFriendInfo);
                    }
                    searchAdapter.refresh(chatFriendInfoList);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Mirror of searchFriends for recommendations: whatever the outcome, recommendList stays
        // visible and searchResultList hidden. currentUserId is null if the extra was missing, and
        // it is passed on as is.
        presenter.getRecommendFriends(currentUserId, new ResultCallback<List<ChatFriendInfoResp>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                recommendList.setVisibility(View.VISIBLE);
                recommendAdapter.refresh(null);
                searchResultList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<ChatFriendInfoResp> resp) {
                if (null == resp || resp.isEmpty()) {
                    recommendList.setVisibility(View.VISIBLE);
                    recommendAdapter.refresh(null);
                    searchResultList.setVisibility(View.GONE);
                } else {
                    recommendList.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);

                    List<ChatFriendInfo> chatFriendInfoList = new ArrayList<>();
                    for (ChatFriendInfoResp chatFriendInfoResp : resp) {
                        ChatFriendInfo chatFriendInfo = new ChatFriendInfo(chatFriendInfoResp.getUserId(), chatFriendInfoResp.getName(),
                                chatFriendInfoResp.getAvatar());
                        chatFriendInfoList.add(chatFriendInfo);
                    }
                    recommendAdapter.refresh(chatFriendInfoList);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Pushes the content below the status bar by adding its height to the existing top margin;
        // for example, a 12px margin with a 63px status bar becomes 75px. The cast requires llRoot
        // to sit in a FrameLayout.
        LinearLayout container = getView(IdRes.llRoot);
        int statusBarHeight = super.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + statusBarHeight;
        container.setLayoutParams(layoutParams);
        ImageView backButton = this.findViewById(IdRes.ivBack);
        backButton.setOnClickListener(v -> finish());
        titleView = this.findViewById(IdRes.tvTitle);

        searchEdit = this.findViewById(IdRes.etSearch);
        // Tapping the field forces the soft keyboard up.
        searchEdit.setOnClickListener(v -> {
            KeyboardUtil.showSoftInput(searchEdit);
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns to the recommendations. Typing never starts a search;
                // only the search button does.
                if (TextUtils.isEmpty(s.toString())) {
                    recommendList.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                }
            }
        });

        searchButton = this.findViewById(IdRes.tvSearch);
        searchButton.setOnClickListener(v -> {
            String inputStr = searchEdit.getText().toString();
            // Blank input is ignored, so the result list is never shown for an empty query.
            if (!TextUtils.isEmpty(inputStr)) {
                searchFriends(inputStr);
            }
        });

        recommendList = this.findViewById(IdRes.rvRecommend);
        recommendList.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recommendAdapter = new FriendAdapter(context);
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnClickItemListener(((type, position, friendInfo) -> onRecommendFriendClicked(type, position, friendInfo)));
        // Any scroll of either list hides the keyboard so it does not cover the rows.
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                KeyboardUtil.hideSoftInput(searchEdit);
            }
        });

        searchResultList = this.findViewById(IdRes.rvSearchResult);
        searchResultList.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A separate adapter, so search results never replace the loaded recommendations.
        searchAdapter = new FriendAdapter(context);
        searchResultList.setAdapter(searchAdapter);
        searchAdapter.setOnClickItemListener((type, position, friendInfo) -> onSearchFriendClicked(type, position, friendInfo));
        searchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                KeyboardUtil.hideSoftInput(searchEdit);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activityRecommendFriend);
        this.context = getApplicationContext();
        // The presenter must exist before initData sends its request.
        presenter = new FriendPresenter(this);
        // Kept in ownHandler so onDestroy unregisters exactly what this instance registered, even
        // after a newer instance has replaced the static field.
        ownHandler = new RecommendHandler(Looper.getMainLooper(), this);
        handler = ownHandler;
        KumanMsgKit.addEventHandler(ownHandler);
        Intent intent = getIntent();
        // A null intent falls back to empty values. An intent without these extras gives null
        // strings and position 0.
        currentUserId = null == intent ? "" : intent.getStringExtra("RecommendFriendActivity.currentId");
        currentUserName = null == intent ? "" : intent.getStringExtra("RecommendFriendActivity.currentName");
        relativePosition = null == intent ? 0 : intent.getIntExtra("RecommendFriendActivity.relativePosition", 0);

        initView();
        initData();
        refreshText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages and unregisters the handler, pairing with the registration in
        // onCreate.
        ownHandler.removeCallbacksAndMessages(null);
        KumanMsgKit.removeEventHandler(ownHandler);
    }
}
