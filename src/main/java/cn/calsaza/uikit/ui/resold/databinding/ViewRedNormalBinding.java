/*
 * Binds the view_red_normal layout, keeping its icon, container, shadow layout and six text views
 * as fields, plus the root itself under two names. inflate builds the layout and passes its root
 * to bind, and bind also accepts an existing tree. bind resolves the required children by id in a
 * fixed order and constructs the binding only when all nine lookups succeed. Otherwise it throws,
 * naming the first id that was absent.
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

import cn.calsaza.uikit.ui.widget.ShadowLayout;

import res.CarDetail;
import res.ExpressAdHelper;

public final class ViewRedNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as root, because bind takes it from rootView itself rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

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

  private ViewRedNormalBinding(@NonNull RelativeLayout root, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull TextView countText, @NonNull TextView hintText) {
    this.root = root;
    this.icon = icon;
    this.container = container;
    this.contentLayout = contentLayout;
    this.shadowLayout = shadowLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.countText = countText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewRedNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout params but keeps the
    // layout's own root as the returned view. The manual addView then requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(ExpressAdHelper.view_red_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedNormalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      id = CarDetail.iv_normal_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = CarDetail.ll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out. The cast throws
      // ClassCastException if the top view is not a RelativeLayout, before shadow_normal or any
      // later id is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = CarDetail.shadow_normal;
      // findChildViewById returns a generic view type, so assigning it here casts it. A view of
      // another type under shadow_normal throws ClassCastException rather than taking the
      // missing-view path.
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = CarDetail.tv_normal_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = CarDetail.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = CarDetail.tv_normal_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This binding stores the tv_red_info view as detailText, while ViewRedGetBinding stores the
      // same id as countText. Each binding reads it only from its own tree.
      id = CarDetail.tv_red_info;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = CarDetail.tv_normal_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = CarDetail.tv_normal_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ViewRedNormalBinding((RelativeLayout) rootView, icon, container, contentLayout,
          shadowLayout, labelText, valueText, subtitleText, detailText, countText, hintText);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, a missing
    // shadow_normal yields a message ending in that id's resource name, and the icon and container
    // already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
