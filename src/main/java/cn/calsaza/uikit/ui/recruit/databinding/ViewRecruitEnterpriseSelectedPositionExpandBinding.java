/*
 * Resolves six views of a LinearLayout-rooted tree into final public fields, including a
 * RecyclerView and a plain View. Either inflate overload creates the tree and hands it to bind.
 * bind is the only caller of the private constructor and throws before construction if any id is
 * unresolved, so holders of an instance can use every field without null checks.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_enterprise_selected_position_expand layout.
 */
public final class ViewRecruitEnterpriseSelectedPositionExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTemplateHint;

  /**
   * Declared as View, so the lookup in bind accepts any widget class found under this id.
   */
  @NonNull
  public final View viewClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RecyclerView rvPosition;

  @NonNull
  public final LinearLayout layoutPanel;

  private ViewRecruitEnterpriseSelectedPositionExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTemplateHint, @NonNull View viewClose, @NonNull TextView tvConfirm, @NonNull RecyclerView rvPosition, @NonNull LinearLayout layoutPanel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTemplateHint = tvTemplateHint;
    this.viewClose = viewClose;
    this.tvConfirm = tvConfirm;
    this.rvPosition = rvPosition;
    this.layoutPanel = layoutPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitEnterpriseSelectedPositionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitEnterpriseSelectedPositionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens through addView
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recruit_enterprise_selected_position_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitEnterpriseSelectedPositionExpandBinding bind(@NonNull View rootView) {
    int id;
    // Search order decides which id is reported. With viewClose and rvPosition both absent, the
    // block breaks at the third lookup and the message names viewClose.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTemplateHint;
      TextView tvTemplateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateHint == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.rvPosition;
      RecyclerView rvPosition = ViewBindings.findChildViewById(rootView, id);
      if (rvPosition == null) {
        break missingId;
      }

      id = R.id.layoutPanel;
      LinearLayout layoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPanel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // passed to bind is not a LinearLayout.
      return new ViewRecruitEnterpriseSelectedPositionExpandBinding((LinearLayout) rootView, tvTitle, tvTemplateHint, viewClose, tvConfirm, rvPosition, layoutPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
