/*
 * Holds typed references to fifteen views of an inflated view_mine_member_card_style3 tree,
 * including a MineGradientLayout, a MineMemberVipTagView, two RecyclerViews and a FrameLayout.
 * Both inflate overloads pass the new root to bind. bind looks up every child in field order and
 * builds the binding in one constructor call, or throws naming the first ID it cannot find.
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

import cn.calsaza.uikit.ui.mine.widget.MineGradientLayout;
import cn.calsaza.uikit.ui.mine.widget.MineMemberVipTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_member_card_style3 layout.
 */
public final class ViewMineMemberCardStyle3Binding implements ViewBinding {
  /**
   * Only reachable through getRoot; set from the root that bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBrandIcon;

  @NonNull
  public final MineGradientLayout layoutBrand;

  @NonNull
  public final View layoutNickname;

  @NonNull
  public final View layoutTopBar;

  @NonNull
  public final View layoutTopSetBtn;

  @NonNull
  public final View layoutUserHeader;

  @NonNull
  public final View layoutUserInfo;

  @NonNull
  public final FrameLayout layoutVipCard;

  @NonNull
  public final MineMemberVipTagView levelView;

  @NonNull
  public final RecyclerView rvNumberInfo;

  @NonNull
  public final RecyclerView rvTopSetBtn;

  @NonNull
  public final TextView tvBrandText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so an instance exists only after bind found all fifteen views.
   */
  private ViewMineMemberCardStyle3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivBrandIcon, @NonNull MineGradientLayout layoutBrand, @NonNull View layoutNickname, @NonNull View layoutTopBar, @NonNull View layoutTopSetBtn, @NonNull View layoutUserHeader, @NonNull View layoutUserInfo, @NonNull FrameLayout layoutVipCard, @NonNull MineMemberVipTagView levelView, @NonNull RecyclerView rvNumberInfo, @NonNull RecyclerView rvTopSetBtn, @NonNull TextView tvBrandText, @NonNull TextView tvLogin, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBrandIcon = ivBrandIcon;
    this.layoutBrand = layoutBrand;
    this.layoutNickname = layoutNickname;
    this.layoutTopBar = layoutTopBar;
    this.layoutTopSetBtn = layoutTopSetBtn;
    this.layoutUserHeader = layoutUserHeader;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutVipCard = layoutVipCard;
    this.levelView = levelView;
    this.rvNumberInfo = rvNumberInfo;
    this.rvTopSetBtn = rvTopSetBtn;
    this.tvBrandText = tvBrandText;
    this.tvLogin = tvLogin;
    this.tvNickname = tvNickname;
  }

  /**
   * Returns the concrete LinearLayout rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberCardStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineMemberCardStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns this layout's root; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.view_mine_member_card_style3, parent, false);
    // Attaching before bind means the root is already in parent if bind later throws; a null
    // parent with true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineMemberCardStyle3Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the code after the block reports the
    // first missing view, and nothing after it is looked up.
    missingId: {
      id = R.id.ivAvatar;
      // The search covers only the descendants of rootView; a root that is not a ViewGroup yields
      // null for every ID, so this first lookup then fails.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBrandIcon;
      ImageView ivBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandIcon == null) {
        break missingId;
      }

      id = R.id.layoutBrand;
      // Assigning to MineGradientLayout casts the found view, so another type under layoutBrand
      // throws ClassCastException instead of the missing-view error.
      MineGradientLayout layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layoutNickname;
      // Plain View locals like this accept any view type; only the null check applies.
      View layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.layoutTopSetBtn;
      View layoutTopSetBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSetBtn == null) {
        break missingId;
      }

      id = R.id.layoutUserHeader;
      View layoutUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHeader == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutVipCard;
      FrameLayout layoutVipCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCard == null) {
        break missingId;
      }

      id = R.id.levelView;
      // A duplicated levelView ID below the root resolves to the first match in child order.
      MineMemberVipTagView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.rvNumberInfo;
      RecyclerView rvNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberInfo == null) {
        break missingId;
      }

      id = R.id.rvTopSetBtn;
      RecyclerView rvTopSetBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvTopSetBtn == null) {
        break missingId;
      }

      id = R.id.tvBrandText;
      TextView tvBrandText = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandText == null) {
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

      // Fails with ClassCastException if the root is not a LinearLayout, even after all lookups
      // succeeded.
      return new ViewMineMemberCardStyle3Binding((LinearLayout) rootView, ivAvatar, ivBrandIcon, layoutBrand, layoutNickname, layoutTopBar, layoutTopSetBtn, layoutUserHeader, layoutUserInfo, layoutVipCard, levelView, rvNumberInfo, rvTopSetBtn, tvBrandText, tvLogin, tvNickname);
    }
    // Example: if ivAvatar through layoutVipCard are found and levelView is absent, the message
    // ends in the resource name of levelView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
