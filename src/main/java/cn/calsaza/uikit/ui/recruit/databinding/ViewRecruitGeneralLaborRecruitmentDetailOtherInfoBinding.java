/*
 * Holds seven views of a LinearLayout-rooted tree: four TextViews, an ImageView and two nested
 * LinearLayouts. The inflate overloads create the tree and pass it to bind, which searches each id
 * in field order and only then calls the private constructor, so either every field is set or no
 * instance exists. The instance carries no state beyond these references and never queries the
 * tree again after binding.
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
 * Typed handles to the views of the view_recruit_general_labor_recruitment_detail_other_info layout.
 */
public final class ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecruitmentDetailTitle;

  @NonNull
  public final TextView tvWorkAddressTitle;

  /**
   * Must resolve to an ImageView or subclass; a differently typed view under this id triggers
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final ImageView ivAddressMap;

  @NonNull
  public final TextView tvDetailContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutWelfareTags;

  private ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecruitmentDetailTitle, @NonNull TextView tvWorkAddressTitle, @NonNull ImageView ivAddressMap, @NonNull TextView tvDetailContent, @NonNull TextView tvAddress, @NonNull LinearLayout layoutAddress, @NonNull LinearLayout layoutWelfareTags) {
    this.rootView = rootView;
    this.tvRecruitmentDetailTitle = tvRecruitmentDetailTitle;
    this.tvWorkAddressTitle = tvWorkAddressTitle;
    this.ivAddressMap = ivAddressMap;
    this.tvDetailContent = tvDetailContent;
    this.tvAddress = tvAddress;
    this.layoutAddress = layoutAddress;
    this.layoutWelfareTags = layoutWelfareTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets LayoutInflater build layout params for the root; attaching is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_general_labor_recruitment_detail_other_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding bind(@NonNull View rootView) {
    int id;
    // If layoutAddress is absent, the first five lookups succeed and the break leaves id at
    // R.id.layoutAddress. layoutWelfareTags is never searched, and the exception names
    // layoutAddress.
    missingId: {
      id = R.id.tvRecruitmentDetailTitle;
      TextView tvRecruitmentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruitmentDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkAddressTitle;
      TextView tvWorkAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAddressTitle == null) {
        break missingId;
      }

      id = R.id.ivAddressMap;
      ImageView ivAddressMap = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressMap == null) {
        break missingId;
      }

      id = R.id.tvDetailContent;
      TextView tvDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailContent == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layoutWelfareTags;
      LinearLayout layoutWelfareTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelfareTags == null) {
        break missingId;
      }

      // The seven found children plus the root make the eight constructor arguments; the root cast
      // throws ClassCastException if bind got a view that is not a LinearLayout.
      return new ViewRecruitGeneralLaborRecruitmentDetailOtherInfoBinding((LinearLayout) rootView, tvRecruitmentDetailTitle, tvWorkAddressTitle, ivAddressMap, tvDetailContent, tvAddress, layoutAddress, layoutWelfareTags);
    }
    // This String local reuses the label's name without conflict, because Java keeps statement
    // labels in a namespace separate from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
