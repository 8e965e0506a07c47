/*
 * Horizontal strip of recommended media accounts with a title and a "more" link. Item taps go to
 * the owning TopNewsTabFragment. One kind opens a media page. The other resolves the current user
 * id and then asks the fragment to follow, passing followListener along so the fragment can report
 * the result. Without a user id, the fragment is asked to check login instead. The "more" link
 * goes to MediaListener.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.TopNewsTabFragment;
import cn.calsaza.uikit.ui.news.adapter.RecommendMediaAdapter;
import app.res2.ColorRes2;
import res.ViewIds;
import res.LayoutIds;
import res.StringIds;
import cn.calsaza.uikit.ui.news.server.resp.NewsMediaResp;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.util.PaintFactory;
import app.util.UserManager;
import callback.BooleanCallback;

public class RecommendMediasLayout extends LinearLayout {

    public interface MediaListener {

        void onMoreClick();

    }

    private final Context context;
    /**
     * Set through setPossessFragment. It carries out page opening, the login check and the follow
     * request.
     */
    private TopNewsTabFragment tabFragment;
    /**
     * Never called here; it is handed to the fragment with each follow request.
     */
    private BooleanCallback<Integer> followListener;
    private MediaListener mediaListener;
    private RecyclerView recyclerView;
    private TextView more;
    private RecommendMediaAdapter adapter;
    private TextView concernTitle;

    public RecommendMediasLayout(Context context) {
        this(context, null);
    }

    public RecommendMediasLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendMediasLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_recommend_medias,
                this);
        concernTitle = view.findViewById(ViewIds.tv_concern_title);
        recyclerView = view.findViewById(ViewIds.rv_medias);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With showLastDivider, a divider is also drawn after the last item. Edges get their own
        // paint, separate from the one between items.
        VerticalDividerItemDecoration divider = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.color_divider, 6))
                .edgePaint(PaintFactory.createResColorPaint(context, ColorRes2.color_divider, 12))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(divider);
        // The adapter receives this layout as well as the context.
        adapter = new RecommendMediaAdapter(context, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
        more = view.findViewById(ViewIds.tv_more);
        more.setOnClickListener(this::onMoreClick);
    }

    private void followMedia(int position, String mediaId, String userId) {
        // No user id: not logged in yet
        if (TextUtils.isEmpty(userId)) {
            if (tabFragment != null) {
                tabFragment.checkLogin();
            }
            return;
        }
        if (tabFragment != null) {
            // The argument order is position, user id, then media id, which differs from this
            // method's own parameter order.
            tabFragment.fetchWithResult(position, userId, mediaId, followListener);
        }
    }

    /**
     * No item click does anything until the owning fragment is set.
     * Type 101 opens the media page, type 102 looks up the user id and then follows, and other
     * types are ignored.
     */
    private void onItemClick(int position, int type, String mediaId) {
        if (tabFragment == null) {
            return;
        }
        if (101 == type) {
            if (tabFragment != null) {
                tabFragment.openLoadPage(mediaId);
            }
        } else if (102 == type) {
            // The user id arrives in a callback, so the follow or login check happens when
            // queryUserId answers, not during the tap itself.
            UserManager.getInstance().queryUserId(userId -> {
                followMedia(position, mediaId, userId);
            });
        }
    }

    private void onMoreClick(View view) {
        // Taps that CommonUtil.isFastClick flags for the more link are dropped.
        if (CommonUtil.isFastClick(more)) {
            return;
        }
        if (mediaListener != null) {
            mediaListener.onMoreClick();
        }
    }

    public void setMedias(List<NewsMediaResp> mediaList) {
        // Content goes straight to the adapter's refresh; this layout keeps no list of its own.
        adapter.refresh(mediaList);
    }

    /**
     * A null config restores the bundled strings for the more link and the title. The same config
     * is passed on to the adapter so that item texts follow it.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        if (more != null) {
            more.setText(siteConfig == null ? context.getString(StringIds.news_more) : siteConfig.getTextMore());
        }
        if (concernTitle != null) {
            concernTitle.setText(siteConfig == null ? context.getString(StringIds.news_everyones_concern) : siteConfig.getTextEveryonesConcern());
        }
        if (adapter != null) {
            adapter.applyTextConfig(siteConfig);
        }
    }

    public void setFollowListener(BooleanCallback<Integer> listener) {
        this.followListener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void setPossessFragment(TopNewsTabFragment fragment) {
        this.tabFragment = fragment;
    }

}
