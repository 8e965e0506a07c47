/*
 * Binds the custom home fragment layout, giving typed access to its refresh wrapper, consecutive
 * scroller, header, search background images and gradient, loading indicators, sticky top bar and
 * exit-preview text. Creation always flows from inflate to bind, or through bind directly on an
 * existing view. bind checks eleven ids in field order and stops at the first one that is missing.
 * Several fields use project widgets and external scrolling and refresh library classes, so each
 * declared type must match the class the layout actually creates, or the assignment in bind fails
 * at runtime.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeStickyTopBar;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.footer.LoadingFooter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the fragment_custom_home layout.
 */
public final class FragmentCustomHomeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; separate from rootLayout, which is a RelativeLayout found by id
   * beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingFooter footer;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ImageView ivSearchBg;

  @NonNull
  public final ImageView ivSearchBgCard;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ConsecutiveScrollerLayout scrollerLayout;

  /**
   * Typed as plain View, so any view class in the layout is accepted for this id.
   */
  @NonNull
  public final View searchBgGradient;

  @NonNull
  public final LoadingView searchImageLoading;

  @NonNull
  public final CHomeStickyTopBar topSearchBar;

  @NonNull
  public final TextView tvExitPreview;

  /**
   * Private; bind is the only caller and passes the views in the order it found them.
   */
  private FragmentCustomHomeBinding(@NonNull LinearLayout rootView, @NonNull LoadingFooter footer, @NonNull FrameLayout headerLayout, @NonNull ImageView ivSearchBg, @NonNull ImageView ivSearchBgCard, @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rootLayout, @NonNull ConsecutiveScrollerLayout scrollerLayout, @NonNull View searchBgGradient, @NonNull LoadingView searchImageLoading, @NonNull CHomeStickyTopBar topSearchBar, @NonNull TextView tvExitPreview) {
    this.rootView = rootView;
    this.footer = footer;
    this.headerLayout = headerLayout;
    this.ivSearchBg = ivSearchBg;
    this.ivSearchBgCard = ivSearchBgCard;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.scrollerLayout = scrollerLayout;
    this.searchBgGradient = searchBgGradient;
    this.searchImageLoading = searchImageLoading;
    this.topSearchBar = topSearchBar;
    this.tvExitPreview = tvExitPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; with true
    // it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_custom_home, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that the exception below can name the id that failed.
    missingId: {
      id = R.id.footer;
      LoadingFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ivSearchBg;
      ImageView ivSearchBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBg == null) {
        break missingId;
      }

      id = R.id.ivSearchBgCard;
      ImageView ivSearchBgCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBgCard == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById casts to the declared type without a check, so a view of a different
      // class under this id throws ClassCastException here instead of breaking out.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollerLayout;
      ConsecutiveScrollerLayout scrollerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollerLayout == null) {
        break missingId;
      }

      id = R.id.searchBgGradient;
      View searchBgGradient = ViewBindings.findChildViewById(rootView, id);
      if (searchBgGradient == null) {
        break missingId;
      }

      id = R.id.searchImageLoading;
      LoadingView searchImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchImageLoading == null) {
        break missingId;
      }

      id = R.id.topSearchBar;
      CHomeStickyTopBar topSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (topSearchBar == null) {
        break missingId;
      }

      id = R.id.tvExitPreview;
      TextView tvExitPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCustomHomeBinding((LinearLayout) rootView, footer, headerLayout, ivSearchBg, ivSearchBgCard, refreshLayout, rootLayout, scrollerLayout, searchBgGradient, searchImageLoading, topSearchBar, tvExitPreview);
    }
    // Example: if scrollerLayout is missing, the first six lookups succeed, the seventh breaks
    // out, and the message names the scrollerLayout id; the last four lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
