/*
 * Builds the title bar of a system notification list from an inflated layout: a back icon, a title
 * and a clear-all label. Taps on back and clear-all pass a fast-click check and then reach one
 * OnClickNoticeTitleBarListener, while the title only shows text. The title text comes from
 * setTitle or from refreshText, whichever runs last.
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

/*---------------------------------------
 | Description : 系统通知标题栏
 *--------------------------------------*/
public class SystemNotificationTitleBar extends FrameLayout {
    private final Context context;
    private ImageView backIcon; //返回
    private TextView clearAllText; //清空全部
    private TextView titleText; //标题
    private OnClickNoticeTitleBarListener clickListener;  //点击回调

    //region 初始化方法

    public SystemNotificationTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public SystemNotificationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemNotificationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /// 初始化控件
    private void initViews() {
        View contentView = View.inflate(context, LayoutRes2.view_system_notification_title_bar, this);
        backIcon = contentView.findViewById(IdRes.iv_back);
        backIcon.setOnClickListener(this::onBackClick);
        titleText = contentView.findViewById(IdRes.tv_title);
        clearAllText = contentView.findViewById(IdRes.tv_clear_all);
        clearAllText.setOnClickListener(this::onClearAllClick);
    }

    private void onBackClick(View v) {
        // Quick repeated taps are dropped before the listener is checked. With no listener set, a
        // tap does nothing.
        if (CommonUtil.isFastClick(backIcon)) return;
        if (null != clickListener) clickListener.onBack();
    }

    private void onClearAllClick(View v) {
        // Clear-all drops quick repeated taps in the same way as back.
        if (CommonUtil.isFastClick(clearAllText)) return;
        if (null != clickListener) clickListener.onClearAll();
    }

    /// 设置标题文本
    public void setTitle(String title) {
        titleText.setText(title);
    }

    //endregion

    //region 点击监听回调

    /// 点击标题栏回调
    public void setOnClickNoticeTitleBarListener(OnClickNoticeTitleBarListener listener) {
        // Only one listener is held. Setting another replaces it, and null silences both buttons.
        this.clickListener = listener;
    }

    /// 点击标题栏回调接口
    public interface OnClickNoticeTitleBarListener {
        /// 返回
        void onBack();

        /// 清空全部
        void onClearAll();
    }
    //endregion

    public void refreshText(TextSiteConfigResp textSiteConfig) {
        // With a null config both labels use local string resources. Otherwise the config's texts
        // are applied, and they overwrite any title given earlier through setTitle.
        if (null != clearAllText)
            clearAllText.setText(null == textSiteConfig ? context.getString(StringRes.text_clear_all) : textSiteConfig.getTextClearAll());
        if (null != titleText)
            titleText.setText(null == textSiteConfig ? context.getString(StringRes.text_system_notification) : textSiteConfig.getTextSystemNotification());
    }
}
