/*
 * Uses the drawing of CHomeMarketingHalfTrapeziumTagView unchanged and sets its background colour
 * once, at construction.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 商品组卡片的梯形价格角标，画法同 CHomeMarketingHalfTrapeziumTagView，底色固定为默认的红橙渐变
 */
public class CHomeCommodityGroupTrapeziumTagView extends CHomeMarketingHalfTrapeziumTagView {

    public CHomeCommodityGroupTrapeziumTagView(Context context) {
        this(context, null);
    }

    public CHomeCommodityGroupTrapeziumTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHomeCommodityGroupTrapeziumTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so setBgColor runs once with an empty colour
        // whichever constructor creates the view.
        setBgColor("");
    }
}
