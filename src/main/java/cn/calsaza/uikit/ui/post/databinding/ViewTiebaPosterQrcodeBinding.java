/*
 * Wraps one inflated view_tieba_poster_qrcode tree, a LinearLayout holding an ImageView and a hint
 * TextView. inflate builds the view tree and passes it to bind. bind finds both children by id,
 * the image first, and throws naming the first absent one before it builds the binding.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_poster_qrcode layout.
 */
public final class ViewTiebaPosterQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvQrCodeHint;

  /**
   * Only bind calls this, once both child views were found, so neither public field is null.
   */
  private ViewTiebaPosterQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvQrCodeHint) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvQrCodeHint = tvQrCodeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaPosterQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaPosterQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create LayoutParams for the root; it is added afterwards just
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tieba_poster_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaPosterQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup exits this block with id still naming that view; finishing the
    // block returns the binding.
    missingId: {
      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvQrCodeHint;
      TextView tvQrCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeHint == null) {
        break missingId;
      }

      // The passed-in root is cast to LinearLayout here, so the layout must start with one or a
      // ClassCastException follows.
      return new ViewTiebaPosterQrcodeBinding((LinearLayout) rootView, ivQrCode, tvQrCodeHint);
    }
    // Names the first missing view in the message; if both are absent, ivQrCode is reported, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
