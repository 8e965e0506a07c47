/*
 * Wraps a list row whose root is a LinearLayout and keeps references to two TextViews found under
 * it. The inflate overloads create the tree and call bind, which also accepts a tree inflated
 * elsewhere. bind looks up both views in order and constructs the holder only if both exist;
 * otherwise it throws naming the missing id. The fields use camelCase names while the layout ids
 * are snake_case.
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
 * Typed handles to the views of the recycler_item_reward_success_info_item layout.
 */
public final class RecyclerItemRewardSuccessInfoItemBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout, because bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.tv_name, not an id spelled like the field; renaming the id in the layout
   * breaks bind, not this field.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  private RecyclerItemRewardSuccessInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRewardSuccessInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRewardSuccessInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater returns the row's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.recycler_item_reward_success_info_item, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRewardSuccessInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so if both views are absent the message names tv_name, the
      // first one checked.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new RecyclerItemRewardSuccessInfoItemBinding((LinearLayout) rootView, tvName, tvValue);
    }
    // Reached only after a break; the resource name turns the numeric id into text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
