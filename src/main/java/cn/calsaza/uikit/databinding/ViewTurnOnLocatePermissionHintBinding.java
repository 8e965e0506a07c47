/*
 * Binds the view_turn_on_locate_permission_hint layout, a LinearLayout root containing one
 * required child, to a typed holder. inflate creates the tree, and bind finds turnOnLocateView
 * among the root's children, returning the binding or throwing a NullPointerException that names
 * the missing id.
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
 * Typed handles to the views of the view_turn_on_locate_permission_hint layout.
 */
public final class ViewTurnOnLocatePermissionHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so any view class in the layout matches the lookup.
   */
  @NonNull
  public final View turnOnLocateView;

  private ViewTurnOnLocatePermissionHintBinding(@NonNull LinearLayout rootView, @NonNull View turnOnLocateView) {
    this.rootView = rootView;
    this.turnOnLocateView = turnOnLocateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTurnOnLocatePermissionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTurnOnLocatePermissionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_turn_on_locate_permission_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTurnOnLocatePermissionHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.turnOnLocateView;
      // The search runs below the root, so this id must belong to a child rather than to the root
      // view itself.
      View turnOnLocateView = ViewBindings.findChildViewById(rootView, id);
      if (turnOnLocateView == null) {
        break missingId;
      }

      // The cast matches getRoot's LinearLayout return type; a root of another class fails here
      // with ClassCastException.
      return new ViewTurnOnLocatePermissionHintBinding((LinearLayout) rootView, turnOnLocateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
