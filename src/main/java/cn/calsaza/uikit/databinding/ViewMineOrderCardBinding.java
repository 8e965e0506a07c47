/*
 * Binds the view_mine_order_card layout: a LinearLayout root with seven descendants, among them a
 * RecyclerView, an ImageView and three TextViews. Callers obtain an instance by inflating through
 * either inflate overload or by calling bind on an existing root. Both routes meet in bind, which
 * performs one lookup per field in a fixed order. The object is only created after all seven
 * lookups succeed, and its public fields are final thereafter.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_mine_order_card layout.
 */
public final class ViewMineOrderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final View layoutMore;

  /**
   * Despite its name, this id is bound as a TextView. The view carrying layoutOrderTitle must
   * therefore be a TextView or one of its subclasses, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView layoutOrderTitle;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvOrderTitle;

  private ViewMineOrderCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreArrow, @NonNull View layoutCard, @NonNull View layoutMore, @NonNull TextView layoutOrderTitle, @NonNull RecyclerView rvOrder, @NonNull TextView tvMore, @NonNull TextView tvOrderTitle) {
    this.rootView = rootView;
    this.ivMoreArrow = ivMoreArrow;
    this.layoutCard = layoutCard;
    this.layoutMore = layoutMore;
    this.layoutOrderTitle = layoutOrderTitle;
    this.rvOrder = rvOrder;
    this.tvMore = tvMore;
    this.tvOrderTitle = tvOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attaching is decided by the flag below. A
    // true flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_mine_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineOrderCardBinding bind(@NonNull View rootView) {
    int id;
    // The seven ids are checked alphabetically by name, and id always holds the one currently
    // being tried. If rvOrder and tvMore were both missing, the break happens at rvOrder and the
    // thrown message names rvOrder. ViewBindings.findChildViewById searches the root's children in
    // turn and does not match the root itself.
    missingId: {
      id = R.id.ivMoreArrow;
      ImageView ivMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutOrderTitle;
      TextView layoutOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTitle == null) {
        break missingId;
      }

      id = R.id.rvOrder;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root is cast to LinearLayout
      // here, so a root of any other class throws ClassCastException.
      return new ViewMineOrderCardBinding((LinearLayout) rootView, ivMoreArrow, layoutCard, layoutMore, layoutOrderTitle, rvOrder, tvMore, tvOrderTitle);
    }
    // Converts the numeric id left in id into its full resource name, so the NullPointerException
    // message states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
