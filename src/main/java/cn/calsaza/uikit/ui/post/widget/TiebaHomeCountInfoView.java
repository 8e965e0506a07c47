/*
 * Shows three counters (users, posts, today's posts) with their labels, on a background with a
 * left-to-right two-color gradient and corner radii of 13. Labels come from the site config, or
 * from string resources when there is none, and refreshText can apply a new config later. Values
 * arrive through setPostCount, where any missing one falls back to "0".
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.PostCountResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaHomeCountInfoBinding;

import app.res2.StringRes;

import app.util.LanguagePrefs;
import util.DrawableUtil;

public class TiebaHomeCountInfoView extends BaseBindingView<ViewTiebaHomeCountInfoBinding> {

    private String userCountText;
    private String postCountText;
    private String todayPostCountText;

    public TiebaHomeCountInfoView(@NonNull Context context) {
        super(context);
    }

    public TiebaHomeCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaHomeCountInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    protected ViewTiebaHomeCountInfoBinding createBinding() {
        return ViewTiebaHomeCountInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        // The first labels come from the stored site config; later config changes need another
        // refreshText call.
        refreshText(LanguagePrefs.getSiteConfig(context));
        getBinding().layoutContainer.setBackground(DrawableUtil.createGradientBackground(context,
                new int[]{Color.parseColor("#FFFFF6F1"), Color.parseColor("#FFFFEBEB")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0f,
                0,
                13f,
                13f,
                13f,
                13f));
    }

    /**
     * Each value falls back to "0" on its own when counts is null or that field is empty. For
     * example, a user count of "1.2k" with an empty post count shows "1.2k" and "0". Without a
     * binding nothing is displayed.
     */
    public void setPostCount(PostCountResp counts) {
        String userCount = counts != null && !TextUtils.isEmpty(counts.getFormatUserCount()) ? counts.getFormatUserCount() : "0";
        String postCount = counts != null && !TextUtils.isEmpty(counts.getFormatPostCount()) ? counts.getFormatPostCount() : "0";
        String todayPostCount = counts != null && !TextUtils.isEmpty(counts.getFormatTodayPostCount()) ? counts.getFormatTodayPostCount() : "0";
        if (getBinding() == null) {
            return;
        }
        getBinding().tvUserCount.setText(userCount);
        getBinding().tvPostCount.setText(postCount);
        getBinding().tvTodayCount.setText(todayPostCount);
    }

    /**
     * A null config makes all three labels fall back to string resources; otherwise each label is
     * read from the config. The cached texts are updated even when no binding exists yet.
     */
    public void refreshText(TextSiteConfigResp config) {
        userCountText = config == null ? context.getString(StringRes.uikit_count_user) : config.getTextCountUser();
        if (getBinding() != null) {
            getBinding().tvUserCountLabel.setText(userCountText);
        }
        postCountText = config == null ? context.getString(StringRes.uikit_count_post) : config.getTextCountPost();
        if (getBinding() != null) {
            getBinding().tvPostCountLabel.setText(postCountText);
        }
        todayPostCountText = config == null ? context.getString(StringRes.uikit_count_today) : config.getTextCountToday();
        if (getBinding() != null) {
            getBinding().tvTodayCountLabel.setText(todayPostCountText);
        }
    }

}
