/*
 * Binds recycler_item_tieba_detail_lower_comment, a LinearLayout root with one required TextView,
 * tvComment; both inflate overloads end in bind, which validates the tree.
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
 * Typed handles to the views of the recycler_item_tieba_detail_lower_comment layout.
 */
public final class RecyclerItemTiebaDetailLowerCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  /**
   * Private; bind is the only caller and passes a root already cast to LinearLayout.
   */
  private RecyclerItemTiebaDetailLowerCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaDetailLowerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaDetailLowerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root itself, so the addView below
    // attaches it at most once.
    View root = inflater.inflate(R.layout.recycler_item_tieba_detail_lower_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailLowerCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // Only reached once tvComment is found; a root that is not a LinearLayout throws a
      // ClassCastException at the cast.
      return new RecyclerItemTiebaDetailLowerCommentBinding((LinearLayout) rootView, tvComment);
    }
    // Runs only after a break, when id names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
