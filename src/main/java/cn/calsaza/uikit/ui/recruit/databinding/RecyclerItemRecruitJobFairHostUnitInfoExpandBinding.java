/*
 * Wraps the recycler_item_recruit_job_fair_host_unit_info_expand layout, rooted at a LinearLayout,
 * with two TextViews, nameText and valueText. inflate builds the tree and calls bind. bind needs
 * both IDs and throws a NullPointerException naming the first one absent.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_host_unit_info_expand layout.
 */
public final class RecyclerItemRecruitJobFairHostUnitInfoExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * Both parameters are TextViews, so their order here must match bind's call, or the fields swap
   * without any error.
   */
  private RecyclerItemRecruitJobFairHostUnitInfoExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitInfoExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitInfoExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView below does so only on request, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_host_unit_info_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairHostUnitInfoExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If nameText is missing, the break fires before valueText is searched, so the message names
      // nameText even if valueText is also absent.
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new RecyclerItemRecruitJobFairHostUnitInfoExpandBinding((LinearLayout) rootView, nameText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
