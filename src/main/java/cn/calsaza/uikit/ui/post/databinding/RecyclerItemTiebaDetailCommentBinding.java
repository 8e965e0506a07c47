/*
 * Binds recycler_item_tieba_detail_comment: a LinearLayout root holding a TiebaDetailReplyView and
 * a TiebaDetailLowerCommentView. bind looks them up in that order and builds the instance only
 * when both are found; inflate is the entry point when no tree exists yet.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaDetailLowerCommentView;
import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_detail_comment layout.
 */
public final class RecyclerItemTiebaDetailCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TiebaDetailReplyView replyView;

  @NonNull
  public final TiebaDetailLowerCommentView lowerCommentView;

  /**
   * Reached only through bind, so both view arguments are already known to be non-null.
   */
  private RecyclerItemTiebaDetailCommentBinding(@NonNull LinearLayout rootView, @NonNull TiebaDetailReplyView replyView, @NonNull TiebaDetailLowerCommentView lowerCommentView) {
    this.rootView = rootView;
    this.replyView = replyView;
    this.lowerCommentView = lowerCommentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but defers attachment to the check below; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recycler_item_tieba_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.replyView;
      TiebaDetailReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      // If replyView was found but this lookup fails, id now holds R.id.lowerCommentView and the
      // message names that view; a missing replyView would have stopped the lookup before this
      // point.
      id = R.id.lowerCommentView;
      TiebaDetailLowerCommentView lowerCommentView = ViewBindings.findChildViewById(rootView, id);
      if (lowerCommentView == null) {
        break missingId;
      }

      return new RecyclerItemTiebaDetailCommentBinding((LinearLayout) rootView, replyView, lowerCommentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
