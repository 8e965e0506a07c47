/*
 * Shows the notice that all red packets are taken. initView inflates the layout, finds the four
 * text views and applies the site text config through refreshText at once, falling back to string
 * resources when the config is null. setMessage fills the free-form message line.
 * initConfigBeforeView does nothing here, because texts go straight into views rather than into
 * fields.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.util.LanguagePrefs;

import res.Ids;
import res.Layouts;
import res.Strings;

/********************************************
 ***************** 红包已领光 **********************
 ********************************************/
public class RedOutView extends BaseView {

    private TextView tooLateView;
    private TextView outView;
    private TextView fromView;
    private TextView messageView;

    public RedOutView(@NonNull Context context) {
        super(context);
    }

    public RedOutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * messageView is assigned only in initView, so this must not be called before it.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflating with this view as root attaches the layout here, and the lookups below search
        // within it.
        View view = View.inflate(context, Layouts.view_red_out, this);

        messageView = view.findViewById(Ids.red_out_message);

        tooLateView = getView(view, Ids.red_out_too_late);

        outView = getView(view, Ids.red_out_has_out);

        fromView = getView(view, Ids.red_out_from);


        TextSiteConfigResp configResp = LanguagePrefs.getSiteConfig(context);
        refreshText(configResp);
    }

    public void refreshText(TextSiteConfigResp configResp) {
        // Each view is null-checked, so a call before initView leaves labels untouched instead of
        // failing.
        if (tooLateView != null) {
            tooLateView.setText(configResp == null ? context.getString(Strings.a_too_late) : configResp.getTextATooLate());
        }
        if (outView != null) {
            outView.setText(configResp == null ? context.getString(Strings.red_has_out) : configResp.getTextRedHasOut());
        }
        if (fromView != null) {
            fromView.setText(configResp == null ? context.getString(Strings.red_from) : configResp.getTextRedFrom());
        }
    }
}
