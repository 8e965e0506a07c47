/*
 * Wraps a view tree whose root is a LinearLayout and exposes a second LinearLayout,
 * layoutLowerComment, and a RecyclerView, rvLowerComment. The inflate overloads inflate the layout
 * unattached, add it to the parent only on request, and pass the root to bind, which finds both
 * children by ID and throws naming the first missing one.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_lower_comment layout.
 */
public final class ViewTiebaDetailLowerCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID through bind and held separately from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutLowerComment;

  @NonNull
  public final RecyclerView rvLowerComment;

  private ViewTiebaDetailLowerCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutLowerComment, @NonNull RecyclerView rvLowerComment) {
    this.rootView = rootView;
    this.layoutLowerComment = layoutLowerComment;
    this.rvLowerComment = rvLowerComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tieba_detail_lower_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailLowerCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If layoutLowerComment is missing, id keeps its value, the block breaks and rvLowerComment
      // is not searched.
      id = R.id.layoutLowerComment;
      LinearLayout layoutLowerComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerComment == null) {
        break missingId;
      }

      id = R.id.rvLowerComment;
      RecyclerView rvLowerComment = ViewBindings.findChildViewById(rootView, id);
      if (rvLowerComment == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root passed to bind is not a LinearLayout.
      return new ViewTiebaDetailLowerCommentBinding((LinearLayout) rootView, layoutLowerComment, rvLowerComment);
    }
    // Reached only after a break; the resource name of id becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
