/*
 * Binds the view_mine_vip_style3_card layout, exposing twenty descendants of a LinearLayout root
 * as final fields. These include a MineVipStyleHintFlipper, a MineMemberVipBtnCardView, a
 * RecyclerView, ImageViews, TextViews and plain Views. Instances are created only by bind, reached
 * directly or via the inflate overloads, which inflate the root and pass it on. bind checks all
 * twenty ids in alphabetical order of name and stops at the first one absent. A returned binding
 * therefore always has every field set, and each field keeps pointing at the same view for its
 * lifetime.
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

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipBtnCardView;
import cn.calsaza.uikit.ui.mine.widget.MineVipStyleHintFlipper;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_vip_style3_card layout.
 */
public final class ViewMineVipStyle3CardBinding implements ViewBinding {
  /**
   * The LinearLayout root handed to bind. getRoot exposes it, and no other field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnLayout;

  @NonNull
  public final View financeCardBg;

  /**
   * Bound as MineVipStyleHintFlipper, so the view under hintFlipper must be of that class for bind
   * to complete.
   */
  @NonNull
  public final MineVipStyleHintFlipper hintFlipper;

  @NonNull
  public final View hintLayout;

  @NonNull
  public final ImageView ivBtnArrow;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final ImageView ivMemberIcon;

  @NonNull
  public final ImageView ivVipCardBg;

  @NonNull
  public final View levelLayout;

  @NonNull
  public final View roundBtnArrowBg;

  @NonNull
  public final View roundBtnBg;

  @NonNull
  public final View roundBtnLayout;

  /**
   * Typed as RecyclerView. A view of another class under rvFinance makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RecyclerView rvFinance;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvRoundBtn;

  /**
   * The view with id vipBtnView must be a MineMemberVipBtnCardView or a subclass.
   */
  @NonNull
  public final MineMemberVipBtnCardView vipBtnView;

  @NonNull
  public final View vipCardLayout;

  @NonNull
  public final View vipInfoLayout;

  /**
   * Private. bind is the only caller and supplies twenty-one non-null arguments: the root and one
   * per child.
   */
  private ViewMineVipStyle3CardBinding(@NonNull LinearLayout rootView, @NonNull View btnLayout, @NonNull View financeCardBg, @NonNull MineVipStyleHintFlipper hintFlipper, @NonNull View hintLayout, @NonNull ImageView ivBtnArrow, @NonNull ImageView ivLevelIcon, @NonNull ImageView ivMemberIcon, @NonNull ImageView ivVipCardBg, @NonNull View levelLayout, @NonNull View roundBtnArrowBg, @NonNull View roundBtnBg, @NonNull View roundBtnLayout, @NonNull RecyclerView rvFinance, @NonNull TextView tvBtn, @NonNull TextView tvLevelName, @NonNull TextView tvMemberTitle, @NonNull TextView tvRoundBtn, @NonNull MineMemberVipBtnCardView vipBtnView, @NonNull View vipCardLayout, @NonNull View vipInfoLayout) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.financeCardBg = financeCardBg;
    this.hintFlipper = hintFlipper;
    this.hintLayout = hintLayout;
    this.ivBtnArrow = ivBtnArrow;
    this.ivLevelIcon = ivLevelIcon;
    this.ivMemberIcon = ivMemberIcon;
    this.ivVipCardBg = ivVipCardBg;
    this.levelLayout = levelLayout;
    this.roundBtnArrowBg = roundBtnArrowBg;
    this.roundBtnBg = roundBtnBg;
    this.roundBtnLayout = roundBtnLayout;
    this.rvFinance = rvFinance;
    this.tvBtn = tvBtn;
    this.tvLevelName = tvLevelName;
    this.tvMemberTitle = tvMemberTitle;
    this.tvRoundBtn = tvRoundBtn;
    this.vipBtnView = vipBtnView;
    this.vipCardLayout = vipCardLayout;
    this.vipInfoLayout = vipInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured by bind. Its parent and layout params depend on which inflate path
    // produced it.
    return rootView;
  }

  @NonNull
  public static ViewMineVipStyle3CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off, producing a detached root with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipStyle3CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Supplying the parent only affects the layout
    // params generated for the root.
    View root = inflater.inflate(R.layout.view_mine_vip_style3_card, parent, false);
    // Attaching through addView needs a non-null parent, so calling with attachToParent true and a
    // null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup in bind throws while the root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ViewMineVipStyle3CardBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups run from btnLayout to vipInfoLayout. id is updated before each one, so a
    // break leaves the first missing id in it. For example, if hintLayout and tvBtn are both
    // absent, hintLayout is the fourth lookup and is the one reported; tvBtn is never checked.
    // findChildViewById walks the root's children in order, so with a duplicated id the earliest
    // child subtree containing it wins.
    missingId: {
      id = R.id.btnLayout;
      View btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.financeCardBg;
      View financeCardBg = ViewBindings.findChildViewById(rootView, id);
      if (financeCardBg == null) {
        break missingId;
      }

      id = R.id.hintFlipper;
      MineVipStyleHintFlipper hintFlipper = ViewBindings.findChildViewById(rootView, id);
      if (hintFlipper == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      View hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.ivBtnArrow;
      ImageView ivBtnArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnArrow == null) {
        break missingId;
      }

      id = R.id.ivLevelIcon;
      ImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.ivMemberIcon;
      ImageView ivMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.ivVipCardBg;
      ImageView ivVipCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCardBg == null) {
        break missingId;
      }

      id = R.id.levelLayout;
      View levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.roundBtnArrowBg;
      View roundBtnArrowBg = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnArrowBg == null) {
        break missingId;
      }

      id = R.id.roundBtnBg;
      View roundBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnBg == null) {
        break missingId;
      }

      id = R.id.roundBtnLayout;
      View roundBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnLayout == null) {
        break missingId;
      }

      id = R.id.rvFinance;
      // The generic lookup casts to RecyclerView on assignment. A non-RecyclerView under rvFinance
      // throws ClassCastException instead of breaking out.
      RecyclerView rvFinance = ViewBindings.findChildViewById(rootView, id);
      if (rvFinance == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvRoundBtn;
      TextView tvRoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundBtn == null) {
        break missingId;
      }

      id = R.id.vipBtnView;
      // Same typed check for the custom button card widget. The view must be a
      // MineMemberVipBtnCardView.
      MineMemberVipBtnCardView vipBtnView = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnView == null) {
        break missingId;
      }

      id = R.id.vipCardLayout;
      View vipCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCardLayout == null) {
        break missingId;
      }

      id = R.id.vipInfoLayout;
      View vipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipInfoLayout == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null. The LinearLayout cast throws
      // ClassCastException for a root of any other class.
      return new ViewMineVipStyle3CardBinding((LinearLayout) rootView, btnLayout, financeCardBg, hintFlipper, hintLayout, ivBtnArrow, ivLevelIcon, ivMemberIcon, ivVipCardBg, levelLayout, roundBtnArrowBg, roundBtnBg, roundBtnLayout, rvFinance, tvBtn, tvLevelName, tvMemberTitle, tvRoundBtn, vipBtnView, vipCardLayout, vipInfoLayout);
    }
    // After a break, id holds the failing id, and getResourceName turns it into a full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
