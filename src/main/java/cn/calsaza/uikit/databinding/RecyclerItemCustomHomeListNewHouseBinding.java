/*
 * Binds one listing item view to typed references for a cover image, a building-type row, a card
 * frame, three text fields and two plain views. Creation goes through inflate, which builds the
 * view from its layout resource and passes it to bind, or straight through bind for a view already
 * inflated elsewhere. bind looks up the eight children by id in a fixed order and stops at the
 * first absent one with an exception naming it. Otherwise it passes all eight, plus the cast root,
 * to the private constructor.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_new_house layout.
 */
public final class RecyclerItemCustomHomeListNewHouseBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are descendants of it found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutBuildingType;

  @NonNull
  public final FrameLayout layoutCard;

  @NonNull
  public final View layoutItem;

  @NonNull
  public final TextView tvHouseInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Arguments arrive in the same order bind resolves them.
   */
  private RecyclerItemCustomHomeListNewHouseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull LinearLayout layoutBuildingType, @NonNull FrameLayout layoutCard, @NonNull View layoutItem, @NonNull TextView tvHouseInfo, @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutBuildingType = layoutBuildingType;
    this.layoutCard = layoutCard;
    this.layoutItem = layoutItem;
    this.tvHouseInfo = tvHouseInfo;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so bind always receives the item root.
    // The addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_new_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListNewHouseBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the child that was not found. If all eight are
    // found, the return inside the block exits and the exception code after it never runs.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutBuildingType;
      // The assignment implicitly casts the generic result, so a view of another class with this
      // id throws ClassCastException rather than breaking out.
      LinearLayout layoutBuildingType = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuildingType == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      FrameLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      View layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvHouseInfo;
      TextView tvHouseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseInfo == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout, matching getRoot's return
      // type.
      return new RecyclerItemCustomHomeListNewHouseBinding((LinearLayout) rootView, ivCover, layoutBuildingType, layoutCard, layoutItem, tvHouseInfo, tvPrice, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the view tree lacks a required id. For example, it names
    // layoutCard when that id is absent while ivCover and layoutBuildingType are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
