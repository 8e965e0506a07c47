/*
 * Wraps the group card layout, whose LinearLayout root must contain a FrameLayout with the id
 * cardContainer. inflate builds the view tree and passes it to bind, which does the single lookup
 * and then either returns the binding or throws with the name of the absent id.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_card layout.
 */
public final class ViewCustomHomeCommodityGroupCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  private ViewCustomHomeCommodityGroupCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params, since attachToRoot is always false. The view
   * is added to parent afterwards when attachToParent is true, so a null parent combined with true
   * fails at addView.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView and their subtrees, not rootView itself,
   * and returns null when no match is found. That null leads to the exception path, which turns
   * the numeric id back into its resource name. A found view that is not a FrameLayout throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardContainer;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      return new ViewCustomHomeCommodityGroupCardBinding((LinearLayout) rootView, cardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
