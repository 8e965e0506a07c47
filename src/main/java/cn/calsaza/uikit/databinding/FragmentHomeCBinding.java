/*
 * Binds the fragment_home_c layout, exposing nineteen required child views: a title bar, a
 * consecutive scroll view, a banner, a module layout, a news layout, an ad tag layout, a
 * permission hint container, a renovation image, and a set of project-specific HomeC widgets. Both
 * inflate overloads inflate detached, optionally attach, then call bind, which searches the tree
 * for each id in field order. A single missing id aborts the whole binding with an exception
 * naming it, so a constructed instance never holds a null field. Most field types are custom
 * widgets, so each view in the layout must be an instance of the declared class.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ConsecutiveScrollView;
import cn.calsaza.uikit.ui.widget.FuncModuleLayout;
import cn.calsaza.uikit.ui.widget.HomeCActivityView;
import cn.calsaza.uikit.ui.widget.HomeCBusinessChannelView;
import cn.calsaza.uikit.ui.widget.HomeCCountInfoView;
import cn.calsaza.uikit.ui.widget.HomeCDatingView;
import cn.calsaza.uikit.ui.widget.HomeCFlashSaleView;
import cn.calsaza.uikit.ui.widget.HomeCHouseView;
import cn.calsaza.uikit.ui.widget.HomeCLiveView;
import cn.calsaza.uikit.ui.widget.HomeCPostView;
import cn.calsaza.uikit.ui.widget.HomeCRecruitView;
import cn.calsaza.uikit.ui.widget.HomeCResoldView;
import cn.calsaza.uikit.ui.widget.HomeCTopicsView;
import cn.calsaza.uikit.ui.widget.TopNewsLayout;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;
import cn.calsaza.uikit.ui.widget.autoBanner.AutoBannerLayout;
import cn.calsaza.uikit.ui.widget.bar.HomeTitleBar;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_home_c layout.
 */
