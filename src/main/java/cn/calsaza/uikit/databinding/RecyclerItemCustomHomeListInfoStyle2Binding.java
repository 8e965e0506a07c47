/*
 * Wraps one item view and hands out typed references to its row container and three text views.
 * Callers either call inflate, which builds the view from the layout resource and then passes it
 * to bind, or call bind directly on a view they already hold. bind resolves every child by id once
 * and throws as soon as one is absent, so the fields need no null checks afterwards.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_info_style2 layout.
 */
public final class RecyclerItemCustomHomeListInfoStyle2Binding implements ViewBinding {
  /**
   * The same view object given to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvSecondary;

  @NonNull
  public final TextView tvSecondaryBottom;

  /**
   * Private so that instances only come out of bind, after every child has been found.
   */
  private RecyclerItemCustomHomeListInfoStyle2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem, @NonNull TextView tvPrimary, @NonNull TextView tvSecondary, @NonNull TextView tvSecondaryBottom) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
    this.tvSecondaryBottom = tvSecondaryBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the item root rather than the parent. When
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_info_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListInfoStyle2Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id just tried. For example, if llItem is found but tvPrimary is not, the message
    // names tvPrimary's resource.
    missingId: {
      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tvPrimary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tvSecondary;
      TextView tvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondary == null) {
        break missingId;
      }

      id = R.id.tvSecondaryBottom;
      TextView tvSecondaryBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerItemCustomHomeListInfoStyle2Binding((LinearLayout) rootView, llItem, tvPrimary, tvSecondary, tvSecondaryBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
