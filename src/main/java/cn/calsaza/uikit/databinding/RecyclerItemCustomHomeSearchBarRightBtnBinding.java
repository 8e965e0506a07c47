/*
 * Binds the search bar right-button item layout: an icon and two text views under a LinearLayout
 * root. Instances come only from the static methods, since the constructor is private; inflate
 * produces the view tree and bind resolves ivIcon, tvBottomText and tvRightText in that order,
 * throwing if any is absent.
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
 * Typed handles to the views of the recycler_item_custom_home_search_bar_right_btn layout.
 */
public final class RecyclerItemCustomHomeSearchBarRightBtnBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout rather than View, so callers can use layout methods on the
   * root without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvRightText;

  private RecyclerItemCustomHomeSearchBarRightBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvBottomText, @NonNull TextView tvRightText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBottomText = tvBottomText;
    this.tvRightText = tvRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchBarRightBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no LayoutParams for the root, so layout_ size attributes
    // on it are not applied until whoever adds it supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchBarRightBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_custom_home_search_bar_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeSearchBarRightBtnBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are absent: if both tvBottomText and
    // tvRightText are missing, the message names tvBottomText.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeSearchBarRightBtnBinding((LinearLayout) rootView, ivIcon, tvBottomText, tvRightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
