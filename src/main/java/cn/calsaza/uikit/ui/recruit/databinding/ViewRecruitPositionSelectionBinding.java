/*
 * Wraps one inflated selection-section layout in typed references: an enterprise-area row with its
 * text, two ad tag views, a recruit-news flipper and a famous-enterprise flipper, a title and a
 * famous-companies label. inflate loads the layout and passes its root to bind. bind fills one
 * local per required child and builds the instance only when all eight are present. Any absent
 * child ends binding with a NullPointerException that names that child's id. The root is a
 * LinearLayout, returned by getRoot.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_position_selection layout.
 */
public final class ViewRecruitPositionSelectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which satisfies the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout enterpriseAreaLayout;

  /**
   * The two ad views share one type and are told apart only by their ids.
   */
  @NonNull
  public final AdvTagLayout firstAdView;

  @NonNull
  public final AdvTagLayout secondAdView;

  @NonNull
  public final ViewFlipper recruitNewsFlipper;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewFlipper famousEnterpriseFlipper;

  @NonNull
  public final TextView enterpriseAreaText;

  @NonNull
  public final TextView famousCompaniesText;

  private ViewRecruitPositionSelectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout enterpriseAreaLayout, @NonNull AdvTagLayout firstAdView, @NonNull AdvTagLayout secondAdView, @NonNull ViewFlipper recruitNewsFlipper, @NonNull TextView titleText, @NonNull ViewFlipper famousEnterpriseFlipper, @NonNull TextView enterpriseAreaText, @NonNull TextView famousCompaniesText) {
    this.rootView = rootView;
    this.enterpriseAreaLayout = enterpriseAreaLayout;
    this.firstAdView = firstAdView;
    this.secondAdView = secondAdView;
    this.recruitNewsFlipper = recruitNewsFlipper;
    this.titleText = titleText;
    this.famousEnterpriseFlipper = famousEnterpriseFlipper;
    this.enterpriseAreaText = enterpriseAreaText;
    this.famousCompaniesText = famousCompaniesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitPositionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The returned root is not attached to anything yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitPositionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here; it is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_position_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitPositionSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are absent the error names the first one
    // in this sequence.
    missingId: {
      id = R.id.enterpriseAreaLayout;
      LinearLayout enterpriseAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAreaLayout == null) {
        break missingId;
      }

      // findChildViewById searches below rootView. A view with this id but of another type would
      // fail at this assignment, not report a missing id.
      id = R.id.firstAdView;
      AdvTagLayout firstAdView = ViewBindings.findChildViewById(rootView, id);
      if (firstAdView == null) {
        break missingId;
      }

      id = R.id.secondAdView;
      AdvTagLayout secondAdView = ViewBindings.findChildViewById(rootView, id);
      if (secondAdView == null) {
        break missingId;
      }

      id = R.id.recruitNewsFlipper;
      ViewFlipper recruitNewsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (recruitNewsFlipper == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.famousEnterpriseFlipper;
      ViewFlipper famousEnterpriseFlipper = ViewBindings.findChildViewById(rootView, id);
      if (famousEnterpriseFlipper == null) {
        break missingId;
      }

      id = R.id.enterpriseAreaText;
      TextView enterpriseAreaText = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAreaText == null) {
        break missingId;
      }

      id = R.id.famousCompaniesText;
      TextView famousCompaniesText = ViewBindings.findChildViewById(rootView, id);
      if (famousCompaniesText == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups succeeded. The cast requires rootView to be the
      // layout's LinearLayout root.
      return new ViewRecruitPositionSelectionBinding((LinearLayout) rootView, enterpriseAreaLayout, firstAdView, secondAdView, recruitNewsFlipper, titleText, famousEnterpriseFlipper, enterpriseAreaText, famousCompaniesText);
    }
    // Only a failed lookup gets here, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException whose message ends in the resource
    // name, for example "...:id/firstAdView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
