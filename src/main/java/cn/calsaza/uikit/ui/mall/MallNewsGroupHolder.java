package cn.calsaza.uikit.ui.mall;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;

/**
 * Row holding the mall news group inside the mall lists.
 */
public class MallNewsGroupHolder extends RecyclerView.ViewHolder {
    public final RecyclerItemMallNewsGroupBinding binding;

    public MallNewsGroupHolder(@NonNull RecyclerItemMallNewsGroupBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
