/*
 * Shows one ad view per RecyclerView row by moving the given view into the row's adContainer and
 * rendering it through AdLoader.
 */
package cn.calsaza.uikit.ui.expressAd;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.databinding.ViewExpressAdBinding;

import ads.AdLoader;

public class ExpressAdHolder extends RecyclerView.ViewHolder {

    private final ViewExpressAdBinding binding;

    public ExpressAdHolder(@NonNull ViewExpressAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setAdView(View adView) {
        if (binding == null) {
            return;
        }
        // Binding the same view again stops here, so rebinding a row does not render its ad a
        // second time.
        if (binding.adContainer.getChildCount() > 0 && binding.adContainer.getChildAt(0) == adView) {
            return;
        }
        if (binding.adContainer.getChildCount() > 0) {
            binding.adContainer.removeAllViews();
        }
        // Android refuses to add a view that still has a parent, so it is detached from its old
        // container first.
        if (adView.getParent() != null) {
            ((ViewGroup) (adView.getParent())).removeView(adView);
        }

        AdLoader.renderAd(adView);
        binding.adContainer.addView(adView);
        binding.adContainer.requestLayout();
    }
}
