/*
 * Nested scroll view base whose constructors all end in the three-argument one. That constructor
 * stores the context and then calls initAttributes, initConfigBeforeView and initView in that
 * order. These hooks run before any subclass field initializers.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;

/**
 * 基类自定义ScrollView
 *
 */
public abstract class BaseScrollView extends HomeNestedScrollView implements ViewInitializer  {

    public Context context2;

    public BaseScrollView(@NonNull Context context) {
        this(context, null);
    }

    public BaseScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context2 = context;
        initAttributes(attrs);
        initConfigBeforeView();
        initView();
    }

    /**
     * 初始化配置
     */
    protected void initAttributes(AttributeSet attrs) {

    }

    /**
     * Throws only for a null view. An id that is not found still yields null.
     */
    protected final <E extends View> E requireViewById(View view, int id) {
        if (view == null) {
            throw new NullPointerException("自定义view 不可为空");
        }
        return view.findViewById(id);
    }
}
