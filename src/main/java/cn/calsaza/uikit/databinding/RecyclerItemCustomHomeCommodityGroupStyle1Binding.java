/*
 * Binds the three views of the recycler_item_custom_home_commodity_group_style1 layout, under its
 * LinearLayout root, to typed fields. The inflate methods build the tree and delegate to bind,
 * which returns a binding only when all three IDs are found and otherwise throws with the missing
 * ID's name.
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
 * Typed handles to the views of the recycler_item_custom_home_commodity_group_style1 layout.
 */
public final class RecyclerItemCustomHomeCommodityGroupStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind, so ivCover, tvPrice and tvTitle are never null here.
   */
  private RecyclerItemCustomHomeCommodityGroupStyle1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not the parent, is what bind receives; attaching
    // happens just below.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_commodity_group_style1, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCommodityGroupStyle1Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that after a break it holds the ID that failed; for
    // example, a missing tvPrice leaves id equal to R.id.tvPrice.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other root type.
      return new RecyclerItemCustomHomeCommodityGroupStyle1Binding((LinearLayout) rootView, ivCover, tvPrice, tvTitle);
    }
    // This runs only after a break, turning the stored ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
