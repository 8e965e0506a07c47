/*
 * Footer shown beyond the last item of a horizontal list while it is pulled further. It is a
 * single centred "more" text, laid out one character per line so that it reads top to bottom. The
 * text comes from the site config when that text is non-empty, and from a string resource
 * otherwise.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.res4.ResourceIds;
import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import util.DensityUtil;

/**
 * Footer at the end of the horizontal welfare list: "more", written top to bottom, shown while the
 * list is pulled further to the left.
 */
public class RecruitWelfareHorizontalFooter extends SimpleComponent implements RefreshFooter {

    public RecruitWelfareHorizontalFooter(@NonNull Context context) {
        super(context, null, 0);
        TextSiteConfigResp config = LanguagePrefs.getSiteConfig(context);
        String more = config == null ? null : config.getTextMore();
        TextView moreText = new TextView(context);
        moreText.setText(TextUtils.isEmpty(more) ? context.getString(ResourceIds.more) : more);
        // One em of width makes the text wrap after every character, which stacks it vertically.
        moreText.setEms(1);
        moreText.setGravity(Gravity.CENTER);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Fixed opaque grey, independent of the theme.
        moreText.setTextColor(Color.parseColor("#FF999999"));
        int padding = DensityUtil.dp2px(context, 8);
        moreText.setPadding(padding, 0, padding, 0);
        // Full height with wrap-content width, centred in the footer. The 8dp side padding sets
        // how wide the strip looks.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(moreText, params);
    }
}
