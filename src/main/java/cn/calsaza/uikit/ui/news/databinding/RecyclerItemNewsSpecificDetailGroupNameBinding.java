/*
 * Binds a group name row, a LinearLayout root holding an ImageView icon and a TextView name. bind
 * resolves group_icon and then group_name below the root, and constructs the binding only when
 * both are present. inflate creates the row from its layout and routes it through the same bind.
 */
package cn.calsaza.uikit.ui.news.databinding;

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

import res.LayoutIds;
import res.ViewIds;

public final class RecyclerItemNewsSpecificDetailGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  private RecyclerItemNewsSpecificDetailGroupNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes are read against
    // it; attaching happens separately below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_item_news_specific_detail_group_name, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNewsSpecificDetailGroupNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // With group_icon found and group_name absent, id is ViewIds.group_name at the break, and the
    // exception text carries that resource name.
    missingId: {
      id = ViewIds.group_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.group_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new RecyclerItemNewsSpecificDetailGroupNameBinding((LinearLayout) rootView, icon,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
