/*
 * Binds the view more layout: a LinearLayout root with a background view, an icon, an inner layout
 * and a text label. Either inflate overload creates the tree and hands it to bind. bind resolves
 * the four ids in order and returns a binding only when each is found; otherwise it throws with
 * the resource name of the first missing id.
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
 * Typed handles to the views of the view_custom_home_view_more layout.
 */
public final class ViewCustomHomeViewMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed plain View, like moreLayout, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View moreBackground;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreText;

  /**
   * moreBackground and moreLayout share the View type, so their argument positions in bind must
   * stay aligned with these parameters or the two fields trade views silently.
   */
  private ViewCustomHomeViewMoreBinding(@NonNull LinearLayout rootView, @NonNull View moreBackground, @NonNull ImageView moreIcon, @NonNull View moreLayout, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.moreBackground = moreBackground;
    this.moreIcon = moreIcon;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes yield no LayoutParams. The view receives
   * default params when it is later added to a container.
   */
  @NonNull
  public static ViewCustomHomeViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeViewMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after any break id names exactly the view
    // that was not found.
    missingId: {
      id = R.id.moreBackground;
      View moreBackground = ViewBindings.findChildViewById(rootView, id);
      if (moreBackground == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      return new ViewCustomHomeViewMoreBinding((LinearLayout) rootView, moreBackground, moreIcon, moreLayout, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
