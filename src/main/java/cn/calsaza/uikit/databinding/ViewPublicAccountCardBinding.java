/*
 * Gives typed access to the eight named views of the view_public_account_card layout, whose root
 * is a LinearLayout. inflate creates the view tree, attaches it to a parent only when asked, and
 * passes the root to bind. bind looks up the views one by one in a fixed order and stops at the
 * first that is absent, so a binding is either complete or never created.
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
 * Typed handles to the views of the view_public_account_card layout.
 */
public final class ViewPublicAccountCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCustomized;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as plain View, like layoutContent and layoutDefault, so only View methods are
   * available without a cast, and any view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutDefault;

  @NonNull
  public final TextView tvConcern;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which supplies every argument non-null.
   */
  private ViewPublicAccountCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCustomized, @NonNull ImageView ivIcon, @NonNull View layoutCard, @NonNull View layoutContent, @NonNull View layoutDefault, @NonNull TextView tvConcern, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCustomized = ivCustomized;
    this.ivIcon = ivIcon;
    this.layoutCard = layoutCard;
    this.layoutContent = layoutContent;
    this.layoutDefault = layoutDefault;
    this.tvConcern = tvConcern;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPublicAccountCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params, so the layout_ attributes on the
    // XML root are dropped until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPublicAccountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_public_account_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPublicAccountCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break from any check leaves id at the first missing
    // view, which the code after the block reports. Example: if ivIcon is absent, id holds
    // R.id.ivIcon and the remaining six lookups never run.
    missingId: {
      id = R.id.ivCustomized;
      ImageView ivCustomized = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomized == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDefault;
      View layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      TextView tvConcern = ViewBindings.findChildViewById(rootView, id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast assumes a LinearLayout root.
      return new ViewPublicAccountCardBinding((LinearLayout) rootView, ivCustomized, ivIcon, layoutCard, layoutContent, layoutDefault, tvConcern, tvHint, tvTitle);
    }
    // Turns the numeric id into its resource name so the exception identifies the missing view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
