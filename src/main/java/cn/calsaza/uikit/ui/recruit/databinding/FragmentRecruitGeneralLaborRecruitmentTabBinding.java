/*
 * Maps the fragment_recruit_general_labor_recruitment_tab layout, rooted at a LinearLayout, to
 * four public final fields: a TextView, two RecyclerViews and a ConsecutiveScrollView. inflate
 * creates the tree and delegates to bind. bind resolves tvSecondaryTitle, rvSecondary, scrollView
 * and rvPrimary in that order and constructs the binding once all four exist. Each instance keeps
 * the root for getRoot and shares no other state.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_recruit_general_labor_recruitment_tab layout.
 */
public final class FragmentRecruitGeneralLaborRecruitmentTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSecondaryTitle;

  @NonNull
  public final RecyclerView rvSecondary;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final RecyclerView rvPrimary;

  /**
   * rvSecondary and rvPrimary share a type, so swapping these arguments would still compile. bind
   * passes them in parameter order.
   */
  private FragmentRecruitGeneralLaborRecruitmentTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSecondaryTitle, @NonNull RecyclerView rvSecondary, @NonNull ConsecutiveScrollView scrollView, @NonNull RecyclerView rvPrimary) {
    this.rootView = rootView;
    this.tvSecondaryTitle = tvSecondaryTitle;
    this.rvSecondary = rvSecondary;
    this.scrollView = scrollView;
    this.rvPrimary = rvPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecruitGeneralLaborRecruitmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecruitGeneralLaborRecruitmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so parent only shapes layout parameters. addView runs only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recruit_general_labor_recruitment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecruitGeneralLaborRecruitmentTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSecondaryTitle;
      // The generic lookup is cast to the variable's type at this assignment, so a view of another
      // class under this ID gives a ClassCastException here rather than the missing-ID error.
      TextView tvSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.rvSecondary;
      RecyclerView rvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondary == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rvPrimary;
      RecyclerView rvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rvPrimary == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentRecruitGeneralLaborRecruitmentTabBinding((LinearLayout) rootView, tvSecondaryTitle, rvSecondary, scrollView, rvPrimary);
    }
    // Reached only through a break, with id holding the first absent view's ID. getResourceName
    // turns that ID into a package:type/entry string, so the message shows a readable name such as
    // the rvPrimary entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
