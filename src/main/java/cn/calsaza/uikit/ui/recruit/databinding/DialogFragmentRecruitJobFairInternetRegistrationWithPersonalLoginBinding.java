/*
 * Binds a dialog layout with a LinearLayout root and eight TextViews. inflate builds the tree from
 * the layout resource and forwards the root to bind; bind looks up the eight ids in field order
 * and returns a binding holding them and the root, or throws a NullPointerException with the
 * resource name of the first id missing. Since the constructor is private and only bind calls it,
 * no field of a returned binding is null.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_internet_registration_with_personal_login layout.
 */
public final class DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind and the return type of getRoot, which narrows
   * ViewBinding's View return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoPerfect;

  @NonNull
  public final TextView tvGoPublish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvConditionsTip;

  @NonNull
  public final TextView tvPerfectEnterpriseInfo;

  @NonNull
  public final TextView tvNotPerfect;

  @NonNull
  public final TextView tvPublishRecruitPosition;

  @NonNull
  public final TextView tvNotPublish;

  /**
   * Only bind calls this, after each view has passed its null check; the parameter order must
   * match the arguments passed there, as all eight children share the TextView type and a swap
   * would go unnoticed by the compiler.
   */
  private DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoPerfect, @NonNull TextView tvGoPublish, @NonNull TextView tvTitle, @NonNull TextView tvConditionsTip, @NonNull TextView tvPerfectEnterpriseInfo, @NonNull TextView tvNotPerfect, @NonNull TextView tvPublishRecruitPosition, @NonNull TextView tvNotPublish) {
    this.rootView = rootView;
    this.tvGoPerfect = tvGoPerfect;
    this.tvGoPublish = tvGoPublish;
    this.tvTitle = tvTitle;
    this.tvConditionsTip = tvConditionsTip;
    this.tvPerfectEnterpriseInfo = tvPerfectEnterpriseInfo;
    this.tvNotPerfect = tvNotPerfect;
    this.tvPublishRecruitPosition = tvPublishRecruitPosition;
    this.tvNotPublish = tvNotPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns this
    // layout's root; the addView below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_internet_registration_with_personal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks to the throw with that id; if
    // tvNotPerfect is absent, the five views found before it are discarded and the message names
    // tvNotPerfect.
    missingId: {
      id = R.id.tvGoPerfect;
      TextView tvGoPerfect = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPerfect == null) {
        break missingId;
      }

      id = R.id.tvGoPublish;
      TextView tvGoPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPublish == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvConditionsTip;
      TextView tvConditionsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionsTip == null) {
        break missingId;
      }

      id = R.id.tvPerfectEnterpriseInfo;
      TextView tvPerfectEnterpriseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPerfectEnterpriseInfo == null) {
        break missingId;
      }

      id = R.id.tvNotPerfect;
      TextView tvNotPerfect = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPerfect == null) {
        break missingId;
      }

      id = R.id.tvPublishRecruitPosition;
      TextView tvPublishRecruitPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishRecruitPosition == null) {
        break missingId;
      }

      id = R.id.tvNotPublish;
      TextView tvNotPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPublish == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; a different ViewGroup root fails with
      // ClassCastException here, after all eight lookups have succeeded.
      return new DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding((LinearLayout) rootView, tvGoPerfect, tvGoPublish, tvTitle, tvConditionsTip, tvPerfectEnterpriseInfo, tvNotPerfect, tvPublishRecruitPosition, tvNotPublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
