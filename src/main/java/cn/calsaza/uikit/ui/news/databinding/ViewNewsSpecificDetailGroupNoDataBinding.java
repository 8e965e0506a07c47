/*
 * Binds the empty-state view of a group, a LinearLayout root with one TextView. Both inflate
 * overloads end in bind, which looks up empty_text beneath the root and either builds the binding
 * or throws naming that id.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ViewNewsSpecificDetailGroupNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  private ViewNewsSpecificDetailGroupNoDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsSpecificDetailGroupNoDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: nothing is attached, and the inflater has no parent
    // from which to derive layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsSpecificDetailGroupNoDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_news_specific_detail_group_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsSpecificDetailGroupNoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.empty_text;
      // There is only one lookup, so whenever the throw below runs, id is ViewIds.empty_text.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewNewsSpecificDetailGroupNoDataBinding((LinearLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
