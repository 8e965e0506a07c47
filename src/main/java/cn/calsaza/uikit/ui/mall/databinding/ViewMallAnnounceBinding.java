/*
 * Wraps the mall announcement strip, which holds a ViewFlipper for its flipped entries and a
 * TextView for the more link. inflate builds the layout and hands its root to bind. bind resolves
 * both children by id and returns them together with the LinearLayout root.
 */
package cn.calsaza.uikit.ui.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mall_announce layout.
 */
public final class ViewMallAnnounceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper announceFlipper;

  @NonNull
  public final TextView moreView;

  private ViewMallAnnounceBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper announceFlipper, @NonNull TextView moreView) {
    this.rootView = rootView;
    this.announceFlipper = announceFlipper;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root;
    // addView follows only when attachToParent is set.
    View root = inflater.inflate(R.layout.view_mall_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallAnnounceBinding bind(@NonNull View rootView) {
    int id;
    // The flipper is checked before the more view. Whichever lookup returns null first leaves its
    // id in id, and the code after the block turns that id into a resource name for the error.
    missingId: {
      id = R.id.mall_announce_flipper;
      ViewFlipper announceFlipper = ViewBindings.findChildViewById(rootView, id);
      if (announceFlipper == null) {
        break missingId;
      }

      id = R.id.mall_announce_more;
      TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout.
      return new ViewMallAnnounceBinding((LinearLayout) rootView, announceFlipper, moreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
