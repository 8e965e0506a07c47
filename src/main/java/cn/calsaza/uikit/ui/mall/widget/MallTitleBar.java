/*
 * Title bar with a back button, a title, a "more" check box and a message tag. Back taps are
 * debounced, and both back taps and every change of the check box state are forwarded to one
 * MallTitleBarListener. The other methods set the title text, alpha and visibility. moreEnabled is
 * shared state: setMoreVisible records it and setMsgTagVisible reads it, so the tag stays hidden
 * while "more" is disabled.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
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

import res.ViewIds;
import res.LayoutIds;

/**
 * 自定义标题栏
 */

public class MallTitleBar extends BaseView {

    // 标题栏点击回调函数
    private MallTitleBarListener listener;
    private TextView titleView; // 标题
    private CheckBox moreCheckBox; // 更多按钮
    private ImageView backButton; // 返回按钮
    private ImageView msgTagView; // 消息标签
    /**
     * Starts true, so the tag can be shown before setMoreVisible is ever called.
     */
    private boolean moreEnabled = true; // 右侧按钮启用状态

    public MallTitleBar(@NonNull Context context) {
        super(context);
    }

    public MallTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        // 模板布局
        View view = View.inflate(context, LayoutIds.view_mall_title_bar, this);
        backButton = getView(view, ViewIds.iv_back);
        backButton.setOnClickListener(this::onBackClicked);
        titleView = view.findViewById(ViewIds.tv_title);
        msgTagView = view.findViewById(ViewIds.iv_msg_tag);
        moreCheckBox = view.findViewById(ViewIds.cb_more);
        // Fires for programmatic setChecked calls as well as user taps.
        moreCheckBox.setOnCheckedChangeListener(this::onMoreCheckedChanged);
    }

    /**
     * "更多" CheckBox 选中状态改变
     */
    private void onMoreCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // Changes made while no listener is set are not stored, and registering a listener
            // later does not replay them.
            listener.onMoreCheckChanged(isChecked);
        }
    }

    /**
     * 返回按钮点击回调
     */
    private void onBackClicked(View v) {
        // A tap that CommonUtil.isFastClick reports as coming too soon after the previous one is
        // dropped.
        if (CommonUtil.isFastClick(backButton)) {
            return;
        }
        if (listener != null) {
            listener.onBackClick();
        }
    }

    /**
     * 设置回调
     */
    public void setOnClickMallTitleBarListener(MallTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题透明度
     */
    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
        // At zero or below, the title becomes GONE and gives up its layout space; any positive
        // alpha shows it again.
        if (alpha <= 0f) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackButton() {
        // INVISIBLE keeps the button's layout space, so the title does not shift; disabling it
        // also stops clicks from reaching onBackClicked.
        backButton.setVisibility(INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    /**
     * 设置更多按钮可用状态
     */
    public void setMoreVisible(boolean enabled) {
        moreEnabled = enabled;
        if (enabled) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            // INVISIBLE keeps the button's slot reserved in the layout.
            moreCheckBox.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置更多按钮的选中状态
     */
    public void setMoreChecked(boolean checked) {
        // CompoundButton notifies only on a real change, so passing the current state does not
        // reach the listener, while an actual change goes through onMoreCheckedChanged.
        if (checked) {
            moreCheckBox.setChecked(true);
        } else {
            moreCheckBox.setChecked(false);
        }
    }

    /**
     * 设置消息标签是否显示
     */
    public void setMsgTagVisible(boolean show) {
        // setMoreVisible does not touch the tag itself, so call this again after changing enabled
        // state.
        if (moreEnabled) {
            msgTagView.setVisibility(show ? VISIBLE : GONE);
        } else {
            msgTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置消息标签透明度
     */
    public void setMsgTagAlpha(float alpha) {
        // The alpha is applied even while the tag is GONE and takes effect once it is shown.
        msgTagView.setAlpha(alpha);
    }

    public interface MallTitleBarListener {
        /**
         * "返回"按钮点击
         */
        void onBackClick();

        /**
         * 更多按钮选中状态切换
         */
        void onMoreCheckChanged(boolean checked);
    }

}
