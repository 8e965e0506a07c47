/*
 * Binds the second half-width marketing flipper item layout, which holds one required RecyclerView
 * with id marketing_half2_list. inflate produces the view unattached, attaches it on request, and
 * delegates to bind, which either returns the binding or throws, naming the missing id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the flipper_item_custom_home_marketing_commodity_half2 layout.
 */
public final class FlipperItemCustomHomeMarketingCommodityHalf2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from the layout id marketing_half2_list; bind maps between them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FlipperItemCustomHomeMarketingCommodityHalf2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flipper_item_custom_home_marketing_commodity_half2, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityHalf2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.marketing_half2_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FlipperItemCustomHomeMarketingCommodityHalf2Binding((LinearLayout) rootView, recyclerView);
    }
    // Only the list lookup can break out, so the message always names marketing_half2_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
