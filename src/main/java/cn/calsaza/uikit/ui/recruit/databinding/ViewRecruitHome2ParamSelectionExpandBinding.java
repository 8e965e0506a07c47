/*
 * Holds typed references to fourteen required child views of one inflated LinearLayout. They
 * include six RecruitSelectionItemView fields, one RecruitSelectionIndustryView and one
 * ConsecutiveScrollView. The one-argument inflate delegates to the three-argument one, which loads
 * the layout and hands its root to bind. bind resolves every ID in a fixed sequence and constructs
 * the instance only after all are found. The first absent ID aborts with a NullPointerException
 * carrying that ID's resource name, so every field of a returned instance is non-null.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionIndustryView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitSelectionItemView;
import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_home2_param_selection_expand layout.
 */
public final class ViewRecruitHome2ParamSelectionExpandBinding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot. bind stores it after a cast, so the layout's
   * root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecruitSelectionItemView positionNatureView;

  @NonNull
  public final RecruitSelectionItemView salaryView;

  /**
   * Declared as plain View, so a view of any class carrying this ID is accepted, and only View
   * methods are available without a further cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final RecruitSelectionIndustryView industryView;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final RecruitSelectionItemView educationView;

  @NonNull
  public final RecruitSelectionItemView workingYearsView;

  @NonNull
  public final RecruitSelectionItemView enterpriseScaleView;

  @NonNull
  public final RecruitSelectionItemView enterpriseNatureView;

  @NonNull
  public final LinearLayout panelView;

  @NonNull
  public final View maskView;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final TextView positionSelectionText;

  /**
   * Private, so instances come only from bind, which passes each argument after its own null
   * check.
   */
  private ViewRecruitHome2ParamSelectionExpandBinding(@NonNull LinearLayout rootView, @NonNull RecruitSelectionItemView positionNatureView, @NonNull RecruitSelectionItemView salaryView, @NonNull View backButton, @NonNull RecruitSelectionIndustryView industryView, @NonNull TextView resetButton, @NonNull TextView confirmButton, @NonNull RecruitSelectionItemView educationView, @NonNull RecruitSelectionItemView workingYearsView, @NonNull RecruitSelectionItemView enterpriseScaleView, @NonNull RecruitSelectionItemView enterpriseNatureView, @NonNull LinearLayout panelView, @NonNull View maskView, @NonNull ConsecutiveScrollView scrollView, @NonNull TextView positionSelectionText) {
    this.rootView = rootView;
    this.positionNatureView = positionNatureView;
    this.salaryView = salaryView;
    this.backButton = backButton;
    this.industryView = industryView;
    this.resetButton = resetButton;
    this.confirmButton = confirmButton;
    this.educationView = educationView;
    this.workingYearsView = workingYearsView;
    this.enterpriseScaleView = enterpriseScaleView;
    this.enterpriseNatureView = enterpriseNatureView;
    this.panelView = panelView;
    this.maskView = maskView;
    this.scrollView = scrollView;
    this.positionSelectionText = positionSelectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2ParamSelectionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitHome2ParamSelectionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, lets the inflater create matching layout params for the root.
    // attachToRoot is false so the returned view is the layout's root, which bind expects, and
    // attaching happens as a separate step below.
    View root = inflater.inflate(R.layout.view_recruit_home2_param_selection_expand, parent, false);
    // attachToParent true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2ParamSelectionExpandBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every search, so on a break it names the view that was missing. If,
    // for example, the first four lookups succeed and resetButton is absent, id equals
    // R.id.resetButton when the message is built.
    missingId: {
      id = R.id.positionNatureView;
      // The generic lookup result is cast on assignment. A view with this ID but of another class
      // therefore throws ClassCastException here rather than the missing-ID exception.
      RecruitSelectionItemView positionNatureView = ViewBindings.findChildViewById(rootView, id);
      if (positionNatureView == null) {
        break missingId;
      }

      id = R.id.salaryView;
      RecruitSelectionItemView salaryView = ViewBindings.findChildViewById(rootView, id);
      if (salaryView == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.industryView;
      RecruitSelectionIndustryView industryView = ViewBindings.findChildViewById(rootView, id);
      if (industryView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.educationView;
      RecruitSelectionItemView educationView = ViewBindings.findChildViewById(rootView, id);
      if (educationView == null) {
        break missingId;
      }

      id = R.id.workingYearsView;
      RecruitSelectionItemView workingYearsView = ViewBindings.findChildViewById(rootView, id);
      if (workingYearsView == null) {
        break missingId;
      }

      id = R.id.enterpriseScaleView;
      RecruitSelectionItemView enterpriseScaleView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseScaleView == null) {
        break missingId;
      }

      id = R.id.enterpriseNatureView;
      RecruitSelectionItemView enterpriseNatureView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseNatureView == null) {
        break missingId;
      }

      id = R.id.panelView;
      LinearLayout panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // ConsecutiveScrollView is an app-defined class, and the same assignment cast applies. The
      // element carrying this ID must be that class or a subclass.
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.positionSelectionText;
      TextView positionSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (positionSelectionText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, after all fourteen children were found. A
      // wrongly typed root is therefore reported only when no child is missing.
      return new ViewRecruitHome2ParamSelectionExpandBinding((LinearLayout) rootView, positionNatureView, salaryView, backButton, industryView, resetButton, confirmButton, educationView, workingYearsView, enterpriseScaleView, enterpriseNatureView, panelView, maskView, scrollView, positionSelectionText);
    }
    // getResourceName converts the numeric ID into its full resource name for the message. This
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
