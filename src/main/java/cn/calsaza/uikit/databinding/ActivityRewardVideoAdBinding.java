/*
 * Wraps the activity_reward_video_ad layout, a FrameLayout root with one required loading
 * LinearLayout, in a typed binding. inflate hands its result to bind, and bind throws a
 * NullPointerException naming layout_loading when that child is absent, so a returned binding
 * always holds both views.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_reward_video_ad layout.
 */
public final class ActivityRewardVideoAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutLoading;

  private ActivityRewardVideoAdBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutLoading) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false in the inflater so the layout's own root comes back; attaching,
    // when asked, is a separate addView.
    View root = inflater.inflate(R.layout.activity_reward_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardVideoAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a FrameLayout.
      return new ActivityRewardVideoAdBinding((FrameLayout) rootView, layoutLoading);
    }
    // Only reached after the break, where id is still layout_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
