/*
 * Binds an inflated card layout with a LinearLayout root to eleven required children: three
 * ImageViews, four plain Views, a RecyclerView and three TextViews. Unlike the commodity group
 * bindings in this package, the subtitle is a TextView rather than a ViewFlipper and viewMask is a
 * plain View. The inflate overloads create the tree and call bind, which checks each id in order,
 * stops at the first one absent and throws with its resource name; otherwise it returns a holder
 * whose fields are all non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_coupon_card layout.
 */
public final class ViewCustomHomeCouponCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitle;

  /**
   * layoutCard, layoutContent and layoutMore are held as plain View, so callers cast them to reach
   * anything beyond View methods.
   */
  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as View, so any view under this id passes the lookup regardless of its class.
   */
  @NonNull
  public final View viewMask;

  private ViewCustomHomeCouponCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitle, @NonNull View layoutCard, @NonNull View layoutContent, @NonNull View layoutMore, @NonNull RecyclerView rvCoupon, @NonNull TextView tvMore, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitle = ivTitle;
    this.layoutCard = layoutCard;
    this.layoutContent = layoutContent;
    this.layoutMore = layoutMore;
    this.rvCoupon = rvCoupon;
    this.tvMore = tvMore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and its layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeCouponCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only shapes layout params, and the
    // addView below attaches the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_custom_home_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCouponCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the failing view; with tvSubTitle and
    // viewMask both absent, the thrown message names tvSubTitle because it is checked first.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.rvCoupon;
      RecyclerView rvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; another root type throws
      // ClassCastException even though all eleven children were found.
      return new ViewCustomHomeCouponCardBinding((LinearLayout) rootView, ivBg, ivMoreArrow, ivTitle, layoutCard, layoutContent, layoutMore, rvCoupon, tvMore, tvSubTitle, tvTitle, viewMask);
    }
    // getResourceName gives a package:type/entry string, so a missing rvCoupon yields a message
    // ending in id/rvCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
