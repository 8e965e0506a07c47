/*
 * Holds references to the two child views of one list-item layout: a divider view and a text view.
 * inflate inflates the layout and delegates to bind. bind finds both children by id under the
 * root, throws naming the first missing one, and otherwise builds the final holder.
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
 * Typed handles to the views of the recycler_item_recruit_job_fair_internet_joined_enterprise_info layout.
 */
public final class RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vDivider;

  @NonNull
  public final TextView tvInfo;

  private RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding(@NonNull LinearLayout rootView, @NonNull View vDivider, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.vDivider = vDivider;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent only supplies layout params, and
    // addView attaches the view when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_item_recruit_job_fair_internet_joined_enterprise_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first child not
    // found. vDivider is checked before tvInfo.
    missingId: {
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new RecyclerItemRecruitJobFairInternetJoinedEnterpriseInfoBinding((LinearLayout) rootView, vDivider, tvInfo);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
