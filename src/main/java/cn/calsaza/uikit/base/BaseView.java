/*
 * Base custom view on a FrameLayout that runs its setup hooks from the constructor, in this order:
 * initAttr, initConfigBeforeView, initView. These hooks run before any subclass field
 * initializers, so a subclass field given a value in its declaration is not yet set inside them.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseView extends FrameLayout implements ViewInitializer {
    /**
     * Set before the hooks run, so initAttr, initConfigBeforeView and initView can use it.
     */
    public Context context;

    public BaseView(@NonNull Context context) {
        this(context, null);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs is null when the one-argument constructor was used.
        initAttr(attrs);
        initConfigBeforeView();
        initView();
    }

    /**
     * 获取XML属性
     */
    protected void initAttr(AttributeSet attrs) {
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned. Returns null when no child has the id, and throws NullPointerException for a
     * null view.
     */
    protected final <E extends View> E getView(View view, int id) {
        if (null == view) {
            throw new NullPointerException("自定义view 不可为空");
        }
        return (E) view.findViewById(id);
    }
}
