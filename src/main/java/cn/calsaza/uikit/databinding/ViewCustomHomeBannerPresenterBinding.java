/*
 * Holds the inflated view_custom_home_banner_presenter tree, whose root is a FrameLayout rather
 * than a LinearLayout. inflate parses the layout and passes the root to bind. bind resolves four
 * descendants, a ShadowLayout, an ImageView, a RoundMaskLayout and a TextView, and builds the
 * binding only if all are present.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.ShadowLayout;
import commodity.RoundMaskLayout;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_banner_presenter layout.
 */
public final class ViewCustomHomeBannerPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names differ from their ids: shadowLayout is found under
   * custom_home_banner_presenter_shadow, and the other three likewise under the
   * custom_home_banner_presenter_ prefix.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RoundMaskLayout maskView;

  @NonNull
  public final TextView tvText;

  private ViewCustomHomeBannerPresenterBinding(@NonNull FrameLayout rootView, @NonNull ShadowLayout shadowLayout, @NonNull ImageView bannerImage, @NonNull RoundMaskLayout maskView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.bannerImage = bannerImage;
    this.maskView = maskView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeBannerPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeBannerPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params to the parsed root; the returned view is the
    // root, and attaching happens below.
    View root = inflater.inflate(R.layout.view_custom_home_banner_presenter, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeBannerPresenterBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out on the first null leaves that id for
    // the message; with the image and the text both missing, the image id is reported.
    missingId: {
      id = R.id.custom_home_banner_presenter_shadow;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.custom_home_banner_presenter_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.custom_home_banner_presenter_mask;
      RoundMaskLayout maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.custom_home_banner_presenter_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new ViewCustomHomeBannerPresenterBinding((FrameLayout) rootView, shadowLayout, bannerImage, maskView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
