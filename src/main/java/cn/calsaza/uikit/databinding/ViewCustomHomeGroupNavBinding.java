/*
 * Binds an inflated navigation layout with a LinearLayout root to twenty-six required children:
 * two CHomeHorizontalScrollViews, two RecyclerViews, two TabLayouts, two ScrollViewPagers, two
 * RelativeLayouts, an ImageView, three TextViews and twelve plain Views. The inflate overloads
 * create the tree and pass it to bind, which looks up each id in field order and, at the first one
 * it cannot find, breaks out and throws a NullPointerException carrying that id's resource name.
 * The constructor runs only after all twenty-six lookups succeed, so every public field is
 * non-null once a holder exists, and a layout lacking any one of these ids cannot be bound.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeHorizontalScrollView;
import cn.calsaza.uikit.ui.widget.pager.ScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_group_nav layout.
 */
public final class ViewCustomHomeGroupNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * hsvSlide and hsvSlideBtn share the CHomeHorizontalScrollView type, so the compiler cannot
   * catch the two being swapped when passed to the constructor.
   */
  @NonNull
  public final CHomeHorizontalScrollView hsvSlide;

  @NonNull
  public final CHomeHorizontalScrollView hsvSlideBtn;

  @NonNull
  public final ImageView ivMoreArrow;

  /**
   * Twelve of the fields, this one included, are typed only as View; anything beyond View methods
   * needs a cast by the caller.
   */
  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutIndicator;

  @NonNull
  public final RelativeLayout layoutLabel;

  @NonNull
  public final View layoutMore;

  @NonNull
  public final View layoutNavCard;

  @NonNull
  public final View layoutPager;

  @NonNull
  public final View layoutPagerBtn;

  @NonNull
  public final View layoutSlide;

  @NonNull
  public final View layoutSlideBtn;

  @NonNull
  public final View layoutSlideIndicator;

  @NonNull
  public final RelativeLayout layoutTag;

  /**
   * Despite its name this field is typed as TextView, and bind looks it up as one, so the view
   * under this id must be a TextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final RecyclerView rvSlide;

  @NonNull
  public final RecyclerView rvSlideBtn;

  /**
   * A Material Components TabLayout; tabFunc and tabPagerDots share this type and sit next to each
   * other in the constructor's parameter list.
   */
  @NonNull
  public final TabLayout tabFunc;

  @NonNull
  public final TabLayout tabPagerDots;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public final View viewIndicatorThumb;

  @NonNull
  public final View viewIndicatorTrack;

  /**
   * vpBtn and vpFunc are both ScrollViewPager and are looked up under their own ids, so each must
   * appear in the layout even if a caller uses only one of them.
   */
  @NonNull
  public final ScrollViewPager vpBtn;

  @NonNull
  public final ScrollViewPager vpFunc;

  /**
   * Parameters follow the same order as the lookups in bind; many neighbours share a type, so
   * changing this order must be matched at the single call in bind.
   */
  private ViewCustomHomeGroupNavBinding(@NonNull LinearLayout rootView, @NonNull CHomeHorizontalScrollView hsvSlide, @NonNull CHomeHorizontalScrollView hsvSlideBtn, @NonNull ImageView ivMoreArrow, @NonNull View layoutCard, @NonNull View layoutIndicator, @NonNull RelativeLayout layoutLabel, @NonNull View layoutMore, @NonNull View layoutNavCard, @NonNull View layoutPager, @NonNull View layoutPagerBtn, @NonNull View layoutSlide, @NonNull View layoutSlideBtn, @NonNull View layoutSlideIndicator, @NonNull RelativeLayout layoutTag, @NonNull TextView layoutTitle, @NonNull RecyclerView rvSlide, @NonNull RecyclerView rvSlideBtn, @NonNull TabLayout tabFunc, @NonNull TabLayout tabPagerDots, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull View viewIndicator, @NonNull View viewIndicatorThumb, @NonNull View viewIndicatorTrack, @NonNull ScrollViewPager vpBtn, @NonNull ScrollViewPager vpFunc) {
    this.rootView = rootView;
    this.hsvSlide = hsvSlide;
    this.hsvSlideBtn = hsvSlideBtn;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutCard = layoutCard;
    this.layoutIndicator = layoutIndicator;
    this.layoutLabel = layoutLabel;
    this.layoutMore = layoutMore;
    this.layoutNavCard = layoutNavCard;
    this.layoutPager = layoutPager;
    this.layoutPagerBtn = layoutPagerBtn;
    this.layoutSlide = layoutSlide;
    this.layoutSlideBtn = layoutSlideBtn;
    this.layoutSlideIndicator = layoutSlideIndicator;
    this.layoutTag = layoutTag;
    this.layoutTitle = layoutTitle;
    this.rvSlide = rvSlide;
    this.rvSlideBtn = rvSlideBtn;
    this.tabFunc = tabFunc;
    this.tabPagerDots = tabPagerDots;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
    this.viewIndicatorThumb = viewIndicatorThumb;
    this.viewIndicatorTrack = viewIndicatorTrack;
    this.vpBtn = vpBtn;
    this.vpFunc = vpFunc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeGroupNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only supplies layout params, and the
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_home_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeGroupNavBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break id names the view that failed; with
    // hsvSlideBtn and vpFunc both absent, only hsvSlideBtn is reported because it is checked
    // first.
    missingId: {
      id = R.id.hsvSlide;
      CHomeHorizontalScrollView hsvSlide = ViewBindings.findChildViewById(rootView, id);
      if (hsvSlide == null) {
        break missingId;
      }

      id = R.id.hsvSlideBtn;
      CHomeHorizontalScrollView hsvSlideBtn = ViewBindings.findChildViewById(rootView, id);
      if (hsvSlideBtn == null) {
        break missingId;
      }

      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutIndicator;
      View layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      // RelativeLayout lookups here and for layoutTag return a typed result; a view of another
      // class under either id fails with ClassCastException at the assignment, not through the
      // missing-id path.
      id = R.id.layoutLabel;
      RelativeLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutNavCard;
      View layoutNavCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavCard == null) {
        break missingId;
      }

      id = R.id.layoutPager;
      View layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.layoutPagerBtn;
      View layoutPagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutPagerBtn == null) {
        break missingId;
      }

      id = R.id.layoutSlide;
      View layoutSlide = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlide == null) {
        break missingId;
      }

      id = R.id.layoutSlideBtn;
      View layoutSlideBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlideBtn == null) {
        break missingId;
      }

      id = R.id.layoutSlideIndicator;
      View layoutSlideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlideIndicator == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      RelativeLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      // Looked up as a TextView to match its field type; the layout element under this id must be
      // a TextView.
      id = R.id.layoutTitle;
      TextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvSlide;
      RecyclerView rvSlide = ViewBindings.findChildViewById(rootView, id);
      if (rvSlide == null) {
        break missingId;
      }

      id = R.id.rvSlideBtn;
      RecyclerView rvSlideBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideBtn == null) {
        break missingId;
      }

      // The two TabLayout lookups come after the RecyclerViews and before the text views,
      // following field order, so a missing tabFunc is reported only once all earlier views were
      // found.
      id = R.id.tabFunc;
      TabLayout tabFunc = ViewBindings.findChildViewById(rootView, id);
      if (tabFunc == null) {
        break missingId;
      }

      id = R.id.tabPagerDots;
      TabLayout tabPagerDots = ViewBindings.findChildViewById(rootView, id);
      if (tabPagerDots == null) {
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

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.viewIndicatorThumb;
      View viewIndicatorThumb = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorThumb == null) {
        break missingId;
      }

      id = R.id.viewIndicatorTrack;
      View viewIndicatorTrack = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorTrack == null) {
        break missingId;
      }

      // The last two lookups fetch the ScrollViewPagers; vpFunc is checked last, so it is named in
      // the error only when every other child was found.
      id = R.id.vpBtn;
      ScrollViewPager vpBtn = ViewBindings.findChildViewById(rootView, id);
      if (vpBtn == null) {
        break missingId;
      }

      id = R.id.vpFunc;
      ScrollViewPager vpFunc = ViewBindings.findChildViewById(rootView, id);
      if (vpFunc == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all twenty-six lookups have passed.
      return new ViewCustomHomeGroupNavBinding((LinearLayout) rootView, hsvSlide, hsvSlideBtn, ivMoreArrow, layoutCard, layoutIndicator, layoutLabel, layoutMore, layoutNavCard, layoutPager, layoutPagerBtn, layoutSlide, layoutSlideBtn, layoutSlideIndicator, layoutTag, layoutTitle, rvSlide, rvSlideBtn, tabFunc, tabPagerDots, tvMore, tvTitle, viewIndicator, viewIndicatorThumb, viewIndicatorTrack, vpBtn, vpFunc);
    }
    // getResourceName gives a package:type/entry string, so with viewIndicatorThumb missing the
    // message ends in id/viewIndicatorThumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
