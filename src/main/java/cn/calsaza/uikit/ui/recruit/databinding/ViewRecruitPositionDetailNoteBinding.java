/*
 * Inflates or binds the position detail note layout and holds final references to its thirteen
 * child views. These are a detail title and a no-detail text; title and body text views for the
 * position description, requirements and work address; a recruit warning text; a note image; and
 * three LinearLayout containers for work address, tags and report. Both inflate overloads pass the
 * inflated root to bind. bind looks up every id in a fixed order and calls the private constructor
 * only when all are found. The first missing id ends bind with a NullPointerException naming it,
 * so a caller never receives a partly filled binding.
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
 * Typed handles to the views of the view_recruit_position_detail_note layout.
 */
public final class ViewRecruitPositionDetailNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositionDetailTitle;

  @NonNull
  public final TextView tvNoPositionDetail;

  @NonNull
  public final TextView tvPositionDescTitle;

  @NonNull
  public final TextView tvRequirementsTitle;

  @NonNull
  public final TextView tvWorkAddressTitle;

  @NonNull
  public final TextView tvRecruitWarning;

  @NonNull
  public final ImageView ivNoteImage;

  @NonNull
  public final TextView tvPositionDesc;

  @NonNull
  public final TextView tvRequirements;

  @NonNull
  public final TextView tvWorkAddress;

  @NonNull
  public final LinearLayout layoutWorkAddress;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final LinearLayout layoutReport;

  /**
   * Parameter order matches the lookup order in bind. Many neighbouring parameters are TextViews,
   * so swapping two arguments in the constructor call would still compile but wire fields to the
   * wrong views.
   */
  private ViewRecruitPositionDetailNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPositionDetailTitle, @NonNull TextView tvNoPositionDetail, @NonNull TextView tvPositionDescTitle, @NonNull TextView tvRequirementsTitle, @NonNull TextView tvWorkAddressTitle, @NonNull TextView tvRecruitWarning, @NonNull ImageView ivNoteImage, @NonNull TextView tvPositionDesc, @NonNull TextView tvRequirements, @NonNull TextView tvWorkAddress, @NonNull LinearLayout layoutWorkAddress, @NonNull LinearLayout layoutTags, @NonNull LinearLayout layoutReport) {
    this.rootView = rootView;
    this.tvPositionDetailTitle = tvPositionDetailTitle;
    this.tvNoPositionDetail = tvNoPositionDetail;
    this.tvPositionDescTitle = tvPositionDescTitle;
    this.tvRequirementsTitle = tvRequirementsTitle;
    this.tvWorkAddressTitle = tvWorkAddressTitle;
    this.tvRecruitWarning = tvRecruitWarning;
    this.ivNoteImage = ivNoteImage;
    this.tvPositionDesc = tvPositionDesc;
    this.tvRequirements = tvRequirements;
    this.tvWorkAddress = tvWorkAddress;
    this.layoutWorkAddress = layoutWorkAddress;
    this.layoutTags = layoutTags;
    this.layoutReport = layoutReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitPositionDetailNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the result is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitPositionDetailNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns this layout's root; with true it would
    // return the parent, which is not the view bind must wrap.
    View root = inflater.inflate(R.layout.view_recruit_position_detail_note, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitPositionDetailNoteBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups share one exit, and each null result breaks here with id still set. If
    // ivNoteImage is missing, the six text views before it were found and the message names
    // ivNoteImage.
    missingId: {
      id = R.id.tvPositionDetailTitle;
      TextView tvPositionDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvNoPositionDetail;
      TextView tvNoPositionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPositionDetail == null) {
        break missingId;
      }

      id = R.id.tvPositionDescTitle;
      TextView tvPositionDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDescTitle == null) {
        break missingId;
      }

      id = R.id.tvRequirementsTitle;
      TextView tvRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementsTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkAddressTitle;
      TextView tvWorkAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvRecruitWarning;
      TextView tvRecruitWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruitWarning == null) {
        break missingId;
      }

      id = R.id.ivNoteImage;
      ImageView ivNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteImage == null) {
        break missingId;
      }

      id = R.id.tvPositionDesc;
      TextView tvPositionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDesc == null) {
        break missingId;
      }

      id = R.id.tvRequirements;
      TextView tvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirements == null) {
        break missingId;
      }

      id = R.id.tvWorkAddress;
      TextView tvWorkAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAddress == null) {
        break missingId;
      }

      id = R.id.layoutWorkAddress;
      LinearLayout layoutWorkAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkAddress == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      // Every argument is non-null here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ViewRecruitPositionDetailNoteBinding((LinearLayout) rootView, tvPositionDetailTitle, tvNoPositionDetail, tvPositionDescTitle, tvRequirementsTitle, tvWorkAddressTitle, tvRecruitWarning, ivNoteImage, tvPositionDesc, tvRequirements, tvWorkAddress, layoutWorkAddress, layoutTags, layoutReport);
    }
    // Converts the id to a readable name such as package:id/layoutReport for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
