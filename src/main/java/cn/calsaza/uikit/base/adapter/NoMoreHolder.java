package cn.calsaza.uikit.base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewNoMoreBinding;

/**
 * The "no more" row at the end of a paged list.
 */
public class NoMoreHolder extends RecyclerView.ViewHolder {

    public final ViewNoMoreBinding binding;

    public NoMoreHolder(@NonNull ViewNoMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Shows the no-more text.
     */
    public void bindText(String text) {
        binding.tvNoMore.setText(text);
    }
}
