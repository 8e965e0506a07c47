/*
 * Holds typed references into the view_mine_member_vip_btn_card layout: a LinearLayout root, plus
 * a View and a RecyclerView found beneath it. Every instance comes from bind, either called
 * directly on a root that is already inflated or reached through the inflate overloads. bind
 * resolves all fields at once or throws, so a returned object never holds a missing field.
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
 * Typed handles to the views of the view_mine_member_vip_btn_card layout.
 */
public final class ViewMineMemberVipBtnCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View layoutCard;

  @NonNull
  public final RecyclerView rvVipBtn;

  private ViewMineMemberVipBtnCardBinding(@NonNull LinearLayout rootView, @NonNull View layoutCard, @NonNull RecyclerView rvVipBtn) {
    this.rootView = rootView;
    this.layoutCard = layoutCard;
    this.rvVipBtn = rvVipBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineMemberVipBtnCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineMemberVipBtnCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does the attaching instead.
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_mine_member_vip_btn_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineMemberVipBtnCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found. The
    // code after the block turns that id into a resource name for the message.
    missingId: {
      id = R.id.layoutCard;
      View layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.rvVipBtn;
      RecyclerView rvVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvVipBtn == null) {
        break missingId;
      }

      return new ViewMineMemberVipBtnCardBinding((LinearLayout) rootView, layoutCard, rvVipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
