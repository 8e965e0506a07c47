/*
 * Links the recycler_item_recruit_job_fair_internet_basic_info_count layout's LinearLayout root to
 * a plain View divider and two TextViews. bind resolves divider, nameText and valueText in that
 * order and builds the binding once all are found. The first absent ID is reported in a
 * NullPointerException.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_basic_info_count layout.
 */
public final class RecyclerItemRecruitJobFairInternetBasicInfoCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so bind accepts any widget class under the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * nameText and valueText share a type, so swapping them here compiles but binds each field to
   * the other view.
   */
  private RecyclerItemRecruitJobFairInternetBasicInfoCountBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.divider = divider;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetBasicInfoCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the tree comes back unattached and its root layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetBasicInfoCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_basic_info_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetBasicInfoCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if it is absent the error names divider whether or not nameText and
      // valueText exist.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      return new RecyclerItemRecruitJobFairInternetBasicInfoCountBinding((LinearLayout) rootView, divider, nameText, valueText);
    }
    // getResourceName converts the failing ID into its package:type/entry name for the message.
    // For example, R.id.valueText is what it converts when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
