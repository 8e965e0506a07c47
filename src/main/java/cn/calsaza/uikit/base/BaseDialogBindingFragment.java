/*
 * Dialog fragment base that inflates its ViewBinding against the dialog window's decor view and
 * passes the root to attachContentView for keyboard tracking. initBinding must run before
 * onResume, and getBinding is null before it and after onDestroy.
 */
package cn.calsaza.uikit.base;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class BaseDialogBindingFragment<T extends ViewBinding> extends BaseDialogFragment {
    private T binding;
    private int bindingHash;

    public T getBinding() {
        return binding;
    }

    public void initBinding(Dialog dialog) {
        binding = createBinding((ViewGroup) dialog.getWindow().getDecorView());
        bindingHash = binding.hashCode();
        super.attachContentView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (binding != null && bindingHash == binding.hashCode()) {
            binding = null;
        }
    }

    protected abstract T createBinding(ViewGroup rootContainer);
}
