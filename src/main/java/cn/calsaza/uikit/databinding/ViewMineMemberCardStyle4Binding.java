/*
 * Holds typed references to eighteen views of an inflated view_mine_member_card_style4 tree: four
 * ImageViews, seven plain Views, a FrameLayout, two RecyclerViews and four TextViews. Inflation
 * goes through bind, which resolves every child in field order and returns a binding only when all
 * are present. The first absent ID ends the process with an exception.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_member_card_style4 layout.
 */
public final class ViewMineMemberCardStyle4Binding implements ViewBinding {
  /**
   * Exposed through getRoot only; bind sets it by casting the given root, so the outer element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBusinessIcon;

  @NonNull
  public final ImageView ivCheckInIcon;

  @NonNull
  public final View layoutBusiness;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutCheckIn;

  @NonNull
  public final View layoutCheckInContainer;

  @NonNull
  public final View layoutTopHeader;

  @NonNull
  public final View layoutUserInfo;

  @NonNull
  public final View layoutVipBanner;

  /**
   * Typed as FrameLayout, so bind rejects any other container under layoutVipCard with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutVipCard;

  @NonNull
  public final RecyclerView rvNumberInfo;

  @NonNull
  public final RecyclerView rvSettingBtn;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so bind is the only caller, and it passes each of the eighteen views only after its
   * null check.
   */
  private ViewMineMemberCardStyle4Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull ImageView ivBusinessIcon, @NonNull ImageView ivCheckInIcon, @NonNull View layoutBusiness, @NonNull View layoutCard, @NonNull View layoutCheckIn, @NonNull View layoutCheckInContainer, @NonNull View layoutTopHeader, @NonNull View layoutUserInfo, @NonNull View layoutVipBanner, @NonNull FrameLayout layoutVipCard, @NonNull RecyclerView rvNumberInfo, @NonNull RecyclerView rvSettingBtn, @NonNull TextView tvBusiness, @NonNull TextView tvCheckIn, @NonNull TextView tvLogin, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivBusinessIcon = ivBusinessIcon;
    this.ivCheckInIcon = ivCheckInIcon;
    this.layoutBusiness = layoutBusiness;
    this.layoutCard = layoutCard;
    this.layoutCheckIn = layoutCheckIn;
    this.layoutCheckInContainer = layoutCheckInContainer;
    this.layoutTopHeader = layoutTopHeader;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutVipBanner = layoutVipBanner;
    this.layoutVipCard = layoutVipCard;
    this.rvNumberInfo = rvNumberInfo;
    this.rvSettingBtn = rvSettingBtn;
    this.tvBusiness = tvBusiness;
    this.tvCheckIn = tvCheckIn;
    this.tvLogin = tvLogin;
    this.tvNickname = tvNickname;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberCardStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: the root is left detached and its XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineMemberCardStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflater returning this layout's root, which bind needs;
    // attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.view_mine_member_card_style4, parent, false);
    // When true, parent must not be null; the root is added before bind, so it stays attached even
    // if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineMemberCardStyle4Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the first ID not found, and
    // the lookups after it never run.
    missingId: {
      id = R.id.ivArrow;
      // Matches are searched among rootView's descendants, not the root itself; with a duplicated
      // ID, the first match in child order wins.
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

      id = R.id.layoutBusiness;
      // A View-typed local accepts any view class, so for the seven plain View fields only
      // presence is checked.
      View layoutBusiness = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusiness == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutCheckIn;
      View layoutCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckIn == null) {
        break missingId;
      }

      id = R.id.layoutCheckInContainer;
      View layoutCheckInContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckInContainer == null) {
        break missingId;
      }

      id = R.id.layoutTopHeader;
      View layoutTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopHeader == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutVipBanner;
      View layoutVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipBanner == null) {
        break missingId;
      }

      id = R.id.layoutVipCard;
      // The FrameLayout assignment casts the found view, so the type check happens here, before
      // the null check.
      FrameLayout layoutVipCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCard == null) {
        break missingId;
      }

      id = R.id.rvNumberInfo;
      // The same applies to RecyclerView: a different view type under rvNumberInfo throws
      // ClassCastException instead of the missing-ID error.
      RecyclerView rvNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberInfo == null) {
        break missingId;
      }

      id = R.id.rvSettingBtn;
      RecyclerView rvSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingBtn == null) {
        break missingId;
      }

      id = R.id.tvBusiness;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails only after all
      // eighteen lookups passed.
      return new ViewMineMemberCardStyle4Binding((LinearLayout) rootView, ivArrow, ivAvatar, ivBusinessIcon, ivCheckInIcon, layoutBusiness, layoutCard, layoutCheckIn, layoutCheckInContainer, layoutTopHeader, layoutUserInfo, layoutVipBanner, layoutVipCard, rvNumberInfo, rvSettingBtn, tvBusiness, tvCheckIn, tvLogin, tvNickname);
    }
    // Example: if everything up to layoutCheckIn is found and layoutCheckInContainer is absent,
    // the message ends in the resource name of layoutCheckInContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
