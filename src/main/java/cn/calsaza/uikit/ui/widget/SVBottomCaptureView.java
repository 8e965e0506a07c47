/*
 * Builds three capture type tabs in a centred row and tracks the selected one in captureType,
 * which starts as the photo type. A tap on an enabled tab calls select, which stores the new type,
 * recolours the tabs through updateTabs and then tells the listener. setCaptureEnabled hides tabs
 * by what is allowed and resets the selection without telling the listener. The idle and paused
 * states turn tapping on or off.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * The capture type tabs under the shutter: photo (10), 15-second video (11) and 60-second video
 * (12). Only the allowed types show; picking one reports the old and the new type.
 */
public class SVBottomCaptureView extends LinearLayout {

    public static final int TYPE_PHOTO = 10;
    public static final int TYPE_VIDEO_15 = 11;
    public static final int TYPE_VIDEO_60 = 12;

    private final TextView photoTab;
    private final TextView video15Tab;
    private final TextView video60Tab;
    private int captureType = TYPE_PHOTO;
    private OnCaptureTypeChangeListener listener;

    public SVBottomCaptureView(@NonNull Context context) {
        this(context, null);
    }

    public SVBottomCaptureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVBottomCaptureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // When a site config is stored, all three labels come from it; otherwise all three come
        // from the bundled strings.
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        // Tabs are added in the order they are created, so photo, 15 seconds and 60 seconds run
        // left to right.
        photoTab = createTab(config == null ? context.getString(R.string.widgets_capture_photo) : config.getTextCapture(), TYPE_PHOTO);
        video15Tab = createTab(config == null ? context.getString(R.string.widgets_capture_15s) : config.getTextCapture15Seconds(), TYPE_VIDEO_15);
        video60Tab = createTab(config == null ? context.getString(R.string.widgets_capture_60s) : config.getTextCapture60Seconds(), TYPE_VIDEO_60);
        // Colours the photo tab as selected, to match the initial captureType.
        updateTabs();
    }

    private TextView createTab(String text, int type) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = DensityUtil.dp2px(getContext(), 12);
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setOnClickListener(v -> select(type));
        addView(tab);
        return tab;
    }

    public void setOnCaptureTypeChangeListener(OnCaptureTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tabs of the allowed types and selects the first of them.
     */
    public void setCaptureEnabled(boolean videoEnabled, boolean photoEnabled) {
        photoTab.setVisibility(photoEnabled ? VISIBLE : GONE);
        video15Tab.setVisibility(videoEnabled ? VISIBLE : GONE);
        video60Tab.setVisibility(videoEnabled ? VISIBLE : GONE);
        // With photos allowed the photo tab is selected, otherwise the 15-second one. If neither
        // kind is allowed, every tab is gone and the type still becomes the 15-second one. The
        // listener is not told of this change.
        captureType = photoEnabled ? TYPE_PHOTO : TYPE_VIDEO_15;
        updateTabs();
    }

    /** Nothing recorded yet: the type can be changed. */
    public void showIdleState() {
        setTabsEnabled(true);
    }

    /** A video is under way: the type stays as it is. */
    public void showPausedState() {
        setTabsEnabled(false);
    }

    private void setTabsEnabled(boolean enabled) {
        photoTab.setEnabled(enabled);
        video15Tab.setEnabled(enabled);
        video60Tab.setEnabled(enabled);
        // Disabled tabs do not run their click listener, so select cannot change the type during
        // recording; the 0.4 alpha shows this.
        photoTab.setAlpha(enabled ? 1f : 0.4f);
        video15Tab.setAlpha(enabled ? 1f : 0.4f);
        video60Tab.setAlpha(enabled ? 1f : 0.4f);
    }

    private void select(int type) {
        // A tap on the tab that is already selected changes nothing and reports nothing.
        if (type == captureType) {
            return;
        }
        int old = captureType;
        captureType = type;
        // Colours are updated before the listener runs, so it sees the view already showing the
        // new type.
        updateTabs();
        if (listener != null) {
            listener.onCaptureTypeChanged(old, type);
        }
    }

    private void updateTabs() {
        // The selected tab is white; the other two use a dimmer colour.
        photoTab.setTextColor(captureType == TYPE_PHOTO ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        video15Tab.setTextColor(captureType == TYPE_VIDEO_15 ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        video60Tab.setTextColor(captureType == TYPE_VIDEO_60 ? Color.WHITE : Color.parseColor("#99FFFFFF"));
    }

    /**
     * Told the old and the new capture type.
     */
    public interface OnCaptureTypeChangeListener {
        void onCaptureTypeChanged(int oldType, int newType);
    }
}
