/*
 * A small single-line grey label on a light rounded background, styled in code after its layout is
 * inflated. setTagName sets the text and hides the whole view for empty input. createTag returns a
 * label ready for a horizontal LinearLayout, with a 5dp gap after it.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.res2.LayoutRes2;
import util.DensityUtil;
import util.DrawableUtil;

/**
 * <p>Desc: 自定义首页列表信息标签</p>
 */
public class CustomHomeListInfoTag extends FrameLayout {
    private TextView tagView;

    public CustomHomeListInfoTag(@NonNull Context context) {
        this(context, null);
    }

    public CustomHomeListInfoTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates and styles its label.
     */
    public CustomHomeListInfoTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Inflating with this as the root attaches the layout to this FrameLayout, so the lookup finds
     * tv_tag inside it.
     */
    private void initLayout(Context context) {
        // 初始化布局
        View view = LayoutInflater.from(context).inflate(LayoutRes2.view_custom_home_list_info_tag,this);
        //初始化控件
        tagView = view.findViewById(IdRes.tv_tag);
        tagView.setMinHeight(
                DensityUtil.dp2px(context, 19)
        );
        tagView.setPaddingRelative(
                DensityUtil.dp2px(context, 6),
                0,
                DensityUtil.dp2px(context, 6),
                0
        );
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setTextColor(
                Color.parseColor("#FF7D88B3")
        );
        tagView.setBackground(
                DrawableUtil.createRoundRectByHex(
                        context,
                        "#FFF2F5FA",
                        0,
                        "",
                        3f
                )
        );
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTagName(String tagName){
        // Null or empty input hides the view and keeps whatever text was set before.
        if (TextUtils.isEmpty(tagName)){
            this.setVisibility(GONE);
        }else {
            tagView.setText(tagName);
            this.setVisibility(VISIBLE);
        }
    }

    public static CustomHomeListInfoTag createTag(@NonNull Context context, String tagName){
        CustomHomeListInfoTag infoTag = new CustomHomeListInfoTag(context);
        infoTag.setTagName(tagName);
        MarginLayoutParams lpTemp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        lpTemp.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        // The LinearLayout.LayoutParams constructor copies the margins from lpTemp, so the 5dp
        // right margin separates tags placed in a row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lpTemp);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        infoTag.setLayoutParams(lp);
        return infoTag;
    }


}
