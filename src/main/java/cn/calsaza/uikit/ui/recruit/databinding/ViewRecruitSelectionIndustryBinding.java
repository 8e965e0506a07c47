/*
 * Wraps one inflated industry-selection layout in typed references: a view-all text, a generic
 * select-industry view, an industry RecyclerView, an area label and a second view-all text.
 * Callers go through inflate, which loads the layout, or through bind on an existing root. bind
 * looks up each of the five children by id and builds the instance only when all are found.
 * Otherwise it throws, naming the first id it could not find.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_selection_industry layout.
 */
public final class ViewRecruitSelectionIndustryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Declared as a plain View, so bind accepts any view type carrying this id.
   */
  @NonNull
  public final View selectIndustry;

  @NonNull
  public final RecyclerView rvIndustry;

  @NonNull
  public final TextView tvIndustryArea;

  @NonNull
  public final TextView tvSelectViewAll;

  private ViewRecruitSelectionIndustryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvViewAll, @NonNull View selectIndustry, @NonNull RecyclerView rvIndustry, @NonNull TextView tvIndustryArea, @NonNull TextView tvSelectViewAll) {
    this.rootView = rootView;
    this.tvViewAll = tvViewAll;
    this.selectIndustry = selectIndustry;
    this.rvIndustry = rvIndustry;
    this.tvIndustryArea = tvIndustryArea;
    this.tvSelectViewAll = tvSelectViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitSelectionIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitSelectionIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; the explicit addView below does the attaching. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_recruit_selection_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitSelectionIndustryBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that comes back null breaks to the code after this block with id left on the view
    // that was not found. Success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.selectIndustry;
      View selectIndustry = ViewBindings.findChildViewById(rootView, id);
      if (selectIndustry == null) {
        break missingId;
      }

      id = R.id.rvIndustry;
      // The RecyclerView is only located here; it gets no adapter or layout manager in this class.
      RecyclerView rvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (rvIndustry == null) {
        break missingId;
      }

      id = R.id.tvIndustryArea;
      TextView tvIndustryArea = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustryArea == null) {
        break missingId;
      }

      id = R.id.tvSelectViewAll;
      TextView tvSelectViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectViewAll == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's LinearLayout root.
      return new ViewRecruitSelectionIndustryBinding((LinearLayout) rootView, tvViewAll, selectIndustry, rvIndustry, tvIndustryArea, tvSelectViewAll);
    }
    // Converts the numeric id into its full resource name so the exception names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
