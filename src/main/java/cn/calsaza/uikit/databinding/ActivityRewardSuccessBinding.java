/*
 * Binds the activity_reward_success layout, a LinearLayout holding a title bar, two text views, a
 * RecyclerView and a countdown text view, to final fields. Both inflate paths finish in bind,
 * which checks the five child ids one after another and builds the binding only once all five are
 * present. The first id that finds nothing ends the search with a NullPointerException naming that
 * resource.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the activity_reward_success layout.
 */
public final class ActivityRewardSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModuleTitleBar titleBar;

  @NonNull
  public final TextView tvRewardSuccess;

  @NonNull
  public final TextView tvRewardSuccessHint;

  @NonNull
  public final RecyclerView rvRewardInfo;

  @NonNull
  public final TextView tvCountdown;

  private ActivityRewardSuccessBinding(@NonNull LinearLayout rootView, @NonNull ModuleTitleBar titleBar, @NonNull TextView tvRewardSuccess, @NonNull TextView tvRewardSuccessHint, @NonNull RecyclerView rvRewardInfo, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvRewardSuccess = tvRewardSuccess;
    this.tvRewardSuccessHint = tvRewardSuccessHint;
    this.rvRewardInfo = rvRewardInfo;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflation rather than by the inflater, so the variable
    // keeps the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.title_bar;
      ModuleTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_reward_success;
      TextView tvRewardSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardSuccess == null) {
        break missingId;
      }

      id = R.id.tv_reward_success_hint;
      TextView tvRewardSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardSuccessHint == null) {
        break missingId;
      }

      id = R.id.rv_reward_info;
      RecyclerView rvRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardInfo == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityRewardSuccessBinding((LinearLayout) rootView, titleBar, tvRewardSuccess, tvRewardSuccessHint, rvRewardInfo, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
