/*
 * Wraps the recycler_item_custom_home_list_general_labor_recruitment layout in a binding with its
 * LinearLayout root and eleven descendant views. Both inflate variants inflate the layout and call
 * bind, which checks the ids one after another and constructs the binding only when all are
 * present. A missing id stops the search at that point and raises NullPointerException naming it,
 * so a binding is either complete or not created.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_general_labor_recruitment layout.
 */
public final class RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View: only generic View calls, such as setting visibility or click listeners, work
   * without a cast.
   */
  @NonNull
  public final View layoutAddress;

  @NonNull
  public final View layoutDetail;

  @NonNull
  public final FrameLayout layoutRoot;

  /**
   * A LinearLayout, so child views can be added to or removed from it directly. bind fails with
   * ClassCastException if the layout uses another class here.
   */
  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvSalary;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelfare;

  @NonNull
  public final View viewDivider;

  private RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding(@NonNull LinearLayout rootView, @NonNull View layoutAddress, @NonNull View layoutDetail, @NonNull FrameLayout layoutRoot, @NonNull LinearLayout layoutTags, @NonNull TextView tvAddress, @NonNull TextView tvCallPhone, @NonNull TextView tvContactName, @NonNull TextView tvSalary, @NonNull TextView tvTitle, @NonNull TextView tvWelfare, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutAddress = layoutAddress;
    this.layoutDetail = layoutDetail;
    this.layoutRoot = layoutRoot;
    this.layoutTags = layoutTags;
    this.tvAddress = tvAddress;
    this.tvCallPhone = tvCallPhone;
    this.tvContactName = tvContactName;
    this.tvSalary = tvSalary;
    this.tvTitle = tvTitle;
    this.tvWelfare = tvWelfare;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, so it is the view that inflate attached to parent
    // when attaching was requested.
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item. Without a parent, the root gets no layout params from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching here would make inflate return the
    // parent instead of the item root, so attaching is done below.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_general_labor_recruitment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup a single exit to the throw after it.
    missingId: {
      id = R.id.layoutAddress;
      View layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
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

      id = R.id.layoutTags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCallPhone;
      TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // Example: if tvSalary is missing, id is R.id.tvSalary at the break, and tvTitle, tvWelfare
      // and viewDivider are skipped.
      id = R.id.tvSalary;
      TextView tvSalary = ViewBindings.findChildViewById(rootView, id);
      if (tvSalary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWelfare;
      TextView tvWelfare = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfare == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListGeneralLaborRecruitmentBinding((LinearLayout) rootView, layoutAddress, layoutDetail, layoutRoot, layoutTags, tvAddress, tvCallPhone, tvContactName, tvSalary, tvTitle, tvWelfare, viewDivider);
    }
    // Resolving the name makes the message show a readable resource name instead of only the raw
    // int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
