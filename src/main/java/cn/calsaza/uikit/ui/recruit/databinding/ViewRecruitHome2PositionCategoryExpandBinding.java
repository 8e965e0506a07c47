/*
 * Resolves and keeps thirteen required child views of one inflated LinearLayout: two RecyclerView
 * fields, three LinearLayout containers, seven TextView fields and a plain View. inflate loads the
 * layout, attaches it to a parent only on request, and passes the root to bind. bind checks each
 * ID in order and creates the instance once all are present. Any missing ID stops the lookup and
 * produces a NullPointerException naming that ID, so a returned binding never holds a null field.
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
 * Typed handles to the views of the view_recruit_home2_position_category_expand layout.
 */
public final class ViewRecruitHome2PositionCategoryExpandBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view given to bind, cast to LinearLayout, so the
   * layout's root element must be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvCasualLook;

  @NonNull
  public final RecyclerView rvFirstCategory;

  @NonNull
  public final LinearLayout layoutLowerContainer;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMaxCount;

  @NonNull
  public final RecyclerView rvSelectedCategory;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRecommendHint;

  @NonNull
  public final TextView tvAlreadyChoose;

  @NonNull
  public final LinearLayout layoutSelected;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Reachable only from bind, which checks every argument for null before calling it.
   */
  private ViewRecruitHome2PositionCategoryExpandBinding(@NonNull LinearLayout rootView, @NonNull View viewMask, @NonNull LinearLayout layoutContent, @NonNull TextView tvCasualLook, @NonNull RecyclerView rvFirstCategory, @NonNull LinearLayout layoutLowerContainer, @NonNull TextView tvConfirm, @NonNull TextView tvMaxCount, @NonNull RecyclerView rvSelectedCategory, @NonNull TextView tvTitle, @NonNull TextView tvRecommendHint, @NonNull TextView tvAlreadyChoose, @NonNull LinearLayout layoutSelected, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.viewMask = viewMask;
    this.layoutContent = layoutContent;
    this.tvCasualLook = tvCasualLook;
    this.rvFirstCategory = rvFirstCategory;
    this.layoutLowerContainer = layoutLowerContainer;
    this.tvConfirm = tvConfirm;
    this.tvMaxCount = tvMaxCount;
    this.rvSelectedCategory = rvSelectedCategory;
    this.tvTitle = tvTitle;
    this.tvRecommendHint = tvRecommendHint;
    this.tvAlreadyChoose = tvAlreadyChoose;
    this.layoutSelected = layoutSelected;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitHome2PositionCategoryExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitHome2PositionCategoryExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is deferred so the inflater returns
    // the layout's root rather than the parent, and bind receives the tree it searches.
    View root = inflater.inflate(R.layout.view_recruit_home2_position_category_expand, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitHome2PositionCategoryExpandBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, it still holds the failing ID when a break exits.
    // For example, with viewMask and layoutContent found but tvCasualLook absent, the exception
    // names the tvCasualLook resource, and later IDs are never checked.
    missingId: {
      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // Each lookup's result is cast to the declared type on assignment. A view with the right ID
      // but the wrong class raises ClassCastException instead of the missing-ID exception.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvCasualLook;
      TextView tvCasualLook = ViewBindings.findChildViewById(rootView, id);
      if (tvCasualLook == null) {
        break missingId;
      }

      id = R.id.rvFirstCategory;
      RecyclerView rvFirstCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstCategory == null) {
        break missingId;
      }

      id = R.id.layoutLowerContainer;
      LinearLayout layoutLowerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMaxCount;
      TextView tvMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCount == null) {
        break missingId;
      }

      id = R.id.rvSelectedCategory;
      RecyclerView rvSelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedCategory == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendHint;
      TextView tvRecommendHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendHint == null) {
        break missingId;
      }

      id = R.id.tvAlreadyChoose;
      TextView tvAlreadyChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyChoose == null) {
        break missingId;
      }

      id = R.id.layoutSelected;
      LinearLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast of rootView to LinearLayout is
      // checked only at this point.
      return new ViewRecruitHome2PositionCategoryExpandBinding((LinearLayout) rootView, viewMask, layoutContent, tvCasualLook, rvFirstCategory, layoutLowerContainer, tvConfirm, tvMaxCount, rvSelectedCategory, tvTitle, tvRecommendHint, tvAlreadyChoose, layoutSelected, tvSelectedCount);
    }
    // Turns the numeric ID into a readable resource name for the exception message, only when a
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
