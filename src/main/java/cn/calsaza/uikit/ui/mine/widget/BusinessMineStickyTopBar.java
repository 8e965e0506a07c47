/*
 * Builds a sticky top bar with two parts: a title, or a merchant logo and name, and a horizontal
 * RecyclerView of shortcut buttons. bindStyle applies colours, padding, the button source and the
 * title alignment, and records the visible button count. updateMemberInfo then fills or overrides
 * the title area from the login state, using that count for text width. A button click either
 * routes its link or, for link type 3, measures the clicked cell and passes a dropdown position to
 * the listener. setViewAlpha fades the bar and switches it between VISIBLE and GONE, and
 * setPossessFragment sets its height from the status bar.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.HomeLinkRouter;

import res.DrawableRes;
import res.IdRes;

import cn.calsaza.nativeui.server.resp.BusinessMemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineStickyTopBarBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineStickyBtnInfoAdapter;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.UserManager;

/**
 * 功能描述：
 * 自定义模块/会员中心/【吸顶区】
 */
public class BusinessMineStickyTopBar extends BaseBindingView<ViewBusinessMineStickyTopBarBinding> {
    /**
     * Host fragment, used for link routing and as the source of the status bar height.
     */
    private BaseFragment possessFragment;
    /**
     * Created in initView; bindStyle and button clicks both go through it.
     */
    private BusinessMineStickyBtnInfoAdapter btnAdapter;
    /**
     * Dropdown offsets in px from the last type-3 click; resetPosition zeroes them.
     */
    private int offsetX = 0, offsetY = 0;
    /**
     * Becomes false when less than 30 dp remain between the button's centre and the window's right
     * edge.
     */
    private boolean popupFitsRight = true; //按钮右侧空间是否足够弹出菜单
    /**
     * Visible button count from the last bindStyle. It limits the title width, and updateMemberInfo
     * reads it, so bindStyle should run first.
     */
    private int btnCount = 0;
    /**
     * Receives dropdown requests; while it is null, type-3 clicks open nothing.
     */
    private OnClickBusinessMineStickyBarListener clickListener;

