/*
 * Binds the style1 commodity group layout to twenty-six typed final fields: three groups of title,
 * subtitle, title image, more, card and background views, plus cardContainer, two dividers and the
 * flippers. inflate produces the tree and passes it to bind, which looks up each child in turn and
 * builds the binding only when every lookup succeeds. The first group has two flippers and an
 * items view, while the second and third groups have one flipper each. Only firstDivider and
 * secondDivider exist as dividers.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_style1 layout.
 */
public final class ViewCustomHomeCommodityGroupStyle1Binding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several fields are declared as plain View, including cardContainer and the Bg, Card, Items and
   * More views of each group. Through these fields callers get only View methods and must cast to
   * reach a subclass API. bind does not check their concrete type.
   */
  @NonNull
  public final View cardContainer;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View firstGroupBg;

  @NonNull
  public final View firstGroupCard;

  /**
   * firstGroupFlipperEven and firstGroupFlipperOdd are found under separate ids and stored
   * independently. This binding never starts, stops or links them.
   */
  @NonNull
  public final ViewFlipper firstGroupFlipperEven;

  @NonNull
  public final ViewFlipper firstGroupFlipperOdd;

  @NonNull
  public final View firstGroupItems;

  @NonNull
  public final View firstGroupMore;

  @NonNull
  public final TextView firstGroupSubtitle;

  @NonNull
  public final TextView firstGroupTitle;

  @NonNull
  public final ImageView firstGroupTitleImage;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View secondGroupBg;

  @NonNull
  public final View secondGroupCard;

  @NonNull
  public final ViewFlipper secondGroupFlipper;

  @NonNull
  public final View secondGroupMore;

  @NonNull
  public final TextView secondGroupSubtitle;

  @NonNull
  public final TextView secondGroupTitle;

  @NonNull
  public final ImageView secondGroupTitleImage;

  @NonNull
  public final View thirdGroupBg;

  @NonNull
  public final View thirdGroupCard;

  @NonNull
  public final ViewFlipper thirdGroupFlipper;

  @NonNull
  public final View thirdGroupMore;

  @NonNull
  public final TextView thirdGroupSubtitle;

  @NonNull
  public final TextView thirdGroupTitle;

  @NonNull
  public final ImageView thirdGroupTitleImage;

  /**
   * Arguments must come in exactly the order bind passes them. Many neighbouring parameters share
   * the type View, TextView or ImageView, so swapping two of them at either end still compiles but
   * silently binds the wrong view to a field.
   */
  private ViewCustomHomeCommodityGroupStyle1Binding(@NonNull LinearLayout rootView, @NonNull View cardContainer, @NonNull View firstDivider, @NonNull View firstGroupBg, @NonNull View firstGroupCard, @NonNull ViewFlipper firstGroupFlipperEven, @NonNull ViewFlipper firstGroupFlipperOdd, @NonNull View firstGroupItems, @NonNull View firstGroupMore, @NonNull TextView firstGroupSubtitle, @NonNull TextView firstGroupTitle, @NonNull ImageView firstGroupTitleImage, @NonNull View secondDivider, @NonNull View secondGroupBg, @NonNull View secondGroupCard, @NonNull ViewFlipper secondGroupFlipper, @NonNull View secondGroupMore, @NonNull TextView secondGroupSubtitle, @NonNull TextView secondGroupTitle, @NonNull ImageView secondGroupTitleImage, @NonNull View thirdGroupBg, @NonNull View thirdGroupCard, @NonNull ViewFlipper thirdGroupFlipper, @NonNull View thirdGroupMore, @NonNull TextView thirdGroupSubtitle, @NonNull TextView thirdGroupTitle, @NonNull ImageView thirdGroupTitleImage) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.firstDivider = firstDivider;
    this.firstGroupBg = firstGroupBg;
    this.firstGroupCard = firstGroupCard;
    this.firstGroupFlipperEven = firstGroupFlipperEven;
    this.firstGroupFlipperOdd = firstGroupFlipperOdd;
    this.firstGroupItems = firstGroupItems;
    this.firstGroupMore = firstGroupMore;
    this.firstGroupSubtitle = firstGroupSubtitle;
    this.firstGroupTitle = firstGroupTitle;
    this.firstGroupTitleImage = firstGroupTitleImage;
    this.secondDivider = secondDivider;
    this.secondGroupBg = secondGroupBg;
    this.secondGroupCard = secondGroupCard;
    this.secondGroupFlipper = secondGroupFlipper;
    this.secondGroupMore = secondGroupMore;
    this.secondGroupSubtitle = secondGroupSubtitle;
    this.secondGroupTitle = secondGroupTitle;
    this.secondGroupTitleImage = secondGroupTitleImage;
    this.thirdGroupBg = thirdGroupBg;
    this.thirdGroupCard = thirdGroupCard;
    this.thirdGroupFlipper = thirdGroupFlipper;
    this.thirdGroupMore = thirdGroupMore;
    this.thirdGroupSubtitle = thirdGroupSubtitle;
    this.thirdGroupTitle = thirdGroupTitle;
    this.thirdGroupTitleImage = thirdGroupTitleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root has no layout params from a parent
   * and the caller decides where to add it.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build layout params, because attachToRoot is always false. When
   * attachToParent is true, addView appends the root as parent's last child. A null parent in that
   * case throws NullPointerException.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id name and stop at the first one that returns null, so
   * the exception names only that id even if several are absent. For example, if firstGroupMore
   * and thirdGroupTitle are both absent, the message names firstGroupMore and the later lookups
   * never run.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle1Binding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. It is read after the labelled block only
    // when a break has happened, because success returns from inside the block.
    int id;
    missingId: {
      id = R.id.cardContainer;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.firstGroupBg;
      View firstGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupBg == null) {
        break missingId;
      }

      id = R.id.firstGroupCard;
      View firstGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupCard == null) {
        break missingId;
      }

      id = R.id.firstGroupFlipperEven;
      // findChildViewById casts its result to the declared type without checking, so a view with
      // this id that is not a ViewFlipper throws ClassCastException here instead of breaking to
      // the missing-id path.
      ViewFlipper firstGroupFlipperEven = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupFlipperEven == null) {
        break missingId;
      }

      id = R.id.firstGroupFlipperOdd;
      ViewFlipper firstGroupFlipperOdd = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupFlipperOdd == null) {
        break missingId;
      }

      id = R.id.firstGroupItems;
      View firstGroupItems = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupItems == null) {
        break missingId;
      }

      id = R.id.firstGroupMore;
      View firstGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupMore == null) {
        break missingId;
      }

      id = R.id.firstGroupSubtitle;
      TextView firstGroupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupSubtitle == null) {
        break missingId;
      }

      id = R.id.firstGroupTitle;
      TextView firstGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupTitle == null) {
        break missingId;
      }

      id = R.id.firstGroupTitleImage;
      ImageView firstGroupTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (firstGroupTitleImage == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondGroupBg;
      View secondGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupBg == null) {
        break missingId;
      }

      id = R.id.secondGroupCard;
      View secondGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupCard == null) {
        break missingId;
      }

      id = R.id.secondGroupFlipper;
      ViewFlipper secondGroupFlipper = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupFlipper == null) {
        break missingId;
      }

      id = R.id.secondGroupMore;
      View secondGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupMore == null) {
        break missingId;
      }

      id = R.id.secondGroupSubtitle;
      TextView secondGroupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupSubtitle == null) {
        break missingId;
      }

      id = R.id.secondGroupTitle;
      TextView secondGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupTitle == null) {
        break missingId;
      }

      id = R.id.secondGroupTitleImage;
      ImageView secondGroupTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (secondGroupTitleImage == null) {
        break missingId;
      }

      id = R.id.thirdGroupBg;
      View thirdGroupBg = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupBg == null) {
        break missingId;
      }

      id = R.id.thirdGroupCard;
      View thirdGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupCard == null) {
        break missingId;
      }

      id = R.id.thirdGroupFlipper;
      ViewFlipper thirdGroupFlipper = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupFlipper == null) {
        break missingId;
      }

      id = R.id.thirdGroupMore;
      View thirdGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupMore == null) {
        break missingId;
      }

      id = R.id.thirdGroupSubtitle;
      TextView thirdGroupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupSubtitle == null) {
        break missingId;
      }

      id = R.id.thirdGroupTitle;
      TextView thirdGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupTitle == null) {
        break missingId;
      }

      id = R.id.thirdGroupTitleImage;
      ImageView thirdGroupTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroupTitleImage == null) {
        break missingId;
      }

      // This line is reached only when all twenty-six lookups returned non-null. The cast throws
      // ClassCastException if the root passed to bind is not a LinearLayout.
      return new ViewCustomHomeCommodityGroupStyle1Binding((LinearLayout) rootView, cardContainer, firstDivider, firstGroupBg, firstGroupCard, firstGroupFlipperEven, firstGroupFlipperOdd, firstGroupItems, firstGroupMore, firstGroupSubtitle, firstGroupTitle, firstGroupTitleImage, secondDivider, secondGroupBg, secondGroupCard, secondGroupFlipper, secondGroupMore, secondGroupSubtitle, secondGroupTitle, secondGroupTitleImage, thirdGroupBg, thirdGroupCard, thirdGroupFlipper, thirdGroupMore, thirdGroupSubtitle, thirdGroupTitle, thirdGroupTitleImage);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
