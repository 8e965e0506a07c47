/*
 * Renders one bottom navigation tab from an inflated layout that holds a name, two stacked icons
 * and a count badge. The BottomNavCallback methods switch which icon is visible and the color of
 * the name. onNavLoaded fills in the name and both icons from a server response. setBadgeCount
 * shows or hides the badge. Both icons are loaded up front, so changing state only toggles
 * visibility and never reloads an image.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nav.BottomNavCallback;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*---------------------------------------
 | Description : 底部导航图标视图
 *--------------------------------------*/
public class ModuleNavItemView extends FrameLayout implements BottomNavCallback {
    private final Context context;
    private FrameLayout container;
    private TextView nameText;   //名称
    private ImageView unselectedIcon;   //未选中图标
    private ImageView selectedIcon; //选中图标
    private TextView badgeText; //红点文本

    //region 初始化方法

    public ModuleNavItemView(@NonNull Context context) {
        this(context, null);
    }

    public ModuleNavItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleNavItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views are inflated and bound here, inside the constructor, so every view field is set
        // before any public method can run.
        initViews();
    }

    /// 初始化控件
    private void initViews() {
        View contentView = View.inflate(context, LayoutRes2.view_module_nav_item, this);
        container = contentView.findViewById(IdRes.fl_nav_container);
        nameText = contentView.findViewById(IdRes.tv_nav_name);
        unselectedIcon = contentView.findViewById(IdRes.iv_nav_unselected);
        selectedIcon = contentView.findViewById(IdRes.iv_nav_selected);
        badgeText = contentView.findViewById(IdRes.tv_nav_badge);
    }

    //endregion

    //region 底部导航功能

    @Override
    public void onShown() {
        // onShown gives the tab its unselected look: the unselected icon and text color show, and
        // the selected icon is INVISIBLE, so it still takes its layout space.
        selectedIcon.setVisibility(INVISIBLE);
        unselectedIcon.setVisibility(VISIBLE);
        nameText.setTextColor(DrawableUtil.getColor(context, ColorRes2.nav_text_unselected));
    }

    @Override
    public void onHidden() {
        // onHidden is the mirror case: the selected icon and the selected text color are shown.
        selectedIcon.setVisibility(VISIBLE);
        unselectedIcon.setVisibility(INVISIBLE);
        nameText.setTextColor(DrawableUtil.getColor(context, ColorRes2.nav_text_selected));
    }

    //endregion

    //region 模块导航方法

    @Override
    public void onNavLoaded(BottomNavigationResp moduleNav) {
        // A null response leaves the name and both icons exactly as they were.
        if (null == moduleNav) return;
        nameText.setText(moduleNav.getName());
        // Both icons load with the same options. Only the URL and the target view differ.
        ImageLoader.loadImage(
                context,
                moduleNav.getSelectedImageUrl(),
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                selectedIcon
        );
        ImageLoader.loadImage(
                context,
                moduleNav.getUnselectedImageUrl(),
                0,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                unselectedIcon
        );
    }

    //设置红点数量
    public void setBadgeCount(int count) {
        // A count of zero or less hides the badge with GONE, which frees its space, and returns
        // before the container width is touched.
        if (count <= 0) {
            badgeText.setVisibility(GONE);
            return;
        }
        // The 42dp minimum width is applied on the first positive count and stays in place if the
        // badge is later hidden.
        container.setMinimumWidth(DensityUtil.dp2px(context, 42));
        // The display is capped: 5 shows "5" and 99 shows "99", while 100 or 250 show "99+".
        if (count <= 99) {
            badgeText.setText(String.valueOf(count));
            badgeText.setVisibility(VISIBLE);
        } else {
            badgeText.setText("99+");
            badgeText.setVisibility(VISIBLE);
        }
    }

    //endregion
}
