/*
 * Binds an image view and a text view inside a LinearLayout-rooted item layout to typed fields.
 * inflate inflates the layout without attaching it, adds it to the parent if asked, and then calls
 * bind. bind resolves both children before construction, so a returned instance holds no null
 * field. A missing child raises an exception naming that child's ID.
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
 * Typed handles to the views of the recycler_item_business_mine_store_service layout.
 */
public final class RecyclerItemBusinessMineStoreServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.iv_icon rather than ivIcon, so renaming that ID in the layout breaks bind.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvText;

  private RecyclerItemBusinessMineStoreServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineStoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBusinessMineStoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_business_mine_store_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineStoreServiceBinding bind(@NonNull View rootView) {
    int id;
    // The search order is iv_icon, then tvText. id holds whichever was tried last, so the break
    // reports the child actually missing.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast to LinearLayout relies on the layout's root element type.
      return new RecyclerItemBusinessMineStoreServiceBinding((LinearLayout) rootView, ivIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
