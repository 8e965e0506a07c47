/*
 * Horizontal strip of organizers under a title, starting behind a loading image, where each card
 * can open a page or follow its organizer. Adapter events arrive in onItemEvent and are split by
 * code. A follow first asks UserManager whether a user exists, then either sends the follow
 * request through the injected HdClientFactory or asks the fragment to check login. The caller
 * sets the factory, follow listener and fragment after construction, and each step that needs one
 * of them does nothing while it is null.
 */
package cn.calsaza.uikit.ui.huodong.widget;

import error.ApiError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.huodong.adapter.HDOrganizerAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import api2.HdClientFactory;

import java.util.List;

import app.util.PaintFactory;
import app.util.UserManager;

import callback.ResultCallback;

import res.Colors;
import res.Ids;
import res.Layouts;
import res.Strings;

import callback.BooleanCallback;

public class HDOrganizerLayout extends FrameLayout {

    private Context context;

    private TextView titleView;
    private RecyclerView recyclerView;

    private HDOrganizerAdapter adapter;

    private ImageView loadingView;

    private HdClientFactory hdClientFactory;

    /**
     * Title text, loaded from the string resource in the constructor before initView writes it
     * into the title view.
     */
    private String title;

    /**
     * Receives the adapter position of an organizer once its follow request succeeds.
     */
    BooleanCallback<Integer> followListener;

    private BaseFragment fragment;

    public HDOrganizerLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDOrganizerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDOrganizerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        title = context.getString(Strings.excellent_organizer);
        initView();
    }

    /**
     * Shows the list in place of the loading image only on the first call. Later calls return once
     * the loading image is GONE.
     */
    private void showList() {
        if (loadingView == null) {
            return;
        }

        if (View.GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(GONE);

        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        View view = View.inflate(context, Layouts.layout_hd_organizer, this);
        loadingView = view.findViewById(Ids.iv_loading);
        titleView = view.findViewById(Ids.tv_organizer_title);
        titleView.setText(title);
        recyclerView = view.findViewById(Ids.rv_organizer);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        VerticalDividerItemDecoration arrowDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, Colors.divider, 15f))
                .edgePaint(PaintFactory.createResColorPaint(context, Colors.divider, 16.5f))
                .showLastDivider(true)
                .build();

        recyclerView.addItemDecoration(arrowDecoration);

        // The adapter is also given this layout.
        adapter = new HDOrganizerAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((position, event, payload) -> {
            onItemEvent(position, event, payload);
        });
    }

    /**
     * Events with any code other than these two are ignored. Code 103 expects an organizer payload
     * and skips a null one, and code 101 expects the payload to be a url String.
     */
    private void onItemEvent(int position, int event, Object payload) {
        switch (event) {
            case 103: {
                // follow the organizer
                if (payload != null) {
                    HuoDongOrganizerResp item = ((HuoDongOrganizerResp) payload);
                    follow(position, item);
                }
                break;
            }
            case 101: {
                // open a page by its url
                String url = (String) payload;
                if (fragment != null) {
                    fragment.openLoadPage(url);
                }
                break;
            }
        }
    }

    private void follow(int position, HuoDongOrganizerResp item) {
        // The user check answers through a callback, so the follow request starts only after the
        // answer arrives.
        UserManager.getInstance().queryUserExists(exists -> {
            onFollow(item, position, exists);
        });
    }

    /**
     * With a user present, the request sends the organizer id. A failure shows the error message
     * as a toast, and a success passes the position to the follow listener. Without a user, the
     * fragment is asked to check login and no request is sent.
     */
    private void onFollow(HuoDongOrganizerResp item, int position, Boolean exists) {
        if (exists) {
            if (hdClientFactory == null) return;

            hdClientFactory.followOrganizer(item.getId(), new ResultCallback<String, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    CommonUtil.showToast(context, error.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    if (followListener != null) followListener.onResult(position);
                }
            });

        } else {
            if (fragment != null) {
                fragment.checkLogin();
            }
        }
    }

    /**
     * The list is shown after the refresh whatever the data holds.
     */
    public void setOrganizers(List<HuoDongOrganizerResp> organizers) {
        this.adapter.refresh(organizers);
        showList();
    }

    public void applyConfig(TextSiteConfigResp siteConfig) {
        // A null config restores the resource title; otherwise the configured text is used as is.
        titleView.setText(siteConfig == null ? context.getString(Strings.excellent_organizer) : siteConfig.getTextExcellentOrganizer());
        adapter.updateTexts(siteConfig);
    }

    public void setFollowListener(BooleanCallback<Integer> followListener) {
        this.followListener = followListener;
    }

    public void setHdClientFactory(HdClientFactory hdClientFactory) {
        this.hdClientFactory = hdClientFactory;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
