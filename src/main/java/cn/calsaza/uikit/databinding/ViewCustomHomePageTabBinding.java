/*
 * Inflates or adopts the view_custom_home_page_tab layout and exposes seventeen descendant views
 * through typed final fields, among them two RecyclerViews and a FrameLayout. Both inflate
 * overloads end in bind, which resolves ids in a fixed order. It builds the instance through the
 * private constructor only when all the views are found. The first missing id aborts bind with a
 * NullPointerException carrying that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_page_tab layout.
 */
public final class ViewCustomHomePageTabBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final ImageView ivTitleMoreArrow;

  /**
   * Typed as FrameLayout, so bind needs that class or a subclass under layoutIndicator.
   */
  @NonNull
  public final FrameLayout layoutIndicator;

  @NonNull
  public final View layoutMore;

  /**
   * Found by searching below rootView, so it is a separate view object from the root returned by
   * getRoot.
   */
  @NonNull
  public final View layoutRoot;

  @NonNull
  public final View layoutTab;

  /**
   * Typed as TextView; a view of another class under layoutTitle fails bind with
   * ClassCastException.
   */
  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final View layoutTitleContent;

  @NonNull
  public final View layoutTitleMore;

  /**
   * rvChildTab and rvTab are separate RecyclerViews; the binding only finds them and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvChildTab;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMore;

  @NonNull
  public final View viewMoreMask;

  @NonNull
  public final View viewTitleIndicator;

  /**
   * Private and called only from bind, so each field is set from a lookup that returned non-null.
   */
  private ViewCustomHomePageTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitleIcon, @NonNull ImageView ivTitleMoreArrow, @NonNull FrameLayout layoutIndicator, @NonNull View layoutMore, @NonNull View layoutRoot, @NonNull View layoutTab, @NonNull TextView layoutTitle, @NonNull View layoutTitleContent, @NonNull View layoutTitleMore, @NonNull RecyclerView rvChildTab, @NonNull RecyclerView rvTab, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull TextView tvTitleMore, @NonNull View viewMoreMask, @NonNull View viewTitleIndicator) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitleIcon = ivTitleIcon;
    this.ivTitleMoreArrow = ivTitleMoreArrow;
    this.layoutIndicator = layoutIndicator;
    this.layoutMore = layoutMore;
    this.layoutRoot = layoutRoot;
    this.layoutTab = layoutTab;
    this.layoutTitle = layoutTitle;
    this.layoutTitleContent = layoutTitleContent;
    this.layoutTitleMore = layoutTitleMore;
    this.rvChildTab = rvChildTab;
    this.rvTab = rvTab;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.tvTitleMore = tvTitleMore;
    this.viewMoreMask = viewMoreMask;
    this.viewTitleIndicator = viewTitleIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomePageTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomePageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_home_page_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomePageTabBinding bind(@NonNull View rootView) {
    // Carries the id under lookup so the error path can name it.
    int id;
    // Any null lookup breaks here to the exception; the return inside runs only after all
    // seventeen views are found.
    missingId: {
      // Lookup order follows the field order, so when several views are missing, the earliest one
      // in this sequence is reported.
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

      id = R.id.ivTitleMoreArrow;
      ImageView ivTitleMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutIndicator;
      // The generic result is cast to FrameLayout on this assignment; a mismatched class throws
      // here instead of reaching the missing-id error.
      FrameLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      View layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      View layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutTitleContent;
      View layoutTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleContent == null) {
        break missingId;
      }

      id = R.id.layoutTitleMore;
      View layoutTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleMore == null) {
        break missingId;
      }

      id = R.id.rvChildTab;
      RecyclerView rvChildTab = ViewBindings.findChildViewById(rootView, id);
      if (rvChildTab == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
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

      id = R.id.tvTitleMore;
      TextView tvTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMore == null) {
        break missingId;
      }

      id = R.id.viewMoreMask;
      View viewMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreMask == null) {
        break missingId;
      }

      id = R.id.viewTitleIndicator;
      View viewTitleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all child lookups have succeeded.
      return new ViewCustomHomePageTabBinding((LinearLayout) rootView, ivMoreArrow, ivTitleIcon, ivTitleMoreArrow, layoutIndicator, layoutMore, layoutRoot, layoutTab, layoutTitle, layoutTitleContent, layoutTitleMore, rvChildTab, rvTab, tvMore, tvTitle, tvTitleMore, viewMoreMask, viewTitleIndicator);
    }
    // Example: if rvTab is missing while the eleven views before it exist, id equals R.id.rvTab
    // and the message ends with a name in package:id/rvTab form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
