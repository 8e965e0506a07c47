/*
 * Base custom view that keeps the ViewBinding returned by the subclass's createBinding when
 * initView runs. getBinding returns null until initView has been called.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingView<T extends ViewBinding> extends BaseView {
    private T binding;

    public BaseBindingView(@NonNull Context context) {
        super(context);
    }

    public BaseBindingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBindingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract T createBinding();

    public T getBinding() {
        return binding;
    }

    @Override
    public void initView() {
        // Each call to initView builds a new binding and replaces the one held before.
        binding = createBinding();
    }
}
