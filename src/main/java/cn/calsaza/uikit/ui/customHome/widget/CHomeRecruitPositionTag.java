/*
 * Builds a small rounded tag that wraps a single-line, end-ellipsized TextView created in code.
 * The create factory gives it text and LinearLayout params with a 5dp end margin, ready to add to
 * a LinearLayout row. Empty text hides the tag. Background and text colours can be overridden
 * after creation.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtil;
import util.DrawableUtil;

public class CHomeRecruitPositionTag extends FrameLayout {

    /**
     * The only child, built in initViews and styled there with defaults that the setters may later
     * replace.
     */
    private TextView tagText;
    /**
     * Kept so later background rebuilds in setTagBgColor have a context.
     */
    private Context context;

    /**
     * Factory that sets the text before attaching params; with empty text the returned tag is
     * already GONE.
     */
    public static CHomeRecruitPositionTag create(@NonNull Context context, String text) {
        CHomeRecruitPositionTag tag = new CHomeRecruitPositionTag(context);
        tag.setRecruitPositionTag(text);
        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        // Copying from MarginLayoutParams carries the 5dp right margin into the LinearLayout
        // params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginLayoutParams);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(params);
        return tag;
    }

    /**
     * Every constructor chains to the three-argument one, so initViews runs exactly once per
     * instance.
     */
    public CHomeRecruitPositionTag(@NonNull Context context) {
        this(context, null);
    }

    public CHomeRecruitPositionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeRecruitPositionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        tagText = new TextView(context);
        // Fixed 20dp height with wrap-content width; the text is centred vertically inside this
        // height.
        tagText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 20f)));
        tagText.setBackground(DrawableUtil.createRoundDrawable(context, "#FFF5F5FA", 0, "", 2));
        tagText.setGravity(Gravity.CENTER);
        tagText.setMaxLines(1);
        tagText.setEllipsize(TextUtils.TruncateAt.END);
        tagText.setTextColor(Color.parseColor("#FF7A8199"));
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Start and end padding of 8.5dp each, with none at top or bottom, since the height is
        // fixed.
        tagText.setPaddingRelative(DensityUtil.dp2px(context, 8.5f), 0, DensityUtil.dp2px(context, 8.5f), 0);
        addView(tagText);
    }

    public void setRecruitPositionTag(String recruitPositionTag) {
        // TextUtils.isEmpty treats null and "" alike; either hides the tag and leaves the old text
        // in place.
        if (TextUtils.isEmpty(recruitPositionTag)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tagText.setText(recruitPositionTag);
    }

    public void setTagBgColor(String tagBgColor) {
        // An empty value keeps the current background. A new one is rebuilt with the same radius
        // of 2 as the default.
        if (!TextUtils.isEmpty(tagBgColor)) {
            tagText.setBackground(DrawableUtil.createRoundDrawable(context, tagBgColor, 0, "", 2));
        }
    }

    public void setTagTextColor(String tagTextColor) {
        // An empty value keeps the current text colour; Color.parseColor throws on a malformed
        // colour string.
        if (!TextUtils.isEmpty(tagTextColor)) {
            tagText.setTextColor(Color.parseColor(tagTextColor));
        }
    }
}
