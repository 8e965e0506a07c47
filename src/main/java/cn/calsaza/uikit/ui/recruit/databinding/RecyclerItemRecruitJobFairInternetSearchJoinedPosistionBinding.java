/*
 * Wraps the item layout for a position row in a search list, holding its position-name and salary
 * text views. inflate inflates the layout resource and passes the root to bind. bind checks
 * tvPositionName first and then tvSalary, throwing on the first absent view. When both are
 * present, it returns a final holder whose fields never change.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_search_joined_posistion layout.
 */
public final class RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPositionName;

  @NonNull
  public final TextView tvSalary;

  private RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPositionName, @NonNull TextView tvSalary) {
    this.rootView = rootView;
    this.tvPositionName = tvPositionName;
    this.tvSalary = tvSalary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params that need a container are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false. The parent only shapes layout params, and the
    // explicit addView does the attaching. Passing attachToParent true therefore needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_search_joined_posistion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor. Because id was set just before the failed
    // lookup, it still names the missing view.
    missingId: {
      id = R.id.tvPositionName;
      TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionName == null) {
        break missingId;
      }

      id = R.id.tvSalary;
      TextView tvSalary = ViewBindings.findChildViewById(rootView, id);
      if (tvSalary == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetSearchJoinedPosistionBinding((LinearLayout) rootView, tvPositionName, tvSalary);
    }
    // Converts the id to its resource name so the exception says which view was missing, not just
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
