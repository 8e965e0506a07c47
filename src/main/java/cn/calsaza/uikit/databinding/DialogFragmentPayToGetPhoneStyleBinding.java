/*
 * Wraps the inflated pay-to-get-phone dialog layout in an object whose fields point directly at
 * its nine named child views, so callers do not repeat findViewById calls. Both inflate overloads
 * inflate the layout detached, optionally add it to a parent, then hand the root to bind. bind
 * looks up each child by id and builds the instance. bind is the one place that validates the
 * tree: fields are set only after every lookup succeeds, so a constructed binding never holds a
 * null view.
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
 * Typed handles to the views of the dialog_fragment_pay_to_get_phone_style layout.
 */
public final class DialogFragmentPayToGetPhoneStyleBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed through getRoot; because the constructor is private, it
   * is set only by bind after its cast succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final LinearLayout btnPay;

  @NonNull
  public final TextView tvGetDirectly;

  @NonNull
  public final LinearLayout btnWatchAd;

  @NonNull
  public final TextView tvGetForFree;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found in
   * the tree.
   */
  private DialogFragmentPayToGetPhoneStyleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull LinearLayout layoutPrice, @NonNull TextView tvPrice, @NonNull LinearLayout btnPay, @NonNull TextView tvGetDirectly, @NonNull LinearLayout btnWatchAd, @NonNull TextView tvGetForFree) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.layoutPrice = layoutPrice;
    this.tvPrice = tvPrice;
    this.btnPay = btnPay;
    this.tvGetDirectly = tvGetDirectly;
    this.btnWatchAd = btnWatchAd;
    this.tvGetForFree = tvGetForFree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPayToGetPhoneStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // parent; same as calling the three-argument overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPayToGetPhoneStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below makes inflate return the layout root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_pay_to_get_phone_style, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPayToGetPhoneStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches below the root and returns null when no view carries the id.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      LinearLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_get_directly;
      TextView tvGetDirectly = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDirectly == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      LinearLayout btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_get_for_free;
      TextView tvGetForFree = ViewBindings.findChildViewById(rootView, id);
      if (tvGetForFree == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogFragmentPayToGetPhoneStyleBinding((LinearLayout) rootView, ivClose, tvTitle, tvDesc, layoutPrice, tvPrice, btnPay, tvGetDirectly, btnWatchAd, tvGetForFree);
    }
    // Reached only through a break. Example: if tv_title is absent, id is R.id.tv_title and the
    // message ends with its resource name in package:id/tv_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
