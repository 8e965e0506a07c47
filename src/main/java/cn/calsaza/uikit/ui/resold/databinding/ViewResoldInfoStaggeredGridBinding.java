/*
 * Binds the view_resold_info_staggered_grid layout, keeping a single-line tag flow, three images,
 * an inner content layout, a shadow layout, a badge container and six text views as fields.
 * inflate builds the layout and forwards its root to bind, and bind also accepts a tree inflated
 * elsewhere. bind looks up thirteen children by id in a fixed order and constructs the binding
 * only when none are null. The first missing id stops the lookups and is reported by name in a
 * NullPointerException.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import res.CarDetail;
import res.ExpressAdHelper;

public final class ViewResoldInfoStaggeredGridBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout when the binding is constructed. getRoot hands
   * it to callers.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SingleLineFlowLayout tagFlowLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Unlike in ViewRedNormalBinding, this is a separate RelativeLayout found inside the tree by the
   * rl_content id, not the root itself.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView countText;

  private ViewResoldInfoStaggeredGridBinding(@NonNull RelativeLayout root,
      @NonNull SingleLineFlowLayout tagFlowLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull RelativeLayout contentLayout, @NonNull ShadowLayout shadowLayout,
      @NonNull FrameLayout badgeLayout, @NonNull TextView titleText, @NonNull TextView priceText,
      @NonNull TextView areaText, @NonNull TextView dateText, @NonNull TextView tagText,
      @NonNull TextView countText) {
    this.root = root;
    this.tagFlowLayout = tagFlowLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentLayout = contentLayout;
    this.shadowLayout = shadowLayout;
    this.badgeLayout = badgeLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.areaText = areaText;
    this.dateText = dateText;
    this.tagText = tagText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewResoldInfoStaggeredGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params and
    // still returns the inflated root, which bind requires. attachToParent true then needs a
    // non-null parent for the manual addView.
    View root = inflater.inflate(ExpressAdHelper.view_resold_info_staggered_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResoldInfoStaggeredGridBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      // Lookups run in declaration order, so the first absent id is the only one reported, even if
      // later ones are missing too.
      id = CarDetail.flow_tags;
      // The generic lookup result is cast on assignment. A view at flow_tags that is not a
      // SingleLineFlowLayout throws ClassCastException rather than taking the missing-view path.
      SingleLineFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = CarDetail.iv_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = CarDetail.iv_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // iv_image is also used by ViewResoldBusinessDetailBinding. The search stays under this
      // rootView, so the shared id does not clash.
      id = CarDetail.iv_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = CarDetail.rl_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = CarDetail.shadow_content;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = CarDetail.fl_badge;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = CarDetail.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CarDetail.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = CarDetail.tv_area;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = CarDetail.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = CarDetail.tv_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = CarDetail.tv_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root cast runs only after every lookup passes. A tree with all thirteen children but a
      // non-RelativeLayout root fails here with ClassCastException.
      return new ViewResoldInfoStaggeredGridBinding((RelativeLayout) rootView, tagFlowLayout,
          firstImage, secondImage, thirdImage, contentLayout, shadowLayout, badgeLayout, titleText,
          priceText, areaText, dateText, tagText, countText);
    }
    // Reached only by a break, with id holding the failed lookup. For example, if tv_count (the
    // last lookup) is absent, all twelve views found before it are discarded and the message names
    // tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
