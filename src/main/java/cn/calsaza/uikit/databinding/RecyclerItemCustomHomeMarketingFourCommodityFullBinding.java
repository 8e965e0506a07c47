/*
 * Holds typed references to the root LinearLayout of the
 * recycler_item_custom_home_marketing_four_commodity_full layout and to twenty-three of its child
 * views, so adapter code needs no repeated lookups. An instance comes either from inflate, which
 * builds the layout and passes the new root to bind, or from calling bind on a root that is
 * already inflated. bind looks up each id in a fixed order and builds the object only after every
 * lookup succeeds. The first absent id ends the call with an exception that names it.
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
 * Typed handles to the views of the recycler_item_custom_home_marketing_four_commodity_full layout.
 */
public final class RecyclerItemCustomHomeMarketingFourCommodityFullBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a LinearLayout; getRoot returns this same object for the
   * whole life of the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three fields typed as CHomeMarketingHalfTrapeziumTagView, so callers can use that
   * class's own methods without a cast. bind throws ClassCastException if the view with this id in
   * the layout is another type.
   */
  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView bargainTagView;

  /**
   * Typed only as View, like the other layout and container fields here, so any view type in the
   * layout under this id still binds and callers get only View methods.
   */
  @NonNull
  public final View commodityLayout;

  /**
   * The assignment in bind casts the found view, so this id must sit on an ImageView or one of its
   * subclasses.
   */
  @NonNull
  public final ImageView ivCommodity;

  @NonNull
  public final View layoutBargain;

  @NonNull
  public final View layoutBigPromotion;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutDefault;

  @NonNull
  public final View layoutPromotion;

  @NonNull
  public final View layoutPromotionPrice;

  @NonNull
  public final View layoutTuan;

  @NonNull
  public final View promotionPriceContainer;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView promotionPriceView;

  @NonNull
  public final CHomeMarketingHalfTrapeziumTagView tuanTagView;

  /**
   * The TextView fields from here on are cast the same way in bind, so each of these ids must sit
   * on a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView tvBargainPrice;

  @NonNull
  public final TextView tvBigPromotionOriginalPrice;

  @NonNull
  public final TextView tvBigPromotionPrice;

  @NonNull
  public final TextView tvBigPromotionTag;

  @NonNull
  public final TextView tvDefaultOriginalPrice;

  @NonNull
  public final TextView tvDefaultPrice;

  @NonNull
  public final TextView tvPromotionOriginalPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTuanGroupCount;

  @NonNull
  public final TextView tvTuanPrice;

  /**
   * Private, so bind is the only way to build an instance, and every field gets a view that has
   * already been checked for null.
   */
  private RecyclerItemCustomHomeMarketingFourCommodityFullBinding(@NonNull LinearLayout rootView, @NonNull CHomeMarketingHalfTrapeziumTagView bargainTagView, @NonNull View commodityLayout, @NonNull ImageView ivCommodity, @NonNull View layoutBargain, @NonNull View layoutBigPromotion, @NonNull View layoutContent, @NonNull View layoutDefault, @NonNull View layoutPromotion, @NonNull View layoutPromotionPrice, @NonNull View layoutTuan, @NonNull View promotionPriceContainer, @NonNull CHomeMarketingHalfTrapeziumTagView promotionPriceView, @NonNull CHomeMarketingHalfTrapeziumTagView tuanTagView, @NonNull TextView tvBargainPrice, @NonNull TextView tvBigPromotionOriginalPrice, @NonNull TextView tvBigPromotionPrice, @NonNull TextView tvBigPromotionTag, @NonNull TextView tvDefaultOriginalPrice, @NonNull TextView tvDefaultPrice, @NonNull TextView tvPromotionOriginalPrice, @NonNull TextView tvTitle, @NonNull TextView tvTuanGroupCount, @NonNull TextView tvTuanPrice) {
    this.rootView = rootView;
    this.bargainTagView = bargainTagView;
    this.commodityLayout = commodityLayout;
    this.ivCommodity = ivCommodity;
    this.layoutBargain = layoutBargain;
    this.layoutBigPromotion = layoutBigPromotion;
    this.layoutContent = layoutContent;
    this.layoutDefault = layoutDefault;
    this.layoutPromotion = layoutPromotion;
    this.layoutPromotionPrice = layoutPromotionPrice;
    this.layoutTuan = layoutTuan;
    this.promotionPriceContainer = promotionPriceContainer;
    this.promotionPriceView = promotionPriceView;
    this.tuanTagView = tuanTagView;
    this.tvBargainPrice = tvBargainPrice;
    this.tvBigPromotionOriginalPrice = tvBigPromotionOriginalPrice;
    this.tvBigPromotionPrice = tvBigPromotionPrice;
    this.tvBigPromotionTag = tvBigPromotionTag;
    this.tvDefaultOriginalPrice = tvDefaultOriginalPrice;
    this.tvDefaultPrice = tvDefaultPrice;
    this.tvPromotionOriginalPrice = tvPromotionOriginalPrice;
    this.tvTitle = tvTitle;
    this.tvTuanGroupCount = tvTuanGroupCount;
    this.tvTuanPrice = tvTuanPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the root element's
   * layout_ attributes are not applied and the result stays detached.
   */
  @NonNull
  public static RecyclerItemCustomHomeMarketingFourCommodityFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingFourCommodityFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // for that parent's type. The inflater still returns the new root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_marketing_four_commodity_full, parent, false);
    // The root is attached by hand after inflating. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeMarketingFourCommodityFullBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a lookup fails and control leaves the block,
    // it still holds the id that was not found.
    int id;
    // The block ends in a return when every view is found, so control only passes its closing
    // brace through a break, which means a view is missing.
    missingId: {
      // Lookups run in this order and stop at the first failure, so only one id is reported. If
      // bargainTagView and tvTitle were both absent, the message would name bargainTagView alone.
      id = R.id.bargainTagView;
      CHomeMarketingHalfTrapeziumTagView bargainTagView = ViewBindings.findChildViewById(rootView, id);
      if (bargainTagView == null) {
        break missingId;
      }

      id = R.id.commodityLayout;
      View commodityLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityLayout == null) {
        break missingId;
      }

      id = R.id.ivCommodity;
      ImageView ivCommodity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommodity == null) {
        break missingId;
      }

      id = R.id.layoutBargain;
      View layoutBargain = ViewBindings.findChildViewById(rootView, id);
      if (layoutBargain == null) {
        break missingId;
      }

      id = R.id.layoutBigPromotion;
      View layoutBigPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutBigPromotion == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDefault;
      View layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.layoutPromotion;
      View layoutPromotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.layoutPromotionPrice;
      View layoutPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotionPrice == null) {
        break missingId;
      }

      id = R.id.layoutTuan;
      View layoutTuan = ViewBindings.findChildViewById(rootView, id);
      if (layoutTuan == null) {
        break missingId;
      }

      id = R.id.promotionPriceContainer;
      View promotionPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (promotionPriceContainer == null) {
        break missingId;
      }

      id = R.id.promotionPriceView;
      CHomeMarketingHalfTrapeziumTagView promotionPriceView = ViewBindings.findChildViewById(rootView, id);
      if (promotionPriceView == null) {
        break missingId;
      }

      id = R.id.tuanTagView;
      CHomeMarketingHalfTrapeziumTagView tuanTagView = ViewBindings.findChildViewById(rootView, id);
      if (tuanTagView == null) {
        break missingId;
      }

      id = R.id.tvBargainPrice;
      TextView tvBargainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBargainPrice == null) {
        break missingId;
      }

      id = R.id.tvBigPromotionOriginalPrice;
      TextView tvBigPromotionOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBigPromotionOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvBigPromotionPrice;
      TextView tvBigPromotionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBigPromotionPrice == null) {
        break missingId;
      }

      id = R.id.tvBigPromotionTag;
      TextView tvBigPromotionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBigPromotionTag == null) {
        break missingId;
      }

      id = R.id.tvDefaultOriginalPrice;
      TextView tvDefaultOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvDefaultPrice;
      TextView tvDefaultPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotionOriginalPrice;
      TextView tvPromotionOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionOriginalPrice == null) {
        break missingId;
      }

      // If the layout lacks only tvTitle, the twenty earlier lookups succeed, this one sets id to
      // R.id.tvTitle, finds null and breaks, and the message ends with that id's resource name.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTuanGroupCount;
      TextView tvTuanGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTuanGroupCount == null) {
        break missingId;
      }

      id = R.id.tvTuanPrice;
      TextView tvTuanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTuanPrice == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views. The cast still requires the
      // root itself to be a LinearLayout and throws ClassCastException if it is not.
      return new RecyclerItemCustomHomeMarketingFourCommodityFullBinding((LinearLayout) rootView, bargainTagView, commodityLayout, ivCommodity, layoutBargain, layoutBigPromotion, layoutContent, layoutDefault, layoutPromotion, layoutPromotionPrice, layoutTuan, promotionPriceContainer, promotionPriceView, tuanTagView, tvBargainPrice, tvBigPromotionOriginalPrice, tvBigPromotionPrice, tvBigPromotionTag, tvDefaultOriginalPrice, tvDefaultPrice, tvPromotionOriginalPrice, tvTitle, tvTuanGroupCount, tvTuanPrice);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws here and never returns null or a partly filled binding, which keeps the
    // non-null promise on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
