/*
 * Binds a LinearLayout root with twenty-four identified descendants: twelve LinearLayouts, eight
 * TextViews, two RecruitGeneralLaborHomeTabStickyView instances and two
 * RecruitGeneralLaborHomeTabView instances. Either inflate overload produces the tree and hands it
 * to bind. bind performs the twenty-four lookups in a fixed order and calls the private
 * constructor only when all of them succeed. The first failure stops the search and throws, so an
 * existing instance has every field set and never changes them.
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

import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabStickyView;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborHomeTabView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_general_labor_search_tab_selection layout.
 */
public final class ViewRecruitGeneralLaborSearchTabSelectionBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSubTabs;

  @NonNull
  public final LinearLayout layoutMainTabs;

  /**
   * Typed as the sticky tab widget class, separate from the class of tabRecruitment and
   * tabJobSearch. bind requires this class or a subclass, so a view of the other tab class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final RecruitGeneralLaborHomeTabStickyView subTabRecruitment;

  @NonNull
  public final RecruitGeneralLaborHomeTabStickyView subTabJobSearch;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutAgeFilter;

  @NonNull
  public final LinearLayout layoutJobSearchPanel;

  @NonNull
  public final LinearLayout layoutRecruitmentPanel;

  @NonNull
  public final TextView tvWorkingArea;

  @NonNull
  public final TextView tvSalary;

  @NonNull
  public final TextView tvRecruitmentMore;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvJobSearchMore;

  /**
   * The two main tab fields use RecruitGeneralLaborHomeTabView, while the two sub-tab fields above
   * use the sticky class, so the pairs are not interchangeable when bind assigns them.
   */
  @NonNull
  public final RecruitGeneralLaborHomeTabView tabRecruitment;

  @NonNull
  public final RecruitGeneralLaborHomeTabView tabJobSearch;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutRecruitmentInfo;

  @NonNull
  public final LinearLayout layoutJobSearchInfo;

  @NonNull
  public final LinearLayout layoutWorkArea;

  @NonNull
  public final LinearLayout layoutNewestJobSearch;

  @NonNull
  public final LinearLayout layoutNewestRecruitment;

  /**
   * tvExperienceAge and tvWorkAreaSalary are views separate from tvExperience, tvAge,
   * tvWorkingArea and tvSalary. bind resolves all six independently and requires each id to be
   * present.
   */
  @NonNull
  public final TextView tvExperienceAge;

  @NonNull
  public final TextView tvWorkAreaSalary;

  /**
   * Takes twenty-five parameters, twelve of them LinearLayout and eight TextView. A swapped pair
   * of same-typed arguments at the call in bind would still compile and put the wrong view in a
   * field, so this order has to stay matched to that call.
   */
  private ViewRecruitGeneralLaborSearchTabSelectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSubTabs, @NonNull LinearLayout layoutMainTabs, @NonNull RecruitGeneralLaborHomeTabStickyView subTabRecruitment, @NonNull RecruitGeneralLaborHomeTabStickyView subTabJobSearch, @NonNull LinearLayout layoutDetail, @NonNull LinearLayout layoutAgeFilter, @NonNull LinearLayout layoutJobSearchPanel, @NonNull LinearLayout layoutRecruitmentPanel, @NonNull TextView tvWorkingArea, @NonNull TextView tvSalary, @NonNull TextView tvRecruitmentMore, @NonNull TextView tvExperience, @NonNull TextView tvAge, @NonNull TextView tvJobSearchMore, @NonNull RecruitGeneralLaborHomeTabView tabRecruitment, @NonNull RecruitGeneralLaborHomeTabView tabJobSearch, @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutRecruitmentInfo, @NonNull LinearLayout layoutJobSearchInfo, @NonNull LinearLayout layoutWorkArea, @NonNull LinearLayout layoutNewestJobSearch, @NonNull LinearLayout layoutNewestRecruitment, @NonNull TextView tvExperienceAge, @NonNull TextView tvWorkAreaSalary) {
    this.rootView = rootView;
    this.layoutSubTabs = layoutSubTabs;
    this.layoutMainTabs = layoutMainTabs;
    this.subTabRecruitment = subTabRecruitment;
    this.subTabJobSearch = subTabJobSearch;
    this.layoutDetail = layoutDetail;
    this.layoutAgeFilter = layoutAgeFilter;
    this.layoutJobSearchPanel = layoutJobSearchPanel;
    this.layoutRecruitmentPanel = layoutRecruitmentPanel;
    this.tvWorkingArea = tvWorkingArea;
    this.tvSalary = tvSalary;
    this.tvRecruitmentMore = tvRecruitmentMore;
    this.tvExperience = tvExperience;
    this.tvAge = tvAge;
    this.tvJobSearchMore = tvJobSearchMore;
    this.tabRecruitment = tabRecruitment;
    this.tabJobSearch = tabJobSearch;
    this.layoutMore = layoutMore;
    this.layoutRecruitmentInfo = layoutRecruitmentInfo;
    this.layoutJobSearchInfo = layoutJobSearchInfo;
    this.layoutWorkArea = layoutWorkArea;
    this.layoutNewestJobSearch = layoutNewestJobSearch;
    this.layoutNewestRecruitment = layoutNewestRecruitment;
    this.tvExperienceAge = tvExperienceAge;
    this.tvWorkAreaSalary = tvWorkAreaSalary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitGeneralLaborSearchTabSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, and whatever container later
    // receives the view supplies default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitGeneralLaborSearchTabSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets LayoutInflater build the root's layout params; addView below attaches,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_general_labor_search_tab_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitGeneralLaborSearchTabSelectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because the twenty-four locals inside it go out of scope
    // at a break, and only this id is needed for the error message.
    int id;
    // Lookups stop at the first miss. For example, with tabRecruitment absent, the first fourteen
    // succeed, the fifteenth breaks with id at R.id.tabRecruitment, and the remaining nine are
    // never searched.
    missingId: {
      id = R.id.layoutSubTabs;
      LinearLayout layoutSubTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubTabs == null) {
        break missingId;
      }

      id = R.id.layoutMainTabs;
      LinearLayout layoutMainTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainTabs == null) {
        break missingId;
      }

      id = R.id.subTabRecruitment;
      // A view found under this id but of another class fails here with ClassCastException at the
      // assignment, not with the missing-view message below.
      RecruitGeneralLaborHomeTabStickyView subTabRecruitment = ViewBindings.findChildViewById(rootView, id);
      if (subTabRecruitment == null) {
        break missingId;
      }

      id = R.id.subTabJobSearch;
      RecruitGeneralLaborHomeTabStickyView subTabJobSearch = ViewBindings.findChildViewById(rootView, id);
      if (subTabJobSearch == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layoutAgeFilter;
      LinearLayout layoutAgeFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgeFilter == null) {
        break missingId;
      }

      id = R.id.layoutJobSearchPanel;
      LinearLayout layoutJobSearchPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobSearchPanel == null) {
        break missingId;
      }

      id = R.id.layoutRecruitmentPanel;
      LinearLayout layoutRecruitmentPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecruitmentPanel == null) {
        break missingId;
      }

      id = R.id.tvWorkingArea;
      TextView tvWorkingArea = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingArea == null) {
        break missingId;
      }

      id = R.id.tvSalary;
      TextView tvSalary = ViewBindings.findChildViewById(rootView, id);
      if (tvSalary == null) {
        break missingId;
      }

      id = R.id.tvRecruitmentMore;
      TextView tvRecruitmentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruitmentMore == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvJobSearchMore;
      TextView tvJobSearchMore = ViewBindings.findChildViewById(rootView, id);
      if (tvJobSearchMore == null) {
        break missingId;
      }

      id = R.id.tabRecruitment;
      // Lookups fifteen and sixteen require RecruitGeneralLaborHomeTabView or a subclass, not the
      // sticky class used at lookups three and four.
      RecruitGeneralLaborHomeTabView tabRecruitment = ViewBindings.findChildViewById(rootView, id);
      if (tabRecruitment == null) {
        break missingId;
      }

      id = R.id.tabJobSearch;
      RecruitGeneralLaborHomeTabView tabJobSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabJobSearch == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutRecruitmentInfo;
      LinearLayout layoutRecruitmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecruitmentInfo == null) {
        break missingId;
      }

      id = R.id.layoutJobSearchInfo;
      LinearLayout layoutJobSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobSearchInfo == null) {
        break missingId;
      }

      id = R.id.layoutWorkArea;
      LinearLayout layoutWorkArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkArea == null) {
        break missingId;
      }

      id = R.id.layoutNewestJobSearch;
      LinearLayout layoutNewestJobSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewestJobSearch == null) {
        break missingId;
      }

      id = R.id.layoutNewestRecruitment;
      LinearLayout layoutNewestRecruitment = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewestRecruitment == null) {
        break missingId;
      }

      id = R.id.tvExperienceAge;
      TextView tvExperienceAge = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceAge == null) {
        break missingId;
      }

      id = R.id.tvWorkAreaSalary;
      TextView tvWorkAreaSalary = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAreaSalary == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; the root cast throws
      // ClassCastException when bind is given a view that is not a LinearLayout.
      return new ViewRecruitGeneralLaborSearchTabSelectionBinding((LinearLayout) rootView, layoutSubTabs, layoutMainTabs, subTabRecruitment, subTabJobSearch, layoutDetail, layoutAgeFilter, layoutJobSearchPanel, layoutRecruitmentPanel, tvWorkingArea, tvSalary, tvRecruitmentMore, tvExperience, tvAge, tvJobSearchMore, tabRecruitment, tabJobSearch, layoutMore, layoutRecruitmentInfo, layoutJobSearchInfo, layoutWorkArea, layoutNewestJobSearch, layoutNewestRecruitment, tvExperienceAge, tvWorkAreaSalary);
    }
    // Converts the id left by the break into its resource name, so the message names the first
    // missing view in lookup order rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
