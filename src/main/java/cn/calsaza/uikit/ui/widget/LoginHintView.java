/*
 * FrameLayout wrapping a login hint text. The layout is inflated, added as the child and its text
 * view looked up; setHint then shows the given text or hides the text view when the hint is empty.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;

public class LoginHintView extends FrameLayout {
    private TextView hintView;
    /**
     * Stored for initViews, which inflates with it. It is assigned in the three-argument
     * constructor before initViews runs, and both shorter constructors delegate there.
     */
    private Context context;
    public LoginHintView(@NonNull Context context) {
        this(context, null);
    }

    private void initViews() {
        // Inflated apart and then added: this view carries the same id as the hint text inside.
        View rootView = View.inflate(context, LayoutRes2.base_ui_login_hint_layout, null);
        addView(rootView);
        hintView = rootView.findViewById(IdRes.hint_view);
    }

    public void setHint(String hint) {
        // Ignores hints set before the views exist.
        if (hintView == null) return;
        // Null and "" both hide the text. Any other hint sets the text and makes it visible again
        // after an earlier hide.
        if (TextUtils.isEmpty(hint)) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setText(hint);
            hintView.setVisibility(VISIBLE);
        }
    }

    public LoginHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
