/*
 * Holds typed references to five children of a LinearLayout-rooted item: a content view, three
 * text views and a divider. Both inflate overloads inflate the layout without attaching it and
 * then hand the root to bind. bind resolves every child before constructing, so an instance exists
 * only when the layout is complete. A missing child surfaces as a NullPointerException carrying
 * that child's resource name.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_business_mine_member_data_style2 layout.
 */
public final class RecyclerItemBusinessMineMemberDataStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View rather than a specific layout class, so callers that need layout-specific
   * methods must cast it themselves.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final TextView tvNum;

  /**
   * Looked up between tvNum and tvText, so if it is absent, that is reported before tvText is ever
   * checked.
   */
  @NonNull
  public final TextView tvSecData;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewDivider;

  private RecyclerItemBusinessMineMemberDataStyle2Binding(@NonNull LinearLayout rootView, @NonNull View layoutContent, @NonNull TextView tvNum, @NonNull TextView tvSecData, @NonNull TextView tvText, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvNum = tvNum;
    this.tvSecData = tvSecData;
    this.tvText = tvText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and lets the next branch attach. That branch dereferences
    // parent, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.recycler_item_business_mine_member_data_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle2Binding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order, and the first null breaks out with id naming that child.
    // For example, a layout lacking only viewDivider passes four checks and fails on the fifth.
    missingId: {
      id = R.id.layoutContent;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSecData;
      TextView tvSecData = ViewBindings.findChildViewById(rootView, id);
      if (tvSecData == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new RecyclerItemBusinessMineMemberDataStyle2Binding((LinearLayout) rootView, layoutContent, tvNum, tvSecData, tvText, viewDivider);
    }
    // getResourceName turns the int id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
