/*
 * Wraps one inflated LinearLayout tree and exposes eight required child views of it as final
 * fields, resolved once. Both inflate overloads load the layout and pass its root to bind. Callers
 * can also call bind directly on a root inflated elsewhere. bind looks up each child ID in a fixed
 * order and builds an instance only when every lookup succeeds. Otherwise it throws
 * NullPointerException naming the first ID not found, so a caller never gets a partly filled
 * binding.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_home2_area_expand layout.
 */
public final class ViewRecruitHome2AreaExpandBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout before storing it here,
   * so a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView firstAreaList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final RecyclerView lowerAreaList;

  @NonNull
  public final TextView titleView;

  private ViewRecruitHome2AreaExpandBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView firstAreaList, @NonNull LinearLayout contentLayout, @NonNull View shadowView, @NonNull View maskView, @NonNull TextView resetView, @NonNull TextView confirmView, @NonNull RecyclerView lowerAreaList, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstAreaList = firstAreaList;
    this.contentLayout = contentLayout;
    this.shadowView = shadowView;
    this.maskView = maskView;
    this.resetView = resetView;
    this.confirmView = confirmView;
    this.lowerAreaList = lowerAreaList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2AreaExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitHome2AreaExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done below, so the inflater returns the layout's own root
    // rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.view_recruit_home2_area_expand, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2AreaExpandBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a break leaves this block, id still holds the
    // ID that was not found. For example, if firstAreaList and contentLayout resolve but
    // shadowView does not, the exception below names the shadowView resource.
    missingId: {
      id = R.id.firstAreaList;
      RecyclerView firstAreaList = ViewBindings.findChildViewById(rootView, id);
      if (firstAreaList == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.resetView;
      TextView resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      id = R.id.confirmView;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.lowerAreaList;
      RecyclerView lowerAreaList = ViewBindings.findChildViewById(rootView, id);
      if (lowerAreaList == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ViewRecruitHome2AreaExpandBinding((LinearLayout) rootView, firstAreaList, contentLayout, shadowView, maskView, resetView, confirmView, lowerAreaList, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
