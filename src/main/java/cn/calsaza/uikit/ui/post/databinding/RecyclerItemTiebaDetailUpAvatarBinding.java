/*
 * Binds recycler_item_tieba_detail_up_avatar: a LinearLayout root with a FrameLayout, an ImageView
 * and a TextView under the ids layoutAvatar, ivAvatar and tvUpCount. bind checks them in that
 * order and builds the instance only when all three resolve, so a built binding never holds a null
 * view.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_detail_up_avatar layout.
 */
public final class RecyclerItemTiebaDetailUpAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUpCount;

  /**
   * Called from bind alone, after the three lookups have passed.
   */
  private RecyclerItemTiebaDetailUpAvatarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutAvatar, @NonNull ImageView ivAvatar, @NonNull TextView tvUpCount) {
    this.rootView = rootView;
    this.layoutAvatar = layoutAvatar;
    this.ivAvatar = ivAvatar;
    this.tvUpCount = tvUpCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaDetailUpAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaDetailUpAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent so the root's layout params match it, while attachment waits for the
    // attachToParent check.
    View root = inflater.inflate(R.layout.recycler_item_tieba_detail_up_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailUpAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that view, so a
    // tree missing both ivAvatar and tvUpCount reports ivAvatar.
    missingId: {
      id = R.id.layoutAvatar;
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUpCount;
      TextView tvUpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpCount == null) {
        break missingId;
      }

      return new RecyclerItemTiebaDetailUpAvatarBinding((LinearLayout) rootView, layoutAvatar, ivAvatar, tvUpCount);
    }
    // Reached only after a break; getResourceName turns the recorded id into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
