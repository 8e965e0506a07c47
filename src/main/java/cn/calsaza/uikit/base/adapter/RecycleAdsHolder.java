package cn.calsaza.uikit.base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewRecycleAdHolderBinding;

/**
 * The row of a grid list that holds the rolling ad view.
 */
public class RecycleAdsHolder extends RecyclerView.ViewHolder {

    public final ViewRecycleAdHolderBinding binding;

    public RecycleAdsHolder(@NonNull ViewRecycleAdHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
