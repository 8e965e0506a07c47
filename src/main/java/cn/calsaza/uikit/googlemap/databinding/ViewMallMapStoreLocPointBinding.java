/*
 * Binds the store location marker layout to typed view references. The inflate overloads build the
 * view tree from the layout resource and pass the root to bind. bind looks up the icon, the
 * shadowed name container and the name text, and returns them together with the root. Callers then
 * reach each view through a field instead of searching for it again.
 */
package cn.calsaza.uikit.googlemap.databinding;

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

import cn.calsaza.uikit.googlemap.R;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

/**
 * Each view reference is resolved once, when bind runs. Every field is final and non-null after
 * construction.
 */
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

  /**
   * Builds a root that is not attached to anything. The caller must add getRoot() to a parent
   * itself.
   */
  @NonNull
  public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the parent can still
    // supply layout params for the root; the root is then added by hand. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_mall_map_store_loc_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallMapStoreLocPointBinding bind(@NonNull View rootView) {
    // id always holds the resource that was looked up last. After a break out of the labeled
    // block, it therefore names the first view that was not found.
    int id;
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

      // The layout root must be a FrameLayout; any other root type throws ClassCastException at
      // this cast.
      return new ViewMallMapStoreLocPointBinding((FrameLayout) rootView, ivStoreLoc,
          layoutStoreName, tvStoreName);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
