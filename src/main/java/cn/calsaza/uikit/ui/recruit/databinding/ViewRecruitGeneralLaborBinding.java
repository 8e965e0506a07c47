/*
 * Binds a LinearLayout-rooted tree to five child views: a LoadingView from the project's widget
 * package, a RecyclerView and three TextViews. Inflation, lookup and construction happen in one
 * pass through inflate and bind. bind either returns an instance with every field set or throws,
 * naming the first id it could not find.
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

import cn.calsaza.uikit.ui.widget.LoadingView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_general_labor layout.
 */
public final class ViewRecruitGeneralLaborBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must resolve to a LoadingView or subclass; a view of any other class under this id makes bind
   * throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LoadingView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView moreText;

  private ViewRecruitGeneralLaborBinding(@NonNull LinearLayout rootView, @NonNull LoadingView placeholderView, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView descText, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.descText = descText;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitGeneralLaborBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are dropped. The container the view is later added to
    // supplies default params instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitGeneralLaborBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recruit_general_labor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitGeneralLaborBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that lookup's value. For example, a
    // missing titleText skips descText and moreText and reports titleText.
    missingId: {
      id = R.id.placeholderView;
      LoadingView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      return new ViewRecruitGeneralLaborBinding((LinearLayout) rootView, placeholderView, recyclerView, titleText, descText, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
