/*
 * Maps the nine child views of the recycler_item_custom_home_coupon layout, under a LinearLayout
 * root, to typed public fields, two of them project coupon widgets. Inflation goes through the
 * inflate overloads, which always end in bind, and bind can also wrap a root inflated elsewhere.
 * bind looks up each ID in order and either builds the binding with every field set or throws with
 * the name of the first missing ID.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponBgView;
import cn.calsaza.uikit.ui.customHome.widget.CHomeCouponTagView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_coupon layout.
 */
public final class RecyclerItemCustomHomeCouponBinding implements ViewBinding {
  /**
   * The root of the coupon item, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutCoupon, layoutGrab and viewDotLine are held only as View, so anything beyond View
   * members needs a cast.
   */
  @NonNull
  public final View layoutCoupon;

  @NonNull
  public final View layoutGrab;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGrab;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final CHomeCouponBgView viewCouponBg;

  @NonNull
  public final View viewDotLine;

  @NonNull
  public final CHomeCouponTagView viewTag;

  /**
   * Private, so instances are created only by bind, after all nine lookups succeed.
   */
  private RecyclerItemCustomHomeCouponBinding(@NonNull LinearLayout rootView, @NonNull View layoutCoupon, @NonNull View layoutGrab, @NonNull TextView tvAmount, @NonNull TextView tvDesc, @NonNull TextView tvGrab, @NonNull TextView tvThreshold, @NonNull CHomeCouponBgView viewCouponBg, @NonNull View viewDotLine, @NonNull CHomeCouponTagView viewTag) {
    this.rootView = rootView;
    this.layoutCoupon = layoutCoupon;
    this.layoutGrab = layoutGrab;
    this.tvAmount = tvAmount;
    this.tvDesc = tvDesc;
    this.tvGrab = tvGrab;
    this.tvThreshold = tvThreshold;
    this.viewCouponBg = viewCouponBg;
    this.viewDotLine = viewDotLine;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the coupon item root itself, and a given parent
    // supplies only layout params.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_coupon, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would fail here, so callers must pass a parent when
      // asking for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeCouponBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a check breaks out, id names the view that was
    // missing.
    missingId: {
      id = R.id.layoutCoupon;
      View layoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layoutGrab;
      View layoutGrab = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrab == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGrab;
      TextView tvGrab = ViewBindings.findChildViewById(rootView, id);
      if (tvGrab == null) {
        break missingId;
      }

      id = R.id.tvThreshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = R.id.viewCouponBg;
      CHomeCouponBgView viewCouponBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCouponBg == null) {
        break missingId;
      }

      id = R.id.viewDotLine;
      View viewDotLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDotLine == null) {
        break missingId;
      }

      id = R.id.viewTag;
      CHomeCouponTagView viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // This runs only when all nine views were found; rootView must be a LinearLayout or the cast
      // throws.
      return new RecyclerItemCustomHomeCouponBinding((LinearLayout) rootView, layoutCoupon, layoutGrab, tvAmount, tvDesc, tvGrab, tvThreshold, viewCouponBg, viewDotLine, viewTag);
    }
    // Example: if viewCouponBg is absent, the six text and layout lookups before it succeed, the
    // check breaks with id equal to R.id.viewCouponBg, and the exception ends with a name like
    // package:id/viewCouponBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
