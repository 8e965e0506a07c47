/*
 * Binds the view_business_mine_store_service_line_btns layout, whose LinearLayout root must
 * contain a single RecyclerView. Both inflate overloads create the tree and delegate to bind,
 * which returns an instance only when that RecyclerView is found.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_business_mine_store_service_line_btns layout.
 */
public final class ViewBusinessMineStoreServiceLineBtnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding requires; it is non-null once construction succeeds.
   */
  @NonNull
  public final RecyclerView rvServiceBtns;

  private ViewBusinessMineStoreServiceLineBtnsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvServiceBtns) {
    this.rootView = rootView;
    this.rvServiceBtns = rvServiceBtns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessMineStoreServiceLineBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessMineStoreServiceLineBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, and the following addView attaches the view when
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_business_mine_store_service_line_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessMineStoreServiceLineBtnsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view with this id exists under the root, the break leads to a NullPointerException
      // whose message names this id.
      id = R.id.rvServiceBtns;
      RecyclerView rvServiceBtns = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceBtns == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewBusinessMineStoreServiceLineBtnsBinding((LinearLayout) rootView, rvServiceBtns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
