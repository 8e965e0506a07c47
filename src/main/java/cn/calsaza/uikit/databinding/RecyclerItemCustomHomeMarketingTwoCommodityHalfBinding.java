/*
 * Wraps the view tree of the recycler_item_custom_home_marketing_two_commodity_half layout,
 * holding its LinearLayout root plus sixteen child views found by id, so callers avoid repeated
 * lookups. An inflate overload builds the tree from the layout resource and passes it to bind, or
 * a caller can call bind on a view it already has. bind looks up the children in a fixed order and
 * throws at the first one that is absent. When every lookup succeeds, bind passes the root and all
 * children to the private constructor. Every reference is final, so an instance stays tied to the
 * tree it was bound to.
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
 * Typed handles to the views of the recycler_item_custom_home_marketing_two_commodity_half layout.
 */
public final class RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This child and the other layout and row children are held as plain View rather than a layout
   * subclass. Callers get only View methods such as setVisibility unless they cast.
   */
  @NonNull
  public final View bargainLayout;

  @NonNull
  public final TextView bargainPriceText;

  /**
   * This field, flashPriceTagView and pinTuanTagView all share the same custom tag view type, so
   * each exposes the same methods.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView bargainTagView;

  @NonNull
  public final ImageView commodityImage;

  @NonNull
  public final View commodityLayout;

  @NonNull
  public final TextView crossedPriceText;

  @NonNull
  public final View flashPriceLayout;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView flashPriceTagView;

  @NonNull
  public final View normalPriceLayout;

  @NonNull
  public final View pinTuanLayout;

  @NonNull
  public final TextView pinTuanPriceText;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView pinTuanTagView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tagCrossedPriceText;

  @NonNull
  public final View tagPriceLayout;

  @NonNull
  public final View tagPriceRow;

  /**
   * The constructor is private, so every instance comes from bind, which has already confirmed
   * that none of these arguments is null.
   */
  private RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding(@NonNull LinearLayout rootView, @NonNull View bargainLayout, @NonNull TextView bargainPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView bargainTagView, @NonNull ImageView commodityImage, @NonNull View commodityLayout, @NonNull TextView crossedPriceText, @NonNull View flashPriceLayout, @NonNull CHomeMarketingHalfTrapeziumTagView flashPriceTagView, @NonNull View normalPriceLayout, @NonNull View pinTuanLayout, @NonNull TextView pinTuanPriceText, @NonNull CHomeMarketingHalfTrapeziumTagView pinTuanTagView, @NonNull TextView priceText, @NonNull TextView tagCrossedPriceText, @NonNull View tagPriceLayout, @NonNull View tagPriceRow) {
    this.rootView = rootView;
    this.bargainLayout = bargainLayout;
    this.bargainPriceText = bargainPriceText;
    this.bargainTagView = bargainTagView;
    this.commodityImage = commodityImage;
    this.commodityLayout = commodityLayout;
    this.crossedPriceText = crossedPriceText;
    this.flashPriceLayout = flashPriceLayout;
    this.flashPriceTagView = flashPriceTagView;
    this.normalPriceLayout = normalPriceLayout;
    this.pinTuanLayout = pinTuanLayout;
    this.pinTuanPriceText = pinTuanPriceText;
    this.pinTuanTagView = pinTuanTagView;
    this.priceText = priceText;
    this.tagCrossedPriceText = tagCrossedPriceText;
    this.tagPriceLayout = tagPriceLayout;
    this.tagPriceRow = tagPriceRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than the View declared
    // by the ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, even when the caller wants to attach. The inflater
    // therefore returns the layout's own root rather than the parent, while still using a non-null
    // parent to build layout params for that root.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_two_commodity_half, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. A break leaves it set to the failed id, which the
    // code after the labeled block turns into the error message.
    int id;
    missingId: {
      id = R.id.bargainLayout;
      // Lookups run in field order, from bargainLayout down to tagPriceRow. If several views are
      // absent, the first one checked is the one named in the exception.
      View bargainLayout = ViewBindings.findChildViewById(rootView, id);
      if (bargainLayout == null) {
        break missingId;
      }

      id = R.id.bargainPriceText;
      TextView bargainPriceText = ViewBindings.findChildViewById(rootView, id);
      if (bargainPriceText == null) {
        break missingId;
      }

      id = R.id.bargainTagView;
      CHomeMarketingHalfTrapeziumTagView bargainTagView = ViewBindings.findChildViewById(rootView, id);
      if (bargainTagView == null) {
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

      id = R.id.crossedPriceText;
      TextView crossedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (crossedPriceText == null) {
        break missingId;
      }

      id = R.id.flashPriceLayout;
      View flashPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceLayout == null) {
        break missingId;
      }

      id = R.id.flashPriceTagView;
      CHomeMarketingHalfTrapeziumTagView flashPriceTagView = ViewBindings.findChildViewById(rootView, id);
      if (flashPriceTagView == null) {
        break missingId;
      }

      id = R.id.normalPriceLayout;
      View normalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalPriceLayout == null) {
        break missingId;
      }

      id = R.id.pinTuanLayout;
      View pinTuanLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanLayout == null) {
        break missingId;
      }

      id = R.id.pinTuanPriceText;
      TextView pinTuanPriceText = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanPriceText == null) {
        break missingId;
      }

      id = R.id.pinTuanTagView;
      CHomeMarketingHalfTrapeziumTagView pinTuanTagView = ViewBindings.findChildViewById(rootView, id);
      if (pinTuanTagView == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tagCrossedPriceText;
      TextView tagCrossedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tagCrossedPriceText == null) {
        break missingId;
      }

      id = R.id.tagPriceLayout;
      View tagPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagPriceLayout == null) {
        break missingId;
      }

      id = R.id.tagPriceRow;
      View tagPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (tagPriceRow == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The cast to LinearLayout throws
      // ClassCastException if rootView is another view type.
      return new RecyclerItemCustomHomeMarketingTwoCommodityHalfBinding((LinearLayout) rootView, bargainLayout, bargainPriceText, bargainTagView, commodityImage, commodityLayout, crossedPriceText, flashPriceLayout, flashPriceTagView, normalPriceLayout, pinTuanLayout, pinTuanPriceText, pinTuanTagView, priceText, tagCrossedPriceText, tagPriceLayout, tagPriceRow);
    }
    // Turns the failed id into its full resource name, of the form package:id/priceText when
    // priceText was the first view absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException thrown from bind, rather than as a null
    // field discovered later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
