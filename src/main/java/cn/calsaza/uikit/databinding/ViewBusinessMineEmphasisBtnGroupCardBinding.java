/*
 * Wraps a card layout whose root is a LinearLayout and keeps references to seven of its descendant
 * views, including a nested LinearLayout and four TextViews. Both inflate overloads build the tree
 * and pass it to bind, which can also bind a tree that already exists. bind resolves the seven
 * views in a fixed order and creates the holder only after every one is found, so no public field
 * is ever null. The first view that is absent stops binding with an exception naming its id.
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
 * Typed handles to the views of the view_business_mine_emphasis_btn_group_card layout.
 */
public final class ViewBusinessMineEmphasisBtnGroupCardBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the root to it; another root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  /**
   * Typed as LinearLayout rather than View, so the layout must declare a LinearLayout or a
   * subclass under this id, and callers get its LinearLayout methods directly.
   */
  @NonNull
  public final LinearLayout layoutBtnGroup;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutMore;

  /**
   * Declared as TextView, so the view under this id must be a TextView or a subclass, whatever the
   * field's name suggests.
   */
  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes seven views that have all been checked for null.
   */
  private ViewBusinessMineEmphasisBtnGroupCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull LinearLayout layoutBtnGroup, @NonNull View layoutCard, @NonNull View layoutMore, @NonNull TextView layoutTitle, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutBtnGroup = layoutBtnGroup;
    this.layoutCard = layoutCard;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineEmphasisBtnGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineEmphasisBtnGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it create layout parameters
    // that suit that container.
    View root = inflater.inflate(R.layout.view_business_mine_emphasis_btn_group_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineEmphasisBtnGroupCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id on the first missing view and skips the
    // rest; with ivMoreArrow present and both layoutCard and tvMore absent, the message names
    // layoutCard.
    missingId: {
      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutBtnGroup;
      // The generic return means a view under this id that is not a LinearLayout throws
      // ClassCastException here rather than giving null.
      LinearLayout layoutBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnGroup == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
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

      // Reached only when all seven lookups succeeded.
      return new ViewBusinessMineEmphasisBtnGroupCardBinding((LinearLayout) rootView, ivMoreArrow, layoutBtnGroup, layoutCard, layoutMore, layoutTitle, tvMore, tvTitle);
    }
    // Runs only after a break and converts the failing id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
