/*
 * A full-screen panel that the first toggle attaches on top of the host activity's content, and
 * that slides a container up from the bottom of the window and back down. bindPublishInfo fills an
 * optional title, a four-column grid of function entries and a flow layout of group entries. A
 * click on either kind of entry asks UserManager whether a user is signed in, then opens sign-in
 * or a detail page on possessActivity. toggle picks show or hide from the current visibility and
 * from hideAnimSet, the hide animation still running. show cancels that animation, so its late end
 * callback cannot set GONE. setPossessActivity must be called before the first toggle for the
 * panel to attach and for clicks to do anything.
 */
package cn.calsaza.uikit.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.GroupPublishNavInfoResp;
import cn.calsaza.nativeui.server.resp.QuickPublishInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.navPublish.PublishConfigNavAdapter;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.UserManager;

public class NavPublishView extends BaseView {

    private ViewGroup container;
    private PublishConfigNavAdapter adapter;
    private MultiLineFlowLayout groupFlowLayout;
    private TextView titleView;
    /**
     * Becomes true on the first toggle, whether or not an activity was there to attach to, so the
     * attach is tried only once.
     */
    private boolean added = false;
    /**
     * Host that the panel is added to and that opens pages. While it is null, item clicks return
     * at once.
     */
    public BaseActivity possessActivity;
    /** The running hide animation, or null when no hide is in progress. */
    private AnimatorSet hideAnimSet;

    public NavPublishView(@NonNull Context context) {
        super(context);
    }

    private void hide() {
        // Slides the container from its resting place down by a full window height in 200 ms.
        // Alpha is left as it is.
        ObjectAnimator translationHideAnim = ObjectAnimator.ofFloat(container, "translationY", new float[]{0f, BaseActivity.windowHeight});
        translationHideAnim.setDuration(200L);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationHideAnim);
        // Stored before start so that toggle sees a hide in progress, and so the end callback can
        // tell whether this run is still the current one.
        hideAnimSet = animSet;
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Visibility becomes GONE only here, unless show cancelled this hide during the
            // 200 ms slide.
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet.cancel also ends in onAnimationEnd. Because show clears the field
                // before cancelling, this identity check is what makes a cancelled run skip the
                // GONE step.
                if(hideAnimSet == animation) {
                    hideAnimSet = null;
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animSet.start();
    }

    /**
     * Only resp's URL is used; position and flag are ignored. The sign-in answer picks between the
     * sign-in page and the detail page.
     */
    private void onFuncItemClick(int position, int flag, FuncResp resp) {
        if(null == possessActivity) {
            return;
        }
        UserManager.getInstance().queryUserExists((signIn) -> {
            if(!signIn) possessActivity.openSignIn();
            else possessActivity.openDetailPage(resp.getUrl());
        });
    }

    /**
     * The panel is open when the close button can be pressed, so toggle normally takes the hide
     * branch here.
     */
    private void onCloseClick(View v) {
        toggle();
    }

    /**
     * Handler for group entries: it gets a bare URL rather than a FuncResp but follows the same
     * sign-in check.
     */
    private void onUrlItemClick(int position, int flag, String url) {
        if(null == possessActivity) {
            return;
        }
        UserManager.getInstance().queryUserExists((signIn) -> {
            if(!signIn) possessActivity.openSignIn();
            else possessActivity.openDetailPage(url);
        });
    }

