/*
 * Binds the item layout for one enterprise entry in a search list. It holds two nested
 * RecyclerViews, name and label text views, a logo image, a label container, an all-positions text
 * view and a bottom view. inflate produces the view tree and passes its root to bind. bind finds
 * the eight children by id in a fixed order and throws on the first one it cannot find. If all are
 * found, bind returns a holder whose final fields keep pointing at that tree.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_search_list layout.
 */
public final class RecyclerItemRecruitJobFairInternetSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPositions;

  @NonNull
  public final RecyclerView rvEnterpriseInfo;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvFamousEnterprise;

  @NonNull
  public final LinearLayout layoutFamousEnterprise;

  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final TextView tvAllPositions;

  @NonNull
  public final View viewBottom;

  /**
   * Private, so bind, which rejects any null child, is the only way to get an instance.
   */
  private RecyclerItemRecruitJobFairInternetSearchListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPositions, @NonNull RecyclerView rvEnterpriseInfo, @NonNull TextView tvEnterpriseName, @NonNull TextView tvFamousEnterprise, @NonNull LinearLayout layoutFamousEnterprise, @NonNull ImageView ivEnterpriseLogo, @NonNull TextView tvAllPositions, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.rvPositions = rvPositions;
    this.rvEnterpriseInfo = rvEnterpriseInfo;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvFamousEnterprise = tvFamousEnterprise;
    this.layoutFamousEnterprise = layoutFamousEnterprise;
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.tvAllPositions = tvAllPositions;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater builds no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested. The parent supplies layout
    // params, and addView performs the attach afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetSearchListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id set to that view's id.
    // For example, a missing tvFamousEnterprise after both RecyclerViews and tvEnterpriseName are
    // found leaves id equal to R.id.tvFamousEnterprise, and the remaining four are not looked up.
    missingId: {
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

      id = R.id.tvEnterpriseName;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tvFamousEnterprise;
      TextView tvFamousEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (tvFamousEnterprise == null) {
        break missingId;
      }

      id = R.id.layoutFamousEnterprise;
      LinearLayout layoutFamousEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamousEnterprise == null) {
        break missingId;
      }

      id = R.id.ivEnterpriseLogo;
      ImageView ivEnterpriseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseLogo == null) {
        break missingId;
      }

      id = R.id.tvAllPositions;
      TextView tvAllPositions = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPositions == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetSearchListBinding((LinearLayout) rootView, rvPositions, rvEnterpriseInfo, tvEnterpriseName, tvFamousEnterprise, layoutFamousEnterprise, ivEnterpriseLogo, tvAllPositions, viewBottom);
    }
    // Reached only when a lookup failed. The resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
