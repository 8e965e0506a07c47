/*
 * Collects typed references to nine views inside a LinearLayout-rooted tree, among them a
 * RecyclerView and six TextViews. Control runs from either inflate overload into bind, which
 * searches each id in turn and passes all nine finds plus the root to the private constructor. A
 * single miss ends the search with an exception, so no partly filled instance can exist. The
 * fields are final, so after binding callers read them directly and nothing reassigns them.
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
 * Typed handles to the views of the view_recruit_enterprie_generate_poster_expand layout.
 */
public final class ViewRecruitEnterprieGeneratePosterExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPanel;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup. The other
   * fields need their declared class or a subclass; a view with the right id but another class
   * fails with ClassCastException at its assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final View viewBackground;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSelectTemplates;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final TextView tvSelectedPositions;

  @NonNull
  public final TextView tvSelectedCount;

  private ViewRecruitEnterprieGeneratePosterExpandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPanel, @NonNull View viewBackground, @NonNull TextView tvGenerate, @NonNull TextView tvTitle, @NonNull TextView tvHint, @NonNull TextView tvSelectTemplates, @NonNull RecyclerView rvTemplates, @NonNull TextView tvSelectedPositions, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.layoutPanel = layoutPanel;
    this.viewBackground = viewBackground;
    this.tvGenerate = tvGenerate;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tvSelectTemplates = tvSelectTemplates;
    this.rvTemplates = rvTemplates;
    this.tvSelectedPositions = tvSelectedPositions;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitEnterprieGeneratePosterExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitEnterprieGeneratePosterExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching are split: the parent only shapes the root's layout params here, and
    // the addView below attaches, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_enterprie_generate_poster_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitEnterprieGeneratePosterExpandBinding bind(@NonNull View rootView) {
    int id;
    // If rvTemplates is missing, the first six lookups succeed and the block breaks with id left
    // at R.id.rvTemplates. tvSelectedPositions and tvSelectedCount are then never searched.
    missingId: {
      id = R.id.layoutPanel;
      LinearLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSelectTemplates;
      TextView tvSelectTemplates = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTemplates == null) {
        break missingId;
      }

      id = R.id.rvTemplates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.tvSelectedPositions;
      TextView tvSelectedPositions = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPositions == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      return new ViewRecruitEnterprieGeneratePosterExpandBinding((LinearLayout) rootView, layoutPanel, viewBackground, tvGenerate, tvTitle, tvHint, tvSelectTemplates, rvTemplates, tvSelectedPositions, tvSelectedCount);
    }
    // getResourceName turns the int id into its package:type/entry form, ending in id/rvTemplates
    // for the case above, so the thrown message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
