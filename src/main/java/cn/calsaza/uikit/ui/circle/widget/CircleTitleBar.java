/*
 * Title bar with a back button, title text and right button. Each button tap is throttled and then
 * forwarded to one TitleBarListener. The constructor inflates the layout and attaches both click
 * handlers, so setTitle and hideBackButton can be called any time after construction.
 */
package cn.calsaza.uikit.ui.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

public class CircleTitleBar extends FrameLayout {

    private final Context context;
    private ImageView backButton;
    private ImageView rightButton;
    private TextView titleView;
    private TitleBarListener listener;

    public CircleTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public CircleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = inflate(context, LayoutRes2.titleBarLayout, this);

        backButton = view.findViewById(ResIdsLarge.backButton);
        backButton.setOnClickListener(this::onBackClick);
        titleView = view.findViewById(ResIdsLarge.titleText);
        rightButton = view.findViewById(ResIdsLarge.rightButton);
        rightButton.setOnClickListener(this::onRightClick);

    }

    private void onBackClick(View view) {
        // Returns early when CommonUtil.isFastClick reports a repeated tap; without a listener the
        // tap is dropped.
        if (CommonUtil.isFastClick(backButton)) {
            return;
        }

        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onRightClick(View view) {
        if (CommonUtil.isFastClick(rightButton)) {
            return;
        }

        if (listener != null) {
            listener.onRightClick();
        }
    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space, so the title does not shift. Disabling it and
        // clearing clickable stop it from reacting to touches while hidden.
        backButton.setVisibility(INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    public void setOnClickTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The callbacks get no view argument; each method belongs to one button.
     */
    public interface TitleBarListener {
        void onBackClick();

        void onRightClick();
    }
}
