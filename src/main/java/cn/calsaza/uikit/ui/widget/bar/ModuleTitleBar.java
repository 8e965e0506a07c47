/*
 * Builds a page title bar from an inflated layout: a back icon, a title, a "more" check box with a
 * message dot, and a post button on the right. Taps go to a single OnClickTitleBarListener. Each
 * control fans out to several alias callbacks that all default to no-ops, so a listener overrides
 * only the names it uses. Several public setters are plain aliases that delegate to one
 * implementation. The moreEnabled flag ties the more button to the message dot, and the dot can be
 * shown only while more is enabled.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;

import util.DrawableUtil;

/*---------------------------------------
 | Description : 模块标题栏
 *--------------------------------------*/
public class ModuleTitleBar extends FrameLayout {
    private Context context;
    private ImageView backIcon; //返回
    private TextView titleText; //标题
    private ImageView msgTagIcon; //消息提醒
    private CheckBox moreCheckBox; //更多功能
    private TextView circlePostText; //商圈立即发布
    private OnClickTitleBarListener clickListener;  //点击回调
    /**
     * Written only by setMoreEnabled and read only by setMsgTagVisible.
     */
    private boolean moreEnabled = true; //更多功能是否可用
    //region 初始化方法

    public ModuleTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public ModuleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /// 初始化控件
    private void initViews() {
        View contentView = View.inflate(context, LayoutRes2.view_module_title_bar, this);
        backIcon = contentView.findViewById(IdRes.iv_back);
        backIcon.setOnClickListener(this::onBackClick);
        titleText = contentView.findViewById(IdRes.tv_title);
        titleText.setOnClickListener(this::onTitleClick);
        msgTagIcon = contentView.findViewById(IdRes.iv_msg_tag);
        moreCheckBox = contentView.findViewById(IdRes.cb_more);
        moreCheckBox.setOnCheckedChangeListener(this::onMoreCheckedChanged);
        circlePostText = contentView.findViewById(IdRes.tv_circle_post);
        circlePostText.setOnClickListener(this::onCirclePostClick);
    }

    private void onBackClick(View v) {
        // Quick repeated taps on this icon are dropped. The title and the more check box have no
        // such check.
        if (CommonUtil.isFastClick(backIcon)) return;
        if (null != clickListener) {
            // All three back aliases are called on the same tap, in this order. A listener that
            // overrides more than one of them gets every call.
            clickListener.onBack();
            clickListener.onBackClick();
            clickListener.onClickBack();
        }
    }

