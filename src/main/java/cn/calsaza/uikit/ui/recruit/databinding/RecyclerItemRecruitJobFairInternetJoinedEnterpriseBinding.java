/*
 * Holds direct references to the eight named child views of one inflated list-item tree, so
 * callers can reach them without repeated lookups. Callers get an instance from inflate, which
 * inflates the layout resource and passes the root to bind, or they call bind directly on a view
 * they already hold. bind looks up each child by id, stops at the first one it cannot find, and
 * throws with that id's resource name. If every child is found, bind builds the holder. Every
 * field is final and set once in the private constructor, so a binding stays tied to the tree it
 * was built from.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_joined_enterprise layout.
 */
public final class RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAvailablePositionCount;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvFamous;

  @NonNull
  public final LinearLayout layoutFamous;

  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final LinearLayout layoutPositions;

  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final RecyclerView rvEnterpriseInfo;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAvailablePositionCount, @NonNull TextView tvEnterpriseName, @NonNull TextView tvFamous, @NonNull LinearLayout layoutFamous, @NonNull ImageView ivEnterpriseLogo, @NonNull LinearLayout layoutPositions, @NonNull RecyclerView rvPositions, @NonNull RecyclerView rvEnterpriseInfo) {
    this.rootView = rootView;
    this.tvAvailablePositionCount = tvAvailablePositionCount;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvFamous = tvFamous;
    this.layoutFamous = layoutFamous;
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.layoutPositions = layoutPositions;
    this.rvPositions = rvPositions;
    this.rvEnterpriseInfo = rvEnterpriseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflater has no container from which to build layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag. A non-null parent is still used to build
    // layout params, and any attaching happens just below through addView. With attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is assigned before
    // each lookup, so after a break it holds the id that was not found. Lookups run in field
    // order, and later ones are skipped once one fails.
    missingId: {
      id = R.id.tvAvailablePositionCount;
      TextView tvAvailablePositionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailablePositionCount == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseName;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tvFamous;
      TextView tvFamous = ViewBindings.findChildViewById(rootView, id);
      if (tvFamous == null) {
        break missingId;
      }

      id = R.id.layoutFamous;
      LinearLayout layoutFamous = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamous == null) {
        break missingId;
      }

      id = R.id.ivEnterpriseLogo;
      ImageView ivEnterpriseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseLogo == null) {
        break missingId;
      }

      id = R.id.layoutPositions;
      LinearLayout layoutPositions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPositions == null) {
        break missingId;
      }

      id = R.id.rvPositions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) {
        break missingId;
      }

      id = R.id.rvEnterpriseInfo;
      RecyclerView rvEnterpriseInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvEnterpriseInfo == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding((LinearLayout) rootView, tvAvailablePositionCount, tvEnterpriseName, tvFamous, layoutFamous, ivEnterpriseLogo, layoutPositions, rvPositions, rvEnterpriseInfo);
    }
    // Reached only through a break. For example, if tvAvailablePositionCount and tvEnterpriseName
    // are found but tvFamous is not, id equals R.id.tvFamous here and the message ends with that
    // entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
