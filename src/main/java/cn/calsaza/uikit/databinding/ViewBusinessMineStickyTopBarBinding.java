/*
 * Binds the view_business_mine_sticky_top_bar layout, whose LinearLayout root must hold six
 * children: an ImageView, two plain Views, a RecyclerView and two TextViews. Inflation through
 * either inflate overload ends in bind, which is also the entry point for a view that is already
 * inflated. Instances exist only after every child has been found, so all their fields are
 * non-null.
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
 * Typed handles to the views of the view_business_mine_sticky_top_bar layout.
 */
public final class ViewBusinessMineStickyTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMerchantLogo;

  /**
   * Typed as a plain View, as is layoutStickyBar.
   */
  @NonNull
  public final View layoutMerchantInfo;

  @NonNull
  public final View layoutStickyBar;

  /**
   * Held as a RecyclerView; this binding only holds the reference and sets no adapter.
   */
  @NonNull
  public final RecyclerView rvStickyBtn;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvStickyTitle;

  private ViewBusinessMineStickyTopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMerchantLogo, @NonNull View layoutMerchantInfo, @NonNull View layoutStickyBar, @NonNull RecyclerView rvStickyBtn, @NonNull TextView tvMerchantName, @NonNull TextView tvStickyTitle) {
    this.rootView = rootView;
    this.ivMerchantLogo = ivMerchantLogo;
    this.layoutMerchantInfo = layoutMerchantInfo;
    this.layoutStickyBar = layoutStickyBar;
    this.rvStickyBtn = rvStickyBtn;
    this.tvMerchantName = tvMerchantName;
    this.tvStickyTitle = tvStickyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineStickyTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and false, so the view is neither attached nor given
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineStickyTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Parent only informs layout params here, and the
    // later addView attaches the root when requested.
    View root = inflater.inflate(R.layout.view_business_mine_sticky_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineStickyTopBarBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before every lookup, so a break leaves it set to the first view that was
    // not found.
    missingId: {
      id = R.id.ivMerchantLogo;
      ImageView ivMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantLogo == null) {
        break missingId;
      }

      id = R.id.layoutMerchantInfo;
      View layoutMerchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchantInfo == null) {
        break missingId;
      }

      id = R.id.layoutStickyBar;
      View layoutStickyBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStickyBar == null) {
        break missingId;
      }

      id = R.id.rvStickyBtn;
      // The result is cast to the declared RecyclerView type, so a view with this id of another
      // class throws ClassCastException.
      RecyclerView rvStickyBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvStickyBtn == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvStickyTitle;
      TextView tvStickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only when the view passed to bind has that class.
      return new ViewBusinessMineStickyTopBarBinding((LinearLayout) rootView, ivMerchantLogo, layoutMerchantInfo, layoutStickyBar, rvStickyBtn, tvMerchantName, tvStickyTitle);
    }
    // Example: if the logo, both layouts and rvStickyBtn are found but tvMerchantName is not, the
    // exception names tvMerchantName, and tvStickyTitle is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
