/*
 * Binds the largest item layout here, an enterprise entry with sixteen named children. These
 * include a welfare container, logo and name views, nature, scale, industry and address text
 * views, an available-position text view, and a group of recruiter views: a divider, a container,
 * an avatar and three text views. inflate inflates the layout resource and passes the root to
 * bind. bind looks up all sixteen in field order and throws on the first one missing. Otherwise it
 * returns a holder whose final fields stay tied to that view tree. Adding a view to this class
 * means adding a field, a constructor parameter and a lookup in bind, all in the same order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_recruit_list_enterprise layout.
 */
public final class RecyclerItemRecruitListEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWelfare;

  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final TextView tvFamousEnterprise;

  @NonNull
  public final LinearLayout layoutFamousEnterprise;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvEnterpriseNature;

  @NonNull
  public final TextView tvEnterpriseScale;

  @NonNull
  public final TextView tvEnterpriseIndustry;

  @NonNull
  public final TextView tvEnterpriseAddress;

  @NonNull
  public final TextView tvAvailablePosition;

  @NonNull
  public final View recruiterDivider;

  @NonNull
  public final LinearLayout layoutRecruiter;

  @NonNull
  public final ImageView ivRecruiterAvatar;

  @NonNull
  public final TextView tvRecruiterName;

  @NonNull
  public final TextView tvRecruiterPosition;

  @NonNull
  public final TextView tvRecruiterState;

  /**
   * Private, so bind is the only way to create an instance, and it passes a non-null view for each
   * of these seventeen parameters.
   */
  private RecyclerItemRecruitListEnterpriseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutWelfare, @NonNull ImageView ivEnterpriseLogo, @NonNull TextView tvFamousEnterprise, @NonNull LinearLayout layoutFamousEnterprise, @NonNull TextView tvEnterpriseName, @NonNull TextView tvEnterpriseNature, @NonNull TextView tvEnterpriseScale, @NonNull TextView tvEnterpriseIndustry, @NonNull TextView tvEnterpriseAddress, @NonNull TextView tvAvailablePosition, @NonNull View recruiterDivider, @NonNull LinearLayout layoutRecruiter, @NonNull ImageView ivRecruiterAvatar, @NonNull TextView tvRecruiterName, @NonNull TextView tvRecruiterPosition, @NonNull TextView tvRecruiterState) {
    this.rootView = rootView;
    this.layoutWelfare = layoutWelfare;
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.tvFamousEnterprise = tvFamousEnterprise;
    this.layoutFamousEnterprise = layoutFamousEnterprise;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvEnterpriseNature = tvEnterpriseNature;
    this.tvEnterpriseScale = tvEnterpriseScale;
    this.tvEnterpriseIndustry = tvEnterpriseIndustry;
    this.tvEnterpriseAddress = tvEnterpriseAddress;
    this.tvAvailablePosition = tvAvailablePosition;
    this.recruiterDivider = recruiterDivider;
    this.layoutRecruiter = layoutRecruiter;
    this.ivRecruiterAvatar = ivRecruiterAvatar;
    this.tvRecruiterName = tvRecruiterName;
    this.tvRecruiterPosition = tvRecruiterPosition;
    this.tvRecruiterState = tvRecruiterState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRecruitListEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRecruitListEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as the inflater's attach flag in every case. The parent only supplies layout
    // params, and the view is attached by addView when attachToParent is true. That path needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_recruit_list_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRecruitListEnterpriseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order, and id is set before each one. A break therefore leaves id
    // equal to the first missing view's id, and any lookups after it are skipped. For example, if
    // the first nine views are found and tvAvailablePosition is not, id is
    // R.id.tvAvailablePosition and the six recruiter-related views are never searched.
    missingId: {
      id = R.id.layoutWelfare;
      LinearLayout layoutWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelfare == null) {
        break missingId;
      }

      id = R.id.ivEnterpriseLogo;
      ImageView ivEnterpriseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseLogo == null) {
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

      id = R.id.tvEnterpriseName;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseNature;
      TextView tvEnterpriseNature = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseNature == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseScale;
      TextView tvEnterpriseScale = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseScale == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseIndustry;
      TextView tvEnterpriseIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseIndustry == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseAddress;
      TextView tvEnterpriseAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseAddress == null) {
        break missingId;
      }

      id = R.id.tvAvailablePosition;
      TextView tvAvailablePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailablePosition == null) {
        break missingId;
      }

      id = R.id.recruiterDivider;
      View recruiterDivider = ViewBindings.findChildViewById(rootView, id);
      if (recruiterDivider == null) {
        break missingId;
      }

      id = R.id.layoutRecruiter;
      LinearLayout layoutRecruiter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecruiter == null) {
        break missingId;
      }

      id = R.id.ivRecruiterAvatar;
      ImageView ivRecruiterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRecruiterAvatar == null) {
        break missingId;
      }

      id = R.id.tvRecruiterName;
      TextView tvRecruiterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruiterName == null) {
        break missingId;
      }

      id = R.id.tvRecruiterPosition;
      TextView tvRecruiterPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruiterPosition == null) {
        break missingId;
      }

      id = R.id.tvRecruiterState;
      TextView tvRecruiterState = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruiterState == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views, so every field of the new
      // holder is set.
      return new RecyclerItemRecruitListEnterpriseBinding((LinearLayout) rootView, layoutWelfare, ivEnterpriseLogo, tvFamousEnterprise, layoutFamousEnterprise, tvEnterpriseName, tvEnterpriseNature, tvEnterpriseScale, tvEnterpriseIndustry, tvEnterpriseAddress, tvAvailablePosition, recruiterDivider, layoutRecruiter, ivRecruiterAvatar, tvRecruiterName, tvRecruiterPosition, tvRecruiterState);
    }
    // Reached only through a break. getResourceName turns the failing id into the name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
