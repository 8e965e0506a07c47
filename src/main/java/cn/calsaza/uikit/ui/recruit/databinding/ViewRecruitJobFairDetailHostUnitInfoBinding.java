/*
 * Resolves and holds eight required children of one inflated LinearLayout root: five TextView
 * fields, two ImageView fields and one LinearLayout. Both inflate overloads end in bind, which
 * searches for each ID in a fixed order. bind creates the binding only after every view is found.
 * A missing ID ends the search with a NullPointerException carrying that ID's resource name, so an
 * instance never holds a null view.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_job_fair_detail_host_unit_info layout.
 */
public final class ViewRecruitJobFairDetailHostUnitInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts its argument to LinearLayout before storing it, so the
   * layout's root element must have that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvFairPlaceholderMap;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnitDescription;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ImageView ivFairMap;

  /**
   * Private; only bind calls it, after checking each argument for null.
   */
  private ViewRecruitJobFairDetailHostUnitInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMore, @NonNull TextView tvFairPlaceholderMap, @NonNull TextView tvName, @NonNull TextView tvUnitDescription, @NonNull LinearLayout llMore, @NonNull ImageView ivImage, @NonNull TextView tvCount, @NonNull ImageView ivFairMap) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvFairPlaceholderMap = tvFairPlaceholderMap;
    this.tvName = tvName;
    this.tvUnitDescription = tvUnitDescription;
    this.llMore = llMore;
    this.ivImage = ivImage;
    this.tvCount = tvCount;
    this.ivFairMap = ivFairMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitJobFairDetailHostUnitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitJobFairDetailHostUnitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching happens after
    // inflation so that the value passed to bind is the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_recruit_job_fair_detail_host_unit_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitJobFairDetailHostUnitInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so it still holds the failing ID on a break. For
    // example, if tvMore through llMore resolve but ivImage does not, the exception names ivImage
    // and tvCount and ivFairMap are never searched.
    missingId: {
      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvFairPlaceholderMap;
      TextView tvFairPlaceholderMap = ViewBindings.findChildViewById(rootView, id);
      if (tvFairPlaceholderMap == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnitDescription;
      TextView tvUnitDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitDescription == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // The result is cast to ImageView on assignment, so a view with this ID of another class
      // raises ClassCastException rather than the missing-ID exception.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.ivFairMap;
      ImageView ivFairMap = ViewBindings.findChildViewById(rootView, id);
      if (ivFairMap == null) {
        break missingId;
      }

      // Reached only once all eight lookups found a view; the LinearLayout cast of rootView is
      // checked here.
      return new ViewRecruitJobFairDetailHostUnitInfoBinding((LinearLayout) rootView, tvMore, tvFairPlaceholderMap, tvName, tvUnitDescription, llMore, ivImage, tvCount, ivFairMap);
    }
    // getResourceName maps the numeric ID to its resource name for the message, only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
