/*
 * Binds recycler_item_tieba_category_list_tab, whose FrameLayout root holds one required TextView,
 * tvTab; inflate produces the tree, and bind validates it before the private constructor stores
 * both references.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_tieba_category_list_tab layout.
 */
public final class RecyclerItemTiebaCategoryListTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTab;

  private RecyclerItemTiebaCategoryListTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemTiebaCategoryListTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params; pass the parent through the
    // longer overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemTiebaCategoryListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_tieba_category_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemTiebaCategoryListTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording the id first lets the code after the block report which view was missing.
      id = R.id.tvTab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new RecyclerItemTiebaCategoryListTabBinding((FrameLayout) rootView, tvTab);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