    public BusinessMineStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public BusinessMineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineStickyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewBusinessMineStickyTopBarBinding createBinding() {
        // Inflates the layout and attaches it to this view in one step.
        return ViewBusinessMineStickyTopBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * childPosition indexes the RecyclerView's attached children, not the data, which is why it is
     * passed to getChildAt.
     */
    private void onClickStickyBtn(int childPosition, int dataPosition, BusinessMineMemberCenterCardResp.BtnInfo info) {
        CustomHomeLinkInfoResp linkInfoResp = info.getLinkInfo();
        if (linkInfoResp == null) {
            return;
        }
        // Link type 3 opens a dropdown anchored at the button; any other type goes through
        // HomeLinkRouter.
        if (3 == linkInfoResp.getTypeValue()) {
            View childView = getBinding().rvStickyBtn.getChildAt(childPosition);
            if (childView == null) {
                return;
            }
            ImageView btnImageView = childView.findViewById(IdRes.ivStickyBtnIcon);
            int[] location = new int[2];
            childView.getLocationInWindow(location);
            //计算弹出位置
            popupFitsRight = (BaseActivity.windowWidth - location[0] - (float) childView.getWidth() / 2) >= DensityUtil.dp2px(context, 30);
            // The negated distance plus 30 dp. If 30 dp converts to 90 px, the example above gives
            // -120 + 90 = -30.
            offsetX = (-(int) (BaseActivity.windowWidth - location[0] - (float) childView.getWidth() / 2)) + DensityUtil.dp2px(context, 30);
            // Moves the popup up by half the height difference between the cell and its icon: a
            // 132 px cell with a 72 px icon gives -(60 / 2) = -30.
            offsetY = (int) -((float) (childView.getHeight() - btnImageView.getHeight()) / 2);
            // A bar that is faded out or GONE opens no menu, even though the offsets above have
            // already been updated.
            if (clickListener != null && getBinding().layoutStickyBar.getAlpha() > 0 && getBinding().layoutStickyBar.getVisibility() == VISIBLE) {
                clickListener.showDropdownMenu(info.getDropdownMenu(), offsetX, offsetY, popupFitsRight);
            }
        } else {
            HomeLinkRouter.openHomeLinkFromFragment(possessFragment, info.getLinkInfo(), info.getLink());
        }
    }

    /**
     * Either response being null hides the root. This sets which of title or merchant info shows,
     * but updateMemberInfo may replace that with a centered title.
     */
    public void bindStyle(BusinessMineMemberCenterCardResp memberCenterCardResp, BusinessMinePageScrollInfoResp scrollInfoResp) {
        if (getBinding() == null) {
            return;
        }
        if (memberCenterCardResp == null || scrollInfoResp == null) {
            getBinding().getRoot().setVisibility(GONE);
            return;
        }
        getBinding().getRoot().setVisibility(VISIBLE);
        //会员中心模块左右边距
        float bgHorizontalMargin = memberCenterCardResp.getBgHorizontalMargin();
        // Horizontal padding comes from the member card's dp margin; the current top and bottom
        // padding are kept.
        getBinding().layoutStickyBar.setPaddingRelative(DensityUtil.dp2px(context, bgHorizontalMargin), getBinding().layoutStickyBar.getPaddingTop(), DensityUtil.dp2px(context, bgHorizontalMargin), getBinding().layoutStickyBar.getPaddingBottom());
        //吸顶模块背景色
        String stickyTopBgColor = scrollInfoResp.getStickyTopBgColor();
        if (!TextUtils.isEmpty(stickyTopBgColor)) {
            getBinding().layoutStickyBar.setBackgroundColor(Color.parseColor(stickyTopBgColor));
        }
        //文本颜色
        String titleColor = scrollInfoResp.getTitleColor();
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().tvStickyTitle.setTextColor(Color.parseColor(titleColor));
            getBinding().tvMerchantName.setTextColor(Color.parseColor(titleColor));
        }
        //快捷按钮显示方式
        btnCount = 0;
        // btnCount was reset just above. Type 1 hides the buttons and keeps 0, type 2 uses the
        // scroll info's custom list, and 0 or any other value follows the member card's buttons.
        int btnShowType = scrollInfoResp.getStickyBtnShowType();
        switch (btnShowType) {
            case 1: //不显示
                getBinding().rvStickyBtn.setVisibility(GONE);
                btnCount = 0;
                break;
            case 2: // 自定义
                getBinding().rvStickyBtn.setVisibility(VISIBLE);
                btnAdapter.refresh(scrollInfoResp.getCustomizedBtnList());
                btnCount = btnAdapter.getItemCount();
                break;
            case 0: // 跟随会员中心快捷按钮
            default:
                getBinding().rvStickyBtn.setVisibility(VISIBLE);
                btnAdapter.refresh(memberCenterCardResp.getSettingBtnList());
                btnCount = btnAdapter.getItemCount();
        }
        // Runs for every show type, including when the buttons are hidden.
        btnAdapter.updateScrollInfo(scrollInfoResp);
        //标题
        if (scrollInfoResp.isShowStickyTitle()) {
            getBinding().layoutMerchantInfo.setVisibility(GONE);
            getBinding().tvStickyTitle.setVisibility(VISIBLE);
            getBinding().tvStickyTitle.setText(scrollInfoResp.getTitleText());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStickyTitle.getLayoutParams();
            int titlePosition = scrollInfoResp.getTitleGravity();
            // Removing the opposite rule first keeps a bar rebound with a new gravity from
            // carrying both alignments.
            if (titlePosition == Gravity.CENTER) {
                // The opposite rule is removed first so the two alignments never apply together.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // maxEms shrinks when more than two buttons compete for width: a centred title
                // gets 6 rather than 10, a start-aligned one 10 rather than 14.
                getBinding().tvStickyTitle.setMaxEms(btnCount > 2 ? 6 : 10);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                getBinding().tvStickyTitle.setMaxEms(btnCount > 2 ? 10 : 14);
            }
            getBinding().tvStickyTitle.setLayoutParams(layoutParams);
        } else {
            getBinding().tvStickyTitle.setVisibility(GONE);
            getBinding().layoutMerchantInfo.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().layoutMerchantInfo.getLayoutParams();
            int titlePosition = scrollInfoResp.getTitleGravity();
            if (titlePosition == Gravity.CENTER) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // The merchant name gets 2 ems fewer than the title in each case: 4 or 8 when
                // centred, 8 or 12 at the start.
                getBinding().tvMerchantName.setMaxEms(btnCount > 2 ? 4 : 8);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                getBinding().tvMerchantName.setMaxEms(btnCount > 2 ? 8 : 12);
            }
            getBinding().layoutMerchantInfo.setLayoutParams(layoutParams);
        }
    }

    /**
     * With no current user id, or with null basic info, this shows the fixed title "商家中心" centred,
     * overriding what bindStyle chose. Otherwise it only fills the logo and name, and leaves their
     * visibility as bindStyle set it.
     */
    public void updateMemberInfo(BusinessMemberBasicInfoResp basicInfoResp, BusinessMineMerchantPrivilegeResp mineMerchantPrivilegeResp) {
        if (getBinding() == null) {
            return;
        }
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context))) {
            getBinding().layoutMerchantInfo.setVisibility(GONE);
            getBinding().tvStickyTitle.setVisibility(VISIBLE);
            getBinding().tvStickyTitle.setText("商家中心");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStickyTitle.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            getBinding().tvStickyTitle.setLayoutParams(layoutParams);
            // Uses btnCount from the last bindStyle; before any bindStyle it is 0, which gives 10
            // ems.
            getBinding().tvStickyTitle.setMaxEms(btnCount > 2 ? 6 : 10);
        } else {
            if (basicInfoResp == null) {
                getBinding().layoutMerchantInfo.setVisibility(GONE);
                getBinding().tvStickyTitle.setVisibility(VISIBLE);
                getBinding().tvStickyTitle.setText("商家中心");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().tvStickyTitle.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                getBinding().tvStickyTitle.setLayoutParams(layoutParams);
                getBinding().tvStickyTitle.setMaxEms(btnCount > 2 ? 6 : 10);
            } else {
                // The logo goes through ImageLoader.loadSizedImage, with
                // DrawableRes.defaultMerchantLogo as its default drawable.
                ImageLoader.loadSizedImage(context, basicInfoResp.getLogo(), 24, 24, 22, DrawableRes.defaultMerchantLogo,
                        getBinding().ivMerchantLogo);
                getBinding().tvMerchantName.setText(basicInfoResp.getTitle());
            }
        }
    }

    public void resetPosition() {
        // Restores the defaults used before any type-3 click; a menu already shown by the listener
        // is not affected.
        offsetX = 0;
        offsetY = 0;
        popupFitsRight = true;
    }

    @Override
    public void initView() {
        super.initView();
        // Horizontal and not reversed, so the buttons follow data order along the bar.
        getBinding().rvStickyBtn.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        btnAdapter = new BusinessMineStickyBtnInfoAdapter(context);
        // Feeds every item click back into onClickStickyBtn with both the child and the data
        // positions.
        btnAdapter.setOnClickItemListener((childPosition, dataPosition, info) -> onClickStickyBtn(childPosition, dataPosition, info));
        getBinding().rvStickyBtn.setAdapter(btnAdapter);
    }

    public void setOnClickBusinessMineStickyBarListener(OnClickBusinessMineStickyBarListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        // The fragment can be set before the binding exists; in that case only the field is stored
        // and the height is not set.
        this.possessFragment = possessFragment;
        if (getBinding() != null) {
            BaseActivity activity = possessFragment == null ? null : (BaseActivity) possessFragment.getActivity();
            //通过状态栏的高度计算吸顶栏的高度
            getBinding().layoutStickyBar.getLayoutParams().height = (activity == null ? 0 : activity.getStatusBarHeight()) + DensityUtil.dp2px(context, 44);
        }
    }

    public void setViewAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        // Alpha is always applied. The checks below only switch visibility when it actually
        // changes between hidden and shown.
        getBinding().layoutStickyBar.setAlpha(alpha);
        // At alpha 0 or below, the bar becomes GONE, so it takes no space and receives no touches.
        // onClickStickyBtn checks both alpha and visibility.
        if (alpha <= 0 && getBinding().layoutStickyBar.getVisibility() == VISIBLE) {
            getBinding().layoutStickyBar.setVisibility(GONE);
        }
        if (alpha > 0 && getBinding().layoutStickyBar.getVisibility() == GONE) {
            getBinding().layoutStickyBar.setVisibility(VISIBLE);
        }
    }

    /**
     * fitsRight carries popupFitsRight, and the offsets are the px values computed in
     * onClickStickyBtn.
     */
    public interface OnClickBusinessMineStickyBarListener {
        void showDropdownMenu(CustomHomeDropdownMenuResp dropdownMenu, int offsetX, int offsetY, boolean fitsRight);
    }
}
