/*
 * Gives typed access to the views of the news detail screen layout, so callers don't need their
 * own findViewById calls. A caller either inflates the layout through an inflate method, which
 * ends in bind, or passes an already inflated root straight to bind. bind looks up ten child views
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. Only
 * when every lookup succeeds does it build the binding through the private constructor, so no
 * field is ever left null. getRoot and the public root field return the same RelativeLayout.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityNewsSpecificDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ExpandableTextView expandableText;

  @NonNull
  public final TextView contentText;

  /**
   * Declared as a plain View, so any widget class under the detailView id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ActivityNewsSpecificDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConsecutiveScrollView consecutiveScrollView,
      @NonNull CoordinatorLayout containerLayout, @NonNull ImageView cover,
      @NonNull RecyclerView recommendListView, @NonNull RelativeLayout root, @NonNull
      ModuleTitleBar titleBar, @NonNull TextView titleTextView,
      @NonNull ExpandableTextView textView2, @NonNull TextView textView,
      @NonNull View view) {
    this.rootView = rootView;
    this.appBarLayout = appBar;
    this.scrollView = consecutiveScrollView;
    this.containerLayout = containerLayout;
    this.imageView = cover;
    this.recyclerView = recommendListView;
    this.root = root;
    this.titleBar = titleBar;
    // Field names do not match the ids they are found under: dateText holds the view with id
    // titleTextView, expandableText holds expandableTextView, and contentText holds textView.
    // Check the id in bind before renaming or retyping any of these.
    this.dateText = titleTextView;
    this.expandableText = textView2;
    this.contentText = textView;
    this.divider = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsSpecificDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block can only be left by a break, because its last statement is a return; code after
    // the block therefore always reports a missing view.
    missingId: {
      id = ViewIds.appBar;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.consecutiveScrollView;
      ConsecutiveScrollView consecutiveScrollView = ViewBindings.findChildViewById(rootView, id);
      if (consecutiveScrollView == null) {
        break missingId;
      }

      id = ViewIds.containerLayout;
      CoordinatorLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.recommendListView;
      RecyclerView recommendListView = ViewBindings.findChildViewById(rootView, id);
      if (recommendListView == null) {
        break missingId;
      }

      // The root is cast, not looked up, because it is the layout's outermost view. A root of
      // another type throws ClassCastException here, but only after the first five lookups have
      // succeeded.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ViewIds.titleBar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.expandableTextView;
      ExpandableTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.detailView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityNewsSpecificDetailBinding((RelativeLayout) rootView, appBar,
          consecutiveScrollView, containerLayout, cover, recommendListView, root, titleBar,
          titleTextView, textView2, textView, view);
    }
    // Example: if every view up to recommendListView is found but titleBar is missing, id still
    // holds ViewIds.titleBar. getResourceName turns it into a name of the form package:id/entry,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityNewsSpecificDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsSpecificDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false and applied by hand afterward. This
    // way parent only supplies layout parameters, and the returned view is the layout root that
    // bind needs, not the parent.
    View root = inflater.inflate(LayoutIds.activity_news_specific_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
