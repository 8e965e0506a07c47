/*
 * Binds recycler_item_tieba_detail_praise_avatar: a FrameLayout root with one required ImageView,
 * ivAvatar; inflate creates the tree, and bind confirms ivAvatar exists before wrapping it.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_detail_praise_avatar layout.
 */
public final class RecyclerItemTiebaDetailPraiseAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  private RecyclerItemTiebaDetailPraiseAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  /**
   * Returns the FrameLayout stored at construction, the view to hand to whatever holds this item.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaDetailPraiseAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaDetailPraiseAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_tieba_detail_praise_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaDetailPraiseAvatarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup past the return to the error code that follows it.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new RecyclerItemTiebaDetailPraiseAvatarBinding((FrameLayout) rootView, ivAvatar);
    }
    // The message names the missing id's resource, and a NullPointerException is thrown instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
