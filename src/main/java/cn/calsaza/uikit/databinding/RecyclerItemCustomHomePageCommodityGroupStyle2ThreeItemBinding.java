/*
 * Gives typed access to the recycler_item_custom_home_page_commodity_group_style2_three_item
 * layout: its LinearLayout root, a FrameLayout, an image, a ShadowLayout and six text views. The
 * inflate overloads build the tree from the layout resource and pass it to bind. bind finds each
 * of the nine children by id in declaration order and throws on the first one missing. A returned
 * binding therefore never has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_page_commodity_group_style2_three_item layout.
 */
public final class RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding implements ViewBinding {
  /**
   * bind casts the incoming root to LinearLayout, so the layout must have one at its top level.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView crossedPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView ranking;

  @NonNull
  public final TextView sale;

  /**
   * Typed as ShadowLayout so its own methods are available without casting.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, after confirming every view exists.
   */
  private RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView category, @NonNull FrameLayout container, @NonNull ImageView cover, @NonNull TextView crossedPrice, @NonNull TextView price, @NonNull TextView ranking, @NonNull TextView sale, @NonNull ShadowLayout shadowLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.category = category;
    this.container = container;
    this.cover = cover;
    this.crossedPrice = crossedPrice;
    this.price = price;
    this.ranking = ranking;
    this.sale = sale;
    this.shadowLayout = shadowLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned. A non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_page_commodity_group_style2_three_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go category, container, cover, crossedPrice, price, ranking, sale, shadowLayout,
    // title. The first missing one breaks out with id set to it, so if both price and title are
    // absent, price is reported.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.crossedPrice;
      TextView crossedPrice = ViewBindings.findChildViewById(rootView, id);
      if (crossedPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded. The LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new RecyclerItemCustomHomePageCommodityGroupStyle2ThreeItemBinding((LinearLayout) rootView, category, container, cover, crossedPrice, price, ranking, sale, shadowLayout, title);
    }
    // The resource name turns the failing id into a readable form such as package:id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
