/*
 * Wraps one inflated title-bar layout in typed references: a back icon, a title, a search field
 * with its clear icon, a cancel text and a batch-delivery text. Callers get an instance only
 * through inflate or bind. inflate loads the layout, adds it to the parent only when asked, and
 * hands the root to bind. bind finds every required child by id and stops at the first one that is
 * missing. getRoot returns the RelativeLayout the children were found under.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_position_list_title_bar layout.
 */
public final class ViewRecruitPositionListTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBatchDelivery;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ViewRecruitPositionListTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvBatchDelivery, @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull EditText etSearch, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBatchDelivery = tvBatchDelivery;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.etSearch = etSearch;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitPositionListTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitPositionListTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent build the root's LayoutParams while the add
    // itself happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recruit_position_list_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitPositionListTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the view that was not
    // found. A full set of views returns from inside the block, so the code after it runs only on
    // a miss.
    missingId: {
      id = R.id.tvBatchDelivery;
      TextView tvBatchDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchDelivery == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the given view to be this layout's RelativeLayout root; a view of any
      // other type throws ClassCastException.
      return new ViewRecruitPositionListTitleBarBinding((RelativeLayout) rootView, tvBatchDelivery, ivBack, ivClear, etSearch, tvCancel, tvTitle);
    }
    // getResourceName turns the numeric id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
