/*
 * Wraps a view tree rooted at a FrameLayout and exposes eight children: a LinearLayout, two
 * TextViews, a RadioGroup, three RadioButtons and a RecyclerView. Both inflate overloads inflate
 * the layout unattached, optionally add it to the parent, and pass the root to bind. bind finds
 * each child by ID in field order and throws a NullPointerException naming the first one it cannot
 * find, so no partly filled instance is created.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_comment layout.
 */
public final class ViewTiebaDetailCommentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as FrameLayout, so callers get the concrete root type
   * without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final TextView tvAllReply;

  @NonNull
  public final TextView tvOnlyUploader;

  /**
   * Held separately from rbHot, rbPositiveOrder and rbReverseOrder; this class does not tie them
   * to the group.
   */
  @NonNull
  public final RadioGroup layoutSort;

  @NonNull
  public final RadioButton rbHot;

  @NonNull
  public final RadioButton rbPositiveOrder;

  @NonNull
  public final RadioButton rbReverseOrder;

  @NonNull
  public final RecyclerView rvComment;

  private ViewTiebaDetailCommentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutComment, @NonNull TextView tvAllReply, @NonNull TextView tvOnlyUploader, @NonNull RadioGroup layoutSort, @NonNull RadioButton rbHot, @NonNull RadioButton rbPositiveOrder, @NonNull RadioButton rbReverseOrder, @NonNull RecyclerView rvComment) {
    this.rootView = rootView;
    this.layoutComment = layoutComment;
    this.tvAllReply = tvAllReply;
    this.tvOnlyUploader = tvOnlyUploader;
    this.layoutSort = layoutSort;
    this.rbHot = rbHot;
    this.rbPositiveOrder = rbPositiveOrder;
    this.rbReverseOrder = rbReverseOrder;
    this.rvComment = rvComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the layout's own FrameLayout, which
    // bind needs; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.view_tieba_detail_comment, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutComment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.tvAllReply;
      TextView tvAllReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAllReply == null) {
        break missingId;
      }

      id = R.id.tvOnlyUploader;
      TextView tvOnlyUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyUploader == null) {
        break missingId;
      }

      id = R.id.layoutSort;
      RadioGroup layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      // The radio buttons are searched from the root, not from layoutSort, so bind does not check
      // that they sit inside that group.
      id = R.id.rbHot;
      RadioButton rbHot = ViewBindings.findChildViewById(rootView, id);
      if (rbHot == null) {
        break missingId;
      }

      id = R.id.rbPositiveOrder;
      RadioButton rbPositiveOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbPositiveOrder == null) {
        break missingId;
      }

      id = R.id.rbReverseOrder;
      RadioButton rbReverseOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbReverseOrder == null) {
        break missingId;
      }

      // The last check: a layout lacking only rvComment passes seven lookups and still fails here,
      // reporting rvComment.
      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      // Casting without a check: a root of another type throws ClassCastException.
      return new ViewTiebaDetailCommentBinding((FrameLayout) rootView, layoutComment, tvAllReply, tvOnlyUploader, layoutSort, rbHot, rbPositiveOrder, rbReverseOrder, rvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
