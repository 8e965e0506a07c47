/*
 * Binds a row of recycler_item_custom_home_list_staggeredgrid_business to its LinearLayout root
 * and six typed child views. Inflation always ends in bind, which builds the object only when all
 * six ids are found and otherwise throws naming the missing one.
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
 * Typed handles to the views of the recycler_item_custom_home_list_staggeredgrid_business layout.
 */
public final class RecyclerItemCustomHomeListStaggeredgridBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressView;

  /**
   * Kept as a plain View, so any subclass-specific method needs a cast by the caller.
   */
  @NonNull
  public final View cardView;

  @NonNull
  public final TextView distanceView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView titleView;

  private RecyclerItemCustomHomeListStaggeredgridBusinessBinding(@NonNull LinearLayout rootView, @NonNull TextView addressView, @NonNull View cardView, @NonNull TextView distanceView, @NonNull ImageView logoView, @NonNull LinearLayout tagLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.cardView = cardView;
    this.distanceView = distanceView;
    this.logoView = logoView;
    this.tagLayout = tagLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so adding getRoot() to a container is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root, which bind needs; when asked,
    // attaching happens through addView instead.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_staggeredgrid_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListStaggeredgridBusinessBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the only failure exit: each null result jumps past the constructor
    // call to the throw, so no partly filled binding is ever created.
    missingId: {
      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.cardView;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.distanceView;
      TextView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast here requires the root
      // handed to bind to be a LinearLayout.
      return new RecyclerItemCustomHomeListStaggeredgridBusinessBinding((LinearLayout) rootView, addressView, cardView, distanceView, logoView, tagLayout, titleView);
    }
    // Example: a root missing distanceView stops after addressView and cardView succeed, with id
    // left at R.id.distanceView, and the NullPointerException names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
