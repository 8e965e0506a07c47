/*
 * Wraps one inflated view_tieba_home_count_info tree and exposes seven child views as typed final
 * fields: a container and three count/label TextView pairs. inflate builds the tree and passes it
 * to bind. bind finds each child by id in a fixed order and throws for the first one that is
 * absent; only then does it call the private constructor. The object holds these references and
 * nothing else.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_home_count_info layout.
 */
public final class ViewTiebaHomeCountInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts it to LinearLayout, the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final TextView tvUserCountLabel;

  @NonNull
  public final TextView tvPostCount;

  @NonNull
  public final TextView tvPostCountLabel;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvTodayCountLabel;

  /**
   * Reached only from bind once all seven lookups have succeeded, so no field here is ever null.
   */
  private ViewTiebaHomeCountInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContainer, @NonNull TextView tvUserCount, @NonNull TextView tvUserCountLabel, @NonNull TextView tvPostCount, @NonNull TextView tvPostCountLabel, @NonNull TextView tvTodayCount, @NonNull TextView tvTodayCountLabel) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.tvUserCount = tvUserCount;
    this.tvUserCountLabel = tvUserCountLabel;
    this.tvPostCount = tvPostCount;
    this.tvPostCountLabel = tvPostCountLabel;
    this.tvTodayCount = tvTodayCount;
    this.tvTodayCountLabel = tvTodayCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaHomeCountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaHomeCountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create LayoutParams for the root; adding the
    // view is done separately, and only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_tieba_home_count_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaHomeCountInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // A null result at any step breaks out of this block to the throw. Falling through to the
    // return means every view exists.
    missingId: {
      id = R.id.layoutContainer;
      // Looks among the descendants of rootView. The order of these steps decides which id is
      // reported when more than one is absent.
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.tvUserCountLabel;
      TextView tvUserCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCountLabel == null) {
        break missingId;
      }

      id = R.id.tvPostCount;
      TextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }

      id = R.id.tvPostCountLabel;
      TextView tvPostCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPostCountLabel == null) {
        break missingId;
      }

      id = R.id.tvTodayCount;
      TextView tvTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tvTodayCountLabel;
      TextView tvTodayCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCountLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view passed in.
      return new ViewTiebaHomeCountInfoBinding((LinearLayout) rootView, layoutContainer, tvUserCount, tvUserCountLabel, tvPostCount, tvPostCountLabel, tvTodayCount, tvTodayCountLabel);
    }
    // Resolves the numeric id to a readable resource name, such as package:id/tvPostCount, so the
    // failure message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
