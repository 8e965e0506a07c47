/*
 * Turns the business mixed group layout into a binding that holds its two required children,
 * itemContainer and scrollContainer, as final fields. Both inflate overloads end in bind, and the
 * constructor is private, so every instance passes through bind's lookups and its cast of the root
 * to LinearLayout.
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

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_commodity_business_mixed_group layout.
 */
public final class ViewCustomHomeCommodityBusinessMixedGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final View scrollContainer;

  private ViewCustomHomeCommodityBusinessMixedGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull View scrollContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the inflater builds no layout
   * params for the root, and the returned tree is not attached anywhere.
   */
  @NonNull
  public static ViewCustomHomeCommodityBusinessMixedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so it can build layout params for the root, because
   * attachToRoot is always false. Attaching happens afterwards through addView, which appends root
   * as parent's last child. Calling this with attachToParent true and a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ViewCustomHomeCommodityBusinessMixedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_commodity_business_mixed_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeCommodityBusinessMixedGroupBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // For example, if itemContainer exists but scrollContainer does not, the message carries
    // scrollContainer's resource name. A root that is not a LinearLayout throws ClassCastException
    // at the cast below.
    int id;
    missingId: {
      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      View scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new ViewCustomHomeCommodityBusinessMixedGroupBinding((LinearLayout) rootView, itemContainer, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
