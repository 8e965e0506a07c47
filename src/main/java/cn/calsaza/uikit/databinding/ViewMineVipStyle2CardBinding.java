/*
 * Binds the view_mine_vip_style2_card layout, which exposes seventeen descendants of a
 * LinearLayout root as final fields. These include a MineVipStyleHintFlipper, a
 * MineMemberVipBtnCardView and a mix of ImageViews, TextViews and plain Views. Callers reach bind
 * either directly or through the inflate overloads, which only create the root. bind fills every
 * field in one pass ordered alphabetically by id name. It either returns a fully populated binding
 * or throws a NullPointerException naming the first id absent from the layout.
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
 * Typed handles to the views of the view_mine_vip_style2_card layout.
 */
public final class ViewMineVipStyle2CardBinding implements ViewBinding {
  /**
   * Root of the layout as given to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBgIv;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView levelIconIv;

  @NonNull
  public final View levelLayout;

  @NonNull
  public final TextView levelNameTv;

  /**
   * Requires a MineVipStyleHintFlipper under the memberInfoView id. Another view class there makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final MineVipStyleHintFlipper memberInfoView;

  @NonNull
  public final ImageView rectBtnBgIv;

  @NonNull
  public final View rectBtnLayout;

  @NonNull
  public final TextView rectBtnTv;

  @NonNull
  public final View roundBtnBgView;

  @NonNull
  public final View roundBtnLayout;

  @NonNull
  public final TextView roundBtnTv;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * The view with id vipBtnListView must be a MineMemberVipBtnCardView for the typed lookup in
   * bind to succeed.
   */
  @NonNull
  public final MineMemberVipBtnCardView vipBtnListView;

  @NonNull
  public final View vipCardLayout;

  @NonNull
  public final ImageView vipIconIv;

  /**
   * Only bind calls this, after confirming that each of the seventeen child lookups returned a
   * view.
   */
  private ViewMineVipStyle2CardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBgIv, @NonNull View contentLayout, @NonNull ImageView levelIconIv, @NonNull View levelLayout, @NonNull TextView levelNameTv, @NonNull MineVipStyleHintFlipper memberInfoView, @NonNull ImageView rectBtnBgIv, @NonNull View rectBtnLayout, @NonNull TextView rectBtnTv, @NonNull View roundBtnBgView, @NonNull View roundBtnLayout, @NonNull TextView roundBtnTv, @NonNull View titleLayout, @NonNull TextView titleTv, @NonNull MineMemberVipBtnCardView vipBtnListView, @NonNull View vipCardLayout, @NonNull ImageView vipIconIv) {
    this.rootView = rootView;
    this.cardBgIv = cardBgIv;
    this.contentLayout = contentLayout;
    this.levelIconIv = levelIconIv;
    this.levelLayout = levelLayout;
    this.levelNameTv = levelNameTv;
    this.memberInfoView = memberInfoView;
    this.rectBtnBgIv = rectBtnBgIv;
    this.rectBtnLayout = rectBtnLayout;
    this.rectBtnTv = rectBtnTv;
    this.roundBtnBgView = roundBtnBgView;
    this.roundBtnLayout = roundBtnLayout;
    this.roundBtnTv = roundBtnTv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.vipBtnListView = vipBtnListView;
    this.vipCardLayout = vipCardLayout;
    this.vipIconIv = vipIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives back the LinearLayout root from bind. Adding it to a container is left to the caller
    // unless inflate attached it.
    return rootView;
  }

  @NonNull
  public static ViewMineVipStyle2CardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipStyle2CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attaching is done with addView below. Passing a parent
    // still lets the inflater generate layout params for the root.
    View root = inflater.inflate(R.layout.view_mine_vip_style2_card, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVipStyle2CardBinding bind(@NonNull View rootView) {
    int id;
    // id records the id being searched before every lookup. Breaking out at any step leaves id on
    // that step's id. For example, if roundBtnTv and titleTv are both absent, the loop stops at
    // roundBtnTv, and titleTv, vipBtnListView, vipCardLayout and vipIconIv are never searched.
    // Only children of rootView are searched, never rootView itself.
    missingId: {
      id = R.id.cardBgIv;
      ImageView cardBgIv = ViewBindings.findChildViewById(rootView, id);
      if (cardBgIv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.levelIconIv;
      ImageView levelIconIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIconIv == null) {
        break missingId;
      }

      id = R.id.levelLayout;
      View levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.levelNameTv;
      TextView levelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (levelNameTv == null) {
        break missingId;
      }

      id = R.id.memberInfoView;
      // The cast to MineVipStyleHintFlipper happens on assignment. A view of the wrong class under
      // this id throws ClassCastException rather than reaching the missing-id path.
      MineVipStyleHintFlipper memberInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoView == null) {
        break missingId;
      }

      id = R.id.rectBtnBgIv;
      ImageView rectBtnBgIv = ViewBindings.findChildViewById(rootView, id);
      if (rectBtnBgIv == null) {
        break missingId;
      }

      id = R.id.rectBtnLayout;
      View rectBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rectBtnLayout == null) {
        break missingId;
      }

      id = R.id.rectBtnTv;
      TextView rectBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (rectBtnTv == null) {
        break missingId;
      }

      id = R.id.roundBtnBgView;
      View roundBtnBgView = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnBgView == null) {
        break missingId;
      }

      id = R.id.roundBtnLayout;
      View roundBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnLayout == null) {
        break missingId;
      }

      id = R.id.roundBtnTv;
      TextView roundBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (roundBtnTv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The typed lookup requires this view to be a MineMemberVipBtnCardView, with the same
      // ClassCastException on mismatch.
      id = R.id.vipBtnListView;
      MineMemberVipBtnCardView vipBtnListView = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnListView == null) {
        break missingId;
      }

      id = R.id.vipCardLayout;
      View vipCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCardLayout == null) {
        break missingId;
      }

      id = R.id.vipIconIv;
      ImageView vipIconIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIconIv == null) {
        break missingId;
      }

      // All seventeen lookups succeeded. The cast to LinearLayout throws ClassCastException if the
      // supplied root has another class.
      return new ViewMineVipStyle2CardBinding((LinearLayout) rootView, cardBgIv, contentLayout, levelIconIv, levelLayout, levelNameTv, memberInfoView, rectBtnBgIv, rectBtnLayout, rectBtnTv, roundBtnBgView, roundBtnLayout, roundBtnTv, titleLayout, titleTv, vipBtnListView, vipCardLayout, vipIconIv);
    }
    // Resolves the failing id to a resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
