/*
 * Builds a small text tag that inflates its own layout and hides itself when it has no text.
 * `create` makes a tag, sets its text, then gives it wrap-content LinearLayout params with a 4dp
 * right margin, converted to pixels, so tags placed side by side in a row are spaced apart.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import res.LayoutIds;

import util.DensityUtil;

public class RecruitGeneralLaborTag extends BaseView {
    private TextView contentText;

    public RecruitGeneralLaborTag(@NonNull Context context) {
        super(context);
    }

    public static RecruitGeneralLaborTag create(@NonNull Context context, String content) {
        RecruitGeneralLaborTag tag = new RecruitGeneralLaborTag(context);
        // `setTagContent` runs straight after construction here, so it depends on `initView`
        // having already assigned `contentText`.
        tag.setTagContent(content);
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginParams.setMargins(0, 0, DensityUtil.dp2px(context, 4.0F), 0);
        // The LinearLayout params copy the margins from the MarginLayoutParams, and width and
        // height are then set to wrap content again.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginParams);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(layoutParams);
        return tag;
    }

    public RecruitGeneralLaborTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        // Inflating with `this` as root attaches the layout under the tag, so the returned view is
        // searched for the text child.
        View view = View.inflate(context, LayoutIds.recruitGeneralLaborTag, this);
        contentText = view.findViewById(IdRes.tagContentText);
    }

    public void setTagContent(String content) {
        // Null or empty text sets the tag to GONE so it takes no space. Any later non-empty text
        // makes it VISIBLE again, so one tag can be reused.
        if (TextUtils.isEmpty(content)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        contentText.setText(content);
    }
}
