/*
 * Holds references to six child views of one list-item layout: a nested RecyclerView, four text
 * views and a LinearLayout container. inflate inflates the layout resource and passes the root to
 * bind. bind checks each child in field order and stops at the first missing one, throwing with
 * its resource name. Otherwise it returns a holder whose final fields stay bound to that tree.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_live_joined_enterprise layout.
 */
public final class RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvSeatNumberLabel;

  @NonNull
  public final TextView tvSeatName;

  @NonNull
  public final LinearLayout layoutPositions;

  @NonNull
  public final TextView tvAllPositionInfo;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPositions, @NonNull TextView tvCompany, @NonNull TextView tvSeatNumberLabel, @NonNull TextView tvSeatName, @NonNull LinearLayout layoutPositions, @NonNull TextView tvAllPositionInfo) {
    this.rootView = rootView;
    this.rvPositions = rvPositions;
    this.tvCompany = tvCompany;
    this.tvSeatNumberLabel = tvSeatNumberLabel;
    this.tvSeatName = tvSeatName;
    this.layoutPositions = layoutPositions;
    this.tvAllPositionInfo = tvAllPositionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container-derived layout params are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed to false. The parent only helps build layout params, and
    // the addView call attaches when requested, so a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_live_joined_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the failing id. For example, if
    // rvPositions and tvCompany are found but tvSeatNumberLabel is not, id is
    // R.id.tvSeatNumberLabel and the last three lookups are skipped.
    missingId: {
      id = R.id.rvPositions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvSeatNumberLabel;
      TextView tvSeatNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSeatName;
      TextView tvSeatName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatName == null) {
        break missingId;
      }

      id = R.id.layoutPositions;
      LinearLayout layoutPositions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPositions == null) {
        break missingId;
      }

      id = R.id.tvAllPositionInfo;
      TextView tvAllPositionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPositionInfo == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding((LinearLayout) rootView, rvPositions, tvCompany, tvSeatNumberLabel, tvSeatName, layoutPositions, tvAllPositionInfo);
    }
    // Turns the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
