/*
 * Binds the view_recycle_ad_holder layout, a FrameLayout root around one RecycleAdsView, to a
 * typed holder. inflate produces the tree, and bind locates the ad view by id, returning a binding
 * only when it is present and otherwise throwing with the id's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.autoBanner.RecycleAdsView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recycle_ad_holder layout.
 */
public final class ViewRecycleAdHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RecycleAdsView, so the layout element with this id must be that class or a subclass;
   * the generic lookup result is cast to it on assignment.
   */
  @NonNull
  public final RecycleAdsView recycleAdView;

  private ViewRecycleAdHolderBinding(@NonNull FrameLayout rootView, @NonNull RecycleAdsView recycleAdView) {
    this.rootView = rootView;
    this.recycleAdView = recycleAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecycleAdHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecycleAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_ad_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycleAdHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycleAdView;
      RecycleAdsView recycleAdView = ViewBindings.findChildViewById(rootView, id);
      if (recycleAdView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the return type of getRoot.
      return new ViewRecycleAdHolderBinding((FrameLayout) rootView, recycleAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
