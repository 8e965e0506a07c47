/*
 * Gives typed, non-null handles to the title bar and three text views of the activity_reward_fail
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which can also be
 * called on a view inflated elsewhere. bind finds the four children by id in a fixed order and
 * returns a binding only when every one was found; otherwise it throws, so callers never get a
 * binding with a null field.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_reward_fail layout.
 */
public final class ActivityRewardFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvFailedHint;

  @NonNull
  public final TextView tvRetry;

  private ActivityRewardFailBinding(@NonNull LinearLayout rootView, @NonNull ModuleTitleBar titleBar, @NonNull TextView tvFailed, @NonNull TextView tvFailedHint, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvFailed = tvFailed;
    this.tvFailedHint = tvFailedHint;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the inflated root, not the parent, is returned
    // and can be bound; when attaching was asked for, the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.activity_reward_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardFailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id on the view that was
    // missing; a layout lacking tv_retry, say, passes three lookups and fails on the fourth.
    missingId: {
      id = R.id.title_bar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_failed_hint;
      TextView tvFailedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedHint == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ActivityRewardFailBinding((LinearLayout) rootView, titleBar, tvFailed, tvFailedHint, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
