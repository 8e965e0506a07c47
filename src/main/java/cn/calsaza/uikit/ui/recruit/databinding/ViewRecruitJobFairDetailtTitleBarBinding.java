/*
 * Gives direct references to the LinearLayout root and the five child views of one inflated
 * view_recruit_job_fair_detailt_title_bar hierarchy: ImageViews ibBack, ibAction and ibActionBg,
 * and TextViews tvTitle and tvBigBack. Inflating through either inflate overload or wrapping an
 * existing root with bind leads to the same checks in bind, which builds the binding only once all
 * five views are found.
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
 * Typed handles to the views of the view_recruit_job_fair_detailt_title_bar layout.
 */
public final class ViewRecruitJobFairDetailtTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final ImageView ibAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBigBack;

  @NonNull
  public final ImageView ibActionBg;

  private ViewRecruitJobFairDetailtTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibBack, @NonNull ImageView ibAction, @NonNull TextView tvTitle, @NonNull TextView tvBigBack, @NonNull ImageView ibActionBg) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.ibAction = ibAction;
    this.tvTitle = tvTitle;
    this.tvBigBack = tvBigBack;
    this.ibActionBg = ibActionBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailtTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairDetailtTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recruit_job_fair_detailt_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailtTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and lands on the throw. The label
    // and the later String local share the name missingId, which Java allows because labels live
    // in their own namespace.
    missingId: {
      id = R.id.ibBack;
      ImageView ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ibAction;
      ImageView ibAction = ViewBindings.findChildViewById(rootView, id);
      if (ibAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBigBack;
      TextView tvBigBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBigBack == null) {
        break missingId;
      }

      id = R.id.ibActionBg;
      ImageView ibActionBg = ViewBindings.findChildViewById(rootView, id);
      if (ibActionBg == null) {
        break missingId;
      }

      return new ViewRecruitJobFairDetailtTitleBarBinding((LinearLayout) rootView, ibBack, ibAction, tvTitle, tvBigBack, ibActionBg);
    }
    // getResourceName renders the id in package:type/entry form. With ibBack and ibAction present
    // but tvTitle absent, id was last set to R.id.tvTitle, so that entry is what the message
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
