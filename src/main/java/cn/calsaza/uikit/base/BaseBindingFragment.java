/*
 * Base fragment that builds its ViewBinding in onCreateView from the subclass's createBinding and
 * returns the binding root as the fragment view. onDestroyView drops the reference, so getBinding
 * is non-null only between those two callbacks, and views must not be reached through it
 * afterwards.
 */
package cn.calsaza.uikit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 使用ViewBinding的基类Fragment
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends BaseFragment {

    private T binding;
    private int bindingHash;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        bindingHash = binding.hashCode();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the field only when the binding's hash still equals the value recorded at
        // creation.
        if (binding != null && bindingHash == binding.hashCode()) {
            binding = null;
        }
    }

    protected abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public T getBinding() {
        return binding;
    }
}
