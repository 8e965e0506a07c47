/*
 * Scroll-view base that keeps a ViewBinding created by the subclass in initView. BaseScrollView's
 * constructor calls initView, so createBinding runs before this class's and the subclass's field
 * initializers. binding has no initializer, so the value set there is kept.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseScrollBindingView<T extends ViewBinding> extends BaseScrollView   {
    private T binding;
    public BaseScrollBindingView(@NonNull Context context) {
        this(context, null);
    }

    public BaseScrollBindingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollBindingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract T createBinding();

    public T getBinding() {
        return binding;
    }

    @Override
    public void initView() {
        binding = createBinding();
    }

}
