/*
 * Draws the home page title bar with a logo, a title, back and message icons and a city area, and
 * switches it between a see-through look and a white look. The constructor reads the single-site
 * flag first, then inflates the layout and binds the views. Taps on back, message and city pass a
 * fast-click check and then go to OnTitleBarClickListener. applyWhiteStyle and
 * applyTransparentStyle share the isDefaultStyle flag, so each acts only when the style actually
 * changes.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import res.R;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.SiteCityUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;

public class HomeTitleBar extends FrameLayout {
    private final Context context;
    public OnTitleBarClickListener listener;

    private ImageView logoIcon; // logo（黑白）
    private ImageView backIcon; // 返回（黑白）
    private ImageView messageIcon; // 消息（黑白）
    private TextView cityText; // 城市
    private ViewGroup cityArea; // 城市
    private TextView titleView; // 标题

    /**
     * Starts true, so the first applyTransparentStyle call does nothing; the starting look is
     * whatever the inflated layout defines.
     */
    private boolean isDefaultStyle = true; // 通透风格
    /**
     * 是否只有一个站点
     * 如果是 不显示标题和logo
     */
    private boolean isFullScreen;

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must be set before initViews runs, because initViews reads it to hide the title and
        // logo.
        this.isFullScreen = SiteCityUtils.isSingleSiteCity(context);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.title_bar_layout_home, this);
        titleView = view.findViewById(R.id.tv_home_title_bar_content);
        titleView.setVisibility(isFullScreen ? GONE : VISIBLE);

        // logo
        logoIcon = view.findViewById(R.id.iv_home_title_bar_logo);
        logoIcon.setVisibility(isFullScreen ? GONE : VISIBLE);

        // 返回
        backIcon = view.findViewById(R.id.iv_home_title_bar_back);
        backIcon.setOnClickListener(this::onBackClick);

        // 消息
        messageIcon = view.findViewById(R.id.iv_home_title_bar_message);
        messageIcon.setOnClickListener(this::onMessageClick);

        // 城市
        cityText = view.findViewById(R.id.tv_home_title_bar_city);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Falls back to the app name when the config is missing or its short name is empty.
        String shortName = appConfig == null ? "" : appConfig.getShortName();
        cityText.setText(TextUtils.isEmpty(shortName) ? CommonUtil.getAppName(context) : shortName);
        cityArea = view.findViewById(R.id.fl_home_title_bar_city_area);
        cityArea.setOnClickListener(this::onCityClick);
    }

    private void onBackClick(View v) {
        if (CommonUtil.isFastClick(backIcon))
            return;
        if (listener != null) {
            listener.onBackClick();
        }
    }

    private void onMessageClick(View v) {
        if (CommonUtil.isFastClick(messageIcon))
            return;
        if (listener != null) {
            listener.onMessageClick();
        }
    }

    private void onCityClick(View v) {
        if (CommonUtil.isFastClick(cityArea))
            return;
        if (listener != null) {
            listener.onCityClick();
        }
    }

    public void applyWhiteStyle() {
        // The flag makes repeated calls during scrolling do no work; only the first call after the
        // transparent state changes anything.
        if (!isDefaultStyle) return;
        isDefaultStyle = false;

        // Alpha 255 gives a fully opaque white.
        setBackgroundColor(Color.argb(255, 255, 255, 255));
        cityText.setVisibility(VISIBLE);
        messageIcon.setImageResource(R.drawable.icon_home_title_bar_message);
        backIcon.setImageResource(R.drawable.icon_common_title_back);
        titleView.setTextColor(DrawableUtil.getColor(context, R.color.home_title_bar_title_white_style));
        logoIcon.setImageResource(R.drawable.icon_home_title_bar_logo_alt);
    }

    public void applyTransparentStyle() {
        if (isDefaultStyle) return;
        isDefaultStyle = true;

        // Only the text is hidden; cityArea keeps its visibility and its click listener.
        cityText.setVisibility(GONE);
        messageIcon.setImageResource(R.drawable.icon_home_title_bar_message_alt);
        backIcon.setImageResource(R.drawable.icon_common_title_back_alt);
        titleView.setTextColor(DrawableUtil.getColor(context, R.color.home_title_bar_title_transparent_style));
        logoIcon.setImageResource(R.drawable.icon_home_title_bar_logo);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCityName(String cityName) {
        cityText.setText(cityName);
    }

    /** The style once the page has scrolled: white bar. */
    public void showScrolledStyle() {
        applyWhiteStyle();
    }

    /** The style at the top of the page: see-through bar. */
    public void showTopStyle() {
        applyTransparentStyle();
    }

    public void setOnClickHomeTitleBarListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setPaddingTop(int paddingTop) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height becomes the given top inset plus a 44dp bar. For example, a paddingTop of 72
        // with dp2px(44) = 132 gives 204. getLayoutParams must be non-null, so call this only once
        // the view has a parent.
        lp.height = paddingTop + DensityUtil.dp2px(context, 44.0f);
        setLayoutParams(lp);
    }

    public interface OnTitleBarClickListener {
        void onBackClick();

        void onMessageClick();

        void onCityClick();
    }
}
