/*
 * Binds the style2 commodity group layout to fourteen children, including the library TabLayout
 * and the project's GradientMaskView and ScrollViewPager. inflate creates the tree and passes it
 * to bind, which resolves each child in alphabetical id order and constructs the binding only if
 * none is absent. The binding just stores references: it does not connect tabLayout to viewPager,
 * fill recyclerView or start subtitleFlipper.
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
 * Typed handles to the views of the view_custom_home_commodity_group_style2 layout.
 */
public final class ViewCustomHomeCommodityGroupStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardLayout, contentLayout, moreLayout and pagerLayout are declared as plain View. Callers must
   * cast them to use any container API, and bind does not check their concrete type.
   */
  @NonNull
  public final View cardLayout;

  @NonNull
  public final View contentLayout;

  /**
   * The view under gradientView must be a GradientMaskView. Any other class throws
   * ClassCastException at lookup rather than producing a missing-id error.
   */
  @NonNull
  public final GradientMaskView gradientView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final View pagerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewFlipper subtitleFlipper;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Parameter order must match the call in bind. Adjacent parameters of the same type, such as the
   * three ImageViews or the two TextViews, can be swapped without a compile error but would then
   * be bound to the wrong fields.
   */
  private ViewCustomHomeCommodityGroupStyle2Binding(@NonNull LinearLayout rootView, @NonNull View cardLayout, @NonNull View contentLayout, @NonNull GradientMaskView gradientView, @NonNull ImageView ivBg, @NonNull ImageView ivMoreArrow, @NonNull ImageView ivTitle, @NonNull View moreLayout, @NonNull View pagerLayout, @NonNull RecyclerView recyclerView, @NonNull ViewFlipper subtitleFlipper, @NonNull TabLayout tabLayout, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.contentLayout = contentLayout;
    this.gradientView = gradientView;
    this.ivBg = ivBg;
    this.ivMoreArrow = ivMoreArrow;
    this.ivTitle = ivTitle;
    this.moreLayout = moreLayout;
    this.pagerLayout = pagerLayout;
    this.recyclerView = recyclerView;
    this.subtitleFlipper = subtitleFlipper;
    this.tabLayout = tabLayout;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeCommodityGroupStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, because attachToRoot is always false. addView appends the
   * root as parent's last child only when attachToParent is true, and a null parent in that case
   * throws NullPointerException.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_group_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null result breaks out with id still set to that lookup, so the message names the first
   * absent child in the order cardLayout, contentLayout, gradientView, and so on up to viewPager.
   * For example, if only tabLayout and viewPager are absent, the message names tabLayout.
   */
  @NonNull
  public static ViewCustomHomeCommodityGroupStyle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gradientView;
      GradientMaskView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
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

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.pagerLayout;
      View pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleFlipper;
      ViewFlipper subtitleFlipper = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFlipper == null) {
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

      // ScrollViewPager and TabLayout are assigned through unchecked casts. A view of another
      // class under these ids throws ClassCastException instead of reaching the missing-id path.
      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only after all fourteen lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewCustomHomeCommodityGroupStyle2Binding((LinearLayout) rootView, cardLayout, contentLayout, gradientView, ivBg, ivMoreArrow, ivTitle, moreLayout, pagerLayout, recyclerView, subtitleFlipper, tabLayout, tvMore, tvTitle, viewPager);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if the id is
    // unknown to the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
