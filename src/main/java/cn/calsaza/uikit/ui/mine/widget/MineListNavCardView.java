/*
 * Renders a card with a vertical list of navigation entries and a check-in widget, styled by a
 * server card response. updateCard hides the whole card when handed null; otherwise it applies
 * margins and a white rounded background, builds a fresh adapter, and shows check-in only for a
 * logged-in user whose card enables it. refreshText pushes site text config to the check-in view
 * and, once one exists, to the adapter. The activity set through setPossessActivity handles item
 * clicks and is also passed to the check-in view.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineListNavCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineListNavCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineListNavAdapter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

public class MineListNavCardView extends BaseBindingView<ViewMineListNavCardBinding> {
    private BaseActivity activity;

    private MineListNavAdapter navAdapter;

    /**
     * Only the text reaches the activity; type and moduleId are not forwarded. Clicks do nothing
     * until an activity has been set.
     */
    private void openDetail(int type, int moduleId, String text) {
        if (activity != null) {
            activity.openDetailPage(text);
        }
    }

    public MineListNavCardView(@NonNull Context context) {
        super(context);
    }

    public MineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineListNavCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineListNavCardBinding createBinding() {
        return ViewMineListNavCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 更新签到提示
     */
    public void updateCheckInHint(MemberBasicInfoResp info) {
        if (getBinding() == null) {
            return;
        }
        // A null info sets an empty hint, clearing any earlier one.
        getBinding().checkInView.setCheckInHint(info == null ? "" : info.getCheckHint());
    }

    public void updateCard(MineListNavCardResp card) {
        if (getBinding() == null) {
            return;
        }
        if (card == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        // The cast requires layoutCard's layout params to be margin params. Values arrive in dp,
        // so a horizontal margin of 16 becomes dp2px(16) on both left and right.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams();
        marginLayoutParams.topMargin = DensityUtil.dp2px(context, card.getLayoutMarginTop());
        marginLayoutParams.leftMargin = DensityUtil.dp2px(context, card.getLayoutHorizontalMargin());
        marginLayoutParams.rightMargin = DensityUtil.dp2px(context, card.getLayoutHorizontalMargin());

        getBinding().layoutCard.setBackground(DrawableUtil.createRoundDrawable(context, "#ffffff", 0f, null, card.getLayoutCornerRadius()));

        // A new adapter replaces any earlier one on every call, so text config applied to the old
        // adapter does not carry over until refreshText runs again.
        navAdapter = new MineListNavAdapter(context, card);
        getBinding().rvNav.setAdapter(navAdapter);
        navAdapter.setOnClickItemListener(this::openDetail);
        navAdapter.refresh(card.getListNavInfoList());

        // Login is judged only by a non-empty current user id.
        boolean hasLogin = !TextUtils.isEmpty(UserManager.getCurrentUserId(context));
        getBinding().checkInView.setVisibility(hasLogin && card.isShowCheckIn() ? View.VISIBLE : View.GONE);
        // Style is applied even when the check-in view is hidden, so it is ready if later shown.
        getBinding().checkInView.setStyle(card.getCheckInIcon(), card.getCheckInTextColor(), card.getCheckInBgColor());
    }

    @Override
    public void initConfigBeforeView() {
        // Runs before any card has loaded, so navAdapter is still null and only the check-in view
        // gets the text.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().rvNav.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void refreshText(TextSiteConfigResp cfg) {
        if (getBinding() != null) {
            getBinding().checkInView.refreshText(cfg);
        }
        if (navAdapter != null) {
            navAdapter.applySiteConfig(cfg);
        }
    }

    /**
     * The click listener reads this field at click time, so this may be called before or after
     * updateCard.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
        if (getBinding() != null) {
            getBinding().checkInView.setPossessActivity(activity);
        }
    }
}
