/*
 * Binds the recycler_item_custom_home_list_takeout row, a LinearLayout root with two required
 * children, layoutItem and viewTag, both held as plain View. inflate creates the tree and passes
 * it to bind, which throws NullPointerException naming whichever of the two ids it finds missing
 * first.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_takeout layout.
 */
public final class RecyclerItemCustomHomeListTakeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View layoutItem;

  @NonNull
  public final View viewTag;

  private RecyclerItemCustomHomeListTakeoutBinding(@NonNull LinearLayout rootView, @NonNull View layoutItem, @NonNull View viewTag) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListTakeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListTakeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the row is added by addView, and the
    // binding rather than the parent is returned.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_takeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListTakeoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // Reached only after layoutItem is found, so if both are missing the error names layoutItem,
      // since id never advances to viewTag.
      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListTakeoutBinding((LinearLayout) rootView, layoutItem, viewTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
