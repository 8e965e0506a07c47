/*
 * Holds typed references to twenty views of an inflated view_mine_member_card_style1 tree, among
 * them two RecyclerViews, a MineMemberVipTagView and a FrameLayout. The inflate overloads only
 * produce the tree. bind does all the work, resolving each child in the order the fields are
 * declared and building the instance in one constructor call. Callers therefore either hold a
 * binding where every field is set or get an exception naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_member_card_style1 layout.
 */
public final class ViewMineMemberCardStyle1Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting, so the layout's outer element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View businessBtnLayout;

  @NonNull
  public final View cardLayout;

  @NonNull
  public final View checkInLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBusinessIcon;

  @NonNull
  public final ImageView ivCheckInIcon;

  /**
   * Found by bind with a typed lookup, so a view of another class under levelView fails with
   * ClassCastException.
   */
  @NonNull
  public final MineMemberVipTagView levelView;

  @NonNull
  public final View memberInfoLayout;

  @NonNull
  public final View numberCardLayout;

  @NonNull
  public final View rightActionLayout;

  @NonNull
  public final RecyclerView rvNumber;

  @NonNull
  public final RecyclerView rvSettingBtn;

  @NonNull
  public final View topHeaderLayout;

  @NonNull
  public final TextView tvBusinessBtn;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvLoginOrRegister;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final View userInfoLayout;

  @NonNull
  public final FrameLayout vipCardContainer;

  /**
   * Private and reached only from bind, so each of the twenty fields is assigned exactly once with
   * a view already checked non-null.
   */
  private ViewMineMemberCardStyle1Binding(@NonNull LinearLayout rootView, @NonNull View businessBtnLayout, @NonNull View cardLayout, @NonNull View checkInLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull ImageView ivBusinessIcon, @NonNull ImageView ivCheckInIcon, @NonNull MineMemberVipTagView levelView, @NonNull View memberInfoLayout, @NonNull View numberCardLayout, @NonNull View rightActionLayout, @NonNull RecyclerView rvNumber, @NonNull RecyclerView rvSettingBtn, @NonNull View topHeaderLayout, @NonNull TextView tvBusinessBtn, @NonNull TextView tvCheckIn, @NonNull TextView tvLoginOrRegister, @NonNull TextView tvNickname, @NonNull View userInfoLayout, @NonNull FrameLayout vipCardContainer) {
    this.rootView = rootView;
    this.businessBtnLayout = businessBtnLayout;
    this.cardLayout = cardLayout;
    this.checkInLayout = checkInLayout;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivBusinessIcon = ivBusinessIcon;
    this.ivCheckInIcon = ivCheckInIcon;
    this.levelView = levelView;
    this.memberInfoLayout = memberInfoLayout;
    this.numberCardLayout = numberCardLayout;
    this.rightActionLayout = rightActionLayout;
    this.rvNumber = rvNumber;
    this.rvSettingBtn = rvSettingBtn;
    this.topHeaderLayout = topHeaderLayout;
    this.tvBusinessBtn = tvBusinessBtn;
    this.tvCheckIn = tvCheckIn;
    this.tvLoginOrRegister = tvLoginOrRegister;
    this.tvNickname = tvNickname;
    this.userInfoLayout = userInfoLayout;
    this.vipCardContainer = vipCardContainer;
  }

  /**
   * Covariant override of ViewBinding.getRoot returning the concrete LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberCardStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and its XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineMemberCardStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root; with true it would return the
    // parent, which bind could not use.
    View root = inflater.inflate(R.layout.view_mine_member_card_style1, parent, false);
    // Precondition: parent must be non-null when this is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewMineMemberCardStyle1Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves it naming the view that was not
    // found; lookups after it are skipped.
    missingId: {
      id = R.id.businessBtnLayout;
      // findChildViewById searches the root's descendants only, so an ID set on the root itself
      // does not count.
      View businessBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessBtnLayout == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      View checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBusinessIcon;
      ImageView ivBusinessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckInIcon;
      ImageView ivCheckInIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInIcon == null) {
        break missingId;
      }

      id = R.id.levelView;
      // The cast to MineMemberVipTagView happens on this assignment, so a wrong type under
      // levelView raises ClassCastException before the null check.
      MineMemberVipTagView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.memberInfoLayout;
      View memberInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoLayout == null) {
        break missingId;
      }

      id = R.id.numberCardLayout;
      View numberCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberCardLayout == null) {
        break missingId;
      }

      id = R.id.rightActionLayout;
      View rightActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightActionLayout == null) {
        break missingId;
      }

      id = R.id.rvNumber;
      // If rvNumber appears twice below the root, the first match in child order is returned.
      RecyclerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = R.id.rvSettingBtn;
      RecyclerView rvSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingBtn == null) {
        break missingId;
      }

      id = R.id.topHeaderLayout;
      View topHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tvBusinessBtn;
      TextView tvBusinessBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessBtn == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvLoginOrRegister;
      TextView tvLoginOrRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOrRegister == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      View userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.vipCardContainer;
      // FrameLayout is checked here too; a different container type under vipCardContainer throws
      // instead of binding.
      FrameLayout vipCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipCardContainer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two View-typed ones would
      // still compile but store the wrong views.
      return new ViewMineMemberCardStyle1Binding((LinearLayout) rootView, businessBtnLayout, cardLayout, checkInLayout, ivArrow, ivAvatar, ivBusinessIcon, ivCheckInIcon, levelView, memberInfoLayout, numberCardLayout, rightActionLayout, rvNumber, rvSettingBtn, topHeaderLayout, tvBusinessBtn, tvCheckIn, tvLoginOrRegister, tvNickname, userInfoLayout, vipCardContainer);
    }
    // Example: if every view before tvCheckIn is found and tvCheckIn is absent, the message ends
    // in the resource name of tvCheckIn, in package:id/tvCheckIn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
