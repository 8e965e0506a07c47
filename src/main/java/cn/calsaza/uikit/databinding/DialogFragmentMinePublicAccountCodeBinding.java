/*
 * Binds the dialog_fragment_mine_public_account_code layout to typed fields: a QR code image, a
 * content view held as a plain View, and three text views, all under a LinearLayout root. Either
 * inflate overload leads to bind, which can also bind a view inflated elsewhere. bind resolves the
 * five ids in a fixed order and returns a binding only when none is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_mine_public_account_code layout.
 */
public final class DialogFragmentMinePublicAccountCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final TextView tvFollowHint;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvWechatName;

  private DialogFragmentMinePublicAccountCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull View layoutContent, @NonNull TextView tvFollowHint, @NonNull TextView tvFollowTitle, @NonNull TextView tvWechatName) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.layoutContent = layoutContent;
    this.tvFollowHint = tvFollowHint;
    this.tvFollowTitle = tvFollowTitle;
    this.tvWechatName = tvWechatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMinePublicAccountCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent to take layout params from and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMinePublicAccountCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is this layout's top view and can be handed to
    // bind; addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.dialog_fragment_mine_public_account_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMinePublicAccountCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the missing view; if only
    // tvWechatName were absent, four lookups succeed and the fifth breaks with id set to it.
    missingId: {
      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvFollowHint;
      TextView tvFollowHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowHint == null) {
        break missingId;
      }

      id = R.id.tvFollowTitle;
      TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = R.id.tvWechatName;
      TextView tvWechatName = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatName == null) {
        break missingId;
      }

      return new DialogFragmentMinePublicAccountCodeBinding((LinearLayout) rootView, ivQrCode, layoutContent, tvFollowHint, tvFollowTitle, tvWechatName);
    }
    // getResourceName turns the stored id into its full resource name for the message, so the
    // error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
