/*
 * Binds the dialog_fragment_ali_verify_code layout: a LinearLayout root holding a content view,
 * typed only as View, and a BridgeWebView. Both inflate overloads delegate to bind, which looks up
 * layoutContent and then webView and returns a binding only when both exist. A missing child
 * raises a NullPointerException whose message carries that child's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uiplatform.webview.BridgeWebView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_ali_verify_code layout.
 */
public final class DialogFragmentAliVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final BridgeWebView webView;

  private DialogFragmentAliVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull View layoutContent, @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAliVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAliVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; addView does the
    // attaching when requested.
    View root = inflater.inflate(R.layout.dialog_fragment_ali_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAliVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a missing webView is reported as webView even though
    // layoutContent was found first.
    missingId: {
      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogFragmentAliVerifyCodeBinding((LinearLayout) rootView, layoutContent, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
