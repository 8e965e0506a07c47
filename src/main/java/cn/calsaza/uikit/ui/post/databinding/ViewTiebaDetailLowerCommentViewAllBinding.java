/*
 * Wraps a view tree rooted at a LinearLayout and exposes its one TextView as tvViewAll. Either
 * inflate overload ends in bind, which finds that view by ID or throws a NullPointerException
 * carrying the ID's resource name.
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
 * Typed handles to the views of the view_tieba_detail_lower_comment_view_all layout.
 */
public final class ViewTiebaDetailLowerCommentViewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewAll;

  private ViewTiebaDetailLowerCommentViewAllBinding(@NonNull LinearLayout rootView, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's LinearLayout, not the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tieba_detail_lower_comment_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentViewAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single view there are two outcomes: if found, it is wrapped; if missing, the break
      // leads to the exception below.
      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // An unchecked cast; a root of another type throws ClassCastException.
      return new ViewTiebaDetailLowerCommentViewAllBinding((LinearLayout) rootView, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
