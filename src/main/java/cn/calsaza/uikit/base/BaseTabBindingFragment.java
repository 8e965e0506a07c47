/*
 * Inflates the subclass's view binding when the view is created, returns its root as the fragment
 * view, and drops it when the view is destroyed. getBinding gives the binding only between
 * onCreateView and onDestroyView and null after that.
 */
package cn.calsaza.uikit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseTabBindingFragment<T extends ViewBinding> extends BaseTabFragment {

    private T binding;
    private int bindingHash;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateBinding must not return null, because hashCode is called on the result on the
        // next line.
        binding = inflateBinding(inflater, container);
        bindingHash = binding.hashCode();
        return binding.getRoot();
    }

    protected abstract T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared only if its hashCode still matches the one recorded when it was
        // inflated.
        if (binding != null && bindingHash == binding.hashCode()) {
            binding = null;
        }
    }

    public T getBinding() {
        return binding;
    }

}
