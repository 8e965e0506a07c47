/*
 * A FrameLayout that inflates a one-label layout into itself and shows a full-reduction text,
 * hiding itself whenever that text is empty. The static create method builds one in code with
 * wrap-content LinearLayout params and a 5 dp right margin, ready to add to a LinearLayout row.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import util.DensityUtil;

public class FullReductionTag extends FrameLayout {
    private TextView tagText;

    public FullReductionTag(@NonNull Context context) {
        // Each constructor chains down to the three-argument one, so initView runs exactly once.
        this(context, null);
    }

    public FullReductionTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullReductionTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout and returns the root itself, so the
        // cast holds and findViewById searches the inflated children.
        FullReductionTag fullView = (FullReductionTag) LayoutInflater.from(context)
                .inflate(LayoutRes2.layout_full_reduction_tag, this);
        tagText = fullView.findViewById(ViewIdRes.tv_full_reduction);
    }

    /**
     * 设置满减信息
     */
    public void setFullReduction(String fullReduction) {
        // Null or empty text hides the tag; the label keeps whatever text it showed before.
        if (TextUtils.isEmpty(fullReduction)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            tagText.setText(fullReduction);
        }
    }

    /**
     * 动态生成标签
     */
    public static FullReductionTag create(Context context, String fullReduction) {
        FullReductionTag tag = new FullReductionTag(context);
        tag.setFullReduction(fullReduction);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin is 5 dp, converted to pixels, so tags placed side by side have a gap
        // between them.
        layoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
        // The LinearLayout copy constructor keeps the margin set above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutParams);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tag.setLayoutParams(lp);
        return tag;
    }
}