    /**
     * Runs on each change of the checked state, whether it comes from a tap or from setMoreChecked
     * or setMoreCheckedDelayed. It passes the new state to all nine aliases in turn.
     */
    private void onMoreCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != clickListener) {
            clickListener.onMoreChecked(isChecked);
            clickListener.onMoreCheckedChanged(isChecked);
            clickListener.onMoreClick(isChecked);
            clickListener.onClickMore(isChecked);
            clickListener.onMoreToggle(isChecked);
            clickListener.onMenuClick(isChecked);
            clickListener.onClickMenu(isChecked);
            clickListener.onClickShare(isChecked);
            clickListener.onClickSwitch(isChecked);
        }
    }

    private void onCirclePostClick(View v) {
        // The post button drops quick repeated taps the same way the back icon does.
        if (CommonUtil.isFastClick(circlePostText)) return;
        if (null != clickListener) {
            // Seven aliases report one tap on the post button, in this order. onMessageClick is
            // among them.
            clickListener.onCirclePost();
            clickListener.onCirclePostClick();
            clickListener.onPostCircleClick();
            clickListener.onClickPostCircle();
            clickListener.onClickRight();
            clickListener.onClickExtra();
            clickListener.onMessageClick();
        }
    }

    private void onTitleClick(View v) {
        if (null != clickListener) {
            clickListener.onTitleClick();
            clickListener.onClickTitle();
        }
    }

    public void setPostCircleVisible(boolean visible) {
        setCirclePostVisible(visible);
    }

    /**
     * When hidden, the button is both disabled and INVISIBLE, so it keeps its slot in the layout
     * but cannot be tapped.
     */
    public void setCirclePostVisible(boolean visible) {
        if (visible) {
            circlePostText.setEnabled(true);
            circlePostText.setVisibility(VISIBLE);
        } else {
            circlePostText.setEnabled(false);
            circlePostText.setVisibility(INVISIBLE);
        }
    }


    public void setWhiteStyle(boolean isWhite) {
        backIcon.setImageResource(isWhite ? DrawableRes2.ic_back_white : DrawableRes2.ic_back);
        // Only the start drawable is set. The top, end and bottom drawables are set to null.
        moreCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(isWhite ? DrawableUtil.getDrawable(context, DrawableRes2.ic_more_white) : DrawableUtil.getDrawable(context, DrawableRes2.ic_more_black), null, null, null);
        titleText.setTextColor(DrawableUtil.getColor(context, isWhite ? ColorRes2.title_text_white : ColorRes2.title_text_dark));
    }


    /// 隐藏返回控件
    public void hideBackIcon() {
        // The icon is disabled and made non-clickable as well as INVISIBLE, so the hidden icon
        // takes no taps.
        backIcon.setVisibility(INVISIBLE);
        backIcon.setEnabled(false);
        backIcon.setClickable(false);
    }

    public void setMoreVisible(boolean visible) {
        setMoreEnabled(visible);
    }

    public void showMoreButton(boolean visible) {
        setMoreEnabled(visible);
    }

    public void setMoreEnabled(boolean enable) {
        // The flag is stored before the views change. Disabling does not hide the message dot by
        // itself; the dot is re-evaluated only on the next setMsgTagVisible call.
        this.moreEnabled = enable;
        if (enable) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    /// 获取标题文本
    public TextView getTitleText() {
        return titleText;
    }

    //设置商圈发布文字
    public void setCirclePostText(String text) {
        circlePostText.setText(text);
    }

    /// 设置标题文本
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /// 设置更多
    public void setMoreChecked(boolean checked) {
        // CompoundButton notifies its listener when the state really changes, so this call also
        // fires onMoreCheckedChanged and all nine callbacks. Setting the same state again fires
        // nothing.
        if (null != moreCheckBox) moreCheckBox.setChecked(checked);
    }

    /// 设置消息提示状态
    public void setMsgDotVisible(boolean visible) {
        setMsgTagVisible(visible);
    }

    public void showMsgDot(boolean visible) {
        setMsgTagVisible(visible);
    }

    public void setMsgTagVisible(boolean visible) {
        // While more is disabled the dot is always GONE, whatever visible says. While more is
        // enabled, false uses GONE rather than INVISIBLE.
        if (moreEnabled)
            msgTagIcon.setVisibility(visible ? VISIBLE : GONE);
        else msgTagIcon.setVisibility(GONE);
    }

    /// 设置消息提示透明度
    public void setMsgTagAlpha(float alpha) {
        msgTagIcon.setAlpha(alpha);
    }

    /// 设置当前更多是否选中(延时操作)
    public void setMoreCheckedWithDelay(boolean checked, int delayMillis) {
        setMoreCheckedDelayed(checked, delayMillis);
    }

    public void setMoreCheckedDelayed(boolean checked, int delayMillis) {
        if (null == moreCheckBox) return;
        // The change is posted to the check box's message queue and runs after delayMillis. The
        // view is checked for null again when it runs.
        moreCheckBox.postDelayed(() -> applyMoreChecked(checked), delayMillis);
    }

    private void applyMoreChecked(boolean checked) {
        if (null == moreCheckBox) return;
        setMoreChecked(checked);
    }

    //endregion

    //region 点击监听回调

    /// 点击标题栏回调
    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        // Only one listener is held. Setting another replaces it, and null stops all callbacks.
        this.clickListener = listener;
    }

    /// 点击标题栏回调接口
    /// The screens implement the parts they need, under the names they use.
    public interface OnClickTitleBarListener {
        /// 返回
        default void onBack() {
        }

        default void onBackClick() {
        }

        default void onClickBack() {
        }

        /// 更多点击
        default void onMoreChecked(boolean checked) {
        }

        default void onMoreCheckedChanged(boolean checked) {
        }

        default void onMoreClick(boolean checked) {
        }

        default void onClickMore(boolean checked) {
        }

        default void onMoreToggle(boolean checked) {
        }

        default void onMenuClick(boolean checked) {
        }

        default void onClickMenu(boolean checked) {
        }

        default void onClickShare(boolean checked) {
        }

        default void onClickSwitch(boolean checked) {
        }

        /// 发布 (the button at the right of the title)
        default void onCirclePost() {
        }

        default void onCirclePostClick() {
        }

        default void onPostCircleClick() {
        }

        default void onClickPostCircle() {
        }

        default void onClickRight() {
        }

        default void onClickExtra() {
        }

        default void onMessageClick() {
        }

        /// 标题点击
        default void onTitleClick() {
        }

        default void onClickTitle() {
        }
    }
    //endregion
}