    private void show() {
        // The field is cleared before cancel, so the end callback that cancel fires no longer
        // matches it and leaves the view visible.
        if(null != hideAnimSet) {
            AnimatorSet running = hideAnimSet;
            hideAnimSet = null;
            running.cancel();
        }
        // Visible first, so the container is drawn while it slides in.
        setVisibility(VISIBLE);

        // The container slides up from one window height to 0 over 300 ms. The alpha fade runs for
        // only the first 150 ms, because playTogether starts both animators at once.
        ObjectAnimator translationShowAnim = ObjectAnimator.ofFloat(container, "translationY", new float[]{BaseActivity.windowHeight, 0f});
        translationShowAnim.setDuration(300L);

        ObjectAnimator alphaShowAnim = ObjectAnimator.ofFloat(container, "alpha", new float[]{0f, 1f});
        alphaShowAnim.setDuration(150L);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translationShowAnim, alphaShowAnim);
        // This set is not kept, so during a show toggle sees a visible view with no hide pending
        // and treats the panel as open.
        animSet.start();
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.bd_view_nav_publish, this);
        container = getView(rootView, IdRes.container);
        titleView = getView(rootView, IdRes.title);

        RecyclerView recyclerView = getView(rootView, IdRes.recycler_view);
        // Function entries are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new PublishConfigNavAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onFuncItemClick);

        groupFlowLayout = getView(rootView, IdRes.group_nav_publish);

        ImageView close = getView(rootView, IdRes.close);
        close.setOnClickListener(this::onCloseClick);
    }

    /**
     * A null or empty list returns before the layout is cleared, so any earlier children stay.
     * Otherwise the layout is rebuilt with one child per non-null item, in list order; for
     * example, [a, null, b] gives two children.
     */
    public void addGroupPublishNavs(List<GroupPublishNavInfoResp> groupPublishNavs, IndexedDataListener<String> onItemClickListener) {
        if(null == context || null == groupPublishNavs || groupPublishNavs.isEmpty()) return;
        groupFlowLayout.removeAllViews();
        for(int i=0; i<groupPublishNavs.size(); i++) {
            GroupPublishNavInfoResp itemModel = groupPublishNavs.get(i);
            if(null == itemModel) continue;
            groupFlowLayout.addView(PublishModuleNavView.create(context, itemModel, onItemClickListener));
        }
    }

    /**
     * A null publishInfo leaves every child view as it was.
     */
    public void bindPublishInfo(QuickPublishInfoResp publishInfo) {
        if(null == publishInfo) {
            return;
        }
        // The title is shown and its text set only when isShowTitle is true; when it is false, the
        // old text stays but is hidden.
        titleView.setVisibility(publishInfo.isShowTitle() ? VISIBLE : GONE);
        if(publishInfo.isShowTitle()) {
            titleView.setText(publishInfo.getTitle());
        }
        adapter.refresh(publishInfo.getConfigNavList());
        // With no group entries the flow layout is only hidden, not cleared, because
        // addGroupPublishNavs is skipped.
        if(null == publishInfo.getGroupPublishNavList() || publishInfo.getGroupPublishNavList().isEmpty()) {
            groupFlowLayout.setVisibility(GONE);
        } else {
            groupFlowLayout.setVisibility(VISIBLE);
            addGroupPublishNavs(publishInfo.getGroupPublishNavList(), this::onUrlItemClick);
        }
    }

    public void toggle() {
        if(!added) {
            added = true;
            if(null != possessActivity) {
                // The panel fills the activity's content area and is drawn above what is already
                // there.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                possessActivity.addContentView(this, layoutParams);
            }
        }
        // GONE or mid-hide means closed. Any other state is treated as open.
        if(GONE == getVisibility() || null != hideAnimSet) {
            // Also the branch taken while a hide is running, so a second tap reverses a closing
            // panel.
            show();
        } else {
            hide();
        }
    }

    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
    }

    /**
     * Adds to the current top margin instead of replacing it, so each call adds up: two calls with
     * 24 move the title down 48.
     */
    public void setStatusBarHeight(int statusBarHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)titleView.getLayoutParams();
        lp.topMargin += statusBarHeight;
        titleView.setLayoutParams(lp);
    }

    public NavPublishView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NavPublishView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same as bindPublishInfo.
     */
    public void setPublishInfo(QuickPublishInfoResp publishInfo) {
        bindPublishInfo(publishInfo);
    }
}
