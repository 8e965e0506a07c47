/*
 * Builds a small label chip: a TextView inflated from a layout that shows a name in a given text
 * color on a drawable background. The static create method builds the view, binds it, and sizes it
 * to wrap its content with a 3dp right margin, ready to add to a LinearLayout row.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.LayoutIds;
import res.ViewIds;

import util.DensityUtil;

public class MallListHomeDeliveryTagView extends BaseView {
    private TextView tvName;

    public MallListHomeDeliveryTagView(@NonNull Context context) {
        super(context);
    }

    public MallListHomeDeliveryTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListHomeDeliveryTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static MallListHomeDeliveryTagView create(Context context,
                                                     String name,
                                                     String fontColor,
                                                     @DrawableRes int backgroundResId) {
        MallListHomeDeliveryTagView view = new MallListHomeDeliveryTagView(context);
        view.bind(name, fontColor, backgroundResId);
        // The margins are set on a MarginLayoutParams and copied into LinearLayout params; its
        // MATCH_PARENT width is then replaced by WRAP_CONTENT.
        ViewGroup.MarginLayoutParams l = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        l.setMargins(0, 0, DensityUtil.dpToPx(context, 3.0F), 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(l);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * tvName must already be set by initView. Color.parseColor throws IllegalArgumentException for
     * a color string it cannot parse.
     */
    public void bind(String name, String fontColor, @DrawableRes int background) {
        tvName.setText(name);
        tvName.setTextColor(Color.parseColor(fontColor));
        tvName.setBackgroundResource(background);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutIds.view_mall_list_home_delivery_tag, this);
        tvName = (TextView) getView(view, ViewIds.tv_name);
    }

    @Override
    public void initConfigBeforeView() {

    }
}
