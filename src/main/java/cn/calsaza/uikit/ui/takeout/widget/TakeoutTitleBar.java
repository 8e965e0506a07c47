/*
 * Builds the takeout screen's top bar from an inflated layout: a back button, a bold-italic title,
 * a tappable location label, a message tag and a "more" check box. Back and location taps pass a
 * fast-click check before going to the single OnTitleBarClickListener. Check-state changes of the
 * "more" box are forwarded without that check. Callers restyle the bar with setWhiteStyle,
 * setHomeStyle and the alpha setters. The moreEnabled flag links setMenuVisible to
 * setMsgDotVisible, so the message tag follows the menu's state.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import app.res.ids2.ColorRes2;
import app.res.ids2.DrawableRes3;
import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import util.DrawableUtil;

public class TakeoutTitleBar extends BaseView {
    private ImageView backButton;
    private TextView titleView;
    private TextView locationView;
    private ImageView msgTagView;
    private CheckBox moreCheckBox;
    private OnTitleBarClickListener listener;
    /**
     * Starts true, so until setMenuVisible(false) is called, setMsgDotVisible shows or hides the
     * tag as asked.
     */
    private boolean moreEnabled = true;

    public TakeoutTitleBar(@NonNull Context context) {
        super(context);
    }

    public TakeoutTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Inflating with this as root attaches the layout to the bar itself. Every view field
        // below is looked up from it, so the other methods assume initView has already run.
        View parent = View.inflate(context, LayoutRes2.TAKEOUT_TITLE_BAR, this);

        // 返回按钮
        backButton = (ImageView) getView(parent, ViewIdRes.BACK);
        backButton.setOnClickListener(this::onBackClicked);

        // 顶部标题栏标题
        titleView = (TextView) getView(parent, ViewIdRes.TITLE);
        // The style is set on the text paint, not through setTypeface on the view.
        titleView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        // 顶部标题栏定位地址
        locationView = (TextView) getView(parent, ViewIdRes.LOCATION);
        locationView.setOnClickListener(this::onLocationClicked);

        msgTagView = (ImageView) getView(parent, ViewIdRes.MSG_TAG);

        moreCheckBox = (CheckBox) getView(parent, ViewIdRes.MORE);
        moreCheckBox.setOnCheckedChangeListener(this::onMoreCheckedChanged);
    }

    @Override
    public void initConfigBeforeView() {

    }

    public void setWhiteStyle(boolean white) {
        // Only the start drawable is set; the other three sides are cleared to null.
        Drawable drawableLeft = white
                ? DrawableUtil.getDrawable(context, DrawableRes3.LOCATION_ICON_WHITE)
                : DrawableUtil.getDrawable(context, DrawableRes3.LOCATION_ICON);
        locationView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, null, null);

        backButton.setImageResource(white ? DrawableRes3.BACK_ICON_WHITE : DrawableRes3.BACK_ICON);
        titleView.setTextColor(
                DrawableUtil.getColor(context, white ? ColorRes2.TITLE_TEXT_WHITE : ColorRes2.TITLE_TEXT_DEFAULT));
        locationView.setTextColor(
                DrawableUtil.getColor(context, white ? ColorRes2.TITLE_TEXT_WHITE : ColorRes2.TITLE_TEXT_DEFAULT));
    }

    private void onLocationClicked(View v) {
        // The tap is dropped, and nothing is forwarded, when CommonUtil.isFastClick reports true
        // for this view.
        if (CommonUtil.isFastClick(locationView)) return;

        if (listener != null) {
            listener.onLocationClick();
        }
    }

    private void onBackClicked(View v) {
        if (CommonUtil.isFastClick(backButton)) return;

        if (listener != null) {
            listener.onBackClick();
        }
    }

    /**
     * There is no fast-click guard here. The listener also fires for programmatic changes made
     * through setMoreChecked, because CompoundButton calls it whenever the checked state actually
     * changes.
     */
    private void onMoreCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onMoreCheckedChange(isChecked);
        }
    }

    /**
     * INVISIBLE keeps the back button's slot so the title does not shift. Disabling the button and
     * clearing clickable stops taps on the hidden view.
     */
    public void setHomeStyle() {
        backButton.setVisibility(INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    /**
     * The flag is kept so setMsgDotVisible can hold the message tag hidden while "more" is off.
     * INVISIBLE keeps the slot's width.
     */
    public void setMenuVisible(boolean enabled) {
        this.moreEnabled = enabled;
        if (enabled) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    public void setLocAddress(String address) {
        if (locationView != null) {
            // Only text longer than 10 characters is cut. The substring end works out to 9, so a
            // 12-character address shows its first 9 characters followed by "...", while a
            // 10-character one is shown whole.
            if (address.length() > 10) {
                locationView.setText(address.substring(0, address.length() - (address.length() - 9)) + "...");
            } else {
                locationView.setText(address);
            }
        }
    }

    public void setMoreChecked(boolean checked) {
        if (checked) {
            moreCheckBox.setChecked(true);
        } else {
            moreCheckBox.setChecked(false);
        }
    }

    /**
     * Fading both views to alpha 0 or below also makes them GONE, which frees their layout space.
     * Any positive alpha makes them visible again.
     */
    public void setTitleAndLocAlpha(float alpha) {
        titleView.setAlpha(alpha);
        locationView.setAlpha(alpha);
        if (alpha <= 0) {
            titleView.setVisibility(GONE);
            locationView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            locationView.setVisibility(VISIBLE);
        }
    }

    public void setMsgTagAlpha(float alpha) {
        msgTagView.setAlpha(alpha);
    }

    /**
     * While the menu is disabled, the tag stays GONE whatever is passed. Calling
     * setMenuVisible(true) later does not restore it, so this must be called again.
     */
    public void setMsgDotVisible(boolean visible) {
        if (moreEnabled) {
            msgTagView.setVisibility(visible ? VISIBLE : GONE);
        } else {
            msgTagView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only one listener is held; passing null stops all three callbacks.
     */
    public void setOnClickTitleBarListener(@Nullable OnTitleBarClickListener l) {
        this.listener = l;
    }

    public interface OnTitleBarClickListener {
        void onMoreCheckedChange(boolean checked);

        void onLocationClick();

        void onBackClick();
    }
}