public final class FragmentHomeCBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field, scrollView included, is found beneath it rather
   * than being the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoBannerLayout bannerView;

  @NonNull
  public final HomeCBusinessChannelView businessView;

  @NonNull
  public final HomeCTopicsView circleView;

  @NonNull
  public final HomeCActivityView cityActivityView;

  @NonNull
  public final HomeCDatingView datingView;

  @NonNull
  public final HomeCFlashSaleView flashSaleView;

  @NonNull
  public final HomeCHouseView houseView;

  @NonNull
  public final AdvTagLayout imageAdView;

  @NonNull
  public final HomeCCountInfoView infoTabView;

  @NonNull
  public final HomeCRecruitView jobView;

  @NonNull
  public final HomeCLiveView liveView;

  @NonNull
  public final FuncModuleLayout moduleView;

  /**
   * A plain FrameLayout, unlike the neighbouring custom widgets, so callers can add any child view
   * to it at runtime.
   */
  @NonNull
  public final FrameLayout permissionHintContainer;

  /**
   * A standard ImageView, so ordinary image-loading calls apply directly without casting.
   */
  @NonNull
  public final ImageView renovationImage;

  @NonNull
  public final ConsecutiveScrollView scrollView;

  @NonNull
  public final HomeCResoldView secondHandView;

  @NonNull
  public final HomeCPostView tiebaView;

  @NonNull
  public final HomeTitleBar titleBar;

  @NonNull
  public final TopNewsLayout topNewsView;

  /**
   * Private so that only bind, after every lookup succeeds, can create an instance; arguments
   * follow the field declaration order.
   */
  private FragmentHomeCBinding(@NonNull LinearLayout rootView, @NonNull AutoBannerLayout bannerView, @NonNull HomeCBusinessChannelView businessView, @NonNull HomeCTopicsView circleView, @NonNull HomeCActivityView cityActivityView, @NonNull HomeCDatingView datingView, @NonNull HomeCFlashSaleView flashSaleView, @NonNull HomeCHouseView houseView, @NonNull AdvTagLayout imageAdView, @NonNull HomeCCountInfoView infoTabView, @NonNull HomeCRecruitView jobView, @NonNull HomeCLiveView liveView, @NonNull FuncModuleLayout moduleView, @NonNull FrameLayout permissionHintContainer, @NonNull ImageView renovationImage, @NonNull ConsecutiveScrollView scrollView, @NonNull HomeCResoldView secondHandView, @NonNull HomeCPostView tiebaView, @NonNull HomeTitleBar titleBar, @NonNull TopNewsLayout topNewsView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.businessView = businessView;
    this.circleView = circleView;
    this.cityActivityView = cityActivityView;
    this.datingView = datingView;
    this.flashSaleView = flashSaleView;
    this.houseView = houseView;
    this.imageAdView = imageAdView;
    this.infoTabView = infoTabView;
    this.jobView = jobView;
    this.liveView = liveView;
    this.moduleView = moduleView;
    this.permissionHintContainer = permissionHintContainer;
    this.renovationImage = renovationImage;
    this.scrollView = scrollView;
    this.secondHandView = secondHandView;
    this.tiebaView = tiebaView;
    this.titleBar = titleBar;
    this.topNewsView = topNewsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root's XML layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is the view bind requires.
    View root = inflater.inflate(R.layout.fragment_home_c, parent, false);
    // parent must be non-null when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCBinding bind(@NonNull View rootView) {
    int id;
    // Nineteen sequential lookups share this labeled block; the first null breaks out with id left
    // at the failing resource id.
    missingId: {
      id = R.id.bannerView;
      // findChildViewById searches below the root only and returns null for an absent id; a view
      // of another class under the id fails the unchecked cast with ClassCastException.
      AutoBannerLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.businessView;
      HomeCBusinessChannelView businessView = ViewBindings.findChildViewById(rootView, id);
      if (businessView == null) {
        break missingId;
      }

      id = R.id.circleView;
      HomeCTopicsView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.cityActivityView;
      HomeCActivityView cityActivityView = ViewBindings.findChildViewById(rootView, id);
      if (cityActivityView == null) {
        break missingId;
      }

      id = R.id.datingView;
      HomeCDatingView datingView = ViewBindings.findChildViewById(rootView, id);
      if (datingView == null) {
        break missingId;
      }

      id = R.id.flashSaleView;
      HomeCFlashSaleView flashSaleView = ViewBindings.findChildViewById(rootView, id);
      if (flashSaleView == null) {
        break missingId;
      }

      id = R.id.houseView;
      HomeCHouseView houseView = ViewBindings.findChildViewById(rootView, id);
      if (houseView == null) {
        break missingId;
      }

      id = R.id.imageAdView;
      AdvTagLayout imageAdView = ViewBindings.findChildViewById(rootView, id);
      if (imageAdView == null) {
        break missingId;
      }

      id = R.id.infoTabView;
      HomeCCountInfoView infoTabView = ViewBindings.findChildViewById(rootView, id);
      if (infoTabView == null) {
        break missingId;
      }

      id = R.id.jobView;
      HomeCRecruitView jobView = ViewBindings.findChildViewById(rootView, id);
      if (jobView == null) {
        break missingId;
      }

      id = R.id.liveView;
      HomeCLiveView liveView = ViewBindings.findChildViewById(rootView, id);
      if (liveView == null) {
        break missingId;
      }

      id = R.id.moduleView;
      FuncModuleLayout moduleView = ViewBindings.findChildViewById(rootView, id);
      if (moduleView == null) {
        break missingId;
      }

      id = R.id.permissionHintContainer;
      FrameLayout permissionHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintContainer == null) {
        break missingId;
      }

      id = R.id.renovationImage;
      ImageView renovationImage = ViewBindings.findChildViewById(rootView, id);
      if (renovationImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ConsecutiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondHandView;
      HomeCResoldView secondHandView = ViewBindings.findChildViewById(rootView, id);
      if (secondHandView == null) {
        break missingId;
      }

      id = R.id.tiebaView;
      HomeCPostView tiebaView = ViewBindings.findChildViewById(rootView, id);
      if (tiebaView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup; only when it also succeeds does control reach the constructor call below.
      id = R.id.topNewsView;
      TopNewsLayout topNewsView = ViewBindings.findChildViewById(rootView, id);
      if (topNewsView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentHomeCBinding((LinearLayout) rootView, bannerView, businessView, circleView, cityActivityView, datingView, flashSaleView, houseView, imageAdView, infoTabView, jobView, liveView, moduleView, permissionHintContainer, renovationImage, scrollView, secondHandView, tiebaView, titleBar, topNewsView);
    }
    // Example: if liveView is missing, ten lookups succeed, the eleventh breaks out, and the
    // message names the liveView id while the remaining eight lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
