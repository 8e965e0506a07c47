/*
 * Binds the view_business_mine_member_data_card_style4 layout. Inflate creates the tree, and bind
 * retrieves seven required descendants in a fixed order and stores them with the LinearLayout root
 * through the private constructor. Any missing id aborts with a NullPointerException naming the
 * first one absent, so a returned binding has no null fields.
 */
package cn.calsaza.uikit.databinding;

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
 * Typed handles to the views of the view_business_mine_member_data_card_style4 layout.
 */
public final class ViewBusinessMineMemberDataCardStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only caller, and bind reaches it only with all
   * seven views found.
   */
  private ViewBusinessMineMemberDataCardStyle4Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull View layoutCard, @NonNull View layoutMore, @NonNull TextView layoutTitle, @NonNull RecyclerView rvData, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutCard = layoutCard;
    this.layoutMore = layoutMore;
    this.layoutTitle = layoutTitle;
    this.rvData = rvData;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineMemberDataCardStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineMemberDataCardStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that a non-null parent supplies only LayoutParams. The explicit addView
    // attaches on request and throws a NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.view_business_mine_member_data_card_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineMemberDataCardStyle4Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching. When one returns null, the break skips the
    // return and leaves that id for the exception message.
    missingId: {
      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // Assigning to the TextView type checks the found view's class; a non-TextView under this id
      // throws a ClassCastException rather than a null break.
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, checked only after all lookups pass.
      return new ViewBusinessMineMemberDataCardStyle4Binding((LinearLayout) rootView, ivMoreArrow, layoutCard, layoutMore, layoutTitle, rvData, tvMore, tvTitle);
    }
    // For example, a missing layoutMore stops bind at the third step with id equal to
    // R.id.layoutMore. The message then ends with a name of the form package:id/layoutMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
