/*
 * Binds the recycler_item_custom_home_page_commodity_group_style3_three_item layout: a
 * LinearLayout root with a FrameLayout, a cover image, a custom price tag view and two text views.
 * The inflate overloads build the tree from the layout resource and pass it to bind, which also
 * works on an existing view. bind looks up the five children in order, throws for the first
 * missing one, and otherwise returns a binding whose fields are all final and non-null.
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeCommodityGroupTrapeziumTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_page_commodity_group_style3_three_item layout.
 */
public final class RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding implements ViewBinding {
  /**
   * bind casts the incoming root to LinearLayout, so a different top-level view type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cover;

  /**
   * Held as the custom tag view type, not a TextView, so its own methods are available without a
   * cast.
   */
  @NonNull
  public final CHomeCommodityGroupTrapeziumTagView priceTag;

  @NonNull
  public final TextView sale;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull ImageView cover, @NonNull CHomeCommodityGroupTrapeziumTagView priceTag, @NonNull TextView sale, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.priceTag = priceTag;
    this.sale = sale;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. Attaching, when requested, happens
    // just below.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_page_commodity_group_style3_three_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, cover, priceTag, sale, title. On the first null, id keeps that view's
    // id for the exception.
    missingId: {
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

      id = R.id.priceTag;
      CHomeCommodityGroupTrapeziumTagView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = ViewBindings.findChildViewById(rootView, id);
      if (sale == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the root to be a
      // LinearLayout.
      return new RecyclerItemCustomHomePageCommodityGroupStyle3ThreeItemBinding((LinearLayout) rootView, container, cover, priceTag, sale, title);
    }
    // Resolves the missing id to a resource name such as package:id/priceTag for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
