/*
 * Holds the root and seven required children of the view_business_mine_store_service layout: two
 * FrameLayouts, one ImageView, one plain View and three TextViews. Both inflate methods create the
 * view tree and call bind. bind resolves the children in declaration order and builds the instance
 * only when none is missing, so the public fields can be read without null checks.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_store_service layout.
 */
public final class ViewBusinessMineStoreServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final FrameLayout layoutCardRoot;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final TextView layoutTitle;

  /**
   * Declared as a FrameLayout, so bind requires the view with this id to be a FrameLayout whatever
   * its name suggests.
   */
  @NonNull
  public final FrameLayout llServiceLines;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private ViewBusinessMineStoreServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull FrameLayout layoutCardRoot, @NonNull View layoutMore, @NonNull TextView layoutTitle, @NonNull FrameLayout llServiceLines, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutCardRoot = layoutCardRoot;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.llServiceLines = llServiceLines;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineStoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's layout_ attributes are not built now; they are
    // applied when the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineStoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent guides layout-param creation only; the addView call performs the attaching and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_business_mine_store_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineStoreServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the first missing view ends the block with its own id
    // recorded.
    missingId: {
      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutCardRoot;
      FrameLayout layoutCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardRoot == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.llServiceLines;
      // The generic lookup casts to FrameLayout here, so a view with this id of another class
      // throws ClassCastException rather than reaching the missing-id message.
      FrameLayout llServiceLines = ViewBindings.findChildViewById(rootView, id);
      if (llServiceLines == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Needs the view given to bind to be a LinearLayout for this cast to pass.
      return new ViewBusinessMineStoreServiceBinding((LinearLayout) rootView, ivMoreArrow, layoutCardRoot, layoutMore, layoutTitle, llServiceLines, tvMore, tvTitle);
    }
    // Example: if ivMoreArrow is found and layoutCardRoot is not, id holds R.id.layoutCardRoot,
    // the message names it, and none of the later five views are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
