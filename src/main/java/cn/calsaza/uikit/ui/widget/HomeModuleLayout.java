package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A block of the home page that shows one module. The home page shows the block only while the
 * site's function list holds the module whose code the block reports.
 */
public class HomeModuleLayout extends FrameLayout {

    public HomeModuleLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The code of the module this block shows (the blocks name it getModuleType, getModuleName
     * or getType).
     */
    public String getModuleType() {
        return "";
    }

    public String getModuleName() {
        return getModuleType();
    }

    public String getType() {
        return getModuleType();
    }
}
