/*
 * Wraps the style1 right presenter layout and exposes its one ImageView as coverImage. inflate
 * builds the tree and hands it to bind, which either finds the cover and returns the binding or
 * throws with the id's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_style1_right_presenter layout.
 */
public final class ViewCustomHomeCommodityGroupStyle1RightPresenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id commodity_group_style1_right_cover rather than an id named coverImage.
   * Renaming that id in the layout makes bind fail.
   */
  @NonNull
  public final ImageView coverImage;

  private ViewCustomHomeCommodityGroupStyle1RightPresenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1RightPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params. Attaching happens afterwards through addView
   * and only when attachToParent is true, so a null parent combined with true throws
   * NullPointerException.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1RightPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style1_right_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under the cover id that is not an ImageView throws ClassCastException at the
   * assignment. A missing view throws NullPointerException with the resource name. A
   * non-LinearLayout root fails at the cast.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1RightPresenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commodity_group_style1_right_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      return new ViewCustomHomeCommodityGroupStyle1RightPresenterBinding((LinearLayout) rootView, coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
