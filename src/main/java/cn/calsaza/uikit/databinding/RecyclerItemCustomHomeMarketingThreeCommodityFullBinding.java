/*
 * Binds the recycler_item_custom_home_marketing_three_commodity_full layout: it keeps its root
 * LinearLayout and twenty-three child views as final, typed fields. inflate creates the view tree
 * and delegates to bind. bind can also be called alone on a root inflated elsewhere. Every id is
 * resolved once, in a fixed order, before the private constructor runs, so a returned instance
 * never has an unset field.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeMarketingHalfTrapeziumTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_marketing_three_commodity_full layout.
 */
public final class RecyclerItemCustomHomeMarketingThreeCommodityFullBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; it is the same object passed to bind, cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every TextView field in this class, this one is filled through a cast in bind, so the
   * element with this id must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView badgeOriginalPriceText;

  /**
   * Declared as plain View, as are all the other layout fields here, so the element type under
   * this id may be any View and callers get only View methods.
   */
  @NonNull
  public final View badgePriceLayout;

  @NonNull
  public final TextView badgePriceText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView bargainPriceText;

  /**
   * Typed as CHomeMarketingHalfTrapeziumTagView, like flashPriceTag and pinTuanTag. A different
   * element type under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView bargainTag;

  @NonNull
  public final View bargainTagLayout;

  /**
   * The only ImageView field; bind casts to this type when it assigns the field.
   */
  @NonNull
  public final ImageView commodityImage;

  @NonNull
  public final View commodityLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView flashOriginalPriceText;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView flashPriceTag;

  @NonNull
  public final View flashPriceTagLayout;

  @NonNull
  public final View flashTagLayout;

  @NonNull
  public final TextView pinTuanPriceText;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView pinTuanTag;

  @NonNull
  public final View pinTuanTagLayout;

  @NonNull
  public final TextView simpleOriginalPriceText;

  @NonNull
  public final View simplePriceLayout;

  @NonNull
  public final TextView simplePriceText;

  @NonNull
  public final View tagPriceLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tuanGroupCountText;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private RecyclerItemCustomHomeMarketingThreeCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeOriginalPriceText, @NonNull View badgePriceLayout, @NonNull TextView badgePriceText, @NonNull TextView badgeText, @NonNull TextView bargainPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView bargainTag, @NonNull View bargainTagLayout, @NonNull ImageView commodityImage, @NonNull View commodityLayout, @NonNull View contentLayout, @NonNull TextView flashOriginalPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView flashPriceTag, @NonNull View flashPriceTagLayout, @NonNull View flashTagLayout, @NonNull TextView pinTuanPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView pinTuanTag, @NonNull View pinTuanTagLayout, @NonNull TextView simpleOriginalPriceText, @NonNull View simplePriceLayout, @NonNull TextView simplePriceText, @NonNull View tagPriceLayout, @NonNull TextView titleText, @NonNull TextView tuanGroupCountText) {
    this.rootView = rootView;
    this.badgeOriginalPriceText = badgeOriginalPriceText;
    this.badgePriceLayout = badgePriceLayout;
    this.badgePriceText = badgePriceText;
    this.badgeText = badgeText;
    this.bargainPriceText = bargainPriceText;
    this.bargainTag = bargainTag;
    this.bargainTagLayout = bargainTagLayout;
    this.commodityImage = commodityImage;
    this.commodityLayout = commodityLayout;
    this.contentLayout = contentLayout;
    this.flashOriginalPriceText = flashOriginalPriceText;
    this.flashPriceTag = flashPriceTag;
    this.flashPriceTagLayout = flashPriceTagLayout;
    this.flashTagLayout = flashTagLayout;
    this.pinTuanPriceText = pinTuanPriceText;
    this.pinTuanTag = pinTuanTag;
    this.pinTuanTagLayout = pinTuanTagLayout;
    this.simpleOriginalPriceText = simpleOriginalPriceText;
    this.simplePriceLayout = simplePriceLayout;
    this.simplePriceText = simplePriceText;
    this.tagPriceLayout = tagPriceLayout;
    this.titleText = titleText;
    this.tuanGroupCountText = tuanGroupCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's layout_ attributes are dropped and the caller
   * must add the view to a container itself.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingThreeCommodityFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingThreeCommodityFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Passing false
    // keeps the root detached and makes the inflater return the root rather than parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_three_commodity_full, parent, false);
    // addView is called on parent here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingThreeCommodityFullBinding bind(@NonNull View rootView) {
    // Holds the id being searched for at each step. It is left unchanged on a break, which lets
    // the lines after the block report the failing id.
    int id;
    // Leaving this labeled block by break is the only path to the exception. A full pass through
    // it returns the new binding instead.
    missingId: {
      // The order of lookups fixes which id is reported when several are missing: the earliest one
      // in this sequence wins, and later ones are never checked.
      id = R.id.badgeOriginalPriceText;
      TextView badgeOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (badgeOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.badgePriceLayout;
      View badgePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgePriceLayout == null) {
        break missingId;
      }

      id = R.id.badgePriceText;
      TextView badgePriceText = ViewBindings.findChildViewById(rootView, id);
      if (badgePriceText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bargainPriceText;
      TextView bargainPriceText = ViewBindings.findChildViewById(rootView, id);
      if (bargainPriceText == null) {
        break missingId;
      }

      id = R.id.bargainTag;
      CHomeMarketingHalfTrapeziumTagView bargainTag = ViewBindings.findChildViewById(rootView, id);
      if (bargainTag == null) {
        break missingId;
      }

      id = R.id.bargainTagLayout;
      View bargainTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainTagLayout == null) {
        break missingId;
      }

      id = R.id.commodityImage;
      ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
      if (commodityImage == null) {
        break missingId;
      }

      id = R.id.commodityLayout;
      View commodityLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flashOriginalPriceText;
      TextView flashOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (flashOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.flashPriceTag;
      CHomeMarketingHalfTrapeziumTagView flashPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceTag == null) {
        break missingId;
      }

      id = R.id.flashPriceTagLayout;
      View flashPriceTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceTagLayout == null) {
        break missingId;
      }

      id = R.id.flashTagLayout;
      View flashTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashTagLayout == null) {
        break missingId;
      }

      id = R.id.pinTuanPriceText;
      TextView pinTuanPriceText = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanPriceText == null) {
        break missingId;
      }

      id = R.id.pinTuanTag;
      CHomeMarketingHalfTrapeziumTagView pinTuanTag = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanTag == null) {
        break missingId;
      }

      id = R.id.pinTuanTagLayout;
      View pinTuanTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanTagLayout == null) {
        break missingId;
      }

      id = R.id.simpleOriginalPriceText;
      TextView simpleOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (simpleOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.simplePriceLayout;
      View simplePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (simplePriceLayout == null) {
        break missingId;
      }

      id = R.id.simplePriceText;
      TextView simplePriceText = ViewBindings.findChildViewById(rootView, id);
      if (simplePriceText == null) {
        break missingId;
      }

      id = R.id.tagPriceLayout;
      View tagPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagPriceLayout == null) {
        break missingId;
      }

      // If only titleText is missing, lookups one to twenty-one succeed, the twenty-second sets id
      // to R.id.titleText and gets null, and the thrown message ends with that id's resource name.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tuanGroupCountText;
      TextView tuanGroupCountText = ViewBindings.findChildViewById(rootView, id);
      if (tuanGroupCountText == null) {
        break missingId;
      }

      // The root cast needs rootView to be a LinearLayout. Otherwise this throws
      // ClassCastException even though every child was found.
      return new RecyclerItemCustomHomeMarketingThreeCommodityFullBinding((LinearLayout) rootView, badgeOriginalPriceText, badgePriceLayout, badgePriceText, badgeText, bargainPriceText, bargainTag, bargainTagLayout, commodityImage, commodityLayout, contentLayout, flashOriginalPriceText, flashPriceTag, flashPriceTagLayout, flashTagLayout, pinTuanPriceText, pinTuanTag, pinTuanTagLayout, simpleOriginalPriceText, simplePriceLayout, simplePriceText, tagPriceLayout, titleText, tuanGroupCountText);
    }
    // Converts the failing numeric id to its resource name. The call throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
