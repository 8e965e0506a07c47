/*
 * Binds recycler_item_tieba_detail_reply, a LinearLayout root around one TiebaDetailReplyView;
 * bind is where inflate and callers with an existing tree meet, and it rejects trees without
 * replyView.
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

import cn.calsaza.uikit.ui.post.widget.TiebaDetailReplyView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_detail_reply layout.
 */
public final class RecyclerItemTiebaDetailReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TiebaDetailReplyView replyView;

  private RecyclerItemTiebaDetailReplyBinding(@NonNull LinearLayout rootView, @NonNull TiebaDetailReplyView replyView) {
    this.rootView = rootView;
    this.replyView = replyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaDetailReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching when attachToParent is true happens next and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_item_tieba_detail_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so that, if replyView is absent, the error path reports this id.
      id = R.id.replyView;
      TiebaDetailReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      // Both references are now non-null, and the root cast assumes the layout's root is a
      // LinearLayout.
      return new RecyclerItemTiebaDetailReplyBinding((LinearLayout) rootView, replyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
