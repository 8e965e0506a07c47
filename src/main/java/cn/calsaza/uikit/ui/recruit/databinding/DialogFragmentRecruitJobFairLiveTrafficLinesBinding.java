/*
 * Holds typed references to the six required views of a layout rooted in a LinearLayout: an
 * ImageView, a nested LinearLayout and four TextViews. inflate builds the tree and passes its root
 * to bind. bind finds each view by id and only then calls the private constructor, so every field
 * of an instance is non-null. getRoot returns that same root for display.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_live_traffic_lines layout.
 */
public final class DialogFragmentRecruitJobFairLiveTrafficLinesBinding implements ViewBinding {
  /**
   * Top of the tree; layoutMapNavigate is a separate LinearLayout found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutMapNavigate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMapNavigate;

  @NonNull
  public final TextView tvFairAddress;

  @NonNull
  public final TextView tvFairTraffic;

  /**
   * Stores what bind found without checking it; bind is the only caller.
   */
  private DialogFragmentRecruitJobFairLiveTrafficLinesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull LinearLayout layoutMapNavigate, @NonNull TextView tvTitle, @NonNull TextView tvMapNavigate, @NonNull TextView tvFairAddress, @NonNull TextView tvFairTraffic) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutMapNavigate = layoutMapNavigate;
    this.tvTitle = tvTitle;
    this.tvMapNavigate = tvMapNavigate;
    this.tvFairAddress = tvFairAddress;
    this.tvFairTraffic = tvFairTraffic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveTrafficLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveTrafficLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, which bind needs. A
    // parent, if given, only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_live_traffic_lines, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairLiveTrafficLinesBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and the first null exits the block with id still naming that
    // view. Example: a layout lacking tvMapNavigate passes btnClose, layoutMapNavigate and
    // tvTitle, then stops at the fourth lookup, so tvFairAddress and tvFairTraffic are not
    // searched.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutMapNavigate;
      LinearLayout layoutMapNavigate = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapNavigate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMapNavigate;
      TextView tvMapNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvMapNavigate == null) {
        break missingId;
      }

      id = R.id.tvFairAddress;
      TextView tvFairAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFairAddress == null) {
        break missingId;
      }

      id = R.id.tvFairTraffic;
      TextView tvFairTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvFairTraffic == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new DialogFragmentRecruitJobFairLiveTrafficLinesBinding((LinearLayout) rootView, btnClose, layoutMapNavigate, tvTitle, tvMapNavigate, tvFairAddress, tvFairTraffic);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
