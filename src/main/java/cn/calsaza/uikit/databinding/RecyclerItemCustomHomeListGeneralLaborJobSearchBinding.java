/*
 * Binds recycler_item_custom_home_list_general_labor_job_search: the LinearLayout root plus eleven
 * descendants, including a FrameLayout named layoutRoot that is distinct from the actual root.
 * inflate creates the tree and always routes it through bind, which resolves all eleven ids in
 * declaration order before constructing anything. On the first id that yields no view, bind throws
 * NullPointerException with that id's resource name. Otherwise every field is non-null and refers
 * into the same tree.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_general_labor_job_search layout.
 */
public final class RecyclerItemCustomHomeListGeneralLaborJobSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View layoutDetail;

  /**
   * Despite its name, this is a descendant found by id, not the binding's root; getRoot returns
   * rootView instead.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvExpectLocation;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewDivider;

  /**
   * Every argument is stored as is. The constructor does no checks because bind calls it only
   * after all lookups have succeeded.
   */
  private RecyclerItemCustomHomeListGeneralLaborJobSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull View layoutDetail, @NonNull FrameLayout layoutRoot, @NonNull TextView tvAge, @NonNull TextView tvCallPhone, @NonNull TextView tvExpectLocation, @NonNull TextView tvExperience, @NonNull TextView tvSex, @NonNull TextView tvTitle, @NonNull TextView tvUsername, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutDetail = layoutDetail;
    this.layoutRoot = layoutRoot;
    this.tvAge = tvAge;
    this.tvCallPhone = tvCallPhone;
    this.tvExpectLocation = tvExpectLocation;
    this.tvExperience = tvExperience;
    this.tvSex = tvSex;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborJobSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached view whose root layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborJobSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent, if any, only contributes layout params. addView below
    // performs the attach when requested.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_general_labor_job_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborJobSearchBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one id variable, so the code after the block knows which one failed.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      View layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      // Example: with ivAvatar through tvAge found but tvCallPhone absent, control leaves the
      // block with id equal to R.id.tvCallPhone.
      id = R.id.tvCallPhone;
      TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tvExpectLocation;
      TextView tvExpectLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectLocation == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast of rootView still fails if the
      // view passed in is not a LinearLayout.
      return new RecyclerItemCustomHomeListGeneralLaborJobSearchBinding((LinearLayout) rootView, ivAvatar, layoutDetail, layoutRoot, tvAge, tvCallPhone, tvExpectLocation, tvExperience, tvSex, tvTitle, tvUsername, viewDivider);
    }
    // Runs only after a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
