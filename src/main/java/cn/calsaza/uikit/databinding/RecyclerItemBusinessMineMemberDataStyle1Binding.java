/*
 * Gives typed access to four children of a LinearLayout-rooted item: a content container, two text
 * views and a divider view. Callers get an instance from inflate, which inflates the layout and
 * then calls bind, or from bind on an existing root. bind checks each child in a fixed order and
 * builds the object only when all four are present, so none of the public fields is ever null.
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
 * Typed handles to the views of the recycler_item_business_mine_member_data_style1 layout.
 */
public final class RecyclerItemBusinessMineMemberDataStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so callers can use its LinearLayout methods without casting.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvText;

  /**
   * Held as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View viewDivider;

  private RecyclerItemBusinessMineMemberDataStyle1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull TextView tvNum, @NonNull TextView tvText, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvNum = tvNum;
    this.tvText = tvText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the view is added to parent explicitly,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_business_mine_member_data_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineMemberDataStyle1Binding bind(@NonNull View rootView) {
    int id;
    // The order is layoutContent, tvNum, tvText, viewDivider. If only tvText is missing, the first
    // two are found, id is left at R.id.tvText and control jumps to the throw below.
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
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

      // The cast to LinearLayout assumes the layout's root element is one.
      return new RecyclerItemBusinessMineMemberDataStyle1Binding((LinearLayout) rootView, layoutContent, tvNum, tvText, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
