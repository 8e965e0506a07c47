/*
 * Base activity that creates its ViewBinding in initView, makes the binding's root the content
 * view, and exposes the binding through getBinding until onDestroy clears it.
 */
package cn.calsaza.uikit.base;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

/**
 * 使用ViewBinding的基类Activity
 */
public abstract class BaseBindingActivity<T extends ViewBinding> extends BaseActivity {
    private T binding;
    private int bindingHash;

    public T getBinding() {
        return binding;
    }

    @Override
    protected void initView() {
        super.initView();
        // The subclass supplies the binding here. setContentView and setPageAttrs run only after
        // it exists. getBinding returns null before this point.
        binding = createBinding(this);
        bindingHash = binding.hashCode();

        setContentView(binding.getRoot());

        setPageAttrs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (binding != null && bindingHash == binding.hashCode()) {
            binding = null;
        }
    }

    /**
     * 来自Activity的创建Binding
     *
     * @param activity 当前Activity
     * @return Binding
     */
    protected abstract T createBinding(Context activity);
}
