/*
 * Shows a white rounded card holding a grid of VIP buttons built from a member-center response,
 * and sends button clicks to the owning activity's detail page. setData does all the work: it
 * hides the card on null input, applies theme spacing and corner radius, then builds a fresh grid
 * adapter. initConfigBeforeView and refreshText push the stored site text configuration into that
 * adapter once it exists. Clicks open nothing until setPossessActivity has supplied an activity.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberVipBtnCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineMemberVipBtnInfoAdapter;

import java.util.List;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * Description：我的会员后面的可展示按钮的卡片视图
 */
public class MineMemberVipBtnCardView extends BaseBindingView<ViewMineMemberVipBtnCardBinding> {
    /**
     * Owning activity, set through setPossessActivity; while it is null, button clicks are
     * ignored.
     */
    private BaseActivity activity;
    /**
     * Created anew on each setData call and null before the first one, so refreshText has no
     * effect until data has been bound.
     */
    private MineMemberVipBtnInfoAdapter adapter;

    public MineMemberVipBtnCardView(@NonNull Context context) {
        super(context);
    }

    public MineMemberVipBtnCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberVipBtnCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineMemberVipBtnCardBinding createBinding() {
        // Inflates with attachToRoot true, so the layout is added as a child of this view.
        return ViewMineMemberVipBtnCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(MineMemberCenterCardResp info) {
        // Before the binding exists the call is dropped entirely, and nothing is shown or hidden.
        if (getBinding() == null) {
            return;
        }

        if (info == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);

        MineMemberCenterCardResp.VipCardInfo vipCardInfo = info.getVipCardInfo();
        MineMemberCenterCardResp.CardStyle cardStyle = info.getCardStyle();

        // 主题为 2 时调整卡片的内边距和上边距
        int vipCardTheme = vipCardInfo == null ? 1 : vipCardInfo.getTheme();
        // Theme falls back to 1 when the card info is missing. Only theme 2 touches spacing,
        // giving 18dp top padding and a 45dp top margin. Other themes leave padding and margin as
        // they already are.
        if (vipCardTheme == 2) {
            getBinding().layoutCard.setPaddingRelative(0, DensityUtil.dp2px(context, 18), 0, 0);
            ((ViewGroup.MarginLayoutParams) getBinding().layoutCard.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 45);
        }

        // 按钮卡片
        float cornerRadius = cardStyle == null ? 15 : cardStyle.getCornerRadius();
        // Corner radius falls back to 15 when no card style is given.
        GradientDrawable gdCardBg = DrawableUtil.createRoundRectDrawable(context, "#ffffffff", 0, "", cornerRadius);
        getBinding().layoutCard.setBackground(gdCardBg);

        List<MineMemberCenterCardResp.BtnInfo> sourceList = info.getVipBtnList();

        // 设置最多几列，按钮超过就会换行
        int spanCount = Math.max(1, sourceList.size());
        getBinding().rvVipBtn.setLayoutManager(new GridLayoutManager(context, spanCount));

        // A new adapter replaces the previous one on every call, and its click listener is
        // attached before the list is loaded.
        adapter = new MineMemberVipBtnInfoAdapter(context);
        getBinding().rvVipBtn.setAdapter(adapter);
        adapter.setOnClickItemListener(this::openDetail);
        adapter.refresh(sourceList);
    }

    /**
     * The adapter's type and position arguments are not used; only the detail string is forwarded.
     */
    private void openDetail(int type, int position, String detail) {
        if (activity != null) {
            activity.openDetailPage(detail);
        }
    }

    @Override
    public void initConfigBeforeView() {
        // 站点配置回调
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Reads the stored site configuration and applies it; if setData has not run yet, the
        // adapter is null and nothing changes.
        refreshText(config);
    }

    /**
     * 修改多语言时，回调这个方法修改界面的语言相关的文案
     */
    public void refreshText(TextSiteConfigResp config) {
        if (adapter != null) {
            adapter.applySiteConfig(config);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
