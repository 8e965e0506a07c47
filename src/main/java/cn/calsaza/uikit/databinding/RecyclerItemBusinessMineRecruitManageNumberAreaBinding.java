/*
 * Gives typed access to two text views in a LinearLayout-rooted item layout, one for a value and
 * one for a label. Both inflate overloads inflate without attaching and then call bind. bind finds
 * each child by ID and builds the object only when both exist, otherwise it throws naming the
 * missing ID.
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
 * Typed handles to the views of the recycler_item_business_mine_recruit_manage_number_area layout.
 */
public final class RecyclerItemBusinessMineRecruitManageNumberAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view whose ID is R.id.tv_value, not tvValue, so that underscored ID must stay
   * in the layout.
   */
  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvText;

  private RecyclerItemBusinessMineRecruitManageNumberAreaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValue, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManageNumberAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManageNumberAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_business_mine_recruit_manage_number_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBusinessMineRecruitManageNumberAreaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv_value first, then tvText, with id updated before each. If tv_value is absent,
    // the message names tv_value and tvText is not searched.
    missingId: {
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Runs only when both text views were found; the root must be a LinearLayout.
      return new RecyclerItemBusinessMineRecruitManageNumberAreaBinding((LinearLayout) rootView, tvValue, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
