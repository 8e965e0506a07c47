/*
 * Inflates or adopts the view_custom_home_marketing_commodity_full_card layout and exposes
 * twenty-two of its descendant views through typed final fields, alongside the root LinearLayout.
 * The single-argument inflate delegates to the three-argument one, which inflates, optionally
 * attaches to the parent, and passes the root to bind. bind resolves every id in a fixed order and
 * stops at the first one that is missing. It calls the private constructor only after all lookups
 * succeed, so a built instance has every field set. A failure is reported as a
 * NullPointerException carrying the resource name of the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_marketing_commodity_full_card layout.
 */
public final class ViewCustomHomeMarketingCommodityFullCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper flipperSubTitle;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Declared as plain View, so any view class under this id passes bind; callers that need a
   * specific layout type must cast.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutCountDown;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final View layoutPager;

  @NonNull
  public final View layoutRoot;

  /**
   * Typed as TextView, so bind requires the view under layoutTitle to be a TextView.
   */
  @NonNull
  public final TextView layoutTitle;

  /**
   * GradientMaskView and the ScrollViewPager below come from the project's widget packages; bind
   * accepts only those classes or their subclasses under these ids.
   */
  @NonNull
  public final GradientMaskView maskView;

  @NonNull
  public final ScrollViewPager pager;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * A Material Components TabLayout; the layout must place this class under tabLayout.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvColon1;

  @NonNull
  public final TextView tvColon2;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSessionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: only bind calls this, after every argument has been found, so no field can be left
   * null.
   */
  private ViewCustomHomeMarketingCommodityFullCardBinding(@NonNull LinearLayout rootView, @NonNull ViewFlipper flipperSubTitle, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitle, @NonNull View layoutContent, @NonNull View layoutCountDown, @NonNull View layoutMore, @NonNull View layoutPager, @NonNull View layoutRoot, @NonNull TextView layoutTitle, @NonNull GradientMaskView maskView, @NonNull ScrollViewPager pager, @NonNull RecyclerView rvGoods, @NonNull TabLayout tabLayout, @NonNull TextView tvColon1, @NonNull TextView tvColon2, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvMore, @NonNull TextView tvSecond, @NonNull TextView tvSessionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flipperSubTitle = flipperSubTitle;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitle = ivTitle;
    this.layoutContent = layoutContent;
    this.layoutCountDown = layoutCountDown;
    this.layoutMore = layoutMore;
    this.layoutPager = layoutPager;
    this.layoutRoot = layoutRoot;
    this.layoutTitle = layoutTitle;
    this.maskView = maskView;
    this.pager = pager;
    this.rvGoods = rvGoods;
    this.tabLayout = tabLayout;
    this.tvColon1 = tvColon1;
    this.tvColon2 = tvColon2;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvMore = tvMore;
    this.tvSecond = tvSecond;
    this.tvSessionTitle = tvSessionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeMarketingCommodityFullCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeMarketingCommodityFullCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params; the addView
    // below then attaches only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_home_marketing_commodity_full_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeMarketingCommodityFullCardBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the error path can name it after a break.
    int id;
    // Labeled block: any failed lookup breaks here, jumping past the return to the exception;
    // reaching the return means all twenty-two lookups succeeded.
    missingId: {
      // Lookups run in field order; if several views are absent, only the first one in this order
      // is reported.
      id = R.id.flipperSubTitle;
      ViewFlipper flipperSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (flipperSubTitle == null) {
        break missingId;
      }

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

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCountDown;
      View layoutCountDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountDown == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutPager;
      View layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      View layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      // The generic lookup result is cast to the declared type at this assignment, so a
      // non-TextView here throws ClassCastException rather than the missing-id error.
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.maskView;
      GradientMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.pager;
      ScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvColon1;
      TextView tvColon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon1 == null) {
        break missingId;
      }

      id = R.id.tvColon2;
      TextView tvColon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColon2 == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSessionTitle;
      TextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the top of the layout is a LinearLayout; otherwise
      // ClassCastException is thrown after all lookups have succeeded.
      return new ViewCustomHomeMarketingCommodityFullCardBinding((LinearLayout) rootView, flipperSubTitle, ivBg, ivMoreArrow, ivTitle, layoutContent, layoutCountDown, layoutMore, layoutPager, layoutRoot, layoutTitle, maskView, pager, rvGoods, tabLayout, tvColon1, tvColon2, tvHour, tvMinute, tvMore, tvSecond, tvSessionTitle, tvTitle);
    }
    // Example: if tvColon1 is missing, id still holds R.id.tvColon1, and getResourceName returns
    // its full name in package:id/tvColon1 form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers cannot get a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
