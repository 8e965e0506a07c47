/*
 * Wraps a list row whose root is a LinearLayout and keeps references to one ImageView and two
 * TextViews found beneath it. inflate creates the tree and calls bind, which can also be used on a
 * tree inflated elsewhere. bind looks up the three views in a fixed order and constructs the
 * holder only once all are found; a missing one raises NullPointerException naming it.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mine_my_order_info layout.
 */
public final class RecyclerItemMineMyOrderInfoBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private RecyclerItemMineMyOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView c, @NonNull TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineMyOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMineMyOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, which keeps the returned tree's root the
    // inflated view itself.
    View root = inflater.inflate(R.layout.recycler_item_mine_my_order_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineMyOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; with b present and both c and d absent, the message
    // names c.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast still needs a LinearLayout root.
      return new RecyclerItemMineMyOrderInfoBinding((LinearLayout) rootView, b, c, d);
    }
    // Only the failure path reaches here; the id's resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
