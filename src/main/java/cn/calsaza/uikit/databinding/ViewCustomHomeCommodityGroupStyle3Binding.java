/*
 * Binds the style3 commodity group layout to twelve children: background, title and more-arrow
 * images, three container views, a TabLayout, two TextViews, a ViewFlipper, a GradientMaskView and
 * a ScrollViewPager. inflate builds the tree and hands it to bind, which looks up each child in
 * alphabetical id order and builds the binding only when all are present. Several ids, such as
 * ivBg, tabLayout and viewPager, are the same R.id values used by the style2 binding. Each bind
 * searches only under its own root, so the shared ids do not collide.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.GradientMaskView;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_group_style3 layout.
 */
public final class ViewCustomHomeCommodityGroupStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitle;

  /**
   * layoutContainer, layoutContent and layoutMore are declared as plain View. Any
   * container-specific use needs a cast by the caller, and bind does not verify their class.
   */
  @NonNull
  public final View layoutContainer;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * viewMask must be a GradientMaskView, and viewPager must be a ScrollViewPager. Another class
   * under either id throws ClassCastException during bind.
   */
  @NonNull
  public final GradientMaskView viewMask;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * The order matches the call in bind. Swapping parameters of the same type, such as the three
   * ImageViews or the three plain Views, compiles but binds the wrong view to a field.
   */
  private ViewCustomHomeCommodityGroupStyle3Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitle, @NonNull View layoutContainer, @NonNull View layoutContent, @NonNull View layoutMore, @NonNull TabLayout tabLayout, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull ViewFlipper viewFlipper, @NonNull GradientMaskView viewMask, @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitle = ivTitle;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.layoutMore = layoutMore;
    this.tabLayout = tabLayout;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewFlipper = viewFlipper;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params, because attachToRoot is always false. addView attaches
   * the root only when attachToParent is true, and a null parent in that case throws
   * NullPointerException.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent child, so the message names only that one id. For example, if
   * layoutMore and viewFlipper are both absent, the exception names layoutMore and the later
   * lookups never run.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle3Binding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.viewMask;
      GradientMaskView viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups returned non-null. The root must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new ViewCustomHomeCommodityGroupStyle3Binding((LinearLayout) rootView, ivBg, ivMoreArrow, ivTitle, layoutContainer, layoutContent, layoutMore, tabLayout, tvMore, tvTitle, viewFlipper, viewMask, viewPager);
    }
    // getResourceName converts the failing id into its full resource name. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
