/*
 * Holds direct references to the icon, two containers and seven text views of one layout, so
 * callers read them as fields instead of searching the tree each time. inflate builds the
 * view_red_get layout and hands its root to bind, and bind can also be called on a tree that
 * already exists. bind looks up each required child by id in a fixed order and constructs the
 * binding only when all ten are found, so an instance never holds a null view.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.CarDetail;
import res.ExpressAdHelper;

public final class ViewRedGetBinding implements ViewBinding {
  /**
   * Top of the bound tree. The constructor call in bind casts the passed view to RelativeLayout,
   * so a layout with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ViewRedGetBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView countText, @NonNull TextView hintText,
      @NonNull TextView statusText) {
    this.root = root;
    this.icon = icon;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.labelText = labelText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.countText = countText;
    this.hintText = hintText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewRedGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params while still
    // returning the layout's own root rather than the parent. Attaching is then done by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ExpressAdHelper.view_red_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedGetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      id = CarDetail.iv_get_icon;
      // The search stays inside rootView, so ids also used by other layouts here, such as
      // ll_container, tv_value and tv_red_info, do not clash.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = CarDetail.ll_container;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = CarDetail.ll_second_container;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = CarDetail.tv_get_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = CarDetail.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = CarDetail.tv_get_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CarDetail.tv_get_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = CarDetail.tv_red_info;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = CarDetail.tv_get_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = CarDetail.tv_get_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a tree with all children
      // present but a non-RelativeLayout root throws ClassCastException instead of the
      // missing-view message.
      return new ViewRedGetBinding((RelativeLayout) rootView, icon, firstContainer,
          secondContainer, labelText, valueText, subtitleText, detailText, countText, hintText,
          statusText);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // tv_get_hint (the ninth lookup) is absent, the eight views found before it are discarded and
    // the message names tv_get_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
