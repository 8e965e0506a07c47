/*
 * Binds the full-width multi-commodity flipper item layout, whose only required child is a
 * RecyclerView with id marketing_full_multi_list. inflate creates the view detached, optionally
 * attaches it, and passes it to bind, which returns the binding or throws when the list is absent.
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
 * Typed handles to the views of the flipper_item_custom_home_marketing_commodity_full_multi layout.
 */
public final class FlipperItemCustomHomeMarketingCommodityFullMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named recyclerView in Java although the layout id is marketing_full_multi_list; bind maps one
   * to the other.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FlipperItemCustomHomeMarketingCommodityFullMultiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityFullMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityFullMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flipper_item_custom_home_marketing_commodity_full_multi, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemCustomHomeMarketingCommodityFullMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.marketing_full_multi_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new FlipperItemCustomHomeMarketingCommodityFullMultiBinding((LinearLayout) rootView, recyclerView);
    }
    // Only reached when the list lookup returned null, so id is always
    // R.id.marketing_full_multi_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
