/*
 * Shows a vertical list of dropdown menu items in a popup below an anchor, aligned to the anchor's
 * end edge. The constructor builds the content and adapter, so setMenuData can style and fill them
 * at once. setFragment supplies the fragment used for routing. When that fragment's activity is a
 * BaseActivity, it also supplies the activity used for the preview check. Tapping an item either
 * shows a preview hint or opens the item's link through HomeLinkRouter.
 */
package dropdown;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSearchDropdownMenuAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class DropdownMenuPopup extends PopupWindow {
    private final Context context;

    private CHomeSearchDropdownMenuAdapter adapter;
    private ShadowLayout shadowLayout;
    private ImageView iconView;
    private BaseFragment fragment;
    private BaseActivity activity;
    /**
     * Defaults to true, so show uses the caller's x offset until setReverseOffset passes false.
     */
    private boolean keepOffsetX = true;


    public DropdownMenuPopup(Context context) {
        super(context);
        this.context = context;

        setupContent(context);
    }


    private void setupContent(Context context) {

        View view = View.inflate(context, LayoutRes2.popup_dropdown_menu, null);

        setContentView(view);

        // Being focusable and outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);

        setOutsideTouchable(true);

        setBackgroundDrawable(null);

        // The size is fixed at 125 by 190 dp whatever the number of menu items.
        setWidth(DensityUtil.dp2px(context, 125f));

        setHeight(DensityUtil.dp2px(context, 190f));


        RecyclerView recyclerView = view.findViewById(IdRes2.rv_menu);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new CHomeSearchDropdownMenuAdapter(context);

        recyclerView.setAdapter(adapter);

        // Each item carries its data as ext, which onMenuItemClick needs for routing.
        adapter.setOnClickItemListener((position, type, ext) -> onMenuItemClick(context, position, type, ext));


        shadowLayout = view.findViewById(IdRes2.shadow_layout);

        iconView = view.findViewById(IdRes2.iv_icon);

    }

    private void onMenuItemClick(Context context, int position, int type, CustomHomeDropdownMenuResp.MenuItem ext) {

        // An item without data does nothing.
        if (ext == null) return;

        // The preview check runs only after setFragment has found a BaseActivity.
        if (activity != null && AppInfoUtils.isDiyHomePreview(context)) {
            activity.showPreviewHint();
            return;
        }

        HomeLinkRouter.openHomeLinkFromFragment(fragment, ext.getLinkInfo(), ext.getLink());
    }

    public void setMenuData(CustomHomeDropdownMenuResp data) {

        if (data == null) return;

        // Icon offset: with a 10dp padding, a 2dp gap and a 6dp icon, 10 - 2 = 8 is at least 6, so
        // the icon gets a 2dp top margin and the shadow layout is left alone. Only when padding
        // minus gap is below the icon size is the shadow layout pushed down by the difference
        // instead.
        final int paddingVal = DensityUtil.dp2px(context, 10f);
        final int gap = DensityUtil.dp2px(context, 2f);
        final int iconWidth = DensityUtil.dp2px(context, 6f);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
        // The end margin is 20dp in total: the 10dp padding plus another 10dp.
        lp.setMarginEnd(paddingVal + DensityUtil.dp2px(context, 10f));

        if (paddingVal - gap >= iconWidth) lp.topMargin = paddingVal - gap - iconWidth;
        else {
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) shadowLayout.getLayoutParams();
            lp2.topMargin = iconWidth - (paddingVal - gap);
            shadowLayout.setLayoutParams(lp2);
        }
        iconView.setLayoutParams(lp);

        // Dark text is chosen exactly when the background is white.
        adapter.setDarkText(data.isBgWhite());
        //背景样式是否为白色
        if (data.isBgWhite()) {

            // The icon tint matches the fill color passed to setShadow, white here and black in
            // the else branch.
            shadowLayout.setShadow(1, Color.parseColor("#0F00041A"), Color.WHITE, 0f, gap, paddingVal, DensityUtil.dp2px(context, 10f));

            iconView.setImageResource(DrawableRes2.ic_dropdown_icon);
            DrawableUtil.tintImage(iconView, "#ffffff");
        } else {
            shadowLayout.setShadow(1, Color.parseColor("#0F00041A"), Color.BLACK, 0f, gap, paddingVal, DensityUtil.dp2px(context, 10f));

            iconView.setImageResource(DrawableRes2.ic_dropdown_icon);
            DrawableUtil.tintImage(iconView, "#000000");
        }

        // The list is refreshed last, after the styling above.
        adapter.refresh(data.getMenuItemList());
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        // Passing null, or a fragment outside a BaseActivity, keeps any activity found earlier.
        if (fragment != null && fragment.getActivity() instanceof BaseActivity) this.activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * Whether the next menus keep the x offset given to show; the callers pass false when less
     * than 30dp lies right of the tapped button, and the menu then keeps to the anchor's end edge.
     */
    public void setReverseOffset(boolean keepOffsetX) {
        this.keepOffsetX = keepOffsetX;
    }

    public void show(View v, int x, int y) {
        // Gravity.END aligns the popup to the anchor's end edge; when keepOffsetX is false the x
        // offset is dropped and only y is applied.
        showAsDropDown(v, keepOffsetX ? x : 0, y, Gravity.END);
    }
}
