/*
 * Binds view_mall_map_store_loc_point to typed final fields: a FrameLayout root containing a
 * store-location ImageView, a ShadowLayout and a store-name TextView. Both inflate overloads end
 * in bind. bind looks up the three children by ID and either builds the binding or throws an
 * exception naming the first ID it could not find.
 */
package cn.calsaza.uikit.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.amap.R;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewMallMapStoreLocPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStoreLoc;

  @NonNull
  public final ShadowLayout layoutStoreName;

  @NonNull
  public final TextView tvStoreName;

  private ViewMallMapStoreLocPointBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivStoreLoc, @NonNull ShadowLayout layoutStoreName,
      @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.ivStoreLoc = ivStoreLoc;
    this.layoutStoreName = layoutStoreName;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout parameters from the layout are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_mall_map_store_loc_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallMapStoreLocPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // layout_store_name is sought before tv_store_name, so if both are missing only
    // layout_store_name is reported. The search covers the descendants of the root, not the root
    // itself.
    missingId: {
      id = R.id.iv_store_loc;
      ImageView ivStoreLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreLoc == null) {
        break missingId;
      }

      id = R.id.layout_store_name;
      ShadowLayout layoutStoreName = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups. So a wrong root type
      // surfaces as a ClassCastException rather than a missing-view message.
      return new ViewMallMapStoreLocPointBinding((FrameLayout) rootView, ivStoreLoc,
          layoutStoreName, tvStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
