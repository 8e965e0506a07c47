/*
 * Shows a full-screen overlay with one joined enterprise's name, seat and position list, slid in
 * from the bottom over a fading mask. The host activity is set via setPossessActivity, which also
 * offsets the panel below the status bar. The first toggleExpand adds the view to that activity's
 * content and then shows it. Later calls toggle between show and hide based on visibility. The
 * hide ends in GONE when the slide finishes, and the mask or confirm tap triggers it.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding;

import java.util.List;

import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class RecruitJobFairJoinedEnterpriseAllPositionExpandView extends BaseBindingView<ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding> {
    private String confirmText;
    /**
     * Becomes true on the first toggleExpand whether or not the view was attached, so the attach
     * step runs at most once.
     */
    private boolean contentAdded = false;
    /**
     * Host used to attach this view and to read the status bar height; it must be set before the
     * first toggleExpand for the attach to happen.
     */
    private BaseActivity possessActivity;
    private String seatNumberText;
    private RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter positionAdapter;

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairJoinedEnterpriseAllPositionExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 带动画显示视图
     */
    private void showWithAnimation() {
        if (getBinding() == null) return;
        // Set VISIBLE first so the 200 ms slide up from below and the 150 ms mask fade-in are
        // drawn.
        setVisibility(VISIBLE);
        // 平移动画：从底部滑入
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        getBinding().llContentContainer.startAnimation(translateAnimation);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150);
        getBinding().vMaskBackground.startAnimation(alphaAnimation);
    }

    /**
     * 遮罩视图点击事件
     */
    private void onMaskClicked(View view) {
        if (getBinding() == null) return;
        // Throttled against vMask, the same key onCloseClicked uses.
        if (CommonUtil.isFastClick(getBinding().vMask)) return;
        hideWithAnimation();
    }

    /**
     * 确认按钮点击事件
     */
    private void onCloseClicked(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastClick(getBinding().vMask)) return;
        hideWithAnimation();
    }

    /**
     * 带动画隐藏视图
     */
    public void hideWithAnimation() {
        if (getBinding() == null) return;
        // 平移动画：向底部滑出
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(200);
        getBinding().llContentContainer.startAnimation(translateAnimation);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150);
        // Fill-after keeps the mask transparent once faded; the next show starts its own 0-to-1
        // fade.
        alphaAnimation.setFillAfter(true);
        // GONE is set when the 200 ms slide finishes.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getBinding().vMaskBackground.startAnimation(alphaAnimation);
    }

    @Override
    protected ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding createBinding() {
        return ViewRecruitJobFairJoinedEnterpriseAllPositionExpandBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfigResp);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().tvSeatNumberLabel.setText(seatNumberText);
        getBinding().vMask.setOnClickListener(this::onMaskClicked);
        getBinding().tvConfirm.setText(confirmText);
        getBinding().tvConfirm.setOnClickListener(this::onCloseClicked);
        // Positions are listed vertically in one adapter; setJoinedEnterpriseAllPositionInfo needs
        // this adapter to exist.
        getBinding().rvPositionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        positionAdapter = new RecruitJobFairJoinedEnterprisePositionDetailInfoAdapter(context);
        getBinding().rvPositionList.setAdapter(positionAdapter);
    }

    /**
     * 切换展开状态
     */
    public void toggleExpand() {
        // The first call attaches the view full-size to the activity's content when both activity
        // and binding exist, then shows it. Later calls show it if GONE and hide it otherwise.
        if (!contentAdded) {
            contentAdded = true;
            if (possessActivity != null && getBinding() != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                possessActivity.addContentView(getBinding().getRoot().getRootView(), layoutParams);
            }
            showWithAnimation();
        } else {
            if (getVisibility() == GONE) {
                showWithAnimation();
            } else {
                hideWithAnimation();
            }
        }
    }

    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // Config text wins; the string resources are used only when the config is null. Call
        // before initView applies them, or set the views again.
        seatNumberText = textSiteConfigResp == null ? context.getString(ResourceIds.seatNumber) : textSiteConfigResp.getTextSeatNumber();
        confirmText = textSiteConfigResp == null ? context.getString(ResourceIds.confirm) : textSiteConfigResp.getTextConfirm();
    }

    /**
     * joinedEnterpriseResp is dereferenced without a check. A null or empty job list hides the
     * list and does not refresh the adapter, so old rows stay in it unseen.
     */
    public void setJoinedEnterpriseAllPositionInfo(RecruitJobFairLiveJoinedEnterpriseResp joinedEnterpriseResp) {
        if (getBinding() == null) return;
        getBinding().tvCompanyName.setText(joinedEnterpriseResp.getCompany());
        getBinding().tvSeatName.setText(joinedEnterpriseResp.getSeatName());
        List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> jobList = joinedEnterpriseResp.getJobList();
        if (jobList != null && !jobList.isEmpty()) {
            getBinding().rvPositionList.setVisibility(VISIBLE);
            positionAdapter.refresh(jobList);
        } else {
            getBinding().rvPositionList.setVisibility(GONE);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        // The activity is stored even when the binding is absent; only the margin update is
        // skipped.
        this.possessActivity = activity;
        if (getBinding() == null) return;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().llContentContainer.getLayoutParams();
        // Top margin is 44 dp converted to pixels plus the activity's status bar height; with a
        // null activity it is just the 44 dp.
        marginLayoutParams.topMargin = DensityUtil.dp2px(context, 44.0F) + (possessActivity == null ? 0 : possessActivity.getStatusBarHeight());
        getBinding().llContentContainer.setLayoutParams(marginLayoutParams);
    }
}
