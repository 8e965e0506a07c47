/*
 * Binds the view_separate_title_card layout, a LinearLayout root with sixteen named views, to one
 * holder of typed fields. Several fields come in pairs under two spellings, such as ivTitleIcon
 * and titleIconIv. Each spelling is a separate id that bind requires, so the layout must define
 * both. inflate builds the view tree and hands its root to bind, which resolves every id in a
 * fixed order and throws at the first one that is absent.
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
 * Typed handles to the views of the view_separate_title_card layout.
 */
public final class ViewSeparateTitleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The View-typed fields (cardLayout, layoutContent, layoutMore, layoutTitle, moreLayout,
   * titleLayout, underlineView, viewTitleUnderline) expose only View methods, and any view class
   * in the layout satisfies their lookup.
   */
  @NonNull
  public final View cardLayout;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final View layoutTitle;

  /**
   * A distinct view from ivMoreArrow, found under its own id; bind fails if either one is absent.
   */
  @NonNull
  public final ImageView moreArrowIv;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View underlineView;

  @NonNull
  public final View viewTitleUnderline;

  /**
   * Private: bind is the only caller and passes the sixteen views in field declaration order.
   */
  private ViewSeparateTitleCardBinding(@NonNull LinearLayout rootView, @NonNull View cardLayout, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitleIcon, @NonNull View layoutContent, @NonNull View layoutMore, @NonNull View layoutTitle, @NonNull ImageView moreArrowIv, @NonNull View moreLayout, @NonNull TextView moreTv, @NonNull ImageView titleIconIv, @NonNull View titleLayout, @NonNull TextView titleTv, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull View underlineView, @NonNull View viewTitleUnderline) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitleIcon = ivTitleIcon;
    this.layoutContent = layoutContent;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.moreArrowIv = moreArrowIv;
    this.moreLayout = moreLayout;
    this.moreTv = moreTv;
    this.titleIconIv = titleIconIv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.underlineView = underlineView;
    this.viewTitleUnderline = viewTitleUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeparateTitleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeparateTitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_separate_title_card, parent, false);
    if (attachToParent) {
      // Reached only with a non-null parent; calling with attachToParent true and a null parent
      // fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeparateTitleCardBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in alphabetical order of their ids, and each sets id before
    // searching so a break leaves id naming the first missing view. Example: if cardLayout exists
    // but ivMoreArrow does not, the second check breaks with id set to R.id.ivMoreArrow, and
    // nothing after it is searched.
    missingId: {
      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.ivTitleIcon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.moreArrowIv;
      ImageView moreArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (moreArrowIv == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.titleIconIv;
      ImageView titleIconIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIconIv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      id = R.id.underlineView;
      View underlineView = ViewBindings.findChildViewById(rootView, id);
      if (underlineView == null) {
        break missingId;
      }

      id = R.id.viewTitleUnderline;
      View viewTitleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleUnderline == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Neighbouring arguments often
      // share a type (View, TextView, ImageView), so a swap would still compile but bind the wrong
      // views.
      return new ViewSeparateTitleCardBinding((LinearLayout) rootView, cardLayout, ivMoreArrow, ivTitleIcon, layoutContent, layoutMore, layoutTitle, moreArrowIv, moreLayout, moreTv, titleIconIv, titleLayout, titleTv, tvMore, tvTitle, underlineView, viewTitleUnderline);
    }
    // The resource name lets the message identify the view; for a missing tvMore it ends in
    // id/tvMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
