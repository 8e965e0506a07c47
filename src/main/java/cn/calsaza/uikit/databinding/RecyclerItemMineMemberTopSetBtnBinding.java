/*
 * Wraps a LinearLayout-rooted list row and keeps references to seven of its descendant views: one
 * ImageView, two plain Views and four TextViews. The inflate overloads build the tree and call
 * bind, and bind can also be called on an existing tree. bind resolves all seven in a fixed order
 * and only then constructs the holder, so a single missing view stops the whole binding with an
 * exception that names it. Once built, the fields stay fixed and hold the same view objects that
 * are in the tree.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_mine_member_top_set_btn layout.
 */
public final class RecyclerItemMineMemberTopSetBtnBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the root to it; a different root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View, so the layout may use any view class for this id; the same holds for
   * layoutContent below.
   */
  @NonNull
  public final View layoutBtn;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final TextView tvStyleOneText;

  @NonNull
  public final TextView tvStyleTwoText;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextLarge;

  /**
   * Only bind calls this, passing seven views that have all been checked for null.
   */
  private RecyclerItemMineMemberTopSetBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull View layoutBtn, @NonNull View layoutContent, @NonNull TextView tvStyleOneText, @NonNull TextView tvStyleTwoText, @NonNull TextView tvText, @NonNull TextView tvTextLarge) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutBtn = layoutBtn;
    this.layoutContent = layoutContent;
    this.tvStyleOneText = tvStyleOneText;
    this.tvStyleTwoText = tvStyleTwoText;
    this.tvText = tvText;
    this.tvTextLarge = tvTextLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMineMemberTopSetBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout parameters, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMineMemberTopSetBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it create layout parameters
    // that suit that container.
    View root = inflater.inflate(R.layout.recycler_item_mine_member_top_set_btn, parent, false);
    // If this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMineMemberTopSetBtnBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id on the first absent view and
    // the later lookups never run; if ivIcon and layoutBtn were both absent, only ivIcon would be
    // reported.
    missingId: {
      id = R.id.ivIcon;
      // The generic return type means a view of another class under this id throws
      // ClassCastException here rather than returning null.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      View layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvStyleOneText;
      TextView tvStyleOneText = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleOneText == null) {
        break missingId;
      }

      id = R.id.tvStyleTwoText;
      TextView tvStyleTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleTwoText == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTextLarge;
      TextView tvTextLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLarge == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new RecyclerItemMineMemberTopSetBtnBinding((LinearLayout) rootView, ivIcon, layoutBtn, layoutContent, tvStyleOneText, tvStyleTwoText, tvText, tvTextLarge);
    }
    // Only the failure path reaches this line; the id's resource name makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
