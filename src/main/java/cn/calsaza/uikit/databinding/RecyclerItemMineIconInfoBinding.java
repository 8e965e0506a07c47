/*
 * Binds the mine icon info item layout, exposing two child views, an ImageView b and a TextView c,
 * under a LinearLayout root. bind looks up R.id.b and then R.id.c and returns the binding only if
 * both are present; otherwise it throws naming the first absent id.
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
 * Typed handles to the views of the recycler_item_mine_icon_info layout.
 */
public final class RecyclerItemMineIconInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private RecyclerItemMineIconInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineIconInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMineIconInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached, so bind always receives the layout's own root, whether or
    // not it is then added to parent.
    View root = inflater.inflate(R.layout.recycler_item_mine_icon_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineIconInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      // If b is absent, the search stops here and c is never looked up, so the message names b
      // even when c is missing too.
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new RecyclerItemMineIconInfoBinding((LinearLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
