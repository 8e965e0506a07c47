/*
 * Binds the view_mine_vip_style1_card layout, which places eighteen named descendants under a
 * LinearLayout root. Among them are two widgets from the mine widget package,
 * MineVipStyleHintFlipper and MineMemberVipBtnCardView, alongside ImageViews, TextViews and plain
 * Views. The inflate overloads produce the root and hand it to bind. bind resolves every field in
 * alphabetical order of id name before calling the private constructor. The resulting object is
 * immutable, and it is valid only if the layout actually contains all eighteen ids with compatible
 * view types.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipBtnCardView;
import cn.calsaza.uikit.ui.mine.widget.MineVipStyleHintFlipper;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_vip_style1_card layout.
 */
public final class ViewMineVipStyle1CardBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot. It is the same object that bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLevelIcon;

  @NonNull
  public final ImageView ivSquareBtnArrow;

  @NonNull
  public final View layoutHint;

  @NonNull
  public final View layoutLevel;

  @NonNull
  public final View layoutRoundBtn;

  @NonNull
  public final View layoutSquareBtn;

  /**
   * Although named like a layout, this is bound as a TextView. The view with id layoutTitle must
   * be a TextView, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final View layoutVipCard;

  /**
   * Must be a MineVipStyleHintFlipper instance in the layout. A view of another class under
   * rightsView fails the typed assignment in bind.
   */
  @NonNull
  public final MineVipStyleHintFlipper rightsView;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvRoundBtn;

  @NonNull
  public final TextView tvSquareBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewRoundBtnBg;

  @NonNull
  public final View viewRoundBtnBorder;

  /**
   * Typed as MineMemberVipBtnCardView, so the view with this id has to be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final MineMemberVipBtnCardView vipBtnListView;

  /**
   * Private, so instances come only from bind, which passes a non-null value for all nineteen
   * parameters.
   */
  private ViewMineVipStyle1CardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCardBg, @NonNull ImageView ivIcon, @NonNull ImageView ivLevelIcon, @NonNull ImageView ivSquareBtnArrow, @NonNull View layoutHint, @NonNull View layoutLevel, @NonNull View layoutRoundBtn, @NonNull View layoutSquareBtn, @NonNull TextView layoutTitle, @NonNull View layoutVipCard, @NonNull MineVipStyleHintFlipper rightsView, @NonNull TextView tvLevelName, @NonNull TextView tvRoundBtn, @NonNull TextView tvSquareBtn, @NonNull TextView tvTitle, @NonNull View viewRoundBtnBg, @NonNull View viewRoundBtnBorder, @NonNull MineMemberVipBtnCardView vipBtnListView) {
    this.rootView = rootView;
    this.ivCardBg = ivCardBg;
    this.ivIcon = ivIcon;
    this.ivLevelIcon = ivLevelIcon;
    this.ivSquareBtnArrow = ivSquareBtnArrow;
    this.layoutHint = layoutHint;
    this.layoutLevel = layoutLevel;
    this.layoutRoundBtn = layoutRoundBtn;
    this.layoutSquareBtn = layoutSquareBtn;
    this.layoutTitle = layoutTitle;
    this.layoutVipCard = layoutVipCard;
    this.rightsView = rightsView;
    this.tvLevelName = tvLevelName;
    this.tvRoundBtn = tvRoundBtn;
    this.tvSquareBtn = tvSquareBtn;
    this.tvTitle = tvTitle;
    this.viewRoundBtnBg = viewRoundBtnBg;
    this.viewRoundBtnBorder = viewRoundBtnBorder;
    this.vipBtnListView = vipBtnListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout captured at bind time, which is the view a caller adds to a
    // parent or shows.
    return rootView;
  }

  @NonNull
  public static ViewMineVipStyle1CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and attach off. The card is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipStyle1CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params, since the inflater is told not to
    // attach. Attachment happens through the explicit addView when requested.
    View root = inflater.inflate(R.layout.view_mine_vip_style1_card, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException. When it is false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVipStyle1CardBinding bind(@NonNull View rootView) {
    int id;
    // The eighteen lookups run from ivCardBg to vipBtnListView, and each stores its id first. The
    // first failure therefore wins: if layoutHint and tvTitle were both missing, the break comes
    // at layoutHint and only layoutHint is reported. Lookups search the children of rootView one
    // after another, so the root's own id is never matched.
    missingId: {
      id = R.id.ivCardBg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLevelIcon;
      ImageView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.ivSquareBtnArrow;
      ImageView ivSquareBtnArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSquareBtnArrow == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      View layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.layoutLevel;
      View layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      id = R.id.layoutRoundBtn;
      View layoutRoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoundBtn == null) {
        break missingId;
      }

      id = R.id.layoutSquareBtn;
      View layoutSquareBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSquareBtn == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutVipCard;
      View layoutVipCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCard == null) {
        break missingId;
      }

      // The lookup is generic, so a view found under rightsView that is not a
      // MineVipStyleHintFlipper throws ClassCastException at this assignment instead of breaking
      // out.
      id = R.id.rightsView;
      MineVipStyleHintFlipper rightsView = ViewBindings.findChildViewById(rootView, id);
      if (rightsView == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvRoundBtn;
      TextView tvRoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundBtn == null) {
        break missingId;
      }

      id = R.id.tvSquareBtn;
      TextView tvSquareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSquareBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewRoundBtnBg;
      View viewRoundBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRoundBtnBg == null) {
        break missingId;
      }

      id = R.id.viewRoundBtnBorder;
      View viewRoundBtnBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewRoundBtnBorder == null) {
        break missingId;
      }

      // Last check before construction. Reaching the return below means every one of the eighteen
      // views was found.
      id = R.id.vipBtnListView;
      MineMemberVipBtnCardView vipBtnListView = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnListView == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout, which throws ClassCastException if bind was given a root
      // of another class.
      return new ViewMineVipStyle1CardBinding((LinearLayout) rootView, ivCardBg, ivIcon, ivLevelIcon, ivSquareBtnArrow, layoutHint, layoutLevel, layoutRoundBtn, layoutSquareBtn, layoutTitle, layoutVipCard, rightsView, tvLevelName, tvRoundBtn, tvSquareBtn, tvTitle, viewRoundBtnBg, viewRoundBtnBorder, vipBtnListView);
    }
    // Reached only through a break. id then holds the first id that was not found, and it is
    // resolved to a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
