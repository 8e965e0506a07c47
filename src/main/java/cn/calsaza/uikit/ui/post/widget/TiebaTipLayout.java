package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A layer over the post header that holds its tip views. A tip is shown or hidden by its view;
 * views outside this layer are ignored.
 */
public class TiebaTipLayout extends FrameLayout {

    public TiebaTipLayout(@NonNull Context context) {
        super(context);
    }

    public TiebaTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaTipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showTip(View tip) {
        if (tip != null && tip.getParent() == this) {
            tip.setVisibility(VISIBLE);
        }
    }

    public void hideTip(View tip) {
        if (tip != null && tip.getParent() == this) {
            tip.setVisibility(GONE);
        }
    }

    public void hideAllTips() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }
}
