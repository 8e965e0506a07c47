/*
 * Binds one inflated view_recruit_job_fair_search_list_title_bar hierarchy: a LinearLayout root
 * with EditText etSearch and ImageViews btnBack and btnClear. inflate creates the views and passes
 * the root to bind. bind finds the three ids in that order and either returns a complete binding
 * or throws naming the first absent id.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_search_list_title_bar layout.
 */
public final class ViewRecruitJobFairSearchListTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClear;

  private ViewRecruitJobFairSearchListTitleBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView btnBack, @NonNull ImageView btnClear) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairSearchListTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairSearchListTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the new root, not parent, is returned and passed to bind.
    // addView then attaches it, failing on a null parent.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_search_list_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairSearchListTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so that a break leaves the missing id behind. With etSearch absent,
      // the other two lookups are skipped and the message names etSearch.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all three
      // children were found.
      return new ViewRecruitJobFairSearchListTitleBarBinding((LinearLayout) rootView, etSearch, btnBack, btnClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
