/*
 * Displays the center (publish) slot of the bottom bar as two stacked images, one for the selected
 * state and one for the unselected state. onNavLoaded loads both images from the entry's URLs. The
 * bar then toggles between them through the BottomNavCallback methods: onHidden shows the selected
 * image and onShown shows the unselected one.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nav.BottomNavCallback;
import res.R;
import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ModuleNavCenterItemView extends FrameLayout implements BottomNavCallback {
    private final Context context;
    private ImageView selectedIcon;
    private ImageView unselectedIcon;

    public ModuleNavCenterItemView(@NonNull Context context) {
        this(context, null);
    }

    public ModuleNavCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleNavCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.module_bottom_nav_bar_item_center, this);
        unselectedIcon = view.findViewById(R.id.iv_module_bottom_nav_bar_item_unselected);
        selectedIcon = view.findViewById(R.id.iv_module_bottom_nav_bar_item_selected);
    }

    /**
     * 静止状态
     */
    @Override
    public void onShown() {
        // INVISIBLE rather than GONE keeps the hidden image's layout space, so toggling does not
        // move the visible one.
        unselectedIcon.setVisibility(VISIBLE);
        selectedIcon.setVisibility(INVISIBLE);
    }

    /**
     * 选中状态
     */
    @Override
    public void onHidden() {
        selectedIcon.setVisibility(VISIBLE);
        unselectedIcon.setVisibility(INVISIBLE);
    }

    /**
     * 加载选中和未选中的图标
     */
    @Override
    public void onNavLoaded(BottomNavigationResp resp) {
        // A null entry leaves both images as inflated.
        if (resp == null) return;
        // Both images use the same size and rounding arguments; only the URL and the target view
        // differ, so switching state keeps the same icon shape.
        ImageLoader.loadRoundedImage(
                context,
                resp.getSelectedImageUrl(),
                49,
                49,
                0.0f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                selectedIcon
        );
        ImageLoader.loadRoundedImage(
                context,
                resp.getUnselectedImageUrl(),
                49,
                49,
                0.0f,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                unselectedIcon
        );
    }
}
