/*
 * Wraps a view tree rooted at a FrameLayout and exposes twelve child views as final fields: a
 * LinearLayout, four ImageViews, five TextViews, a plain View and a TiebaPosterQrCodeView. The
 * inflate overloads inflate the layout without letting the inflater attach it, attach it by hand
 * when asked, and pass the root to bind. bind looks the children up in field order and keeps the
 * ID under search in one variable. On the first miss it breaks out of a labeled block to throw a
 * NullPointerException naming that ID. The private constructor means every instance has all twelve
 * views present.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.post.widget.TiebaPosterQrCodeView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_tieba_detail_poster layout.
 */
public final class ViewTiebaDetailPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child LinearLayout found by ID, held apart from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView ivContent;

  /**
   * Typed only as View, so callers get just the View API without a cast.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final TextView tvMoreNews;

  @NonNull
  public final ImageView ivBottomImage;

  @NonNull
  public final TiebaPosterQrCodeView footerView;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvShareDesc;

  /**
   * Several parameters share the types ImageView and TextView, so their order must match bind's
   * call or views are silently swapped.
   */
  private ViewTiebaDetailPosterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView ivHeader, @NonNull TextView tvTitle, @NonNull ImageView ivAvatar, @NonNull TextView tvUsername, @NonNull ImageView ivContent, @NonNull View viewMask, @NonNull TextView tvMoreNews, @NonNull ImageView ivBottomImage, @NonNull TiebaPosterQrCodeView footerView, @NonNull TextView tvShareTitle, @NonNull TextView tvShareDesc) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivHeader = ivHeader;
    this.tvTitle = tvTitle;
    this.ivAvatar = ivAvatar;
    this.tvUsername = tvUsername;
    this.ivContent = ivContent;
    this.viewMask = viewMask;
    this.tvMoreNews = tvMoreNews;
    this.ivBottomImage = ivBottomImage;
    this.footerView = footerView;
    this.tvShareTitle = tvShareTitle;
    this.tvShareDesc = tvShareDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTiebaDetailPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root for bind;
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_tieba_detail_poster, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTiebaDetailPosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.tvMoreNews;
      TextView tvMoreNews = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNews == null) {
        break missingId;
      }

      id = R.id.ivBottomImage;
      ImageView ivBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomImage == null) {
        break missingId;
      }

      // If footerView alone is missing, the nine earlier lookups succeed, id holds R.id.footerView
      // at the break, and tvShareTitle and tvShareDesc are never searched.
      id = R.id.footerView;
      TiebaPosterQrCodeView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tvShareDesc;
      TextView tvShareDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDesc == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a FrameLayout throws ClassCastException after all
      // twelve lookups passed.
      return new ViewTiebaDetailPosterBinding((FrameLayout) rootView, contentLayout, ivHeader, tvTitle, ivAvatar, tvUsername, ivContent, viewMask, tvMoreNews, ivBottomImage, footerView, tvShareTitle, tvShareDesc);
    }
    // getResourceName turns id into a package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
